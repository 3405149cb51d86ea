/*
 * Default filter, used by NativeParser when no filter is given, that returns the passed-in
 * encoding unchanged. It holds no state, so one shared instance serves every parser.
 */
package com.adobe.bauhaus.refparser.nativeparser.internal;

import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.refparser.nativeparser.IEncodingFilter;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;

/**
 * Does NOT filter an encoding.
 *
 */
final class PassThruEncodingFilter implements IEncodingFilter
{
	/**
	 * Shared instance; the private constructor keeps it the only one.
	 */
	public static final PassThruEncodingFilter INSTANCE = new PassThruEncodingFilter();


	/**
	 * Constructor; singleton.
	 */
	private PassThruEncodingFilter() {}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.refparser.nativeparser.IEncodingFilter#filterEncoding(com.adobe.bauhaus.refparser.nativeparser.INativeParser, java.lang.String, java.lang.String, com.adobe.bauhaus.core.utils.uri.URIEncoding)
	 */
	public URIEncoding filterEncoding(final INativeParser parser, final String filePath, final String mimetype, final URIEncoding encoding)
	{
		return encoding;
	}
}
