package com.adobe.bauhaus.controller.asset.api;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared view of save requests; the local and remote variants differ only in how the content is
 * supplied when items are added.
 */
public interface ISaveContentRequest extends IAssetRequest {

	/**
	 * Interface for save request items
	 */
	public interface IItem extends IAssetRequest.IItem {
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
}
