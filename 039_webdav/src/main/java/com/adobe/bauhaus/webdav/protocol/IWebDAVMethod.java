package com.adobe.bauhaus.webdav.protocol;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.InputStream;
import java.util.Map;

/**
 * This interface must be implemented from all WebDAV methods (organize,
 * copy, delete,move,put...)
 */
public interface IWebDAVMethod {
    /**
    * Executes the WebDAV method.
    * @param request is the client request context holding all important
    * data (authentication, the current path)
    * @param base is the base path (prefix) from this servlet
    * @param path is the requested resource (path). Must be an absolute
    * path
    * @param header holds the http Header
    * @param param holds the additional http Parameters
    * @param inStream the ContentStream from the request
    * @return WebDAVResponse
    */
    IWebDAVResponse execute (IProcessContext request,
       Path base, Path path, Map header, Map param, InputStream inStream)
       throws Exception;

    /**
     * Can be used for destroying resources after a method call.
     */
    void postExecute();

    /**
     * @return the http method which is implemented
     */
    String getHttpMethod();
}
