/*
 * Creates, looks up, removes and bulk-updates BHXMPType persistent objects through
 * NativePObjectFactory, using the class and attribute metadata held in BHXMPTypeMDO. Nearly every
 * public operation opens a connection from ConnectionFactoryHolder, delegates to an
 * underscore-prefixed worker of the same name, and closes the connection in a finally block, so
 * the workers expect the caller to already hold a connection. Most workers first call verifyInit,
 * then build NativeAttrNode arrays or pass query text to the factory. Single results are wrapped
 * in BHXMPTypeImpl, and query enumerations are turned into collections by PDOConverter. Container
 * errors whose code and category match listed pairs become PDODuplicateKeyException, and runtime
 * exceptions are rethrown unchanged.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPTypeMDO;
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
 * Stateless home object: it keeps no fields, so every call works only from its arguments and the
 * shared factory, converter and metadata singletons.
 */
public class BHXMPTypeHomeImpl extends BHXMPTypeHome {
 
	public BHXMPTypeHomeImpl() {
	}

	public BHXMPType create(int id,short isResource) throws PDOException {
		Object conn = null;
		try {
			// get connection
			conn = ConnectionFactoryHolder.getConnection();
			// The connection is not passed on. It only brackets the call, so one is open while the
			// worker runs and is released in finally even when the worker throws.
			return this._create(id,isResource);
		} catch (RuntimeException re) { 
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	/**
	 * Creates an object from just its two required values. This overload does not call verifyInit
	 * or open a connection itself, so callers need a connection already open, as create(int,
	 * short) provides.
	 */
	public BHXMPType _create(int id,short isResource) throws PDOException {
		try {
			// get mapping
			PDOConverter.getInstance();
                
                // turn id into attrnode
                NativeAttrNode idNode = new NativeAttrNode(BHXMPTypeMDO.m_id,id);
                                
                // turn isResource into attrnode
                NativeAttrNode isResourceNode = new NativeAttrNode(BHXMPTypeMDO.m_isResource,isResource);
                                
                
			// create new NativeAttrNode[] with new attrs
			NativeAttrNode[] attrNodes = {idNode,
						isResourceNode
						};
			// create object
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPTypeMDO.m_bHXMPType, attrNodes);
			// The new native object is wrapped at once. No optional fields are set on this path.
			return new BHXMPTypeImpl(pobj);
		} catch (ContainerException ce) {
			// code/category pairs that signal a duplicate key
			if (ce.getCode() == 16005 && ce.getCategory() == 10000 ||
			    ce.getCode() == 4030 && ce.getCategory() == 10300 ||
			    ce.getCode() == 12001 && ce.getCategory() == 10320 ||
			    ce.getCode() == 14021 && ce.getCategory() == 10700 ||
			    ce.getCode() == 13003 && ce.getCategory() == 10000 ||
			    ce.getCode() == 13003 && ce.getCategory() == 10330) {
				// Both code and category must match one pair. For example, code 13003 with
				// category 10330 gives a duplicate-key error, while code 13003 with category 10300
				// falls through to the plain PDOException below.
				throw new PDODuplicateKeyException("Duplicate key", ce);
			} 
			throw new PDOException("Unable to create object", ce);
		} catch (RuntimeException re) { 
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	public BHXMPType create(BHXMPTypeState state) throws PDOException {
		Object conn = null;
		try {
			// get connection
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
	 * Unlike create(int, short), this builds the object from a state. Only id and isResource go
	 * into the create call. Any other non-null fields are written afterward in a second step.
	 */
	public BHXMPType _create(BHXMPTypeState state) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
                  
			// Holds the required key and flag nodes in the order id, then isResource, before
			// StateUtil turns them into the array the factory expects.
			ArrayList nodelist = new ArrayList();
			// id and isResource are boxed in the state, so each is checked for null before being
			// unboxed with intValue or shortValue.
			if (state.getId() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHXMPTypeMDO.m_id, state.getId().intValue())); 
			if (state.getIsResource() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHXMPTypeMDO.m_isResource, state.getIsResource().shortValue())); 
			
			NativeAttrNode [] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPTypeMDO.m_bHXMPType, attrNodes);
			BHXMPTypeImpl result = new BHXMPTypeImpl(pobj);
			// A separate state carries only the optional fields the caller actually set, and
			// ignore-nulls is switched on for it before it is applied.
			BHXMPTypeState tmpState = new BHXMPTypeState();
			tmpState.setIgnoreNulls(true);
			// Stays false when all six optional fields are null, which skips the extra _setState
			// write. For example, a state with only a name set copies that one field and makes one
			// _setState call.
			boolean updateState = false;
			if (state.getName() != null) {
				tmpState.setName(state.getName());
				updateState = true;
			}
			if (state.getPrefix() != null) {
				tmpState.setPrefix(state.getPrefix());
				updateState = true;
			}
			if (state.getNamespace() != null) {
				tmpState.setNamespace(state.getNamespace());
				updateState = true;
			}
			if (state.getDescription() != null) {
				tmpState.setDescription(state.getDescription());
				updateState = true;
			}
			if (state.getInhtype() != null) {
				tmpState.setInhtype(state.getInhtype());
				updateState = true;
			}
			if (state.getModificationDate() != null) {
				tmpState.setModificationDate(state.getModificationDate());
				updateState = true;
			}
			if (updateState) {
				// Optional fields are applied only after the object exists, so a duplicate-key
				// failure in the create call happens before any of them are written.
				result._setState(tmpState);
			}
			return result;
		} catch (ContainerException ce) {
			// code/category pairs that signal a duplicate key
			if (ce.getCode() == 16005 && ce.getCategory() == 10000 ||
			    ce.getCode() == 4030 && ce.getCategory() == 10300 ||
			    ce.getCode() == 12001 && ce.getCategory() == 10320 ||
			    ce.getCode() == 14021 && ce.getCategory() == 10700 ||
			    ce.getCode() == 13003 && ce.getCategory() == 10000 ||
			    ce.getCode() == 13003 && ce.getCategory() == 10330) {
				throw new PDODuplicateKeyException("Duplicate key", ce);
			} 
			throw new PDOException("Unable to create object", ce);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	public java.util.Collection create(java.util.Collection states) throws PDOException {
		Object conn = null;
		try {
			// get connection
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
	 * Creates one object per element, in iteration order, and returns them in that order. An empty
	 * collection gives an empty list. Objects created before a failing element are not undone
	 * here.
	 */
	public java.util.Collection _create(java.util.Collection states) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			ArrayList results = new ArrayList(states.size());

			Object obj = null;
			Iterator iter = states.iterator();
			while (iter.hasNext()) {
				obj = iter.next();
				if (obj instanceof BHXMPTypeState) {
					results.add(this._create((BHXMPTypeState)obj));
				} else {
					// A null element fails the instanceof test, so obj.getClass() throws
					// NullPointerException, which leaves through the RuntimeException clause.
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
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
	 * No connection is opened here. The lookup brackets its own connection through
	 * findByPrimaryKey, and the found object's remove is then called directly.
	 */
	public void remove(Object key) throws PDOException {
		PDO pdo = this.findByPrimaryKeyObject(key);
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}

	public PDO findByPrimaryKeyObject(Object key) throws PDOException {
		// The key must be a BHXMPTypeKey. Any other type makes the cast throw ClassCastException.
		return this.findByPrimaryKey((BHXMPTypeKey)key);
	}

	public BHXMPType findByPrimaryKey(BHXMPTypeKey key) throws PDOException {
		Object conn = null;
		try {
			// get connection
			conn = ConnectionFactoryHolder.getConnection();
			// Passes find source 0, the same value that the one-argument findBySQLWhere and
			// findBySQLWhereWithHints use.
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

	public BHXMPType findByPrimaryKeyWithSource(com.adobe.bauhaus.edgextend.BHXMPTypeKey key, int findSource) throws PDOException {
		Object conn = null;
		try {
			// get connection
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
	 * Looks up one object by key. Only the id attribute of the key is sent to queryKey, together
	 * with the caller's find source.
	 */
	public BHXMPType _findByPrimaryKeyWithSource(com.adobe.bauhaus.edgextend.BHXMPTypeKey key, int findSource) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (key == null) {
			throw new PDOException("Null key parameter");
		}
		try {
			PDOConverter.getInstance();
                
                // turn id into attrnode
                NativeAttrNode idNode = new NativeAttrNode(BHXMPTypeMDO.m_id,key.getId());
                                
                
                        
			// create new NativeAttrNode[] with key attr
			NativeAttrNode [] attrNodes = {idNode};
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHXMPTypeMDO.m_bHXMPType, attrNodes, findSource);
			if (pobj != null) {
				return new BHXMPTypeImpl(pobj);
			} else {
				// A missing object is reported by an exception rather than a null return. It
				// passes through the PDOException clause below without being wrapped.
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

	public java.util.Collection findByJoin(java.lang.String pClassAliases, java.lang.String pArcNames, java.lang.String from, java.lang.String where) throws PDOException {
		Object conn = null;
		try {
			// get connection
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
	 * Both where and from must be non-null. pClassAliases and pArcNames are not checked and go to
	 * queryJoin as given.
	 */
	public java.util.Collection _findByJoin(java.lang.String pClassAliases, java.lang.String pArcNames, java.lang.String from, java.lang.String where) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHXMPTypeMDO.m_bHXMPType, pClassAliases, pArcNames, from, where);
			// The native enumeration is converted into a collection of persistent objects by the
			// shared converter.
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}

	public java.util.Collection findByStoredProcedureJoin(java.lang.String pClassAliases, java.lang.String pArcNames, java.lang.String spStatement) throws PDOException {
		Object conn = null;
		try {
			// get connection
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
	 * Only spStatement is checked for null. The alias and arc-name strings go straight to
	 * queryJoinSP.
	 */
	public java.util.Collection _findByStoredProcedureJoin(java.lang.String pClassAliases, java.lang.String pArcNames, java.lang.String spStatement) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHXMPTypeMDO.m_bHXMPType, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	public java.util.Collection findByStoredProcedure(java.lang.String spStatement) throws PDOException {
		Object conn = null;
		try {
			// get connection
			conn = ConnectionFactoryHolder.getConnection();
			return this._findByStoredProcedure(spStatement);
		} catch (RuntimeException re) { 
			throw re;
		} catch (Exception exc) {
			// The statement text is part of the error message, so a failure here shows which
			// procedure was run.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	public java.util.Collection _findByStoredProcedure(java.lang.String spStatement) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			// Unlike the join variant, this takes no aliases or arc names, only the class metadata
			// and the statement.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHXMPTypeMDO.m_bHXMPType, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}

	public java.util.Collection findAllInstances(boolean cacheOnly) throws PDOException {
		Object conn = null;
		try {
			// get connection
			conn = ConnectionFactoryHolder.getConnection();
			// Maps the flag to a find source: true becomes 1, false becomes 0, then the call goes
			// to the same worker as the int overload.
			return this._findAllInstances(cacheOnly ? 1 : 0);
		} catch (RuntimeException re) { 
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	public java.util.Collection findAllInstances(int findSource) throws PDOException {
		Object conn = null;
		try {
			// get connection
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
	 * Has no parameter to check. It always queries every instance of the class for the given find
	 * source.
	 */
	public java.util.Collection _findAllInstances(int findSource) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHXMPTypeMDO.m_bHXMPType, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	public java.util.Collection findBySQLWhere(java.lang.String whereClause) throws PDOException {
		// Default overload. It passes find source 0, and the connection is handled by the
		// two-argument version.
		return this.findBySQLWhere(whereClause, 0);
	}

	public java.util.Collection findBySQLWhere(java.lang.String whereClause, int findSource) throws PDOException {
		Object conn = null;
		try {
			// get connection
			conn = ConnectionFactoryHolder.getConnection();
			return this._findBySQLWhere(whereClause, findSource);
		} catch (RuntimeException re) { 
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	public java.util.Collection _findBySQLWhere(java.lang.String whereClause, int findSource) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			// The where clause is passed through as given, and findSource picks where the query
			// runs, as in the other find methods.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHXMPTypeMDO.m_bHXMPType, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	public java.util.Collection findBySQLWhereWithHints(java.lang.String whereClause, java.lang.String hints) throws PDOException {
		// Default overload with find source 0. The hints string is never checked for null on this
		// path or below.
		return this.findBySQLWhereWithHints(whereClause, hints, 0);
	}

	public java.util.Collection findBySQLWhereWithHints(java.lang.String whereClause, java.lang.String hints, int findSource) throws PDOException {
		Object conn = null;
		try {
			// get connection
			conn = ConnectionFactoryHolder.getConnection();
			return this._findBySQLWhereWithHints(whereClause, hints, findSource);
		} catch (RuntimeException re) { 
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	public java.util.Collection _findBySQLWhereWithHints(java.lang.String whereClause, java.lang.String hints, int findSource) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHXMPTypeMDO.m_bHXMPType, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	/**
	 * Unlike the other wrappers, a checked failure is wrapped with no message, only the cause.
	 */
	public void setState(Collection states) throws PDOException {
		Object conn = null;
		try {
			// get connection
			conn = ConnectionFactoryHolder.getConnection();
			this._setState(states);
		} catch (RuntimeException re) {
			throw re; 
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	/**
	 * Applies each state to the stored object that matches its primary key, in iteration order.
	 * The first missing object or wrong element type stops the loop, and states already applied
	 * stay applied.
	 */
	public void _setState(Collection states) throws PDOException {
		// verify that EdgeXtend is set properly
		this.verifyInit();
		// check for null params
		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		try {
			if (states != null) {
				Iterator iter = states.iterator();
				while (iter.hasNext()) {
					// get next state object
					Object stateobj = iter.next();
					if (stateobj instanceof BHXMPTypeState) {
						BHXMPTypeState state = (BHXMPTypeState)stateobj;
						// get the pdo	
						PDO pdo = this._findByPrimaryKeyWithSource((BHXMPTypeKey)state.getPrimaryKey(), 0);
						pdo.setState(state);
					} else {
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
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
	 * Does nothing when the metadata flag is set. Otherwise it always throws
	 * IllegalStateException, and the message depends on the service manager: a manager in state 1
	 * gets the class-loader message, while a null manager or any other state gets the
	 * not-initialized message. An unexpected exception while checking is turned into a third
	 * message that includes its text.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHXMPTypeMDO.m_initialized) {
			// initialization has failed - throw exception
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if (ddcServiceMgr != null && 
					ddcServiceMgr.getState() == 1) {
					// class loader problem
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: " + "check class loader configuration");	
				} else {
					// init has not been called
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				// throw it again - this would be the init not called or class loader issue
				throw ise;
			} catch (Exception e) {
				// unexpected exception - just throw a new IllegalStateException
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());	
			}
		}
	}	
        
}
