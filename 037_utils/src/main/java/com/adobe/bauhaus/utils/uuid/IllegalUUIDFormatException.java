package com.adobe.bauhaus.utils.uuid;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

/**
 * Thrown if a string object is used as a UUID and this string hast not
 * the correct format.
 *
 */
public class IllegalUUIDFormatException extends BauhausException {

    /** Create a new <code>IllegalUUIDFormatException</code> with the given detail message.
     *
     * @param pMessage detail message
     */
    public IllegalUUIDFormatException(String pMessage) {
	// Wraps the message in a Status for the utils plugin with severity ERROR and code 0.
	super(new Status("com.adobe.bauhaus.utils", 
			      IStatus.ERROR, 0, pMessage));
    }
}
