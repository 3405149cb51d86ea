package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction;

import java.io.IOException;
import java.io.InputStream;

/**
 * Represents an atomic file write action for the default FileTransaction.
 * 
 * This file action accepts a content handler, the path to write and the 
 * input stream to write to the file system. The actual writing is done when
 * execute() is called. In case of a rollback, the written file is deleted.
 */
public class FileActionWriteContent extends FileAction implements IFileActionTransaction
{
	private Path toCreate;
	private InputStream data;
	// Set by execute; a rollback without execute (journal recovery) still deletes the file.
	private boolean existedBefore;
	
	/**
	 * Constructor.
	 * 
	 * @param contentHandler
	 *            used to do the remote operation
	 * @param toCreate
	 *            the path where to write the stream
	 * @param data
	 *            the data to write to the given file path
	 */
	public FileActionWriteContent(final IContentHandler contentHandler,
			final Path toCreate, final InputStream data)
	{
		// Rollback and execute both go through this content handler, so it must be the one that
		// owns the target path.
		super(contentHandler);
		this.toCreate = toCreate;
		this.data = data;
	}
	
	/**
     * Executes the write-content action on the content handler.
     * 
     * @throws IOException if any problem occurs during the operation.
     * @return the write info calculated for the new file.
     */
	public IWriteInfo execute() throws IOException
	{
		// The stream is handed straight to the handler; this action neither copies it nor closes
		// it, so it can be consumed only once.
		existedBefore = getContentHandler().exist(toCreate);
		return getContentHandler().saveContent(toCreate, data);
	}
	
	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction#commit()
	 */
	public void commit() throws IOException
	{
		// Nothing to do to commit.
	}

    /*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction#rollback()
	 */
	public void rollback() throws IOException
	{
        // If the file did not exist before the write and exists now, delete it.
        if (!existedBefore && getContentHandler().exist(toCreate)) {
        	// The existence check makes rollback a no-op when the write never created the file,
        	// for example after a failed execute.
        	getContentHandler().delete(toCreate);
        }
	}

	/**
	 * Returns teh file path of the new file.
	 * 
	 * @return toCreate
	 */
	public Path getToCreate()
	{
		return toCreate;
	}
}
