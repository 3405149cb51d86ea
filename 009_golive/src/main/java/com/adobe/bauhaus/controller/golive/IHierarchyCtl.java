package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.link.ILink;

/**
 * These different methods exist for setting and retrieving hierarchy
 * information about assets.
 * 
 * 
 */

public interface IHierarchyCtl {
    /**
     * Gets the parent hierarchy information of one or more assets (by URL).
     * Returns a status whose payload represents the hierarchies of the
     * parents of the given assets.
     * <p>
     * The parent will be the asset to whom target1 links. Typically this will
     * be the asset where the link originates - target1 is generally a page URL.
     * </p>
     * 
     * @param site
     *            the site
     * @param hierType
     *            the hierarchy type
     * @param children
     *            The assets whose parent hierarchies should be
     *            returned
     * @param maxDepth
     *            the maximum number of levels withtin the hierarchy to return
     */
    public IStatus exploreParentHierarchy(IProcessContext context, IWebSite site, String hierType, IAsset[] children,
        int maxDepth);

    /**
     * Gets the child hierarchy information of one or more assets (by URL).
     * Returns a status whose payload represents the hierarchies of the
     * children of the given assets.
     * <p>
     * The Url of the child should be a link where the page with the targetuRI
     * as a target1 links to.
     * </p>
     * 
     * @param site
     *            the site
     * @param hierType
     *            the hierarchy type
     * @param parents
     *            The URLs of the assets whose child hierarchies should be
     *            returned
     * @param maxDepth
     *            the maximum number of levels within the hierarchy to return
     */
    public IStatus exploreChildHierarchy(IProcessContext context, IWebSite site, String hierType, String[] parents,
        int maxDepth);

    /**
     * Add a child to a parent
     * 
     * @param site
     *            the site
     * @param hiers
     *            The hierarchy info how to add which children to which parents.
     */
    public IStatus add(IProcessContext context, IWebSite site, IHierarchyRequest[] hiers);

    /**
     * Delete a child from a parent
     * 
     * @param site
     *            the site
     * @param hiers
     *            The hierarchy info how to delete which children from which
     *            parents.
     */
    public IStatus delete(IProcessContext context, IWebSite site, IHierarchyRequest[] hiers);

    /**
     * insert a child to a parent
     * 
     * @param site
     *            the site
     * @param hiers
     *            The hierarchy info how to insert which children to which
     *            parents.
     */
    public IStatus insert(IProcessContext context, IWebSite site, IHierarchyRequest[] hiers);

    /**
     * Renames the url of a parent. This method is used, whenever a parent asset
     * is moved to another folder or if its name changes.
     * 
     * @param site
     *            the site
     * @param oldUrl
     *            old, relative url
     * @param newUrl
     *            new, relative url
     */
    abstract public void renameParentUrl(IProcessContext context, IWebSite site, String oldUrl, String newUrl);

    /**
     * Creates a url in the form of the parent hierarchy which identifies the
     * containing asset. The url uniquely identifies the parent of this asset.
     * In the pure hierarchical relation this is the same as getParentUrl, but
     * with dependencies, an asset might appear on different positions, which
     * cannot be identified by the parent url only.
     * 
     * @param link
     *            link which is in question.
     * @return hierarchy url which identifies the parent
     */
    abstract public String getParentOfLink(ILink link);

    /**
     * Creates a url which identifies the child of a given link. Typically this
     * is done by removing the anchor from the url.
     * 
     * @param link
     *            link which is in question.
     * @return url which identifies the child
     */
    abstract public URI getChildOfLink(ILink link);

}
