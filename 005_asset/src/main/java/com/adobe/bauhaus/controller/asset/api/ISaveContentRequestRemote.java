package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.model.asset.IAsset;

import java.io.InputStream;

/**
 * Remote save request: content arrives as a stream instead of a local path, so the item's data can
 * be read only as the stream allows.
 */
public interface ISaveContentRequestRemote extends ISaveContentRequest {

	/**
	 * Adds an IAsset request item to this request
	 * 
	 * @param asset The asset to write the content to
	 * @param data The InputStream with the new content
	 * @param mimetype The mimetype of the content
	 * @param lockIdent If a lock is required, the ident, otherwise null
	 * @param dataSize The size of the file
	 */
	public void add(IAsset asset, InputStream data, String mimetype, String lockIdent, Long dataSize);
}
