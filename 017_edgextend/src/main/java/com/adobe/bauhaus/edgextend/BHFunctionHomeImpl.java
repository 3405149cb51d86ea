package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFunctionMDO;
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
 * Home for BHFunction objects. Each public method gets a connection from ConnectionFactoryHolder,
 * calls the matching underscore method, and closes the connection in finally. Call the underscore
 * methods directly only when a connection is already held.
 */
public class BHFunctionHomeImpl extends BHFunctionHome
{
    /**
    * Create a new object. 
    * 
    * @return Object that was created. 
    * @exception PDOException If unable to create object. 
    */
    public BHFunction create(int id, java.lang.String component, java.lang.String name) throws PDOException  
    {
        // conn stays null if getConnection throws, so closeConnection in finally can be called
        // with null.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, component, name);
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions, including IllegalStateException from verifyInit, pass through
            // unwrapped. Only checked exceptions are wrapped in PDOException.
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        
    }
    
    /**
     * Creates the object from its three key and data attributes. id is a primitive and cannot be
     * null, but a null component or name is rejected before any native call is made.
     */
    public BHFunction _create(int id, java.lang.String component, java.lang.String name) throws PDOException  
    {
        try
        {
            // The returned instance is unused. The call is kept only so that PDOConverter's
            // singleton exists before the factory is used.
            PDOConverter.getInstance();
            NativeAttrNode idNode = new  NativeAttrNode(BHFunctionMDO.m_id, id);
            NativeAttrNode componentNode = null;
            if (component != null)
            {
                componentNode = new  NativeAttrNode(BHFunctionMDO.m_component, component);
            }
            else
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nameNode = null;
            if (name != null)
            {
                nameNode = new  NativeAttrNode(BHFunctionMDO.m_name, name);
            }
            else
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            
            // The order id, component, name matches the order _create(BHFunctionState) builds, so
            // both paths hand the factory the same attribute layout.
            NativeAttrNode[] attrNodes = new NativeAttrNode[] { idNode, componentNode, nameNode };

            /* create new object using factory */
            NativePObjectFactory factory = NativePObjectFactory.getInstance ();
            NativePObject pobj = factory.create(BHFunctionMDO.m_bHFunction, attrNodes); 

            // create and return corresponding PDO object wrapping PObject
            BHFunction obj = new BHFunctionImpl(pobj);
            return obj;
            
        }
        catch (ContainerException ce)
        {
            // error codes and categories that signal a duplicate key
            if ( (ce.getCode()==16005 && ce.getCategory()==10000) ||
                (ce.getCode()==4030 && ce.getCategory()==10300) ||
                (ce.getCode()==12001 && ce.getCategory()==10320) ||
                (ce.getCode()==14021 && ce.getCategory()==10700) ||
                (ce.getCode()==13003 && ce.getCategory()==10000) ||
                (ce.getCode()==13003 && ce.getCategory()==10330))
            {
                // PDODuplicateKeyException is thrown from inside the ContainerException handler,
                // so the RuntimeException and Exception handlers below do not wrap it again.
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            throw new PDOException("Unable to create object", ce);
        }
	    catch (RuntimeException re)
	    {
	        throw re;
	    }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }        
    }
    
    
    /**
    * Create a new object from the State object. 
    * 
    * @return Object that was created. 
    * @exception PDOException If unable to create object. 
    */
    public BHFunction create(BHFunctionState state) throws PDOException  
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        
    }
    
    /**
     * Unlike the three-argument form, this checks that the metadata is initialized before building
     * any nodes.
     */
    public BHFunction _create(BHFunctionState state) throws PDOException  
    {
        verifyInit();
        
        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        
        try
        {
            ArrayList   nodelist = new ArrayList();

            // id, component and name are all required. A null in any of them is rejected before
            // the factory is called, so no partial object is created.
            if (state.getId() != null)
            {
                nodelist.add(new  NativeAttrNode(BHFunctionMDO.m_id, state.getId().intValue()));
            }
            else
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            if (state.getComponent() != null)
            {
                nodelist.add(new  NativeAttrNode(BHFunctionMDO.m_component, state.getComponent()));
            }
            else
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            if (state.getName() != null)
            {
                nodelist.add(new  NativeAttrNode(BHFunctionMDO.m_name, state.getName()));
            }
            else
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The list always holds exactly the three nodes added above, in the order id,
            // component, name.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

            /* create new object using factory */
            NativePObjectFactory factory = NativePObjectFactory.getInstance ();
            NativePObject pobj = factory.create(BHFunctionMDO.m_bHFunction, attrNodes); 

            // create and return corresponding PDO object wrapping PObject
            BHFunctionImpl obj = new BHFunctionImpl(pobj);

            //  Now we want to see if we need to reset any special
            //  attributes (e.g., createtime or modificationtime)
            BHFunctionState tmpState = new BHFunctionState();
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;

            // The modification date cannot be passed as a creation attribute, so it is applied
            // after the object exists. When it is null, no second write happens.
            if (state.getModificationDate() != null)
            {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }

            if (updateState)
            {
                // This runs after the object has been created. If it fails, the object has already
                // been created even though the caller gets an exception.
                obj._setState(tmpState);
            }
            
            return obj;
            
        }
        catch (ContainerException ce)
        {
            // error codes and categories that signal a duplicate key
            if ( (ce.getCode()==16005 && ce.getCategory()==10000) ||
                (ce.getCode()==4030 && ce.getCategory()==10300) ||
                (ce.getCode()==12001 && ce.getCategory()==10320) ||
                (ce.getCode()==14021 && ce.getCategory()==10700) ||
                (ce.getCode()==13003 && ce.getCategory()==10000) ||
                (ce.getCode()==13003 && ce.getCategory()==10330))
            {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            throw new PDOException("Unable to create object", ce);
        }
	    catch (RuntimeException re)
	    {
	        throw re;
	    }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }        
    }
    
    
    /**
    * Create new objects from the State objects. 
    * 
    * @return objects that were created. 
    * @exception PDOException If unable to create objects. 
    */
    public Collection create(Collection states) throws PDOException  
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Creates each state in iteration order. There is no rollback: if one element fails, the
     * objects created before it remain, and the exception discards the results list.
     */
    public Collection _create(Collection states) throws PDOException  
    {
        verifyInit();
        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        
        try
        {
            // The list is sized to the input because each accepted element adds exactly one
            // result.
            ArrayList results = new ArrayList(states.size());
            Iterator iter = states.iterator();
            Object obj = null;
            while (iter.hasNext())
            {
                obj = iter.next();
                if (obj instanceof BHFunctionState)
                {
                    // this._create is used so the whole batch runs on the connection already
                    // opened by create(Collection), not one connection per element.
                    results.add(this._create((BHFunctionState)obj));
                }
                else
                {
                    // Any element that is not a BHFunctionState stops the batch. A null element
                    // fails here with a NullPointerException from getClass, which passes through
                    // unwrapped.
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }
            return results;
        }
	    catch (RuntimeException re)
	    {
	        throw re;
	    }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }
    
    
    
/**
    * Remove the object, given the Primary Key. 
    * 
    * @param key Primary key object. 
    * @exception PDOObjectNotFoundException If unable to find object. 
    * @exception PDOException PDO exception occurred. 
    */
    public void remove(Object key) throws PDOException 
    {
        // findByPrimaryKeyObject casts the key, so a key of the wrong type fails with
        // ClassCastException before any lookup is made.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo!=null)
        {
            pdo.remove();
        }
        else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }
    


    /**
    * Find the object, given the Primary Key. 
    * 
    * @param key Primary key object. 
    * @return Object corresponding to key. 
    * @exception PDOObjectNotFoundException If unable to find object. 
    * @exception PDOException PDO exception occurred. 
    */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException  
    {
        BHFunctionKey k = (BHFunctionKey) key;
        return findByPrimaryKey(k);
    }
    
 	   
	   
   /*========= BEGIN: Modeled Finders ===============*/

/**
	   * Find the object, given the Primary Key. 
	   * 
	   * @param key Primary key object. 
	   * @return Object corresponding to key. 
	   * @exception PDOObjectNotFoundException If unable to find object. 
	   * @exception PDOException PDO exception occurred. 
	   */
	    public BHFunction findByPrimaryKey(BHFunctionKey key) throws PDOException  
       {
	        // Find source 0 is the default used by every overload that takes no find source.
	        return findByPrimaryKeyWithSource(key, 0);
	   }


	    /**
	    * Find the object, given the Primary Key with find source. 
	    * 
	    * @param key Primary key object. 
	    * @param findSource Where should the find occur. 
	    * @return Object corresponding to key. 
	    * @exception PDOObjectNotFoundException If unable to find object. 
	    * @exception PDOException PDO exception occurred. 
	    */
	    public BHFunction findByPrimaryKeyWithSource(BHFunctionKey key, int findSource) throws PDOException  
	    {
	        Object conn = null;
	        try
	        {
	            conn = ConnectionFactoryHolder.getConnection();
	            return _findByPrimaryKeyWithSource(key, findSource);
	        }
	        catch (PDOException pdoe)
	        {
	            throw pdoe;
	        }
            catch (RuntimeException re)
            {
                throw re;
            }
	        catch (Exception exc)
	        {
	            throw new PDOException("Unable to find object", exc);
	        }
	        finally
	        {
	            ConnectionFactoryHolder.closeConnection(conn);
	        }
	    }
	
		public BHFunction _findByPrimaryKeyWithSource(BHFunctionKey key, int findSource) throws PDOException  
		{
	        verifyInit();
	        if (key == null) {
	            throw new PDOException("Null key parameter");
	        }
	        try
	        {
	            PDOConverter.getInstance();
	            // Only the id attribute forms the key. Component and name take no part in the
	            // lookup.
	            NativeAttrNode idNode = new  NativeAttrNode(BHFunctionMDO.m_id, key.getId());
                NativeAttrNode[] keyAttrs = new NativeAttrNode[] { idNode  };
	            NativePObjectFactory factory = NativePObjectFactory.getInstance ();
                NativePObject pobj = factory.queryKey(BHFunctionMDO.m_bHFunction, keyAttrs, findSource);
                // A null result from queryKey is turned into PDOObjectNotFoundException, so this
                // method never returns null.
                if (pobj != null) 
                {
                    // create and return corresponding PDO object wrapping PObject
                    BHFunction obj = new BHFunctionImpl(pobj);
                    return obj;
                }
                else 
                {
                    throw new PDOObjectNotFoundException("Object not found");
                }
		    }
	        catch (PDOException pdoe)
	        {
	            throw pdoe;
	        }
            catch (RuntimeException re)
            {
                throw re;
            }
	        catch (Exception exc)
	        {
	            throw new PDOException("Unable to find object", exc);
	        }
		}	
	
    /*===== BEGIN: Modeled Join Finders ===============*/
    
/**
* Find the object, given the Join Criteria string and optional projections. 
* 
* @param from Join Criteria string and optional classes and arcs in from clause. 
* @return Objects corresponding to join request. 
* @exception PDOException PDO exception occurred. 
*/
public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
    Object conn = null;
    try
    {
        conn = ConnectionFactoryHolder.getConnection();
        return _findByJoin(pClassAliases, pArcNames, from, where);
    }
    catch (RuntimeException re)
    {
        throw re;
    }
    catch (Exception exc)
    {
        throw new PDOException("Unable to find by join", exc);
    }
    finally
    {
        ConnectionFactoryHolder.closeConnection(conn);
    }
}

public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
    
    verifyInit();
    // where and from are required. pClassAliases and pArcNames may be null and are passed through
    // as they are.
    if (where == null) {
       throw new PDOException("Null where clause parameter");
    }
    if (from == null) {
       throw new PDOException("Null from clause parameter");
    }
    try {
        /* call wrapper to invoke native join query */
        NativePObjectFactory factory = NativePObjectFactory.getInstance ();
        NativeEnumeration e = factory.queryJoin(BHFunctionMDO.m_bHFunction, pClassAliases, pArcNames, from, where);
        
        /* convert returned enumeration to PDO collection */
        PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(e);
    }
    catch (RuntimeException re)
   {
       throw re;
   }
    catch (Exception exc)
    {
        throw new PDOException("Unable to find by join", exc);
    }
}


/**
 * Find the object(s), given the stored procedure request and optional projections. 
 * 
 * @param spStatement Stored procedure request. 
 * @return Objects corresponding to stored procedure. 
 * @exception PDOException PDO exception occurred. 
 */
public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException  
{
    Object conn = null;
    try
    {
        conn = ConnectionFactoryHolder.getConnection();
        return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
    }
    catch (RuntimeException re)
    {
        throw re;
    }
    catch (Exception exc)
    {
        throw new PDOException("Unable to find by stored procedure join", exc);
    }
    finally
    {
        ConnectionFactoryHolder.closeConnection(conn);
    }
}


public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException  
{
    verifyInit();
    // Only the statement is checked. The alias and arc arguments are passed to queryJoinSP as
    // given.
    if (spStatement == null) {
        throw new PDOException("Null stored procedure parameter");
    }
    try
    {
        /* call wrapper to invoke native stored procedure query */
        NativePObjectFactory factory = NativePObjectFactory.getInstance ();
        NativeEnumeration e = factory.queryJoinSP(BHFunctionMDO.m_bHFunction, pClassAliases, pArcNames, spStatement);
        
        /* convert returned enumeration to PDO collection */
        PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(e);
    }
    catch (RuntimeException re)
    {
        throw re;
    }
    catch (Exception exc)
    {
        throw new PDOException("Unable to find by stored procedure join", exc);
    }
}

     /*===== END: Modeled Join Finders ===============*/
    
    
/*======= BEGIN: Modeled Stored Procedure Finder ===============*/
    
    /**
    * Find the object(s), given the stored procedure request.
    * 
    * @param spStatement Stored procedure request. 
    * @return Objects corresponding to stored procedure. 
    * @exception PDOException PDO exception occurred. 
    */
    public Collection findByStoredProcedure(String spStatement) throws PDOException  
	    {
	        Object conn = null;
	        try
	        {
	            conn = ConnectionFactoryHolder.getConnection();
	            return _findByStoredProcedure(spStatement);
	        }
	        catch (RuntimeException re)
	        {
	            throw re;
	        }
	        catch (Exception exc)
	        {
	            // The statement text is included in the message so a failing procedure call can be
	            // traced from the exception alone.
	            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
	        }
	        finally
	        {
	            ConnectionFactoryHolder.closeConnection(conn);
	        }
	    }
	
		public Collection _findByStoredProcedure(String spStatement) throws PDOException	
	    {
	        verifyInit();
	        if (spStatement == null) {
	            throw new PDOException("Null stored procedure parameter");
	        }
	        try
	        {
	            /* call wrapper to invoke native stored procedure query */
	            NativePObjectFactory factory = NativePObjectFactory.getInstance ();
	            NativeEnumeration e = factory.querySP(BHFunctionMDO.m_bHFunction, spStatement);
	            
	            /* convert returned enumeration to PDO collection */
	            PDOConverter converter = PDOConverter.getInstance();
	            return converter.convertToPDOCollection(e);
	        }
	    catch (RuntimeException re)
	    {
	        throw re;
	    }
	        catch (Exception exc)
	        {
	            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
	        }
	    }
    
/*======= END: Modeled Stored Procedure Finder ===============*/

 
/* ============= BEGIN: Finder Methods for Modeled Objects ==================*/

    /**
    * Find all instances of type.
    * @param cacheOnly Find in cache only (true), or cache and datastore (false). 
    * @return Objects processed. 
    * @exception PDOException PDO exception occurred. 
    */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException  
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // cacheOnly true is passed as find source 1 and false as 0, the same 0 that
            // findByPrimaryKey and the findBySQLWhere overloads use by default.
            return _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
    * Find all instances of type with Find Source object.
    * @param findSource Where should the find occur.
    * @return Objects processed. 
    * @exception PDOException PDO exception occurred. 
    */
    public Collection findAllInstances(int findSource) throws PDOException  
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findAllInstances(int findSource) throws PDOException  
    {
        // No other argument checks are made here; findSource is passed to the native query
        // unchanged.
        verifyInit();
        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance ();
            NativeEnumeration e = factory.queryAllInstances(BHFunctionMDO.m_bHFunction, findSource);
            PDOConverter converter = PDOConverter.getInstance();
            return converter.convertToPDOCollection(e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }


    /**
    * Find by SQL Where clause.
    * @param whereClause Where clause in SQL format.
    * @return Objects processed. 
    * @exception PDOException PDO exception occurred. 
    */
    public Collection findBySQLWhere(String whereClause) throws PDOException  
    {
        return findBySQLWhere(whereClause, 0);
    }


    /**
    * Find by SQL Where clause.
    * @param whereClause Where clause in SQL format.
    * @param findSource Where should the find occur.
    * @return Objects processed. 
    * @exception PDOException PDO exception occurred. 
    */
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException  
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The where clause is placed in the message unchanged, so it appears in any logged
            // exception text.
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException  
    {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance ();
            NativeEnumeration e =
                factory.querySQLWhere(BHFunctionMDO.m_bHFunction, whereClause, findSource);
            PDOConverter converter = PDOConverter.getInstance();
            return converter.convertToPDOCollection(e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }


    /**
    * Find by SQL Where clause and hints.
    * @param whereClause Where clause in SQL format.
    * @return Objects processed. 
    * @exception PDOException PDO exception occurred. 
    */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException  
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }


    /**
    * Find by SQL Where clause, hints and Find Source object.
    * @param whereClause Where clause in SQL format.
    * @param findSource Where should the find occur.
    * @return Objects processed. 
    * @exception PDOException PDO exception occurred. 
    */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException  
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException  
    {
        verifyInit();
        // hints is not checked and may be null; only the where clause is required.
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance ();
            NativeEnumeration e = factory.querySQLWhereWithHints(BHFunctionMDO.m_bHFunction, whereClause, hints, findSource);
            PDOConverter converter = PDOConverter.getInstance();
            return converter.convertToPDOCollection(e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

/* ============= END: Finder Methods for Modeled Objects ==================*/


/* ============= BEGIN: Set State Methods for Modeled Objects ==================*/

    /**
    * Update objects from a collection of State objects.
    * @param states A collection of State objects
    */
    public void setState(Collection states) throws PDOException  
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }

    }


	/**
	 * Updates each object found by its state's primary key, in iteration order. Updates already
	 * applied are not undone if a later element fails.
	 */
	public void _setState(Collection states) throws PDOException  
    {
        verifyInit();
        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }
        try
        {
            PDO pdo = null;
            if (states != null)
            {
                BHFunctionState state = null;
                Iterator iter = states.iterator();
                Object stateobj;
                while (iter.hasNext())
                {
                    stateobj = iter.next();
                    if (stateobj instanceof BHFunctionState)
                    {
                          state = (BHFunctionState)stateobj;
                          // The lookup goes through the underscore method so it uses the
                          // connection opened by setState(Collection). It throws
                          // PDOObjectNotFoundException rather than returning null, so pdo is never
                          // null when setState is called.
                          pdo = this._findByPrimaryKeyWithSource( 
                            (BHFunctionKey)state.getPrimaryKey(),
                             0);

                          pdo.setState(state);
                    }
                    else
                    {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        }
	    catch (PDOException pe)
	    {
	        throw (pe);
	    }
	    catch (RuntimeException re)
	    {
	        throw (re);
	    }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
    }



/* ============= END: Set State Methods for Modeled Objects ==================*/

    /**
    * verifyInit -- check whether the metadata has been initialized or not.
    * @exception IllegalStateException Throws exception if not initialized.
    */
    private void verifyInit() throws IllegalStateException
    {        
        // Only checks the metadata flag. When it is set, this returns without touching
        // DDCServiceMgr.
        if (!BHFunctionMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A service manager in state 1 while the metadata flag is unset leads to the
                // class-loader message. A missing manager or any other state leads to the
                // not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown here so the generic handler below does not replace the specific message
                // with the "unable to determine" one.
                throw ise;  //rethrow IllegalStateExceptions
            }
            catch (Exception ex)
            {
                // Any other failure while reading the service state is reported as an
                // IllegalStateException with only the cause's message. The cause object itself is
                // not attached.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
            }
        }
    }

}
