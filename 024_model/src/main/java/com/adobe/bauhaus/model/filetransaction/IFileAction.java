package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.model.asset.IContentHandler;

import java.io.IOException;

/**
 * Common interface for all file commands
 * 
 */
public interface IFileAction 
{
	/**
	 * Getter for the content handler associated with this file action. 
	 * 
	 * @return The content handler this file action operates on. 
	 */
	public IContentHandler getContentHandler();
	
	/**
	 * Method to execute the state change described by the file action. Allows Command pattern.
	 *  
	 * @return Information about the recorded write action.
	 * @throws IOException
	 */
	public IWriteInfo execute() throws IOException;
}
