package com.adobe.bauhaus.metadata.internal;

/**
 * Various constants.
 */
public interface IConstants
{

	/**
	 * Function names reported by the controller calls in MetadataCtl through getFunctionName().
	 */
	public static final String FUNCTION_QUERY =	"query";
	public static final String FUNCTION_GETMETADATA = "getmetadata";
	public static final String FUNCTION_SETMETADATA = "setmetadata";
	
	/**
	 * Flag name for requests meant for this metadata module.
	 */
	public static final String FILTER_FLAG_METADATA_XMP = "metadata_xmp"; // Flag to be set in request pass for Metatsata Module 
	
}  // End interface IConstants
