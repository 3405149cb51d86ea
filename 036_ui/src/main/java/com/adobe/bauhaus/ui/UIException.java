/*
 * Wraps a message and a cause in an ERROR Status of the ui plug-in with code 0.
 */
package com.adobe.bauhaus.ui;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

/**
 * Error of the admin interface.
 */
public class UIException extends BauhausException
{
	public UIException(String message, Throwable cause)
	{
		super(new Status("com.adobe.bauhaus.ui", IStatus.ERROR, 0, message, cause));
	}
}
