package com.adobe.bauhaus.controller.server.internal;

/**
 * Constants for com.adobe.bauhaus.controller.server.
 */
public interface IConstants
{

	/**
	 * Localization function name constants for the methods of ServerGlobalsCtl.
	 */
	public interface LocFunctionName
	{
		/**
		 * Localization keys that name the controller function, used in status messages. They are
		 * distinct from the right names in FunctionRight.
		 */
		public static final String GET_SETTINGS = "fktname_getSettings";

		public static final String SET_SETTINGS = "fktname_setSettings";
		
	}

	/**
	 * Right constants for com.adobe.bauhaus.controller.server.
	 */	
	public interface FunctionRight
	{
		/**
		 * Right to get the settings.
		 */
		public static final String GET_SETTINGS = "getSettings";

		/**
		 * Right to change the settings
		 */
		public static final String SET_SETTINGS = "setSettings";		
		

		/**
		 * createFunctionRights creates these rights, each registered under
		 * ServerGlobalsComponent.ID, and grants them to the System Administrator role.
		 */
		public static final String[] RIGHTS_SYSADMIN =
						new String[] {
											GET_SETTINGS,
											SET_SETTINGS};
		
		
	}

}
