package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.model.IModelObject;

/**
 * Users can be organized in groups. Roles can be assigned to users through 
 * membership in groups. Only an assignment of roles directly to a user is
 * allowed. 
 * <br>
 * A group can hold multiple users. Groups carry a unique name in the system.
 * <br>
 * The group "Users" (static <code>USERS</code> constant) is the leaf group in
 * Bauhaus permission inheritance hierarchy. In other words, all permissions that
 * are associated with the "Users" group directly translate into the permissions
 * of a user that is <em>not</em> member of (explicitly or implicitly) into a 
 * group that has permissions associated.
 *
 */
public interface IGroup
extends IModelObject
{

	/**
	 * Name of the default group; it must match the name of the group as stored.
	 */
	public final static String USERS = "Users";
	

	public String getName();

	/**
	 * Sets the group name; this setter does not normalize it, unlike GroupFactory.
	 */
	public void setName(String string);

	/**
	 * Adds a user to the group.
	 * <br>
	 * The user is not persisted to the database unless the group is already 
	 * persistent.
	 * <br>
	 * <b>Note:</b>
	 * <ul>If the user does not exist in the database, it will be persisted along
	 * with the group.</ul>
	 * 
	 * @param user to be added to the group
	 */
	public void addUser(IUser user);

	/**
	 * Removes the user from this group.
	 */
	public void removeUser(IUser user);

	/**
	 * Returns the users that belong to this group.
	 */
	public IUser[] getUsers();

}
