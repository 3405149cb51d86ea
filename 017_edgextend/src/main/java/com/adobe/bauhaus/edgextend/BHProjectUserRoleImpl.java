/*
 * Wraps a persistent native object that links a project, a user and a role, exposing its columns
 * and relations as typed getters and setters. Each public accessor takes a connection from
 * ConnectionFactoryHolder, delegates to its underscore twin and releases the connection in a
 * finally block. The underscore methods first check that the entity metadata is initialized, then
 * reject a null m_nativeObj, and then read or write one attribute keyed by a BHProjectUserRoleMDO
 * descriptor. Checked failures are wrapped in PDOException while runtime exceptions pass through
 * unchanged. Commit and rollback callbacks are forwarded to HookManager, and whole-entity
 * snapshots go through BHProjectUserRoleState.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectUserRoleMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * The suppression covers the whole class; the raw ArrayList lists built in _setState are what
 * raise the unchecked warnings.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class BHProjectUserRoleImpl extends PDOImpl implements BHProjectUserRole
{
    // Passes this entity and the operation code unchanged to the shared HookManager; any meaning
    // of the code is decided there, and the two callbacks below follow the same pattern.
    public void onPreCommit(int operation)
    {
        HookManager.getInstance().onPreCommit(this, operation);
    }

    public void onPostCommit(int operation)
    {
        HookManager.getInstance().onPostCommit(this, operation);
    }

    public void onRollback(int operation)
    {
        HookManager.getInstance().onRollback(this, operation);
    }

    // Builds the wrapper without a native object here; the accessors throw "Object is no longer
    // valid" whenever m_nativeObj is null.
    public BHProjectUserRoleImpl()
    {
    }

    // The given native object is handed to the PDOImpl constructor; the accessors then read and
    // write through m_nativeObj.
    public BHProjectUserRoleImpl(NativePObject pobj)
    {
        super(pobj);
    }

    // Public accessors hold a connection for the length of one delegated call; the connection
    // object itself is never used, only released. RuntimeExceptions, including
    // IllegalStateException from verifyInit, are rethrown as they are, and only checked exceptions
    // become PDOException.
    public int getId() throws PDOException
    {
        // Starting at null means the finally block still runs closeConnection, with null, if
        // getConnection itself throws.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // Underscore variants do no connection handling, so they suit callers that already hold one,
    // such as _setState, which calls _getId and _getGeneration directly. verifyInit runs before
    // the null check, so missing metadata surfaces as IllegalStateException rather than
    // PDOException.
    public int _getId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            return m_nativeObj.getInt(BHProjectUserRoleMDO.m_id);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getProjectId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectId();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getProjectId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The project id is read as a plain int column, separately from the related BHProject
            // returned by _getProject.
            return m_nativeObj.getInt(BHProjectUserRoleMDO.m_projectId);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getUserId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getUserId();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getUserId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The user id is a plain int column, read separately from the related BHUser returned
            // by _getUser.
            return m_nativeObj.getInt(BHProjectUserRoleMDO.m_userId);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getRoleId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getRoleId();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getRoleId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The role id is a plain int column, read separately from the related BHRole returned
            // by _getRole.
            return m_nativeObj.getInt(BHProjectUserRoleMDO.m_roleId);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public Date getModificationDate() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationDate();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Date _getModificationDate() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The modification date is the only nullable attribute here. getNull is checked first,
            // so a null column comes back as Java null instead of reaching getTime.
            if (m_nativeObj.getNull(BHProjectUserRoleMDO.m_modificationDate))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getTime(BHProjectUserRoleMDO.m_modificationDate);
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setModificationDate(Date value) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(value);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setModificationDate(Date value) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null argument is stored through setNull, mirroring the getter, so a null date
            // round-trips as null.
            if (value == null)
            {
                m_nativeObj.setNull(BHProjectUserRoleMDO.m_modificationDate);
            }
            else
            {
                m_nativeObj.setTime(BHProjectUserRoleMDO.m_modificationDate, value);
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getGeneration() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // The generation has no setter in this class; _setState compares it with a snapshot's
    // generation to reject stale state.
    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            return m_nativeObj.getInt(BHProjectUserRoleMDO.m_generation);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public BHProject getProject() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProject();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BHProject _getProject() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The linked native object is fetched and wrapped by PDOConverter. If the converter
            // returns some other type, the cast throws ClassCastException, which passes through
            // unwrapped.
            NativePObject related = m_nativeObj.getRelatedInstance(BHProjectUserRoleMDO.m_project);

            return (BHProject)PDOConverter.getInstance().convertToPDO(related);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setProject(BHProject related) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setProject(related);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setProject(BHProject related) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null argument clears the relation. A non-null one must be a BHProjectImpl, or the
            // cast throws ClassCastException, which propagates unwrapped as a RuntimeException.
            NativePObject relatedMB = null;
            if (related != null)
            {
                relatedMB = ((BHProjectImpl)related).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHProjectUserRoleMDO.m_project, relatedMB);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public BHUser getUser() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getUser();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BHUser _getUser() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The user relation is fetched and wrapped the same way as the project relation, with
            // the result cast to BHUser.
            NativePObject related = m_nativeObj.getRelatedInstance(BHProjectUserRoleMDO.m_user);

            return (BHUser)PDOConverter.getInstance().convertToPDO(related);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setUser(BHUser related) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setUser(related);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setUser(BHUser related) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject relatedMB = null;
            if (related != null)
            {
                // A non-null user must be a BHUserImpl so its native object can be extracted; null
                // unlinks the user.
                relatedMB = ((BHUserImpl)related).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHProjectUserRoleMDO.m_user, relatedMB);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public BHRole getRole() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getRole();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BHRole _getRole() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The role relation is resolved the same way as the project relation, with the result
            // cast to BHRole.
            NativePObject related = m_nativeObj.getRelatedInstance(BHProjectUserRoleMDO.m_role);

            return (BHRole)PDOConverter.getInstance().convertToPDO(related);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setRole(BHRole related) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setRole(related);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setRole(BHRole related) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject relatedMB = null;
            if (related != null)
            {
                // A non-null role must be a BHRoleImpl; passing null stores a null relation.
                relatedMB = ((BHRoleImpl)related).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHProjectUserRoleMDO.m_role, relatedMB);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    // The key wraps only the id, so an entity with id 42 yields BHProjectUserRoleKey(42). getId
    // opens and closes its own connection for the read.
    public Object getPrimaryKey() throws PDOException
    {
        verifyInit();
        return new BHProjectUserRoleKey(getId());
    }

    public EntityState getState(int stateFlag) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // Only flags 0 and 1 are accepted, and any other value, such as 2, fails before a state object
    // is built. The flag is handed to BHProjectUserRoleState unchanged.
    public EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();
        switch (stateFlag)
        {
            case 0:
            case 1:
                break;
            default:
                throw new PDOException("Invalid state stateFlag");
        }
        return new BHProjectUserRoleState(this, stateFlag);
    }

    public void setState(EntityState state) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // Validation runs in a fixed order: state type, primary key, then generation. Any mismatch
    // throws before anything is written to m_nativeObj.
    public void _setState(EntityState state) throws PDOException
    {
        verifyInit();
        if (!(state instanceof BHProjectUserRoleState))
        {
            throw new PDOException("State object mismatch");
        }
        try
        {
            BHProjectUserRoleState bhprojectuserroleState = (BHProjectUserRoleState)state;
            // A null id in the snapshot skips the key check. For example, a snapshot id of 7
            // applied to an entity with id 8 is rejected.
            if (bhprojectuserroleState.getId() != null)
            {
                if (bhprojectuserroleState.getId().intValue() != _getId())
                {
                    throw new PDOException("Primary Key attribute mismatch");
                }
            }
            // For example, a snapshot taken at generation 3 and applied after the stored value has
            // become 4 is rejected, so an outdated snapshot cannot overwrite newer data. A null
            // generation in the snapshot skips this check.
            if (bhprojectuserroleState.getGeneration() != null)
            {
                if (bhprojectuserroleState.getGeneration().intValue() != _getGeneration())
                {
                    throw new PDOException("Optimistic control attribute mismatch");
                }
            }
            // The two lists are kept index-aligned: entry i of nullAttrsList tells whether
            // attribute i in attrNodesList is to be stored as null.
            ArrayList attrNodesList = new ArrayList();
            ArrayList nullAttrsList = new ArrayList();

            // The modification date is the only attribute this method writes back. Id, generation
            // and the project, user and role relations in the snapshot are only checked or
            // ignored.
            if (bhprojectuserroleState.getModificationDate() != null)
            {
                attrNodesList.add(new NativeAttrNode(BHProjectUserRoleMDO.m_modificationDate, bhprojectuserroleState.getModificationDate()));
                nullAttrsList.add(StateUtil.FALSE);
            }
            else if (!bhprojectuserroleState.getIgnoreNulls())
            {
                attrNodesList.add(new NativeAttrNode(BHProjectUserRoleMDO.m_modificationDate, 0));
                nullAttrsList.add(StateUtil.TRUE);
            }

            // Both lists are converted to arrays and applied in a single setState call. With a
            // null date and ignoreNulls set, both arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(attrNodesList), StateUtil.toBooleanArray(nullAttrsList));
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    // Throws only when the metadata flag is false. If the service manager exists and reports state
    // 1, the message points at class loader configuration; a null manager or any other state gives
    // the not-initialized message.
    private void verifyInit() throws IllegalStateException
    {
        if (!BHProjectUserRoleMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr hmgr = DDCServiceMgr.getInstance();
                if ((hmgr != null) && (hmgr.getState() == 1))
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
