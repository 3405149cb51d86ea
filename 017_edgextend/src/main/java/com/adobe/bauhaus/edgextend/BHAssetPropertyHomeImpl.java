package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetPropertyMDO;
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

/***************************************************************************
 * Implementation of home implementation for BHAssetProperty
 *  
 ***************************************************************************/
public class BHAssetPropertyHomeImpl extends BHAssetPropertyHome
{
	public BHAssetPropertyHomeImpl() 
	{
		//no init required for this implementation class
	}
	
	/**
	* Performs a native create operation for BHAssetProperty
	*
	* @return PDO object corresponding to the newly created object
	* @exception PDOException
	*/
	public BHAssetProperty create(int pId, String pName, short pIsSticky) throws PDOException
	{
		Object conn = null;
		try
		{
			// The connection is opened only for the duration of the call. The finally block closes
			// it whether the create succeeds or throws, and it may still be null if getConnection
			// failed.
			conn = ConnectionFactoryHolder.getConnection();

			return _create(pId, pName, pIsSticky);
		}
		catch (RuntimeException e)
		{
			// Runtime exceptions pass through unwrapped. Only checked exceptions are wrapped into
			// a PDOException.
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHAssetProperty _create(int pId, String pName, short pIsSticky) throws PDOException
	{
		try
		{
			
			// The instance is fetched and then discarded. The call is kept only for any side
			// effect getInstance has.
			PDOConverter.getInstance();

			NativeAttrNode node_Id = new NativeAttrNode(BHAssetPropertyMDO.m_id, pId);
			// Unlike the int and short parameters, the name can be null, so it is the only
			// argument that is checked.
			if(pName == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode node_Name = new NativeAttrNode(BHAssetPropertyMDO.m_name, pName);
			NativeAttrNode node_IsSticky = new NativeAttrNode(BHAssetPropertyMDO.m_isSticky, pIsSticky);
			

			NativeAttrNode[] initialData = { node_Id, node_Name, node_IsSticky };

			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetPropertyMDO.m_bHAssetProperty, initialData);

			return new BHAssetPropertyImpl(pobj);
			
		}
		catch(ContainerException e)
		{
			// Only these code and category pairs are reported as PDODuplicateKeyException, so
			// callers can tell a key clash apart from other create failures. Any other
			// ContainerException becomes a plain PDOException. Keep this list the same as the one
			// in the state-based _create.
			if( ( (e.getCode() == 16005) &&(e.getCategory() == 10000) )
				|| ( (e.getCode() == 4030) &&(e.getCategory() == 10300) )
				|| ((e.getCode() == 12001) && (e.getCategory() == 10320) )
				|| ((e.getCode() == 14021) && (e.getCategory() == 10700) )
				|| ((e.getCode() == 13003) && (e.getCategory() == 10000)) 
				|| (( e.getCode() == 13003 ) && ( e.getCategory() == 10330 )))
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			else
			{
				throw new PDOException("Unable to create object", e);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
		
	}

	/**
	* Performs a native create operation for BHAssetProperty
	*
	* @param pState object for new BHAssetProperty object
	* @return PDO object corresponding to the newly created object
	* @exception PDOException
	*/
	public BHAssetProperty create(BHAssetPropertyState pState) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();

			return _create(pState);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHAssetProperty _create(BHAssetPropertyState pState) throws PDOException
	{
		// check to make sure the object is initialized
		verifyInit();

		if(pState == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			//prepulate nodelist with values from key attribute
			ArrayList nodelist = new ArrayList();
			// Id, name and isSticky are required. The null checks happen before the native create,
			// so a missing key value creates nothing.
			if(pState.getId() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetPropertyMDO.m_id, pState.getId().intValue()));
			if(pState.getName() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetPropertyMDO.m_name, pState.getName()));
			if(pState.getIsSticky() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetPropertyMDO.m_isSticky, pState.getIsSticky().shortValue()));

			NativeAttrNode[] initialData = StateUtil.toNativeAttrNodeArray(nodelist);

			//create native object
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetPropertyMDO.m_bHAssetProperty, initialData);
			BHAssetPropertyImpl result = new BHAssetPropertyImpl(pobj);

			//create state update object - set ignoreNulls flag so that unset values
			//will not cause updates
			BHAssetPropertyState tmpState = new BHAssetPropertyState();
			tmpState.setIgnoreNulls(true);
			boolean updateState = false;

			//check for type update
			if (pState.getType() != null)
			{
				tmpState.setType(pState.getType());
				updateState = true;
			}

			//check for modificationDate update
			if (pState.getModificationDate() != null)
			{
				tmpState.setModificationDate(pState.getModificationDate());
				updateState = true;
			}

			//check for intValue update
			if (pState.getIntValue() != null)
			{
				tmpState.setIntValue(pState.getIntValue());
				updateState = true;
			}

			//check for stringValue update
			if (pState.getStringValue() != null)
			{
				tmpState.setStringValue(pState.getStringValue());
				updateState = true;
			}

			//check for md5sum update
			if (pState.getMd5sum() != null)
			{
				tmpState.setMd5sum(pState.getMd5sum());
				updateState = true;
			}

			//check for dateValue update
			if (pState.getDateValue() != null)
			{
				tmpState.setDateValue(pState.getDateValue());
				updateState = true;
			}

			//check for booleanValue update
			if (pState.getBooleanValue() != null)
			{
				tmpState.setBooleanValue(pState.getBooleanValue());
				updateState = true;
			}

			//check for floatValue update
			if (pState.getFloatValue() != null)
			{
				tmpState.setFloatValue(pState.getFloatValue());
				updateState = true;
			}

			//check for binValue update
			if (pState.getBinValue() != null)
			{
				tmpState.setBinValue(pState.getBinValue());
				updateState = true;
			}

			//check for smallBinValue update
			if (pState.getSmallBinValue() != null)
			{
				tmpState.setSmallBinValue(pState.getSmallBinValue());
				updateState = true;
			}



			//call _setState on the new impl object
			if (updateState)
			{
				// The object already exists at this point. If this update throws, the call fails,
				// but the created object is not removed here.
				result._setState(tmpState);
			}

			return result;
		}
		catch(ContainerException e)
		{
			// The same code and category pairs as the primitive _create, so both create paths
			// report a key clash in the same way. If one list changes, change the other too.
			if( ( (e.getCode() == 16005) &&(e.getCategory() == 10000) )
				|| ( (e.getCode() == 4030) &&(e.getCategory() == 10300) )
				|| ((e.getCode() == 12001) && (e.getCategory() == 10320) )
				|| ((e.getCode() == 14021) && (e.getCategory() == 10700) )
				|| ((e.getCode() == 13003) && (e.getCategory() == 10000)) 
				|| (( e.getCode() == 13003 ) && ( e.getCategory() == 10330 )))
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			else
			{
				throw new PDOException("Unable to create object", e);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
	}

	/**
	* Peforms a native create operation for a collection of pdo BHAssetProperty
	* objects defined by the corresponding base class.  
	* @param pStates a non-null collection of BHAssetPropertyState objects
	* @return a collection containing the newly created BHAssetProperty 
	* instances
	* @exception PDOException
	*/
	public Collection create(Collection pStates) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();

			return _create(pStates);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	public Collection _create(Collection pStates) throws PDOException
	{
		//make sure PDO engine is initialized
		verifyInit();
	
		//check state object parameter
		if(pStates == null )
		{
			throw new PDOException("null values not allowed for create parameters");
		}	
	
		try
		{
			// The result keeps the order of pStates. Each element is created on its own, so
			// objects created before a failing element stay created.
			Collection coll = new ArrayList(pStates.size());
			Object obj = null;
			Iterator iter = pStates.iterator();
			while (iter.hasNext())
			{
				obj = iter.next();
				// A null element fails here with a NullPointerException from getClass, not with
				// the PDOException.
				if ( !(obj instanceof BHAssetPropertyState))
				{
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
				BHAssetProperty objResult = _create((BHAssetPropertyState)obj);
				coll.add(objResult);
			}
			return coll;
		}	
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create objects", e);
		}
	}

	/**
	* Performs a native remove operation for BHAssetProperty
	*
	* @param key BHAssetProperty primary key
	* @exception PDOException
	*/
	public void remove(Object key) throws PDOException
	{
		PDO pdo;
		pdo = findByPrimaryKeyObject(key);
	
		// findByPrimaryKey throws when nothing matches, so in practice a missing object is
		// reported by that exception and this branch is reached only on a null result.
		if (pdo != null)
		{
			pdo.remove();
		}
		else
		{
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}

	/**
	* Retrieves a object by its unique identifier
	*
	* @param obj BHAssetPropertyKey object containing PK of desired object
	* @return PDO object belonging to the business object
	* @exception PDOException
	*/
	public PDO findByPrimaryKeyObject(Object obj) throws PDOException
	{
		// The cast throws ClassCastException for any key that is not a BHAssetPropertyKey.
		return findByPrimaryKey((BHAssetPropertyKey)obj);
	}


	/**
	* Retrieves a object by its unique identifier
	*
	* @param key BHAssetPropertyKey object containing PK of desired object
	* @return PDO object belonging to a BHAssetProperty object
	* @exception PDOException
	*/
	public BHAssetProperty findByPrimaryKey(BHAssetPropertyKey key) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();

			// Source 0 is the same value the other default find paths pass, so the plain find
			// behaves like findByPrimaryKeyWithSource(key, 0).
			return _findByPrimaryKeyWithSource(key, 0);
		}
		catch (PDOException e)
		{
			throw e;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Retrieves a object by its unique identifier and a find source
	*
	* @param key BHAssetPropertyKey object containing PK of desired object
	* @param pFindSource FIND_SOURCE_DEFAULT, FIND_SOURCE_CACHED_ONLY, or FIND_SOURCE_EXTERNAL_ONLY
	* 
	* @return PDO object belonging to a BHAssetProperty object
	* @exception PDOException
	*/
	public BHAssetProperty findByPrimaryKeyWithSource(BHAssetPropertyKey key, int pFindSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();

			return _findByPrimaryKeyWithSource(key, pFindSource);
		}
		catch (PDOException e)
		{
			throw e;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Retrieves a object by its unique identifier
	*
	* @param key BHAssetPropertyKey object containing PK of desired object
	* @return PDO object belonging to a BHAssetProperty object
	* @exception PDOException
	*/
	public BHAssetProperty _findByPrimaryKeyWithSource(BHAssetPropertyKey key, int pFindSource) throws PDOException
	{
		// check to make sure the object is initialized
		verifyInit();

		//check key parameter
		if(key == null)
		{
			throw new PDOException("Null key parameter");
		}

		try
		{
			// The instance is discarded, as in _create; the call is kept only for any side effect
			// getInstance has.
			PDOConverter.getInstance();

			NativeAttrNode node_Id = new NativeAttrNode(BHAssetPropertyMDO.m_id, key.getId());
			NativeAttrNode[] keyAttrs = { node_Id };

			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetPropertyMDO.m_bHAssetProperty, keyAttrs, pFindSource);
		
			if (pobj != null)
			{
				return new BHAssetPropertyImpl(pobj);
			}
			else
			{
				throw new PDOObjectNotFoundException("Object not found");
			}
		}
		catch (PDOException e)
		{
			throw e;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
	}

	/**
	* Retrieves one or more BHAssetProperty objects via a join statement
	*
	* @param pClassAliases non-null string containing class aliases for join clause
	* @param pArcNames non-null string containing arc names for join clause
	* @param from non-null string containing from clause for query
	* @param where non-null string containing where clause for query
	*
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
		
			return _findByJoin(pClassAliases, pArcNames, from, where);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by join", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Retrieves one or more BHAssetProperty objects via a join statement
	*
	* @param from from clause
	* @param where where clause
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
	{
		verifyInit();

		//check where clause parameter
		if(where == null)
		{
			throw new PDOException("Null where clause parameter");
		}
		// The where clause is checked before the from clause, so when both are null the where
		// message is reported. The aliases and arc names are not checked here.
		if (from == null)
		{
			throw new PDOException("Null from clause parameter");
		}

		try
		{
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();    
			NativeEnumeration e = pobjfactory.queryJoin(BHAssetPropertyMDO.m_bHAssetProperty, pClassAliases, pArcNames, from, where);
			PDOConverter converter = PDOConverter.getInstance();
			return converter.convertToPDOCollection(e);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by join",e);
		}
	}

	/**
	* Retrieves one or more BHAssetProperty objects
	* via a stored procedure join statement
	*
	* @param pClassAliases non-null string containing class aliases for join clause
	* @param pArcNames non-null string containing arc names for join clause
	* @param spStatement non-null string containing SQL stored procedure query
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();

			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure join", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Retrieves one or more BHAssetProperty objects 
	* via a stored procedure join statement
	*
	* @param pClassAliases non-null string containing class aliases for join clause
	* @param pArcNames non-null string containing arc names for join clause
	* @param spStatement non-null string containing SQL stored procedure query
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
	{
		verifyInit();

		//check stored procedure parameter
		if(spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}

		try
		{
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();    
			NativeEnumeration e = pobjfactory.queryJoinSP(BHAssetPropertyMDO.m_bHAssetProperty, pClassAliases, pArcNames, spStatement);
			PDOConverter converter = PDOConverter.getInstance();
			return converter.convertToPDOCollection(e);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure join", e);
		}
	}

	 /**
	* Method for making external finds with a user defined stored procedure query.
	* This method should return a collection of instances of PDO.
	*
	* @param spStatement non-null string containing stored procedure query
	*
	* @exception PDOException
	*/
	public Collection findByStoredProcedure(String spStatement) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();

			return _findByStoredProcedure(spStatement);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// The statement text is put into the exception message, so it appears wherever the
			// exception is logged.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Method for making external finds with a user defined stored procedure query.
	* This method should return a collection of instances of PDO.
	*
	* @param spStatement non-null string containing stored procedure query
	*
	* @exception PDOException
	*/
	public Collection _findByStoredProcedure(String spStatement) throws PDOException
	{
		verifyInit();

		//check stored procedure parameter
		if(spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}

		try
		{
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();    
			NativeEnumeration e = pobjfactory.querySP(BHAssetPropertyMDO.m_bHAssetProperty, spStatement);
			PDOConverter converter = PDOConverter.getInstance();
			return converter.convertToPDOCollection(e);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
		}
	}

	/**
	* Retrieves all instances of BHAssetProperty
	*
	* @param pCacheOnly true only query the cache
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findAllInstances(boolean pCacheOnly) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			
			// True maps to find source 1 and false to 0. The cache-only name range query also
			// passes 1.
			return _findAllInstances(pCacheOnly ? 1 : 0);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find all instances: ", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Retrieves all instances of BHAssetProperty
	*
	* @param pFindSource FIND_SOURCE_DEFAULT, FIND_SOURCE_CACHED_ONLY, or FIND_SOURCE_EXTERNAL_ONLY
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findAllInstances(int pFindSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
		
			return _findAllInstances(pFindSource);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find all instances: ", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Retrieves all instances of BHAssetProperty
	*
	* @param pFindSource FIND_SOURCE_DEFAULT, FIND_SOURCE_CACHED_ONLY, or FIND_SOURCE_EXTERNAL_ONLY
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection _findAllInstances(int pFindSource) throws PDOException
	{
		verifyInit();

		try
		{
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();
			NativeEnumeration e = pobjfactory.queryAllInstances(BHAssetPropertyMDO.m_bHAssetProperty, pFindSource);
			PDOConverter converter = PDOConverter.getInstance();
			return converter.convertToPDOCollection(e);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find all instances: ", e);
		}
	}

	/**
	* Retrieves one or more BHAssetProperty objects by a where clause
	*
	* @param whereClause where clause to be inserted in SQL query
	*                    any attribute names should be surrounded by curly braces
	*
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findBySQLWhere(String whereClause) throws PDOException
	{
		// Uses find source 0, the value the other default find paths pass.
		return findBySQLWhere(whereClause, 0);
	}

	/**
	* Retrieves one or more BHAssetProperty objects by a where clause
	*
	* @param whereClause where clause to be inserted in SQL query
	*                    any attribute names should be surrounded by curly braces
	* @param findSource FIND_SOURCE_DEFAULT, FIND_SOURCE_CACHED_ONLY, or FIND_SOURCE_EXTERNAL_ONLY                   

	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
		
			return _findBySQLWhere(whereClause, findSource);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// The where clause text is put into the message, so it appears in logs together with
			// the cause.
			throw new PDOException("Unable to find by SQL where: " + whereClause, e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	* Retrieves one or more BHAssetProperty objects by a where clause
	*
	* @param whereClause where clause to be inserted in SQL query
	*                    any attribute names should be surrounded by curly braces
	*
	* @param findSource flag indicating location to find data
	*                   FIND_SOURCE_DEFAULT, FIND_SOURCE_CACHED_ONLY, or FIND_SOURCE_EXTERNAL_ONLY
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
	{
		verifyInit();

		//check where clause parameter
		if(whereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}

		try
		{
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();    
			NativeEnumeration e = pobjfactory.querySQLWhere(BHAssetPropertyMDO.m_bHAssetProperty, whereClause, findSource);
			PDOConverter converter = PDOConverter.getInstance();
			return converter.convertToPDOCollection(e);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause, e);
		}
	}

	/**
	* Retrieves one or more BHAssetProperty objects by a where clause
	*
	* @param whereClause where clause to be inserted in SQL query
	*                    any attribute names should be surrounded by curly braces
	*
	* @param hints allows for user to provide hints to persistence engine
	* 
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
	{
		// Uses find source 0, like the other default find paths.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}


	/**
	* Retrieves one or more BHAssetProperty objects by a where clause
	*
	* @param whereClause where clause to be inserted in SQL query
	*                    any attribute names should be surrounded by curly braces
	*
	* @param hints allows for user to provide hints to persistence engine
	* @param findSource flag indicating location to find data
	*                   FIND_SOURCE_DEFAULT, FIND_SOURCE_CACHED_ONLY, or FIND_SOURCE_EXTERNAL_ONLY
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
		
			return _findBySQLWhereWithHints(whereClause, hints, findSource);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause, e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	* Retrieves one or more BHAssetProperty objects by a where clause
	*
	* @param whereClause where clause to be inserted in SQL query
	*                    any attribute names should be surrounded by curly braces
	*
	* @param hints allows for user to provide hints to persistence engine
	* @param findSource flag indicating location to find data
	*                   FIND_SOURCE_DEFAULT, FIND_SOURCE_CACHED_ONLY, or FIND_SOURCE_EXTERNAL_ONLY
	* @return a collection of BHAssetProperty objects
	* @exception PDOException
	*/
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
	{
		verifyInit();

		//check where clause parameter
		if(whereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}

		try
		{
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();    
			NativeEnumeration e = pobjfactory.querySQLWhereWithHints(BHAssetPropertyMDO.m_bHAssetProperty, whereClause, hints, findSource);
			PDOConverter converter = PDOConverter.getInstance();
			return converter.convertToPDOCollection(e);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause, e);
		}
	}

	/**
	* Performs a native setState operation for BHAssetProperty
	*
	* @param pStates a Collection of BHAssetPropertyState objects to apply to the
	*        matching BHAssetProperty instances
	* @exception PDOException
	*/
	public void setState(Collection pStates) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();

			_setState(pStates);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Checked exceptions are wrapped without a message; a PDOException raised in _setState
			// arrives here as an Exception and is wrapped a second time.
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setState(Collection pStates) throws PDOException
	{
		//make sure PDO engine is initialized
		verifyInit();

		if(pStates == null )
		{
			throw new PDOException("Null states parameter");
		}
		
		try
		{
			// pStates cannot be null here because of the check above.
			if (pStates != null)
			{
				Iterator iter = pStates.iterator();
				while (iter.hasNext())
				{
					Object stateobj = iter.next();
					// Every element must be a BHAssetPropertyState. States earlier in the
					// iteration have already been applied when a bad element is hit.
					if ( !(stateobj instanceof BHAssetPropertyState))
					{
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
					BHAssetPropertyState state = (BHAssetPropertyState)stateobj;
					//find instance
					PDO pdo = _findByPrimaryKeyWithSource((BHAssetPropertyKey)state.getPrimaryKey(), 0);
					// The state is applied through the PDO interface of the object that was found.
					pdo.setState(state);
				}
			}			
		}
		catch (PDOException e)
		{
			throw e;
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}

	/** Get a Collection of PDO for an assetId and name range. */
	public Collection findByAssetIdName(Integer pAssetIdMin, Integer pAssetIdMax, String pNameMin, String pNameMax) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
		
			return _findByAssetIdName(pAssetIdMin, pAssetIdMax, pNameMin, pNameMax);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/** Get a Collection of PDO for an assetId and name range. */
	public Collection _findByAssetIdName(Integer pAssetIdMin, Integer pAssetIdMax, String pNameMin, String pNameMax) throws PDOException
	{
		return doAssetIdNameQuery(pAssetIdMin, pAssetIdMax, pNameMin, pNameMax, 0);
	}
	/** Get a Collection of PDO for an assetId and name range. */
	public Collection findByAssetIdName(Integer pAssetIdMin, Integer pAssetIdMax, String pNameMin, String pNameMax, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
		
			return _findByAssetIdName(pAssetIdMin, pAssetIdMax, pNameMin, pNameMax, findSource);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/** Get a Collection of PDO for an assetId and name range. */
	public Collection _findByAssetIdName(Integer pAssetIdMin, Integer pAssetIdMax, String pNameMin, String pNameMax, int findSource) throws PDOException
	{
		return doAssetIdNameQuery(pAssetIdMin, pAssetIdMax, pNameMin, pNameMax, findSource);
	}
	/** Get a Collection of PDO for an assetId and name range, from the cache only. */
	public Collection findCacheByAssetIdName(Integer pAssetIdMin, Integer pAssetIdMax, String pNameMin, String pNameMax) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
		
			return _findCacheByAssetIdName(pAssetIdMin, pAssetIdMax, pNameMin, pNameMax);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/** Get a Collection of PDO for an assetId and name range, from the cache only. */
	public Collection _findCacheByAssetIdName(Integer pAssetIdMin, Integer pAssetIdMax, String pNameMin, String pNameMax) throws PDOException
	{
		// Find source 1 is the value used for the cache-only lookups in this class.
		return doAssetIdNameQuery(pAssetIdMin, pAssetIdMax, pNameMin, pNameMax, 1);
	}


	private Collection doAssetIdNameQuery(Integer pAssetIdMin, Integer pAssetIdMax, String pNameMin, String pNameMax, int findSource) throws PDOException
	{
		//make sure PDO engine is initialized
		verifyInit();


		// Only a name range with both ends null is rejected. One open end of the name range is
		// allowed, and both assetId bounds may be null, as they are passed through unchecked.
		if(pNameMin == null && pNameMax == null)
		{
			throw new PDOException("Null min and max parameter for Name");
		}
			try
		{
			ArrayList aList = new ArrayList();

			// Both range nodes are sent together in one query, so a result must fall within the
			// assetId range and within the name range.
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHAssetPropertyMDO.m_assetId,pAssetIdMin, pAssetIdMax);
			aList.add(newNode);
			NativeAttrRangeNode newNode1 = new NativeAttrRangeNode(BHAssetPropertyMDO.m_name,pNameMin, pNameMax);
			aList.add(newNode1);
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();    
			NativeEnumeration e = pobjfactory.queryAttributeRangeList(BHAssetPropertyMDO.m_bHAssetProperty, NativeAttrRangeNode.toArray(aList), findSource);
			PDOConverter converter = PDOConverter.getInstance();
			return converter.convertToPDOCollection(e);
		}
		catch (ContainerException e)
		{
			throw new PDOException(e);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}

	/**
	* Method make sure home class is initialized
	*/
	private void verifyInit() throws IllegalStateException
	{
		// The failure message depends on the service manager state. State 1 with uninitialized
		// metadata is reported as a class loader problem. Any other state, or no manager at all,
		// is reported as not initialized. Any error while checking becomes an
		// IllegalStateException that carries only the message.
		if(!BHAssetPropertyMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr svcMgr = DDCServiceMgr.getInstance();
				if (svcMgr != null && svcMgr.getState() == 1)
				{
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch(IllegalStateException ise)
			{
				throw ise;
			}catch(Exception e)
			{
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
			}
		}
	}

}
