package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * A base file, that can be generically manipulated by a single name.
 */
public interface IAsset extends IModelObject {

	/**
	 * Asset type code; its values are defined by the implementation.
	 */
	public Integer getType();
	public IAssetContainer getParent();
    public IProject getProject();
	public String getName();
	public void setName(String name);
	public void setParent(IAssetContainer folder);
	public Date getCreationDate();
	public Date getModificationDate();
	/**
	 * Generation counter exposed by the model.
	 */
	public int getGeneration();
	public URI getURI();
	public void addXMPDefaultData(IXMPDefaultData data);

	/**
	 * Logical deletion
	 */
	public boolean isDeleted();
    /**
     * Logical deletion only: isDeleted turns true, and undelete reverses it.
     */
    public void delete();
    public void undelete();
    /**
     * 
     * @return the asset owner
     */
    public IUser getOwner();
    public IGroup getGroup();
    
    public void setPersistentProperty(String name, Object value);
    public IAssetProperty[] getPersistentProperties();
    public IAssetProperty getPersistentProperty(String name);
    public IAssetProperty removePersistentProperty(String name);
    
    /**
     * True for assets that can hold children, such as IAssetContainer.
     */
    public boolean isContainer();
    
    /**
     * @return true if the asset is a reference
     * @return false if the asset is concrete
     */
    public boolean isReference();
    
    /**
     * 
     * @return true if the asset is a phantom (no content)
     * @return false if the asset is a file with content
     */
    public boolean isPhantom();
        
    /**
     * @return true if this asset has not yet been persisted on the database.
     * @return false if this asset exists in the database.
     */
    public boolean isNew();

    /**
     * Returns a deep copy of this asset and its children.
     * @param name the name of the newly copied asset, must be different from sibling assets in the 
     * new container.
     * @param newParent where the asset will be copied
     * @param creator the creator of the newly copied asset
     * @param copyHook used to notify the caller of the steps performed while 
     * copying this asset and its children
     * @return the newly copied asset
     */
    public IAsset copy(String name, IAssetContainer newParent, IUser creator, IAssetCopyHook copyHook) throws ModelException;

    
    /**
     * Raw access-right value; its encoding is defined by the implementation.
     */
    public int getAccessRight();
    public void setAccessRight(int accessRight);
    
    /**
     * Iterates through the asset hierarchy starting from the current {@link IAsset}.
     * 
     * @param assetVisitor the visitor to call for every entry pointed at by the current {@link IAsset}
     */
    public void accept(IAssetVisitor assetVisitor) throws InvocationTargetException;
    /**
     * When visitDeleted is true, logically deleted assets are also passed to the visitor.
     */
    public void accept(IAssetVisitor assetVisitor, boolean visitDeleted) throws InvocationTargetException ;

    /**
     * 
     * @param lock holds the user, scope and type
     * @return the status of the lock operation
     */
    public IStatus lock(ILock lock);
    /**
     * 
     * @param token the token of the lock to unlock
     */
    public IStatus unlock(IUser user, String token, String comment);
    /**
     * Releases the lock identified by token; unlike unlock, it takes no user or comment.
     */
    public IStatus cancelLock(String token);
    
    /**
     * 
     * @return the lock currently set on that entry
     */
    public ILock getLock();
    /**
     * setLock and removeLock change the stored lock directly, while lock and unlock return an
     * IStatus.
     */
    public void setLock(ILock lock);
    public void removeLock(ILock lock);

    /**
     * An overload of equals that compares this asset with other and reports the outcome as an
     * IStatus instead of a boolean. It does not override Object.equals.
     */
    public IStatus equals(IProcessContext ctx, IAsset other, String[] metadataProperties);
}
