package com.adobe.bauhaus.webdav.protocol;

/**
 * Webdav specific error codes as a supplement to http specific error codes.
 */
public interface IWebDavErrorCodes extends IHttpErrorCodes {
    
    /**
     * Added here so WebDAV code can reach all codes through one interface.
     */
    int SC_METHOD_NOT_ALLOWED = 405;
    
    int SC_UNSUPPORTED_MEDIA_TYPE = 415;  

}
