/*
 * Creates, finds, updates and removes BHSequence persistent objects, keyed by name and carrying a
 * sequence number. Each public method opens a connection through ConnectionFactoryHolder, calls
 * its underscore-prefixed counterpart and closes the connection in a finally block. The internal
 * methods mostly begin with verifyInit. They then build NativeAttrNode arrays against the
 * BHSequenceMDO attribute descriptors and call NativePObjectFactory. Results are wrapped in
 * BHSequenceImpl, or turned into PDO collections by PDOConverter. Runtime exceptions pass through
 * unchanged, other failures become PDOException, and known container duplicate-key codes become
 * PDODuplicateKeyException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSequenceMDO;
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
 * Keeps no instance fields, so every method works only through its arguments, the static
 * BHSequenceMDO descriptors and the factory singletons; each public method pairs with an
 * underscore method of the same signature.
 */
public class BHSequenceHomeImpl extends BHSequenceHome {

	/** 
	 * Obtain a connection and delegate to the internal method. 
	 */
	public BHSequence create(String name, int seqNo)
		throws PDOException { 
		// conn starts null so the finally block can hand closeConnection whatever was obtained,
		// including null when getConnection itself throws.
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(name,seqNo);
		} catch (RuntimeException re) {
      // Runtime exceptions, including the IllegalStateException from verifyInit, are rethrown
      // unchanged; only checked exceptions are wrapped below.
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc);
		}	finally { 
			// Runs whether the internal call returns or throws, so the connection is released on
			// every path.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHSequence _create(String name, int seqNo)
		throws PDOException {
		NativeAttrNode [] attrNodes = null;
		NativePObject	 pobj = null;
		try {
			PDOConverter.getInstance();	
		        // Only name is checked: seqNo is a primitive int and cannot be null.
		        if (name == null)
		            throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode attrib0 = new NativeAttrNode(BHSequenceMDO.m_name, name);
			NativeAttrNode attrib1 = new NativeAttrNode(BHSequenceMDO.m_seqNo, seqNo);
			// The order here is name then seqNo; the factory receives the attributes in this array
			// order.
			attrNodes = new NativeAttrNode[2];
			attrNodes[0] = attrib0;
			attrNodes[1] = attrib1;
			// create persists a new native object of the BHSequence class; a key clash arrives as
			// a ContainerException handled below.
			pobj = NativePObjectFactory.getInstance().create(BHSequenceMDO.m_bHSequence, attrNodes);
			return new BHSequenceImpl(pobj);
		} catch (ContainerException e) {
			// error code/category pairs reported for duplicate keys by the supported databases
			if ( 
              (e.getCode() == 16005 && e.getCategory() == 10000) ||
              (e.getCode() == 4030 && e.getCategory() == 10300) ||
              (e.getCode() == 12001 && e.getCategory() == 10320) ||
							(e.getCode() == 14021 && e.getCategory() == 10700) ||
							(e.getCode() == 13003 && e.getCategory() == 10000) ||
							(e.getCode() == 13003 && e.getCategory() == 10330)
				)
				throw new PDODuplicateKeyException("Duplicate key", e);
			// Any other container code/category pair falls through to a generic create failure
			// that keeps the original exception as its cause.
			throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc);
		}
	}
	/** 
	 * Obtain a connection and delegate to the internal method. 
	 */
	public BHSequence create(BHSequenceState state)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(state);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHSequence _create(BHSequenceState state)
		throws PDOException {
		// Checks initialization before the null test, so an uninitialized system reports
		// IllegalStateException even for a null state.
		verifyInit();
		if (state == null)
            throw new PDOException("null values not allowed for create parameters");
	NativeAttrNode [] attrNodes = null;
	NativePObject	 pobj = null;
	try {
			ArrayList nodelist = new ArrayList();
                        if(state.getName() == null)
                          throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode attrib0 = new NativeAttrNode(BHSequenceMDO.m_name, state.getName());
			nodelist.add(attrib0);
                        // getSeqNo returns an object unboxed with intValue on the next line, so it
                        // must be checked here; for example, a state with name "orders" and no
                        // seqNo is rejected before anything is written.
                        if(state.getSeqNo() == null)
                          throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode attrib1 = new NativeAttrNode(BHSequenceMDO.m_seqNo, state.getSeqNo().intValue());
			nodelist.add(attrib1);
			// StateUtil turns the list into the array form the factory expects, with the same two
			// attributes in the same order as the two-argument _create.
			attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			pobj = NativePObjectFactory.getInstance().create(BHSequenceMDO.m_bHSequence, attrNodes);
			return new BHSequenceImpl(pobj);
		}	catch (ContainerException e) {
			// error code/category pairs reported for duplicate keys by the supported databases
			if ( 
              (e.getCode() == 16005 && e.getCategory() == 10000) ||
              (e.getCode() == 4030 && e.getCategory() == 10300) ||
              (e.getCode() == 12001 && e.getCategory() == 10320) ||
				(e.getCode() == 14021 && e.getCategory() == 10700) ||
				(e.getCode() == 13003 && e.getCategory() == 10000) ||
				(e.getCode() == 13003 && e.getCategory() == 10330)
				)
				throw new PDODuplicateKeyException("Duplicate key", e);
			throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc);
		}
	}

	public Collection create(Collection states)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(states);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _create(Collection states)
		throws PDOException {
        verifyInit();
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
	Iterator iter;
	Object obj = null;
	ArrayList results;
	try {
            // Sized to the input so the results line up one to one, in iteration order, with the
            // states passed in.
            results = new ArrayList(states.size());
            iter = states.iterator();
            while(iter.hasNext()) {
              obj = iter.next();
              // Every element must be a BHSequenceState; the first one that is not stops the loop,
              // and objects created for earlier elements are not removed by this method.
              if (!(obj instanceof BHSequenceState))
                throw new PDOException("Invalid state object: " + obj.getClass().getName());
              // Calls the internal single-state create directly, so no further connection is
              // opened per element.
              results.add(_create((BHSequenceState)obj));
            }
            return results;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to create objects", exc);
		}
	}

	public void remove(Object key)
		throws PDOException {
		// The lookup goes through findByPrimaryKeyObject, so the key must be a BHSequenceKey and a
		// missing object surfaces from the find as PDOObjectNotFoundException.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null)
			pdo.remove();
		else
			throw new PDOObjectNotFoundException("Unable to find object for removal");
	}

	public PDO findByPrimaryKeyObject(Object key)
		throws PDOException {
                // A key of any other type fails the cast with ClassCastException; a null key
                // passes the cast and is rejected later as "Null key parameter".
                return findByPrimaryKey((BHSequenceKey) key);
	}

	/** 
	 * Obtain a connection and delegate to the internal method. 
	 */
	public BHSequence findByPrimaryKey(BHSequenceKey key)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Uses find source 0, the same value that findAllInstances(false) and the one-argument
			// findBySQLWhere pass.
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) { 
			// Catching PDOException before Exception keeps PDOObjectNotFoundException and other
			// PDO errors from being rewrapped as a generic find failure.
			throw pe;
		}	catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find object", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Same as findByPrimaryKey, but lets the caller choose the find source passed on to queryKey.
	 */
	public BHSequence findByPrimaryKeyWithSource(BHSequenceKey key, int findSource)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, findSource);
		} catch (PDOException pe) { 
			throw pe;
		}	catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find object", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHSequence _findByPrimaryKeyWithSource(BHSequenceKey key, int findSource)
		throws PDOException {
	NativePObject pobj = null;
	NativeAttrNode [] attrNodes;
	verifyInit();
	if (key == null)
            throw new PDOException("Null key parameter");
	try {
			PDOConverter.getInstance();	
	// Only the name attribute forms the key; seqNo plays no part in the lookup.
	NativeAttrNode attrnode0 = new NativeAttrNode(BHSequenceMDO.m_name, key.getName());
	attrNodes = new NativeAttrNode[1];
	attrNodes[0] = attrnode0;
                // queryKey yields null when no object matches; the code below turns that into
                // PDOObjectNotFoundException instead of returning null.
                pobj = NativePObjectFactory.getInstance().queryKey(BHSequenceMDO.m_bHSequence, attrNodes, findSource);	
            if (pobj != null)
              return new BHSequenceImpl(pobj);
            else
                throw new PDOObjectNotFoundException("Object not found");
          } catch (PDOException pe) { 
			// Rethrows the not-found exception from the try block as is, before the generic
			// Exception catch could wrap it.
			throw pe;
          } catch (RuntimeException re) {
            throw re;
	  } catch (Exception exc) { 
	    throw new PDOException("Unable to find object", exc);
	  }
	}

	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, from, where);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find by join", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException {
	Collection pdoList;
	NativeEnumeration pobjEnum = null;
	verifyInit();
        // where and from are required, while the class aliases and arc names are passed to
        // queryJoin without checks.
        if (where == null)
            throw new PDOException("Null where clause parameter");
        if (from == null)
            throw new PDOException("Null from clause parameter");
	try {
			pobjEnum = NativePObjectFactory.getInstance().queryJoin(BHSequenceMDO.m_bHSequence, pClassAliases, pArcNames, from, where);
			// The converter wraps each native object in the enumeration as a PDO, giving the
			// caller a collection of the query's matches.
			pdoList = PDOConverter.getInstance().convertToPDOCollection(pobjEnum);
			return pdoList;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by join", exc);
		}
	}

	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find by stored procedure join", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException {
	Collection pdoList;
	NativeEnumeration pobjEnum = null;
	verifyInit();
        // Only the statement is required; aliases and arc names go through unchecked.
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
	try {
			pobjEnum = NativePObjectFactory.getInstance().queryJoinSP(BHSequenceMDO.m_bHSequence, pClassAliases, pArcNames, spStatement);
			pdoList = PDOConverter.getInstance().convertToPDOCollection(pobjEnum);
			return pdoList;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	public Collection findByStoredProcedure(String spStatement)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			// The statement text is put into the message so the failing call can be identified
			// from the exception alone.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _findByStoredProcedure(String spStatement)
		throws PDOException {
	Collection pdoList;
	NativeEnumeration pobjEnum = null;
	verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
	try {
			// querySP runs the statement against the BHSequence class, and the enumeration is
			// converted as for the other queries.
			pobjEnum = NativePObjectFactory.getInstance().querySP(BHSequenceMDO.m_bHSequence, spStatement);
			pdoList = PDOConverter.getInstance().convertToPDOCollection(pobjEnum);
			return pdoList;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}

	/** 
	 * Obtain a connection and delegate to the internal method. 
	 */
	public Collection findAllInstances(boolean cacheOnly)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Maps the flag onto a find source: true gives 1 and false gives 0, so
			// findAllInstances(true) behaves like findAllInstances(1).
			return _findAllInstances(cacheOnly ? 1 : 0);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find all instances: ", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection findAllInstances(int findSource)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find all instances: ", exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _findAllInstances(int findSource)
		throws PDOException {
	Collection pdoList;
	NativeEnumeration pobjEnum = null;
	verifyInit();
	try {
			// No argument checks are needed here; findSource is handed straight to
			// queryAllInstances.
			pobjEnum = NativePObjectFactory.getInstance().queryAllInstances(BHSequenceMDO.m_bHSequence, findSource);
			pdoList = PDOConverter.getInstance().convertToPDOCollection(pobjEnum);
			return pdoList;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	public Collection findBySQLWhere(String whereClause)
		throws PDOException {
		// Defaults the find source to 0.
		return findBySQLWhere(whereClause, 0);
	}

	/** 
	 * Obtain a connection and delegate to the internal method. 
	 */
	public Collection findBySQLWhere(String whereClause, int findSource)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _findBySQLWhere(String whereClause, int findSource)
		throws PDOException {
	Collection pdoList;
	NativeEnumeration pobjEnum = null;
	verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
	try {
			pobjEnum = NativePObjectFactory.getInstance().querySQLWhere(BHSequenceMDO.m_bHSequence, whereClause, findSource);
			pdoList = PDOConverter.getInstance().convertToPDOCollection(pobjEnum);
			return pdoList;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	public Collection findBySQLWhereWithHints(String whereClause, String hints)
		throws PDOException {
		// Defaults the find source to 0; hints go to the factory without a null check.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, findSource);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
		throws PDOException {
	Collection pdoList;
	NativeEnumeration pobjEnum = null;
	verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
	try {
			// Unlike whereClause, hints may be null as far as this method is concerned.
			pobjEnum = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHSequenceMDO.m_bHSequence, whereClause, hints, findSource);
			pdoList = PDOConverter.getInstance().convertToPDOCollection(pobjEnum);
			return pdoList;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	public void setState(Collection states)
		throws PDOException { 
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
		} catch (RuntimeException re) {
      throw re;
		}	catch (Exception exc) { 
			// Wraps the failure with no message of its own, unlike the other public methods.
			throw new PDOException(exc);
		}	finally { 
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setState(Collection states)
		throws PDOException {
	Iterator iter;
	Object stateobj;
	BHSequenceState state;
	verifyInit();
        if (states == null)
            throw new PDOException("Null states parameter");
	try {
			if (states != null) {
				iter = states.iterator();
				while(iter.hasNext()) {
					stateobj = iter.next();
					if (!(stateobj instanceof BHSequenceState))
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					state = (BHSequenceState) stateobj;
					// Each state is matched to its stored object by primary key with find source
					// 0; if no object exists, the PDOObjectNotFoundException ends the loop and
					// leaves states already applied in place.
					PDO pdo = _findByPrimaryKeyWithSource((BHSequenceKey)state.getPrimaryKey(), 0);
	                                                pdo.setState(state);
				}
			}
		} catch (PDOException pe) { 
			// Keeps PDO errors, such as a missing object or an invalid state element, with their
			// own type and message.
			throw pe;
		} catch (RuntimeException re) {
      throw re;
		} catch (Exception exc) { 
			throw new PDOException(exc);
		}
	}

  /**
   * Throws whenever metadata is not initialized; IllegalStateException is unchecked, so it passes
   * unwrapped through the RuntimeException catches of every caller.
   */
  private void verifyInit() throws IllegalStateException {
    // m_initialized is a static flag on the metadata class; when it is set, this method returns
    // without touching the service manager.
    if (!BHSequenceMDO.m_initialized) {
      try {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // A manager reporting state 1 is taken to mean initialization happened but this class's
        // metadata is not visible; any other state, or no manager, means initialization did not
        // happen or failed.
        if (ddcServiceMgr != null && ddcServiceMgr.getState()
            == 1)
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        else
          throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
      }
      catch (IllegalStateException ise) {
        // Rethrows the two messages above so the generic catch below does not replace them.
        throw ise;
      }
      catch (Exception e) {
        // Any other failure while asking the manager becomes an IllegalStateException carrying
        // that failure's message; the cause itself is not attached.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
  }

}
