package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectToPublishServerMDO;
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
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;

public class BHProjectToPublishServerHomeImpl extends BHProjectToPublishServerHome {
/**
 * Create a new persistent object
 *
 * @param    id                  int
 * @param    modificationDate    java.util.Date
 *
 * @return BHProjectToPublishServer object of the appropriate subclass
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public BHProjectToPublishServer create(int id, java.util.Date modificationDate)
        throws com.persistence.ddc.pdo.PDOException
{
    // The connection is acquired before the work and released in finally, so it is closed on
    // success and on every exception. Runtime exceptions pass through unchanged; checked ones are
    // wrapped in PDOException.
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        // The public methods only manage the connection; the underscore variants do the work and
        // may be called directly when a connection is already held.
        return _create(id, modificationDate);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to create object", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}

/**
 * Creates new concrete data object.
 *
 * @param    id                  int
 * @param    modificationDate    java.util.Date
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public BHProjectToPublishServer _create(int id, java.util.Date modificationDate)
        throws com.persistence.ddc.pdo.PDOException
{
    try {
        // The converter instance is requested before any native work; its return value is not used
        // here.
        PDOConverter.getInstance();
        NativeAttrNode idNode = new NativeAttrNode(BHProjectToPublishServerMDO.m_id,id);
        NativeAttrNode modificationDateNode = null;
        // A null modification date is rejected rather than stored, matching the state-based create
        // which also demands both fields.
        if (modificationDate != null) {
            modificationDateNode = new NativeAttrNode(
                BHProjectToPublishServerMDO.m_modificationDate,
                modificationDate );
        }
        else {
            throw new PDOException("null values not allowed for create parameters");
        }
        NativeAttrNode[] attrNodes =
        { 
        idNode,
        modificationDateNode };
        NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectToPublishServerMDO.m_bHProjectToPublishServer, attrNodes);
        BHProjectToPublishServer aBHProjectToPublishServer = new BHProjectToPublishServerImpl( pobj );
        return aBHProjectToPublishServer;
    }
    catch (com.persistence.container.ContainerException ce) {
        // These code/category pairs are the container errors treated as a key collision; only they
        // become PDODuplicateKeyException so callers can tell a duplicate id apart from other
        // create failures. Any other ContainerException is wrapped as a plain PDOException.
        if ((ce.getCode()==16005 && ce.getCategory()==10000) ||
                (ce.getCode()==4030 && ce.getCategory()==10300) ||
                (ce.getCode()==12001 && ce.getCategory()==10320) ||
                (ce.getCode()==14021 && ce.getCategory()==10700) ||
                (ce.getCode()==13003 && ce.getCategory()==10000) ||
                (ce.getCode()==13003 && ce.getCategory()==10330)) {
            throw new PDODuplicateKeyException("Duplicate key",ce);
        }
        else {
            throw new PDOException("Unable to create object", ce);
        }
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to create object", exc);
    }
}
/**
 * Create a new persistent object
 *
 */
public BHProjectToPublishServer create(BHProjectToPublishServerState state)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _create(state);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to create object", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}

/**
 * Create a new persistent object using the new state parameters.
 *
 * @param state
 *
 * @return new BHProjectToPublishServer object created
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public BHProjectToPublishServer _create(BHProjectToPublishServerState state)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    BHProjectToPublishServerImpl result;
    if (state == null)
    {
        throw new PDOException("null values not allowed for create parameters");
    }
    try
    {
        ArrayList nodelist = new ArrayList();
        // Id and modification date are mandatory for creation; a null in either aborts before
        // anything is written.
        if (state.getId() == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        else {
            nodelist.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_id,state.getId().intValue()));
        }
        if (state.getModificationDate() == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        else {
            nodelist.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_modificationDate,state.getModificationDate()));
        }
        NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
        NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectToPublishServerMDO.m_bHProjectToPublishServer, attrNodes);
        // The native object is created with only the required key and date attributes; optional
        // attributes are applied afterwards through _setState on the new object.
        result = new BHProjectToPublishServerImpl(pobj);
        // update any attributes not set in the create call
        BHProjectToPublishServerState tmpState = new BHProjectToPublishServerState();
        // With ignoreNulls set, only the fields copied into tmpState are written, so the update
        // cannot clear values set by the create call.
        tmpState.setIgnoreNulls(true);
        boolean updateState = false;
        if (state.getRelPathOnServer() != null) {
            tmpState.setRelPathOnServer(state.getRelPathOnServer());
            updateState = true;
        }
        // _setState is called only when at least one optional field was supplied, so a state
        // holding only id and modification date costs no second write.
        if (updateState) {
            result._setState(tmpState);
        }
        return result;
    }
    catch (com.persistence.container.ContainerException ce) {
        // Same duplicate-key mapping as the id/date create; the two lists must be kept identical
        // so both create paths report collisions the same way.
        if ((ce.getCode()==16005 && ce.getCategory()==10000) ||
                (ce.getCode()==4030 && ce.getCategory()==10300) ||
                (ce.getCode()==12001 && ce.getCategory()==10320) ||
                (ce.getCode()==14021 && ce.getCategory()==10700) ||
                (ce.getCode()==13003 && ce.getCategory()==10000) ||
                (ce.getCode()==13003 && ce.getCategory()==10330)) {
            throw new PDODuplicateKeyException("Duplicate key",ce);
        }
        else {
            throw new PDOException("Unable to create object", ce);
        }
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to create object", exc);
    }
}
/**
 * Create new persistent objects using the new state parameters
 *
 * @param states collection of new states
 *
 * @return a collection of newly created objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection create(Collection states)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _create(states);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to create object", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}

/**
 * Create Collection of new persistent objects using the new state parmaeters.
 *
 * @param states collection of new states
 *
 * @return Collection of newly created objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection _create(Collection states)
        throws com.persistence.ddc.pdo.PDOException
{
    // A null collection is rejected, but an empty one returns an empty list without touching the
    // store.
    verifyInit();
    if (states == null) {
        throw new PDOException("null values not allowed for create parameters");
    }
    try {
        Collection results = new ArrayList(states.size());
        Object obj = null;
        java.util.Iterator iter = states.iterator();
        // Objects are created one by one in iteration order; a wrong element type or a failed
        // create stops the loop, and objects created before it are not removed here.
        while (iter.hasNext()) {
            obj = iter.next();
            if (obj instanceof BHProjectToPublishServerState) {
                results.add(_create((BHProjectToPublishServerState)obj));
            }
            else {
                // A null element fails here with NullPointerException from getClass, which passes
                // through as a runtime exception.
                throw new PDOException("Invalid state object: " + obj.getClass().getName());
            }
        }
        return results;
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to create objects", exc);
    }
}
/**
 * Remove a persistent object identified by a primary key
 *
 * @param key a BHProjectToPublishServerKey containing
 *  identifying information for the object to be removed;
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public void remove(Object key)
        throws com.persistence.ddc.pdo.PDOException
{
    // The cast in findByPrimaryKeyObject throws ClassCastException if key is not a
    // BHProjectToPublishServerKey.
    PDO pdo = findByPrimaryKeyObject(key);
    if (pdo != null) {
        // A missing object normally surfaces as PDOObjectNotFoundException from the find itself;
        // this branch covers a null result.
        pdo.remove();
    }
    else {
        throw new PDOObjectNotFoundException("Unable to find object for removal");
    }
}

/**
 * Find a persistent object in the cache or database
 * identified by a primary key object
 *
 * @param key BHProjectToPublishServerKey
 *
 * @return the object found
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public PDO findByPrimaryKeyObject(Object key) throws PDOException
{
    return findByPrimaryKey((BHProjectToPublishServerKey)key);
}

/**
 * Find a persistent concrete object in the cache or database
 * identified by a primary key object
 *
 * @param key BHProjectToPublishServerKey
 *
 * @return the object found
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public BHProjectToPublishServer findByPrimaryKey(BHProjectToPublishServerKey key)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        // do the find
        return _findByPrimaryKeyWithSource(key, 0);
    }
    catch (PDOException pe) {
        throw pe;
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find object", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Find a persistent concrete object in the cache or database
 * identified by a primary key object
 *
 * @param key a BHProjectToPublishServerKey identifying the
 * object to be returned.
 * @param findSource the source of the find operation
 *
 * @return the object found
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public BHProjectToPublishServer findByPrimaryKeyWithSource(BHProjectToPublishServerKey key,
        int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _findByPrimaryKeyWithSource(key, findSource);
    }
    catch (PDOException pe) {
        throw pe;
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find object", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Find a persistent concrete object in the cache or database
 * identified by a primary key object
 *
 * @param key BHProjectToPublishServerKey
 * @param findSource the source of the find operation
 *
 * @return the object found
 *
 * @exception com.persistence.ddc.pdo.PDOException if the object is not found
 */
public BHProjectToPublishServer _findByPrimaryKeyWithSource(BHProjectToPublishServerKey key,
        int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    if (key == null) {
        throw new PDOException("Null key parameter");
    }
    try {
        PDOConverter.getInstance();
        NativeAttrNode idNode =
            new NativeAttrNode(BHProjectToPublishServerMDO.m_id, key.getId());
        NativeAttrNode[] keyAttrs = { idNode };
        NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
            BHProjectToPublishServerMDO.m_bHProjectToPublishServer, keyAttrs, findSource);
        // A key with no matching object is reported by exception, never by returning null.
        if (pobj != null) {
            BHProjectToPublishServer aBHProjectToPublishServer = new BHProjectToPublishServerImpl( pobj );
            return aBHProjectToPublishServer;
        }
        else {
            throw new PDOObjectNotFoundException("Object not found");
        }
    }
    catch (PDOException pe) {
        throw pe;
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find object", exc);
    }
}
/**
 * Do a free form query specifying joins to other PDOs and using a where statement
 * to reduce the number of objects found.
 *
 * @param pClassAliases a comma delimited names of the objects
 * participating in the join.
 * @param pArcNames a space delimited join expression.
 * @param from a comma delimited from clause.
 * @param where a where clause.
 *
 * @return the list of objects identified from the query.
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _findByJoin(pClassAliases, pArcNames, from, where);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by join", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Do a free form query specifying joins to other PDOs and using a where statement
 * to reduce the number of objects found.
 *
 * @param pClassAliases a comma delimited names of the objects
 * participating in the join.
 * @param pArcNames a space delimited join expression.
 * @param from a comma delimited from clause.
 * @param where a where clause.
 *
 * @return the list of objects identified from the query.
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    // Both where and from must be non-null; the class aliases and arc names are passed on
    // unchecked.
    if (where == null){
        throw new PDOException("Null where clause parameter");
    }
    if (from == null){
        throw new PDOException("Null from clause parameter");
    }
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHProjectToPublishServerMDO.m_bHProjectToPublishServer, pClassAliases, pArcNames, from, where);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by join", exc);
    }
}
/**
 * Do a free form query specifying joins to other PDOs and specifying a named
 * Stored Procedure with the proper syntax to use to get the objects.
 *
 * @param pClassAliases a comma delimited names of the objects
 * participating in the join.
 * @param pArcNames a space delimited join expression.
 * @param spStatement a stored procedure statement.
 *
 * @return the list of objects identified from the query.
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by stored procedure join", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Do a free form query specifying joins to other PDOs and specifying a named
 * Stored Procedure with the proper syntax to use to get the objects.
 *
 * @param pClassAliases a comma delimited names of the objects
 * participating in the join.
 * @param pArcNames a space delimited join expression.
 * @param spStatement a stored procedure statement.
 *
 * @return the list of objects identified from the query.
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    if (spStatement == null){
        throw new PDOException("Null stored procedure parameter");
    }
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHProjectToPublishServerMDO.m_bHProjectToPublishServer, pClassAliases, pArcNames, spStatement);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by stored procedure join", exc);
    }
}
/**
 * Do a free form query specifying a named Stored Procedure with the proper syntax
 * to use to get the objects.
 *
 * @param spStatement a stored procedure statement.
 *
 * @return the list of objects identified from the query.
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findByStoredProcedure(String spStatement)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _findByStoredProcedure(spStatement);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Do a free form query specifying a named Stored Procedure with the proper syntax
 * to use to get the objects.
 *
 * @param spStatement a stored procedure statement.
 *
 * @return the list of objects identified from the query.
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection _findByStoredProcedure(String spStatement)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    if (spStatement == null){
        throw new PDOException("Null stored procedure parameter");
    }
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHProjectToPublishServerMDO.m_bHProjectToPublishServer, spStatement);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
    }
}
/**
 * Query all instances of this class.
 *
 * @param cacheOnly true if returning cached object desired
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findAllInstances(boolean cacheOnly)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        // Maps the boolean onto a find source: true gives 1, false gives 0.
        return _findAllInstances(cacheOnly ? 1
            : 0);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find all instances: ", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Query all instances of this class.
 *
 * @param findSource the find source
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findAllInstances(int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _findAllInstances(findSource);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find all instances: ", exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Query all instances of this class.
 * @param findSource the find source
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection _findAllInstances(int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHProjectToPublishServerMDO.m_bHProjectToPublishServer, findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find all instances: ", exc);
    }
}
/**
 * Query objects matching an SQL where clause.
 *
 * @param whereClause the where clause to search
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findBySQLWhere(String whereClause)
        throws com.persistence.ddc.pdo.PDOException
{
    // Delegates with find source 0, the same default as findByPrimaryKey.
    return findBySQLWhere(whereClause, 0);
}
/**
 * Query objects matching an SQL where clause.
 *
 * @param whereClause the where clause to append to the search
 *
 * @param findSource the find source
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findBySQLWhere(String whereClause, int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _findBySQLWhere(whereClause, findSource);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Query objects matching an SQL where clause.
 *
 * @param whereClause the where clause to append to the search
 *
 * @param findSource the find source
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection _findBySQLWhere(String whereClause, int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    if (whereClause == null){
        throw new PDOException("Null where clause parameter");
    }
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
            BHProjectToPublishServerMDO.m_bHProjectToPublishServer, whereClause, findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    }
}
/**
 * Query objects matching an SQL where clause, with query hints.
 *
 * @param whereClause the where clause to search
 * @param hints the hints to append to the query
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws com.persistence.ddc.pdo.PDOException
{
    // Delegates with find source 0; hints may be null and are passed on unchecked.
    return findBySQLWhereWithHints(whereClause, hints, 
        0);
}
/**
 * Query objects matching an SQL where clause, with query hints.
 *
 * @param whereClause the where clause to append to the search
 * @param hints the hints to append to the query
 * @param findSource the find source
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        return _findBySQLWhereWithHints(whereClause, hints, findSource);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    }
    finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Query objects matching an SQL where clause, with query hints.
 *
 * @param whereClause the where clause to append to the search
 * @param hints the hints to append to the query
 * @param findSource the find source
 *
 * @return collection of objects
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public Collection _findBySQLWhereWithHints(String whereClause, String hints,
        int findSource)
        throws com.persistence.ddc.pdo.PDOException
{
    verifyInit();
    if (whereClause == null) {
        throw new PDOException("Null where clause parameter");
    }
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
            BHProjectToPublishServerMDO.m_bHProjectToPublishServer, whereClause, hints, findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
    }
}
/**
 * Update the state of an object. This is the same as calling setState on the object itself.
 *
 * @param states collection of states containing new state information
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public void setState(Collection states) throws com.persistence.ddc.pdo.PDOException
{
    Object conn = null;
    try {
        conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
        _setState(states);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception exc) {
        throw new PDOException(exc);
    } finally {
        com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
    }
}
/**
 * Update the state of an object. This is the same as calling setState on the object itself.
 *
 * @param states collection of states containing new state information.
 *
 * @exception com.persistence.ddc.pdo.PDOException
 */
public void _setState(Collection states) throws com.persistence.ddc.pdo.PDOException
{
    // The check below makes the inner null test always true.
    verifyInit();
    if (states == null) {
        throw new PDOException("Null states parameter");
    }
    try {
        if (states != null) {
            java.util.Iterator iter = states.iterator();
            while (iter.hasNext()) {
                Object stateobj = iter.next();
                if (stateobj instanceof BHProjectToPublishServerState) {
                    BHProjectToPublishServerState state =
                        (BHProjectToPublishServerState)stateobj;
                    // Each state must carry a primary key of an existing object; a missing one
                    // raises PDOObjectNotFoundException and stops the loop, leaving earlier states
                    // already applied.
                    PDO pdo =
                        _findByPrimaryKeyWithSource(
                            (BHProjectToPublishServerKey)state.getPrimaryKey(),
                            0);
                    pdo.setState(state);
                }
                else {
                    throw new PDOException("Invalid state object: " +
                            stateobj.getClass().getName());
                }
            }
        }
    }
    catch (PDOException pe) {
        throw pe;
    }
    catch (RuntimeException re) {
        throw re;
    }
    catch (Exception exc) {
        throw new PDOException(exc);
    }
}
/**
 * Guards every underscore method: fails with IllegalStateException when the metadata class has not
 * been initialized. The message distinguishes a service manager in state 1 (initialized, but this
 * class cannot see the metadata) from no or failed initialization.
 */
private void verifyInit() throws IllegalStateException
{
    if (!BHProjectToPublishServerMDO.m_initialized) {
        try {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            }
            else {
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
        }
        catch (IllegalStateException ise) {
            // Rethrown as is so the specific message chosen above is not replaced by the generic
            // one below.
            throw ise;
        }
        catch (Exception e) {
            // Any other failure while asking for the service state is reported as an unknown
            // initialization state, keeping the method's only unchecked failure an
            // IllegalStateException.
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
        }
    }
}
}
