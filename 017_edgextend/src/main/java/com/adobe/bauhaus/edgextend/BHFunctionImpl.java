/*
 * Persistent object for a function record, backed by a native object in m_nativeObj and by field
 * descriptors in BHFunctionMDO. Each public accessor takes a connection from
 * ConnectionFactoryHolder, delegates to the matching underscore method, and closes the connection
 * in finally. The underscore methods check metadata initialization and object validity, then read
 * or write one native attribute. getState and setState move values in and out through
 * BHFunctionState, and the commit hooks forward to HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFunctionMDO;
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

public class BHFunctionImpl extends PDOImpl implements BHFunction {
	/**
	 * Commit and rollback hooks pass this object and the operation code unchanged to the shared
	 * HookManager.
	 */
	public void onPreCommit(int op) { HookManager.getInstance().onPreCommit(this, op); }
	public void onPostCommit(int op) { HookManager.getInstance().onPostCommit(this, op); }
	public void onRollback(int op) { HookManager.getInstance().onRollback(this, op); }

	public BHFunctionImpl() { super(); }
		
	/**
	 * Wraps an existing native object by passing it to the PDOImpl constructor.
	 */
	public BHFunctionImpl(NativePObject obj) { super(obj); }
	
	/**
	 * Every public wrapper follows this pattern. If getConnection throws, conn stays null and
	 * closeConnection is still called with null. RuntimeExceptions are rethrown first so that only
	 * checked exceptions get wrapped in PDOException.
	 */
	public int getId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	/**
	 * Reads without acquiring a connection. verifyInit runs first and throws an unchecked
	 * IllegalStateException when the metadata is uninitialized, which escapes before the null
	 * check. A null m_nativeObj is reported as an invalid object.
	 */
	public int _getId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			return m_nativeObj.getInt(BHFunctionMDO.m_id);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public String getComponent() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getComponent();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public String _getComponent() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			return m_nativeObj.getString(BHFunctionMDO.m_component);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setComponent(String resultComponent) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setComponent(resultComponent);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public void _setComponent(String resultComponent) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			// A null name or component is rejected with PDOException rather than stored. The
			// modification date differs: there a null clears the attribute.
			if (resultComponent == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHFunctionMDO.m_component, resultComponent);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public String getName() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getName();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public String _getName() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			return m_nativeObj.getString(BHFunctionMDO.m_name);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setName(String resultName) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setName(resultName);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public void _setName(String resultName) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			if (resultName == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHFunctionMDO.m_name, resultName);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Date getModificationDate() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationDate();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public Date _getModificationDate() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			// getNull is checked first so that an unset date returns null instead of being read
			// through getTime.
			if(m_nativeObj.getNull(BHFunctionMDO.m_modificationDate)) 
				return null;
			return  m_nativeObj.getTime(BHFunctionMDO.m_modificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setModificationDate(Date resultModificationDate) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationDate(resultModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public void _setModificationDate(Date resultModificationDate) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			// A null date clears the attribute through setNull; any other value is written with
			// setTime.
			if(resultModificationDate == null)
			  m_nativeObj.setNull(BHFunctionMDO.m_modificationDate);
			else
			  m_nativeObj.setTime(BHFunctionMDO.m_modificationDate, resultModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Generation is read-only here. _setState compares it with the state's generation before
	 * applying any changes.
	 */
	public int getGeneration() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getGeneration();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public int _getGeneration() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			return m_nativeObj.getInt(BHFunctionMDO.m_generation);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Collection getRoleFunctions() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getRoleFunctions();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}	

	public Collection _getRoleFunctions() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
		
		try {
			// Convert to pdo
			NativeEnumeration ne = m_nativeObj.getRelatedCollection(BHFunctionMDO.m_roleFunctions);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Builds the key from getId, which opens and closes its own connection.
	 */
	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		return new BHFunctionKey( getId() );
	}
	
	public EntityState getState(int flag) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getState(flag);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	public EntityState _getState(int flag) throws PDOException {
		verifyInit();
		
		// Only flags 0 and 1 pass; for example, a flag of 2 throws PDOException before any state
		// object is built.
		if ((flag < 0) ||
			(flag > 1)) {
			throw new PDOException("Invalid state stateFlag");
		}
		return new BHFunctionState(this, flag);
	}

	public void setState(EntityState aInfo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(aInfo);
			return;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	public void _setState(EntityState aInfo) throws PDOException {
		verifyInit();
		// A null argument fails here too, because instanceof is false for null.
		if (!(aInfo instanceof BHFunctionState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHFunctionState st = (BHFunctionState)aInfo;
			// The id and generation are compared, never written. A non-null id differing from the
			// stored one, or a non-null generation differing from the current one, aborts before
			// any attribute changes. For example, a state generation of 3 against a stored 4
			// throws.
			if (st.getId() != null && st.getId().intValue() != _getId())
				throw new PDOException("Primary Key attribute mismatch");
			if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) 
				throw new PDOException("Optimistic control attribute mismatch");		
			ArrayList nodes = new ArrayList();  
			ArrayList nulls = new ArrayList();  
			boolean missingElements = false; 
			// isNull is never changed, so each non-null value added below is paired with
			// StateUtil.FALSE.
			boolean isNull = false; 
			// A null component or name in the state leaves that attribute unchanged, because no
			// node is added for it.
			if (st.getComponent() != null) {
				nodes.add(new NativeAttrNode(BHFunctionMDO.m_component, st.getComponent()));
				nulls.add(isNull ? StateUtil.TRUE : StateUtil.FALSE);
			}
			
			if (st.getName() != null) {
				nodes.add(new NativeAttrNode(BHFunctionMDO.m_name, st.getName()));
				nulls.add(isNull ? StateUtil.TRUE : StateUtil.FALSE);
			}
			
			if (st.getModificationDate() != null) {
				nodes.add(new NativeAttrNode(BHFunctionMDO.m_modificationDate, st.getModificationDate()));
				nulls.add(isNull ? StateUtil.TRUE : StateUtil.FALSE);
			} else if (!st.getIgnoreNulls()) {
				nodes.add(new NativeAttrNode(BHFunctionMDO.m_modificationDate, 0));
				nulls.add(StateUtil.TRUE);
			}
			
			// nodes and nulls grow in lockstep, so element i of the boolean array flags node i.
			// All changes are applied in one setState call.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodes), StateUtil.toBooleanArray(nulls));
			return;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	/**
	 * A service manager state of 1 produces the class loader message; any other state reports
	 * missing or failed initialization. The first catch rethrows these IllegalStateExceptions
	 * unwrapped. Any other exception raised while checking becomes an IllegalStateException
	 * carrying its message.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHFunctionMDO.m_initialized) {
			try {
				DDCServiceMgr sm = DDCServiceMgr.getInstance();
				if (sm != null && sm.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
	

}
