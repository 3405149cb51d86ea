package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLockMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BHLockHomeImpl extends BHLockHome {

    /**
     * Create a new BHLock.
     * @return a BHLock
     * @exception PDOException 
     */
    public BHLock create(int id, int depth, int scope, int timeout, BHUser owner)
        throws PDOException
    {
        BHLock _retval = null;
        Object _conn = null;

        try {
            // The connection is held for the whole create and closed in finally even when creation
            // fails; the underscore method assumes the caller already holds one.
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _create(id, depth, scope, timeout, owner);
        }
        catch(RuntimeException confe) {
            // Runtime exceptions pass through unchanged; only checked ones are wrapped.
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to create object",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Creates a new BHLock without acquiring a connection.
     * @exception PDOException
     */
    public BHLock _create(int id, int depth, int scope, int timeout, BHUser owner)
        throws PDOException
    {
        NativeAttrNode _id_node;
        NativeAttrNode _depth_node;
        NativeAttrNode _scope_node;
        NativeAttrNode _timeout_node;
        NativePObject _data_ref;
        NativeAttrNode[] _attr_nodes = null;
        NativeArcNode _owner_node;
        NativeArcNode[] _arc_nodes = null;

        try {
            // Called only for its side effect of making sure the converter singleton exists; the
            // returned instance is not used here.
            PDOConverter.getInstance();

            
            // Create attribute node objects for native creation call

            _id_node = new NativeAttrNode(BHLockMDO.m_id,id);
            _depth_node = new NativeAttrNode(BHLockMDO.m_depth,depth);
            _scope_node = new NativeAttrNode(BHLockMDO.m_scope,scope);
            _timeout_node = new NativeAttrNode(BHLockMDO.m_timeout,timeout);
            _attr_nodes = new NativeAttrNode[] {_id_node,_depth_node,_scope_node,_timeout_node};

            // Create arc node objects for native creation call
            if (owner == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The owner must be a PDOImpl to supply its native object; any other implementation
            // fails with a ClassCastException passed through unchanged.
            _owner_node = new NativeArcNode(BHLockMDO.m_owner, ((PDOImpl)owner).getPObject());
            _arc_nodes = new NativeArcNode[] {_owner_node};

            // Create the native representation of the object
            
            _data_ref = NativePObjectFactory.getInstance().create(BHLockMDO.m_bHLock,_attr_nodes,_arc_nodes);

            return new BHLockImpl(_data_ref);
        } catch (ContainerException cexp) {
            // These code/category pairs are the container failures reported as a duplicate key, so
            // callers can catch PDODuplicateKeyException apart from other create failures; any
            // other ContainerException becomes a plain PDOException. The same list appears in the
            // state-based _create and the two must be kept in step.
            if((cexp.getCode() == 16005 && cexp.getCategory() == 10000)
               || (cexp.getCode() == 4030 && cexp.getCategory() == 10300)
               || (cexp.getCode() == 12001 && cexp.getCategory() == 10320)
               || (cexp.getCode() == 14021 && cexp.getCategory() == 10700)
               || (cexp.getCode() == 13003 && cexp.getCategory() == 10000)
               || (cexp.getCode() == 13003 && cexp.getCategory() == 10330))
                {
                    throw new PDODuplicateKeyException("Duplicate key",cexp);
                }
            else
                {
                    throw new PDOException("Unable to create object",cexp);
                }
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to create object",e);
        }
    }

    /**
     * Create a new BHLock using a value object. The entire path to leaf node must be created.
     *     Null paths not created should contain null values.
     * @param state the state object for this BHLock
     * @return a BHLock
     * @exception PDOException 
     */
    public BHLock create(BHLockState state)
        throws PDOException
    {
        BHLock _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _create(state);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to create object",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Creates a new BHLock from a state object without acquiring a connection.
     * @param state the state object for this BHLock
     * @return a BHLock
     * @exception PDOException 
     */
    public BHLock _create(BHLockState state)
        throws PDOException
    {
        verifyInit();

        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {
            ArrayList nodelist = new ArrayList();
            NativeAttrNode _data_attr_node = null;
            NativeAttrNode[] _attr_nodes = null;

            // Id, depth, scope and timeout are required; a null in any of them stops creation
            // before anything native is built. The node order here matches the argument-based
            // _create.
            if (state.getId() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            _data_attr_node = new NativeAttrNode(BHLockMDO.m_id,
                                                 state.getId().intValue());
            nodelist.add(_data_attr_node);

            if (state.getDepth() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            _data_attr_node = new NativeAttrNode(BHLockMDO.m_depth,
                                                 state.getDepth().intValue());
            nodelist.add(_data_attr_node);

            if (state.getScope() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            _data_attr_node = new NativeAttrNode(BHLockMDO.m_scope,
                                                 state.getScope().intValue());
            nodelist.add(_data_attr_node);

            if (state.getTimeout() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            _data_attr_node = new NativeAttrNode(BHLockMDO.m_timeout,
                                                 state.getTimeout().intValue());
            nodelist.add(_data_attr_node);

            _attr_nodes = StateUtil.toNativeAttrNodeArray(nodelist);

            // Create arc node objects for native creation call
            NativeArcNode _owner_node;
            NativePObject _data_pobj = null;
            NativeArcNode[] _arc_nodes = null;

            // Owner is required; it is cast to PDOImpl to reach its native object, so an owner of
            // another implementation fails with a ClassCastException, which is rethrown unchanged.
            if (state.getOwner() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            _owner_node = new NativeArcNode(BHLockMDO.m_owner, ((PDOImpl)state.getOwner()).getPObject());
            _arc_nodes = new NativeArcNode[] {_owner_node};

            // Create the native representation of the object
            
            _data_pobj = NativePObjectFactory.getInstance().create(BHLockMDO.m_bHLock,_attr_nodes,_arc_nodes);

            // The native object is created first with only the required attributes and the owner
            // arc; optional attributes are applied afterwards through a second state update, so a
            // failure there happens after the object already exists.
            BHLockImpl pdoimpl = new BHLockImpl(_data_pobj);
            BHLockState unsetState = new BHLockState();
            // Ignoring nulls lets this state carry only the optional fields that were set, so
            // unset fields on the new object are left untouched rather than cleared.
            unsetState.setIgnoreNulls(true);

            boolean updateState = false;

            // Copy the optional attributes that were set onto the new object
            if (state.getAssetUrl() != null) {
                unsetState.setAssetUrl(state.getAssetUrl());
                updateState = true;
            }
            if (state.getTimeoutAbs() != null) {
                unsetState.setTimeoutAbs(state.getTimeoutAbs());
                updateState = true;
            }
            if (state.getIdentification() != null) {
                unsetState.setIdentification(state.getIdentification());
                updateState = true;
            }
            if (state.getOwnerComment() != null) {
                unsetState.setOwnerComment(state.getOwnerComment());
                updateState = true;
            }
            if (state.getModificationDate() != null) {
                unsetState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            if (state.getAssetURLHash() != null) {
                unsetState.setAssetURLHash(state.getAssetURLHash());
                updateState = true;
            }
            if (state.getMd5sum() != null) {
                unsetState.setMd5sum(state.getMd5sum());
                updateState = true;
            }
            // The extra update runs only when at least one optional attribute was non-null; with
            // none set, the object is returned as created.
            if (updateState) {
                pdoimpl._setState(unsetState);
            }

            return pdoimpl;
            
        } catch (ContainerException cexp) {
            // Same duplicate-key mapping as the argument-based _create; keep both lists identical
            // so either create path reports a clash the same way.
            if((cexp.getCode() == 16005 && cexp.getCategory() == 10000)
               || (cexp.getCode() == 4030 && cexp.getCategory() == 10300)
               || (cexp.getCode() == 12001 && cexp.getCategory() == 10320)
               || (cexp.getCode() == 14021 && cexp.getCategory() == 10700)
               || (cexp.getCode() == 13003 && cexp.getCategory() == 10000)
               || (cexp.getCode() == 13003 && cexp.getCategory() == 10330))
                {
                    throw new PDODuplicateKeyException("Duplicate key",cexp);
                }
            else
                {
                    throw new PDOException("Unable to create object",cexp);
                }
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to create object",e);
        }
    }

    
    /**
     * Create a collection of BHLock objects using a collection of value objects. 
     *  The entire path to a leaf node must be created.
     *        Null paths not created should contain null values.
     * @param states the collection of state objects for this BHLock
     * @return a collection of BHLock objects
     * @exception PDOException 
     */
    public Collection create(Collection states)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _create(states);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to create object",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Creates BHLock objects from state objects without acquiring a connection.
     * @param states the collection of state objects
     * @return a collection of BHLock objects
     * @exception PDOException 
     */
    public Collection _create(Collection states)
        throws PDOException
    {
        verifyInit();


        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {
            // Results keep the iteration order of the input. Each element is created in turn, so a
            // bad element or failure midway leaves the earlier ones already created.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;

            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                // Any element that is not a BHLockState, including null, stops the batch; a null
                // element gives a NullPointerException from getClass rather than this
                // PDOException.
                if (!(obj instanceof BHLockState)) {
                    throw new PDOException("Invalid state object: "+obj.getClass().getName());
                }
                                      
                results.add(_create((BHLockState)obj));
            }
            return results;        
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to create objects",e);
        }
    }

    


    /**
     * Removes a BHLock.
     * @param key the primary key for this BHLock
     * @exception PDOException 
     */
    public void remove(Object key)
        throws PDOException
    {
        // A key that is not a BHLockKey fails the cast in findByPrimaryKeyObject with a
        // ClassCastException.
        PDO pdo = findByPrimaryKeyObject(key);
        // The lookup below throws PDOObjectNotFoundException itself when nothing matches, so this
        // null branch is only a fallback.
        if (pdo != null) {
            pdo.remove();
        }
        else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Find a BHLock.
     * @param key the primary key for this BHLock
     * @return a BHLock
     * @exception PDOException 
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        return findByPrimaryKey((BHLockKey)key);
    }

    /**
     * Find a BHLock.
     * @param key the primary key for this BHLock
     * @return a BHLock
     * @exception PDOException 
     */
    public BHLock findByPrimaryKey(BHLockKey key)
        throws PDOException
    {
        BHLock _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            // Source 0 is the same default the single-argument SQL-where finders pass.
            _retval = _findByPrimaryKeyWithSource(key, 0);
        }
        catch(PDOException pex) {
            throw pex;
        }
        catch(RuntimeException cfe) {
            throw cfe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find object",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Find a BHLock, deciding whether to load the contents of the PDO from cache or server.
     * @param key the primary key for this BHLock
     * @param findSource the place to find the contents of the resulting PDO
     * @return a BHLock
     * @exception PDOException 
     */
    public BHLock findByPrimaryKeyWithSource(BHLockKey key, int findSource)
        throws PDOException
    {
        BHLock _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _findByPrimaryKeyWithSource(key, findSource);
        }
        catch(PDOException pex) {
            throw pex;
        }
        catch(RuntimeException cfe) {
            throw cfe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find object",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Finds a BHLock by primary key without acquiring a connection.
     * @exception PDOException
     */
    public BHLock _findByPrimaryKeyWithSource(BHLockKey key, int source)
        throws PDOException
    {
        NativeAttrNode _id_node;
        NativePObject _data_pobj = null;
        NativeAttrNode[] _key_attrs = null;

        verifyInit();


        if (key == null) {
            throw new PDOException("Null key parameter");
        }

        try {
            PDOConverter.getInstance();

            // Create key attribute nodes for native query operation
            _id_node = new NativeAttrNode(BHLockMDO.m_id,key.getId());
            _key_attrs = new NativeAttrNode[] { _id_node };

            _data_pobj = NativePObjectFactory.getInstance().queryKey(BHLockMDO.m_bHLock,_key_attrs,source);

            // A null result from the key query means no match and is reported as
            // PDOObjectNotFoundException, so this method never returns null.
            if( _data_pobj != null) {
                return new BHLockImpl(_data_pobj);
            }
            else {
                throw new PDOObjectNotFoundException("Object not found");
            }
        } catch(PDOException pex) {
            throw pex;
        } catch (RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to find object",e);
        }
    }


    /**
     * Find a collection of BHLock instances using a join over persistent class and collection arcs, with (optional)
     *  where clause and (optional) FROM clause.
     * @param pClassAliases the list of persistent class aliases
     * @param pArcNames the list of collection arcs
     * @param from (optional) the FROM clause for the query
     * @param where the where clause for the query
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find by join",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Runs the join query without acquiring a connection.
     * @exception PDOException
     */
    public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        verifyInit();

        // Both the where and from clauses are required here, although the javadoc on findByJoin
        // calls the FROM clause optional.
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
            NativeEnumeration _enumeration;

            _enumeration = NativePObjectFactory.getInstance().queryJoin(BHLockMDO.m_bHLock, pClassAliases, pArcNames, from, where);

            return PDOConverter.getInstance().convertToPDOCollection(_enumeration);
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to find by join",e);
        }           
    }

    /**
     * Find a collection of BHLock instances by a stored procedure with 
     *   persistent class and collection arcs joins.
     * @param pClassAliases the list of persistent class aliases
     * @param pArcNames the list of collection arcs
     * @param spStatement the appropriate vendor-specific syntax of the stored procedure 
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find by stored procedure join",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Runs the stored procedure join without acquiring a connection.
     * @exception PDOException
     */
    public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        verifyInit();


        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration _enumeration;

            _enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHLockMDO.m_bHLock, pClassAliases, pArcNames, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(_enumeration);
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to find by stored procedure join",e);
        }           
    }


    /**
     * Find a collection of BHLock instances by a stored procedure.
     * @param spStatement the appropriate vendor-specific syntax of the stored procedure 
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findByStoredProcedure(String spStatement)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _findByStoredProcedure(spStatement);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find by stored procedure:"+spStatement,e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Runs the stored procedure without acquiring a connection.
     * @exception PDOException
     */
    public java.util.Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        verifyInit();


        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration _enumeration;

            _enumeration = NativePObjectFactory.getInstance().querySP(BHLockMDO.m_bHLock, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(_enumeration);
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to find by stored procedure:"+spStatement,e);
        }           
    }

    

    /**
     * Find all instances of BHLock.
     * @param cacheOnly (true=queries the cache only)
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            // A cache-only request maps to source 1 and otherwise to source 0.
            _retval = _findAllInstances(cacheOnly?1:0);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find all instances: ",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }

    /**
     * Find all instances of BHLock.
     * @param findSource the place to find the contents of the resulting PDOs
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findAllInstances(int findSource)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _findAllInstances(findSource);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find all instances: ",e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }

    /**
     * Queries all instances without acquiring a connection.
     * @exception PDOException
     */
    public java.util.Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();

        try {
            NativeEnumeration _enumeration;

            _enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHLockMDO.m_bHLock,findSource);

            return PDOConverter.getInstance().convertToPDOCollection(_enumeration);
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to find all instances: ",e);
        }           
    }

    

    /**
     * Find a collection of BHLock instances by a SQL where clause.
     * @param whereClause the DB-specific SQL where clause used to query
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        return findBySQLWhere(whereClause,0);
    }

    /**
     * Find a collection of BHLock instances by a SQL where clause.
     * @param whereClause the DB-specific SQL where clause used to query
     * @param findSource the place to find the contents of the resulting PDOs
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _findBySQLWhere(whereClause,findSource);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause,e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Runs the where clause query without acquiring a connection.
     * @exception PDOException
     */
    public java.util.Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();


        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration _enumeration;

            _enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHLockMDO.m_bHLock,whereClause,findSource);

            return PDOConverter.getInstance().convertToPDOCollection(_enumeration);
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause,e);
        }           
    }

    

    /**
     * Find a collection of BHLock instances by a SQL where clause.
     * @param whereClause the DB-specific SQL where clause used to query
     * @param hints the hints to be passed to the database server for query optimization 
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        return findBySQLWhereWithHints(whereClause,hints,0);
    }

    /**
     * Find a collection of BHLock instances by a SQL where clause.
     * @param whereClause the DB-specific SQL where clause used to query
     * @param hints the hints to be passed to the database server for query optimization 
     * @param findSource the place to find the contents of the resulting PDOs
     * @return a collection of BHLock instances
     * @exception PDOException 
     */
    public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        Collection _retval = null;
        Object _conn = null;

        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _retval = _findBySQLWhereWithHints(whereClause,hints,findSource);
        }
        catch(RuntimeException confe) {
            throw confe;
        }
        catch(Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause,e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }
        return _retval;
    }


    /**
     * Runs the where clause query with hints without acquiring a connection.
     * @exception PDOException
     */
    public java.util.Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        verifyInit();


        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration _enumeration;

            _enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHLockMDO.m_bHLock,whereClause,hints,findSource);

            return PDOConverter.getInstance().convertToPDOCollection(_enumeration);
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause,e);
        }           
    }

    
    /**
     * Set state for a collection of BHLock objects.
     * @param states a collection of PDOStateObjects
     * @exception PDOException 
     */
    public void setState(Collection states) throws PDOException
    {
        Object _conn = null;
  
        try {
            _conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException(e);
        }  finally {
            ConnectionFactoryHolder.closeConnection(_conn);
        }  
    }


    /**
     * Sets state for a collection of BHLock objects without acquiring a connection.
     * @param states a collection of PDOStateObjects
     * @exception PDOException
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();


        // A null collection is rejected up front; each element must be a BHLockState whose object
        // already exists.
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        try {
            if(states != null) {
                PDO pdo;
                Iterator iter = states.iterator();
                while (iter.hasNext()) {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHLockState) {
                        BHLockState state = (BHLockState) stateobj;
                        // Every state is applied to the object found by its primary key; a missing
                        // object throws PDOObjectNotFoundException and stops the loop, leaving
                        // earlier states already applied.
                        pdo = _findByPrimaryKeyWithSource((BHLockKey)state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    }
                    else {
                        throw new PDOException("Invalid state object: "+stateobj.getClass().getName());
                    }
                    
                }
            }
        } catch(PDOException pex) {
            throw pex;
        } catch(RuntimeException cfe) {
            throw cfe;
        } catch(Exception e) {
            throw new PDOException(e);
        }  
    }


    /**
     * Throws IllegalStateException when metadata is not initialized, choosing the message from the
     * service manager state; state 1 means the manager reports itself up but the metadata is not
     * visible, pointing at class loading.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (BHLockMDO.m_initialized == false) {
            try {
                DDCServiceMgr mgr = DDCServiceMgr.getInstance();

                if (mgr != null && mgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise) {
                throw ise;
            }
            catch (Exception e) {
                // Only the message of the original failure is kept; the cause is not attached.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
