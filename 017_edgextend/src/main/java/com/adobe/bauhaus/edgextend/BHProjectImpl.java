/*
 * Wraps a native persistent object as a project entity. It reads and writes the project's info
 * text, shared flag and auth-required flag, and manages six relations to other entities. Each
 * public method borrows a connection from ConnectionFactoryHolder, delegates to an
 * underscore-prefixed twin and releases the connection in finally. Each twin first checks
 * BHProjectMDO metadata through verifyInit, then works on the inherited m_nativeObj, using
 * BHProjectMDO descriptors as attribute keys. Relation members pass through the PDOConverter
 * singleton between native enumerations or arrays and domain objects. getState and setState
 * snapshot and bulk-apply attributes through BHProjectState, checking primary key and generation
 * first.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Project entity built on BHAssetImpl. m_nativeObj, getId, _getId and _getGeneration are not
 * declared here, so they come from the superclass chain and are shared with the asset-level
 * accessors.
 */
public class BHProjectImpl extends BHAssetImpl implements BHProject
{
    /**
     * The three transaction hooks add no project-specific work. They only forward the operation
     * code to BHAssetImpl so its handling still runs for project instances.
     */
    @Override
    public void onPreCommit(int operation)
    {
        super.onPreCommit(operation);
    }

    @Override
    public void onPostCommit(int operation)
    {
        // Forwarding keeps any post-commit bookkeeping of the superclass in effect; dropping the
        // super call would skip it for projects.
        super.onPostCommit(operation);
    }

    @Override
    public void onRollback(int operation)
    {
        // Rollback is likewise handed straight to the superclass with the same operation code.
        super.onRollback(operation);
    }

    /**
     * Creates a new <code>BHProjectImpl</code> instance.
     */
    public BHProjectImpl()
    {
        // No native object is passed here. Every accessor below tests m_nativeObj for null before
        // use, so an unwrapped instance raises PDOException instead of a NullPointerException.
        super();
    }

    /**
     * Creates a new <code>BHProjectImpl</code> instance.
     *
     * @param pobj wrapped native object
     */
    public BHProjectImpl( NativePObject pobj)
    {
        // Wraps an existing native object. This is the constructor through which an instance gets
        // data that the accessors can read and write.
        super( pobj);
    }


    // INFOTEXT
    public String getInfoText() throws  PDOException
    {
        // Connection-scoped wrapper: a connection is taken before delegating to _getInfoText and
        // handed back in finally. It is released on a normal return, on a RuntimeException and on
        // a wrapped checked exception alike.
        Object conn = null;
        try
        {
            // The returned handle is only held so the finally block can give it back; the read
            // itself goes through m_nativeObj.
            conn = ConnectionFactoryHolder.getConnection();
            return _getInfoText();
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions pass through unwrapped, including the IllegalStateException from
            // verifyInit and any ClassCastException; only checked exceptions are wrapped below.
            throw re;
        }
        catch (Exception e)
        {
            // Wrapping keeps the method's throws clause down to PDOException whatever checked
            // exception the native layer raises.
            throw new PDOException(e);
        }
        finally
        {
            // If getConnection itself threw, conn is still null when this runs, and
            // closeConnection receives that null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Opens no connection of its own; getInfoText supplies one around this call, so callers
     * already inside a connection scope can use this form directly.
     */
    public String _getInfoText() throws  PDOException
    {
        // The metadata check comes first, so an uninitialized BHProjectMDO surfaces as
        // IllegalStateException even when the native object is also missing.
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            // The native null flag is checked before reading, so a stored null comes back as a
            // Java null instead of whatever getString would produce for it.
            if (m_nativeObj.getNull(
                BHProjectMDO.m_infoText))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString( BHProjectMDO.m_infoText);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Same connection pattern as getInfoText, applied to the write; the connection is released
     * even when _setInfoText throws.
     */
    public void setInfoText( String result) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setInfoText(result);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Writes directly on the native object without a connection scope; setInfoText is the wrapped
     * form.
     */
    public void _setInfoText( String result) throws  PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            // A Java null is mapped to the native null flag rather than stored as a string value,
            // which keeps it symmetric with _getInfoText.
            if (result == null)
            {
                m_nativeObj.setNull(
                    BHProjectMDO.m_infoText);
            }
            else
            {
                m_nativeObj.setString( BHProjectMDO.m_infoText, result);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    // SHARED
    public Short getShared() throws  PDOException
    {
        // Connection-scoped read of the shared flag; see getInfoText for how exceptions and the
        // connection are handled.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getShared();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * Returns a boxed Short so a stored null and a stored 0 can be told apart by the caller.
     */
    public Short _getShared() throws  PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            // When the null flag is set the method returns null without calling getShort at all.
            if (m_nativeObj.getNull(
                BHProjectMDO.m_shared))
            {
                return null;
            }
            else
            {
                // getShort yields a primitive; boxing it lets the null branch above return null
                // while a stored 0 returns Short 0.
                return new Short( m_nativeObj.getShort( BHProjectMDO.m_shared));
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped write of the shared flag; the connection is released in finally in every outcome.
     */
    public void setShared( Short result) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setShared(result);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Null clears the attribute through setNull; any other value, including 0, is stored as a
     * short.
     */
    public void _setShared( Short result) throws  PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            if (result == null)
            {
                m_nativeObj.setNull(
                    BHProjectMDO.m_shared);
            }
            else
            {
                // result is auto-unboxed here. It is known to be non-null on this branch, so
                // unboxing cannot throw NullPointerException.
                m_nativeObj.setShort( BHProjectMDO.m_shared, result);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    // AUTHREQUIRED
    public Short getAuthRequired() throws  PDOException
    {
        // Connection-scoped read of the auth-required flag, built the same way as getShared.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAuthRequired();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * Same null-flag pattern as _getShared, keyed by m_authRequired. For example, a stored 1
     * returns Short 1, and a set null flag returns null.
     */
    public Short _getAuthRequired() throws  PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            if (m_nativeObj.getNull(
                BHProjectMDO.m_authRequired))
            {
                return null;
            }
            else
            {
                return new Short( m_nativeObj.getShort( BHProjectMDO.m_authRequired));
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped write of the auth-required flag; exceptions are passed or wrapped exactly as in
     * setShared.
     */
    public void setAuthRequired( Short result) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setAuthRequired(result);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Direct write of the auth-required flag; null and non-null values follow the same two
     * branches as _setShared.
     */
    public void _setAuthRequired( Short result) throws  PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            if (result == null)
            {
                m_nativeObj.setNull(
                    BHProjectMDO.m_authRequired);
            }
            else
            {
                m_nativeObj.setShort( BHProjectMDO.m_authRequired, result);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }
    // projectAssets

    public Collection getProjectAssets() throws  PDOException
    {
        // Connection-scoped read of the asset relation; the returned collection is produced inside
        // the scope, before the connection is released.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectAssets();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * pdoCltn is assigned only inside the try block. If conversion fails the method throws rather
     * than returning null, so a returned value is always the converter's result.
     */
    public Collection _getProjectAssets() throws  PDOException
    {
        Collection pdoCltn = null;
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            // Fetches the related instances under the m_projectAssets descriptor as a native
            // enumeration.
            NativeEnumeration ne =
                m_nativeObj.getRelatedCollection( BHProjectMDO.m_projectAssets);
            // The PDOConverter singleton turns the native enumeration into a collection of domain
            // objects; the result's element types are decided there.
            pdoCltn = PDOConverter.getInstance().convertToPDOCollection(ne);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        return pdoCltn;
    }

    /**
     * Wrapped bulk write of the asset relation; the connection covers both the conversion and the
     * native call.
     */
    public void setProjectAssets( Collection relCltn) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setProjectAssets(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Converts the entire collection to a native array and passes it in one setRelatedCollection
     * call. To change single members, use _addToProjectAssets or _removeFromProjectAssets.
     */
    public void _setProjectAssets( Collection relCltn) throws  PDOException
    {
        verifyInit();
        // The null-collection check runs before the validity check, so a null argument on an
        // instance with no native object reports "Null Collection parameter".
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject[] pobjs =
                PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(
                BHProjectMDO.m_projectAssets, pobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped single-member add; the connection is held only for the duration of
     * _addToProjectAssets.
     */
    public void addToProjectAssets( BHAsset relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProjectAssets(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * A null asset is rejected with PDOException before anything on the native object is touched.
     */
    public void _addToProjectAssets( BHAsset relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            // The cast requires an instance of BHAssetImpl. Any other BHAsset implementation fails
            // with ClassCastException, which propagates unwrapped through the RuntimeException
            // catch.
            NativePObject pobj =
                ((BHAssetImpl)relationParam).getPObject();
            m_nativeObj.addRelatedInstance(
                BHProjectMDO.m_projectAssets, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped single-member removal; mirrors addToProjectAssets.
     */
    public void removeFromProjectAssets( BHAsset relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromProjectAssets(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Mirrors _addToProjectAssets with the same null and cast rules, but calls
     * removeRelatedInstance on the same relation descriptor.
     */
    public void _removeFromProjectAssets( BHAsset relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHAssetImpl)relationParam).getPObject();
            m_nativeObj.removeRelatedInstance(
                BHProjectMDO.m_projectAssets, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }
    // projectUserRoles

    public Collection getProjectUserRoles() throws  PDOException
    {
        // Connection-scoped read of the user-role relation.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectUserRoles();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * Same read-and-convert path as _getProjectAssets, keyed by m_projectUserRoles.
     */
    public Collection _getProjectUserRoles() throws  PDOException
    {
        Collection pdoCltn = null;
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativeEnumeration ne =
                m_nativeObj.getRelatedCollection( BHProjectMDO.m_projectUserRoles);
            pdoCltn = PDOConverter.getInstance().convertToPDOCollection(ne);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        return pdoCltn;
    }


    /**
     * Wrapped add of one user role; the connection is released in finally.
     */
    public void addToProjectUserRoles( BHProjectUserRole relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProjectUserRoles(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Adds one user role link; the argument must be non-null and must be a BHProjectUserRoleImpl
     * for its native object to be reached.
     */
    public void _addToProjectUserRoles( BHProjectUserRole relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            // A BHProjectUserRole from another implementation fails here with ClassCastException,
            // which is passed through unwrapped.
            NativePObject pobj =
                ((BHProjectUserRoleImpl)relationParam).getPObject();
            m_nativeObj.addRelatedInstance(
                BHProjectMDO.m_projectUserRoles, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }
    // backups

    public Collection getBackups() throws  PDOException
    {
        // Connection-scoped read of the backup relation.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getBackups();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * Reads the m_backups relation and converts it through PDOConverter, as the other relation
     * getters do.
     */
    public Collection _getBackups() throws  PDOException
    {
        Collection pdoCltn = null;
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativeEnumeration ne =
                m_nativeObj.getRelatedCollection( BHProjectMDO.m_backups);
            pdoCltn = PDOConverter.getInstance().convertToPDOCollection(ne);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        return pdoCltn;
    }

    /**
     * Wrapped bulk write of backups.
     */
    public void setBackups( Collection relCltn) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setBackups(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Whole-collection write for backups: it rejects a null collection, then converts and passes
     * the result to setRelatedCollection in one call.
     */
    public void _setBackups( Collection relCltn) throws  PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject[] pobjs =
                PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(
                BHProjectMDO.m_backups, pobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped add of one backup.
     */
    public void addToBackups( BHBackup relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToBackups(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Adds one backup; it needs a non-null BHBackupImpl, because only that class's getPObject is
     * reached through the cast.
     */
    public void _addToBackups( BHBackup relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHBackupImpl)relationParam).getPObject();
            m_nativeObj.addRelatedInstance(
                BHProjectMDO.m_backups, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped removal of one backup.
     */
    public void removeFromBackups( BHBackup relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromBackups(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Removal counterpart of _addToBackups; it checks the same argument and validity conditions in
     * the same order.
     */
    public void _removeFromBackups( BHBackup relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHBackupImpl)relationParam).getPObject();
            m_nativeObj.removeRelatedInstance(
                BHProjectMDO.m_backups, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }
    // fileTransferExecutions

    public Collection getFileTransferExecutions() throws  PDOException
    {
        // Connection-scoped read of the file-transfer-execution relation.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getFileTransferExecutions();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * Converts the m_fileTransferExecutions enumeration with the shared PDOConverter instance.
     */
    public Collection _getFileTransferExecutions() throws  PDOException
    {
        Collection pdoCltn = null;
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativeEnumeration ne =
                m_nativeObj.getRelatedCollection( BHProjectMDO.m_fileTransferExecutions);
            pdoCltn = PDOConverter.getInstance().convertToPDOCollection(ne);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        return pdoCltn;
    }

    /**
     * Wrapped bulk write of file transfer executions.
     */
    public void setFileTransferExecutions( Collection relCltn) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setFileTransferExecutions(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * A null collection is refused first; an empty one passes and is converted to an array like
     * any other.
     */
    public void _setFileTransferExecutions( Collection relCltn) throws  PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject[] pobjs =
                PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(
                BHProjectMDO.m_fileTransferExecutions, pobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped add of one file transfer execution.
     */
    public void addToFileTransferExecutions( BHFileTransferExecution relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToFileTransferExecutions(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Adds one execution link; the argument must be a non-null BHFileTransferExecutionImpl.
     */
    public void _addToFileTransferExecutions( BHFileTransferExecution relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHFileTransferExecutionImpl)relationParam).getPObject();
            m_nativeObj.addRelatedInstance(
                BHProjectMDO.m_fileTransferExecutions, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped removal of one file transfer execution.
     */
    public void removeFromFileTransferExecutions( BHFileTransferExecution relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromFileTransferExecutions(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Removes one execution link with the same checks and cast as the add path.
     */
    public void _removeFromFileTransferExecutions( BHFileTransferExecution relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHFileTransferExecutionImpl)relationParam).getPObject();
            m_nativeObj.removeRelatedInstance(
                BHProjectMDO.m_fileTransferExecutions, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }
    // labels

    public Collection getLabels() throws  PDOException
    {
        // Connection-scoped read of the label relation.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLabels();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * Reads the m_labels relation and converts it to domain objects.
     */
    public Collection _getLabels() throws  PDOException
    {
        Collection pdoCltn = null;
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativeEnumeration ne =
                m_nativeObj.getRelatedCollection( BHProjectMDO.m_labels);
            pdoCltn = PDOConverter.getInstance().convertToPDOCollection(ne);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        return pdoCltn;
    }

    /**
     * Wrapped bulk write of labels.
     */
    public void setLabels( Collection relCltn) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setLabels(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Whole-collection write for labels, using the same null check, validity check and conversion
     * steps as the other relation setters.
     */
    public void _setLabels( Collection relCltn) throws  PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject[] pobjs =
                PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(
                BHProjectMDO.m_labels, pobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped add of one label.
     */
    public void addToLabels( BHLabel relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToLabels(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Adds one label link; a null label or one that is not a BHLabelImpl is refused before any
     * native change.
     */
    public void _addToLabels( BHLabel relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHLabelImpl)relationParam).getPObject();
            m_nativeObj.addRelatedInstance(
                BHProjectMDO.m_labels, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped removal of one label.
     */
    public void removeFromLabels( BHLabel relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromLabels(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Label removal; it goes through removeRelatedInstance under m_labels.
     */
    public void _removeFromLabels( BHLabel relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHLabelImpl)relationParam).getPObject();
            m_nativeObj.removeRelatedInstance(
                BHProjectMDO.m_labels, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }
    // projectToPublishServer

    public Collection getProjectToPublishServer() throws  PDOException
    {
        // Connection-scoped read of the publish-server link relation.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectToPublishServer();
        }
        catch (RuntimeException re)
        {
            throw re;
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
    /**
     * Reads the m_projectToPublishServer relation through the same conversion path as the other
     * relation getters.
     */
    public Collection _getProjectToPublishServer() throws  PDOException
    {
        Collection pdoCltn = null;
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativeEnumeration ne =
                m_nativeObj.getRelatedCollection( BHProjectMDO.m_projectToPublishServer);
            pdoCltn = PDOConverter.getInstance().convertToPDOCollection(ne);

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        return pdoCltn;
    }

    /**
     * Wrapped bulk write of publish-server links.
     */
    public void setProjectToPublishServer( Collection relCltn) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setProjectToPublishServer(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Whole-collection write for publish-server links; the checks come in the same order as in
     * _setProjectAssets.
     */
    public void _setProjectToPublishServer( Collection relCltn) throws  PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject[] pobjs =
                PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(
                BHProjectMDO.m_projectToPublishServer, pobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped add of one publish-server link.
     */
    public void addToProjectToPublishServer( BHProjectToPublishServer relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProjectToPublishServer(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Adds one link object; it must be a non-null BHProjectToPublishServerImpl.
     */
    public void _addToProjectToPublishServer( BHProjectToPublishServer relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHProjectToPublishServerImpl)relationParam).getPObject();
            m_nativeObj.addRelatedInstance(
                BHProjectMDO.m_projectToPublishServer, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Wrapped removal of one publish-server link.
     */
    public void removeFromProjectToPublishServer( BHProjectToPublishServer relationParam) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromProjectToPublishServer(relationParam);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    /**
     * Removes one link object under m_projectToPublishServer after the usual null, validity and
     * cast steps.
     */
    public void _removeFromProjectToPublishServer( BHProjectToPublishServer relationParam) throws  PDOException
    {
        verifyInit();
        if (relationParam == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException( "Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                ((BHProjectToPublishServerImpl)relationParam).getPObject();
            m_nativeObj.removeRelatedInstance(
                BHProjectMDO.m_projectToPublishServer, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Unlike the accessors, this method opens no connection scope here. The key is built from the
     * public getId, the same id that _setState compares against.
     */
    public Object getPrimaryKey() throws  PDOException
    {
        verifyInit();
        return new BHProjectKey( getId());
    }


    /**
     * Connection-scoped snapshot; the BHProjectState is created while the connection is held.
     */
    public EntityState getState( int stateFlag) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState( stateFlag);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    public EntityState _getState( int stateFlag) throws  PDOException
    {
        verifyInit();
        // Only flags 0 and 1 are accepted; for example, stateFlag 2 or -1 throws before any state
        // object is built.
        if (stateFlag < 0 ||
            stateFlag > 1)
        {
            throw new PDOException("Invalid state stateFlag");
        }
        // The state receives this entity and the flag; what each flag puts into the snapshot is
        // decided by BHProjectState.
        return new BHProjectState( this, stateFlag);
    }

    /**
     * Connection-scoped bulk update from a state object.
     */
    public void setState( EntityState _state) throws  PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState( _state);
        }
        catch (RuntimeException re)
        {
            throw re;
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

    public void _setState( EntityState _state) throws  PDOException
    {
        verifyInit();
        // instanceof is false for null as well, so a null state reports "State object mismatch"
        // rather than failing later.
        if (!( _state instanceof BHProjectState))
        {
            throw new PDOException("State object mismatch");
        }
        try
        {
            BHProjectState st = (BHProjectState) _state;

            // A state with a null id skips this check; otherwise the id must match. For example, a
            // state with id 42 applied to entity 43 throws.
            if (st.getId() != null &&
                st.getId().intValue() != _getId())
            {
                throw new PDOException("Primary Key attribute mismatch");
            }

            // Generation is the optimistic-control stamp named in the message. A state captured at
            // generation 5 is refused once the entity is at 6, and a null generation skips the
            // check.
            if (st.getGeneration() != null &&
                st.getGeneration().intValue() != _getGeneration())
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // nodeArray and nullArray are parallel lists: each node added to one gets its null
            // flag at the same index in the other, so every add must stay paired.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // type, name, deleted and accessRight have no null branch. A null value for any of
            // them leaves it out of the update regardless of getIgnoreNulls.
            if (st.getType() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_type, st.getType().intValue()));
                nullArray.add( StateUtil.FALSE);
            }

            if (st.getName() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_name, st.getName()));
                nullArray.add( StateUtil.FALSE);
            }

            // For nullable attributes, a null with ignoreNulls false adds a placeholder node
            // valued 0 and marked TRUE in nullArray as a null write. A null with ignoreNulls true
            // adds nothing, so the attribute is not part of the update.
            if (st.getCreationDate() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_creationDate, st.getCreationDate()));
                nullArray.add( StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_creationDate, 0));
                nullArray.add( StateUtil.TRUE);
            }

            if (st.getCreationUserId() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_creationUserId, st.getCreationUserId().intValue()));
                nullArray.add( StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_creationUserId, 0));
                nullArray.add( StateUtil.TRUE);
            }

            if (st.getModificationDate() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add( StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_modificationDate, 0));
                nullArray.add( StateUtil.TRUE);
            }

            if (st.getDeleted() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_deleted, st.getDeleted().shortValue()));
                nullArray.add( StateUtil.FALSE);
            }

            if (st.getMimeType() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_mimeType, st.getMimeType()));
                nullArray.add( StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_mimeType, 0));
                nullArray.add( StateUtil.TRUE);
            }

            if (st.getAccessRight() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_accessRight, st.getAccessRight().intValue()));
                nullArray.add( StateUtil.FALSE);
            }

            // Example: with ignoreNulls false, infoText null and shared 1, the lists get an
            // infoText node with value 0 marked TRUE, followed by a shared node with value 1
            // marked FALSE.
            if (st.getInfoText() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_infoText, st.getInfoText()));
                nullArray.add( StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_infoText, 0));
                nullArray.add( StateUtil.TRUE);
            }

            if (st.getShared() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_shared, st.getShared().shortValue()));
                nullArray.add( StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_shared, 0));
                nullArray.add( StateUtil.TRUE);
            }

            if (st.getAuthRequired() != null)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_authRequired, st.getAuthRequired().shortValue()));
                nullArray.add( StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add( new NativeAttrNode( BHProjectMDO.m_authRequired, 0));
                nullArray.add( StateUtil.TRUE);
            }

            // Everything gathered is applied in a single native setState call. Id and generation
            // are only compared above and never placed in the node list.
            m_nativeObj.setState(
                StateUtil.toNativeAttrNodeArray( nodeArray),
                StateUtil.toBooleanArray( nullArray));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }


    // If the MDO metadata is not initialized, throw an exception
    // describing the most likely cause
    private void verifyInit() throws  IllegalStateException
    {
        // Reads the static flag on every call; when it is set the method returns at once without
        // touching DDCServiceMgr.
        if (!BHProjectMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A manager that exists and reports state 1 while the flag is unset produces the
                // class-loader message. A null manager or any other state produces the
                // not-initialized message.
                if (ddcServiceMgr != null &&
                    ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: " +
                            "check class loader configuration");
                }
                throw new IllegalStateException(
                    "EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                // Rethrows the two messages built above unchanged, so the generic catch below does
                // not rewrap them.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while probing, for example from getInstance, becomes an
                // IllegalStateException that carries only the cause's message; the cause object is
                // not attached.
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " +
                        e.getMessage());
            }
        }
    }
}
