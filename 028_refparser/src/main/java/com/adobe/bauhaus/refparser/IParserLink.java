package com.adobe.bauhaus.refparser;

import com.adobe.bauhaus.core.utils.uri.URI;

/**
 * An IParserLink represents one parsed reference 
 * (like a link, an included image, some XSLT Source...) 
 */

public interface IParserLink 
{
	/**
	 * Type codes accepted by ParserLink; any other value fails its constructor assertion.
	 */
	final int GC_LINK_TYPE_SOURCE = 1;

	final int GC_LINK_TYPE_HYPER  = 2;

	final int GC_LINK_TYPE_COLOR  = 3;
	
	final int GC_LINK_TYPE_FONT  = 4;

	/**
	 * Anchor sits apart from the 1..4 range but is still one of the five accepted codes.
	 */
	final int GC_LINK_TYPE_ANCHOR  = 100;
	
	int    getType     (                      );
	URI    getURI      (                      );
	byte[] getRawURIData(                      );
	String getLinkText (                      );
}
