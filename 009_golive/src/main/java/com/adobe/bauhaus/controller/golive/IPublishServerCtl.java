package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.publish.IPublishServer;

/** 
 * interface implemented by the PublishServerCtl component. This component is used to
 * search, create, save and delete publish servers.
 *
 */
public interface IPublishServerCtl {
	/**
	 * Get all Publish Servers known to site.
	 *
	 * @param site The site to look up publish servers for.
	 * @return IStatus whose payload contains the publish servers.
	 */
    public IStatus search(IProcessContext context, IWebSite site);
    
    /**
     * Save changes to the given publish server.
     *
     * @param server The server to save.
     * @param webSiteId id of the site the server belongs to
     * @return IStatus
     */
    public IStatus save(IProcessContext context, IPublishServer server, Integer webSiteId);
	
    /**
     * Create a publish server.
     * 
     * @param server The server to create.
     * @param webSiteId id of the site the server belongs to
     * @return IStatus
     */
    public IStatus create(IProcessContext context, IPublishServer server, Integer webSiteId);

    /**
     * Delete a publish server.
     *
     * @param server The server to delete.
     * @param site The site the server belongs to.
     * @return IStatus 
     */
    public IStatus delete(IProcessContext context, IPublishServer server, IWebSite site);
}
