package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileTransferExecutionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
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
 * Implementation of PDO home Class for BHFileTransferExecution PDOs.
 */
public class BHFileTransferExecutionHomeImpl extends BHFileTransferExecutionHome
{
  /**
    * Create a BHFileTransferExecution PDO object instance.
    *
    * @exception PDOException thrown if unable to create object
    */
    public BHFileTransferExecution create(int id, int type, String connectionInfo, String connectionAddInfo,
    int bytesTransferred, int filesTransferredOk, int filesTransferredErr)
    throws PDOException
   {
    Object conn = null;
    try
    {
      // The connection is held for the whole call and is closed in the finally block even when
      // creation fails; if getting it throws, conn stays null and closeConnection receives null.
      conn = ConnectionFactoryHolder.getConnection();
      BHFileTransferExecution pdo = _create(id, type, connectionInfo, connectionAddInfo,
      bytesTransferred, filesTransferredOk, filesTransferredErr);
      return pdo;
    }
    catch (RuntimeException re)
    {
      // Unchecked exceptions pass through unwrapped, so only checked failures become PDOException;
      // the finally block still releases the connection.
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
  * Internal call to create BHFileTransferExecution PDO object instance.
  *
  * @exception PDOException thrown if unable to create object
  */
  public BHFileTransferExecution _create(int id, int type, String connectionInfo, String connectionAddInfo,
  int bytesTransferred, int filesTransferredOk, int filesTransferredErr)
  throws PDOException
  {
    try
    {
      // The converter singleton is touched before any attribute is built; the returned instance is
      // not used here.
      PDOConverter.getInstance();
      NativeAttrNode idAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_id, id);
      NativeAttrNode typeAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_type, type);
      NativeAttrNode connectionInfoAttr = null;
      // Both string attributes are required: a null aborts creation before the factory is reached,
      // and the PDOException thrown here is rethrown unchanged by the catch below only if it is
      // not a ContainerException.
      if (connectionInfo == null)
        throw new PDOException("null values not allowed for create parameters");
      connectionInfoAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionInfo,connectionInfo);
      NativeAttrNode connectionAddInfoAttr = null;
      if (connectionAddInfo == null)
        throw new PDOException("null values not allowed for create parameters");
      connectionAddInfoAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionAddInfo,connectionAddInfo);
      NativeAttrNode bytesTransferredAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_bytesTransferred, bytesTransferred);
      NativeAttrNode filesTransferredOkAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredOk, filesTransferredOk);
      NativeAttrNode filesTransferredErrAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredErr, filesTransferredErr);
      NativeAttrNode[] attrNodes = {idAttr,typeAttr,connectionInfoAttr,connectionAddInfoAttr,
      bytesTransferredAttr,filesTransferredOkAttr,filesTransferredErrAttr};
      NativePObjectFactory nativeFactory;

      nativeFactory = NativePObjectFactory.getInstance();
      // The factory receives exactly the seven required attributes; a ContainerException from here
      // or from attribute construction is mapped to duplicate-key or generic failure below.
      NativePObject pobj = nativeFactory.create(BHFileTransferExecutionMDO.m_bHFileTransferExecution, attrNodes);
      return new BHFileTransferExecutionImpl(pobj);
    }
    catch (ContainerException ce)
    {
      // error code/category pairs that signal an already existing key
      if (ce.getCode() == 16005 && 
          ce.getCategory() == 10000 ||
          ce.getCode() == 4030 &&
          ce.getCategory() == 10300 ||
          ce.getCode() == 12001 &&
          ce.getCategory() == 10320 ||
          ce.getCode() == 14021 && 
          ce.getCategory() == 10700 ||
          ce.getCode() == 13003 &&
          ce.getCategory() == 10000 ||
          ce.getCode() == 13003 &&
          ce.getCategory() == 10330 )
        throw new PDODuplicateKeyException("Duplicate key",ce);
      // Any container error not matching one of the duplicate-key code/category pairs is reported
      // as a plain creation failure, so callers can only tell duplicates apart through
      // PDODuplicateKeyException.
      throw new PDOException("Unable to create object", ce);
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
    * Method which takes a state object and returns a new PDO object instance.
    *
    * @exception PDOException thrown if unable to create object
    */
    public BHFileTransferExecution create(BHFileTransferExecutionState state)
    throws PDOException
   {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      BHFileTransferExecution pdo = _create(state);
      return pdo;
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
  * Internal call to create BHFileTransferExecution PDO object instance.
  *
  * @exception PDOException thrown if unable to create object
  */
  public BHFileTransferExecution _create(BHFileTransferExecutionState state)
   throws PDOException
 {

  // Throws IllegalStateException when the metadata is not initialized, before the null check, so
  // an uninitialized home fails even on a null state.
  verifyInit();
  if (state == null)
    throw new PDOException("null values not allowed for create parameters");
  try
  {
    boolean updateState = false;
    BHFileTransferExecutionState copyState;
    BHFileTransferExecutionImpl impl;
    ArrayList nodelist = new ArrayList();
    // Each required boxed field is checked before its value is unboxed; without the check
    // intValue() would raise a NullPointerException instead of a PDOException.
    if (state.getId() == null)
      throw new PDOException("null values not allowed for create parameters");
    nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_id, state.getId().intValue()));
    if (state.getType() == null)
      throw new PDOException("null values not allowed for create parameters");
    nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_type, state.getType().intValue()));
    if (state.getConnectionInfo() == null)
      throw new PDOException("null values not allowed for create parameters");
    nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionInfo, state.getConnectionInfo()));
    if (state.getConnectionAddInfo() == null)
      throw new PDOException("null values not allowed for create parameters");
    nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionAddInfo, state.getConnectionAddInfo()));
    if (state.getBytesTransferred() == null)
      throw new PDOException("null values not allowed for create parameters");
    nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_bytesTransferred, state.getBytesTransferred().intValue()));
    if (state.getFilesTransferredOk() == null)
      throw new PDOException("null values not allowed for create parameters");
    nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredOk, state.getFilesTransferredOk().intValue()));
    if (state.getFilesTransferredErr() == null)
      throw new PDOException("null values not allowed for create parameters");
    nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredErr, state.getFilesTransferredErr().intValue()));
    // The list holds the same seven required attributes, in the same order as the parameter-based
    // _create.
    NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
    NativePObjectFactory nativeFactory;

    nativeFactory = NativePObjectFactory.getInstance();
    // The object is created first with only the required attributes; optional ones are applied
    // afterwards through _setState, so a failure there leaves an object that has already been
    // created.
    NativePObject pobj = nativeFactory.create(BHFileTransferExecutionMDO.m_bHFileTransferExecution, attrNodes);
    impl = new BHFileTransferExecutionImpl(pobj);
    
    // copy the optional non-null attributes into a separate state and apply it through _setState
    copyState = new BHFileTransferExecutionState();
    copyState.setIgnoreNulls(true);
    
    
      if (state.getModificationDate() != null)
      {
        copyState.setModificationDate(state.getModificationDate());
        updateState = true;
      }
      
    
      if (state.getStartDate() != null)
      {
        copyState.setStartDate(state.getStartDate());
        updateState = true;
      }
      
    
      if (state.getEndDate() != null)
      {
        copyState.setEndDate(state.getEndDate());
        updateState = true;
      }
      
    
      if (state.getIsPending() != null)
      {
        copyState.setIsPending(state.getIsPending());
        updateState = true;
      }
      
    
      if (state.getTransferDirection() != null)
      {
        copyState.setTransferDirection(state.getTransferDirection());
        updateState = true;
      }
      
    
    
    // _setState is skipped when no optional field was given, so a state with only required fields
    // costs a single create.
    if (updateState)
    {
      impl._setState(copyState);
    }

    return impl;
  }
  catch (ContainerException ce)
  {
    // error code/category pairs that signal an already existing key
    if (ce.getCode() == 16005 && 
        ce.getCategory() == 10000 ||
        ce.getCode() == 4030 &&
        ce.getCategory() == 10300 ||
        ce.getCode() == 12001 &&
        ce.getCategory() == 10320 ||
        ce.getCode() == 14021 && 
        ce.getCategory() == 10700 ||
        ce.getCode() == 13003 &&
        ce.getCategory() == 10000 ||
        ce.getCode() == 13003 &&
        ce.getCategory() == 10330 )
      throw new PDODuplicateKeyException("Duplicate key",ce);
    throw new PDOException("Unable to create object", ce);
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
    * Method which takes a collection of state objects and returns a collection of newly
    * created PDO object instances, one per state object.
    *
    * @exception PDOException thrown if unable to create objects
    */
    public Collection create(Collection states)
    throws PDOException
   {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      Collection ret = _create(states);
      return ret;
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
  * Internal call to create BHFileTransferExecution PDO object instances by calling
  * the _create interface that takes a single state object for each state.
  *
  * @exception PDOException thrown if unable to create objects
  */
  public Collection _create(Collection states)
   throws PDOException
 {

  verifyInit();

  if (states == null)
    throw new PDOException("null values not allowed for create parameters");
  try
  {
    // Results keep the iteration order of the input; an empty collection returns an empty list
    // without touching the container.
    ArrayList results = new ArrayList(states.size());
    Iterator iter = states.iterator();
    Object obj= null;
    BHFileTransferExecutionState pstate = null;
    while(iter.hasNext())
    {
        obj = iter.next();
        // A non-state element stops the loop with a PDOException; objects created for earlier
        // elements are not undone here.
        if( obj instanceof BHFileTransferExecutionState)
        {
            pstate = (BHFileTransferExecutionState)obj;
        }
        else
        {
            // A null element also fails the instanceof test, and then obj.getClass() raises a
            // NullPointerException, which passes through as a RuntimeException.
            throw new PDOException("Invalid state object: " + obj.getClass().getName());
        }
        // Each element goes through the single-state _create, so the same null checks and
        // duplicate-key mapping apply per element.
        results.add(_create(pstate));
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
   * Delete object instance with primary key.
   *
   * This implementation finds the PDO with findByPrimaryKeyObject
   * and calls its remove().
   *
   * @exception PDOException thrown if delete fails
   */
  public void remove(Object key) throws PDOException
  {
      // findByPrimaryKeyObject throws PDOObjectNotFoundException rather than returning null when
      // nothing matches, so the else branch below is reached only if a find returns null.
      PDO obj = findByPrimaryKeyObject(key);
      if (obj != null)
      {
          obj.remove();
      }
      else
      {
          throw new PDOObjectNotFoundException("Unable to find object for removal");
      }
  }

  
  /**
   * Search for object with primary key.
   *
   * This implementation converts Primary Key to a BHFileTransferExecutionKey,
   * which in turn calls findByPrimaryKey(BHFileTransferExecutionKey).
   *
   * @exception PDOObjectNotFoundException thrown if object not found
   * @exception PDOException thrown if search fails
   */
  public PDO findByPrimaryKeyObject(Object key) throws PDOException
  {
      // The key must be a BHFileTransferExecutionKey; any other type raises ClassCastException.
      return findByPrimaryKey((BHFileTransferExecutionKey)key);
  }

   /**
    * Search for a BHFileTransferExecution PDO which corresponds to given primary key.
    *
    * This method uses a connection from the JDBC pool for the duration of this call.
    *
    * @exception PDOObjectNotFoundException thrown if object not found
    * @exception PDOException thrown if search fails
    */
    public BHFileTransferExecution findByPrimaryKey(BHFileTransferExecutionKey key)
      throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      BHFileTransferExecution pdo;
      // Source 0 is the same value the one-argument findBySQLWhere passes and the value
      // findAllInstances uses when cacheOnly is false.
      pdo = _findByPrimaryKeyWithSource(key, 
        0);
      return pdo;
    }
    catch (PDOException pe)
    {
      // PDOExceptions, including not-found, are rethrown as they are so the specific subclass
      // reaches the caller instead of a generic wrapper.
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
    * Search for an BHFileTransferExecution PDO which corresponds to given primary key.
    * This interface provide the caller the ability to specify which tier to start
    * the find from. This method uses a connection from the JDBC pool for the
    * duration of this call.
    *
    * @exception PDOObjectNotFoundException thrown if object not found
    * @exception PDOException thrown if search fails
    */
    public BHFileTransferExecution findByPrimaryKeyWithSource(BHFileTransferExecutionKey key,
                                                int findSource)
      throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      BHFileTransferExecution pdo;
      pdo = _findByPrimaryKeyWithSource(key, findSource);
      return pdo;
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
  * Internal call to find an BHFileTransferExecution  searching for a PDO object which
  * corresponds to given primary key. This interface provide the caller the ability to
  * specify which tier to start the find from.
  *
  * @exception PDOException thrown if object not found
  */
  public BHFileTransferExecution _findByPrimaryKeyWithSource(BHFileTransferExecutionKey key,
                                                  int findSource)
  throws PDOException
 {
  verifyInit();
  if (key == null)
    throw new PDOException("Null key parameter");
  try
  {
    PDOConverter.getInstance();
    // Only the id attribute forms the key lookup.
    NativeAttrNode idAttr = new NativeAttrNode(BHFileTransferExecutionMDO.m_id, key.getId());
    NativeAttrNode[] attrNodes = {idAttr};
    NativePObjectFactory nativeFactory;

    nativeFactory = NativePObjectFactory.getInstance();
    NativePObject pobj = nativeFactory.queryKey(BHFileTransferExecutionMDO.m_bHFileTransferExecution,
                                                  attrNodes, findSource);
    // A null result from queryKey becomes PDOObjectNotFoundException, so this method never returns
    // null.
    if (pobj != null)
    {
      BHFileTransferExecution pdo = new BHFileTransferExecutionImpl(pobj);
      return pdo;
    }

    throw new PDOObjectNotFoundException("Object not found");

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
   * Find the set of BHFileTransferExecution PDO objects specified by the additional where clause
   * string, using the given join table information.
   *
   * This method uses a connection from the JDBC pool for the duration of this call.
   *
   * @param pClassAliases  Comma separated string of class definition name aliases used in join.
   * @param pArcNames      Comma separated string of arc names to use for the join, positionally corresponding
   *                       to the class Alias names listed in pClassAliases.
   * @param from           String containing FROM clause arguments
   * @param where          String containing WHERE clause arguments
   *
   * @exception PDOException thrown if search fails
   */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      Collection pdo;
      pdo = _findByJoin(pClassAliases, pArcNames, from,where);
      return pdo;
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
    * Internal find method which takes passed in String parameters to provide caller flexibility
    * to modify the FROM and WHERE clauses of the standard join SQL statement.
    *
    * @param from           String containing FROM clause arguments
    * @param where          String containing WHERE clause arguments
    *
    * @exception PDOException thrown if search fails
    */
    public Collection _findByJoin(String pClassAliases, String pArcNames, 
      String from,  String where)
    throws PDOException
   {
    verifyInit();
      
    // Both where and from are required; the alias and arc-name strings are passed through without
    // a null check.
    if (where == null)
      throw new PDOException("Null where clause parameter");
      
      else if (from == null)
      throw new PDOException("Null from clause parameter");
        
    try
    {
        NativeClassDesc classDesc = BHFileTransferExecutionMDO.m_bHFileTransferExecution;
      NativePObjectFactory nativeFactory = NativePObjectFactory.getInstance();
      NativeEnumeration ns = nativeFactory.queryJoin(classDesc, pClassAliases, pArcNames, 
         from, where);
      // The converter turns the native enumeration into a collection of PDO objects.
      return PDOConverter.getInstance().convertToPDOCollection(ns);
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
   * Find the set of BHFileTransferExecution PDO objects specified by the stored procedure
   * using the given join information.
   *
   * This method uses a connection from the JDBC pool for the duration of this call.
   *
   * @param pClassAliases  Comma separated string of class definition name aliases used in join.
   * @param pArcNames      Comma separated string of arc names to use for the join, positionally corresponding
   *                       to the class Alias names listed in pClassAliases.
   * @param spStatement String containing stored procedure call arguments
   *
   * @exception PDOException thrown if search fails
   */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      Collection pdo;
      pdo = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
      return pdo;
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
   * Internal find method which takes passed in a String parameter to provide caller flexibility
   * to specify the stored procedure statement.
   *
   * @param spStatement string containing stored procedure call
   *
   * @exception PDOException thrown if search fails
   */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
    throws PDOException
   {
    verifyInit();

    if (spStatement == null) {
        throw new PDOException("Null stored procedure parameter");
    }
    try
    {
        NativeClassDesc classDesc = BHFileTransferExecutionMDO.m_bHFileTransferExecution;
      NativePObjectFactory nativeFactory = NativePObjectFactory.getInstance();
      NativeEnumeration ns = nativeFactory.queryJoinSP(classDesc, pClassAliases, pArcNames, spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(ns);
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
   * Find the set of BHFileTransferExecution PDO objects specified by the stored procedure.
   *
   * This method uses a connection from the JDBC pool for the duration of this call.
   *
   * @param spStatement String containing stored procedure call arguments
   *
   * @exception PDOException thrown if search fails
   */
    public Collection findByStoredProcedure(String spStatement)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      Collection pdo;
      pdo = _findByStoredProcedure(spStatement);
      return pdo;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      // The stored procedure text is placed in the exception message, so anything it contains
      // appears in logs.
      throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Internal find method which takes passed in a String parameter to provide caller flexibility
   * to specify the stored procedure statement.
   *
   * @param spStatement string containing stored procedure call
   *
   * @exception PDOException thrown if search fails
   */
    public Collection _findByStoredProcedure(String spStatement)
    throws PDOException
   {
    verifyInit();

    if (spStatement == null)
        throw new PDOException("Null stored procedure parameter");

    try
    {
        NativeClassDesc classDesc = BHFileTransferExecutionMDO.m_bHFileTransferExecution;
      NativePObjectFactory nativeFactory = NativePObjectFactory.getInstance();
      NativeEnumeration ns = nativeFactory.querySP(classDesc, spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(ns);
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
   * Find the set of BHFileTransferExecution PDO objects with no restrictions to the selection.
   *
   * This method uses a connection from the JDBC pool for the duration of this call.
   *
   * @param cacheOnly  set to true if search should be based on cache only objects.
   *
   * @exception PDOException thrown if search fails
   */
   public Collection findAllInstances(boolean cacheOnly)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      Collection pdo;
      // cacheOnly maps to find source 1 and otherwise to 0; per the parameter doc of
      // _findAllInstances, 1 means cache only.
      pdo = _findAllInstances(
          cacheOnly ? 
          1 :
          0);
      return pdo;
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
    * Find the set of BHFileTransferExecution PDO objects with no restrictions to the selection. This
    * interface provide the caller the ability to specify which tier to start
    * the find from. This method uses a connection from the JDBC pool for the
    * duration of this call.
    *
    * @exception PDOException thrown if search fails
    */
    public Collection findAllInstances(int findSource)
    throws PDOException
    {
     Object conn = null;
     try
     {
     conn = ConnectionFactoryHolder.getConnection();
      Collection pdo;
      pdo = _findAllInstances(findSource);
      return pdo;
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
   * Internal find method which takes no parameters and queries all instances of BHFileTransferExecution class.  
   *
   * @param findSource  source to find data from, 1 = cache only
   *
   * @exception PDOException thrown if search fails
   */
    public Collection _findAllInstances(int findSource)
    throws PDOException
  {
    verifyInit();
    try
    {
        NativePObjectFactory nativeFactory = NativePObjectFactory.getInstance();
        NativeEnumeration ns = nativeFactory.queryAllInstances(BHFileTransferExecutionMDO.m_bHFileTransferExecution,findSource);
      return PDOConverter.getInstance().convertToPDOCollection(ns);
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
   * Find the set of BHFileTransferExecution PDO objects specified by the where clause String.
   *
   * This method uses a connection from the JDBC pool for the duration of this call.
   *
   *
   * @param str  String containing where clause arguments
   *
   * @exception PDOException thrown if search fails
   */
  public Collection findBySQLWhere(String str)
    throws PDOException
  {
   // Delegates with find source 0, so a connection is acquired in the two-argument overload.
   return findBySQLWhere(str, 0);
  }

   /**
    * Find the set of BHFileTransferExecution PDO objects specified by the where clause String.
    * This interface provide the caller the ability to specify which tier to start
    * the find from. This method uses a connection from the JDBC pool for the
    * duration of this call.
    *
    * @param str  String containing where clause arguments
    * @param findSource  Findsource directive.
    *
    * @exception PDOException thrown if search fails
    */
    public Collection findBySQLWhere(String str, int findSource)
    throws PDOException
  {
    Object conn = null;
    try
    {
     conn = ConnectionFactoryHolder.getConnection();
      Collection pdo;
      pdo = _findBySQLWhere(str, findSource);
      return pdo;
    }
    catch (RuntimeException re)
      {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + str, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }

    }
    
  /**
   * Internal find method which takes passed in a String parameter used as a where clause
   * to query instances of BHFileTransferExecution class.
   *
   * @param str where clause
   * @param findSource  findSource directive.
   *
   * @exception PDOException thrown if search fails
   */
  public Collection _findBySQLWhere(String str, int findSource)
    throws PDOException
  {
    verifyInit();
      
    if (str == null)
      throw new PDOException("Null where clause parameter");
        
    try
    {
      NativePObjectFactory nativeFactory = NativePObjectFactory.getInstance();
      NativeEnumeration ns = nativeFactory.querySQLWhere(
                                  BHFileTransferExecutionMDO.m_bHFileTransferExecution,
                                  str, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(ns);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + str, exc);
    }
  }

  /**
   * Find the set of BHFileTransferExecution PDO objects specified by the where clause String with
   * the supplied hint string passed to the underlying database query.
   * Refer to NativePObjectFactory.querySQLWhereWithHints() for more details.
   *
   * This method uses a connection from the JDBC pool for the duration of this call.
   *
   * @param whereClause  String containing where clause arguments
   * @param hints String containing hint to append to SQL text
   *
   * @exception PDOException thrown if search fails
   */
  public Collection findBySQLWhereWithHints(String whereClause, String hints)
    throws PDOException
  {
    // Delegates with find source 0; hints may be null here since only the where clause is checked.
    return findBySQLWhereWithHints(whereClause, hints, 0);
  }
  
   /**
    * Find the set of BHFileTransferExecution PDO objects specified by the where clause String
    * and hint string. This interface provide the caller the ability to specify which tier to start
    * the find from. This method uses a connection from the JDBC pool for the
    * duration of this call.
    *
    * @param str  String containing where clause arguments
    * @param hints String containing hint to append to SQL text
    * @param findSource  Findsource directive.
    *
    * @exception PDOException thrown if search fails
    */
    public Collection findBySQLWhereWithHints(String str, String hints, int findSource)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      Collection pdo;
      pdo = _findBySQLWhereWithHints(str, hints, findSource);
      return pdo;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + str, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Internal find method which takes passed in a String parameter used as a where clause
   * to query instances of a class with the supplied hint string passed to
   * the underlying database query.
   *
   * @param str where clause
   * @param hints String containing hint to append to SQL text
   * @param findSource  findSource directive.
   *
   * @exception PDOException thrown if search fails
   */
  public Collection _findBySQLWhereWithHints(String str, String hints, int findSource)
    throws PDOException
  {
    verifyInit();

    if (str == null)
      throw new PDOException("Null where clause parameter");

    try
    {
      NativePObjectFactory nativeFactory = NativePObjectFactory.getInstance();
      NativeEnumeration ns = nativeFactory.querySQLWhereWithHints(BHFileTransferExecutionMDO.m_bHFileTransferExecution,
                                  str, hints, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(ns);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + str, exc);
    }
  }

  /**
   * Set the state of collection of BHFileTransferExecution PDO objects.
   *
   * @exception PDOException thrown if unable to set the state
   */
  public void setState(Collection states)
   throws PDOException
  {
     Object conn = null;
     try
     {
       conn = ConnectionFactoryHolder.getConnection();
       // The whole collection is processed under one connection, which is closed in the finally
       // block.
       _setState(states);
     }
     catch (RuntimeException re)
     {
       throw re;
     }
     catch (Exception exc)
     {
       // Checked failures are wrapped without a message of their own, unlike the find and create
       // methods.
       throw new PDOException(exc);
     }
     finally
     {
      ConnectionFactoryHolder.closeConnection(conn);
     }
   }

   /**
    * Internal implementation of setState which uses primary key information found in the state object.
    *
    * @exception PDOException thrown if unable to set the state
    */
    public void _setState(Collection states)
    throws PDOException
   {
     verifyInit();

     if (states == null)
       throw new PDOException("Null states parameter");

     try
     {
       // states is already known to be non-null here, so this test is always true.
       if (states != null)
       {
         Iterator iter = states.iterator();
         Object stateobj = null;
         BHFileTransferExecutionState state = null;
         while (iter.hasNext())
         {
           stateobj = iter.next();
           if( stateobj instanceof BHFileTransferExecutionState)
           {
             state = (BHFileTransferExecutionState)stateobj;
           }
           else
           {
               throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
           }
           // Each state's primary key must be a BHFileTransferExecutionKey; the object must
           // already exist, otherwise PDOObjectNotFoundException stops the loop and states applied
           // before it stay applied.
           PDO pdo = _findByPrimaryKeyWithSource(
                      (BHFileTransferExecutionKey)state.getPrimaryKey(),
                      0);
           // Updates go through the found object's own setState, one object at a time, in the
           // order of the collection.
           pdo.setState(state);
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
     catch (Exception exc)
     {
       throw new PDOException(exc);
     }
   }

   /**
    * Check to ensure home has been properly initialized.
    */
  private void verifyInit()
    throws IllegalStateException
  {
    // Initialization is only checked, never performed; any uninitialized access fails with
    // IllegalStateException.
    if (!BHFileTransferExecutionMDO.m_initialized)
    {
      try
      {
        DDCServiceMgr serviceMgr = DDCServiceMgr.getInstance();
        // State 1 of the service manager is treated as initialized, so a still-false flag then
        // points to metadata loaded in another class loader rather than to a failed start.
        if ((serviceMgr != null) &&
          ( serviceMgr.getState() == 1))
        {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: " +
                                          "check class loader configuration");
        }

        throw new IllegalStateException("EdgeXtend has not been initialized or " +
                                        "initialization has failed");

      }
      catch (IllegalStateException ise)
      {
        // The two specific IllegalStateExceptions above are rethrown unchanged so the generic
        // handler below does not replace their messages.
        throw ise;
      }
      catch (Exception e)
      {
        // Any other failure while checking, such as one from DDCServiceMgr.getInstance(), is
        // reported as an unknown initialization state carrying the original message.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " +
                                        e.getMessage());
      }
    }
  }
};
