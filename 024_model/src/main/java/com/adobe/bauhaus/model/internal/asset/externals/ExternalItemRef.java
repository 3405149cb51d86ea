package com.adobe.bauhaus.model.internal.asset.externals;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.externals.IExternalItemRef;
import com.adobe.bauhaus.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

/**
 * Reference to an external item; cannot be copied.
 */
public final class ExternalItemRef extends AssetRef implements IExternalItemRef {

   /**
    * Constructs a <code>ExternalItemRef</code>.
    *
    * @param pdo PDO to adapt.
    */
   public ExternalItemRef(PDO pdo) {
      super(pdo);
   }

   /* @see AssetRef#copy(String,IAssetContainer,IUser,IAssetCopyHook) */
   public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) {
      // Always throws, so any recursive copy of a container holding references fails at the first
      // reference.
      throw new UnsupportedOperationException("ExternalItemRefs may not by copied.");
   }

}
