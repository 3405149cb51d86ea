package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.lock.ILock;

import java.util.Map;

/**
 * The IResourceCtl interface is the main controller of manipulating data on
 * existing resources. It provides methods for querying resources, manipulating
 * their meta data, copying and moving resources.
 * 
 */

public interface IResourceCtl {

    /**
     * Explores the resources of the given folder.
     * 
     * If the argument mimeType is not null, it will only return the assets
     * whose mimetype matches the filter.
     * 
     * @param asset
     *            the folder to explore
     * @param depth
     *            the depth to explore
     * @param headRevType
     *            the head revision type (see IGLConstants.Resource)
     * @param showRevisions
     *            whether revisions are shown
     * @param mimeType
     *            the mime type filter, can be null
     * @return StatusObject with the explored assets
     */
    public abstract IStatus exploreResourceListMimeType(IProcessContext context, IAsset asset, int depth,
        int headRevType, boolean showRevisions, String mimeType);

    /**
     * Explores the given resources.
     * 
     * @param assets
     *            The assets you wish to query
     * @param filter
     *            the filter
     * @param active
     *            the active flag
     * @return a status object with the explored resources.
     */
    public abstract IStatus exploreResourceDiscrete(IProcessContext context, IAsset[] assets, String[] filter,
        boolean active);

    /**
     * Creates a new folder with the name given by the newName parameter.
     * 
     * @param parent
     *            the parent folder of the folder to be created
     * @param newName
     *            the name of the folder
     * @param publishStatus
     *            the publish status
     * @param siteLabel
     *            the site label
     * 
     * @return a status with the new folder
     */
    public abstract IStatus createFolder(IProcessContext context, IAsset parent, String newName,
        Integer publishStatus, Integer siteLabel);

    /**
     * Delete will delete either a file or a folder.
     * 
	 * @param asset
	 *            The asset that should be deleted.
	 * @param locks
	 *            the locks.
	 */
    public abstract IStatus delete(IProcessContext context, IAsset asset, String[] locks);

    /**
     * lock - Lock file.
     * @param context The proess context.
     * @param asset The asset to lock.
     * @param lock An lock object.
     * @return Status information of the lock.
     */
    abstract public IStatus lock(IProcessContext context, IAsset asset, ILock lock);

    /**
     * unlock -- Remove a lock from resource.
     * @param context The proess context.
     * @param asset The asset to unlock.
     * @param lock The lock.
     * @param checkInComment The check-in comment.
     * @return Status information.
     */
    abstract public IStatus unlock(IProcessContext context, IAsset asset, ILock lock, String checkInComment);

    /**
     * exploreExtLocks -- get a list of locks held by the user.
     * @param context The proess context.
     * @param user The user whose locks to list.
     * @param site The site whose environment to use.
     * @return Status information with the locks.
     */
    abstract public IStatus exploreExtLocks(IProcessContext context, IUser user, IWebSite site);

    /**
     * Copies the given asset into the given container.
     * 
     * @param asset
     *            the asset to copy
     * @param container
     *            the destination container
     * @param copyName
     *            the name of the copy
     * @param overWrite
     *            whether an existing asset is overwritten
     */
    public abstract IStatus copy(IProcessContext context, IAsset asset, IAssetContainer container,
        String copyName, boolean overWrite);

    /**
     * Moves the source resource to the given destination.
     * 
     * @param srcAsset
     *            the asset to move
     * @param destAsset
     *            the destination
     * @param newName
     *            the new name
     * @param linksToUpdate
     *            assets whose links are updated, null for all
     * @param overWriteCode
     *            whether an existing asset is overwritten
     */
    public abstract IStatus move(IProcessContext context, IAsset srcAsset, IAsset destAsset, String newName,
        IAsset[] linksToUpdate, boolean overWriteCode);

    /**
     * Performs and undelete operation. The given asset will be undeleted.
     * 
     * @param assets
     *            the asset to undelete
     */
    public abstract IStatus undelete(IProcessContext context, IAsset assets);

    /**
     * Explores the revision list of a given resource
     * 
     * @param startAsset
     *            the resource of which the revisions should be explored
     */
    public abstract IStatus exploreRevisions(IProcessContext context, IAsset startAsset);

    /**
     * Sets the given revision as current revision for the give resource.
     * 
     * @param asset
     *            the resource of which to set the revision
     * @param revision
     *            the revision to set as current
     * @param comment
     *            a comment
     */
    public abstract IStatus setRevCurrent(IProcessContext context, IAsset asset, int revision, String comment);

    /**
     * Removes the lock on the given resource
     * 
     * @param asset
     *            the resource on which the revert should be performed
     * @param lock
     *            the lock to remove
     */
    abstract public IStatus revertLockFromResource(IProcessContext context, IAsset asset, ILock lock);

    /**
     * Sets the given meta data for the given resource.
     * 
     * @param asset
     *            the resource at which add the new properties
     * @param metaData
     *            the meta data items to set
     */
    abstract public IStatus setMetaData(IProcessContext context, IAsset asset, Map metaData);

    /**
     * getMismatchedFileConstraints
     * 
     * @param site
     *            the site
     * @param asset
     *            the asset to check for constraint compliance
     * @return IStatus
     */
    abstract public IStatus getMismatchedFileConstraints(IProcessContext context, IWebSite site, IAsset asset);

    // Checks whether the asset matches the file constraints of the site.
    abstract public Boolean matchesFileConstraints(IProcessContext context, IWebSite site, IAsset asset);
}
