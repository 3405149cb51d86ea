package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;

/**
 * Abstraction of a Lock operation
 */
public interface ILockRequest extends IAssetRequest {

	
	/**
	 * Interface for items in a lock request
	 */
	public interface IItem extends IAssetRequest.IItem {
		/**
		 * The lock to set (must have type, scope, etc.)
		 */
		public ILock getLockToSet();
	}
	
	/**
	 * Adds an asset together with the lock to set on it, which must already carry its type and
	 * scope.
	 */
	public void add(IAsset asset, ILock lock);
	
	
}
