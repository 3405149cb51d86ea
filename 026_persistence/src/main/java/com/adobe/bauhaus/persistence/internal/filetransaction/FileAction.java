/*
 * Base of the file actions, holding the content handler that each subclass works through and that
 * the journal reads to find the target server.
 */
package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.filetransaction.IFileAction;

public abstract class FileAction implements IFileAction{
	
	private IContentHandler contentHandler;
	
	public FileAction(IContentHandler contentHandler) {
		super();
		this.contentHandler= contentHandler;
	}

	public IContentHandler getContentHandler() {
		return contentHandler;
	}
}
