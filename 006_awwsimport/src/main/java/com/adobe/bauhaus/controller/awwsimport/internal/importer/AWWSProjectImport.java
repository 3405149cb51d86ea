package com.adobe.bauhaus.controller.awwsimport.internal.importer;

import com.adobe.bauhaus.model.asset.IProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Representation of the meta data of a site backup (root element <code>sitemetadata</code>): the
 * project created for the site, its settings, its assigned users and the imported assets with
 * their paths in the backup's content directory.
 */
public class AWWSProjectImport {

	private String sitename;

	/**
	 * This stays null until setProject; Resource.setURI asserts that it is set before any resource
	 * is created.
	 */
	private IProject project;

	/** SiteAssignedUser objects in document order. */
	private final List assignedUser = new ArrayList();

	/** SiteSettings objects. */
	private final Set siteSettings = new HashSet();

	/** IAsset to its path relative to the backup's content directory. */
	private final Map assetToURIMap = new HashMap();

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		// The assertion runs only with -ea; without it, a null project is stored.
		assert project != null : "project != null";
		this.project = project;
	}

	public void addAssignedUser(SiteAssignedUser user) {
		assert user != null : "user != null";
		assignedUser.add(user);
	}

	public List getAssignedUser() {
		// This returns the live list, not a copy.
		return assignedUser;
	}

	/**
	 * Adds the settings section to the settings of the site.
	 */
	public void setSiteSettings(SiteSettings settings) {
		assert settings != null : "settings != null";
		// Despite the name, this adds. SiteSettings does not override equals, so two sections with
		// equal data are still kept as two entries.
		siteSettings.add(settings);
	}

	public Set getSiteSettings() {
		return siteSettings;
	}

	/**
	 * This returns the live map; Resource.setURI writes into it directly.
	 */
	public Map getAssetToURIMap() {
		return assetToURIMap;
	}
}
