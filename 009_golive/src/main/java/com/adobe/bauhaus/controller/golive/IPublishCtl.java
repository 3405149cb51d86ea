package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;

/** 
 * 
 * interface implemented by the PublishCtl component. This component is used to
 * publish sites.
 *
 */
public interface IPublishCtl {
	
	/**
	 * Publishes the specified site or part of the site.
	 * @param site the site to publish
	 * @param server the publish server
	 * @param startAsset the asset to start publishing from
	 * @param modified whether only modified files are published
	 * @param exportSettings the export settings
	 * @return The Status indicating the result
	 */
	public IStatus publishSite(IProcessContext context, IWebSite site,
			Integer server, IAsset startAsset, boolean modified, String exportSettings);

	/**
	 * Publish a set of selected assets.
	 *
	 * @param site the site the assets belong to
	 * @param server the publish server
	 * @param inputs Array of assets to publish
	 * @param exportSettings the export settings
	 * @return The Status indicating the result
	 */
	public IStatus publishSelection(IProcessContext ctx, IWebSite site, Integer server, IAsset[] inputs,
			String exportSettings);
			
}
