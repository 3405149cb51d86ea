package com.adobe.bauhaus.core;

/**
 * A basic implementation of IStatus suitable for use on its own or
 * as part of a composite status.
 * <p>
 * <b>May be instantiated; May be subclassed.</b>
 * </p>
 */

public class Status implements IStatus {

	/** The contributing module. */
	private String module;

	/** The status severity. */
	private int severity;

	/** The status code. */
	private int code;

	/** The status message, localized to the current locale. */
	private String message;

	/** The exception that caused this status to fail, or <code>null</code>. */
	private Throwable exception;
	
	/**
	 * payload for transmission of info that's best associated with 
	 * the status
	 */
	private Object payload;

	/**
	 * Singleton empty children
	 */
	static final IStatus[] EMPTY = new IStatus[0];
	
	/**
	 * statusClass is not assigned anywhere in this class.
	 */
	static Class statusClass;

	/**
	 * Creates a status with the <code>OK</code> severity
	 * and a status code of zero.
	 * @param module the module
	 */
	public Status(String module) {
			// This constructor produces severity OK, code 0, the message "OK" and no exception.
			this(module, OK, 0, "OK", null);
	}

	/**
	 * Creates a simple status with the given severity and code.
	 * @param module the contributing module
	 * @param severity the severity; one of <code>OK</code>,
	 *    <code>ERROR</code>, <code>INFO</code> or
	 *    <code>WARNING</code>
	 * @param code the module-specific status code
	 * @param message a human-readable message, localized to the
	 *    current locale
	 */
	public Status(String module, int severity, int code, String message) {
		this(module, severity, code, message, null);
	}

	/**
	 * Creates a status with the given severity, code and the specified exception.
	 * Use this constructor to report on a failure.
	 * @param module the contributing module
	 * @param severity the severity; one of <code>OK</code>,
	 *    <code>ERROR</code>, <code>INFO</code> or
	 *    <code>WARNING</code>
	 * @param code the module-specific status code
	 * @param message a human-readable message, localized to the
	 *    current locale
	 * @param exception a low-level exception, or <code>null</code>
	 *    if not applicable
	 */
	public Status(String module, int severity, int code, String message, Throwable exception) {
		// The asserts in the setters check that module and message are not null and that severity
		// is one of the four constants, but only when assertions are enabled.
		setModule(module);
		setSeverity(severity);
		setCode(code);
		setMessage(message);
		setException(exception);
	}

	/**
	 * Returns the contributing module.
	 * 
	 * @return the name of the module for this status
	 */
	public String getModule() {
		return this.module;
	}

	/**
	 * Returns the status severity.
	 * 
	 * @return one of the severity constants
	 */
	public int getSeverity() {
		return this.severity;
	}

	/**
	 * Returns the status code.
	 * 
	 * @return module-specific status code
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * Returns the status message.
	 * @return a human-readable message, localized to the
	 *    current locale
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Returns the exceptions that caused this status to fail.
	 * @return a low-level exception, or <code>null</code>
	 *    if not applicable
	 */
	public Throwable getException() {
		return this.exception;
	}

	/**
	 * Returns the immediate children of this status.
	 * @return the list of children
	 */
	public IStatus[] getChildren() {
		// A plain status never has children, and the shared empty array is returned on every call.
		return EMPTY;
	}

	/**
	 * Return the payload for the status, if any.
	 * @return the payload for the status
	 */
	public Object getPayload() {
		return payload;
	}	

	/**
	 * Sets the payload for the status
	 * @param thePayload the payload to associate with this status
	 * @return the status instance
	 */
	public Status setPayload(Object thePayload)
	{
		payload = thePayload;
		// The status is returned so that setPayload can be chained after the constructor.
		return this;
	}

	/**
	 * Returns whether this status indicates everything is okay.
	 *
	 * @return <code>true</code> if this status has severity
	 *    <code>OK</code>, <code>false</code> otherwise
	 */
	public boolean isOK() {
		return this.severity == OK;
	}

	/**
	 * Returns whether the severity of this status is less or equal
	 * than the given severity.
	 *
	 * @param severity the severity to compare with
	 * @return <code>true</code> if the severity of this
	 *    status is less or equal than the specified severity
	 */
	public boolean isSeverityLessEqual(int severity) {
		// This comparison assumes the severity constants increase with seriousness.
		return this.severity <= severity;
	}
	
	/**
	 * Returns whether this is a composite status.
	 * 
	 * @return <code>true</code> if a composite status, or
	 *    <code>false</code> if a singleton status.
	 */
	public boolean isCompositeStatus() {
		return false;
	}

	/**
	 * Returns whether this status matches the given severity mask.
	 *
	 * @param severityMask a severity mask
	 *    (bit mask of severity levels)
	 * @return <code>true</code> if the severity of this
	 *    status matches one of the specified severity
	 *    levels
	 */
	public boolean matches(int severityMask) {
		// Severities are treated as separate bits, so a mask such as WARNING | ERROR matches
		// either one; a mask of 0 never matches.
		return (this.severity & severityMask) != 0;
	}

	/**
	 * Calls the <code>visitStatus</code> method on the specified status
	 * visitor for this status.
	 * 
	 * @param visitor the status visitor
	 */
	public void accept(IStatusVisitor visitor) {
		// When assertions are disabled, a null visitor fails with a NullPointerException on the
		// next line instead.
		assert visitor != null : "visitor != null";
		visitor.visitStatus(this);
	}
	
	/**
	 * Returns a string representation of the status, suitable
	 * for debugging purposes only.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Status ");
		switch (this.severity) {
			case OK :
				buf.append("OK"); //$NON-NLS-1$
				break;
			case INFO :
				buf.append("INFO"); //$NON-NLS-1$
				break;
			case WARNING :
				buf.append("WARNING"); //$NON-NLS-1$
				break;
			case ERROR :
				buf.append("ERROR"); //$NON-NLS-1$
				break;
			default :
				// With assertions off, an unknown severity adds nothing after "Status " and the
				// rest of the text is still built.
				assert (false) : "Illegal severity value";
				break;
		}
		buf.append(' ');
		buf.append(this.module);
		buf.append(" code="); //$NON-NLS-1$
		buf.append(this.code);
		buf.append(' ');
		buf.append(this.message);
		// The exception is included only when it is present, which avoids printing "null" for a
		// status that has no cause.
		if (this.exception != null) {
			buf.append(' ');
			buf.append(this.exception);
		}
		return buf.toString();
	}

	/**
	 * We do not support equality.
	 * @throws UnsupportedOperationException always
	 */
	public boolean equals(Object obj) {
		// Because equals and hashCode always throw, a Status cannot be used as a key in a
		// hash-based collection or in a set.
		throw new UnsupportedOperationException();
	}
	/**
	 * We do not support hashing.
	 * @throws UnsupportedOperationException always
	 */
	public int hashCode() {
		throw new UnsupportedOperationException();
	}	

	/**
	 * Sets the severity of this status.
	 * 
	 * @param severity one of the severity constants; one of
	 *    <code>OK</code>, <code>ERROR</code>, <code>INFO</code>,
	 *    <code>WARNING</code>
	 * @return the status instance
	 */
	protected Status setSeverity(int severity) {
		assert (severity == OK || severity == INFO || severity == WARNING || severity == ERROR) : "";
		this.severity = severity;
		return this;
	}

	/**
	 * Sets the message of this status.
	 * @param message a human-readable message, localized to the
	 *    current locale
	 * @return the status instance
	 */
	protected Status setMessage(String message) {
		assert (message != null) : "message != null";
		this.message = message;
		return this;
	}

	/**
	 * Sets the exceptions that caused this status to fail.
	 * @param e a low-level exception, or <code>null</code>
	 *    if not applicable
	 * @return the status instance
	 */
	protected Status setException(Throwable e) {
		this.exception = e;
		return this;
	}

	/**
	 * Sets the status code.
	 * @param code a module-specific status code
	 */
	protected void setCode(int code) {
		this.code = code;
	}

	/**
	 * Sets the originator of this status.
	 * @param module the module
	 * @return the status instance
	 */
	private Status setModule(String module) {
		assert (module != null) : "module != null";
		this.module = module;
		return this;
	}
	/**
	 * Loads the class with the given name.
	 * @throws NoClassDefFoundError if the class cannot be found
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// The checked exception is turned into an Error, so callers need no throws clause but
			// must be prepared for a NoClassDefFoundError.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
