/*
 * Model runtime exception built from an error code and a message, wrapped in an ERROR status under
 * Model.ID.
 */
package com.adobe.bauhaus.model;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

public class ValidationException
    extends ModelRuntimeException
{

    public ValidationException (final int code, final String message)
    {
        super (new Status (Model.ID, IStatus.ERROR, code, message));
    }

}
