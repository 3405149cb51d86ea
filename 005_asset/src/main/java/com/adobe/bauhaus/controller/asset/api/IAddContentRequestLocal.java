package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;

/**
 * Local variant of a AddContent request
 */
public interface IAddContentRequestLocal extends IAddContentRequest {
	
	/**
	 * Adds content to an asset; Use this one in local mode to prevent for
	 * reading the data into memory
	 * 
	 * @param uri The uri of the asset to modify or create; the protocol part of the URI is ignored
	 * @param localPath The local path to the filesystem location which contains the content
	 * @param mimetype The mimetype of the content
	 * @param lockIdent If a lock is required, the locktoken, otherwise null
	 * @param dataSize The size of the file
	 */
	public void add(URI uri, Path localPath, String mimetype, String lockIdent, Long dataSize);

}
