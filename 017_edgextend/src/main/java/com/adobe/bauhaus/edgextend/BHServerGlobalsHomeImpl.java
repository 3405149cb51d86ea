package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHServerGlobalsMDO;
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
 * Extended DDC home interface implementation.
 */
public class BHServerGlobalsHomeImpl extends BHServerGlobalsHome
{
	/** {@inheritDoc} */
	@Override
	public BHServerGlobals create(
		int id, String name, String uuid, short showChangePwPopup, short authorizedAccessOnly)
		throws PDOException
	{
	   Object conn = null;
	   try
	   {
		   // The connection is opened around the internal call and always closed in finally, even
		   // when creation fails.
		   conn = ConnectionFactoryHolder.getConnection();
		   return _create( id, name, uuid, showChangePwPopup, authorizedAccessOnly);
	   }
	   catch (RuntimeException re)
	   {
		   // Runtime exceptions pass through unwrapped; only checked exceptions, PDOException
		   // included, are wrapped.
		   throw re;
	   }
	   catch (Exception e)
	   {
		   throw new PDOException("Unable to create object", e);
	   }
	   finally
	   {
		   // Runs on every exit path; conn may still be null here if getConnection itself threw.
		   ConnectionFactoryHolder.closeConnection(conn);
	   }
	}
	
	/**
	 * Creates an extended BHServerGlobals object.
	 *
	 * @throws com.persistence.ddc.pdo.PDODuplicateKeyException if the
	 *             object would be a duplicate based on its key.
	 * @throws PDOException if general error occurs
	 */
	public BHServerGlobals _create(
		int id, String name, String uuid, short showChangePwPopup, short authorizedAccessOnly)
		throws PDOException
	{
		try
		{
			// The returned instance is not used; the call only makes sure the converter singleton
			// exists before native nodes are built.
			PDOConverter.getInstance();
			NativeAttrNode idNode = new NativeAttrNode(BHServerGlobalsMDO.m_id,
				id);
			NativeAttrNode nameNode;
			// name and uuid must be non-null; the numeric arguments are primitives and always
			// present.
			if (name != null)
			{
				nameNode = new NativeAttrNode(BHServerGlobalsMDO.m_name, name);
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}

			NativeAttrNode uuidNode;
			if (uuid != null)
			{
				uuidNode = new NativeAttrNode(BHServerGlobalsMDO.m_uuid, uuid);
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}

			NativeAttrNode showChangePwPopupNode = new NativeAttrNode(BHServerGlobalsMDO.m_showChangePwPopup,showChangePwPopup);
			NativeAttrNode authorizedAccessOnlyNode = new NativeAttrNode(BHServerGlobalsMDO.m_authorizedAccessOnly,authorizedAccessOnly);

			NativeAttrNode[] attrNodes = new NativeAttrNode[]
				{
					idNode,
					nameNode,
					uuidNode,
					showChangePwPopupNode,
					authorizedAccessOnlyNode};

			// Call native layer to create PObject
			NativePObject pobj = NativePObjectFactory.getInstance().create(
					BHServerGlobalsMDO.m_bHServerGlobals, attrNodes);

			// Create a new BHServerGlobalsImpl
			BHServerGlobalsImpl pdo = new BHServerGlobalsImpl(pobj);

			return pdo;
		}
		catch (ContainerException ce)
		{
			// Only these exact code and category pairs are turned into PDODuplicateKeyException;
			// both values must match, so a code with a different category falls through to the
			// general PDOException below.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
				(ce.getCode() == 4030  && ce.getCategory() == 10300) ||
				(ce.getCode() == 12001  && ce.getCategory() == 10320) ||
				(ce.getCode() == 14021  && ce.getCategory() == 10700) ||
				(ce.getCode() == 13003  && ce.getCategory() == 10000) ||
				(ce.getCode() == 13003  && ce.getCategory() == 10330)) throw new PDODuplicateKeyException("Duplicate key", ce);
			else throw new PDOException("Unable to create object", ce);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
	}

	/** {@inheritDoc} */
	@Override
   public BHServerGlobals create(BHServerGlobalsState state)
	throws PDOException {
	   // Same connection handling as the primitive create: open, delegate, always close.
	   Object conn = null;
	   try {
	   	  conn = ConnectionFactoryHolder.getConnection();
	   	  return _create(state);
	   }
	   catch (RuntimeException re) {
	   	  throw re;
	   }
	   catch (Exception e) {
	   	  throw new PDOException("Unable to create object", e);
	   }
	   finally {
	   	  ConnectionFactoryHolder.closeConnection(conn);   	
	   }
	}
	
	/**
	 * Creates an extended BHServerGlobals object.
	 *
	 * @param state state used to initialize this object
	 * @throws com.persistence.ddc.pdo.PDODuplicateKeyException if state
	 *             is a duplicate based on its key.
	 * @throws PDOException if general error occurs
	 */
	public BHServerGlobals _create(BHServerGlobalsState state)
   		throws PDOException {
		verifyInit();
		// Checked after verifyInit, so an uninitialised runtime reports IllegalStateException even
		// for a null state.
		if (state == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			ArrayList nodelist = new ArrayList();
			// Each required field is checked before any native call is made, so a state missing
			// any of them fails with no object created.
			if (state.getId() != null)
			{
				nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_id, state.getId().intValue()));
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}

			if (state.getName() != null)
			{
				nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_name, state.getName()));
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}

			if (state.getUuid() != null)
			{
				nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_uuid, state.getUuid()));
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}

			if (state.getShowChangePwPopup() != null)
			{
				nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_showChangePwPopup, state.getShowChangePwPopup().shortValue()));
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}

			if (state.getAuthorizedAccessOnly() != null)
			{
				nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_authorizedAccessOnly, state.getAuthorizedAccessOnly().shortValue()));
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}


			// Attribute order here follows the checks above: id, name, uuid, showChangePwPopup,
			// authorizedAccessOnly, the same order the primitive overload uses.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

			// Call native layer to create PObject
			NativePObject pobj = NativePObjectFactory.getInstance().create(
					BHServerGlobalsMDO.m_bHServerGlobals, attrNodes);

			// Create a new BHServerGlobalsImpl
			BHServerGlobalsImpl result = new BHServerGlobalsImpl(pobj);

			// set the remaining optional properties
			BHServerGlobalsState tmpState = new BHServerGlobalsState();
			// Setting ignore nulls keeps the fields left unset on tmpState from being written over
			// by the later _setState call; only the optional values copied below reach the stored
			// object.
			tmpState.setIgnoreNulls(true);
			boolean updateState = false;

			if(state.getLogLevel()!=null) {
				tmpState.setLogLevel(state.getLogLevel());
				updateState=true;
			}
			if(state.getLogSize()!=null) {
				tmpState.setLogSize(state.getLogSize());
				updateState=true;
			}
			if(state.getHttpProxy()!=null) {
				tmpState.setHttpProxy(state.getHttpProxy());
				updateState=true;
			}
			if(state.getHttpProxyPort()!=null) {
				tmpState.setHttpProxyPort(state.getHttpProxyPort());
				updateState=true;
			}
			if(state.getFtpProxy()!=null) {
				tmpState.setFtpProxy(state.getFtpProxy());
				updateState=true;
			}
			if(state.getFtpProxyPort()!=null) {
				tmpState.setFtpProxyPort(state.getFtpProxyPort());
				updateState=true;
			}
			if(state.getVersion()!=null) {
				tmpState.setVersion(state.getVersion());
				updateState=true;
			}
			if(state.getGroupSize()!=null) {
				tmpState.setGroupSize(state.getGroupSize());
				updateState=true;
			}
			if(state.getShareProjects()!=null) {
				tmpState.setShareProjects(state.getShareProjects());
				updateState=true;
			}
			if(state.getOptimize()!=null) {
				tmpState.setOptimize(state.getOptimize());
				updateState=true;
			}
			if(state.getCompressLogs()!=null) {
				tmpState.setCompressLogs(state.getCompressLogs());
				updateState=true;
			}
			if(state.getModificationDate()!=null) {
				tmpState.setModificationDate(state.getModificationDate());
				updateState=true;
			}
			// The optional properties go in as a second write after the native object exists. A
			// create with no optional values skips it, so the object is stored with only the five
			// key and required attributes.
			if(updateState)
				result._setState(tmpState);

			return result;
		}
		catch (ContainerException ce)
		{
			// These pairs must stay in step with the list in the other _create overload, or the
			// two create paths will report the same duplicate differently.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
				(ce.getCode() == 4030  && ce.getCategory() == 10300) ||
				(ce.getCode() == 12001  && ce.getCategory() == 10320) ||
				(ce.getCode() == 14021  && ce.getCategory() == 10700) ||
				(ce.getCode() == 13003  && ce.getCategory() == 10000) ||
				(ce.getCode() == 13003  && ce.getCategory() == 10330)) throw new PDODuplicateKeyException("Duplicate key", ce);
			else throw new PDOException("Unable to create object", ce);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Collection create(Collection states)
	throws PDOException
	{
	   // One connection covers the whole batch; each element is created through the internal
	   // method without opening its own.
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
	   catch (Exception e)
	   {
	   	  throw new PDOException("Unable to create object", e);
	   }
	   finally
	   {
	   	  ConnectionFactoryHolder.closeConnection(conn);	
	   }
	}	
	
	/**
	 * Creates a collection of extended BHServerGlobals objects.
	 *
	 * @param states The collection of states to create objects from.
	 * @return A collection of PDOs 
	 * @throws com.persistence.ddc.pdo.PDODuplicateKeyException if a state
	 *             is a duplicate based on its key.
	 * @throws PDOException if general error occurs
	 */
	public Collection _create(Collection states) throws PDOException {
		verifyInit();
		// A null collection is rejected; an empty one returns an empty list without touching the
		// native layer.
		if (states == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			// The list is sized to the input, since each valid element yields exactly one created
			// object.
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			Iterator iter = states.iterator();
			// Objects are created one by one; if a later element fails, those already created
			// remain, and the partial results list is not returned.
			while(iter.hasNext()) {
				obj = iter.next();
				if(obj instanceof BHServerGlobalsState){
					results.add( _create((BHServerGlobalsState) obj));
			    } else {
			    	// A null element in the collection fails here with a NullPointerException from
			    	// getClass, not with this PDOException.
			    	throw new PDOException(
			    		"Invalid state object: " + obj.getClass().getName());
			    }
			}
			return results;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create objects", e);
		}
	} 


	/** {@inheritDoc} */
	@Override
	public void remove(Object key)
   		throws PDOException {
	    // findByPrimaryKeyObject throws PDOObjectNotFoundException when nothing matches, so the
	    // null branch below is reached only if that lookup returns null.
	    PDO pdo = findByPrimaryKeyObject(key);
	    if(pdo!=null)
	    	pdo.remove();
	    else {
	    	throw new PDOObjectNotFoundException(
    			"Unable to find object for removal");
	    }
	}

	/** {@inheritDoc} */
	@Override
 public PDO findByPrimaryKeyObject(Object key)
 									throws PDOException {
 	// A key of another type fails here with ClassCastException rather than a PDOException.
 	return findByPrimaryKey((BHServerGlobalsKey) key);
	  }

	/** {@inheritDoc} */
	@Override
   public BHServerGlobals findByPrimaryKey(BHServerGlobalsKey key)
	throws PDOException {
	   // PDOException is rethrown here so a not-found result keeps its specific type instead of
	   // being wrapped.
	   Object conn = null;
	   try
	   {
		   conn = ConnectionFactoryHolder.getConnection();
		   return _findByPrimaryKeyWithSource( key, 0 );	
	   }
	   catch (PDOException pe)
	   {
		   throw pe;
	   }
	   catch (RuntimeException re)
	   {
		   throw re;
	   }
	   catch (Exception e)
	   {
		   throw new PDOException("Unable to find object", e);
	   }
	   finally {
	   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
	}

	/** {@inheritDoc} */
	@Override
	public BHServerGlobals findByPrimaryKeyWithSource(BHServerGlobalsKey key, int findSource)
	throws PDOException {
	   Object conn = null;
	   try
	   {
		   // Same as findByPrimaryKey but lets the caller pick the find source.
		   conn = ConnectionFactoryHolder.getConnection();
		   return _findByPrimaryKeyWithSource(key,findSource);	
	   }
	   catch (PDOException pe)
	   {
		   throw pe;
	   }
	   catch (RuntimeException re)
	   {
		   throw re;
	   }
	   catch (Exception e)
	   {
		   throw new PDOException("Unable to find object", e);
	   }
	   finally {
	   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
	}	
	
	public BHServerGlobals _findByPrimaryKeyWithSource(BHServerGlobalsKey key, int findSource)
		throws PDOException
	{
		verifyInit();
		// The key must be non-null; only its id is used to build the query.
		if (key == null )
		{
			throw new PDOException("Null key parameter");
		}
		try
		{
			NativePObject pobj;
			PDOConverter.getInstance();
			NativeAttrNode idNode = new NativeAttrNode(BHServerGlobalsMDO.m_id,
				key.getId());


			NativeAttrNode[] keyAttrs = new NativeAttrNode[] 
					{
					idNode};
			pobj = NativePObjectFactory.getInstance().queryKey(
					BHServerGlobalsMDO.m_bHServerGlobals, keyAttrs,findSource);
			
			// A query that finds nothing returns null from the native layer; it is turned into
			// PDOObjectNotFoundException so callers never get a null BHServerGlobals.
			if(pobj != null)	  
			    return new BHServerGlobalsImpl(pobj);
			else {
				throw new PDOObjectNotFoundException("Object not found");
			}
			  
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
	}

	/** 
	 * Searches DDC using the specified joined query.
	 * 
	 * @param pClassAliases list of class aliases to "include" eager fetches
	 * @param pArcNames list of arcs to "include" for eager fetches
	 * @param from The from clause of the query.
	 * @param where The where clause of the query.
	 * @return The query results.
	 * @throws PDOException if general error occurs.
	 */
	@Override
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
    		throws PDOException {
	   Object conn = null;
	   try
	   {
		   conn = ConnectionFactoryHolder.getConnection();
		   return _findByJoin( pClassAliases, pArcNames, from, where );	
	   }
	   catch (RuntimeException re)
	   {
		   throw re;
	   }
	   catch (Exception e)
	   {
		   throw new PDOException("Unable to find by join", e);
	   }
	   finally {
	   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
	}

	/**
	 * Internal Searches DDC using the specified joined query.
	 *
	 * @param pClassAliases list of class aliases to "include" eager fetches
	 * @param pArcNames list of arcs to "include" for eager fetches
	 * @param from The from clause of the query.
	 * @param where The where clause of the query.
	 * @return The query results.
	 * @throws PDOException if general error occurs.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException
	{
		verifyInit();
		// Both where and from are required for a join; the class aliases and arc names may be null
		// and are passed on unchecked.
		if (where == null)
		{
			throw new PDOException("Null where clause parameter");
		}
		if (from == null)
		{
			throw new PDOException("Null from clause parameter");
		}
		try
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().queryJoin(
						BHServerGlobalsMDO.m_bHServerGlobals,
								  pClassAliases,
								  pArcNames,
								  from,
								  where);
			// The native enumeration is converted to PDOs before the connection is closed by the
			// caller.
			return PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by join", e);
		}
	}

	/**
	 * Searches DDC using the specified stored procedure join.
	 * @param pClassAliases list of class aliases to "include" eager fetches
	 * @param pArcNames list of arcs to "include" for eager fetches
	 * @param spStatement The stored procedure statement to execute.
	 * @return The query results.
	 * @throws PDOException if general error occurs.
	 */
	@Override
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException {
	   Object conn = null;
	   try
	   {
			   conn = ConnectionFactoryHolder.getConnection();
			   return _findByStoredProcedureJoin( pClassAliases, pArcNames, spStatement );	
	   }
	   catch (RuntimeException re)
	   {
			   throw re;
	   }
	   catch (Exception e)
	   {
			   throw new PDOException("Unable to find by stored procedure join", e);
	   }
	   finally {
		   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
	}

	/**
	 * Internal Searches DDC using the specified stored procedure join.
	 * @param pClassAliases list of class aliases to "include" eager fetches
	 * @param pArcNames list of arcs to "include" for eager fetches
	 * @param spStatement The stored procedure statement to execute.
	 * @return The query results.
	 * @throws PDOException if general error occurs.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException
	{
		verifyInit();
		// Only the statement is required; aliases and arc names are passed through as given, null
		// included.
		if (spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}
		try
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().queryJoinSP(
					BHServerGlobalsMDO.m_bHServerGlobals, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(
					enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure join", e);
		}
	}

	/**
	 * Searches DDC using the specified stored procedure.
	 *
	 * @param spStatement The stored procedure statement to execute.
	 * @return The query results.
	 * @throws PDOException if general error occurs.
	 */
	@Override
	public Collection findByStoredProcedure(String spStatement)
		throws PDOException {
	   Object conn = null;
	   try
	   {
			   conn = ConnectionFactoryHolder.getConnection();
			   return _findByStoredProcedure( spStatement );	
	   }
	   catch (RuntimeException re)
	   {
			   throw re;
	   }
	   catch (Exception e)
	   {
			   // The statement text is included in the message to help trace which call failed.
			   throw new PDOException(
				"Unable to find by stored procedure:" + spStatement, e);
	   }
	   finally {
		   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
	}

	/**
	 * Searches DDC using the specified stored procedure.
	 * @param spStatement The stored procedure statement to execute.
	 * @return The query results.
	 * @throws PDOException if general error occurs.
	 */
	public Collection _findByStoredProcedure(String spStatement)
		throws PDOException
	{
		verifyInit();
		if (spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}
		try
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().querySP(
					BHServerGlobalsMDO.m_bHServerGlobals, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(
					enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(
				"Unable to find by stored procedure:" + spStatement, e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Collection findAllInstances(boolean cacheOnly)
	throws PDOException 
	{
	   Object conn = null;
	   try
	   {
	   	   conn = ConnectionFactoryHolder.getConnection();
	   	   // cacheOnly is passed on as findSource 1 when true and 0 otherwise; the int overload
	   	   // lets callers pick the source directly.
	   	   return _findAllInstances(cacheOnly?1:0);
	   }
	   catch (RuntimeException re)
	   {
	   	   throw re;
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

	/** {@inheritDoc} */
   public Collection findAllInstances( int findSource )
     	throws PDOException 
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
	   catch (Exception e)
	   {
	   	   throw new PDOException("Unable to find all instances: ", e);
	   }
	   finally 
	   {
	   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
   }

   public Collection _findAllInstances( int findSource )
   		throws PDOException {
		verifyInit();
		// No argument checks are needed; findSource is passed straight through.
		try
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().queryAllInstances(
                    BHServerGlobalsMDO.m_bHServerGlobals, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find all instances: ", e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Collection findBySQLWhere(String whereClause)
			throws PDOException 
	{
  		   // findSource 0 is the same source the primary-key lookups and _setState use by default.
  		   return findBySQLWhere( whereClause, 0 );
	}

	/** {@inheritDoc} */
	@Override
   public Collection findBySQLWhere( String whereClause, int findSource )
     		throws PDOException 
   {
	   Object conn = null;
	   try
	   {
	   	   conn = ConnectionFactoryHolder.getConnection();
	   	   return _findBySQLWhere(whereClause, findSource );	
	   }
	   catch (RuntimeException re)
	   {
	   	   throw re;
	   }
	   catch (Exception e)
	   {
	   	   throw new PDOException(
				"Unable to find by SQL where: " + whereClause, e);
	   }
	   finally {
	   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
   }

   public Collection _findBySQLWhere( String whereClause, int findSource )
   		throws PDOException {
		verifyInit();
		// Only a null clause is rejected here; an empty string is passed to the native query as
		// is.
		if (whereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}
		try
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().querySQLWhere(
                    BHServerGlobalsMDO.m_bHServerGlobals, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception re)
		{
			throw new PDOException(
				"Unable to find by SQL where: " + whereClause, re);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Collection findBySQLWhereWithHints(String whereClause, String hints)
			throws PDOException
	{
		// Delegates with findSource 0, as findBySQLWhere does.
		return findBySQLWhereWithHints( whereClause, hints, 0 );
	}

	/** {@inheritDoc} */
	@Override
   public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
     	throws PDOException 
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
	   catch (Exception e)
	   {
	   	   throw new PDOException(
				"Unable to find by SQL where: " + whereClause, e);
	   }
	   finally {
	   	   ConnectionFactoryHolder.closeConnection(conn);   	
	   }
   }
   public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
   		throws PDOException {
		verifyInit();
		// hints is not checked and may be null when passed to the native layer.
		if (whereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}
		try
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().querySQLWhereWithHints(
                    BHServerGlobalsMDO.m_bHServerGlobals, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception re)
		{
			throw new PDOException(
				"Unable to find by SQL where: " + whereClause, re);
		}
	}

	/**
	 * Sets the state for a collection of extended BHServerGlobals objects.
	 *
	 * @param states - The collection of states to use to set the objects.
	 * @throws com.persistence.ddc.pdo.PDOObjectNotFoundException if unable 
	 * to find the states that require updating.
	 * @throws PDOException if a general update error occurs.
	 */
	@Override
	public void setState(Collection states)
	throws PDOException
	{
	   // Unlike the create and find wrappers, checked exceptions here are wrapped without a
	   // message.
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
	   catch (Exception e)
	   {
		   throw new PDOException(e);
	   }
	   finally 
	   {
	   	  ConnectionFactoryHolder.closeConnection(conn);	
	   }	
	}	
	
	/**
	 * Sets the state for a collection of extended BHServerGlobals objects.
	 *
	 * @param states - The collection of states.
	 * @throws com.persistence.ddc.pdo.PDOObjectNotFoundException if unable 
	 * to find the states that require updating.
	 * @throws PDOException if a general update error occurs.
	 */
	public void _setState(Collection states)
		throws PDOException {
		verifyInit();
		
		// A null collection is rejected; an empty one does nothing.
		if(states == null ) {
			throw new PDOException(
						"Null states parameter");
		}
		
		try {
			if (states != null)
			{
				PDO pdo;
				Object stateobj;
				BHServerGlobalsState state;
				Iterator iter = states.iterator();
				while (iter.hasNext())
				{
					stateobj = iter.next();
					if (stateobj instanceof BHServerGlobalsState)
					{
						state = (BHServerGlobalsState) stateobj;
						// Every state must carry a BHServerGlobalsKey as its primary key; any
						// other key type fails the cast with a ClassCastException that is rethrown
						// as is.
						pdo = _findByPrimaryKeyWithSource(
							(BHServerGlobalsKey) state.getPrimaryKey(),
							0);
						// States are applied one at a time and nothing is rolled back, so a
						// failure part way through leaves the earlier objects already updated.
						pdo.setState(state);
					}
					else
					{
						throw new PDOException(
							"Invalid state object: "
								+ stateobj.getClass().getName());
					}
				}
			}
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}
	
	/**
	 * Called first in every internal method so no native call runs before the metadata is loaded.
	 */
	private void verifyInit()
	throws IllegalStateException {
	   // check that metadata has been loaded, if not throw exception
	   if( !BHServerGlobalsMDO.m_initialized )
	   {
	      try
	      {
	         DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
	         // State 1 means the service manager itself reports ready while this class still sees
	         // unloaded metadata, which the message puts down to class loader setup.
	         if ( ddcServiceMgr != null && 
	         	ddcServiceMgr.getState() == 1 )
	         {
	            throw new IllegalStateException(
	               "EdgeXtend unable to access initialized metadata: check class loader configuration" );            
	         }
	         else
	         {
	            throw new IllegalStateException(
	               "EdgeXtend has not been initialized or initialization has failed" );
	         }
	      }
	      catch ( IllegalStateException ise )
	      {
	         // Rethrown so the specific messages above are not replaced by the generic one below.
	         throw ise;
	      }
	      catch ( Exception e )
	      {
	         // Any other failure while reading the service state is reported as
	         // IllegalStateException too, so callers see one exception type for all init problems.
	         throw new IllegalStateException(
	            "EdgeXtend unable to determine initialization state: " + e.getMessage() );
	      }      
	   }
	}	
}
