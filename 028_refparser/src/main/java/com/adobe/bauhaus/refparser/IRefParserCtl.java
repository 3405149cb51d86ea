package com.adobe.bauhaus.refparser;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.asset.IMimeType;

import java.util.Map;

/**
 * Entry point that dispatches to every IRefParser registered for a mimetype; an unknown mimetype
 * raises RefParserException with STATUS_NO_PARSER.
 */
public interface IRefParserCtl {
	/**
	 * Attempts to parse some references out of one file output.
	 * 
	 * @param file the file who's references are to be parsed.
	 * @param location the base location from which to resolve references. The location can be 
	 *        null.
	 * @param idef The IMimeType of the file to be parsed.
	 * @param charset The charset used to encode the file.
	 * 
	 * @return An IParserResults instace. It's guaranteed to be never <code>null</code>, even when 
	 * 		no references are found.
	 */
	IParserResults parseRefs(
		String file,
		URI location,
		IMimeType idef,
		URIEncoding charset)
		throws RefParserException;

	/**
	 * Updates all references in one file, replacing all references found with
	 * the values provided in the <code>urlMappings</code> Map.
	 * 
	 * @param file the file who's references are to be parsed.
	 * @param location the base location from which to resolve the file.
	 * @param idef The IMimeType of the file to be parsed.
	 * @param fileEncoding The charset used to encode the file.
	 * @param urlMappings A Map of Strings that map the original String returned by an earlier parseRefs 
	 * call to some other String. Typically, this is a mapping between relative URIs.
	 * 
	 * @return the status of the update.
	 * @throws RefParserException if some (unspecified) error occurs.
	 */
	IStatus updateRefs(
		String file,
		URI location,
		IMimeType idef,
		URIEncoding fileEncoding,
		Map urlMappings)
		throws RefParserException;
	
	/**
	 * Changes the used <code>newCharset</code> for some or all URIs of a text based file.
	 * 
	 * @param uris the URIs to change.
	 */
	IStatus changeURIEncoding(
		String fileName, 
		URI location, 
		IMimeType idef,
		URIEncoding oldCharset, 
		URIEncoding newCharset, 
		String[] uris)
		throws RefParserException;

	/**
	 * Map form of changeURIEncoding; every parser registered for the mimetype receives the same
	 * map.
	 */
	IStatus changeURIEncoding(
		String fileName, 
		URI location, 
		IMimeType idef,
		URIEncoding oldCharset, 
		URIEncoding newCharset, 
		Map uris)
		throws RefParserException;

	/**
	 * Returns false for a null mimetype instead of failing.
	 */
	boolean hasParserFor(IMimeType mimetype);
}
