/*
 * Creates, finds, updates and removes BHXMPVocabulary persistent objects through a native object
 * factory, naming the class by the metadata handle in BHXMPVocabularyMDO. Each public method takes
 * a connection from ConnectionFactoryHolder, calls an underscore-prefixed twin that does the work,
 * and releases the connection in a finally block. The twins call one another directly, for example
 * in bulk create and bulk setState, so a bulk call holds only the one connection opened by its
 * public wrapper. Most twins first check that the metadata is initialized, then either wrap a
 * single native object in BHXMPVocabularyImpl or turn a native result enumeration into a
 * collection through PDOConverter. Runtime exceptions pass through unchanged, and other exceptions
 * are wrapped in PDOException.
 */
package com.adobe.bauhaus.edgextend;

/**
 * Declares no fields of its own, so each call reaches the factory, converter and connection holder
 * singletons again.
 */
public class BHXMPVocabularyHomeImpl extends BHXMPVocabularyHome
{

  public BHXMPVocabularyHomeImpl()
  {
  }

  /**
   * Creates an object from the integer id alone. The connection is released in finally even when
   * creation throws, so connection is still null there if getConnection itself failed.
   */
  public BHXMPVocabulary create(int pId) throws com.persistence.ddc.pdo.PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _create(pId);
    } catch (RuntimeException re) {
      // Runtime exceptions are rethrown unchanged, so only checked failures reach the next clause
      // and get wrapped; every wrapper below uses the same order.
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Unlike the other twins, this one does not call verifyInit before building the key node and
   * asking the factory to create the object.
   */
  public com.adobe.bauhaus.edgextend.BHXMPVocabulary _create(int pId) throws com.persistence.ddc.pdo.PDOException{
    try {
      // The returned converter is discarded; the call only obtains the singleton before the
      // factory is used.
      com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance();
      // The id is the only attribute supplied at creation, so the factory receives an array of
      // exactly one node.
      com.persistence.container.internal.NativeAttrNode idNode = 
        new com.persistence.container.internal.NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_id, pId);
      com.persistence.container.internal.NativeAttrNode[] attrs = new com.persistence.container.internal.NativeAttrNode[] { idNode };
      com.persistence.container.internal.NativePObject obj = com.persistence.container.internal.NativePObjectFactory.getInstance().create(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, attrs);

      return new com.adobe.bauhaus.edgextend.BHXMPVocabularyImpl(obj);
    } catch (com.persistence.container.ContainerException ce) {
      // A fixed table of six code and category pairs becomes PDODuplicateKeyException, and any
      // other container error becomes a plain PDOException. A pair matches only when both parts
      // agree, so code 13003 matches with category 10000 or 10330 and with no other category. The
      // state-based create repeats the same table, so the two must be changed together.
      if (ce.getCode() == 16005 && ce.getCategory() == 10000
       || ce.getCode() == 4030 && ce.getCategory() == 10300
       || ce.getCode() == 12001 && ce.getCategory() == 10320
       || ce.getCode() == 14021 && ce.getCategory() == 10700
       || ce.getCode() == 13003 && ce.getCategory() == 10000
       || ce.getCode() == 13003 && ce.getCategory() == 10330)
        throw new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", ce);
      else
        throw new com.persistence.ddc.pdo.PDOException("Unable to create object", ce);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc); 
    }
  }

  /**
   * Same connection handling as the int overload, but the new object also receives the caller's
   * non-key fields.
   */
  public com.adobe.bauhaus.edgextend.BHXMPVocabulary create(com.adobe.bauhaus.edgextend.BHXMPVocabularyState pState) throws com.persistence.ddc.pdo.PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _create(pState);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Needs a non-null state with a non-null id. Only the id goes into the factory call, and the
   * remaining fields are applied afterwards to the new object through _setState.
   */
  public com.adobe.bauhaus.edgextend.BHXMPVocabulary _create(com.adobe.bauhaus.edgextend.BHXMPVocabularyState pState) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pState == null)
      throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
    try {
      // Builds the attribute list as a raw list and lets StateUtil turn it into the array the
      // factory expects.
      java.util.ArrayList attrNodeList = new java.util.ArrayList();
      if (pState.getId() == null)
        throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
      else
        attrNodeList.add(new com.persistence.container.internal.NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_id, pState.getId().intValue()));
      com.persistence.container.internal.NativeAttrNode[] attrs = 
        com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(attrNodeList);
      com.persistence.container.internal.NativePObject obj = com.persistence.container.internal.NativePObjectFactory.getInstance().create(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, attrs);

      com.adobe.bauhaus.edgextend.BHXMPVocabularyImpl result = new com.adobe.bauhaus.edgextend.BHXMPVocabularyImpl(obj);
      // The fresh state with ignore-nulls set holds only the fields that pState actually supplies,
      // so fields the caller left null are never copied into it.
      com.adobe.bauhaus.edgextend.BHXMPVocabularyState stateToSet = new com.adobe.bauhaus.edgextend.BHXMPVocabularyState();
      stateToSet.setIgnoreNulls(true);
      // Example: a state with id 7 and only a name creates the object with id 7, then calls
      // _setState once with just the name. A state with only id 7 leaves doSetState false and
      // skips _setState.
      boolean doSetState = false;
      if(pState.getVocabularyType() != null) {stateToSet.setVocabularyType(pState.getVocabularyType()); doSetState = true;}
      if(pState.getName() != null) {stateToSet.setName(pState.getName()); doSetState = true;}
      if(pState.getDescription() != null) {stateToSet.setDescription(pState.getDescription()); doSetState = true;}
      if(pState.getModificationDate() != null) {stateToSet.setModificationDate(pState.getModificationDate()); doSetState = true;}
      if(doSetState) result._setState(stateToSet);
      return result;
    } catch (com.persistence.container.ContainerException ce) {
      if (ce.getCode() == 16005 && ce.getCategory() == 10000
       || ce.getCode() == 4030 && ce.getCategory() == 10300
       || ce.getCode() == 12001 && ce.getCategory() == 10320
       || ce.getCode() == 14021 && ce.getCategory() == 10700
       || ce.getCode() == 13003 && ce.getCategory() == 10000
       || ce.getCode() == 13003 && ce.getCategory() == 10330)
        throw new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", ce);
      else
        throw new com.persistence.ddc.pdo.PDOException("Unable to create object", ce);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc); 
    }
  }

  /**
   * One connection covers the whole batch, because the twin calls the single-state _create for
   * each element without opening its own connection.
   */
  public java.util.Collection create(java.util.Collection pStates) throws com.persistence.ddc.pdo.PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _create(pStates);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Requires a non-null collection. An empty collection yields an empty list, and results follow
   * the collection's iteration order.
   */
  public java.util.Collection _create(java.util.Collection pStates) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pStates == null)
      throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
    try {
      java.util.ArrayList result = new java.util.ArrayList(pStates.size());
      Object stateobj = null;
      for(java.util.Iterator iter = pStates.iterator(); iter.hasNext();){
        stateobj = iter.next();
        // A non-state element stops the loop with a PDOException, after earlier elements have
        // already gone through _create. A null element also fails the instanceof test, and its
        // getClass call then throws a NullPointerException.
        if(!(stateobj instanceof com.adobe.bauhaus.edgextend.BHXMPVocabularyState))
          throw new com.persistence.ddc.pdo.PDOException("Invalid state object: " + stateobj.getClass().getName());
        else{
          com.adobe.bauhaus.edgextend.BHXMPVocabularyState state = (com.adobe.bauhaus.edgextend.BHXMPVocabularyState)stateobj;
          result.add(_create(state));
        }
      }
      return result;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to create objects", exc); 
    }
  }

  /**
   * Finds the object through the untyped key path and removes it. A lookup that fails throws
   * before remove is reached.
   */
  public void remove(Object primaryKey) throws com.persistence.ddc.pdo.PDOException
  {
    com.persistence.ddc.pdo.PDO pdo = findByPrimaryKeyObject(primaryKey);
    if (pdo != null)
      pdo.remove();
    else
      throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Unable to find object for removal");
  }

  /**
   * The key is cast to BHXMPVocabularyKey, so a key of any other type fails with a
   * ClassCastException rather than a PDOException.
   */
  public com.persistence.ddc.pdo.PDO findByPrimaryKeyObject(Object pk) throws com.persistence.ddc.pdo.PDOException
  {
    return findByPrimaryKey((BHXMPVocabularyKey)pk);
  }

  /**
   * Uses find source 0, the same value that _setState and the one-argument findBySQLWhere pass.
   */
  public com.adobe.bauhaus.edgextend.BHXMPVocabulary findByPrimaryKey(com.adobe.bauhaus.edgextend.BHXMPVocabularyKey pk) throws com.persistence.ddc.pdo.PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByPrimaryKeyWithSource(pk, 0);
    } catch (com.persistence.ddc.pdo.PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find object", exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Same as findByPrimaryKey, but the caller picks the find source that is handed to the factory's
   * key query.
   */
  public com.adobe.bauhaus.edgextend.BHXMPVocabulary findByPrimaryKeyWithSource(com.adobe.bauhaus.edgextend.BHXMPVocabularyKey pk, int pFindSource) throws com.persistence.ddc.pdo.PDOException
  {
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByPrimaryKeyWithSource(pk, pFindSource);
    } catch (com.persistence.ddc.pdo.PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find object", exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * A null key is rejected before the try. The key's id becomes the single attribute node, and a
   * null result from queryKey becomes PDOObjectNotFoundException, so this method never returns
   * null.
   */
  public com.adobe.bauhaus.edgextend.BHXMPVocabulary _findByPrimaryKeyWithSource(com.adobe.bauhaus.edgextend.BHXMPVocabularyKey pk, int pFindSource) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pk == null)
      throw new com.persistence.ddc.pdo.PDOException("Null key parameter");
    try {
      com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance();
      com.persistence.container.internal.NativeAttrNode idNode =
        new com.persistence.container.internal.NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_id, pk.getId());
      com.persistence.container.internal.NativeAttrNode[] attrs = new com.persistence.container.internal.NativeAttrNode[] { idNode };
      com.persistence.container.internal.NativePObject obj = com.persistence.container.internal.NativePObjectFactory.getInstance().queryKey(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, attrs, pFindSource);
      if(obj != null)
        return new com.adobe.bauhaus.edgextend.BHXMPVocabularyImpl(obj);
      else
        throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Object not found");
    } catch (com.persistence.ddc.pdo.PDOException pe) {
      // Exceptions raised inside the try, including the not-found case, leave here unwrapped.
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find object", exc); 
    }
  }
  /**
   * Join query for this class; the parameters pass straight through to the twin.
   */
  public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String pWhereAliases, String pWhereClause) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByJoin(pClassAliases, pArcNames, pWhereAliases, pWhereClause);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by join", exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Both the where clause and the where aliases must be non-null, while the class aliases and arc
   * names are not checked here and go to the factory as given.
   */
  public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String pWhereAliases, String pWhereClause) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pWhereClause == null)
      throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
    if(pWhereAliases == null)
      throw new com.persistence.ddc.pdo.PDOException("Null from clause parameter");
    try {
      com.persistence.container.internal.NativeEnumeration nativeEnum = com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoin(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, pClassAliases, pArcNames, pWhereAliases, pWhereClause);
      // The converter turns the native enumeration into the collection that is returned.
      return com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by join", exc); 
    }
  }
  /**
   * Join through a stored procedure, using the same connection handling as findByJoin.
   */
  public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pStoredProcedure) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByStoredProcedureJoin(pClassAliases, pArcNames, pStoredProcedure);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure join", exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Only the procedure is required; the class aliases and arc names go to the factory unchecked.
   */
  public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pStoredProcedure) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pStoredProcedure == null)
      throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
    try {
      com.persistence.container.internal.NativeEnumeration nativeEnum = com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoinSP(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, pClassAliases, pArcNames, pStoredProcedure);
      return com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure join", exc); 
    }
  }
  /**
   * Runs a stored procedure that selects objects of this class. Failure messages include the
   * procedure text.
   */
  public java.util.Collection findByStoredProcedure(String pStoredProcedure) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findByStoredProcedure(pStoredProcedure);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure:" + pStoredProcedure, exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * A null procedure is rejected before any factory call.
   */
  public java.util.Collection _findByStoredProcedure(String pStoredProcedure) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pStoredProcedure == null)
      throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
    try {
      com.persistence.container.internal.NativeEnumeration nativeEnum = com.persistence.container.internal.NativePObjectFactory.getInstance().querySP(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, pStoredProcedure);
      return com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure:" + pStoredProcedure, exc); 
    }
  }
  /**
   * Maps the flag onto a find source: true passes 1 and false passes 0 to the same twin the int
   * overload uses.
   */
  public java.util.Collection findAllInstances(boolean partialPages) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findAllInstances(partialPages?1:0);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find all instances: " , exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Caller-chosen find source, passed unchanged to the twin.
   */
  public java.util.Collection findAllInstances(int pFindSource) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findAllInstances(pFindSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find all instances: " , exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Has no argument check; any find source value goes to queryAllInstances as given.
   */
  public java.util.Collection _findAllInstances(int pFindSource) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    try {
      com.persistence.container.internal.NativeEnumeration nativeEnum = com.persistence.container.internal.NativePObjectFactory.getInstance().queryAllInstances(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, pFindSource);
      return com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find all instances: " , exc); 
    }
  }
  /**
   * Defaults the find source to 0 and goes through the two-argument overload, so it also gets that
   * overload's connection handling.
   */
  public java.util.Collection findBySQLWhere(String pWhereClause) throws com.persistence.ddc.pdo.PDOException
  {
    return findBySQLWhere(pWhereClause, 0);
  }

  /**
   * Failure messages include the where clause text.
   */
  public java.util.Collection findBySQLWhere(String pWhereClause, int pFindSource) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findBySQLWhere(pWhereClause, pFindSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + pWhereClause, exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * A null where clause is rejected; the clause text is passed to the factory unchanged.
   */
  public java.util.Collection _findBySQLWhere(String pWhereClause, int pFindSource) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pWhereClause == null)
      throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
    try {
      com.persistence.container.internal.NativeEnumeration nativeEnum = com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhere(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, pWhereClause, pFindSource);
      return com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + pWhereClause, exc); 
    }
  }
  /**
   * Defaults the find source to 0, as findBySQLWhere does.
   */
  public java.util.Collection findBySQLWhereWithHints(String pWhereClause, String pHints) throws com.persistence.ddc.pdo.PDOException
  {
    return findBySQLWhereWithHints(pWhereClause, pHints, 0);
  }

  /**
   * Same connection handling as findBySQLWhere, with the hints string passed along as well.
   */
  public java.util.Collection findBySQLWhereWithHints(String pWhereClause, String pHints, int pFindSource) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      return _findBySQLWhereWithHints(pWhereClause, pHints, pFindSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + pWhereClause, exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Only the where clause is checked, so pHints may be null when it reaches the factory.
   */
  public java.util.Collection _findBySQLWhereWithHints(String pWhereClause, String pHints, int pFindSource) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pWhereClause == null)
      throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
    try {
      com.persistence.container.internal.NativeEnumeration nativeEnum = com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhereWithHints(com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_bHXMPVocabulary, pWhereClause, pHints, pFindSource);
      return com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + pWhereClause, exc); 
    }
  }
  /**
   * Applies a batch of states under one connection. Wrapped failures carry no message of their
   * own, only the cause.
   */
  public void setState(java.util.Collection pStates) throws com.persistence.ddc.pdo.PDOException{
    Object connection = null;
    try {
      connection = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
      _setState(pStates);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException(exc); 
    } finally {
      com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * For each state, finds the stored object by the state's primary key with find source 0, then
   * applies the state to it. The first bad element or missing object stops the loop, after earlier
   * states in the collection have already been applied.
   */
  public void _setState(java.util.Collection pStates) throws com.persistence.ddc.pdo.PDOException{
    verifyInit();
    if(pStates == null)
      throw new com.persistence.ddc.pdo.PDOException("Null states parameter");
    try {

      if(pStates != null){
        Object stateobj = null;
        for(java.util.Iterator iter = pStates.iterator(); iter.hasNext();){
          stateobj = iter.next();
          // Non-state elements are rejected the same way as in bulk create, so the same
          // null-element behavior applies here.
          if(!(stateobj instanceof com.adobe.bauhaus.edgextend.BHXMPVocabularyState))
            throw new com.persistence.ddc.pdo.PDOException("Invalid state object: " + stateobj.getClass().getName());
          else{
            com.adobe.bauhaus.edgextend.BHXMPVocabularyState state = (com.adobe.bauhaus.edgextend.BHXMPVocabularyState)stateobj;
            // The primary key is cast to BHXMPVocabularyKey. Because _findByPrimaryKeyWithSource
            // throws when nothing is found, pdo is never null here.
            com.persistence.ddc.pdo.PDO pdo = _findByPrimaryKeyWithSource((com.adobe.bauhaus.edgextend.BHXMPVocabularyKey)state.getPrimaryKey(), 0);
            pdo.setState(state);
          }
        }
      }
    } catch (com.persistence.ddc.pdo.PDOException pe) {
      // Keeps not-found and other PDOExceptions from the lookup or setState unwrapped.
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new com.persistence.ddc.pdo.PDOException(exc); 
    }
  }
  /**
   * Throws IllegalStateException when the metadata flag is not set. The message depends on whether
   * the service manager exists and reports state 1. The inner IllegalStateException is caught and
   * rethrown first so the generic Exception clause cannot replace it. Any other failure while
   * checking becomes an IllegalStateException that carries only the original message and no cause.
   */
  private void verifyInit(){ if(! com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO.m_initialized) {try{ com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr = com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance(); if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1) throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration"); else throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");}catch(IllegalStateException ise){ throw ise;}catch(Exception e){ throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());}} }
}
