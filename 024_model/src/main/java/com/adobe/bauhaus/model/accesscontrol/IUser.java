package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;

import java.util.Date;

/**
 * Representation of an individual user in the system for access control.
 * <br>
 * Users of a system are the representations of the natural person that
 * want to use the software. A user has multiple properties. In specific
 * the system is used to store the roles of a user. Roles can be associated
 * with a user in a global manner or only be valid in the context of a
 * project.
 * <br>
 * Users can be member of different groups. A group can hold multiple users.
 * Groups carry a unique name in the system. Users themselves hold names
 * too. However the name of a user must not be unique in the system. 
 * <br> 
 * There are several high level operations that have to be performed to handle
 * the user.
 * <br>
 * First there are access functions to the user's properties as well as the
 * groups a user is a member of and the roles that are assigned to the user.
 * <br>
 * To maintain the list of known users for the system several events have to
 * be distributed message the user is changed, e.g. singing in, creation, etc.
 * <br> 
 * Most of the operations will be performed by a service implementation
 * running in a Bauhaus Core process that is external to the default Bauhaus
 * Core process.
 *
 */
public interface IUser
extends IModelObject
{

	/**
	 * Login name of the built-in system account.
	 */
	public static final String SYSTEM_ADMINISTRATOR = "system";

	/**
	 * Reading the login id of a user.
	 * <br>
	 * The login id is the id used for login purpose in connection with the
	 * user's password.
	 * 
	 * @return the login id of the user
	 */
	public String getName();


	/**
	 * Setting the login id of a user.
	 * 
	 * @param name id of the user  
	 */
	public void setName(String name);


	/**
	 * Verify a password message the user. It returns <code>true</code> if the given password
	 * matches the one from the user stored information
	 * 
	 * @param password
	 * @return true if the password matches
	 */
	public boolean verifyPassword(String password);


	/**
	 * Get the user's password.
	 * <br>
	 * <b>Note:</b>
	 * <br>
	 * The password is stored encrypted. Returned is the encrypted password.
	 * 
	 * @return the encrypted password of the user
	 */
	public String getPassword();


	/**
	 * Set the user password.
	 * <br>
	 * <b>Note:<br>The password should be provided encrypted.</b>
	 * 
	 * @param password
	 */
	public void setPassword(String password);


	/**
	 * The provided name is used as a user's name for display.
	 * <br>
	 * Whenever the user name is to be displayed, it has to be retrieved 
	 * message a user. If the display name is set to null then the login id 
	 * will be used.
	 * 
	 * @return the display name of the user
	 */
	public String getDisplayname();


	/**
	 * Set the user's display name.
	 * 
	 * @param name
	 */
	public void setDisplayname(String name);


	/**
	 * Email address of the user.
	 */
	public String getEmail();


	public void setEmail(String email);

	/**
	 * Returning information on the user being enabled.  
	 * 
	 * @return true if the user is enabled
	 */
	public boolean isEnabled();


	/**
	 * Sets the user enabled or disabled.  
	 * 
	 * @param enabled
	 */
	public void setEnabled(boolean enabled);


	/**
	 * Returning information on the user being visible.  
	 * 
	 * @return true if the user is visible
	 */
	public boolean isVisible();


	/**
	 * Sets the user visible or invisible.
	 * <br>
	 * The visiblity of the users controls the user management administration UI.
	 * In addition it allows to introduce pseudo logins like "system" that will
	 * not show up in the user management but will be in valid states of objects 
	 * like locks, group memberships, etc. 
	 * <br>
	 * Example: A lock can be acquired by the system to increase blocking level on an
	 * asset. However this lock is not supposed to be visible to the user. 
	 * 
	 * @param visible
	 */
	public void setVisible(boolean visible);


	/**
	 * Returning the date when the user is no more able to login.
	 * 
	 * @return date of expiration, if null returned then the user will never expire
	 */
	public Date getExpirationDate();


	/**
	 * Setting the expiration date on which the user becomes invalid
	 * 
	 * @param expirationDate the date, null means never expire
	 */
	public void setExpirationDate(Date expirationDate);


	/**
	 * Checks whether the user is expired or not
	 * 
	 * @return true if the user is expired
	 */
	public boolean isExpired();


	/**
	 * Returning information on the user.
	 * 
	 * @return any information on the user
	 */
	public String getInfo();


	/**
	 * Store some information on the user.
	 * 
	 * @param info information
	 */
	public void setInfo(String info);


	/**
	 * Returning the phone number of the user.
	 * 
	 * @return phone number
	 */
	public String getPhone();


	/**
	 * Store the phone number of the user.
	 * 
	 * @param phone
	 */
	public void setPhone(String phone);


	/**
	 * Retrieving all groups a user is a member of.
	 * <br>
	 * <b>Note:</b><br>
	 * The system uses implicit group membership. If a group is a member of the
	 * group itself, the user will get this group returned too.
	 * 
	 * @return the list of groups the user is a member of
	 */
	public IGroup[] getGroups();


	/**
	 * Returns whether a user is a member of a group or system role.
	 * <br>
	 * <b>Note:</b>
	 * <br>
	 * The method returns always <code>true</code> for a system administrator
	 * message the member or whether the user has role or groups affine to the
	 * supplied parameter. It does not imply that the user has explicitely assigned
	 * the object in member or question.
	 * 
	 * @param groupOrRole name of the group or system role
	 * @return status if the user is a member of the supplied entity
	 */
	public boolean isMemberOf(String groupOrRole);


	/**
	 * Adding this user to a group.
	 * 
	 * @param group to be added
	 */
	public void addGroup(IGroup group);


	/**
	 * Removes the user from the group; the counterpart of addGroup.
	 */
	public void removeGroup(IGroup group);


	/**
	 * Retrieving all roles available for the user.
	 * <br> 
	 * The result of this call includes all assigned roles to the user itself,
	 * which includes the explicitly and implicitly associated with the user over
	 * group membership. The roles can be limited to the project if a project is 
	 * supplied.
	 * <br> 
	 * In case where the method has been called with a specific project, it is guaranteed that
	 * the returned roles are explicitly limited to the specified project. If the method has
	 * been called with a null project, the returned roles (if any) will always be global roles.
	 * 
	 * @param project project to limit the roles for, null for all system wide roles
	 * @return all roles of the user for the project supplied, null if there are none
	 */
	public IRole[] getRoles(IProject project);


	/**
	 * Determines the project the user is assigned to.
	 * <br>
	 * <b>Note:</b>
	 * <br>
	 * The method does not take into account the roles a user is associated
	 * in a global manner.
	 * 
	 * @return a list of the assigned projects, <code>null</code> means no assigned projects
	 */
	public IProject[] getAssignedProjects();


	/**
	 * Adding a role for the user.
	 * <br>
	 * The role is added to the user. It is not allowed to add a single role twice,
	 * in specific not in a local or global manner. In connection with the local role assignment
	 * to a user, it is allowed to add the global role, e.g. in order to create a default role
	 * for a user.
	 * 
	 * @param project the project the role is to be added, supply null if the role
	 * is to be added globally
	 * @param role the role to add
	 */
	public void addRole(IProject project, IRole role);


	/**
	 * Removing a role from the user.
	 * <br>
	 * The role is remove message the user. If the role has been assigned on a global
	 * level, the scope does not need to be set. If an assignment to the project is to
	 * be removed, the project id in the role scope has to be supplied.
	 * 
	 * @param project the project the supplied role is bound to, must be null if the global
	 * role should be removed 
	 * @param role the role to remove
	 * @return the removed project user role assignment
	 */
	public ProjectUserRole removeRole(IProject project, IRole role);


	/**
	 * Returns the system role that is currently enacted. 
	 * <br>
	 * Returns the default system role if none is currently enacted.
	 *
	 * @return the role
	 */
	public IRole getSystemRole();


	/**
	 * Set the default role of a user. This role is later on reused by enactUser help methods.
	 * 
	 * @param role
	 */
	public void setSystemRole(IRole role);


	/**
	 * User who created this user.
	 */
	public IUser getCreationUser();


	public Date getCreationDate();


    /**
     * User who made the last modification, which the caller must set through setModificationUser.
     */
    public IUser getModificationUser();


    public void setModificationUser(IUser user);

    public Date getModificationDate();


}
