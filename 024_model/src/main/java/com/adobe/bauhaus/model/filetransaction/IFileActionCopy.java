package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * Interface to represent a "copy" file action used to duplicate a binary in a BinaryStore.
 * 
 */
public interface IFileActionCopy extends IFileAction 
{
	
	/**
	 * Getter for the source binary location of this copy action
	 * 
	 * @return The source location
	 */
	public Path getSource();
	

	/**
	 * Getter for the destination binary location of this copy action
	 * 
	 * @return The destination location
	 */
	public Path getDestination();
	
}
