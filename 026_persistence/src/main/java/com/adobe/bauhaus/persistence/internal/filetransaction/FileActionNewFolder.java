/*
 * Creates a folder through the content handler; commit does nothing, and rollback removes the
 * folder again.
 */
package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction;

import java.io.IOException;

public class FileActionNewFolder extends FileAction implements IFileActionTransaction{

	private Path toCreate;
	private boolean createCompletePath;
	
	public FileActionNewFolder(IContentHandler contentHandler, Path toCreate, boolean createCompletePath) {
		super(contentHandler);
		this.toCreate=toCreate;
		this.createCompletePath=createCompletePath;
	}
	
	public IWriteInfo execute() throws IOException {
		// createCompletePath is passed on to createFolder.
		getContentHandler().createFolder(toCreate, createCompletePath);
		return null;
	}

	public void commit() throws IOException {
		// do nothing.
	}

	public void rollback() throws IOException {
		// The existence check lets rollback succeed when the folder was never created, for example
		// when execute failed or recovery rolls back an entry whose folder is absent.
		if( getContentHandler().exist(toCreate) ){
			getContentHandler().delete(toCreate);
		}
	}

	public Path getToCreate() {
		return toCreate;
	}
}
