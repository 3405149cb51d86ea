package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSettingsMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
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

import java.util.Iterator;

/** A Container-managed EdgeXtend data object implementation
  * class for HOME interface BHSettingsHome.
  * @see BHSettingsHome
  */
public class BHSettingsHomeImpl extends BHSettingsHome {

  /** Creates a new instance of BHSettingsHomeImpl */
  public BHSettingsHomeImpl() {
    super();
  }

  /** Creates a new BHSettings with specified creation method arguments
    * for the primary key attributes and method arguments.
    * @param Id the id of the new object.
    * @return the created BHSettings
    * @exception PDOException is thown if an error occurs
    */
  public BHSettings create(int Id)
    throws PDOException {

    BHSettings pdo = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdo = _create(Id);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdo;
  }

  /** Implementation method of the creation method
    * <pre>
    * public BHSettings create(int Id)
    * </pre>
    */
  public BHSettings _create(int Id)
    throws PDOException {
    BHSettings pdo = null;
    try {

      // Convert arguments to native form
      PDOConverter pc = PDOConverter.getInstance();
      NativeAttrNode natAttr0 = new NativeAttrNode(
        BHSettingsMDO.m_id,
        Id);

      // Create native attr list
      final NativeAttrNode natAttrs[] = new NativeAttrNode[] {
        natAttr0
      };

      // Create NativePObject
      NativePObject npobj = NativePObjectFactory.getInstance().create(
                BHSettingsMDO.m_bHSettings,
                natAttrs);

      // Create PDO object to wrap NativePObject
      pdo = new BHSettingsImpl(npobj);
    } catch (com.persistence.container.ContainerException ce) {
      // Adding or removing a pair here changes which failures callers see as
      // PDODuplicateKeyException; the same list appears in the state-based _create and must be
      // kept in step with it.
      if (  (ce.getCode() == 16005 && ce.getCategory() == 10000)
            || (ce.getCode() == 4030 && ce.getCategory() == 10300)
            || (ce.getCode() == 12001 && ce.getCategory() == 10320)
            || (ce.getCode() == 14021 && ce.getCategory() == 10700)
            || (ce.getCode() == 13003 && ce.getCategory() == 10000)
            || (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
        throw new PDODuplicateKeyException("Duplicate key", ce);
      } else {
        throw new PDOException("Unable to create object", ce);
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    }
    return pdo;
  }

  /** Creates a new BHSettings with the supplied state values.
    * @param state holds the initial object state values.
    * @return the created BHSettings
    * @exception PDOException is thown if an error occurs
    */
  public BHSettings create(BHSettingsState state)
    throws PDOException {

    BHSettings pdo = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdo = _create(state);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdo;
  }

  /** Implementation method of the creation method
    * <pre>
    * public BHSettings create(BHSettingsState state)
    * </pre>
    */
  public BHSettings _create(BHSettingsState state)
    throws PDOException {
    verifyInit();

    if (state == null) {
      throw new PDOException("null values not allowed for create parameters");
    }

    BHSettingsImpl pdo = null;
    try {
      // Only the primary key attribute goes into the native create call; every other field is
      // applied afterwards through _setState, so a new non-key field must be added to the copy
      // below or it will be dropped on create.
      java.util.ArrayList nodelist = new java.util.ArrayList();

      // A null Id is rejected before any native object exists, so nothing is created for a state
      // without a key.
      if (state.getId() == null) {
        throw new PDOException("null values not allowed for create parameters");
      }
      nodelist.add(new NativeAttrNode(BHSettingsMDO.m_id, state.getId().intValue()));

      // Create native attr list
      final NativeAttrNode attrs[] = StateUtil.toNativeAttrNodeArray(nodelist);

      // Create object
      NativePObject npo = NativePObjectFactory.getInstance().create(
                  BHSettingsMDO.m_bHSettings, attrs);

      pdo = new BHSettingsImpl(npo);
      // tempState ignores nulls so that fields the caller left unset keep their defaults instead
      // of being overwritten with null.
      BHSettingsState tempState = new BHSettingsState();
      tempState.setIgnoreNulls(true);
      // _setState is called only when at least one non-key field was supplied; a state holding
      // just the Id creates the object with no second write.
      boolean update = false;

      if (state.getModificationDate() != null) {
        tempState.setModificationDate(state.getModificationDate());
        update = true;
      }
      if (update) {
        // This runs after the native object exists, so a failure here is raised after the create
        // has already happened and is wrapped as "Unable to create object".
        pdo._setState(tempState);
      }
    } catch (com.persistence.container.ContainerException ce) {
      // Same duplicate-key mapping as the int-based _create; the two lists must stay identical so
      // both create paths report duplicates the same way.
      if (  (ce.getCode() == 16005 && ce.getCategory() == 10000)
            || (ce.getCode() == 4030 && ce.getCategory() == 10300)
            || (ce.getCode() == 12001 && ce.getCategory() == 10320)
            || (ce.getCode() == 14021 && ce.getCategory() == 10700)
            || (ce.getCode() == 13003 && ce.getCategory() == 10000)
            || (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
        throw new PDODuplicateKeyException("Duplicate key", ce);
      } else {
        throw new PDOException("Unable to create object", ce);
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    }
    return pdo;
  }

  /** Creates a new instances of BHSettings with the supplied state values.
    * @param states holds the initial object state values to use
    *               for each instance created by this API.
    * @return the collection of created BHSettings objects
    * @exception PDOException is thown if an error occurs
    */
  public java.util.Collection create(java.util.Collection states)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdos = _create(states);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Implementation method of the creation method
    * <pre>
    * public java.util.Collection create(java.util.Collection states)
    * </pre>
    */
  public java.util.Collection _create(java.util.Collection states)
    throws PDOException {
    verifyInit();
    if (states == null) {
      throw new PDOException("null values not allowed for create parameters");
    }
    try {
      // Objects are created one at a time in iteration order; if any element fails, the objects
      // created before it are not removed here and the exception reaches the caller with no
      // partial result returned.
      java.util.ArrayList results = new java.util.ArrayList(states.size());
      Object stateobj = null;
      for (java.util.Iterator iter = states.iterator(); iter.hasNext();) {
        stateobj = iter.next();
        // A null element fails this instanceof test and then throws NullPointerException from
        // getClass(), not PDOException.
        if (! (stateobj instanceof BHSettingsState)) {
          throw new PDOException("Invalid state object: " +
            stateobj.getClass().getName());
        }
        results.add(_create((BHSettingsState)stateobj));
      }
      return results;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create objects", exc);
    }
  }

  /**
   * Throws PDOObjectNotFoundException when no object matches; with the current finder that
   * exception comes from the lookup itself, since _findByPrimaryKeyWithSource never returns null.
   */
  public void remove(Object key)
    throws PDOException {

    PDO pdo = findByPrimaryKeyObject(key);
    if (pdo != null) {
      pdo.remove();
    } else {
      throw new PDOObjectNotFoundException("Unable to find object for removal");
    }
  }

  /** Finds a BHSettings based on the supplied primary
    * key object.
    *
    * @param key is the supplied primary key.
    * @return the pdo found by the primary key.
    * @exception PDOException thrown if an error occurs trying to find the pdo.
    */
  public PDO findByPrimaryKeyObject(Object key)
    throws PDOException {
    // A key that is not a BHSettingsKey fails here with ClassCastException, a RuntimeException,
    // not PDOException.
    return findByPrimaryKey((BHSettingsKey)key);
  }

  /**
    * <pre>
    * public BHSettings findByPrimaryKey(BHSettingsKey key)
    * </pre>
    */
  public BHSettings findByPrimaryKey(BHSettingsKey key)
    throws PDOException {
    BHSettings pdo = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      // Find source 0 is used, matching the database-search value used by findAllInstances(false).
      pdo = _findByPrimaryKeyWithSource(key, 0);
    } catch (PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdo;
  }

  /**
    * <pre>
    * public BHSettings findByPrimaryKeyWithSource(BHSettingsKey key,
    *                                                       int findSource)
    * </pre>
    */
  public BHSettings findByPrimaryKeyWithSource(BHSettingsKey key,
                                                    int findSource)
    throws PDOException {
    BHSettings pdo = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdo = _findByPrimaryKeyWithSource(key, findSource);
    } catch (PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdo;
  }

  /** Implementation method of the findByPrimaryKeyWithSource method
    * <pre>
    * public BHSettings findByPrimaryKeyWithSource(BHSettingsKey key,
    *                                                       int findSource)
    * </pre>
    */
  public BHSettings _findByPrimaryKeyWithSource(BHSettingsKey key,
                                                    int findSource)
    throws PDOException {
    verifyInit();

    if (key == null) {
      throw new PDOException("Null key parameter");
    }
    BHSettings pdo = null;
    try {

      // Convert arguments to native format
      PDOConverter pc = PDOConverter.getInstance();

      // Establish native key node and list
      NativeAttrNode natAttr0 = new NativeAttrNode(
        BHSettingsMDO.m_id,
        key.getId());

      final NativeAttrNode natAttr[] = new NativeAttrNode[] {
       natAttr0 };

      // Execute find
      NativePObject npobj = NativePObjectFactory.getInstance().queryKey(
              BHSettingsMDO.m_bHSettings, natAttr, findSource);
      // A missing object is reported as PDOObjectNotFoundException, never as null, so every caller
      // of this method can use the result without a null check.
      if (npobj != null) {
        pdo = new BHSettingsImpl(npobj);
      } else {
        throw new PDOObjectNotFoundException("Object not found");
      }
   } catch (PDOException pe) {
     throw pe;
   } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find object", exc);
    }

    return pdo;
  }

  /** Finds multiple BHSettings instances based on join
    * criteria.
    * @param pClassAliases is the class aliases to be used to associate the
    *                      join attribute or stored procedure declarations
    *                      with the associated joined class.
    * @param pArcNames are the names of the class arcs to be used as
    *                  join criteria. The names must align with the
    *                  classes specified in pClassAliases
    * @param pFromClause is the from clause of the join query.
    * @param pWhereClause is the where clause to be expanded to have any
    *                     specified class aliases replaced with their
    *                     qualified table aliases.
    * @return collection of pdos
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findByJoin(final String pClassAliases,
                                               final String pArcNames,
                                               final String pFromClause,
                       final String pWhereClause)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdos = _findByJoin(pClassAliases, pArcNames, pFromClause, pWhereClause);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by join", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Implementation method of the findByJoin method
    * <pre>
    * public java.util.Collection findByJoin(final String pClassAliases,
    *                                        final String pArcNames,
    *                                        final String pFromClause,
    *                                        final String pWhereClause)
    * </pre>
    */
  public java.util.Collection _findByJoin(final String pClassAliases,
                                          final String pArcNames,
                                          final String pFromClause,
                                          final String pWhereClause)
    throws PDOException {
    verifyInit();

    // Only the where and from clauses are checked here; the class aliases and arc names are passed
    // to the native query as given, including null.
    if (pWhereClause == null) {
      throw new PDOException("Null where clause parameter");
    }
    if (pFromClause == null) {
      throw new PDOException("Null from clause parameter");
    }

    java.util.Collection pdos = null;
    try {
      NativeEnumeration ne = NativePObjectFactory.getInstance().queryJoin(
                  BHSettingsMDO.m_bHSettings, pClassAliases,
                  pArcNames, pFromClause, pWhereClause);

      // Convert collection of results
      pdos = PDOConverter.getInstance().convertToPDOCollection(ne);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by join", exc);
    }

    return pdos;
  }

  /** Finds multiple BHSettings pdos based on a join of
    * the outer mapping class with non-mapping class with stored procedure
    * specifications.
    * @param pClassAliases is the class aliases to be used to associate the
    *                      join attribute or stored procedure declarations
    *                      with the associated joined class.
    * @param pArcNames are the names of the class arcs to be used as
    *                  join criteria. The names must align with the
    *                  classes specified in pClassAliases
    * @param pSPStatement is the native SQL Query String to execute to
    *                     perform query with a joined stored procedure.
    * @return collection of pdos
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findByStoredProcedureJoin(
                             final String pClassAliases,
                             final String pArcNames,
                             final String pSPStatement)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdos = _findByStoredProcedureJoin(pClassAliases,
                                        pArcNames,
                                        pSPStatement);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by stored procedure join", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Implementation method of the findByStoredProcedureJoin method
    * <pre>
    * public java.util.Collection findByStoredProcedureJoin(
    *                                   final String pClassAliases,
    *                                   final String pArcNames,
    *                                   final String pSPStatement)
    * </pre>
    */
  public java.util.Collection _findByStoredProcedureJoin(
                             final String pClassAliases,
                             final String pArcNames,
                             final String pSPStatement)
    throws PDOException {
    verifyInit();

    // Only the statement is required; the aliases and arc names may be null.
    if (pSPStatement == null) {
      throw new PDOException("Null stored procedure parameter");
    }

    java.util.Collection pdos = null;
    try {
      NativeEnumeration ne = NativePObjectFactory.getInstance()
                 .queryJoinSP(BHSettingsMDO.m_bHSettings,
                              pClassAliases,
                              pArcNames,
                              pSPStatement);

      // Convert collection of results
      pdos = PDOConverter.getInstance().convertToPDOCollection(ne);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by stored procedure join", exc);
    }

    return pdos;
  }

  /** Finds multiple BHSettings instances based on stored procedure
    * specifications.
    * @param pSPStatement is the SQL stored procedure name, parameters
    *                     and optional columns.
    * @return collection of pdos
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findByStoredProcedure(final String pSPStatement)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdos = _findByStoredProcedure(pSPStatement);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      // The statement text is appended to the message so that the failing query can be seen in the
      // error.
      throw new PDOException(
                      "Unable to find by stored procedure:" + pSPStatement,
                      exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Implementation method of the findByStoredProcedure method
    * <pre>
    * public java.util.Collection findByStoredProcedure(
    *                                   final String pSPStatement)
    * </pre>
    */
  public java.util.Collection _findByStoredProcedure(
                                       final String pSPStatement)
    throws PDOException {
    verifyInit();

    if (pSPStatement == null) {
      throw new PDOException("Null stored procedure parameter");
    }

    java.util.Collection pdos = null;
    try {
      NativeEnumeration ne = NativePObjectFactory.getInstance()
                 .querySP(BHSettingsMDO.m_bHSettings,
                                     pSPStatement);

      // Convert collection of results
      pdos = PDOConverter.getInstance().convertToPDOCollection(ne);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(
                "Unable to find by stored procedure:" + pSPStatement, exc);
    }

    return pdos;
  }

  /** Finds all instances of the class without using secondary
    * search mechanisms such as indexes and directories.
    * @param cacheOnly is a boolean flag to indicate if the find
    *        instances should only return those objects loaded into
    *        memory during the current transaction.  If true,
    *        the database is not searched, else the database is searched.
    * @return collection is a collection of objects found;
    *                    an empty collection is returned if cacheOnly
    *                    is true and no objects were faulted into memory
    *                    during the current transaction.
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findAllInstances(final boolean cacheOnly)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      // find source 1 searches the cache only, 0 the database
      pdos = _findAllInstances(cacheOnly ? 1 : 0);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Finds all instances of the class based on flag values
    * without using secondary search mechanisms such as indexes
    * and directories.
    * @param findSource determines the source of objects returned. Valid values
    *          are FINDALL_CACHE, FINDALL_DATABASE, and FINDALL_CACHE_AND_DATABASE:
    *
    *   FINDALL_CACHE indicates the find instances should only return those objects
    *        loaded into memory during the current transaction.  If there were
    *        no objects faulted in during the transaction, then an empty collection
    *        is returned.
    *
    *   FINDALL_DATABASE indicates the find instances should query the database
    *        for persistent objects. Cached changes made during the current
    *        transaction are not included in the query. Newly created objects
    *        and objects removed in the current transaction are excluded,
    *        while modified objects are included using the original field
    *        values as found in the database. Any caching option
    *        is ignored if this option is selected.
    *
    *   FINDALL_CACHE_AND_DATABASE indicates the find is to return a collection
    *        that is the union of objects cached by the transaction and persistent
    *        objects are returned as if FINDALL_DATABASE option was specified.
    *        Modified cached objects are reflected in the returned list, and
    *        objects created in the current transaction are also included in the
    *        returned collection.
    *
    * @return collection is a collection of objects found.
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findAllInstances(final int findSource)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdos = _findAllInstances(findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Implementation method of the findAllInstances with
    * findSource parameter
    * @param findSource determines the source of objects returned. Valid values
    *          are FINDALL_CACHE, FINDALL_DATABASE, and FINDALL_CACHE_AND_DATABASE:
    *
    *   FINDALL_CACHE indicates the find instances should only return those objects
    *        loaded into memory during the current transaction.  If there were
    *        no objects faulted in during the transaction, then an empty collection
    *        is returned.
    *
    *   FINDALL_DATABASE indicates the find instances should query the database
    *        for persistent objects. Cached changes made during the current
    *        transaction are not included in the query. Newly created objects
    *        and objects removed in the current transaction are excluded,
    *        while modified objects are included using the original field
    *        values as found in the database. Any caching option
    *        is ignored if this option is selected.
    *
    *   FINDALL_CACHE_AND_DATABASE indicates the find is to return a collection
    *        that is the union of objects cached by the transaction and persistent
    *        objects are returned as if FINDALL_DATABASE option was specified.
    *        Modified cached objects are reflected in the returned list, and
    *        objects created in the current transaction are also included in the
    *        returned collection.
    *
    * @return collection is a collection of objects found.
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection _findAllInstances(final int findSource)
    throws PDOException {
    verifyInit();
    java.util.Collection pdos = null;
    try {
      NativeEnumeration ne = NativePObjectFactory.getInstance()
                                       .queryAllInstances(
                                        BHSettingsMDO.m_bHSettings,
                                        findSource);

      // Convert collection of results
      pdos = PDOConverter.getInstance().convertToPDOCollection(ne);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    }
    return pdos;
  }

  /** Finds multiple BHSettings instances based on a where clause.
    * @param whereClause is the where clause to be expanded to have any
    *               specified class aliases replaced with their
    *               qualified table aliases.
    * @return collection of pdos
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findBySQLWhere(final String whereClause)
    throws PDOException {
    // A find source of 0 is used, the same value findAllInstances(false) uses for a database
    // search.
    return findBySQLWhere(whereClause, 0);
  }

  /** Finds multiple BHSettings instances based on a where clause.
    * @param whereClause is the where clause to be expanded to have any
    *               specified class aliases replaced with their
    *               qualified table aliases.
    * @param findSource determines the source of objects returned. Valid values
    *          are FINDALL_CACHE, FINDALL_DATABASE, and FINDALL_CACHE_AND_DATABASE:
    *
    *   FINDALL_CACHE indicates the find should only return those objects
    *        loaded into memory during the current transaction.  If there were
    *        no objects faulted in during the transaction, then an empty collection
    *        is returned.
    *
    *   FINDALL_DATABASE indicates the find should query the database
    *        for persistent objects. Cached changes made during the current
    *        transaction are not included in the query. Newly created objects
    *        and objects removed in the current transaction are excluded,
    *        while modified objects are included using the original field
    *        values as found in the database. Any caching option
    *        is ignored if this option is selected.
    *
    *   FINDALL_CACHE_AND_DATABASE indicates the find is to return a collection
    *        that is the union of objects cached by the transaction and persistent
    *        objects are returned as if FINDALL_DATABASE option was specified.
    *        Modified cached objects are reflected in the returned list, and
    *        objects created in the current transaction are also included in the
    *        returned collection.
    *
    * @return collection of pdos
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findBySQLWhere(final String whereClause,
                                                     final int findSource)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdos = _findBySQLWhere(whereClause, findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(
                      "Unable to find by SQL where: " + whereClause,
                      exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Implementation method of the findBySQLWhere method
    * <pre>
    * public java.util.Collection findBySQLWhere(final String whereClause,
    *                                                     final int findSource)
    * </pre>
    */
  public java.util.Collection _findBySQLWhere(final String whereClause,
                                                      final int findSource)
    throws PDOException {
    verifyInit();

    if (whereClause == null) {
      throw new PDOException("Null where clause parameter");
    }
    java.util.Collection pdos = null;
    try {
      NativeEnumeration ne = NativePObjectFactory.getInstance()
                 .querySQLWhere(BHSettingsMDO.m_bHSettings,
                                whereClause, findSource);

      // Convert collection of results
      pdos = PDOConverter.getInstance().convertToPDOCollection(ne);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(
                "Unable to find by SQL where: " + whereClause, exc);
    }

    return pdos;
  }

  /** Finds multiple BHSettings instances based on a where
    * clause and optional query hints.
    * @param whereClause is the where clause to be expanded to have any
    *                    specified class aliases replaced with their
    *                    qualified table aliases.
    * @param hints  specifies hints and/or optimizer directives to be
    *               added to the generated query.
    * @return collection of pdos
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findBySQLWhereWithHints(final String whereClause,
                                                              final String hints)
    throws PDOException {

    // Defaults to find source 0, as findBySQLWhere(String) does.
    return findBySQLWhereWithHints(whereClause, hints, 0);
  }

  /** Finds multiple BHSettings instances based on a where
    * clause and optional query hints.
    * @param whereClause is the where clause to be expanded to have any
    *                    specified class aliases replaced with their
    *                    qualified table aliases.
    * @param hints  specifies hints and/or optimizer directives to be
    *               added to the generated query.
    * @param findSource determines the source of objects returned. Valid values
    *          are FINDALL_CACHE, FINDALL_DATABASE, and FINDALL_CACHE_AND_DATABASE:
    *
    *   FINDALL_CACHE indicates the find should only return those objects
    *        loaded into memory during the current transaction.  If there were
    *        no objects faulted in during the transaction, then an empty collection
    *        is returned.
    *
    *   FINDALL_DATABASE indicates the find should query the database
    *        for persistent objects. Cached changes made during the current
    *        transaction are not included in the query. Newly created objects
    *        and objects removed in the current transaction are excluded,
    *        while modified objects are included using the original field
    *        values as found in the database. Any caching option
    *        is ignored if this option is selected.
    *
    *   FINDALL_CACHE_AND_DATABASE indicates the find is to return a collection
    *        that is the union of objects cached by the transaction and persistent
    *        objects are returned as if FINDALL_DATABASE option was specified.
    *        Modified cached objects are reflected in the returned list, and
    *        objects created in the current transaction are also included in the
    *        returned collection.
    *
    * @return collection of pdos
    * @exception PDOException thrown if an error occurs.
    */
  public java.util.Collection findBySQLWhereWithHints(final String whereClause,
                                                              final String hints,
                               final int findSource)
    throws PDOException {

    java.util.Collection pdos = null;

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      pdos = _findBySQLWhereWithHints(whereClause, hints, findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(
                      "Unable to find by SQL where: " + whereClause,
                      exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
    return pdos;
  }

  /** Implementation method of the findBySQLWhereWithHints
    * method
    * <pre>
    * public java.util.Collection findBySQLWhereWithHints(final String whereClause,
    *                                                             final String hints,
    *                                final int findSource)
    * </pre>
    */
  public java.util.Collection _findBySQLWhereWithHints(final String whereClause,
                                                               final String hints,
                                 final int findSource)
    throws PDOException {
    verifyInit();

    if (whereClause == null) {
      throw new PDOException("Null where clause parameter");
    }
    java.util.Collection pdos = null;
    try {
      // The hints value is not checked and goes to the native query as given, including null.
      NativeEnumeration ne = NativePObjectFactory.getInstance()
                 .querySQLWhereWithHints(BHSettingsMDO.m_bHSettings,
                                  whereClause, hints, findSource);

      // Convert collection of results
      pdos = PDOConverter.getInstance().convertToPDOCollection(ne);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(
                "Unable to find by SQL where: " + whereClause, exc);
    }

    return pdos;
  }

  /** Sets the state values for the pdos in the states collection.
    * @param states is the collection of states values to set.
    * @exception PDOException occurs if an error occurs setting the state.
    */
  public void setState(java.util.Collection states)
    throws PDOException {

    // Establish a connection in case transaction is
    // not already underway
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      _setState(states);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /** Implementation method of setState method
    * <pre>
    * public void setState(java.util.Collection states)
    * </pre>
    */
  public void _setState(java.util.Collection states)
    throws PDOException {
    verifyInit();
    // A null collection is rejected here, so the inner null check below always passes.
    if (states == null) {
      throw new PDOException("Null states parameter");
    }
    try {
      if (states != null) {
        Iterator iter = states.iterator();
        Object stateobj = null;
        BHSettingsState state = null;
        while (iter.hasNext()) {
          stateobj = iter.next();
          // Elements are applied in order; a bad element stops the loop after earlier states have
          // already been set, and those changes are not rolled back here.
          if (! (stateobj instanceof BHSettingsState)) {
            throw new PDOException("Invalid state object: " +
              stateobj.getClass().getName());
          }
          state = (BHSettingsState)stateobj;

          // Find pdo
          PDO pdo = _findByPrimaryKeyWithSource((BHSettingsKey)state.getPrimaryKey(), 0);
          pdo.setState(state);
        }
      }
    } catch (PDOException pe) {
      throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    }
  }

  /** Verifies the EdgeXtend initialization process completed successfully
    * @exception IllegalStateException is thrown if initialization was not successful
    */
  private void verifyInit()
    throws IllegalStateException {
    // Every _ method calls this first, so no native query runs while the metadata flag is unset;
    // the check costs nothing once m_initialized is true.
    if (!BHSettingsMDO.m_initialized) {
      try {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // A service-manager state of 1 while the flag is still unset leads to the class-loader
        // message rather than the generic not-initialized one; any other state, or no manager,
        // gives the generic message.
        if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        } else {
          throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
      } catch (IllegalStateException ise) {
        throw ise;
      } catch (Exception exc) {
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + exc.getMessage());
      }
    }
  }
}
