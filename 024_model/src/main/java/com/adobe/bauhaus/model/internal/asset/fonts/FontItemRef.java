/*
 * Represents references to font items as a final AssetRef subclass; copy throws
 * UnsupportedOperationException for any arguments, so these references cannot be duplicated
 * through copy.
 */
package com.adobe.bauhaus.model.internal.asset.fonts;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.fonts.IFontItemRef;
import com.adobe.bauhaus.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

/**
 * Internal representation of a reference to a font item.
 * 
 * @see com.adobe.bauhaus.model.asset.fonts.IFontItemRef
 */
public final class FontItemRef extends AssetRef implements IFontItemRef {
	
	public FontItemRef(PDO pdo) {
		super(pdo);
	}

	// Asset overrides
	public IAsset copy(String name, IAssetContainer destination,
			IUser owner, IAssetCopyHook hook) {
		// No argument is checked or used; the exception is thrown even when the arguments are
		// null.
		throw new UnsupportedOperationException("FontItemRefs may not by copied.");
	}

}
