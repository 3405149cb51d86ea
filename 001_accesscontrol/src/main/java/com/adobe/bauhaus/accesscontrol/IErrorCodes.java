package com.adobe.bauhaus.accesscontrol;

/**
 * This interface gathers the error codes of the access control.
 */


public interface IErrorCodes
{
    /**
     * Error code for an access that was not authorized.
     */
    public final static int ACCESS_DENIED = 200;

}
