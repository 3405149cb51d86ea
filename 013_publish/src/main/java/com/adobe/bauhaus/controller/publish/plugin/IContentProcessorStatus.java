package com.adobe.bauhaus.controller.publish.plugin;

import com.adobe.bauhaus.core.IStatus;

import java.io.InputStream;

/**
 * Result of processing the content of a file.
 * 
 *
 */
public interface IContentProcessorStatus extends IStatus
{
	/** the fatal severity status code */	
	public static final int FATAL = 10;
	/**
	 * Gets the modified content from the processor.
	 * 
	 * @return An input stream of the modified content.
	 */
	public InputStream getModifiedContent();
	
	/**
	 * Gets the data to be used at cleanup time.
	 * 
	 * @return An object that can be used at cleanup time.
	 */
	public Object getCleanupData();

}
