package com.adobe.bauhaus.core;

/**
 * Unchecked exception of the bauhaus system. It carries an {@link IStatus}; its message is the
 * status message and its cause is the status exception.
 */
public class BauhausRuntimeException extends RuntimeException
{
    /** the status describing this exception */
    private IStatus status;

    /**
     * Creates an exception for the given status.
     * @param status the status, not <code>null</code>
     */
    public BauhausRuntimeException(IStatus status)
    {
        super(status.getMessage(), status.getException());
        this.status = status;
    }

    /**
     * Creates an exception with an error status built from the given throwable.
     * @param cause the throwable that caused this exception
     */
    public BauhausRuntimeException(Throwable cause)
    {
        this(BauhausException.createStatus(cause));
    }

    /**
     * Returns the status of this exception.
     */
    public IStatus getStatus()
    {
        return status;
    }
}
