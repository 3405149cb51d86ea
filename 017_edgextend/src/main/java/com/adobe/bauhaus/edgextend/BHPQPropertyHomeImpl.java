/*
 * Implements the home for BHPQProperty persistent objects: creating them, looking them up by key,
 * SQL where clause, join or stored procedure, bulk-updating their state, and removing them. Each
 * public method follows one pattern: it takes a connection from ConnectionFactoryHolder, delegates
 * to the matching underscore-prefixed method, and closes the connection in a finally block. The
 * underscore methods do the actual work against NativePObjectFactory, using the class metadata
 * held in BHPQPropertyMDO. Query results are turned into PDO collections by PDOConverter, and
 * single native objects are wrapped in BHPQPropertyImpl. Every underscore method except
 * _create(int, String) first calls verifyInit, so uninitialized metadata fails fast with
 * IllegalStateException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPQPropertyMDO;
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
 * Concrete home that adds connection handling and native-container calls to the abstract
 * BHPQPropertyHome.
 */
public class BHPQPropertyHomeImpl extends BHPQPropertyHome
{
	/**
	 * The connection obtained here is not passed down; it is held open only for the duration of
	 * the _create call and released in the finally block whether creation succeeds or fails.
	 */
	public BHPQProperty create(int id, String name)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			BHPQProperty pobj = _create(id,name);

			return pobj; 
		}
		catch (RuntimeException re) {
			// Runtime exceptions are rethrown unchanged so they are not wrapped by the generic
			// catch below.
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Builds the two mandatory attribute nodes, id and name, and asks the native factory for a new
	 * instance of the BHPQProperty class. It can be called directly by code that already manages
	 * its own connection.
	 */
	public BHPQProperty _create(int id, String name)
		throws PDOException
	{
	try {

            PDOConverter.getInstance();

            NativeAttrNode _id = new NativeAttrNode(BHPQPropertyMDO.m_id, id); 
            // The name must be non-null, while id is a primitive int and cannot be null, so it is
            // the only argument checked.
            if (name==null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode _name = new NativeAttrNode(BHPQPropertyMDO.m_name, name); 

            // Attribute order in this array is id then name, the same order
            // _create(BHPQPropertyState) builds its list in.
            NativeAttrNode[] nodes = new NativeAttrNode[] { _id,_name };
		NativePObject pobj = NativePObjectFactory.getInstance().create(
                BHPQPropertyMDO.m_bHPQProperty, nodes);
             
            return new BHPQPropertyImpl(pobj); 
	}
	catch (ContainerException ce) {
            // The container signals a key collision through several distinct code and category
            // pairs. Exactly these six pairs become PDODuplicateKeyException, so callers can tell
            // a duplicate key apart from other creation failures. Any other pair falls through to
            // a plain PDOException.
            if ( (ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                 (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                 (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10330) ) {
                             
			throw new PDODuplicateKeyException("Duplicate key",ce);
		}
        throw new  PDOException("Unable to create object",ce);
	}
	catch (RuntimeException re) {
		throw re;
	}
	catch (Exception exc) {
		throw new PDOException("Unable to create object",exc);
	}
	}

	public BHPQProperty create(BHPQPropertyState state)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			BHPQProperty pobj = _create(state);

			return pobj; 
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Creates the object in two steps. It first creates the native object from the required id and
	 * name, then copies any optional fields that are set onto a fresh state and applies that
	 * through _setState. For example, with id 7, name "x" and only intValue 3 set, the object is
	 * created with id 7 and name "x", then tmpState holds only intValue, so updateState becomes
	 * true and one _setState call follows.
	 */
	public BHPQProperty _create(BHPQPropertyState state)
		throws PDOException
	{
		verifyInit();
		
		// The state itself, its id and its name are all required. A null in any of them is
		// rejected before anything is sent to the container.
		if (state==null) {
                throw new PDOException("null values not allowed for create parameters");
	    }
		try {
			ArrayList nodelist = new ArrayList();

            if (state.getId()==null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The id is unboxed with intValue(), which is why the null check just above must come
            // first.
            nodelist.add(new NativeAttrNode(BHPQPropertyMDO.m_id,state.getId().intValue())); 
            if (state.getName()==null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHPQPropertyMDO.m_name,state.getName())); 
            NativeAttrNode[] nodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativePObject pobj = NativePObjectFactory.getInstance().create(
			    BHPQPropertyMDO.m_bHPQProperty, nodes);
            BHPQPropertyImpl result = new BHPQPropertyImpl(pobj);
			// setIgnoreNulls(true) keeps the fields left unset in tmpState from overwriting values
			// on the newly created object.
			BHPQPropertyState tmpState = new BHPQPropertyState();
			tmpState.setIgnoreNulls(true);
			// Becomes true once any of the ten optional fields is non-null. It stays false when
			// only id and name were supplied, and then no second update is made.
			boolean updateState = false;
				if (state.getType() !=null) { 
					tmpState.setType(state.getType());
					updateState=true;
				}
				if (state.getModificationDate() !=null) { 
					tmpState.setModificationDate(state.getModificationDate());
					updateState=true;
				}
				if (state.getIntValue() !=null) { 
					tmpState.setIntValue(state.getIntValue());
					updateState=true;
				}
				if (state.getStringValue() !=null) { 
					tmpState.setStringValue(state.getStringValue());
					updateState=true;
				}
				if (state.getMd5sum() !=null) { 
					tmpState.setMd5sum(state.getMd5sum());
					updateState=true;
				}
				if (state.getDateValue() !=null) { 
					tmpState.setDateValue(state.getDateValue());
					updateState=true;
				}
				if (state.getBooleanValue() !=null) { 
					tmpState.setBooleanValue(state.getBooleanValue());
					updateState=true;
				}
				if (state.getFloatValue() !=null) { 
					tmpState.setFloatValue(state.getFloatValue());
					updateState=true;
				}
				if (state.getBinValue() !=null) { 
					tmpState.setBinValue(state.getBinValue());
					updateState=true;
				}
				if (state.getSmallBinValue() !=null) { 
					tmpState.setSmallBinValue(state.getSmallBinValue());
					updateState=true;
				}
            // The update is skipped when there is nothing to copy, so a state with only id and
            // name costs just the create call.
            if (updateState) {
                result._setState(tmpState);
            }
            return result; 
		}
		catch (com.persistence.container.ContainerException ce) {
			// Uses the same six code and category pairs as _create(int, String) to raise
			// PDODuplicateKeyException. Because the duplicate check is only on the native create,
			// a key collision is detected before any optional field is written.
			if ( (ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                 (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                 (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10330) ) {
			
			throw new PDODuplicateKeyException("Duplicate key",ce);
		}
			throw new  PDOException("Unable to create object",ce);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
	}

	/**
	 * Batch form of create. All objects in the collection are created under one connection that is
	 * held for the whole loop.
	 */
	public Collection create(Collection states)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			Collection collection = _create(states);

			return collection; 
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
 
	/**
	 * Creates one object per element, in iteration order, and returns the created objects in a
	 * list of the same size and order. Creation stops at the first failure, and objects created
	 * earlier in the loop are not undone by this method.
	 */
	public Collection _create(Collection states)
		throws PDOException
	{
		verifyInit();
		
		if (states==null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			BHPQPropertyState state = null;
			for (Iterator iter = states.iterator();iter.hasNext();) {
				obj = iter.next();
				// Every element must be a BHPQPropertyState. A wrong type raises PDOException
				// naming the class. A null element is not an instance either, so obj.getClass()
				// then raises NullPointerException, which passes through the RuntimeException
				// catch.
				if (obj instanceof BHPQPropertyState) {
					state = (BHPQPropertyState)obj;
				} else {
					throw new PDOException("Invalid state object: "+obj.getClass().getName());
				}
				results.add(_create(state));
			}
			return results;  
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create objects",exc);
		}
	}
	/**
	 * Removes by looking the object up through findByPrimaryKeyObject and then calling remove on
	 * the returned PDO. A missing object is reported by the lookup itself as
	 * PDOObjectNotFoundException.
	 */
	public void remove(Object key)
		throws PDOException
	{
            PDO pdo = findByPrimaryKeyObject(key);
            if (pdo != null) {
                pdo.remove();
            } else {
				throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}


       /**
        * Generic entry point for untyped keys. The key must be a BHPQPropertyKey, or the cast
        * throws ClassCastException.
        */
       public PDO findByPrimaryKeyObject(Object key) 
			throws PDOException
       {
            return findByPrimaryKey((BHPQPropertyKey)key);
       }

	/**
	 * Equivalent to findByPrimaryKeyWithSource with a source of 0.
	 */
	public BHPQProperty findByPrimaryKey(BHPQPropertyKey key)
			throws PDOException
	{

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			BHPQProperty pobj = _findByPrimaryKeyWithSource(key, 0);
			return pobj; 
		}
            catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHPQProperty findByPrimaryKeyWithSource(BHPQPropertyKey key,int source)
		throws PDOException
	{

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			BHPQProperty pobj = _findByPrimaryKeyWithSource(key, source);

			return pobj; 
		}
		catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Looks up a single object by its id through queryKey, passing findSource to the container
	 * unchanged. It never returns null: a missing object raises PDOObjectNotFoundException.
	 */
	public BHPQProperty _findByPrimaryKeyWithSource(
			BHPQPropertyKey key,int findSource)
		throws PDOException
	{
		verifyInit();
		if (key==null) {
			throw new PDOException("Null key parameter");
		}
		try {

			PDOConverter.getInstance();

            // Only the id forms the key. The name is not part of the lookup.
            NativeAttrNode _id = new NativeAttrNode(BHPQPropertyMDO.m_id, key.getId());

			NativeAttrNode[] keyAttrs = new NativeAttrNode[] { _id };
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
			  BHPQPropertyMDO.m_bHPQProperty, keyAttrs, findSource);
            if (pobj != null) {
			return new BHPQPropertyImpl(pobj); 
		}
		// Thrown inside the try block, so the PDOException catch that follows is what lets it
		// reach the caller unwrapped.
		throw new PDOObjectNotFoundException("Object not found");
	}
	catch (PDOException pe) {
		throw pe;
	}
	catch (RuntimeException re) {
		throw re;
	}
	catch (Exception exc) {
		throw new PDOException("Unable to find object",exc);
	}
	}

	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
			throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			Collection collection = _findByJoin(pClassAliases, pArcNames, from, where);

			return collection; 
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by join",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Runs a join query for this class. The from and where clauses are mandatory. pClassAliases
	 * and pArcNames are not checked and go to queryJoin as given.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
			throws PDOException
	{
		verifyInit();
		if (where==null) {
			throw new PDOException("Null where clause parameter");
		}
		if (from==null) {
			throw new PDOException("Null from clause parameter");
		}
		try {
			 NativeEnumeration enumeration =
				   NativePObjectFactory.getInstance().queryJoin(
				   BHPQPropertyMDO.m_bHPQProperty,pClassAliases, pArcNames,from,where);
				   // The native enumeration is converted to a collection of PDOs before it is
				   // returned.
				   return PDOConverter.getInstance().convertToPDOCollection(enumeration);
         }
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by join",exc);
		}
	}

	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			Collection collection = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
			return collection; 
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Runs a join through a stored procedure statement. Only the statement is validated, and the
	 * alias and arc arguments are passed through as given.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException
	{
		verifyInit();
		if (spStatement==null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
			  BHPQPropertyMDO.m_bHPQProperty,pClassAliases,pArcNames,spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
	}
	catch (RuntimeException re) {
		throw re;
	}
	catch (Exception exc) {
		throw new PDOException("Unable to find by stored procedure join",exc);
	}
	}

	public Collection findByStoredProcedure(String spStatement)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			Collection collection = _findByStoredProcedure(spStatement);
			return collection; 
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:"+spStatement,exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Fetches instances of this class through a stored procedure. The statement text is also
	 * included in the failure message to help identify which call failed.
	 */
	public Collection _findByStoredProcedure(String spStatement)
		throws PDOException
	{
		verifyInit();
		if (spStatement==null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(
			  BHPQPropertyMDO.m_bHPQProperty,spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
	}
	catch (RuntimeException re) {
		throw re;
	}
	catch (Exception exc) {
		throw new PDOException("Unable to find by stored procedure:"+spStatement,exc);
	}
	}

	/**
	 * Maps cacheOnly to a find source: true passes 1 and false passes 0 to _findAllInstances.
	 */
	public Collection findAllInstances(boolean cacheOnly)
			throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			Collection collection = _findAllInstances(cacheOnly?1:0);

			return collection; 
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection findAllInstances(int findSource)
			throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			Collection collection = _findAllInstances(findSource);
		
			return collection; 
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Enumerates all instances of the class from the given source and converts them to PDOs.
	 */
	public Collection _findAllInstances(int findSource)
			throws PDOException
	{
		verifyInit();
		try {
			 NativeEnumeration enumeration =
				   NativePObjectFactory.getInstance().queryAllInstances(
				   BHPQPropertyMDO.m_bHPQProperty, findSource);
				   return PDOConverter.getInstance().convertToPDOCollection(enumeration);
         }
         catch (RuntimeException re) {
            throw re;
         }
         catch (Exception exc) {
				throw new PDOException("Unable to find all instances: ",exc);
         }
	 }

/**
 * Equivalent to findBySQLWhere(whereClause, 0).
 */
public Collection findBySQLWhere(String whereClause)
        throws PDOException
{
    return this.findBySQLWhere(whereClause, 0);
}

public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
{
    Object conn = null;
    try {
        conn = ConnectionFactoryHolder.getConnection();
        Collection collection = _findBySQLWhere(whereClause, findSource);

        return collection; 
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
    }
    finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
}

/**
 * Filters instances with a raw SQL where clause, which must be non-null. The clause is passed to
 * querySQLWhere as given, and it is echoed in the failure message.
 */
public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
{
    verifyInit();
    if (whereClause==null) {
        throw new PDOException("Null where clause parameter");
    }
    try {
        NativeEnumeration enumeration = 
            NativePObjectFactory.getInstance().querySQLWhere( 
                BHPQPropertyMDO.m_bHPQProperty,whereClause,findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
    }
}

/**
 * Equivalent to findBySQLWhereWithHints(whereClause, hints, 0).
 */
public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
{
    return this.findBySQLWhereWithHints(whereClause, hints, 0);
}

public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
{
    Object conn = null;
    try {
        conn = ConnectionFactoryHolder.getConnection();
        Collection collection = _findBySQLWhereWithHints(whereClause, hints, findSource);

        return collection; 
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
    }
    finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
}

/**
 * Same as _findBySQLWhere, except that hints are also passed on. Only the where clause is checked
 * for null, so hints may be null.
 */
public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
{
    verifyInit();
    if (whereClause==null) {
        throw new PDOException("Null where clause parameter");
    }
    try {
        NativeEnumeration enumeration = 
            NativePObjectFactory.getInstance().querySQLWhereWithHints( 
                BHPQPropertyMDO.m_bHPQProperty,whereClause,hints,findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
    }
}

     public void setState(Collection states)
            throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Applies each state to its existing object. Each object is located by the state's primary key
     * with source 0, then that PDO's setState is called. Updates happen one at a time in iteration
     * order. A missing object raises PDOObjectNotFoundException and stops the loop, leaving
     * earlier updates applied.
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();
        if (states==null) {
            throw new PDOException("Null states parameter");
        }
        PDO pdo;
        BHPQPropertyState state;
        try {
            if (states != null) {
                Iterator iter = states.iterator();
                Object stateobj;
                while (iter.hasNext()) {
                    stateobj = iter.next();
                    // Elements must be BHPQPropertyState, the same rule as in batch creation.
                    if (stateobj instanceof BHPQPropertyState) {
                        state = (BHPQPropertyState)stateobj;
                    } else {
                        throw new PDOException("Invalid state object: "+stateobj.getClass().getName());
                    }
                    // The primary key returned by the state is cast to BHPQPropertyKey, so a key
                    // of another type raises ClassCastException.
                    pdo = this._findByPrimaryKeyWithSource(
                    	(BHPQPropertyKey)state.getPrimaryKey(),
                        0);
                    pdo.setState(state);
                }
            }
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
    }

	/**
	 * Guards every operation that needs class metadata. When BHPQPropertyMDO is not marked
	 * initialized, this method always throws IllegalStateException, and only the message differs.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHPQPropertyMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr =
				DDCServiceMgr.getInstance();
				// If the service manager exists and reports state 1, the message points to class
				// loader configuration rather than failed initialization.
				if (ddcServiceMgr != null &&
					ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
			}
		}
	}

}
