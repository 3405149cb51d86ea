package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.core.utils.uri.URI;

import java.io.IOException;
import java.io.InputStream;

/**
 * Abstraction of a AddContent request
 */
public interface IAddContentRequest extends IAssetRequest {
	
	/**
	 * Interface for items used in add content requests
	 */
	public interface IItem extends IAssetRequest.IItem {
		/**
		 * The URI of the new object. URI is relative to the asset provided by @see getAsset()
		 */
		public URI getURI();
		/**
		 * The InputStream with the new content
		 */
		public InputStream getData() throws IOException;
		/**
		 * The mimetype of the content
		 */
		public String getMimetype();
		/**
		 * The ident of a lock owned by the client on the asset provided
		 * by @see IAssetRequest.IItem#getAsset(). Null if the asset is 
		 * not locked
		 */
		public String getLockIdent();
		/**
		 * The byte size of the content
		 */
		public Long getDataSize();
	}
	
	/**
	 * Returns the associated IItems 
	 */
	public Object[] toArray();

}
