package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;

import java.io.IOException;

/**
 * Object to store information to delete a binary.
 * 
 * 
 */
public class FileActionDelete extends FileAction implements IFileActionDelete
{
	private final Path toDelete;

	/**
	 * 
	 * @param contentHandler
	 * @param theToDelete
	 */ 
	public FileActionDelete(IContentHandler contentHandler, Path theToDelete)
	{
		super(contentHandler);
		// The path to delete is fixed at construction and cannot change afterwards.
		toDelete = theToDelete;
	}
	
	/**
	 * @see IFileAction#execute()
	 */
	public IWriteInfo execute() throws IOException 
	{
		// Delete has no write info to report, so null is returned.
		getContentHandler().delete(toDelete);
		return null;
	}

	/**
	 * @see IFileActionDelete#getToDelete()
	 */
	public Path getToDelete() 
	{
		return toDelete;
	}
}
