/*
 * Wraps a native persistent object held in the inherited m_nativeObj field and exposes typed read
 * and write access to one mapping record: id, schema id, full path, map table, column,
 * modification date, generation and a related schema. Each public accessor takes a connection from
 * ConnectionFactoryHolder, delegates to its underscore-prefixed counterpart and closes the
 * connection in a finally block. Each underscore method first calls verifyInit and then checks
 * that the native object still exists. It then reads or writes one attribute named by a
 * BHXMPMappingMDO constant, passing RuntimeExceptions through and wrapping checked exceptions in
 * PDOException. Commit and rollback callbacks are forwarded to the HookManager singleton, and
 * getState and setState move the record to and from a BHXMPMappingState, with key and generation
 * checks before any write.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO;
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

public class BHXMPMappingImpl extends PDOImpl implements BHXMPMapping {

    // hooks follow
    public void onPreCommit(int action) {
        // Passes this object and the unchanged action code to the shared HookManager, so hook
        // logic registered there runs for this entity before commit.
        HookManager.getInstance().onPreCommit(this, action);
    }

    public void onPostCommit(int action) {
        // Same forwarding as onPreCommit, run after commit.
        HookManager.getInstance().onPostCommit(this, action);
    }

    public void onRollback(int action) {
        // Same forwarding as onPreCommit, run when a rollback happens.
        HookManager.getInstance().onRollback(this, action);
    }
    // hooks end here


    public BHXMPMappingImpl() {
        // Leaves setting up the native object to the PDOImpl no-argument constructor.
        super();
    }

    public BHXMPMappingImpl(NativePObject obj) {
        // Wraps an existing native object, so the accessors below read and write that object's
        // attributes.
        super(obj);
    }

    public int getId() throws PDOException {
        // pm starts as null, so if getConnection itself throws, the finally block still runs and
        // is handed null.
        Object pm = null;
        int val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            // Runs on success and on failure, so each public accessor call acquires and releases
            // its own connection around a single underscore call.
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    /**
     * Opens no connection of its own. getId wraps it, and _setState calls it directly while
     * running under setState's connection.
     */
    public int _getId() throws PDOException {
        // verifyInit throws an unchecked IllegalStateException, which the public wrappers'
        // RuntimeException catch rethrows without wrapping.
        verifyInit();
        // A null native object means this wrapper no longer refers to a stored object, so every
        // accessor refuses to go on.
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Read as a primitive int with no getNull check, unlike the nullable attributes below.
            // The result is also the value that getPrimaryKey wraps and that _setState compares
            // against.
            return m_nativeObj.getInt(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_id);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Unlike getId, returns a boxed Integer so that a stored null can reach the caller as null.
     */
    public java.lang.Integer getSchemaId() throws PDOException {
        Object pm = null;
        java.lang.Integer val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getSchemaId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    public java.lang.Integer _getSchemaId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // The null check comes first so that a null column becomes Java null rather than
            // whatever getInt would report.
            if (m_nativeObj.getNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_schemaId)) {
                return null;
            } else {
                // This class has no setter for the schema id. Only this read path exists for it
                // here.
                return new java.lang.Integer(m_nativeObj.getInt(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_schemaId));
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public java.lang.String getFullPath() throws PDOException {
        Object pm = null;
        java.lang.String val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getFullPath();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    public java.lang.String _getFullPath() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Stored null is returned as Java null. Otherwise the stored string is returned.
            if (m_nativeObj.getNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_fullPath)) {
                return null;
            } else {
                return m_nativeObj.getString(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_fullPath);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setFullPath(java.lang.String resultFullPath) throws PDOException {
        Object pm = null;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            _setFullPath(resultFullPath);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
    }

    /**
     * Shares the guard sequence used by every underscore accessor: the initialization check, then
     * the native-object check, then the write.
     */
    public void _setFullPath(java.lang.String resultFullPath) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // A null argument is stored with setNull instead of being passed to setString, so
            // clearing a value goes through a separate call.
            if (resultFullPath == null) {
                m_nativeObj.setNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_fullPath);
            }
            else {
                m_nativeObj.setString(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_fullPath, resultFullPath);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public java.lang.String getMapTable() throws PDOException {
        Object pm = null;
        java.lang.String val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getMapTable();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    public java.lang.String _getMapTable() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Same null-aware read as _getFullPath, applied to the map table attribute.
            if (m_nativeObj.getNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_mapTable)) {
                return null;
            } else {
                return m_nativeObj.getString(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_mapTable);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setMapTable(java.lang.String resultMapTable) throws PDOException {
        Object pm = null;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            _setMapTable(resultMapTable);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
    }

    public void _setMapTable(java.lang.String resultMapTable) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Same null-or-string write as _setFullPath. For example, passing "T1" stores "T1",
            // and passing null clears the attribute.
            if (resultMapTable == null) {
                m_nativeObj.setNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_mapTable);
            }
            else {
                m_nativeObj.setString(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_mapTable, resultMapTable);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public java.lang.String getColumn() throws PDOException {
        Object pm = null;
        java.lang.String val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getColumn();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    public java.lang.String _getColumn() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Same null-aware read as _getFullPath, applied to the column attribute.
            if (m_nativeObj.getNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_column)) {
                return null;
            } else {
                return m_nativeObj.getString(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_column);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setColumn(java.lang.String resultColumn) throws PDOException {
        Object pm = null;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            _setColumn(resultColumn);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
    }

    public void _setColumn(java.lang.String resultColumn) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Null clears the column attribute; any other string is stored as given.
            if (resultColumn == null) {
                m_nativeObj.setNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_column);
            }
            else {
                m_nativeObj.setString(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_column, resultColumn);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public java.util.Date getModificationDate() throws PDOException {
        Object pm = null;
        java.util.Date val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getModificationDate();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    public java.util.Date _getModificationDate() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Stored null is returned as Java null. Otherwise getTime supplies the Date.
            if (m_nativeObj.getNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_modificationDate)) {
                return null;
            } else {
                return m_nativeObj.getTime(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_modificationDate);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setModificationDate(java.util.Date resultModificationDate) throws PDOException {
        Object pm = null;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
    }

    public void _setModificationDate(java.util.Date resultModificationDate) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // A null date is written with setNull. Any other date goes through setTime.
            if (resultModificationDate == null) {
                m_nativeObj.setNull(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_modificationDate);
            }
            else {
                m_nativeObj.setTime(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_modificationDate, resultModificationDate);
            } 
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getGeneration() throws PDOException {
        Object pm = null;
        int val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getGeneration();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    /**
     * Has no setter in this class. The value it returns is the optimistic-control check in
     * _setState.
     */
    public int _getGeneration() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // Read as a primitive int with no null check, like the id.
            return m_nativeObj.getInt(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_generation);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public BHXMPSchema getSchema() throws PDOException {
        Object pm = null;
        BHXMPSchema val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getSchema();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    public BHXMPSchema _getSchema() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            // The relation is fetched as a native object and then turned into a PDO by
            // PDOConverter. The cast to BHXMPSchema throws ClassCastException, passed through
            // unwrapped, if the converter returns some other type.
            NativePObject relObj = m_nativeObj.getRelatedInstance(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_schema);
            return (BHXMPSchema)PDOConverter.getInstance().convertToPDO(relObj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setSchema(BHXMPSchema pdo) throws PDOException {
        Object pm = null;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            _setSchema(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
    }

    /**
     * Unlike the attribute setters, this one stores a link to another native object rather than a
     * value.
     */
    public void _setSchema(BHXMPSchema pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            String msg = "Object is no longer valid";
            throw new PDOException(msg); 
        } 
        
        try {
            NativePObject relObj = null;
            // A null argument leaves relObj null, so setRelatedInstance receives null for the
            // schema relation.
            if (pdo != null) {
                // The cast requires a BHXMPSchemaImpl. Any other BHXMPSchema implementation fails
                // with ClassCastException, which the RuntimeException catch rethrows.
                relObj = ((BHXMPSchemaImpl)pdo).getPObject();
            }

            m_nativeObj.setRelatedInstance(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_schema, relObj);

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Runs its own initialization check and then calls the public getId, which opens and closes
     * its own connection.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        // The key holds only the int id. For example, a record with id 42 yields a BHXMPMappingKey
        // built from 42.
        return new BHXMPMappingKey(getId());
    }

    public EntityState getState(int stateFlag) throws PDOException {
        Object pm = null;
        EntityState val;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            val = _getState(stateFlag);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
        return val;
    }

    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only the flag values 0 and 1 are accepted. For example, -1 or 2 fails here before any
        // state object is built.
        if (stateFlag < 0 || stateFlag > 1) { 
            throw new PDOException("Invalid state stateFlag"); 
        } 
        // The new state is built from this object and the flag. Which attributes it captures is
        // decided by BHXMPMappingState.
        return new BHXMPMappingState(this, stateFlag);

    }

    public void setState(EntityState state) throws PDOException {
        Object pm = null;
        try {
            pm = ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(pm);
        }
    }

    /**
     * Writes a state snapshot back into this object in one native setState call, after two
     * consistency checks.
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // The instanceof test also rejects a null state, since null is not an instance of any
        // type.
        if (!(state instanceof BHXMPMappingState)) {
            throw new PDOException("State object mismatch"); 
        } 
        
        try {
            BHXMPMappingState st = (BHXMPMappingState)state;
            // The key check runs only when the state carries an id. For example, a state with id 5
            // applied to a record whose id is 7 throws before anything is written.
            if (st.getId() != null && st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch"); 
            } 

            // Optimistic concurrency check: a state whose generation differs from the stored one
            // is rejected. A state with no generation skips the check.
            if (st.getGeneration() != null && st.getGeneration().intValue()
                    != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch"); 
            } 

            // Two parallel lists. Entry i of nullArray is the null flag for node i, so the two
            // must always be appended together. Only full path, map table, column and modification
            // date are added; id, generation and schema are never written here.
            java.util.ArrayList nodeArray = new java.util.ArrayList();
            java.util.ArrayList nullArray = new java.util.ArrayList();
            // useDefault is the placeholder value carried by nodes whose flag is TRUE. It is not a
            // real attribute value.
            int useDefault = 0;
            boolean isNull = false;
            // There are three outcomes. A non-null value such as "a/b" adds a node with flag
            // FALSE. A null value with getIgnoreNulls true adds nothing, so the attribute is left
            // out. A null value with getIgnoreNulls false adds a placeholder node with flag TRUE.
            if (st.getFullPath() != null) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_fullPath, st.getFullPath()));
                nullArray.add(StateUtil.FALSE);
            } 
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_fullPath, useDefault));
                nullArray.add(StateUtil.TRUE);
            } 

            // Same three-way handling as the full path, for the map table.
            if (st.getMapTable() != null) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_mapTable, st.getMapTable()));
                nullArray.add(StateUtil.FALSE);
            } 
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_mapTable, useDefault));
                nullArray.add(StateUtil.TRUE);
            } 

            // Same three-way handling as the full path, for the column.
            if (st.getColumn() != null) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_column, st.getColumn()));
                nullArray.add(StateUtil.FALSE);
            } 
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_column, useDefault));
                nullArray.add(StateUtil.TRUE);
            } 

            // Same three-way handling as the full path, for the modification date.
            if (st.getModificationDate() != null) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            } 
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO.m_modificationDate, useDefault));
                nullArray.add(StateUtil.TRUE);
            } 

            // Both lists are converted to arrays and passed in one call. The order of the nodes
            // must keep matching the order of the flags.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                    StateUtil.toBooleanArray(nullArray));
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }

    }

    /**
     * Checks a static flag on BHXMPMappingMDO. When the flag is set it does nothing. When it is
     * not set it always throws, and only the message varies.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHXMPMappingMDO.m_initialized) {
            try {
                DDCServiceMgr mgr = DDCServiceMgr.getInstance();
                // A missing manager, or a state other than 1, gives the not-initialized message. A
                // manager whose state is 1 gives the class-loader message instead.
                if (mgr == null || mgr.getState() != 1)
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                else
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            } catch (IllegalStateException ise) {
                // Rethrows this method's own IllegalStateExceptions so that the generic catch
                // below does not replace their messages.
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying the manager is turned into an
                // IllegalStateException that carries the original message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
