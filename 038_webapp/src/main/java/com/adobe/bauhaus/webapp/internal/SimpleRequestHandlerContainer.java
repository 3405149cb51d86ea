/*
 * Dispatches an HTTP request to a request handler looked up from the component manager. service
 * decodes the request URI as UTF-8 into a Path, fetches every registered IRequestHandler extension
 * and tries them in turn, each under its own class loader. The first handler whose registered path
 * shares a leading segment with the URI and which supports the request method serves the request,
 * and the loop stops. It returns false when the URI cannot be decoded, the extension lookup fails
 * or no handler matches.
 */
package com.adobe.bauhaus.webapp.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.webapp.IRequestHandler;
import com.adobe.bauhaus.webapp.IRequestHandlerContainer;
import com.adobe.bauhaus.webapp.IUnregisterListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Simple {@link IRequestHandlerContainer} implementation which dispatches
 * each request to the first registered {@link IRequestHandler} whose path
 * and HTTP method match.
 * <p>
 * <em>ProcessContextAware</em> <em>LogAware</em>
 * </p>
 *  
 */
public class SimpleRequestHandlerContainer implements IRequestHandlerContainer
{
    private Message message;
    private Map registeredRequestHandler;

    /**
     * Creates an empty request handler container with no way to register more
     * request handlers.
     */
    public SimpleRequestHandlerContainer()
    {
        registeredRequestHandler = new HashMap();
        message = new Message("com.adobe.bauhaus.webapp");
    }
    
    // API Methods

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.webapp.IRequestHandlerContainer#service(com.adobe.bauhaus.core.IProcessContext,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public boolean service(IProcessContext context,
        HttpServletRequest request, HttpServletResponse response)
    {
        // Becomes true only after a matching handler's service call returns without throwing.
        boolean requestHandled = false;

        Path urlpath = null;
        try
        {
            // An unsupported encoding is reported as unhandled, so the caller takes its
            // not-handled path.
            urlpath = Path.newInstance(request.getRequestURI(),"UTF-8");
        }
        catch (UnsupportedEncodingException uee)
        {
            return false;
        }

        try
        {
            // The order of this array decides which handler wins when several match.
            Object requestHandler[] = getAllRequestHandler();
            for (int i = 0; i < requestHandler.length; i++)
            {
                IRequestHandler iRequestHandler = (IRequestHandler) requestHandler[i];

                // run the handler with its own class loader as context loader
                ClassLoader oldContextLoader = Thread.currentThread()
                    .getContextClassLoader();
                // The old loader is saved before this try so the finally restores it even if the
                // handler throws.
                try
                {
                    // Set before the path and method checks, so getRegisteredPath and
                    // isMethodSupported also run under the handler's loader.
                    Thread.currentThread().setContextClassLoader(
                        iRequestHandler.getClass().getClassLoader());
                    // Any positive count of shared leading segments is a match, so
                    // /helloworld/page matches a handler registered on /helloworld.
                    if (urlpath.matchingFirstSegments(iRequestHandler
                        .getRegisteredPath()) > 0)
                    {
                        if (iRequestHandler.isMethodSupported(request
                            .getMethod()))
                        {
                            // we will handle the request
                            iRequestHandler.service(context, request, response);
                            requestHandled = true;

                            // Stops at the first match; handlers later in the array are not
                            // consulted.
                            break;
                        }
                    }
                }
                finally
                {
                    Thread.currentThread().setContextClassLoader(
                        oldContextLoader);
                }

            }//for
        }//try
        catch (ComponentException e)
        {
            // A failed extension lookup is reported the same way as no matching handler.
            requestHandled = false;
        }

        return requestHandled;
    }

    private Object[] getAllRequestHandler() throws ComponentException
    {
        // The class is looked up on the first call and cached in the static field for later calls.
        Object[] requestHandler = ComponentMgrFactory
            .getInstance().getExtensions( 
                iRequestHandlerClass == null ?
            (iRequestHandlerClass = classForName("com.adobe.bauhaus.webapp.IRequestHandler")) :
                iRequestHandlerClass);
        return requestHandler;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.webapp.IRequestHandlerContainer#unbind()
     */
    public void unbind()
    {
        // Each key is cast to IRequestHandler, so a key of any other type throws
        // ClassCastException.
        Iterator currentReqHandler = registeredRequestHandler.keySet()
            .iterator();

        while (currentReqHandler.hasNext())
        {
            IRequestHandler handler = (IRequestHandler) currentReqHandler
                .next();
            // Only handlers that implement IUnregisterListener get unregister called; the others
            // are skipped.
            if (handler instanceof IUnregisterListener)
            {
                IUnregisterListener unregList = (IUnregisterListener) handler;
                unregList.unregister();
            }
        }
    }


    static Class iRequestHandlerClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            // Rethrown as an Error, so callers need not declare a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
