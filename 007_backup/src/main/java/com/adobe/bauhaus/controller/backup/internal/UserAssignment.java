/*
 * Pairs one user with the role names assigned to it, kept in the order added with duplicates
 * allowed.
 */
package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.util.ArrayList;
import java.util.List;

public class UserAssignment {

	private final IUser user;
	private final List roleNameList;

	static Class userAssignmentClass;

	public UserAssignment(IUser theUser){
		user = theUser;
		roleNameList = new ArrayList();
	}

	public void addRoleName(String roleName) {
		assert roleName != null :"roleName != null";
		roleNameList.add(roleName);
	}

	public IUser getUser() {
		return user;
	}

	public String [] getRoleNames() {
		// Copies into a new array each call, so changing the result leaves the list untouched.
		return (String[]) roleNameList.toArray(new String[roleNameList.size()]);
	}
	
	/**
	 * Same conversion of ClassNotFoundException to NoClassDefFoundError as
	 * ProjectRestorer.loadClass.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
