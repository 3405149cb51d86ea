/*
 * Abstract base for assets that stand for another asset. The target is stored on this reference's
 * own BHAsset record and is converted between model and persistence form with WrapManager.
 * Container status comes from the target, while isReference is fixed to true.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetRef;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;

/**
 * Asset references
 */
public abstract class AssetRef
   extends Asset
   implements IAssetRef {

   /**
    *  constructor for the implementation delegate.
    */
   public AssetRef(PDO pdo) {
      super(pdo);
   }

   /////////////////////////////////////////////////////////////////////////////
   // implementation of IAssetRef

   /**
    * @see IAssetRef#getReferencedAsset()
    */
   public IAsset getReferencedAsset() {
      // Reads the target record from this reference's BHAsset and wraps it as a model object.
      BHAsset pdo = _getAsset().getReferencedAsset();

      return (IAsset)WrapManager.getInstance().wrapObject(pdo);
   }

   /**
    * @see IAsset#isContainer()
    */
   public boolean isContainer() {
      IAsset referencedAsset = getReferencedAsset();
      // A reference whose target cannot be resolved reports itself as a non-container instead of
      // failing.
      if (referencedAsset == null)
      {
         return false;
      }
      else
      	return referencedAsset.isContainer();
   }

   /**
	 * @see IAsset#isReference()
	 */
   public boolean isReference() {
      return true;
   }

   /**
    * @see IAssetRef#setReferencedAsset(IAsset)
    */
   public void setReferencedAsset(IAsset newReferencedAsset) {
      // The non-null check runs only when assertions are enabled; otherwise the argument goes
      // straight to unwrapObject.
      assert (newReferencedAsset != null) : "newReferencedAsset != null";

      BHAsset pdo =
         (BHAsset)WrapManager.getInstance().unwrapObject(newReferencedAsset);

      _getAsset().setReferencedAsset(pdo);
   }

   /////////////////////////////////////////////////////////////////////////////
   // private helpers

   /**
    * Get the delegate as BHAsset.
    * @return instance of BHAsset
    */
   private BHAsset _getAsset() {
      // Every read and write of the target goes through this cast of the delegate to BHAsset.
      PDO pdo = _getPDO();

      return (BHAsset)pdo;
   }
}
