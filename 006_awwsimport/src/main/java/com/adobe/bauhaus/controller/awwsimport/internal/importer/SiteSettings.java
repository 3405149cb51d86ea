package com.adobe.bauhaus.controller.awwsimport.internal.importer;

/**
 * One settings section of a site backup (element <code>setting</code>): its data is a whole
 * <code>&lt;sitesettings section="..."&gt;</code> document.
 */
public class SiteSettings {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		// This holds the whole section document, for example <sitesettings section="urlhandling"
		// ...>.
		this.data = data;
	}
}
