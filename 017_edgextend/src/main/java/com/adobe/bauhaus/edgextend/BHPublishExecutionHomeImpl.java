/*
 * Creates, finds, updates and removes stored publish-execution records, each a row of twelve
 * required attributes and four optional ones, through the NativePObjectFactory singleton. Every
 * public method gets a connection from ConnectionFactoryHolder, calls the matching underscore
 * method and closes the connection in a finally block. The underscore methods check their
 * arguments, call the factory, and wrap the results as BHPublishExecutionImpl objects or
 * PDOConverter collections. They call one another directly, so work nested inside one public call
 * never asks for a second connection. Every underscore method but the int-argument _create first
 * calls verifyInit, which reads the shared initialization flag in BHPublishExecutionMDO.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishExecutionMDO;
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
 * Declares no fields of its own, so the only shared state its methods touch is the
 * BHPublishExecutionMDO metadata and the singletons they fetch on each call.
 */
public class BHPublishExecutionHomeImpl extends com.adobe.bauhaus.edgextend.BHPublishExecutionHome {

	/**
	 * Each public method here has the same wrapper form: get a connection, delegate, and release
	 * it in finally. The connection object itself is never passed to the underscore method.
	 * RuntimeExceptions pass through unchanged, and any other exception becomes a PDOException
	 * with a message for that operation.
	 */
	public BHPublishExecution create(int id,int type,int filesToTransfer,int filesTransferred,int bytesTransferred,int filesTransferredError,java.lang.String connectionUrl,java.lang.String connectionRelPath,java.lang.String connectionUserName,java.lang.String connectionUserPassword,java.lang.String connectionOptions,java.lang.String pluginOptions) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _create(id,type,filesToTransfer,filesTransferred,bytesTransferred,filesTransferredError,connectionUrl,connectionRelPath,connectionUserName,connectionUserPassword,connectionOptions,pluginOptions);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to create object", e);
		}
		finally {
			// Runs on success and on failure. conn is still null here if getConnection itself
			// threw.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Builds one attribute node per column from the twelve arguments and creates the stored object
	 * in a single factory call. The six int values are always present. Each of the six strings
	 * must be non-null, or an exception is thrown before the factory is reached.
	 */
	public BHPublishExecution _create(int id,int type,int filesToTransfer,int filesTransferred,int bytesTransferred,int filesTransferredError,java.lang.String connectionUrl,java.lang.String connectionRelPath,java.lang.String connectionUserName,java.lang.String connectionUserPassword,java.lang.String connectionOptions,java.lang.String pluginOptions) 
 throws PDOException{
	
		try {
			NativePObject pobj;
			PDOConverter.getInstance();
			NativeAttrNode[] attrNodes;
			//Mandatory/PK attributes
			NativeAttrNode tmp1 = new NativeAttrNode(BHPublishExecutionMDO.m_id, id);

			NativeAttrNode tmp2 = new NativeAttrNode(BHPublishExecutionMDO.m_type, type);

			NativeAttrNode tmp3 = new NativeAttrNode(BHPublishExecutionMDO.m_filesToTransfer, filesToTransfer);

			NativeAttrNode tmp4 = new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferred, filesTransferred);

			NativeAttrNode tmp5 = new NativeAttrNode(BHPublishExecutionMDO.m_bytesTransferred, bytesTransferred);

			NativeAttrNode tmp6 = new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferredError, filesTransferredError);

			// Every string argument gets the same check-then-build step, so the first null stops
			// creation at that field and no partial object is sent to the factory.
			NativeAttrNode tmp7 = null;
			if (connectionUrl != null) {
				tmp7 = new NativeAttrNode(BHPublishExecutionMDO.m_connectionUrl, connectionUrl);
			}
			else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode tmp8 = null;
			if (connectionRelPath != null) {
				tmp8 = new NativeAttrNode(BHPublishExecutionMDO.m_connectionRelPath, connectionRelPath);
			}
			else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode tmp9 = null;
			if (connectionUserName != null) {
				tmp9 = new NativeAttrNode(BHPublishExecutionMDO.m_connectionUserName, connectionUserName);
			}
			else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode tmp10 = null;
			if (connectionUserPassword != null) {
				tmp10 = new NativeAttrNode(BHPublishExecutionMDO.m_connectionUserPassword, connectionUserPassword);
			}
			else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode tmp11 = null;
			if (connectionOptions != null) {
				tmp11 = new NativeAttrNode(BHPublishExecutionMDO.m_connectionOptions, connectionOptions);
			}
			else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode tmp12 = null;
			if (pluginOptions != null) {
				tmp12 = new NativeAttrNode(BHPublishExecutionMDO.m_pluginOptions, pluginOptions);
			}
			else {
				throw new PDOException("null values not allowed for create parameters");
			}
			 // All twelve nodes are non-null here, because every null path above has thrown.
			 attrNodes = new NativeAttrNode[]{tmp1,tmp2,tmp3,tmp4,tmp5,tmp6,tmp7,tmp8,tmp9,tmp10,tmp11,tmp12}; 

			// Container-level failures from this create arrive as ContainerException and are
			// sorted by code and category below.
			pobj = NativePObjectFactory.getInstance().create(BHPublishExecutionMDO.m_bHPublishExecution, attrNodes);
        
			return new BHPublishExecutionImpl(pobj);
		}
        catch (ContainerException ce) {
			//Error codes that signal a duplicate key
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
				(ce.getCode() == 4030 && ce.getCategory() == 10300) ||
				(ce.getCode() == 12001 && ce.getCategory() == 10320) ||
				(ce.getCode() == 14021 && ce.getCategory() == 10700) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10000) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10330) ){
				// A match needs both the code and the category of one pair. For example, code
				// 13003 with a category other than the two listed for it falls to the generic
				// branch below. Only a match lets callers catch PDODuplicateKeyException apart
				// from other failures.
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			else {
				// Any other container error is kept as the cause of a plain PDOException.
				throw new PDOException("Unable to create object", ce);
			}
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to create object", e);
		}
	
	}

	/**
	 * The state-object form of create, with the same connection bracket as the int-argument form.
	 */
	public BHPublishExecution create(BHPublishExecutionState state) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _create(state);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to create object", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Creates in two phases. The twelve required fields are checked and written by the factory
	 * create. Then the four optional fields (modification date, start date, end date, pending
	 * flag) are written with a follow-up _setState, but only when at least one of them is set.
	 */
	public BHPublishExecution _create(BHPublishExecutionState state) 
 throws PDOException{
	
		// Fails with IllegalStateException when the metadata is not initialized, before the state
		// is even checked for null.
		verifyInit();
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			ArrayList nodelist = new ArrayList();
			NativePObject pobj;
			BHPublishExecutionState tmpstate;
			BHPublishExecutionImpl pdo;
			NativeAttrNode[] attrNodes;
			boolean hasModificationState = false;

			//Mandatory/PK attributes
			if (state.getId() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			// The numeric getters return wrapper objects, so the null check just above is what
			// keeps intValue from throwing NullPointerException.
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_id, state.getId().intValue()));

			if (state.getType() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_type, state.getType().intValue()));

			if (state.getFilesToTransfer() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesToTransfer, state.getFilesToTransfer().intValue()));

			if (state.getFilesTransferred() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferred, state.getFilesTransferred().intValue()));

			if (state.getBytesTransferred() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_bytesTransferred, state.getBytesTransferred().intValue()));

			if (state.getFilesTransferredError() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferredError, state.getFilesTransferredError().intValue()));

			if (state.getConnectionUrl() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUrl, state.getConnectionUrl()));

			if (state.getConnectionRelPath() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionRelPath, state.getConnectionRelPath()));

			if (state.getConnectionUserName() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUserName, state.getConnectionUserName()));

			if (state.getConnectionUserPassword() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUserPassword, state.getConnectionUserPassword()));

			if (state.getConnectionOptions() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionOptions, state.getConnectionOptions()));

			if (state.getPluginOptions() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_pluginOptions, state.getPluginOptions()));

			// The nodes are gathered in a list here, not a fixed array, and StateUtil turns that
			// list into the array that the factory create takes.
			attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			pobj = NativePObjectFactory.getInstance().create(BHPublishExecutionMDO.m_bHPublishExecution, attrNodes);
			pdo = new BHPublishExecutionImpl(pobj);
			// The temporary state starts empty. Only the optional fields that are non-null in the
			// input are copied into it below.
			tmpstate = new BHPublishExecutionState();
			tmpstate.setIgnoreNulls(true);

			// Now check state for other user-provided values
			if (state.getModificationDate() != null) {
				tmpstate.setModificationDate(state.getModificationDate());
				hasModificationState = true;
			}

			if (state.getStartDate() != null) {
				tmpstate.setStartDate(state.getStartDate());
				hasModificationState = true;
			}

			if (state.getEndDate() != null) {
				tmpstate.setEndDate(state.getEndDate());
				hasModificationState = true;
			}

			if (state.getIsPending() != null) {
				tmpstate.setIsPending(state.getIsPending());
				hasModificationState = true;
			}

			// Example: an input with only startDate set copies one field, sets
			// hasModificationState to true and makes one _setState call. An input with none of the
			// four set skips the second write and returns the object as created.
			if (hasModificationState) { 
				pdo._setState(tmpstate);
			}

			return pdo;
		}
        catch (ContainerException ce) {
			//Error codes that signal a duplicate key
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
				(ce.getCode() == 4030 && ce.getCategory() == 10300) ||
				(ce.getCode() == 12001 && ce.getCategory() == 10320) ||
				(ce.getCode() == 14021 && ce.getCategory() == 10700) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10000) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10330) ){
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			else {
				throw new PDOException("Unable to create object", ce);
			}
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to create object", e);
		}
	
	}

	/**
	 * The collection form of create, with the same connection bracket, so the whole batch runs
	 * under one connection.
	 */
	public Collection create(Collection states) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _create(states);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to create object", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Creates one object per element, in iteration order, by reusing _create(state), so every
	 * check and the duplicate-key mapping apply to each element. An empty collection returns an
	 * empty list. The first failing element ends the loop. Objects already created for earlier
	 * elements are not removed here, and their results are dropped.
	 */
	public Collection _create(Collection states) 
 throws PDOException{
	
		verifyInit();
		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			Object state;
			ArrayList results = new ArrayList(states.size());
			Iterator it = states.iterator();
			while (it.hasNext()) {
				state = it.next();
				if (state instanceof BHPublishExecutionState) {
					BHPublishExecution pdo;
					pdo = _create((BHPublishExecutionState)state);
					results.add(pdo);
				}
				else {
					// An element of any other type is refused, and its class name goes into the
					// message.
					throw new PDOException("Invalid state object: " + state.getClass().getName());
				}
			}
			return results;
		} 
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to create objects", e);
		}
	
	}

	/**
	 * The lookup goes through findByPrimaryKeyObject, so pk must be a BHPublishExecutionKey or the
	 * cast there throws ClassCastException. A missing object surfaces as the lookup's own
	 * PDOObjectNotFoundException.
	 */
	public void remove(Object pk) 
 throws PDOException
	{
		PDO pdo = findByPrimaryKeyObject(pk);
		if (pdo != null) {
			pdo.remove();
		}
		else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		} 
	}

	public PDO findByPrimaryKeyObject(Object key) 
 throws PDOException
	{
		// Narrows the untyped key for the typed lookup.
		return findByPrimaryKey((BHPublishExecutionKey)key);
	}

	public BHPublishExecution findByPrimaryKey(BHPublishExecutionKey key) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 // Uses findSource 0, the same default that the one-argument SQL overloads pass. The
		 // PDOException catch below comes first so that PDOObjectNotFoundException keeps its type
		 // and is not rewrapped by the generic catch.
		 return _findByPrimaryKeyWithSource(key,0);
		}
		catch (PDOException pe) {throw pe;}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find object", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * The same as findByPrimaryKey, except that the caller chooses the findSource passed down to
	 * the factory.
	 */
	public BHPublishExecution findByPrimaryKeyWithSource(BHPublishExecutionKey key,int findSource) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findByPrimaryKeyWithSource(key,findSource);
		}
		catch (PDOException pe) {throw pe;}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find object", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Only the id attribute forms the key, and findSource goes to queryKey unchanged. A null
	 * result from the factory becomes PDOObjectNotFoundException, so this method never returns
	 * null.
	 */
	public BHPublishExecution _findByPrimaryKeyWithSource(BHPublishExecutionKey key,int findSource) 
 throws PDOException{
	
	
		verifyInit();
		if (key == null) {
			throw new PDOException("Null key parameter");
		}
		try {
			NativePObject pobj;
			PDOConverter.getInstance();
			NativeAttrNode[] attrNodes;
			NativeAttrNode tmp1;
			tmp1 = new NativeAttrNode(BHPublishExecutionMDO.m_id, key.getId());

			attrNodes = new NativeAttrNode[]{tmp1} ; 
		

			pobj = NativePObjectFactory.getInstance().queryKey(BHPublishExecutionMDO.m_bHPublishExecution, attrNodes, findSource);
			if (pobj != null) {
				return new BHPublishExecutionImpl(pobj); 
			}
			else {
				throw new PDOObjectNotFoundException("Object not found");
			}
		}
		catch ( PDOException pe ) {throw pe;}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to find object", e);
		}
	
	}

	public  Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findByJoin(pClassAliases,pArcNames,from,where);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find by join", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * where and from are required. pClassAliases and pArcNames are not checked and go to queryJoin
	 * as given. PDOConverter turns the factory's enumeration into a collection of PDO objects.
	 */
	public  Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) 
 throws PDOException{
	
	
		verifyInit();
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}
		try {
			PDOConverter conv;
			NativePObjectFactory objfactory;
			NativeEnumeration enumeration;

			objfactory = NativePObjectFactory.getInstance();
			enumeration = objfactory.queryJoin(BHPublishExecutionMDO.m_bHPublishExecution, pClassAliases, pArcNames, from, where);
			conv = PDOConverter.getInstance();
			return conv.convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to find by join", e);
		}
	
	}

	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findByStoredProcedureJoin(pClassAliases,pArcNames,spStatement);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find by stored procedure join", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Only spStatement is required. The alias and arc arguments go to queryJoinSP unchecked.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) 
 throws PDOException{
	
	
		verifyInit();
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			PDOConverter conv;
			NativePObjectFactory objfactory;
			NativeEnumeration enumeration;

			objfactory = NativePObjectFactory.getInstance();
			enumeration = objfactory.queryJoinSP(BHPublishExecutionMDO.m_bHPublishExecution, pClassAliases, pArcNames, spStatement);
			conv = PDOConverter.getInstance();
			return conv.convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to find by stored procedure join", e);
		}
	
	}

	public Collection findByStoredProcedure(String spStatement) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findByStoredProcedure(spStatement);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			// The statement text is added to the message, so a failed call shows what was run.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Runs the statement through querySP and converts the resulting enumeration the same way the
	 * join queries do.
	 */
	public Collection _findByStoredProcedure(String spStatement) 
 throws PDOException{
	
	
		verifyInit();
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			PDOConverter conv;
			NativePObjectFactory objfactory;
			NativeEnumeration enumeration;

			objfactory = NativePObjectFactory.getInstance();
			enumeration = objfactory.querySP(BHPublishExecutionMDO.m_bHPublishExecution, spStatement);
			conv = PDOConverter.getInstance();
			return conv.convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
		}
	
	}

	/**
	 * Maps the flag onto findSource: true becomes 1 and false becomes 0.
	 */
	public Collection findAllInstances(boolean cacheOnly) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findAllInstances((cacheOnly ? 1 : 0));
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find all instances: ", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * The same as the boolean form, with the findSource given directly.
	 */
	public Collection findAllInstances(int findSource) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findAllInstances(findSource);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find all instances: ", e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * This query takes no filter argument, so the only check before the factory query is
	 * verifyInit.
	 */
	public Collection _findAllInstances(int findSource) 
 throws PDOException{
	
		verifyInit();
		try {
			PDOConverter conv;
			NativePObjectFactory objfactory;
			NativeEnumeration enumeration;

			objfactory = NativePObjectFactory.getInstance();
			enumeration = objfactory.queryAllInstances(BHPublishExecutionMDO.m_bHPublishExecution, findSource);
			conv = PDOConverter.getInstance();
			return conv.convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to find all instances: ", e);
		}
	
	}

	public Collection findBySQLWhere(String where) 
 throws PDOException
	{
		// Defaults findSource to 0 and goes through the two-argument overload, so the connection
		// handling is in one place.
		return findBySQLWhere(where,0);
	}

	public Collection findBySQLWhere(String where,int findSource) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findBySQLWhere(where,findSource);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find by SQL where: " + where, e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * A null where clause is refused before the query. The clause text is also added to any
	 * failure message.
	 */
	public Collection _findBySQLWhere(String where,int findSource) 
 throws PDOException{
	
	
		verifyInit();
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			PDOConverter conv;
			NativePObjectFactory objfactory;
			NativeEnumeration enumeration;

			objfactory = NativePObjectFactory.getInstance();
			enumeration = objfactory.querySQLWhere(BHPublishExecutionMDO.m_bHPublishExecution, where, findSource);
			conv = PDOConverter.getInstance();
			return conv.convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to find by SQL where: " + where, e);
		}
	
	}

	public Collection findBySQLWhereWithHints(String where,String hints) 
 throws PDOException
	{
		// Defaults findSource to 0 and delegates, in the same way as findBySQLWhere.
		return findBySQLWhereWithHints(where,hints,0);
	}

	public Collection findBySQLWhereWithHints(String where,String hints,int findSource) 
 throws PDOException
	{
		Object conn = null;
 		try {
		conn = ConnectionFactoryHolder.getConnection();
		 return _findBySQLWhereWithHints(where,hints,findSource);
		}
		catch (RuntimeException e) {throw e;}
		catch (Exception e) {
			throw new PDOException("Unable to find by SQL where: " + where, e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * hints is not null-checked and is passed through with where to querySQLWhereWithHints.
	 */
	public Collection _findBySQLWhereWithHints(String where,String hints,int findSource) 
 throws PDOException{
	
		verifyInit();
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			PDOConverter conv;
			NativePObjectFactory objfactory;
			NativeEnumeration enumeration;

			objfactory = NativePObjectFactory.getInstance();
			enumeration = objfactory.querySQLWhereWithHints(BHPublishExecutionMDO.m_bHPublishExecution, where, hints, findSource);
			conv = PDOConverter.getInstance();
			return conv.convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException("Unable to find by SQL where: " + where, e);
		}
	
	}

	/**
	 * Applies a batch of state updates under one connection. Failures that are not runtime
	 * exceptions are wrapped in PDOException with no extra message.
	 */
	public void setState(Collection states) 
 throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
		}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * Applies each state to its stored object, in iteration order. The primary key inside the
	 * state selects the object with findSource 0, and then that object's setState writes the
	 * values. An unknown key ends the loop with PDOObjectNotFoundException. States applied before
	 * a failure are not undone by this method.
	 */
	public void _setState(Collection states) 
 throws PDOException{
	
		verifyInit();
		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		try {
			if (states != null) {
				Object stateobj;
				Iterator it = states.iterator();
				while (it.hasNext()) {
					stateobj = it.next();
					if (stateobj instanceof BHPublishExecutionState) {
				    		BHPublishExecutionState state = (BHPublishExecutionState)stateobj;
						// getPrimaryKey is cast to BHPublishExecutionKey. The underscore lookup is
						// used, so the loop takes no extra connection for each element.
						PDO pdo = _findByPrimaryKeyWithSource((BHPublishExecutionKey)state.getPrimaryKey(), 0);
						pdo.setState(state);
					}
					else {
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
				}
			}
		} 
		catch (PDOException pe) {throw pe;}
		catch (RuntimeException re) {throw re;}
		catch (Exception e) {
			throw new PDOException(e);
		}
	
	}

	/**
	 * Checks the shared initialization flag on each call. If the flag is set it returns at once.
	 * If not, it always throws IllegalStateException, with a message that depends on what the
	 * service manager reports.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHPublishExecutionMDO.m_initialized) {
			try {
				DDCServiceMgr mgr = DDCServiceMgr.getInstance();
				// When the manager exists and reports state 1 but the flag is still unset, the
				// message points at class-loader configuration. A null manager or any other state
				// gives the not-initialized message.
				if (mgr != null && mgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized "
					 + "metadata: check class loader configuration");
				}
				else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch (IllegalStateException ise) {throw ise;}
			catch (Exception e) {
				// The IllegalStateException catch above keeps the two messages intact. Any other
				// failure while asking the manager is also reported as IllegalStateException, with
				// only the cause's message in it.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " 
					+ e.getMessage());
			}
		}
	}

}
