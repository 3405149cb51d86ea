/*
 * Runs lock operations on assets: it creates lock and unlock requests and locks, and performs each
 * operation as an AssetCtlCall whose execute walks the given items. Locking and unlocking delegate
 * to dedicated call classes, while the cancel operations define executeItem inline. Cancelling by
 * asset array looks up each asset's current lock and re-enters the request-based cancel.
 * Cancelling by project and users gathers the locked, checked-out assets of those users into one
 * request and re-enters it as well, so the request-based form does the actual cancelling.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.asset.api.ILockCtl;
import com.adobe.bauhaus.controller.asset.api.ILockRequest;
import com.adobe.bauhaus.controller.asset.api.IUnlockRequest;
import com.adobe.bauhaus.controller.asset.internal.calls.LockAssetCall;
import com.adobe.bauhaus.controller.asset.internal.calls.UnlockAssetsCall;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.internal.lock.LockStatusPayload;
import com.adobe.bauhaus.model.internal.lock.ResetLockInfo;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

public class LockCtl implements ILockCtl {

    public ILockRequest createLockRequest() {
        return new LockRequest();
    }

    public IUnlockRequest createUnlockRequest() {
        return new UnlockRequest();
    }

    public ILock createLock(String ident, IUser owner, int scope, int depth, long timeoutms, String ownerComment) {
        return LockFactory.newLock(ident, owner, scope, depth, timeoutms, ownerComment);
    }

    public IStatus lock(IProcessContext context, ILockRequest lockRequests) {
        AssetCtlCall call = new LockAssetCall(context, lockRequests.toArray(), "lock", "fktname_lock");
        return call.execute();
    }

    public IStatus unlock(IProcessContext context, IUnlockRequest unlockReq) {
        AssetCtlCall call = new UnlockAssetsCall(context, unlockReq.toArray(), "unlock", "fktname_unlock");
        return call.execute();
    }

    /**
     * Per asset: a failed lookup status is returned as is, an unlocked asset yields its OK lookup
     * status, and a locked one is cancelled through a one-item request carrying that lock's ident.
     * Each locked asset therefore runs its own nested call.
     */
    public IStatus cancleLockAssets(IProcessContext context, final IAsset[] assets) {
        AssetCtlCall call = new AssetCtlCall(context, assets, "cancleLock", "fktname_cancle_lock") {
            public IStatus executeItem(IUnitOfWork unitOfWork, Object o) throws AccessControlException, ModelException {
                IStatus assetStatus = getAsset(context, (IAsset)o, false, null, true);
                if(!assetStatus.isOK()) {
                    return assetStatus;
                }
                IAsset asset = LockCtl.this.getAssetCtl().getFirstAssetsFromStatus(assetStatus);

                ILock lock = asset.getLock();
                if(lock != null) { // if asset has no lock then we return with AssetStatusOK
                    IAssetRequest assetToCancleLock = LockCtl.this.createLockRequest();
                    assetToCancleLock.add(asset, new String [] {lock.getIdent()});
                    return LockCtl.this.cancleLockAssets(context, assetToCancleLock);
                }
                return assetStatus;
            }
        };
        return call.execute();
    }

    /**
     * Per item: look up the asset, refuse when lock protection is on and another user holds the
     * lock, discard any working copy, then cancel the lock named first in the item's client-owned
     * locks.
     */
    public IStatus cancleLockAssets(IProcessContext context, final IAssetRequest assetToCancleLock) {
        AssetCtlCall call = new AssetCtlCall(context, assetToCancleLock.toArray(), "cancleLock", "fktname_cancle_lock") {
            public IStatus executeItem(IUnitOfWork unitOfWork, Object o) throws AccessControlException, ModelException {
                IAssetRequest.IItem argItem = (IAssetRequest.IItem)o;
                IAssetRequest.IItem item = argItem;
                IStatus assetStatus = getAsset(context, item.getAsset(), false, null, true);
                if(!assetStatus.isOK()) {
                    return assetStatus;
                }
                IAsset asset = LockCtl.this.getAssetCtl().getFirstAssetsFromStatus(assetStatus);
                assert asset != null: "asset != null";

                IProject project = asset.getProject();
                String lockProtection = project.getSettingsSectionValue("lock_protection");
                assert lockProtection != null: "lockProtection != null";
                // new Boolean(String) yields true only for "true" in any letter case; any other
                // value, or null, leaves protection off.
                boolean isLockProtection = new Boolean(lockProtection).booleanValue();

                if (isLockProtection) {
                	IUser currUser = getContextUser();
                	ILock lock = asset.getLock();
                	// A lock held by the current user passes, as does an asset without a lock.
                	if (lock != null && !lock.getOwner().equals(currUser)) {
                		return createLockConflictStatus(asset, lock);
                	}
                }

                // The working copy is removed and deleted before the lock check, so it is
                // discarded even when the asset has no lock.
                if (asset instanceof IVersionedAsset) {
                    IVersionedAsset va = (IVersionedAsset)asset;
                    if(va.hasWorkingCopy() ==  true) {
                        IAssetVersion ver = va.removeWorkingCopy();
                        unitOfWork.deleteObject(ver);
                    }
                }

                // With no lock the result is OK with a ResetLockInfo naming no user; otherwise the
                // owner is read before cancelLock, so the info names the owner the lock had before
                // cancelling.
                if(asset.getLock() == null) {
                    return createStatusOK(0, new ResetLockInfo(asset, (IUser)null));
                } else {
                    ResetLockInfo resetLockInfo = new ResetLockInfo(asset, asset.getLock().getOwner());
                    // Only the first client-owned lock ident is used; the callers in this class
                    // each add exactly one ident per asset.
                    IStatus lockStat = asset.cancelLock(item.getClientOwnedLocks()[0]);
                    assert !lockStat.isCompositeStatus(): "!lockStat.isCompositeStatus()";
					// On success the cancelled lock object from the payload is deleted in the unit
					// of work; on failure the lock status is returned unchanged.
					if (lockStat.isOK()) {
						LockStatusPayload payload = (LockStatusPayload)lockStat
								.getPayload();
						unitOfWork.deleteObject(payload.getRequestedLock());
						assetStatus = createStatusOK(0,
								resetLockInfo);
					} else {
						assetStatus = lockStat;
					}
                }
                return assetStatus;
            }
        };
        return call.execute();
    }

    /**
     * The call gets one item wrapping project and users, but executeItem reads the captured final
     * parameters instead. A null projectIn means all projects; for example 2 projects and 3 users
     * give six explore calls, and all their locked assets go into one cancel request.
     */
    public IStatus cancleLockFromProjectUser(IProcessContext context,
            final IProject projectIn, final IUser[] users) {
        AssetCtlCall call = new AssetCtlCall(context,
                new Object[] { new Object[] { projectIn, users } }, "canclelockProjectUser",
                "fktname_canclelockprojectuser") {
            public IStatus executeItem(IUnitOfWork unitOfWork, Object o) throws AccessControlException,
                    ModelException {
                IProject[] projects = null;
                if (projectIn != null) {
                    IProject project = ProjectFactory.findByExample(getProcessContext(), projectIn);
                    projects = new IProject[] { project };
                } else {
                    projects = ProjectFactory.projects(getProcessContext());
                }
                assert (projects != null) : "projects != null";

                IAssetRequest assetReq = LockCtl.this.getAssetCtl().createAssetRequest();
                for (int iPrj = 0; iPrj < projects.length; iPrj++) {
                    for (int i = 0; i < users.length; i++) {
                        IStatus status = LockCtl.this.getAssetCtl().exploreCheckedOutAssets(
                                getProcessContext(), users[i], projects[iPrj]);
                        // A failed explore result is skipped, so one user's failure does not stop
                        // the others from being collected.
                        if(status.isOK()) {
                            IAsset[] assets = LockCtl.this.getAssetCtl().getAssetsFromStatus(status);
                            for (int j = 0; j < assets.length; j++) {
                                ILock lock = assets[j].getLock();
                                if (lock != null) {
                                    assetReq.add(assets[j], new String[] {lock.getIdent()});
                                }
                            }
                        }
                    }
                }
                return LockCtl.this.cancleLockAssets(getProcessContext(), assetReq);
            }
        };
        return call.execute();
    }


    /**
     * Looks up the asset controller on every call and returns null if the component manager
     * throws; the callers here dereference the result directly.
     */
    IAssetCtl getAssetCtl() {
        try {
            return (IAssetCtl) ComponentMgrFactory.getInstance().getExtension(IAssetCtl.class);
        } catch (ComponentException e) {
            return null;
        }
    }


}
