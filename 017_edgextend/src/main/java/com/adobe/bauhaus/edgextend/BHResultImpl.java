/*
 * Backs a stored result record whose integer id and result attributes live in the inherited native
 * object. Each public accessor opens a connection through ConnectionFactoryHolder, calls its
 * underscore twin, and closes the connection in finally even when that call throws. The underscore
 * methods first run verifyInit, then read or write the native object through the attribute
 * descriptors in BHResultMDO. Checked exceptions are wrapped in PDOException, while runtime
 * exceptions pass through unchanged. Whole-record reads and writes go through BHResultState
 * snapshots.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHResultMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHResultImpl extends PDOImpl implements BHResult {
	public BHResultImpl() {
		super();
	}

	public BHResultImpl(NativePObject pobj) {
		super(pobj);
	}

	public int getId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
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
	 * Opens no connection, so callers that already hold one can call it directly, as
	 * BHResultState's copying constructor does. A null native object means the record is no longer
	 * valid.
	 */
	public int _getId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHResultMDO.m_id);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getResult() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getResult();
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

	public int _getResult() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHResultMDO.m_result);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setResult(int resultResult) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setResult(resultResult);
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
	 * Only the result attribute has a setter in this class; the id can be read but is never
	 * written here.
	 */
	public void _setResult(int resultResult) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setInt(BHResultMDO.m_result, resultResult);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Builds the key from getId, which opens and closes its own connection, so the key holds the
	 * id value currently stored.
	 */
	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		return new BHResultKey(getId());
	}

	public EntityState getState(int stateFlag) throws PDOException {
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

	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		// Only flags 0 and 1 are accepted; values such as -1 or 2 raise a PDOException before any
		// attribute is read.
		if (stateFlag < 0 ||
		    stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}
		return new BHResultState(this, stateFlag);
	}

	public void setState(EntityState state) throws PDOException {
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

	public void _setState(EntityState state) throws PDOException {
		verifyInit();
		if (!(state instanceof BHResultState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHResultState st = (BHResultState)state;
			// A state with a null id skips this check. A state carrying id 5, applied to a record
			// with id 7, is rejected before anything is written.
			if (st.getId() != null && st.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			int useDefault = 0;
			boolean isNull = false;
			// A null result is left out of the node array, so the stored value stays as it was
			// instead of being cleared. Both arrays grow together, so position i in each describes
			// the same attribute.
			if (st.getResult() != null) {
				nodeArray.add(new NativeAttrNode(BHResultMDO.m_result, st.getResult().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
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
	 * Throws whenever the metadata flag is unset. The message separates two cases: a service
	 * manager reporting state 1, where initialization ran but this class sees different metadata,
	 * and no finished initialization at all.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHResultMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch (IllegalStateException ise) {
				throw ise;
			}
			catch (Exception ex) {
				throw new IllegalStateException(new StringBuffer("EdgeXtend unable to determine initialization state: ").append(ex.getMessage()).toString());
			}
		}
	}
}
