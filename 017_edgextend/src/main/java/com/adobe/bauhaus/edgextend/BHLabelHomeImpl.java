package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLabelMDO;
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

/**
 * BHLabelHomeImpl is the home interface implementation for PDO BHLabel.
 *
 */
public class BHLabelHomeImpl extends BHLabelHome
{

	/**
	 * create a PDO object with the specified parameters. This method creates
	 * and opens a new connection. For multiple operations reuse connection by
	 * calling the _create version of this method.
	 * @param id id 
	 * @param name name 
	 * @param comment comment 
	 * @param submissionDate submissionDate 
	 * @return BHLabel a PDO object if successful.
	 * @throws PDOException
	 */
	public BHLabel create(int id, String name, String comment, java.util.Date submissionDate) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// The public create methods open one connection per call; callers doing several
			// operations should call the underscore method under a connection they hold
			// themselves.
			return _create(id, name, comment, submissionDate);
		}
		catch (RuntimeException re)
		{
			// RuntimeExceptions are rethrown before the generic handler so they are not wrapped;
			// checked failures become PDOException with this message.
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
			// The connection opened above is closed whatever happens; conn stays null when
			// getConnection itself failed, and that null is what gets passed here.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * create a PDO BHLabel with the specified parameters.
	 * @param id 
	 * @param name 
	 * @param comment 
	 * @param submissionDate 
	 * @return BHLabel - the created object.
	 * @throws PDOException
	 */
	public BHLabel _create(int id, String name, String comment, java.util.Date submissionDate) throws PDOException
	{
		try
		{
			// The converter instance is obtained before any attribute nodes are built, and its
			// return value is not used.
			PDOConverter.getInstance();
			NativeAttrNode attr_id = new NativeAttrNode(BHLabelMDO.m_id,
								id);
			NativeAttrNode attr_name = null;
			// Each required value is checked before its node is built, and the first null aborts
			// the create before any container call is made.
			if (name == null)
				throw new PDOException("null values not allowed for create parameters");
			attr_name = new NativeAttrNode(BHLabelMDO.m_name, name);
			NativeAttrNode attr_comment = null;
			if (comment == null)
				throw new PDOException("null values not allowed for create parameters");
			attr_comment = new NativeAttrNode(BHLabelMDO.m_comment, comment);
			NativeAttrNode attr_submissionDate = null;
			if (submissionDate == null)
				throw new PDOException("null values not allowed for create parameters");
			attr_submissionDate = new NativeAttrNode(BHLabelMDO.m_submissionDate, submissionDate);
			// The attribute order here, id first, then name, comment and submission date, matches
			// the order used by the state-based create.
			NativeAttrNode[] attrs = new NativeAttrNode[] { attr_id,attr_name, attr_comment, attr_submissionDate };
			// Duplicate-key and other container failures from this call are told apart by the
			// catch block below.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHLabelMDO.m_bHLabel, attrs);
			return new BHLabelImpl(pobj);
		}
		catch (ContainerException te)
		{
			// container error codes that signal a key violation
			if ( (te.getCode() == 16005 && te.getCategory() == 10000) ||
				 (te.getCode() == 4030 && te.getCategory() == 10300) ||
				 (te.getCode() == 12001 && te.getCategory() == 10320) ||
				 (te.getCode() == 14021 && te.getCategory() == 10700) ||
				 (te.getCode() == 13003 && te.getCategory() == 10000) || 
				 (te.getCode() == 13003 && te.getCategory() == 10330) )		
				throw new PDODuplicateKeyException("Duplicate key", te);
			// Any container error not in the key-violation list above becomes a plain
			// PDOException, so callers can only rely on PDODuplicateKeyException for those listed
			// code and category pairs.
			throw new PDOException("Unable to create object", te);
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
	 * create a PDO object with the specified parameters. This method creates
	 * and opens a new connection. For multiple operations, reuse connection by
	 * calling the _create version of this method.
	 * @param state BHLabelState Complete state of an object including primary key.
	 * @return BHLabel a PDO object if successful.
	 * @throws PDOException
	 */
	public BHLabel create(BHLabelState state) throws PDOException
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
	 * create a PDO BHLabel with the specified parameters.
	 * @param state BHLabelState - Complete state of an object including primary key.
	 * @return BHLabel - the created object.
	 * @throws PDOException
	 */
	public BHLabel _create(BHLabelState state) throws PDOException
	{
		// Initialization is checked before argument validation, so an uninitialized service
		// reports IllegalStateException even for a null state.
		verifyInit();
		if (state == null)
			throw new PDOException("null values not allowed for create parameters");
		try
		{
			java.util.List attrlist = new java.util.ArrayList();
			if(state.getId() == null)
				throw new PDOException("null values not allowed for create parameters");
			// The key is unboxed with intValue(), which is why the null check on the Integer must
			// come first; a null id would otherwise surface as a NullPointerException instead of a
			// PDOException.
			attrlist.add(new NativeAttrNode(BHLabelMDO.m_id, state.getId().intValue()));
			if(state.getName() == null)
				throw new PDOException("null values not allowed for create parameters");
			attrlist.add(new NativeAttrNode(BHLabelMDO.m_name, state.getName()));
			if(state.getComment() == null)
				throw new PDOException("null values not allowed for create parameters");
			attrlist.add(new NativeAttrNode(BHLabelMDO.m_comment, state.getComment()));
			if(state.getSubmissionDate() == null)
				throw new PDOException("null values not allowed for create parameters");
			attrlist.add(new NativeAttrNode(BHLabelMDO.m_submissionDate, state.getSubmissionDate()));
			// The list is turned into the array form the factory expects, holding the four
			// attributes in the order they were added.
			NativeAttrNode[] attrs = StateUtil.toNativeAttrNodeArray(attrlist);
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHLabelMDO.m_bHLabel, attrs);
			BHLabelImpl result = new BHLabelImpl(pobj);
			// The follow-up state has ignoreNulls set, so applying it changes only the fields set
			// on it here and leaves the attributes just written at creation untouched.
			BHLabelState tmpState = new BHLabelState();
			tmpState.setIgnoreNulls(true);
			boolean updateState = false;
			// Modification date is not among the creation attributes, so it is applied after the
			// object exists, and only when the caller supplied one.
			if(state.getModificationDate() != null)
			{
				tmpState.setModificationDate(state.getModificationDate());
				updateState = true;
			}
			// The extra _setState call runs only when a field was copied, so a state without a
			// modification date costs no second write.
			if(updateState)
				result._setState(tmpState);
			return result;
		}
		catch (ContainerException te)
		{
			// container error codes that signal a key violation
			if ( (te.getCode() == 16005 && te.getCategory() == 10000) ||
				 (te.getCode() == 4030 && te.getCategory() == 10300) ||
				 (te.getCode() == 12001 && te.getCategory() == 10320) ||
				 (te.getCode() == 14021 && te.getCategory() == 10700) ||
				 (te.getCode() == 13003 && te.getCategory() == 10000) || 
				 (te.getCode() == 13003 && te.getCategory() == 10330) )		
				throw new PDODuplicateKeyException("Duplicate key", te);
			// Container errors outside the key-violation list become a plain PDOException.
			throw new PDOException("Unable to create object", te);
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
	 * create PDOs with the specified states. This method creates
	 * and opens a new connection. For multiple operations, reuse connection by
	 * calling the _create version of this method.
	 * @param states Collection is collection of BHLabelState objects.
	 * @return Collection is collection of created BHLabel objects.
	 * @throws PDOException
	 */
	public java.util.Collection create(java.util.Collection states) throws PDOException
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
	 * This is the implementation method for creating PDOs with the specified states.
	 * @param states Collection is collection of BHLabelState objects.
	 * @return Collection is collection of created BHLabel objects.
	 * @throws PDOException
	 */
	public java.util.Collection _create(java.util.Collection states) throws PDOException
	{
		verifyInit();
		if (states == null)
			throw new PDOException("null values not allowed for create parameters");
		try
		{
			// The result list is sized to the input, and results keep the iteration order of the
			// states collection.
			java.util.List results = new java.util.ArrayList(states.size());
			Object obj = null;
			for (java.util.Iterator iter = states.iterator(); iter.hasNext(); )
			{
				obj = iter.next();
				// Elements are checked one by one, so a wrong type is only found when reached; the
				// states before it have already been created. A null element fails on getClass()
				// with a NullPointerException, which is rethrown as is.
				if (!(obj instanceof BHLabelState))
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				// Each state is created in turn with no rollback here, so a failure part way
				// leaves the earlier objects created and the partial result list is discarded.
				results.add(_create((BHLabelState)obj));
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
	 * Remove a BHLabel PDO object with a primary key.
	 * @param key primary key for the object.
	 * @throws PDOException
	 */
	public void remove(Object key) throws PDOException
	{
		PDO pdo = findByPrimaryKeyObject(key);
		// findByPrimaryKeyObject goes through _findByPrimaryKeyWithSource, which throws when
		// nothing matches, so this else branch is reached only if that lookup returns null.
		if (pdo != null)
			pdo.remove();
		else
			throw new PDOObjectNotFoundException("Unable to find object for removal");
	}

	/**
	 * find a PDO object with a generic primary key object.
	 * @param key primary key for the object.
	 * @return PDO generic PDO object matching the key.
	 * @throws PDOException
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException
	{
		// The key must be a BHLabelKey; any other type fails with ClassCastException, which is not
		// wrapped in a PDOException.
		return findByPrimaryKey((BHLabelKey)key);
	}

	/**
	 * find a particular instance of BHLabel object with a primary key.
	 * @param key primary key for the object.
	 * @return BHLabel object matching the key.
	 * @throws PDOException
	 */
	public BHLabel findByPrimaryKey(BHLabelKey key) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, 0);
		}
		catch (PDOException se)
		{
			throw se;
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
	 * find a particular instance of BHLabel object with a primary key.
	 * @param key primary key for the object.
	 * @param findSource the location to find the object.
	 * @return BHLabel object matching the key.
	 * @throws PDOException
	 */
	public BHLabel findByPrimaryKeyWithSource(BHLabelKey key, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, findSource);
		}
		catch (PDOException se)
		{
			throw se;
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
	 * find a particular instance of BHLabel object with a primary key.
	 * @param key primary key for the object.
	 * @param findSource the location to find the object.
	 * @return BHLabel object matching the key.
	 * @throws PDOException
	 */
	public BHLabel _findByPrimaryKeyWithSource(BHLabelKey key, int findSource) throws PDOException
	{
		verifyInit();
		if (key == null)
			throw new PDOException("Null key parameter");
		try
		{
			PDOConverter.getInstance();
			NativeAttrNode attr_id = new NativeAttrNode(BHLabelMDO.m_id, key.getId());
			// The key holds only the id attribute, so lookups match on id alone.
			NativeAttrNode[] pKey = new NativeAttrNode[] { attr_id };
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHLabelMDO.m_bHLabel, pKey, findSource);
			// A missing row is reported by exception, never by a null return, so callers of this
			// method and of findByPrimaryKey can use the result without a null check.
			if (pobj != null)
				return new BHLabelImpl(pobj);
			else
				throw new PDOObjectNotFoundException("Object not found");
		}
		catch (PDOException se)
		{
			throw se;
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
	 * Find PDOs by a join with other classses.
	 *
	 * @param pClassAliases This is a KParameter name that resolves to a query parameter to be used for setting the aliases for the class being queried. The syntax of this is :class:aliases. Exclude the colons in the actual mql query.
	 * @param pArcNames  This contains StringCtlr KParameter names that resolve to query parameters for the arc names.
	 * @param from The list of classes along with aliases that are part of this relationship. E.g. class_name alias_name1.
	 * @param where The string containing the where clause for MQL.  Do NOT prefix with the "where" keyword.
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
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
	 * Find PDOs by a join with other classses.
	 *
	 * @param pClassAliases This is a KParameter name that resolves to a query parameter to be used for setting the aliases for the class being queried. The syntax of this is :class:aliases. Exclude the colons in the actual mql query.
	 * @param pArcNames  This contains StringCtlr KParameter names that resolve to query parameters for the arc names.
	 * @param from The list of classes along with aliases that are part of this relationship. E.g. class_name alias_name1.
	 * @param where The string containing the where clause for MQL.  Do NOT prefix with the "where" keyword.
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
	{
		verifyInit();
		// Both where and from are required, while the alias and arc-name parameters are passed
		// through to the factory even when null.
		if (where == null)
			throw new PDOException("Null where clause parameter");
		if (from == null)
			throw new PDOException("Null from clause parameter");
		try
		{
			NativeEnumeration rsultEnum = NativePObjectFactory.getInstance().queryJoin(BHLabelMDO.m_bHLabel, pClassAliases, pArcNames, from, where);
			return PDOConverter.getInstance().convertToPDOCollection(rsultEnum);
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
	 * Find PDOs by a join with other classses - stored procedure.
	 *
	 * @param pClassAliases This is a KParameter name that resolves to a query parameter to be used for setting the aliases for the class being queried. The syntax of this is :class:aliases. Exclude the colons in the actual mql query.
	 * @param pArcNames  This contains StringCtlr KParameter names that resolve to query parameters for the arc names.
	 * @param spStatement The string containing the stored procedure specification for sp query.  Do NOT prefix with EXECUTE PROCEDURE
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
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
	 * Find PDOs by a join with other classses - stored procedure.
	 *
	 * @param pClassAliases This is a KParameter name that resolves to a query parameter to be used for setting the aliases for the class being queried. The syntax of this is :class:aliases. Exclude the colons in the actual mql query.
	 * @param pArcNames  This contains StringCtlr KParameter names that resolve to query parameters for the arc names.
	 * @param spStatement The string containing the stored procedure specification for sp query.  Do NOT prefix with EXECUTE PROCEDURE
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
	{
		verifyInit();
		// Only the statement is checked; the alias and arc-name parameters may be null.
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try
		{
			NativeEnumeration rs = NativePObjectFactory.getInstance().queryJoinSP(BHLabelMDO.m_bHLabel, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(rs);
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
	 * Find PDOs using a stored procedure.
	 *
	 * @param spStatement The string containing the stored procedure specification for query.  Do NOT prefix with the EXECUTE PROCEDURE
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection findByStoredProcedure(String spStatement) throws PDOException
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
			// identified from the exception alone.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find PDOs using a stored procedure.
	 *
	 * @param spStatement The string containing the stored procedure specification for query.  Do NOT prefix with the EXECUTE PROCEDURE
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection _findByStoredProcedure(String spStatement) throws PDOException
	{
		verifyInit();
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try
		{
			NativeEnumeration rs = NativePObjectFactory.getInstance().querySP(BHLabelMDO.m_bHLabel, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(rs);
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
	 * Find all instances of BHLabel PDOs.
	 *
	 * @param cacheOnly if True, only look into the cache for the objects, false return all objects matching query:
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection findAllInstances(boolean cacheOnly) throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// The boolean form maps cacheOnly true to find source 1 and false to find source 0
			// before delegating.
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
	 * Find all instances of BHLabel PDOs.
	 *
	 * @param findSource Determine where to find instances.
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection findAllInstances(int findSource) throws PDOException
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

	/**
	 * Find all instances of BHLabel PDOs.
	 *
	 * @param findSource Determine where to find instances.
	 * @return Collection The returned value is a Collection of PDOs.
	 * @throws PDOException
	 */
	public java.util.Collection _findAllInstances(int findSource) throws PDOException
	{
		verifyInit();
		try
		{
			NativeEnumeration rs = NativePObjectFactory.getInstance().queryAllInstances(BHLabelMDO.m_bHLabel, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(rs);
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
	 * Method find BHLabel PDOs by SQL where clause.
	 * @param whereClause SQL where clause for querying
	 * @return Collection PDOs for BHLabel satisfying the where clause criteria.
	 * @throws PDOException
	 */
	public java.util.Collection findBySQLWhere(String whereClause) throws PDOException
	{
		// Defaults the find source to 0, the same value findByPrimaryKey uses.
		return findBySQLWhere(whereClause, 0);
	}

	/**
	 * Method find BHLabel PDOs by SQL where clause.
	 * @param whereClause SQL where clause for querying
	 * @param findSource findSource for querying
	 * @return Collection PDOs for BHLabel satisfying the where clause criteria.
	 * @throws PDOException
	 */
	public java.util.Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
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
			throw new PDOException("Unable to find by SQL where: " +
								whereClause, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Method find BHLabel PDOs by SQL where clause.
	 * @param whereClause SQL where clause for querying
	 * @param findSource findSource for querying
	 * @return Collection PDOs for BHLabel satisfying the where clause criteria.
	 * @throws PDOException
	 */
	public java.util.Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
	{
		verifyInit();
		// Only the where clause is checked; the hints value is passed on even when null.
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try
		{
			NativeEnumeration rsultEnum = NativePObjectFactory.getInstance().querySQLWhere(BHLabelMDO.m_bHLabel, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(rsultEnum);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " +
								whereClause, exc);
		}
	}

	/**
	 * Method find BHLabel PDOs by SQL where clause.
	 * @param whereClause SQL where clause for querying
	 * @param hints a string that contains the query hint to append to the source.
	 * @return Collection PDOs for BHLabel satisfying the where clause criteria.
	 * @throws PDOException
	 */
	public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
	{
		// Defaults the find source to 0, as the plain where-clause finder does.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	/**
	 * Method find BHLabel PDOs by SQL where clause with Hints.
	 * @param whereClause SQL where clause for querying
	 * @param hints a string that contains the query hint to append to the source.
	 * @param findSource findSource for querying
	 * @return Collection PDOs for BHLabel satisfying the where clause criteria.
	 * @throws PDOException
	 */
	public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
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
			throw new PDOException("Unable to find by SQL where: " +
								whereClause, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Method find BHLabel PDOs by SQL where clause with Hints.
	 * @param whereClause SQL where clause for querying
	 * @param hints a string that contains the query hint to append to the source.
	 * @param findSource findSource for querying
	 * @return Collection PDOs for BHLabel satisfying the where clause criteria.
	 * @throws PDOException
	 */
	public java.util.Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
	{
		verifyInit();
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try
		{
			NativeEnumeration rsultEnum = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHLabelMDO.m_bHLabel, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(rsultEnum);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " +
								whereClause, exc);
		}
	}


	/**
	 * setState on collection of PDOs. This method creates
	 * and opens a new connection. For multiple operations, reuse connection by
	 * calling the _setState method.
	 * @param states Collection is a collection of BHLabelState objects.
	 * @throws PDOException
	 */
	public void setState(java.util.Collection states) throws PDOException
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
	 * setState on collection of PDOs, using the current connection.
	 * @param states Collection is a collection of BHLabelState objects.
	 * @throws PDOException
	 */
	public void _setState(java.util.Collection states) throws PDOException
	{
		verifyInit();
		// A null collection fails here, so the null test inside the try block below is always
		// true.
		if (states == null)
			throw new PDOException("Null states parameter");
		try
		{
			if (states != null)
			{
				BHLabelState state = null;
				Object stateobj = null;
				for (java.util.Iterator iter = states.iterator(); iter.hasNext(); )
				{
					stateobj = iter.next();
					if (!(stateobj instanceof BHLabelState))
						throw new PDOException("Invalid state object: " +
											   stateobj.getClass().getName());
					state = (BHLabelState)stateobj;
					// Each state is looked up by its own primary key with find source 0 before it
					// is applied, so a state whose object does not exist stops the loop with
					// PDOObjectNotFoundException after earlier states were already applied.
					PDO pdo = _findByPrimaryKeyWithSource((BHLabelKey)state.getPrimaryKey(), 0);
					pdo.setState(state);
				}
			}
		}
		catch (PDOException se)
		{
			throw se;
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
	 * Verifies that EdgeXtend has been sufficiently intialized.
	 * 
	 * @throws IllegalStateException if the service was not properly initialized
	 */
	private void verifyInit() throws IllegalStateException {
		// Nothing is done when metadata is initialized; otherwise this always throws, choosing the
		// message by the service manager state.
		if (BHLabelMDO.m_initialized == false)
		{
			try {			
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A service manager in state 1 while the metadata flag is still false points at
				// metadata loaded in a different class loader, hence the class-loader message.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					 throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				// Any failure while reading the service manager state is reported as
				// IllegalStateException, keeping the method's single declared failure type.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
