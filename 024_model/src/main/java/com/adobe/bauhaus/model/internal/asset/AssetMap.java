package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.PDOMap2;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Maps child names to child records for one container; name misses fall back to a database lookup
 * unless the container is new.
 */
class AssetMap extends PDOMap2 {
	private boolean isNew;

    /**
     * Constructor taking an owner PDO and a persistence flag ('isNew').
     * The persistence flag should be true if the asset map has definitely
     * never been persisted, so that no database lookups need
     * to be performed.
     */
    public AssetMap(PDO pdo, boolean isNew) {
		super(pdo);
        this.isNew = isNew;
	}

	@Override
	protected Object createKey(PDO pdo) {
		return ((BHAsset) pdo).getName();
	}

	@Override
	protected Collection getCollection() {
		return ((BHAsset) getPDO()).getChildren();
	}

	@Override
	protected void addToCollection(PDO pdo) {
		// The owning record is registered for invalidation before the children collection changes,
		// same as on removal.
		HookManager.getInstance().addToInvalidationMap(this.getPDO(),1);

		((BHAsset) getPDO()).addToChildren((BHAsset)pdo);
	}

	@Override
	protected void removeFromCollection(PDO pdo) {
		// register the owner for invalidation explicitly
		HookManager.getInstance().addToInvalidationMap(this.getPDO(),1);
		((BHAsset) getPDO()).removeFromChildren((BHAsset) pdo);
	}


	/*
	*  Looks up a child by name, first with the limited query, then with the unlimited one
	*/
	@Override
	protected PDO loadKeyFromDatabase(Object key) {
		assert key instanceof String : "key instanceof String";
		//The child PDO of a transient asset is transient as well,
		//no need to do a lookup therefore.
		if (isNew) {
			return null;
		}

		Integer parentId = new Integer(((BHAsset)getPDO()).getId());
		String name = (String) key;

		assert name.length() <= Asset.MAX_ASSET_NAME_LEN : "name.length() <= 240";

		BHAssetLeafHome home = BHAssetLeafHome.getInstance();

		Collection result;
		Iterator it;
		try {
			// The limited form, with a last argument of 1, is tried first. Any PDOException from
			// it falls through to the unlimited query.
			result = home.findByParentIdName(parentId, parentId, name,name, 1);
			it = result.iterator();
			if (it.hasNext()) {
				PDO assetPdo = (PDO) it.next();
				// The first match must equal the name exactly; otherwise the result is null, with
				// no further search.
				if (!createKey(assetPdo).equals(key)) {
					return null;
				}
				// index in map right away
				getMap().put(key, createValue(assetPdo));
				return assetPdo;
			}
		}catch (PDOException e){
			// fall back to the unlimited query below
		}

		result = home.findByParentIdName(parentId, parentId, name,name);
		it = result.iterator();
		if (it.hasNext()) {
			PDO assetPdo = (PDO) it.next();
			if (!createKey(assetPdo).equals(key)) {
				return null;
			}
			// index in map right away
			getMap().put(key, createValue(assetPdo));
			return assetPdo;
		}
		return null;
	}
}
