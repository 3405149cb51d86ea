package com.adobe.bauhaus.core;

import com.adobe.bauhaus.boot.component.ComponentException;

/**
 * Checked exception of the bauhaus system. It carries an {@link IStatus}; its message is the
 * status message and its cause is the status exception.
 */
public class BauhausException extends Exception
{
    /** the status describing this exception */
    private IStatus status;

    /**
     * Creates an exception for the given status.
     * @param status the status, not <code>null</code>
     */
    public BauhausException(IStatus status)
    {
        super(status.getMessage(), status.getException());
        this.status = status;
    }

    /**
     * Creates an exception with an error status built from the given throwable.
     * @param cause the throwable that caused this exception
     */
    public BauhausException(Throwable cause)
    {
        this(createStatus(cause));
    }

    /**
     * Returns the status of this exception.
     */
    public IStatus getStatus()
    {
        return status;
    }

    /**
     * Builds an error status from a throwable; a <code>ComponentException</code> names its module.
     */
    static IStatus createStatus(Throwable cause)
    {
        String module = (cause instanceof ComponentException)
                ? ((ComponentException) cause).getModule() : "com.adobe.bauhaus.core";
        String message = (cause != null && cause.getMessage() != null)
                ? cause.getMessage() : String.valueOf(cause);
        return new Status(module, IStatus.ERROR, 0, message, cause);
    }
}
