package com.adobe.bauhaus.refparser;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;

import java.util.Map;

/**
 * Internal interface for parser implementations. This method enables the
 * interface-provider to implement a parser via extension-mechanism.
 *
 * IRefParser implementations must be thread-safe.
 */

public interface IRefParser
{
	/**
	 * Return a String Array of mimetypes (in mime notation)
	 * that a refParser can handle.
	 */
	String[] getSupportedMimeTypes() ;



	/**
	 *  Parses the file and returns hyperrefs found in the file.
	 */
	IStatus parseRefs(IParserLinks result, String file, URI uri, String mimetype, URIEncoding fileEncoding);


	/**
	 *  Updates the file and replaces URIs found on in the file with the values
	 *  specified in the provided Map.
	 */
	IStatus updateRefs(
		String file,
		URI uri, 
		String mimetype,
		URIEncoding fileEncoding,
		Map uris);

	
	/**
	 * Rewrites the URIs named as keys of uris from oldEncoding to newEncoding; the String[] form
	 * on the controller maps each URI to itself.
	 */
	IStatus changeURIEncoding( 
		String file, 
		URI loc, 
		String mimetype,
		URIEncoding oldEncoding, 
		URIEncoding newEncoding, 
		Map uris);
}
