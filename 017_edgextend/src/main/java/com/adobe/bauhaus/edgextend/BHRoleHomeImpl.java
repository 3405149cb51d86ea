/*
 * Generated persistence home for BHRole objects: it creates, finds, updates and removes them
 * through the NativePObjectFactory singleton and wraps the native results as BHRoleImpl or as PDO
 * collections. Nearly every public operation comes in pairs: the plain method opens a connection
 * from ConnectionFactoryHolder, calls the underscore method of the same name, and closes the
 * connection in a finally block whatever happens. The underscore methods do the work. They first
 * call verifyInit, which fails with IllegalStateException while BHRoleMDO is not initialized, then
 * check their arguments and query the factory with the BHRoleMDO class and attribute handles.
 * Runtime exceptions pass through unchanged, while other checked exceptions are wrapped in
 * PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHRoleMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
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
 * Every operation here targets the single class handle BHRoleMDO.m_bHRole, and id and name are the
 * only attributes it builds nodes for directly.
 */
public class BHRoleHomeImpl extends BHRoleHome {

  /**
   * Creates an instance of BHRole
   *
   * @param id Attribute id
   * @param name Attribute name
   */
  public BHRole create(int id, String name) throws PDOException {
    // Starts as null so the finally block can still hand a value to closeConnection when
    // getConnection itself throws.
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      // Runs while the connection opened above is held. The finally block releases it only after
      // _create has returned or thrown.
      return _create(id, name);
    } catch (RuntimeException re) {
      // Rethrown as is, so an IllegalStateException or other unchecked failure reaches the caller
      // without being wrapped by the next clause.
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Builds the two required attribute nodes, id and name, and creates the native object in one
   * factory call. It never calls verifyInit, so an uninitialized BHRoleMDO surfaces only through
   * whatever the factory does with its handles.
   */
  public BHRole _create(int id, String name) throws PDOException {
    try {

      PDOConverter.getInstance();


      /* handle simple case where there is a extent attribute: id */
      /* output setting for simple attributes */
      NativeAttrNode p_id = new NativeAttrNode(BHRoleMDO.m_id, id);
      /* handle simple case where there is a extent attribute: name */
      /* no null values for create parameters for non nullable types */
      /* output setting for simple attributes */
      if (name == null) throw new PDOException("null values not allowed for create parameters");
      // Name is checked for null before its node is built, while the primitive int id needs no
      // check.
      NativeAttrNode p_name = new NativeAttrNode(BHRoleMDO.m_name, name);

      /* main create statement */
      NativeAttrNode [] attrnodes = {p_id, p_name};
      // The node array fixes the attribute order as id, then name. This is the same order the
      // state-based _create adds them to its list.
      NativePObject pobj = NativePObjectFactory.getInstance().create(BHRoleMDO.m_bHRole, attrnodes);

      return new BHRoleImpl(pobj);

    } catch (ContainerException ce)  {
      // Six code/category pairs mark a duplicate key, and both values must match. For example,
      // code 4030 with category 10300 becomes PDODuplicateKeyException, but code 4030 with
      // category 10000 falls to the generic PDOException below.
      if((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
         (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
         (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
         (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
         (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
         (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
        throw new PDODuplicateKeyException("Duplicate key",ce);
      } else {
        throw new PDOException("Unable to create object", ce);
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    }
  }

  /**
   * Single-state variant. It follows the same connection open, delegate, close pattern as the
   * int/String create.
   */
  public BHRole create(BHRoleState aBHRoleState) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _create(aBHRoleState);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Creates from a BHRoleState. Id and name are required because they go into the create call, and
   * the optional modification date is written afterwards as a separate state update.
   */
  public BHRole _create(BHRoleState aBHRoleState) throws PDOException {
    // Checked before any argument test, so an uninitialized home reports IllegalStateException
    // even for a null state.
    verifyInit();

    if (aBHRoleState == null)
      throw new PDOException("null values not allowed for create parameters");

    try {

      ArrayList nodelist = new ArrayList();

      /* create each attribute node for simple attributes */
      /* no null values for create parameters for non nullable types */
      if (aBHRoleState.getId() == null) throw new PDOException("null values not allowed for create parameters");
      // getId returns an object that is unboxed with intValue, which is why the null test just
      // above has to come first.
      NativeAttrNode p_id = new NativeAttrNode(BHRoleMDO.m_id, aBHRoleState.getId().intValue());
      nodelist.add(p_id);
      /* no null values for create parameters for non nullable types */
      if (aBHRoleState.getName() == null) throw new PDOException("null values not allowed for create parameters");
      NativeAttrNode p_name = new NativeAttrNode(BHRoleMDO.m_name, aBHRoleState.getName());
      nodelist.add(p_name);

      /* main object create statement */
      NativeAttrNode [] attrnodes = StateUtil.toNativeAttrNodeArray(nodelist);
      // StateUtil turns the list into the node array that the factory expects. The list holds
      // exactly the id node and the name node, in that order.
      NativePObject obj = NativePObjectFactory.getInstance().create(BHRoleMDO.m_bHRole, attrnodes);

      BHRoleImpl impl = new BHRoleImpl(obj);

      /* apply the optional attributes that are not part of the create call */
      BHRoleState tmpState = new BHRoleState();
      // tmpState carries only the fields copied into it below. Ignore-nulls is switched on before
      // it is applied because every other field of the fresh state is left unset.
      tmpState.setIgnoreNulls(true);
      boolean updateState = false;
      // The modification date is not part of the create call, so it can only be set once the
      // native object exists and is wrapped in impl.
      if (aBHRoleState.getModificationDate() != null) {
        tmpState.setModificationDate(aBHRoleState.getModificationDate());
        updateState = true;
      }
      // _setState runs only when at least one optional field was copied. A state with no
      // modification date costs no extra update.
      if (updateState) impl._setState(tmpState);

      return (BHRole)impl;

    } catch (ContainerException ce)  {
      if((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
         (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
         (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
         (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
         (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
         (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
        throw new PDODuplicateKeyException("Duplicate key",ce);
      } else {
        throw new PDOException("Unable to create object", ce);
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    }
  }

  /**
   * Batch variant: one connection is held around the creation of the whole collection.
   */
  public Collection create(Collection collectionBHRoleState) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _create(collectionBHRoleState);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

  /**
   * Creates one object per element in iteration order. If an element is not a BHRoleState, or its
   * creation throws, the loop stops, and the objects created before it stay created because this
   * method does not remove them.
   */
  public Collection _create(Collection collectionBHRoleState) throws PDOException {
    verifyInit();

    if (collectionBHRoleState == null)
      throw new PDOException("null values not allowed for create parameters");

    try {
      // Pre-sized to the input size, because each successful element adds exactly one result.
      ArrayList results = new ArrayList(collectionBHRoleState.size());
      Object obj = null;
      Iterator iter = collectionBHRoleState.iterator();
      while (iter.hasNext()) {
        obj = iter.next();
        if (obj instanceof BHRoleState) {
          results.add(_create((BHRoleState)obj));
        } else {
          // A null element also lands in this branch, since instanceof is false for null, and then
          // obj.getClass() throws NullPointerException, which passes through as a runtime
          // exception.
          throw new PDOException("Invalid state object: " + obj.getClass().getName());
        }
      }
      return results;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create objects", exc);
    }
  }

  /**
 * removes instance given a key object
 */
  public void remove(Object primaryKey) throws PDOException {
    // The connection that findByPrimaryKey opens is closed before pdo_inst.remove() runs, so the
    // remove call happens outside that connection scope.
    PDO pdo_inst = findByPrimaryKeyObject(primaryKey);

    if(pdo_inst != null) {
      pdo_inst.remove();
    } else {
      throw new PDOObjectNotFoundException("Unable to find object for removal");
    }
  }

/**
 * finds instance using key from the pool of instances
 */
  public PDO findByPrimaryKeyObject(Object o) throws PDOException {
    // The cast requires a BHRoleKey. Any other key type throws ClassCastException, which is not
    // wrapped in a PDOException.
    return findByPrimaryKey((BHRoleKey)o);
  }

/**
 * finds instance using key from the pool of instances
 */
  public BHRole findByPrimaryKey(BHRoleKey pkey) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      // The key-only lookup always passes find source 0.
      return _findByPrimaryKeyWithSource(pkey, 0);
    } catch (PDOException pde) {
      // Caught ahead of the generic Exception clause so that a not-found or argument error keeps
      // its own type and message instead of being rewrapped.
      throw pde;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * finds instance using key from the pool of instances
 */
  public BHRole findByPrimaryKeyWithSource(BHRoleKey pkey, int findSource) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findByPrimaryKeyWithSource(pkey, findSource);
    } catch (PDOException pde) {
      throw pde;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * finds instance by key from the given source
 */
  public BHRole _findByPrimaryKeyWithSource(BHRoleKey pkey, int findSource) throws PDOException {
    // Key lookup: the one id node from the key is matched by queryKey against the requested
    // source. A null native result is reported as PDOObjectNotFoundException rather than returned
    // as null.
    verifyInit();

    if (pkey == null)
      throw new PDOException("Null key parameter");

    try {
      PDOConverter.getInstance();
      // The primary key has the single attribute id, so the lookup array holds exactly one node.
      NativeAttrNode id = new NativeAttrNode(BHRoleMDO.m_id, pkey.getId());

      NativeAttrNode[] attrnodes = { id };

      NativePObject obj = NativePObjectFactory.getInstance().queryKey(BHRoleMDO.m_bHRole, attrnodes, findSource);
      if (obj != null) {
        return new BHRoleImpl(obj);
      } else {
        throw new PDOObjectNotFoundException("Object not found");
      }
    } catch (PDOException pde) {
      // Needed because the not-found exception thrown inside the try would otherwise be caught by
      // the Exception clause and rewrapped as "Unable to find object".
      throw pde;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find object", exc);
    }
  }

/**
 * cross relationship find using alias for class, arc and where clause
 */
  public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
    // Same connection scope as the other finders. The join strings go to _findByJoin unchanged.
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findByJoin(pClassAliases, pArcNames, from, where);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by join", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * cross relationship find using alias for class, arc and where clause
 */
  public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
    verifyInit();

    // Only the where and from clauses are required here. pClassAliases and pArcNames are passed to
    // queryJoin without any null check.
    if (where == null)
      throw new PDOException("Null where clause parameter");
    if (from == null)
      throw new PDOException("Null from clause parameter");

    try {
      // The factory returns a native enumeration, which PDOConverter turns into the PDO collection
      // handed back to the caller.
      NativeEnumeration nativeEnum = NativePObjectFactory.getInstance().queryJoin(BHRoleMDO.m_bHRole, pClassAliases, pArcNames, from, where);
      PDOConverter pdo_conv = PDOConverter.getInstance();
      return pdo_conv.convertToPDOCollection(nativeEnum);

    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by join", exc);
    }
  }

/**
 * stored procedure cross relationship find using alias for class, arc and sp statement
 */
  public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by stored procedure join", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * stored procedure cross relationship find using alias for class, arc and sp statement
 */
  public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
    verifyInit();

    // Only the statement is required. The alias and arc strings may be null as far as this method
    // is concerned.
    if (spStatement == null)
      throw new PDOException("Null stored procedure parameter");

    try {
      NativeEnumeration nativeEnum = NativePObjectFactory.getInstance().queryJoinSP(BHRoleMDO.m_bHRole, pClassAliases, pArcNames, spStatement);

      PDOConverter pdo_conv = PDOConverter.getInstance();
      return pdo_conv.convertToPDOCollection(nativeEnum);

    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by stored procedure join", exc);
    }
  }

/**
 * Store procedure find using sp statement
 */
  public Collection findByStoredProcedure(String spStatement) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findByStoredProcedure(spStatement);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * Store procedure find using sp statement
 */
  public Collection _findByStoredProcedure(String spStatement) throws PDOException {
    verifyInit();

    if (spStatement == null)
      throw new PDOException("Null stored procedure parameter");

    try {
      // Plain stored-procedure query against the BHRole class, with no aliases or arcs.
      NativeEnumeration nativeEnum = NativePObjectFactory.getInstance().querySP(BHRoleMDO.m_bHRole, spStatement);
      PDOConverter pdo_conv = PDOConverter.getInstance();
      return pdo_conv.convertToPDOCollection(nativeEnum);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
    }
  }

/**
 * find all instances; source 1 when cacheOnly, otherwise source 0
 */
  public Collection findAllInstances(boolean cacheOnly) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      // For example, findAllInstances(true) queries source 1 and findAllInstances(false) queries
      // source 0.
      if (cacheOnly) {
        return _findAllInstances(1);
      } else {
        return _findAllInstances(0);
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * find all instances from the given source
 */
  public Collection findAllInstances(int findSource) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findAllInstances(findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * find all instances from the given source
 */
  public Collection _findAllInstances(int findSource) throws PDOException {
    // There are no arguments to validate, so the only precondition is initialization.
    verifyInit();

    try {
      NativeEnumeration nativeEnum = NativePObjectFactory.getInstance().queryAllInstances(BHRoleMDO.m_bHRole, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    }
  }

/**
 * find instances which match the given SQL where clause
 */
  public Collection findBySQLWhere(String whereClause) throws PDOException {
    // Defaults the find source to 0, the same value the key lookup uses.
    return findBySQLWhere(whereClause, 0);
  }

/**
 * find instances which match the given SQL where clause
 */
  public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findBySQLWhere(whereClause, findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * find instances which match the given SQL where clause
 */
  public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
    verifyInit();

    if (whereClause == null)
      throw new PDOException("Null where clause parameter");

    try {
      NativeEnumeration nativeEnum = NativePObjectFactory.getInstance().querySQLWhere(BHRoleMDO.m_bHRole, whereClause, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    }
  }

/**
 * find instances which match the given SQL where clause, using query hints
 */
  public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
    // Defaults the find source to 0. The hints string is passed on without a null check.
    return findBySQLWhereWithHints(whereClause, hints, 0);
  }

/**
 * find instances which match the given SQL where clause, using query hints
 */
  public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findBySQLWhereWithHints(whereClause, hints, findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * find instances which match the given SQL where clause, using query hints
 */
  public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
    verifyInit();

    if (whereClause == null)
      throw new PDOException("Null where clause parameter");

    try {
      // Only the where clause is required. Hints go to the factory unchanged, including null.
      NativeEnumeration nativeEnum = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHRoleMDO.m_bHRole, whereClause, hints, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    }
  }

/**
 * applies each state to the instance with the matching primary key
 */
  public void setState(Collection states) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      _setState(states);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * applies each state to the instance with the matching primary key
 */
  public void _setState(Collection states) throws PDOException {
    verifyInit();

    // Applies states one at a time. Each state's primary key must resolve to an existing object,
    // and a failure stops the loop with the earlier states already applied.
    if (states == null)
      throw new PDOException("Null states parameter");

    try {
      if (states != null) {
        Iterator iter = states.iterator();
        while (iter.hasNext()) {
          Object stateobj = iter.next();
          if (stateobj instanceof BHRoleState) {
            BHRoleState state = (BHRoleState)stateobj;

            // The lookup always uses source 0 and throws PDOObjectNotFoundException for an unknown
            // key, so a missing object ends the whole batch. A key that is not a BHRoleKey throws
            // ClassCastException.
            PDO pdo = _findByPrimaryKeyWithSource((BHRoleKey)state.getPrimaryKey(), 0);

            // The update goes through the found object's own setState, so the state is applied to
            // that instance.
            pdo.setState(state);
          } else {
            throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
          }
        }
      }
    } catch (PDOException pde) {
      throw pde;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    }
  }

/**
 * name find range query
 */
  public Collection findByName(String minName, String maxName) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findByName(minName, maxName);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * name find range query
 */
  public Collection _findByName(String minName, String maxName) throws PDOException {
    // The two-argument name range query always uses source 0.
    return doNameQuery(minName, maxName, 0);
  }

/**
 * name find range query
 */
  public Collection findByName(String minName, String maxName, int findSource) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findByName(minName, maxName, findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * name find range query
 */
  public Collection _findByName(String minName, String maxName, int findSource) throws PDOException {
    return doNameQuery(minName, maxName, findSource);
  }

  public Collection findCacheByName(String minName, String maxName) throws PDOException {
    Object connection = null;
    try {
      connection = ConnectionFactoryHolder.getConnection();
      return _findCacheByName(minName, maxName);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(connection);
    }
  }

/**
 * name find range query
 */
  public Collection _findCacheByName(String minName, String maxName) throws PDOException {
    // The cache variant fixes source 1, matching the cacheOnly mapping used by findAllInstances.
    return doNameQuery(minName, maxName, 1);
  }

/**
 * name find range query
 */
  private Collection doNameQuery(String minName, String maxName, int findSource) throws PDOException {
    verifyInit();

    // Only both bounds null is rejected. Either bound alone may be null and is passed into the
    // range node as is.
    if (minName == null && maxName == null)
      throw new PDOException("Null min and max parameter for Name");

    try {
      ArrayList aList = new ArrayList();
      // For example, doNameQuery("A", "M", 0) builds one range node on the name attribute with min
      // "A" and max "M", and queries source 0.
      NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHRoleMDO.m_name, minName, maxName);
      aList.add(newNode);
      // The range query takes an array, so the single-node list is converted even though it holds
      // one entry.
      NativeAttrRangeNode[] attrRangeNodes = NativeAttrRangeNode.toArray(aList);
      NativeEnumeration nativeEnum = NativePObjectFactory.getInstance().queryAttributeRangeList(BHRoleMDO.m_bHRole, attrRangeNodes, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

    } catch (ContainerException ce) {
      // Here a container failure is wrapped without a message and without the duplicate-key
      // mapping the create methods use.
      throw new PDOException(ce);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    }
  }




  private void verifyInit()
  throws IllegalStateException {

    // The static BHRoleMDO flag is the only condition tested. When it is set, verifyInit returns
    // at once without consulting the service manager.
    if(!BHRoleMDO.m_initialized) {
      /* pick the error message from the service manager state */
      /* state 1: the service manager is initialized but this metadata is not reachable */
      try {
        DDCServiceMgr mgr = DDCServiceMgr.getInstance();
        // State 1 picks the class-loader message. Any other state, or a null manager, gives the
        // not-initialized message.
        if(mgr != null && mgr.getState() == 1) {
          throw new IllegalStateException(
            "EdgeXtend unable to access initialized metadata: check class loader configuration"
          );
        } else {
          throw new IllegalStateException(
            "EdgeXtend has not been initialized or initialization has failed"
          );
        }
      } catch(IllegalStateException ise) {
        // Without this clause the two IllegalStateExceptions thrown above would be caught by the
        // Exception clause below and replaced with the "unable to determine" message.
        throw ise;
      } catch(Exception e) {
        // Any failure while reading the service manager still ends as IllegalStateException,
        // carrying only the original message text and not the exception as a cause.
        throw new IllegalStateException(
          "EdgeXtend unable to determine initialization state: " +
          e.getMessage()
        );
      }
    }
  }

}
