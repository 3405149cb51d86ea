/*
 * Creates, finds, updates and removes BHAssetDetail2 objects held in a native persistence
 * container, keyed by a single integer id. Most public methods open a connection through
 * ConnectionFactoryHolder, delegate to an underscore-prefixed twin that does the work, and close
 * the connection in a finally block. The underscore methods can call each other while a connection
 * is already open, as _setState does with _findByPrimaryKeyWithSource. They build NativeAttrNode
 * arrays from the metadata in BHAssetDetail2MDO and ask NativePObjectFactory to create or query
 * native objects. Results are wrapped as BHAssetDetail2Impl, either directly or through
 * PDOConverter, and runtime exceptions pass through while other failures are wrapped in
 * PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetDetail2MDO;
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

public class BHAssetDetail2HomeImpl extends BHAssetDetail2Home {


	public  BHAssetDetail2HomeImpl()
	{
		super();
	}

	/**
	 * Holds a connection for the whole call and delegates to _create(int); conn starts as null, so
	 * closeConnection receives null if getConnection itself failed.
	 */
	public  BHAssetDetail2 create(int id )
		throws PDOException
	{		
		Object conn = null;
		try
	{
			conn =  ConnectionFactoryHolder.getConnection();
			BHAssetDetail2 u = _create(id );
			return u;
		}
	catch(RuntimeException re)
	{
			throw re;
		}
	catch(Exception exc)
	{
			throw new PDOException("Unable to create object", exc);
		}
	finally
	{
	   ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	
/**
 * Creates a native object whose only attribute is the id, so every other field starts with
 * whatever the container gives a new object.
 */
public  BHAssetDetail2 _create(int id )
		throws PDOException
	{
	try
     {  
		PDOConverter.getInstance();

			 NativeAttrNode pumlID =
	          new NativeAttrNode(BHAssetDetail2MDO.m_id, id
	          );
	   
		NativeAttrNode[] attrNodes = new NativeAttrNode[]{pumlID};

		// The factory builds the native object from the class metadata and the attribute array,
		// and any ContainerException it raises is sorted below into duplicate-key or general
		// create failures.
		NativePObject pobj =NativePObjectFactory.getInstance().create(BHAssetDetail2MDO.m_bHAssetDetail2, attrNodes);


			BHAssetDetail2Impl result = new BHAssetDetail2Impl(pobj);
		
			return result;
		}
		catch (ContainerException e) {
			// container error code/category pairs that signal a key conflict
			if(   (e.getCode()==16005 && e.getCategory()==10000)
				|| (e.getCode()==4030 && e.getCategory()==10300)
				|| (e.getCode()==12001 && e.getCategory()==10320)
				|| (e.getCode()==14021 && e.getCategory()==10700)
				|| (e.getCode()==13003 && e.getCategory()==10000)
				|| (e.getCode()==13003 && e.getCategory()==10330)
				) 
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			else 
			{
				// Any other container failure gets the generic create message, with the
				// ContainerException kept as the cause.
				throw new PDOException("Unable to create object", e);
			}
		}
		catch(RuntimeException re)
	{
			throw re;
		}
	catch(Exception exc)
	{
			throw new PDOException("Unable to create object", exc);
		}
	}
	public  BHAssetDetail2 create(BHAssetDetail2State state)
		throws PDOException
	{
		Object conn = null;
		try
	{
			conn =  ConnectionFactoryHolder.getConnection();
			BHAssetDetail2 u = _create(state);
			return u;
		}
	catch(RuntimeException re)
	{
			throw re;
		}
	catch(Exception exc)
	{
			throw new PDOException("Unable to create object", exc);
		}
	finally
	{
	   ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	
/**
 * Creates the object in two phases: first the native object with just its key, then a second write
 * of the remaining non-null fields through the new instance's _setState.
 */
public  BHAssetDetail2 _create(BHAssetDetail2State state)
		throws PDOException
	{
		verifyInit();
		
		if (state == null)
			throw new PDOException("null values not allowed for create parameters");
	
		try
     {
	    ArrayList nodelist = new ArrayList();
	    // The id is the key and is required, so a null id is rejected before anything is created.
	    // Example: a state with id 7 yields one node for m_id with value 7.
	    if (state.getId() != null)
	    {	
				NativeAttrNode attr =
	          new NativeAttrNode(BHAssetDetail2MDO.m_id, state.getId().intValue());
	  		 	nodelist.add(attr);	
	    }
	    else
	    	 throw new PDOException("null values not allowed for create parameters");
	   // StateUtil turns the list into the array form the factory's create method takes.
	   NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
		NativePObject pobj =NativePObjectFactory.getInstance().create(BHAssetDetail2MDO.m_bHAssetDetail2, attrNodes);


			BHAssetDetail2Impl result = new BHAssetDetail2Impl(pobj);

		    // copy the non-null fields onto a fresh state and apply it to the new object
		    BHAssetDetail2State tmpState = new BHAssetDetail2State();
		    // tmpState is flagged to ignore nulls, and only non-null fields from the input are
		    // copied onto it, so fields the caller left null are not among the values passed to
		    // _setState.
		    tmpState.setIgnoreNulls(true);
		    
		    // Stays false when the caller supplied nothing but the id, which lets the second write
		    // be skipped.
		    boolean updateState = false;

			
	    			    	// Each block below copies one optional field. Example: a state with id
	    			    	// 7, a non-null headVersion and every other field null leaves tmpState
	    			    	// holding only headVersion, with updateState true.
	    			    	if(state.getCheckinComment() != null)	    				
			    	{
				    	tmpState.setCheckinComment(state.getCheckinComment());
				    	updateState = true;
				}
	
			    			    	if(state.getCreationUserId() != null)	    				
			    	{
				    	tmpState.setCreationUserId(state.getCreationUserId());
				    	updateState = true;
				}
	
			    			    	if(state.getModificationUserId() != null)	    				
			    	{
				    	tmpState.setModificationUserId(state.getModificationUserId());
				    	updateState = true;
				}
	
			    			    	if(state.getHeadContentSize() != null)	    				
			    	{
				    	tmpState.setHeadContentSize(state.getHeadContentSize());
				    	updateState = true;
				}
	
			    			    	if(state.getHeadVersion() != null)	    				
			    	{
				    	tmpState.setHeadVersion(state.getHeadVersion());
				    	updateState = true;
				}
	
			    			    	if(state.getHeadID() != null)	    				
			    	{
				    	tmpState.setHeadID(state.getHeadID());
				    	updateState = true;
				}
	
			    			    	if(state.getHeadModificationDate() != null)	    				
			    	{
				    	tmpState.setHeadModificationDate(state.getHeadModificationDate());
				    	updateState = true;
				}
	
	

			    			    	if(state.getIncomingLinkCount() != null)	    				
			    	{
				    	tmpState.setIncomingLinkCount(state.getIncomingLinkCount());
				    	updateState = true;
				}
	
			    			    	if(state.getHasBrokenLinks() != null)	    				
			    	{
				    	tmpState.setHasBrokenLinks(state.getHasBrokenLinks());
				    	updateState = true;
				}
	
			
		    if(updateState){// at least one field was set
			    // When nothing was copied this call is skipped, so a create from a key alone
			    // performs a single write.
			    result._setState(tmpState);
		    }
			return result;
		}
		catch (ContainerException e) {
			// container error code/category pairs that signal a key conflict
			if(   (e.getCode()==16005 && e.getCategory()==10000)
				|| (e.getCode()==4030 && e.getCategory()==10300)
				|| (e.getCode()==12001 && e.getCategory()==10320)
				|| (e.getCode()==14021 && e.getCategory()==10700)
				|| (e.getCode()==13003 && e.getCategory()==10000)
				|| (e.getCode()==13003 && e.getCategory()==10330)
				) 
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			else
			{
				throw new PDOException("Unable to create object", e);
			}
		}
		catch(RuntimeException re)
	{
			throw re;
		}
	catch(Exception exc)
	{
			throw new PDOException("Unable to create object", exc);
		}
	}
	/**
	 * All states are created under the one connection opened here rather than one per element,
	 * because _create(BHAssetDetail2State) does not open its own.
	 */
	public  Collection create(Collection states)
		throws PDOException
	{
		Object conn = null;
		
		try
	{
			conn =  ConnectionFactoryHolder.getConnection();
			Collection colp = _create(states);
			return colp;
		}
	catch(RuntimeException re)
	{
			throw re;
		}
	catch(Exception exc)
	{
			throw new PDOException("Unable to create object", exc);
		}
	finally
	{
	   ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	
/**
 * Creates one object per state in iteration order and returns them in that same order. An element
 * that is not a BHAssetDetail2State ends the loop with an exception, after the objects for earlier
 * elements have already been created.
 */
public  Collection _create(Collection states)
		throws PDOException
	{
		verifyInit();
		
		if (states == null)
			throw new PDOException("null values not allowed for create parameters");
	
		try
     {
		    // Presized to states.size() because exactly one result is added per input state.
		    ArrayList results = new ArrayList(states.size());
		    Object obj = null;
		    for (Iterator iter = states.iterator(); 
	         iter.hasNext(); ) 
	    {
				obj = iter.next();
				if(obj instanceof BHAssetDetail2State == false)
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				results.add(_create((BHAssetDetail2State)obj));
			}
			return results;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
	catch(Exception exc)
	{
			throw new PDOException("Unable to create objects", exc);
		}
	}
	/**
	 * Looks the object up by key and removes it. The lookup throws rather than returning null when
	 * no object matches, because _findByPrimaryKeyWithSource turns a null result into
	 * PDOObjectNotFoundException.
	 */
	public  void remove(Object key)
		throws PDOException
	{
		PDO pdo = findByPrimaryKeyObject(key);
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
	 * The key must be a BHAssetDetail2Key, and any other type fails the cast with
	 * ClassCastException.
	 */
	public  PDO findByPrimaryKeyObject(Object key)
		throws PDOException
	{
		return findByPrimaryKey((BHAssetDetail2Key)key);
	}
	
/**
 * Uses find source 0, the same value findAllInstances passes when cacheOnly is false.
 */
public  BHAssetDetail2 findByPrimaryKey(BHAssetDetail2Key key)
		throws PDOException
	{
		Object conn = null;
		try
	{
			conn = ConnectionFactoryHolder.getConnection();
			BHAssetDetail2 pdo = _findByPrimaryKeyWithSource(key , 0);
			return pdo;
		}
		catch(PDOException pe)
	{
			// A PDOException is rethrown as is, so the broader Exception clause below does not
			// wrap it a second time.
			throw pe;
		}
	catch(RuntimeException re)
	{
			throw re;
		}
	catch(Exception exc)
	{
			throw new PDOException("Unable to find object", exc);
		}
	finally
	{
	  ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	
	public  BHAssetDetail2 findByPrimaryKeyWithSource(BHAssetDetail2Key key,int findSource)
	    throws PDOException
	{
	    Object conn = null;
	    try
			{
			  // Same as findByPrimaryKey except that the caller chooses findSource, which reaches
			  // queryKey unchanged.
			  conn = ConnectionFactoryHolder.getConnection();
				BHAssetDetail2 pdo = _findByPrimaryKeyWithSource(key  ,findSource);
			  return pdo;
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
				throw new PDOException("Unable to find object", exc);
			}
		finally
		{
		   ConnectionFactoryHolder.closeConnection(conn);
		}
	}
/**
 * Builds a one-node key from key.getId() and queries the factory with the given findSource. A null
 * result becomes PDOObjectNotFoundException, so callers never receive null.
 */
public  BHAssetDetail2 _findByPrimaryKeyWithSource(BHAssetDetail2Key key,int findSource)
		throws PDOException
	{
		verifyInit();
		if (key == null)
			throw new PDOException("Null key parameter");
	
		try
	        {
	            NativePObject pobj;
		    PDOConverter.getInstance();
		    
			NativeAttrNode idNode = new NativeAttrNode(BHAssetDetail2MDO.m_id, key.getId());
	            NativeAttrNode[] keyAttrs = new NativeAttrNode[]{idNode};
			
			pobj =NativePObjectFactory.getInstance().queryKey(BHAssetDetail2MDO.m_bHAssetDetail2, keyAttrs,findSource);

			if(pobj != null)
			{
			    BHAssetDetail2 pdo = new BHAssetDetail2Impl(pobj);
			    return pdo;
			}
			else
			{
			    throw new PDOObjectNotFoundException("Object not found");
			}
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
			throw new PDOException("Unable to find object", exc);
		}
	}
	
public  Collection findByJoin(String pClassAliases, String pArcNames,String from, String where)
		throws PDOException
	{
		Object conn = null;
		try
	{
			conn = ConnectionFactoryHolder.getConnection();
			Collection colp = _findByJoin(pClassAliases, pArcNames, from, where);
			return colp;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by join", exc);
		}
	finally
	{
	    ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	
/**
 * from and where are required, while pClassAliases and pArcNames are passed to queryJoin as given,
 * null included.
 */
public  Collection _findByJoin(String pClassAliases, String pArcNames,String from, String where)
		throws PDOException
	{
		verifyInit();
		if (where == null)
			throw new PDOException("Null where clause parameter");

		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}

		try
		{
		    NativeEnumeration enumeration =
			NativePObjectFactory.getInstance().queryJoin(BHAssetDetail2MDO.m_bHAssetDetail2, pClassAliases, pArcNames, from, where);

			// PDOConverter turns the native enumeration from the query into the returned
			// Collection.
			Collection c =
			    PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
			return c;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by join", exc);
		}
	}
	
public  Collection findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement )
		throws PDOException
	{
		Object conn = null;
		try
	{
			conn = ConnectionFactoryHolder.getConnection();
			Collection colp = _findByStoredProcedureJoin(  pClassAliases,  pArcNames,  spStatement );
			return colp;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	finally
	{
		ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	
/**
 * Only spStatement is checked; the alias and arc-name strings go to queryJoinSP unchanged.
 */
public  Collection _findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement )
		throws PDOException
	{
		verifyInit();
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try
		{
		    NativeEnumeration enumeration =
			NativePObjectFactory.getInstance().queryJoinSP(BHAssetDetail2MDO.m_bHAssetDetail2, pClassAliases, pArcNames, spStatement);

			Collection c =
			    PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
			return c;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}
	
public  Collection findByStoredProcedure(String spStatement)
		throws PDOException
	{
		Object conn = null;
		
		try
	{
			conn = ConnectionFactoryHolder.getConnection();
			Collection c = _findByStoredProcedure( spStatement);
			return c;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			// The statement text is appended to the message so the failing call can be identified
			// from the exception alone.
			throw new PDOException("Unable to find by stored procedure:" + spStatement
					, exc);
		}
	finally
	{
	   ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	
public  Collection _findByStoredProcedure(String spStatement)
		throws PDOException
	{
		verifyInit();
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try
		{
		    NativeEnumeration enumeration =
			NativePObjectFactory.getInstance().querySP(BHAssetDetail2MDO.m_bHAssetDetail2, spStatement);

			Collection c =
			    PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
			return c;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by stored procedure:" + spStatement
					, exc);
		}
	}
	
		/**
		 * Maps cacheOnly to find source 1 when true and 0 when false before delegating.
		 */
		public  Collection findAllInstances(boolean cacheOnly)
			throws PDOException
		{
			Object conn = null;
			try{
				conn = ConnectionFactoryHolder.getConnection();
				Collection colp =_findAllInstances(cacheOnly ?  1 : 0) ;
				return colp;
			}
			catch(RuntimeException re){
				throw re;
			}
			catch(Exception exc){
				throw new PDOException("Unable to find all instances: ", exc);
			}
			finally{
            	ConnectionFactoryHolder.closeConnection(conn);
			}
	}	
	public  Collection findAllInstances( int findSource)				
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			Collection colp =_findAllInstances(findSource) ;
			return colp;
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception exc)
		{
			throw new PDOException("Unable to find all instances: ", exc);
		}
		finally
		{
	    	ConnectionFactoryHolder.closeConnection(conn);
		}
		}
			
	/**
	 * Takes no filter: it queries every instance of the class for the given find source, and
	 * findSource is not checked here.
	 */
	public  Collection _findAllInstances( int findSource)
		throws PDOException
			{
		verifyInit();
		try
		{
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAssetDetail2MDO.m_bHAssetDetail2,findSource);
            Collection c = PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return c;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find all instances: ", exc);
		}
		}
		
/**
 * Defaults the find source to 0.
 */
public Collection findBySQLWhere(String whereClause)		throws PDOException
{	return findBySQLWhere(whereClause,0);}

public  Collection findBySQLWhere(String whereClause,int findSource)
		throws PDOException
	{
		Object conn = null;
		try
	{
			conn = ConnectionFactoryHolder.getConnection();
			Collection colp = _findBySQLWhere(whereClause,findSource);
			return colp;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by SQL where: " + whereClause
					, exc);
		}
	finally
	{
	   ConnectionFactoryHolder.closeConnection(conn);
	}
	}
/**
 * whereClause is required, and findSource is passed to querySQLWhere unchanged.
 */
public  Collection _findBySQLWhere(String whereClause,int findSource)
		throws PDOException
	{
		verifyInit();
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");

			
		try
		{
		    NativeEnumeration enumeration =
		    NativePObjectFactory.getInstance().querySQLWhere(BHAssetDetail2MDO.m_bHAssetDetail2, whereClause,findSource);
			Collection c =
			    PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
			return c;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by SQL where: " + whereClause
					, exc);
		}
	}

/**
 * Defaults the find source to 0.
 */
public  Collection findBySQLWhereWithHints(String whereClause, String hints)		throws PDOException
{ return findBySQLWhereWithHints(whereClause,hints,0);}
	public  Collection findBySQLWhereWithHints(String whereClause, String hints,int findSource)
		throws PDOException
	{
		Object conn = null;
		try
	{
			conn = ConnectionFactoryHolder.getConnection();
			Collection colp = _findBySQLWhereWithHints(whereClause, hints,findSource);
			return colp;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by SQL where: " + whereClause
					, exc);
		}
		finally
	{
		ConnectionFactoryHolder.closeConnection(conn);
	}
	}
	/**
	 * Only whereClause is checked; hints may be null and go to querySQLWhereWithHints as given.
	 */
	public  Collection _findBySQLWhereWithHints(String whereClause, String hints,int findSource)
		throws PDOException
	{
		verifyInit();
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");

			
		try
		{
		    NativeEnumeration enumeration =
		    NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAssetDetail2MDO.m_bHAssetDetail2, whereClause,hints,findSource);
			Collection c =
			    PDOConverter.getInstance().convertToPDOCollection(
				enumeration);
			return c;
		}
		catch(RuntimeException re)
	{
			throw re;
		}
		catch(Exception exc)
	{
			throw new PDOException("Unable to find by SQL where: " + whereClause
					, exc);
		}
	}	

	
/**
 * Unlike the other wrappers, this one wraps checked failures with PDOException(exc) and no message
 * of its own.
 */
public  void setState(Collection states)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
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
	
/**
 * Applies each state to the object matching its primary key, looked up with find source 0, so
 * getPrimaryKey must return a BHAssetDetail2Key. Entries are handled in order. When one entry is
 * invalid or not found, setState has already been called on the objects for the earlier entries.
 */
public  void _setState(Collection states)
		throws PDOException
	{
		verifyInit();
		if (states == null)
			throw new PDOException("Null states parameter");
		
		try
		{
			if (states != null)
			{
				for (Iterator iter = states.iterator();
				     iter.hasNext(); )
				{
				    
					Object stateobj = iter.next();
					if(stateobj instanceof BHAssetDetail2State == false)
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					BHAssetDetail2State state = (BHAssetDetail2State)stateobj;
					PDO pdo = _findByPrimaryKeyWithSource(
					    (BHAssetDetail2Key)state.getPrimaryKey(), 0);
					pdo.setState(state);
				}				
			}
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
			throw new PDOException(exc);
		}
	}
/**
 * Returns normally only when BHAssetDetail2MDO.m_initialized is set; otherwise it always throws
 * IllegalStateException. The message is chosen by whether a DDCServiceMgr instance exists with
 * state 1.
 */
private void verifyInit()
	throws IllegalStateException
		{
			if (!BHAssetDetail2MDO.m_initialized)
			{			
				try
				{					
	
	                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				       if(ddcServiceMgr != null
				       		&& ddcServiceMgr.getState() == 1)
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
					// Rethrown here so that the messages chosen above are not replaced by the
					// generic clause below.
					throw ise;
				}
				catch (Exception e)
				{
					// A failure while reading the service manager becomes IllegalStateException
					// carrying only that failure's message text.
					throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
				}
			}
		}
	}
