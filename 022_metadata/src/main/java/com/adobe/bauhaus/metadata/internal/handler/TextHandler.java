package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IValueHandler;
import com.adobe.bauhaus.metadata.MetadataException;

/**
 * Implementation of a text property for the metadata core.
 * This handler is for internal use only.
 *
 */
public class TextHandler implements IValueHandler
{

	
	/**
	 * The type name this handler is registered for; it must match the type name used by the
	 * metadata model.
	 */
	public String getHandledType()
	{
		return "Text";
	}
	
	
	/**
	 * Textual values are returned unchanged.
	 *  
	 * @return      the given string
	 */
	public Object parseValue(String value)
	{
		// No conversion is done, so null or an empty string passes through unchanged.
		return value;
	}
	
	
	/**
	 * Returns the string form of the value.
	 * 
	 * @param value    value in object form
	 * @return         string form of the value
	 */
	public String createString(Object value) throws MetadataException
	{
		// A null value throws NullPointerException here, not a MetadataException.
		return value.toString();
	}
	
	
}
