package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.lock.ILock;

/**
 * Lock services for assets; every operation reports its outcome as an IStatus.
 */
public interface ILockCtl {
	
	public ILockRequest createLockRequest();
	public IUnlockRequest createUnlockRequest();
	/**
	 * Builds a lock object from its fields; scope and depth take the ILock SCOPE_* and DEPTH_*
	 * values.
	 */
	public ILock createLock(String ident, IUser owner, int scope, int depth, long timeoutms, String Comment);
	
    /**
     * Invalidates the locks of all assets held in the request.
     */
    public IStatus cancleLockAssets(IProcessContext ctx, IAssetRequest request);
    
    /**
     * Invalidates the locks of the given assets
     */
    public IStatus cancleLockAssets(IProcessContext ctx, IAsset[] assets);
    
    /**
     * Invalidates all locks locked by the given users
     * on a project
     */
	public IStatus cancleLockFromProjectUser(IProcessContext ctx,IProject project, IUser[] users);

    /**
     * Locks the assets in an asset request
     */
    public IStatus lock(IProcessContext ctx, ILockRequest request);
    
    /**
     * Unlocks the assets in an asset request
     */
    public IStatus unlock(IProcessContext ctx, IUnlockRequest request);
	
    
}
