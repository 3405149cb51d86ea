package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupMDO;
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

/**
 * Domain class for backups
 */
public class BHBackupImpl extends PDOImpl implements BHBackup {
    /** {@inheritDoc} */
    public void onPreCommit(final int eventType) {
        // Commit and rollback events are handed to the shared hook manager together with this
        // instance and the event type, so registered hooks can react to this entity.
        HookManager.getInstance().onPreCommit(this, eventType);
    }
    /** {@inheritDoc} */
    public void onPostCommit(final int eventType) {
        HookManager.getInstance().onPostCommit(this, eventType);
    }
    /** {@inheritDoc} */
    public void onRollback(final int eventType) {
        HookManager.getInstance().onRollback(this, eventType);
    }
    /**
     * Constructor
     */
    public BHBackupImpl() {
    }
    /**
     * Internal constructor
     */
    public BHBackupImpl(final NativePObject nativeObj) {
        // This wraps an existing native object. The no-argument constructor leaves the native
        // object to be set later, and until then the accessors throw the no-longer-valid error.
        super(nativeObj);
    }
    /**
     * Returns the id property
     * @return the id property
     * @throws PDOException
     */
    public int getId() throws PDOException {
        // Every public accessor follows the same pattern. It opens a connection, delegates to the
        // underscore variant, and closes the connection in finally even when the call throws.
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (final RuntimeException re) {
            // Runtime exceptions pass through unchanged. Checked ones are wrapped so that callers
            // only see PDOException.
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            // This runs on both success and failure. The connection is null here only if
            // getConnection itself threw.
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the id property.
      * This variation is invoked if the transaction is already started.
      * @return the id property
      * @throws PDOException
     */
    public int _getId() throws PDOException {
        // Underscore variants assume a connection or transaction is already open. They only check
        // the metadata and the native object.
        verifyInit();
        // A null native object means this instance has been detached from its stored row, so no
        // attribute can be read or written.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The id is read as a primitive int with no null check. The setState code treats it as
            // the key to compare against.
            return m_nativeObj.getInt(BHBackupMDO.m_id);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the backupType property
     * @return the backupType property
     * @throws PDOException
     */
    public int getBackupType() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getBackupType();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the backupType property.
      * This variation is invoked if the transaction is already started.
      * @return the backupType property
      * @throws PDOException
     */
    public int _getBackupType() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHBackupMDO.m_backupType);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the backupType property
     * @param resultBackupType the backupType property
     * @throws PDOException
     */
    public void setBackupType(int resultBackupType) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            // Setters use the same open, delegate and close pattern as the getters, so a failed
            // write still releases the connection.
            _setBackupType(resultBackupType);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the backupType property.
      * This variation is invoked if the transaction is already started.
      * @param resultBackupType the backupType property
      * @throws PDOException
     */
    public void _setBackupType(int resultBackupType) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setInt(BHBackupMDO.m_backupType, resultBackupType);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the backupName property
     * @return the backupName property
     * @throws PDOException
     */
    public String getBackupName() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            // The name getter delegates, so its null handling lives in the underscore variant.
            return _getBackupName();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the backupName property.
      * This variation is invoked if the transaction is already started.
      * @return the backupName property
      * @throws PDOException
     */
    public String _getBackupName() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The backup name column is nullable. The null flag is checked first so that a stored
            // null comes back as null rather than through getString.
            if (m_nativeObj.getNull(BHBackupMDO.m_backupName)) {
                return null;
            }
            return m_nativeObj.getString(BHBackupMDO.m_backupName);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the backupName property
     * @param resultBackupName the backupName property
     * @throws PDOException
     */
    public void setBackupName(String resultBackupName) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setBackupName(resultBackupName);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the backupName property.
      * This variation is invoked if the transaction is already started.
      * @param resultBackupName the backupName property
      * @throws PDOException
     */
    public void _setBackupName(String resultBackupName) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // A null name is written as an explicit null rather than passed on to setString. The
            // getter then returns null for it.
            if (resultBackupName == null) {
                m_nativeObj.setNull(BHBackupMDO.m_backupName);
            } else {
                m_nativeObj.setString(BHBackupMDO.m_backupName, resultBackupName);
            }
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the comment property
     * @return the comment property
     * @throws PDOException
     */
    public String getComment() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getComment();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the comment property.
      * This variation is invoked if the transaction is already started.
      * @return the comment property
      * @throws PDOException
     */
    public String _getComment() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The comment is read directly, without the null-flag check used for the backup name.
            return m_nativeObj.getString(BHBackupMDO.m_comment);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the comment property
     * @param resultComment the comment property
     * @throws PDOException
     */
    public void setComment(String resultComment) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setComment(resultComment);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the comment property.
      * This variation is invoked if the transaction is already started.
      * @param resultComment the comment property
      * @throws PDOException
     */
    public void _setComment(String resultComment) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The comment does not accept null: passing null throws PDOException instead of
            // clearing the value.
            if (resultComment == null) {
                throw(new PDOException("Null attribute parameter."));
            } else {
                m_nativeObj.setString(BHBackupMDO.m_comment, resultComment);
            }
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the projectId property
     * @return the projectId property
     * @throws PDOException
     */
    public Integer getProjectId() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getProjectId();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the projectId property.
      * This variation is invoked if the transaction is already started.
      * @return the projectId property
      * @throws PDOException
     */
    public Integer _getProjectId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The project id is nullable, so it is returned boxed. A stored null gives null rather
            // than the int value.
            if (m_nativeObj.getNull(BHBackupMDO.m_projectId)) {
                return null;
            }
            // This is only reached when the null flag is false, so the int read here is a real
            // stored value.
            return new Integer(m_nativeObj.getInt(BHBackupMDO.m_projectId));
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the isCompressed property
     * @return the isCompressed property
     * @throws PDOException
     */
    public short getIsCompressed() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getIsCompressed();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the isCompressed property.
      * This variation is invoked if the transaction is already started.
      * @return the isCompressed property
      * @throws PDOException
     */
    public short _getIsCompressed() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // These flag-like fields are stored as shorts. The getter returns the raw stored
            // number without mapping it to a boolean.
            return m_nativeObj.getShort(BHBackupMDO.m_isCompressed);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the isCompressed property
     * @param resultIsCompressed the isCompressed property
     * @throws PDOException
     */
    public void setIsCompressed(short resultIsCompressed) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setIsCompressed(resultIsCompressed);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the isCompressed property.
      * This variation is invoked if the transaction is already started.
      * @param resultIsCompressed the isCompressed property
      * @throws PDOException
     */
    public void _setIsCompressed(short resultIsCompressed) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The short is stored as given, and no range is enforced here.
            m_nativeObj.setShort(BHBackupMDO.m_isCompressed, resultIsCompressed);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the isIncludeContent property
     * @return the isIncludeContent property
     * @throws PDOException
     */
    public short getIsIncludeContent() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getIsIncludeContent();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the isIncludeContent property.
      * This variation is invoked if the transaction is already started.
      * @return the isIncludeContent property
      * @throws PDOException
     */
    public short _getIsIncludeContent() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getShort(BHBackupMDO.m_isIncludeContent);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the isIncludeContent property
     * @param resultIsIncludeContent the isIncludeContent property
     * @throws PDOException
     */
    public void setIsIncludeContent(short resultIsIncludeContent) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setIsIncludeContent(resultIsIncludeContent);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the isIncludeContent property.
      * This variation is invoked if the transaction is already started.
      * @param resultIsIncludeContent the isIncludeContent property
      * @throws PDOException
     */
    public void _setIsIncludeContent(short resultIsIncludeContent) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setShort(BHBackupMDO.m_isIncludeContent, resultIsIncludeContent);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the isIncludeMetadata property
     * @return the isIncludeMetadata property
     * @throws PDOException
     */
    public short getIsIncludeMetadata() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getIsIncludeMetadata();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the isIncludeMetadata property.
      * This variation is invoked if the transaction is already started.
      * @return the isIncludeMetadata property
      * @throws PDOException
     */
    public short _getIsIncludeMetadata() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getShort(BHBackupMDO.m_isIncludeMetadata);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the isIncludeMetadata property
     * @param resultIsIncludeMetadata the isIncludeMetadata property
     * @throws PDOException
     */
    public void setIsIncludeMetadata(short resultIsIncludeMetadata) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setIsIncludeMetadata(resultIsIncludeMetadata);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the isIncludeMetadata property.
      * This variation is invoked if the transaction is already started.
      * @param resultIsIncludeMetadata the isIncludeMetadata property
      * @throws PDOException
     */
    public void _setIsIncludeMetadata(short resultIsIncludeMetadata) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setShort(BHBackupMDO.m_isIncludeMetadata, resultIsIncludeMetadata);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the isIncludeRevisions property
     * @return the isIncludeRevisions property
     * @throws PDOException
     */
    public short getIsIncludeRevisions() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getIsIncludeRevisions();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the isIncludeRevisions property.
      * This variation is invoked if the transaction is already started.
      * @return the isIncludeRevisions property
      * @throws PDOException
     */
    public short _getIsIncludeRevisions() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getShort(BHBackupMDO.m_isIncludeRevisions);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the isIncludeRevisions property
     * @param resultIsIncludeRevisions the isIncludeRevisions property
     * @throws PDOException
     */
    public void setIsIncludeRevisions(short resultIsIncludeRevisions) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setIsIncludeRevisions(resultIsIncludeRevisions);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the isIncludeRevisions property.
      * This variation is invoked if the transaction is already started.
      * @param resultIsIncludeRevisions the isIncludeRevisions property
      * @throws PDOException
     */
    public void _setIsIncludeRevisions(short resultIsIncludeRevisions) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setShort(BHBackupMDO.m_isIncludeRevisions, resultIsIncludeRevisions);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the isIncludeUser property
     * @return the isIncludeUser property
     * @throws PDOException
     */
    public short getIsIncludeUser() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getIsIncludeUser();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the isIncludeUser property.
      * This variation is invoked if the transaction is already started.
      * @return the isIncludeUser property
      * @throws PDOException
     */
    public short _getIsIncludeUser() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getShort(BHBackupMDO.m_isIncludeUser);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the isIncludeUser property
     * @param resultIsIncludeUser the isIncludeUser property
     * @throws PDOException
     */
    public void setIsIncludeUser(short resultIsIncludeUser) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setIsIncludeUser(resultIsIncludeUser);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the isIncludeUser property.
      * This variation is invoked if the transaction is already started.
      * @param resultIsIncludeUser the isIncludeUser property
      * @throws PDOException
     */
    public void _setIsIncludeUser(short resultIsIncludeUser) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setShort(BHBackupMDO.m_isIncludeUser, resultIsIncludeUser);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the generation property
     * @return the generation property
     * @throws PDOException
     */
    public int getGeneration() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the generation property.
      * This variation is invoked if the transaction is already started.
      * @return the generation property
      * @throws PDOException
     */
    public int _getGeneration() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The generation has only a getter here. It is compared in _setState and is never
            // written by this class.
            return m_nativeObj.getInt(BHBackupMDO.m_generation);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the project property
     * @return the project property
     * @throws PDOException
     */
    public BHProject getProject() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getProject();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the project property.
      * This variation is invoked if the transaction is already started.
      * @return the project property
      * @throws PDOException
     */
    public BHProject _getProject() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The related project is fetched as a native object. The converter wraps it in its
            // domain type, and the result is cast to the project interface.
            NativePObject relNativeObj = m_nativeObj.getRelatedInstance(BHBackupMDO.m_project);
            return (BHProject)PDOConverter.getInstance().convertToPDO(relNativeObj);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the project property.
     * @param project the project property
     * @throws PDOException
     */
    public void setProject(final BHProject project) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            // Passing null here clears the project link, as the underscore variant shows.
            _setProject(project);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the project property.
      * This variation is invoked if the transaction is already started.
      * @param project the project property
      * @throws PDOException
     */
    public void _setProject(final BHProject project) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            NativePObject relNativeObj = null;
            // A null project leaves the related native object null, which clears the link. A
            // non-null argument must be the implementation class, or the cast throws
            // ClassCastException.
            if (project != null) {
                relNativeObj = ((BHProjectImpl)project).getPObject();
            }
            // Setting the related instance replaces any earlier link with the one built above.
            m_nativeObj.setRelatedInstance(BHBackupMDO.m_project, relNativeObj);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns the execution property
     * @return the execution property
     * @throws PDOException
     */
    public BHBackupExecution getExecution() throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            return _getExecution();
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Returns the execution property.
      * This variation is invoked if the transaction is already started.
      * @return the execution property
      * @throws PDOException
     */
    public BHBackupExecution _getExecution() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The execution is fetched and converted the same way as the project.
            NativePObject relNativeObj = m_nativeObj.getRelatedInstance(BHBackupMDO.m_execution);
            return (BHBackupExecution)PDOConverter.getInstance().convertToPDO(relNativeObj);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Sets the execution property.
     * @param execution the execution property
     * @throws PDOException
     */
    public void setExecution(final BHBackupExecution execution) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            _setExecution(execution);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the execution property.
      * This variation is invoked if the transaction is already started.
      * @param execution the execution property
      * @throws PDOException
     */
    public void _setExecution(final BHBackupExecution execution) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            NativePObject relNativeObj = null;
            // A null execution clears the link. A non-null one must be the implementation class
            // for the cast to succeed.
            if (execution != null) {
                relNativeObj = ((BHBackupExecutionImpl)execution).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHBackupMDO.m_execution, relNativeObj);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns this instance's key value as determined by the schema.
     * @return this instance's identifier.
     * @throws PDOException
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        // This goes through the public getter, so it takes and releases its own connection rather
        // than relying on one that is already open.
        return new BHBackupKey(getId());
    }
    /**
     * Returns the state of this PDO as an EntityState object.
     * @param stateFlag the state flag
     * @throws PDOException
    */
    public EntityState getState(int stateFlag) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            // The flag is checked in the underscore variant, so an invalid flag still releases the
            // connection before the exception reaches the caller.
            return _getState(stateFlag);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
     * Returns the state of this PDO as an EntityState object.
     * This variation is invoked if the transaction is already started.
     * @param stateFlag the state flag
     * @throws PDOException
    */
    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only flags 0 and 1 are accepted; anything else throws before a state object is built.
        if (stateFlag < 0 || stateFlag > 1) {
            throw(new PDOException("Invalid state stateFlag"));
        }
        // The state snapshot is built from this live instance using the given flag.
        return new BHBackupState(this, stateFlag);
    }
    /**
      * Sets the state of this PDO using an EntityState object
      * @param state the state parameter object
      * @throws PDOException
     */
    public void setState(EntityState state) throws PDOException {
        Object connection = null;
        try {
            connection = ConnectionFactoryHolder.getConnection();
            // A mismatched state type or key is reported as PDOException after the connection is
            // closed.
            _setState(state);
        } catch (final RuntimeException re) {
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }
    /**
      * Sets the state of this PDO using an EntityState object.
      * This variation is invoked if the transaction is already started.
      * @param state the state parameter object
      * @throws PDOException
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // Only state objects made for this entity type are accepted. A state of another type would
        // otherwise fail on the cast below.
        if (!(state instanceof BHBackupState)) {
            throw(new PDOException("State object mismatch"));
        }
        try {
            BHBackupState st = (BHBackupState)state;
            // The key in the state object must match this instance when it is given. A null id
            // means the state carries no key and the check is skipped, so a state built for
            // another row cannot overwrite this one.
            if (st.getId() != null && st.getId().intValue() != _getId()) {
                throw(new PDOException("Primary Key attribute mismatch"));
            }
            // The generation acts as the optimistic control value. A state captured before another
            // writer changed the row holds an older generation and is rejected here. A null
            // generation skips the check.
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
                throw(new PDOException("Optimistic control attribute mismatch"));
            }
            // These two lists stay in step: entry i of the null list tells whether attribute i is
            // written as null. Every add to one must be paired with an add to the other, or
            // attributes and flags go out of alignment.
            ArrayList nativeAttrNodeArray = new ArrayList();
            ArrayList nullTestArray = new ArrayList();
            // These two local constants are not read by the code below.
            final int m_useDefault = 0;
            final boolean m_isNull = false;
            // Attributes that are null in the state are left out of the arrays, so the native
            // object keeps its current value for them. Only the backup name has a path that writes
            // null.
            if (st.getBackupType() != null) {
                // The backup type is unboxed and written only when the state carries it; a null
                // leaves the stored value alone.
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_backupType, st.getBackupType().intValue()));
                nullTestArray.add(StateUtil.FALSE);
            }
            if (st.getBackupName() != null) {
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_backupName, st.getBackupName()));
                nullTestArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_backupName, 0));
                nullTestArray.add(StateUtil.TRUE);
            }
            // A null comment is simply skipped here. This matches the setter, which refuses null
            // for this attribute.
            if (st.getComment() != null) {
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_comment, st.getComment()));
                nullTestArray.add(StateUtil.FALSE);
            }
            if (st.getIsCompressed() != null) {
                // The boxed short values are unboxed here. Only values present in the state are
                // written.
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_isCompressed, st.getIsCompressed().shortValue()));
                nullTestArray.add(StateUtil.FALSE);
            }
            if (st.getIsIncludeContent() != null) {
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeContent, st.getIsIncludeContent().shortValue()));
                nullTestArray.add(StateUtil.FALSE);
            }
            if (st.getIsIncludeMetadata() != null) {
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeMetadata, st.getIsIncludeMetadata().shortValue()));
                nullTestArray.add(StateUtil.FALSE);
            }
            if (st.getIsIncludeRevisions() != null) {
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeRevisions, st.getIsIncludeRevisions().shortValue()));
                nullTestArray.add(StateUtil.FALSE);
            }
            if (st.getIsIncludeUser() != null) {
                nativeAttrNodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeUser, st.getIsIncludeUser().shortValue()));
                nullTestArray.add(StateUtil.FALSE);
            }
            // All collected attributes are applied in one call. The id, project id, generation,
            // project and execution are never written from a state object.
            m_nativeObj.setState(
                StateUtil.toNativeAttrNodeArray(nativeAttrNodeArray),
                StateUtil.toBooleanArray(nullTestArray));
        } catch (final RuntimeException re) {
            // Runtime exceptions from the native state call pass through unchanged, while checked
            // ones are wrapped.
            throw re;
        } catch (final Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Verify that metadata has been initialized.
     * @throws IllegalStateException
     */
    private void verifyInit() throws IllegalStateException {
        // The metadata holder must have been loaded before any native attribute handle it exposes
        // can be used. Every accessor calls this first, so a missing setup fails here with a
        // readable message rather than deeper in the native layer.
        if (BHBackupMDO.m_initialized == false) {
            try {
                DDCServiceMgr serviceMgr = DDCServiceMgr.getInstance();
                // A service manager in state 1 while the flag is still false means setup did run,
                // but this class sees a different copy of the metadata. That is why the message
                // points at class loader configuration rather than at setup failure.
                if (serviceMgr != null && serviceMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (final IllegalStateException ise) {
                throw ise;
            } catch (final Exception e) {
                // Any other failure while asking the service manager for its state is reported as
                // unknown. The cause's message is kept so the original problem stays visible.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
