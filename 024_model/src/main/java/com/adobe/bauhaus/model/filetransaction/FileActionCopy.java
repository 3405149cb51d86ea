package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;

import java.io.IOException;

/**
 * Object to store information about an IFileAction.
 * 
 */
public class FileActionCopy extends FileAction implements IFileActionCopy
{
	private final Path source;
	private final Path destination;

	/**
	 * 
	 * @param contentHandler The content handler on which this action should be updated.
	 * @param theSource The source binary of this copy action.
	 * @param theDestination The destination binary of this copy action.
	 */ 
	public FileActionCopy(IContentHandler contentHandler, Path theSource, Path theDestination)
	{
		super(contentHandler);
		// Paths are fixed at construction and cannot change afterwards.
		source = theSource;
		destination = theDestination;
	}
	
	/**
	 * @see IFileAction#execute()
	 */
	public IWriteInfo execute() throws IOException 
	{
		// Copy is delegated to the content handler; no write info is produced, so null is
		// returned.
		getContentHandler().copy(source, destination);
		return null;
	}

	/**
	 * @see com.adobe.bauhaus.model.filetransaction.IFileActionCopy#getSource()
	 */
	public Path getSource() 
	{
		return source;
	}


	/**
	 * @see com.adobe.bauhaus.model.filetransaction.IFileActionCopy#getDestination()
	 */
	public Path getDestination()
	{
		return destination;
	}
}
