package com.adobe.bauhaus.webapp;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This interface specifies the functionality of a requesthandler, which handles
 * incoming requests on the registered path and HTTP Method.
 * <p>
 * This requesthandler will only be used if the incoming URL starts with the 
 * registered path and the HTTP method is supported.
 * </p>
 *
 */
public interface IRequestHandler
{
    // API Methods

    /**
     * Processes the HttpServletRequest.
     * <p>
     * Implementations of this method must guarantee to be thread safe.
     * </p>
     * @param context the current process context
     * @param request the HttpServletRequest to handle
     * @param response the HttpServletResponse
     */
    public void service(IProcessContext context, HttpServletRequest request,
            HttpServletResponse response);

    /**
     * Checks whether this requesthandler supports the given method or not.
     * @param httpMethodName - the HTTP method name (GET, POST...)
     * @return true, if supported
     *         false otherwise
     */
    public boolean isMethodSupported(String httpMethodName);

    /**
     * Returns the path on which this requesthandler can handle incoming
     * HTTP requests.
     * @return The Path on which this RequestHandler can handle incoming
     * HttpRequests.
     */
    public Path getRegisteredPath();       
}
