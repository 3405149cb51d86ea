package com.adobe.bauhaus.model.internal.asset.externals;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.asset.externals.ExternalFactory;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * Asset holding a single external string value.
 */
public final class External extends Asset implements IExternal {

   /**
    * Constructs a <code>External</code>.
    * 
    * @param pdo PDO to adapt.
    */
   public External(PDO pdo) {
      super(pdo);
   }

   /**
    * @see IExternal#getValue()
    */
   public String getValue() {
      // The value lives in the persistent property "stringValue"; findByValue in
      // MasterExternalRootContainer matches on the MD5 of this same property, so the name must
      // stay in step with that query.
      IAssetProperty property = this.getPersistentProperty("stringValue");
      return (String) property.getValue();
   }

   /**
    * @see IExternal#setValue(String)
    */
   public void setValue(String newValue) {
      assert (newValue != null) : "newValue != null";
      // Asserts are off unless enabled, so a null value can reach the property store in production
      // builds.
      this.setPersistentProperty("stringValue", newValue);
   }

   /* @see Asset#copy(String,IAssetContainer,IUser,IAssetCopyHook) */
   public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
         throws ModelException {
      assert (name != null) : "name != null";
      assert (destination != null) : "destination != null";
      assert (owner != null) : "owner != null";
      // The copy is always a fresh External holding this value; the hook is not used, and a failed
      // creation is rethrown unchecked.
      External result = External.newExternal(((AssetContainer) destination), name,
            owner, this.getValue());
      return result;
   }

   /* @see Asset#onPreCommit(int) */
   public void onPreCommit(int changeType) {
      super.onPreCommit(changeType);
      try {
         // Failures to fire the dirty event are logged and swallowed so they never abort the
         // commit in progress.
         AssetChangeSource.fireAssetDirty("com.adobe.bauhaus.model", "onPreCommit", this);
      }
      catch (Exception e) {
         final ILog log = Model.getInstance().getLog();
         log.error(this, "External.onPreCommit() fire event failed.", e);
      }
   }

   /**
    * Creates a new instance of this class with the given value and adds it to the parent.
    * 
    * @param parent containing parent.
    * @param name of the new instance.
    * @param owner owner of the new instance.
    * @param value external reference value.
    * @return new instance of this class; a failed creation is rethrown unchecked.
    */
   static External newExternal(AssetContainer parent, String name, IUser owner, String value) {
      assert (parent != null) : "parent != null";
      assert (name != null) : "name != null";
      assert (owner != null) : "owner != null";
      assert (value != null) : "value != null";
      try {
         // The external is created with no parent and the value set before it is added, so a
         // container that indexes by value sees the final value at add time.
         External result = (External) ExternalFactory.createExternal(null, name, owner);
         result.setValue(value);
         parent.add(result);
         return result;
      }
      catch (ModelException e) {
         final ILog log = Model.getInstance().getLog();
         log.error(null, "External.newExternal() failed.", e);
         throw new RuntimeException("External.newExternal() failed.", e);
      }
   }

}
