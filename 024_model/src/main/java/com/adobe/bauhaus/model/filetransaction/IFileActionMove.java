package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * Interface to represent a "move" file action used to relocate a binary in a BinaryStore.
 * 
 */
public interface IFileActionMove extends IFileAction 
{
	/**
	 * Getter for the source binary location of this move action
	 * 
	 * @return A Path object, representing the source location
	 */
	public Path getSource();
	

	/**
	 * Getter for the destination binary location of this move action
	 * 
	 * @return A Path object representing the destination location
	 */
	public Path getDestination();	
}
