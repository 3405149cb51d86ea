/*
 * Presents an asset's property records as a PDOMap keyed by property name, backed by the BHAsset's
 * asset-property collection. Each addition or removal first registers the owning asset with
 * HookManager's invalidation map, then changes that collection directly.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetProperty;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

class AssetPropertyMap extends PDOMap {

   public AssetPropertyMap(PDO pdo) {
      super(pdo);
   }

   /////////////////////////////////////////////////////////////////////////////
   // implementation of PDOMap

   protected Object createKey(PDO pdo) {
      // Keys are property names, so two properties sharing a name map to one key.
      return ((BHAssetProperty) pdo).getName();
   }

   protected Collection getCollection() {
      return ((BHAsset) getPDO()).getAssetProperties();
   }

   protected void addToCollection(PDO pdo) {
      HookManager.getInstance().addToInvalidationMap(getPDO(), 1);

      ((BHAsset) getPDO()).addToAssetProperties((BHAssetProperty) pdo);
   }

   protected void removeFromCollection(PDO pdo) {
      HookManager.getInstance().addToInvalidationMap(getPDO(), 1);

      ((BHAsset) getPDO()).removeFromAssetProperties((BHAssetProperty) pdo);
   }
}
