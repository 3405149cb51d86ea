package com.adobe.bauhaus.utils.filemapping;

/**
 * An interface to add mappings to a protocol.
 */
public interface IMappingProtocolWriter
{

	/**
	 * Adds a mapping between a logical URL and a physical URI
	 * 
	 * @param logicalURL	The previous URL
	 * @param physicalURI	The new URI
	 */
	public void addMapping(String logicalURL, String physicalURI);
	
}
