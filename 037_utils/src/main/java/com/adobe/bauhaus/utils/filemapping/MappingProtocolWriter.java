package com.adobe.bauhaus.utils.filemapping;

/**
 * This class implements an interface used for mapping between URLs and URIs. This specific implementation doesn't do 
 * anything.
 */
public class MappingProtocolWriter implements IMappingProtocolWriter
{

	/**
	 * Adds a mapping between a logical URL and a physical URI
	 * 
	 * @param logicalURL	The previous URL
	 * @param physicalURI	The new URI
	 */
	public void addMapping(String logicalURL, String physicalURI)
	{ 
	}
	
}
