package com.adobe.bauhaus.model.internal.asset.files;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

/**
 * A file item that refers to another file item (asset type 9).
 *
 * @see com.adobe.bauhaus.model.asset.IFileItemRef
 */
public final class FileItemRef extends AssetRef implements IFileItemRef {

	/**
	 * All state lives in the given PDO. copy always throws UnsupportedOperationException, so code
	 * that copies whole containers has to deal with these references itself.
	 */
	public FileItemRef(PDO pdo) {
		super(pdo);
	}

	// Asset overrides
	public IAsset copy(String name, IAssetContainer destination,
			IUser owner, IAssetCopyHook hook) {
		// References can not be copied, like the other item references.
		throw new UnsupportedOperationException("FileItemRefs may not be copied.");
	}
}
