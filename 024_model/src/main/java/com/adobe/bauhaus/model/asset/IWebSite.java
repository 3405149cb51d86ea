package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.generic.IGenericItemRef;
import com.adobe.bauhaus.model.settings.ISettings;

/**
 * Repository implementation related website interface. Can be extended to
 * contain data that helps analyzing dependency graphs. 3 Types of containers
 * are defined: content, data and generic
 *
 */
public interface IWebSite extends IAssetContainer
{
    /**
     * <code>CONTENT_CONTAINER_NAME</code> - name of the fileitem-container
     * containing the output (content) of the website
     */
    static final String CONTENT_CONTAINER_NAME = "web-content"; //$NON-NLS-1$

    /**
     * <code>DATA_CONTAINER_NAME</code> - one level of hierachy deep meant for
     * content that has to be copied to the web server as-is (e.g. downloads,
     * manuals)
     */
    static final String DATA_CONTAINER_NAME = "web-data"; //$NON-NLS-1$

    /**
     * <code>COLOR_CONTAINER_NAME</code> name of the ColorItemArea containing
     * the colors of the website
     */
    static final String COLOR_CONTAINER_NAME = "colors"; //$NON-NLS-1$

    /**
     * <code>FONT_CONTAINER_NAME</code> name of the FontItemArea containing the
     * fonts of the website
     */
    static final String FONT_CONTAINER_NAME = "fonts"; //$NON-NLS-1$

    /**
     * <code>EXTERNALS_CONTAINER_NAME</code> name of the container holding the
     * URL Externals
     */
    static final String EXTERNALS_CONTAINER_NAME = "externals"; //$NON-NLS-1$

    /**
     * <code>GENERIC_CONTAINER_NAME<code> name of the abstracthierachy container
     */
    static final String GENERIC_CONTAINER_NAME = "abstracthierarchy"; //$NON-NLS-1$

    /**
     * <code>HOMEPAGE_NAME</code> The name of the homepage within a web site.
     */
    static final String HOMEPAGE_NAME = "home"; //$NON-NLS-1$


    /**
     * returns the fileitem-container containing the output (content) of the
     * website
     *
     * @return content assets
     */
    IFileItemRef getContent();

    /**
     * returns the container containing static, that is data content that will
     * be served as-is (including subdirectories)
     *
     * @return data assets
     */
    IFileItemRef getData();

    /**
     * returns the generic container to store whatever there is.
     *
     * @return generic assets
     */
    IGenericItemRef getAbstractHierarchy();

    /**
     * returns the homepage of this WebSite or null if there is no homepage set.
     *
     * @return the page
     */
    IFile getHomepage();

    /**
     * Sets the homepage of a WebSite to the given page and returns the
     * FileItemRef.
     *
     * @param homepage the homepage
     * @param modificationUser the modification user
     * @return the <code>IFileItemRef</code> representing the homepage
     */
    IFileItemRef setHomepage(IFile homepage, IUser modificationUser);


    /**
     * Sets a new Settings object on this WebSite.
     *
     * @param settings The settings.
     */
    void setSettings(ISettings settings);

    /**
     * returns the Settings of this web site.
     *
     * @return <code>ISettings</code> of this web site
     */
    ISettings getSettings();

    /**
     * Changes the URL encoding of this WebSite, meaning that all objects
     * in the Folders content and data will be renamed.
     *
     * @param newEncoding The new encoding.
     */
    void changeURLEncoding(String newEncoding);

    /**
     * Changes the encoding of this WebSite, but does not re-encode any objects.
     * Meaning that every IUrlExternal will be changed, to be prefixed with
     * this web site name.
     *
     * @param newPrefix The new prefix.
     */
    void reassignURLEncoding(String newPrefix);
}
