package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.model.asset.IAsset;

import java.util.Map;

/**
 * Asset persistent property request abstraction
  */
public interface IPersistentPropertyRequest extends IAssetRequest {
	
	
	/**
	 * Asset persistent property request item abstraction
	 */
	public interface IItem extends IAssetRequest.IItem {
		/**
		 * Redeclared with the same signature as in IAssetRequest.IItem.
		 */
		public IAsset getAsset();
		/**
		 * The properties as key-values map
		 */
		public Map getProperties();
	}
	
	/**
	 * Adds an asset with the key-value properties to add or update on it.
	 */
	public void add(IAsset asset, Map properties);
}
