/*
 * Wraps one stored asset version record so callers can read and change its attributes and
 * relationships. Most public methods open a connection from ConnectionFactoryHolder, delegate to
 * an underscore-prefixed twin, and close the connection in a finally block. Each twin first runs
 * verifyInit, then works on the inherited m_nativeObj using the attribute handles held in
 * BHAssetVersionMDO. Relationship values pass between wrapper objects and native objects through
 * PDOConverter and the Impl classes' getPObject. _setState applies a whole BHAssetVersionState
 * snapshot in one native call, after checking its key and generation.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetVersionMDO;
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
 * Persistent wrapper built on PDOImpl. Its only state is the inherited m_nativeObj, and every
 * accessor fails once that reference is null.
 */
public class BHAssetVersionImpl
	extends PDOImpl
	implements BHAssetVersion {

	/**
	 * Passes this instance and the caller's changeType unchanged to the HookManager singleton, so
	 * hooks can react before the change is committed.
	 */
	public void onPreCommit(int changeType) {
		HookManager.getInstance().onPreCommit(this, changeType);
	}

	/**
	 * Same hand-off as onPreCommit, but runs after the commit, again with the unchanged
	 * changeType.
	 */
	public void onPostCommit(int changeType) {
		HookManager.getInstance().onPostCommit(this, changeType);
	}

	/**
	 * Forwards a rollback of this object to HookManager, with the same changeType the other
	 * callbacks receive.
	 */
	public void onRollback(int changeType) {
		HookManager.getInstance().onRollback(this, changeType);
	}

	/**
	 * Builds a wrapper without a native object. Accessors throw "Object is no longer valid" for as
	 * long as m_nativeObj stays null.
	 */
	public BHAssetVersionImpl() {
		super();
	}

	/**
	 * Wraps an existing native persistent object by handing it to the PDOImpl constructor.
	 */
	public BHAssetVersionImpl(NativePObject pobj) {
		super(pobj);
	}

	/**
	 * Public accessors follow one pattern: a connection is held while the underscore method reads
	 * the native object, and it is released whether the read succeeds or throws.
	 */
	public int getId()
		throws PDOException {
		// Starts as null, so the finally block still gets a defined value if getConnection itself
		// throws.
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		}
		catch (RuntimeException re) {
			// Runtime exceptions, including the IllegalStateException from verifyInit, pass
			// through unwrapped. This catch must come before catch (Exception), which would
			// otherwise take them.
			throw re;
		}
		catch (Exception e) {
			// Checked failures from the connection layer or the native object reach the caller
			// only as PDOException.
			throw new PDOException(e);
		}
		finally {
			// Runs on every exit path, including returns and both rethrows.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the primitive id with no null test. The id is treated as always present, unlike the
	 * nullable Integer attributes below.
	 */
	public int _getId()
		throws PDOException {
		// verifyInit runs before the validity test, so missing metadata is reported ahead of a
		// detached object.
		verifyInit();
		// A null native object means this wrapper no longer refers to a stored record. Any read or
		// write is refused.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHAssetVersionMDO.m_id);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getAssetId()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getAssetId();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Nullable column: getNull is checked first because a plain getInt could not tell a stored
	 * null from a stored value. For example, an unset asset id returns null rather than some int.
	 */
	public Integer _getAssetId()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHAssetVersionMDO.m_assetId)) {
				return null;
			}
			else {
				// Boxes the stored int. This runs only after getNull has ruled out a null column.
				return new Integer(m_nativeObj.getInt(BHAssetVersionMDO.m_assetId));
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
	 * Connection wrapper around _getVersion; the error handling is the same as in getId.
	 */
	public int getVersion()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getVersion();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The version number is read as a primitive int with no null test, matching the non-nullable
	 * setter below.
	 */
	public int _getVersion()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHAssetVersionMDO.m_version);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setVersion(int resultVersion)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setVersion(resultVersion);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Writes the new version straight to the native object under the m_version handle. There is no
	 * null branch because the parameter is a primitive int.
	 */
	public void _setVersion(int resultVersion)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setInt(BHAssetVersionMDO.m_version, resultVersion);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public String getPhysicalLoc()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getPhysicalLoc();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns null when the column is null; otherwise it returns the stored string.
	 */
	public String _getPhysicalLoc()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHAssetVersionMDO.m_physicalLoc)) {
				return null;
			}
			return m_nativeObj.getString(BHAssetVersionMDO.m_physicalLoc);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setPhysicalLoc(String resultPhysicalLoc)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setPhysicalLoc(resultPhysicalLoc);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * A null argument becomes setNull rather than setString, which mirrors the getter's getNull
	 * check. Clearing the location and reading it back therefore yields null.
	 */
	public void _setPhysicalLoc(String resultPhysicalLoc)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultPhysicalLoc == null) {
				m_nativeObj.setNull(BHAssetVersionMDO.m_physicalLoc);
			}
			else {
				m_nativeObj.setString(BHAssetVersionMDO.m_physicalLoc, resultPhysicalLoc);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Date getCreationDate()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getCreationDate();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Dates are stored as time values. A null column returns null before getTime is called.
	 */
	public Date _getCreationDate()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHAssetVersionMDO.m_creationDate)) {
				return null;
			}
			else {
				return m_nativeObj.getTime(BHAssetVersionMDO.m_creationDate);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setCreationDate(Date resultCreationDate)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setCreationDate(resultCreationDate);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * A null date clears the column through setNull; any other Date is written with setTime.
	 */
	public void _setCreationDate(Date resultCreationDate)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultCreationDate == null) {
				m_nativeObj.setNull(BHAssetVersionMDO.m_creationDate);
			}
			else {
				m_nativeObj.setTime(BHAssetVersionMDO.m_creationDate, resultCreationDate);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Date getModificationDate()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationDate();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Reads the modification time the same way as _getCreationDate, returning null for a null
	 * column.
	 */
	public Date _getModificationDate()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHAssetVersionMDO.m_modificationDate)) {
				return null;
			}
			else {
				return m_nativeObj.getTime(BHAssetVersionMDO.m_modificationDate);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setModificationDate(Date resultModificationDate)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationDate(resultModificationDate);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Same null-to-setNull rule as _setCreationDate, applied to the modification date.
	 */
	public void _setModificationDate(Date resultModificationDate)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultModificationDate == null) {
				m_nativeObj.setNull(BHAssetVersionMDO.m_modificationDate);
			}
			else {
				m_nativeObj.setTime(BHAssetVersionMDO.m_modificationDate, resultModificationDate);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getModificationUserId()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationUserId();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Nullable user id: a null column returns null; otherwise the stored int is boxed into an
	 * Integer.
	 */
	public Integer _getModificationUserId()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHAssetVersionMDO.m_modificationUserId)) {
				return null;
			}
			else {
				return new Integer(m_nativeObj.getInt(BHAssetVersionMDO.m_modificationUserId));
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setModificationUserId(Integer resultModificationUserId)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationUserId(resultModificationUserId);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Accepts null to clear the user id, so the caller does not need a separate clear method.
	 */
	public void _setModificationUserId(Integer resultModificationUserId)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultModificationUserId == null) {
				m_nativeObj.setNull(BHAssetVersionMDO.m_modificationUserId);
			}
			else {
				// The Integer is auto-unboxed for setInt. The null branch above keeps unboxing
				// from ever seeing null.
				m_nativeObj.setInt(BHAssetVersionMDO.m_modificationUserId, resultModificationUserId);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public short getDeleted()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getDeleted();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The deleted marker is a primitive short with no null handling. The meaning of its values is
	 * left to callers.
	 */
	public short _getDeleted()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getShort(BHAssetVersionMDO.m_deleted);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setDeleted(short resultDeleted)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setDeleted(resultDeleted);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Writes the short as given, with no range check beyond the short type itself.
	 */
	public void _setDeleted(short resultDeleted)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setShort(BHAssetVersionMDO.m_deleted, resultDeleted);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getChangelistId()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getChangelistId();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Read-only in this class. The changelist link itself is changed through setChangelist.
	 */
	public Integer _getChangelistId()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHAssetVersionMDO.m_changelistId)) {
				return null;
			}
			else {
				return new Integer(m_nativeObj.getInt(BHAssetVersionMDO.m_changelistId));
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getContentSize()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getContentSize();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Nullable size: a null column returns null; otherwise the stored int is boxed.
	 */
	public Integer _getContentSize()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (m_nativeObj.getNull(BHAssetVersionMDO.m_contentSize)) {
				return null;
			}
			else {
				return new Integer(m_nativeObj.getInt(BHAssetVersionMDO.m_contentSize));
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setContentSize(Integer resultContentSize)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setContentSize(resultContentSize);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * A null size clears the column; otherwise the Integer is unboxed into setInt after the null
	 * branch has ruled out null.
	 */
	public void _setContentSize(Integer resultContentSize)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (resultContentSize == null) {
				m_nativeObj.setNull(BHAssetVersionMDO.m_contentSize);
			}
			else {
				m_nativeObj.setInt(BHAssetVersionMDO.m_contentSize, resultContentSize);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getGeneration()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getGeneration();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Read-only here. _setState compares this generation with the one carried in a state snapshot.
	 */
	public int _getGeneration()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHAssetVersionMDO.m_generation);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHAsset getAsset()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getAsset();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Fetches the related native object and lets PDOConverter turn it into a wrapper. The cast
	 * assumes the converter returns a BHAsset for this relation.
	 */
	public BHAsset _getAsset()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj =
					m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_asset);
			return(BHAsset)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setAsset(BHAsset pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setAsset(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * A null argument passes a null native object, which clears the link. Otherwise the argument
	 * is cast to BHAssetImpl, so another BHAsset implementation fails with a ClassCastException
	 * that propagates unwrapped.
	 */
	public void _setAsset(BHAsset pdo)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null) {
				pobj = ((BHAssetImpl)pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_asset, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHChangelist getChangelist()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getChangelist();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Same conversion path as _getAsset, cast to BHChangelist.
	 */
	public BHChangelist _getChangelist()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj =
					m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_changelist);
			return(BHChangelist)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setChangelist(BHChangelist pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setChangelist(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Null clears the changelist link. A non-null value must be a BHChangelistImpl so that its
	 * native object can be taken.
	 */
	public void _setChangelist(BHChangelist pdo)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null) {
				pobj = ((BHChangelistImpl)pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_changelist, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Collection getPqEntries()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getPqEntries();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The native relation comes back as a NativeEnumeration, which PDOConverter turns into a
	 * Collection of wrappers. For this relation the class only offers reading and adding.
	 */
	public Collection _getPqEntries()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativeEnumeration relEnum =
					m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_pqEntries);
			return PDOConverter.getInstance().convertToPDOCollection(relEnum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void addToPqEntries(BHPQEntry pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_addToPqEntries(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Unlike the getters, this method rejects a null argument before it tests object validity. A
	 * null entry is reported as "Null pdo parameter" even on a detached wrapper.
	 */
	public void _addToPqEntries(BHPQEntry pdo)
		throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The argument must be a BHPQEntryImpl; its native object is what gets linked.
			NativePObject pobj = ((BHPQEntryImpl)pdo).getPObject();
			m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_pqEntries, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Collection getVersionProperties()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getVersionProperties();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Converts the native property collection into wrappers through PDOConverter, as _getPqEntries
	 * does.
	 */
	public Collection _getVersionProperties()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativeEnumeration relEnum =
					m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_versionProperties);
			return PDOConverter.getInstance().convertToPDOCollection(relEnum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setVersionProperties(Collection relCltn)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setVersionProperties(relCltn);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Replaces the whole property relation in one call. A null collection is refused, so it cannot
	 * be used to clear the relation.
	 */
	public void _setVersionProperties(Collection relCltn)
		throws PDOException {
		verifyInit();
		if (relCltn == null) {
			throw new PDOException("Null Collection parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// PDOConverter turns the wrappers back into native objects, and setRelatedCollection
			// takes them as an array.
			NativePObject[] pobjs =
					PDOConverter.getInstance().convertToPObjectArray(relCltn);
			m_nativeObj.setRelatedCollection(BHAssetVersionMDO.m_versionProperties, pobjs);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void addToVersionProperties(BHAssetVersionProperty pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_addToVersionProperties(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Adds one property to the relation. A null argument is rejected before the validity test.
	 */
	public void _addToVersionProperties(BHAssetVersionProperty pdo)
		throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = ((BHAssetVersionPropertyImpl)pdo).getPObject();
			m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_versionProperties, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void removeFromVersionProperties(BHAssetVersionProperty pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_removeFromVersionProperties(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Unlinks one property. It takes the same cast and null rules as _addToVersionProperties and
	 * passes the property's native object to removeRelatedInstance.
	 */
	public void _removeFromVersionProperties(BHAssetVersionProperty pdo)
		throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = ((BHAssetVersionPropertyImpl)pdo).getPObject();
			m_nativeObj.removeRelatedInstance(BHAssetVersionMDO.m_versionProperties, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHXMPMetadata getXmpMetadata()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getXmpMetadata();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Fetches the related metadata object and converts it into a BHXMPMetadata wrapper.
	 */
	public BHXMPMetadata _getXmpMetadata()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj =
					m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_xmpMetadata);
			return(BHXMPMetadata)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setXmpMetadata(BHXMPMetadata pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setXmpMetadata(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Null clears the metadata link. A non-null value must be a BHXMPMetadataImpl.
	 */
	public void _setXmpMetadata(BHXMPMetadata pdo)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null) {
				pobj = ((BHXMPMetadataImpl)pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_xmpMetadata, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Collection getLabelToVersions()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getLabelToVersions();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The label links can only be read through this class. The converted collection is returned as
	 * PDOConverter builds it.
	 */
	public Collection _getLabelToVersions()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativeEnumeration relEnum =
					m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_labelToVersions);
			return PDOConverter.getInstance().convertToPDOCollection(relEnum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Collection getPublishStateItems()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getPublishStateItems();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Reads the publish-state relation through the same enumeration-to-collection conversion as
	 * the other collection getters.
	 */
	public Collection _getPublishStateItems()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativeEnumeration relEnum =
					m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_publishStateItems);
			return PDOConverter.getInstance().convertToPDOCollection(relEnum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setPublishStateItems(Collection relCltn)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setPublishStateItems(relCltn);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Replaces the whole relation, refusing a null collection before it tests object validity.
	 */
	public void _setPublishStateItems(Collection relCltn)
		throws PDOException {
		verifyInit();
		if (relCltn == null) {
			throw new PDOException("Null Collection parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject[] pobjs =
					PDOConverter.getInstance().convertToPObjectArray(relCltn);
			m_nativeObj.setRelatedCollection(BHAssetVersionMDO.m_publishStateItems, pobjs);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void addToPublishStateItems(BHPublishStateItem pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_addToPublishStateItems(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Links one publish-state item, which must be a BHPublishStateItemImpl.
	 */
	public void _addToPublishStateItems(BHPublishStateItem pdo)
		throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = ((BHPublishStateItemImpl)pdo).getPObject();
			m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_publishStateItems, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void removeFromPublishStateItems(BHPublishStateItem pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_removeFromPublishStateItems(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Unlinks one publish-state item, applying the same null check and cast as the add method.
	 */
	public void _removeFromPublishStateItems(BHPublishStateItem pdo)
		throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = ((BHPublishStateItemImpl)pdo).getPObject();
			m_nativeObj.removeRelatedInstance(BHAssetVersionMDO.m_publishStateItems, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHAsset getHeadRevisionAsset()
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getHeadRevisionAsset();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Reads a second link to an asset, kept separate from m_asset under its own handle.
	 */
	public BHAsset _getHeadRevisionAsset()
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj =
					m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_headRevisionAsset);
			return(BHAsset)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setHeadRevisionAsset(BHAsset pdo)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setHeadRevisionAsset(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Same clear-on-null and BHAssetImpl cast rules as _setAsset, but aimed at the head-revision
	 * handle.
	 */
	public void _setHeadRevisionAsset(BHAsset pdo)
		throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null) {
				pobj = ((BHAssetImpl)pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_headRevisionAsset, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Takes no connection itself. The public getId call opens and closes one while the key is
	 * built from the id.
	 */
	public Object getPrimaryKey()
		throws PDOException {
		verifyInit();
		return new BHAssetVersionKey(getId());
	}

	public EntityState getState(int stateFlag)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Only flags 0 and 1 are accepted; a flag of 2 or -1 throws. The snapshot is built from this
	 * object, and this method does not test whether the native object is still valid.
	 */
	public EntityState _getState(int stateFlag)
		throws PDOException {
		verifyInit();
		if (stateFlag < 0 ||
			stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}
		return new BHAssetVersionState(this, stateFlag);
	}

	public void setState(EntityState state)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Applies a snapshot in three stages: check it, collect attribute nodes, then make one native
	 * setState call. Key, generation, asset id, changelist id and all relationships are never
	 * written here.
	 */
	public void _setState(EntityState state)
		throws PDOException {
		verifyInit();
		// Any EntityState that is not a BHAssetVersionState is rejected before a cast is tried.
		if (!(state instanceof BHAssetVersionState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHAssetVersionState st = (BHAssetVersionState)state;
			// A state without an id skips this check. With id 7 in the state and 9 in the object,
			// the call throws before anything is written.
			if (st.getId() != null && st.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}
			// Optimistic check: a snapshot taken at generation 3 fails once the stored object
			// reports 4. A null generation in the state disables the check.
			if (st.getGeneration() != null &&
				st.getGeneration().intValue() != _getGeneration()) {
				throw new PDOException("Optimistic control attribute mismatch");
			}
			// These lists stay parallel: entry i of nullArray says whether node i is only a null
			// placeholder.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			// valInt is the dummy value carried by null placeholder nodes. The TRUE flag, not this
			// 0, marks the attribute as null.
			int valInt = 0;
			boolean isNull = false;

			// Version has no else branch, so a missing version is simply left out, even when nulls
			// are not ignored.
			if (st.getVersion() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_version,
					((st.getVersion()).intValue())));
				nullArray.add(StateUtil.FALSE);
			}

			// null attributes are written as placeholder nodes flagged in nullArray
			if (st.getPhysicalLoc() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_physicalLoc, st.getPhysicalLoc()));
				nullArray.add(StateUtil.FALSE);
			}
			else {
				// When getIgnoreNulls is true, a null in the state leaves the stored value
				// untouched. When it is false, the attribute is set to null.
				if (!st.getIgnoreNulls()) {
					nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_physicalLoc, valInt));
					nullArray.add(StateUtil.TRUE);
				}
			}

			// The creation date follows the same present, placeholder or skip choice as the
			// physical location.
			if (st.getCreationDate() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_creationDate, st.getCreationDate()));
				nullArray.add(StateUtil.FALSE);
			}
			else {
				if (!st.getIgnoreNulls()) {
					nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_creationDate, valInt));
					nullArray.add(StateUtil.TRUE);
				}
			}

			// The modification date is handled like the creation date: either a real node, or a
			// null placeholder unless nulls are ignored.
			if (st.getModificationDate() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_modificationDate,
					st.getModificationDate()));
				nullArray.add(StateUtil.FALSE);
			}
			else {
				if (!st.getIgnoreNulls()) {
					nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_modificationDate, valInt));
					nullArray.add(StateUtil.TRUE);
				}
			}

			// A present user id is unboxed into its node; otherwise the shared null-placeholder
			// rule applies.
			if (st.getModificationUserId() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_modificationUserId,
					((st.getModificationUserId()).intValue())));
				nullArray.add(StateUtil.FALSE);
			}
			else {
				if (!st.getIgnoreNulls()) {
					nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_modificationUserId, valInt));
					nullArray.add(StateUtil.TRUE);
				}
			}

			// Like version, a missing deleted flag is skipped without a placeholder, so the stored
			// value stays as it is.
			if (st.getDeleted() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_deleted,
					((st.getDeleted()).shortValue())));
				nullArray.add(StateUtil.FALSE);
			}

			// The content size follows the nullable rule. For example, with ignoreNulls false and
			// no size in the state, one node with value 0 is added together with a TRUE flag.
			if (st.getContentSize() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_contentSize,
					((st.getContentSize()).intValue())));
				nullArray.add(StateUtil.FALSE);
			}
			else {
				if (!st.getIgnoreNulls()) {
					nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_contentSize, valInt));
					nullArray.add(StateUtil.TRUE);
				}
			}
			// The two lists become arrays of equal length and order, which setState relies on to
			// pair each node with its null flag.
			NativeAttrNode[] nodeArr = StateUtil.toNativeAttrNodeArray(nodeArray);
			boolean[] boolArr = StateUtil.toBooleanArray(nullArray);
			// One call writes every collected attribute at once, instead of going through the
			// individual setters.
			m_nativeObj.setState(nodeArr, boolArr);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Every underscore method calls this check first. It does nothing once BHAssetVersionMDO
	 * reports its metadata as initialized, and otherwise it always throws IllegalStateException.
	 */
	private void verifyInit()
		throws IllegalStateException {
		if (!BHAssetVersionMDO.m_initialized) {
			try {
				DDCServiceMgr sm = DDCServiceMgr.getInstance();
				// If the service manager exists and reports state 1, the message points to
				// class-loader configuration. Any other case, including a null manager, reports
				// that initialization has not happened or has failed.
				if (sm != null && sm.getState() == 1) {
					throw new IllegalStateException(
						"EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				else {
					throw new IllegalStateException(
						"EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch (IllegalStateException ise) {
				// This catch rethrows the exceptions thrown just above, so the generic catch below
				// does not wrap them again with a different message.
				throw ise;
			}
			catch (Exception e) {
				// Failures while asking the service manager for its state are turned into
				// IllegalStateException, keeping the original message text.
				throw new IllegalStateException(
					"EdgeXtend unable to determine initialization state: " +
					e.getMessage());
			}
		}
	}
}
