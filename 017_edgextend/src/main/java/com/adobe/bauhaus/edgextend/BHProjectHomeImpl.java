/*
 * Provides the home object for BHProject persistent records: creating them, finding them by key,
 * by SQL text, by stored procedure or by attribute ranges, updating them in bulk and removing
 * them. Most public methods get a connection from ConnectionFactoryHolder, call the matching
 * underscore method and release the connection in a finally block. The underscore methods call
 * verifyInit, check their parameters, build attribute nodes from the BHProjectMDO metadata and
 * pass them to NativePObjectFactory. Single results are wrapped as BHProjectImpl and enumerations
 * are turned into PDO collections by PDOConverter. Container failures are turned into
 * PDOException, or into PDODuplicateKeyException for a fixed set of create errors.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectMDO;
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
import java.util.Iterator;

/**
 * Declares no fields of its own, so each call works only through the shared factory, converter,
 * metadata and connection holder.
 */
public class BHProjectHomeImpl extends BHProjectHome
{

	// public constructor(s) ------------------------------------------------
	public BHProjectHomeImpl()
	{
	}


	// public method(s) -----------------------------------------------------
	public BHProject create(int id, int type, String name, short deleted, int accessRight) throws PDOException
	{
		// Holds a connection for the whole of _create and releases it in finally, whether creation
		// succeeds or throws. Runtime exceptions pass through unchanged; any other exception is
		// wrapped in a PDOException with the message "Unable to create object".
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id, type, name, deleted, accessRight);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to create object",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Builds one attribute node per column in the fixed order id, type, name, deleted, accessRight
	 * and asks the factory to create a BHProject record from them; the native object it returns is
	 * wrapped in a BHProjectImpl. It opens no connection itself and works on whatever the caller
	 * holds.
	 */
	public BHProject _create(int id, int type, String name, short deleted, int accessRight) throws PDOException
	{

		try
		{
			PDOConverter.getInstance();

			NativeAttrNode idNode = new NativeAttrNode(BHProjectMDO.m_id, id);
			NativeAttrNode typeNode = new NativeAttrNode(BHProjectMDO.m_type, type);
			NativeAttrNode nameNode;
			// name is the only reference-typed parameter, so it is the only one checked for null;
			// the check runs before the factory is called, so no record is created. The exception
			// is thrown inside the try, so it reaches whichever general handler below matches its
			// type.
			if( name == null )
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nameNode = new NativeAttrNode(BHProjectMDO.m_name, name);
			NativeAttrNode deletedNode = new NativeAttrNode(BHProjectMDO.m_deleted, deleted);
			NativeAttrNode accessRightNode = new NativeAttrNode(BHProjectMDO.m_accessRight, accessRight);

			NativeAttrNode[] attrNodes =
			{	idNode,
				typeNode,
				nameNode,
				deletedNode,
				accessRightNode};

			// The create call is where the container reports failures such as key clashes; its
			// ContainerException is classified by the handler below.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectMDO.m_bHProject,
																			attrNodes);
			return new BHProjectImpl(pobj);
		}
		catch(ContainerException e)
		{
			// Six fixed code and category pairs are treated as a duplicate key and raised as
			// PDODuplicateKeyException with the container exception as cause; any other container
			// failure becomes a plain PDOException. For example, code 4030 with category 10300
			// gives a duplicate-key error, while code 4030 with any other category does not.
			if( (e.getCode() == 16005 && e.getCategory() == 10000) || 
				(e.getCode() == 4030 && e.getCategory() == 10300) || 
				(e.getCode() == 12001 && e.getCategory() == 10320) ||
				(e.getCode() == 14021 && e.getCategory() == 10700) || 
				(e.getCode() == 13003 && e.getCategory() == 10000) || 
				(e.getCode() == 13003 && e.getCategory() == 10330) ) 
			{
				throw new PDODuplicateKeyException("Duplicate key",e);
			}
			throw new PDOException("Unable to create object",e);
		}
		catch(RuntimeException re)
		{
			// Rethrown as is, so runtime failures keep their type and are not wrapped by the
			// general handler that follows.
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException("Unable to create object",e);
		}
	}


	/**
	 * Same connection wrapper as the int-based create: one connection is held across the whole
	 * _create call, including the optional-value update, and closed in finally.
	 */
	public BHProject create(BHProjectState state) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(state);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to create object",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Creates an object from the required state values, then applies any
	 * further non-null values from the state.
	 */
	public BHProject _create(BHProjectState state) throws PDOException
	{
		// The initialization check runs before the null test, so on an uninitialized system even a
		// null state yields IllegalStateException rather than PDOException.
		verifyInit();
		if( state == null )
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		try
		{
			// Required values are collected in the order id, type, name, deleted, accessRight; the
			// first null one aborts with a PDOException before the factory is called, so a state
			// missing any of them creates nothing.
			ArrayList nodelist = new ArrayList();

			if( state.getId() == null )
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				// Boxed values are unboxed here, intValue for the int columns and shortValue for
				// deleted, the same primitive forms the int-based _create passes.
				nodelist.add(new NativeAttrNode(BHProjectMDO.m_id, state.getId().intValue()));
			}

			if( state.getType() == null )
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				nodelist.add(new NativeAttrNode(BHProjectMDO.m_type, state.getType().intValue()));
			}

			if( state.getName() == null )
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				nodelist.add(new NativeAttrNode(BHProjectMDO.m_name, state.getName()));
			}

			if( state.getDeleted() == null )
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				nodelist.add(new NativeAttrNode(BHProjectMDO.m_deleted, state.getDeleted().shortValue()));
			}

			if( state.getAccessRight() == null )
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				nodelist.add(new NativeAttrNode(BHProjectMDO.m_accessRight, state.getAccessRight().intValue()));
			}

			// StateUtil turns the collected list into the node array that the factory's create
			// call takes.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

			NativePObject pobj = NativePObjectFactory.getInstance().create(
				BHProjectMDO.m_bHProject, attrNodes);
			// The record exists from this point on; the optional values below are applied
			// afterwards as a separate update, so a failure while applying them is reported after
			// the record was created.
			BHProjectImpl result = new BHProjectImpl(pobj);

			// set any non-create values
			BHProjectState tmpState = new BHProjectState();
			tmpState.setIgnoreNulls(true);
			// updateState records whether any of the seven optional values was present; when none
			// is, no second write is made. Example: a state with only creationDate and infoText
			// set copies those two into tmpState, sets the flag, and causes one _setState call
			// carrying them.
			boolean updateState = false;

			if( state.getCreationDate() != null )
			{
				tmpState.setCreationDate(state.getCreationDate());
				updateState = true;
			}

			if( state.getCreationUserId() != null )
			{
				tmpState.setCreationUserId(state.getCreationUserId());
				updateState = true;
			}

			if( state.getModificationDate() != null )
			{
				tmpState.setModificationDate(state.getModificationDate());
				updateState = true;
			}

			if( state.getMimeType() != null )
			{
				tmpState.setMimeType(state.getMimeType());
				updateState = true;
			}

			if( state.getInfoText() != null )
			{
				tmpState.setInfoText(state.getInfoText());
				updateState = true;
			}

			if( state.getShared() != null )
			{
				tmpState.setShared(state.getShared());
				updateState = true;
			}

			if( state.getAuthRequired() != null )
			{
				tmpState.setAuthRequired(state.getAuthRequired());
				updateState = true;
			}

			// Only when at least one optional value was copied does the new object receive the
			// temporary state.
			if( updateState )
			{
				result._setState(tmpState);
			}

			return result;
		}
		catch(ContainerException e)
		{
			// Any ContainerException raised in this try, from creation or from the later state
			// update, goes through the same six-pair duplicate-key test as in the int-based
			// _create.
			if( (e.getCode() == 16005 && e.getCategory() == 10000) || 
				(e.getCode() == 4030 && e.getCategory() == 10300) || 
				(e.getCode() == 12001 && e.getCategory() == 10320) ||
				(e.getCode() == 14021 && e.getCategory() == 10700) || 
				(e.getCode() == 13003 && e.getCategory() == 10000) || 
				(e.getCode() == 13003 && e.getCategory() == 10330) ) 
			{
				throw new PDODuplicateKeyException("Duplicate key",e);
			}
			throw new PDOException("Unable to create object",e);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException("Unable to create object",e);
		}
	}


	/**
	 * One connection is held across the whole batch rather than one per element.
	 */
	public java.util.Collection create(java.util.Collection states) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(states);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to create object",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Creates one record per element in iteration order and returns the BHProjectImpl results in a
	 * new list of the same order and size; an empty collection yields an empty list.
	 */
	public java.util.Collection _create(java.util.Collection states) throws PDOException
	{
		verifyInit();
		if( states == null )
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		try
		{
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			Iterator iter = states.iterator();
			while(iter.hasNext())
			{
				obj = iter.next();
				// Elements before a failing one have already been created when the exception is
				// raised, and this method does not remove them. A null element fails the
				// instanceof test, and its getClass call then throws NullPointerException, which
				// passes through as a runtime exception.
				if( obj instanceof BHProjectState )
				{
					results.add(_create((BHProjectState) obj));
				}
				else
				{
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
			}
			return results;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			// Non-runtime failures from any element, including PDOExceptions from a single _create
			// if they are not runtime exceptions, are wrapped here under the batch message.
			throw new PDOException("Unable to create objects",exc);
		}
	}


	public void remove(Object key) throws PDOException
	{
		// findByPrimaryKey takes and releases its own connection before this method calls remove,
		// so the removal runs outside any connection held here.
		PDO pdo = findByPrimaryKeyObject(key);
		if( pdo != null )
		{
			pdo.remove();
		}
		else
		{
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}
	
	public PDO findByPrimaryKeyObject(Object key) throws PDOException
	{
		// The key is cast to BHProjectKey, so a key of any other type fails with
		// ClassCastException before any lookup; a null key passes the cast and is rejected later
		// with "Null key parameter".
		return findByPrimaryKey((BHProjectKey) key);
	}

	public BHProject findByPrimaryKey(BHProjectKey key) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// A plain key lookup uses find source 0, the same value the non-cache finders pass by
			// default.
			return _findByPrimaryKeyWithSource(key, 0);
		}
		catch(PDOException pe)
		{
			// PDOException, including the not-found case, is rethrown ahead of the general handler
			// so it keeps its type and is not wrapped.
			throw pe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find object",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public BHProject findByPrimaryKeyWithSource(BHProjectKey key, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// Passes the caller's find source through unchanged; no range check is made on it in
			// this class.
			return _findByPrimaryKeyWithSource(key, findSource);
		}
		catch(PDOException pe)
		{
			throw pe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find object",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public BHProject _findByPrimaryKeyWithSource(BHProjectKey key, int findSource) throws PDOException
	{
		// The key is checked for null only after verifyInit, so initialization failures take
		// precedence.
		verifyInit();
		if( key == null )
		{
			throw new PDOException("Null key parameter");
		}
		try
		{
			PDOConverter.getInstance();
			// The key attribute array holds just the id node; for a key whose id is 42 the factory
			// is asked for the BHProject record whose id attribute is 42.
			NativeAttrNode idNode = new NativeAttrNode(BHProjectMDO.m_id, key.getId());
			NativeAttrNode[] keyAttrs =
			{	idNode};
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHProjectMDO.m_bHProject,
				keyAttrs, findSource);
			// The factory returns null when nothing matches; that case becomes
			// PDOObjectNotFoundException, so this method either returns a BHProjectImpl or throws
			// and never returns null.
			if( pobj != null )
			{
				return new BHProjectImpl(pobj);
			}
			else
			{
				throw new PDOObjectNotFoundException("Object not found");
			}
		}
		catch(PDOException pe)
		{
			// Ordered before the runtime and general handlers so that the not-found exception
			// thrown just above leaves unchanged.
			throw pe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find object",exc);
		}
	}


	public java.util.Collection findByJoin(java.lang.String pClassAliases,
		java.lang.String pArcNames, java.lang.String from, java.lang.String where)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// Holds a connection for the join query and for converting its enumeration into a
			// collection.
			return _findByJoin(pClassAliases, pArcNames, from, where);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by join",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByJoin(java.lang.String pClassAliases,
		java.lang.String pArcNames, java.lang.String from, java.lang.String where)
		throws PDOException
	{
		verifyInit();
		// validate parameters
		if( where == null )
		{
			// Only the where and from clauses are required; the class aliases and arc names are
			// passed to queryJoin without a check, null included.
			throw new PDOException("Null where clause parameter");
		}
		if( from == null )
		{
			throw new PDOException("Null from clause parameter");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration enumeration = factory.queryJoin(BHProjectMDO.m_bHProject,
				pClassAliases, pArcNames, from, where);
			// PDOConverter turns the native enumeration into a collection of PDO objects; this is
			// the last step of every collection-returning finder here.
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by join",exc);
		}
	}


	public java.util.Collection findByStoredProcedureJoin(java.lang.String pClassAliases,
		java.lang.String pArcNames, java.lang.String spStatement) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure join",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByStoredProcedureJoin(java.lang.String pClassAliases,
		java.lang.String pArcNames, java.lang.String spStatement) throws PDOException
	{
		verifyInit();
		// validate parameters
		if( spStatement == null )
		{
			// Only the stored-procedure statement is checked; aliases and arc names may be null
			// and are passed on as given.
			throw new PDOException("Null stored procedure parameter");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration enumeration = factory.queryJoinSP(BHProjectMDO.m_bHProject,
				pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure join",exc);
		}
	}


	public java.util.Collection findByStoredProcedure(java.lang.String spStatement)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			// The statement text is appended to the error message, so whatever the caller passed
			// appears in the exception text.
			throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByStoredProcedure(java.lang.String spStatement)
		throws PDOException
	{
		verifyInit();
		// validate parameters
		if( spStatement == null )
		{
			throw new PDOException("Null stored procedure parameter");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			// Unlike the join and where-clause queries, this call takes no find source.
			NativeEnumeration enumeration = factory.querySP(BHProjectMDO.m_bHProject, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
		}
	}


	public java.util.Collection findAllInstances(boolean cacheOnly) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// cacheOnly becomes a find source: true is passed as 1, the value every findCache
			// method passes, and false as 0, the default used by the other finders.
			return _findAllInstances(cacheOnly ? 1 : 0);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find all instances: ",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection findAllInstances(int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// The caller's find source is passed straight through to _findAllInstances.
			return _findAllInstances(findSource);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find all instances: ",exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findAllInstances(int findSource) throws PDOException
	{
		// No parameter is checked here; after verifyInit the factory is asked for every BHProject
		// instance for the given find source.
		verifyInit();
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration enumeration = factory.queryAllInstances(BHProjectMDO.m_bHProject,
				findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find all instances: ",exc);
		}
	}


	public java.util.Collection findBySQLWhere(java.lang.String whereClause)
		throws PDOException
	{
		// Defaults the find source to 0, the same default findByPrimaryKey uses, and goes through
		// the connection-holding overload.
		return findBySQLWhere(whereClause, 0);
	}

	public java.util.Collection findBySQLWhere(java.lang.String whereClause,
		int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			// The where clause is included in the error message, so the failing query text appears
			// in the exception.
			throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findBySQLWhere(java.lang.String whereClause,
		int findSource) throws PDOException
	{
		verifyInit();
		// validate parameters
		if( whereClause == null )
		{
			// Only null is rejected; the where clause text is otherwise handed to the factory as
			// given, with no check on its content.
			throw new PDOException("Null where clause parameter");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration enumeration = factory.querySQLWhere(BHProjectMDO.m_bHProject,
				whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
		}
	}


	public java.util.Collection findBySQLWhereWithHints(java.lang.String whereClause,
		java.lang.String hints) throws PDOException
	{
		// Defaults the find source to 0 and goes through the connection-holding overload.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	public java.util.Collection findBySQLWhereWithHints(java.lang.String whereClause,
		java.lang.String hints, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, findSource);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findBySQLWhereWithHints(java.lang.String whereClause,
		java.lang.String hints, int findSource) throws PDOException
	{
		verifyInit();
		// validate parameters
		if( whereClause == null )
		{
			// hints is not checked and may be null; only the where clause is required.
			throw new PDOException("Null where clause parameter");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration enumeration = factory.querySQLWhereWithHints(BHProjectMDO.m_bHProject,
				whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
		}
	}


	public void setState(java.util.Collection states) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// One connection is held across all updates in the batch.
			_setState(states);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			// Non-runtime failures are wrapped with the cause alone, without a message of their
			// own.
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public void _setState(java.util.Collection states) throws PDOException
	{
		verifyInit();
		// The null check comes after verifyInit, so on an uninitialized system a null collection
		// still yields IllegalStateException.
		if( states == null )
		{
			throw new PDOException("Null states parameter");
		}
		try
		{
			if( states != null )
			{
				// Applies each state to the existing record found by that state's primary key, in
				// iteration order; an empty collection does nothing.
				Iterator iter = states.iterator();
				while(iter.hasNext())
				{
					Object stateobj = iter.next();
					if( stateobj instanceof BHProjectState )
					{
						BHProjectState state = (BHProjectState) stateobj;
						// The lookup uses find source 0 and throws PDOObjectNotFoundException for
						// a missing key, which stops the loop after earlier states have already
						// been applied. getPrimaryKey is cast to BHProjectKey, so a key of another
						// type fails with ClassCastException.
						PDO pdo = _findByPrimaryKeyWithSource((BHProjectKey) state.getPrimaryKey(),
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
		catch(PDOException pe)
		{
			// PDOExceptions from the lookup or from setState leave unchanged, so a not-found error
			// keeps its type.
			throw pe;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
	}




	public java.util.Collection findByNameDeleted(java.lang.String minName, java.lang.String maxName, java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// This form searches with find source 0 through the four-argument underscore method.
			return _findByNameDeleted(minName, maxName, minDeleted, maxDeleted);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByNameDeleted(java.lang.String minName, java.lang.String maxName, java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		// Fixes the find source at 0 for the plain name-and-deleted search.
		return doNameDeletedQuery(minName, maxName, minDeleted, maxDeleted, 0);
	}



	public java.util.Collection findByNameDeleted(java.lang.String minName, java.lang.String maxName, java.lang.Short minDeleted, java.lang.Short maxDeleted , int findSource)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// Passes the caller's find source through to the shared range query.
			return _findByNameDeleted(minName, maxName, minDeleted, maxDeleted , findSource);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByNameDeleted(java.lang.String minName, java.lang.String maxName, java.lang.Short minDeleted, java.lang.Short maxDeleted , int findSource)
		throws PDOException
	{
		return doNameDeletedQuery(minName, maxName, minDeleted, maxDeleted, findSource);
	}


	public java.util.Collection findCacheByNameDeleted(java.lang.String minName, java.lang.String maxName, java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByNameDeleted(minName, maxName, minDeleted, maxDeleted);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findCacheByNameDeleted(java.lang.String minName, java.lang.String maxName, java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		// The cache variant fixes the find source at 1.
		return doNameDeletedQuery(minName, maxName, minDeleted, maxDeleted, 1);
	}



	/**
	 * Builds two range nodes, name then deleted, and sends both in one attribute-range query. Each
	 * pair needs at least one bound; a single null bound passes the check and goes to
	 * NativeAttrRangeNode as given. Example: minName "a", maxName "m", minDeleted 0 and maxDeleted
	 * null pass both checks and yield the nodes (name, "a", "m") and (deleted, 0, null).
	 */
	private java.util.Collection doNameDeletedQuery(java.lang.String minName, java.lang.String maxName, java.lang.Short minDeleted, java.lang.Short maxDeleted  , int findSource)
		throws PDOException
	{
		verifyInit();
		if ((minName == null) && (maxName == null)) {
			throw new PDOException("Null min and max parameter for Name");
		}
		if ((minDeleted == null) && (maxDeleted == null)) {
			throw new PDOException("Null min and max parameter for Deleted");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode  newNode;
			NativeEnumeration  enumeration;

			newNode = new NativeAttrRangeNode(BHProjectMDO.m_name, minName, maxName);
			aList.add(newNode);


			newNode = new NativeAttrRangeNode(BHProjectMDO.m_deleted, minDeleted, maxDeleted);
			aList.add(newNode);

			enumeration = factory.queryAttributeRangeList(
				BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList), findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (ContainerException e)
		{
			// Container errors in range queries are not tested for duplicate keys; each one is
			// wrapped as a plain PDOException.
			throw new PDOException(e);
		} 
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
	}



	public java.util.Collection findByDeleted(java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// Searches the deleted attribute alone with find source 0.
			return _findByDeleted(minDeleted, maxDeleted);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByDeleted(java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		// Fixes the find source at 0 for the plain deleted-range search.
		return doDeletedQuery(minDeleted, maxDeleted, 0);
	}



	public java.util.Collection findByDeleted(java.lang.Short minDeleted, java.lang.Short maxDeleted , int findSource)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByDeleted(minDeleted, maxDeleted , findSource);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByDeleted(java.lang.Short minDeleted, java.lang.Short maxDeleted , int findSource)
		throws PDOException
	{
		return doDeletedQuery(minDeleted, maxDeleted, findSource);
	}


	public java.util.Collection findCacheByDeleted(java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByDeleted(minDeleted, maxDeleted);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findCacheByDeleted(java.lang.Short minDeleted, java.lang.Short maxDeleted)
		throws PDOException
	{
		// The cache variant fixes the find source at 1.
		return doDeletedQuery(minDeleted, maxDeleted, 1);
	}



	private java.util.Collection doDeletedQuery(java.lang.Short minDeleted, java.lang.Short maxDeleted  , int findSource)
		throws PDOException
	{
		verifyInit();
		// At least one of the two bounds must be given; one null bound is passed to the range node
		// as given.
		if ((minDeleted == null) && (maxDeleted == null)) {
			throw new PDOException("Null min and max parameter for Deleted");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode  newNode;
			NativeEnumeration  enumeration;

			// The range list holds this single node, so the query filters on the deleted attribute
			// alone.
			newNode = new NativeAttrRangeNode(BHProjectMDO.m_deleted, minDeleted, maxDeleted);
			aList.add(newNode);

			enumeration = factory.queryAttributeRangeList(
				BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList), findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (ContainerException e)
		{
			throw new PDOException(e);
		} 
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
	}



	public java.util.Collection findByParentIdName(java.lang.Integer minParentId, java.lang.Integer maxParentId, java.lang.String minName, java.lang.String maxName)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentIdName(minParentId, maxParentId, minName, maxName);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByParentIdName(java.lang.Integer minParentId, java.lang.Integer maxParentId, java.lang.String minName, java.lang.String maxName)
		throws PDOException
	{
		// Fixes the find source at 0 for the plain parent-id-and-name search.
		return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 0);
	}



	public java.util.Collection findByParentIdName(java.lang.Integer minParentId, java.lang.Integer maxParentId, java.lang.String minName, java.lang.String maxName , int findSource)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentIdName(minParentId, maxParentId, minName, maxName , findSource);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByParentIdName(java.lang.Integer minParentId, java.lang.Integer maxParentId, java.lang.String minName, java.lang.String maxName , int findSource)
		throws PDOException
	{
		return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, findSource);
	}


	public java.util.Collection findCacheByParentIdName(java.lang.Integer minParentId, java.lang.Integer maxParentId, java.lang.String minName, java.lang.String maxName)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByParentIdName(minParentId, maxParentId, minName, maxName);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findCacheByParentIdName(java.lang.Integer minParentId, java.lang.Integer maxParentId, java.lang.String minName, java.lang.String maxName)
		throws PDOException
	{
		// The cache variant fixes the find source at 1.
		return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 1);
	}



	private java.util.Collection doParentIdNameQuery(java.lang.Integer minParentId, java.lang.Integer maxParentId, java.lang.String minName, java.lang.String maxName  , int findSource)
		throws PDOException
	{
		verifyInit();
		// Only the name bounds are checked; both parent-id bounds may be null and still produce a
		// parent-id range node, which is placed before the name node.
		if ((minName == null) && (maxName == null)) {
			throw new PDOException("Null min and max parameter for Name");
		}
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode  newNode;
			NativeEnumeration  enumeration;

			// The node order in the list is parent id first, then name, the reverse of the
			// argument order used for name and deleted in doNameDeletedQuery.
			newNode = new NativeAttrRangeNode(BHProjectMDO.m_parentId, minParentId, maxParentId);
			aList.add(newNode);


			newNode = new NativeAttrRangeNode(BHProjectMDO.m_name, minName, maxName);
			aList.add(newNode);

			enumeration = factory.queryAttributeRangeList(
				BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList), findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (ContainerException e)
		{
			throw new PDOException(e);
		} 
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
	}



	public java.util.Collection findByParentId(java.lang.Integer minParentId, java.lang.Integer maxParentId)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentId(minParentId, maxParentId);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByParentId(java.lang.Integer minParentId, java.lang.Integer maxParentId)
		throws PDOException
	{
		// Fixes the find source at 0 for the plain parent-id search.
		return doParentIdQuery(minParentId, maxParentId, 0);
	}



	public java.util.Collection findByParentId(java.lang.Integer minParentId, java.lang.Integer maxParentId , int findSource)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentId(minParentId, maxParentId , findSource);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findByParentId(java.lang.Integer minParentId, java.lang.Integer maxParentId , int findSource)
		throws PDOException
	{
		return doParentIdQuery(minParentId, maxParentId, findSource);
	}


	public java.util.Collection findCacheByParentId(java.lang.Integer minParentId, java.lang.Integer maxParentId)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByParentId(minParentId, maxParentId);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public java.util.Collection _findCacheByParentId(java.lang.Integer minParentId, java.lang.Integer maxParentId)
		throws PDOException
	{
		// The cache variant fixes the find source at 1.
		return doParentIdQuery(minParentId, maxParentId, 1);
	}



	private java.util.Collection doParentIdQuery(java.lang.Integer minParentId, java.lang.Integer maxParentId  , int findSource)
		throws PDOException
	{
		// No bound is checked after verifyInit, so both may be null; the single range node is
		// built with whatever is given.
		verifyInit();
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode  newNode;
			NativeEnumeration  enumeration;

			newNode = new NativeAttrRangeNode(BHProjectMDO.m_parentId, minParentId, maxParentId);
			aList.add(newNode);

			enumeration = factory.queryAttributeRangeList(
				BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList), findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (ContainerException e)
		{
			throw new PDOException(e);
		} 
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException(exc);
		}
	}



	// private methods ----------------------------------------------------
	private void verifyInit() throws IllegalStateException
	{
		// BHProjectMDO.m_initialized gates each method that calls this one; when it is false the
		// method always throws IllegalStateException and never returns normally.
		if( !BHProjectMDO.m_initialized )
		{
			try
			{
				DDCServiceMgr sm = DDCServiceMgr.getInstance();
				// The message depends on the service manager: if it exists and reports state 1,
				// the metadata-access message is used; if it is null or in any other state, the
				// not-initialized message is used.
				if( sm != null && sm.getState() == 1 )
				{
					throw new IllegalStateException(
						"EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				else
				{
					throw new IllegalStateException(
						"EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch(IllegalStateException ise)
			{
				// The IllegalStateExceptions thrown just above are rethrown as they are, so only
				// other failures, such as one from getInstance or getState, get the "unable to
				// determine" message.
				throw ise;
			}
			catch(Exception e)
			{
				// Only the message of the underlying exception is kept; its type and stack trace
				// are not attached to the new exception.
				throw new IllegalStateException(
					"EdgeXtend unable to determine initialization state: "
						+ e.getMessage());
			}
		}
	}

}
