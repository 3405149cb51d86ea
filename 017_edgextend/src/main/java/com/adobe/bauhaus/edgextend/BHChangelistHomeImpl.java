package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHChangelistMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BHChangelistHomeImpl extends BHChangelistHome {
	/**
	 * Create and persist object
	 * <P>
	 * 
	 * @param id int
	 * 
	 * @param comment java.lang.String
	 * 
	 * @param submissionDate java.util.Date
	 * 
	 * @return BHChangelist
	 */
	public BHChangelist create(int id, String comment, java.util.Date submissionDate) throws com.persistence.ddc.pdo.PDOException {
		// The connection is opened for the duration of the call and always closed in finally, even
		// when create throws. closeConnection is also reached when getConnection failed and ccon
		// is still null.
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _create(id, comment, submissionDate);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Create and persist object
	 * <P>
	 * 
	 * @param id int
	 * 
	 * @param comment java.lang.String
	 * 
	 * @param submissionDate java.util.Date
	 * 
	 * @return BHChangelist
	 */
	public BHChangelist _create(int id, String comment, java.util.Date submissionDate) throws com.persistence.ddc.pdo.PDOException {
		// Unlike the state-based create, this path does not call verifyInit, so an uninitialized
		// setup shows up as a container or runtime failure rather than an IllegalStateException.
		try {
			// Obtain instance of form converter
			PDOConverter.getInstance();

			// Create NativeAttrNode from input parameters

			// id
			NativeAttrNode idAttrNode = new NativeAttrNode(BHChangelistMDO.m_id, id);

			// comment
			if (comment == null) {
				// Because the id node is built first, a null comment is rejected after the id node
				// exists but before anything reaches the container, so nothing is persisted.
				throw new PDOException("null values not allowed for create parameters"); 
			}
			NativeAttrNode commentAttrNode = new NativeAttrNode(BHChangelistMDO.m_comment, comment);

			// submissionDate
			if (submissionDate == null) {
				throw new PDOException("null values not allowed for create parameters"); 
			}
			NativeAttrNode submissionDateAttrNode = new NativeAttrNode(BHChangelistMDO.m_submissionDate, submissionDate);

			// Array of nodes to pass to create method on container
			NativeAttrNode[] attrNodes = {idAttrNode, commentAttrNode, submissionDateAttrNode};

			// Attribute order is id, comment, submissionDate, the same order the state-based
			// create uses.
			NativePObject nativeObj = NativePObjectFactory.getInstance().create(BHChangelistMDO.m_bHChangelist, attrNodes);

			BHChangelist retObj = new BHChangelistImpl(nativeObj);

			return retObj;
		}
		catch (com.persistence.container.ContainerException ex) {
			// These duplicate-key code and category pairs must stay in step with the copy in the
			// state-based create, so that callers see the same exception type from either path.
			com.persistence.ddc.pdo.PDOException pex;
			// Container error codes that indicate a duplicate key
			if ((ex.getCode() == 16005 && ex.getCategory() == 10000) ||
			(ex.getCode() == 4030 && ex.getCategory() == 10300) ||
			(ex.getCode() == 12001 && ex.getCategory() == 10320) ||
			(ex.getCode() == 14021 && ex.getCategory() == 10700) ||
			(ex.getCode() == 13003 && ex.getCategory() == 10000) ||
			(ex.getCode() == 13003 && ex.getCategory() == 10330))
			pex = new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", ex);
			else
			    pex = new com.persistence.ddc.pdo.PDOException("Unable to create object", ex);

			throw pex;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception ex) {
			throw new PDOException("Unable to create object", ex);
		}
	}
	/**
	 * Create object state and persist object
	 * <P>
	 * 
	 * @param state BHChangelistState
	 * 
	 * @return BHChangelist
	 */
	public BHChangelist create(BHChangelistState state) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _create(state);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Create object state and persist object
	 * <P>
	 * 
	 * @param state BHChangelistState
	 * 
	 * @return BHChangelist
	 */
	public BHChangelist _create(BHChangelistState state) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters"); 
		}

		try {
			// Convert the input parameters to a list of NativeAttrNodes
			ArrayList attrNodeList = new ArrayList();

			// Create NativeAttrNode from input parameters

			// id
			if (state.getId() == null){
				throw new PDOException("null values not allowed for create parameters"); 
			}
			// getId is boxed here and unboxed after its null check, so a missing id gives a
			// PDOException, not a NullPointerException.
			NativeAttrNode idAttrNode = new NativeAttrNode(BHChangelistMDO.m_id, state.getId().intValue());
			attrNodeList.add(idAttrNode);

			// comment
			if (state.getComment() == null){
				throw new PDOException("null values not allowed for create parameters"); 
			}
			NativeAttrNode commentAttrNode = new NativeAttrNode(BHChangelistMDO.m_comment, state.getComment());
			attrNodeList.add(commentAttrNode);

			// submissionDate
			if (state.getSubmissionDate() == null){
				throw new PDOException("null values not allowed for create parameters"); 
			}
			NativeAttrNode submissionDateAttrNode = new NativeAttrNode(BHChangelistMDO.m_submissionDate, state.getSubmissionDate());
			attrNodeList.add(submissionDateAttrNode);

			// Get array of nodes to pass to create method on container
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(attrNodeList);

			NativePObject nativeObj = NativePObjectFactory.getInstance().create(BHChangelistMDO.m_bHChangelist, attrNodes);

			BHChangelist retObj = new BHChangelistImpl(nativeObj);

			// update internal state object prior to DDC object state update
			BHChangelistState tmpState = new BHChangelistState();
			// Nulls are ignored so the internal state update touches only the fields set on this
			// temporary state and leaves the values just persisted unchanged.
			tmpState.setIgnoreNulls(true);
			// This stays false when the incoming state has no modification date, and then no state
			// update is issued.
			boolean usetmpstate = false;
			// modificationDate
			java.util.Date modificationDate = state.getModificationDate();
			if (modificationDate != null) {
				tmpState.setModificationDate(modificationDate);
				usetmpstate = true;
			}


			// update internal DDC state
			if (usetmpstate) {
				((BHChangelistImpl)retObj)._setState(tmpState);
			}

			return retObj;
		}
		catch (com.persistence.container.ContainerException ex) {
			// Six specific code and category pairs from the container are reported as a duplicate
			// key. Any other container failure becomes a generic create failure. The pairs are
			// checked together, so a code only counts when its category matches too.
			com.persistence.ddc.pdo.PDOException pex;
			// Container error codes that indicate a duplicate key
			if ((ex.getCode() == 16005 && ex.getCategory() == 10000) ||
			(ex.getCode() == 4030 && ex.getCategory() == 10300) ||
			(ex.getCode() == 12001 && ex.getCategory() == 10320) ||
			(ex.getCode() == 14021 && ex.getCategory() == 10700) ||
			(ex.getCode() == 13003 && ex.getCategory() == 10000) ||
			(ex.getCode() == 13003 && ex.getCategory() == 10330))
			pex = new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", ex);
			else
			    pex = new com.persistence.ddc.pdo.PDOException("Unable to create object", ex);

			throw pex;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception ex) {
			throw new PDOException("Unable to create object", ex);
		}
	}
	/**
	 * Create objects and persist states
	 * <P>
	 * 
	 * @param states java.util.Collection
	 * 
	 * @return java.util.Collection
	 */
	public Collection create(Collection states) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _create(states);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Create objects and persist states
	 * <P>
	 * 
	 * @param states java.util.Collection
	 * 
	 * @return java.util.Collection
	 */
	public Collection _create(Collection states) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		if (states == null) {
			throw new PDOException("null values not allowed for create parameters"); 
		}

		try {
			// The list is sized to the input, and the result keeps the input's iteration order. An
			// empty collection yields an empty list.
			ArrayList pdolist = new ArrayList(states.size());
			Object state = null;
			Iterator iter = states.iterator();

			while (iter.hasNext()) {
				state = iter.next();
				// Every element must be a BHChangelistState. The first element of any other type
				// aborts the loop, and objects created for earlier elements are not undone here.
				if (state instanceof BHChangelistState) {
					// Each element goes through the full single-state create, so its null checks
					// and duplicate-key mapping apply per element.
					PDO pdo = _create((BHChangelistState)state);
					pdolist.add(pdo);
				} else {
					// A null element is not a BHChangelistState, so it reaches this branch, and
					// getClass on it throws NullPointerException, which passes through as a
					// RuntimeException.
					throw new PDOException("Invalid state object: " + state.getClass().getName());
				}
			}

			return (Collection)pdolist;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception ex) {
			// PDOExceptions from a single element, including duplicate-key ones, are also caught
			// here and wrapped, so callers of the bulk create see them as the cause rather than
			// the top-level type.
			throw new PDOException("Unable to create objects", ex);
		}
	}
	/**
	 * Remove from container
	 * <P>
	 * 
	 * @param primaryKey java.lang.Object
	 */
	public void remove(Object primaryKey) throws com.persistence.ddc.pdo.PDOException {
		// The cast inside findByPrimaryKeyObject means a key of another type fails with
		// ClassCastException, not a PDOException.
		PDO pdoFound = findByPrimaryKeyObject(primaryKey);
		if (pdoFound != null) {
			// A missing object is reported as PDOObjectNotFoundException instead of being ignored.
			pdoFound.remove();
		}
		else {
			throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Unable to find object for removal");
		}
	}
	/**
	 * Find object by primary key
	 * <P>
	 * 
	 * @param primaryKey java.lang.Object
	 * 
	 * @return PDO
	 */
	public PDO findByPrimaryKeyObject(Object primaryKey) throws com.persistence.ddc.pdo.PDOException {
		// The caller must pass a BHChangelistKey; any other type fails on this cast.
		return findByPrimaryKey((BHChangelistKey)primaryKey);
	}
	/**
	 * Find object by primary key
	 * <P>
	 * 
	 * @param primaryKey BHChangelistKey
	 * 
	 * @return BHChangelist
	 */
	public BHChangelist findByPrimaryKey(BHChangelistKey primaryKey) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			// Passes 0 as the find source, the same default the where-clause finders use to search
			// the persistent store as well as the cache.
			return _findByPrimaryKeyWithSource(primaryKey, 0);
		}catch (PDOException pe) {
			throw pe;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find object by primary key
	 * <P>
	 * 
	 * @param primaryKey BHChangelistKey
	 * 
	 * @param findSource int
	 * 
	 * @return BHChangelist
	 */
	public BHChangelist findByPrimaryKeyWithSource(BHChangelistKey primaryKey, int findSource) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(primaryKey, findSource);
		}catch (PDOException pe) {
			throw pe;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find object by primary key
	 * <P>
	 * 
	 * @param primaryKey BHChangelistKey
	 * 
	 * @param findSource int
	 * 
	 * @return BHChangelist
	 */
	public BHChangelist _findByPrimaryKeyWithSource(BHChangelistKey primaryKey, int findSource) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// A null key is rejected before the container is touched.
		if (primaryKey == null) {
			throw new PDOException("Null key parameter");
		}

		try {
			// Obtain instance of form converter
			PDOConverter.getInstance();

			// Create NativeAttrNode from primary key

			// id
			NativeAttrNode idAttrNode = new NativeAttrNode(BHChangelistMDO.m_id, primaryKey.getId());

			// Array of key nodes to pass to key lookup on container
			NativeAttrNode[] attrNodes = {idAttrNode};

			// Create NativePOBject by key lookup
			NativePObject nativeObj = NativePObjectFactory.getInstance().queryKey(BHChangelistMDO.m_bHChangelist, attrNodes, findSource);

			// The key query returns null when no match exists, and that is turned into
			// PDOObjectNotFoundException, so this method never returns null.
			if (nativeObj != null) {
				BHChangelist retObj = new BHChangelistImpl(nativeObj);

				return retObj;
			}
			else {
				throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Object not found");
			}
		}
		catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception ex) {
			throw new PDOException("Unable to find object", ex);
		}
	}
	/**
	 * Find object by join query
	 * <P>
	 * 
	 * @param pClassAliases java.lang.String
	 * 
	 * @param pArcNames java.lang.String
	 * 
	 * @param from java.lang.String
	 * 
	 * @param where java.lang.String
	 * 
	 * @return java.util.Collection
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, from, where);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find object by join query
	 * <P>
	 * 
	 * @param pClassAliases java.lang.String
	 * 
	 * @param pArcNames java.lang.String
	 * 
	 * @param from java.lang.String
	 * 
	 * @param where java.lang.String
	 * 
	 * @return java.util.Collection
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// Generate NativePObject results by join query on Container
		// Convert NativeEnumeration into collection of PDOs

		if(where == null){
			// The where clause is checked before the from clause, so when both are null the where
			// error is reported.
			throw new PDOException("Null where clause parameter");
		}
		if(from == null){
			throw new PDOException("Null from clause parameter");
		}

		try {
			// pClassAliases and pArcNames are not checked and go to the container as given, even
			// when null.
			NativeEnumeration enumObject = NativePObjectFactory.getInstance().queryJoin(BHChangelistMDO.m_bHChangelist, pClassAliases, pArcNames, from, where);

			// Corresponding PDOs are instantiated and returned

			Collection retObj = PDOConverter.getInstance().convertToPDOCollection(enumObject);

			return retObj;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}
	/**
	 * Find object by stored procedure join query
	 * <P>
	 * 
	 * @param pClassAliases java.lang.String
	 * 
	 * @param pArcNames java.lang.String
	 * 
	 * @param spStatement java.lang.String
	 * 
	 * @return java.util.Collection
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find object by stored procedure join query
	 * <P>
	 * 
	 * @param pClassAliases java.lang.String
	 * 
	 * @param pArcNames java.lang.String
	 * 
	 * @param spStatement java.lang.String
	 * 
	 * @return java.util.Collection
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// Generate NativePObject results by stored procedure join query on Container
		// Convert NativeEnumeration into collection of PDOs

		if(spStatement == null){
			throw new PDOException("Null stored procedure parameter");
		}

		try {
			// Only the statement is required; the alias and arc name arguments may be null here.
			NativeEnumeration enumObject = NativePObjectFactory.getInstance().queryJoinSP(BHChangelistMDO.m_bHChangelist, pClassAliases, pArcNames, spStatement);

			// Corresponding PDOs are instantiated and returned

			Collection retObj = PDOConverter.getInstance().convertToPDOCollection(enumObject);

			return retObj;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}
	/**
	 * Find objects by stored procedure query
	 * <P>
	 * 
	 * @param spStatement java.lang.String
	 * 
	 * @return java.util.Collection
	 */
	public Collection findByStoredProcedure(String spStatement) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// The statement text is included in the message so a failing call can be identified.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find objects by stored procedure query
	 * <P>
	 * 
	 * @param spStatement java.lang.String
	 * 
	 * @return java.util.Collection
	 */
	public Collection _findByStoredProcedure(String spStatement) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// Generate NativePObject results by stored procedure query on Container
		// Convert NativeEnumeration into collection of PDOs


		if(spStatement == null){
			throw new PDOException("Null stored procedure parameter");
		}

		try {

			NativeEnumeration enumObject = NativePObjectFactory.getInstance().querySP(BHChangelistMDO.m_bHChangelist, spStatement);

			// Corresponding PDOs are instantiated and returned

			Collection retObj = PDOConverter.getInstance().convertToPDOCollection(enumObject);

			return retObj;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}
	/**
	 * Find all stored objects
	 * <P>
	 * 
	 * @param searchOnlyCache boolean
	 * 
	 * @return java.util.Collection
	 */
	public Collection findAllInstances(boolean searchOnlyCache) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			// true maps to find source 1 and false to 0.
			return _findAllInstances(searchOnlyCache ? 1 : 0);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find all stored objects
	 * <P>
	 * 
	 * @param findSource int
	 * 
	 * @return java.util.Collection
	 */
	public Collection findAllInstances(int findSource) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find all stored objects
	 * <P>
	 * 
	 * @param findSource int
	 * 
	 * @return java.util.Collection
	 */
	public Collection _findAllInstances(int findSource) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// Generate NativePObject results by all instances query on Container
		// Convert NativeEnumeration into collection of PDOs


		try {

			// The find source is passed through unchecked, so its meaning is decided by the
			// container.
			NativeEnumeration enumObject = NativePObjectFactory.getInstance().queryAllInstances(BHChangelistMDO.m_bHChangelist, findSource); 

			// Corresponding PDOs are instantiated and returned

			Collection retObj = PDOConverter.getInstance().convertToPDOCollection(enumObject);

 			return retObj;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}
	/**
	 * Find objects by sql where clause
	 * <P>
	 * @param whereClause java.lang.String
	 * <P>
	 * @return java.util.Collection
	 */
	public Collection findBySQLWhere(String whereClause) throws com.persistence.ddc.pdo.PDOException {
		// Search persistent store as well as cache as findSource not passed in
		return findBySQLWhere(whereClause, 0);
	}
	/**
	 * Find objects by sql where clause
	 * <P>
	 * @param whereClause java.lang.String
	 * <P>
	 * @param findSource int
	 * <P>
	 * @return java.util.Collection
	 */
	public Collection findBySQLWhere(String whereClause, int findSource) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find objects by sql where clause
	 * <P>
	 * @param whereClause java.lang.String
	 * <P>
	 * @param findSource int
	 * <P>
	 * @return java.util.Collection
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// Generate NativePObject results by SQL where query on Container
		// Convert NativeEnumeration into collection of PDOs


		if(whereClause == null){
			throw new PDOException("Null where clause parameter");
		}

		try {
			NativeEnumeration enumObject = NativePObjectFactory.getInstance().querySQLWhere(BHChangelistMDO.m_bHChangelist, whereClause, findSource);

			// Corresponding PDOs are instantiated and returned

			Collection retObj = PDOConverter.getInstance().convertToPDOCollection(enumObject);

			return retObj;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}
	/**
	 * Find stored objects matching sql where clause
	 * <P>
	 * @param whereClause java.lang.String
	 * <P>
	 * @param columnHints java.lang.String
	 * <P>
	 * @return java.util.Collection
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String columnHints) throws com.persistence.ddc.pdo.PDOException {
		// Search persistent store as well as cache as findSource not passed in
		return findBySQLWhereWithHints(whereClause, columnHints, 0);
	}
	/**
	 * Find stored objects matching sql where clause
	 * <P>
	 * @param whereClause java.lang.String
	 * <P>
	 * @param columnHints java.lang.String
	 * <P>
	 * @param findSource int
	 * <P>
	 * @return java.util.Collection
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String columnHints, int findSource) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, columnHints, findSource);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Find stored objects matching sql where clause
	 * <P>
	 * @param whereClause java.lang.String
	 * <P>
	 * @param columnHints java.lang.String
	 * <P>
	 * @param findSource int
	 * <P>
	 * @return java.util.Collection
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, String columnHints, int findSource) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// Generate NativePObject results by SQL where query with hints on Container
		// Convert NativeEnumeration into collection of PDOs


		if(whereClause == null){
			throw new PDOException("Null where clause parameter");
		}

		try {
			// columnHints is not null-checked and goes to the container as given.
			NativeEnumeration enumObject = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHChangelistMDO.m_bHChangelist, whereClause, columnHints, findSource);

			// Corresponding PDOs are instantiated and returned

			Collection retObj = PDOConverter.getInstance().convertToPDOCollection(enumObject);

			return retObj;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}
	/**
	 * Sets persistent attributes of objects based on changes made to corresponding state objects
	 * <P>
	 * @param states java.util.Collection
	 */
	public void setState(Collection states) throws com.persistence.ddc.pdo.PDOException {
		Object ccon = null;
		try {
			ccon = ConnectionFactoryHolder.getConnection();
			_setState(states);
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// The cause is wrapped without a message, unlike the other wrappers in this class.
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(ccon);
		}
	}
	/**
	 * Sets persistent attributes of objects based on changes made to corresponding state objects
	 * <P>
	 * @param states java.util.Collection
	 */
	public void _setState(Collection states) throws com.persistence.ddc.pdo.PDOException {
		// Verify that EdgeXtend initialization was successful
		verifyInit();
		// Iterate over states, and set properties on corresponding PDOs

		if(states == null){
			throw new PDOException("Null states parameter");
		}

		try {
			// Always true after the null check above.
			if (states != null) {
				Iterator iterCols = states.iterator();
				while (iterCols.hasNext()) {
					Object stateobj = iterCols.next();
					if (stateobj instanceof BHChangelistState) {
						BHChangelistState state = (BHChangelistState)stateobj;
						BHChangelistKey key = (BHChangelistKey)state.getPrimaryKey();
						// Each state is matched to its stored object by primary key, reading from
						// source 0. A state whose key finds nothing raises
						// PDOObjectNotFoundException and stops the remaining updates.
						PDO pdobj = _findByPrimaryKeyWithSource(key, 0);
						pdobj.setState(state);
					} else {
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
				}
			}
		}catch (com.persistence.ddc.pdo.PDOException pe) {
			throw pe;
		}catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

	/**
	 * Runs at the start of each underscore method that calls it, before any container call, so a
	 * missing metadata setup fails fast with an IllegalStateException instead of a container
	 * error.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHChangelistMDO.m_initialized) {
			DDCServiceMgr ddcServiceMgr;
			try {
				ddcServiceMgr = DDCServiceMgr.getInstance();
				// Service state 1 is treated as meaning the service manager finished initializing
				// but this class's metadata was not seen. A null manager or any other state is
				// reported as not initialized or failed.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				// Any other failure while reading the service state is reported with its message
				// only; the original exception is not attached as a cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
