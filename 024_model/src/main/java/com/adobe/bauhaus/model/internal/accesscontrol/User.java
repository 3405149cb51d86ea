/*
 * Wraps a persistent user record and exposes its fields, group memberships and per-project roles
 * through the user interface, with every setter first calling assertWriteInvariant. Groups are
 * read and written through a lazily built map of the user's group links keyed by group name. Roles
 * are read from the user's project-role rows and cached per project in a plain map. The
 * persistence hooks stamp audit dates and users before commit and drop both caches on rollback or
 * invalidation, so the next access rebuilds them from the record.
 */
package com.adobe.bauhaus.model.internal.accesscontrol;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.edgextend.BHGroup;
import com.adobe.bauhaus.edgextend.BHGroupToUser;
import com.adobe.bauhaus.edgextend.BHGroupToUserHome;
import com.adobe.bauhaus.edgextend.BHGroupToUserKey;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectUserRole;
import com.adobe.bauhaus.edgextend.BHRole;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.utils.uuid.SimpleEncryption;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User extends ModelObject
    implements IUser,
               IValidatable,
               IPersistenceHook
{

public User(PDO pdo)
{
    super(pdo);

    // nothing
}

public Integer getId()
{
    return new Integer(_getUser().getId());
}

public String getName()
{
    return _getUser().getName();
}

public void setName(String name)
{
    this.assertWriteInvariant();

    _getUser().setName(Unicode.normalized(name));
}

/**
 * Decrypts the stored password and compares it with the given text by exact, case-sensitive
 * equality.
 */
public boolean verifyPassword(String password)
{
    return this.getPassword().equals(password);
}

public void setPassword(String password)
{
    assertWriteInvariant();

    // The key is the runtime class name, so getPassword must run on the same class to decrypt what
    // is written here.
    final String key = this.getClass().getName();

    _getUser().setPassword(SimpleEncryption.encrypt(password, key));
}

public String getDisplayname()
{
    return _getUser().getDisplayName();
}

public void setDisplayname(String displayname)
{
    assertWriteInvariant();

    // The limit is checked on the raw string before normalization, and a null argument fails here
    // with a NullPointerException; too long input throws ValidationException with code 0 and
    // leaves the record unchanged.
    if (displayname.length() > 64)
    {
        throw new ValidationException(0, "displayname.length > 64");
    }

    _getUser().setDisplayName(Unicode.normalized(displayname));
}

public String getEmail()
{
    return _getUser().getEmail();
}

public void setEmail(String email)
{
    assertWriteInvariant();

    _getUser().setEmail(email);
}

public boolean isEnabled()
{
    // The flag is stored as a short on the record and converted on every read and write.
    return ConversionManager.getInstance().shortValueToBooleanValue(_getUser().getEnabled());
}

public void setEnabled(boolean enabled)
{
    assertWriteInvariant();

    short shortValue = ConversionManager.getInstance().booleanValueToShortValue(enabled);
    _getUser().setEnabled(shortValue);
}

public boolean isVisible()
{
    return ConversionManager.getInstance().shortValueToBooleanValue(_getUser().getVisible());
}

public void setVisible(boolean visible)
{
    assertWriteInvariant();

    short shortValue = ConversionManager.getInstance().booleanValueToShortValue(visible);
    _getUser().setVisible(shortValue);
}

public Date getExpirationDate()
{
    return _getUser().getExpirationDate();
}

public boolean isExpired()
{
    Date expired = this.getExpirationDate();

    // A missing expiration date means the account never expires; otherwise it counts as expired
    // only once the current time is strictly after the stored date.
    if (expired == null)
    {
        return false;
    }
    else
    {
        return new Date().after(expired);
    }
}

public void setExpirationDate(Date expirationDate)
{
    assertWriteInvariant();

    _getUser().setExpirationDate(expirationDate);
}

public String getInfo()
{
    return _getUser().getInfo();
}

public void setInfo(String info)
{
    assertWriteInvariant();

    // Same rule as the display name: over 512 characters throws code 0 before anything is written.
    if (info.length() > 512)
    {
        throw new ValidationException(0, "info.length > 512");
    }

    _getUser().setInfo(info);
}

public String getPhone()
{
    return _getUser().getPhone();
}

public void setPhone(String phone)
{
    assertWriteInvariant();

    _getUser().setPhone(phone);
}

public IGroup[] getGroups()
{
    // The array is sized from the map so toArray fills it in place and returns that array.
    IGroup[] result = new IGroup[this.getGroupMap().size()];

    return (IGroup[]) this.getGroupMap().values().toArray(result);
}

/**
 * Membership is tested by group name, the key the group map uses.
 */
public boolean isMemberOf(String group)
{
    return this.getGroupMap().containsKey(group);
}

public void addRole(IProject project, IRole role)
{
    assertWriteInvariant();

    try
    {
        // Filling the cache here lets a role that is already assigned be detected and skipped
        // without creating a duplicate row.
        IRole[] roles = this.getRoles(project);

        for (int x = 0; x < roles.length; x++)
        {
            if (roles[x].equals(role))
            {
                return;
            }
        }

        ProjectUserRoleFactory.create(null, project, this, role);

        // Drops the project's cached role array, which predates the new row, so the next getRoles
        // rebuilds it.
        this.getProjectRoleMap().remove(project);
    }
    catch (ModelException e)
    {
        ILog log = Model.getInstance().getLog();

        // A failure is logged rather than thrown, so the caller sees no error.
        log.error(this, "User.addRole() unexpectedly failed.", e);
    }
}

/**
 * The cache is keyed by the project object itself; on a miss, every project-role row of the user
 * is scanned and those whose project id matches are wrapped as roles, e.g. rows for projects 3, 5,
 * 3 with project 3 give two roles.
 */
public IRole[] getRoles(IProject project)
{
    // check the cache
    IRole[] result = (IRole[]) this.getProjectRoleMap().get(project);

    if (result == null)
    {
        // not in the cache, so look it up
        int projId = project.getId();
        List resultList = new ArrayList();

        Collection projectRoles = _getUser().getProjectUserRoles();

        Iterator iter = projectRoles.iterator();

        while (iter.hasNext())
        {
            BHProjectUserRole projectUserRole = (BHProjectUserRole) iter.next();

            if (projectUserRole.getProjectId() == projId)
            {
                BHRole pdo = projectUserRole.getRole();

                resultList.add(WrapManager.getInstance().wrapObject(pdo));
            }
        }

        result = (IRole[]) resultList.toArray(new IRole[resultList.size()]);

        // insert result into cache
        this.getProjectRoleMap().put(project, result);
    }

    return result;
}

public IProject[] getAssignedProjects()
{
    // A set gathers the wrapped projects, so the order of the returned array is not defined.
    Set resultSet = new HashSet();

    Collection projectRoles = _getUser().getProjectUserRoles();

    Iterator iter = projectRoles.iterator();

    while (iter.hasNext())
    {
        BHProjectUserRole projectUserRole = (BHProjectUserRole) iter.next();

        BHProject pdo = projectUserRole.getProject();

        resultSet.add(WrapManager.getInstance().wrapObject(pdo));
    }

    return (IProject[]) resultSet.toArray(new IProject[resultSet.size()]);
}

/**
 * Scans the user's project-role rows for the first one whose project id and role id both match and
 * returns it wrapped, or null when there is none; the role cache is not touched.
 */
public ProjectUserRole removeRole(IProject project, IRole role)
{
    int projId = project.getId();
    int roleId = role.getId();

    Collection projectRoles = _getUser().getProjectUserRoles();

    Iterator iter = projectRoles.iterator();

    while (iter.hasNext())
    {
        BHProjectUserRole projectUserRole = (BHProjectUserRole) iter.next();

        if ((projectUserRole.getProjectId() == projId) &&
            (projectUserRole.getRoleId() == roleId))
        {
            ProjectUserRole result = (ProjectUserRole) WrapManager.getInstance().wrapObject(projectUserRole);

            return result;
        }
    }

    return null;
}

public String getPassword()
{
    String key = this.getClass().getName();

    return SimpleEncryption.decrypt(_getUser().getPassword(), key);
}

/**
 * The group is resolved by name; an unknown name only logs a warning and a lookup failure logs a
 * fatal message, neither throws.
 */
public void addGroup(String groupName)
{
    assertWriteInvariant();

    try
    {
        IGroup group = GroupFactory.findByName(null, groupName);

        if (group != null)
        {
            this.addGroup(group);
        }
        else
        {
            ILog log = Model.getInstance().getLog();

            log.warning(this, "Unable to locate group: " + groupName);
        }
    }
    catch (ModelException e)
    {
        ILog log = Model.getInstance().getLog();

        log.fatal(this, "Unable to add group to user.", e);
    }
}

public void removeGroup(String groupName)
{
    assertWriteInvariant();

    try
    {
        IGroup group = GroupFactory.findByName(null, groupName);

        if (group != null)
        {
            this.removeGroup(group);
        }
        else
        {
            ILog log = Model.getInstance().getLog();

            log.warning(this, "Unable to locate group: " + groupName);
        }
    }
    catch (ModelException e)
    {
        ILog log = Model.getInstance().getLog();

        log.fatal(this, "Unable to remove group from user.", e);
    }
}

public IRole getSystemRole()
{
    BHRole pdo = _getUser().getSystemRole();

    return (IRole) WrapManager.getInstance().wrapObject(pdo);
}

public void setSystemRole(IRole systemRole)
{
    assertWriteInvariant();

    // The interface object is unwrapped to its persistent row before being stored on the user
    // record.
    BHRole pdo = (BHRole) WrapManager.getInstance().unwrapObject(systemRole);

    _getUser().setSystemRole(pdo);
}

public void validate()
    throws ValidationException
{
    // nothing
}

/**
 * Produces text shaped like the class name followed by "{ Id = 7, Name = admin }".
 */
public String toString()
{
    StringWriter result = new StringWriter();
    PrintWriter writer = new PrintWriter(result);

    writer.print(Helper.getClassName(this.getClass()) + " { ");
    writer.print("Id = " + getId());
    writer.print(", Name = " + getName());
    writer.print(" }");

    return result.toString();
}

public IUser getCreationUser()
{
    BHUser pdo = _getUser().getCreationUser();

    return (IUser) WrapManager.getInstance().wrapObject(pdo);
}

public Date getCreationDate()
{
    return _getUser().getCreationDate();
}

public IUser getModificationUser()
{
    BHUser pdo = _getUser().getModificationUser();

    return (IUser) WrapManager.getInstance().wrapObject(pdo);
}

public void setModificationUser(IUser user)
{
    assertWriteInvariant();

    BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(user);

    _getUser().setModificationUser(pdo);
}

public Date getModificationDate()
{
    return _getUser().getModificationDate();
}

public void onPreCommit(int changeType)
{
    // Called before the record is committed, with the kind of change; kinds other than create and
    // update do nothing.
    switch (changeType)
    {
    case IPersistenceHook.CREATE:
        // One timestamp feeds both fields so a new record has equal creation and modification
        // dates.
        Date now = new Date();

        // set the creation and modification dates

        _getUser().setCreationDate(now);
        _getUser().setModificationDate(now);

        break;

    case IPersistenceHook.UPDATE:
        // if the creation or modification user hasn't been set,
        // fall back to the system user
        if ((this.getCreationUser() == null) ||
            (this.getModificationUser() == null))
        {
            try
            {
                // Missing audit users fall back to the user named "system"; only the field that is
                // null is filled, an existing one is kept.
                IUser system = UserFactory.findByName(null, "system");

                BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(system);

                if (_getUser().getCreationUser() == null)
                {
                    _getUser().setCreationUser(pdo);
                }

                if (_getUser().getModificationUser() == null)
                {
                    _getUser().setModificationUser(pdo);
                }
            }
            catch (ModelException e)
            {
                ILog log = Model.getInstance().getLog();

                // If the lookup fails the error is logged and the modification date is still
                // stamped below.
                log.error(this, "Caught exception.", e);
            }
        }

        Date now2 = new Date();

        // set the modification date
        _getUser().setModificationDate(now2);

        break;

    default:
        break;
    }
}

public void onPostCommit(int changeType)
{
    // nothing
}

public void onRollback(int changeType)
{
    // invalidate the cached maps
    groupMap = null;
    projectRoleMap = null;
}

public void onInvalidate(int changeType)
{
    // invalidate the cached maps
    if (groupMap != null)
    {
        // The group map is told the change type before being discarded; the role cache is simply
        // dropped.
        groupMap.invalidate(changeType);
        groupMap = null;
    }

    projectRoleMap = null;
}

static Class classForName(String name)
{
    try
    {
        return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
        // Turns the checked lookup failure into an unchecked error so callers need no throws
        // clause.
        throw new NoClassDefFoundError(e.getMessage());
    }
}

public void addGroup(IGroup group)
{
    assert group != null : "group != null";

    String groupName = group.getName();

    // The put only happens for a name not yet in the map, so adding the same group twice changes
    // nothing.
    if (!this.getGroupMap().containsKey(groupName))
    {
        // add the specified group
        this.getGroupMap().put(groupName, group);
    }
}

public void removeGroup(IGroup group)
{
    assertWriteInvariant();

    // Removal goes through the map by group name; a name that is absent is left alone.
    this.getGroupMap().remove(group.getName());
}

// -- Private methods

private BHUser _getUser()
{
    return (BHUser) _getPDO();
}

private Map getGroupMap()
{
    // Built on first use from the current record and kept until a rollback or invalidation clears
    // it.
    if (groupMap == null)
    {
        groupMap = new GroupMap(_getUser());
    }

    return groupMap;
}

private Map getProjectRoleMap()
{
    if (projectRoleMap == null)
    {
        projectRoleMap = new HashMap();
    }

    return projectRoleMap;
}

private PDOMap groupMap;
private Map projectRoleMap;

static Class userClass;

/**
 * Map view of the user's group links, where each link row is turned into its group and keyed by
 * the group's name; puts and removes are carried out by creating or removing link rows.
 */
private static class GroupMap extends PDOMap
{
public GroupMap(PDO pdo)
{
    super(pdo);
}

public PDO dereferencePDO(final PDO pdo)
{
    return ((BHGroupToUser) pdo).getGroup();
}

protected Object createKey(PDO pdo)
{
    return ((BHGroup) pdo).getName();
}

protected Collection getCollection()
{
    return ((BHUser) getPDO()).getGroupToUser();
}

protected void addToCollection(PDO pdo)
{
    try
    {
        // A duplicate-key failure means the link row already exists, so it is swallowed and adding
        // stays idempotent.
        BHGroupToUserHome.getInstance().create(((BHUser) getPDO()), ((BHGroup) pdo));
    }
    catch (PDODuplicateKeyException e)
    {
        // already a member
    }
}

protected void removeFromCollection(PDO pdo)
{
    int userId = ((BHUser) getPDO()).getId();
    int groupId = ((BHGroup) pdo).getId();

    // The key is built from the group id first and the user id second.
    BHGroupToUserKey key = new BHGroupToUserKey(groupId, userId);

    BHGroupToUser groupToUser = BHGroupToUserHome.getInstance().findByPrimaryKey(key);

    // The pre-remove hook runs before the row is removed so hooks still see the existing link.
    HookManager.getInstance().onPreRemove(groupToUser);
    groupToUser.remove();
}

}
}
