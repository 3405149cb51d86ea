package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;

/** 
 * Various link analysis operations on resources.
 *
 */
public interface IResourceLinkCtl {
    /**
     * Get the links of an asset.
     * 
     * @param assetSrc - the source asset
     * @param resourceLinkFlags - flags selecting the links
     */
    public IStatus getLinks(IProcessContext context, IAsset assetSrc, int resourceLinkFlags);

    /** get broken links of a site.
     * @param site the site
     * @return IStatus
     */
    public IStatus getBrokenLinks(IProcessContext context, IWebSite site);

    /**
     * Get orphan (unreferenced resources).
     * @param site
     *            the site
     * @param forPublish
     *            whether the orphans are looked up for a publish
     */
    public IStatus getValidOrphanRefs(IProcessContext context, IWebSite site, boolean forPublish);

    /**
     * Returns a status for the assets referenced by ofAsset. depth sets how many levels of
     * references are followed.
     */
    public IStatus getReferencedAssets(IProcessContext context, IAsset ofAsset, int depth);
}
