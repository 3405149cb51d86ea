/*
 * Deletes single asset versions, resolving each given version against the model with
 * AssetFactory.findVersionByExample. After MODIFY access and lock checks it removes the version,
 * also removes the following version when that one is marked deleted, and removes the whole asset
 * once it has no versions left.
 */
package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.persistence.IUnitOfWork;

public class DeleteRevisionCall extends AssetCtlCall {
    public DeleteRevisionCall(IProcessContext processContext, IAssetVersion[] request,
            String componentName, String functionName) {
        super(processContext, request, componentName, functionName);
    }

    public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException {

        assert unitOfWork != null : "unitOfWork != null"; //$NON-NLS-1$
        assert item != null : "item != null"; //$NON-NLS-1$

        IAssetVersion version = (IAssetVersion) item;
        IAssetVersion mVersion = AssetFactory.findVersionByExample(getProcessContext(), version);

        // An unknown version becomes an error status for this item instead of an exception.
        if (mVersion == null) {
            return createStatus(IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found",
                    new Object[] { version }, item);
        }

        IVersionedAsset asset = mVersion.getAsset();
        assert asset != null : "asset != null"; //$NON-NLS-1$
        checkUserAccess (asset, getContextUser (), IAccessRight.MODIFY);
        // Throws on conflict, so that ends the call rather than returning a status.
        checkLockConflict (asset, null, 0);

        int versionToDelete = mVersion.getVersion ();
        asset.removeVersion (versionToDelete);
        unitOfWork.deleteObject (mVersion);

        // Example: deleting version 3 when version 4 exists and is marked deleted removes both; a
        // live version 4 is kept.
        if (asset.hasVersion(versionToDelete + 1)) {
            IAssetVersion nextVersion = asset.getVersion(versionToDelete + 1);
            if (nextVersion.isDeleted()) {
                asset.removeVersion(versionToDelete + 1);
                unitOfWork.deleteObject(nextVersion);
            }
        }

        // With no versions left, the asset is removed from its parent, deleted and announced, and
        // the status holds a null version because the asset no longer exists.
        if (asset.getVersionCount () == 0) {
            asset.getParent ().remove (asset);
            unitOfWork.deleteObject (asset);
             AssetChangeSource.fireAssetDeleted(getComponentName(), getFunctionName(), asset);
            return createStatusOK ((IAssetVersion)null);
        }
        return createStatusOK (asset);
    }

	static Class deleteRevisionCallClass;
	

	/**
	 * Converts ClassNotFoundException into the unchecked NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
 		}catch(ClassNotFoundException e) {
 			throw new NoClassDefFoundError(e.getMessage());
 		}
	}
	
}
