/*
 * Represents a top-level file container that lazily builds and caches its URI and stops path
 * lookups from climbing above it through '..'. onInvalidate drops the cached URI so the next
 * getURI rebuilds it.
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
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * @see com.adobe.bauhaus.model.asset.IFileRootContainer
 */
public class FileRootContainer extends FileContainer implements
		IFileRootContainer {

	private transient URI uri;

	public FileRootContainer(PDO pdo) {
		super(pdo);
	}

	/**
	 * @see com.adobe.bauhaus.model.internal.asset.AssetContainer#find(com.adobe.bauhaus.core.utils.uri.Path)
	 * 
	 * Handle the special case of the first path segment being '..'.
	 */
	public IAsset find(Path path) {
		if (path.isEmpty()) return this;
		String name = path.firstSegment();
		// A leading '..' yields null instead of delegating, so nothing outside this root is found;
		// an empty path returns this root itself.
		if (name.equals("..")) return null;
		return super.find(path);
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.IFileItem
	 */
	public URI getURI() {
		if (uri == null) {
			// The URI is formed from this container's name and '/' plus the parent's name, with
			// the other components null; a root named files under a parent named repo gives the
			// parts files and /repo.
			uri = URI.newInstance(new String[] { getName(), null,
					"/" + getParent().getName(), null, null });
		}
		return uri;
	}

	// FileContainer overrides
	public IAsset copy(String name, IAssetContainer destination, IUser owner,
			IAssetCopyHook hook) throws ModelException {
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";
		
		final IFileRootContainer result = FileAssetFactory.createFileRootContainer(null, name,
				owner);
		destination.add(result);
		return result;
	}

	public void onInvalidate(int changeType) {
		// Clearing the cache before delegating makes any later getURI rebuild from the current
		// names.
		uri = null;
		super.onInvalidate(changeType);
	}
	// end of FileContainer overrides
}
