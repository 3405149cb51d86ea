package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.utils.uri.URI;

import java.io.InputStream;

/**
 * Remote pendant of a AddContent request
 */
public interface IAddContentRequestRemote extends IAddContentRequest {
	
	/**
	 * Adds content to an asset
	 * 
	 * @param uri The uri of the asset to modify or create; the protocol part of the URI is ignored
	 * @param data The InputStream with the new content
	 * @param mimetype The mimetype of the content
	 * @param lockIdent If a lock is required, the locktoken, otherwise null
	 * @param dataSize The size of the file
	 */
	public void add(URI uri, InputStream data, String mimetype, String lockIdent, Long dataSize);

}
