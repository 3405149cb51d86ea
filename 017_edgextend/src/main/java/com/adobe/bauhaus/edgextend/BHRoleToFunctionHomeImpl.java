package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHRoleToFunctionMDO;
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
 * This class extends BHRoleToFunctionHome.  It provides finder, create and remove methods for BHRoleToFunction objects.
 * <P>
 * BHRoleToFunctionHome has the following methods for creating BHRoleToFunction objects:
 * <br>
 * <UL>
 * <LI> create
 * <P>
 * <LI> _create
 * <P>
 * </UL>
 * <P>
 * BHRoleToFunctionHome has the following methods for removing objects:
 * <br>
 * <UL>
 * <LI> remove
 * <P>
 * </UL>
 * <P>
 * BHRoleToFunctionHome has the following methods for finding objects:
 * <br>
 * <UL>
 * <LI> findByPrimaryKey
 * <P>
 * <LI> findByPrimaryKeyWithSource
 * <P>
 * <LI> _findByPrimaryKeyWithSource
 * <P>
 * <LI> findByJoin
 * <P>
 * <LI> _findByJoin
 * <P>
 * <LI> findByStoredProcedureJoin
 * <P>
 * <LI> _findByStoredProcedureJoin
 * <P>
 * <LI> findByStoredProcedure
 * <P>
 * <LI> _findByStoredProcedure
 * <P>
 * <LI> findAllInstances
 * <P>
 * <LI> _findAllInstances
 * <P>
 * <LI> findBySQLWhere
 * <P>
 * <LI> _findBySQLWhere
 * <P>
 * <LI> findBySQLWhereWithHints
 * <P>
 * <LI> _findBySQLWhereWithHints
 * <P>
 * </UL>
 * <P>
 * BHRoleToFunctionHome has the following method for setting the state of persistent objects:
 * <br>
 * <UL>
 * <LI> setState
 * <P>
 * <LI> _setState
 * <P>
 * </UL>
 * <P>
 * <b>Connections:</b>
 * <P>
 * The methods having the '_' prefix assume that if a connection is needed, it will be provided by the caller.
 * Most of these methods check that EdgeXtend has been initialized.
 * <P>
 * The methods without the '_' prefix obtain a connection, call the corresponding '_' method and close the connection afterwards.
 */
public class BHRoleToFunctionHomeImpl extends BHRoleToFunctionHome {


	/**
	 * Create the object.
	 * This will create a persistent object with the given field values.
	 * @param role field of type BHRole.
	 * @param function field of type BHFunction.
	 * @return the created BHRoleToFunction instance.
	 * @exception PDOException if there was a problem creating the object
	 */
	public BHRoleToFunction create(BHRole role, BHFunction function) throws PDOException {
		// The connection is opened here and always closed in finally, including when _create
		// throws; the '_' method relies on this connection being available.
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create( role, function);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Create the object.
	 * This will create a persistent object with the given field values.
	 * @param role field of type BHRole.
	 * @param function field of type BHFunction.
	 * @return the created BHRoleToFunction instance.
	 * @exception PDOException if there was a problem creating the object
	 */
	public BHRoleToFunction _create(BHRole role, BHFunction function) throws PDOException {
		try {
			PDOConverter converter = PDOConverter.getInstance();
			// No plain attributes are passed at creation; the object is defined by its role and
			// function arcs.
			NativeAttrNode[] attrs = new NativeAttrNode[0];
			// Both arcs are required, so a null role or function is rejected before anything is
			// written. The casts below assume each argument is a PDOImpl; any other implementation
			// fails with a ClassCastException, which passes through unwrapped.
			if (role == null) throw new PDOException("null values not allowed for create parameters");
			NativeArcNode NnativeArc_01 = new NativeArcNode(BHRoleToFunctionMDO.m_role, ((PDOImpl)role).getPObject());
			if (function == null) throw new PDOException("null values not allowed for create parameters");
			NativeArcNode NnativeArc_02 = new NativeArcNode(BHRoleToFunctionMDO.m_function, ((PDOImpl)function).getPObject());
			NativeArcNode[] arcs = {NnativeArc_01, NnativeArc_02};
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativePObject obj = factory.create(BHRoleToFunctionMDO.m_bHRoleToFunction, attrs, arcs);
			BHRoleToFunctionImpl result = new BHRoleToFunctionImpl(obj);
			return result;
		}
		catch (ContainerException ce) {
			// These six code/category pairs are the container errors treated as a duplicate key;
			// only they become PDODuplicateKeyException, so callers can tell a clash on an
			// existing role/function pair from other create failures. Any pair added here must
			// also be added to the same check in the state-based _create.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000)
			 || (ce.getCode() == 4030 && ce.getCategory() == 10300)
			 || (ce.getCode() == 12001 && ce.getCategory() == 10320)
			 || (ce.getCode() == 14021 && ce.getCategory() == 10700)
			 || (ce.getCode() == 13003 && ce.getCategory() == 10000)
			 || (ce.getCode() == 13003 && ce.getCategory() == 10330)) { 
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			else {
				throw new PDOException("Unable to create object", ce);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 * Create the object.
	 * This will create a persistent object with the given state.
	 * @param state The state to be used for the new persistent object.
	 * @return the created BHRoleToFunction instance.
	 * @exception PDOException if there was a problem creating the object
	 */
	public BHRoleToFunction create(BHRoleToFunctionState state) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create( state );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Create the object.
	 * This will create a persistent object with the given state.
	 * @param state The state to be used for the new persistent object.
	 * @return the created BHRoleToFunction instance.
	 * @exception PDOException if there was a problem creating the object
	 */
	public BHRoleToFunction _create(BHRoleToFunctionState state) throws PDOException {
		verifyInit();
		if (state == null) throw new PDOException("null values not allowed for create parameters");
		try {
			ArrayList attrList = new ArrayList();
			// The attribute list is always empty: this class has no plain attributes to pass at
			// creation, only the two arcs built below.
			NativeAttrNode[] attrs = StateUtil.toNativeAttrNodeArray(attrList);
			// Role and function are both required; a state missing either is rejected before the
			// factory is called.
			if (state.getRole() == null)  throw new PDOException("null values not allowed for create parameters");
			NativeArcNode NnativeArc_01 = new NativeArcNode(BHRoleToFunctionMDO.m_role, ((PDOImpl)(state.getRole())).getPObject());
			if (state.getFunction() == null)  throw new PDOException("null values not allowed for create parameters");
			NativeArcNode NnativeArc_02 = new NativeArcNode(BHRoleToFunctionMDO.m_function, ((PDOImpl)(state.getFunction())).getPObject());
			NativeArcNode[] arcs = {NnativeArc_01, NnativeArc_02};
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativePObject obj = factory.create(BHRoleToFunctionMDO.m_bHRoleToFunction, attrs, arcs);
			BHRoleToFunctionImpl result = new BHRoleToFunctionImpl(obj);
			BHRoleToFunctionState tmpState = new BHRoleToFunctionState();
			// Ignoring nulls makes _setState touch only the fields explicitly set on tmpState,
			// which here is at most the modification date.
			tmpState.setIgnoreNulls(true);
			boolean updateState = false;

			// A modification date is not passed to the factory; it is applied after creation
			// through _setState, and only when non-null, so a null date never overwrites whatever
			// the new object starts with.
			if (state.getModificationDate() != null) {
				tmpState.setModificationDate(state.getModificationDate());
				updateState = true;
			}

			// The extra _setState runs only when some optional field was supplied, so the common
			// case costs one create and no second write.
			if (updateState)
				result._setState(tmpState);

			return result;
		}
		catch (ContainerException ce) {
			// Same duplicate-key mapping as the field-based _create; keep the two lists identical
			// so both create paths report a clash the same way.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000)
			 || (ce.getCode() == 4030 && ce.getCategory() == 10300)
			 || (ce.getCode() == 12001 && ce.getCategory() == 10320)
			 || (ce.getCode() == 14021 && ce.getCategory() == 10700)
			 || (ce.getCode() == 13003 && ce.getCategory() == 10000)
			 || (ce.getCode() == 13003 && ce.getCategory() == 10330)) { 
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			else {
				throw new PDOException("Unable to create object", ce);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 * Create multiple objects.
	 * For each state in the list, a persistent object will be created with the given state.
	 * @param states A list of BHRoleToFunctionState objects.
	 * @return a collection of created PDO objects.
	 * @exception PDOException if one or more of the objects could not be created
	 */
	public Collection create(Collection states) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create( states );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Create multiple objects.
	 * For each state in the list, a persistent object will be created with the given state.
	 * @param states A list of BHRoleToFunctionState objects.
	 * @return a collection of created PDO objects.
	 * @exception PDOException if one or more of the objects could not be created
	 */
	public Collection _create(Collection states) throws PDOException {
		verifyInit();
		if (states == null) throw new PDOException("null values not allowed for create parameters");
		try {
			// Results keep the iteration order of the input, one created object per state. An
			// empty input gives an empty list.
			ArrayList result = new ArrayList(states.size());
			Iterator i = states.iterator();
			Object o = null;
			while (i.hasNext()) {
				o = i.next();
				// Every element must be a BHRoleToFunctionState; a null element fails on getClass
				// with a NullPointerException rather than this message. Objects created before a
				// failing element are not undone here, since each is created independently.
				if (!(o instanceof BHRoleToFunctionState)) throw new PDOException("Invalid state object: " + o.getClass().getName());
				result.add(_create((BHRoleToFunctionState) o));
			}
			return result;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}

	/**
	 * Remove the persistent object corresponding to the specified primary key value.
	 * @param key the key of the object to be removed.
	 * @exception PDOException if there was a problem removing the object.
	 */
	public void remove(Object key) throws PDOException {
		// The key must be a BHRoleToFunctionKey, or the cast in findByPrimaryKeyObject throws
		// ClassCastException. findByPrimaryKey throws PDOObjectNotFoundException itself when
		// nothing matches, so the null check below is a second guard.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo == null) {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
		pdo.remove();
	}

	/**
	 * Find a persistent object by primary key.
	 *
	 * @return A PDO object instance corresponding to the the primary key provided.
	 *
	 * @param primaryKey the primary key of the desired object.
	 *
	 * @exception PDOException if the find fails.
	 */
	public PDO findByPrimaryKeyObject(Object primaryKey) throws PDOException {
		// Untyped entry point; a key of any other type fails here with ClassCastException.
		return findByPrimaryKey((BHRoleToFunctionKey) primaryKey);
	}

	/**
	 * Find a persistent object by primary key.
	 *
	 * @return A BHRoleToFunction object instance corresponding to the the primary key provided.
	 *
	 * @param primaryKey the primary key of the desired object.
	 *
	 * @exception PDOException if the find fails.
	 */
	public BHRoleToFunction findByPrimaryKey(BHRoleToFunctionKey primaryKey) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Plain lookups always use findSource 0.
			return _findByPrimaryKeyWithSource( primaryKey, 0 );
		}
		catch (PDOException ee) {
			throw ee;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a persistent object by primary key.
	 * This method allows you to specify the find source through the findSource argument.
	 *
	 * @return A BHRoleToFunction object instance corresponding to the the primary key provided.
	 *
	 * @param primaryKey the primary key of the desired object.
	 * @param findSource the find source to be used.
	 *
	 * @exception PDOException if the find fails.
	 */
	public BHRoleToFunction findByPrimaryKeyWithSource(BHRoleToFunctionKey primaryKey, int findSource) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource( primaryKey, findSource);
		}
		catch (PDOException ee) {
			throw ee;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * @param primaryKey the primary key field of type BHRoleToFunctionKey
	 * @param findSource source to use when reading
	 * @return The BHRoleToFunction instance that corresponds to the given key.
	 * @exception PDOException if there was a problem finding the object.
	 */
	public BHRoleToFunction _findByPrimaryKeyWithSource(BHRoleToFunctionKey primaryKey, int findSource) throws PDOException {
		verifyInit();
		// The key is split into its roleId and functionId attributes, in that order, for the
		// composite-key query.
		if (primaryKey == null) throw new PDOException("Null key parameter");
		try {
			PDOConverter converter = PDOConverter.getInstance();
			NativeAttrNode roleId = new NativeAttrNode(BHRoleToFunctionMDO.m_roleId, primaryKey.getRoleId());
			NativeAttrNode functionId = new NativeAttrNode(BHRoleToFunctionMDO.m_functionId, primaryKey.getFunctionId());
			NativeAttrNode[] primaryKeyAttrs = {roleId, functionId};
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativePObject obj = factory.queryKey(BHRoleToFunctionMDO.m_bHRoleToFunction, primaryKeyAttrs, findSource);
			// A missing row is reported as PDOObjectNotFoundException, never as a null return, so
			// callers need not null-check the result.
			if (obj != null) {
				return new BHRoleToFunctionImpl(obj);
			}
			else {
				throw new PDOObjectNotFoundException("Object not found");
			}
		}
		catch (PDOException ee) {
			throw ee;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
	}

	/**
	 * Find a list of persistent objects given a where clause of a query.
	 * @param pClassAliases A string containing class aliases.
	 * @param pArcNames A string containing a list of arcs on which to perform the join.
	 * @param from A string containing additional tables to search in.
	 * @param where The SQL where clause to be used in the query.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin( pClassAliases, pArcNames, from, where );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a list of persistent objects given a where clause of a query.
	 * @param pClassAliases A string containing class aliases.
	 * @param pArcNames A string containing a list of arcs on which to perform the join.
	 * @param from A string containing additional tables to search in.
	 * @param where The SQL where clause to be used in the query.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
		verifyInit();
		// Both where and from are required; the class aliases and arc names may be null and are
		// passed through unchecked.
		if (where == null) throw new PDOException("Null where clause parameter");
		if (from == null) throw new PDOException("Null from clause parameter");
		try {
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration nenum = factory.queryJoin(BHRoleToFunctionMDO.m_bHRoleToFunction, pClassAliases, pArcNames, from, where);
			return PDOConverter.getInstance().convertToPDOCollection(nenum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}

	/**
	 * Find a list of persistent objects given a stored procedure query.
	 * @param pClassAliases A string containing class aliases.
	 * @param pArcNames A string containing a list of arcs on which to perform the join.
	 * @param spStatement the stored procedure statement to execute.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin( pClassAliases, pArcNames, spStatement );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a list of persistent objects given a query via a stored procedure.
	 * @param pClassAliases A string containing class aliases.
	 * @param pArcNames A string containing a list of arcs on which to perform the join.
	 * @param spStatement the stored procedure statement to execute.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
		verifyInit();
		if (spStatement == null) throw new PDOException ("Null stored procedure parameter");
		try {
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration nenum = factory.queryJoinSP(BHRoleToFunctionMDO.m_bHRoleToFunction, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(nenum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	/**
	 * Find a list of persistent objects using a stored procedure.
	 * @param spStatement the stored procedure statement to execute.
	 * @return a collection containing PDO objects.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection findByStoredProcedure(String spStatement) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure( spStatement );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a list of persistent objects using a stored procedure.
	 * @param spStatement the stored procedure statement to execute.
	 * @return a collection containing PDO objects.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException {
		verifyInit();
		if (spStatement == null) throw new PDOException ("Null stored procedure parameter");
		try {
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration nenum = factory.querySP(BHRoleToFunctionMDO.m_bHRoleToFunction, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(nenum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}

	/**
	 * Retrieve a collection of PDO objects containing all of the BHRoleToFunction instances.
	 * @param cacheOnly whether only the cache should be searched.
	 * @return a collection of PDO objects corresponding to the found instances.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// true maps to findSource 1 and false to findSource 0.
			return _findAllInstances( (cacheOnly ? 1 : 0) );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Retrieve a collection of PDO objects containing all of the BHRoleToFunction instances.
	 * @param findSource the find source to use.
	 * @return a collection of PDO objects corresponding to the found instances.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection findAllInstances(int findSource) throws PDOException  {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Retrieve a collection of PDO objects containing all of the BHRoleToFunction instances.
	 * @param findSource the find source to use.
	 * @return a collection of PDO objects corresponding to the found instances.
	 * @exception PDOException if there was a problem executing the find, or validating parameters
	 */
	public Collection _findAllInstances(int findSource) throws PDOException {
		verifyInit();
		try {
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration nenum = factory.queryAllInstances(BHRoleToFunctionMDO.m_bHRoleToFunction, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(nenum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	/**
	 * Find a list of persistent objects that match the supplied SQL where clause.
	 * @param whereClause the SQL where clause to search on.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or
	 * validating parameters
	 */
	public Collection findBySQLWhere(String whereClause)  throws PDOException
	{
		// Uses findSource 0, matching findByPrimaryKey.
		return findBySQLWhere(whereClause, 0);
	}

	/**
	 * Find a list of persistent objects that match the supplied SQL where clause.
	 * @param whereClause the SQL where clause to search on.
	 * @param findSource the find source to use.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or
	 * validating parameters
	 */
	public Collection findBySQLWhere(String whereClause, int findSource)  throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere( whereClause, findSource );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a list of persistent objects that match the supplied SQL where clause.
	 * @param whereClause the SQL where clause to search on.
	 * @param findSource the find source to use.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or
	 * validating parameters
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
		verifyInit();
		if (whereClause == null) throw new PDOException("Null where clause parameter");
		try {
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration nenum = factory.querySQLWhere(BHRoleToFunctionMDO.m_bHRoleToFunction, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(nenum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	/**
	 * Find a list of persistent objects that match the supplied SQL where clause.
	 * @param whereClause the SQL where clause to search on.
	 * @param hints a string of optimizer hints to be used in the query.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or
	 * validating parameters
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints)  throws PDOException
	{
		// Uses findSource 0; hints may be null and are passed to the factory unchecked.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	/**
	 * Find a list of persistent objects that match the supplied SQL where clause.
	 * @param whereClause the SQL where clause to search on.
	 * @param hints a string of optimizer hints to be used in the query.
	 * @param findSource the find source to use.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or
	 * validating parameters
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)  throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints( whereClause, hints, findSource );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a list of persistent objects that match the supplied SQL where clause.
	 * @param whereClause the SQL where clause to search on.
	 * @param hints a string of optimizer hints to be used in the query.
	 * @param findSource the find source to use.
	 * @return a collection of PDO objects corresponding to the instances found.
	 * @exception PDOException if there was a problem executing the find, or
	 * validating parameters
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
		verifyInit();
		if (whereClause == null) throw new PDOException("Null where clause parameter");
		try {
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			NativeEnumeration nenum = factory.querySQLWhereWithHints(BHRoleToFunctionMDO.m_bHRoleToFunction, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(nenum);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}


	/**
	 * Set the state of the persistent objects corresponding to the primary key
	 * contained in the individual state objects
	 * @param states A list of state objects containing
	 * the primary key.
	 * @exception PDOException if there was a problem setting the state
	 */
	public void setState(Collection states) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState( states );
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			// The wrapped exception carries no extra message; the cause explains the failure.
			throw new PDOException(exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Set the state of the persistent objects corresponding to primary key
	 * contained in the individual state objects
	 * @param states A list of state objects containing
	 * the primary key.
	 * @exception PDOException if there was a problem setting the state
	 */
	public void _setState(Collection states) throws PDOException {
		verifyInit();
		if (states == null) throw new PDOException("Null states parameter");
		try {
			// Always true after the check above.
			if (states != null) {
				Iterator it = states.iterator();
				while (it.hasNext()) {
					Object o = it.next();
					// A null element fails on getClass with a NullPointerException rather than
					// this message.
					if (!(o instanceof BHRoleToFunctionState)) throw new PDOException("Invalid state object: " + o.getClass().getName());
					BHRoleToFunctionState currentState = (BHRoleToFunctionState)o;
					// The lookup uses findSource 0, the same source findByPrimaryKey uses. A
					// missing object throws PDOObjectNotFoundException, which stops the loop;
					// states earlier in the collection have already been applied.
					PDO pdo = _findByPrimaryKeyWithSource((BHRoleToFunctionKey)currentState.getPrimaryKey(), 0);
					pdo.setState(currentState);
				}
			}
		}
		catch (PDOException ee) {
			throw ee;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

	/**
	 * This method verifies that the metadata has been initialized correctly
	 * Exceptions:
	 * IllegalStateException if BHRoleToFunctionMDO.m_initialized is false
	 */
	private void verifyInit() throws IllegalStateException {
		// Checked on every '_' call that uses it; it fails fast with IllegalStateException instead
		// of letting the factory work on unloaded metadata. Field-based _create and remove do not
		// call it directly.
		if (!BHRoleToFunctionMDO.m_initialized) {
			try {
				// Check if the DDC service is running
				DDCServiceMgr sMgr = DDCServiceMgr.getInstance();
		
				// If the service is running, the initialized metadata is not visible to this class loader
				if (sMgr != null && sMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
		
				// Otherwise the metadata was never initialized
				else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch (IllegalStateException ise) {
				throw ise;
			}
			catch (Exception e) {
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
