/*
 * Moves a source to a destination through the content handler; commit has nothing to finalize, and
 * rollback moves the destination back to the source path.
 */
package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction;

import java.io.IOException;

public class FileActionMove extends FileAction implements IFileActionTransaction{

	private Path source;
	private Path destination;
	
	public FileActionMove(IContentHandler contentHandler, Path source, Path destination) {
		super(contentHandler);
		this.source=source;
		this.destination=destination;
	}
	
	public IWriteInfo execute() throws IOException {
		getContentHandler().move(source, destination);
		return null;
	}

	public void commit() throws IOException {
		// do nothing.
	}

	public void rollback() throws IOException {
		// Rollback repeats execute's move with the two paths swapped, so it relies on the move
		// having taken place.
		getContentHandler().move(destination, source);
	}

	public Path getSource() {
		return source;
	}

	public Path getDestination() {
		return destination;
	}

}
