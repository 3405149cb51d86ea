/*
 * Exposes a persisted BHAssetProperty record through the IAssetProperty interface, inheriting name
 * and value handling from ModelObjectProperty. Each call casts the held persistence object back to
 * BHAssetProperty. The owning asset is wrapped through WrapManager, and the sticky flag, stored as
 * a short, is converted to and from boolean by ConversionManager.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAssetProperty;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObjectProperty;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;

/**
 * wrapper class for BHAssetProperty
 */
public class AssetProperty extends
   ModelObjectProperty implements IAssetProperty {

   public AssetProperty(PDO pdo) {
      super(pdo);
   }
   
   /**
    * @see IAssetProperty#getAsset()
    */
   public IAsset getAsset() {
      BHAssetProperty pdo =
         (BHAssetProperty)_getPDO();

      // The owner is held as a persistence object, so WrapManager turns it into its model wrapper
      // before the cast to IAsset.
      return (IAsset)WrapManager.getInstance().wrapObject(pdo.getAsset());
   }

   /**
    * @see IAssetProperty#isSticky()
    */
   public boolean isSticky() {
      BHAssetProperty pdo =
         (BHAssetProperty)_getPDO();

      short isSticky = pdo.getIsSticky();

      return ConversionManager.getInstance().shortValueToBooleanValue(isSticky);
   }

   /**
    * @see IAssetProperty#setSticky(boolean)
    */
   public void setSticky(boolean isSticky) {
      // The boolean is encoded with the same ConversionManager used by isSticky, so the stored
      // short round-trips.
      short shortValue = ConversionManager.getInstance().booleanValueToShortValue(isSticky);
      
      BHAssetProperty pdo =
         (BHAssetProperty)_getPDO();

      pdo.setIsSticky(shortValue);
   }
   /**
    * @see java.lang.Object#toString()
    */
   public String toString() {
      return ("AssetProperty { " + getName() + " = " + getValue() + " }");
   }
}
