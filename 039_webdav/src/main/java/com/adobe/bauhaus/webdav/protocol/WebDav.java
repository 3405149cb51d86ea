/*
 * Dispatches each servlet request to the IWebDAVMethod extension registered for its HTTP method
 * and writes that handler's IWebDAVResponse back to the servlet response. Handlers are collected
 * from the component manager into methodMgrMap, keyed by upper-cased method name, when
 * isMethodSupported finds the map empty; shutDown clears it so the next check rebuilds it. service
 * derives the resource path, the base path, a lower-cased header map and a parameter map from the
 * request, runs the handler, then sets status, headers and body in that order. Any exception, and
 * any failure while writing the body, becomes an HTML internal server error page with the escaped
 * exception, its stack trace and Bauhaus status entries.
 */
package com.adobe.bauhaus.webdav.protocol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.utils.performancelogging.IConstants;
import com.adobe.bauhaus.utils.performancelogging.PerformanceLogWriter;
import com.adobe.bauhaus.webapp.IRequestHandler;
import com.adobe.bauhaus.webdav.exception.WebDavException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Dispatches WebDAV requests to the {@link IWebDAVMethod} implementations
 * registered as extensions.
 */

public class WebDav implements IRequestHandler, IConstants {

    /**
     * Upper-cased HTTP method name to its handler; null until initMethodMgrMap runs, and null
     * again after shutDown or a failed component lookup.
     */
    private Map methodMgrMap = null;

    /**
     * Largest number of bytes copied per read when streaming a response body.
     */
    private static final int BUFFER_SIZE = 65536;

    public WebDav() {
        super();
    }

    /***********************************************************************
     * H E L P E R
     **********************************************************************/

    void shutDown() {
        // Dropping the map makes the next isMethodSupported call look up the extensions again.
        this.methodMgrMap = null;
    }

    /**
     * This is the main webdav service. The method evaluates first which method
     * was requested. Then this method executes this method. If no
     * implementation is registered for the method a internal server error
     * occurs. Implementation of the webdav methods must
     * implement the interface {@link IWebDAVMethod}
     */

    public void service(IProcessContext context, HttpServletRequest request,
            HttpServletResponse response) {
        // Timestamps and header values for the optional performance log written at the end of
        // service.
        long startExecutionServerSideTime = System.currentTimeMillis();
        String qePerformanceLogFileName = "";
        String qeLogfileDescription = "";
        long receivedClientRequestTime = 0;
        long startSendingResponseTime = 0;
        long finishedSendingResponseTime = 0;

        IWebDAVResponse resp = null;
        try {
            // The key is upper-cased like the keys stored by initMethodMgrMap, so "propfind" and
            // "PROPFIND" find the same handler. The map must already be built, for example through
            // isMethodSupported; a null map throws here and, like every exception in this block,
            // ends as an internal server error response.
            IWebDAVMethod mgr = (IWebDAVMethod) methodMgrMap
                    .get(request.getMethod().toUpperCase());
            WebDavComponent.log(this, "WebDAVCall for Method: "
                    + request.getMethod() + ", Resource: "
                    + request.getRequestURI(), WebDavComponent.LOG_INFO);

            // A method with no registered handler is reported as 500 through the catch below.
            if (mgr == null) {
                throw new WebDavException("WebDav", IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR,
                    WebDavComponent.getInstance().getLocMessage(
                        context.getClientLocale(),
                        "ERROR_REGISTRATION_METHOD_MGR",
                        new Object[] {request.getMethod()}));
            }

            Path path = getURL(request);
            Path basePath = getBaseURL(request);
            
            Map header = getHeader(request);
        	// getHeader stores names in lower case, so the mixed-case names are lowered before the
        	// lookup; a missing header yields null, which the timing check treats as switched off.
        	qePerformanceLogFileName = (String) header.get("X-QE-PerformaceLogFile"
					.toLowerCase());
        	qeLogfileDescription = (String) header.get("X-QE-TestDescription"
        					.toLowerCase());
            Map parameter = getParameter(request);
            InputStream data = new WebDavInputStream(request);
            resp = mgr.execute(context, basePath, path, header, parameter, data);
            // postExecute runs only after execute returned normally; if execute throws, the catch
            // takes over and postExecute is skipped.
            mgr.postExecute();
            // Marks the end of handler execution; the first logged duration runs from the start of
            // service to this point.
            receivedClientRequestTime = System.currentTimeMillis();
        } catch (Exception t) {
            WebDavComponent.log(this, "Unhandled Exception: "
                    + t.getMessage(), t, WebDavComponent.LOG_FATAL);
            // Failures in lookup, path parsing or the handler all produce the same 500 HTML page.
            resp = getInternalServerErrorResponse(t);
        }
        assert (resp != null) : "resp != null";
        // Status and headers are set before any body byte is written, because the servlet response
        // may be committed once output starts.
        setHttpStatusCode(response, resp);
        addHeaderToResponse(response, resp);
        try {
        	startSendingResponseTime = System.currentTimeMillis();
            addContentToResponse(context, response, resp);
            finishedSendingResponseTime = System.currentTimeMillis();
        } catch (WebDavException wde) {
            // When writing the body fails, a second error page replaces only the body; the status
            // and headers already set above stay as they were.
            resp = getInternalServerErrorResponse(wde);
            try {
            	startSendingResponseTime = System.currentTimeMillis();
                addContentToResponse(context, response, resp);
                finishedSendingResponseTime = System.currentTimeMillis();
            } catch (WebDavException wbe) {
                // if we have an exception it is to late for creating
                // an error page, so log it!
                WebDavComponent.log(this, "writing content faild!!! : "
                        + wbe.getMessage(), WebDavComponent.LOG_FATAL);
                // Setting the end time here keeps the sending duration defined even when both
                // writes failed.
                finishedSendingResponseTime = System.currentTimeMillis();
            }
        }
        
  	  	// Boolean.valueOf is true only for the text "true" in any letter case, so a missing option
  	  	// disables the log; the client must also send a non-empty performance log file header.
  	  	String timing =  WebDavComponent.getInstance().getDebugOption("/timing");
  	  	if (Boolean.valueOf(timing).booleanValue() && qePerformanceLogFileName != null && qePerformanceLogFileName.length() > 0) {
  				// Logs three durations: handler execution, the gap before sending starts, and
  				// sending the body, with the file name and description taken from the request
  				// headers.
  				PerformanceLogWriter.write ( request.getMethod(), 
                  (receivedClientRequestTime - startExecutionServerSideTime), 
                  (startSendingResponseTime - receivedClientRequestTime),
                  (finishedSendingResponseTime - startSendingResponseTime),
                  qePerformanceLogFileName, qeLogfileDescription);
  	  	}
    }

    /**
     * @param request
     * @return the parameter
     */
    private Map getParameter(HttpServletRequest request) {
        // For a parameter sent several times, getParameter returns only its first value, so only
        // that one is kept.
        Map m = new Hashtable();
        Enumeration parameterNames = request.getParameterNames();
        while (parameterNames.hasMoreElements()) {
            String key = (String) parameterNames.nextElement();
            m.put(key, request.getParameter(key));
        }
        return m;
    }

    void initMethodMgrMap() throws WebDavException {
        // A fresh map is installed before the lookup so that even with no extensions the map is
        // non-null; on a component failure it is reset to null so the next isMethodSupported call
        // retries.
        methodMgrMap = new Hashtable();
        Object[] clients = null;
        try {
            clients = ComponentMgrFactory.getInstance().getExtensions(
                    IWebDAVMethod.class);
        } catch (ComponentException e) {
            methodMgrMap = null;
            throw new WebDavException(e);
        }
        if (clients != null) {
            // Extensions are walked from last to first, so when two register the same method the
            // one earlier in the array is put last and wins: with [A(GET), B(GET)], B is stored
            // first and then replaced by A.
            for (int i = clients.length - 1; i >= 0; i--) {
                IWebDAVMethod iWebDAVMethod = (IWebDAVMethod) clients[i];
                String httpMethod = iWebDAVMethod.getHttpMethod();
                if ((iWebDAVMethod != null)
                        && (checkRegisterDAVMethod(httpMethod, iWebDAVMethod
                                .getClass()))) {
                    WebDavComponent.log(
                            this,
                            "Init WebDAVCtl. Method : " + httpMethod
                                    + " ImplClass : "
                                    + iWebDAVMethod.toString(),
                            WebDavComponent.LOG_DEBUG);
                    // Upper-casing matches the lookups in service and isMethodSupported.
                    methodMgrMap.put(httpMethod.toUpperCase(), iWebDAVMethod);

                } else {
                    // Extensions without a method name or not implementing IWebDAVMethod are
                    // logged and left out of the map.
                    WebDavComponent.log(this, "Error init Method : "
                            + httpMethod, WebDavComponent.LOG_ALWAYS);
                }
            }
        }
    }

    /**
     * Creates a Error Response object.
     * 
     * @param t -
     *            the exception to describe
     * @return Error Response
     */
    public IWebDAVResponse getInternalServerErrorResponse(Exception t) {
        // The exception text and the stack trace are HTML-escaped so markup inside a message
        // cannot change the page structure.
        String content = new String(
                "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><title>Internal Server Error</title></head><body bgcolor=\"#ffffff\"><h1>Errordescription:</h1><p>"
                        + escapeHtml(t.toString()) + "</p>");
        // add stacktrace
        Writer out = new StringWriter();
        PrintWriter p = new PrintWriter(out);
        t.printStackTrace(p);
        content += "<p>Stacktrace: </p>";
        content += escapeHtml(out.toString());
        content += "<p/>";

        if (t instanceof BauhausException) {

            BauhausException be = (BauhausException) t;
            IStatus status = be.getStatus();
            // A composite status contributes its children and a simple one is wrapped in a
            // one-element array, so the loop below handles both the same way.
            IStatus[] statusList = null;
            if (status.isCompositeStatus())
                statusList = status.getChildren();
            else {
                // Create status-arr
                statusList = new IStatus[1];
                statusList[0] = status;
            }
            // append all status
            int size = statusList.length;
            for (int i = 0; i < size; i++) {
                content += "<p><code>Status-Code: " + statusList[i].getCode()
                        + "</code></p>";
                content += "<p><code>Status-Modul: "
                        + statusList[i].getModule() + "</code></p>";
                // String.valueOf turns a null message into the text "null" before escaping, since
                // escapeHtml needs a non-null string.
                content += "<p><code>Status-Message: "
                        + escapeHtml(String.valueOf(statusList[i].getMessage())) + "</code></p>";
            }
        }
        content += "</body></html>";

        // The default constructor starts with status 200 and no content; status, type and body are
        // set explicitly below.
        Response resp = new Response();
        resp.setHTTPErrorCode(IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR);

        resp.setContentType("text/html");
        try {
            byte[] data = content.getBytes("UTF8");
            resp.setContent(new ByteArrayInputStream(data));
            resp.setContentLength(data.length);
        } catch (UnsupportedEncodingException e) {
            // Without UTF-8 the page is dropped; a length of 0 makes addContentToResponse write no
            // body.
            resp.setContent(null);
            resp.setContentLength(0);
        }
        return resp;
    }

    /**
     * Masks HTML special characters for the error page.
     */
    private static String escapeHtml(String text) {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped again: "a<b&c" becomes "a&lt;b&amp;c", while replacing & last would turn "&lt;"
        // into "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Return the full URL (all segments of the path; e.g. /path/to/resource)
     * without /webdav - segment.
     * 
     * @return Path
     */
    public Path getURL(HttpServletRequest request) {
        // A request without a URI maps to the root folder.
        String url = request.getRequestURI();
        if (url == null) {
            return Path.newInstance("").forcePathToFolder();
        }
        Path path = null;
        try {
            // The URI is decoded as UTF-8; if that encoding is refused, the raw URI is parsed as
            // it stands after a fatal log entry.
            path = Path.newInstance(url, "UTF8");
        } catch (UnsupportedEncodingException e) {
            WebDavComponent.log(this, e.getMessage(),
                    WebDavComponent.LOG_FATAL);
            path = Path.newInstance(url);
        }

        // Counts how many leading segments equal the servlet registration path; only those are
        // removed, so a URI that does not start with it is kept whole.
        int count = WebDavConstants.WEBDAV_SERVLET_REGISTRATION_PATH
                .matchingFirstSegments(path);
        if (count > 0) {
            // strip the servlet registration prefix
            path = path.removeFirstSegments(count);
        }
        // When stripping leaves no segments, the empty path is made a folder so it names the root.
        if (path.segmentCount() <= 0) {
            path = path.forcePathToFolder();
        }
        return path;
    }

    /**
     * Return the part of the URL excluding the part used to access resources
     * through WebDAV.
     * 
     * @param request
     *            The servlet request the base path should be retrieved from.
     * @return Path
     */
    protected Path getBaseURL(HttpServletRequest request) {
        String reqResource = request.getRequestURI();
        String basepath = "";
        if (reqResource != null) {
            // extract base directory
            String servletPrefix = "/webdav/";
            // Keeps everything up to and including the first "/webdav/": "/ctx/webdav/docs/a.txt"
            // gives pos 4 and basepath "/ctx/webdav/" (4 + 8 = 12 characters). A URI without that
            // exact text, such as "/ctx/webdav" without the trailing slash, leaves basepath empty.
            int pos = reqResource.indexOf(servletPrefix);
            // there are requests where the servletPrefix or even the URL
            // is not included, so pos could be -1
            if (pos >= 0) {
                basepath = reqResource.substring(0, pos
                        + servletPrefix.length());
            }
        }

        Path path = null;
        try {
            path = Path.newInstance(basepath, "UTF8");
        } catch (UnsupportedEncodingException e) {
            WebDavComponent.log(this, e.getMessage(),
                    WebDavComponent.LOG_FATAL);
            path = Path.newInstance(basepath);
        }
        return path;
    }

    /**
     * @param response
     * @param resp
     */
    void setHttpStatusCode(HttpServletResponse response, IWebDAVResponse resp) {
        int status = resp.getHTTPErrorCode();
        response.setStatus(status);
    }

    /***********************************************************************
     * H E L P E R
     **********************************************************************/

    private Map getHeader(HttpServletRequest request) {
        // Names are lower-cased so callers can look them up without regard to case; names
        // differing only in case overwrite each other, and a repeated header keeps only the single
        // value getHeader returns. Null values are skipped because Hashtable rejects them.
        Map header = new Hashtable();
        Enumeration headerNames = request.getHeaderNames();
        if (headerNames != null) {
            while (headerNames.hasMoreElements()) {
                String key = (String) headerNames.nextElement();
                String value = request.getHeader(key);
                if (value != null) {
                    header.put(key.toLowerCase(), value);
                }
            }
        } else {
            return header;
        }
        return header;
    }

    /***********************************************************************
     * H E L P E R
     **********************************************************************/

    InputStream getContent(IProcessContext context, HttpServletRequest request)
            throws WebDavException {
        // Returns the raw servlet input stream; an IOException becomes a WebDavException carrying
        // status 500 and a localized message.
        try {
            return request.getInputStream();
        } catch (IOException e) {
            WebDavComponent.log(this, "can't get Contentstream from request",
                    WebDavComponent.LOG_FATAL);
            throw new WebDavException("WebDav", IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR,
                    WebDavComponent.getInstance().getLocMessage(
                            context.getClientLocale(),
                            "ERROR_GET_INPUTSTREAM",
                            new Object[] { e.getMessage() }));
        }
    }

    /**
     * @param context
     * @param response
     * @param res
     * @throws WebDavException
     */
    void addContentToResponse(IProcessContext context,
            HttpServletResponse response, IWebDAVResponse res)
            throws WebDavException {
        long len = res.getContentLength();
        // A length of 0 or less writes no body even if a content stream is set; a length without a
        // stream (HEAD) is only reported.
        if (len > 0) {
            InputStream content = res.getContent();
            if (content != null) {
                try {
                    ServletOutputStream sos = response.getOutputStream();

                    // Each read asks for at most the bytes still announced, so no more than the
                    // content length is copied: for a length of 100000 the reads request 65536 and
                    // then 34464 bytes.
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long bytesRead = 0;
                    int count = 0;
                    // The loop stops when the announced length is used up or the stream delivers
                    // no more data, whichever comes first.
                    do {
                        count = content.read(buffer, 0,
                                len < BUFFER_SIZE ? (int) len
                                        : BUFFER_SIZE);
                        if (count > 0) {
                            len = len - count;
                            bytesRead += count;
                            sos.write(buffer, 0, count);
                        }
                    } while ((count > 0) && (len > 0));
                    // The reported length is the number of bytes actually written, which is less
                    // than the announced length when the stream ends early.
                    response.setContentLength((int) bytesRead);
                    if (len > 0) {
                        // stream ended before the announced length
                        WebDavComponent.log(this,
                                "Content length in database != file stream length",
                                WebDavComponent.LOG_FATAL);
                    }
                } catch (IOException e) {
                    WebDavComponent.log(this,
                            "can't set Contentstream from request",
                            WebDavComponent.LOG_FATAL);
                    throw new WebDavException("WebDav",
                            IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, WebDavComponent
                                    .getInstance().getLocMessage(
                                            context.getClientLocale(),
                                            "ERROR_WRITE_RESPONSE_CONTENT",
                                            new Object[] { e.getMessage() }));
                } finally {
                    // The content stream is closed whether copying succeeded or failed.
                    closeContent(content);
                }
            } else {
                // no body (HEAD): only the length is reported
                response.setContentLength((int) len);
            }
        } else {
            // an empty file's stream is closed too
            closeContent(res.getContent());
        }
    }

    /** Closes a response's content stream, if there is one; a failure is only logged. */
    private void closeContent(InputStream content) {
        if (content == null)
            return;
        try {
            content.close();
        } catch (IOException ce) {
            WebDavComponent.log(this, "can't close content stream", WebDavComponent.LOG_FATAL);
        }
    }

    /**
     * @param response
     * @param res
     */
    void addHeaderToResponse(HttpServletResponse response, IWebDAVResponse res) {
        // An empty content type, the default of Response, leaves the servlet's content type
        // untouched.
        if ((res.getContentType() != null) && (!res.getContentType().equals(""))) {
            response.setContentType(res.getContentType());
        }

        Map header = res.getHeader();
        if (header != null) {
            Set keys = header.keySet();
            if (keys != null) {
                Iterator iter = keys.iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) header.get(key);
                    // setHeader replaces any earlier value of the same name; entries with null
                    // values are skipped.
                    if (value != null) {
                        response.setHeader(key, value);
                    }
                }
            }
        }
    }

    /**
     * Checks if the give Webdav method is supported.
     * 
     * @param httpMethodName -
     *            the name of the WebDav method (OPTIONS,PROPFIND, ...)which
     *            should be checked
     * @return if the method is supported
     */

    public boolean isMethodSupported(String httpMethodName) {
        // The handler map is built on the first check; if building fails every method is reported
        // unsupported, and because initMethodMgrMap leaves the map null the next call tries again.
        if (methodMgrMap == null) {
            try {
                initMethodMgrMap();
            } catch (WebDavException wde) {
                WebDavComponent.log(this, wde.getMessage(),
                        WebDavComponent.LOG_FATAL);
                return false;
            }
        }
        // Upper-casing makes the check case-insensitive, and a null name is never supported.
        return ((httpMethodName != null) && (methodMgrMap
                .containsKey(httpMethodName.toUpperCase())));
    }

    /**
     * @param httpMethod
     * @param clazz
     */
    boolean checkRegisterDAVMethod(String httpMethod, Class clazz)
            throws WebDavException {
        // A handler qualifies only with a non-null method name and a class that implements
        // IWebDAVMethod.
        return ((httpMethod != null) && (containInterfase(clazz,
                IWebDAVMethod.class)));
    }

    /**
     * @param clazz
     * @param intface
     */
    boolean containInterfase(Class clazz, Class intface) {
        // isAssignableFrom also accepts classes that implement the interface through a superclass
        // or a subinterface; when intface is not an interface the result is false.
        return (clazz != null && intface != null && intface.isInterface() && intface
                .isAssignableFrom(clazz));
    }

    /**
     * @return the registered path of the webdav servlet
     */
    public Path getRegisteredPath() {
        return WebDavConstants.WEBDAV_SERVLET_REGISTRATION_PATH;
    }
}
