/*
 * Implements the BHBackupLog persistent object by copying attribute values between the native
 * container object and BHBackupLogState snapshots. The public getState and setState open a
 * connection through ConnectionFactoryHolder, delegate to _getState or _setState, and close it
 * afterwards. Each state read or write, and the primary key lookup, first runs verifyInit, which
 * throws IllegalStateException while BHBackupLogMDO metadata is uninitialized. A write gathers
 * attribute nodes and matching null markers into two parallel lists, hands them to the native
 * object in one setState call, then updates logData on its own.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Bean Implementation for Entity Bean: BHBackupLog.
 */

public class BHBackupLogImpl
    extends BHAbstractProcessLogImpl
    implements BHBackupLog
{
    /**
     * Called just prior to a transaction committing.
     */
    public void onPreCommit( int newStatus ) {
        // Adds no behaviour of its own; the commit and rollback hooks only forward to the
        // superclass.
        super.onPreCommit(newStatus);
    }
      
    /**
     * Called just after a transaction commits.
     */
    public void onPostCommit( int newStatus ) {
        super.onPostCommit(newStatus);
    }
      
    /**
     * Called just after a transaction abort.
     */
    public void onRollback( int newStatus ) {
        super.onRollback(newStatus);
    }

    /**
     * Default constructor.
     */
    public BHBackupLogImpl() {
    }

    /**
     * Constructor for conversion from a container PDO object. 
     */
    public BHBackupLogImpl(NativePObject pobj) {
        // All wiring to the native object happens in the superclass constructor.
        super(pobj);
    }

    public Object getPrimaryKey() throws PDOException {
        // Fails with IllegalStateException before the key is built if BHBackupLogMDO is not
        // initialized.
        verifyInit();

        return new BHBackupLogKey(
            getId()
            );
    }

    public EntityState getState( int stateFlag )
        throws PDOException
    {
        Object conn = null;
        try {
            // The connection is held only while _getState runs and is released in the finally
            // block whether the read succeeds or throws.
            conn = ConnectionFactoryHolder.getConnection();
            return _getState( stateFlag );
        } catch (RuntimeException re) {
            // Unchecked exceptions pass through unchanged; only checked exceptions are wrapped in
            // PDOException below.
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public EntityState _getState( int stateFlag )
        throws PDOException
    {
        verifyInit();

        // Only state flags 0 and 1 are supported.
        if (stateFlag >= 0 && stateFlag <= 1) {
            return new BHBackupLogState(this, stateFlag);
        }
        // Any other flag, for example 2 or -1, ends up here.
        throw new PDOException("Invalid state stateFlag");
    }

    public void setState( EntityState state )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Same connection handling as getState: acquired for the call, released in finally,
            // checked exceptions wrapped.
            _setState( state );
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setState( EntityState state )
        throws PDOException
    {
        verifyInit();

        // check input
        if (!(state instanceof BHBackupLogState)) {
            // Any other EntityState subclass, or null, is rejected before any attribute is
            // touched.
            throw new PDOException("State object mismatch");
        }

        try { 

            BHBackupLogState st = (BHBackupLogState)state;

            // A null primary key field in the state is not checked.
            if (  st.getId() != null && st.getId().intValue() != _getId() ) {
                // A non-null id must match this object's id, so a state read from one log cannot
                // be written into another.
                throw new PDOException("Primary Key attribute mismatch");
            }

            if (  st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration() ) {
                // A non-null generation must equal the current one, so a snapshot taken before a
                // later change is refused; a null generation skips the check.
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // Array lists of attributes and null markers
            ArrayList attrArray = new ArrayList();
            // attrArray and nullArray are paired by index, so every branch below adds to both
            // lists or to neither.
            ArrayList nullArray = new ArrayList();

            int useDefault = 0;
            boolean isNull = false;

            // Update type.
            if (st.getType() != null) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_type,
                    st.getType().intValue()));

                nullArray.add(StateUtil.FALSE);
            } else if ( ! st.getIgnoreNulls() ) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_type,
                    0));

                // A null value with ignoreNulls false is sent as a placeholder 0 marked TRUE, so
                // the stored value is cleared; with ignoreNulls true the attribute is left out and
                // keeps its stored value. For example, a null type with ignoreNulls false adds the
                // node (m_type, 0) and the marker TRUE.
                nullArray.add(StateUtil.TRUE);
            }

            // Update columnDefintion.
            if (st.getColumnDefintion() != null) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_columnDefintion,
                    st.getColumnDefintion()));

                nullArray.add(StateUtil.FALSE);
            } else if ( ! st.getIgnoreNulls() ) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_columnDefintion,
                    0));

                nullArray.add(StateUtil.TRUE);
            }

            // Update numRows.
            if (st.getNumRows() != null) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_numRows,
                    st.getNumRows().intValue()));

                // numRows has no null branch: a null numRows is never added, so its stored value
                // stays unchanged whatever ignoreNulls says.
                nullArray.add(StateUtil.FALSE);
            }

            // Update dateFirstEntry.
            if (st.getDateFirstEntry() != null) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_dateFirstEntry,
                    st.getDateFirstEntry()));

                nullArray.add(StateUtil.FALSE);
            } else if ( ! st.getIgnoreNulls() ) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_dateFirstEntry,
                    0));

                nullArray.add(StateUtil.TRUE);
            }

            // Update dateLastEntry.
            if (st.getDateLastEntry() != null) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_dateLastEntry,
                    st.getDateLastEntry()));

                nullArray.add(StateUtil.FALSE);
            } else if ( ! st.getIgnoreNulls() ) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_dateLastEntry,
                    0));

                nullArray.add(StateUtil.TRUE);
            }

            if (st.getModificationDate() != null) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_modificationDate,
                    st.getModificationDate()));

                nullArray.add(StateUtil.FALSE);
            } else if ( ! st.getIgnoreNulls() ) {
                attrArray.add(
                    new NativeAttrNode(BHBackupLogMDO.m_modificationDate,
                    0));

                nullArray.add(StateUtil.TRUE);
            }

            // Copy prepared state into the container.
            m_nativeObj.setState(
                StateUtil.toNativeAttrNodeArray(attrArray),
                StateUtil.toBooleanArray(nullArray));

            // Update logData blob field.
            if (st.getLogData() != null) {
                // logData is written after the native state update, through _setLogData rather
                // than the attribute lists; a null with ignoreNulls false clears it via
                // _setLogData(null).
                _setLogData(st.getLogData());
            } else if ( ! st.getIgnoreNulls() ) {
                _setLogData(null);
            }
        } catch(RuntimeException re) {
            throw re;
        } catch(Exception e) {
            // Checked exceptions from the container are wrapped, so callers see only PDOException
            // or unchecked exceptions.
            throw new PDOException(e);
        }
    }

    /**
     * Internal utility function to check that a pdo has been initialized and that metadata is available.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHBackupLogMDO.m_initialized) {
            // Distinguish whether EdgeXtend initialization has completed or has failed
            try {
                // The service manager's state picks the message: state 1 gives the class-loader
                // message, any other state or a null manager the generic one.
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                
                // If EdgeXtend has previously been initialized, it's probably a class load problem
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException( "EdgeXtend unable to access initialized metadata: check class loader configuration" );

                // Otherwise EdgeXtend initialization has failed 
                throw new IllegalStateException( "EdgeXtend has not been initialized or initialization has failed" );
            }
            catch(IllegalStateException ise)  { 
                // Rethrown as is so the specific messages above are not replaced by the generic
                // catch below.
                throw ise;
            }
            catch (Exception e) {
                // Any other exception leaves the initialization state unknown
                throw new IllegalStateException( "EdgeXtend unable to determine initialization state: " + e.getMessage() );
            }        
        }
    }
}
