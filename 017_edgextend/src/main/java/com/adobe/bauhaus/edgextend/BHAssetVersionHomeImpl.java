/*
 * Creates, finds, updates and removes persistent asset-version objects through the
 * NativePObjectFactory singleton, always against the BHAssetVersionMDO class handle, and wraps
 * each native object in BHAssetVersionImpl or turns result enumerations into PDO collections via
 * PDOConverter. Most public methods are thin wrappers: they take a connection from
 * ConnectionFactoryHolder, call the matching underscore method and close the connection in
 * finally. The underscore methods do the work and may call one another, so a batch runs under the
 * single connection its wrapper opened. Most work paths start with verifyInit, which throws
 * IllegalStateException when the metadata is not initialized. RuntimeExceptions pass through
 * unchanged; other exceptions are wrapped in PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetVersionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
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
 * Declares no fields of its own; all shared state lives in the BHAssetVersionMDO statics and the
 * factory and converter singletons, so instances carry nothing between calls.
 */
public class BHAssetVersionHomeImpl extends BHAssetVersionHome {

    /**
     * Connection-scoped entry point for creating from primitive values; the work and the exception
     * mapping happen in _create.
     */
    public BHAssetVersion create(int id, int version, short deleted) throws PDOException {
    	// Starts as null so the finally block still has a value to pass to closeConnection if
    	// getConnection itself throws.
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _create(id, version, deleted);

		} catch (RuntimeException re) {
		    // Rethrown as is, so unchecked errors such as IllegalStateException keep their type
		    // instead of being wrapped by the clause below.
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
    }

	/**
	 * Builds one attribute node each for id, version and deleted, asks the factory to create the
	 * native object, and wraps it in BHAssetVersionImpl. The parameters are primitives, so no null
	 * check is needed. A ContainerException matching one of the listed code and category pairs
	 * becomes PDODuplicateKeyException; any other ContainerException becomes a plain PDOException.
	 */
	public BHAssetVersion _create(int id, int version, short deleted) throws PDOException {
		
		try {
										
			// map java values to PObject type
			
			PDOConverter.getInstance();
			
			NativeAttrNode m_idNode = new NativeAttrNode(BHAssetVersionMDO.m_id, id);
			NativeAttrNode m_versionNode = new NativeAttrNode(BHAssetVersionMDO.m_version, version);
			NativeAttrNode m_deletedNode = new NativeAttrNode(BHAssetVersionMDO.m_deleted, deleted);
		
			NativeAttrNode[] attrNodes = {m_idNode, m_versionNode, m_deletedNode};
			
			// Creation failures in the native layer surface here as ContainerException and are
			// classified in the catch below.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionMDO.m_bHAssetVersion, attrNodes);
			BHAssetVersion result = new BHAssetVersionImpl(pobj);
						
			return result;
			
		}  catch (ContainerException ce) {
			// code:category pairs that signal a duplicate key
			if ((ce.getCode()==16005 && ce.getCategory()==10000) ||
			    (ce.getCode()==4030 && ce.getCategory()==10300) ||
			    (ce.getCode()==12001 && ce.getCategory()==10320) ||
			    (ce.getCode()==14021 && ce.getCategory()==10700) ||
			    (ce.getCode()==13003 && ce.getCategory()==10000) ||
			    (ce.getCode()==13003 && ce.getCategory()==10330))

				throw new PDODuplicateKeyException("Duplicate key", ce);
						    
			else throw new PDOException("Unable to create object", ce);
		
	    } catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
		
	}  

	/**
	 * Connection-scoped entry point for creating from a state object; see
	 * _create(BHAssetVersionState) for the field rules.
	 */
	public BHAssetVersion create(BHAssetVersionState state) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _create(state);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}
	
	/**
	 * Creates the object in two steps: first with the three required attributes, then, only when
	 * needed, a second _setState call that applies whichever optional fields the caller supplied.
	 * The duplicate-key classification matches the primitive variant.
	 */
	public BHAssetVersion _create(BHAssetVersionState state) throws PDOException {

		verifyInit();
	
		// Checked before the try so a null state is reported directly rather than going through
		// the exception mapping.
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters");
		}	
		
		try {
						
			// build attribute nodes
			
			ArrayList nodelist = new ArrayList();
			
		    // Each of id, version and deleted must be non-null; the first null stops the method
		    // before the factory is called, so no object is created for an incomplete state.
		    if (state.getId() == null) 
		    	throw new PDOException("null values not allowed for create parameters");
		    nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_id, state.getId().intValue()));
		    if (state.getVersion() == null) 
		    	throw new PDOException("null values not allowed for create parameters");
		    nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_version, state.getVersion().intValue()));
		    if (state.getDeleted() == null) 
		    	throw new PDOException("null values not allowed for create parameters");
		    nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_deleted, state.getDeleted().shortValue()));
			
			// The factory takes an array, so the list built above is converted once all required
			// nodes are in place.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionMDO.m_bHAssetVersion, attrNodes);
			// Kept as the implementation type because _setState is invoked on it below.
			BHAssetVersionImpl result = new BHAssetVersionImpl(pobj);
			
			// for setting optional fields not set during construction
		    
			BHAssetVersionState tmpState = new BHAssetVersionState();
			// Set before any optional value is copied, so tmpState carries only the optional
			// fields that are copied below.
			tmpState.setIgnoreNulls(true);
			// Becomes true as soon as any optional field is copied, and decides whether the second
			// write happens at all.
			boolean updateState = false;
			if (state.getPhysicalLoc() != null) {
			    tmpState.setPhysicalLoc(state.getPhysicalLoc());
			    updateState = true;
			}
			if (state.getCreationDate() != null) {
			    tmpState.setCreationDate(state.getCreationDate());
			    updateState = true;
			}
			if (state.getModificationDate() != null) {
			    tmpState.setModificationDate(state.getModificationDate());
			    updateState = true;
			}
			if (state.getModificationUserId() != null) {
			    tmpState.setModificationUserId(state.getModificationUserId());
			    updateState = true;
			}
			if (state.getContentSize() != null) {
			    tmpState.setContentSize(state.getContentSize());
			    updateState = true;
			}
			// Example: a state with only contentSize set yields one _setState call carrying that
			// field; a state with all five optional fields null returns the object exactly as the
			// factory created it, with no second write.
			if (updateState) result._setState(tmpState);

			return result;
				    				
		}  catch (ContainerException ce) {
			// code:category pairs that signal a duplicate key
			if ((ce.getCode()==16005 && ce.getCategory()==10000) ||
			    (ce.getCode()==4030 && ce.getCategory()==10300) ||
			    (ce.getCode()==12001 && ce.getCategory()==10320) ||
			    (ce.getCode()==14021 && ce.getCategory()==10700) ||
			    (ce.getCode()==13003 && ce.getCategory()==10000) ||
			    (ce.getCode()==13003 && ce.getCategory()==10330))

				throw new PDODuplicateKeyException("Duplicate key", ce);
						    
			else throw new PDOException("Unable to create object", ce);

		} catch (RuntimeException re) {
	    	throw re;

		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
			
		}
		
	}

	/**
	 * Connection-scoped batch create; the whole collection is created under the one connection
	 * opened here.
	 */
	public Collection create(Collection states) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _create(states);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	/**
	 * Creates one object per element, in iteration order, and returns them in an ArrayList of the
	 * same order. An empty collection returns an empty list.
	 */
	public Collection _create(Collection states) throws PDOException {

		verifyInit();

		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}	
		
		try {
						
			// create pdo's from state objects
						
			ArrayList results = new ArrayList(states.size());
			Object stateobj = null;
			
			// Each element must be a BHAssetVersionState; any other type stops the loop with an
			// "Invalid state object" error naming its class. This method does not roll back
			// objects already created for earlier elements.
			for (Iterator iter = states.iterator(); iter.hasNext(); ) {
					
				stateobj = iter.next();
				if (stateobj instanceof BHAssetVersionState) {
					// Calls the underscore variant so no extra getConnection and closeConnection
					// pair is made for each element.
					results.add(_create((BHAssetVersionState)stateobj));				
				} else
					throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
			}
			
			return results;
				    				
		} catch (RuntimeException re) {
	    	throw re;

		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
			
		}
		
	}

	/**
	 * Looks the object up by key and removes it. The lookup opens its own connection through
	 * findByPrimaryKey, and a missing object is reported by that lookup before the null check here
	 * is reached.
	 */
	public void remove(Object key) throws PDOException {
		PDO pdo = null;
		pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
	    	pdo.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
		
	}

	/**
	 * The generic key is cast to BHAssetVersionKey, so a key of any other type fails with
	 * ClassCastException, which is unchecked.
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException {
		return findByPrimaryKey((BHAssetVersionKey)key);
	}

	/**
	 * Primary-key lookup with find source 0, the same source findBySQLWhere and _setState use by
	 * default.
	 */
	public BHAssetVersion findByPrimaryKey(BHAssetVersionKey key) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByPrimaryKeyWithSource(key, 0);

		} catch (PDOException pe) {
		    // Rethrown unchanged so a not-found error keeps its specific type instead of being
		    // wrapped as "Unable to find object".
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
	 * Same as findByPrimaryKey but lets the caller choose the find source, which is passed
	 * straight to the factory.
	 */
	public BHAssetVersion findByPrimaryKeyWithSource(BHAssetVersionKey key, int findSource) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByPrimaryKeyWithSource(key, findSource);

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
	 * Builds a key from the id attribute alone and asks the factory for the matching native
	 * object; a null key is rejected before any query.
	 */
	public BHAssetVersion _findByPrimaryKeyWithSource(BHAssetVersionKey key, int findSource) throws PDOException {

		verifyInit();
		
	    if (key == null) {
	    	throw new PDOException("Null key parameter");
	    }
	    	
		try {
						
	    	// map java values for primary key to PObject type
			
			PDOConverter.getInstance();
			
			// Only the id goes into the key, so any other values held in the key object play no
			// part in the lookup.
			NativeAttrNode m_idNode = new NativeAttrNode(BHAssetVersionMDO.m_id, key.getId());
		
			// assemble attribute nodes in an array
		
			NativeAttrNode[] keyAttrs = {m_idNode};
			
			// findSource is forwarded untouched; this method neither checks nor interprets it.
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetVersionMDO.m_bHAssetVersion, keyAttrs, findSource);
			
			// A null result is how the factory reports no match, and it is turned into
			// PDOObjectNotFoundException.
			if (pobj != null) {
			    return new BHAssetVersionImpl(pobj);
			} else {
				throw new PDOObjectNotFoundException("Object not found");
			}
			
		} catch (PDOException pe) {
			// Keeps the not-found exception, and the null-key error, from being rewrapped by the
			// generic clause below.
			throw pe;
		
		} catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
			
		}
		
	}

	/**
	 * Connection-scoped join query; arguments go unchanged to _findByJoin.
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByJoin(pClassAliases, pArcNames, from, where);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 

	}

	/**
	 * Only the from and where clauses are required; pClassAliases and pArcNames are passed to
	 * queryJoin without any check, so null values reach the factory as they are.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {

		verifyInit();
		
	    if (where == null) {
	    	throw new PDOException("Null where clause parameter");
	    }
	    
	    if (from == null) {
	    	throw new PDOException("Null from clause parameter");
	    }
	    
		try {
			com.persistence.container.internal.NativeEnumeration results = NativePObjectFactory.getInstance().queryJoin(BHAssetVersionMDO.m_bHAssetVersion, pClassAliases, pArcNames, from, where);
			// The converter turns the native enumeration into a Collection of PDO objects, which
			// is what every query method here returns.
			return PDOConverter.getInstance().convertToPDOCollection(results);
			
		} catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
			
		}
		
	}

	/**
	 * Connection-scoped stored-procedure join query.
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
    		
		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 

	}

	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
		
		verifyInit();
		
	    // Only the statement is required; the alias and arc-name arguments are forwarded
	    // unchecked.
	    if (spStatement == null) {
	    	throw new PDOException("Null stored procedure parameter");
	    }
	    
		try {
			com.persistence.container.internal.NativeEnumeration results = 
				NativePObjectFactory.getInstance().queryJoinSP(BHAssetVersionMDO.m_bHAssetVersion, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(results);
			
		} catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
			
		}
		
	}

	/**
	 * Connection-scoped stored-procedure query; the statement text is included in the error
	 * message on failure.
	 */
	public Collection findByStoredProcedure(String spStatement) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByStoredProcedure(spStatement);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

	/**
	 * Runs the statement through querySP for this class and converts the results; a null statement
	 * is rejected first.
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException {
		
		verifyInit();
		
	    if (spStatement == null) {
	    	throw new PDOException("Null stored procedure parameter");
	    }
	    
		try {
			com.persistence.container.internal.NativeEnumeration results = 
				NativePObjectFactory.getInstance().querySP(BHAssetVersionMDO.m_bHAssetVersion, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(results);
			
		} catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
			
		}
		
	}
	
	/**
	 * Maps the flag to a find source: true passes 1 and false passes 0 to _findAllInstances.
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findAllInstances(cacheOnly ? 1 : 0);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 

	}

	/**
	 * Same query with an explicit find source.
	 */
	public Collection findAllInstances(int findSource) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findAllInstances(findSource);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 

	}

	/**
	 * Takes no arguments that need checking; findSource goes straight to queryAllInstances after
	 * the initialization check.
	 */
	public Collection _findAllInstances(int findSource) throws PDOException {
		
			verifyInit();
	    	
		try {
						
			NativeEnumeration results = NativePObjectFactory.getInstance().queryAllInstances(BHAssetVersionMDO.m_bHAssetVersion, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(results);
			
		} catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
			
		}
		
	}

	/**
	 * Uses find source 0 and goes through the connection-scoped overload.
	 */
	public Collection findBySQLWhere(String whereClause) throws PDOException {
		return findBySQLWhere(whereClause, 0);
	}
	
	/**
	 * Connection-scoped where-clause query; the clause text is included in any wrapped error
	 * message.
	 */
	public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findBySQLWhere(whereClause, findSource);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}
	
	/**
	 * Only a null where clause is rejected; the text itself is passed to querySQLWhere as given.
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
		
			verifyInit();
	    	
		if (whereClause == null) {
	    	throw new PDOException("Null where clause parameter");
	    }
	    
		try {
						
			NativeEnumeration results = NativePObjectFactory.getInstance().querySQLWhere(BHAssetVersionMDO.m_bHAssetVersion, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(results);
			
		} catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
			
		}
		
	}
	
	/**
	 * Uses find source 0 and goes through the connection-scoped overload.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}
	
	/**
	 * Connection-scoped where-clause query with hints.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
    	Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findBySQLWhereWithHints(whereClause, hints, findSource);

		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}
	
	/**
	 * The where clause must be non-null; hints are forwarded unchecked and may be null.
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
		
			verifyInit();
	    	
		if (whereClause == null) {
	    	throw new PDOException("Null where clause parameter");
	    }
	    
		try {
						
			NativeEnumeration results = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAssetVersionMDO.m_bHAssetVersion, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(results);
			
		} catch (RuntimeException re) {
	    	throw re;
	    	
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
			
		}
		
	}
	
	/**
	 * Connection-scoped bulk update; a wrapped failure carries the cause but no message of its
	 * own.
	 */
	public void setState(Collection states) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
			
		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException(exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
		
	}

	/**
	 * Applies each state to the already existing object that has the same primary key.
	 */
	public void _setState(Collection states) throws PDOException {
	
		verifyInit();

		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		
		try {
		    
			if (states != null) {

				// Elements are processed in iteration order; if one fails, the updates already
				// applied to earlier elements stay in place.
				for (Iterator iter = states.iterator(); iter.hasNext(); ) {
					
					Object stateobj = iter.next();
					
					if (stateobj instanceof BHAssetVersionState) {
					    BHAssetVersionState state = (BHAssetVersionState)stateobj;
						// Each object is found with find source 0, so a state whose key has no
						// object stops the loop with PDOObjectNotFoundException from the lookup.
						PDO pdo = _findByPrimaryKeyWithSource((BHAssetVersionKey)state.getPrimaryKey(), 0);
						pdo.setState(state);
						
					} else {
					    throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
					
				}
			}
			
		} catch (PDOException pe) {
		    // Keeps the not-found and invalid-state errors from being rewrapped by the generic
		    // clause below.
		    throw pe;
		    
		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException(exc);
			
		} 		
	}

/**
 * Connection-scoped range query over asset id and version, with find source 0.
 */
public Collection findByAssetIdAndVersion(Integer minAssetId, Integer maxAssetId,Integer minVersion, Integer maxVersion) throws PDOException {
	
		Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByAssetIdAndVersion(minAssetId, maxAssetId, minVersion, maxVersion);
    		
		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException(exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	
	}

/**
 * Fixes the find source at 0 and delegates to the shared range query.
 */
public Collection _findByAssetIdAndVersion(Integer minAssetId, Integer maxAssetId, Integer minVersion, Integer maxVersion) throws PDOException {
	
		return doAssetIdAndVersionQuery(minAssetId, maxAssetId, minVersion, maxVersion, 0);
	}

/**
 * Same range query with a caller-chosen find source.
 */
public Collection findByAssetIdAndVersion(Integer minAssetId, Integer maxAssetId,Integer minVersion, Integer maxVersion, int findSource) throws PDOException {
	
		Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByAssetIdAndVersion(minAssetId, maxAssetId, minVersion, maxVersion, findSource);
		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException(exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

/**
 * Forwards the caller's find source unchanged to the shared range query.
 */
public Collection _findByAssetIdAndVersion(Integer minAssetId, Integer maxAssetId, Integer minVersion, Integer maxVersion, int findSource) throws PDOException {
	
		return doAssetIdAndVersionQuery(minAssetId, maxAssetId, minVersion, maxVersion, findSource);
	}

/**
 * Connection-scoped range query with find source 1, the value findAllInstances(true) also passes.
 */
public Collection findCacheByAssetIdAndVersion(Integer minAssetId, Integer maxAssetId,Integer minVersion, Integer maxVersion) throws PDOException {
	
		Object conn = null;
    	
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findCacheByAssetIdAndVersion(minAssetId, maxAssetId, minVersion, maxVersion);
		} catch (RuntimeException re) {
		    throw re;
			
		} catch (Exception exc) {
			throw new PDOException(exc);
			
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		} 
	}

/**
 * Fixes the find source at 1 and delegates to the shared range query.
 */
public Collection _findCacheByAssetIdAndVersion(Integer minAssetId, Integer maxAssetId, Integer minVersion, Integer maxVersion) throws PDOException {
	
		return doAssetIdAndVersionQuery(minAssetId, maxAssetId, minVersion, maxVersion, 1);
	}

	/**
	 * Do query for attribute range using min and max numbers.
	 * @param minAssetId for range or null if none.
	 * @param maxAssetId for range or null if none.
	 * @param minVersion Min value of range or null if none.
	 * @param maxVersion Max value of range or null if none. Must not be null together with minVersion.
	 * @param findSource where to look for the objects
	 */
	private Collection doAssetIdAndVersionQuery(Integer minAssetId, Integer maxAssetId, Integer minVersion, Integer maxVersion, int findSource) throws PDOException {
	
		// Checked before the argument test, so an uninitialized state is reported first even when
		// the arguments are also invalid.
		verifyInit();
	    	
		// At least one version bound is required, while both asset-id bounds may be null. Example:
		// minVersion 3 with maxVersion null passes, but both null throws before any node is built.
		if ((minVersion == null) && (maxVersion == null)) {
		   throw new PDOException("Null min and max parameter for Version");
		}
				
		try {
			com.persistence.container.internal.NativeEnumeration results = null;
			ArrayList aList = new ArrayList();	
			// The asset-id node is built even when both of its bounds are null.
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHAssetVersionMDO.m_assetId, minAssetId, maxAssetId);
			aList.add(newNode);
			
			NativeAttrRangeNode newVersionNode = new NativeAttrRangeNode(BHAssetVersionMDO.m_version, minVersion, maxVersion);
			aList.add(newVersionNode);
			
			// Both range nodes, asset id first and version second, go to the factory in a single
			// queryAttributeRangeList call.
			results = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetVersionMDO.m_bHAssetVersion, NativeAttrRangeNode.toArray(aList), findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection(results);
			
		} catch (ContainerException ce) {
			// A native failure is wrapped with no extra message, so only its cause describes the
			// error.
			throw new PDOException(ce);

		} catch (RuntimeException re) {
		    throw re;

		} catch (Exception exc) {
			throw new PDOException(exc);
			
		}
	}
		
	/**
	 * Returns silently when the metadata flag is set; otherwise it always throws
	 * IllegalStateException, choosing the message from the service manager.
	 */
	private void verifyInit() throws IllegalStateException {
	    if (! BHAssetVersionMDO.m_initialized) {
	    	try {
	    		DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance(); 
	    		// A non-null manager whose state is 1 selects the class-loader message; a null
	    		// manager or any other state selects the not-initialized message.
	    		if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
	    			throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
	    		else
	        	throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
	    	} catch (IllegalStateException ise) {
	    		// Rethrown as is so the message chosen above is not replaced by the generic
	    		// wrapper below.
	    		throw ise;
	    	} catch (Exception e) {
	    		// Any other failure while reading the service manager is turned into
	    		// IllegalStateException that carries the original message.
	    		throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
	    	}
	    }
	}

}
