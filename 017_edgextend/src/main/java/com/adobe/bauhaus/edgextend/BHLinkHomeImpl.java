/*
 * Creates, finds and updates BHLink persistent objects on top of NativePObjectFactory, always
 * passing it the BHLinkMDO.m_bHLink metadata. Each public method opens a connection through
 * ConnectionFactoryHolder, calls its underscore-prefixed twin, and closes the connection in a
 * finally block. The underscore methods leave the connection to the caller, so they can call each
 * other inside one open connection, as the collection variants of _create and _setState do. Every
 * underscore method except the value-based _create first calls verifyInit. Single objects come
 * back as BHLinkImpl wrappers around a NativePObject, and query results are turned into
 * Collections by PDOConverter.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLinkMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Declares no fields. Every call reaches shared state only through the factory and converter
 * singletons, ConnectionFactoryHolder and the static BHLinkMDO metadata, so an instance carries
 * nothing between calls.
 */
public class BHLinkHomeImpl extends BHLinkHome {
	/**
	 * Wraps the value-based _create in connection handling; the connection is released in finally
	 * whether _create returns or throws.
	 */
	public BHLink create(int id, int type, short isRelative, short isDirty, BHAsset sourceAsset) throws PDOException  {
		Object conn = null;
		try {
			// If getConnection throws, conn is still null, and that null is what the finally block
			// hands to closeConnection.
			conn = ConnectionFactoryHolder.getConnection();
			return this._create(id, type, isRelative, isDirty, sourceAsset);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 */
	public BHLink _create(int id, int type, short isRelative, short isDirty, BHAsset sourceAsset) throws PDOException  {
		try {
			PDOConverter.getInstance();
			NativeAttrNode[] attrNodes = {
				new NativeAttrNode(BHLinkMDO.m_id, id),
				new NativeAttrNode(BHLinkMDO.m_type, type),
				new NativeAttrNode(BHLinkMDO.m_isRelative, isRelative),
				new NativeAttrNode(BHLinkMDO.m_isDirty, isDirty)
			};
			// The check sits before the cast and getPObject call below, which would otherwise fail
			// on a null asset with a NullPointerException instead of this PDOException.
			if (sourceAsset == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeArcNode[] arcNodes = {
				new NativeArcNode(BHLinkMDO.m_sourceAsset, ((PDOImpl)sourceAsset).getPObject())
			};
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHLinkMDO.m_bHLink, attrNodes, arcNodes);
			return new BHLinkImpl(pobj);
		} catch (ContainerException ce) {
			// Six fixed code/category pairs are reported as PDODuplicateKeyException, and every
			// other ContainerException as a plain PDOException. For example, code 13003 with
			// category 10330 gives the duplicate-key exception, but code 13003 with category 10300
			// matches no pair and gives "Unable to create object".
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) || (ce.getCode() == 4030 && ce.getCategory() == 10300) || (ce.getCode() == 12001 && ce.getCategory() == 10320) || (ce.getCode() == 14021 && ce.getCategory() == 10700) || (ce.getCode() == 13003 && ce.getCategory() == 10000) || (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
				throw new PDODuplicateKeyException("Duplicate key", ce);
			} else {
				throw new PDOException("Unable to create object", ce);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	public BHLink create(BHLinkState state) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._create(state);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public BHLink _create(BHLinkState state) throws PDOException  {
		verifyInit();
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			ArrayList nodelist = new ArrayList();
			// Each required field is checked as it is added, so a missing value throws before the
			// factory is called and nothing is created.
			if (state.getId() != null) {
				nodelist.add(new NativeAttrNode(BHLinkMDO.m_id, state.getId().intValue()));
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}

			if (state.getType() != null) {
				nodelist.add(new NativeAttrNode(BHLinkMDO.m_type, state.getType().intValue()));
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}

			if (state.getIsRelative() != null) {
				nodelist.add(new NativeAttrNode(BHLinkMDO.m_isRelative, state.getIsRelative().shortValue()));
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}

			if (state.getIsDirty() != null) {
				nodelist.add(new NativeAttrNode(BHLinkMDO.m_isDirty, state.getIsDirty().shortValue()));
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}

			// The array keeps the order in which the nodes were added: id, type, isRelative,
			// isDirty.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			// The array has exactly one slot, for the source-asset arc. A null asset throws before
			// the factory call, so the factory never sees an empty slot.
			NativeArcNode[] arcNodes = new NativeArcNode[1];
			if (state.getSourceAsset() != null) {
				arcNodes[0] = new NativeArcNode(BHLinkMDO.m_sourceAsset, ((PDOImpl)state.getSourceAsset()).getPObject());
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}

			NativePObject pobj = NativePObjectFactory.getInstance().create(BHLinkMDO.m_bHLink, attrNodes, arcNodes);
			BHLinkImpl result = new BHLinkImpl(pobj);
			BHLinkState tmp_state = new BHLinkState();
			// Only the optional fields that are non-null in the caller's state are copied into
			// this fresh state, which is flagged to ignore nulls.
			tmp_state.setIgnoreNulls(true);
			boolean update_state = false;
			if (state.getSubType() != null) {
				tmp_state.setSubType( state.getSubType());
				update_state = true;
			}
			if (state.getModificationDate() != null) {
				tmp_state.setModificationDate( state.getModificationDate());
				update_state = true;
			}
			if (state.getUriInFile() != null) {
				tmp_state.setUriInFile( state.getUriInFile());
				update_state = true;
			}
			if (state.getCurrentUriInFile() != null) {
				tmp_state.setCurrentUriInFile( state.getCurrentUriInFile());
				update_state = true;
			}
			if (state.getLinkText() != null) {
				tmp_state.setLinkText( state.getLinkText());
				update_state = true;
			}
			// The second write happens only if some optional field was copied. For example, a
			// state with only linkText set gives a tmp_state holding just linkText and one
			// _setState call, while a state with all five optional fields null skips the call
			// entirely.
			if (update_state) {
				result._setState(tmp_state);
			}
			return result;
		} catch (ContainerException ce) {
			// Uses the same six code/category pairs as the value-based _create to choose between
			// PDODuplicateKeyException and a plain PDOException.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) || (ce.getCode() == 4030 && ce.getCategory() == 10300) || (ce.getCode() == 12001 && ce.getCategory() == 10320) || (ce.getCode() == 14021 && ce.getCategory() == 10700) || (ce.getCode() == 13003 && ce.getCategory() == 10000) || (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
				throw new PDODuplicateKeyException("Duplicate key", ce);
			} else {
				throw new PDOException("Unable to create object", ce);
			}
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection create(Collection states) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._create(states);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public Collection _create(Collection states) throws PDOException {
		verifyInit();
		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			// Results are added in iteration order, so the returned list lines up position by
			// position with the input collection.
			ArrayList results = new ArrayList(states.size());
			for (Iterator iter = states.iterator(); iter.hasNext();) {
				Object obj = iter.next();
				if (obj instanceof BHLinkState) {
					BHLinkState state = (BHLinkState) obj;
					results.add(this._create(state));
				} else {
					// The message names the element's class. A null element fails instanceof, and
					// then getClass throws a NullPointerException, which the RuntimeException
					// clause passes through.
					throw new PDOException(new StringBuffer().append("Invalid state object: ").append(obj.getClass().getName()).toString());
				}
			}
			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}

	/**
	 *	@pre init
	 */
	public void remove(Object key) throws PDOException  {
		PDO obj = this.findByPrimaryKeyObject(key);
		if (obj != null) {
			obj.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}

	/**
	 *	@pre init
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException  {
		return this.findByPrimaryKey((BHLinkKey)key);
	}

	/**
	 *	@pre init
	 */
	public BHLink findByPrimaryKey(BHLinkKey key) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	@pre init
	 */
	public BHLink findByPrimaryKeyWithSource(BHLinkKey key, int findSource) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findByPrimaryKeyWithSource(key, findSource);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public BHLink _findByPrimaryKeyWithSource(BHLinkKey key, int findSource) throws PDOException  {
		verifyInit();
		if (key == null) {
			throw new PDOException("Null key parameter");
		}
		try {
			PDOConverter.getInstance();
			NativeAttrNode[] keyAttrs = {
				new NativeAttrNode(BHLinkMDO.m_id, key.getId())
			};
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHLinkMDO.m_bHLink, keyAttrs, findSource);
			// When queryKey returns null, this throws PDOObjectNotFoundException, so callers never
			// receive a null BHLink.
			if (pobj != null) {
				return new BHLinkImpl(pobj);
			} else {
				throw new PDOObjectNotFoundException("Object not found");
			}
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findByJoin(pClassAliases, pArcNames, from, where);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException  {
		verifyInit();
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance().queryJoin(BHLinkMDO.m_bHLink, pClassAliases, pArcNames, from, where);
			// The native enumeration from the query is turned into a Collection by the shared
			// PDOConverter instance.
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException  {
		verifyInit();
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance().queryJoinSP(BHLinkMDO.m_bHLink, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection findByStoredProcedure(String spStatement) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findByStoredProcedure(spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// The failing statement text is appended to the message, so the wrapped error shows
			// which stored procedure call failed.
			throw new PDOException(new StringBuffer().append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException  {
		verifyInit();
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySP(BHLinkMDO.m_bHLink, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The boolean becomes a findSource value: true passes 1 and false passes 0 to
			// _findAllInstances.
			return this._findAllInstances(cacheOnly ? 1 : 0);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection findAllInstances(int findSource) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findAllInstances(findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public Collection _findAllInstances(int findSource) throws PDOException  {
		verifyInit();
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance().queryAllInstances(BHLinkMDO.m_bHLink, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection findBySQLWhere(String whereClause) throws PDOException  {
		// Uses findSource 0, the same default that findByPrimaryKey uses.
		return this.findBySQLWhere(whereClause, 0);
	}

	/**
	 *	@pre init
	 */
	public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findBySQLWhere(whereClause, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException  {
		verifyInit();
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySQLWhere(BHLinkMDO.m_bHLink, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		}
	}

	/**
	 *	@pre init
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException  {
		// Uses findSource 0. Hints are passed as given, and only whereClause is checked for null
		// in the internal version.
		return this.findBySQLWhereWithHints(whereClause, hints, 0);
	}

	/**
	 *	@pre init
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return this._findBySQLWhereWithHints(whereClause, hints, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException  {
		verifyInit();
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHLinkMDO.m_bHLink, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		}
	}

	/**
	 *	@pre init
	 */
	public void setState(Collection states) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			this._setState(states);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// Wraps the cause without a message, unlike the other wrappers in this class.
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Internal version without connection management
	 *	@pre init
	 */
	public void _setState(Collection states) throws PDOException  {
		verifyInit();
		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		try {
			if (states != null) {
				Iterator iter = states.iterator();
				while (iter.hasNext()) {
					Object stateobj = iter.next();
					if (stateobj instanceof BHLinkState) {
						BHLinkState state = (BHLinkState) stateobj;
						// getPrimaryKey's result is cast to BHLinkKey and looked up with
						// findSource 0. A missing object throws PDOObjectNotFoundException and
						// stops the loop at that element.
						PDO pdo = this._findByPrimaryKeyWithSource((BHLinkKey)state.getPrimaryKey(), 0);
						pdo.setState(state);
					} else {
						throw new PDOException(new StringBuffer().append("Invalid state object: ").append(stateobj.getClass().getName()).toString());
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
	 *	Verify class is initialized
	 *	@pre None
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHLinkMDO.m_initialized) {
			try {
				DDCServiceMgr svcmgr = DDCServiceMgr.getInstance();
				if (svcmgr != null && svcmgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				// Failures while reading the manager's state become an IllegalStateException that
				// keeps only the underlying exception's message text.
				throw new IllegalStateException(new StringBuffer().append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
			}
		}
	}
}
