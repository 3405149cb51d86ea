package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;

/**
 * Abstraction of a Asset change request (set IAsset.dest*, eg. move or copy)
 */
public interface IAssetCMDRequest extends IAssetRequest{

	
	/**
	 * Interface of an asset request item
	 */
	public interface IItem extends IAssetRequest.IItem {
		
		/**
		 * The new name of the copied asset
		 */
		public String getDestNewName();
		/**
		 * If true: an existing destination will be overwritten
		 */
		public boolean getOverwriteIfExist();
		
		/**
		 * An arbitrary predicate deciding which assets should be processed by this operation
		 */
		public IPredicate getProcessPredicate();
	}
	
	
	/**
	 * Adds an item to the request object
	 * @param asset The IAsset to add
	 * @param clientOwnedLocks An array with all locks owned by the client
	 * @param destNewName The new name of the copied asset (can be null if no copy operation is done)
	 * @param overwriteIfExist True if it should be tried to overwrite an existing asset with the same name
	 * @param processPredicate A predicate determining if assets are processed; @see IItem#getProcessPredicate()
	 */
	public void add(IAsset asset, String destNewName, boolean overwriteIfExist, String[] clientOwnedLocks, IPredicate processPredicate);
	
	/**
	 * Sets the destination parent IAsset as container for all to be created/modified 
	 * assets
	 */
	public void setDestParent(IAssetContainer destParent);
	/**
	 * Client owned locks on the destination parent asset
	 */
	public void setDestParentLocks(String[] destParentLocks);
	
	/**
	 * Returns the destination parent container
	 */
	public IAssetContainer getDestParent();
	/**
	 * Returns the locks the client own on the destination parent
	 */
	public String[] getDestParentLocks();
	
}
