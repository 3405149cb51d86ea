package com.adobe.bauhaus.controller.accesscontrol.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlComponent;
import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.accesscontrol.AccessControllerComponent;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.util.Map;

/**
 * Implements the {@link com.adobe.bauhaus.controller.accesscontrol.IUserController user controller interface}.
 *
 * @see com.adobe.bauhaus.controller.accesscontrol.IUserController
 */
public class UserController
    implements IUserController
{
    /***************************************************************
     *  MEMBERVARIABLES
     **************************************************************/
    /** A helper which shortcuts valid password characters */
    private final boolean[] validPasswdChars = new boolean[256];

    /**
     * Initializes the valid password characters helper
     *
     **/

	public UserController() 
    {
        // The table covers codes 0 to 255 only. Everything except ASCII letters, digits, space,
        // '#', '-' and '_' stays false, including the Latin-1 letters above 127.
        super();
        
        // Init the valid password characters helper 
        // (performance enhancement)
        // We use a boolean array indexed by character code:
        //    the entry is true if the character is allowed
        //    for password entry
        for (char ch = 0; ch < 256; ch++)
        {
            boolean allowed = false;
            
            switch (ch)
            {
                case ' ':
                case '#':
                case '-':
                case '_':
                    allowed = true;
                    break;
                
                default:
                    allowed = ( (ch >= 'a' && ch <= 'z') ||
                                (ch >= 'A' && ch <= 'Z') ||
                                (ch >= '0' && ch <= '9'));
                    
                    break;
            }
            
            if (allowed)
            {
                validPasswdChars[ch] = true;
            }
        }     
    }


    /** 
     * Creates a new user.
     *
     * @param   context context
     * @param   name the name of the user.
     * @param   password the password for the user.
     *
     * @return  reference to a status object containing the result of the
     *          creation - a reference to the created user in the case of
     *          success.
     */
    public IStatus createUser(IProcessContext context, 
                              String name, String password)
    {
        // All three arguments must be non-null. The checks run in a fixed order: permission,
        // duplicate name, name format, password format. A name that is both taken and invalid
        // reports 305.
        assert context != null : "context != null";
        assert name != null : "name != null";
        assert password != null : "password != null";
            
        UserControllerCall call = new UserControllerCall(context, 
                                                      new Object[] { name },
                                                      "createUser",
                                                      "fktname_createUser") 
        {
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException  
            { 
                // A missing "createUser" function right ends the call with an exception before any
                // lookup runs.
                checkPermission();
            
                // Check if user already exists
                IUser user = UserFactory.findByName(getProcessContext(), name);
            
                if (user != null) 
                {
                    return createStatus(IStatus.ERROR,
                                        305,
                                        "duplicate_login_name",
                                        new Object[] { name },
                                        item);
                }
            
                // Check name specification (pattern, compatibility with other
                // systems...)
                if (!isValidLoginName(name))
                {
                    return createStatus(IStatus.ERROR,
                                        315,
                                        "invalid_login_name",
                                        new Object[] { name },
                                        item);
                }
            
                // Check password spec (pattern, compatibility with other
                // systems...)
                if (!isValidPassword(password))
                {
                    return createStatus(IStatus.ERROR,
                                        320,
                                        "invalid_password",
                                        null,
                                        item);
                }
            
                // The user is created first and the password applied afterwards. The success
                // status carries the new user as payload.
                user = UserFactory.create(getProcessContext(), name);
            
                user.setPassword(password);
            
                return createStatusOK(0, user);
            } // executeItem
        };
        
        return call.execute();
    }
    
    
    /**
     * Stores changes to a user.
     *
     * @param   context context
     * @param   user the user to be saved.
     * @param   changes the changes in a map where the attribute names are 
     *          the key and the values the objects to set
     *
     * @return  reference to a status object containing the result of the
     *          save.
     */
    public IStatus saveUser(IProcessContext context, IUser user, Map changes) 
    {
        // The user must already have an id. The keys read are "loginname", "password", "dispname",
        // "email", "info" and "phone", and each is ignored when absent or null. Values are cast to
        // String, so any other type fails with ClassCastException.
        assert context != null : "context != null";
        assert user != null : "user != null";
        assert user.getId() != null : "user.getId() != null";
        assert changes != null : "changes != null";
        
        UserControllerCall call = new UserControllerCall(context,
                                                      new Object[] { user },
                                                      "saveUser",
                                                      "fktname_saveUser") 
        {        
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException  
            { 
                checkPermission();
            
                // Besides the "saveUser" function right, only system or project administrators may
                // edit other users; anyone else may edit only their own record. A refusal is
                // thrown, not returned as a status.
                if (!isAdminOrOwnUser(getProcessContext(), user))
                {
                    throw new AccessControlException(310,
                                                        "user_update_not_allowed");
                }
    
                // First check duplicate login names
                String loginname = (String)changes.get("loginname");
                IUser mOUser = null;
    
                // If the new name already belongs to this same user, mOUser is that record and the
                // lookup by id below is skipped.
                if (loginname != null)
                {
                    mOUser = UserFactory.findByName(getProcessContext(), loginname);
    
                    // Ids are compared with equals, so renaming a user to their own current name
                    // is not reported as a duplicate.
                    if (mOUser != null &&
                        !mOUser.getId().equals(user.getId()))
                    {
                        return createStatus(IStatus.ERROR,
                                            305,
                                            "duplicate_login_name",
                                            new Object[] { user.getName() },
                                            item);
                    }
                }
    
                // We found no second user with the new name, find the user, check
                // the other options and set the corresponding attributes
                if (mOUser == null)
                {
                    mOUser = UserFactory.findById(getProcessContext(), user.getId());
                }
    
                // This is reached only when no other user holds the name and no record exists for
                // the user's id.
                if (mOUser == null)
                {
                    return createStatus(IStatus.ERROR,
                                        300,
                                        "user_not_found",
                                        new Object[] { user.getId(),
                                                       user.getName() },
                                        item);
                }
    
                // Check name specification (pattern, compatibility with other
                // systems...)
                if (!isValidLoginName(loginname))
                {
                    return createStatus(IStatus.ERROR,
                                        315,
                                        "invalid_login_name",
                                        new Object[] { loginname },
                                        item);
                }
    
                // Set the new state
                if (loginname != null)
                {
                    // The name is set only when given. A null loginname passed the check above
                    // because isValidLoginName treats null as valid.
                    mOUser.setName(loginname);
                }
    
                if (changes.get("password") != null)
                {
                    String password = (String)changes.get("password");
                    // Check password spec (pattern, compatibility with other systems...)
                    if (!isValidPassword(password))
                    {
                        return createStatus(IStatus.ERROR,
                                            320,
                                            "invalid_password",
                                            null,
                                            item);
                    }
    
                    mOUser.setPassword(password);
                }
    
                // A null value leaves the attribute unchanged, so these fields cannot be cleared
                // through the map.
                if (changes.get("dispname") != null)
                {
                    mOUser.setDisplayname((String)changes.get("dispname"));
                }
    
                if (changes.get("email") != null)
                {
                    mOUser.setEmail((String)changes.get("email"));
                }
    
                if (changes.get("info") != null)
                {
                    mOUser.setInfo((String)changes.get("info"));
                }
    
                if (changes.get("phone") != null)
                {
                    mOUser.setPhone((String)changes.get("phone"));
                }
    
                // Set modification and creation user:
                // The creation user was set when the user object was
                // created and could only be changed if the user itself
                // was changed
                IUser modificationUser = (IUser)getProcessContext().
                                                                    getAttribute(IUser.class);
    
                // The modification user is the caller from the process context, not the edited
                // user. It is the same context user that isAdminOrOwnUser required to be present.
                mOUser.setModificationUser(modificationUser);
                
                // The payload is the stored record mOUser, not the user object that was passed in.
                return createStatusOK(0, mOUser);
            } // executeItem
        };
        
        return call.execute();        
    }
    
    
    /**
     * Deletes a user.
     *
     * @param   context context
     * @param   user the user to be deleted.
     *
     * @return  reference to a status object containing the result of the
     *          delete.
     */
    public IStatus deleteUser(IProcessContext context, IUser user)
    {    
        assert context != null : "context != null";
        assert user != null : "user != null";
        
        UserControllerCall call = new UserControllerCall(context,
                                                      new Object[] { user },
                                                      "deleteUser",
                                                      "fktname_deleteUser") 
        {        
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException  
            { 
                checkPermission();
            
                // The stored record is resolved from the request item before its groups are read.
                IUser user = internalGetUser(getProcessContext(), (IUser)item);
                    
                // Unbind the user from all its groups
                IGroup[] groups = user.getGroups();
            
                // Each removal goes through the public removeUserFromGroup, so it runs as its own
                // controller call. That call does its own "removeUserFromGroup" check against the
                // project named like the group. Group links are dropped before the delete, so no
                // group still lists the user.
                for (int i=0; i<groups.length; i++)
                {
                    UserController.this.removeUserFromGroup(getProcessContext(), user, groups[i]);
                }
                
                // Delete the user and all its relations
                user = (IUser)unitOfWork.deleteObject(user);
            
                return createStatusOK(0, user);
            } // executeItem
        };
        
        return call.execute();        
    }
    
    
    /**
     * Adds an object to the groups in which this object will be member.
     *
     * @param   context context
     * @param   user the user to be assigned to a group.
     * @param   group the group that the object should be assigned to.
     *
     * @return  a status object containing the result of the operation.
     */
    public IStatus assignUserToGroup(IProcessContext context,
                                     IUser user, 
                                     IGroup group)
    {
        // group must be non-null because only its name is passed on; the group is looked up again
        // by that name inside the call.
        return assignUserToGroup(context, user, group.getName());
    }    
    
    /**
     * Adds an object to the groups in which this object will be member.
     *
     * @param   context context
     * @param   user the user to be assigned to a group.
     * @param   groupname the name of the group that the object shall be 
     *          assigned to.
     *
     * @return  reference to a status object containing the result of the
     *          operation - a reference to the user in the case of 
     *          success.
     */
    public IStatus assignUserToGroup(IProcessContext context, IUser user,
                                     String groupname)
    {
        assert context != null : "context != null";
        assert user != null : "user != null";
        assert groupname != null : "groupname != null";
            
        /***
         * Create the control call
         ***/
        UserControllerCall call = new UserControllerCall(context, 
                                                      new Object[] { user },
                                                      "assignUserToGroup",
                                                      "fktname_assignUserToGroup") 
        {           
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException  
            { 
                // Get the current user and check permissions for
                // assigning another user to groups
                IUser current = (IUser)getProcessContext().
                                                    getAttribute(IUser.class);
    
                // The permission check uses the project whose name equals the group name. When no
                // such project exists, the null result is passed on to the check unchanged.
                IProject project = ProjectFactory.findByName(getProcessContext(),
                                                             groupname);
    
                // This call uses the project-scoped check inherited from the call base class for
                // "assignUserToGroup" instead of the plain checkPermission().
                checkPermission(current, project, "assignUserToGroup");
    
                // And finally get the right user object this group should be
                // assigned to
                IUser user = (IUser)item;
    
                // The request item is the caller's user object; the stored one is found by example
                // before any link changes.
                user = UserFactory.findByExample(getProcessContext(), user);
    
                assert user != null : "user != null";
                
                IGroup group = GroupFactory.findByName(getProcessContext(), 
                                                       groupname);            
    
                // Unlike removeUserFromGroup, a missing group is not tolerated here.
                assert group != null : "group != null";
    
                // Both sides of the link are updated, so the group's and the user's views agree.
                group.addUser(user);
                user.addGroup(group);
                
                return createStatusOK(0, user);
            } // executeItem
        };
        
        return call.execute();        
    }        
    
    
    /** 
     * Removes an object from the groups in which this object is a member.
     *
     * @param   context context
     * @param   user the user to be removed from the group.
     * @param   group the group that the object should be removed from.
     *
     * @return  a status object containing the result of the operation.
     */
    public IStatus removeUserFromGroup(IProcessContext context,
                                       IUser user, 
                                       IGroup group)
    {
        return removeUserFromGroup(context, user, group.getName());
    }    
    
    /** 
     * Removes an object from the groups in which this object is a member.
     *
     * @param   context context
     * @param   user the user to be removed from the group.
     * @param   groupname the name of the group that the object should be
     *          removed from.
     *
     * @return  reference to a status object containing the result of the
     *          operation - a reference to the user in the case of 
     *          success.
     */
    public IStatus removeUserFromGroup(IProcessContext context, IUser user,
                                       String groupname)
    {
        assert context != null : "context != null";
        assert user != null : "user != null";
        assert groupname != null : "groupname != null";
            
        /***
         * Create the control call
         ***/
        UserControllerCall call = new UserControllerCall(context, 
                                                      new Object[] { user },
                                                      "removeUserFromGroup",
                                                      "fktname_removeUserFromGroup") 
        {           
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException  
            { 
                // Get the current user and check permissions for
                // removing another user from groups
                IUser current = (IUser)getProcessContext().
                                                   getAttribute(IUser.class);
    
                IProject project = ProjectFactory.findByName(getProcessContext(),
                                                             groupname);
    
                checkPermission(current, project, "removeUserFromGroup");
    
                // And finally get the right user object this group should be
                // removed from
                IUser user = (IUser)item;
    
                user = UserFactory.findByExample(getProcessContext(), user);
    
                assert user != null : "user != null";            
                
                IGroup group = GroupFactory.findByName(getProcessContext(), 
                                                       groupname);
    
                // An unknown group name is not an error: the call still succeeds and returns the
                // user unchanged.
                if (group != null)
                {
                    group.removeUser(user);
                    user.removeGroup(group);
                }
         
                return createStatusOK(0, user);
            } // executeItem
        };
        
        return call.execute();        
    }
    
    
    /** 
     * Assigns the given role in the given project to this user.
     *
     * @param   context context
     * @param   project the project in which the role should be assigned.
     * @param   user the user that the role should be assigned to.
     * @param   role the role to assign.
     *
     * @return  reference to a status object containing the result of the
     *          operation - a reference to the user in the case of 
     *          success.
     */
    public IStatus assignProjectRoleToUser(IProcessContext context,
                                           IProject project, 
                                           IUser user, 
                                           IRole role)
    {
        // role must be non-null because its name is read. The overload looks the role up again by
        // that name.
        assert role != null : "role != null";
        return assignProjectRoleToUser(context, project, user, role.getName());
    }
    
    /** 
     * Assigns the given role in the given project to this user.
     *
     * @param   context context
     * @param   project the project in which the role should be assigned.
     * @param   user the user that the role should be assigned to.
     * @param   role the name of the role that should be assigned to the 
     *          object in a given project.
     *
     * @return  reference to a status object containing the result of the
     *          operation - a reference to the user in the case of 
     *          success.
     */
    public IStatus assignProjectRoleToUser(IProcessContext context,
                                           IProject project, 
                                           IUser user,
                                           String role)
    {
        assert context != null : "context != null";
        assert project != null : "project != null";
        assert user != null : "user != null";
        assert role != null : "role != null";
            
        /***
         * Create the control call
         ***/
        Object[] request = { project, user, role };
        
        // The triple is wrapped in a one-element array so the base call receives a single request
        // item. executeItem unpacks it by position: 0 is the project, 1 the user, 2 the role name.
        UserControllerCall call = new UserControllerCall(context, 
                                                      new Object[] { request },
                                                      "assignProjectRoleToUser",
                                                      "fktname_assignProjectRoleToUser") 
        {
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException
            {             
                assert ((Object[])item).length == 3 : "((Object[]) item).length == 3";
            
                // Permission is checked against the stored project, which is resolved before the
                // user and role lookups.
                IProject project = ProjectFactory.findByExample(getProcessContext(),
                                                                (IProject)((Object[])item)[0]);
            
                assert project != null : "project != null"; 
            
                checkPermission((IUser)getProcessContext().getAttribute(IUser.class),
                                project, "assignProjectRoleToUser");
            
                IUser user = UserFactory.findByExample(getProcessContext(),
                                                       (IUser)((Object[])item)[1]);
            
                assert user != null : "user != null";
            
                IRole role = RoleFactory.findByName((String)((Object[]) item)[2]);
            
                assert role != null : "role != null";
                
                // Check for existing role in project
                boolean found = false;
                
                IRole[] roles = user.getRoles(project);
            
                // The loop stops at the first equal role. addRole is skipped when the user already
                // holds this role in the project, so repeating the assignment leaves one link and
                // still returns OK.
                for (int i = 0; i < roles.length && found == false; i++)
                {
                    if (roles[i].equals(role))
                    {
                        found = true;
                    }
                }
            
                if (!found)
                {
                    user.addRole(project, role);
                }
            
                return createStatusOK(0, user);
            }
        };
        
        return call.execute();
    }
    
    
    /** 
     * Removes the given role in the given project from this user.
     *
     * @param   context context
     * @param   project the project in which the role should be assigned.
     * @param   user the user that the role should be removed from.
     * @param   role the role to remove.
     *
     * @return  reference to a status object containing the result of the
     *          operation.
     */
    public IStatus removeProjectRoleFromUser(IProcessContext context,
                                             IProject project, 
                                             IUser user, 
                                             IRole role)
    {
        assert role != null : "role != null";
        return removeProjectRoleFromUser(context, project, user, role.getName());
    }
    
    /** 
     * Removes the given role in the given project from this user.
     *
     * @param   context context
     * @param   project the project in which the role should be assigned.
     * @param   user the user that the role should be removed from.
     * @param   role the name of the role that should be removed from the
     *          user for a given project.
     *
     * @return  reference to a status object containing the result of the
     *          operation.
     */
    public IStatus removeProjectRoleFromUser(IProcessContext context,
                                             IProject project, 
                                             IUser user,
                                             String role)
    {
        assert context != null : "context != null";
        assert project != null : "project != null";
        assert user != null : "user != null";
        assert role != null : "role != null";
            
        /***
         * Create the control call
         ***/
        Object[] request = { project, user, role };
        
        // The function right and message keys are "removeRoleFromUser", not the method name, so
        // that is the right a caller must hold.
        UserControllerCall call = new UserControllerCall(context, 
                                                      new Object[] { request },
                                                      "removeRoleFromUser",
                                                      "fktname_removeRoleFromUser") 
        {
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException
            {
                IProject project = ProjectFactory.findByExample(getProcessContext(),
                                                                (IProject)((Object[])item)[0]);
            
                assert project != null : "project != null"; 
            
                checkPermission((IUser)getProcessContext().getAttribute(IUser.class),
                                project, "removeRoleFromUser");
            
                IUser user = UserFactory.findByExample(getProcessContext(),
                                                       (IUser)((Object[])item)[1]);
            
                assert user != null : "user != null";
            
                IRole role = RoleFactory.findByName((String)((Object[]) item)[2]);
            
                assert role != null : "role != null";
            
                // The link record handed back by removeRole is also deleted through the unit of
                // work.
                ProjectUserRole purs = user.removeRole(project, role);
                    
                unitOfWork.deleteObject(purs);
                
                // Success carries no payload.
                return createStatusOK(0, null);
            }
        };
        
        return call.execute();
    }
    
    
    /** 
     * Assigns the given system role to this user.
     *
     * @param   context context
     * @param   user the user that the role should be assigned to.
     * @param   role the role to assigned to that user.
     *
     * @return  reference to a status object containing the result of the
     *          system role modification
     */
    public IStatus setSystemUserRole(IProcessContext context,
                                     IUser user,
                                     String role)
    {
        // role is not asserted non-null here. It is looked up by name inside the call and passed
        // to setSystemRole.
        assert context != null : "context != null";
        assert user != null : "user != null";
            
        /***
         * Create the control call
         ***/
        Object[] request = { user, role };
        
        UserControllerCall call = new UserControllerCall(context, 
                                                      new Object[] { request },
                                                      "setSystemRole",
                                                      "fktname_setSystemRole") 
        {
            public IStatus executeItem(IUnitOfWork unitOfWork, 
                                       Object item) throws BauhausException
            { 
                // Only the plain "setSystemRole" function right is checked, with no project scope.
                checkPermission();
                
                Object[] tempRequest = (Object[])item;
            
                IUser internalUser = UserFactory.findByExample(getProcessContext(),
                                                               (IUser)tempRequest[0]);
                
                assert internalUser != null : "user != null";
            
                IRole internalRole = RoleFactory.findByName((String)tempRequest[1]);
            
                internalUser.setSystemRole(internalRole);
                
                return createStatusOK(0, null);
            }
        };
        
        return call.execute();
    }
    
    
    /** 
     * Returns the password of the user identified by the given login name.
     *
     * @param       context context
     * @param       name the login name of the user to search.
     *
     * @return      the password of the user.
     */
    public String getPassword(IProcessContext context, String name) 
    {  
        assert name != null : "name != null";
        
        // null is returned both for an unknown name and for a lookup failure. A failure is only
        // logged as fatal, not thrown.
        try
        {
            IUser user = UserFactory.findByName(context, name);
        
            return user != null ? user.getPassword() : null;
        }
        catch (ModelException e)
        {
            AccessControlComponent.getInstance().getLog().fatal(this,
                                                  "Fatal error retrieving user.", e);
            return null;
        }
    }                                      
    
    
    /** 
     * Returns the user identified by the given login name.
     *
     * @param       context context
     * @param       name the login name of the user to search.
     *
     * @return      the user identified by the given login name.
     */
    public IUser getUser(IProcessContext context, String name) 
    {  
        assert name != null : "name != null";
        
        // Same null convention as getPassword: an unknown name and a logged failure look alike.
        try
        {
            return UserFactory.findByName(context, name);
        }
        catch (ModelException e)
        {
            AccessControlComponent.getInstance().getLog().fatal(this,
                                                  "Fatal error retrieving user.", e);
            return null;
        }
    }                                      
    
    
    /** 
     * Returns the user with the given ID.
     *
     * @param       context context
     * @param       id the id of the user to search.
     *
     * @return      the user with the given ID.
     */
    public IUser getUserByID(IProcessContext context, int id)
    {  
        try
        {
            return UserFactory.findById(context, id);
        }
        catch (ModelException e)
        {
            AccessControlComponent.getInstance().getLog().fatal(this,
                                                  "Fatal error retrieving user.", e);
            return null;
        }
    }                                      
    
    
    /** 
     * Returns all enabled users.
     *
     * @param       context context
     * @param       includeInvisible whether invisible users shall be included.
     *
     * @return      array with all enabled users.
     */
    public IUser[] getEnabledUsers(IProcessContext context, boolean includeInvisible)
    {  
        // A failure returns null rather than an empty array, so callers must check for null.
        try
        {
            return UserFactory.getEnabledUsers(context, includeInvisible);
        }
        catch (ModelException e)
        {
            AccessControlComponent.getInstance().getLog().fatal(this,
                                                  "Fatal error retrieving enabled users.",
                                                  e);
            return null;
        }
    }     
    
    
    /** 
     * Returns all users.
     *
     * @param       context context
     * @param       includeInvisible whether invisible users shall be included.
     *
     * @return      array with all users.
     */
    public IUser[] getUsers(IProcessContext context, boolean includeInvisible)
    {  
        try
        {
            // Same null-on-failure convention as getEnabledUsers.
            return UserFactory.getUsers(context, includeInvisible);
        }
        catch (ModelException e)
        {
            AccessControlComponent.getInstance().getLog().fatal(this,
                                                  "Fatal error retrieving users.",
                                                  e);
            return null;
        }
    }     
    
    
    /**
     * Returns the user object that corresponds to the user properties or 
     * throws an exception if it could not be found
     */
    static IUser internalGetUser(IProcessContext context,
                                 IUser user)
    {
        // Internal instances are normalized through WrapManager; any other instance is looked up
        // by example. A model failure becomes an unchecked BauhausRuntimeException with status 300
        // "user_not_found" and the user as payload. An empty lookup returns whatever findByExample
        // gives, without throwing.
        if (user.isInternal())
        {
            return (IUser)WrapManager.getInstance().normalizeObject(user);
        }
        else
        {
            IUser found = null;
        
            try
            {
                found = UserFactory.findByExample(context, user);
            }
            catch (ModelException e)
            {
                Status status = new Status("com.adobe.bauhaus.controller.accesscontrol",
                                           IStatus.ERROR,
                                           300,
                                           AccessControllerComponent.
                                                        localize("user_not_found",
                                                        null),
                                           e);
                status.setPayload(new ModelObjectPayload(user));
                throw new BauhausRuntimeException(status);
            }
        
            return found;
        }        
    }
    
    /**
     *  Checks if the given context user is authorized to operate on the other
     *  given user. That's the case if the context user is either a system
     *  administrator or a project administrator or manipulates own user
     *  properties only.
     */
    static boolean isAdminOrOwnUser(IProcessContext context, IUser user)
    {
        // An IUser must be present in the process context, since its role and id decide the
        // result.
        IUser contextUser = (IUser)context.getAttribute(IUser.class);
        assert contextUser != null : "contextUser != null";
    
        IRole systemRole = contextUser.getSystemRole();
        boolean isAdmin = false;

        if (systemRole != null)
        {
            // Admin status depends on exact, case-sensitive role names. A user without a system
            // role is never an admin.
            isAdmin = systemRole.getName().equals("System Administrator") ||
                      systemRole.getName().equals("Project Administrator");
        }

        // A non-admin passes only when the ids are equal.
        return isAdmin ? true : contextUser.getId().equals(user.getId());
    }

    /**
     * Checks if the loginname is a valid string.
     * @param string login name to be checked.
     * @return true if valid else false.
     */
    private boolean isValidLoginName(String string) 
    {
        // A null name counts as valid, so saveUser can run this check when no "loginname" change
        // is requested. Otherwise the length must be 1 to 63 characters: 63 letters pass, 64 fail.
        if (string != null)
        {
            // Check length
            if (string.length() < 1 || string.length() > 63)
            {
                return false;
            }
            
            // Check characters
            int length = string.length();

            for (int i = 0; i < length; i++)
            {
                char ch = string.charAt(i);
                
                // Only control characters below space (codes 0 to 31) are rejected. DEL and every
                // non-ASCII character pass.
                if (ch < ' ')
                {
                    return false;
                }
            }

            return true;
        }

        return true;
    }

    
    /**
     * Checks if the password is a valid string.
     * @param string password to be checked.
     * @return <tt>true</tt> if valid else <tt>false</tt>.
     */
    private boolean isValidPassword(String string) 
    {
        // A null password counts as valid. Otherwise the length may be 0 to 63, so an empty
        // password passes, and every character must be marked in validPasswdChars.
        if (string != null)
        {
            // Check length
            if (string.length() > 63)
            {
                return false;
            }
            
            // Check characters against valid and printable character codes
            int length = string.length();

            for (int i = 0; i < length; i++)
            {
                char ch = string.charAt(i);
                
                // The range test must come first so that codes above 255 never index the 256-entry
                // table. A code in range can still be rejected: 'é' (233) is below 256 but its
                // table entry is false.
                if (ch > 255 || !validPasswdChars[ch])
                {
                    return false;
                }
            }

            return true;
        }

        return true;
    }        
}
