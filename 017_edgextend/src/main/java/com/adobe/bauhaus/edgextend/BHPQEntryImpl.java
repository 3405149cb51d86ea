/*
 * Wraps one native persistent object as a typed entity with int, string and date attributes, one
 * related asset version and a related collection of properties. Each public attribute accessor
 * opens a connection through ConnectionFactoryHolder, delegates to its underscore counterpart and
 * releases the connection in a finally block. The underscore methods call verifyInit, check that
 * the inherited m_nativeObj is still present, and then read or write through the attribute
 * descriptors held in BHPQEntryMDO. Inside the accessors, RuntimeExceptions pass through unchanged
 * and other failures are wrapped in PDOException. getState and setState move several attributes at
 * once through a BHPQEntryState, guarded by primary-key and generation checks, while commit
 * callbacks are forwarded to HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPQEntryMDO;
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
 * Each attribute has a pair of accessors: the public one holds a connection for the length of the
 * call, and the underscore one does the work on m_nativeObj, for callers that already hold a
 * connection. Id, AssetVersionId and Generation can be read here but have no setter in this class.
 */
public class BHPQEntryImpl extends PDOImpl implements BHPQEntry {
/**
 * Commit and rollback callbacks hand this entity and the operation code unchanged to the shared
 * HookManager instance; this class adds no logic of its own around them.
 */
public void onPreCommit(int op) {
HookManager.getInstance().onPreCommit(this, op);
}
public void onPostCommit(int op) {
HookManager.getInstance().onPostCommit(this, op);
}
public void onRollback(int op) {
HookManager.getInstance().onRollback(this, op);
}
	/**
	 * Builds an entity without supplying a native object here; the accessors depend on m_nativeObj
	 * and throw "Object is no longer valid" whenever it is null.
	 */
	public BHPQEntryImpl() {
		super();
	}

	/**
	 * Wraps an existing native object by passing it to the superclass; the accessors below then
	 * work through the inherited m_nativeObj.
	 */
	public BHPQEntryImpl(NativePObject obj) {
		super(obj);
	}

   /**
     * Retrieves Primary Key attribute "Id"
     */
    public int getId() throws PDOException {

	// The handle stays null if getConnection throws, and that null is still handed to
	// closeConnection in the finally block, so the release step runs on every path out of this
	// method.
	Object con = null;
	try {
		// The handle is never used directly; holding it open while _getId runs is the only
		// difference between this method and its underscore twin.
		con = ConnectionFactoryHolder.getConnection();
		return _getId();
	} catch (RuntimeException rex) {
		// RuntimeExceptions, including the IllegalStateException raised by verifyInit, pass
		// through unchanged, while any other exception is wrapped in a PDOException so callers
		// deal with a single checked type.
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Primary Key attribute "Id"
     * without allocating a connection from the pool.
     */
    public int _getId() throws PDOException {
// verifyInit runs before the validity check, so missing metadata is reported first even when the
// object is also invalid.
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Reads the key as a plain int with no getNull check, unlike the nullable attributes
			// below, so the value comes straight from getInt.
			return m_nativeObj.getInt(BHPQEntryMDO.m_id);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves attribute "AssetVersionId"
     */
    public int getAssetVersionId() throws PDOException {

	// Same connection pattern as getId; AssetVersionId can only be read in this class.
	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getAssetVersionId();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves attribute "AssetVersionId"
     * without allocating a connection from the pool.
     */
    public int _getAssetVersionId() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Read as a plain int with no null check, like Id and Generation.
			return m_nativeObj.getInt(BHPQEntryMDO.m_assetVersionId);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "Type"
     */
    public int getType() throws PDOException {

	// Type, Priority, TypeDesc and Owner are written only through their setters or _setState, and
	// those paths never store null for them.
	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getType();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "Type"
     * without allocating a connection from the pool.
     */
    public int _getType() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Like the other int attributes, no getNull check is made before reading.
			return m_nativeObj.getInt(BHPQEntryMDO.m_type);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "Type"
     */
    public void setType(int resultType) throws PDOException {

	// Acquires a connection around _setType; the int is stored as given, with no range check in
	// this class.
	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setType(resultType);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "Type"
     * without allocating a connection from the pool.
     */
    public void _setType(int resultType) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Any int value is accepted; nothing here validates the range of resultType.
			m_nativeObj.setInt(BHPQEntryMDO.m_type, resultType);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "TypeDesc"
     */
    public String getTypeDesc() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getTypeDesc();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "TypeDesc"
     * without allocating a connection from the pool.
     */
    public String _getTypeDesc() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// No getNull check, unlike _getStatus, because the setter below never stores null for
			// this attribute.
			return m_nativeObj.getString(BHPQEntryMDO.m_typeDesc);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "TypeDesc"
     */
    public void setTypeDesc(String resultTypeDesc) throws PDOException {

	// A null argument fails inside _setTypeDesc rather than clearing the value.
	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setTypeDesc(resultTypeDesc);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "TypeDesc"
     * without allocating a connection from the pool.
     */
    public void _setTypeDesc(String resultTypeDesc) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null is rejected instead of stored, unlike _setStatus, which maps null to setNull.
			// This PDOException is thrown inside the try, so unless PDOException is a
			// RuntimeException it reaches the catch for Exception and comes out wrapped in a
			// second PDOException.
			if (resultTypeDesc == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPQEntryMDO.m_typeDesc, resultTypeDesc);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "Priority"
     */
    public int getPriority() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getPriority();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "Priority"
     * without allocating a connection from the pool.
     */
    public int _getPriority() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Priority is read as a plain int; no default or bounds are applied here.
			return m_nativeObj.getInt(BHPQEntryMDO.m_priority);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "Priority"
     */
    public void setPriority(int resultPriority) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setPriority(resultPriority);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "Priority"
     * without allocating a connection from the pool.
     */
    public void _setPriority(int resultPriority) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Stores the value as given; there is no range check and no null case for an int.
			m_nativeObj.setInt(BHPQEntryMDO.m_priority, resultPriority);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "Status"
     */
    public String getStatus() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getStatus();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "Status"
     * without allocating a connection from the pool.
     */
    public String _getStatus() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// getNull is checked first, so a stored null comes back as Java null rather than
			// whatever getString would return for a null column.
			if (m_nativeObj.getNull(BHPQEntryMDO.m_status)) {
				return null;
			}
			return m_nativeObj.getString(BHPQEntryMDO.m_status);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "Status"
     */
    public void setStatus(String resultStatus) throws PDOException {

	// Unlike setTypeDesc and setOwner, a null argument is allowed here and clears the value.
	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setStatus(resultStatus);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "Status"
     * without allocating a connection from the pool.
     */
    public void _setStatus(String resultStatus) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// A null argument clears the column with setNull and returns early, so setString never
			// receives null; _getStatus then reports null again, which keeps the round trip
			// consistent.
			if (resultStatus == null) {
				m_nativeObj.setNull(BHPQEntryMDO.m_status);
				return;
			}
			m_nativeObj.setString(BHPQEntryMDO.m_status, resultStatus);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "Owner"
     */
    public String getOwner() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getOwner();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "Owner"
     * without allocating a connection from the pool.
     */
    public String _getOwner() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Like TypeDesc, read without a getNull check, since the setter refuses null.
			return m_nativeObj.getString(BHPQEntryMDO.m_owner);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "Owner"
     */
    public void setOwner(String resultOwner) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setOwner(resultOwner);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "Owner"
     * without allocating a connection from the pool.
     */
    public void _setOwner(String resultOwner) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Same rule as _setTypeDesc: null is refused, and the same wrapping through the catch
			// below applies.
			if (resultOwner == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPQEntryMDO.m_owner, resultOwner);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "ScheduledDate"
     */
    public Date getScheduledDate() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getScheduledDate();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "ScheduledDate"
     * without allocating a connection from the pool.
     */
    public Date _getScheduledDate() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Dates follow the Status pattern: a stored null is reported as null before getTime is
			// tried.
			if (m_nativeObj.getNull(BHPQEntryMDO.m_scheduledDate)) {
				return null;
			}
			return m_nativeObj.getTime(BHPQEntryMDO.m_scheduledDate);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "ScheduledDate"
     */
    public void setScheduledDate(Date resultScheduledDate) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setScheduledDate(resultScheduledDate);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "ScheduledDate"
     * without allocating a connection from the pool.
     */
    public void _setScheduledDate(Date resultScheduledDate) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// A null date clears the column instead of being rejected, so scheduling can be
			// removed by passing null.
			if (resultScheduledDate == null) {
				m_nativeObj.setNull(BHPQEntryMDO.m_scheduledDate);
				return;
			}
			m_nativeObj.setTime(BHPQEntryMDO.m_scheduledDate, resultScheduledDate);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "CreationDate"
     */
    public Date getCreationDate() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getCreationDate();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "CreationDate"
     * without allocating a connection from the pool.
     */
    public Date _getCreationDate() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Creation date is nullable in the same way as the scheduled date.
			if (m_nativeObj.getNull(BHPQEntryMDO.m_creationDate)) {
				return null;
			}
			return m_nativeObj.getTime(BHPQEntryMDO.m_creationDate);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "CreationDate"
     */
    public void setCreationDate(Date resultCreationDate) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setCreationDate(resultCreationDate);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "CreationDate"
     * without allocating a connection from the pool.
     */
    public void _setCreationDate(Date resultCreationDate) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null clears the creation date; a non-null value is stored through setTime.
			if (resultCreationDate == null) {
				m_nativeObj.setNull(BHPQEntryMDO.m_creationDate);
				return;
			}
			m_nativeObj.setTime(BHPQEntryMDO.m_creationDate, resultCreationDate);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "ModificationDate"
     */
    public Date getModificationDate() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getModificationDate();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "ModificationDate"
     * without allocating a connection from the pool.
     */
    public Date _getModificationDate() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Same null-first read as the other dates.
			if (m_nativeObj.getNull(BHPQEntryMDO.m_modificationDate)) {
				return null;
			}
			return m_nativeObj.getTime(BHPQEntryMDO.m_modificationDate);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Updates Non-key attribute "ModificationDate"
     */
    public void setModificationDate(Date resultModificationDate) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setModificationDate(resultModificationDate);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Updates Non-key attribute "ModificationDate"
     * without allocating a connection from the pool.
     */
    public void _setModificationDate(Date resultModificationDate) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null clears the modification date; nothing here fills it in automatically.
			if (resultModificationDate == null) {
				m_nativeObj.setNull(BHPQEntryMDO.m_modificationDate);
				return;
			}
			m_nativeObj.setTime(BHPQEntryMDO.m_modificationDate, resultModificationDate);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Non-key attribute "Generation"
     */
    public int getGeneration() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getGeneration();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Non-key attribute "Generation"
     * without allocating a connection from the pool.
     */
    public int _getGeneration() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Generation is read here and compared in _setState as the optimistic-control value;
			// this class has no way to write it.
			return m_nativeObj.getInt(BHPQEntryMDO.m_generation);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Related Instance "AssetVersion" (MasterInstance - BHAssetVersion)
     */
    public BHAssetVersion getAssetVersion() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getAssetVersion();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Related Instance "AssetVersion" (MasterInstance - BHAssetVersion)
     * without allocating a connection from the pool.
     */
    public BHAssetVersion _getAssetVersion() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Fetches the related native object and lets the shared PDOConverter turn it into a
			// typed entity. The cast assumes the converter yields a BHAssetVersion for this
			// relation; otherwise a ClassCastException propagates unwrapped as a RuntimeException.
			NativePObject nobj = m_nativeObj.getRelatedInstance(BHPQEntryMDO.m_assetVersion);
			return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(nobj);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Sets Related Instance "AssetVersion" (MasterInstance - BHAssetVersion)
     * Null can be used to set this relationship to NULL<br>
     */
    public void setAssetVersion(BHAssetVersion pdoObj) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setAssetVersion(pdoObj);	
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Sets Related Instance "AssetVersion" (MasterInstance - BHAssetVersion)
     * without allocating a connection from the pool.
     * Null can be used to set this relationship to NULL<br>
     */
    public void _setAssetVersion(BHAssetVersion pdoObj) throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			NativePObject nobj = null;

			// A null argument is passed on as a null native object, which clears the relation. A
			// non-null argument must be a BHAssetVersionImpl, because the cast fails for any other
			// implementation of the interface.
			if (pdoObj != null) {
				nobj = ((BHAssetVersionImpl) pdoObj).getPObject();
			}

			m_nativeObj.setRelatedInstance(BHPQEntryMDO.m_assetVersion, nobj);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Retrieves Collection attribute "Properties" (DetailInstance - BHPQProperty)
     */
    public Collection getProperties() throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		return _getProperties();
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Retrieves Collection attribute "Properties" (DetailInstance - BHPQProperty)
     * without allocating a connection from the pool.
     */
    public Collection _getProperties() throws PDOException {
verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Reads the whole detail relation as a native enumeration and converts it to a
			// Collection of PDOs in one step.
			NativeEnumeration ne = m_nativeObj.getRelatedCollection(BHPQEntryMDO.m_properties);

			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Sets Collection attribute "Properties" (DetailInstance - BHPQProperty)
     * An empty Collection implies remove all<br>
     */
    public void setProperties(Collection relCltn) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_setProperties(relCltn);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Sets Collection attribute "Properties" (DetailInstance - BHPQProperty)
     * without allocating a connection from the pool.
     * An empty Collection implies remove all<br>
     */
    public void _setProperties(Collection relCltn) throws PDOException {
verifyInit();

		// Null is checked before the validity check, so a null collection reports "Null Collection
		// parameter" even on an invalid object.
		if (relCltn == null) {
			throw new PDOException("Null Collection parameter");
		}

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The whole collection is converted to a native array and handed over in one call,
			// which is how the empty-collection case reaches the native object.
			NativePObject[] nobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);

			m_nativeObj.setRelatedCollection(BHPQEntryMDO.m_properties, nobjs);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Adds PDO into Collection attribute "Properties" (DetailInstance - BHPQProperty)
     */
    public void addToProperties(BHPQProperty pdoObj) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_addToProperties(pdoObj);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Adds PDO into Collection attribute "Properties" (DetailInstance - BHPQProperty)
     * without allocating a connection from the pool.
     */
    public void _addToProperties(BHPQProperty pdoObj) throws PDOException {
verifyInit();

		// Null is rejected before the validity check, in the same order as _setProperties.
		if (pdoObj == null) {
			throw new PDOException("Null pdo parameter");
		}

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The argument must be a BHPQPropertyImpl so that its native object can be taken; only
			// this single member is added, and the other members of the relation are left alone.
			NativePObject nobj = ((BHPQPropertyImpl) pdoObj).getPObject();

			m_nativeObj.addRelatedInstance(BHPQEntryMDO.m_properties, nobj);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    /**
     * Removes PDO from Collection attribute "Properties" (DetailInstance - BHPQProperty)
     */
    public void removeFromProperties(BHPQProperty pdoObj) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		_removeFromProperties(pdoObj);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}
    }

    /**
     * Removes PDO from Collection attribute "Properties" (DetailInstance - BHPQProperty)
     * without allocating a connection from the pool.
     */
    public void _removeFromProperties(BHPQProperty pdoObj) throws PDOException {
verifyInit();

		if (pdoObj == null) {
			throw new PDOException("Null pdo parameter");
		}

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The member to remove is identified by the native object behind the given property,
			// again through the BHPQPropertyImpl cast.
			NativePObject nobj = ((BHPQPropertyImpl) pdoObj).getPObject();

			m_nativeObj.removeRelatedInstance(BHPQEntryMDO.m_properties, nobj);
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

    public Object getPrimaryKey() throws PDOException {
verifyInit();

		// Uses the public getId, so it takes its own connection; the key is built from the Id
		// value alone.
		return new BHPQEntryKey(getId());
    }

    public EntityState getState(int stateFlag) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		// Builds the state object while a connection is held; the object is created in _getState.
		return _getState(stateFlag);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}

       }

    /**
     * Builds a state object for the given state flag
     * without allocating a connection from the pool.
     */
    public EntityState _getState(int stateFlag) throws PDOException {
// Example: flags 0 and 1 produce a BHPQEntryState bound to this entity, while -1 or 2 fail with
// "Invalid state stateFlag".
verifyInit();

		// only state flags 0 and 1 are supported
		if (stateFlag < 0 ||
		    stateFlag > 1 )
		{
			throw new PDOException("Invalid state stateFlag");
		} else {
			BHPQEntryState state = new BHPQEntryState(this, stateFlag);

			return state;
		}
    }

    public void setState(EntityState state) throws PDOException {

	Object con = null;
	try {
		con = ConnectionFactoryHolder.getConnection();
		// Applies the state object while a connection is held; all checks and writes happen in
		// _setState.
		_setState(state);
	} catch (RuntimeException rex) {
		throw rex;
	} catch (Exception ex) {
		throw new PDOException(ex);
	} finally {
		ConnectionFactoryHolder.closeConnection(con);
    	}

    }

    /**
     * Applies the given state object
     * without allocating a connection from the pool.
     */
    public void _setState(EntityState state) throws PDOException {
verifyInit();

		// Any other EntityState, and also null since instanceof is false for null, is refused
		// before anything is written.
		if (!(state instanceof BHPQEntryState)) {
			throw new PDOException("State object mismatch");
		}

		try {
			BHPQEntryState st = (BHPQEntryState) state;

			// A null Id in the state skips this check. Otherwise the state must belong to this
			// record: a state carrying Id 7 applied to the entity with Id 8 is refused. _getId is
			// used because the caller already holds the connection.
			if (st.getId() != null && 
			    st.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}

			// Generation acts as optimistic control: a state taken at generation 4 is refused once
			// this record reads generation 5, and a null generation skips the check. The
			// generation itself is never written here.
			if (st.getGeneration() != null &&
			    st.getGeneration().intValue() != _getGeneration()) {
				throw new PDOException("Optimistic control attribute mismatch");
			}

			// nodes and nulls are parallel lists, where entry i of nulls tells whether node i
			// stands for a null value; each branch below adds to both lists together to keep them
			// aligned.
			ArrayList nodes = new ArrayList();
			ArrayList nulls = new ArrayList();
			int useDefault = 0;
			boolean isNull = false;

			// For Type, TypeDesc, Priority and Owner, a null in the state means leave the value
			// unchanged and never store null, which matches the setters that refuse null.
			if (st.getType() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_type, st.getType().intValue()));
				nulls.add(StateUtil.FALSE);
			}

			if (st.getTypeDesc() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_typeDesc, st.getTypeDesc()));
				nulls.add(StateUtil.FALSE);
			}

			if (st.getPriority() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_priority, st.getPriority().intValue()));
				nulls.add(StateUtil.FALSE);
			}

			if (st.getStatus() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_status, st.getStatus()));
				nulls.add(StateUtil.FALSE);
			} else if (! st.getIgnoreNulls()) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_status, 0));
				nulls.add(StateUtil.TRUE);
			}

			if (st.getOwner() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_owner, st.getOwner()));
				nulls.add(StateUtil.FALSE);
			}

			if (st.getScheduledDate() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_scheduledDate, st.getScheduledDate()));
				nulls.add(StateUtil.FALSE);
			} else if (! st.getIgnoreNulls()) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_scheduledDate, 0));
				nulls.add(StateUtil.TRUE);
			}

			if (st.getCreationDate() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_creationDate, st.getCreationDate()));
				nulls.add(StateUtil.FALSE);
			} else if (! st.getIgnoreNulls()) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_creationDate, 0));
				nulls.add(StateUtil.TRUE);
			}

			if (st.getModificationDate() != null) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_modificationDate, st.getModificationDate()));
				nulls.add(StateUtil.FALSE);
			} else if (! st.getIgnoreNulls()) {
				nodes.add(new NativeAttrNode(BHPQEntryMDO.m_modificationDate, 0));
				nulls.add(StateUtil.TRUE);
			}

			// Trace: a state with Type 3, every other attribute null and ignoreNulls false yields
			// nodes for type=3, status, scheduledDate, creationDate and modificationDate, with
			// flags FALSE, TRUE, TRUE, TRUE, TRUE. With ignoreNulls true, only type=3 with FALSE
			// is applied. AssetVersionId is never written here.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodes), StateUtil.toBooleanArray(nulls));
		} catch (RuntimeException rex) {
			throw rex;
		} catch (Exception ex) {
			throw new PDOException(ex);
		}

    }

	/**
	 * Verifies the initialized state and throws an IllegalStateException when necessary
	 * to indicate whether EdgeXtend as a whole has been initialized or not.
	 */
	private void verifyInit() throws IllegalStateException {
		// m_initialized is a static flag on the metadata class. When it is false this method
		// always throws, so no underscore accessor reaches m_nativeObj before the metadata are
		// ready.
		if (!BHPQEntryMDO.m_initialized) {
			// The first catch below rethrows both messages unchanged, because the catch for
			// Exception would otherwise replace them with the generic "unable to determine" text.
			// Only failures from getInstance or getState themselves reach that second catch.
			try {
				// The service manager is consulted only to choose the message. If it reports state
				// 1, setup ran but this class still sees uninitialized metadata; in any other
				// case, setup has not run or has failed.
				DDCServiceMgr serviceMgr = DDCServiceMgr.getInstance();
				// state 1: the service manager itself is initialized
				if ((serviceMgr != null) && (serviceMgr.getState() == 1)) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch(IllegalStateException ise) {
				// Re-throw
				throw ise;
			} catch(Exception ex) {
				// Unexpected errors are reported as an IllegalStateException as well.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
			}
		} // not initialized
	} // verifyInit
	
}
