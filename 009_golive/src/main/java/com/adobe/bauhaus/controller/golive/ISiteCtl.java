package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;

/**
 * interface implemented by the SiteCtl component. This component is used to
 * create, duplicate, delete sites, retrieve and search the list of sites etc.
 * 
 */
public interface ISiteCtl {
	
	/**
	 * These markers tell which kind of list a set of assets carries: a delete list or a copy list.
	 * The two values differ, so a stored marker names exactly one kind. Any new kind must use a
	 * value that is not taken here. They are separate from the CleanUpSite bit flags passed to
	 * cleanupSite, even though the values can overlap.
	 */
	static final int CONTAINS_DELETELIST = 1;
	/**
	 * The value 2 must stay different from CONTAINS_DELETELIST. Otherwise a copy list cannot be
	 * told apart from a delete list.
	 */
	static final int CONTAINS_COPYLIST = 2;

    /**
     * Searches for sites of a project
     * 
     * @param project
     *            the project
     * @param name
     *            the search key
     */
    public IStatus search(IProcessContext context, IProject project, String name);

    /**
     * Sets the homepage for the given site.
     * 
     * @param site
     *            the site
     * @param resource
     *            the homepage file
     * @param user
     *            the user
     * @return StatusObject with a status code that indicates success or failure
     */
    public IStatus setHomepage(IProcessContext context, IWebSite site, IAsset resource, IUser user);

    /** get the homepage of the site. */
    public IStatus getHomepage(IProcessContext context, IWebSite site);

    /**
     * Retrieves the site information of the given site.
     */
    public IStatus get(IProcessContext context, int siteId);

    /**
     * Creates a new site.
     * 
     * @return StatusObject with a status code that indicates success or
     *         failure
     */
    public IStatus newSiteWithSpecialFolder(IProcessContext context, String siteName, String infoText,
        boolean createHomepage, byte[] specialFolderSettings);

    /**
     * Saves the configurations of the given site.
     * 
     * @param site
     *            the new site settings
     * @return StatusObject with a status code that indicates success or
     *         failure.
     */
    public IStatus save(IProcessContext context, IWebSite site);

    /**
     * Duplicates the given site.
     * 
     * @param site
     *            the site to duplicate
     * @param dstSiteName
     *            the name of the new site
     * @param siteInfo
     *            the description of the new site
     * @return StatusObject with a status code that indicates success or
     *         failure.
     */
    public IStatus duplicateSite(IProcessContext context, IWebSite site, String dstSiteName, String siteInfo);

    /**
     * Removes the site.
     * 
     * @param site
     *            the site
     * @return StatusObject with a status code that indicates success or
     *         failure
     */
    public IStatus delete(IProcessContext context, IWebSite site);

    /**
     * Performs a site cleanup. The cleanup flags (see
     * IGLConstants.CleanUpSite) can be combined to execute specific cleanup
     * actions.
     * 
     * @param site
     *            the site
     * @param actionFlags
     *            the cleanup actions that should be performed.
     * @param inputs
     *            the assets the cleanup works on
     * @return IStatus object with the result of the cleanup.
     * 
     */
    public IStatus cleanupSite(IProcessContext context, IWebSite site, int actionFlags, IAsset[] inputs,
        Boolean isCopyList);

    /**
     * Changes the URL encoding of the site from one encoding to another.
     */
    public IStatus changeURLEncoding(IProcessContext context, IWebSite site, URIEncoding fromType, URIEncoding toType);

    /**
     * Reassigns the URL encoding of the site.
     * 
     * @param site
     *            the site
     * @param newEncoding
     *            the new encoding
     */
    public IStatus reassignURLEncoding(IProcessContext context, IWebSite site, URIEncoding newEncoding);
}
