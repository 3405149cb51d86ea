/*
 * Exposes one persisted record as typed Java properties, plus links to three related objects, on
 * top of a native persistence object held in m_nativeObj. Each public accessor brackets its work
 * with a connection from ConnectionFactoryHolder and delegates to an underscore twin. The twin
 * checks metadata initialization and the native handle, then reads or writes one attribute through
 * a descriptor from BHXMPDefaultDataMDO. Related objects pass through PDOConverter on read and are
 * unwrapped to their native objects on write. Whole-record updates go through a
 * BHXMPDefaultDataState snapshot applied in one native setState call, and commit lifecycle events
 * are forwarded to HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPDefaultDataMDO;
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
 * Implementation of Entity Interface
 */
public class BHXMPDefaultDataImpl extends PDOImpl implements BHXMPDefaultData {

    /**
    * Delegates the onPreCommit processing to the HookManager
    */
    public void onPreCommit(int operation) {
    	// Forwards this entity and the operation code unchanged to the shared HookManager
    	// instance; nothing here reads or changes the native object, so any effect of the hook is
    	// decided entirely by HookManager.
    	HookManager.getInstance().onPreCommit(this, operation);
    }

    /**
    * Delegates the onPostCommit processing to the HookManager
    */
    public void onPostCommit(int operation) {
    	// Same forwarding as onPreCommit, for the after-commit notification; the operation value
    	// is passed through without inspection.
    	HookManager.getInstance().onPostCommit(this, operation);
    }

    /**
    * Delegates the onRollback processing to the HookManager
    */
    public void onRollback(int operation) {
    	// Forwards rollback notifications the same way; no local state is reset here, so anything
    	// cached by the hook must be undone by HookManager itself.
    	HookManager.getInstance().onRollback(this, operation);
    }

	/**
	 * No argument constructor used to instantiate transient instances
	 */
	public BHXMPDefaultDataImpl() {
		// Construction is left entirely to PDOImpl; whether m_nativeObj is set at this point is
		// decided there, and every underscore accessor below rejects a null handle with "Object is
		// no longer valid".
		super();
	}

	/**
	 * Natively instantiated constructor
	 */
	public BHXMPDefaultDataImpl(NativePObject pobj){
		// Wraps an existing native record, so all reads and writes below go to this pobj through
		// the inherited m_nativeObj field.
		super(pobj);
	}

    /**
     * Get attribute Int id.
     */
    public int getId() throws PDOException {
		int _local_result;
		// Declared outside the try so the finally block can reach it; if getConnection itself
		// throws, closeConnection still runs, with null.
		Object conn = null;
        try {
            // The connection is only held open around the native read and is never passed to
            // _getId, which reads m_nativeObj directly.
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getId();
        } catch (RuntimeException re) {
            // Unchecked exceptions, including the IllegalStateException from verifyInit, leave
            // with their original type instead of being wrapped.
            throw re;
        } catch (Exception e) {
            // Any checked exception from the native layer is wrapped in PDOException, the only
            // checked type this method declares.
            throw new PDOException(e);
        } finally {
            // Runs on success and on failure alike, so each getConnection in this method is paired
            // with exactly one closeConnection.
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Int id from native object.
     */
    public int _getId() throws PDOException {
        // Throws IllegalStateException before the native object is touched when
        // BHXMPDefaultDataMDO has not been initialized.
        verifyInit();

        // Guards every native call below; a null handle becomes a PDOException instead of a
        // NullPointerException.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The id is a primitive int and, unlike the Integer attributes, is read without a
            // getNull test, so the native int is returned directly.
            int result = m_nativeObj.getInt(BHXMPDefaultDataMDO.m_id);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Integer assetId.
     */
    public Integer getAssetId() throws PDOException {
		// Same connection bracket as getId; the result is held in a local so it can be returned
		// after the finally block has released the connection.
		Integer _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getAssetId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Integer assetId from native object.
     */
    public Integer _getAssetId() throws PDOException {
        // Initialization is checked on every call, not once per instance, because
        // BHXMPDefaultDataMDO.m_initialized is static state read at call time.
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Integer result;
        try {
            // The null test must come first, because getInt alone cannot signal an absent value; a
            // null column therefore maps to Java null rather than to a number.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_assetId)) {
                return null;
            }
            else {
                // new Integer allocates a fresh object on every call, so two reads of the same
                // value are equal by equals but not by ==.
                result = new Integer(m_nativeObj.getInt(BHXMPDefaultDataMDO.m_assetId));
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Integer schemaId.
     */
    public Integer getSchemaId() throws PDOException {
		// Public read of schemaId; it follows the same bracket as the other getters, and this
		// class exposes no setter for schemaId.
		Integer _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getSchemaId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Integer schemaId from native object.
     */
    public Integer _getSchemaId() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Integer result;
        try {
            // Null column yields Java null; for example, a record with no schemaId stored returns
            // null here instead of 0.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_schemaId)) {
                return null;
            }
            else {
                // Boxed the same way as assetId, with a new Integer per call.
                result = new Integer(m_nativeObj.getInt(BHXMPDefaultDataMDO.m_schemaId));
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Integer propertyId.
     */
    public Integer getPropertyId() throws PDOException {
		// Read-only through this class like assetId and schemaId; the bracket and the exception
		// mapping match getId.
		Integer _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getPropertyId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Integer propertyId from native object.
     */
    public Integer _getPropertyId() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Integer result;
        try {
            // Checks getNull before reading, so an unset propertyId comes back as null.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_propertyId)) {
                return null;
            }
            else {
                result = new Integer(m_nativeObj.getInt(BHXMPDefaultDataMDO.m_propertyId));
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute String propertyPath.
     */
    public String getPropertyPath() throws PDOException {
		// Returns the propertyPath string as stored; the connection is released before the value
		// is returned.
		String _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getPropertyPath();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute String propertyPath from native object.
     */
    public String _getPropertyPath() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        String result;
        try {
            // A null column returns null; an empty string, if stored, is not null and is returned
            // as it is.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_propertyPath)) {
                return null;
            }
            else {
                // getString is only reached for a non-null column, so the result here comes
                // straight from the native object.
                result = m_nativeObj.getString(BHXMPDefaultDataMDO.m_propertyPath);
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute String propertyPath.
     */
    public void setPropertyPath(String _attrValue) throws PDOException {
		// Write counterpart of getPropertyPath; the change goes straight to the native object, not
		// through a BHXMPDefaultDataState.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Exceptions from the write follow the same mapping as the getters: unchecked pass
            // through, checked become PDOException.
            _setPropertyPath(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute String propertyPath on native object.
     */
    public void _setPropertyPath(String _attrValue) throws PDOException {
        // Writes are refused before initialization just like reads, so a setter cannot partly
        // apply to an uninitialized entity.
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // A null argument clears the column with setNull; setString is therefore only ever
            // called with a non-null string.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_propertyPath);
            } else {
                m_nativeObj.setString(BHXMPDefaultDataMDO.m_propertyPath, _attrValue);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Integer collIndex.
     */
    public Integer getCollIndex() throws PDOException {
		// Same bracket as the other getters; collIndex may be absent, hence Integer rather than
		// int.
		Integer _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getCollIndex();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Integer collIndex from native object.
     */
    public Integer _getCollIndex() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Integer result;
        try {
            // Null test first, so an unset collIndex is returned as null and never as 0.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_collIndex)) {
                return null;
            }
            else {
                result = new Integer(m_nativeObj.getInt(BHXMPDefaultDataMDO.m_collIndex));
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute Integer collIndex.
     */
    public void setCollIndex(Integer _attrValue) throws PDOException {
		// Opens a connection around _setCollIndex and releases it in finally even when the write
		// fails.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setCollIndex(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute Integer collIndex on native object.
     */
    public void _setCollIndex(Integer _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the column; this branch also keeps the intValue call below from unboxing
            // null.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_collIndex);
            } else {
                // Unboxes to a primitive for the native setInt; null was already handled above, so
                // no NullPointerException can come from this unboxing.
                m_nativeObj.setInt(BHXMPDefaultDataMDO.m_collIndex, _attrValue.intValue());
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute String altAttr.
     */
    public String getAltAttr() throws PDOException {
		// Public read of altAttr with the usual connection bracket.
		String _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getAltAttr();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute String altAttr from native object.
     */
    public String _getAltAttr() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        String result;
        try {
            // Absent altAttr maps to null rather than an empty string.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_altAttr)) {
                return null;
            }
            else {
                result = m_nativeObj.getString(BHXMPDefaultDataMDO.m_altAttr);
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute String altAttr.
     */
    public void setAltAttr(String _attrValue) throws PDOException {
		// Write path for altAttr; like the other setters it changes the native object at once,
		// while the connection is held.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setAltAttr(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute String altAttr on native object.
     */
    public void _setAltAttr(String _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null is stored as a real null column, not as an empty string.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_altAttr);
            } else {
                m_nativeObj.setString(BHXMPDefaultDataMDO.m_altAttr, _attrValue);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute String altVal.
     */
    public String getAltVal() throws PDOException {
		// Reads altVal inside a connection bracket identical to getAltAttr.
		String _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getAltVal();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute String altVal from native object.
     */
    public String _getAltVal() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        String result;
        try {
            // getNull is checked before getString, so an unset column is reported as null.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_altVal)) {
                return null;
            }
            else {
                result = m_nativeObj.getString(BHXMPDefaultDataMDO.m_altVal);
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute String altVal.
     */
    public void setAltVal(String _attrValue) throws PDOException {
		// Sets altVal immediately on the native object; the connection is released whether or not
		// the write succeeds.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setAltVal(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute String altVal on native object.
     */
    public void _setAltVal(String _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null argument goes to setNull, anything else to setString unchanged.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_altVal);
            } else {
                m_nativeObj.setString(BHXMPDefaultDataMDO.m_altVal, _attrValue);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Integer intValue.
     */
    public Integer getIntValue() throws PDOException {
		// Nullable integer read; the Integer return type is what lets an absent value surface as
		// null.
		Integer _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getIntValue();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Integer intValue from native object.
     */
    public Integer _getIntValue() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Integer result;
        try {
            // Without this test, a null column would be read through getInt; with it, callers get
            // null for unset values.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_intValue)) {
                return null;
            }
            else {
                // Boxed with a new Integer instance on each call.
                result = new Integer(m_nativeObj.getInt(BHXMPDefaultDataMDO.m_intValue));
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute Integer intValue.
     */
    public void setIntValue(Integer _attrValue) throws PDOException {
		// Connection-bracketed write of intValue.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setIntValue(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute Integer intValue on native object.
     */
    public void _setIntValue(Integer _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the column and keeps intValue from being called on a null reference.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_intValue);
            } else {
                // Stores the unboxed primitive; for example, Integer 5 is written as the int 5.
                m_nativeObj.setInt(BHXMPDefaultDataMDO.m_intValue, _attrValue.intValue());
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Float floatValue.
     */
    public Float getFloatValue() throws PDOException {
		// Nullable float read, following the same bracket as the integer getters.
		Float _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getFloatValue();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Float floatValue from native object.
     */
    public Float _getFloatValue() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Float result;
        try {
            // A null column yields null; otherwise the native float is boxed below.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_floatValue)) {
                return null;
            }
            else {
                // new Float creates a fresh wrapper each call; compare results with equals.
                result = new Float(m_nativeObj.getFloat(BHXMPDefaultDataMDO.m_floatValue));
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute Float floatValue.
     */
    public void setFloatValue(Float _attrValue) throws PDOException {
		// Connection-bracketed write of floatValue.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setFloatValue(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute Float floatValue on native object.
     */
    public void _setFloatValue(Float _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the column instead of storing a value such as 0.0.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_floatValue);
            } else {
                // Unboxes to a primitive float for the native setFloat; reached only for a
                // non-null argument.
                m_nativeObj.setFloat(BHXMPDefaultDataMDO.m_floatValue, _attrValue.floatValue());
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute String stringValue.
     */
    public String getStringValue() throws PDOException {
		// String read with the usual bracket; unchecked exceptions pass through unchanged.
		String _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getStringValue();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute String stringValue from native object.
     */
    public String _getStringValue() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        String result;
        try {
            // Unset stringValue is returned as null.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_stringValue)) {
                return null;
            }
            else {
                result = m_nativeObj.getString(BHXMPDefaultDataMDO.m_stringValue);
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute String stringValue.
     */
    public void setStringValue(String _attrValue) throws PDOException {
		// Writes stringValue straight to the native object while the connection is open.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setStringValue(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute String stringValue on native object.
     */
    public void _setStringValue(String _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null goes to setNull; non-null strings go to setString as passed.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_stringValue);
            } else {
                m_nativeObj.setString(BHXMPDefaultDataMDO.m_stringValue, _attrValue);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Date dateValue.
     */
    public Date getDateValue() throws PDOException {
		// Date read with the usual bracket.
		Date _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getDateValue();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Date dateValue from native object.
     */
    public Date _getDateValue() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Date result;
        try {
            // A null column returns null before getTime is attempted.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_dateValue)) {
                return null;
            }
            else {
                // getTime supplies the Date, which is returned without wrapping or conversion.
                result = m_nativeObj.getTime(BHXMPDefaultDataMDO.m_dateValue);
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute Date dateValue.
     */
    public void setDateValue(Date _attrValue) throws PDOException {
		// Connection-bracketed write of dateValue.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setDateValue(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute Date dateValue on native object.
     */
    public void _setDateValue(Date _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the date column.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_dateValue);
            } else {
                // The caller's Date object is passed to setTime as it is.
                m_nativeObj.setTime(BHXMPDefaultDataMDO.m_dateValue, _attrValue);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Date modificationDate.
     */
    public Date getModificationDate() throws PDOException {
		// Reads modificationDate with the same bracket and null handling as dateValue.
		Date _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getModificationDate();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Date modificationDate from native object.
     */
    public Date _getModificationDate() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        Date result;
        try {
            // Unset modificationDate returns null.
            if (m_nativeObj.getNull(BHXMPDefaultDataMDO.m_modificationDate)) {
                return null;
            }
            else {
                // Value comes from getTime, the same accessor used for dateValue.
                result = m_nativeObj.getTime(BHXMPDefaultDataMDO.m_modificationDate);
            }
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute Date modificationDate.
     */
    public void setModificationDate(Date _attrValue) throws PDOException {
		// Writes modificationDate directly; _setState can also set it as part of a bulk update.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setModificationDate(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute Date modificationDate on native object.
     */
    public void _setModificationDate(Date _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the column; otherwise the Date goes to setTime.
            if (_attrValue == null) {
                m_nativeObj.setNull(BHXMPDefaultDataMDO.m_modificationDate);
            } else {
                m_nativeObj.setTime(BHXMPDefaultDataMDO.m_modificationDate, _attrValue);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute Int generation.
     */
    public int getGeneration() throws PDOException {
		// Public read of generation; _setState compares a state's generation against the value
		// this path reads.
		int _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getGeneration();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute Int generation from native object.
     */
    public int _getGeneration() throws PDOException {
        // Same initialization guard as every other native accessor.
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Primitive read without a getNull test, like id; this class offers no setter for
            // generation.
            int result = m_nativeObj.getInt(BHXMPDefaultDataMDO.m_generation);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute BHAsset asset.
     */
    public BHAsset getAsset() throws PDOException {
		// Returns the related asset wrapped as a BHAsset, inside a connection bracket.
		BHAsset _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getAsset();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute BHAsset asset from native object.
     */
    public BHAsset _getAsset() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        BHAsset result;
        try {
            // Fetches the linked native record for the asset relation; PDOConverter then turns it
            // into the Java-side object.
            NativePObject related = m_nativeObj.getRelatedInstance(BHXMPDefaultDataMDO.m_asset);
            // The converter's result is cast to BHAsset; if it returns another type, the
            // ClassCastException is unchecked and leaves unchanged.
            result = (BHAsset) PDOConverter.getInstance().convertToPDO(related);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute BHAsset asset.
     */
    public void setAsset(BHAsset _attrValue) throws PDOException {
		// Connection-bracketed update of the asset link.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setAsset(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute BHAsset asset on native object.
     */
    public void _setAsset(BHAsset _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Starts as null so that passing null to this method removes the link instead of
            // failing.
            NativePObject related = null;
            if (_attrValue != null) {
                // The cast requires a BHAssetImpl; any other BHAsset implementation raises
                // ClassCastException, which is rethrown as it is. getPObject supplies the native
                // record to link.
                related = ((BHAssetImpl)_attrValue).getPObject();
            }
            // One call both sets and clears: a null related value unlinks the asset.
            m_nativeObj.setRelatedInstance(BHXMPDefaultDataMDO.m_asset, related);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute BHXMPSchema schema.
     */
    public BHXMPSchema getSchema() throws PDOException {
		// Returns the related schema, wrapped through PDOConverter, inside a connection bracket.
		BHXMPSchema _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getSchema();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute BHXMPSchema schema from native object.
     */
    public BHXMPSchema _getSchema() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        BHXMPSchema result;
        try {
            // Native lookup of the schema relation, converted to a BHXMPSchema on the next line.
            NativePObject related = m_nativeObj.getRelatedInstance(BHXMPDefaultDataMDO.m_schema);
            // Cast of the converted object; a type mismatch surfaces as an unchecked
            // ClassCastException.
            result = (BHXMPSchema) PDOConverter.getInstance().convertToPDO(related);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute BHXMPSchema schema.
     */
    public void setSchema(BHXMPSchema _attrValue) throws PDOException {
		// Connection-bracketed update of the schema link.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setSchema(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute BHXMPSchema schema on native object.
     */
    public void _setSchema(BHXMPSchema _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null argument leaves related null, which clears the link below.
            NativePObject related = null;
            if (_attrValue != null) {
                // Only BHXMPSchemaImpl instances can be linked, because their native object is
                // taken through getPObject.
                related = ((BHXMPSchemaImpl)_attrValue).getPObject();
            }
            // Sets or clears the schema relation in one native call.
            m_nativeObj.setRelatedInstance(BHXMPDefaultDataMDO.m_schema, related);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get attribute BHXMPProperty property.
     */
    public BHXMPProperty getProperty() throws PDOException {
		// Returns the related property, wrapped through PDOConverter, inside a connection bracket.
		BHXMPProperty _local_result;
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			_local_result = _getProperty();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return _local_result;
    }

    /**
     * Get attribute BHXMPProperty property from native object.
     */
    public BHXMPProperty _getProperty() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        BHXMPProperty result;
        try {
            // Native lookup of the property relation.
            NativePObject related = m_nativeObj.getRelatedInstance(BHXMPDefaultDataMDO.m_property);
            // Converts and casts to BHXMPProperty; the cast fails with an unchecked exception if
            // the converter returns another type.
            result = (BHXMPProperty) PDOConverter.getInstance().convertToPDO(related);
            return result;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set attribute BHXMPProperty property.
     */
    public void setProperty(BHXMPProperty _attrValue) throws PDOException {
		// Connection-bracketed update of the property link.
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setProperty(_attrValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Set attribute BHXMPProperty property on native object.
     */
    public void _setProperty(BHXMPProperty _attrValue) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null argument keeps related null so the link is removed.
            NativePObject related = null;
            if (_attrValue != null) {
                // Requires a BHXMPPropertyImpl, whose native object is what gets linked.
                related = ((BHXMPPropertyImpl)_attrValue).getPObject();
            }
            // Sets or clears the property relation in a single call.
            m_nativeObj.setRelatedInstance(BHXMPDefaultDataMDO.m_property, related);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
    * Get the primary key
    */
    public Object getPrimaryKey() throws PDOException {
        // Fails on an uninitialized entity before any connection is requested; getId then repeats
        // the check inside its own bracket.
        verifyInit();

        // Uses the public getId, which opens and closes its own connection; for a stored id of 42
        // the key is BHXMPDefaultDataKey(42).
        return new BHXMPDefaultDataKey(getId());
    }

    /**
    * Get the state for a new or existing entity.
    * BHXMPDefaultDataState is a state object used to hold the given attributes for creating a new entity or for
    * updating existing entities.
    */
    public EntityState getState(int update) throws PDOException {
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

			// The state is built while the connection is held; the return value is computed before
			// finally releases the connection.
			return _getState(update);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
    * Get the state for a new or existing entity.
    * Only the state flags 0 and 1 are accepted.
    */
    public EntityState _getState(int update) throws PDOException {
        // Checked before the flag so an uninitialized entity reports IllegalStateException rather
        // than a flag error.
        verifyInit();

        // Only 0 and 1 pass; for example, 2 or -1 raises "Invalid state stateFlag". What each flag
        // means is decided by BHXMPDefaultDataState.
        if (update < 0 || update > 1){
            throw new PDOException("Invalid state stateFlag");
        }

        // Hands this entity and the flag to the state constructor; no native attribute is read in
        // this method itself.
        return new BHXMPDefaultDataState(this, update);
    }

    /**
    * Set the state of the entity. Input parameter is a BHXMPDefaultDataState object.
    */
    public void setState(EntityState state) throws PDOException {
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Applies the state inside a connection bracket; all validation and the native write
            // happen in _setState.
            _setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
    * Set the state of the entity. Directly manipulates the native entity.
    * Used internally by setState(EntityState).
    * Attributes left null in the state are skipped when ignoreNulls is set,
    * otherwise they are set to null on the native entity.
    */
    public void _setState(EntityState state) throws PDOException {
        // Initialization is checked first; the id and generation checks below then read the native
        // object through _getId and _getGeneration.
        verifyInit();

        // instanceof is false for null, so a null state is rejected here with the same "State
        // object mismatch" message as a foreign state type.
        if (!(state instanceof BHXMPDefaultDataState)) {
            throw new PDOException("State object mismatch");
        }

        try {
            // The cast cannot fail after the instanceof test above.
            BHXMPDefaultDataState st = (BHXMPDefaultDataState) state;

            // A state id is optional; when present it must equal the stored id, so a state for one
            // record cannot be applied to another. Example: state id 7 on an entity with id 8
            // throws "Primary Key attribute mismatch".
            if (st.getId() != null && st.getId().intValue() != this._getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // Optimistic check: a state carrying generation 3 applied to a record now at
            // generation 4 throws, since the record changed after the state was taken; a null
            // generation skips the check.
            if (st.getGeneration() != null && st.getGeneration().intValue() != this._getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }
            // nodeArray and nullArray are parallel lists: entry i of nullArray is TRUE when node i
            // marks a null column and FALSE when it carries a real value. Each branch below adds
            // to both lists together, keeping the indices aligned.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // Nine attributes are written: propertyPath, collIndex, altAttr, altVal, intValue,
            // floatValue, stringValue, dateValue and modificationDate. Example: only propertyPath
            // set, ignoreNulls false, gives 9 nodes with nullArray FALSE followed by eight TRUE;
            // with ignoreNulls true it gives 1 node with FALSE.
            if (null != st.getPropertyPath()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_propertyPath, st.getPropertyPath()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // The 0 is only a placeholder value; the TRUE added to nullArray is what marks
                // propertyPath as null.
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_propertyPath, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // Unboxed with intValue only inside this branch, where the value is known to be
            // non-null.
            if (null != st.getCollIndex()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_collIndex, st.getCollIndex().intValue()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // Null marker for collIndex, built the same way as for propertyPath.
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_collIndex, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // altAttr is written only when present or when nulls are not ignored.
            if (null != st.getAltAttr()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_altAttr, st.getAltAttr()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // Placeholder node for a null altAttr, flagged TRUE in nullArray.
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_altAttr, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // Same present, null or skip choice for altVal.
            if (null != st.getAltVal()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_altVal, st.getAltVal()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_altVal, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // Unboxed intValue for the node; reached only when the state holds a value.
            if (null != st.getIntValue()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_intValue, st.getIntValue().intValue()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_intValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // The floatValue node carries the primitive float unboxed from the state.
            if (null != st.getFloatValue()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_floatValue, st.getFloatValue().floatValue()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // Null floatValue uses the int 0 as a placeholder like the others; the TRUE flag
                // carries the meaning.
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_floatValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // stringValue follows the same three-way choice.
            if (null != st.getStringValue()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_stringValue, st.getStringValue()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_stringValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // The Date from the state is passed into the node as it is.
            if (null != st.getDateValue()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_dateValue, st.getDateValue()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_dateValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // modificationDate is taken from the state like any other attribute; it is not
            // generated here.
            if (null != st.getModificationDate()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHXMPDefaultDataMDO.m_modificationDate, 0));
                nullArray.add(StateUtil.TRUE);
            }


            // Both lists become arrays and go to the native object in one call, so every listed
            // attribute changes together. With ignoreNulls set and all nine attributes null, both
            // arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }

    }

	/**
	 * Guard called first by every underscore accessor and by getPrimaryKey; it returns normally
	 * only once BHXMPDefaultDataMDO.m_initialized is true, and otherwise always throws
	 * IllegalStateException, with one of three messages chosen by the service manager's state.
	 */
	private void verifyInit() throws IllegalStateException {
		// m_initialized is static state shared by all instances; once it is true, this check is a
		// single field read and nothing below runs.
		if(!BHXMPDefaultDataMDO.m_initialized) {
			try {
				// Consulted only to pick an error message; the service manager is never asked to
				// initialize anything here.
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// state 1: the service is up, so the metadata is not visible from this class loader
				if((ddcServiceMgr == null) || (ddcServiceMgr.getState() != 1)) {
					// Covers both a missing service manager and any state other than 1.
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
				else {
					// The metadata flag is false even though the service reports state 1, so the
					// message points to class loader configuration.
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}	
			}
			catch(IllegalStateException ise) {
				// Lets the two messages above leave unchanged instead of being rewrapped by the
				// generic handler below.
				throw ise;
			}
			catch(Exception e) {
				// Any other failure while querying the service manager is still reported as
				// IllegalStateException, with the cause's message appended.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
