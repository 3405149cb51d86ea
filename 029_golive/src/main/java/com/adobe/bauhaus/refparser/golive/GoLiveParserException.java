package com.adobe.bauhaus.refparser.golive;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;

/**
 *
 * The exception which is thrown by the extensions of the golive refparser extension.
 */
public class GoLiveParserException extends BauhausException
{

	/**
	 * Constructs a new GoLiveParserException.
	 * 
	 * @param status
	 *        the description of the exception cause
	 */
	public GoLiveParserException(final IStatus status)
	{
		// The status carries the cause; it is handed unchanged to the base exception so callers
		// can read it through the usual status accessors.
		super(status);
	}

}
