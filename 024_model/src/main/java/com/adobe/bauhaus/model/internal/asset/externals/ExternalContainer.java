package com.adobe.bauhaus.model.internal.asset.externals;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.externals.ExternalFactory;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.asset.externals.IExternalContainer;
import com.adobe.bauhaus.model.asset.externals.IExternalItem;
import com.adobe.bauhaus.model.asset.externals.IExternalItemRef;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

/**
 * Container of external items.
 */
public class ExternalContainer extends AssetContainer implements IExternalContainer {

   /**
    * Constructs a <code>ExternalContainer</code>.
    * 
    * @param pdo PDO to adapt.
    */
   public ExternalContainer(PDO pdo) {
      super(pdo);
   }

   /**
    * @see IExternalContainer#externalItems()
    */
   public IExternalItem[] externalItems() {
      // Children come back as persistent objects and must be wrapped before they can be cast to
      // IExternalItem.
      Collection tempResult = _getExternalContainer().getChildren();
      // Wrap;
      tempResult = WrapManager.getInstance().wrapCollection(tempResult);
      // Every wrapped child must implement IExternalItem, which assertCanAdd enforces for this
      // container; otherwise toArray throws ArrayStoreException.
      return (IExternalItem[]) tempResult.toArray(new IExternalItem[tempResult.size()]);
   }

   /**
    * @see IExternalContainer#newExternalContainer(String,IUser)
    */
   public IExternalContainer newExternalContainer(String name, IUser owner) {
      assert (name != null) : "name != null";
      assert (owner != null) : "owner != null";
      // A failed creation is rethrown unchecked rather than returned as null.
      return ExternalContainer.newExternalContainer(this, name, owner);
   }

   /**
    * @see IExternalContainer#newExternalRef(String,IUser,IExternal)
    */
   public IExternalItemRef newExternalRef(String name, IUser owner, IExternal external) {
      assert (name != null) : "name != null";
      assert (owner != null) : "owner != null";
      assert (external != null) : "external != null";
      return ExternalContainer.newExternalRef(this, name, owner, external);
   }

   /* @see Asset#copy(String,IAssetContainer,IUser,IAssetCopyHook) */
   public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
         throws ModelException {
      assert (name != null) : "name != null";
      assert (destination != null) : "destination != null";
      assert (owner != null) : "owner != null";
      // Only an empty container of the same name is created; children are not copied and the hook
      // is not used.
      return ExternalContainer.newExternalContainer(
            ((AssetContainer) destination), name, owner);
   }

   /* @see AbstractAssetContainer#assertCanAdd(IAsset) */
   protected boolean assertCanAdd(IAsset asset) {
      // Only external items may be added here; subclasses narrow or widen this rule.
      boolean result = asset instanceof IExternalItem;
      return result;
   }

   /**
    * Creates a new instance of this class and adds it to the parent.
    * 
    * @param parent containing parent.
    * @param name of the new instance.
    * @param owner owner of the new instance.
    * 
    * @return new instance of this class; a failed creation is rethrown unchecked.
    */
   private static ExternalContainer newExternalContainer(AssetContainer parent, String name,
         IUser owner) {
      assert (parent != null) : "parent != null";
      assert (name != null) : "name != null";
      assert (owner != null) : "owner != null";
      try {
         // Created with no parent, then attached, so the new container's parent is always the one
         // passed in.
         ExternalContainer result = (ExternalContainer) ExternalFactory.createExternalContainer(
               null, name, owner);
         parent.add(result);
         return result;
      }
      catch (ModelException e) {
         final ILog log = Model.getInstance().getLog();
         log.error(null, "ExternalContainer.newExternalContainer() failed.", e);
         throw new RuntimeException("ExternalContainer.newExternalContainer() failed.", e);
      }
   }

   /**
    * Creates a new external item reference and adds it to the parent.
    * 
    * @param parent containing parent.
    * @param name of the new reference.
    * @param owner owner of the new reference.
    * @param external external the reference points to.
    * 
    * @return new reference, or <code>null</code> if creation failed.
    */
   private static IExternalItemRef newExternalRef(AssetContainer parent, String name, IUser owner,
         IExternal external) {
      assert (parent != null) : "parent != null";
      assert (name != null) : "name != null";
      assert (owner != null) : "owner != null";
      assert (external != null) : "external != null";
      try {
         // The reference is created without a parent and attached afterwards; on ModelException it
         // is never added.
         ExternalItemRef result = (ExternalItemRef) ExternalFactory.createExternalItemRef(null,
               name, owner, external);
         parent.add(result);
         return result;
      }
      catch (ModelException e) {
         final ILog log = Model.getInstance().getLog();
         log.error(null, "ExternalContainer.newExternalRef() failed.", e);
      }
      return null;
   }

   /**
    * Returns <code>_getPDO()</code> cast to <code>BHAsset</code>.
    * 
    * @return the persistent object cast.
    * 
    * @throws ClassCastException if _getPDO() is not a BHAsset.
    */
   private BHAsset _getExternalContainer() {
      // Throws ClassCastException if the adapted PDO is not a BHAsset.
      return (BHAsset) this._getPDO();
   }

}
