/*
 * Serves link queries for a site: valid orphan references, the links of one resource and broken
 * links. Each method calls the resource-link controller and wraps its status in a ResultInfo. On
 * success the payload is converted by a visitor matched to the query; on failure only the status
 * is returned. getLinks alone first loads the site object, so the URL can be resolved as an asset
 * within that site.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.IResourceLinkCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;
import com.adobe.bauhaus.golive.visitor.ResultResourceLinkVisitor;
import com.adobe.bauhaus.golive.visitor.ResultResourceLinkVisitorBrokenRef;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;

public class ResourceLink
{
    public static final String SILENT_REF = "#";
    
    public ResultInfo getValidOrphanRefs (IProcessContext context, int siteId)
    {
        // The false flag is passed to the controller unchanged.
        IStatus status = getResourceLinkCtl().getValidOrphanRefs(context, new GLSite (siteId), false);
        if ( status.isOK() )
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultModelObjectPayloadVisitor (context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo getLinks (IProcessContext context, int webSiteId, String url, int urlType, int filterFlags)
    {
        IWebSite site;
        try
			{
				// If the lookup throws ModelException, that exception's status becomes the result
				// and no link query is made; findById gets null as its first argument.
				site = WebSiteFactory.findById(null, webSiteId);
			}
			catch (ModelException e)
			{
				return new ResultInfo(e.getStatus());
			}
        // The URL is resolved against the site just found, unlike the site-wide queries, which
        // only pass a GLSite built from the id.
        IStatus status = getResourceLinkCtl().getLinks (context, Util.generateResourceFromUrl (site, url), filterFlags);
        if ( status.isOK() )
            return new ResultInfo (context, webSiteId, GLDefaultBuilder.changeArrayType (status, new ResultResourceLinkVisitor (context, webSiteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo getBrokenRefs (IProcessContext context, int siteId)
    {
        IStatus status = getResourceLinkCtl().getBrokenLinks (context, new GLSite (siteId));
        if ( status.isOK() )
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultResourceLinkVisitorBrokenRef (context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    /**
     * Looked up on each call, like the other controller accessors in this package.
     */
    private IResourceLinkCtl getResourceLinkCtl ()
    {
        return (IResourceLinkCtl) Util.getComponent (com.adobe.bauhaus.controller.golive.IResourceLinkCtl.class);
    }
    
}
