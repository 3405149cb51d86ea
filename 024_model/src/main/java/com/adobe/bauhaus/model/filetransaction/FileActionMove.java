package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;

import java.io.IOException;

/**
 * Object to store information about an IFileAction.
 * 
 * 
 */
public class FileActionMove extends FileAction implements IFileActionMove
{
	private Path source;
	private Path destination;

	/**
	 * 
	 * @param contentHandler The content handler on which the move is applied.
	 * @param theSource The source binary for this move
	 * @param theDestination The destination binary for this move.
	 */
	public FileActionMove(IContentHandler contentHandler, Path theSource, Path theDestination)
	{
		super(contentHandler);
		// Paths are set once in the constructor and no setters exist.
		this.source = theSource;
		this.destination = theDestination;
	}
	
	/**
	 * @see IFileAction#execute()
	 */
	public IWriteInfo execute() throws IOException 
	{
		// Move reports no write info, so null is returned.
		getContentHandler().move(source, destination);
		return null;
	}

	/**
	 * @see IFileActionMove#getSource()
	 */
	public Path getSource() 
	{
		return source;
	}


	/**
	 * @see IFileActionMove#getDestination()
	 */
	public Path getDestination()
	{
		return destination;
	}
}
