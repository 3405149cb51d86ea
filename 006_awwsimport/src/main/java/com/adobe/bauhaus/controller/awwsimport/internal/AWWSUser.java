/*
 * Immutable value that holds the five fields of one user account read from the legacy
 * installation's database; toString prints every field except the password.
 */
package com.adobe.bauhaus.controller.awwsimport.internal;

import com.adobe.bauhaus.controller.awwsimport.IAWWSUser;

/**
 * A user account of an AWWS installation, as read from its database.
 */
public class AWWSUser implements IAWWSUser {

	private final String displayName;
	private final String loginName;
	private final String password;
	private final String emailAddress;
	private final String phone;

	/**
	 * Values are stored as given, without checks; note the parameter order: display name, login,
	 * password, email, phone.
	 */
	public AWWSUser(String displayName, String loginName, String password, String emailAddress, String phone) {
		this.displayName = displayName;
		this.loginName = loginName;
		this.password = password;
		this.emailAddress = emailAddress;
		this.phone = phone;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}

	public String toString() {
		// The capacity of 128 is only a starting size; the password is left out of the text.
		StringBuffer stringBuffer = new StringBuffer(128);

		stringBuffer.append("AWWSUser [LoginName: ").append(this.loginName);
		stringBuffer.append(", DisplayName: ").append(this.displayName);
		stringBuffer.append(", Email: ").append(this.emailAddress);
		stringBuffer.append(", Phone: ").append(this.phone);
		stringBuffer.append("]");

		return stringBuffer.toString();
	}
}
