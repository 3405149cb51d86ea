package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Basic abstraction of a request; holds IAssets to process
 */
public interface IAssetRequest {
	

	/**
	 * Interface of an asset request item
	 */
	public interface IItem extends IAdaptable {
		/**
		 * Returns the stored IAsset instance 
		 */
		public IAsset getAsset();
		/**
		 * The lock id(s) the client owns on the asset to process. 
		 */
		public String[] getClientOwnedLocks();
		/**
		 * Obtains a lock for the asset.
		 */
		public SystemLock lockItem() throws LockException;
	}
	
	/**
	 * Returns the item at the given index
	 */
	public IItem get(int index);
	
	/**
	 * Returns the number of assets to process
	 */
	public int count();
	
	/**
	 * Adds an asset with the locks owned by the client
	 * @param clientLockIdents All idents of the locks owned by the client. 
	 * Set to null if client owns no locks at all for this asset operation
	 */
	public void add(IAsset asset, String[] clientLockIdents);
	
	/**
	 * Adds an asset without locks
	 */
	public void add(IAsset asset);
	
	
	/**
	 * Returns all internal IItem objects as array
	 */
	public Object[] toArray();
}
