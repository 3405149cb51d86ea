package com.adobe.bauhaus.ui.data;

/**
 * Names shared by the admin interface's actions, forms and tags.
 */
public interface Constants
{
	/** session attribute holding the logged-in user (an IUser) */
	String DATA_CURRENT_USER = "dataCurrentUser";
}
