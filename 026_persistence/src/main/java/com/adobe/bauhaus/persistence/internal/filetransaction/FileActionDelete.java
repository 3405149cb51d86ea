/*
 * Makes a deletion reversible by parking the target first: execute moves it to a temp folder
 * entry, commit deletes that entry, and rollback moves it back to its original path.
 */
package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction;

import java.io.IOException;

public class FileActionDelete extends FileAction implements IFileActionTransaction{

	private Path toDelete;
	private Path tempFolderPath;
	
	public FileActionDelete(IContentHandler contentHandler, Path toDelete) {
		super(contentHandler);
		this.toDelete=toDelete;
		IIOHandler h= contentHandler.getIOHandler();
		// The temp path comes from the IO handler and is based on the target's last segment, so
		// the content handler must supply an IO handler and toDelete must have a last segment.
		this.tempFolderPath=h.generateTempFolderEntryPath(toDelete.lastSegment());		
	}

	public IWriteInfo execute() throws IOException {
		// move to temp folder
		getContentHandler().move(toDelete, tempFolderPath);
		return null;
	}

	public void commit() throws IOException {
		getContentHandler().delete(tempFolderPath);
	}

	public void rollback() throws IOException {
		getContentHandler().move(tempFolderPath, toDelete);
	}

	public Path getTempFolderPath() {
		return tempFolderPath;
	}

	public Path getToDelete() {
		return toDelete;
	}

	/**
	 * Lets recovery restore the journaled temp path in place of a newly generated one.
	 */
	public void setTempFolderPath(Path tempFolderPath) {
		this.tempFolderPath = tempFolderPath;
	}

}
