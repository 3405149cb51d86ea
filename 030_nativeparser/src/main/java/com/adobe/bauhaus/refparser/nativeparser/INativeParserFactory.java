package com.adobe.bauhaus.refparser.nativeparser;

import com.adobe.bauhaus.core.utils.uri.URIEncoding;

import java.io.File;

/**
 * The factory for creating a parser.
 *
 */
public interface INativeParserFactory {
	/**
	 * Creates a native code parser.
	 * @param id a unique non-<code>null</code> ID of the parser
	 * @param mimetypes the mimetypes the parser can handle; never <code>null</code>
	 * @param poolSize the number of processes in the pool
	 * @param library the path of the library to load into the process
	 * @param dir the working directory to use
	 * @param args the arguments to load into the library
	 * @param maxRequests the request limit passed to the process pool
	 * @return the parser created
	 * @throws NativeParserException if there is a problem creating the parser
	 */
	INativeParser createNativeParser(String id, String[] mimetypes, int poolSize, String library, File dir, String[] args, int maxRequests)
			throws NativeParserException;

	/**
	 * Creates a native code parser.
	 * @param id a unique non-<code>null</code> ID of the parser
	 * @param mimetypes the mimetypes the parser can handle; never <code>null</code>
	 * @param poolSize the number of processes in the pool
	 * @param library the path of the library to load into the process
	 * @param dir the working directory to use
	 * @param args the arguments to load into the library
	 * @param maxRequests the request limit passed to the process pool
	 * @param fixedEncoding the only encoding to return when encoding is requested, or <code>null</code>
	 * @return the parser created
	 * @throws NativeParserException if there is a problem creating the parser
	 */
	INativeParser createNativeParser(String id, String[] mimetypes, int poolSize, String library, File dir, String[] args, int maxRequests,
			URIEncoding fixedEncoding) throws NativeParserException;

	/**
	 * Creates a native code parser.
	 * @param id a unique non-<code>null</code> ID of the parser
	 * @param mimetypes the mimetypes the parser can handle; never <code>null</code>
	 * @param poolSize the number of processes in the pool
	 * @param library the path of the library to load into the process
	 * @param dir the working directory to use
	 * @param args the arguments to load into the library
	 * @param maxRequests the request limit passed to the process pool
	 * @param filter to further filter the file encoding produced by the parser with, or <code>null</code>
	 * @return the parser created
	 * @throws NativeParserException if there is a problem creating the parser
	 * @see IEncodingFilter
	 */
	INativeParser createNativeParser(String id, String[] mimetypes, int poolSize, String library, File dir, String[] args, int maxRequests,
			IEncodingFilter filter) throws NativeParserException;

	/**
	 * Creates a native code parser backed by a debug process pool.
	 * @param id a unique non-<code>null</code> ID of the parser
	 * @param mimetypes the mimetypes the parser can handle; never <code>null</code>
	 * @param library the path of the library
	 * @param dir the working directory to use
	 * @param args the arguments to load into the library
	 * @param maxRequests the request limit passed to the process pool
	 * @param fixedEncoding the encoding to return when encoding is requested, or <code>null</code>
	 * @param port the debug port
	 * @return the parser created
	 * @throws NativeParserException if there is a problem creating the parser
	 */
	INativeParser createNativeParserDebug(String id, String[] mimetypes, String library, File dir, String[] args, int maxRequests,
			URIEncoding fixedEncoding, int port) throws NativeParserException;

	/**
	 * Creates a native code parser backed by a debug process pool.
	 * @param id a unique non-<code>null</code> ID of the parser
	 * @param mimetypes the mimetypes the parser can handle; never <code>null</code>
	 * @param library the path of the library
	 * @param dir the working directory to use
	 * @param args the arguments to load into the library
	 * @param maxRequests the request limit passed to the process pool
	 * @param filter to further filter the file encoding produced by the parser with, or <code>null</code>
	 * @param port the debug port
	 * @return the parser created
	 * @throws NativeParserException if there is a problem creating the parser
	 */
	INativeParser createNativeParserDebug(String id, String[] mimetypes, String library, File dir, String[] args, int maxRequests,
			IEncodingFilter filter, int port) throws NativeParserException;
}
