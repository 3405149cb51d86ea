package com.adobe.bauhaus.refparser.nativeparser;

import com.adobe.bauhaus.core.utils.uri.URIEncoding;

/**
 * Filters a file encoding that was guessed or detected by an {@link INativeParser}.
 *
 * @see INativeParser
 */
public interface IEncodingFilter {
	/**
	 * Filters a URI encoding detected or guessed by a parser.
	 * @param parser the parser invoking this method; never <code>null</code>
	 * @param filePath the file being parsed; never <code>null</code>
	 * @param mimetype the mimetype of <code>filePath</code>; never <code>null</code>
	 * @param uriEncoding the encoding that will be used as the uriEncoding; never <code>null</code>
	 * @return a new encoding to be used as the uriEncoding (or the same value as passed in)
	 */
	URIEncoding filterEncoding(INativeParser parser, String filePath, String mimetype, URIEncoding uriEncoding);
}
