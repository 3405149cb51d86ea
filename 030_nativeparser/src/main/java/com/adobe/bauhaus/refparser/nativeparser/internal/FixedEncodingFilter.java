/*
 * Encoding filter that ignores whatever encoding is passed in and answers with one encoding fixed
 * at construction. The factory builds one only when it is given a non-null fixed encoding.
 */
package com.adobe.bauhaus.refparser.nativeparser.internal;

import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.refparser.nativeparser.IEncodingFilter;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;

/**
 * Used so client code doesn't have to implement IEncodingfilter
 */
final class FixedEncodingFilter implements IEncodingFilter {
	private final URIEncoding fixedEncoding;

	/**
	 * Constructor.
	 * @param fixedEncoding the fixed encoding; never <code>null</code>
	 */
	public FixedEncodingFilter(URIEncoding fixedEncoding) {
		// NativeParser calls getEncoding on the filtered result, so a null here would only surface
		// later; the check runs only with assertions enabled.
		assert fixedEncoding != null : "fixedEncoding != null"; //$NON-NLS-1$
		this.fixedEncoding = fixedEncoding;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.refparser.nativeparser.IEncodingFilter#filterEncoding(com.adobe.bauhaus.refparser.nativeparser.INativeParser, java.lang.String, java.lang.String, com.adobe.bauhaus.core.utils.uri.URIEncoding)
	 */
	public URIEncoding filterEncoding(INativeParser parser, String filePath, String mimetype, URIEncoding encoding) {
		// Every argument is ignored, so all files handled by the parser use this one URI encoding.
		return fixedEncoding;
	}

	public String toString() {
		// Produces text of the form [class name encoding: value] for logs and debugging.
		return new StringBuffer().append('[').append(getClass().getName()).append(" encoding: ").append(fixedEncoding).append(']').toString(); //$NON-NLS-1$
	}

	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
