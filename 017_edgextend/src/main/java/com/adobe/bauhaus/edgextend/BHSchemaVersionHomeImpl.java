/*
 * Creates, looks up, removes and bulk-updates BHSchemaVersion persistent objects through
 * NativePObjectFactory, and wraps each native object in a BHSchemaVersionImpl or converts a result
 * enumeration with PDOConverter. Each public method gets a connection from
 * ConnectionFactoryHolder, delegates to the underscore-prefixed method of the same name, and
 * closes the connection in a finally block. Every underscore method except the field-based _create
 * first calls verifyInit. It then checks its arguments, builds NativeAttrNode arrays keyed by
 * BHSchemaVersionMDO attribute descriptors, and calls the factory. Runtime exceptions pass through
 * unchanged, other exceptions are wrapped in PDOException, and selected container error pairs
 * become PDODuplicateKeyException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSchemaVersionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Home implementation for BHSchemaVersion objects.
 */
public class BHSchemaVersionHomeImpl extends BHSchemaVersionHome{





    /**
     * Public entry for creating from individual field values: it opens a connection, runs _create,
     * and closes the connection however the call ends. Runtime exceptions are rethrown as they
     * are, and any other exception is wrapped as "Unable to create object".
     */
    public BHSchemaVersion create(int id, String version, java.util.Date creationDate) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            // The finally block runs even when getConnection itself throws, and in that case
            // closeConnection receives the initial null.
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _create( id, version, creationDate);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to create object", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Builds the id, version and creationDate attribute nodes and asks the factory to create a
     * persistent object from them. The id is a primitive int and cannot be null, so only version
     * and creationDate are checked, and a null in either one stops the create before the factory
     * is called.
     */
    public BHSchemaVersion _create(int id, String version, java.util.Date creationDate) throws com.persistence.ddc.pdo.PDOException {

        
        try {

            PDOConverter.getInstance();

            // Set attributes
            NativeAttrNode nodeid = new NativeAttrNode(BHSchemaVersionMDO.m_id, id);
            NativeAttrNode nodeversion = null;
            if (version != null){
                nodeversion = new NativeAttrNode(BHSchemaVersionMDO.m_version, version);
            } else {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nodecreationDate = null;
            if (creationDate != null){
                nodecreationDate = new NativeAttrNode(BHSchemaVersionMDO.m_creationDate, creationDate);
            } else {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            

            // The nodes go in the order id, version, creationDate, the same order the state-based
            // _create builds.
            NativeAttrNode[] nodes = new NativeAttrNode[]{nodeid, nodeversion, nodecreationDate};
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHSchemaVersionMDO.m_bHSchemaVersion, nodes);

            BHSchemaVersion result = new BHSchemaVersionImpl(pobj);
            return result;

        } catch (ContainerException pe) {
            // Only these exact code/category pairs count as a duplicate key. For example, code
            // 13003 with category 10330 gives PDODuplicateKeyException, while code 13003 with
            // category 10320 is not listed and gives a plain PDOException "Unable to create
            // object". Callers can catch PDODuplicateKeyException to tell a key clash from other
            // create failures.
            if (pe.getCode() == 16005 && pe.getCategory() == 10000 ||
                pe.getCode() == 4030 && pe.getCategory() == 10300 ||
                pe.getCode() == 12001 && pe.getCategory() == 10320 ||
                pe.getCode() == 14021 && pe.getCategory() == 10700 ||
                pe.getCode() == 13003 && pe.getCategory() == 10000 ||
                pe.getCode() == 13003 && pe.getCategory() == 10330) {
                throw new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", pe);                
            } else {
                throw new com.persistence.ddc.pdo.PDOException("Unable to create object", pe);
            }
        } catch (java.lang.RuntimeException e) {
            // Rethrowing here keeps runtime exceptions out of the generic Exception handler below,
            // so they are not wrapped.
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create object", e);
        }

    }

    /**
     * Connection-managing entry for creating from a BHSchemaVersionState. It has the same
     * connection and exception handling as the field-based create.
     */
    public BHSchemaVersion create(BHSchemaVersionState state) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _create(state);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to create object", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Reads the same three attributes from a state object instead of from parameters. Here the id
     * is a boxed value, so a missing id is rejected like a missing version or date.
     */
    public BHSchemaVersion _create(BHSchemaVersionState state) throws com.persistence.ddc.pdo.PDOException {

        // An uninitialized runtime produces IllegalStateException before the state argument is
        // even examined.
        verifyInit();

        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {

            // Set attributes
            java.util.ArrayList nodelist = new java.util.ArrayList();
            NativeAttrNode nodeid;
            if (state.getId() != null) {
                // The id is unboxed with intValue only after the null check above, so unboxing
                // cannot fail here.
                nodeid = new NativeAttrNode(BHSchemaVersionMDO.m_id, state.getId().intValue());
            } else {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            nodelist.add(nodeid);
            
            NativeAttrNode nodeversion;
            if (state.getVersion() != null) {
                nodeversion = new NativeAttrNode(BHSchemaVersionMDO.m_version, state.getVersion());
            } else {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            nodelist.add(nodeversion);
            
            NativeAttrNode nodecreationDate;
            if (state.getCreationDate() != null) {
                nodecreationDate = new NativeAttrNode(BHSchemaVersionMDO.m_creationDate, state.getCreationDate());
            } else {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            nodelist.add(nodecreationDate);
            
            // StateUtil turns the list into the array form the factory expects, keeping the order
            // id, version, creationDate.
            NativeAttrNode[] nodes = com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHSchemaVersionMDO.m_bHSchemaVersion, nodes);
            BHSchemaVersion result = new BHSchemaVersionImpl(pobj);
            return result;

        } catch (ContainerException pe) {
            // Same code/category table as the field-based create, so both create paths report a
            // duplicate key in the same way.
            if (pe.getCode() == 16005 && pe.getCategory() == 10000 ||
                pe.getCode() == 4030 && pe.getCategory() == 10300 ||
                pe.getCode() == 12001 && pe.getCategory() == 10320 ||
                pe.getCode() == 14021 && pe.getCategory() == 10700 ||
                pe.getCode() == 13003 && pe.getCategory() == 10000 ||
                pe.getCode() == 13003 && pe.getCategory() == 10330) {
                throw new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", pe);                
            } else {
                throw new com.persistence.ddc.pdo.PDOException("Unable to create object", pe);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create object", e);
        }

    }

    /**
     * Batch entry: it takes one connection for the whole batch, because the per-item creates call
     * _create(state) directly rather than the public wrapper.
     */
    public java.util.Collection create(java.util.Collection states) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _create(states);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to create object", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Creates one object for each element of the collection, in iteration order, and returns the
     * new objects in that same order.
     */
    public java.util.Collection _create(java.util.Collection states) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {

            // The result list is sized to the input, so a batch of 3 states allocates room for 3
            // results up front.
            java.util.ArrayList results = new java.util.ArrayList(states.size());

            Object stateobj = null;
        
            for (java.util.Iterator iter = states.iterator(); iter.hasNext(); ) {
                stateobj = iter.next();
                // Every element must be a BHSchemaVersionState. Any other type stops the loop with
                // a PDOException that names the element's class.
                if (stateobj instanceof BHSchemaVersionState) {
                    // Objects created for earlier elements are not removed by this method when a
                    // later element fails.
                    results.add(_create((BHSchemaVersionState)stateobj));
                } else {
                    throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                }
            }

            return results;

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create objects", e);
        }

    }

    /**
     * Finds the object through findByPrimaryKeyObject, which goes through the public
     * findByPrimaryKey and so takes its own connection, and then calls remove on it. A failed
     * lookup propagates its exception from the finder.
     */
    public void remove(Object primaryKey) throws com.persistence.ddc.pdo.PDOException {

        PDO pdo = findByPrimaryKeyObject(primaryKey);
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Casts the generic key to BHSchemaVersionKey. A key of another type raises
     * ClassCastException, which is a runtime exception and reaches the caller unwrapped.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        return findByPrimaryKey((BHSchemaVersionKey) key);
    }

    /**
     * Key lookup with find source 0, which is the same as calling findByPrimaryKeyWithSource(key,
     * 0).
     */
    public BHSchemaVersion findByPrimaryKey(BHSchemaVersionKey key) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
        } catch (PDOException e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find object", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Same as findByPrimaryKey, except that the caller chooses the find source, which is handed
     * unchanged to the factory's queryKey.
     */
    public BHSchemaVersion findByPrimaryKeyWithSource(BHSchemaVersionKey key, int findSource) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find object", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Looks up a single object by its id and never returns null. The key must be non-null, and a
     * missing object is reported as PDOObjectNotFoundException.
     */
    public BHSchemaVersion _findByPrimaryKeyWithSource(BHSchemaVersionKey key, int findSource) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        if (key == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null key parameter");
        }

        try {

            PDOConverter.getInstance();
      
            // Find object with key attributes
            NativeAttrNode nodeid = new NativeAttrNode(BHSchemaVersionMDO.m_id, key.getId());
            // The key's id is the only attribute used for the lookup, so the node array holds one
            // element.
            NativeAttrNode[] nodes = new NativeAttrNode[]{nodeid};
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHSchemaVersionMDO.m_bHSchemaVersion, nodes, findSource);

            BHSchemaVersion result = null;
            // A null result from queryKey is treated as "no such object" and turned into an
            // exception, so callers never get null back.
            if (pobj != null) {
                result = new BHSchemaVersionImpl(pobj);
            } else {
                throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Object not found");
            }
            return result;

        } catch (PDOException e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find object", e);
        }
    }

    /**
     * Connection-managing entry for join queries. Its exception wrapping uses the message "Unable
     * to find by join".
     */
    public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find by join", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Runs a join query rooted at the BHSchemaVersion class and converts the native enumeration
     * into a PDO collection. Only where and from are required; pClassAliases and pArcNames are
     * passed to the factory without any check here.
     */
    public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        // The where clause is checked before the from clause, so when both are null the error
        // names the where clause.
        if (where == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
        }

        if (from == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null from clause parameter");
        }

        try {
            NativePObjectFactory pFactory = NativePObjectFactory.getInstance();
            // The factory returns a NativeEnumeration, and PDOConverter turns it into the
            // Collection that is returned.
            NativeEnumeration result = pFactory.queryJoin(BHSchemaVersionMDO.m_bHSchemaVersion, pClassAliases, pArcNames, from, where);
            PDOConverter pConverter = PDOConverter.getInstance();
            return pConverter.convertToPDOCollection(result);

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by join", e);
        }
    }

    /**
     * Connection-managing entry for a join query that is run through a stored-procedure statement.
     */
    public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find by stored procedure join", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Like _findByJoin, but the query is given as a stored-procedure statement. That statement is
     * the only argument checked for null.
     */
    public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        if (spStatement == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
        }

        try {
            NativePObjectFactory pFactory = NativePObjectFactory.getInstance();
            // queryJoinSP receives the class aliases and arc names unchecked, together with the
            // statement text.
            NativeEnumeration result = pFactory.queryJoinSP(BHSchemaVersionMDO.m_bHSchemaVersion, pClassAliases, pArcNames, spStatement);
            PDOConverter pConverter = PDOConverter.getInstance();
            return pConverter.convertToPDOCollection(result);

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure join", e);
        }
    }

    /**
     * Connection-managing entry for a stored-procedure query. Its wrapped error message includes
     * the statement text, which helps tell failing calls apart.
     */
    public java.util.Collection findByStoredProcedure(String spStatement) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Runs a stored-procedure statement for the BHSchemaVersion class and converts the resulting
     * enumeration into a PDO collection.
     */
    public java.util.Collection _findByStoredProcedure(String spStatement) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        if (spStatement == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
        }

        try {
            NativePObjectFactory pFactory = NativePObjectFactory.getInstance();
            NativeEnumeration result = pFactory.querySP(BHSchemaVersionMDO.m_bHSchemaVersion, spStatement);
            PDOConverter pConverter = PDOConverter.getInstance();
            return pConverter.convertToPDOCollection(result);

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure:" + spStatement, e);
        }
    }

    /**
     * Boolean form of findAllInstances: cacheOnly true is passed as find source 1, and false as
     * find source 0.
     */
    public java.util.Collection findAllInstances(boolean cacheOnly) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findAllInstances(cacheOnly ? 1 : 0);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find all instances: ", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }
    
    /**
     * Integer form of findAllInstances, for callers that pick the find source value themselves.
     */
    public java.util.Collection findAllInstances(int findSource) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find all instances: ", e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Returns every instance of the class from the chosen find source. It takes no argument that
     * can be null, so it checks nothing beyond initialization.
     */
    public java.util.Collection _findAllInstances(int findSource) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        try {
            NativePObjectFactory pFactory = NativePObjectFactory.getInstance();
            NativeEnumeration result = pFactory.queryAllInstances(BHSchemaVersionMDO.m_bHSchemaVersion, findSource);
            PDOConverter pConverter = PDOConverter.getInstance();
            return pConverter.convertToPDOCollection(result);

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find all instances: ", e);
        }
    }

    /**
     * Uses find source 0, the same default the primary-key lookup uses.
     */
    public java.util.Collection findBySQLWhere(String pWhere) throws com.persistence.ddc.pdo.PDOException {
        int findSource = 0;
        return findBySQLWhere(pWhere, findSource);
    }
    
    /**
     * Connection-managing form of the where-clause query. Its wrapped error message includes the
     * where text.
     */
    public java.util.Collection findBySQLWhere(String pWhere, int findSource) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(pWhere, findSource);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find by SQL where: " + pWhere, e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Runs a SQL where-clause query for the BHSchemaVersion class and converts the enumeration
     * into a PDO collection. A null where clause is rejected before the factory is called.
     */
    public java.util.Collection _findBySQLWhere(String pWhere, int findSource) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        if (pWhere == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
        }

        try {
            NativePObjectFactory pFactory = NativePObjectFactory.getInstance();
            NativeEnumeration result = pFactory.querySQLWhere(BHSchemaVersionMDO.m_bHSchemaVersion, pWhere, findSource);
            PDOConverter pConverter = PDOConverter.getInstance();
            return pConverter.convertToPDOCollection(result);

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + pWhere, e);
        }
    }

    /**
     * Uses find source 0 and passes the hints on unchanged.
     */
    public java.util.Collection findBySQLWhereWithHints(String pWhere, String hints) throws com.persistence.ddc.pdo.PDOException {
        int findSource = 0;
        return findBySQLWhereWithHints(pWhere, hints, findSource);
    }
    
    /**
     * Connection-managing form of the hinted where-clause query, with the same error text as
     * findBySQLWhere.
     */
    public java.util.Collection findBySQLWhereWithHints(String pWhere, String hints, int findSource) throws com.persistence.ddc.pdo.PDOException {
        
        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(pWhere, hints, findSource);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException("Unable to find by SQL where: " + pWhere, e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Same as _findBySQLWhere, but with a hints string passed to querySQLWhereWithHints. Only
     * pWhere is null-checked; hints goes through as given.
     */
    public java.util.Collection _findBySQLWhereWithHints(String pWhere, String hints, int findSource) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        if (pWhere == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
        }

        try {
            NativePObjectFactory pFactory = NativePObjectFactory.getInstance();
            NativeEnumeration result = pFactory.querySQLWhereWithHints(BHSchemaVersionMDO.m_bHSchemaVersion, pWhere, hints, findSource);
            PDOConverter pConverter = PDOConverter.getInstance();
            return pConverter.convertToPDOCollection(result);

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + pWhere, e);
        }
    }

    /**
     * Connection-managing entry for bulk state updates. Checked exceptions are wrapped with
     * PDOException(e), which carries no message of its own.
     */
    public void setState(java.util.Collection states) throws com.persistence.ddc.pdo.PDOException {

        // Get Connection
        Object pConn = null;
        try {
            pConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException(e);
        } finally {
            // Release Connection
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(pConn);
        }
    }

    /**
     * Applies each state in the collection to the existing object with the same primary key. The
     * objects are updated one at a time in iteration order.
     */
    public void _setState(java.util.Collection states) throws com.persistence.ddc.pdo.PDOException {

        verifyInit();

        if (states == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null states parameter");
        }
        
        try {
            Object stateobj = null;
            if (states != null) {
                for (java.util.Iterator iter = states.iterator(); iter.hasNext(); ) {
                    stateobj = iter.next();
                    if (stateobj instanceof BHSchemaVersionState) {
                        BHSchemaVersionState state = (BHSchemaVersionState)stateobj;
                        // The lookup uses the underscore finder with find source 0, so it runs on
                        // this call's connection instead of opening another one. The state's
                        // primary key must be a BHSchemaVersionKey.
                        PDO pdo = _findByPrimaryKeyWithSource((BHSchemaVersionKey)state.getPrimaryKey(), 0);
                        // Updates already applied to earlier elements are kept when a later
                        // element is not found or has the wrong type.
                        pdo.setState(state);
                    } else {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }                
            }
        } catch (PDOException pe) {
            // PDOException is rethrown as it is, so a not-found error from the lookup keeps its
            // type.
            throw pe;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new PDOException(e);
        }
    }


    /* Helper to ensure initialization of EdgeXtend. */
    private void verifyInit() throws IllegalStateException {
        // Does nothing when the metadata flag is set, and otherwise always throws
        // IllegalStateException. The message depends on what the service manager reports.
        if (!BHSchemaVersionMDO.m_initialized) {
            try {
                DDCServiceMgr smgr = DDCServiceMgr.getInstance();
                // Service manager state 1 selects the class-loader message; any other state, or a
                // null manager, selects the not-initialized message.
                if (smgr != null && smgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                // Rethrown directly so that the catch-all below does not replace the specific
                // messages chosen above.
                throw ise;
            } catch (Exception e) {
                // Any other failure while reading the service manager becomes an
                // IllegalStateException that keeps only the original message text, without the
                // original exception as its cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
