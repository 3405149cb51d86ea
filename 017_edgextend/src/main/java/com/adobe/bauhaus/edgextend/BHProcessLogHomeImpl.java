package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProcessLogMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * BHProcessLogHome is the base home interface implementation of BHProcessLog.
 * 
 */

public class BHProcessLogHomeImpl extends BHProcessLogHome {
	/**
	 * Creates a new BHProcessLog object.
	 *
	 * @param p_id
	 * @param p_numRows
	 * 
	 * @return The newly created PDO
	 * @exception PDOException
	 *                on failure
	 */
	public BHProcessLog create(int p_id, int p_numRows) throws PDOException {
		BHProcessLog h = null;
		Object conn = null;
		try {
			// The connection is opened for the duration of the internal call and always closed in
			// the finally block, even when creation fails; a null conn is handed to
			// closeConnection if getConnection itself threw.
			conn = ConnectionFactoryHolder.getConnection();
			h = _create(p_id, p_numRows);
		} catch (RuntimeException re) {
			// Unchecked exceptions pass through unwrapped; only checked ones are turned into
			// PDOException.
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return h;
	}

	/**
	 * Internal implementation entry point.
	 * 
	 * @param p_id
	 * @param p_numRows
	 */
	public BHProcessLog _create(int p_id, int p_numRows) throws PDOException {
		BHProcessLog h = null;
		try {
			PDOConverter conv = PDOConverter.getInstance();

			// Unlike the state-based create, this path does not call verifyInit and does no null
			// checks, since both values are primitives.
			NativeAttrNode attr_id = new NativeAttrNode(
					BHProcessLogMDO.m_id,
					p_id);
			NativeAttrNode attr_numRows = new NativeAttrNode(
					BHProcessLogMDO.m_numRows,
					p_numRows);

			NativeAttrNode[] attrs = new NativeAttrNode[] { attr_id,
					attr_numRows};

			NativePObject pobj = NativePObjectFactory.getInstance().create(
					BHProcessLogMDO.m_bHProcessLog, attrs);
			BHProcessLogImpl pdo = new BHProcessLogImpl(pobj);
			h = pdo;
		} catch (ContainerException ce) {
			// code/category pairs that signal a duplicate key
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000)
					|| (ce.getCode() == 4030 && ce.getCategory() == 10300)
					|| (ce.getCode() == 12001 && ce.getCategory() == 10320)
					|| (ce.getCode() == 14021 && ce.getCategory() == 10700)
					|| (ce.getCode() == 13003 && ce.getCategory() == 10000)
					|| (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			throw new PDOException("Unable to create object", ce);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
		return h;
	}

	/**
	 * Creates a new BHProcessLog object.
	 *
	 * @param p_state
	 *            
	 * @return The newly created PDO
	 * @exception PDOException
	 *                on failure
	 */
	public BHProcessLog create(BHProcessLogState p_state)
			throws PDOException {
		BHProcessLog h = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			h = _create(p_state);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return h;
	}

	/**
	 * Internal implementation entry point.
	 * 
	 * @param p_state
	 *            
	 */
	public BHProcessLog _create(BHProcessLogState p_state)
			throws PDOException {
		BHProcessLog h = null;

		verifyInit();
		if (p_state == null) {
			throw new PDOException(
					"null values not allowed for create parameters");
		}
		try {
			ArrayList al = new ArrayList();
			//id
			if (p_state.getId() == null) {
				throw new PDOException(
						"null values not allowed for create parameters");
			}
			al.add(new NativeAttrNode(BHProcessLogMDO.m_id, p_state
					.getId().intValue()));
			//numRows
			if (p_state.getNumRows() == null) {
				throw new PDOException(
						"null values not allowed for create parameters");
			}
			al.add(new NativeAttrNode(BHProcessLogMDO.m_numRows, p_state
					.getNumRows().intValue()));

			NativeAttrNode[] attrs = StateUtil.toNativeAttrNodeArray(al);

			NativePObject pobj = NativePObjectFactory.getInstance().create(
					BHProcessLogMDO.m_bHProcessLog, attrs);
			BHProcessLogImpl pdo = new BHProcessLogImpl(pobj);

			// copy the remaining non-null attributes onto the new object
			BHProcessLogState tmpState = new BHProcessLogState();
			// With nulls ignored, applying this partial state leaves untouched any attribute that
			// was not copied over, rather than clearing it.
			tmpState.setIgnoreNulls(true);
			// The flag avoids a second state write when the caller supplied only the key fields,
			// which were already set at creation.
			boolean modified = false;
			if (p_state.getType() != null) {
				tmpState.setType(p_state.getType());
				modified = true;
			}
			if (p_state.getColumnDefintion() != null) {
				tmpState.setColumnDefintion(p_state
						.getColumnDefintion());
				modified = true;
			}
			if (p_state.getLogData() != null) {
				tmpState.setLogData(p_state
						.getLogData());
				modified = true;
			}
			if (p_state.getDateFirstEntry() != null) {
				tmpState.setDateFirstEntry(p_state.getDateFirstEntry());
				modified = true;
			}
			if (p_state.getDateLastEntry() != null) {
				tmpState.setDateLastEntry(p_state.getDateLastEntry());
				modified = true;
			}
			if (p_state.getModificationDate() != null) {
				tmpState.setModificationDate(p_state
						.getModificationDate());
				modified = true;
			}
			if (modified) {
				// Optional attributes are applied after the object exists because only id and
				// numRows are passed to the factory at creation time.
				pdo._setState(tmpState);
			}

			h = pdo;
		} catch (ContainerException ce) {
			// code/category pairs that signal a duplicate key
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000)
					|| (ce.getCode() == 4030 && ce.getCategory() == 10300)
					|| (ce.getCode() == 12001 && ce.getCategory() == 10320)
					|| (ce.getCode() == 14021 && ce.getCategory() == 10700)
					|| (ce.getCode() == 13003 && ce.getCategory() == 10000)
					|| (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			throw new PDOException("Unable to create object", ce);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
		return h;
	}

	/**
	 * Creates a collection of BHProcessLog PDOs.
	 *
	 * @param p_states
	 * @return The Collection containig the created PDOs
	 * @exception PDOException
	 *                on failure
	 */
	public Collection create(Collection p_states) throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			col = _create(p_states);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Internal implementation entry point.
	 * 
	 * @param p_states
	 * @return
	 */
	public Collection _create(Collection p_states) throws PDOException {
		ArrayList al = null;

		verifyInit();
		if (p_states == null) {
			throw new PDOException(
					"null values not allowed for create parameters");
		}
		try {
			// The result list is presized to the input; an empty input collection yields an empty
			// list.
			al = new ArrayList(p_states.size());
			Object obj = null;
			for (Iterator ite = p_states.iterator(); ite.hasNext();) {
				obj = ite.next();
				if (obj instanceof BHProcessLogState) {
					BHProcessLogState pdoState = (BHProcessLogState) obj;
					// Each element is created one at a time, so a failure partway through leaves
					// the earlier objects already created and discards the partial list.
					al.add(this._create(pdoState));
				} else {
					// Any element that is not a BHProcessLogState aborts the batch; a null element
					// fails on getClass with a NullPointerException instead.
					throw new PDOException("Invalid state object: "
							+ obj.getClass().getName());
				}
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
		return al;
	}

	/**
	 * Removes the persistent object associated with the given key.
	 *
	 * @param p_key
	 * 
	 * @exception PDOException
	 *                on failure
	 */
	public void remove(Object p_key) throws PDOException {
		// An unknown key normally surfaces as PDOObjectNotFoundException from the lookup itself;
		// the check below covers a null result.
		PDO h = findByPrimaryKeyObject(p_key);
		if (h != null) {
			h.remove();
			return;
		}
		throw new PDOObjectNotFoundException("Unable to find object for removal");
	}

	/**
	 * Returns a BHProcessLog PDO.
	 * 
	 * @param p_key
	 * @return A PDO representing the object
	 */
	public PDO findByPrimaryKeyObject(Object p_key) throws PDOException {
		// The cast throws ClassCastException for a key of any other type.
		return this.findByPrimaryKey((BHProcessLogKey) p_key);
	}

	/**
	 * Returns a BHProcessLog PDO.
	 * 
	 * @param p_key
	 * @return A PDO representing the object
	 */
	public BHProcessLog findByPrimaryKey(BHProcessLogKey p_key)
			throws PDOException {
		BHProcessLog h = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Source 0 is the default find source used by the plain key lookup and by _setState.
			h = _findByPrimaryKeyWithSource(p_key, 0);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return h;
	}

	/*
	 * Primary key search with find source
	 */
	public BHProcessLog findByPrimaryKeyWithSource(BHProcessLogKey p_key,
			int p_source) throws PDOException {
		BHProcessLog h = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			h = _findByPrimaryKeyWithSource(p_key, p_source);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return h;
	}

	/*
	 * Primary key search with find source (implementation)
	 */
	public BHProcessLog _findByPrimaryKeyWithSource(BHProcessLogKey p_key,
			int p_source) throws PDOException {
		BHProcessLog h = null;

		verifyInit();
		if (p_key != null) {
			try {
				PDOConverter converter = PDOConverter.getInstance();
				// Only the id attribute forms the key; numRows is not part of the lookup.
				NativeAttrNode[] p_nodes = new NativeAttrNode[] { new NativeAttrNode(
						BHProcessLogMDO.m_id, p_key.getId()) };
				NativePObject pobj = NativePObjectFactory.getInstance()
						.queryKey(BHProcessLogMDO.m_bHProcessLog,
								p_nodes, p_source);
				if (pobj != null) {
					h = new BHProcessLogImpl(pobj);
				} else {
					// A missing row is reported as an exception, never as a null return.
					throw new PDOObjectNotFoundException("Object not found");
				}
			} catch (PDOException pe) {
				throw pe;
			} catch (RuntimeException re) {
				throw re;
			} catch (Exception exc) {
				throw new PDOException("Unable to find object", exc);
			}
		} else {
			throw new PDOException("Null key parameter");
		}
		return h;

	}

	/**
	 * Returns the collection of PDO's resulting from the specified join
	 * 
	 * @param p_classAliases
	 * @param p_arcNames
	 * @param p_from
	 * @param p_where
	 * @return The Collection of PDOs
	 */
	public Collection findByJoin(String p_classAliases, String p_arcNames,
			String p_from, String p_where) throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			col = _findByJoin(p_classAliases, p_arcNames, p_from, p_where);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Returns the collection of PDO's resulting from the specified join
	 * (implementation)
	 * 
	 */
	public Collection _findByJoin(String p_classAliases, String p_arcNames,
			String p_from, String p_where) throws PDOException {
		Collection col = null;

		verifyInit();
		// The where and from clauses are required; class aliases and arc names are passed through
		// even when null.
		if (p_where == null) {
			throw new PDOException("Null where clause parameter");
		}
		if (p_from == null) {
			throw new PDOException("Null from clause parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance()
					.queryJoin(BHProcessLogMDO.m_bHProcessLog,
							p_classAliases, p_arcNames, p_from, p_where);
			col = PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
		return col;
	}

	/**
	 * Returns the collection of PDO's resulting from the specified join on
	 * stored procedure
	 * 
	 * @param p_classAliases
	 * @param p_arcNames
	 * @param p_spStatement
	 * @return The Collection of PDOs
	 */
	public Collection findByStoredProcedureJoin(String p_classAliases,
			String p_arcNames, String p_spStatement) throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			col = _findByStoredProcedureJoin(p_classAliases, p_arcNames,
					p_spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join",
					exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Returns the collection of PDO's resulting from the specified join
	 * (stored procedure) (implementation)
	 * 
	 */
	public Collection _findByStoredProcedureJoin(String p_classAliases,
			String p_arcNames, String p_spStatement) throws PDOException {
		Collection col = null;

		verifyInit();
		if (p_spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance()
					.queryJoinSP(BHProcessLogMDO.m_bHProcessLog,
							p_classAliases, p_arcNames, p_spStatement);
			col = PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join",
					exc);
		}
		return col;
	}

	/**
	 * Returns the collection of PDO's resulting from the specified stored
	 * procedure query
	 * 
	 * @param p_spStatement
	 * @return The Collection of PDOs
	 */
	public Collection findByStoredProcedure(String p_spStatement)
			throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			col = _findByStoredProcedure(p_spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:"
					+ p_spStatement, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Returns the collection of PDO's resulting from the specified stored
	 * procedure query (implementation)
	 * 
	 */
	public Collection _findByStoredProcedure(String p_spStatement)
			throws PDOException {
		Collection col = null;

		verifyInit();
		if (p_spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance()
					.querySP(BHProcessLogMDO.m_bHProcessLog, p_spStatement);
			col = PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:"
					+ p_spStatement, exc);
		}
		return col;
	}

	/**
	 * Returns all objects of this type in the database.
	 * 
	 * @param p_cache_only
	 * @return The Collection of PDOs
	 */
	public Collection findAllInstances(boolean p_cache_only)
			throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The boolean is mapped onto the int find source: true becomes 1, false becomes 0.
			col = _findAllInstances((p_cache_only ? 1 : 0));
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Returns all objects of this type (using a find source)
	 * 
	 * @exception PDOException
	 *                
	 */
	public Collection findAllInstances(int findSource) throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			col = _findAllInstances(findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Returns all objects of this type (using a find source) (implementation)
	 * 
	 * @exception PDOException
	 *                
	 */
	public Collection _findAllInstances(int findSource) throws PDOException {
		Collection col = null;

		verifyInit();
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance()
					.queryAllInstances(BHProcessLogMDO.m_bHProcessLog,
							findSource);
			col = PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
		return col;
	}

	/**
	 * Returns all objects meeting the SQL where string
	 * 
	 * @param p_whereClause
	 * @return The Collection of PDOs
	 */
	public Collection findBySQLWhere(String p_whereClause) throws PDOException {
		// Defaults to find source 0, matching findByPrimaryKey.
		return findBySQLWhere(p_whereClause, 0);
	}

	/**
	 * Returns all objects meeting the SQL where string
	 * 
	 * @param p_whereClause
	 * @return The Collection of PDOs
	 */
	public Collection findBySQLWhere(String p_whereClause, int findSource)
			throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			col = _findBySQLWhere(p_whereClause, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "
					+ p_whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Returns all objects meeting the SQL where string (implementation)
	 * 
	 * @param p_whereClause
	 * @return The Collection of PDOs
	 */
	public Collection _findBySQLWhere(String p_whereClause, int findSource)
			throws PDOException {
		Collection col = null;

		verifyInit();
		if (p_whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance()
					.querySQLWhere(BHProcessLogMDO.m_bHProcessLog,
							p_whereClause, findSource);
			col = PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "
					+ p_whereClause, exc);
		}
		return col;
	}

	/**
	 * Returns all objects meeting the SQL where string, using the given
	 * hints.
	 * 
	 * @param p_whereClause
	 * @param p_hints
	 * @return The Collection of PDOs
	 */
	public Collection findBySQLWhereWithHints(String p_whereClause,
			String p_hints) throws PDOException {
		// Defaults to find source 0; hints may be null and are passed through unchecked.
		return findBySQLWhereWithHints(p_whereClause, p_hints, 0);
	}

	/**
	 * Returns all objects meeting the SQL where string, using the given
	 * hints.
	 * 
	 * @param p_whereClause
	 * @param p_hints
	 * @return The Collection of PDOs
	 */
	public Collection findBySQLWhereWithHints(String p_whereClause,
			String p_hints, int findSource) throws PDOException {
		Collection col = null;
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			col = _findBySQLWhereWithHints(p_whereClause, p_hints, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "
					+ p_whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
		return col;
	}

	/**
	 * Returns all objects meeting the SQL where string, using the given
	 * hints (implementation)
	 * 
	 */
	public Collection _findBySQLWhereWithHints(String p_whereClause,
			String p_hints, int findSource) throws PDOException {
		Collection col = null;

		verifyInit();
		if (p_whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance()
					.querySQLWhereWithHints(BHProcessLogMDO.m_bHProcessLog,
							p_whereClause, p_hints, findSource);
			col = PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "
					+ p_whereClause, exc);
		}
		return col;
	}

	/**
	 * Mass updates a group of objects to the state in the specified state
	 * collection.
	 */
	public void setState(Collection p_states) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			this._setState(p_states);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// Checked exceptions are wrapped without a message, unlike the other entry points.
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal implementation entry point
	 */
	public void _setState(Collection p_states) throws PDOException {
		verifyInit();
		if (p_states == null) {
			throw new PDOException("Null states parameter");
		}
		try {

			BHProcessLog h = null;
			// Always true after the check above.
			if (p_states != null) {
				Iterator pdoiter = p_states.iterator();
				while (pdoiter.hasNext()) {
					Object obj = pdoiter.next();
					if (obj instanceof BHProcessLogState) {
						BHProcessLogState state = (BHProcessLogState) obj;
						// Each state must carry a BHProcessLogKey as its primary key; a state
						// whose object no longer exists stops the loop with
						// PDOObjectNotFoundException, and earlier states in the collection stay
						// applied.
						h = this._findByPrimaryKeyWithSource(
								(BHProcessLogKey) state.getPrimaryKey(),
								0);
						h.setState(state);
					} else {
						throw new PDOException("Invalid state object: "
								+ obj.getClass().getName());
					}
				}
			}
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

	
	/**
	 * Verify that PDO metadata has been initialized
	 */
	private void verifyInit() throws IllegalStateException {
		// Every internal entry point calls this before touching the factory, so an uninitialized
		// setup fails fast with an unchecked exception instead of a PDOException.
		if (!BHProcessLogMDO.m_initialized) {
			try {
				DDCServiceMgr instance = DDCServiceMgr.getInstance();
				// A state of 1 is read as metadata having been initialized somewhere this class
				// cannot see, so the failure points to class loading rather than a failed startup;
				// any other state, or no manager at all, is reported as not initialized.
				if (instance != null && instance.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception ex) {
				// Any other failure while asking the service manager for its state still surfaces
				// as IllegalStateException, so callers see one unchecked type whenever metadata is
				// unavailable.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
			}
		}
	}
}
