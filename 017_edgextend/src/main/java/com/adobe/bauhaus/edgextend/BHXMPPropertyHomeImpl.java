/*
 * Creates, looks up, queries and bulk-updates BHXMPProperty persistent objects through the native
 * object factory, keyed on one integer id attribute. Most public methods open a connection from
 * ConnectionFactoryHolder, delegate to an underscore-prefixed twin that does the work, and close
 * that connection in a finally block, so the underscore methods expect the caller to already hold
 * a connection. Every worker except _create(int) first calls verifyInit, which throws
 * IllegalStateException unless the metadata holder reports it is initialized. Query results arrive
 * as native enumerations that PDOConverter turns into PDO collections, while single objects are
 * wrapped in BHXMPPropertyImpl.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPPropertyMDO;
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
 * Concrete home whose methods all build native attribute nodes or query strings against the
 * BHXMPPropertyMDO metadata and hand them to NativePObjectFactory.
 */
public class BHXMPPropertyHomeImpl extends BHXMPPropertyHome {

    /**
     * Wraps _create(int) in a connection; runtime exceptions pass through unchanged and any other
     * exception becomes a PDOException with the original as its cause.
     */
    public BHXMPProperty create (int id)
        throws PDOException {
        
        // Starts as null so the finally block can always hand it to closeConnection, including
        // when getConnection itself throws.
        Object conn = null;
        try {
            // The connection is not passed to the worker; it is held open while the worker runs
            // and released in the finally block.
            conn = ConnectionFactoryHolder.getConnection();
            return _create (id);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds a node list holding only the id and creates the object from it, so every other field
     * stays unset. Unlike _create(state), this path does not call verifyInit.
     */
    public BHXMPProperty _create (int id)
        throws PDOException {
        
        try {
            PDOConverter.getInstance();
            NativeAttrNode idAttrNode = new NativeAttrNode (BHXMPPropertyMDO.m_id, id);
            NativeAttrNode[] attrNodes = new NativeAttrNode[] { idAttrNode };
            // A ContainerException thrown here is sorted by its code and category in the catch
            // below.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPPropertyMDO.m_bHXMPProperty, attrNodes);
            return new BHXMPPropertyImpl (pobj);
        }
        catch (ContainerException cexc) {
            // code/category pairs reported by the container layers for a duplicate key
            if ((cexc.getCode() == 16005 && cexc.getCategory() == 10000) ||
                (cexc.getCode() == 4030 && cexc.getCategory() == 10300) ||
                (cexc.getCode() == 12001 && cexc.getCategory() == 10320) ||
                (cexc.getCode() == 14021 && cexc.getCategory() == 10700) ||
                (cexc.getCode() == 13003 && cexc.getCategory() == 10000) ||
                (cexc.getCode() == 13003 && cexc.getCategory() == 10330)) {
                // Only the six listed pairs become PDODuplicateKeyException, so callers can catch
                // duplicates on their own. For example, code 13003 with category 10330 is reported
                // as a duplicate, while 13003 with category 10320 falls through to the generic
                // PDOException below.
                throw new PDODuplicateKeyException ("Duplicate key", cexc);
            }
            throw new PDOException ("Unable to create object", cexc);
        }
        catch (RuntimeException re) {
            // Caught before the generic clause so unchecked errors keep their type instead of
            // being wrapped.
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to create object", exc);
        }
    }
    
    /**
     * Same connection handling as create(int), delegating to the state-based worker.
     */
    public BHXMPProperty create (BHXMPPropertyState state)
        throws PDOException {
        
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create (state);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Two-phase create: the object is first created with only its id, then any non-null optional
     * fields are applied in one _setState call. For example, a state with id 7 and name "x"
     * creates object 7 and then sets just the name; a state holding only id 7 skips the second
     * step.
     */
    public BHXMPProperty _create (BHXMPPropertyState state)
        throws PDOException {
        
        verifyInit();
        // A null state is rejected before anything is created.
        if (state == null) {
            throw new PDOException ("null values not allowed for create parameters");
        }
        
        try {
            ArrayList nodelist = new ArrayList();
            // The id is mandatory because it is the only attribute passed to the factory's create
            // call.
            if (state.getId() == null) {
                throw new PDOException ("null values not allowed for create parameters");
            }
            else {
                NativeAttrNode attrNode = new NativeAttrNode (BHXMPPropertyMDO.m_id, state.getId().intValue());
                nodelist.add (attrNode);
            }
            // StateUtil turns the list into the array form the factory expects.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray (nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPPropertyMDO.m_bHXMPProperty, attrNodes);
            BHXMPPropertyImpl result = new BHXMPPropertyImpl (pobj);
            // tmpState carries only the optional fields that were set on the input, and is flagged
            // to ignore nulls before any of them are copied.
            BHXMPPropertyState tmpState = new BHXMPPropertyState();
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;
            if (state.getOrderNo() != null) {
                tmpState.setOrderNo(state.getOrderNo());
                updateState = true;
            }
            if (state.getName() != null) {
                tmpState.setName(state.getName());
                updateState = true;
            }
            if (state.getDescription() != null) {
                tmpState.setDescription(state.getDescription());
                updateState = true;
            }
            if (state.getColType() != null) {
                tmpState.setColType(state.getColType());
                updateState = true;
            }
            if (state.getModificationDate() != null) {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            // Stays false when every optional field is null, so no second write is issued for an
            // id-only state.
            if (updateState) {
                result._setState (tmpState);
            }
            return (BHXMPProperty) result;
        }
        catch (ContainerException cexc) {
            // code/category pairs reported by the container layers for a duplicate key
            if ((cexc.getCode() == 16005 && cexc.getCategory() == 10000) ||
                (cexc.getCode() == 4030 && cexc.getCategory() == 10300) ||
                (cexc.getCode() == 12001 && cexc.getCategory() == 10320) ||
                (cexc.getCode() == 14021 && cexc.getCategory() == 10700) ||
                (cexc.getCode() == 13003 && cexc.getCategory() == 10000) ||
                (cexc.getCode() == 13003 && cexc.getCategory() == 10330)) {
                throw new PDODuplicateKeyException ("Duplicate key", cexc);
            }
            throw new PDOException ("Unable to create object", cexc);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to create object", exc);
        }
    }
    
    public Collection create (Collection states)
        throws PDOException {
        
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create (states);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Creates one object per element through _create(state), in iteration order, collecting
     * results in a list presized to the input size; an empty collection yields an empty list.
     */
    public Collection _create (Collection states)
        throws PDOException {
        
        verifyInit();
        if (states == null) {
            throw new PDOException ("null values not allowed for create parameters");
        }
        
        try {
            ArrayList results = new ArrayList (states.size());
            Object obj = null;
            for (Iterator iter = states.iterator(); iter.hasNext() ; ) {
                obj = iter.next();
                if (obj instanceof BHXMPPropertyState) {
                    // Each element is created on its own; if a later element fails, objects
                    // created for earlier elements are not undone by this method.
                    results.add (_create ((BHXMPPropertyState) obj));
                }
                else {
                    // A non-state element stops the loop here. A null element fails the instanceof
                    // test and then raises NullPointerException from getClass, which passes
                    // through as a RuntimeException.
                    throw new PDOException ("Invalid state object: " + obj.getClass().getName());
                }
            }
            return results;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to create objects", exc);
        }
    }
    
    /**
     * Deletes the object identified by key. The lookup runs through findByPrimaryKey, so a missing
     * object is reported by the finder itself as PDOObjectNotFoundException.
     */
    public void remove (Object key)
        throws PDOException {
        
        // The finder opens and closes its own connection, so pdo.remove() is called after that
        // connection has already been released; remove itself opens none.
        PDO pdo = findByPrimaryKeyObject (key);
        if (pdo != null) {
            pdo.remove();
        }
        else {
            throw new PDOObjectNotFoundException ("Unable to find object for removal");
        }
    }
    
    /**
     * Casts the generic key, so a key of any other type raises ClassCastException.
     */
    public PDO findByPrimaryKeyObject (Object key)
        throws PDOException {
        
        return findByPrimaryKey ((BHXMPPropertyKey) key);
    }
    
    /**
     * Looks up with find source 0, the same value findAllInstances(false) passes.
     */
    public BHXMPProperty findByPrimaryKey (BHXMPPropertyKey key)
        throws PDOException {
        
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource (key, 0);
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Same as findByPrimaryKey but forwards the caller's find source unchanged to queryKey.
     */
    public BHXMPProperty findByPrimaryKeyWithSource (BHXMPPropertyKey key, int findSource)
        throws PDOException {
        
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource (key, findSource);
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds a one-node key from key.getId() and asks the factory for a match; a non-null result
     * is wrapped in BHXMPPropertyImpl, and a null result drops out of the try block to the
     * not-found throw.
     */
    public BHXMPProperty _findByPrimaryKeyWithSource (BHXMPPropertyKey key, int findSource)
        throws PDOException {
        
        verifyInit();
        if (key == null) {
            throw new PDOException ("Null key parameter");
        }
        
        try {
            PDOConverter.getInstance();
            NativeAttrNode idAttrNode = new NativeAttrNode (BHXMPPropertyMDO.m_id, key.getId());
            NativeAttrNode[] keyAttrNodes = new NativeAttrNode[] { idAttrNode };
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHXMPPropertyMDO.m_bHXMPProperty, keyAttrNodes, findSource);
            if (pobj != null) {
                return new BHXMPPropertyImpl (pobj);
            }
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find object", exc);
        }
        // Reached only when queryKey returned null, since every other path inside the try either
        // returns or throws.
        throw new PDOObjectNotFoundException ("Object not found");
    }
    
    /**
     * Connection wrapper for _findByJoin; all four strings are forwarded as given.
     */
    public Collection findByJoin (final String pClassAliases, final String pArcNames, final String from, final String where)
        throws PDOException {
        
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin (pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find by join", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }  
    
    /**
     * The where clause is checked before the from clause, so when both are null the where message
     * is reported. Class aliases and arc names are not checked and are passed on as they are.
     */
    public Collection _findByJoin (final String pClassAliases, final String pArcNames, final String from, final String where)
        throws PDOException {
            
        verifyInit();
        if (where == null) {
            throw new PDOException ("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException ("Null from clause parameter");
        }
        
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHXMPPropertyMDO.m_bHXMPProperty, pClassAliases, pArcNames, from, where);
            // The converter turns the factory's native enumeration into a collection of PDO
            // objects.
            return PDOConverter.getInstance().convertToPDOCollection (enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find by join", exc);
        }
    }
    
    /**
     * Connection wrapper for _findByStoredProcedureJoin.
     */
    public Collection findByStoredProcedureJoin (final String pClassAliases, final String pArcNames, final String spStatement)
        throws PDOException {
        
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin (pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find by stored procedure join", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
     /**
      * Only the statement is checked for null; aliases and arc names go to queryJoinSP unchanged.
      */
     public Collection _findByStoredProcedureJoin (final String pClassAliases, final String pArcNames, final String spStatement)
         throws PDOException {
         
         verifyInit();
         if (spStatement == null) {
             throw new PDOException ("Null stored procedure parameter");
         }
         try {
             NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHXMPPropertyMDO.m_bHXMPProperty, pClassAliases, pArcNames, spStatement);
             return PDOConverter.getInstance().convertToPDOCollection (enumeration);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find by stored procedure join", exc);
         }
     }
     
     /**
      * Connection wrapper for _findByStoredProcedure; the statement text is appended to failure
      * messages.
      */
     public Collection findByStoredProcedure (final String spStatement)
         throws PDOException {
         
         Object conn = null;
         try {
             conn = ConnectionFactoryHolder.getConnection();
             return _findByStoredProcedure (spStatement);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find by stored procedure:" + spStatement, exc);
         }
         finally {
             ConnectionFactoryHolder.closeConnection(conn);
         }
     }
     
     /**
      * Runs the stored-procedure statement against this class's metadata and converts the
      * resulting enumeration.
      */
     public Collection _findByStoredProcedure (final String spStatement)
         throws PDOException {
         
         verifyInit();
         if (spStatement == null) {
             throw new PDOException ("Null stored procedure parameter");
         }
         try {
             NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHXMPPropertyMDO.m_bHXMPProperty, spStatement);
             return PDOConverter.getInstance().convertToPDOCollection (enumeration);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find by stored procedure:" + spStatement, exc);
         }
     }
     
     /**
      * Maps the flag to a find source: cacheOnly true becomes 1 and false becomes 0, so
      * findAllInstances(true) matches findAllInstances(1).
      */
     public Collection findAllInstances (boolean cacheOnly)
         throws PDOException {
         
         Object conn = null;
         try {
             conn = ConnectionFactoryHolder.getConnection();
             return _findAllInstances (cacheOnly ? 1 : 0);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find all instances: ", exc);
         }
         finally {
             ConnectionFactoryHolder.closeConnection(conn);
         }
     }
     
     /**
      * Forwards an explicit find source without translation.
      */
     public Collection findAllInstances (int findSource)
         throws PDOException {
         
         Object conn = null;
         try {
             conn = ConnectionFactoryHolder.getConnection();
             return _findAllInstances (findSource);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find all instances: ", exc);
         }
         finally {
             ConnectionFactoryHolder.closeConnection(conn);
         }
     }
     
     /**
      * Queries every instance of the class for the given source; no argument is validated beyond
      * verifyInit.
      */
     public Collection _findAllInstances (int findSource)
         throws PDOException {
         
         verifyInit();
         try {
             NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHXMPPropertyMDO.m_bHXMPProperty, findSource);
             return PDOConverter.getInstance().convertToPDOCollection (enumeration);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find all instances: ", exc);
         }
     }
     
     public Collection findBySQLWhere (String whereClause)
         throws PDOException {
         
         // Defaults the find source to 0.
         return findBySQLWhere (whereClause, 0);
     }
     
     /**
      * Connection wrapper; the where clause text is included in wrapped error messages.
      */
     public Collection findBySQLWhere (String whereClause, int findSource)
         throws PDOException {
         
         Object conn = null;
         try {
             conn = ConnectionFactoryHolder.getConnection();
             return _findBySQLWhere (whereClause, findSource);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
         }
         finally {
             ConnectionFactoryHolder.closeConnection(conn);
         }
     }
     
     /**
      * Rejects a null where clause, then passes the clause and source straight to querySQLWhere.
      */
     public Collection _findBySQLWhere (String whereClause, int findSource)
         throws PDOException {
         
         verifyInit();
         if (whereClause == null) {
             throw new PDOException ("Null where clause parameter");
         }
         
         try {
             NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHXMPPropertyMDO.m_bHXMPProperty, whereClause, findSource);
             return PDOConverter.getInstance().convertToPDOCollection (enumeration);
         }
         catch (RuntimeException re) {
             throw re;
         }
         catch (Exception exc) {
             throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
         }
     }
     
     public Collection findBySQLWhereWithHints (String whereClause, String hints)
        throws PDOException {
        
        // Defaults the find source to 0, matching findBySQLWhere(String).
        return findBySQLWhereWithHints (whereClause, hints, 0);
    }
    
    public Collection findBySQLWhereWithHints (String whereClause, String hints, int findSource)
        throws PDOException {
            
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints (whereClause, hints, findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
         }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Only the where clause is checked for null; hints are passed unchanged to
     * querySQLWhereWithHints.
     */
    public Collection _findBySQLWhereWithHints (String whereClause, String hints, int findSource)
        throws PDOException {
            
        verifyInit();
        if (whereClause == null) {
            throw new PDOException ("Null where clause parameter");
        }
        
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHXMPPropertyMDO.m_bHXMPProperty, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection (enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
        }
    }
     
    /**
     * Connection wrapper for _setState; a non-runtime failure is wrapped in PDOException with no
     * extra message.
     */
    public void setState (Collection states)
        throws PDOException {
        
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState (states);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException (exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Applies each state to the stored object named by that state's primary key, one element at a
     * time.
     */
    public void _setState (Collection states)
        throws PDOException {
            
        verifyInit();
        if (states == null) {
            throw new PDOException ("Null states parameter");
        }
        
        try {
            if (states != null) {
                PDO pdo;
                Object stateobj = null;
                BHXMPPropertyState state = null;
                for (Iterator iter = states.iterator(); iter.hasNext();) {
                    stateobj = iter.next();
                    if (stateobj instanceof BHXMPPropertyState) {
                        state = (BHXMPPropertyState) stateobj;
                        // Each lookup uses find source 0. If an object is missing, the not-found
                        // exception stops the loop, and states applied earlier in the same call
                        // remain applied.
                        pdo = _findByPrimaryKeyWithSource((BHXMPPropertyKey) state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    }
                    else {
                        // A non-state element also stops the loop, leaving earlier updates in
                        // place.
                        throw new PDOException ("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        }
        catch (PDOException pe) {
            // PDOException is caught before the generic clause so not-found and invalid-state
            // errors keep their type.
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException (exc);
        }
    }
    
    /**
     * Returns silently only when BHXMPPropertyMDO.m_initialized is true; otherwise it always
     * throws IllegalStateException, choosing the message from the service manager's state.
     */
    private void verifyInit()
        throws IllegalStateException {
            
        if (!BHXMPPropertyMDO.m_initialized) {
            // check state of DDCServiceMgr to determine status
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A missing manager or any state other than 1 gets the not-initialized message. If
                // the manager reports state 1 while the flag is still false, the next line's
                // class-loader message is thrown instead.
                if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
                    throw new IllegalStateException ("EdgeXtend has not been initialized or initialization has failed");
                }
                throw new IllegalStateException ("EdgeXtend unable to access initialized metadata: check class loader configuration");
            }
            catch (IllegalStateException ise) {
                // Rethrown as is so the two messages above are not replaced by the generic
                // unable-to-determine message below.
                throw ise;
            }
            catch (Exception e) {
                // Any other failure while reading the manager, such as an exception from
                // getInstance or getState, is turned into IllegalStateException carrying the
                // original exception's message.
                throw new IllegalStateException ("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
