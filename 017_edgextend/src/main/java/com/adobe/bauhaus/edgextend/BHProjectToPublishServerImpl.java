/*
 * Wraps one native persistent record, held in m_nativeObj, and exposes it as a typed object. It
 * offers five flat attributes, two single-valued relationships (project and publishServer) and two
 * collection relationships (stateItems and executions). Public accessors other than getPrimaryKey
 * open a connection through ConnectionFactoryHolder, delegate to an underscore-prefixed twin that
 * does the work, and close the connection in a finally block. Each underscore method that touches
 * the record first calls verifyInit, then checks that the native object is still present, then
 * reads or writes it using attribute handles from BHProjectToPublishServerMDO. PDOConverter moves
 * related objects between native and typed form, getState and setState copy the flat attributes
 * into and out of a state object, and the commit and rollback callbacks are handed to HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectToPublishServerMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * m_nativeObj is used throughout but not declared here, so it comes from PDOImpl.
 */
public class BHProjectToPublishServerImpl
        extends PDOImpl
        implements BHProjectToPublishServer {


    /**
     * Pre-commit callback; forwarded to the hook manager.
     */
    public void onPreCommit(int commitMode) {
        // Passes this instance and the commit mode on unchanged; any reaction to a commit or
        // rollback is decided by the hook manager, not by this class.
        HookManager.getInstance().onPreCommit(this, commitMode);
    }

    /**
     * Post-commit callback; forwarded to the hook manager.
     */
    public void onPostCommit(int commitMode) {
        HookManager.getInstance().onPostCommit(this, commitMode);
    }

    /**
     * Rollback callback; forwarded to the hook manager.
     */
    public void onRollback(int commitMode) {
        HookManager.getInstance().onRollback(this, commitMode);
    }


    // Constructors
    public BHProjectToPublishServerImpl() {
        super();
    }

    public BHProjectToPublishServerImpl(NativePObject pobj) {
        super(pobj);
    }


    /**
     * Get value of attribute <code>id</code>
     *
     * @return the id
     */
    public int getId() throws PDOException {
        // Every public accessor follows this shape. It opens a connection, calls the underscore
        // twin, lets any RuntimeException (including IllegalStateException from verifyInit) escape
        // unchanged, wraps any other exception in a new PDOException, and closes the connection in
        // the finally block.
        int result;
        Object connection = null;
        try {
            try {
                // Acquired before the real read so the native call runs while a connection is
                // held; if getConnection itself throws, connection is still null when the finally
                // block hands it to closeConnection.
                connection = ConnectionFactoryHolder.getConnection();
                result = _getId();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            // Runs on success and on failure alike, so an exception from the read never skips
            // handing the connection back.
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * Get value of attribute <code>id</code>
     *
     * @return the id
     */
    public int _getId() throws PDOException {

        // Throws IllegalStateException while the metadata is uninitialized; it has to run before
        // the first use of a BHProjectToPublishServerMDO handle below.
        verifyInit();
        // A null native object means this wrapper no longer backs a record, so the method fails
        // before any read is attempted.
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // Read as a primitive with no null check, so the id always comes back as an int,
            // unlike projectId and publishServerId, which can be null.
            int result = m_nativeObj.getInt(BHProjectToPublishServerMDO.m_id);

            return result;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Get value of attribute <code>projectId</code>
     *
     * @return the projectId
     */
    public Integer getProjectId() throws PDOException {
        Integer result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getProjectId();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * Get value of attribute <code>projectId</code>
     *
     * @return the projectId
     */
    public Integer _getProjectId() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

			Integer result;
            // getInt yields a primitive that cannot express a missing value, so the null flag is
            // tested first. For example, a stored 42 returns Integer 42, while a null column
            // returns null.
            if( m_nativeObj.getNull(BHProjectToPublishServerMDO.m_projectId) ) {
                result = null;
            }
            else {
                int tempResultValue = m_nativeObj.getInt(BHProjectToPublishServerMDO.m_projectId);
                // Boxed with new Integer, so each call returns a distinct object; callers
                // comparing two results must use equals, not ==.
                result = new Integer(tempResultValue);
            }

            return result;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Get value of attribute <code>publishServerId</code>
     *
     * @return the publishServerId
     */
    public Integer getPublishServerId() throws PDOException {
        Integer result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getPublishServerId();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * Get value of attribute <code>publishServerId</code>
     *
     * @return the publishServerId
     */
    public Integer _getPublishServerId() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

			Integer result;
            // Same null-first read as projectId: a null column comes back as a null Integer, and
            // getInt runs only when a value is present.
            if( m_nativeObj.getNull(BHProjectToPublishServerMDO.m_publishServerId) ) {
                result = null;
            }
            else {
                int tempResultValue = m_nativeObj.getInt(BHProjectToPublishServerMDO.m_publishServerId);
                result = new Integer(tempResultValue);
            }

            return result;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Get value of attribute <code>relPathOnServer</code>
     *
     * @return the relPathOnServer
     */
    public String getRelPathOnServer() throws PDOException {
        String result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getRelPathOnServer();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * Get value of attribute <code>relPathOnServer</code>
     *
     * @return the relPathOnServer
     */
    public String _getRelPathOnServer() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

			String result;
            // The null flag decides the result, and getString is called only for a column that
            // holds a value.
            if( m_nativeObj.getNull(BHProjectToPublishServerMDO.m_relPathOnServer) ) {
                result = null;
            }
            else {
                result = m_nativeObj.getString(BHProjectToPublishServerMDO.m_relPathOnServer);
            }



            return result;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Set value of attribute <code>relPathOnServer</code>
     *
     * @param resultRelPathOnServer the relPathOnServer
     */
    public void setRelPathOnServer(String resultRelPathOnServer)
            throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _setRelPathOnServer(resultRelPathOnServer);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * Set value of attribute <code>relPathOnServer</code>
     *
     * @param resultRelPathOnServer the relPathOnServer
     */
    public void _setRelPathOnServer(String resultRelPathOnServer)
            throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

			// A null argument clears the column through setNull instead of storing a string, so
			// passing null is how the path is erased.
			if( resultRelPathOnServer == null ) {
                m_nativeObj.setNull(BHProjectToPublishServerMDO.m_relPathOnServer);
			}
			else {
                m_nativeObj.setString(BHProjectToPublishServerMDO.m_relPathOnServer, resultRelPathOnServer);
			}

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Get value of attribute <code>modificationDate</code>
     *
     * @return the modificationDate
     */
    public Date getModificationDate() throws PDOException {
        Date result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getModificationDate();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * Get value of attribute <code>modificationDate</code>
     *
     * @return the modificationDate
     */
    public Date _getModificationDate() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // Read without a null check; neither _setModificationDate nor _setState in this class
            // ever writes a null date.
            Date result = m_nativeObj.getTime(BHProjectToPublishServerMDO.m_modificationDate);

            return result;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Set value of attribute <code>modificationDate</code>
     *
     * @param resultModificationDate the modificationDate
     */
    public void setModificationDate(Date resultModificationDate)
            throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _setModificationDate(resultModificationDate);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * Set value of attribute <code>modificationDate</code>
     *
     * @param resultModificationDate the modificationDate
     */
    public void _setModificationDate(Date resultModificationDate)
            throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // Unlike the path, a null date is refused with a PDOException and nothing is written,
            // so the date cannot be cleared through this setter.
            if( resultModificationDate == null ) {
                throw new PDOException("Null attribute parameter.");
            }

            m_nativeObj.setTime(BHProjectToPublishServerMDO.m_modificationDate, resultModificationDate);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>project</code> relationship getter
     *
     * @return The value of the attribute
     */
    public BHProject getProject() throws PDOException {
        BHProject result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getProject();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * This is the <code>project</code> relationship getter
     *
     * @return The value of the attribute
     */
    public BHProject _getProject() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // Follows the single-valued project link on the native side and gets back the linked
            // native object.
            NativePObject pobj = m_nativeObj.
                    getRelatedInstance(BHProjectToPublishServerMDO.m_project);

            // PDOConverter turns the native object into its typed wrapper. The cast assumes the
            // link holds a BHProject, and a mismatch would surface as a ClassCastException that
            // passes through unwrapped.
            BHProject result =
                    (BHProject) PDOConverter.getInstance().
                    convertToPDO(pobj);

            return result;

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>project</code> relationship setter
     *
     * @param pdo an pdo
     */
    public void setProject(BHProject pdo) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _setProject(pdo);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>project</code> relationship setter
     *
     * @param pdo an pdo
     */
    public void _setProject(BHProject pdo) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {

            // Starts as null, so a null argument unlinks the project through setRelatedInstance
            // instead of being rejected.
            NativePObject pobj = null;
            if( pdo != null ) {
                // The cast needs the concrete BHProjectImpl to reach its native object; any other
                // BHProject implementation fails here with a ClassCastException, which the
                // RuntimeException clause rethrows as is.
                pobj = ( (BHProjectImpl)pdo).getPObject();
            }
            // Replaces the current link, so a previously linked project is no longer what
            // _getProject returns.
            m_nativeObj.setRelatedInstance(BHProjectToPublishServerMDO.m_project, pobj);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>publishServer</code> relationship getter
     *
     * @return The value of the attribute
     */
    public BHPublishServer getPublishServer() throws PDOException {
        BHPublishServer result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getPublishServer();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * This is the <code>publishServer</code> relationship getter
     *
     * @return The value of the attribute
     */
    public BHPublishServer _getPublishServer() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // Same lookup as the project link, but through the publishServer handle and typed as
            // BHPublishServer.
            NativePObject pobj = m_nativeObj.
                    getRelatedInstance(BHProjectToPublishServerMDO.m_publishServer);

            BHPublishServer result =
                    (BHPublishServer) PDOConverter.getInstance().
                    convertToPDO(pobj);

            return result;

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>publishServer</code> relationship setter
     *
     * @param pdo an pdo
     */
    public void setPublishServer(BHPublishServer pdo) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _setPublishServer(pdo);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>publishServer</code> relationship setter
     *
     * @param pdo an pdo
     */
    public void _setPublishServer(BHPublishServer pdo) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {

            // Null unlinks the server; a non-null argument must be a BHPublishServerImpl, the same
            // rule _setProject applies to projects.
            NativePObject pobj = null;
            if( pdo != null ) {
                pobj = ( (BHPublishServerImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHProjectToPublishServerMDO.m_publishServer, pobj);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>stateItems</code> relationship getter
     *
     * @return The value of the attribute
     */
    public Collection getStateItems() throws PDOException {
        Collection result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getStateItems();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * This is the <code>stateItems</code> relationship getter
     *
     * @return The value of the attribute
     */
    public Collection _getStateItems() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {


            // Fetches the stateItems relationship as a native enumeration and converts it in one
            // call into a Collection of typed wrappers.
            NativeEnumeration natEnum = m_nativeObj.
                    getRelatedCollection(BHProjectToPublishServerMDO.m_stateItems);
            Collection result = PDOConverter.getInstance().
                    convertToPDOCollection(natEnum);

            return result;

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>stateItems</code> relationship setter
     *
     * @param relCltn a collection of BHPublishStateItem
     *            objects
     */
    public void setStateItems(Collection relCltn) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _setStateItems(relCltn);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>stateItems</code> relationship setter
     *
     * @param relCltn a collection of BHPublishStateItem
     *            objects
     */
    public void _setStateItems(Collection relCltn) throws PDOException {
        verifyInit();

        // Null is rejected, so callers must pass a collection, possibly empty. This check comes
        // before the validity check, so a null argument is reported even on an invalidated object.
        if (relCltn == null) {
            throw new PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // The whole collection is converted to a native array and handed over as the
            // relationship's new content; the add and remove methods below change a single element
            // instead.
            NativePObject[] pobjs = PDOConverter.getInstance().
                    convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHProjectToPublishServerMDO.m_stateItems, pobjs);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>stateItems</code> relationship add method
     *
     * @param pdo an pdo
     */
    public void addToStateItems(BHPublishStateItem pdo) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _addToStateItems(pdo);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>stateItems</code> relationship add method.
     *
     * @param pdo an pdo
     */
    public void _addToStateItems(BHPublishStateItem pdo) throws PDOException {

        verifyInit();

        // Unlike the single-valued setters, where null means unlink, a null element is an error
        // here.
        if (pdo == null) {
            throw new PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // Requires the concrete BHPublishStateItemImpl to reach the native object; other
            // implementations fail the cast with a ClassCastException.
            NativePObject pobj = ( (BHPublishStateItemImpl)pdo).getPObject();
            // Adds this one element and leaves the rest of the relationship untouched.
            m_nativeObj.addRelatedInstance(BHProjectToPublishServerMDO.m_stateItems, pobj);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>stateItems</code> relationship remove method
     *
     * @param pdo an pdo
     */
    public void removeFromStateItems(BHPublishStateItem pdo) throws
            PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _removeFromStateItems(pdo);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>stateItems</code> relationship remove method.
     *
     * @param pdo an pdo
     */
    public void _removeFromStateItems(BHPublishStateItem pdo) throws
            PDOException {

        verifyInit();

        if (pdo == null) {
            throw new PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            NativePObject pobj = ( (BHPublishStateItemImpl)pdo).getPObject();
            // Removes only the given element; the other linked state items stay in place.
            m_nativeObj.removeRelatedInstance(BHProjectToPublishServerMDO.m_stateItems, pobj);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>executions</code> relationship getter
     *
     * @return The value of the attribute
     */
    public Collection getExecutions() throws PDOException {
        Collection result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getExecutions();
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * This is the <code>executions</code> relationship getter
     *
     * @return The value of the attribute
     */
    public Collection _getExecutions() throws PDOException {

        verifyInit();
        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {


            // Same read as stateItems, using the executions handle; the elements are converted to
            // their typed wrappers.
            NativeEnumeration natEnum = m_nativeObj.
                    getRelatedCollection(BHProjectToPublishServerMDO.m_executions);
            Collection result = PDOConverter.getInstance().
                    convertToPDOCollection(natEnum);

            return result;

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>executions</code> relationship setter
     *
     * @param relCltn a collection of BHPublishExecution
     *            objects
     */
    public void setExecutions(Collection relCltn) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _setExecutions(relCltn);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>executions</code> relationship setter
     *
     * @param relCltn a collection of BHPublishExecution
     *            objects
     */
    public void _setExecutions(Collection relCltn) throws PDOException {
        verifyInit();

        // As with stateItems, null is refused before the validity check, and the collection given
        // replaces the relationship's content.
        if (relCltn == null) {
            throw new PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            NativePObject[] pobjs = PDOConverter.getInstance().
                    convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHProjectToPublishServerMDO.m_executions, pobjs);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>executions</code> relationship add method
     *
     * @param pdo an pdo
     */
    public void addToExecutions(BHPublishExecution pdo) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _addToExecutions(pdo);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>executions</code> relationship add method.
     *
     * @param pdo an pdo
     */
    public void _addToExecutions(BHPublishExecution pdo) throws PDOException {

        verifyInit();

        // A null execution is rejected rather than ignored.
        if (pdo == null) {
            throw new PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // The argument must be a BHPublishExecutionImpl; any other implementation fails the
            // cast before anything is added.
            NativePObject pobj = ( (BHPublishExecutionImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHProjectToPublishServerMDO.m_executions, pobj);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * This is the <code>executions</code> relationship remove method
     *
     * @param pdo an pdo
     */
    public void removeFromExecutions(BHPublishExecution pdo) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _removeFromExecutions(pdo);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }

    /**
     * This is the <code>executions</code> relationship remove method.
     *
     * @param pdo an pdo
     */
    public void _removeFromExecutions(BHPublishExecution pdo) throws PDOException {

        verifyInit();

        if (pdo == null) {
            throw new PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
             throw new PDOException("Object is no longer valid");
        }

        try {

            // Same cast rule as the add method; only the given execution is unlinked.
            NativePObject pobj = ( (BHPublishExecutionImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHProjectToPublishServerMDO.m_executions, pobj);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /** gets an object representing the Primary Key attributes for BHProjectToPublishServer
      *@return an object of type BHProjectToPublishServerKey
      */
    public Object getPrimaryKey() throws PDOException {
        // Metadata is checked here first. getId is the connection-opening wrapper, so building the
        // key opens and closes one connection; for example, an object with id 12 yields a key
        // built from 12.
        verifyInit();
        return new BHProjectToPublishServerKey(getId());
    }


    /**
     * Gets the current state of all attributes associated with BHProjectToPublishServer and
     * returns that state in a newly allocated object of type
     * BHProjectToPublishServerState.
     *
     * @param stateFlag the state flag, 0 or 1
     * @return the current state of all persistent flat attributes of the object
     */
    public EntityState getState(int stateFlag) throws PDOException {
        EntityState result;
        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                result = _getState(stateFlag);
            }
            catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    /**
     * Gets the current state of all attributes associated with BHProjectToPublishServer and
     * returns that state in a newly allocated object of type
     * BHProjectToPublishServerState.
     *
     * @param stateFlag the state flag, 0 or 1
     * @return the current state of all persistent flat attributes of the object
     */
    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // verifyInit runs first, so uninitialized metadata is reported before a bad flag. Only 0
        // and 1 pass this check; for example, 2 or -1 raise PDOException and no state object is
        // built.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        else {
            // The flag goes unchanged to the BHProjectToPublishServerState constructor, which
            // builds the snapshot from this object and decides what the flag means.
            return new BHProjectToPublishServerState(this, stateFlag);
        }
    }


    /**
     * sets the state of this persistent object from the passed state object,
     * which must be of type BHProjectToPublishServerState.
     *
     * @param state the data to use to construct/change this object's state
     */
    public void setState(EntityState state) throws PDOException {

        Object connection = null;
        try {
            try {
                connection = ConnectionFactoryHolder.getConnection();
                _setState(state);
            }
            catch (RuntimeException re) {
                throw re;
            }
            catch (Exception e) {
                throw new PDOException(e);
            }
        } finally {
            ConnectionFactoryHolder.closeConnection(connection);
        }
    }


    /**
     * sets the state of this persistent object from the passed state object,
     * which must be of type BHProjectToPublishServerState.
     *
     * @param state the data to use to construct/change this object's state
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // instanceof is also false for null, so a null state is rejected with the same mismatch
        // error.
        if (!(state instanceof BHProjectToPublishServerState)) {
            throw new PDOException("State object mismatch");
        }

        try {
            // The key check treats the state's id as an Integer. A null id skips the check;
            // otherwise it must equal this object's id. For example, a state id of 7 against an
            // object id of 5 throws before anything is written.
            BHProjectToPublishServerState st = (BHProjectToPublishServerState) state;

            //verify that the PK fields in the state match the PK fields of the object

            if (st.getId() != null && st.getId().intValue() != this._getId()) {
                    throw new PDOException("Primary Key attribute mismatch");
            }

            // The two lists run in parallel: entry i of nullArray is StateUtil.TRUE when node i
            // stands for a null value and StateUtil.FALSE otherwise, so every add to one is
            // matched by an add to the other.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();

            //collect non-null attributes; a null path is written as null unless nulls are ignored
				if (st.getRelPathOnServer() != null) {
					nodeArray.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_relPathOnServer, st.getRelPathOnServer()));
					nullArray.add(StateUtil.FALSE);
				}
				else if(!st.getIgnoreNulls()){
					// A cleared path is sent as a node with the value 0 plus a TRUE flag in
					// nullArray; when ignoreNulls is set, the path is left out of the update
					// entirely.
					nodeArray.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_relPathOnServer, 0));
					nullArray.add(StateUtil.TRUE);
		        }
		        // The date has no null branch: a null date is skipped even when ignoreNulls is
		        // false, which matches _setModificationDate refusing null.
		        if (st.getModificationDate() != null) {
					nodeArray.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_modificationDate, st.getModificationDate()));
					nullArray.add(StateUtil.FALSE);
				}
			    // Sends every collected attribute in one native call. Path "x" with a date gives
			    // two nodes flagged FALSE, FALSE. A null path with ignoreNulls false and no date
			    // gives one node flagged TRUE. A null path with ignoreNulls true and no date gives
			    // two empty arrays.
			    m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

			}
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Called first by the getPrimaryKey and getState paths and by every underscore method that
     * touches the record. When the metadata flag is set, it returns without doing anything;
     * otherwise it always throws IllegalStateException, asking the service manager which message
     * fits.
     */
    private void verifyInit()
            throws java.lang.IllegalStateException {

        // m_initialized is read through the class name, so it is a static flag shared by every
        // instance of this wrapper.
        if (!BHProjectToPublishServerMDO.m_initialized) {

            // initialization has failed or not been done yet
            try {
                DDCServiceMgr svcMgr = DDCServiceMgr.getInstance();
                // service manager state 1: running, but the metadata is not visible from here
                if (svcMgr != null &&
                        (svcMgr.getState() == 1)) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise) {
                // Rethrown as is; without this clause, the Exception clause below would catch the
                // two exceptions thrown above and replace their messages.
                throw ise;
            }

            catch (Exception se) {
                // Reached only when querying the service manager fails with some other exception;
                // its message is appended so the cause stays visible.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + se.getMessage());
            }
        }
    }
}
