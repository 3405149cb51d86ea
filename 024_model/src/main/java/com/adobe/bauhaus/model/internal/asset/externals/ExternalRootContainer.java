package com.adobe.bauhaus.model.internal.asset.externals;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.externals.ExternalFactory;
import com.adobe.bauhaus.model.asset.externals.IExternalContainer;
import com.adobe.bauhaus.model.asset.externals.IExternalRootContainer;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * Root container holding external containers.
 */
public final class ExternalRootContainer extends ExternalContainer implements IExternalRootContainer {

   /**
    * Cached URI, rebuilt lazily and cleared in onInvalidate; transient so it is never persisted.
    */
   private transient URI uri;

   /**
    * Constructs a <code>ExternalRootContainer</code>.
    *
    * @param pdo PDO to adapt.
    */
   public ExternalRootContainer(PDO pdo) {
      super(pdo);
   }

   /* @see Asset#setParent(IAssetContainer) */
   public void setParent(IAssetContainer parent) {
      // Pre-exec:
      assert (getParent() == null) : "getParent() == null";
      // A root container may be placed under a parent only once.
      super.setParent(parent);
   }

   /* see Asset#getURI() */
   public synchronized URI getURI() {
       if( uri == null ) {
           // The URI uses this container's name and "/" plus the parent's name, so getParent()
           // must not be null when this first runs.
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
      return ExternalRootContainer.newExternalRootContainer(
            ((AssetContainer) destination), name, owner);
   }

   /* @see Asset#onInvalidate(int) */
   public void onInvalidate(int changeType) {
      super.onInvalidate(changeType);
      // Clearing the cache lets a renamed container or parent yield a fresh URI on next access.
      uri = null;
   }

   /* @see AbstractAssetContainer#assertCanAdd(IAsset) */
   protected boolean assertCanAdd(IAsset asset) {
      // A root container accepts only external containers, not externals or references.
      boolean result = asset instanceof IExternalContainer;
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
   private static ExternalRootContainer newExternalRootContainer(AssetContainer parent,
         String name, IUser owner) {
      assert (parent != null) : "parent != null";
      assert (name != null) : "name != null";
      assert (owner != null) : "owner != null";
      try {
         ExternalRootContainer result = (ExternalRootContainer) ExternalFactory.createExternalRootContainer(
               null, name, owner);
         parent.add(result);
         return result;
      }
      catch (ModelException e) {
         final ILog log = Model.getInstance().getLog();
         log.error(null, "ExternalRootContainer.newExternalRootContainer() failed.", e);
         throw new RuntimeException("ExternalRootContainer.newExternalRootContainer() failed.", e);
      }
   }

}
