package com.adobe.bauhaus.webdav.exception;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

/**
 *
 * The WebDavException, all classes of the component use to throw exceptions.
 * It's a BauhausException with some additional Constructors. The <code>getErrorCode()</code>
 *  method return the <code>IStatus</code> Error Code of this Exception.
 */
public class WebDavException extends BauhausException {

	
    public WebDavException(IStatus status) {
        super(status);
    }
	
	/**
	 * The severity passed to Status is fixed at IStatus.ERROR for every WebDavException built from
	 * a module name and code.
	 */
	public WebDavException(String modulName, int errorCode, String errorText) {
        super(new Status(modulName, IStatus.ERROR, errorCode, errorText, null));
    }
	
	/**
	 * Same as the three-argument form, but keeps the cause in the Status so the original failure
	 * stays reachable.
	 */
	public WebDavException(String modulName, int errorCode, String errorText, Throwable cause) {
        super(new Status(modulName, IStatus.ERROR, errorCode, errorText, cause));
    }
	
	public WebDavException(ComponentException componentException) {
        super(componentException);
    }
	
	public int getErrorCode() {
		
		// A status may be absent, so -1 is returned as the "no code" value instead of failing.
		IStatus s = this.getStatus();
		if (s != null)
    	return s.getCode();
    	else
    	return -1;
	}
	
}
