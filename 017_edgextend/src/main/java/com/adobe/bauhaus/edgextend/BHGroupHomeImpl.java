/*
 * Manages persistent BHGroup objects: creating them, removing them, and finding them by primary
 * key, by name range, by SQL where clause, by join, by stored procedure, or all at once. Most
 * public methods obtain a connection from ConnectionFactoryHolder, delegate to an
 * underscore-prefixed twin that does the work, and close the connection in a finally block. The
 * underscore methods build NativeAttrNode or NativeAttrRangeNode arrays from BHGroupMDO metadata
 * and call the NativePObjectFactory singleton. Single results are wrapped in BHGroupImpl, and
 * multi-row results are turned into collections by PDOConverter. Most underscore methods first
 * call verifyInit, which throws IllegalStateException when BHGroupMDO is not initialized, and
 * RuntimeExceptions generally pass through unchanged while other exceptions are wrapped in
 * PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHGroupMDO;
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
 * Concrete home for BHGroup; it declares no fields of its own, so all shared state it reads lives
 * in BHGroupMDO and the factory and holder singletons.
 */
public class BHGroupHomeImpl extends BHGroupHome {

    /*
     **********************************************
     create methods
     **********************************************
    */

    /**
     * Creates an instance of BHGroup
     *
     * @return BHGroup - the object created
     */
    @Override
    public BHGroup create (int paramID, String paramName) throws PDOException {
        // conn starts as null so that, if getConnection itself throws, the finally block hands
        // null to closeConnection rather than an unassigned variable.
        Object conn = null;
        try {
            // The handle is not passed to _create; it is kept only so the finally block can close
            // it once creation ends.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(paramID,paramName);
        } catch (RuntimeException ex) {
            // Unchecked exceptions are rethrown as they are, so only the remaining exception types
            // reach the wrapping clause below.
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to create object",ex);
        } finally {
            // Runs on success and on failure alike, so the connection obtained above is released
            // even when _create throws.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds one attribute node for id and one for name, in that order, and creates the persistent
     * object from them. A null name is rejected before the factory is called, while the primitive
     * id has no null case.
     */
    public BHGroup _create (int paramID, String paramName) throws PDOException {
        try {
            NativeAttrNode m_idNAN = null;
            NativeAttrNode m_nameNAN = null;
            PDOConverter pdoConverter = PDOConverter.getInstance();
            m_idNAN = new NativeAttrNode(BHGroupMDO.m_id, paramID);
            if (paramName == null)
                throw new PDOException("null values not allowed for create parameters");
            m_nameNAN = new NativeAttrNode(BHGroupMDO.m_name, paramName);
            // The node order here is the order in which the attributes are given to the factory's
            // create call.
            NativeAttrNode[]attrs ={m_idNAN,m_nameNAN};
            // The factory returns the new NativePObject, which is wrapped in BHGroupImpl to form
            // the PDO handed back to the caller.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHGroupMDO.m_bHGroup, attrs);
            return new BHGroupImpl(pobj);
        } catch (ContainerException ex) {
            // Translates the listed code and category pairs of ContainerException into
            // PDODuplicateKeyException, so callers can tell a key clash from other creation
            // failures. A pair must match on both values: for example, code 13003 counts as a
            // duplicate only with category 10000 or 10330, and 13003 with any other category falls
            // through to the plain PDOException below.
            if((ex.getCode() == 16005 && ex.getCategory() == 10000) ||
                (ex.getCode() == 4030 && ex.getCategory() == 10300) ||
                (ex.getCode() == 12001 && ex.getCategory() == 10320) ||
                (ex.getCode() == 14021 && ex.getCategory() == 10700) ||
                (ex.getCode() == 13003 && ex.getCategory() == 10000) ||
                (ex.getCode() == 13003 && ex.getCategory() == 10330))
                          throw new PDODuplicateKeyException("Duplicate key", ex);
            throw new PDOException("Unable to create object",ex);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to create object", ex);
        }

    }
    
    /**
     * Same connection-wrapping pattern as the id and name overload, but it takes a whole
     * BHGroupState.
     */
    public BHGroup create ( BHGroupState state ) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to create object",ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }

    
    /**
     * Creates from a state object in two phases. The required attributes id and name go into the
     * factory create call, and the optional modification date is then written through _setState on
     * the new object.
     */
    public BHGroup _create (BHGroupState state) throws PDOException {
        // Runs before the null checks, so an uninitialized repository reports
        // IllegalStateException even when state is null.
        verifyInit();
        if (state == null)
            throw new PDOException("null values not allowed for create parameters");

        try {
            ArrayList nodelist = new ArrayList();
            // getId returns a reference, so it is checked here before intValue below would
            // dereference it; a null id is reported as a PDOException instead.
            if (state.getId() == null)
                throw new PDOException("null values not allowed for create parameters");

            nodelist.add(new NativeAttrNode(BHGroupMDO.m_id, (state.getId()).intValue()));
            if (state.getName() == null)
                throw new PDOException("null values not allowed for create parameters");

            // The name node follows the id node, matching the attribute order used by the other
            // _create overload.
            nodelist.add(new NativeAttrNode(BHGroupMDO.m_name, state.getName()));
            // StateUtil turns the list into the NativeAttrNode array shape that the factory create
            // call takes.
            NativeAttrNode[]attrs = StateUtil.toNativeAttrNodeArray(nodelist);

            NativePObject pobj = NativePObjectFactory.getInstance().create(BHGroupMDO.m_bHGroup, attrs); 
            // The new object exists in the store from this point on, before any optional attribute
            // is applied.
            BHGroupImpl result =  new BHGroupImpl(pobj);
            // Set any non-primitive attributes of state separately  
            BHGroupState tmpState = new BHGroupState();
            // tmpState carries only attributes not passed to create, and it is flagged to ignore
            // nulls before any of them is copied in.
            tmpState.setIgnoreNulls(true);
            // Stays false when no optional attribute is present, which skips the second write. For
            // example, a state with id 7, a name and a null modification date produces one create
            // call and no _setState call.
            boolean updateState = false;
            
            // Modification date is the only attribute copied into tmpState; any other non-key
            // state is not applied here.
            if (state.getModificationDate() != null){
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            
            // update any extra state
           
            if (updateState) result._setState(tmpState);

            // If _setState throws, the exception leaves this method after the object has already
            // been created by the factory call above.
            return result;
        } catch (ContainerException ex) {
            // These pairs are identical to the table in _create(int, String), so both overloads
            // report the same container conditions as duplicate keys.
            if((ex.getCode() == 16005 && ex.getCategory() == 10000) ||
                (ex.getCode() == 4030 && ex.getCategory() == 10300) ||
                (ex.getCode() == 12001 && ex.getCategory() == 10320) ||
                (ex.getCode() == 14021 && ex.getCategory() == 10700) ||
                (ex.getCode() == 13003 && ex.getCategory() == 10000) ||
                (ex.getCode() == 13003 && ex.getCategory() == 10330))
                          throw new PDODuplicateKeyException("Duplicate key", ex);

            throw new PDOException("Unable to create object", ex);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to create object", ex);
        } 
    }

    /**
     * Uses one connection for the whole batch; each element is created in iteration order by
     * _create(Collection).
     */
    public Collection create (Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create (states);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to create object",ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }

    /**
     * Creates one object per element and collects the results in iteration order, presizing the
     * list to states.size().
     */
    public Collection _create (Collection states) throws PDOException {
        verifyInit();
        // A null collection is rejected up front, while an empty one returns an empty list without
        // calling the factory.
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
        try {
            ArrayList results = new ArrayList(states.size());
            Object o = null;

            for (Iterator iter = states.iterator(); iter.hasNext(); ) { 
                o = iter.next();
                // Any element that is not a BHGroupState aborts the batch, and nothing here undoes
                // objects already created for earlier elements. A null element fails instanceof
                // and then raises NullPointerException at getClass, which the RuntimeException
                // clause passes through.
                if (o instanceof BHGroupState)
                    results.add(_create((BHGroupState) o));
                 else
                    throw new PDOException("Invalid state object: " + o.getClass().getName());
                 
            }
            return results;
        } catch (RuntimeException ex){
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to create objects", ex);
        }
    }

    /*
     **********************************************
     remove method
     **********************************************
    */
    public void remove(Object key) throws PDOException {
        // Looks up the object through findByPrimaryKeyObject, which opens and closes its own
        // connection, so pdo.remove runs after that lookup connection has been closed. A missing
        // key normally surfaces from the lookup itself as PDOObjectNotFoundException.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }


    /*
     **********************************************
     findByPrimaryKeys
     **********************************************
    */

    // return base PDO type
    public PDO findByPrimaryKeyObject (Object paramAccountKey) throws PDOException {
        // The cast throws ClassCastException for any key that is not a BHGroupKey; a null key
        // passes the cast and is rejected later with "Null key parameter".
        return findByPrimaryKey((BHGroupKey)paramAccountKey);
    }
    
    /**
     * finds an instance of BHGroup by primary key attribute (id)
     * @param paramBHGroupKey The primary key
     * @return BHGroup - the object found
     */
    @Override
    public BHGroup findByPrimaryKey (BHGroupKey paramBHGroupKey) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Plain key lookup uses findSource 0.
            return _findByPrimaryKeyWithSource(paramBHGroupKey,0);
        } catch (PDOException ex) {
            // PDOException is caught first and rethrown unchanged, so PDOObjectNotFoundException
            // reaches the caller as itself and is not rewrapped by the generic clause below.
            throw ex;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to find object", ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }
    
    /**
     * Same as findByPrimaryKey, but the caller chooses findSource, which is passed straight to the
     * factory's queryKey.
     */
    public BHGroup findByPrimaryKeyWithSource (BHGroupKey paramBHGroupKey, int findSource)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(paramBHGroupKey, findSource);
        } catch (PDOException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to find object", ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * finds an instance of BHGroup by primary key attribute (id)
     * @param paramBHGroupKey The primary key
     * @return BHGroup - the object found
     */
    public BHGroup _findByPrimaryKeyWithSource (BHGroupKey paramBHGroupKey, int findSource)  throws PDOException {
        // Builds a single id node from the key and asks the factory for the matching object. A
        // lookup that finds nothing throws PDOObjectNotFoundException rather than returning null.
        verifyInit();
        if (paramBHGroupKey == null)
           throw new PDOException("Null key parameter");
        try {
            NativeAttrNode m_idNAN = null;
            PDOConverter pdoConverter = PDOConverter.getInstance();
            // Only the id is used as key, so a BHGroupKey is matched entirely on getId.
            m_idNAN = new NativeAttrNode(BHGroupMDO.m_id ,paramBHGroupKey.getId());
            NativeAttrNode[] keyAttrs = {m_idNAN};
            // findSource is passed through unchanged; the public findByPrimaryKey supplies 0.
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHGroupMDO.m_bHGroup, keyAttrs, findSource);
            if (pobj != null) 
                return new BHGroupImpl(pobj); 
             else
                throw new PDOObjectNotFoundException("Object not found");
            
        } catch (PDOException ex) {
            // Keeps both the null-key error and the not-found error from being rewrapped as
            // "Unable to find object".
            throw ex;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to find object",ex);
        } 
    }
    
    /**
     * Connection-wrapping entry for _findByJoin, which does the checking and querying.
     */
    public Collection findByJoin (String pClassAliases, String pArcNames, String from, String where)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin (pClassAliases, pArcNames, from, where); 
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to find by join",ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
     /**
      * Requires the where and from clauses; the class aliases and arc names are not checked and go
      * to queryJoin as given. The resulting enumeration is turned into a PDO collection by
      * PDOConverter.
      */
     public Collection _findByJoin (String pClassAliases, String pArcNames, String from, String where)  throws PDOException {
        verifyInit();
        if(where == null)
           throw new PDOException("Null where clause parameter");
        if(from == null)
           throw new PDOException("Null from clause parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHGroupMDO.m_bHGroup, pClassAliases, 
                                        pArcNames,  from, where); 
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(enumeration);
        } catch (RuntimeException ex){
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find by join", ex);
        }
    }

    public Collection findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin (pClassAliases, pArcNames, spStatement);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException("Unable to find by stored procedure join",ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only the statement text is required; the aliases and arc names are passed to queryJoinSP
     * unchecked.
     */
    public Collection _findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)  throws PDOException {
        verifyInit();
        if(spStatement == null)
           throw new PDOException("Null stored procedure parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHGroupMDO.m_bHGroup, pClassAliases, pArcNames, spStatement);
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(enumeration);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find by stored procedure join", ex);
        }
    }

    public Collection findByStoredProcedure (String spStatement)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure (spStatement);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            // The statement text is appended to the message, so the exception carries the exact
            // statement that failed.
            throw new PDOException("Unable to find by stored procedure:"+spStatement, ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }
    
    /**
     * Runs the stored procedure statement through querySP for the BHGroup class and converts the
     * returned rows into a PDO collection.
     */
    public Collection _findByStoredProcedure (String spStatement)  throws PDOException {
        verifyInit();
        if(spStatement == null)
           throw new PDOException("Null stored procedure parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHGroupMDO.m_bHGroup, spStatement); 
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(enumeration);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find by stored procedure:"+spStatement, ex);
        }
    }

    public Collection findAllInstances (boolean cacheOnly)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Maps the flag onto the int findSource: true becomes 1 and false becomes 0, so both
            // overloads end in the same query.
            return _findAllInstances(cacheOnly ? 1 : 0);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find all instances: ", ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public Collection findAllInstances (int findSource)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find all instances: ", ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Takes no arguments to check besides findSource, which reaches queryAllInstances unchanged;
     * the result is converted like the other multi-row queries.
     */
    public Collection _findAllInstances (int findSource)  throws PDOException {
        verifyInit();
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHGroupMDO.m_bHGroup, findSource); 
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(enumeration);
        } catch (RuntimeException ex){
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find all instances: ", ex);
        }
    }
    
     public Collection findBySQLWhere (String whereClause)  throws PDOException {
        // Defaults findSource to 0 and goes through the connection-wrapping overload.
        return findBySQLWhere (whereClause, 0);
    }

    public Collection findBySQLWhere (String whereClause, int findSource)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere (whereClause, findSource);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find by SQL where: "+whereClause, ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }
    
    /**
     * Rejects a null where clause; the clause text is passed to querySQLWhere as given and also
     * appears in any error message.
     */
    public Collection _findBySQLWhere (String whereClause, int findSource)  throws PDOException {
        verifyInit();
        if(whereClause == null)
           throw new PDOException("Null where clause parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHGroupMDO.m_bHGroup, whereClause, findSource); 
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(enumeration);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find by SQL where: "+whereClause, ex);
        }
    }
    
    public Collection findBySQLWhereWithHints (String whereClause, String hints)  throws PDOException {
        // Defaults findSource to 0, like the where-clause overload without hints.
        return findBySQLWhereWithHints (whereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints (String whereClause, String hints, int findSource)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints (whereClause, hints, findSource);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find by SQL where: "+whereClause, ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }
    /**
     * Only the where clause is checked; hints is passed to querySQLWhereWithHints as given,
     * including null.
     */
    public Collection _findBySQLWhereWithHints (String whereClause, String hints, int findSource)  throws PDOException {
        verifyInit();
        if(whereClause == null)
           throw new PDOException("Null where clause parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHGroupMDO.m_bHGroup, whereClause, hints, findSource); 
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(enumeration);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException ("Unable to find by SQL where: "+whereClause, ex);
        }
    }

    /**
     * Applies a batch of states under one connection, with the work done by _setState.
     */
    public void setState (Collection states) throws PDOException { 
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState (states);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException(ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }
    
    /**
     * Each state is matched to its object by primary key, using findSource 0, and then applied
     * through that object's setState. Processing stops at the first bad element or missing key,
     * and states applied before it stay applied.
     */
    public void _setState (Collection states) throws PDOException { 
        verifyInit();
        if(states == null)
           throw new PDOException("Null states parameter");
        try {
            if (states != null) {
                Iterator iter =  states.iterator();
                while (iter.hasNext()) {
                    Object o = iter.next();
                    if (o instanceof BHGroupState) {
                        BHGroupState state = (BHGroupState) o;
                        // getPrimaryKey is cast to BHGroupKey, so a state whose key has another
                        // type fails with ClassCastException; a key with no stored object throws
                        // PDOObjectNotFoundException here.
                        PDO pdo = _findByPrimaryKeyWithSource ((BHGroupKey)state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    } else {
                        throw new PDOException("Invalid state object: " + o.getClass().getName());
                    }
                }
            }
        } catch (PDOException ex) {
              // Rethrows the lookup's own exceptions unchanged, including
              // PDOObjectNotFoundException, instead of wrapping them.
              throw ex;
        } catch (RuntimeException ex) {
             throw ex;
        } catch (Exception ex) {
              throw new PDOException(ex);
        }
    }

    /*
     **********************************************
     index findByName methods
     **********************************************
    */

    /**
     * finds instances of BHGroup by a range search on name
     * @param minName attribute value to use to begin a range search.
     *                   Leave null if checking for less than maxName 
     * @param maxName attribute value to use to finish a range search.
     *                   Leave null if checking for more than minName
     * @return java.util.Collection - the collected objects found.
     */
   public Collection findByName (String minName, String maxName)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByName (minName, maxName);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException(ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * finds instances of BHGroup by a range search on name
     * @param minName attribute value to use to begin a range search.
     *                   Leave null if checking for less than maxName 
     * @param maxName attribute value to use to finish a range search.
     *                   Leave null if checking for more than minName
     * @return java.util.Collection - the collected objects found.
     */
    public Collection _findByName (String minName, String maxName)  throws PDOException {
        // Same range search with findSource fixed at 0.
        return doNameQuery(minName, maxName, 0);
    }
   
       public Collection findByName (String minName, String maxName, int findSource)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByName (minName, maxName, findSource);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException(ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * finds instances of BHGroup by a range search on name
     * @param minName attribute value to use to begin a range search.
     *                   Leave null if checking for less than maxName 
     * @param maxName attribute value to use to finish a range search.
     *                   Leave null if checking for more than minName
     * @param findSource 0 for Cache and DB ; 1 for Cache only
     * @return java.util.Collection - the collected objects found.
     */
    public Collection _findByName (String minName, String maxName, int findSource)  throws PDOException {
        // Passes the caller's findSource to the shared range query unchanged.
        return doNameQuery(minName, maxName, findSource);
    }
    
    /**
     * finds instances of BHGroup in the cache by a range search on name
     * @param minName attribute value to use to begin a range search.
     *                   Leave null if checking for less than maxName 
     * @param maxName attribute value to use to finish a range search.
     *                   Leave null if checking for more than minName
     * @return java.util.Collection - the collected objects found.
     */
    public Collection findCacheByName (String minName, String maxName)  throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findCacheByName (minName, maxName);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PDOException(ex);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * finds instances of BHGroup in the cache by a range search on name
     * @param minName attribute value to use to begin a range search.
     *                   Leave null if checking for less than maxName 
     * @param maxName attribute value to use to finish a range search.
     *                   Leave null if checking for more than minName
     * @return java.util.Collection - the collected objects found.
     */
    public Collection _findCacheByName (String minName, String maxName)  throws PDOException {
        // Fixes findSource at 1, the value findAllInstances(true) also uses.
        return doNameQuery(minName, maxName, 1);
    }
   
    /**
     * Shared body of every name-range finder. It builds one range node on the name attribute and
     * queries the factory with it. At least one bound must be given: for example, minName "A" with
     * maxName null asks for names from "A" upward, while both bounds null is rejected before any
     * query.
     */
    private Collection doNameQuery(String minName, String maxName, int findSource)  throws PDOException {
        verifyInit();
        if (minName == null && maxName == null)
           throw new PDOException("Null min and max parameter for Name");
        try {
            ArrayList aList = new ArrayList();
            NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHGroupMDO.m_name, minName, maxName);
            aList.add(newNode);
            // The factory takes an array of range nodes, so the single node is wrapped in a list
            // and converted to that shape.
            NativeAttrRangeNode[] attrRangeArray = NativeAttrRangeNode.toArray(aList);
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHGroupMDO.m_bHGroup, attrRangeArray, findSource);
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(enumeration);
        } catch (ContainerException ex){
            // Container failures are wrapped without a message of their own, so the cause carries
            // the detail.
            throw new PDOException(ex);    
        } catch (RuntimeException ex){
            throw ex;    
        } catch (Exception ex){
            throw new PDOException(ex);    
        } 
    }

    /**
     * verifyInit, verifies that the metadata/schema is properly intialized
     * @throw IllegalStateException if the respository is not properly initialized
     */
    private void verifyInit() throws IllegalStateException {

        // The check reads the static flag on BHGroupMDO and does nothing when it is set. Otherwise
        // it picks one of two messages. A service manager that exists and reports state 1 gives
        // the class-loader message, and any other case, including a null manager, gives the
        // not-initialized message.
        if (!BHGroupMDO.m_initialized) {
            try {
                DDCServiceMgr  ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException ("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException ("EdgeXtend has not been initialized or initialization has failed");
            } catch (IllegalStateException ise) {
                // Rethrown as is, so that the two specific messages above are not replaced by the
                // generic one below.
                throw ise;
            } catch (Exception e) {
                // Any other failure while reading the manager, such as from getInstance, becomes
                // an IllegalStateException carrying that failure's message.
                throw new IllegalStateException ("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }    
        }
    }
    
}
