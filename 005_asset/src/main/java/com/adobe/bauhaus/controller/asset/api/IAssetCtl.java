package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;

import java.util.Date;

/**
 * High-level asset modification services
 */
public interface IAssetCtl {

	/**
	 * Creates a new IAssetRequest instance
	 */
	public IAssetRequest createAssetRequest();
    /**
     * Creates a new IGetContentRequest instance
     */
    public IGetContentRequest createGetContentRequest();
    /**
     * Creates a new ISaveContentRequestLocal instance
     */
    public ISaveContentRequestLocal createSaveContentRequestLocal();
    /**
     * Creates a new ISaveContentRequestRemote instance
     */
    public ISaveContentRequestRemote createSaveContentRequestRemote();
    /**
     * Creates a new IAssetCMDRequest instance
     */
    public IAssetCMDRequest createAssetCMDRequest();
    /**
     * Creates a new IAddContentRequestLocal instance
     */
    public IAddContentRequestLocal createAddContentRequestLocal();
    /**
     * Creates a new IAddContentRequestRemote instance
     */
    public IAddContentRequestRemote createAddContentRequestRemote();
    /**
     * Creates a new IPersistentPropertyRequest instance
     */
    public IPersistentPropertyRequest createPersistentPropertyRequest();
	/**
	 * Cleans up old revisions of the provided assets
     * @param olderThan If null, all revisions will be removed
     * @param keepRevisions Minimum number of revisions to keep
	 */
	public IStatus cleanupRevisions(IProcessContext ctx, IAsset[] assets, int keepRevisions, Date olderThan);

	/**
	 * Converts an old revision to a current revision 
	 */
	public IStatus makeRevisionCurrent(IProcessContext ctx, IAsset asset, int versionNo, String lockIdent);
	
	/**
	 * Returns all sub assets of a given asset
	 */
	public IStatus getSubAssets(IProcessContext ctx, IAsset container, int depth, boolean inclDeleted);
    
	/**
	 * Returns the children of an asset container
     * @param assets Exactly one active, writeable and existing asset (can be more but 
     * all must follow in the same relative path
	 */
	public IStatus getAssets(IProcessContext ctx, IAsset[] assets, int depth, boolean inclUndeleted, boolean inclDeleted, boolean checkCaches);

	/**
	 * Returns the children of an asset container
	 * @param assets Exactly one active, writeable and existing asset (can be more but 
	 * all must follow in the same relative path
	 */
	public IStatus getAssets(IProcessContext ctx, IAsset[] assets, int depth, boolean inclUndeleted, boolean inclDeleted, boolean checkCaches, IPredicate predicate);
	

	
	/**
	 * Returns the children of an asset container
     * @param assets Exactly one active, writeable and existing asset (can be more but 
     * all must follow in the same relative path
	 */
	public IStatus getAssetsOutOfSync(IProcessContext ctx, IAsset[] assets, int depth, boolean inclUndeleted, boolean inclDeleted, boolean checkCaches, String[] filterFlags);

    
    /**
     * Explores locally checked-out assets of a project instance to check if out of sync
     * or invalid (res-id invalid, lock invalid, etc.) 
     * @param owner If a user, only assets locked by the user instance will be 
     * explored otherwise all assets locked by something
     */
    public IStatus exploreCheckedOutAssets(IProcessContext ctx, IUser owner, IProject project);
    
    /**
     * Returns content information
     */
    public IStatus getContent(IProcessContext ctx, IVersionedAsset iVersionedAsset, Integer versionNo);

     /**
      * Lock the content of assets for copying in localmode 
      */
    public IStatus lockContent(IProcessContext ctx, IGetContentRequest req);
    /**
     * Returns information on the available revisions
     * @param allRevisions If false: return only the latest versions
     */
    public IStatus getRevisions(IProcessContext ctx, IAsset[] assets, boolean allRevisions);
    
    /**
     * Streams the content of a specific versioned asset to a filesystem 
     * location or local (this has to be set when creating the inidivudal GetContentRequest items)
     */
    public IStatus getContent(IProcessContext ctx, IGetContentRequest req);

    /**
	* Returns information about the filesystem cache content
	*/
	public IStatus getContentInfo(IProcessContext ctx, IVersionedAsset iVersionedAsset);
	
    /**
     * Adds a new asset in an container on the filesystem
     * @param container The container to add the asset to
     * @param targetLockident The lock ident of the container if the container is locked
     * @param checkInComment The check-in comment of the changelist for the new assets
     * @param request always only one item
     * @param parentMustExists If true: parent folders that don't exist are not created
     * @param overwrite If true: an existing asset of the same name may be replaced
     * @param changelist The cl-number to set on all assets touched in this operation
     * @see IAssetCMDRequest
     */
    public IStatus addContent(IProcessContext ctx, IFileContainer container, String targetLockident, String checkInComment, IAddContentRequest request, boolean parentMustExists, boolean overwrite, IChangelist changelist);
    
    /**
     * Saves the content of the assets in the request
     * @param checkInComment The check-in comment of the changelist for the saved content
     */
    public IStatus saveContent(IProcessContext ctx, String checkInComment, ISaveContentRequest request, boolean doUnlock, boolean allowCreateNew, boolean overwriteLocks);
    
    
    /**
     * Uploads the request's content; filterFlags take ICacheFilterFlags values and createFullPath
     * creates missing parent folders.
     */
    public IStatus uploadAsset(IProcessContext ctx, ISaveContentRequest request,
    		String checkInComment, boolean replaceAsset, 
    		boolean doUnlock, boolean cancelLock, 
    		boolean createFullPath, String[] filterFlags);
    /**
     * Returns the metadata of the asset
     */
    public IStatus getMetaData(IProcessContext ctx, IAsset asset);
    
    /**
     * Creates the folder in the request
     */
    public IStatus createFileContainer(IProcessContext ctx, IAssetCMDRequest request);
    
    /**
     * Copy assets
     */
    public IStatus copy(IProcessContext ctx, IAssetCMDRequest request);
    /**
     * Moves assets
     */
    public IStatus move(IProcessContext ctx, IAssetCMDRequest request);

    /**
     * Delete assets
     */
    public IStatus delete(IProcessContext ctx, IAssetRequest request);

    /**
     * Delete assets *PERMANENTLY*
     */
    public IStatus deletePermanent(IProcessContext ctx, IAssetRequest request);

    /**
     * Removes versions from an asset
     */
    public IStatus deleteRevisions(IProcessContext ctx, IAssetVersion[] versions);

    /**
     * Undelete assets
     */
    public IStatus undelete(IProcessContext ctx, IAssetRequest request);
    
    /**
     * Adds or updates persistent properties on the assets
     */
    public IStatus setPersistentProperty(IProcessContext ctx, IPersistentPropertyRequest request);
    
    /**
     * Adds or updates persistent properties on the asset versions provided
     */
    public IStatus setVersionPersistentProperty(IProcessContext ctx, IPersistentPropertyRequest request);
	
    
    /**
	 * Returns the assets for a given uri (unique resource identifier) if possible.
     * @param includeDeleted If set, deleted resources are included too
     * @param depth 0: always 0, 1-x: depth, -1: infinite depth
     * @return The status object with the IAssets in the payload
     */
	public IStatus getAssetsByURI(IProcessContext ctx, URI assetURI, int depth, boolean includeDeleted);
	
	/**
	 * Gets all assets from resulting status object
	 */
	public IAsset[] getAssetsFromStatus(IStatus status);
	/**
	 * Retrieves the first asset from a resulting status object
	 */
	public IAsset getFirstAssetsFromStatus(IStatus status);
}
