package com.adobe.bauhaus.controller.awwsimport.internal.importer;

/**
 * A user assigned to the site of a site backup (element <code>siteuser</code>).
 */
public class SiteAssignedUser {

	private String loginName;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		// This holds the login name exactly as written in the backup.
		this.loginName = loginName;
	}
}
