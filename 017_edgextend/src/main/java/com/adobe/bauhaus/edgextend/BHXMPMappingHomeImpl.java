/*
 * Provides the home-side operations for mapping records held in a persistence container: creating
 * records from an integer id or a state object, finding them by primary key or by queries,
 * removing them, and updating their state in bulk. Each public method opens a connection through
 * ConnectionFactoryHolder, delegates to the matching underscore-prefixed method, and closes the
 * connection in a finally block, so it is released on both success and failure. The internal
 * methods check their arguments, build key attribute nodes from BHXMPMappingMDO metadata, and call
 * NativePObjectFactory. They wrap the native object or enumeration that comes back as a
 * BHXMPMappingImpl or a PDO collection. Most internal methods first call verifyInit, which fails
 * whenever the metadata flag is unset.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO;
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
 * Implementation class for the BHXMPMapping home interface.
 */
public class BHXMPMappingHomeImpl extends BHXMPMappingHome {

    /**
     * Create a BHXMPMapping object.
     */
    public BHXMPMapping create(int id) throws PDOException { 
        // The connection variable is declared outside the try so the finally block can always pass
        // it to closeConnection, even when getConnection itself throws and it is still null.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id);
        } catch (RuntimeException re) {
            // Runtime exceptions are rethrown unchanged, so only checked failures from the
            // internal call are wrapped in a new PDOException.
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to create a BHXMPMapping object.
     */
    public BHXMPMapping _create(int id) throws PDOException {
        try {
            PDOConverter.getInstance(); 

            // The record's key is the single id attribute, so the key array passed to the factory
            // holds exactly one node.
            NativeAttrNode key = new NativeAttrNode(BHXMPMappingMDO.m_id, id);
            NativeAttrNode [] keyNodes = {key};

            NativePObject pobj = NativePObjectFactory.getInstance().create
            (BHXMPMappingMDO.m_bHXMPMapping, keyNodes);
            return new BHXMPMappingImpl(pobj);
        } catch (ContainerException ce) {
            // Six code and category pairs from the container are turned into
            // PDODuplicateKeyException so callers can tell a key clash from other failures; all
            // other container errors become a plain PDOException. For example, code 4030 with
            // category 10300 yields the duplicate-key exception, while code 4030 with category
            // 10000 falls through to the generic one. Code 13003 matches under two categories. The
            // exception thrown here is not caught by the later catch clauses of the same try.
            if (((ce.getCode() == 16005 && 
            ce.getCategory() == 10000) ||              
            (ce.getCode() == 4030 && 
            ce.getCategory() == 10300) ||            
            (ce.getCode() == 12001 &&     
            ce.getCategory() == 10320) ||     
            (ce.getCode() == 14021 &&
            ce.getCategory() == 10700) ||   
            (ce.getCode() == 13003 && 
            ce.getCategory() == 10000) ||
            (ce.getCode() == 13003 && 
            ce.getCategory() == 10330)))
            throw new PDODuplicateKeyException("Duplicate key", ce);
            throw new PDOException("Unable to create object", ce);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } 
    } 

    /**
     * Create a BHXMPMapping object.
     */
    public BHXMPMapping create(BHXMPMappingState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to create a BHXMPMapping object.
     */
    public BHXMPMapping _create(BHXMPMappingState state) throws PDOException {
        // Unlike the int overload, this variant checks initialization before touching the factory.
        verifyInit();
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {
            int i = 0;
            ArrayList nodelist = new ArrayList();        
            // The id is mandatory because it is the only key attribute; a null id is rejected
            // before anything is created.
            if (state.getId() != null) {
                i = state.getId().intValue();
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode key = new NativeAttrNode(BHXMPMappingMDO.m_id, i);
            nodelist.add(key);
            // The list always holds just the one id node at this point, so the resulting array has
            // length one.
            NativeAttrNode [] keyNodes = StateUtil.toNativeAttrNodeArray(nodelist);

            NativePObject pobj = NativePObjectFactory.getInstance().create
                (BHXMPMappingMDO.m_bHXMPMapping, keyNodes);
            BHXMPMappingImpl retObj = new BHXMPMappingImpl(pobj);
            // A separate state object collects only the fields the caller actually supplied,
            // leaving unset fields out of the later update.
            BHXMPMappingState tmpState = new BHXMPMappingState();
            tmpState.setIgnoreNulls(true);
            // Stays false unless at least one optional field is non-null. For example, a state
            // with id 7 and only a column set creates record 7, copies the column, sets this flag,
            // and triggers one _setState call.
            boolean updateState = false;
            if (state.getFullPath() != null) {
                tmpState.setFullPath(state.getFullPath());
                updateState = true;
            }
            if (state.getMapTable() != null) {
                tmpState.setMapTable(state.getMapTable());
                updateState = true;
            }
            if (state.getColumn() != null) {
                tmpState.setColumn(state.getColumn());
                updateState = true;
            }
            if (state.getModificationDate() != null) {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            // A state that carries only the id creates a bare record and skips the update
            // entirely.
            if (updateState) {
                retObj._setState(tmpState);
            }
            return retObj;
        } catch (ContainerException ce) {
            if (((ce.getCode() == 16005 && 
            ce.getCategory() == 10000) ||              
            (ce.getCode() == 4030 && 
            ce.getCategory() == 10300) ||            
            (ce.getCode() == 12001 &&     
            ce.getCategory() == 10320)  ||     
            (ce.getCode() == 14021 &&
            ce.getCategory() == 10700)  ||   
            (ce.getCode() == 13003 && 
            ce.getCategory() == 10000) ||
            (ce.getCode() == 13003 && 
            ce.getCategory() == 10330)))
            throw new PDODuplicateKeyException("Duplicate key", ce);
            throw new PDOException("Unable to create object", ce);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } 
    }

    /**
     * Create BHXMPMapping objects.
     */
    public Collection create(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to create BHXMPMapping objects.
     */
    public Collection _create(Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {
            // The result list is sized to the input and receives one created object per element,
            // in the collection's iteration order.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                // Each element must be a BHXMPMappingState. The first element of any other type
                // throws and ends the loop, and records created for earlier elements are not
                // removed by this method.
                if (obj instanceof BHXMPMappingState) {
                    results.add(_create((BHXMPMappingState)obj));
                } else {throw new PDOException("Invalid state object: " + obj.getClass().getName());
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
     * Delete a BHXMPMapping object by its primary key.
     */
    public void remove ( Object key ) throws PDOException {
        // The lookup goes through findByPrimaryKeyObject, so a key that is not a BHXMPMappingKey
        // fails with a ClassCastException. That lookup opens and closes its own connection.
        PDO bhxmpmapping = findByPrimaryKeyObject(key);
        if (bhxmpmapping != null) {
            bhxmpmapping.remove();
        } else {throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Find a BHXMPMapping object by its primary key object.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        return findByPrimaryKey((BHXMPMappingKey) key);
    }

    /**
     * Find a BHXMPMapping object by its primary key.
     */
    public BHXMPMapping findByPrimaryKey(BHXMPMappingKey key) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Plain lookups use find source 0; findByPrimaryKeyWithSource lets the caller choose
            // another source.
            return _findByPrimaryKeyWithSource(key,0);
        } catch (PDOException pe) {
            // PDOException is caught before the generic handler so a not-found exception reaches
            // the caller with its own type instead of being wrapped.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Find a BHXMPMapping object by its primary key with source.
     */
    public BHXMPMapping findByPrimaryKeyWithSource(BHXMPMappingKey key, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key,findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to find a BHXMPMapping object by its primary key.
     */
    public BHXMPMapping _findByPrimaryKeyWithSource(BHXMPMappingKey key, int findSource) throws PDOException {
        verifyInit();
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        try {
            PDOConverter.getInstance();

            // The key's id becomes the single attribute node matched by queryKey.
            NativeAttrNode id = new NativeAttrNode(BHXMPMappingMDO.m_id, key.getId());

            NativeAttrNode [] keyNodes = {id};        
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHXMPMappingMDO.m_bHXMPMapping,
            keyNodes, findSource);

            // A null result from queryKey becomes PDOObjectNotFoundException, so this method never
            // returns null.
            if (pobj != null) {
                return new BHXMPMappingImpl(pobj);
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
    }

    /**
     * Find BHXMPMapping objects by join statement.
     */
    public Collection findByJoin(String pClassAliases, String pArcNames,
        String from, String where) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames,
                from, where);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to find BHXMPMapping objects by join statement.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames,
        String from, String where) throws PDOException {
        verifyInit();
        // The where and from clauses are required, while the class aliases and arc names are
        // passed to queryJoin without any check.
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
            NativeEnumeration retour = NativePObjectFactory.getInstance().queryJoin(BHXMPMappingMDO.m_bHXMPMapping,
            pClassAliases,pArcNames,from,where);

            // The converter turns the native enumeration of matches into a collection of PDO
            // objects.
            return PDOConverter.getInstance().convertToPDOCollection(retour);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        } 
    }

    /**
     * Find BHXMPMapping objects by stored procedure join.
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames,
        String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames,
                spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to find BHXMPMapping objects by stored procedure join.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames,
        String spStatement) throws PDOException {
        verifyInit();
        // Only the statement is checked; the aliases and arc names are passed as given.
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration retour = NativePObjectFactory.getInstance().queryJoinSP(BHXMPMappingMDO.m_bHXMPMapping,
                    pClassAliases,pArcNames,spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(retour);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        } 
    }

    /**
     * Find BHXMPMapping objects by stored procedure.
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"+spStatement, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to find BHXMPMapping objects by stored procedure.
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration retour = NativePObjectFactory.getInstance().querySP(BHXMPMappingMDO.m_bHXMPMapping,
            spStatement);

            // The converter turns the enumeration returned by the stored procedure into a
            // collection of PDO objects.
            return PDOConverter.getInstance().convertToPDOCollection(retour);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"+spStatement, exc);
        } 
    }

    /**
     * Find all objects of type BHXMPMapping
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The boolean is mapped onto the integer find source: true passes 1 and false passes
            // 0.
            return _findAllInstances(cacheOnly ? 1 : 0);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Find all objects of type BHXMPMapping
     */
    public Collection findAllInstances(int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Find all objects of type BHXMPMapping
     */
    public Collection _findAllInstances(int findSource) throws PDOException {
        // No filter is applied here; every instance of the mapped class is requested from the
        // chosen source.
        verifyInit();
        try {
            NativeEnumeration retour = 
                NativePObjectFactory.getInstance().queryAllInstances(BHXMPMappingMDO.m_bHXMPMapping,
                    findSource);

            return PDOConverter.getInstance().convertToPDOCollection(retour);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } 
    }

    /**
     * Find BHXMPMapping objects using the where clause
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException {
        // Defaults the find source to 0, the same default used by findByPrimaryKey.
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Find BHXMPMapping objects using the where clause
     */
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to find BHXMPMapping objects using the where clause
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration retour =
                NativePObjectFactory.getInstance().querySQLWhere(BHXMPMappingMDO.m_bHXMPMapping,
                    whereClause, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(retour);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } 
    }

    /**
     * Find BHXMPMapping objects using the where clause
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
        // Uses the same default source of 0; the hints string is passed along without a null
        // check.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * Find BHXMPMapping objects using the where clause
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to find BHXMPMapping objects using the where clause
     */
    public Collection _findBySQLWhereWithHints(String whereClause,
        String hints, int findSource) throws PDOException {
        verifyInit();
        // Only the where clause is required; the hints may be null when they reach
        // querySQLWhereWithHints.
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration retour = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHXMPMappingMDO.m_bHXMPMapping,
            whereClause, hints, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(retour);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } 
    }

    /**
     * Set state for BHXMPMapping objects.
     */
    public void setState(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The internal method returns nothing, so success here simply means every state was
            // applied.
            _setState(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException (exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Internal method to set state for BHXMPMapping objects.
     */
    public void _setState(Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        try {
            if (states != null) {
                Iterator iter = states.iterator();

                while (iter.hasNext()) {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHXMPMappingState) {
                        BHXMPMappingState state = (BHXMPMappingState) stateobj; 
                        // Each state's primary key is cast to BHXMPMappingKey and looked up with
                        // source 0. A missing record raises not-found and stops the loop, while
                        // states earlier in the collection have already been applied.
                        BHXMPMapping obj = _findByPrimaryKeyWithSource((BHXMPMappingKey)state.getPrimaryKey(), 0);
                        // The found object receives the caller's whole state object, not a
                        // filtered copy as in _create.
                        obj.setState(state);
                    } else {throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }         
            }
        } catch (PDOException pe) {
            // Lets not-found and other PDO exceptions from the loop pass through with their
            // original type.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException (exc);
        } 
    }

    /**
     * Guards the internal methods by reading the static initialized flag on the metadata class.
     * When the flag is false it always throws IllegalStateException. It uses the service manager's
     * state to choose between a class-loader message and a not-initialized message.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHXMPMappingMDO.m_initialized) {
            try {
                DDCServiceMgr mgr = DDCServiceMgr.getInstance();
                // state 1: the service manager itself is initialized
                if (mgr != null && mgr.getState() == 1) { 
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: "+
                            "check class loader configuration");
                } else {
                    // Reached when the manager is null or reports any state other than 1.
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization "+
                        "has failed");
                }
            } catch (IllegalStateException ise) {
                // Rethrows the exceptions raised just above so the generic handler below does not
                // replace their messages.
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying the manager still ends as an
                // IllegalStateException, carrying the cause's message in its text.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+
                    e.getMessage());
       }
        }
    }
}
