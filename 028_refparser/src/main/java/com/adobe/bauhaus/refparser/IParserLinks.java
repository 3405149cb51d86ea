package com.adobe.bauhaus.refparser;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;

import java.io.UnsupportedEncodingException;

/**
 * Callback interface for ReferenceParser implementations.
 * An IParserLinks instance represents a collection of all references
 * of one single file currently being processed.
 *
 * This interface is meant to be implemented by the infrastructure.
 * A reference is often not a value but a reference to some source.
 */

public interface IParserLinks
{
	/**
	 *  Adds the byte[] to the list of URI references in the file processed by the current instance.
	 */
	void addParserLink (byte[] data,
						URIEncoding uriEncoding,
						byte [] lt, 
						String fileEncoding, 
						int type) throws UnsupportedEncodingException;

	/**
	 *  Adds the String to the list of URI references in the file processed by the current instance.
	 */
	void addParserLink (String reference, String linktext, int type);
	
	/**
	 *  Adds the URI to the list of URI references in the file processed by the current instance.
	 */
	void addParserLink (URI reference, String linktext, int type);
    
    /**
     * Adds an already built link; duplicates collapse because the backing collection is a set.
     */
    void addParserLink(IParserLink ref);

	/**
	 *  Sets this instance immutable. This should be the last method called on a newly
	 *  created instance.
	 */
	void setReadOnly();
}
