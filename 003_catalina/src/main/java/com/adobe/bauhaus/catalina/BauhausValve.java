package com.adobe.bauhaus.catalina;

import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.HttpRequest;
import org.apache.catalina.HttpResponse;
import org.apache.catalina.Realm;
import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.ValveContext;
import org.apache.catalina.valves.ValveBase;
import org.apache.coyote.tomcat5.CoyoteRequest;


/**
 * BauhausValve checks digest-authenticated SOAP and WebDAV requests against the addressed
 * projects and logs users in for unprotected projects before passing the requests on.
 */

public class BauhausValve extends ValveBase
{
    /**
     * GoLive SOAP namespace prefix. SOAP actions containing it are handled as GoLive calls.
     */
    private static final String NS_GOLIVE_PREFIX =
        "http://ns.adobe.com/GoLive/WG/1.0/SOAP/";
        
    /**
     * Pseudo-user used to perform certain SOAP calls without an existing user.
     */
    private static final String USER_EXPLORE_PROJECTS =
        "exploreProjects";

    /**
     * Constant representing the "Localhost" IP address.
     */
    private static final String ADDR_LOCALHOST = "127.0.0.1";

    /**
     * Header name indicating a call in local mode.
     */
    private static final String HEADER_LOCAL_MODE =
        "BauhausLocalMode";

    /**
     * HTTP header field for the SOAP action.
     */
    private static final String HEADER_SOAP_ACTION =
        "SOAPAction";

    /**
     * Authorization type set for faked logins.
     */
    private static final String AUTH_TYPE =
        "DIGEST";

    /**
     * URI prefix for a SOAP call to the server.
     */
    private static final String SOAP_URI_PREFIX =
        "/soap/";

    /**
     * URI prefix for a WebDAV call.
     */
    private static final String WEBDAV_URI_PREFIX =
        "/webdav/";

    /**
     * Error message for failure in reflection.
     */
    private static final String GET_BAUHAUS_REALM_FAILED =
        "Failed to retrieve BauhausRealm.";

    /**
     * Cached UUID of this server instance.
     */
    private static String globalServerUUID;

    /**
     * Cached flag whether the workspace projects are shared.
     */
    private static Boolean workSpaceIsShared;

    private IUserController userController;

    private IAccessControl accessController;

    private Context context;

    private BauhausRealm bauhausRealm;

    /* (non-Javadoc)
     * @see org.apache.catalina.valves.ValveBase#setContainer(org.apache.catalina.Container)
     */
    public void setContainer(Container container)
    {
        assert container instanceof Context : "container instanceof Context";
    
        super.setContainer(container);
        this.context = (Context) container;
        this.bauhausRealm = null;
    }



    /* (non-Javadoc)
     * @see org.apache.catalina.Valve#invoke(org.apache.catalina.Request, org.apache.catalina.Response, org.apache.catalina.ValveContext)
     */
    public void invoke(Request request, Response response, ValveContext valveContext)
        throws IOException, ServletException
    {
        assert request != null : "request != null";
        assert response != null : "response != null";
        assert valveContext != null : "valveContext != null";

        // Check if we have a HttpRequest object
        if ((request instanceof HttpRequest) && (response instanceof HttpResponse)) {
            // Check if we have an HttpServletRequest object
            if ((request instanceof HttpServletRequest) && (response instanceof HttpServletResponse)) {
                // Because we check for HttpRequest previously, this cast is safe
                HttpRequest httpRequest = (HttpRequest) request;
                boolean localAccess = determineConnectionMode(httpRequest);

                // Only digest-authenticated requests are checked here, all others are passed on
                if (
                    httpRequest.getAuthorization() != null                  &&
                    httpRequest.getAuthorization().toLowerCase().startsWith(
                        AUTH_TYPE.toLowerCase()
                    )
                ) {
                    // Get the request provided user name
                    String username = parseUsername(request.getAuthorization());
                    // Anonymous access is passed on without further checks
                    if (username != null && !username.equals("")) {
                        HttpServletRequest servletRequest =
                            (HttpServletRequest) request.getRequest();

                        // If a user is already logged in, pass the request on
                        if (servletRequest.getUserPrincipal() == null) {
                            String requestURI = httpRequest.getDecodedRequestURI();
                            // If we have a SOAP call, proceed
                            if (requestURI.startsWith(SOAP_URI_PREFIX)) {
                                HttpResponse httpResponse = (HttpResponse) response;
                                handleSoapRequest(httpRequest, httpResponse, valveContext, localAccess);
                                return;
                            }
                            // If we have a webdav call, proceed
                            else if (
                                requestURI.startsWith(WEBDAV_URI_PREFIX)  ||
                                requestURI.equals(
                                    WEBDAV_URI_PREFIX.substring(0, WEBDAV_URI_PREFIX.length() - 1))
                            ) {
                                HttpResponse httpResponse = (HttpResponse) response;
                                handleWebdavRequest(httpRequest, httpResponse, valveContext, localAccess);
                                return;
                            }
                        }
                    }
                }
                else if (httpRequest.getAuthorization() == null) {
                    // Anonymous access indicated. Invalidate user principal and session.
                    httpRequest.setUserPrincipal(null);
                    ((CoyoteRequest)httpRequest).setRequestedSessionId(null);
                    ((CoyoteRequest)httpRequest).clearCookies();
                }
            }
        }
        
        // Pass the request on to the next valve
        handleStandardRequest(request, response, valveContext);
    }



    /**
     * Checks if the request is coming from localhost or a remote machine.
     * As only a fad check is necessary, we don't use a DNSlookup here.
     * 
     * @param request
     *     HTTP request to check.
     * 
     * @return
     *     <code>true</code> if this is a local connection, <code>false</code> if it is remote.
     */
    private boolean determineConnectionMode(HttpRequest request)
    {
        assert request != null : "request != null";

        HttpServletRequest servletRequest =
            (HttpServletRequest) request.getRequest();
        String remoteAddress = servletRequest.getRemoteAddr();
        return remoteAddress.startsWith(ADDR_LOCALHOST);
    }

    

    /**
     * Passes the request on to the next valve in the pipeline.
     * 
     * @param request
     *     Tomcat HTTP request.
     * 
     * @param response
     *     Tomcat HTTP response.
     * 
     * @param valveContext
     *     Tomcat valve context.
     */
    private void handleStandardRequest(Request request, Response response, ValveContext valveContext)
        throws IOException, ServletException
    {
        assert request != null : "request != null";
        assert response != null : "response != null";
        assert valveContext != null : "valveContext != null";

        valveContext.invokeNext(request, response);
    }



    /**
     * Method that handles WebDAV calls. Checks the access to the addressed project, logs the user
     * in for unprotected projects and then passes the request on to the standard handler.
     * 
     * @param request
     *     Tomcat HTTP request.
     * 
     * @param response
     *     Tomcat HTTP response.
     * 
     * @param valveContext
     *     Tomcat valve context.
     * 
     * @param localAccess
     *     Flag indicating if this is a local request
     */
    private void handleWebdavRequest(
        HttpRequest request, HttpResponse response, ValveContext valveContext, boolean localAccess
    )
        throws IOException, ServletException
    {
        assert request != null : "request != null";
        assert response != null : "response != null";
        assert valveContext != null : "valveContext != null";

        try {
            // Disallow remote access if the workspace is not shared
            if (!localAccess && !isWorkspaceShared()) {
                sendNotAllowedInvalidUrl(request);
                return;
            }

            String requestURI = ((CoyoteRequest) request).getRequestURI();

            Path path = Path.newInstance(requestURI, "UTF-8");

            path = path.removeFirstSegment();

            // If a project segment follows /webdav/, check the access to that project
            if (path.firstSegment() != null) {
                String username;
                IProject project = findProjectByName(path.firstSegment());

                if (!projectIsVisible(project, localAccess)) {
                    sendNotFound(request);
                    return;
                }

                username = parseUsername(request.getAuthorization());

                // If we have an unprotected project, automatically create a fake user and log in
                if (!projectNeedsAuthorization(project)) {
                    // Create the user if needed, give it a role in the project and log it in;
                    // a user with a password is left to the digest check of the chain
                    IUser user = ensureUserExistence(username);
                    if (user == null) {
                        sendNotAllowedNoAccess(request, valveContext);
                        return;
                    }
                    assignUserToProject(user, project);
                    if ("".equals(user.getPassword())) {
                        fakeLogin(request, username);
                    }
                }
                // Otherwise, if the user has no access to the project, reject the request
                else if (project != null && !userCanAccessProject(username, project)) {
                    sendNotAllowedNoAccess(request, valveContext);
                    return;
                }
            }
            // Requests on the WebDAV root itself
            else {
                // Only Microsoft clients may access the root, all others get a 403
                HttpServletRequest servletRequest =
                    (HttpServletRequest) request.getRequest();
                String userAgent = servletRequest.getHeader("User-Agent");
                if (userAgent == null || userAgent.indexOf("Microsoft") < 0) {
                    sendNotAllowedInvalidUrl(request);
                    return;
                }
            }

            // Finally, if everything worked out, call the standard chain after setting the user
            // authentication
            handleStandardRequest(request, response, valveContext);
        }
        catch (ModelException e) {
            throw new ServletException(e);
        }
    }



    /**
     * Method for handling a SOAP request. Basically, there are two kinds of requests: The ones
     * for the standard HTTP interface and the ones for the GoLive specs.
     * The method decides between these two and forwards the request accordingly.
     * 
     * @param request
     *     Tomcat HTTP request.
     * 
     * @param response
     *     Tomcat HTTP response.
     * 
     * @param valveContext
     *     Tomcat valve context.
     * 
     * @param localAccess
     *     Flag indicating if this is a local request.
     */
    private void handleSoapRequest(
        HttpRequest request, HttpResponse response, ValveContext valveContext, boolean localAccess
    )
        throws IOException, ServletException
    {
        assert request != null : "request != null";
        assert response != null : "response != null";
        assert valveContext != null : "valveContext != null";

        try {
            // Disallow remote access if the workspace is not shared
            if (!localAccess && !isWorkspaceShared()) {
                sendNotAllowedInvalidUrl(request);
                return;
            }

            HttpServletRequest servletRequest =
                (HttpServletRequest) request.getRequest();

            String soapAction = servletRequest.getHeader(HEADER_SOAP_ACTION);
            
            // Get the SOAP action method
            String soapMethod = getSoapMethod(servletRequest);
    
            // Get the request provided user name
            String username = parseUsername(request.getAuthorization());
            
            if (soapAction.indexOf(NS_GOLIVE_PREFIX) >= 0) {
                handleGLSOAPCall(request, soapMethod, username, valveContext, localAccess);
            }
            else {
                handleStandardSOAPCall(request, soapMethod, username, valveContext, localAccess);
            }
        }
        catch (ModelException e) {
            throw new ServletException(e);
        }
    }
    
    
    
    /**
     * Method that handles a standard http SOAP call
     * @param request
     *     Servlet request.
     * @param soapMethod
     *     String representation of the SOAP method.
     * @param username
     *     User name.
     * @param valveContext
     *     Tomcat valve context.
     * @param localAccess
     *     Flag indicating if this is a local request.
     * @throws ModelException 
     * @throws ServletException 
     * @throws IOException 
     */
    private void handleStandardSOAPCall(
        HttpRequest request,
        String      soapMethod,
        String      username,
        ValveContext valveContext,
        boolean     localAccess)
            throws ModelException, IOException, ServletException
    {
        // exploreProjects may be called without an existing user
        if (soapMethod.equals(USER_EXPLORE_PROJECTS)) {
            // If the user does not exist, log in as the pseudo-user
            if (!userExists(username)) {
                username = USER_EXPLORE_PROJECTS;
                fakeLogin(request, username);
            }
            if (exploreNeedsAuthorization(username)) {
                sendNotAllowedNoAccess(request, valveContext);
                return;
            }
        }
        // If we have a create project method, allow creation of a user if the user does not exist
        else if (soapMethod.equals("createProject") && !userExists(username)) {
            IUser user = ensureUserExistence(username);
            if (user == null) {
                sendNotAllowedNoAccess(request, valveContext);
                return;
            }
            fakeLogin(request, username);
        }
        // Check that the URI addresses this server and a project the user may access
        if (!checkRequestUrl(request, username, localAccess, valveContext)) {
            return;
        }

        // Finally, if everything worked out, call the standard chain after setting the user
        // authentication (see above)
        handleStandardRequest(request, request.getResponse(), valveContext);
    }



    /**
     * Method that handles a GoLive http SOAP call.
     * 
     * @param request
     *     Servlet request.
     * 
     * @param soapMethod
     *     String representation of the SOAP method.
     * 
     * @param username
     *     User name.
     * 
     * @param valveContext
     *     Tomcat valve context.
     * 
     * @param localAccess
     *     Flag indicating if this is a local request
     * 
     * @throws ModelException 
     * @throws ServletException 
     * @throws IOException 
     */
    private void handleGLSOAPCall(
        HttpRequest  request,
        String       soapMethod,
        String       username,
        ValveContext valveContext,
        boolean      localAccess)
            throws ModelException, IOException, ServletException
    {
        // These informational methods may be called without an existing user
        if (soapMethod.equals("getAPIDescription")      ||
            soapMethod.equals("getVersionNumber")       ||
            soapMethod.equals("getProductInfo")
        ) {
            // If the user does not exist, log in as the pseudo-user
            if (!userExists(username)) {
                username = USER_EXPLORE_PROJECTS;
                fakeLogin(request, username);
            }
        }
        // For these methods, allow creation of a user if the user does not exist
        else if (
            soapMethod.equals("createProject") || soapMethod.equals("newSite2") ||
            soapMethod.equals("search")
        ) {
            if (!userExists(username)) {
                IUser user = ensureUserExistence(username);
                if (user == null) {
                    sendNotAllowedNoAccess(request, valveContext);
                    return;
                }
                fakeLogin(request, username);
            }
        }
        
        // Check that the URI addresses this server and a project the user may access
        if (!checkRequestUrl(request, username, localAccess, valveContext)) {
            return;
        }

        // Finally, if everything worked out, call the standard chain after setting the user
        // authentication (see above)
        handleStandardRequest(request, request.getResponse(), valveContext);
    }



    /**
     * Method for outputting a 404 (Not found) Error to the client.
     */
    private void sendNotFound(HttpRequest request)
    {
        assert request != null : "request != null";

        HttpServletResponse servletResponse =
            (HttpServletResponse) request.getResponse();

        // The file was not found (invalid subUrl). This ends the HTTP request cycle
        servletResponse.setStatus(HttpServletResponse.SC_NOT_FOUND);

        // Set the error text for HTML
        setErrorText(request, servletResponse, "not_found");
    }



    /**
     * Clears the user authentication and passes the request on, so that the following valves
     * reject it.
     */
    private void sendNotAllowedNoAccess(HttpRequest request, ValveContext context)
        throws IOException, ServletException
    {
        assert request != null : "request != null";

        // Clear user authentication
        ((CoyoteRequest) request).getCoyoteRequest().getMimeHeaders().removeHeader("authorization");
        request.setUserPrincipal(null);

        // Pump out to generate the response
        handleStandardRequest(request, request.getResponse(), context);
    }


    /**
     * Method that sends a 'not allowed' (403) response back to the HTTP client for an invalid URL.
     */
    private void sendNotAllowedInvalidUrl(HttpRequest request)
    {
        assert request != null : "request != null";

        HttpServletResponse servletResponse =
            (HttpServletResponse) request.getResponse();

        servletResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);

        // Set the error text for HTML
        setErrorText(request, servletResponse, "not_allowed_invalidurl");
    }

   
    /**
     * Method that sends a 'bad request' (400) response back in case the ServerUUID does not match
     */
    private void sendInvalidServerUUID(HttpRequest request)
    {
        assert request != null : "request != null";

        HttpServletResponse servletResponse =
            (HttpServletResponse) request.getResponse();

        servletResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);

        // Set the error text for HTML
        setErrorText(request, servletResponse, "invalid_server_uuid");
    }


    /**
     * sends precondition failed (412) - project deleted from server
     */
    private void sendProjectDeleted(HttpRequest request)
    {
        HttpServletResponse servletResponse =
            (HttpServletResponse) request.getResponse();

        servletResponse.setStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
        servletResponse.addIntHeader("X-SubError", 1);
        // Set the error text for HTML
        setErrorText(request, servletResponse, "project_deleted");
    }


    /**
     * sends precondition failed (412) - project renamed
     */
    private void sendProjectRenamed(HttpRequest request)
    {
        HttpServletResponse servletResponse =
            (HttpServletResponse) request.getResponse();

        servletResponse.setStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
        servletResponse.addIntHeader("X-SubError", 2);
        // Set the error text for HTML
        setErrorText(request, servletResponse, "project_renamed");
    }

    
    /**
     * sends precondition failed (412) - project is not shared anymore
     */
    private void sendProjectUnshared(HttpRequest request)
    {
        HttpServletResponse servletResponse =
            (HttpServletResponse) request.getResponse();

        servletResponse.setStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
        servletResponse.addIntHeader("X-SubError", 3);
        // Set the error text for HTML
        setErrorText(request, servletResponse, "not_found");
    }


    /**
     * Method that sets the error text for a given HTTP response.
     * 
     * @param request
     *     Servlet request (needed for translation)
     * 
     * @param response
     *     Servlet response
     * 
     * @param locId
     *     Id of the localized message
     */
    private void setErrorText(HttpRequest request, HttpServletResponse response, String locId)
    {
        assert request != null : "request != null";
        assert response != null : "response != null";
        assert locId != null : "locId != null";

        Locale locale = request.getRequest().getLocale();
        String respText = CatalinaComponent.getInstance().getLocMessage(locale, locId);
        respText = CatalinaComponent.getInstance().getLocMessage(locale, "error_html", new Object[] { respText });

        // Set the request content type and length
        byte[] data = null;
        try {
            data = respText.getBytes("utf-8");
        }
        catch (UnsupportedEncodingException e) {}

        response.setContentLength(data.length);
        response.setContentType("text/html");

        try {
            response.getOutputStream().write(data);
        }
        catch (IOException e) {
            response.setContentLength(0);
        }
    }


    
    /**
     * Method that determines if a project is marked as a
     * project visible for the server. Projects are always visible when accessed locally
     * by a user.
     * 
     * @param project
     * 
     * @param localAccess
     * 
     * @return boolean
     *     true if the server visibility is at least true or the location is local, false otherwise
     */
    private boolean projectIsVisible(IProject project, boolean localAccess)
    {
        // We treat a null-project as shared here, because all requests on the base
        // level (eg. /webdav/) are projectless
        if (project == null) {
            return true;
        }

        // All local accesses can access the url
        return localAccess ? true : project.isShared();
    }



    /**
     * Method that determines if a given user login already exists in the database.
     * 
     * @param username
     *     User name.
     * 
     * @return
     *     <code>true</code> if the user exists, else <code>false</code>.
     * 
     * @throws ModelException 
     */
    private boolean userExists(String username)
        throws ModelException
    {
        assert username != null : "username != null";
        
        return (UserFactory.findByName(null, username) != null);
    }

  
    /**
     * Method that sets up the Principal by hand and invalidates the current session.
     * 
     * @param request
     * @param username
     */
    private void fakeLogin(HttpRequest request, String username)
    {
        assert request != null : "request != null";
        assert username != null : "username != null";

        BauhausRealm realm = getBauhausRealm();

        Principal principal = realm.getPrincipal(username);
        request.setAuthType(AUTH_TYPE);
        request.setUserPrincipal(principal);
        if (((HttpServletRequest) request).getSession(false) != null) {
            ((HttpServletRequest) request).getSession().invalidate();
        }
        ((CoyoteRequest)request).setRequestedSessionId(null);
        ((CoyoteRequest)request).clearCookies();

    }


    /**
     * Extracts the SOAP method from the SOAPAction header, i.e. the part after the last '#'.
     * 
     * @param request
     *     Servlet request.
     * 
     * @return
     *     String representation of the SOAP method, or an empty string if there is no header.
     */
    private String getSoapMethod(HttpServletRequest request)
    {
        assert request != null : "request != null";

        String soapAction = request.getHeader(HEADER_SOAP_ACTION);
        if (soapAction != null) {
            int pos = soapAction.lastIndexOf('#');
            if (pos != -1) {
                soapAction = soapAction.substring(pos + 1);
            }
        }
        return soapAction != null ? soapAction : "";
    }


    /**
     * Retrieves the BauhausRealm object from this valve's Catalina context container. Instances of
     * this object then can be used to deliver user data.
     * 
     * @return
     *     <code>BauhausRealm</code> object.
     */
    private BauhausRealm getBauhausRealm()
    {
        if (bauhausRealm == null) {
            try {
                // The realm of the context is accessed through reflection
                Realm realm = context.getRealm();

                // Get the method "getBauhausRealm()"
                Method getBauhausRealmMethod =
                    realm.getClass().getMethod("getBauhausRealm");
                // Use above method to retrieve the BauhausRealm instance
                bauhausRealm =
                    (BauhausRealm) getBauhausRealmMethod.invoke(realm);
            }
            catch (NoSuchMethodException e) {
                Status status = createStatusFromException(e, GET_BAUHAUS_REALM_FAILED);
                throw new BauhausRuntimeException(status);
            }
            catch (IllegalAccessException e) {
                Status status = createStatusFromException(e, GET_BAUHAUS_REALM_FAILED);
                throw new BauhausRuntimeException(status);
            }
            catch (InvocationTargetException e) {
                Status status = createStatusFromException(e, GET_BAUHAUS_REALM_FAILED);
                throw new BauhausRuntimeException(status);
            }
        }
        return bauhausRealm;
    }

   

    /**
     * Method that checks if the user has a role within a given project and if not, assigns the "User"
     * role within that project and adds the user to the project's group.
     * 
     * @param user
     *     A bauhaus user.
     * 
     * @param project
     *     A bauhaus project.
     * @throws ModelException 
     */
    private void assignUserToProject(IUser user, IProject project)
        throws ModelException
    {
        assert user != null : "user != null";
        assert project != null : "project != null";
            
        IRole[] roles = user.getRoles(project);
        if (roles.length == 0) {
            IProcessContext processContext = new ClientContext();
            try {
                EventTransaction.register(processContext);
                IUser owner = UserFactory.findByName(null, "system");
                processContext.addAttribute(
                    iUserClass == null ? iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser") : iUserClass,
                    owner);

                IRole role = RoleFactory.findByName("User");
                getUserController().assignProjectRoleToUser(processContext, project, user, role);
                // Get the corresponding bauhaus group and assign the user to it
                IGroup group = GroupFactory.findByName(processContext, project.getName());
                getUserController().assignUserToGroup(processContext, user, group);
            }
            finally {
                EventTransaction.deregister(processContext);
            }
        }
    }



    /**
     * Method that determines if a given user has a certain role within the project.
     * 
     * @param user
     *     A bauhaus user.
     * 
     * @param project
     *     A bauhaus project.
     * 
     * @param role
     *     A bauhaus role.
     * 
     * @return
     *     true if the user has the role within the project, false otherwise.
     * @throws ModelException 
     */
    private boolean userHasProjectRole(IUser user, IProject project, IRole role)
        throws ModelException
    {
        assert role != null : "role != null";

        boolean found = false;
        IRole[] roles = user.getRoles(project);
        for (int i = 0; i < roles.length && !found; i++) {
            if (roles[i].equals(role)) found = true;
        }
        return found;
    }



    /**
     * Method that ensures that an user exists in order to fake the login. Creates it if neccessary.
     * 
     * @param username The user name.
     * 
     * @return A user or null.
     * 
     * @throws ModelException
     */
    private IUser ensureUserExistence(String username)
        throws ModelException
    {
        assert username != null : "username != null";
    
        IUser user = UserFactory.findByName(null, username);
        if (user == null) {
            IProcessContext processContext = new ClientContext();
            try {
                EventTransaction.register(processContext);
                IUser owner = UserFactory.findByName(null, "system");
                processContext.addAttribute(
                    iUserClass == null ? iUserClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser") : iUserClass,
                    owner);
                // Create new user without password
                IStatus status =
                    getUserController().createUser(
                        processContext,
                        username,
                        "");
                if (!status.isOK()) {
                    return null;
                }

                // Set (override) the user's display name with the user name
                user = UserFactory.findByName(null, username);
                Map changes = new HashMap();
                changes.put("dispname", username);
                getUserController().saveUser(processContext, user, changes);
            }
            finally {
                EventTransaction.deregister(processContext);
            }

            return user;
        }
        return user;
    }



    /**
     * Returns true if the project argument needs authorization, false otherwise.
     * A null project always needs authorization.
     * @param project
     * @return
     */
    private boolean projectNeedsAuthorization(IProject project)
        throws ModelException
    {
        return (project != null ? (project.isShared() && project.isAuthorizationRequired()) : true);
    }



    /**
     * Method that determines if the explore projects request needs authorization for a given user,
     * i.e. only accessible projects are displayed and the user can access none of the existing ones.
     * 
     * @param username
     */
    private boolean exploreNeedsAuthorization(String username)
        throws ModelException
    {
        if (isOnlyDisplayAccessibleProjects()) {
            IProject[] projects;
            projects = ProjectFactory.projects(null);
            if (projects != null) {
                for (int i = 0; i < projects.length; i++) {
                    if (userCanAccessProject(username, projects[i])) {
                        return false;
                    }
                }
                // No projects accessible - go on
            }
            // Authorization is only needed if projects exist
            return (projects != null && projects.length > 0);
        }
        return false;
    }



    /**
     * Method that determines if the current user is allowed to access a particular project. Takes
     * into account unprotected and unshared projects.
     * 
     * @param username User name.
     * 
     * @param project The project.
     * 
     * @return
     *     <code>true</code> if user has access to project, <code>false</code> if the user has no
     *     role in the project or the lookup failed.
     */
    private boolean userCanAccessProject(String username, IProject project)
    {
        assert username != null : "username != null";
        assert project != null : "project != null";

        try {
            if (!projectNeedsAuthorization(project)) {
                return true;
            }
            
            IUser user = UserFactory.findByName(null, username);
            if (user == null) {
                return false; // Unknown users have no role in any project
            }
            
            // Last check for user/project relationship
            return user.getRoles(project).length > 0;
        }
        catch (ModelException e) {
            return false;
        }
    }
    
    
    
    /**
     * returns the project with the given id
     * @param projectId
     * @return project
     */
    private IProject findProjectById(int projectId)
        throws ModelException
    {
        return ProjectFactory.findById(null, projectId);
    }

    
    /**
     * returns the project given a webSite Id. (Used for GoLive calls)
     * @param siteId
     * @return project or null if siteId is invalid
     */
    private IProject findProjectByWebSiteId(int siteId)
        throws ModelException
    {
        IWebSite webSite = WebSiteFactory.findById(null, siteId);
        return (webSite != null ? webSite.getProject() : null);
    }

        
    
    /**
     * returns the project with the given name
     * @param projectName
     * @return
     *     The Bauhaus project (server) or null if no such project exists.
     */
    private IProject findProjectByName(String projectName)
        throws ModelException
    {
        assert projectName != null : "projectName != null";
        
        return ProjectFactory.findByName(null, projectName);
    }
    
    
    /**
     * Method that extracts the user name from a Digest Authorization header.
     * 
     * @param authorization String representing the Authorization header.
     * 
     * @return Parsed username, an empty String if the header is not a Digest header, or
     *     <code>null</code> if no username was found.
     */
    private String parseUsername(String authorization) {
        assert authorization != null : "authorization != null";

        /**
         * Check the "Digest " part.
         */
        if (!authorization.startsWith("Digest ")) {
            return "";
        }
        
        /**
         * Remove the "Digest " part from string.
         */
        authorization = authorization.substring(7).trim();
        StringTokenizer commaTokenizer = new StringTokenizer(authorization, ",");

        while (commaTokenizer.hasMoreTokens()) {
            String currentToken = commaTokenizer.nextToken();
            int equalSign = currentToken.indexOf('=');
            if (equalSign < 0) {
                return null;
            }
            String currentTokenName = currentToken.substring(0, equalSign).trim();
            String currentTokenValue = currentToken.substring(equalSign + 1).trim();
            if ("username".equals(currentTokenName)) {
                return removeQuotes(currentTokenValue);
            }
        }
        return null;
    }


    /**
     * Method that removes the surrounding quote marks from a substring.
     * 
     * @param quotedString
     * 
     * @return
     */
    private String removeQuotes(String quotedString) {
        assert quotedString != null : "quotedString != null";

        // The value should always be surrounded by quotes
        if (quotedString.length() > 2) {
            return quotedString.substring(1, quotedString.length() - 1);
        }

        return "";
    }


    /**
     * Retrieves the Component Manager instance of this runtime environment and tries to get the
     * user controller, if it is not already instantiated.
     * 
     * @return
     *     <code>IUserController</code> implementation, or <code>null</code> if the instance cannot
     *     be retrieved.
     */
    private IUserController getUserController()
    {
        try {
            if (userController == null) {
                IComponentMgr componentManager =
                    ComponentMgrFactory.getInstance();

                userController =
                    (IUserController) componentManager.getExtension(
                        iUserControllerClass == null ? iUserControllerClass = loadClass("com.adobe.bauhaus.controller.accesscontrol.IUserController") : iUserControllerClass);
            }
        }
        catch (ComponentException e) {
            ILog log = CatalinaComponent.getInstance().getLog();
            log.error(this, "Can't get IUserController instance", e);
        }
        return userController;
    }



    /**
     * Retrieves the Component Manager instance of this runtime environment and tries to get the
     * access controller, if it is not already instantiated.
     * 
     * @return
     *     <code>IAccessControl</code> implementation, or <code>null</code> if the instance cannot
     *     be retrieved.
     */
    private IAccessControl getAccessController()
    {
        try {
            if (accessController == null) {
                IComponentMgr componentManager =
                    ComponentMgrFactory.getInstance();
                accessController =
                    (IAccessControl) componentManager.getExtension(
                        iAccessControlClass == null ? iAccessControlClass = loadClass("com.adobe.bauhaus.accesscontrol.IAccessControl") : iAccessControlClass);
            }
        }
        catch (ComponentException e) {
            ILog log = CatalinaComponent.getInstance().getLog();
            log.error(this, "Can't get IAccessControl instance", e);
        }
        return accessController;
    }
    
    private boolean checkRequestUrl(
        HttpRequest request, 
        String username,
        boolean localAccess,
        ValveContext valveContext) 
            throws ModelException, IOException, ServletException
    {
        IProject project = null;
        Path path = Path.newInstance(request.getDecodedRequestURI());
        
        // Note: URL looks like SOAP_PREFIX/GLOBAL-ID[/PROJECT-NAME] or SOAP_PREFIX/GL/SITE-ID[/PROJECT-NAME]
        path = path.removeFirstSegment();
        String uuid = path.firstSegment();

        if (uuid != null) {
            if (uuid.equals("GL")) {
                // Extract parameter siteId
                path = path.removeFirstSegment();
                String strSiteid = path.firstSegment();
                if (strSiteid != null) {                    
                    try {
                        Integer siteId = Integer.valueOf(strSiteid);
                        project = findProjectByWebSiteId(siteId);
                        if (!validateProjectAccess(
                                request, project, path.removeFirstSegment().firstSegment(), localAccess)) {
                            return false;
                        }
                    }
                    catch (NumberFormatException nfe) {
                        sendInvalidServerUUID(request);
                        return false;
                    }
                }
            }
            else {
                // Extract parameter serverUUID
                uuid = UUIDconcatenate.getUUIDFromGlobalId(uuid);
                
                // If it's sent, make sure it is our uuid
                if (uuid != null && uuid.equals(getGlobalServerUUID())) {
                    Integer i =  UUIDconcatenate.getIdFromGlobalId(path.firstSegment());
                    project = findProjectById(i);
                    
                    if (!validateProjectAccess(request, project, path.removeFirstSegment().firstSegment(), localAccess)) {
                        return false;
                    }
                }
                else if (uuid != null && !uuid.equals(getGlobalServerUUID())) {
                    sendInvalidServerUUID(request);
                    return false;
                }
            }
            
            if (project != null) {
                if (!projectIsVisible(project, localAccess)) {
                    sendNotFound(request);
                    return false;
                }

                // If we have an unprotected project, automatically create a fake user and log in
                if (!projectNeedsAuthorization(project)) {
                    // Create the user if needed, give it a role in the project and log it in;
                    // a user with a password is left to the digest check of the chain
                    IUser user = ensureUserExistence(username);
                    if (user == null) {
                        sendNotAllowedNoAccess(request, valveContext);
                        return false;
                    }
                    assignUserToProject(user, project);
                    if ("".equals(user.getPassword())) {
                        fakeLogin(request, username);
                    }
                }
                // Otherwise, if the user has no access to the project, reject the request
                else if (!userCanAccessProject(username, project)) {
                    sendNotAllowedNoAccess(request, valveContext);
                    return false;
                }
            }
        }
        
        return true;
    }

    private boolean validateProjectAccess(HttpRequest request, IProject project, String name, boolean localAccess)
    {
        if (name != null) {
            // Check if the project was deleted or renamed to send back a different error code in these cases
            if (project == null) {
                sendProjectDeleted(request);
                return false;
            }
            if (!project.getName().equals(name)) {
                sendProjectRenamed(request);
                return false;
            }

            // Check if project is unshared to send back a different error code in this case
            if (!localAccess && !project.isShared()) {
                sendProjectUnshared(request);
                return false;
            }

        }
        
        return true;
    }

    /**
     * Method that creates a status object from an exception.
     * 
     * @param e Exception that was thrown.
     * 
     * @param message Error message
     * 
     * @return New status object
     */
    private static Status createStatusFromException(Exception e, String message)
    {
        assert e != null : "e != null";
        assert message != null : "message != null";

        Status status =
            new Status(
                "com.adobe.bauhaus.catalina",
                IStatus.ERROR,
                -1,
                message,
                e);
        return status;
    }

    /**
     * returns this server's UUID
     * @return String 
     */
    private static String getGlobalServerUUID()
        throws ModelException
    {
        if (globalServerUUID == null) {
            globalServerUUID = ServerGlobalsFactory.get(null).getUuid();
        }
        return globalServerUUID;
    }


    private static boolean isWorkspaceShared()
        throws ModelException
    {
        if (workSpaceIsShared == null) {
            workSpaceIsShared = ServerGlobalsFactory.get(null).isShareProjects();
        }

        return workSpaceIsShared;
    }

    private static boolean isOnlyDisplayAccessibleProjects()
        throws ModelException
    {
        return ServerGlobalsFactory.get(null).isAuthorizedAccessOnly();
    }

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     * 
     * @param cls
     * @return the loaded class
     */
    static Class loadClass(String cls) {
    	try{
    		return Class.forName(cls);
    	}catch(ClassNotFoundException e){
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
    
    static Class iUserControllerClass;    
    static Class iUserClass;
    static Class bauhausValveClass;
    static Class iAccessControlClass;
    
}
