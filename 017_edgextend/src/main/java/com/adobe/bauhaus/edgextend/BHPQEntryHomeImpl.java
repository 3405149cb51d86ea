package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPQEntryMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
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

import java.util.Collection;

/**
 * This class extends {@link BHPQEntryHome}. 
 * 
 * @see com.adobe.bauhaus.edgextend.BHPQEntryHome
 */

public class BHPQEntryHomeImpl 
 extends BHPQEntryHome
{ 
  /**
   * Create a new instance of a BHPQEntry type PDO 
   * @return new {@link BHPQEntryImpl}
   * @param pId Id
   * @param pType Type
   * @param pTypeDesc TypeDesc
   * @param pPriority Priority
   * @param pOwner Owner
   * @param pAssetVersion AssetVersion
   * @exception PDODuplicateKeyException if a matching key exists in the data storage
   * @exception PDOException if an error occurs
   * @see BHPQEntryHome#create(int, int, String, int, String, BHAssetVersion)
   * 
   */
  public BHPQEntry create(
    int pId
  , int pType
  , java.lang.String pTypeDesc
  , int pPriority
  , java.lang.String pOwner
  , BHAssetVersion pAssetVersion
  ) 
    throws PDOException
  {
    // The connection is opened here and released in the finally block, so it is released whether
    // _create returns or throws. If getConnection itself throws, closeConnection still runs, with
    // null.
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // All validation and the store call happen in _create. This wrapper only scopes the
      // connection and normalises exceptions.
      return _create(pId, pType, pTypeDesc, pPriority, pOwner, pAssetVersion);
    } catch (RuntimeException re) {
      // Unchecked exceptions pass through unchanged. Only checked exceptions are wrapped into a
      // PDOException below.
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to create object", e);
    } finally { 
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Create a new instance of a BHPQEntry type PDO 
   * @param pId Id
   * @param pType Type
   * @param pTypeDesc TypeDesc
   * @param pPriority Priority
   * @param pOwner Owner
   * @param pAssetVersion AssetVersion
   * @return new {@link BHPQEntry}
   * @exception PDODuplicateKeyException if a matching key exists in the data storage
   * @exception PDOException if an error occurs
   * @see BHPQEntryHome#create(int, int, String, int, String, BHAssetVersion)
   * 
   */
public BHPQEntry _create(
    int pId
  , int pType
  , java.lang.String pTypeDesc
  , int pPriority
  , java.lang.String pOwner
  , BHAssetVersion pAssetVersion
  ) 
  throws PDOException
  {
    try { 
      // The return value is discarded; only the call matters here.
      PDOConverter.getInstance();
      // initialize attributes for native create call
      NativeAttrNode idNode = new NativeAttrNode(BHPQEntryMDO.m_id, pId); 
      NativeAttrNode typeNode = new NativeAttrNode(BHPQEntryMDO.m_type, pType); 
      // Each null check sits just before its node is built. The store is not called until line
      // 113, so a null argument fails before anything is created.
      if (pTypeDesc == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      NativeAttrNode typeDescNode = new NativeAttrNode(BHPQEntryMDO.m_typeDesc, pTypeDesc); 
      NativeAttrNode priorityNode = new NativeAttrNode(BHPQEntryMDO.m_priority, pPriority); 
      if (pOwner == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      NativeAttrNode ownerNode = new NativeAttrNode(BHPQEntryMDO.m_owner, pOwner); 
      // This array holds the scalar attributes only. The asset version goes in as an arc, not as
      // an attribute.
      NativeAttrNode [] attNodes = {idNode, typeNode, typeDescNode, priorityNode, ownerNode };
      // initialize arcs for native create call
      if (pAssetVersion == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      // The asset version must be a PDOImpl. Any other implementation gives a ClassCastException,
      // which as a RuntimeException leaves this method unwrapped.
      NativeArcNode assetVersionNode = new NativeArcNode(BHPQEntryMDO.m_assetVersion, ((PDOImpl) pAssetVersion).getPObject()); 
      NativeArcNode [] arcNodes = {assetVersionNode };
      // This is the single store call. Every failure before this point leaves the data storage
      // untouched.
      NativePObject obj = NativePObjectFactory.getInstance().create(BHPQEntryMDO.m_bHPQEntry, attNodes, arcNodes);
      // create an instance of the PDO and return it
      return new BHPQEntryImpl(obj);
    } catch (com.persistence.container.ContainerException ce) {
      // Only these six code/category pairs become PDODuplicateKeyException. Any other
      // ContainerException becomes a plain PDOException. The same list appears in the state-based
      // _create, and both must be kept in step.
      if ( (ce.getCode() == 16005 && ce.getCategory() == 10000)
        || (ce.getCode() == 4030 && ce.getCategory() == 10300)
        || (ce.getCode() == 12001 && ce.getCategory() == 10320)
        || (ce.getCode() == 14021 && ce.getCategory() == 10700)
        || (ce.getCode() == 13003 && ce.getCategory() == 10000)
        || (ce.getCode() == 13003 && ce.getCategory() == 10330) ) 
      {
        throw new PDODuplicateKeyException("Duplicate key", ce);
      }
      // Container errors outside the list above lose their duplicate-key meaning and are reported
      // as a generic create failure.
      throw new PDOException("Unable to create object", ce);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to create object", e);
    }
  }

  /**
   * Create a new instance of a BHPQEntry type PDO
   * @param pBHPQEntryState the state of the new object
   * @return new {@link BHPQEntry}
   * @exception PDODuplicateKeyException if a matching key exists in the data storage
   * @exception PDOException if an error occurs
   */
  public BHPQEntry create(
    BHPQEntryState pBHPQEntryState)
    throws PDOException
  {
    // This follows the same connection scoping as the argument-based create. The connection is
    // released in finally on every path.
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _create(pBHPQEntryState);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to create object", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Create a new instance of a BHPQEntry type PDO
   * @param pBHPQEntryState the state of the new object
   * @return new {@link BHPQEntry}
   * @exception PDODuplicateKeyException if a matching key exists in the data storage
   * @exception PDOException if an error occurs
   */
public BHPQEntry _create(
    BHPQEntryState pBHPQEntryState)
  throws PDOException
  {
    // The metadata check runs before the argument check. An uninitialised setup therefore reports
    // IllegalStateException even for a null state.
    verifyInit();
    if (pBHPQEntryState == null) {
      throw new PDOException("null values not allowed for create parameters");
    }
    try {
      // Attributes are collected in a list and converted to an array at line 201.
      java.util.ArrayList attrlist = new java.util.ArrayList();
      // initialize attribute list with id
      if (pBHPQEntryState.getId() == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      // The getter's value is unboxed only after the null check above, so a missing Id surfaces as
      // a PDOException and never as a NullPointerException.
      attrlist.add( new NativeAttrNode(BHPQEntryMDO.m_id, pBHPQEntryState.getId().intValue()) ); 
      // initialize attribute list with type
      if (pBHPQEntryState.getType() == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      attrlist.add( new NativeAttrNode(BHPQEntryMDO.m_type, pBHPQEntryState.getType().intValue()) ); 
      // initialize attribute list with typeDesc
      if (pBHPQEntryState.getTypeDesc() == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      attrlist.add( new NativeAttrNode(BHPQEntryMDO.m_typeDesc, pBHPQEntryState.getTypeDesc()) ); 
      // initialize attribute list with priority
      if (pBHPQEntryState.getPriority() == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      attrlist.add( new NativeAttrNode(BHPQEntryMDO.m_priority, pBHPQEntryState.getPriority().intValue()) ); 
      // initialize attribute list with owner
      if (pBHPQEntryState.getOwner() == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      attrlist.add( new NativeAttrNode(BHPQEntryMDO.m_owner, pBHPQEntryState.getOwner()) );
      
      // The native create call takes an array, not the list.
      NativeAttrNode [] attNodes = StateUtil.toNativeAttrNodeArray(attrlist);
      // initialize arcs for native create call
      if (pBHPQEntryState.getAssetVersion() == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      // The same PDOImpl cast rule applies as in the argument-based create.
      NativeArcNode assetVersionNode = new NativeArcNode(BHPQEntryMDO.m_assetVersion, ((PDOImpl) pBHPQEntryState.getAssetVersion()).getPObject()); 
      NativeArcNode [] arcNodes = {assetVersionNode };
      // Only the key and required fields reach the native create. Status and the three dates are
      // applied afterwards.
      NativePObject obj = NativePObjectFactory.getInstance().create(BHPQEntryMDO.m_bHPQEntry, attNodes, arcNodes);
      // create an instance of the PDO 
      BHPQEntryImpl result = new BHPQEntryImpl(obj);

      // if the status, scheduledDate, creationDate or modificationDate is set it must be set after create
      BHPQEntryState tmpState = new BHPQEntryState();
      // With nulls ignored, fields left unset in tmpState do not overwrite the values the new
      // object already holds.
      tmpState.setIgnoreNulls(true);
      // _setState runs only if at least one optional field was supplied. A state with all four
      // null costs no second write.
      boolean updateState = false;
      if (pBHPQEntryState.getStatus() != null) {
        tmpState.setStatus(pBHPQEntryState.getStatus());
        updateState = true;
      }
      if (pBHPQEntryState.getScheduledDate() != null) {
        tmpState.setScheduledDate(pBHPQEntryState.getScheduledDate());
        updateState = true;
      }
      if (pBHPQEntryState.getCreationDate() != null) {
        tmpState.setCreationDate(pBHPQEntryState.getCreationDate());
        updateState = true;
      }
      if (pBHPQEntryState.getModificationDate() != null) {
        tmpState.setModificationDate(pBHPQEntryState.getModificationDate());
        updateState = true;
      }
      if (updateState) {
        // This runs after the object exists in storage. If it throws, the object stays created and
        // the caller gets an exception.
        result._setState(tmpState);
      }
      
      return result;
    } catch (com.persistence.container.ContainerException ce) {
      if ( (ce.getCode() == 16005 && ce.getCategory() == 10000)
        || (ce.getCode() == 4030 && ce.getCategory() == 10300)
        || (ce.getCode() == 12001 && ce.getCategory() == 10320)
        || (ce.getCode() == 14021 && ce.getCategory() == 10700)
        || (ce.getCode() == 13003 && ce.getCategory() == 10000)
        || (ce.getCode() == 13003 && ce.getCategory() == 10330) ) 
      {
        throw new PDODuplicateKeyException("Duplicate key", ce);
      }
      throw new PDOException("Unable to create object", ce);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to create object", e);
    }
  }

  /**
   * Create instances of a BHPQEntry type PDO
   * @param pBHPQEntryStateCollection the collection of states of the objects to be created
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDODuplicateKeyException if a matching key exists in the data storage
   * @exception PDOException if an error occurs
   */
  public java.util.Collection create(
    java.util.Collection pBHPQEntryStateCollection)
    throws PDOException
  {
    // This wraps the bulk create with the same connection scoping and exception rules as the
    // single create.
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _create(pBHPQEntryStateCollection);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to create object", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Create instances of a BHPQEntry type PDO
   * @param pBHPQEntryStateCollection the collection of states of the objects to be created
   * @return new {@link Collection} of {@link BHPQEntry}
   * @throws PDODuplicateKeyException if a matching key exists in the data storage
   * @exception PDOException if an error occurs
   */
public java.util.Collection _create(
    java.util.Collection pBHPQEntryStateCollection)
  throws PDOException
  {
    // A null collection is rejected. An empty collection returns an empty list without touching
    // the store.
    verifyInit();
    if (pBHPQEntryStateCollection == null) {
      throw new PDOException("null values not allowed for create parameters");
    }
    try {
      // Results keep the iteration order of the input collection.
      java.util.ArrayList results = new java.util.ArrayList(pBHPQEntryStateCollection.size());
      Object stateobj = null;
      for (java.util.Iterator iter = pBHPQEntryStateCollection.iterator(); iter.hasNext();) {
        // Every element must be a BHPQEntryState. The first element that is not aborts the loop.
        if (! ((stateobj = iter.next()) instanceof BHPQEntryState)) {
          throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
        }
        BHPQEntryState state = (BHPQEntryState) stateobj;
        // Each element is created by its own _create call. A failure part way through leaves the
        // earlier elements created, and the partial results are not returned.
        BHPQEntry pdo = _create(state);
        results.add(pdo); 
      }
      return results;
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to create objects", e);
    }
  }

  /**
   * Remove entry
   * @param key the primary key object to identify a type to remove
   * @exception PDOException if an error occurs
   * @exception PDOObjectNotFoundException if an object cannot be found for removal
   */
  public void remove(java.lang.Object key)
    throws PDOException
  {
    // A key that is not a BHPQEntryKey fails with a ClassCastException in findByPrimaryKeyObject.
    PDO pdo = findByPrimaryKeyObject(key);
    if (pdo != null) {
      pdo.remove();
    } else {
      throw new PDOObjectNotFoundException("Unable to find object for removal");
    }
  }

  /**
   * Find an instances of a BHPQEntry type PDO based on its key value
   * @param key key value of the record to find
   * @return new {@link PDO}
   * @exception PDOObjectNotFoundException if an object cannot be found
   * @exception PDOException if an error occurs
   */
  public PDO findByPrimaryKeyObject(
    java.lang.Object key)
    throws PDOException
  {
    // The cast is unchecked. A key of another type throws ClassCastException, not PDOException.
    return findByPrimaryKey((BHPQEntryKey)key);
  }

  /**
   * Find an instances of a BHPQEntry type PDO based on its key value
   * @param pKey the key value of the record to find
   * @return the {@link BHPQEntry} instance corresponding to pKey
   * @exception PDOObjectNotFoundException if an object cannot be found in the data storage
   * @exception PDOException if an error occurs
   */
  public BHPQEntry findByPrimaryKey(
    BHPQEntryKey pKey)
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // Source 0 is the default source used across this class. The cache-only finders pass 1
      // instead.
      return _findByPrimaryKeyWithSource(pKey, 0);
    } catch (PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find object", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find an instances of a BHPQEntry type PDO based on its key value
   * @param pKey the key value of the record to find
   * @param source in memory or data storage
   * @return the {@link BHPQEntry} instance corresponding to pKey
   * @exception PDOObjectNotFoundException if an object cannot be found in the data storage
   * @exception PDOException if an error occurs
   */
  public BHPQEntry findByPrimaryKeyWithSource(
    BHPQEntryKey pKey, int source)
  throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByPrimaryKeyWithSource(pKey, source);
    } catch (PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find object", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find an instances of a BHPQEntry type PDO based on its key value
   * @param pKey the key value of the record to find
   * @return the instance of {@link BHPQEntry} instance corresponding to pKey
   * @exception PDOObjectNotFoundException if an object cannot be found in the data storage
   * @exception PDOException if an error occurs
   */
public BHPQEntry _findByPrimaryKeyWithSource(
    BHPQEntryKey pKey
    ,int findSource)
  throws PDOException
  {
    // verifyInit throws IllegalStateException when the metadata is not initialised.
    verifyInit();
    // A null key is reported as PDOException, not as not-found.
    if (pKey == null) {
      throw new PDOException("Null key parameter");
    }
    try {
      PDOConverter.getInstance();
      // The id attribute is the whole primary key.
      NativeAttrNode idNode = new NativeAttrNode(BHPQEntryMDO.m_id, pKey.getId()); 
      NativeAttrNode[] keyAttrs = { idNode };
      // findSource is passed straight to the store and is not validated here.
      NativePObject obj = NativePObjectFactory.getInstance().queryKey(BHPQEntryMDO.m_bHPQEntry, keyAttrs, findSource);
      // create an instance of the PDO and return it
      if (obj == null) {
        throw new PDOObjectNotFoundException("Object not found");
      }
      return new BHPQEntryImpl(obj);
    } catch (PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find object", e);
    }
  }

  /**
   * Find objects which qualify for the specified relationship and where clause.  Example invocation (using
   * the class types and attribute names) would be:
   * findByJoin("HTMLContainerState c, ImageSlotState i", "ArcSightSourceSlotMap", "i.Alt LIKE ndiData.symptomString", "c.Screen == '003'");
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pClassAliases comma separated list of class aliases (as used in where clauses)
   * @param pArcNames comma separated list of arc names which describe the join (where clause) relationship
   * @param from the FROM part of the SQL needed for the join criteria
   * @param where the WHERE part of the SQL describing a class (constraint) criteria 
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findByJoin(
    java.lang.String pClassAliases
  , java.lang.String pArcNames
  , java.lang.String from
  , java.lang.String where) 
  throws PDOException
  {
    // Connection scoping and exception handling here match the other public finders.
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByJoin(pClassAliases, pArcNames, from, where);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find by join", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find objects which qualify for the specified relationship and where clause.  Example invocation (using
   * the class types and attribute names) would be:
   * findByJoin("HTMLContainerState c, ImageSlotState i", "ArcSightSourceSlotMap", "i.Alt LIKE ndiData.symptomString", "c.Screen == '003'");
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pClassAliases comma separated list of class aliases (as used in where clauses)
   * @param pArcNames comma separated list of arc names which describe the join (where clause) relationship
   * @param from the FROM part of the SQL needed for the join criteria
   * @param where the WHERE part of the SQL describing a class (constraint) criteria 
   * @exception PDOException if an error occurs
   */
public java.util.Collection _findByJoin(
    java.lang.String pClassAliases
    ,java.lang.String pArcNames
    ,java.lang.String from
    ,java.lang.String where) 
  throws PDOException
  {
    verifyInit();
    // Only the where and from clauses are required. Aliases and arc names are passed through, even
    // when null.
    if (where == null) {
      throw new PDOException("Null where clause parameter");
    }
    if (from == null) {
      throw new PDOException("Null from clause parameter");
    }
    try {
      // The clause strings are passed to the store as given.
      com.persistence.container.internal.NativeEnumeration queryResult = NativePObjectFactory.getInstance().queryJoin(BHPQEntryMDO.m_bHPQEntry, pClassAliases, pArcNames, from, where);
      // Each row of the query result is converted to a PDO.
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to find by join", e);
    }
  }

  /**
   * Find objects which qualify for the specified relationship and similar to a specified stored procedure.  Example
   * invocation(using the class types and attribute names) would be:
   * findByStoredProcedureJoin("HTMLContainerState c, ImageSlotState i", "ArcSightSourceSlotMap", myStoredProcedureStatement);
   * @param pClassAliases the aliases of the classes to be used as components of the query
   * @param pArcNames comma separated list of arc names which describe the join (where clause) relationship
   * @param spStatement the stored procedure statement
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findByStoredProcedureJoin(
    java.lang.String pClassAliases
  , java.lang.String pArcNames
  , java.lang.String spStatement)
  throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find by stored procedure join", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find objects which qualify for the specified relationship and similar to a specified stored procedure.  Example
   * invocation(using the class types and attribute names) would be:
   * findByStoredProcedureJoin("HTMLContainerState c, ImageSlotState i", "ArcSightSourceSlotMap", myStoredProcedureStatement);
   * @param pClassAliases the aliases of the classes to be used as components of the query
   * @param pArcNames comma separated list of arc names which describe the join (where clause) relationship
   * @param spStatement the stored procedure statement
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDOException if an error occurs
   */
public java.util.Collection _findByStoredProcedureJoin(
    java.lang.String pClassAliases
    ,java.lang.String pArcNames
    ,java.lang.String spStatement)
  throws PDOException
  {
    verifyInit();
    // Only the statement is required. Aliases and arc names are passed through unchecked.
    if (spStatement == null) {
      throw new PDOException("Null stored procedure parameter");
    }
    try {
      com.persistence.container.internal.NativeEnumeration queryResult =
      NativePObjectFactory.getInstance().queryJoinSP(BHPQEntryMDO.m_bHPQEntry, pClassAliases, pArcNames, spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to find by stored procedure join", e);
    }
  }

  /**
   * Find objects which qualify for similar to a specified stored procedure.
   * @param spStatement - the stored procedure statement
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findByStoredProcedure(
    java.lang.String spStatement)
  throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByStoredProcedure(spStatement);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      // The error message carries the full statement text.
      throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find objects which qualify for similar to a specified stored procedure.
   * @param spStatement - the stored procedure statement
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDOException if an error occurs
   */
public java.util.Collection _findByStoredProcedure(
    java.lang.String spStatement)
  throws PDOException
  {
    verifyInit();
    // A null statement is rejected before any store access.
    if (spStatement == null) {
      throw new PDOException("Null stored procedure parameter");
    }
    try {
      com.persistence.container.internal.NativeEnumeration queryResult =
      NativePObjectFactory.getInstance().querySP(BHPQEntryMDO.m_bHPQEntry, spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
    }
  }

  /**
   * Find all instances of a BHPQEntry type PDO.
   * @param cacheOnly to indicate whether to retrieve objects from cache only or from db
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findAllInstances(boolean cacheOnly)
  throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // true maps to source 1, cache only; false maps to source 0, the default.
      return _findAllInstances(cacheOnly ? 1 : 0);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find all instances: ", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find all instances of a BHPQEntry type PDO.
   * @param src to indicate whether to retrieve objects from cache or db or a merged union of cache and db
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findAllInstances(int src)
  throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      // src is passed through unchanged, so values other than 0 and 1 are left to the store to
      // interpret.
      return _findAllInstances(src);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find all instances: ", e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find all instances of a BHPQEntry type PDO.
   * @param src to indicate whether to retrieve objects from cache or db or a merged union of cache and db
   * @return new {@link Collection} of {@link BHPQEntry}
   * @exception PDOException if an error occurs
   */
public java.util.Collection _findAllInstances(int src)
  throws PDOException
  {
    verifyInit();
    try {
      // No filter is applied; every instance in the chosen source is returned.
      com.persistence.container.internal.NativeEnumeration queryResult = NativePObjectFactory.getInstance().queryAllInstances(BHPQEntryMDO.m_bHPQEntry,src);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to find all instances: ", e);
    }
  }

  /**
   * This generic find allows to introduce some free SQL clause formulated by client
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pWhereClause free SQL clause
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findBySQLWhere(String pWhereClause)
  throws PDOException
  {
    // The one-argument form uses source 0.
    return findBySQLWhere(pWhereClause, 0);
  }

  /**
   * This generic find allows to introduce some free SQL clause formulated by client
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pWhereClause some free SQL clause
   * @param src to indicate whether objects should be retrieved from cache only or from db
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findBySQLWhere(String pWhereClause, int src)
  throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findBySQLWhere(pWhereClause, src);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find by SQL where: " + pWhereClause, e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * This generic find allows to introduce some free SQL clause formulated by client
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pWhereClause free SQL clause
   * @param src to indicate whether objects should be retrieved from cache/db only, or from both
   * @exception PDOException if an error occurs
   */
public java.util.Collection _findBySQLWhere(String pWhereClause, int src)
  throws PDOException
  {
    verifyInit();
    // A null clause is rejected. An empty string is not checked here.
    if (pWhereClause == null) {
      throw new PDOException("Null where clause parameter");
    }
    try {
      com.persistence.container.internal.NativeEnumeration queryResult = NativePObjectFactory.getInstance().querySQLWhere(BHPQEntryMDO.m_bHPQEntry, pWhereClause, src);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to find by SQL where: " + pWhereClause, e);
    }
  }

  /**
   * This generic find allows to add SQL hints along with some free SQL clause formulated by client
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pWhereClause some free SQL clause
   * @param pSQLHints some hints besides free SQL clause
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findBySQLWhereWithHints(String pWhereClause, String pSQLHints)
  throws PDOException
  {
    // The two-argument form uses source 0.
    return findBySQLWhereWithHints(pWhereClause, pSQLHints, 0);
  }

  /**
   * This generic find allows to add SQL hints along with some free SQL clause formulated by client
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pWhereClause some free SQL clause
   * @param pSQLHints some hints besides free SQL clause
   * @param src to indicate whether objects should be retrieved from cache only or from db
   * @exception PDOException if an error occurs
   */
  public java.util.Collection findBySQLWhereWithHints(String pWhereClause, String pSQLHints, int src)
  throws PDOException
  {
    
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findBySQLWhereWithHints(pWhereClause, pSQLHints, src);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException("Unable to find by SQL where: " + pWhereClause, e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * This generic find allows to add SQL hints along with some free SQL clause formulated by client
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pWhereClause some free SQL clause
   * @param pSQLHints some hints besides free SQL clause
   * @param src to indicate whether objects should be retrieved from cache/db only, or from both
   * @exception PDOException if an error occurs
   */
public java.util.Collection _findBySQLWhereWithHints(String pWhereClause, String pSQLHints, int src)
  throws PDOException
  {
    verifyInit();
    // Only the where clause is required. pSQLHints may be null and is passed through.
    if (pWhereClause == null) {
      throw new PDOException("Null where clause parameter");
    }
    try {
      com.persistence.container.internal.NativeEnumeration queryResult = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHPQEntryMDO.m_bHPQEntry, pWhereClause, pSQLHints, src);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException("Unable to find by SQL where: " + pWhereClause, e);
    }
  }

  /** 
   * set state of all the objects in the collection from associated states
   * @param pBHPQEntryStateCollection Collection of BHPQEntryState
   * @exception PDOException
   */
  public void setState(final java.util.Collection pBHPQEntryStateCollection)
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      _setState(pBHPQEntryStateCollection);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      // The cause is wrapped without a message.
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /** 
   * set state of all the objects in the collection from associated states
   * @param pBHPQEntryStateCollection Collection of BHPQEntryState
   * @exception PDOException
   */
public void _setState(final java.util.Collection pBHPQEntryStateCollection)
  throws PDOException
  {
    verifyInit();
    if (pBHPQEntryStateCollection == null) {
      throw new PDOException("Null states parameter");
    }
    try {
      // This test is always true, because null was rejected at line 822.
      if (pBHPQEntryStateCollection != null) {
        PDO pdo = null;
        Object stateobj = null;
        // States are applied one by one. A failure stops the loop, and the states already applied
        // remain applied.
        for (java.util.Iterator iter = pBHPQEntryStateCollection.iterator(); iter.hasNext(); ) {
          // The first non-BHPQEntryState element aborts the whole update.
          if (! ((stateobj = iter.next()) instanceof BHPQEntryState)) {
            throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
          }
          BHPQEntryState state = (BHPQEntryState) stateobj;
          // Every state is matched to an existing object through its primary key, always from
          // source 0. A missing object raises PDOObjectNotFoundException.
          pdo = _findByPrimaryKeyWithSource((BHPQEntryKey) state.getPrimaryKey(), 0);
          // The PDO applies the state itself. This method does no field-level merging.
          pdo.setState(state);
        }
      }
    } catch (PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @exception PDOException Exception
   */
  public java.util.Collection findByType(java.lang.Integer pMin, java.lang.Integer pMax) 
      throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByType(pMin, pMax);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @exception PDOException Exception
   */
public java.util.Collection _findByType(java.lang.Integer pMin, java.lang.Integer pMax) 
      throws PDOException
  {
    // The plain finder uses source 0.
    return doTypeQuery(pMin, pMax, 0);
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pSource findsource 
   * @exception PDOException Exception
   */
  public java.util.Collection findByType(java.lang.Integer pMin, java.lang.Integer pMax, int pSource) 
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByType(pMin, pMax, pSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pSource findsource 
   * @exception PDOException Exception
   */
public java.util.Collection _findByType(java.lang.Integer pMin, java.lang.Integer pMax, int pSource) 
    throws PDOException
  {
    // The source is passed through unchanged.
    return doTypeQuery(pMin, pMax, pSource);
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @exception PDOException Exception
   */
  public java.util.Collection findCacheByType(java.lang.Integer pMin, java.lang.Integer pMax) 
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findCacheByType(pMin, pMax);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @exception PDOException Exception
   */
public java.util.Collection _findCacheByType(java.lang.Integer pMin, java.lang.Integer pMax) 
    throws PDOException
  {
    // The cache variant is fixed to source 1.
    return doTypeQuery(pMin, pMax, 1);
  }

/**
 * This is the shared body for every type-range finder. Only the source value differs between
 * callers.
 */
private java.util.Collection doTypeQuery(java.lang.Integer pMin, java.lang.Integer pMax, int src) 
      throws PDOException
  {
     verifyInit();
     // At least one bound is required. Passing null for one side gives an open-ended range, for
     // example min 3 and max null.
     if ((pMin == null) && (pMax == null)) {
       throw new PDOException("Null min and max parameter for Type");
     }
    try {
      java.util.ArrayList aList = new java.util.ArrayList();
      // pMin and pMax are handed to the range node as they are. No check ensures that min does not
      // exceed max.
      aList.add(new NativeAttrRangeNode(BHPQEntryMDO.m_type, pMin, pMax));
      com.persistence.container.internal.NativeEnumeration queryResult = 
             NativePObjectFactory.getInstance().queryAttributeRangeList(BHPQEntryMDO.m_bHPQEntry, 
             NativeAttrRangeNode.toArray(aList), 
             src);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (com.persistence.container.ContainerException ce) {
      throw new PDOException(ce);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinAssetVersion Min AssetVersion value
   * @param pMaxAssetVersion Max AssetVersion value
   * @exception PDOException Exception
   */
  public java.util.Collection findByTypeAndAssetVersionId(java.lang.Integer pMin, java.lang.Integer pMax, java.lang.Integer pMinAssetVersion, java.lang.Integer pMaxAssetVersion) 
      throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByTypeAndAssetVersionId(pMin, pMax, pMinAssetVersion, pMaxAssetVersion);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinAssetVersion Min AssetVersion value
   * @param pMaxAssetVersion Max AssetVersion value
   * @exception PDOException Exception
   */
public java.util.Collection _findByTypeAndAssetVersionId(java.lang.Integer pMin, java.lang.Integer pMax, java.lang.Integer pMinAssetVersion, java.lang.Integer pMaxAssetVersion) 
      throws PDOException
  {
    // The plain finder uses source 0.
    return doTypeAndAssetVersionIdQuery(pMin, pMax, pMinAssetVersion, pMaxAssetVersion, 0);
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinAssetVersion Min AssetVersion value
   * @param pMaxAssetVersion Max AssetVersion value
   * @param pSource findsource 
   * @exception PDOException Exception
   */
  public java.util.Collection findByTypeAndAssetVersionId(java.lang.Integer pMin, java.lang.Integer pMax, java.lang.Integer pMinAssetVersion, java.lang.Integer pMaxAssetVersion, int pSource) 
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByTypeAndAssetVersionId(pMin, pMax, pMinAssetVersion, pMaxAssetVersion, pSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinAssetVersion Min AssetVersion value
   * @param pMaxAssetVersion Max AssetVersion value
   * @param pSource findsource 
   * @exception PDOException Exception
   */
public java.util.Collection _findByTypeAndAssetVersionId(java.lang.Integer pMin, java.lang.Integer pMax, java.lang.Integer pMinAssetVersion, java.lang.Integer pMaxAssetVersion, int pSource) 
    throws PDOException
  {
    return doTypeAndAssetVersionIdQuery(pMin, pMax, pMinAssetVersion, pMaxAssetVersion, pSource);
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinAssetVersion Min AssetVersion value
   * @param pMaxAssetVersion Max AssetVersion value
   * @exception PDOException Exception
   */
  public java.util.Collection findCacheByTypeAndAssetVersionId(java.lang.Integer pMin, java.lang.Integer pMax, java.lang.Integer pMinAssetVersion, java.lang.Integer pMaxAssetVersion) 
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findCacheByTypeAndAssetVersionId(pMin, pMax, pMinAssetVersion, pMaxAssetVersion);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinAssetVersion Min AssetVersion value
   * @param pMaxAssetVersion Max AssetVersion value
   * @exception PDOException Exception
   */
public java.util.Collection _findCacheByTypeAndAssetVersionId(java.lang.Integer pMin, java.lang.Integer pMax, java.lang.Integer pMinAssetVersion, java.lang.Integer pMaxAssetVersion) 
    throws PDOException
  {
    // The cache variant is fixed to source 1.
    return doTypeAndAssetVersionIdQuery(pMin, pMax, pMinAssetVersion, pMaxAssetVersion, 1);
  }

/**
 * Both ranges must have at least one bound each, and both must match for a row to qualify.
 */
private java.util.Collection doTypeAndAssetVersionIdQuery(java.lang.Integer pMin, java.lang.Integer pMax, java.lang.Integer pMinAssetVersion, java.lang.Integer pMaxAssetVersion, int src) 
      throws PDOException
  {
     verifyInit();
     if ((pMin == null) && (pMax == null)) {
       throw new PDOException("Null min and max parameter for Type");
     }
     if ((pMinAssetVersion == null) && (pMaxAssetVersion == null)) {
       throw new PDOException("Null min and max parameter for AssetVersionId");
     }
    try {
      java.util.ArrayList aList = new java.util.ArrayList();
      aList.add(new NativeAttrRangeNode(BHPQEntryMDO.m_type, pMin, pMax));
      // The asset version is filtered through the m_assetVersionId attribute, not through the arc
      // used at create time.
      aList.add(new NativeAttrRangeNode(BHPQEntryMDO.m_assetVersionId, pMinAssetVersion, pMaxAssetVersion));
      com.persistence.container.internal.NativeEnumeration queryResult = 
             NativePObjectFactory.getInstance().queryAttributeRangeList(BHPQEntryMDO.m_bHPQEntry, 
             NativeAttrRangeNode.toArray(aList), 
             src);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (com.persistence.container.ContainerException ce) {
      throw new PDOException(ce);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinScheduledDate Min ScheduledDate value
   * @param pMaxScheduledDate Max ScheduledDate value
   * @exception PDOException Exception
   */
  public java.util.Collection findByTypeAndScheduledDate(java.lang.Integer pMin, java.lang.Integer pMax, java.util.Date pMinScheduledDate, java.util.Date pMaxScheduledDate) 
      throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByTypeAndScheduledDate(pMin, pMax, pMinScheduledDate, pMaxScheduledDate);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinScheduledDate Min ScheduledDate value
   * @param pMaxScheduledDate Max ScheduledDate value
   * @exception PDOException Exception
   */
public java.util.Collection _findByTypeAndScheduledDate(java.lang.Integer pMin, java.lang.Integer pMax, java.util.Date pMinScheduledDate, java.util.Date pMaxScheduledDate) 
      throws PDOException
  {
    // The plain finder uses source 0.
    return doTypeAndScheduledDateQuery(pMin, pMax, pMinScheduledDate, pMaxScheduledDate, 0);
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinScheduledDate Min ScheduledDate value
   * @param pMaxScheduledDate Max ScheduledDate value
   * @param pSource findsource 
   * @exception PDOException Exception
   */
  public java.util.Collection findByTypeAndScheduledDate(java.lang.Integer pMin, java.lang.Integer pMax, java.util.Date pMinScheduledDate, java.util.Date pMaxScheduledDate, int pSource) 
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByTypeAndScheduledDate(pMin, pMax, pMinScheduledDate, pMaxScheduledDate, pSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinScheduledDate Min ScheduledDate value
   * @param pMaxScheduledDate Max ScheduledDate value
   * @param pSource findsource 
   * @exception PDOException Exception
   */
public java.util.Collection _findByTypeAndScheduledDate(java.lang.Integer pMin, java.lang.Integer pMax, java.util.Date pMinScheduledDate, java.util.Date pMaxScheduledDate, int pSource) 
    throws PDOException
  {
    return doTypeAndScheduledDateQuery(pMin, pMax, pMinScheduledDate, pMaxScheduledDate, pSource);
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinScheduledDate Min ScheduledDate value
   * @param pMaxScheduledDate Max ScheduledDate value
   * @exception PDOException Exception
   */
  public java.util.Collection findCacheByTypeAndScheduledDate(java.lang.Integer pMin, java.lang.Integer pMax, java.util.Date pMinScheduledDate, java.util.Date pMaxScheduledDate) 
    throws PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findCacheByTypeAndScheduledDate(pMin, pMax, pMinScheduledDate, pMaxScheduledDate);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new PDOException(e);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Find the queries
   * @return new {@link Collection} of {@link BHPQEntry}
   * @param pMin pMin 
   * @param pMax pMax 
   * @param pMinScheduledDate Min ScheduledDate value
   * @param pMaxScheduledDate Max ScheduledDate value
   * @exception PDOException Exception
   */
public java.util.Collection _findCacheByTypeAndScheduledDate(java.lang.Integer pMin, java.lang.Integer pMax, java.util.Date pMinScheduledDate, java.util.Date pMaxScheduledDate) 
    throws PDOException
  {
    // The cache variant is fixed to source 1.
    return doTypeAndScheduledDateQuery(pMin, pMax, pMinScheduledDate, pMaxScheduledDate, 1);
  }

private java.util.Collection doTypeAndScheduledDateQuery(java.lang.Integer pMin, java.lang.Integer pMax, java.util.Date pMinScheduledDate, java.util.Date pMaxScheduledDate, int src) 
      throws PDOException
  {
     // Only the type range is checked. Both scheduled-date bounds may be null.
     verifyInit();
     if ((pMin == null) && (pMax == null)) {
       throw new PDOException("Null min and max parameter for Type");
     }
    try {
      java.util.ArrayList aList = new java.util.ArrayList();
      aList.add(new NativeAttrRangeNode(BHPQEntryMDO.m_type, pMin, pMax));
      // The date bounds are passed through unchecked, including when both are null.
      aList.add(new NativeAttrRangeNode(BHPQEntryMDO.m_scheduledDate, pMinScheduledDate, pMaxScheduledDate));
      com.persistence.container.internal.NativeEnumeration queryResult = 
             NativePObjectFactory.getInstance().queryAttributeRangeList(BHPQEntryMDO.m_bHPQEntry, 
             NativeAttrRangeNode.toArray(aList), 
             src);
      return PDOConverter.getInstance().convertToPDOCollection(queryResult);
    } catch (com.persistence.container.ContainerException ce) {
      throw new PDOException(ce);
    } catch (RuntimeException re) {
      throw re;  // re-throw so that it is not caught as an exception
    } catch (Exception e) {
      throw new PDOException(e);
    }
  }

  //--- Metadata extension support to ensure proper initialization state.
  private final void verifyInit()
    throws IllegalStateException
  {
    // This is a no-op once the metadata is initialised. Otherwise it always throws
    // IllegalStateException.
    if (BHPQEntryMDO.m_initialized == false) {
      try {
        // determine initialization state
        DDCServiceMgr mgr = DDCServiceMgr.getInstance();
        // A manager in state 1 gets its own message pointing at class loader configuration.
        if ((mgr != null) && (mgr.getState() == 1)) {
          // container should be started
          // we are using local metadata rather than the metadata that is the source
          // of truth
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        }
        // Every other case reaches this line, including when no manager instance is available.
        throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
      } catch (IllegalStateException ios) {
        // Rethrown so that the generic catch below does not replace the more specific message.
        throw ios;
      } catch (Exception e) {
        // Any other failure while checking the state is reported as IllegalStateException too,
        // carrying only the cause's message.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
  }

}
