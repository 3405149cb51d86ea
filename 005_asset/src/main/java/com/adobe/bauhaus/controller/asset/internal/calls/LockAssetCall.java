package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.ControllerAssetModule;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ILockRequest;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.internal.lock.LockStatus;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.lock.LockFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * Locks a list of assets
 * 
 */
public class LockAssetCall extends AssetCtlCall {
	
	
    /**
     * Creates a new instance of this Call
     * 
     * @param context process context
     * @param request containing all assets that should be locked
     * @param functionRightName the name of the function right
     *  if not null then this will be checked
     *  if null then the caller does not want to have this check.
     */
    public LockAssetCall(IProcessContext context, Object[] request, String functionRightName, String functionNameLocId) {
        super(context, request, functionRightName, functionNameLocId);
    }

    /**
     * Locks one request item. A missing asset (code 435 or 436) gets a phantom built for its URI,
     * and that phantom is locked. Any other failed lookup is wrapped in a LockStatus that carries
     * the requested asset, and nothing is locked.
     */
    public IStatus executeItem(IUnitOfWork unitOfWork, Object o) 
        throws AccessControlException, ModelException, BauhausException {
        
        ILockRequest.IItem item = (ILockRequest.IItem)o;
        
        IStatus assetStatus;
        IAsset asset = null;
        assetStatus = getAsset(getProcessContext(),item.getAsset(), false, null, true);        
        if (!assetStatus.isOK()) {
            // Only the two not-found codes lead to phantom creation. Access to each missing parent
            // is checked inside createPhantom, not here.
            if (assetStatus.getCode() == IAssetCtlCodes.AssetNotFound.CODE_ASSET ||
                assetStatus.getCode() == IAssetCtlCodes.AssetNotFound.CODE_PARENT) {
                // create phantom and lock it
                assetStatus = createPhantom(getProcessContext(), item.getAsset().getURI());
                if (!assetStatus.isOK()) {
                    return assetStatus;
                } else {
                    // createPhantom returns null when a path segment is an existing non-container.
                    // In that case the status payload holds no usable asset, and an error status
                    // is returned instead of locking.
                    asset = getFirstAssetFromStatus(assetStatus);
                    if (asset == null) {
                        return createStatus(IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", null, item.getAsset().getURI().toString());
                    }
                    assert asset != null : "asset != null";
                }
            } else {
                LockStatus lockStat = new LockStatus(assetStatus.getModule(), 
                        assetStatus.getSeverity(), 
                        assetStatus.getCode(), 
                        assetStatus.getMessage(), item.getAsset(), null);
                return lockStat;
            }
        } else {
            // An existing asset needs right level 2 before it can be locked. A phantom path
            // already had the same level checked against each parent it was added to.
            asset = getFirstAssetFromStatus(assetStatus);
            assert asset != null : "asset != null";
            
            // check lock rights
            checkUserAccess(asset,getContextUser(), IAccessRight.MODIFY);
        }
                
        // The requested lock is checked for conflicts before the asset's own lock state is read.
        ILock lock = item.getLockToSet();
        {
            // seems to be all right -> create lock
            
            checkLockConflict(asset, lock.getIdent() != null ? new String[] { lock.getIdent() } : null, lock.getDepth());
            
            // user is locking the lock :-)
            IUser curUser = getContextUser();
            
            IStatus lockStatus = null;
            
            // With no lock on the asset, a new lock is built from the request and owned by the
            // context user. With a lock already present, the request object is passed to
            // asset.lock unchanged, and checkLockConflict above has accepted its ident.
            if (asset.getLock() == null) {
                // no conflict with lock exists...so lock the asset
                lock = LockFactory.newLock(lock.getIdent(), curUser, lock.getScope(), 
                        lock.getDepth(), lock.getTimeoutRel(), lock.getOwnerComment());
            }
                        
            lockStatus = asset.lock(lock);
            return lockStatus;
        }
    }

    /**
     * Creates phantom resources for a non existing resource.
     * 
     * @param context the process context
     * @param uri the URI where assets should have their lock
     * 
     * @return returns a status carrying the phantom as payload
     *         if an error occured then then this status isOK() == false
     *         
     */
    private IStatus createPhantom(IProcessContext context, URI uri) throws ModelException, AccessControlException {
        // parameter validation
        assert context != null : "context != null";
        // The first path segment names the project and the rest is resolved under the project's
        // "files" root. For example, /proj/a/b.txt looks up project "proj" and then a/b.txt.
        assert uri != null : "uri != null";
        
        // extract param from URI
        Path path = uri.getPath();
        String projectName = path.firstSegment();
        path = path.removeFirstSegment();
        
        // lookup project        
        IProject project = ProjectFactory.findByName(context, projectName);
        // An unknown project gives the same 435 code a missing asset would give.
        if (project == null) {
            // project not found
            return createStatus(IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", null, projectName);
        }
        
        // get root file container
        IFileRootContainer files = (IFileRootContainer)project.getRootContainer("files");
        assert files != null : "files != null";
            
        // create phantom for path (if necessary)
        try {
            Status stat = new Status("com.adobe.bauhaus.controller.asset");
            // The payload may wrap a null asset when the path runs through an existing
            // non-container.
            stat.setPayload(new ModelObjectPayload(createPhantom(context, files, path)));
            return stat;
        } catch (ModelException e) {
            // Model failures are logged and their status is returned instead of being thrown, so
            // the caller sees them as a non-OK status.
            ILog log = ControllerAssetModule.getComponent().getLog();
            log.error(this, "LockCtl.createNullLock() failed.", e);

            // ups... forward model exception   
            return e.getStatus();
        }
        
    }
    
    /**
     * Create phantom for all non existing resources within a path.
     * 
     * @param context the process context
     * @param parent the root of the path
     * @param path the path starting at parent
     * @return the asset at path or null if a non container asset exists within the path
     * @throws ModelException
     */
    private IAsset createPhantom(IProcessContext context, IAssetContainer parent, Path path)
        throws ModelException, AccessControlException {
        assert parent != null : "parent != null";
        assert path != null : "path != null";
                
       	IAsset newParent = null;
        
        // create phantoms for missing assets
        String assetName = path.firstSegment();
        // lookup if asset exists...if it is no container -- then return null
        newParent = parent.find(assetName);
        // A deleted asset counts as missing, so a new phantom or container is added in its place.
        if (newParent == null || newParent.isDeleted()) {
            // A ".." segment creates nothing. newParent then stays null, recursion stops, and null
            // is returned.
            if (!assetName.equals("..")) {
                // access control check
                checkUserAccess(parent, getContextUser(), IAccessRight.MODIFY);
                
                // Only the last segment becomes a file-item phantom. Every intermediate missing
                // segment becomes a real file container, so a/b/c.txt with nothing existing
                // creates containers a and b plus phantom c.txt.
                if (path.segmentCount() == 1) {
                    newParent = FileAssetFactory.createFileItemPhantom(
                            context, assetName, parent.getOwner());
                } else {
                    newParent = FileAssetFactory.createFileContainer(
                            context, assetName, parent.getOwner());
                }
                
                parent.add(newParent);                
            }
        } else {
            if (!newParent.isContainer()) {
                // then newParent was found
                // signal not to create lock
                return null;
            }
        }
        
        // Recursion continues one segment at a time until a single segment is left.
        if (path.segmentCount() > 1 && newParent != null) {
            return createPhantom(context, (IAssetContainer)newParent, path.removeFirstSegment());
        }
        
        // For a last segment that is a file-item phantom, this cast to IAssetContainer depends on
        // what FileAssetFactory returns.
        return (IAssetContainer)newParent;
    }
}
