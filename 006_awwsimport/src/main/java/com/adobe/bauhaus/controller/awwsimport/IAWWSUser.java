package com.adobe.bauhaus.controller.awwsimport;

/**
 * A user account read from the installation database; each getter returns the raw column value,
 * which may be null.
 */
public interface IAWWSUser {

	/**
	 * The awws user display name.
	 */
	public abstract String getDisplayName();

	/**
	 * The awws user email address.
	 */
	public abstract String getEmailAddress();

	/**
	 * The awws login name.
	 */
	public abstract String getLoginName();

	/**
	 * The awws user phone.
	 */
	public abstract String getPhone();

	/**
	 * The password.
	 */
	public abstract String getPassword();
	
}
