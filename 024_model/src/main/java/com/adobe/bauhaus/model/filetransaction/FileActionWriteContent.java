package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds data to be written to a binary storage
 * 
 */
public class FileActionWriteContent extends FileAction implements IFileActionWriteContent
{
	private Path toCreate;
	private InputStream data;

	/**
	 * Constructor.
	 * 
	 * @param contentHandler The content handler on which the content is written.
	 * @param theToCreate The file/object to create in the binary storage.
	 * @param theData The stream to save to the binary storage.
	 */
	public FileActionWriteContent(IContentHandler contentHandler, Path theToCreate, InputStream theData)
	{
		super(contentHandler);
		this.toCreate = theToCreate;
		// The stream is kept by reference, not copied; it must stay open until execute() runs.
		this.data =  theData;
	}
	
	/**
	 * @see IFileAction#execute()
	 */
	public IWriteInfo execute() throws IOException 
	{
		// Unlike the other actions, this returns the handler's write info; the stream is consumed
		// only here, so execute once.
		return getContentHandler().saveContent(toCreate, data);
	}

	/**
	 * @see com.adobe.bauhaus.model.filetransaction.IFileActionWriteContent#getToCreate()
	 */
	public Path getToCreate() 
	{
		return toCreate;
	}

	/**
	 * @see com.adobe.bauhaus.model.filetransaction.IFileActionWriteContent#getData()
	 */
	public InputStream getData()
	{
		return data;
	}
}
