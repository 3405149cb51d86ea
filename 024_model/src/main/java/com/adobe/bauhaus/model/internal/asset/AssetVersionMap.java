/*
 * Keeps an asset's versions in a PDOMap backed by a TreeMap keyed by version number, so keys run
 * in ascending order and the highest version is the last key. Adding or removing a version first
 * records the owning asset in the HookManager invalidation map, then updates the asset's own
 * version collection.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeMap;

class AssetVersionMap extends PDOMap {

    public AssetVersionMap(PDO pdo) {
        // The comparator casts both keys to Integer, so every key must be an Integer or a
        // ClassCastException follows.
        super(pdo, new TreeMap(new Comparator() {
            public int compare(Object o1, Object o2) {
                Integer i1 = (Integer) o1;
                Integer i2 = (Integer) o2;                
                return i1.compareTo(i2);
            }
        }));
    }

    public int getHighestVersionNumber() {
        int versionNumber = 0;
        TreeMap map = (TreeMap) getMap();
        
        // An empty map gives 0; otherwise keys 1, 2 and 5 would give lastKey 5 and so return 5.
        if (map.isEmpty()) {
            return 0;
        } else {
            Integer tempVersion = (Integer) map.lastKey();
            
            if (tempVersion != null) {
                versionNumber = tempVersion.intValue();
            }
            
            return versionNumber;
        }
    }
    
    protected Object createKey(PDO pdo) {
        // A version whose getVersion returns 3 gets key Integer 3, which places it by number in
        // the TreeMap.
        Integer retValue = new Integer(((BHAssetVersion) pdo).getVersion()); 
        return retValue; 
    }
    
    protected void setCollection(Collection newCollection) {
        ((BHAsset) getPDO()).setAssetVersions(newCollection);
    }

    protected Collection getCollection() {
        return ((BHAsset) getPDO()).getAssetVersions();
    }

    protected void addToCollection(PDO pdo) {
        HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
        ((BHAsset) getPDO()).addToAssetVersions((BHAssetVersion) pdo);
    }

    protected void removeFromCollection(PDO pdo) {
        HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
        ((BHAsset) getPDO()).removeFromAssetVersions((BHAssetVersion) pdo);
    }

}
