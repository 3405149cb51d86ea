package com.adobe.bauhaus.controller.golive.event;

/**
 * GLDirtyMap listeners need to implement this interface.
 */

public interface IGLDirtyMapListener {
	/**
	 * When settings were changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_SETTING = "settings";
	
	/**
	 * When a ressource changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_ASSETS = "res";
	
	/**
	 * When a custom data was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_CD = "customdata";
	
	/**
	 * When a custom metadata schema was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_CMD = "custmetdat";
	
	/**
	 * When the hierarchy was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_HIERARCHY = "hierarchy";

	/**
	 * When the hierarchy type was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_HIERARCHYTYPE = "hierarchytype";
	
	/**
	 * When a site was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_SITE = "site";
	
	/**
	 * When a publish server was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_PUBLISHSERVER = "pubserv";
	
	/**
	 * When a color was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_COLORS = "color";
	
	/**
	 * When a font was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_FONTS = "font";

	/**
	 * When an external was changed, this is the signal to be reused.
	 */
	public static final String SIGNALFOR_EXTERNALS = "external";
	
	/**
	 * Called whenever a GoLive related object has changed. do not do anything complex.
	 * @param webSiteId which webSite has changed?
	 * @param signalFor code for which event or asset class has changed. One of the SIGNALFOR constants.
	 */
  void signal(int webSiteId, String signalFor);
}
