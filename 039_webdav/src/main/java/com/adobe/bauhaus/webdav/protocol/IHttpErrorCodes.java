/*
 * Names the numeric HTTP status codes used as response codes, from 102 Processing through the 2xx
 * successes to client and server errors, including the WebDAV codes 207, 422, 423, 424 and 507.
 */
package com.adobe.bauhaus.webdav.protocol;

/**
 * This interface holds the http error codes.
 */
public interface IHttpErrorCodes {

    int SC_OK = 200;

    int SC_CREATED = 201;

    int SC_NOT_FOUND = 404;

    int SC_NOT_IMPLEMENTED = 501;

    int SC_INTERNAL_SERVER_ERROR = 500;

    int SC_CONFLICT = 409;

    int SC_NO_CONTENT = 204;

    int SC_BAD_REQUEST = 400;

    int SC_UNAUTHORIZED = 401;

    int SC_PRECONDITION_FAILED = 412;

    int SC_FORBIDDEN = 403;
    
    int SC_RESOURCE_LOCKED = 423;
    
    int SC_PROCESSING = 102;
    
    int SC_MULTISTATUS = 207;
    
    int SC_UNPROCESSABLE_ENTITY = 422;
    
    int SC_FAILED_DEPENDENCY = 424; 
    
	int SC_INSUFFICIENT_STORAGE = 507; 

}
