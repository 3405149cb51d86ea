package com.adobe.bauhaus.model.internal.asset.externals;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.externals.ExternalFactory;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.asset.externals.IExternalContainer;
import com.adobe.bauhaus.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.adobe.bauhaus.utils.uuid.MD5;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Root container holding externals and external containers, with lookup of externals by value.
 */
public final class MasterExternalRootContainer extends ExternalContainer
      implements IMasterExternalRootContainer {

   /**
    * Cached URI, rebuilt lazily and cleared in onInvalidate.
    */
   private transient URI uri;

   /**
    * In-memory cache from external value to child; filled only by add in this instance, so
    * findByValue falls back to a database query on a miss.
    */
   private final transient Map valueToChildMap = new HashMap();

   /**
    * Constructs a <code>MasterExternalRootContainer</code>.
    *
    * @param pdo PDO to adapt.
    */
   public MasterExternalRootContainer(PDO pdo) {
      super(pdo);
   }

   /* @see Asset#setParent(IAssetContainer) */
   public void setParent(IAssetContainer parent) {
      // Pre-exec:
      assert (getParent() == null) : "getParent() == null";
      super.setParent(parent);
   }

   /* see Asset#getURI() */
   public synchronized URI getURI() {
      if( uri == null ) {
          uri = URI.newInstance( new String[] { getName(), null,
                                 "/" + getParent().getName(), null,
                                 null } );
      }
      return uri;
   }

   /* @see Asset#copy(String,IAssetContainer,IUser,IAssetCopyHook) */
   public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
       throws ModelException {
      assert (name != null) : "name != null";
      assert (destination != null) : "destination != null";
      assert (owner != null) : "owner != null";
      // The copy is an empty master root container; children and the value cache are not copied.
      return MasterExternalRootContainer.newExternalRootContainer(
            ((AssetContainer) destination), name, owner);
   }

   /**
    * @see IMasterExternalRootContainer#newExternal(String,IUser)
    */
   public IExternal newExternal(String externalValue, IUser owner) {
      assert (externalValue != null) : "externalValue != null";
      assert (owner != null) : "owner != null";
      // Convert external path into name:
      final String externalName = AssetFactory.escapeName(externalValue);
      // The name is the escaped value, so two externals with the same value collide on name, which
      // add asserts against.
      return newExternal(this, externalName, externalValue, owner);
   }

   /**
    * @see IMasterExternalRootContainer#add(IAsset)
    */
   public void add(IAsset asset) {
      assert (asset != null) : "asset != null";
      // Names must be unique among children.
      assert (!exists(asset.getName())) : "!exists(asset.getName())";
      // Delegate:
      super.add(asset);
      // Update cache:
      if (asset instanceof IExternal) {
         // Only externals are cached; the value is read after super.add succeeds, so a failed add
         // leaves the cache unchanged.
         this.valueToChildMap.put(((IExternal) asset).getValue(), asset);
      }
   }

   /**
    * @see IMasterExternalRootContainer#findByValue(String)
    */
   public IExternal findByValue(String value) {
      assert (value != null) : "value != null";
      // Query cache:
      IExternal result = (IExternal) this.valueToChildMap.get(value);
      // Cache hits that still belong here with the same value skip the database query entirely.
      if (result != null && value.equals(result.getValue()) && result.getParent() == this) {
         // Done!
         return result;
      }
      // Drop any stale entry and query the database.
      this.valueToChildMap.remove(value);
      result = null;
      // Look up a child external of this container by the MD5 of its string value.
      String where = "a1.id = t1.the_id AND t1.type = 1203"
            + " AND t1.parentId = " + getId();
      String from = "BHAssetLeaf a1, (SELECT aa1.id AS the_id, aa1.type, aa1.parentId "
            + "FROM BHAssetLeaf aa1, BHAssetProperty aa2 " + "WHERE aa2.name = 'stringValue' AND "
            + "aa2.md5sum = '" + MD5.getDataAsMD5Hex(value) + "' AND " + "aa2.assetId = aa1.id"
            + ") AS t1";
      Collection pdoCollection = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a1", "",
            from, where);

      // Only the first match is returned; if none, result stays null. A database hit is not added
      // to the cache.
      Iterator it = pdoCollection.iterator();
      // execute and find
      if (it.hasNext()) {
         BHAsset pdo = (BHAsset) it.next();
         result = (IExternal) WrapManager.getInstance().wrapObject(pdo);
      }

      return result;
   }

   /* @see Asset#onInvalidate(int) */
   public void onInvalidate(int changeType) {
      super.onInvalidate(changeType);
      uri = null;
   }

   /* @see AbstractAssetContainer#assertCanAdd(IAsset) */
   protected boolean assertCanAdd(IAsset asset) {
      // Accepts both external containers and externals directly.
      boolean result = asset instanceof IExternalContainer;
      result |= asset instanceof IExternal;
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
   private static MasterExternalRootContainer newExternalRootContainer(AssetContainer parent,
         String name, IUser owner) {
      assert (parent != null) : "parent != null";
      assert (name != null) : "name != null";
      assert (owner != null) : "owner != null";
      try {
         MasterExternalRootContainer result = (MasterExternalRootContainer) ExternalFactory.createMasterExternalRootContainer(
               null, name, owner);
         parent.add(result);
         return result;
      }
      catch (ModelException e) {
         final ILog log = Model.getInstance().getLog();
         log
               .error(null,
                     "MasterExternalRootContainer.newExternalRootContainer() failed.", e);
         throw new RuntimeException("MasterExternalRootContainer.newExternalRootContainer() failed.", e);
      }
   }

   /**
    * Creates a new external with the given value in the parent.
    *
    * @param parent containing parent.
    * @param name of the new external.
    * @param externalValue value of the new external.
    * @param owner owner of the new external.
    *
    * @return new external; a failed creation is rethrown unchecked.
    */
   private IExternal newExternal(AssetContainer parent, String name, String externalValue,
         IUser owner) {
      assert (parent != null) : "parent != null";
      assert (name != null) : "name != null";
      assert (externalValue != null) : "externalValue != null";
      assert (owner != null) : "owner != null";
      // Delegates to External.newExternal, which adds through this container's add and so fills
      // the value cache.
      return External.newExternal(parent, name, owner, externalValue);
   }

}
