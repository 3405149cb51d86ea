/*
 * Declares the user controller. The operations that change something take a process context and
 * report their outcome as an IStatus. Groups and roles can be given either as objects or by name.
 * The lookups return a user, users or a password directly, and the tests call them with a null
 * context.
 */
package com.adobe.bauhaus.controller.accesscontrol;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;

import java.util.Map;

/**
 * The user controller: creates, changes and deletes users, assigns them to groups and
 * project roles, and looks them up.
 */
public interface IUserController
{
    public IStatus createUser(IProcessContext context, String name, String password);

    /**
     * The map holds only the fields to change; the tests use the key "password".
     */
    public IStatus saveUser(IProcessContext context, IUser user, Map changes);

    public IStatus deleteUser(IProcessContext context, IUser user);

    public IStatus assignUserToGroup(IProcessContext context, IUser user, IGroup group);

    public IStatus assignUserToGroup(IProcessContext context, IUser user, String groupname);

    public IStatus removeUserFromGroup(IProcessContext context, IUser user, IGroup group);

    public IStatus removeUserFromGroup(IProcessContext context, IUser user, String groupname);

    public IStatus assignProjectRoleToUser(IProcessContext context, IProject project, IUser user, IRole role);

    public IStatus assignProjectRoleToUser(IProcessContext context, IProject project, IUser user, String role);

    public IStatus removeProjectRoleFromUser(IProcessContext context, IProject project, IUser user, IRole role);

    public IStatus removeProjectRoleFromUser(IProcessContext context, IProject project, IUser user, String role);

    /**
     * The role is given by name.
     */
    public IStatus setSystemUserRole(IProcessContext context, IUser user, String role);

    /**
     * Returns the password as it was set; the tests read back "secret" exactly.
     */
    public String getPassword(IProcessContext context, String name);

    public IUser getUser(IProcessContext context, String name);

    public IUser getUserByID(IProcessContext context, int id);

    public IUser[] getEnabledUsers(IProcessContext context, boolean includeInvisible);

    /**
     * With includeInvisible false, the test still finds a newly created user.
     */
    public IUser[] getUsers(IProcessContext context, boolean includeInvisible);
}
