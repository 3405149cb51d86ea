package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;

import java.io.IOException;

/**
 * FileAction to create a new folder in the BinaryStorage.
 * 
 */
public class FileActionNewFolder extends FileAction implements IFileActionNewFolder
{
	private Path toCreate;
	private boolean createCompletePath;

	/**
	 * 
	 * @param contentHandler Content handler on which to create the folder
	 * @param theToCreate A Path object representing the folder in the binary storage
	 * @param bCreateCompletePath boolean indicating if the complete path has to be created, or only the leaf.
	 */
	public FileActionNewFolder(IContentHandler contentHandler, Path theToCreate, boolean bCreateCompletePath)
	{
		super(contentHandler);
		this.toCreate = theToCreate;
		// Stored as given and read again by getCreateCompletePath.
		this.createCompletePath = bCreateCompletePath; 
	}
	
	/**
	 * @see IFileAction#execute()
	 */
	public IWriteInfo execute() throws IOException 
	{
		// createCompletePath decides whether missing parents are created along with the leaf.
		getContentHandler().createFolder(toCreate, createCompletePath);
		return null;
	}

	/**
	 * @see IFileActionNewFolder#getToCreate()
	 */
	public Path getToCreate() 
	{
		return toCreate;
	}

	/**
	 * @see com.adobe.bauhaus.model.filetransaction.IFileActionNewFolder#getCreateCompletePath()
	 */
	public boolean getCreateCompletePath ()
	{
		// Returns the flag captured at construction.
		return createCompletePath;
	}
}
