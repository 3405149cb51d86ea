package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupLogMDO;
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
 * The Home implementation for the BHBackupLog PDO class defines
 * methods that manage the PDO life cycle: creating, removing,
 * and finding persistent instances of BHBackupLog PDO objects.
 *
 * @see BHBackupLog
 * @see BHBackupLogHome
 */
public class BHBackupLogHomeImpl extends BHBackupLogHome
{
	/**
	 * Creates a {@link BHBackupLog} persistent instance for the given attribute values.
	 * A connection is held for the duration of the create.
	 *
	 * @return            The newly created {@link BHBackupLog} instance.
	 * @param  id The <code>int</code> key attribute.
	 * @param  numRows The <code>int</code> attribute.
	 * @exception PDOException <code>PDODuplicateKeyException</code> if the 
	 * create failed due to a duplicate key.
	 */
	public BHBackupLog create(int id, int numRows) throws PDOException 
	{
		// The same pattern is used in every public method. A connection is held for the call and
		// released in finally, even when the create throws.
		Object conn = null;
				
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			return _create(id, numRows);
		}
		catch (RuntimeException re) 
		{
			// Runtime exceptions pass through unwrapped. Only checked exceptions are wrapped into
			// PDOException.
			throw re;
		}
		catch (Exception exc) 
		{
			throw new PDOException("Unable to create object", exc);
		}
		finally 
		{
			// closeConnection is also reached when getConnection itself threw, and then conn is
			// still null.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Internal implementation of BHBackupLog create.
	 *
	 * @param  id The <code>int</code> key attribute.
	 * @param  numRows The <code>int</code> attribute.
	 *
	 * @return            The newly created {@link BHBackupLog} instance.
	 * @exception PDOException A general exception.
	 */
	public BHBackupLog _create(int id, int numRows) throws PDOException 
	{
		try 
		{
			// The converter singleton is obtained before any native nodes are built. The returned
			// instance is not kept.
			PDOConverter.getInstance();
			NativeAttrNode n__id;
			n__id = new NativeAttrNode(BHBackupLogMDO.m_id, id);
			NativeAttrNode n__numRows;
			n__numRows = new NativeAttrNode(BHBackupLogMDO.m_numRows, numRows);
			// Both id and numRows are passed as creation attributes, in this order.
			NativeAttrNode[] keyAttrs = { n__id, n__numRows };
			
			//-- create the persistent object and PDO
			NativePObject pobj = 
			  NativePObjectFactory.getInstance().create(BHBackupLogMDO.m_bHBackupLog,
            keyAttrs);
            
			BHBackupLog pdo = new BHBackupLogImpl(pobj);
			return pdo;
		}
		//-- catch any container exceptions that indicate duplicate key
		catch (ContainerException ce)
		{
			// Only these exact code and category pairs become PDODuplicateKeyException, so callers
			// can tell a key clash from other failures. Any other ContainerException, even one
			// with a matching code under another category, becomes a plain PDOException. The same
			// list appears in the state-based create and must be kept in step with it.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000)
				|| (ce.getCode() == 4030 && ce.getCategory() == 10300)
				|| (ce.getCode() == 12001 && ce.getCategory() == 10320)
				|| (ce.getCode() == 14021 && ce.getCategory() == 10700)
				|| (ce.getCode() == 13003 && ce.getCategory() == 10000)
				|| (ce.getCode() == 13003 && ce.getCategory() == 10330))
				throw new PDODuplicateKeyException("Duplicate key", ce);
			else {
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
	 * Creates a {@link BHBackupLog} persistent instance for the given state object.
	 * The state object must be an implementation of {@link BHBackupLogState}.
	 *
	 * @return            The newly created {@link BHBackupLog} instance.
	 * @param  state A {@link BHBackupLogState} implementation of state.
	 * @exception PDOException <code>PDODuplicateKeyException</code> if the 
	 * create failed due to a duplicate key.
	 */
	public BHBackupLog create(BHBackupLogState state) throws PDOException 
	{
		Object conn = null;
				
		try {
			// Checked exceptions from getting the connection are reported as create failures.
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
	 * Internal implementation of BHBackupLog create given an implementation
	 * of {@link BHBackupLogState}.
	 * The state object must include values for the id and numRows
	 * attributes; the remaining non-null values are set after the create.
	 *
	 * @param  pdoState A {@link BHBackupLogState} implementation of state.
	 *
	 * @return            The newly created {@link BHBackupLog} instance.
	 * @exception PDOException A general exception.
	 */
	public BHBackupLog _create(BHBackupLogState pdoState) throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		// A null state is rejected before the try, so it reaches the caller as a bare PDOException
		// with no cause.
		if (pdoState == null) 
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		
		try 
		{
			ArrayList nodelist = new ArrayList();

			// Key attributes are checked one at a time before anything is created. A null id or
			// numRows throws before the container is touched, so no partial object is left behind.
			if (pdoState.getId() == null) 
			{
				throw new PDOException("null values not allowed for create parameters");
			} 
			else 
			{
				nodelist.add(new NativeAttrNode(BHBackupLogMDO.m_id, pdoState.getId().intValue()));
			}
		
			if (pdoState.getNumRows() == null) 
			{
				throw new PDOException("null values not allowed for create parameters");
			} 
			else 
			{
				nodelist.add(new NativeAttrNode(BHBackupLogMDO.m_numRows, pdoState.getNumRows().intValue()));
			}
		
			// Only id and numRows go into the creation call. The other attributes are applied
			// after the object exists.
			NativeAttrNode[] n_attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativePObject pobj = 
				NativePObjectFactory.getInstance().create(BHBackupLogMDO.m_bHBackupLog,
				n_attrNodes);
		
			BHBackupLog pdo = new BHBackupLogImpl(pobj);
			
			// Non-key attributes are written in a second step, after the object exists. The state
			// has ignoreNulls set, so attributes left null here are not written over.
			BHBackupLogState s = new BHBackupLogState();
			s.setIgnoreNulls(true);
			boolean doSet = false;
			
			if (pdoState.getType() != null) {
				s.setType(pdoState.getType());
				doSet = true;
			}
				
			if (pdoState.getColumnDefintion() != null) {
				s.setColumnDefintion(pdoState.getColumnDefintion());
				doSet = true;
			}
				
			if (pdoState.getLogData() != null) {
				s.setLogData(pdoState.getLogData());
				doSet = true;
			}
				
			if (pdoState.getDateFirstEntry() != null) {
				s.setDateFirstEntry(pdoState.getDateFirstEntry());
				doSet = true;
			}
				
			if (pdoState.getDateLastEntry() != null) {
				s.setDateLastEntry(pdoState.getDateLastEntry());
				doSet = true;
			}
				
			if (pdoState.getModificationDate() != null) {
				s.setModificationDate(pdoState.getModificationDate());
				doSet = true;
			}
				
			// _setState is skipped when every optional attribute was null, so a key-only create
			// never makes a state update.
			if (doSet)
				((BHBackupLogImpl)pdo)._setState(s);

			return pdo;
		}
		//-- catch any container exceptions that indicate duplicate key
		catch (ContainerException ce)
		{
			// This must stay identical to the pair list in the int-based _create, so both create
			// paths report duplicate keys the same way.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000)
				|| (ce.getCode() == 4030 && ce.getCategory() == 10300)
				|| (ce.getCode() == 12001 && ce.getCategory() == 10320)
				|| (ce.getCode() == 14021 && ce.getCategory() == 10700)
				|| (ce.getCode() == 13003 && ce.getCategory() == 10000)
				|| (ce.getCode() == 13003 && ce.getCategory() == 10330))
				throw new PDODuplicateKeyException("Duplicate key", ce);
			else {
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
	 * Creates {@link BHBackupLog} persistent instance(s) using implementation(s)
	 * of {@link BHBackupLogState} for initial object state.  The
	 * <code>pdoStates</code> parameter is a <code>Collection</code> of 
	 * objects, each of which is expected to be an instance of {@link BHBackupLogState}.  
	 * Each object in the <code>Collection</code> results in a create operation.
	 *
	 * @return            The newly created {@link BHBackupLog} persistent instances.
	 * @param pdoStates  A <code>Collection</code> of {@link BHBackupLogState}
	 * implementation object(s).
	 * @exception PDOException if any of the create operations failed.  Objects
	 * created before the failing one are not rolled back by this method.
	 */
	public Collection create(Collection pdoStates) throws PDOException 
	{
		Object conn = null;
				
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(pdoStates);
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
	 * Internal implementation of BHBackupLog create given a <code>Collection</code>
	 * of objects implementing {@link BHBackupLogState}.  Each state object
	 * must include values for the id and numRows attributes.
	 *
	 * @param  pdoStates A <code>Collection</code> of {@link BHBackupLogState}
	 * implementation objects.
	 *
	 * @return            The newly created {@link BHBackupLog} PDO instances.
	 * @exception PDOException A general exception.
	 */
	public Collection _create(Collection pdoStates) throws PDOException
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		// A null collection is rejected before any object is created.
		if (pdoStates == null) 
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		
		try 
		{
			//-- create the results collection
			ArrayList results = new ArrayList(pdoStates.size());
			Object nextState = null;
			
			for (Iterator iter = pdoStates.iterator(); iter.hasNext(); ) 
			{
				nextState = iter.next();
				
				// A null element fails instanceof and then throws NullPointerException on
				// getClass, which escapes as a runtime exception. Objects already created for
				// earlier elements stay in place.
				if (nextState instanceof BHBackupLogState) 
				{
					// Each element goes through the single-state _create, so null checks, the
					// duplicate-key mapping and the post-create state step apply to every element.
					results.add(_create((BHBackupLogState)nextState));
				}
				else 
				{
					throw new PDOException("Invalid state object: " + nextState.getClass().getName());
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
	 * Removes a {@link BHBackupLog} persistent instance given a key.  The key
	 * must be a {@link BHBackupLogKey}.
	 *
	 * @param   key The Object key corresponding to the PDO primary
	 * key attribute(s).
	 * @exception   PDOException Thrown when a general exception occurs.
	 * @exception   PDOObjectNotFoundException Thrown when the object to be
	 * removed is not found.
	 */
	public void remove(Object key) throws PDOException 
	{
		//-- find the PDO and remove it
		PDO pdo = findByPrimaryKeyObject(key);
		// findByPrimaryKeyObject throws on a missing object, so this else branch only runs if that
		// contract changes. The not-found exception type is the same either way.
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
	 * Returns a {@link BHBackupLog} object for the corresponding primary key.
	 * The <code>Object</code> key is cast to {@link BHBackupLogKey} and passed
	 * to <code>findByPrimaryKey()</code>.
	 *
	 * @param   key The Object for the primary key attribute(s).
	 * @return  The {@link BHBackupLog} object with a matching primary key.
	 * @exception PDOException <code>PDOObjectNotFoundException</code> if no
	 * object is found.
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException 
	{
		// A key that is not a BHBackupLogKey fails here with ClassCastException, which is a
		// runtime exception and is not wrapped as a PDOException.
		return findByPrimaryKey((BHBackupLogKey)key);
	}

	/**
	 * Returns a {@link BHBackupLog} object for the corresponding primary key,
	 * using find source 0.
	 *
	 * @param   key The BHBackupLogKey object for the primary key attribute(s).
	 * @return  The {@link BHBackupLog} object with a matching primary key.
	 * @exception PDOException <code>PDOObjectNotFoundException</code> if no
	 * object is found.
	 */
	public BHBackupLog findByPrimaryKey(BHBackupLogKey key) throws PDOException 
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, 0);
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
	 * Returns a {@link BHBackupLog} object for the corresponding primary key
	 * from the given source.
	 *
	 * @param   key The BHBackupLogKey object for the primary key attribute(s).
	 * @param   findSource An <code>int</code> indicating the source for the
	 * query.
	 * @return  The {@link BHBackupLog} object with a matching primary key.
	 * @exception PDOException <code>PDOObjectNotFoundException</code> if no
	 * object is found.
	 */
	public BHBackupLog findByPrimaryKeyWithSource(BHBackupLogKey key, int findSource) throws PDOException 
	{
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, findSource);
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
	 * Internal implementation of the <code>findByPrimaryKeyWithSource()</code>
	 * method.
	 * @param   key The key corresponding to the PDO primary
	 * key attribute(s).
	 * @param   findSource An <code>int</code> indicating the source for the
	 * query.  Valid values are currently 0 for backend and 1 for cache.
	 * @return  The BHBackupLog object with a matching primary key.
	 * @exception PDOException <code>PDOObjectNotFoundException</code> if no
	 * object is found.
	 */
	public BHBackupLog _findByPrimaryKeyWithSource(BHBackupLogKey key, int findSource) throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		//--  must have key to proceed
		if (key == null)
			throw new PDOException("Null key parameter");
		
		NativePObject pobj = null;
		
		try 
		{
			PDOConverter.getInstance();
			// The lookup is by id alone, taken from the key object.
			NativeAttrNode n_id = 
				new NativeAttrNode(BHBackupLogMDO.m_id, key.getId());
		
			NativeAttrNode[] n_keyAttrNodes = { n_id };
		
			pobj = NativePObjectFactory.getInstance().queryKey(
					BHBackupLogMDO.m_bHBackupLog, n_keyAttrNodes, findSource);
			
			//-- throw if not found
			if (pobj != null) 
			{
				BHBackupLog pdo = new BHBackupLogImpl(pobj);
				return pdo;
			}
			else throw new PDOObjectNotFoundException("Object not found");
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
	}
	
	/**
	 * Find a collection of {@link BHBackupLog} PDOs by joining against
	 * related classes.
	 * @param pClassAliases A <code>String</code> that identifies the class alias(s)
	 * for the classes of all related PDOs specified in the from clause.
	 * @param pArcNames A combined <code>String</code> of arc names used
	 * to compare against primary key values.
	 * @param from A <code>String</code> comprised of class name(s)
	 * using specified alias(s).
	 * @param where A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and primary key value(s).
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection findByJoin(
		String pClassAliases,
		String pArcNames,
		String from,
		String where)
		throws PDOException 
	{
		Object conn = null;
				
		try {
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
	 * Internal implementation of the <code>findByJoin()</code> method.
	 * @param pClassAliases A <code>String</code> that identifies the class alias(s)
	 * for the classes of all related PDOs specified in the from clause.
	 * @param pArcNames A combined <code>String</code> of arc names used
	 * to compare against primary key values.
	 * @param from A <code>String</code> comprised of class name(s)
	 * using specified alias(s).
	 * @param where A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and primary key value(s).
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection _findByJoin(
		String pClassAliases,
		String pArcNames,
		String from,
		String where)
		throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		// where is checked before from, so when both are null the message names the where clause.
		if (where == null)
			throw new PDOException("Null where clause parameter");
		if (from == null)
			throw new PDOException("Null from clause parameter");
			
		try {
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().queryJoin(
					BHBackupLogMDO.m_bHBackupLog,
					pClassAliases,
					pArcNames,
					from,
					where);
			
			// The native enumeration is turned into PDOs in one pass. The returned collection
			// holds wrapped objects, not native ones.
			Collection result =
				PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return result;
		}
		//-- Throw any runtime exception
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
	 * Find a collection of {@link BHBackupLog} PDOs by joining against
	 * related classes using a stored procedure.
	 * @param pClassAliases A <code>String</code> that identifies class alias(s)
	 * for the classes of all related PDOs referenced in the stored procedure.
	 * @param pArcNames A combined <code>String</code> of arc names.
	 * @param spStatement A <code>String</code> stored procedure call statement.
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection findByStoredProcedureJoin(
		String pClassAliases,
		String pArcNames,
		String spStatement)
		throws PDOException 
	{
		Object conn = null;
				
		try {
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
	 * Internal implementation of the <code>findByStoredProcedureJoin()</code>
	 * method.
	 * @param pClassAliases A <code>String</code> that identifies class alias(s)
	 * for the classes of all related PDOs referenced in the stored procedure.
	 * @param pArcNames A combined <code>String</code> of arc names.
	 * @param spStatement A <code>String</code> stored procedure call statement.
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection _findByStoredProcedureJoin(
		String pClassAliases,
		String pArcNames,
		String spStatement)
		throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
			
		try 
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().queryJoinSP(
					BHBackupLogMDO.m_bHBackupLog,
					pClassAliases,
					pArcNames,
					spStatement);
			
			Collection result =
				PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return result;
		}
		//-- Throw any runtime exception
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
	 * Find entities using a stored procedure to return a collection of PDOs
	 * for {@link BHBackupLog} persistent instances that satisfy the stored
	 * procedure call criteria.
	 *
	 * @param callStatement A <code>String</code> stored procedure call statement.
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection findByStoredProcedure(String callStatement)
		throws PDOException 
	{
		Object conn = null;
				
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(callStatement);
		}
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			// The call statement is put into the message, so a failure shows which call failed.
			throw new PDOException("Unable to find by stored procedure:" + callStatement, exc);
		}
		finally 
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
			
	/**
	 * Internal implementation of the <code>findByStoredProcedure()</code>
	 * method.
	 * @param callStatement A <code>String</code> stored procedure call statement.
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection _findByStoredProcedure(String callStatement)
		throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		if (callStatement == null)
			throw new PDOException("Null stored procedure parameter");
			
		try {
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().querySP(
					BHBackupLogMDO.m_bHBackupLog,
					callStatement);
			
			Collection result =
				PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return result;
		}
		//-- Throw any runtime exception
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			throw new PDOException("Unable to find by stored procedure:" + callStatement, exc);
		}
	}
		
	/**
	 * Find all entities of persistent class {@link BHBackupLog}.
	 * @param cacheOnly A <code>boolean</code> indicating whether the query
	 * will be performed against cache entities only.
	 * @return The matching {@link BHBackupLog} instances.
	 * @exception PDOException
	 */
	public Collection findAllInstances(boolean cacheOnly) 
		throws PDOException 
	{
		Object conn = null;
				
		try {
			// true maps to source 1, the cache, and false maps to source 0, the backend.
			int findSource = cacheOnly ? 1 : 0;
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
	 * Find all entities of persistent class {@link BHBackupLog} from the given source.
	 * @param findSource An <code>int</code> indicating the source for the
	 * query.  Valid values are currently 0 for backend and 1 for cache.
	 * @return The matching {@link BHBackupLog} instances.
	 * @exception PDOException
	 */
	public Collection findAllInstances(int findSource) 
		throws PDOException 
	{
		Object conn = null;
				
		try {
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
	 * Internal implementation of the <code>findAllInstances()</code>
	 * method.
	 * @param findSource An <code>int</code> indicating the source for the
	 * query.  Valid values are currently 0 for backend and 1 for cache.
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection _findAllInstances(int findSource)
		throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		try 
		{
			// findSource is passed through unchecked. The values documented are 0 for the backend
			// and 1 for the cache.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHBackupLogMDO.m_bHBackupLog, findSource);
			
			Collection result =
				PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return result;
		}
		//-- Throw any runtime exception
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
	 * Find entities using a SQL WHERE clause to return a list of PDOs
	 * for {@link BHBackupLog} persistent instances that have attribute values that
	 * satisfy the SQL WHERE clause criteria.
	 *
	 * @param sqlWhereClause A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and value(s).
	 */
	public Collection findBySQLWhere(String sqlWhereClause) 
		throws PDOException 
	{
		// The default source is 0, the backend.
		return findBySQLWhere(sqlWhereClause, 0);
	}
	
	/**
	 * Find entities using a SQL WHERE clause to return a list of PDOs
	 * for {@link BHBackupLog} persistent instances that have attribute values that
	 * satisfy the SQL WHERE clause criteria.  The list of PDOs is returned
	 * based on the source specified from the supported values of 
	 * <code>findSource</code>.
	 *
	 * @param sqlWhereClause A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and value(s).
	 * @param findSource An <code>int</code> indicating the source for the
	 * query.  Valid values are currently 0 for backend and 1 for cache.
	 */
	public Collection findBySQLWhere(String sqlWhereClause, int findSource) 
		throws PDOException 
	{
		Object conn = null;
				
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(sqlWhereClause, findSource);
		}
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			// The where clause text is put into the message to show which query failed.
			throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
		}
		finally 
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
			
	/**
	 * Internal implementation of the <code>findBySQLWhere()</code>
	 * method.
	 * @param sqlWhereClause A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and value(s).
	 * @param findSource An <code>int</code> indicating the source for the
	 * query.
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection _findBySQLWhere(String sqlWhereClause, int findSource) 
		throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		// A null clause is rejected before the query. An empty string is passed through as given.
		if (sqlWhereClause == null)
			throw new PDOException("Null where clause parameter");
			
		try 
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().querySQLWhere(
					BHBackupLogMDO.m_bHBackupLog,
					sqlWhereClause,
					findSource);
			
			Collection result =
				PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return result;
		}
			//-- Throw any runtime exception
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
		}
	}
	
	/**
	 * Find entities using a SQL WHERE clause and query hints, from the
	 * default source 0.
	 *
	 * @param sqlWhereClause A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and value(s).
	 * @param hints A <code>String</code> of query hints.
	 */
	public Collection findBySQLWhereWithHints(String sqlWhereClause, String hints) 
		throws PDOException 
	{
		// The default source is 0, the backend, as in findBySQLWhere.
		return findBySQLWhereWithHints(sqlWhereClause, hints, 0);
	}
	
	/**
	 * Find entities using a SQL WHERE clause and query hints to return a list of PDOs
	 * for {@link BHBackupLog} persistent instances that have attribute values that
	 * satisfy the SQL WHERE clause criteria.  The list of PDOs is returned
	 * based on the source specified from the supported values of 
	 * <code>findSource</code>.
	 *
	 * @param sqlWhereClause A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and value(s).
	 * @param hints A <code>String</code> of query hints.
	 * @param findSource An <code>int</code> indicating the source for the
	 * query.  Valid values are currently 0 for backend and 1 for cache.
	 */
	public Collection findBySQLWhereWithHints(String sqlWhereClause, String hints, int findSource) 
		throws PDOException 
	{
		Object conn = null;
				
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(sqlWhereClause, hints, findSource);
		}
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
		}
		finally 
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
			
	/**
	 * Internal implementation of the <code>findBySQLWhereWithHints()</code>
	 * method.
	 * @param sqlWhereClause A <code>String</code> of SQL <code>WHERE</code> clause
	 * expressed in terms of attribute name(s) and value(s).
	 * @param hints A <code>String</code> of query hints.
	 * @param findSource An <code>int</code> indicating the source for the
	 * query.
	 * @return The matching {@link BHBackupLog} PDOs.
	 * @exception PDOException
	 */
	public Collection _findBySQLWhereWithHints(String sqlWhereClause, String hints, int findSource) 
		throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		// Only a null where clause is rejected. The hints string is optional as far as this method
		// checks.
		if (sqlWhereClause == null)
			throw new PDOException("Null where clause parameter");
			
		try 
		{
			NativeEnumeration enumeration =
				NativePObjectFactory.getInstance().querySQLWhereWithHints(
					BHBackupLogMDO.m_bHBackupLog,
					sqlWhereClause,
					hints,
					findSource);
			
			Collection result =
				PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return result;
		}
			//-- Throw any runtime exception
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
		}
	}
			
	/**
	 * Sets state for all persistent instances in a collection.  The collection
	 * must contain implementations of {@link BHBackupLogState}.
	 */
	public void setState(Collection pdoStates) throws PDOException 
	{
		Object conn = null;
				
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(pdoStates);
		}
		catch (RuntimeException re) 
		{
			throw re;
		}
		catch (Exception exc) 
		{
			// The cause is wrapped with no message of its own, unlike the create and find paths.
			throw new PDOException(exc);
		}
		finally 
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
			
	/**
	 * Internal implementation of the <code>setState()</code>
	 * method.
	 */
	public void _setState(Collection pdoStates) throws PDOException 
	{
		//--- ensure initialization succeeded
		verifyInit();
						
		if (pdoStates == null)
			throw new PDOException("Null states parameter");
			
		try 
		{
			// This test always passes after the null check above. The loop runs for every non-null
			// collection, and an empty collection does nothing.
			if (pdoStates != null) 
			{
				for (Iterator iter = pdoStates.iterator(); iter.hasNext(); ) 
				{
					Object stateobj = iter.next();
					
					if (stateobj instanceof BHBackupLogState) 
					{
						BHBackupLogState pdoState = (BHBackupLogState)stateobj;
						
						// Each state is matched to its stored object by primary key, always read
						// from source 0. A missing object throws not-found and stops the loop.
						// States earlier in the collection have already been applied.
						PDO pobj = 
							_findByPrimaryKeyWithSource(
								(BHBackupLogKey)pdoState.getPrimaryKey(), 0);
						
						// This calls setState on the found object, which uses the state's own
						// ignore-nulls setting.
						pobj.setState(pdoState);
					}
					else 
					{
						// An element of the wrong type stops the whole loop. A null element
						// reaches this point and throws NullPointerException from getClass
						// instead.
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
				}
			}
		}
			//-- Throw any pdo exception
		catch (PDOException pe)
		{
			throw pe;
		}
			//-- Throw any runtime exception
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
	 * Verify the EdgeXtend initialization state.
	 */
	private void verifyInit() 
		throws IllegalStateException
	{
		//-- verify the initialization
		if ( ! BHBackupLogMDO.m_initialized )
		{
			try
			{
				//-- a running service manager with uninitialized metadata
				//-- points at a class loader mismatch
				DDCServiceMgr mgr = DDCServiceMgr.getInstance();
				// A manager in state 1 with metadata still not initialized gets the class loader
				// message. A null manager or any other state gets the not-initialized message
				// instead.
				if ( mgr != null && 
					mgr.getState() == 1 )
				{
					// The cause and the remedy are both in the message, because this state cannot
					// be fixed by retrying the call.
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				else
				{
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch (IllegalStateException ise)
			{
				throw ise;
			}
			catch (Exception e)
			{
				// Any failure while asking the service manager is reported as an
				// IllegalStateException carrying only the cause's message, so callers see a single
				// exception type for every init problem.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
