package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * Interface to represent a "newfolder" action used to create a folder in the binary storage.
 * 
 */
public interface IFileActionNewFolder extends IFileAction 
{
	/**
	 * Getter for the boolean indicating if the complete path must be created, with all parent folders
	 * 
	 * @return A boolean indicating if the complete path must be created, including parent folders
	 */
	public boolean getCreateCompletePath (); 
	
	/**
	 * Getter for the folder to create in the binarystorage,
	 * represented as a Path object 
	 * @return An Path object representing the folder to create.
	 */
	public Path getToCreate();	
}
