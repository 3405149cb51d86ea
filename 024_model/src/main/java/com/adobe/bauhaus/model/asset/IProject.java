package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.settings.ISettings;

/**
 * Projects are assets that contain other assets, so every container operation also applies to a
 * project.
 */
public interface IProject extends IAssetContainer
{
    /**
     * <code>PROTOCOL</code> - Asset protocol of a project
     */
    static final String PROTOCOL = "project"; //$NON-NLS-1$

    /**
     * <code>LOCK_PROTECTION</code> - Settings name when this project requires lock protection
     */
    static final String LOCK_PROTECTION = "lock_protection"; //$NON-NLS-1$

    /**
     * <code>ENCODING</code> - Settings name  for the name of the url encoding for this project
     */
    static final String ENCODING = "encoding"; //$NON-NLS-1$

    /**
     * <code>IS_ESCAPING</code> - Settings name for if URLs are to be escaped or not
     */
    static final String IS_ESCAPING = "is_escaping"; //$NON-NLS-1$

    /**
     * <code>DOCUMENTS_FOLDER</code> - Name of the directory that contains all documents
     */
    static final String DOCUMENTS_FOLDER = "documents"; //$NON-NLS-1$

    /**
     * <code>MAX_PROJECT_NAME_LENGTH</code> - the maximum length of a project name's length
     */
    static final int MAX_PROJECT_NAME_LENGTH = 64;

    /**
     * Obtain all assets affected by this project
     *
     * @return the assets
     */
    IAsset[] projectAssets();

    /**
     * Get all root containers of the project
     *
     * @return an array of IRootContainer objects
     */
    IRootContainer[] rootContainers();

    /**
     * Obtain a named root container
     *
     * @param name the name of the root container
     * @return the root container
     */
    IRootContainer getRootContainer(String name);

    /**
     * Returns all users that are assigned to this project
     *
     * @return The users
     */
    IUser[] getAssignedUsers();

    /**
     * Obtain all {@link IProjectToPublishServer} instances
     *
     * @return all PublishServer <-> Project connections
     */
    IProjectToPublishServer[] getProjectToPublishServer();

    /**
     * Get the info text of this project.
     *
     * @return the info text of this <code>IProject</code>.
     */
    String getInfoText();

    /**
     * Set the info text of this project.
     *
     * @param infoText the info text
     */
    void setInfoText(String infoText);

    /**
     * Get the value of a settings section
     *
     * @param name the section name
     * @return the section value
     */
    String getSettingsSectionValue(String name);

    /**
     * Set the value of a settings section
     *
     * @param name the section name
     * @param value the section value
     */
    void setSettingsSectionValue(String name, String value);

    /**
     * Get the Settings for this project. The Settings is composed of a
     * collection of sections.
     *
     * @return the total settings for this Project
     */
    ISettings getSettings();

    /**
     * Sets a new settings object.
     *
     * @param settings
     */
    void setSettings(ISettings settings);

    /**
     * Obtain the {@link URIEncoding} associated with this project
     *
     * @return the URIEncoding
     */
    URIEncoding getURIEncoding();

    /**
     * Sets the new {@link URIEncoding} for this {@link IProject}
     *
     * @param URICodecFactory the caller's codec factory
     * @param context the process context
     * @param newEncoding the new encoding
     */
    void setURIEncoding(Object URICodecFactory, final IProcessContext context,
            URIEncoding newEncoding);

    /**
     * Whether this project is a shared project or not.
     *
     * @return <code>true</code>: if this is a shared project, <code>false</code> otherwise.
     */
    boolean isShared();

    /**
     * Set whether this project is a shared project or not.
     *
     * @param isShared
     */
    void setShared(boolean isShared);

    /**
     * Whether this project requires authorization or not.
     *
     * @return <code>true</code>: if this is an authorization required project, <code>false</code> otherwise.
     */
    boolean isAuthorizationRequired();

    /**
     * Set whether this project requires authorization or not.
     *
     * @param isAuthorizationRequired
     */
    void setAuthorizationRequired(boolean isAuthorizationRequired);

	/**
	 * Obtain the size of the whole project with respect to asset's contents size
	 * 
	 * @param includeDeletedVersions
	 *            <code>true</code> iff deleted versions should also be
	 *            considered
	 * @return the current byte size of the project
	 */
    long getDiskUsage(boolean includeDeletedVersions);

    /**
     * Get the modification user of this project
     */
    IUser getModificationUser();

    /**
     * Set the modification user of this project
     */
    void setModificationUser(IUser user);
}
