package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Unlock request abstraction
 */
public interface IUnlockRequest extends IAssetRequest {

	
	/**
	 * Unlock request item abstraction
	 */
	public interface IItem extends IAssetRequest.IItem {
		/**
		 * The lockident that should be removed
		 */
		public String getIdent();
		/**
		 * The checkin comment for the lock 
		 */
		public String getCheckinComment();
	}
	
	/**
	 * Adds an asset with the lock ident to remove and the check-in comment recorded on unlock.
	 */
	public void add(IAsset asset, String ident, String checkininComment);
	
	
}
