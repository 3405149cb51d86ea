/*
 * Permanently removes each requested asset, together with every asset the visitor reaches from it,
 * including all versions and their stored content. executeItem re-fetches the asset, requires
 * DELETE access and lets a lock conflict propagate as an exception, then visits it. Each visited
 * asset has the content of its live versions removed and every version deleted, and fires a
 * deletion event. Every visited container and asset is inserted at the front of a list, reversing
 * the visit order, and the whole list is then deleted in a single deleteAllObjects call.
 */
package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.asset.AssetVisitorAdapter;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Permanently deletes assets together with all their versions and contents.
 */
public class DeletePermanentCall extends AssetCtlCall {
    public DeletePermanentCall(IProcessContext processContext, IAssetRequest request,
            String componentName, String functionName) {
        // The request is converted to an array, and each element becomes one item for executeItem.
        super(processContext, request.toArray(), componentName, functionName);
    }

    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object item) throws BauhausException {

        assert unitOfWork != null: "unitOfWork != null"; //$NON-NLS-1$
        assert item != null: "item != null"; //$NON-NLS-1$

        IAssetRequest.IItem requestItem = (IAssetRequest.IItem) item;

        IStatus status = getAsset (getProcessContext (), requestItem.getAsset (), true, null, true);
        if (!status.isOK ()) {
            return status;
        }

        IAsset asset = getFirstAssetFromStatus (status);
        checkUserAccess (asset, getContextUser (), IAccessRight.DELETE);
        // Not caught here, so a conflict ends the call with the thrown BauhausException instead of
        // an item status.
        checkLockConflict (asset, new String [0], 32767);
        try {

            final java.util.ArrayList toDelete = new java.util.ArrayList ();
            asset.accept (new AssetVisitorAdapter() {
                @Override
				public boolean visitAssetContainer(IAssetContainer container) throws java.lang.reflect.InvocationTargetException {
                    assert container instanceof IFileItem: "container instanceof IFileItem"; //$NON-NLS-1$
                    // Front insertion means anything visited after this container ends up ahead of
                    // it in the final delete list.
                    toDelete.add (0, container);
                    return true;
                }

                @Override
				public void visitAsset(IAsset locAsset) throws java.lang.reflect.InvocationTargetException {
                    assert locAsset instanceof IFileItem: "locAsset instanceof IFileItem"; //$NON-NLS-1$
                    if (locAsset instanceof IVersionedAsset) {
                        IVersionedAsset versionedAsset = (IVersionedAsset) locAsset;
                        IAssetVersion[] versions = versionedAsset.versions();
                        for (int i = 0; i < versions.length; i++) {
                            IAssetVersion version = versions[i];
                            // already deleted versions have no content to remove
                            if (! version.isDeleted()) {
                                version.removeContent();
                            }
                            // Every version is deleted as an object, including those already
                            // marked deleted whose content was skipped.
                            unitOfWork.deleteObject (version);
                        }
                    }
                    toDelete.add (0, locAsset);
                    try {
                        // The event fires as each asset is visited, before the batch delete;
                        // ModelException is wrapped because visitor methods may only throw
                        // InvocationTargetException, and it is unwrapped below.
                        AssetChangeSource.fireAssetDeleted(getComponentName(), getFunctionName(), locAsset);
                    } catch (ModelException e) {
                        throw new InvocationTargetException (e);
                    }
		                }
            });

            IModelObject[] toDeleteArray = new IModelObject [toDelete.size ()];
            // One batch delete in reversed visit order, after all versions have already been
            // deleted one by one.
            unitOfWork.deleteAllObjects ((IModelObject[])toDelete.toArray (toDeleteArray));

        } catch (final InvocationTargetException e) {
            // The wrapped cause is rethrown cast to BauhausException.
            throw (BauhausException) e.getTargetException();
        }

        return createStatusOK (asset);
    }

	static Class deletePermanentCallClass;
	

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
