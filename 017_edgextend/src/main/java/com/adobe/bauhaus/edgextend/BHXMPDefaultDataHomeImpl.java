/*
 * Provides the home operations for BHXMPDefaultData objects. It creates them by integer id, from
 * one state object or from a collection of states, and looks them up by key, SQL where clause,
 * join, stored procedure or over all instances. It can also remove one by key or apply a batch of
 * states to existing objects. Most public methods without a leading underscore take a connection
 * from ConnectionFactoryHolder, delegate to their underscore twin and close the connection in a
 * finally block. Most underscore methods call verifyInit, validate arguments, pass NativeAttrNode
 * arrays or query text to NativePObjectFactory, and return BHXMPDefaultDataImpl wrappers or
 * collections built by PDOConverter. Runtime exceptions pass through unchanged; other exceptions
 * are wrapped in PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPDefaultDataMDO;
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
 * Implementation of the home interface for BHXMPDefaultData.
 * 
 */
public class BHXMPDefaultDataHomeImpl extends BHXMPDefaultDataHome
{
	/**
	 * Constructor
	 */
	public BHXMPDefaultDataHomeImpl()
	{
	}
	
	
	/**
	 * Create new instances of obj.
	 * @param id
	 * @throws PDOException
	 */
	public BHXMPDefaultData create(int id)
							throws PDOException
	{
		// The connection is held only while the delegated call runs and is not passed on; if
		// getConnection throws, conn is still null when the finally block hands it to
		// closeConnection.
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id);
		}
		catch (RuntimeException re) 
		{
			// Runtime exceptions are rethrown here so that the catch of Exception below does not
			// wrap them.
			throw re;
		}
		catch (Exception exc) 
		{
			// Every exception that is not a RuntimeException, including any thrown by _create,
			// becomes a new PDOException with the original as its cause.
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
            // Runs on success and on every exception path, so the connection taken above is always
            // handed to closeConnection.
            ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * @return BHXMPDefaultData
	 */
	public BHXMPDefaultData _create(int id )
							throws PDOException
	{
		try
		{
			PDOConverter.getInstance();

			NativeAttrNode[] attrNodes = null;
	
			NativeAttrNode tempNode = null;

			// The id is the only key attribute, so the array holds exactly one node; for id 42 the
			// factory receives a single node pairing m_id with 42.
			tempNode = new NativeAttrNode(BHXMPDefaultDataMDO.m_id, id);
			attrNodes = new NativeAttrNode[]{
				tempNode
			};

			// Only the key attribute is supplied to the native factory here; no other property
			// values are passed on this path.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPDefaultDataMDO.m_bHXMPDefaultData, attrNodes);
			return new BHXMPDefaultDataImpl(pobj);			
		}
		catch (ContainerException ce) 
		{
			// A ContainerException whose code and category match one of these six pairs becomes
			// PDODuplicateKeyException; any other pair gives a plain PDOException. The state-based
			// _create repeats the same six pairs, so a change to one list needs the same change to
			// the other for both create paths to classify errors alike.
			if (  (ce.getCode() == 16005 && ce.getCategory() == 10000)
			    ||(ce.getCode() == 4030 && ce.getCategory() == 10300)  	
			    ||(ce.getCode() == 12001 && ce.getCategory() == 10320)  	
			    ||(ce.getCode() == 14021 && ce.getCategory() == 10700)  	
			    ||(ce.getCode() == 13003 && ce.getCategory() == 10000)  	
			    ||(ce.getCode() == 13003 && ce.getCategory() == 10330) 
			   ) 
				throw new PDODuplicateKeyException("Duplicate key", ce);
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
	 * @param obj - create using bean state
	 * @return BHXMPDefaultData bean
	 * @throws PDOException
	 */
	public BHXMPDefaultData create(final BHXMPDefaultDataState obj)
						throws PDOException
	{
		Object conn = null;

		try
		{
			// Same connection handling as create(int): the connection is held only for the
			// delegated call and is closed in the finally block.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(obj);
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
	 * @param obj  - state of the object to create
	 * @return BHXMPDefaultData bean
	 * @throws PDOException
	 */
	public BHXMPDefaultData _create(final BHXMPDefaultDataState obj)
						    throws PDOException
	{
		NativeAttrNode[] attrNodes = null;
			
		// Initialization is checked before the null test, so an uninitialized setup reports
		// IllegalStateException even when obj is null.
		verifyInit();

		if (obj == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			ArrayList nodelist = new ArrayList();
			
			// Add the key property
			if(obj.getId()==null){
				// The id is unboxed with intValue below, so a null id is refused here before any
				// native call is made.
				throw new PDOException("null values not allowed for create parameters");
			}

			nodelist.add( new NativeAttrNode(BHXMPDefaultDataMDO.m_id, obj.getId().intValue() ));

			// StateUtil turns the list into the NativeAttrNode array the factory expects; the list
			// holds only the key node.
			attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
	
			// The object is created with only its key first, so a duplicate key fails here before
			// any other property is copied.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPDefaultDataMDO.m_bHXMPDefaultData, attrNodes);
			BHXMPDefaultDataImpl result = new BHXMPDefaultDataImpl(pobj);
			
			// copy the non-null properties onto the created object
			BHXMPDefaultDataState tmpState = new BHXMPDefaultDataState();
		
			// tmpState ignores nulls, and only the non-null fields of obj are copied into it, so
			// applying it sets just the properties the caller filled in.
			tmpState.setIgnoreNulls(true);
			// Records whether any property besides the key was supplied; it decides whether
			// _setState runs at all.
			boolean updateState = false;

			if(obj.getPropertyPath() != null){ 
				tmpState.setPropertyPath(obj.getPropertyPath());
				updateState = true;
			}
			if(obj.getCollIndex() != null){ 
				tmpState.setCollIndex(obj.getCollIndex());
				updateState = true;
			}
			if(obj.getAltAttr() != null){ 
				tmpState.setAltAttr(obj.getAltAttr());
				updateState = true;
			}
			if(obj.getAltVal() != null){ 
				tmpState.setAltVal(obj.getAltVal());
				updateState = true;
			}
			if(obj.getIntValue() != null){ 
				tmpState.setIntValue(obj.getIntValue());
				updateState = true;
			}
			if(obj.getFloatValue() != null){ 
				tmpState.setFloatValue(obj.getFloatValue());
				updateState = true;
			}
			if(obj.getStringValue() != null){ 
				tmpState.setStringValue(obj.getStringValue());
				updateState = true;
			}
			if(obj.getDateValue() != null){ 
				tmpState.setDateValue(obj.getDateValue());
				updateState = true;
			}
			if(obj.getModificationDate() != null){ 
				tmpState.setModificationDate(obj.getModificationDate());
				updateState = true;
			}
			// Example: a state with id 7 and only stringValue set creates the object with id 7,
			// copies stringValue into tmpState, sets updateState to true and applies that one
			// property. A state with id 7 alone skips _setState and returns the object as created.
			if(updateState){ 
				result._setState(tmpState);
			}
			
			return result;
		}
		catch (ContainerException ce) 
		{
			// Same six code and category pairs as in _create(int): a match becomes
			// PDODuplicateKeyException, and anything else becomes a PDOException.
			if (  (ce.getCode() == 16005 && ce.getCategory() == 10000)
			    ||(ce.getCode() == 4030 && ce.getCategory() == 10300)   
			    ||(ce.getCode() == 12001 && ce.getCategory() == 10320)   
			    ||(ce.getCode() == 14021 && ce.getCategory() == 10700)   
			    ||(ce.getCode() == 13003 && ce.getCategory() == 10000)   
			    ||(ce.getCode() == 13003 && ce.getCategory() == 10330)  
			   ) 
				throw new PDODuplicateKeyException("Duplicate key", ce);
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
	 * Create new instances of obj.
	 * @param prmCollection Collection of BHXMPDefaultDataState
	 * @throws PDOException
	 */
	public Collection create(final Collection prmCollection)
							throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// Same connection handling as the other create wrappers: one connection is held for
			// the whole batch delegated below.
			return _create(prmCollection);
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
	 * @param prmCollection  - collection of create states
	 * @return Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection _create(final Collection prmCollection)
							throws PDOException    										
	{
		verifyInit();

		if (prmCollection == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			// Results keep the input collection's iteration order, and the list is sized to the
			// input; an empty input yields an empty list.
			ArrayList results = new ArrayList(prmCollection.size());
			Object obj = null;
			Iterator iter = prmCollection.iterator();
			while(iter.hasNext()){
				obj = iter.next();
				// Each element is created on its own through _create(state). If an element is not
				// a BHXMPDefaultDataState or its create fails, the exception ends the loop, and
				// objects already created for earlier elements are not undone here.
				if(obj instanceof BHXMPDefaultDataState){
					results.add(_create((BHXMPDefaultDataState)obj));
				}
				else{
					// Elements of any other type are refused by name rather than skipped, so the
					// result size always equals the input size when the method returns normally.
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
	 * Remove instances
	 * @param key - primary key
	 * @throws PDOObjectNotFoundException
	 * @throws PDOException
	 */
	public void remove(Object key)
								throws PDOException
	{
		// findByPrimaryKeyObject opens and closes its own connection for the lookup. A missing key
		// already surfaces there as PDOObjectNotFoundException, and remove holds no connection of
		// its own while pdo.remove runs.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null)
		{
			pdo.remove();
			return;
		}

		throw new PDOObjectNotFoundException("Unable to find object for removal");
	}
	
	/**
	 * @param key - primary key
	 * @return PDO
	 */	
	public PDO findByPrimaryKeyObject(Object key)
					throws PDOException
	{
		// The cast requires key to be a BHXMPDefaultDataKey; any other type fails with
		// ClassCastException, a runtime exception that passes through unwrapped.
		return findByPrimaryKey((BHXMPDefaultDataKey)key);
	}
	
	/**
	 * @param key
	 * @return BHXMPDefaultData bean- throws PDOObjectNotFoundException if not found
	 * @throws PDOException
	 */
	public BHXMPDefaultData findByPrimaryKey(final BHXMPDefaultDataKey key)
				throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection(); 
			// Find source 0 is the same value that the shorter overloads of findBySQLWhere and
			// findBySQLWhereWithHints pass, and that _setState uses for its lookups.
			return _findByPrimaryKeyWithSource(key, 0);
		}
		catch (PDOException pe)
		{
			// PDOException, including the not-found case, is rethrown as is, so callers can catch
			// PDOObjectNotFoundException directly instead of finding it as a cause.
			throw pe;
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
	
	/**
	 * @param key
	 * @param prmFindSource - find source
	 * @return BHXMPDefaultData bean - throws PDOObjectNotFoundException if not found
	 * @throws PDOException
	 */
	public BHXMPDefaultData findByPrimaryKeyWithSource(final BHXMPDefaultDataKey key, int prmFindSource)
				throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection(); 
			// prmFindSource is passed unchanged through to queryKey.
			return _findByPrimaryKeyWithSource(key, prmFindSource);
		}
		catch (PDOException pe)
		{
			throw pe;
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
	
	/**
	 * @param key
	 * @param prmFindSource - find source
	 * @return BHXMPDefaultData
	 * @throws PDOObjectNotFoundException
	 */
	public BHXMPDefaultData _findByPrimaryKeyWithSource(final BHXMPDefaultDataKey key, int prmFindSource)
				throws PDOException
	{
		verifyInit();
		// The null check comes after verifyInit and outside the try, so it reaches the caller as
		// thrown.
		if (key == null )
 			throw new PDOException("Null key parameter");
		
		try
		{
			PDOConverter.getInstance();	

			NativeAttrNode[] keyAttrs = null;			

			NativeAttrNode tempNode = null;
	

			// key.getId() supplies the single key attribute, mirroring the node built by
			// _create(int), so a lookup for id 42 targets the object created with id 42.
			tempNode = new NativeAttrNode(BHXMPDefaultDataMDO.m_id, key.getId());
			keyAttrs = new NativeAttrNode[]{
				tempNode
			};
			
	
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHXMPDefaultDataMDO.m_bHXMPDefaultData, keyAttrs, prmFindSource);
			// A null result from queryKey is treated as not found and turned into
			// PDOObjectNotFoundException, so this method never returns null.
			if (pobj != null)
			{
				return new BHXMPDefaultDataImpl(pobj);
			}
			else //object not found
			{
				throw new PDOObjectNotFoundException("Object not found");
			}
		}
		catch (PDOException pe)
		{
			// This catch comes before the catch of Exception, so the not-found exception above is
			// not wrapped into a generic find failure.
			throw pe;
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
	
	/**
	 * @param pClassAliases - query class aliases
	 * @param pArcNames - query arc names
	 * @param from - from clause
	 * @param where - qualification
	 * @return Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findByJoin(final String pClassAliases, final String pArcNames, final String from, final String where)
				throws PDOException
	{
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
	
	/**
	 * @param pClassAliases - query class aliases
	 * @param pArcNames - query arc names
	 * @param from - from clause
	 * @param where - qualification
	 * @return Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection _findByJoin(final String pClassAliases, final String pArcNames, final String from, final String where)
				throws PDOException
	{
		verifyInit();

		// The where and from clauses are required, while class aliases and arc names go to
		// queryJoin without any check.
		if (where == null )
			throw new PDOException("Null where clause parameter");
		if (from == null )
			throw new PDOException("Null from clause parameter");

		try
		{
			NativeEnumeration natEnum = NativePObjectFactory.getInstance().queryJoin(BHXMPDefaultDataMDO.m_bHXMPDefaultData, pClassAliases, pArcNames, from, where);
			// PDOConverter turns the native enumeration from the join query into the returned
			// collection.
			return PDOConverter.getInstance().convertToPDOCollection(natEnum);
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
	 * @param pClassAliases - query class aliases
	 * @param pArcNames - query arc names
	 * @param spStatement - stored procedure statement
	 * @return Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findByStoredProcedureJoin(final String pClassAliases, final String pArcNames, final String spStatement)
				throws PDOException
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
	
	/**
	 * @param pClassAliases - query class aliases
	 * @param pArcNames - query arc names
	 * @param spStatement - stored procedure statement
	 * @return Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection _findByStoredProcedureJoin(final String pClassAliases, final String pArcNames, final String spStatement)
		throws PDOException
	{
		verifyInit();
		
		// Only the statement is required; class aliases and arc names are passed to queryJoinSP
		// unchecked.
		if (spStatement == null )
			throw new PDOException("Null stored procedure parameter");


		try
		{
			NativeEnumeration natEnum = NativePObjectFactory.getInstance().queryJoinSP(BHXMPDefaultDataMDO.m_bHXMPDefaultData, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(natEnum);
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
	
	/**
	 * @param spStatement - stored procedure statement
	 * @return Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findByStoredProcedure(final String spStatement)
				throws PDOException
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
			// The statement text is appended to the message, so the failing call can be identified
			// from the exception alone.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally
		{
            ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * @param spStatement - stored procedure statement
	 * @return Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection _findByStoredProcedure(final String spStatement)
				throws PDOException
	{
		verifyInit();
		
		if (spStatement == null )
			throw new PDOException("Null stored procedure parameter");


		try
		{
			NativeEnumeration natEnum = NativePObjectFactory.getInstance().querySP(BHXMPDefaultDataMDO.m_bHXMPDefaultData, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(natEnum);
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
	
	/**
	 * @param cacheOnly
	 * @return Collection Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findAllInstances(final boolean cacheOnly)
				throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// The boolean is mapped to a find source number: true passes 1 and false passes 0, so
			// findAllInstances(true) behaves as findAllInstances(1).
			return _findAllInstances(cacheOnly == true ? 1 : 0);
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
	 * @param prmFindSource - query search source
	 * @return Collection Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findAllInstances(final int prmFindSource)
				throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(prmFindSource);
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
	 * @param prmFindSource - query search source
	 * @return Collection Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection _findAllInstances(final int prmFindSource)
				throws PDOException
	{
		verifyInit();
		
		try
		{
			// No argument is checked here; prmFindSource goes straight to queryAllInstances.
			NativeEnumeration natEnum = NativePObjectFactory.getInstance().queryAllInstances(BHXMPDefaultDataMDO.m_bHXMPDefaultData, prmFindSource);
			return PDOConverter.getInstance().convertToPDOCollection(natEnum);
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
	 * @param whereClause
	 * @return Collection - Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findBySQLWhere(String whereClause)
				throws PDOException
	{
		// Delegates with find source 0, so the connection is opened by the two-argument overload.
		return findBySQLWhere(whereClause, 0);
	}
	
	/**
	 * @param whereClause
	 * @param prmFindSource
	 * @return Collection - Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findBySQLWhere(String whereClause, final int prmFindSource)
				throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, prmFindSource);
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
	
	/**
	 * @param whereClause
	 * @param prmFindSource
	 * @return Collection - Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection _findBySQLWhere(String whereClause, final int prmFindSource)
				throws PDOException
	{
		verifyInit();

		// Only a null where clause is refused here; prmFindSource is passed on as given.
		if (whereClause == null )
			throw new PDOException("Null where clause parameter");
		
		try
		{
			NativeEnumeration natEnum = NativePObjectFactory.getInstance().querySQLWhere(BHXMPDefaultDataMDO.m_bHXMPDefaultData, whereClause, prmFindSource);			
			return PDOConverter.getInstance().convertToPDOCollection(natEnum);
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
	 * @param whereClause
	 * @param prmHints
	 * @return Collection - Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findBySQLWhereWithHints(String whereClause, final String prmHints)
				throws PDOException
	{
		// Uses find source 0, like findBySQLWhere(String).
		return findBySQLWhereWithHints(whereClause, prmHints, 0);
	}
	
	/**
	 * @param whereClause
	 * @param prmHints
	 * @param prmFindSource
	 * @return Collection - Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection findBySQLWhereWithHints(String whereClause, final String prmHints, final int prmFindSource)
				throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, prmHints, prmFindSource);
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
	
	/**
	 * @param whereClause
	 * @param prmHints
	 * @param prmFindSource
	 * @return Collection - Collection of BHXMPDefaultData beans
	 * @throws PDOException
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, final String prmHints, final int prmFindSource)
				throws PDOException
	{
		verifyInit();

		// prmHints is passed on without a null check; only the where clause is required.
		if (whereClause == null )
			throw new PDOException("Null where clause parameter");
		
		try
		{
			NativeEnumeration natEnum = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHXMPDefaultDataMDO.m_bHXMPDefaultData, whereClause, prmHints, prmFindSource);			
			return PDOConverter.getInstance().convertToPDOCollection(natEnum);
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
	 * @param prmStateCollection - Collection of BHXMPDefaultDataState
	 * @throws PDOException
	 */
	public void setState(Collection prmStateCollection)
				throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setState(prmStateCollection);
		}
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			// Other exceptions are wrapped with no message, unlike the create and find wrappers.
			throw new PDOException(exc);
		}
		finally
		{
            ConnectionFactoryHolder.closeConnection(conn);
		}
	}	
	
	/**
	 * @param prmStateCollection - Collection of BHXMPDefaultDataState
	 * @throws PDOException
	 */
	public void _setState(Collection prmStateCollection)
				throws PDOException
	{
		verifyInit();

		// A null collection is refused after verifyInit, so an uninitialized setup still reports
		// IllegalStateException first.
		if (prmStateCollection == null)
			throw new PDOException("Null states parameter");
		
		try
		{
			BHXMPDefaultDataState state = null;
			if (prmStateCollection != null)
			{
				Object stateobj = null;
				Iterator iter = prmStateCollection.iterator();
 				// States are applied one at a time in iteration order; a failure ends the loop
 				// with the earlier states already applied.
 				while(iter.hasNext()){
					stateobj = iter.next();
					if(stateobj instanceof BHXMPDefaultDataState){
						state = (BHXMPDefaultDataState)stateobj;
						
						// Each state's primary key is cast to BHXMPDefaultDataKey and looked up
						// with find source 0; a missing object raises PDOObjectNotFoundException.
						PDO pdo = _findByPrimaryKeyWithSource((BHXMPDefaultDataKey)state.getPrimaryKey(), 0);
						// The state object is passed to setState unchanged; no ignoreNulls copy is
						// made here, unlike in _create(state).
						pdo.setState(state);
					}
					else{
						throw new PDOException("Invalid state object: " +  stateobj.getClass().getName());
					}
				}
			}
		}
		catch (PDOException pe)
		{
			// Rethrown unchanged so the not-found and invalid-state exceptions keep their type and
			// message.
			throw pe;
		}
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			throw new PDOException(exc);
		}	
	}
	
	// Ensures that the underlying metadata has been successfully initialized 
	private void verifyInit() throws IllegalStateException
	{
		// When the metadata flag is set, this method does nothing; otherwise every path ends in
		// IllegalStateException, and only the message varies.
		if (!BHXMPDefaultDataMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A service manager state of 1 while the metadata is still uninitialized gives the
				// class loader message; a null manager or any other state gives the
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
				// The IllegalStateException thrown just above is rethrown before the generic
				// catch, so its specific message is not replaced.
				throw ise;
			}
			catch (Exception e)
			{
				// Failures while querying the service manager are reported with that exception's
				// message only, without the original as cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
