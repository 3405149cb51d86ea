/*
 * Maps an asset version's properties by property name and reads and writes the BHAssetVersion's
 * version-property collection; as in the version map, each add or remove first puts the owning
 * version into the HookManager invalidation map.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHAssetVersionProperty;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

class AssetVersionPropertyMap extends PDOMap {

    public AssetVersionPropertyMap(PDO pdo) {
        super(pdo);
    }

    protected Object createKey(PDO pdo) {
        // With assertions disabled a null pdo is not caught here and fails with
        // NullPointerException on getName.
        assert pdo != null : "pdo != null";       
        return ((BHAssetVersionProperty)pdo).getName();        
    }
    
    protected Collection getCollection() {
        return ((BHAssetVersion) getPDO()).getVersionProperties();
    }

    protected void addToCollection(PDO pdo) {
        HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
        ((BHAssetVersion) getPDO()).addToVersionProperties((BHAssetVersionProperty) pdo);
    }

    protected void removeFromCollection(PDO pdo) {
        HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
        ((BHAssetVersion) getPDO()).removeFromVersionProperties((BHAssetVersionProperty) pdo);
    }
    static Class assetVersionPropertyMapClass;


    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so callers
     * declare no checked exception.
     */
    static Class classForName(String className) {
            try {
                return Class.forName(className);
                
            } catch (ClassNotFoundException nfe) {
                throw new NoClassDefFoundError(nfe.getMessage());                
            }
        }
}
