/*
 * Implements a file transfer log entity on top of a native container object held by the parent
 * class. The public getState and setState open a connection through ConnectionFactoryHolder, call
 * their underscore versions and close the connection in a finally block. Checked exceptions come
 * out as PDOException and runtime exceptions pass through unchanged. _getState builds a
 * BHFileTransferLogState, and _setState checks the incoming state against this entity, then writes
 * its attributes in one native call, with log data set on its own. The key and state methods call
 * verifyInit first.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileTransferLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHFileTransferLogImpl extends com.adobe.bauhaus.edgextend.BHAbstractProcessLogImpl implements BHFileTransferLog {

    public void onPreCommit(int options) {
        super.onPreCommit(options);
    }

    public void onPostCommit(int options) {
        super.onPostCommit(options);
    }

    public void onRollback(int options) {
        super.onRollback(options);
    }

    public BHFileTransferLogImpl() {
        super();
    }

    public BHFileTransferLogImpl(NativePObject p) {
        super(p);
    }

    /**
     * verifyInit runs first, so uninitialized metadata gives an IllegalStateException rather than
     * a key.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        return new BHFileTransferLogKey(getId());
    }

    /**
     * The connection is held only while _getState runs; if getConnection throws, closeConnection
     * is still called with null. RuntimeExceptions, including the IllegalStateException from
     * verifyInit, are rethrown without wrapping.
     */
    public EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only 0 and 1 are accepted; BHFileTransferLogState loads log data only for 1.
        if ((stateFlag < 0) || (stateFlag > 1)) {
            throw new PDOException("Invalid state stateFlag");
        }
        return new BHFileTransferLogState(this, stateFlag);
    }

    /**
     * Same connection pattern as getState: open, delegate, close in finally, and wrap only checked
     * exceptions.
     */
    public void setState(EntityState EntityState) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(EntityState);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setState(EntityState EntityState) throws PDOException {
        verifyInit();
        if (!(EntityState instanceof BHFileTransferLogState)) {
            throw new PDOException("State object mismatch");
        }
        try {
            final BHFileTransferLogState state = (BHFileTransferLogState)EntityState;
            // A null id skips this check, so a state built without an id can be applied to any
            // entity; a set id must match this entity's id.
            if ((state.getId() != null) && (state.getId().intValue() != this._getId())) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // Optimistic check: a state read at generation 3 is rejected once the entity has moved
            // to generation 4, while a null generation skips the check.
            if ((state.getGeneration() != null) && (state.getGeneration().intValue() != this._getGeneration())) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // The two lists stay parallel: each node added to nodeArray has its null flag at the
            // same index in nullArray.
            final ArrayList nodeArray = new ArrayList();
            final ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // A set value is written with a FALSE null flag. A null value with ignoreNulls false
            // is written as a placeholder 0 flagged TRUE, and with ignoreNulls true the attribute
            // is left out and the stored value stays as it is.
            if (state.getType() != null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_type, state.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!state.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_type, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (state.getColumnDefintion() != null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_columnDefintion, state.getColumnDefintion()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!state.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_columnDefintion, 0));
                nullArray.add(StateUtil.TRUE);
            }
            // numRows has no null branch, so a null numRows is always left out, even when
            // ignoreNulls is false.
            if (state.getNumRows() != null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_numRows, state.getNumRows().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (state.getDateFirstEntry() != null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateFirstEntry, state.getDateFirstEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!state.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateFirstEntry, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (state.getDateLastEntry() != null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateLastEntry, state.getDateLastEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!state.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateLastEntry, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (state.getModificationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_modificationDate, state.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!state.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_modificationDate, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // One native call applies every collected attribute at once; id and generation are
            // never in the list, as they are only checked above.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

            // Log data goes through _setLogData after the native state is set; a null value clears
            // it unless ignoreNulls is true.
            if (state.getLogData() != null) {
                _setLogData(state.getLogData());
            }
            else if (!state.getIgnoreNulls())
            {
                _setLogData(null);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * When the metadata is not initialized, a DDCServiceMgr state of 1 is reported as a class
     * loader problem and any other state as failed initialization. The first catch rethrows these
     * unchanged, because IllegalStateException would otherwise fall into the general catch and be
     * wrapped again.
     */
    private void verifyInit() throws IllegalStateException
    {
        if (!com.adobe.bauhaus.edgextend.internal.BHFileTransferLogMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            } catch(final IllegalStateException ise) {
                throw ise;
            } catch(final Exception e) {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
