package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.model.asset.IContentHandler;

/**
 * Base for all file actions; holds the content handler that execute() on each subclass delegates
 * to.
 */
public abstract class FileAction implements IFileAction {

	private final IContentHandler contentHandler;
	
	/**
	 * Constructor.
	 * 
	 * @param theContentHandler 
	 */ 
	public FileAction(IContentHandler theContentHandler) 
	{
		// Stored as given; subclasses call through it in execute(), so a null handler fails only
		// at execution time.
		contentHandler = theContentHandler;
	}

	/**
	 * Returns the content handler associated with this file action.
	 * 
	 * @see com.adobe.bauhaus.model.filetransaction.IFileAction#getContentHandler()
	 */
	public IContentHandler getContentHandler() {
		return contentHandler;
	}
}
