/*
 * Represents a phantom file item: a FileContainer whose isPhantom is true, whose URI is derived
 * from its parent's, and whose copy is a fresh phantom.
 */
package com.adobe.bauhaus.model.internal.asset.files;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.persistence.ddc.pdo.PDO;

public class FileItemPhantom extends FileContainer implements IFileItem {

	public FileItemPhantom(PDO pdo) {
		super(pdo);
	}

	//IFileItem implementation
	public URI getURI() {
		final URI parentUri = getParent().getURI();
		// The URI is the parent's with this item's name appended to its path; a parent path /a/b
		// and the name c give /a/b/c. The parent must not be null.
		final Path path = parentUri.getPath().append(Path.newInstance(getName(), false));
		return parentUri.replacePath(path);
	}
	
	// FileContainer overrides
	public IAsset copy(String name, IAssetContainer destination, IUser owner,
			IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";
		
		// A new phantom with the given name is added to destination; nothing from this item is
		// carried over.
		IFileItem item = FileAssetFactory.createFileItemPhantom(null, name, owner);
		destination.add(item);
		return item;
	}

	// IAssetPhantom implementation
	public boolean isPhantom() {
		return true;
	}
}
