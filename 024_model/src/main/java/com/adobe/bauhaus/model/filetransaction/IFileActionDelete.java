package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * Interface to represent a "delete" file action.
 * 
 */
public interface IFileActionDelete extends IFileAction 
{
	/**
	 * Gets the Path object representing the object to delete from the binary storage.
	 *  
	 * @return The Path object representing the binary in the binary storage
	 */
	public Path getToDelete(); 
}
