package com.adobe.bauhaus.webapp.internal;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.webapp.IRequestHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is a IRequestHandler example implementation.
 * <p>
 * It answers GET requests on the path /helloworld with a "Hello World" page.
 * </p>
 */
public class SimpleRequestHandler extends AbstractComponent
    implements IRequestHandler
{
    private Path registeredPath;
    private List supportedHTTPMethods;

    /**
     * Creates a new SimpleRequestHander with the registered path "/helloworld".
     *  
     */
    public SimpleRequestHandler()
    {
        // Matching in the container is by leading path segments, so "/helloworld/x" also reaches
        // this handler.
        registeredPath = Path.newInstance("/helloworld");
        supportedHTTPMethods = new ArrayList();

        // Only GET is accepted until more methods are added.
        supportedHTTPMethods.add("GET");
    }

    /**
     * Checks if the given HTTP methodname is supported by this IRequestHandler.
     *  
     * @param httpMethodName
     * @return true if supported
     */
    public boolean isMethodSupported(String httpMethodName)
    {
        // With assertions disabled a null name reaches contains, which returns false for this
        // list.
        assert (httpMethodName != null) : "httpMethodName";
        return (supportedHTTPMethods.contains(httpMethodName));
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.webapp.IRequestHandler#getRegisteredPath()
     */
    public Path getRegisteredPath()
    {
        return registeredPath;
    }

    /**
     * A SupportedHTTP method can be added with this method.
     * 
     * @param httpMethod
     *            the HTTP method to be supported which was missing from the
     *            supported Method list.
     */
    public void addSupportedHTTPMethod(String httpMethod)
    {
        assert (httpMethod != null) : "httpMethod may not be null";

        // Writes are locked but isMethodSupported reads without the lock, so adding while requests
        // run is not coordinated with readers.
        synchronized (supportedHTTPMethods)
        {
            supportedHTTPMethods.add(httpMethod);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.webapp.IRequestHandler#service(com.adobe.bauhaus.core.IProcessContext,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public void service(IProcessContext context, HttpServletRequest request,
            HttpServletResponse response)
    {
        assert (request != null) : "request may not be null";
        assert (response != null) : "response may not be null";

        try
        {
            // The writer is taken before setting status and type, as in the dispatcher's error
            // page.
            PrintWriter writer = response.getWriter();
            response.setStatus(HttpServletResponse.SC_OK);
            response.setContentType("text/html");
            StringBuffer responseString = new StringBuffer(128);
            // construct the response text
            responseString.append("<html><head>").append(
                "<title>Testpage</title>").append(
                "</head><body bgcolor=\"#ff8000\">").append(
                "<center><h1>Hello World</h1>").append("</center></body></html>");

            writer.print(responseString.toString());
        }
        catch (IOException e)
        {
            // Write failures are swallowed; the container still counts the request as handled.
            return;
        }
    }
    
    /**
     * Declared for cached lookups but not read in this class.
     */
    static Class simpleRequestHandlerClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }  
}
