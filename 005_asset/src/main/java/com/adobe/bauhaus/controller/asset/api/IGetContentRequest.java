package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;

/**
 * Abstraction of a content fetch request
 */
public interface IGetContentRequest extends IAssetRequest {

	/**
	 * Interface of a getContent request item
	 */
	public interface IItem extends IAssetRequest.IItem {
		/**
		 * The revision of the content to fetch
		 */
		public Integer getRevisonNo(); 
		
		/**
		 * <i>(Local mode only)</i>: The target path where the content 
		 * should be written to.  
		 */
		public Path getLocalContentPath();
		
		/**
		 * The lock on the content
		 */
		public ILock getLock();
	}
	
	/**
	 * Extended add method that can be utilised on the local system to pass a
	 * local destination path for the content
     */
	public void add(IAsset asset, Integer versionNo, Path destPathLocalonly);
	
	/**
	 * Extended add method that can be utilised on the local system to pass a
	 * local destination path for the content and a lock
     */
	public void add(IAsset asset, Integer versionNo, Path destPathLocalonly, ILock lock);
	
	/**
	 * Adds an asset with the revision of the content to fetch
     */
	public void add(IAsset asset, Integer versionNo);
	
	
	/**
	 * Returns true if the content is only processed locally
     */
	public boolean getLocalOnly();
	
}
