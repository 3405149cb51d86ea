package com.adobe.bauhaus.controller.golive.event;

import com.adobe.bauhaus.model.asset.IWebSite;

import java.util.Map;

/**
 * Gets a dirty map.
 */

public interface IGLDirtyMap {

	/**
	 * Get the dirty map for a webSite.
	 * @param webSite Website in question
	 * @return content of the dirty map.
	 */
	public Map getDirtyMap(IWebSite webSite);
	
	/**
	 * Get the dirty map for a webSite.
	 * @param siteId Site in question
	 * @return content of the dirty map.
	 */
	public Map getDirtyMap(int siteId);
}
