package com.adobe.bauhaus.webdav.protocol;

import java.io.InputStream;
import java.util.Map;

/**
 * This interface represents a abstract WebDAV response. It holds the http
 * error code, header parameter, contentstream.
 */
public interface IWebDAVResponse {
    /**
     * @return the content
     */
    InputStream getContent();
    /**
     * @return the header
     */
    Map getHeader();
    /**
     * @return the http error code
     */
    int getHTTPErrorCode();
    /**
     * @return the contentLength
     */
    long getContentLength();
    /**
     * @return the contentType
     */
    String getContentType();

}
