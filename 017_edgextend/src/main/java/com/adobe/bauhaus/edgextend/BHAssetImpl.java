package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Collection;
import java.util.Date;

/**
 * Abstract, so only subclasses are ever instantiated; neither m_nativeObj nor getPObject is
 * declared here, so both come from PDOImpl or its supertypes and are shared by every accessor
 * below.
 */
public abstract class BHAssetImpl extends PDOImpl implements BHAsset {

    /**
     * Forwards this asset and the command code unchanged to the HookManager singleton, so hook
     * logic for the pre-commit phase lives there rather than in the asset itself.
     */
    public void onPreCommit(int command)
    {
        HookManager.getInstance().onPreCommit(this, command);
    }

    /**
     * Same forwarding as onPreCommit but for the post-commit phase; the command value is not
     * inspected or altered here.
     */
    public void onPostCommit(int command)
    {
        HookManager.getInstance().onPostCommit(this, command);
    }

    /**
     * Rollback notifications also go straight to HookManager with this object, so pre-commit,
     * post-commit and rollback all reach the same singleton.
     */
    public void onRollback(int command)
    {
        HookManager.getInstance().onRollback(this, command);
    }

    /**
     * Delegates entirely to PDOImpl's no-argument constructor; whether a native object is attached
     * at this point is decided there, and the accessors below throw a PDOException while
     * m_nativeObj is null.
     */
    public BHAssetImpl()
    {
        super();
    }

    /**
     * Hands the native object to PDOImpl; the accessors never use nobj directly but always go
     * through the inherited m_nativeObj.
     */
    public BHAssetImpl(NativePObject nobj)
    {
        super(nobj);
    }

    /**
     * Public form of the id read and the template every public accessor below follows: get a
     * connection, delegate to the underscore method, close the connection in finally.
     */
    public int getId() throws PDOException
    {
        // Stays null until getConnection returns, so if that call throws, the finally block runs
        // closeConnection with null.
        Object conn = null;
        try
        {
            // The connection is held only for the duration of the delegated call; it is not passed
            // to _getId, which reads through m_nativeObj alone.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re)
        {
            // This clause must precede catch (Exception) because RuntimeException is a subclass of
            // Exception; without it, an IllegalStateException from verifyInit would be wrapped
            // instead of reaching the caller as is.
            throw re;
        }
        catch (Exception ex)
        {
            // Any exception that is not a RuntimeException, for example a checked one thrown by
            // getConnection, is turned into a PDOException with the original as its cause
            // argument.
            throw new PDOException(ex);
        }
        finally
        {
            // Runs on success and on every failure path, so the connection obtained above is
            // always handed back, including when _getId throws.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Connection-free worker; the order is verifyInit first, so missing metadata surfaces as an
     * IllegalStateException before the PDOException for a missing native object.
     */
    public int _getId() throws PDOException
    {
        verifyInit();
        // A null m_nativeObj means this wrapper has no native object behind it; checking here
        // turns what would be a NullPointerException into a PDOException with a readable message.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Returns a primitive int with no getNull check, unlike the Integer-valued getters
            // further down, so this method has no way to report a null column.
            return m_nativeObj.getInt(BHAssetMDO.m_id);
        }
        catch (RuntimeException re)
        {
            // Runtime failures from the native call pass through unchanged, mirroring the
            // wrapper's own rethrow clause.
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Wraps _getType in the same connection bracket and exception translation as getId.
     */
    public int getType() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getType();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the type attribute; like the id it is a primitive int, so no null handling is done
     * here.
     */
    public int _getType() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Uses the m_type descriptor, the same one _setType writes, so a value set through
            // _setType is what this call reads back on the same native object.
            return m_nativeObj.getInt(BHAssetMDO.m_type);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Public setter; the connection bracket is identical to the getters, only the delegated call
     * returns nothing.
     */
    public void setType(int resultType) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setType(resultType);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the type as a plain int; there is no range check, so any int, including zero or
     * negative values, is passed to setInt unchanged.
     */
    public void _setType(int resultType) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            m_nativeObj.setInt(BHAssetMDO.m_type, resultType);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Opens and closes a connection around _getParentId; the returned Integer may be null.
     */
    public Integer getParentId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getParentId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns an Integer rather than int so that a null column can be reported as Java null
     * instead of being folded into a number such as 0.
     */
    public Integer _getParentId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The null test comes before getInt, so for a row whose parent id column is null the
            // method returns null and getInt is never called.
            if (m_nativeObj.getNull(BHAssetMDO.m_parentId))
            {
                return null;
            }
            // For a stored value of 17 this returns an Integer holding 17; a new Integer object is
            // created on each call, so compare results with equals rather than ==.
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_parentId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable project id read.
     */
    public Integer getProjectId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same nullable-int pattern as _getParentId: getNull decides between returning null and boxing
     * the stored int.
     */
    public Integer _getProjectId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // When the project id column is null the method stops here and getInt is not called
            // for m_projectId.
            if (m_nativeObj.getNull(BHAssetMDO.m_projectId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_projectId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable referenced-asset id read.
     */
    public Integer getReferencedAssetId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReferencedAssetId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only in this class: there is an object-valued setter for the referenced asset further
     * down but no setter for this raw id.
     */
    public Integer _getReferencedAssetId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null referenced-asset id column gives a null Integer, so callers must check the
            // result before unboxing it.
            if (m_nativeObj.getNull(BHAssetMDO.m_referencedAssetId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_referencedAssetId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the name read.
     */
    public String getName() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getName();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the name without a getNull test, unlike _getMimeType; the result is whatever getString
     * returns for m_name, which this code passes on unchanged.
     */
    public String _getName() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            return m_nativeObj.getString(BHAssetMDO.m_name);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the name write; a null name fails inside _setName and that failure
     * passes through the same catch clauses.
     */
    public void setName(String resultName) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setName(resultName);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike the optional attributes below, the name cannot be cleared: a null argument is
     * rejected instead of being turned into setNull.
     */
    public void _setName(String resultName) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The null check sits inside the try block, so the PDOException it raises travels
            // through the same two catch clauses as failures of setString.
            if (resultName == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            // Only reached with a non-null string; an empty string is not rejected here and is
            // passed to setString as is.
            m_nativeObj.setString(BHAssetMDO.m_name, resultName);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable creation date.
     */
    public Date getCreationDate() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationDate();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Date attributes follow the nullable pattern: null column gives null, otherwise the value
     * comes from getTime.
     */
    public Date _getCreationDate() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Checked first so that getTime is only asked for a value the native object reports as
            // present.
            if (m_nativeObj.getNull(BHAssetMDO.m_creationDate))
            {
                return null;
            }
            return m_nativeObj.getTime(BHAssetMDO.m_creationDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the creation date write; passing null is allowed and clears the
     * value.
     */
    public void setCreationDate(Date resultCreationDate) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreationDate(resultCreationDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null and non-null arguments take different native calls, so this setter both assigns and
     * clears the creation date.
     */
    public void _setCreationDate(Date resultCreationDate) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null Date is stored as a null column through setNull rather than by passing null
            // to setTime, which keeps the read side's getNull test consistent with what was
            // written.
            if (resultCreationDate == null)
            {
                m_nativeObj.setNull(BHAssetMDO.m_creationDate);
            }
            else
            {
                // Only non-null dates reach setTime; the Date object is handed over as is, and
                // whether it is copied is decided by the native layer.
                m_nativeObj.setTime(BHAssetMDO.m_creationDate, resultCreationDate);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable creation user id.
     */
    public Integer getCreationUserId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationUserId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Nullable int read for the creating user's id: null column gives null, otherwise a new
     * Integer.
     */
    public Integer _getCreationUserId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // If the column is null the method returns before any getInt call for
            // m_creationUserId.
            if (m_nativeObj.getNull(BHAssetMDO.m_creationUserId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_creationUserId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the creation user id write; null is a valid argument.
     */
    public void setCreationUserId(Integer resultCreationUserId) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreationUserId(resultCreationUserId);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Mirror of _getCreationUserId: null maps to setNull, any other value maps to setInt.
     */
    public void _setCreationUserId(Integer resultCreationUserId) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Testing for null before the value reaches setInt matters, because the same setInt is
            // used with plain int values elsewhere, and a null Integer must not be unboxed there.
            if (resultCreationUserId == null)
            {
                m_nativeObj.setNull(BHAssetMDO.m_creationUserId);
            }
            else
            {
                // Example: an argument of Integer 42 reaches setInt as the number 42 for
                // m_creationUserId; a later _getCreationUserId on the same native object then
                // yields Integer 42.
                m_nativeObj.setInt(BHAssetMDO.m_creationUserId, resultCreationUserId);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable modification date.
     */
    public Date getModificationDate() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationDate();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same nullable Date read as _getCreationDate, applied to m_modificationDate.
     */
    public Date _getModificationDate() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null modification date column makes the method return null without calling
            // getTime.
            if (m_nativeObj.getNull(BHAssetMDO.m_modificationDate))
            {
                return null;
            }
            return m_nativeObj.getTime(BHAssetMDO.m_modificationDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the modification date write.
     */
    public void setModificationDate(Date resultModificationDate) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Accepts null to clear the modification date; the value is not compared with the creation
     * date or checked in any other way.
     */
    public void _setModificationDate(Date resultModificationDate) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null goes through setNull so that the null state is visible to the getNull test in
            // _getModificationDate.
            if (resultModificationDate == null)
            {
                m_nativeObj.setNull(BHAssetMDO.m_modificationDate);
            }
            else
            {
                // Non-null dates are passed to setTime unchanged.
                m_nativeObj.setTime(BHAssetMDO.m_modificationDate, resultModificationDate);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable modification user id.
     */
    public Integer getModificationUserId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationUserId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only in this class; the modifying user can be set as an object through
     * setModificationUser, but this raw id has no setter here.
     */
    public Integer _getModificationUserId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null column ends the method with a null result.
            if (m_nativeObj.getNull(BHAssetMDO.m_modificationUserId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_modificationUserId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the deleted flag; the value is a short.
     */
    public short getDeleted() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getDeleted();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the stored short as is with no getNull test; the code does not restrict it to
     * particular values.
     */
    public short _getDeleted() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Read through getShort, so the column is handled as a 16-bit value, distinct from the
            // int attributes around it.
            return m_nativeObj.getShort(BHAssetMDO.m_deleted);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for writing the deleted flag.
     */
    public void setDeleted(short resultDeleted) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setDeleted(resultDeleted);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores any short value without validation; for example 0 and 1 are both written as given,
     * and so is any other short.
     */
    public void _setDeleted(short resultDeleted) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Uses setShort with m_deleted, matching the getShort read in _getDeleted.
            m_nativeObj.setShort(BHAssetMDO.m_deleted, resultDeleted);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable group id.
     */
    public Integer getGroupId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGroupId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only in this class; setGroup further down takes a group object, not this raw id.
     */
    public Integer _getGroupId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Returns null for a null group id column before getInt is reached.
            if (m_nativeObj.getNull(BHAssetMDO.m_groupId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_groupId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable user id.
     */
    public Integer getUserId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getUserId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only nullable int; no setter for m_userId appears in this class.
     */
    public Integer _getUserId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null column ends the method with a null Integer.
            if (m_nativeObj.getNull(BHAssetMDO.m_userId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_userId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable MIME type.
     */
    public String getMimeType() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getMimeType();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike _getName, this string getter tests getNull first, so a null column yields Java null
     * before getString is called.
     */
    public String _getMimeType() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // When getNull reports the column as null, getString is never called for m_mimeType.
            if (m_nativeObj.getNull(BHAssetMDO.m_mimeType))
            {
                return null;
            }
            return m_nativeObj.getString(BHAssetMDO.m_mimeType);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the MIME type write; null clears the value.
     */
    public void setMimeType(String resultMimeType) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setMimeType(resultMimeType);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Optional string setter: unlike _setName, a null argument is accepted and turned into a null
     * column.
     */
    public void _setMimeType(String resultMimeType) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null and non-null take different native calls, so callers can clear the MIME type by
            // passing null.
            if (resultMimeType == null)
            {
                m_nativeObj.setNull(BHAssetMDO.m_mimeType);
            }
            else
            {
                // Any non-null string, including an empty one, is stored through setString without
                // validation.
                m_nativeObj.setString(BHAssetMDO.m_mimeType, resultMimeType);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the access right read.
     */
    public int getAccessRight() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAccessRight();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Primitive int read with no null test, like the id and type.
     */
    public int _getAccessRight() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The int returned by the native object is passed back without interpretation; no
            // meaning is assigned to particular values here.
            return m_nativeObj.getInt(BHAssetMDO.m_accessRight);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the access right write.
     */
    public void setAccessRight(int resultAccessRight) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setAccessRight(resultAccessRight);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Any int is accepted and stored as is; there is no range or bit-mask check in this code.
     */
    public void _setAccessRight(int resultAccessRight) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Writes m_accessRight, the same descriptor _getAccessRight reads.
            m_nativeObj.setInt(BHAssetMDO.m_accessRight, resultAccessRight);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable settings id.
     */
    public Integer getSettingsId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSettingsId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only nullable int; settings are assigned as an object through setSettings rather than
     * by this id.
     */
    public Integer _getSettingsId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Returns null without calling getInt when the column is null.
            if (m_nativeObj.getNull(BHAssetMDO.m_settingsId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_settingsId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the generation read.
     */
    public int getGeneration() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only primitive int; this class has no setter for m_generation.
     */
    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // No getNull test, so the result is always an int, never null.
            return m_nativeObj.getInt(BHAssetMDO.m_generation);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the nullable head revision id.
     */
    public Integer getHeadRevisionId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadRevisionId();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only nullable int; the head revision object itself is changed through setHeadRevision.
     */
    public Integer _getHeadRevisionId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null column ends the method with a null result.
            if (m_nativeObj.getNull(BHAssetMDO.m_headRevisionId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHAssetMDO.m_headRevisionId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the parent as a typed object.
     */
    public BHAsset getParent() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getParent();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Object-valued getter: fetches the related native object for m_parent and lets PDOConverter
     * build the wrapper for it.
     */
    public BHAsset _getParent() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // getRelatedInstance returns the native object; the typed BHAsset view is created in
            // the next step.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_parent);
            // The cast assumes the converter returns a BHAsset for this relation; if it returns
            // another type the ClassCastException is a RuntimeException and reaches the caller
            // unwrapped.
            return (BHAsset) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the parent; null is a valid argument.
     */
    public void setParent(BHAsset resultParent) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setParent(resultParent);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the parent relation; a non-null argument must be a BHAssetImpl instance, because
     * its native object is taken from it by casting.
     */
    public void _setParent(BHAsset resultParent) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Starting at null means a null argument results in setRelatedInstance being called
            // with null, which is how the relation is cleared.
            NativePObject nobj = null;
            if (resultParent != null)
            {
                // Unwraps the typed parent to its native object; a BHAsset implementation that is
                // not a BHAssetImpl fails here with a ClassCastException that passes through
                // unwrapped.
                nobj = ((BHAssetImpl) resultParent).getPObject();
            }
            // Only the native objects are linked; the wrapper passed in is not kept by this
            // object.
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_parent, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the children collection.
     */
    public Collection getChildren() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getChildren();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Collection getter: reads the related native enumeration for m_children and converts it to a
     * raw Collection of wrappers with PDOConverter.
     */
    public Collection _getChildren() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The enumeration is consumed by the converter in the next step and is not kept by
            // this method.
            NativeEnumeration nenum = m_nativeObj.getRelatedCollection(BHAssetMDO.m_children);
            // The result is a raw Collection, so callers must cast elements themselves.
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the children as a whole collection.
     */
    public void setChildren(Collection resultChildren) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setChildren(resultChildren);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for the children relation; the checks run in a fixed order: metadata first, then
     * the null collection, then the native object.
     */
    public void _setChildren(Collection resultChildren) throws PDOException
    {
        verifyInit();
        // This check sits outside the try block, so a null collection fails with a PDOException
        // before any conversion is attempted, even when m_nativeObj is also null.
        if (resultChildren == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The whole collection is converted to a native array first and only then handed over
            // in one call; if conversion fails, setRelatedCollection is not called at all.
            NativePObject[] nobjs = PDOConverter.getInstance().convertToPObjectArray(resultChildren);
            // The full array is passed at once, in contrast to addToChildren and
            // removeFromChildren, which pass one native object per call.
            m_nativeObj.setRelatedCollection(BHAssetMDO.m_children, nobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for adding one child.
     */
    public void addToChildren(BHAsset nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToChildren(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds a single child; null is rejected rather than treated as a no-op, and the argument must
     * be a BHAssetImpl.
     */
    public void _addToChildren(BHAsset nobj) throws PDOException
    {
        verifyInit();
        // Checked outside the try block and before the validity check, so a null child always
        // fails here with a PDOException.
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The cast unwraps the child to its native object; any other BHAsset implementation
            // fails with a ClassCastException that passes through unwrapped.
            NativePObject np = ((BHAssetImpl) nobj).getPObject();
            // Passes only this one native object to addRelatedInstance; what happens when it is
            // already in the relation is left to the native layer.
            m_nativeObj.addRelatedInstance(BHAssetMDO.m_children, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for removing one child.
     */
    public void removeFromChildren(BHAsset nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromChildren(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes a single child; like _addToChildren it rejects null before anything else touches the
     * native object.
     */
    public void _removeFromChildren(BHAsset nobj) throws PDOException
    {
        verifyInit();
        // Null is an error here rather than a no-op, and the check runs before the native object
        // is examined.
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject np = ((BHAssetImpl) nobj).getPObject();
            // Removal is by native object, so the argument must wrap the same native object as a
            // member of the relation for anything to be removed.
            m_nativeObj.removeRelatedInstance(BHAssetMDO.m_children, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the project object.
     */
    public BHProject getProject() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProject();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same single-relation read as _getParent, but the converted wrapper is cast to BHProject.
     */
    public BHProject _getProject() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Reads the m_project relation; this is separate from the raw m_projectId column read
            // by _getProjectId.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_project);
            return (BHProject) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the project; null clears it.
     */
    public void setProject(BHProject resultProject) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setProject(resultProject);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the project relation; a non-null argument must be a BHProjectImpl.
     */
    public void _setProject(BHProject resultProject) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultProject != null)
            {
                // Unwraps through the BHProjectImpl cast; any other BHProject implementation fails
                // with a ClassCastException that passes through unwrapped.
                nobj = ((BHProjectImpl) resultProject).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_project, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the owner.
     */
    public BHUser getOwner() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOwner();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single-relation read for m_owner, with the wrapper cast to BHUser.
     */
    public BHUser _getOwner() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the native owner object; conversion to BHUser happens in the next step.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_owner);
            return (BHUser) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the owner.
     */
    public void setOwner(BHUser resultOwner) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setOwner(resultOwner);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the owner relation; a non-null owner must be a BHUserImpl so its native object
     * can be extracted.
     */
    public void _setOwner(BHUser resultOwner) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultOwner != null)
            {
                // BHUserImpl is the same cast used by _setModificationUser, so both user relations
                // accept the same concrete type.
                nobj = ((BHUserImpl) resultOwner).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_owner, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the group object.
     */
    public BHGroup getGroup() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGroup();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single-relation read for m_group with a BHGroup cast; unrelated to the raw m_groupId read.
     */
    public BHGroup _getGroup() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the related native group; PDOConverter builds the typed view.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_group);
            return (BHGroup) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the group.
     */
    public void setGroup(BHGroup resultGroup) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setGroup(resultGroup);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the group relation; otherwise the argument must be a BHGroupImpl.
     */
    public void _setGroup(BHGroup resultGroup) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultGroup != null)
            {
                // Unwrapping fails with a ClassCastException for any other BHGroup implementation,
                // which passes through unwrapped.
                nobj = ((BHGroupImpl) resultGroup).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_group, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the referenced asset.
     */
    public BHAsset getReferencedAsset() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReferencedAsset();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the single m_referencedAsset relation and casts the converted wrapper to BHAsset.
     */
    public BHAsset _getReferencedAsset() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // This is the object form of the relation; _getReferencedAssetId reads the raw id
            // column separately.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_referencedAsset);
            return (BHAsset) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the referenced asset.
     */
    public void setReferencedAsset(BHAsset resultReferencedAsset) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setReferencedAsset(resultReferencedAsset);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the reference; otherwise the target must be a BHAssetImpl, the same requirement
     * as for the parent.
     */
    public void _setReferencedAsset(BHAsset resultReferencedAsset) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultReferencedAsset != null)
            {
                // An asset may be passed here that is this same object; no such check is made in
                // this method.
                nobj = ((BHAssetImpl) resultReferencedAsset).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_referencedAsset, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the collection of referencing assets.
     */
    public Collection getReferencingAsset() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReferencingAsset();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Collection read for m_referencingAsset, converted to a raw Collection in the same way as
     * _getChildren.
     */
    public Collection _getReferencingAsset() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The native enumeration is converted straight away and not kept.
            NativeEnumeration nenum = m_nativeObj.getRelatedCollection(BHAssetMDO.m_referencingAsset);
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning all referencing assets at once.
     */
    public void setReferencingAsset(Collection resultReferencingAsset) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setReferencingAsset(resultReferencingAsset);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter with the same check order as _setChildren: metadata, null collection, then
     * native object.
     */
    public void _setReferencingAsset(Collection resultReferencingAsset) throws PDOException
    {
        verifyInit();
        // A null collection is an error; to empty the relation a non-null collection must be
        // passed, with its handling left to the converter and the native layer.
        if (resultReferencingAsset == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Conversion happens before the native call, so a failed conversion leaves the
            // relation untouched by this method.
            NativePObject[] nobjs = PDOConverter.getInstance().convertToPObjectArray(resultReferencingAsset);
            m_nativeObj.setRelatedCollection(BHAssetMDO.m_referencingAsset, nobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for adding one referencing asset.
     */
    public void addToReferencingAsset(BHAsset nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToReferencingAsset(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one asset to m_referencingAsset; null is rejected and the argument must be a
     * BHAssetImpl.
     */
    public void _addToReferencingAsset(BHAsset nobj) throws PDOException
    {
        verifyInit();
        // Checked outside the try block, so the null failure is raised directly and is not routed
        // through the catch clauses.
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject np = ((BHAssetImpl) nobj).getPObject();
            // Single native object added; duplicate handling belongs to addRelatedInstance.
            m_nativeObj.addRelatedInstance(BHAssetMDO.m_referencingAsset, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for removing one referencing asset.
     */
    public void removeFromReferencingAsset(BHAsset nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromReferencingAsset(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one asset from m_referencingAsset using its native object; null is rejected first.
     */
    public void _removeFromReferencingAsset(BHAsset nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject np = ((BHAssetImpl) nobj).getPObject();
            // Removal is matched by native object, not by the wrapper passed in.
            m_nativeObj.removeRelatedInstance(BHAssetMDO.m_referencingAsset, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the asset versions collection.
     */
    public Collection getAssetVersions() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersions();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Collection read for m_assetVersions, returned as a raw Collection of converted wrappers.
     */
    public Collection _getAssetVersions() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Reads the related native enumeration; PDOConverter builds the wrappers in the next
            // step.
            NativeEnumeration nenum = m_nativeObj.getRelatedCollection(BHAssetMDO.m_assetVersions);
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning all asset versions at once.
     */
    public void setAssetVersions(Collection resultAssetVersions) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetVersions(resultAssetVersions);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for versions; a null collection fails with a PDOException before the native
     * object is checked.
     */
    public void _setAssetVersions(Collection resultAssetVersions) throws PDOException
    {
        verifyInit();
        if (resultAssetVersions == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Every element must be convertible to a native object by PDOConverter; the conversion
            // completes before any native call.
            NativePObject[] nobjs = PDOConverter.getInstance().convertToPObjectArray(resultAssetVersions);
            m_nativeObj.setRelatedCollection(BHAssetMDO.m_assetVersions, nobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for adding one asset version.
     */
    public void addToAssetVersions(BHAssetVersion nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToAssetVersions(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one version; null is rejected and the argument must be a BHAssetVersionImpl.
     */
    public void _addToAssetVersions(BHAssetVersion nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Cast to BHAssetVersionImpl, the same concrete type required by _setHeadRevision.
            NativePObject np = ((BHAssetVersionImpl) nobj).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetMDO.m_assetVersions, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for removing one asset version.
     */
    public void removeFromAssetVersions(BHAssetVersion nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromAssetVersions(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one version by its native object; null is rejected before the native object is
     * touched.
     */
    public void _removeFromAssetVersions(BHAssetVersion nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject np = ((BHAssetVersionImpl) nobj).getPObject();
            // Only the relation entry is removed through removeRelatedInstance; nothing else is
            // done to the version object in this method.
            m_nativeObj.removeRelatedInstance(BHAssetMDO.m_assetVersions, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the asset properties collection.
     */
    public Collection getAssetProperties() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetProperties();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Collection read for m_assetProperties, converted like the other collection relations.
     */
    public Collection _getAssetProperties() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The enumeration is converted immediately and not held.
            NativeEnumeration nenum = m_nativeObj.getRelatedCollection(BHAssetMDO.m_assetProperties);
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning all asset properties at once.
     */
    public void setAssetProperties(Collection resultAssetProperties) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetProperties(resultAssetProperties);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for properties with the same check order as the other collection setters.
     */
    public void _setAssetProperties(Collection resultAssetProperties) throws PDOException
    {
        verifyInit();
        if (resultAssetProperties == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Converts the whole collection to a native array before handing it to
            // setRelatedCollection in one call.
            NativePObject[] nobjs = PDOConverter.getInstance().convertToPObjectArray(resultAssetProperties);
            m_nativeObj.setRelatedCollection(BHAssetMDO.m_assetProperties, nobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for adding one asset property.
     */
    public void addToAssetProperties(BHAssetProperty nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToAssetProperties(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one property; the argument must be a non-null BHAssetPropertyImpl.
     */
    public void _addToAssetProperties(BHAssetProperty nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Unwrapping fails with a ClassCastException for other BHAssetProperty
            // implementations, which passes through unwrapped.
            NativePObject np = ((BHAssetPropertyImpl) nobj).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetMDO.m_assetProperties, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for removing one asset property.
     */
    public void removeFromAssetProperties(BHAssetProperty nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromAssetProperties(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one property by native object after the usual null and validity checks.
     */
    public void _removeFromAssetProperties(BHAssetProperty nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject np = ((BHAssetPropertyImpl) nobj).getPObject();
            // Passes the unwrapped native property to removeRelatedInstance for m_assetProperties.
            m_nativeObj.removeRelatedInstance(BHAssetMDO.m_assetProperties, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the outgoing links collection.
     */
    public Collection getOutgoingLinks() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOutgoingLinks();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Collection read for m_outgoingLinks; this class offers only read and single-add methods for
     * outgoing links, with no bulk setter or remove method.
     */
    public Collection _getOutgoingLinks() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The native enumeration is converted to wrappers in the next step.
            NativeEnumeration nenum = m_nativeObj.getRelatedCollection(BHAssetMDO.m_outgoingLinks);
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for adding one outgoing link.
     */
    public void addToOutgoingLinks(BHLink nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToOutgoingLinks(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one link to m_outgoingLinks; the argument must be a non-null BHLinkImpl.
     */
    public void _addToOutgoingLinks(BHLink nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // BHLinkImpl is the same concrete type required by the incoming-link methods.
            NativePObject np = ((BHLinkImpl) nobj).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetMDO.m_outgoingLinks, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for the incoming links collection.
     */
    public Collection getIncomingLinks() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getIncomingLinks();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Collection read for m_incomingLinks, converted to a raw Collection of wrappers.
     */
    public Collection _getIncomingLinks() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Reads the native enumeration for the incoming side of the link relation.
            NativeEnumeration nenum = m_nativeObj.getRelatedCollection(BHAssetMDO.m_incomingLinks);
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning all incoming links at once.
     */
    public void setIncomingLinks(Collection resultIncomingLinks) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setIncomingLinks(resultIncomingLinks);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for incoming links; null collection, then native object, are checked after
     * verifyInit.
     */
    public void _setIncomingLinks(Collection resultIncomingLinks) throws PDOException
    {
        verifyInit();
        if (resultIncomingLinks == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The converted array replaces the argument for the native call; conversion errors
            // abort before setRelatedCollection runs.
            NativePObject[] nobjs = PDOConverter.getInstance().convertToPObjectArray(resultIncomingLinks);
            m_nativeObj.setRelatedCollection(BHAssetMDO.m_incomingLinks, nobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for adding one incoming link.
     */
    public void addToIncomingLinks(BHLink nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToIncomingLinks(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one link to m_incomingLinks after rejecting null.
     */
    public void _addToIncomingLinks(BHLink nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Must be a BHLinkImpl, otherwise a ClassCastException passes through unwrapped.
            NativePObject np = ((BHLinkImpl) nobj).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetMDO.m_incomingLinks, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for removing one incoming link.
     */
    public void removeFromIncomingLinks(BHLink nobj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromIncomingLinks(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one link from m_incomingLinks by native object; null is rejected first.
     */
    public void _removeFromIncomingLinks(BHLink nobj) throws PDOException
    {
        verifyInit();
        if (nobj == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject np = ((BHLinkImpl) nobj).getPObject();
            // Matching is by native object, so the link passed must wrap the same native object as
            // an entry in the relation.
            m_nativeObj.removeRelatedInstance(BHAssetMDO.m_incomingLinks, np);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the lock.
     */
    public BHLock getLock() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLock();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single-relation read for m_lock with the converted wrapper cast to BHLock.
     */
    public BHLock _getLock() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the native lock object; conversion to BHLock follows.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_lock);
            return (BHLock) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning or clearing the lock.
     */
    public void setLock(BHLock resultLock) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setLock(resultLock);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the lock relation; a non-null lock must be a BHLockImpl.
     */
    public void _setLock(BHLock resultLock) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultLock != null)
            {
                // Unwrapping cast; other BHLock implementations fail with a ClassCastException
                // that passes through unwrapped.
                nobj = ((BHLockImpl) resultLock).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_lock, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the settings object.
     */
    public BHSettings getSettings() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSettings();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single-relation read for m_settings, cast to BHSettings; separate from the raw m_settingsId
     * read.
     */
    public BHSettings _getSettings() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the native settings object for conversion in the next step.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_settings);
            return (BHSettings) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning settings.
     */
    public void setSettings(BHSettings resultSettings) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setSettings(resultSettings);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the settings relation; otherwise the argument must be a BHSettingsImpl.
     */
    public void _setSettings(BHSettings resultSettings) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultSettings != null)
            {
                // Unwraps the settings to its native object before linking it.
                nobj = ((BHSettingsImpl) resultSettings).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_settings, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the XMP default data.
     */
    public BHXMPDefaultData getXmpDefaultData() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getXmpDefaultData();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single-relation read for m_xmpDefaultData with a BHXMPDefaultData cast on the converted
     * wrapper.
     */
    public BHXMPDefaultData _getXmpDefaultData() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the related native object; PDOConverter supplies the typed wrapper.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_xmpDefaultData);
            return (BHXMPDefaultData) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the XMP default data.
     */
    public void setXmpDefaultData(BHXMPDefaultData resultXmpDefaultData) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setXmpDefaultData(resultXmpDefaultData);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears this relation; a non-null argument must be a BHXMPDefaultDataImpl.
     */
    public void _setXmpDefaultData(BHXMPDefaultData resultXmpDefaultData) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultXmpDefaultData != null)
            {
                // Unwrapping cast; other implementations fail with a ClassCastException that
                // passes through unwrapped.
                nobj = ((BHXMPDefaultDataImpl) resultXmpDefaultData).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_xmpDefaultData, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the head revision object.
     */
    public BHAssetVersion getHeadRevision() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadRevision();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single-relation read for m_headRevision; the raw id from _getHeadRevisionId is read from a
     * different descriptor.
     */
    public BHAssetVersion _getHeadRevision() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the native head revision; it is converted and cast to BHAssetVersion next.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_headRevision);
            return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the head revision.
     */
    public void setHeadRevision(BHAssetVersion resultHeadRevision) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadRevision(resultHeadRevision);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the head revision; otherwise the argument must be a BHAssetVersionImpl.
     */
    public void _setHeadRevision(BHAssetVersion resultHeadRevision) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Starting at null lets a null argument reach setRelatedInstance unchanged, clearing
            // the relation.
            NativePObject nobj = null;
            if (resultHeadRevision != null)
            {
                // Nothing here checks that the version is also in the m_assetVersions collection
                // of this asset.
                nobj = ((BHAssetVersionImpl) resultHeadRevision).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_headRevision, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }
    /**
     * Connection wrapper for reading the modifying user.
     */
    public BHUser getModificationUser() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationUser();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single-relation read for m_modificationUser, cast to BHUser; separate from the
     * m_modificationUserId column.
     */
    public BHUser _getModificationUser() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the native user object; the typed view is built by PDOConverter.
            NativePObject nobj = m_nativeObj.getRelatedInstance(BHAssetMDO.m_modificationUser);
            return (BHUser) PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Connection wrapper for assigning the modifying user.
     */
    public void setModificationUser(BHUser resultModificationUser) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationUser(resultModificationUser);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the relation; otherwise the argument must be a BHUserImpl, as for the owner.
     */
    public void _setModificationUser(BHUser resultModificationUser) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject nobj = null;
            if (resultModificationUser != null)
            {
                // Unwraps the user to its native object; the modification date is not updated by
                // this method.
                nobj = ((BHUserImpl) resultModificationUser).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetMDO.m_modificationUser, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    /**
     * Verifies that the metadata has been loaded
     */
    private void verifyInit() throws IllegalStateException {
        // On the normal path the metadata flag is set and the method returns after this single
        // static read; every failure below is an unchecked IllegalStateException, which the
        // callers' RuntimeException clauses pass on unchanged.
        if (BHAssetMDO.m_initialized == false) {
            try {
                // getInstance may yield null, and that case gets its own message below; any
                // exception thrown while querying the manager is caught by the generic clause at
                // the end.
                DDCServiceMgr ddcsm = DDCServiceMgr.getInstance();
                if (ddcsm != null) { // ddc initialized?
                    // A state of 1 selects the class-loader message; any other state value selects
                    // the not-initialized message.
                    if (ddcsm.getState() == 1) { // ddc in running state?
                        // haven't yet been able to load metadata... classloader misconfiguration suspected
                        throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                    }
                    else {
                        // ddc in non running state, initialization pending or failed
                        throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                    }
                }
                else {
                    // neither mdo access nor ddc initialized
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch(IllegalStateException ise) {
                // Without this clause each IllegalStateException thrown above would fall into
                // catch (Exception) and be replaced by the generic message; that generic message
                // appends e.getMessage(), which becomes the text null when the cause has no
                // message.
                throw ise; // rethrow as is
            }
            catch(Exception e) {
                // unable to retrieve initialization state information
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
    
}
