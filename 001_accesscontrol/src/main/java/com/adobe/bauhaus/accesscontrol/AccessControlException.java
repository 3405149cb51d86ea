package com.adobe.bauhaus.accesscontrol;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.Status;

/**
 * <p>
 * When the access rights are checked in a method, this exception is thrown to indicate
 * that the access to the desired object or operation is not authorized.
 * </p>
 */
public class AccessControlException extends BauhausException 
{
    /**
     * Creates a new exception with the associated error code and message.
     *
     * @param code the error code for this exception
     * @param msg explanation and data for this exception
     */
    public AccessControlException(int code, String msg)
    {
        // The status carries this component's ID and ERROR severity, alongside the given code and
        // message.
        super(new Status(AccessControlComponent.ID, Status.ERROR, code, msg));

    }
}
