/*
 * Copies a source to a destination through the content handler; commit leaves the copy in place
 * and rollback deletes the destination, so the source itself is never changed.
 */
package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction;

import java.io.IOException;

public class FileActionCopy extends FileAction implements IFileActionTransaction{

	private Path source;
	private Path destination;
	
	public FileActionCopy(IContentHandler contentHandler, Path source, Path destination) {
		super(contentHandler);
		this.source=source;
		this.destination=destination;
	}
	
	public IWriteInfo execute() throws IOException {
		getContentHandler().copy(source, destination);
		return null;
	}

	/**
	 * Nothing to finalize: after a successful execute the copy already sits at the destination.
	 */
	public void commit() throws IOException {
		// do nothing.
	}

	public void rollback() throws IOException {
		// delete the copy.
		getContentHandler().delete(destination);
	}

	public Path getSource() {
		return source;
	}

	public Path getDestination() {
		return destination;
	}

}
