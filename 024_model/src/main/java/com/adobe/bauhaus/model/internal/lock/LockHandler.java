/*
 * Decides whether lock and unlock requests on an asset can be granted by checking the locks
 * already held on the asset, its ancestors and its descendants. Results come back as IStatus
 * objects, mostly LockStatus carrying the asset and the relevant locks, rather than as exceptions.
 * Beyond renewing an existing lock's timeout and setting the ident on a granted request, the
 * methods only inspect locks. lock() and getConflicts() share the protected helpers that find the
 * nearest covering ancestor lock, the asset's own lock and the descendant locks.
 */
package com.adobe.bauhaus.model.internal.lock;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.IErrorCodes;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.adobe.bauhaus.utils.LazyList;
import com.adobe.bauhaus.utils.uuid.UUIDFactory;

import java.util.HashSet;
import java.util.List;

final public class LockHandler {

    /** Singleton instance */
    private static LockHandler instance = null;

    /** Default ctor */
    private LockHandler() {
    }

    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static LockHandler getInstance() {
        if (instance == null) {
            instance = new LockHandler();
        }
        return instance;
    }

    /**
     * Steps run in a fixed order: reject non-exclusive scope, renew a lock with the same ident,
     * then check the parent, then the asset and its children. Only when no check set a status is
     * the request granted.
     */
    public IStatus lock(IAsset asset, ILock lockRequest) {
        assert asset != null : "asset != null";
        assert lockRequest != null : "lockInfo != null";

        IStatus lockStatus = null;
        if (lockRequest.getScope() != ILock.SCOPE_EXCLUSIVE) {
            return new LockStatus("com.adobe.bauhaus.model", IStatus.ERROR,
                    IErrorCodes.LOCK_SHARED_SCOPE_UNSUPPORTED,
                    "shared locks are unsupported", asset, lockRequest);
        }
        // already locked?
        ILock assetLock = asset.getLock();
        // A request carrying the ident of the asset's current lock renews that lock. The timeout
        // is reset from the request's relative timeout, and the status carries the existing lock
        // instead of a new one.
        if ((assetLock != null)
                && (lockRequest.getIdent() != null)
                && (assetLock.getIdent().equals(lockRequest.getIdent()))) {
            // prolong timout:
            assetLock.setupTimeOut(lockRequest.getTimeoutRel());
            lockStatus = new LockStatus("com.adobe.bauhaus.model", asset, assetLock);
        } else {
            // parent locked?
            ILock parentConflict = getParentLockConflict(asset);
            // A covering ancestor lock ends the check here, so asset and child conflicts are not
            // gathered in this case.
            if (parentConflict != null) {
                lockStatus = new LockStatus(
                        "com.adobe.bauhaus.model",
                        IStatus.ERROR,
                        IErrorCodes.LOCK_PARENT_LOCK_CONFLICT,
                        "Parent is locked", asset, lockRequest, parentConflict);
            } else {
                // asset locked?
                ILock assetLockConflict = getAssetLockConflict(asset);
                try {
                    // child locking unless the depth is the asset itself only
                    LazyList childrenConflicts;
                    // Children are searched only when the request reaches below the asset. Depth
                    // self gets an empty list so the asset conflict can still be appended to it
                    // below.
                    if (lockRequest.getDepth() != ILock.DEPTH_SELF) {
                        childrenConflicts = childrenLockConflict(asset,
                                lockRequest);
                    } else {
                        childrenConflicts = new LazyList();
                    }
                    // The asset's own lock is added to the child conflicts so the status lists
                    // every conflicting lock. A child conflict alone is reported only when
                    // getList() returns non-null.
                    if (assetLockConflict != null) {
                        childrenConflicts.add(assetLockConflict);
                        lockStatus = new LockStatus(
                                "com.adobe.bauhaus.model",
                                IStatus.ERROR,
                                IErrorCodes.LOCK_ASSET_LOCK_CONFLICT,
                                "Asset is locked", asset, lockRequest,
                                childrenConflicts.getListNonNull());
                    } else if (childrenConflicts.getList() != null) {
                        // children conflict
                        lockStatus = new LockStatus(
                                "com.adobe.bauhaus.model",
                                IStatus.ERROR,
                                IErrorCodes.LOCK_CHILD_LOCK_CONFLICT,
                                "Children of asset locked", asset, lockRequest,
                                childrenConflicts.getListNonNull());
                    }
                } catch (ModelException e) {
                    // A failure while reading children becomes a generic system-error status.
                    // Because lockStatus is then non-null, no ident is assigned.
                    lockStatus = new Status("com.adobe.bauhaus.model",
                            IStatus.ERROR,
                            IErrorCodes.SYS_ERROR,
                            "unexpected exception", e);
                }
            }

            // Granting assigns a freshly generated UUID string as the request's ident; that
            // request is the lock carried by the OK status.
            if (lockStatus == null) {
                // no conflicts, insert create lock and a ok status:
                lockRequest.setIdent(UUIDFactory.getInstance().generateUUID()
                        .toString());
                lockStatus = new LockStatus("com.adobe.bauhaus.model",
                        asset, lockRequest);
            }
        }
        return lockStatus;
    }

    /**
     * Returns an error status when the asset has no lock, and another when the ident is null or
     * differs from the current lock's. Only a matching ident yields an OK status with the current
     * lock; the lock is not removed here.
     */
    public IStatus unlock(IAsset asset, String lockIdent) {
        assert asset != null : "asset != null";

        IStatus lockStatus = null;
        ILock currentLock = asset.getLock();
        if (currentLock == null) {
            // no lock existing
            lockStatus = new LockStatus(
                    "com.adobe.bauhaus.model",
                    IStatus.ERROR,
                    IErrorCodes.UNLOCK_TRY_UNLOCK_NOT_LOCKED,
                    "Lock doesn't exist on requested asset", asset, null);
        } else if ((lockIdent == null)
                || (!currentLock.getIdent().equals(lockIdent))) {
            // wrong lock info
            lockStatus = new LockStatus("com.adobe.bauhaus.model",
                    IStatus.ERROR,
                    IErrorCodes.UNLOCK_INVALID_UUID,
                    "Unlock information not correct", asset, currentLock);
        } else {
            lockStatus = new LockStatus("com.adobe.bauhaus.model", asset,
                    currentLock);
        }
        return lockStatus;
    }

    /**
     * Collects the parent, asset and descendant locks whose idents are not in ownedLockIdents.
     * Example: with owned {"a"}, a parent lock "a" and a child lock "b", the result holds only
     * lock "b". Descendants are searched only when depth is not DEPTH_SELF.
     */
    public List getConflicts(IAsset asset, String[] ownedLockIdents, int depth)
            throws ModelException {
        assert asset != null : "asset != null";
        assert ownedLockIdents != null : "ownedLockIdents != null";

        LazyList conflLocks = new LazyList();
        HashSet ownedIdentsTest = new HashSet();
        for (int i = 0; i < ownedLockIdents.length; i++) {
            ownedIdentsTest.add(ownedLockIdents[i]);
        }

        /* parent locking conflict? */
        ILock parentLock = getParentLockConflict(asset);
        if (parentLock != null) {
            if (!ownedIdentsTest.contains(parentLock.getIdent())) {
                conflLocks.add(parentLock);
            }
        }
        /* lock on the asset itself? */
        if (asset.getLock() != null) {
            ILock assetLock = asset.getLock();
            if (assetLock != null) {
                if (!ownedIdentsTest.contains(assetLock.getIdent())) {
                    conflLocks.add(assetLock);
                }
            }

        }
        /* children locking conflict? */
        if (depth != ILock.DEPTH_SELF) {
            // Candidate descendant locks are found by URL match on the asset's URI; depth 1 then
            // filters them by parent id below.
            ILock[] allChildLocks = LockFactory.findURLMatchingChildren(asset
                    .getURI());
            for (int i = 0; i < allChildLocks.length; i++) {
                ILock childLock = allChildLocks[i];
                // At depth 1 only matched locks whose asset's parent id equals the given asset's
                // id are kept; all others are skipped.
                IAsset childParent = (depth == ILock.DEPTH_DIRECTCHILDREN) ? childLock.getAsset().getParent() : null;
                if (depth == ILock.DEPTH_DIRECTCHILDREN
                        && (childParent == null || !asset.getId().equals(childParent.getId()))) {
                    continue;
                }
                if (!ownedIdentsTest.contains(childLock.getIdent())) {
                    conflLocks.add(childLock);
                }
            }
        }
        return conflLocks.getList();
    }

    /**
     * Gets the nearest parent lock whose depth covers the asset.
     * 
     * @param asset Asset to be checked
     * @return the first parental lock covering the asset, null otherwise
     */
    protected ILock getParentLockConflict(IAsset asset) {
        // Walks up the ancestors while counting the distance. The immediate parent conflicts when
        // its lock depth is direct-children or all-children; farther ancestors conflict only with
        // all-children. For example, a grandparent lock with direct-children depth is ignored. The
        // walk stops at the nearest match.
        assert asset != null : "asset != null";

        ILock conflicLock = null;
        int levelsBelow = 1;// parent of asset: levels below asset =  1
        IAsset parent = asset.getParent();
        while (parent != null) {
            ILock tstLock = parent.getLock();
            if (tstLock != null) {
                if (levelsBelow == 1) {
                    if ((tstLock.getDepth() == ILock.DEPTH_DIRECTCHILDREN)
                            || (tstLock.getDepth() == ILock.DEPTH_ALLCHILDREN)) {
                        // 1. member: children or all
                        conflicLock = tstLock;
                        break;
                    }
                } else {
                    if (tstLock.getDepth() == ILock.DEPTH_ALLCHILDREN) {
                        // member within multiple levels: only accept all. Children doesnt go
                        // beyond next level below.
                        conflicLock = tstLock;
                        break;
                    }
                }
            }
            parent = parent.getParent();
            levelsBelow++;
        }
        return conflicLock;
    }

    /** Gets the lock on the asset itself.
     * 
     * @param asset Asset to be checked
     * @return the lock on the asset, null otherwise
     */
    protected ILock getAssetLockConflict(IAsset asset) {
        assert asset != null : "asset != null";

        return asset.getLock();
    }

    /**
     * Gets locks on children of the asset: the direct children for depth 1,
     * all URL-matching descendants for other depths.
     * 
     * @param asset Asset to be checked
     * @param lockRequest the requested lock
     * @return the locks on children of the asset
     * @throws ModelException when the children cannot be read
     */
    protected LazyList childrenLockConflict(IAsset asset, ILock lockRequest)
            throws ModelException {
        assert asset != null : "asset != null";

        // Non-container assets and depth-self requests return an empty list.
        LazyList conflLocks = new LazyList();
        if ((asset instanceof IAssetContainer)
                && (lockRequest.getDepth() != ILock.DEPTH_SELF)) {
            // For depth 1, each direct child's getLock() result is added as returned, including
            // any null value. Other depths take every URL-matching lock from LockFactory, and a
            // null array adds nothing.
            if (lockRequest.getDepth() == ILock.DEPTH_DIRECTCHILDREN) {
                IAssetContainer ac = (IAssetContainer) asset;
                IAsset[] children = ac.assets();
                for (int i = 0; i < children.length; i++) {
                    ILock tstLock = children[i].getLock();
                    conflLocks.add(tstLock);
                }
            } else {
                ILock[] locks = LockFactory.findURLMatchingChildren(asset
                        .getURI());
                for (int i = 0; (locks != null) && (i < locks.length); i++) {
                    conflLocks.add(locks[i]);
                }
            }
        }
        return conflLocks;
    }
}
