package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProcessLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Persistent process-log entity that converts between the managed native object and its
 * BHProcessLogState snapshot. Each public state method holds a connection only for the length of
 * the call.
 */
public class BHProcessLogImpl extends BHAbstractProcessLogImpl implements BHProcessLog
{
    public void onPreCommit (int changeType)
    {
        super.onPreCommit(changeType);
    }

    public void onPostCommit (int changeType)
    {
        super.onPostCommit(changeType);
    }


    public void onRollback (int changeType)
    {
        super.onRollback(changeType);
    }



    /**
     *
     * Default No arg constructor,
     *
     */
    public BHProcessLogImpl ()
    {
    }
    /**
     *
     * Custom constructor,
     * Used to construct a PDO instance given a NativePObject
     * @param pobj The NativePObject that this PDO instance will manage
     */
    public BHProcessLogImpl (NativePObject pobj)
    {
        super(pobj);
    }
    /**
     * @return Object
     *
     */
    public Object getPrimaryKey () throws PDOException
    {
        // Fails before the key is built if the metadata class was never initialized, so no key is
        // made from an unmapped object.
        verifyInit();

        return new BHProcessLogKey(getId());
    }
    /** Returns a "copy" of this active <code>PDO</code> instance in the form of an
     * <code>EntityState</code> object.
     * @param loadFlag 0 for the attributes only, 1 to also copy the log data.
     * Other values are rejected.
     * @return A state object encapsulating the state of the PDO
     * @throws PDOException An exception occurred while performing the operation
     * @see EntityState
     */
    public EntityState getState (int loadFlag) throws PDOException
    {
        // Stays null if getConnection throws, so the finally block may pass null to
        // closeConnection.
        Object connection = null;

        try
        {
            try
            {
                connection = ConnectionFactoryHolder.getConnection();
                return _getState(loadFlag);
            }
            catch (RuntimeException re)
            {

                // Unchecked exceptions pass through unwrapped; only checked ones become
                // PDOException.
                throw re;
            }
            catch (Exception e)
            {

                throw new PDOException(e);
            }
            finally
            {
                // Runs on success and on every failure path, so the connection is released whether
                // or not _getState throws.
                ConnectionFactoryHolder.closeConnection(connection);
            }
        }
        catch (Throwable tr)
        {
            // Rethrows unchanged; with precise rethrow the method still declares only
            // PDOException.
            throw tr;
        }
    }

    /** Returns a "copy" of this active <code>PDO</code> instance in the form of an
     * <code>EntityState</code> object.
     * @param loadFlag 0 for the attributes only, 1 to also copy the log data.
     * Other values are rejected.
     * @return A state object encapsulating the state of the PDO
     * @throws PDOException An exception occurred while performing the operation
     * @see EntityState
     */
    public EntityState _getState (int loadFlag) throws PDOException
    {
        // Checked before loadFlag, so an uninitialized system reports that state rather than a bad
        // flag.
        verifyInit();

        // Only 0 and 1 are accepted; for example, 2 or -1 is rejected here before any state object
        // is built.
        if ((loadFlag < 0) || (loadFlag > 1))
        {
            throw new PDOException("Invalid state stateFlag");
        }

        return new BHProcessLogState(this, loadFlag);
    }
    /** Sets the state of this <code>PDO</code>, partially or completely, from an <code>EntityState</code> object.
     * @param obj An EntityState object of type <code>BHProcessLogState</code>.
     * The corresponding entity object for the state object should, obviously, be of type <code>BHProcessLog</code>.
     * @throws PDOException An exception occurred while performing the operation
     */
    public void setState (EntityState obj) throws PDOException
    {
        Object connection = null;

        try
        {
            try
            {
                connection = ConnectionFactoryHolder.getConnection();
                // Unlike getState, nothing is returned; the connection is held only while
                // _setState writes the attributes.
                _setState(obj);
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
                ConnectionFactoryHolder.closeConnection(connection);
            }
        }
        catch (Throwable tr)
        {
            throw tr;
        }
    }

    /** Sets the state of this <code>PDO</code>, partially or completely, from an <code>EntityState</code> object.
     * @param obj An EntityState object of type <code>BHProcessLogState</code>.
     * The corresponding entity object for the state object should, obviously, be of type <code>BHProcessLog</code>.
     * @throws PDOException An exception occurred while performing the operation
     */
    public void _setState (EntityState obj) throws PDOException
    {
        verifyInit();

        // A null argument also fails this check, so null is reported as a mismatch rather than a
        // NullPointerException.
        if (!(obj instanceof BHProcessLogState))
        {
            throw new PDOException("State object mismatch");
        }

        try
        {
            BHProcessLogState st = (BHProcessLogState) obj;

            // A null id or generation in the state skips its check, so a partial state can be
            // applied without knowing the key or version.
            if ((st.getId() != null) && (st.getId().intValue() != this._getId()))
            {
                throw new PDOException("Primary Key attribute mismatch");
            }

            // A generation that differs from the entity's means the snapshot is stale, and nothing
            // is written.
            if ((st.getGeneration() != null) && (st.getGeneration().intValue() != this._getGeneration()))
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // The two lists grow in step: entry i of nullArray says whether node i stands for a
            // null column.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();

            int useDefault = 0;
            boolean isNull = false;

            if (st.getType() != null)
            {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_type, st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                // With ignoreNulls set, a null field is left out and the stored value is kept;
                // otherwise a placeholder 0 flagged TRUE clears it.
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_type, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            if (st.getColumnDefintion() != null)
            {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_columnDefintion, st.getColumnDefintion()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_columnDefintion, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // numRows has no null branch, so a null count is always skipped, whatever ignoreNulls
            // says.
            if (st.getNumRows() != null)
            {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_numRows, st.getNumRows().intValue()));
                nullArray.add(StateUtil.FALSE);
            }


            if (st.getDateFirstEntry() != null)
            {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateFirstEntry, st.getDateFirstEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateFirstEntry, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            if (st.getDateLastEntry() != null)
            {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateLastEntry, st.getDateLastEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateLastEntry, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            if (st.getModificationDate() != null)
            {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_modificationDate, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // All plain attributes go to the native object in one call before the log data is
            // touched; a failure here leaves the log data unchanged.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));


            // Log data is written separately from the attribute batch and follows the same
            // ignoreNulls rule.
            if (st.getLogData() != null)
            {
                _setLogData(st.getLogData());
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    _setLogData(null);
                }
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
     * Throws IllegalStateException unless BHProcessLogMDO has been initialized. The message
     * separates a service in state 1, which is reported as a class-loader problem, from any other
     * or unknown state.
     */
    private void verifyInit() throws IllegalStateException
    {
        if (! com.adobe.bauhaus.edgextend.internal.BHProcessLogMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Keeps the specific message from above instead of letting the generic catch wrap
                // it.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying DDCServiceMgr is reported as an unknown
                // initialization state, keeping only its message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
