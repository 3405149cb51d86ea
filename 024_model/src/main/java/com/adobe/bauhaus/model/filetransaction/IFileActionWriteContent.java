package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.InputStream;

/**
 * Interface to represent a "new file" file action.
 * 
 */
public interface IFileActionWriteContent extends IFileAction 
{
	/**
	 * Gets the Path of the file to create.
	 *  
	 * @return A Path object representing the file to create
	 */
	public Path getToCreate(); 
	
	/**
	 * Gets A getter reference to the InputStream from where this object's data is to be written.
	 * Note that this input stream is not important for undo/redo logs (just reference).
	 * 
	 * @return The input stream to be used to create the binary
	 */
	public InputStream getData();	
}
