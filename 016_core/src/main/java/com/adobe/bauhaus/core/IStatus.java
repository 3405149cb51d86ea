package com.adobe.bauhaus.core;

/**
 * Defines the contract of a status object for a bauhaus system implementation. <br>
 * A status is events run thru the system and contains a unique code per subsystem.
 * A status must not define any internationalization information, because it contains
 * constant keys which will be translated at propagation receiver side.<br>
 * In order to be able to catch every operation that typically results in
 * status, it must be possible to have hierarchical status: a status is
 * either a leaf or contains other status (composite status).
 * 
 * @see ICompositeStatus
 * @see Status
 */
public interface IStatus
{
    /** Status code constant (value 0) indicating no error. */
    public final static int ERR_OK = 0;

    /** Status type constant (value 0) indicating this operation was successful */
    public final static int OK = 0;

    /** Status type constant (value 1) indicating this status represents an informational */
    public final static int INFO = 1;

    /** Status type constant (value 2) indicating this status represents a warning */
    public final static int WARNING = 2;

    /** Status type constant (value 4) indicating this status represents an error */
    public final static int ERROR = 4;

    /**
     * Returns the affected module of this status.
     */
    public String getModule();

    /**
     * Returns the status code for this status object.
     */
    public int getCode();

    /**
     * Returns the severity this status.
     * 
     * @see IStatus
     */
    public int getSeverity();

    /**
     * Returns an detailed message. This maybe a internationalized message key.
     */
    public String getMessage();

    /**
     * Returns the throwable exception that is the cause for this status.
     * 
     * @return the throwable exception of this status or <code>null</code>
     */
    public Throwable getException();
    
    /**
     * Returns all children of this status.
     */
    public IStatus[] getChildren();

    /**
     * Indicates if this status is a composite status.
     * 
     * @return <code>true</code> if multipe statuses otherwise false
     */
    public boolean isCompositeStatus();

    /**
     * Indicates whether this status represents the OK severity.
     * @return true = this status represents an operation success
     */
    public boolean isOK();

    /**
     * Indicates whether the according severity is available or less.
     * This is a basic comparison logic which makes it easier by comparing the severity
     * of two status. 
     *
     * @param severity
     *          the severity which has to be checked
     * @return
     *          true, if the passed severity is less or equal there are stati
     *          which have the requested severity otherwise false
     */
    public boolean isSeverityLessEqual(int severity);

    /**
     * Indicates whether the severity matches any in the given severities.
     * 
     * @param severities severities from {@link IStatus}
     * @return result of bitwise and on it's own severity and the given severities
     */
    public boolean matches(int severities);
    
    /**
     * Gets the payload, an optional status related object.
     * 
     * @return related object
     */
    public Object getPayload();
    
    /**
     * Accepts the specified visitor for traversal.
     * This calls the visit methods of the visitor.
     * 
     * @param visitor
     *            the visitor
     */
    public void accept(IStatusVisitor visitor);

}
