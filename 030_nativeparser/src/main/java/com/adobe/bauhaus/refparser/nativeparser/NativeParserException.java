/*
 * Error raised by the parser factory when creating a native parser fails, carrying the process
 * pool and status taken from the native-communication error.
 */
package com.adobe.bauhaus.refparser.nativeparser;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.NativeCommException;

/**
 * Indicates an error when creating a {@link INativeParser}.
 *
 */
@SuppressWarnings("nls")
public class NativeParserException extends NativeCommException
{
	public NativeParserException(final IProcessPool pool, final IStatus status) {
		super(pool, status);
	}
}
