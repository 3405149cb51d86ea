/*
 * A reference entry in a generic container that takes all its behaviour from AssetRef, except
 * copy, which is refused.
 */
package com.adobe.bauhaus.model.internal.asset.generic;

import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.generic.IGenericItemRef;
import com.adobe.bauhaus.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

public class GenericRef extends AssetRef implements IGenericItemRef {

	//////////////////////////
	// genericRef

	public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
	    throws ModelException {
		// Throws for any arguments, before anything is created, so copying a ref always fails with
		// UnsupportedOperationException.
		throw new UnsupportedOperationException("GenericRef may not by copied.");
	}

	//////////////////////////
	// constructors

	public GenericRef(PDO pdo) {
		super(pdo);
	}
}
