/*
 * Creates, finds, updates and removes persistent records that link one BHUser to one BHGroup,
 * working through the native persistence factory and the BHGroupToUserMDO metadata. Most
 * operations come in pairs. The public method takes a connection from ConnectionFactoryHolder,
 * calls the underscore-prefixed worker that does the work, and releases the connection in a
 * finally block. The workers that call verifyInit first require the metadata flag to be set. Found
 * or created objects are wrapped in BHGroupToUserImpl, and query results are converted with
 * PDOConverter. The composite key is the pair of group id and user id.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHGroupToUserMDO;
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
 * Home implementation whose public methods bracket each worker with a connection, and whose
 * workers turn container errors into PDOException or PDODuplicateKeyException.
 */
public class BHGroupToUserHomeImpl extends BHGroupToUserHome
{

	/**
	 * Creates a new BHGroupToUser object instance.
	 *
	 */
	public BHGroupToUser create(	BHUser 	user,
	BHGroup 	group)
	throws PDOException
	{

		BHGroupToUser 	instance = null;
		Object 	conn = null;

		try
		{
			// The connection handle is kept only so the finally block can pass it back to
			// closeConnection, which releases it whether _create returns or throws.
			conn = ConnectionFactoryHolder.getConnection();
			instance = _create(
				user,	group);

			return instance;

		}
		catch (RuntimeException re)
		{
			// Runtime exceptions, such as a failed cast of a non-PDOImpl argument in _create, are
			// rethrown as they are so the generic Exception handler below does not wrap them.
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
	 * Creates a new BHGroupToUser object instance in the data source. This method simply
	 * constructs and returns the PDOImpl instance for the specified arguments.
	 *
	 */
	public BHGroupToUser _create(	BHUser 	user,
	BHGroup 	group)
	throws PDOException
	{


		NativePObject 	pobjnew = null;
		BHGroupToUser 	instance = null;

		try
		{
			PDOConverter.getInstance();

			// The new link gets a zero-length attribute array, so its content is carried only by
			// the two arcs built below.
			NativeAttrNode[] furl_AttrNodes = new NativeAttrNode[0];
			if (user == null)
				throw new PDOException("null values not allowed for create parameters");

			// The user must be a PDOImpl, because its underlying persistent object becomes the
			// target of the user arc; any other implementation fails the cast with a
			// ClassCastException.
			NativeArcNode furl_UserArcNode = new NativeArcNode(BHGroupToUserMDO.m_user, ((PDOImpl) user).getPObject());
			if (group == null)
				throw new PDOException("null values not allowed for create parameters");

			NativeArcNode furl_GroupArcNode = new NativeArcNode(BHGroupToUserMDO.m_group, ((PDOImpl) group).getPObject());
			// The arcs are listed user first, then group. Together they are the whole content
			// handed to the factory.
			NativeArcNode[] furl_ArcNodes = new NativeArcNode[]{
				furl_UserArcNode,
				furl_GroupArcNode};
			// The factory creates a persistent object of the BHGroupToUser class from the empty
			// attribute set and the two arcs, and the result is wrapped in BHGroupToUserImpl.
			pobjnew = NativePObjectFactory.getInstance().create(BHGroupToUserMDO.m_bHGroupToUser, furl_AttrNodes, furl_ArcNodes);

			instance = new BHGroupToUserImpl(pobjnew);

			return instance;
		}
		catch (ContainerException ce)
		{
			// Six code and category pairs are reported as a duplicate key, and a code counts only
			// with its paired category. For example, code 13003 matches under category 10000 or
			// 10330, but code 13003 under 10300 falls through to the general PDOException below.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) || (ce.getCode() == 4030 && ce.getCategory() == 10300) || (ce.getCode() == 12001 && ce.getCategory() == 10320) || (ce.getCode() == 14021 && ce.getCategory() == 10700) || (ce.getCode() == 13003 && ce.getCategory() == 10000) || (ce.getCode() == 13003 && ce.getCategory() == 10330))
			{
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			else
			{
				// Any other container error becomes a general creation failure, with the
				// ContainerException kept as the cause.
				throw new PDOException("Unable to create object", ce);
			}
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
	 * Creates a new BHGroupToUser object instance, using the specified state object.
	 *
	 */
	public BHGroupToUser create(BHGroupToUserState state)
	throws PDOException
	{

		BHGroupToUser 	instance = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// This is the same connection bracket as the user/group overload, but the user and
			// group are read from the state object.
			instance = _create(state);

			return instance;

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
	 * Creates a new BHGroupToUser object instance in the data source, using the specified state
	 * object. This method simply constructs and returns the PDOImpl instance for the specified
	 * state object.
	 *
	 */
	public BHGroupToUser _create(BHGroupToUserState state)
	throws PDOException
	{

		// verifyInit runs before the null check, so missing metadata is reported as an
		// IllegalStateException even when state is null.
		verifyInit();
		NativePObject 	pobjnew = null;
		BHGroupToUser 	instance = null;

		if (state == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			ArrayList nodelist = new ArrayList();
			// The node list is empty, so this produces an attribute array with no nodes, the same
			// shape as the zero-length array in the other overload.
			NativeAttrNode[] furl_AttrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			// User and group are each required. The user is checked first, so a state missing both
			// reports the failure before any arc is built.
			if (state.getUser() == null)
				throw new PDOException("null values not allowed for create parameters");

			NativeArcNode furl_UserArcNode = new NativeArcNode(BHGroupToUserMDO.m_user, ((PDOImpl) state.getUser()).getPObject());
			if (state.getGroup() == null)
				throw new PDOException("null values not allowed for create parameters");

			NativeArcNode furl_GroupArcNode = new NativeArcNode(BHGroupToUserMDO.m_group, ((PDOImpl) state.getGroup()).getPObject());
			NativeArcNode[] furl_ArcNodes = new NativeArcNode[]{
				furl_UserArcNode,
				furl_GroupArcNode};
			pobjnew = NativePObjectFactory.getInstance().create(BHGroupToUserMDO.m_bHGroupToUser, furl_AttrNodes, furl_ArcNodes);

			instance = new BHGroupToUserImpl(pobjnew);

			return instance;
		}
		catch (ContainerException ce)
		{
			// This is the same duplicate-key mapping as in the user/group overload. The two lists
			// must stay identical for both create paths to classify errors alike.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) || (ce.getCode() == 4030 && ce.getCategory() == 10300) || (ce.getCode() == 12001 && ce.getCategory() == 10320) || (ce.getCode() == 14021 && ce.getCategory() == 10700) || (ce.getCode() == 13003 && ce.getCategory() == 10000) || (ce.getCode() == 13003 && ce.getCategory() == 10330))
			{
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			else
			{
				throw new PDOException("Unable to create object", ce);
			}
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
	 * Creates new BHGroupToUser object instances.
	 *
	 */
	public Collection create(Collection beanStates)
	throws PDOException
	{

		Collection beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// The whole batch runs under the single connection taken here.
			beans = _create(beanStates);

			return beans;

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
	 * Creates new BHGroupToUser object instances in the data source, using the given
	 * BHGroupToUserStates. This simply delegates to
	 * _create(BHGroupToUserState) for all the states.
	 *
	 */
	public Collection _create(Collection beanStates)
	throws PDOException
	{

		verifyInit();
		if (beanStates == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		try
		{
			// The result list is sized to the input and filled in iteration order, one created
			// object per state. An empty collection yields an empty list.
			ArrayList results = new ArrayList(beanStates.size());
			Object 	obj = null;
			Iterator i = beanStates.iterator();

			while (i.hasNext())
			{
				obj = i.next();
				// Every element must be a BHGroupToUserState. The first element that is not, or
				// the first creation that fails, ends the loop with an exception, and objects
				// already created for earlier elements are not undone here.
				if (!(obj instanceof BHGroupToUserState))
				{
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}

				results.add(_create((BHGroupToUserState) obj));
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
	 * Finds and removes an object instance from the data source.
	 *
	 */
	public void remove(Object primaryKey)
	throws PDOException
	{

		// The lookup goes through findByPrimaryKey, which opens and closes its own connection
		// before instance.remove() is called on the object found.
		PDO 	instance = findByPrimaryKeyObject(primaryKey);
		if (instance != null)
		{
			instance.remove();
		}
		else
			throw new PDOObjectNotFoundException("Unable to find object for removal");

	}

	/**
	 * Find an object instance with a given primary key. See findByPrimaryKey(BHGroupToUserKey).
	 *
	 */
	public PDO findByPrimaryKeyObject(Object key)
	throws PDOException
	{

		// The key object must be a BHGroupToUserKey. Any other type fails the cast with a
		// ClassCastException that propagates unchanged.
		return findByPrimaryKey((BHGroupToUserKey) key);
	}

	/**
	 * Find with the data source a BHGroupToUser object instance that corresponds to
	 * the specified primary key.
	 *
	 */
	public BHGroupToUser findByPrimaryKey(BHGroupToUserKey key)
	throws PDOException
	{

		BHGroupToUser 	instance = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// A plain primary-key find always uses source 0, so it behaves like
			// findByPrimaryKeyWithSource(key, 0).
			instance = _findByPrimaryKeyWithSource(key, 0);

			return instance;

		}
		catch (PDOException pe)
		{
			// PDOException is caught ahead of the generic handler, so the not-found exception from
			// the worker reaches the caller with its own type rather than being rewrapped.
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
	 * Find with the data source a BHGroupToUser object instance that corresponds to
	 * the specified primary key, using the given find source.
	 *
	 */
	public BHGroupToUser findByPrimaryKeyWithSource(BHGroupToUserKey key, int source)
	throws PDOException
	{

		BHGroupToUser 	instance = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			instance = _findByPrimaryKeyWithSource(key, source);

			return instance;

		}
		catch (PDOException pe)
		{
			// Rethrowing here keeps PDOObjectNotFoundException and the other PDO errors intact for
			// the caller.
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
	 * Find with the data source a BHGroupToUser object instance that corresponds to
	 * the specified primary key, using the given find source.
	 *
	 */
	public BHGroupToUser _findByPrimaryKeyWithSource(BHGroupToUserKey key, int source)
	throws PDOException
	{

		verifyInit();
		// A null key is rejected before any query is built.
		if (key == null)
			throw new PDOException("Null key parameter");

		try
		{
			NativePObject pobj = null;
			PDOConverter.getInstance();

			// The key becomes two attribute nodes, group id then user id. For example, a key with
			// group id G and user id U queries the class for the pair (G, U).
			NativeAttrNode furl_GroupIdAttrNode = new NativeAttrNode(BHGroupToUserMDO.m_groupId, key.getGroupId());
			NativeAttrNode furl_UserIdAttrNode = new NativeAttrNode(BHGroupToUserMDO.m_userId, key.getUserId());
			NativeAttrNode[] furl_KeyAttrs = new NativeAttrNode[]{
				furl_GroupIdAttrNode,
				furl_UserIdAttrNode};
			// queryKey gives null when nothing matches. That case is turned into
			// PDOObjectNotFoundException, so this worker returns a wrapped object or throws, never
			// null.
			pobj = NativePObjectFactory.getInstance().queryKey(BHGroupToUserMDO.m_bHGroupToUser, furl_KeyAttrs, source);
			if (pobj != null)
			{
				BHGroupToUser 	instance = new BHGroupToUserImpl(pobj);

				return instance;
			}
			else
				throw new PDOObjectNotFoundException("Object not found");
		}
		catch (PDOException pe)
		{
			// This handler lets the not-found exception thrown just above pass out unchanged
			// instead of being wrapped by the Exception handler.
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
	 * Finds instances with a native join query over the given class aliases and arc names.
	 *
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
	throws PDOException
	{

		Collection 	beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			beans = _findByJoin(pClassAliases, pArcNames, from, where);

			return beans;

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
	 * Finds instances with a native join query over the given class aliases and arc names.
	 *
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
	throws PDOException
	{

		verifyInit();
		// Only the where and from clauses are required, and where is checked first. The class
		// aliases and arc names are passed to queryJoin without checks.
		if (where == null)
			throw new PDOException("Null where clause parameter");


		if (from == null)
			throw new PDOException("Null from clause parameter");


		try
		{
			Collection beans = null;
			NativeEnumeration furl_Results = null;
			furl_Results = NativePObjectFactory.getInstance().queryJoin(BHGroupToUserMDO.m_bHGroupToUser, pClassAliases, pArcNames, from, where);
			// The native enumeration from the join is converted into a collection of PDO objects,
			// which is what callers receive.
			beans = PDOConverter.getInstance().convertToPDOCollection(furl_Results);

			return beans;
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
	 * Finds instances with a stored procedure join over the given class aliases and arc names.
	 *
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
	throws PDOException
	{

		Collection 	beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			beans = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);

			return beans;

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
	 * Finds instances with a stored procedure join over the given class aliases and arc names.
	 *
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
	throws PDOException
	{

		verifyInit();
		// Only the stored-procedure statement is required here. The aliases and arc names go to
		// queryJoinSP unchecked.
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");


		try
		{
			Collection beans = null;
			NativeEnumeration furl_Results = null;
			furl_Results = NativePObjectFactory.getInstance().queryJoinSP(BHGroupToUserMDO.m_bHGroupToUser, pClassAliases, pArcNames, spStatement);
			beans = PDOConverter.getInstance().convertToPDOCollection(furl_Results);

			return beans;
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
	 * Finds instances using stored procedures.  Simply returns BHGroupToUser beans.
	 *
	 */
	public Collection findByStoredProcedure(String spStatement)
	throws PDOException
	{

		Collection 	beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			beans = _findByStoredProcedure(spStatement);

			return beans;

		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			// The failure message includes the statement text, which helps tell apart failures of
			// different procedures.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Finds instances using stored procedures.  Simply returns BHGroupToUser beans.
	 *
	 */
	public Collection _findByStoredProcedure(String spStatement)
	throws PDOException
	{

		verifyInit();
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");


		try
		{
			Collection beans = null;
			NativeEnumeration furl_Results = null;
			// The statement runs against the BHGroupToUser class, and its results are converted
			// into PDO objects the same way as the join queries.
			furl_Results = NativePObjectFactory.getInstance().querySP(BHGroupToUserMDO.m_bHGroupToUser, spStatement);
			beans = PDOConverter.getInstance().convertToPDOCollection(furl_Results);

			return beans;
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
	 * Finds all instances with the data source; cacheOnly selects find source 1, otherwise 0.
	 *
	 */
	public Collection findAllInstances(boolean cacheOnly)
	throws PDOException
	{

		Collection 	beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// The boolean maps onto a find source, so findAllInstances(true) calls
			// _findAllInstances(1) and findAllInstances(false) calls _findAllInstances(0).
			beans = _findAllInstances((cacheOnly ? 1 : 0));

			return beans;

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
	 * Finds all instances with the data source.
	 *
	 */
	public Collection findAllInstances(int source)
	throws PDOException
	{

		Collection 	beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			beans = _findAllInstances(source);

			return beans;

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
	 * Finds all instances with the data source.
	 *
	 */
	public Collection _findAllInstances(int source)
	throws PDOException
	{

		verifyInit();
		try
		{
			Collection beans = null;
			NativeEnumeration furl_Results = null;
			// Every instance of the class is requested from the given source, with no further
			// filtering in this method.
			furl_Results = NativePObjectFactory.getInstance().queryAllInstances(BHGroupToUserMDO.m_bHGroupToUser, source);
			beans = PDOConverter.getInstance().convertToPDOCollection(furl_Results);

			return beans;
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
	 * Finds instances with the specified where clause.
	 *
	 */
	public Collection findBySQLWhere(String where)
	throws PDOException
	{

		// The source defaults to 0, so findBySQLWhere(w) equals findBySQLWhere(w, 0).
		return findBySQLWhere(where, 0);
	}

	/**
	 * Finds instances with the specified where clause.
	 *
	 */
	public Collection findBySQLWhere(String where, int source)
	throws PDOException
	{

		Collection 	beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			beans = _findBySQLWhere(where, source);

			return beans;

		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + where, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Finds instances with the specified where clause and source.
	 *
	 */
	public Collection _findBySQLWhere(String where, int source)
	throws PDOException
	{

		verifyInit();
		// A null where clause is rejected. Its text is otherwise passed to querySQLWhere as given.
		if (where == null)
			throw new PDOException("Null where clause parameter");


		try
		{
			Collection beans = null;
			NativeEnumeration furl_Results = null;
			furl_Results = NativePObjectFactory.getInstance().querySQLWhere(BHGroupToUserMDO.m_bHGroupToUser, where, source);
			beans = PDOConverter.getInstance().convertToPDOCollection(furl_Results);

			return beans;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + where, exc);
		}
	}

	/**
	 * Finds instances with the specified where clause and hints.
	 *
	 */
	public Collection findBySQLWhereWithHints(String where, String hints)
	throws PDOException
	{

		// Hints are kept and the source defaults to 0.
		return findBySQLWhereWithHints(where, hints, 0);
	}

	/**
	 * Finds instances with the specified where clause, hints, and source.
	 *
	 */
	public Collection findBySQLWhereWithHints(String where, String hints, int source)
	throws PDOException
	{

		Collection 	beans = null;
		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			beans = _findBySQLWhereWithHints(where, hints, source);

			return beans;

		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + where, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Finds instances with the specified where clause, hints, and source.
	 *
	 */
	public Collection _findBySQLWhereWithHints(String where, String hints, int source)
	throws PDOException
	{

		verifyInit();
		// Only the where clause is null-checked. The hints string is passed to
		// querySQLWhereWithHints as given.
		if (where == null)
			throw new PDOException("Null where clause parameter");


		try
		{
			Collection beans = null;
			NativeEnumeration furl_Results = null;
			furl_Results = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHGroupToUserMDO.m_bHGroupToUser, where, hints, source);
			beans = PDOConverter.getInstance().convertToPDOCollection(furl_Results);

			return beans;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + where, exc);
		}
	}

	/**
	 * Sets the state of BHGroupToUser object instances, using the specified state objects.
	 *
	 */
	public void setState(Collection beanStates)
	throws PDOException
	{

		Object 	conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setState(beanStates);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			// Checked failures are wrapped with the original exception as the cause and no extra
			// message.
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Sets the state of BHGroupToUser object instances, using the specified state objects.
	 *
	 */
	public void _setState(Collection beanStates)
	throws PDOException
	{

		verifyInit();
		if (beanStates == null)
		{
			throw new PDOException("Null states parameter");
		}
		try
		{
			if (beanStates != null)
			{
				Iterator i = beanStates.iterator();

				while (i.hasNext())
				{
					Object 	obj = i.next();
					if (!(obj instanceof BHGroupToUserState))
					{
						throw new PDOException("Invalid state object: " + obj.getClass().getName());
					}

					BHGroupToUserState state = (BHGroupToUserState) obj;
					// Each state is matched to its stored object through the state's primary key,
					// which must be a BHGroupToUserKey, using source 0. A missing object raises
					// PDOObjectNotFoundException and stops the loop, and states already applied
					// stay applied.
					PDO 	pdo = _findByPrimaryKeyWithSource((BHGroupToUserKey) state.getPrimaryKey(), 0);
					// The new state is applied through the found object's own setState.
					pdo.setState(state);

				}
			}
			return;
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
			throw new PDOException(exc);
		}
	}

	/**
	 * Verifies that a class has been initialized.
	 *
	 */
	private void verifyInit()
	throws IllegalStateException
	{

		// When the metadata flag is set, the method returns without doing anything. Every worker
		// that calls it depends on this check passing.
		if (BHGroupToUserMDO.m_initialized)
			;
		else
		{
			try
			{
				DDCServiceMgr 	svcmgr = DDCServiceMgr.getInstance();
				// A service manager in state 1 selects the class-loader message. A null manager or
				// any other state selects the not-initialized message.
				if ((svcmgr != null) && (svcmgr.getState() == 1))
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch (IllegalStateException ise)
			{
				// This rethrow keeps the chosen message, because the generic handler below would
				// otherwise replace it.
				throw ise;
			}
			catch (Exception e)
			{
				// Any other failure while reading the service manager is reported as an
				// IllegalStateException that carries only the original message, not the exception
				// as a cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}

}
