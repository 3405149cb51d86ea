package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Save content request that passes content to the provided
 * IAsset instance
 * 
 */
public interface ISaveContentRequestLocal extends ISaveContentRequest {

	/**
	 * Adds an IAsset request item to this request
	 * @param asset The asset to which the content is written
	 * @param localPath The local path to the filesystem location which contains the content
	 * @param mimetype The mimetype of the content
	 * @param lockIdent If a lock is required, the lockid, otherwise null
	 * @param dataSize The size of the file
	 */
	public void add(IAsset asset, Path localPath, String mimetype, String lockIdent, Long dataSize);
}
