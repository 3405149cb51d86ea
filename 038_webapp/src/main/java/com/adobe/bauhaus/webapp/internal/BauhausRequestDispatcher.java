package com.adobe.bauhaus.webapp.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.internal.UnitOfWork;
import com.adobe.bauhaus.webapp.IRequestHandlerContainer;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webapp.UserAgentFactory;
import com.adobe.bauhaus.webapp.WebappComponent;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Principal;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * BauhausRequestDispatcher is the central Processor of incoming HTTP Request
 * except the to Tomcat Administration.
 * <p>
 * To hook every incoming (not tomcat) HTTP-Request this servlet have to be 
 * mapped to the servlet specific-path <code>/</code> in the <code>web.xml</code>.
 * </p>    
 * <p>
 * <code>
 * com.adobe.bauhaus.webapp.internal.BauhausRequestDispatcher<br>
 * / 
 * </code>
 * </p>
 *
 */
public class BauhausRequestDispatcher extends HttpServlet
{
    
    // Constants
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String ADDR_LOCALHOST = "127.0.0.1";
    
	public BauhausRequestDispatcher()
	{
		super();
	}

    /**
     * Initialize the BauhausRequestDispatcher and log the running version.
	 * @throws ServletException
     */
	public void init(ServletConfig config) throws ServletException
    {
	    // The component must already exist here; getInstance returns null before the webapp
	    // component has been constructed.
	    ILog log = WebappComponent.getInstance().getLog();
		log.info(this, "BauhausRequestDispatcher starting");

		// Must run before the servlet is usable; the startup banner is logged only after it
		// succeeds.
		super.init(config);

		log.info(this, "BauhausRequestDispatcher started");
		log.always(this, "### " + Core.getVersionString() + " up and running ###");
    }

    /**
     * Destroys this servlet. Can release all held resources.
     */
    public void destroy()
    {
    	ILog log = WebappComponent.getInstance().getLog();
    	log.info(this, "BauhausRequestDispatcher destroying");
		// May be null if the component lookup failed, in which case unbind throws.
		IRequestHandlerContainer requestHandlerDelegate = 
		    getRequestHandlerContainer();
	    
		requestHandlerDelegate.unbind();
		log.info(this, "BauhausRequestDispatcher destroyed");

		super.destroy();
    }

    /**
     * Processes an incoming HttpRequest and pass the processing to the 
     * {@link IRequestHandlerContainer}.
     * <p>
     * If the IRequestHandlerContainer says the request wasn't handled, 
     * we assume the request to be for the administration area.
     * </p>
     * @param request The incoming HTTP Request
     * @param response The regarding HTTP Response
     * @see javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    protected void service(HttpServletRequest request, 
        HttpServletResponse response) throws ServletException, IOException        
    {
    	ILog log = WebappComponent.getInstance().getLog();

        IProcessContext context = null;
        
		HttpSession session = null;
		try
		{
				// we will need a database connection for all database
				// related activities.
				PersistenceComponent.getInstance().requestSharedDBAccess();
				// Creates a session if none exists, so every request gets one to cache the user
				// in.
				session = request.getSession();
				
                // The user is cached under the interface class name, the same key written below
                // after a lookup.
                IUser user = (IUser) session.getAttribute( 
                    (iUserClass == null ?
                    (iUserClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) :
                    iUserClass).getName());
                
                // If user is null, but there is a Principal, then there have been an authentication..
                // so an IUser instance will be created or aquired from DB.
				if (user == null && request.getUserPrincipal() != null)
				{
				    IComponentMgr cMgr = ComponentMgrFactory.getInstance();
			        IUserController uc = 
			            (IUserController) cMgr.getExtension( 
			                iUserControllerClass == null ?
			                (iUserControllerClass = classForName("com.adobe.bauhaus.controller.accesscontrol.IUserController")) :
			                    iUserControllerClass);
			        
			        Principal p = request.getUserPrincipal();
                    
                    // The first argument is passed as null; the user is resolved by principal name
                    // only.
                    user = uc.getUser(null, 
                                      p.getName());
                    
                    session.setAttribute( 
                    (iUserClass == null ?
                    (iUserClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) :
                    iUserClass).getName(), user);
				}
				else if (user != null)
				{
				    // let's check if user still matches
				    Principal p = request.getUserPrincipal();
				    if (p != null)
				    {
						// A cached user whose name differs from the authenticated principal means
						// the session is reused by someone else; the request is stopped before any
						// context is built.
						if (!p.getName().equals(user.getName()))
						{
						    // block possible session stealing
				            sendErrorMessage(response,
				            "possible session stealing", "#ff0000", HttpServletResponse.SC_OK);
				            // The outer finally still releases the shared DB access.
				            return;
						}
				    }
				}
                    
                // The context is only created after the user check, so on an early return it stays
                // null for the cleanup below.
                context = ContextFactory.create(user, WebappComponent
                    .getLocale(request));
                
				determineConnectionMode(context, request);
		                        
		        determineUserAgent(context, request);
	
		        boolean requestHandled = false;
		        try
		        {
			        requestHandled = getRequestHandlerContainer().service(context, 
			            request, response);
		        }
		        finally
		        {
		        	// Runs even when a handler throws, so leaked sessions, transactions and queue
		        	// locks are cleared before the next request on this thread.
		        	if(PersistenceComponent.getSessionManager() != null)
		            {
		            	PersistenceComponent.getSessionManager()
							.checkForActiveSessions();
		            }
		        	
		            // If after the request a transaction is still open then something
		            // went wrong.
                    try
                    {
                        try
                        {
                        if (UnitOfWork.hasActiveTransaction())
                        {
                            log.fatal(this, "Found active transaction at end of request. Rolled back!",UnitOfWork.getBeginStackTrace());
                            // Any transaction still open here is rolled back so it never carries
                            // into later requests on this thread.
                            NativeTransactionMgr.getInstance().rollback();
                        }
                        }
                        finally
                        {
                        // now remove the queuelock from context, even if the rollback failed
                        // queuelock must be unlocked and removed from context
                        // when the incoming Request was done
                        SystemLock qLock = (SystemLock)
                            context.removeAttribute("queuelock");
                        // A queue lock left by a handler is released here; otherwise it would stay
                        // locked after the request.
                        if (qLock != null)
                        {
                            log.error(this, "Found QueueLock in context, removing");
                            qLock.unlock();
                        }
                        }
                    }
                    catch(ContainerException ce)
                    {
                        // ignored
                    }
                    catch(PersistenceException pe)
                    {
                        // ignored
                    }
		        }

	            // Requests under a path segment no handler claimed get 404; only the bare root
	            // redirects to the admin page.
	            if (requestHandled != true)
	            {       
	                // check if it is a request to the admin area
	                Path p = Path.newInstance(request.getRequestURI());
	                String firstSegment = p.firstSegment();
	                if (firstSegment != null && firstSegment.length() != 0)
	                {
	                    sendErrorMessage(response,
	                    	"The Request wasn't handled by the registered Module.", "#ff0000", HttpServletResponse.SC_NOT_FOUND);
	                }
	                else
	                {
		                // must be for the admin area
	                    response.sendRedirect("/admin/index.jsp");
	                }
	            }				
		}
		catch(ComponentException ce)
		{
			// Reported as a page with status 200 rather than propagated.
			log.error(this, "Can't create ProcessContext");
			sendErrorMessage(response,
				"The ProcessContext couldn't be created.", "#ff00cc", HttpServletResponse.SC_OK);
			return;
		}
		catch(Throwable se)
		{
			log.error(this, "Unexpected Exception!!!", se);
			
			// Wrapping hands the failure to the container after logging; the finally still runs.
			throw new ServletException(se);
		}
		finally
		{
		    // release shared connection
		    PersistenceComponent.getInstance().releaseDBAccess();
		    // even if it should not happen deregister the event tx, to avoid mem leaks
			EventTransaction.deregister(context);
			// Deregistering with a null context is possible when setup failed before creation.
			context=null;
		}
    }
    
    /**
     * The message and colour are inserted into the HTML without escaping; callers pass only fixed
     * strings.
     */
    private void sendErrorMessage(HttpServletResponse response, String 
        errorMsg, String backgroundcolour, int httpErorCode) throws IOException {
        PrintWriter writer = response.getWriter();
        
        // Status and content type are set after getWriter, so a container may already apply its
        // default encoding to the writer.
        response.setStatus(httpErorCode);
        response.setContentType("text/html");
        
        StringBuffer responseString = new StringBuffer(128);

        responseString.append("<html><head>");
        responseString.append("<title>Error</title></head>");
        responseString.append("<body bgcolor=\"" + backgroundcolour + "\">");
        responseString.append("<center>");
        responseString.append("<h1>" + errorMsg + "</h1>");
        responseString.append("</center></body></html>");

        writer.print(responseString.toString());
    }
    
    private void determineConnectionMode(IProcessContext processContext, 
        HttpServletRequest request)
    {
        String remoteAddress = request.getRemoteAddr();
        
        try
        {
            InetAddress inet = InetAddress.getLocalHost();
            String localAddress = inet.getHostAddress();
            
            // first check if this is a local connection by comparing
            // the remote address with the localhost address.
            if (localAddress.equals(remoteAddress))
            {
                processContext.setIsLocalMode(true);
            }
            else
            {
                // otherwise the connection is local only if it comes
                // from the loopback address
                processContext.setIsLocalMode((remoteAddress.startsWith(ADDR_LOCALHOST)));
            }
        }
        catch (UnknownHostException uhe)
        {
            // local host unknown: local only if it comes from the loopback address
            processContext.setIsLocalMode((remoteAddress.startsWith(ADDR_LOCALHOST)));
        }
    }

	 private void determineUserAgent(IProcessContext processContext, 
	 	HttpServletRequest request)
    {
        String userAgentName = request.getHeader(HEADER_USER_AGENT);
        IUserAgent userAgent = UserAgentFactory.getUserAgent(userAgentName);

        // setup current userAgent object into the context
        processContext.addAttribute(
            (iUserAgentClass == null ?
            (iUserAgentClass = classForName("com.adobe.bauhaus.webapp.IUserAgent")) :
            iUserAgentClass).getName(), userAgent);
    }

	private IRequestHandlerContainer getRequestHandlerContainer()
	{
	    IRequestHandlerContainer requestHandlerDelegate = null;
            
        // Find the IRequestHandlerContainer from the local ComponentMgr
		try
		{
			IComponentMgr compMgr = ComponentMgrFactory.getInstance();
			requestHandlerDelegate = (IRequestHandlerContainer) compMgr
				.getExtension( 
				    iRequestHandlerContainerClass == null ?
			        (iRequestHandlerContainerClass = classForName("com.adobe.bauhaus.webapp.IRequestHandlerContainer")) :
		            iRequestHandlerContainerClass);
		}
		catch(ComponentException ce)
		{
			ILog log = WebappComponent.getInstance().getLog();
			// Lookup failure is only logged; callers receive null.
			log.fatal(this, "Stop the machines....");
		}
		
		return requestHandlerDelegate;
	}

	
	// cached class lookups
	static Class iUserClass;
	/**
	 * Lazily cached lookups; unsynchronized, so concurrent first use may load twice, which yields
	 * the same class.
	 */
	static Class iUserControllerClass;
	static Class iUserAgentClass;
	static Class iRequestHandlerContainerClass; 
	
	/**
	 * Loads a class by name.
	 *
	 * @param className the fully qualified class name
	 * @return the loaded class
	 */
	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns a missing class into an Error, since these interfaces must be on the
			// classpath.
			throw new NoClassDefFoundError(e.getMessage());
		}    	
	}    	
}
