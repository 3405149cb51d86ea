/*
 * Stores and looks up BHResult objects, each built from an int id and an int result, through the
 * native persistence container. Most operations come in pairs: an outer method gets a connection
 * from ConnectionFactoryHolder, calls the matching underscore method, and hands the connection
 * back to closeConnection in a finally block. RuntimeExceptions pass through unchanged, while
 * other exceptions are wrapped in PDOException. The underscore methods either build NativeAttrNode
 * arrays from BHResultMDO attribute metadata, or pass query strings to the NativePObjectFactory
 * singleton, then wrap each NativePObject in BHResultImpl or turn a NativeEnumeration into a
 * Collection with PDOConverter. Key lookups and state updates share _findByPrimaryKeyWithSource,
 * which throws instead of returning null when nothing matches.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHResultMDO;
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
 * The class declares no fields, so each call depends only on its arguments, the static metadata in
 * BHResultMDO and the singletons it fetches.
 */
public class BHResultHomeImpl extends BHResultHome {

    /**
     * public method for creating database instance
     */
    public BHResult create(int pId, int pResult)
        throws PDOException
    {
        // Starts as null, so if getConnection itself throws, the finally block passes null to
        // closeConnection.
        Object connectionWrapper = null;

        try {
            // The wrapper is not passed to _create; it is held only so the finally block can hand
            // it back afterward.
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            return _create(pId, pResult);
        } catch (java.lang.RuntimeException re) {
            // RuntimeExceptions are caught before the Exception clause, so they reach the caller
            // unchanged instead of being wrapped.
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            // Runs on success and on every exception path, so the connection is handed back
            // whatever _create does.
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for creating database instance
     */
     public BHResult _create(int pId, int pResult)
        throws PDOException
     {
         NativeAttrNode[] attrNodes = null;

        try {
            // initialize native type converter
            PDOConverter converter = PDOConverter.getInstance();

            // create native attribute nodes
            NativeAttrNode nanId = new NativeAttrNode(BHResultMDO.m_id, pId);

            NativeAttrNode nanResult = new NativeAttrNode(BHResultMDO.m_result, pResult);

            // Id comes first and result second, the same order the state-based overload builds.
            // Both arguments are primitives, so there is nothing null to reject here.
            attrNodes = new NativeAttrNode[] {nanId, nanResult };

            // create native pobject
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHResultMDO.m_bHResult, attrNodes);

            // create PDO
            BHResult pdo = new BHResultImpl(pobj);

            // The returned PDO wraps the container object just created; nothing else here keeps a
            // reference to it.
            return pdo;

        } catch (ContainerException ce) {
            // A pair matches only when both code and category agree. For example, code 4030 with
            // category 10300 becomes PDODuplicateKeyException, while code 4030 with category 10000
            // falls to the plain PDOException below.
            if ( (ce.getCode() == 16005 && ce.getCategory() == 10000)
                    || (ce.getCode() == 4030 && ce.getCategory() == 10300)
                    || (ce.getCode() == 12001 && ce.getCategory() == 10320)
                    || (ce.getCode() == 14021 && ce.getCategory() == 10700)
                    || (ce.getCode() == 13003 && ce.getCategory() == 10000)
                    || (ce.getCode() == 13003 && ce.getCategory() == 10330)

            ) {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
                throw new PDOException("Unable to create object", ce);
            }
        } catch (java.lang.RuntimeException re) {
            // The ContainerException clause comes first so its code and category can be examined
            // before these generic clauses.
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * create method for creating database instance
     */
    public BHResult create(BHResultState pState)
        throws PDOException
    {
        // Same connection pattern as the primitive overload, but the work happens in the
        // state-based _create.
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            return _create(pState);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for creating database instance
     */
     public BHResult _create(BHResultState pState)
        throws PDOException
     {
         // check for metadata initialization failure
         verifyInit();

        // check for null state object
        if (pState == null) {
            // A null state is rejected before the container is reached, so no object is created.
            throw new PDOException(
                    "null values not allowed for create parameters");
        }

        try {
            // create native array list
            ArrayList nodelist = new ArrayList();
            // create native attribute node for non nullable id
            if (pState.getId() != null) {
                // convert from state to native
                int value = pState.getId().intValue();
                // add to native node list
                nodelist.add(new NativeAttrNode(BHResultMDO.m_id, value));
            } else {
                // Both attributes must be non-null before the factory is called. For example, a
                // state with id 7 and a null result builds the id node, then throws at the result
                // check, and nothing is created.
                throw new PDOException("null values not allowed for create parameters");
            }
            // create native attribute node for non nullable result
            if (pState.getResult() != null) {
                // convert from state to native
                int value = pState.getResult().intValue();
                // add to native node list
                nodelist.add(new NativeAttrNode(BHResultMDO.m_result, value));
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }
           // convert to native array
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            // create native pobject
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHResultMDO.m_bHResult, attrNodes);
            // create BHResultImpl PDO
            BHResult pdo = new BHResultImpl(pobj);

            return pdo;

        } catch (ContainerException ce) {
            // These are the same six code/category pairs as in the primitive overload; keep the
            // two lists identical so both create paths map duplicates the same way.
            if ( (ce.getCode() == 16005 && ce.getCategory() == 10000)
                    || (ce.getCode() == 4030 && ce.getCategory() == 10300)
                    || (ce.getCode() == 12001 && ce.getCategory() == 10320)
                    || (ce.getCode() == 14021 && ce.getCategory() == 10700)
                    || (ce.getCode() == 13003 && ce.getCategory() == 10000)
                    || (ce.getCode() == 13003 && ce.getCategory() == 10330)
            ) {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
                throw new PDOException("Unable to create object", ce);
            }
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * create method for creating database instance from input collection
     */
    public Collection create(Collection pStates)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            // One connection spans the whole batch, because _create(Collection) calls the internal
            // per-state _create, not the public one.
            return _create(pStates);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for creating database instance
     */
    public Collection _create(Collection pStates)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();

        // check for null state object
        if (pStates == null) {
            // A null collection is rejected, while an empty one passes and yields an empty result
            // list.
            throw new PDOException(
                    "null values not allowed for create parameters");
        }

        try {
            // create collection of PDOs to return
            Collection results = new ArrayList(pStates.size());

            // iterate through input states and create new BHResult objects
            Iterator iter = pStates.iterator();
            Object obj = null;
            while (iter.hasNext()) {
                obj = iter.next();
                if (obj instanceof BHResultState) {
                    // Goes to the internal overload, so no extra getConnection/closeConnection
                    // pair happens for each element.
                    BHResult pdo = _create((BHResultState) obj);
                    results.add(pdo);
                } else {
                    // Any other element type stops the batch. A null element fails the instanceof
                    // test, so obj.getClass() throws NullPointerException, which the
                    // RuntimeException clause passes on.
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }

            // Results follow the iteration order of the input collection.
            return results;

         } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // This method does not remove objects already created for earlier elements when a
            // later one fails.
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * public method for removing a store instance
     */
    public void remove(Object pKey)
            throws PDOException
    {
        // look up the instance by its primary key
        PDO pdo = findByPrimaryKeyObject(pKey);
        // The lookup goes through findByPrimaryKeyObject, so the key must be a BHResultKey;
        // removal itself is delegated to the PDO.
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * public method for finding a instance with only primary key attributes
     */
    public PDO findByPrimaryKeyObject(Object pKey)
        throws PDOException
    {
        // A key of another type throws ClassCastException here. A null key passes the cast and is
        // rejected later with "Null key parameter".
        return findByPrimaryKey((BHResultKey)pKey);
    }

    /**
     * public method for finding a instance
     */
    public BHResult findByPrimaryKey(BHResultKey pKey)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            // Uses find source 0, the same value that _setState and the shorter findBySQLWhere
            // overloads pass.
            return _findByPrimaryKeyWithSource(pKey, 0);
        } catch (PDOException pe) {
            // The PDOException clause comes first, so exceptions of that type, such as the
            // not-found case, reach the caller as thrown instead of being rewrapped by the
            // Exception clause.
            throw pe;
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * public method for finding a instance using an explicit source
     */
    public BHResult findByPrimaryKeyWithSource(BHResultKey pKey, int pFindSource)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            // Same as findByPrimaryKey except that the caller picks the find source, which is
            // passed to queryKey unchanged.
            return _findByPrimaryKeyWithSource(pKey, pFindSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for finding a instance
     */
    public BHResult _findByPrimaryKeyWithSource(BHResultKey pKey, int pFindSource)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();

        // check key parameter for null value
        if (pKey  == null) {
            // Checked before the try block, so this exception is thrown directly.
            throw new PDOException("Null key parameter");
        }

        try {
            // initialize native type converter
            PDOConverter converter = PDOConverter.getInstance();
            // create native attribute node for key attribute id
            int value0 = pKey.getId();
            // Only the id attribute forms the key; result plays no part in the lookup.
            NativeAttrNode nan0 = new NativeAttrNode(BHResultMDO.m_id, value0);
            // create native attribute nodes array
            NativeAttrNode[] attrNodes = new NativeAttrNode[] {nan0};
            // query for native pobject
            NativePObject nobj = NativePObjectFactory.getInstance().queryKey(BHResultMDO.m_bHResult, attrNodes, pFindSource);
            // A null from queryKey is turned into PDOObjectNotFoundException, so callers never get
            // null back from this method.
            if (nobj != null) {
                // create BHResultImpl PDO
                BHResult pdo = new BHResultImpl(nobj);
                return pdo;
            } else {
                throw new PDOObjectNotFoundException("Object not found");
            }
        } catch (PDOException pe) {
            // Rethrows the not-found exception above instead of letting the Exception clause wrap
            // it.
            throw pe;
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }

    /**
     * findByJoin method
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String pFrom, String pWhere)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            // The four strings are passed through unchanged; validation happens in _findByJoin.
            return _findByJoin(pClassAliases, pArcNames, pFrom, pWhere);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for _findByJoin
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String pFrom, String pWhere)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();


        // check where and from clause parameters for null values
        if (pWhere  == null) {
            // The where clause is checked before the from clause, so when both are null the
            // message names the where clause.
            throw new PDOException("Null where clause parameter");
        }
        if (pFrom  == null) {
            throw new PDOException("Null from clause parameter");
        }

        // Only the where and from clauses are null-checked; aliases and arc names go to queryJoin
        // as given. PDOConverter then turns the NativeEnumeration into a Collection.
        try {
            // query using joins
            NativeEnumeration nenum = NativePObjectFactory.getInstance().queryJoin(BHResultMDO.m_bHResult, pClassAliases, pArcNames, pFrom, pWhere);

            // convert from native enumeration to list
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }

    /**
     * findByStoredProcedureJoin method
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pStoredProc)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, pStoredProc);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for findByStoredProcedureJoin
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pStoredProc)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();


        // check stored procedure parameter for null value
        if (pStoredProc  == null) {
            // Only the procedure is null-checked; aliases and arc names are passed on as given.
            throw new PDOException("Null stored procedure parameter");
        }

        // Uses queryJoinSP, the stored-procedure form of the join query, with the same conversion
        // to a Collection.
        try {
            // query using the storedproc
            NativeEnumeration nenum = NativePObjectFactory.getInstance().queryJoinSP(BHResultMDO.m_bHResult, pClassAliases, pArcNames, pStoredProc);

            // convert from native enumeration to list
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }

    /**
     * findByStoredProcedure method
     */
    public Collection findByStoredProcedure(String pStoredProc)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(pStoredProc);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The procedure text is appended to the message, so a null procedure shows as "null"
            // if an exception reaches this clause.
            throw new PDOException("Unable to find by stored procedure:" + pStoredProc, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for _findByStoredProcedure
     */
    public Collection _findByStoredProcedure(String pStoredProc)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();


        // check stored procedure parameter for null value
        if (pStoredProc  == null) {
            throw new PDOException("Null stored procedure parameter");
        }

        // querySP receives only the class metadata and the procedure string; no find source is
        // passed.
        try {
            // query using the storedproc
            NativeEnumeration nenum = NativePObjectFactory.getInstance().querySP(BHResultMDO.m_bHResult, pStoredProc);

            // convert from native enumeration to list
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + pStoredProc, exc);
        }
    }

    /**
     * public method for finding all instances with option for cache only
     */
    public Collection findAllInstances(boolean pCacheOnly)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            // Maps the flag onto the int find source: true becomes 1 and false becomes 0, then the
            // int overload's work is done.
            int findsource = pCacheOnly ? 1 : 0;
            return _findAllInstances(findsource);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * public method for finding all instances with explicit FindSource
     */
    public Collection findAllInstances(int pFindSource)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            // The caller's find source goes to queryAllInstances unchanged.
            return _findAllInstances(pFindSource);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for find all instances
     */
    public Collection _findAllInstances(int pFindSource)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();

        // No argument needs checking here, so verifyInit is the only guard before the query.
        try {
            // query using all instances
            NativeEnumeration nenum = NativePObjectFactory.getInstance().queryAllInstances(BHResultMDO.m_bHResult, pFindSource);

            // convert from native enumeration to list
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
     * public method for findBySQLWhere
     */
    public Collection findBySQLWhere(String pWhereClause)
        throws PDOException
    {
        // Defaults the find source to 0 and goes through the two-argument overload, which handles
        // the connection.
        return findBySQLWhere(pWhereClause, 0 );
    }

    /**
     * public method for findBySQLWhere
     */
    public Collection findBySQLWhere(String pWhereClause, int pFindSource)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(pWhereClause, pFindSource);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The where clause text is included in the wrapped exception's message.
            throw new PDOException("Unable to find by SQL where: " + pWhereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for findBySQLWhere
     */
    public Collection _findBySQLWhere(String pWhereClause, int pFindSource)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();


        // check where clause parameter for null value
        if (pWhereClause  == null) {
            throw new PDOException("Null where clause parameter");
        }

        // querySQLWhere takes the clause as given, along with the find source.
        try {
            // query using the where clause
            NativeEnumeration nenum = NativePObjectFactory.getInstance().querySQLWhere(BHResultMDO.m_bHResult, pWhereClause, pFindSource);

            // convert from native enumeration to list
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + pWhereClause, exc);
        }
    }

    /**
     * public method for findBySQLWhereWithHints
     */
    public Collection findBySQLWhereWithHints(String pWhereClause, String pFindStrategyHints)
        throws PDOException
    {
        // Defaults the find source to 0, matching findBySQLWhere.
        return findBySQLWhereWithHints(pWhereClause, pFindStrategyHints, 0 );
    }

    /**
     * public method for findBySQLWhereWithHints
     */
    public Collection findBySQLWhereWithHints(String pWhereClause, String pFindStrategyHints, int pFindSource)
        throws PDOException
    {
        Object connectionWrapper = null;

        try {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(pWhereClause, pFindStrategyHints, pFindSource);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + pWhereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for findBySQLWhereWithHints
     */
    public Collection _findBySQLWhereWithHints(String pWhereClause, String pFindStrategyHints, int pFindSource)
        throws PDOException
    {
        // check for metadata initialization failure
        verifyInit();


        // check where clause parameter for null value
        if (pWhereClause  == null) {
            // Only the where clause is null-checked; the hints string may be null and is passed to
            // querySQLWhereWithHints as given.
            throw new PDOException("Null where clause parameter");
        }

        try {
            // query using the where clause and hints
            NativeEnumeration nenum = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHResultMDO.m_bHResult, pWhereClause, pFindStrategyHints, pFindSource);

            // convert from native enumeration to list
            return PDOConverter.getInstance().convertToPDOCollection(nenum);
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + pWhereClause, exc);
        }
    }

    /**
     * setState method for updating the states of existing instances
     */
    public void setState(Collection pStates)
        throws PDOException
    {
        Object connectionWrapper = null;

        try
        {
            connectionWrapper = ConnectionFactoryHolder.getConnection();
            _setState(pStates);
        } catch (java.lang.RuntimeException re)
        {
            throw re;
        } catch (Exception exc)
        {
            // Unlike the other wrappers, this one wraps the cause without a message of its own.
            throw new PDOException(exc);
        } finally
        {
            ConnectionFactoryHolder.closeConnection(connectionWrapper);
        }
    }

    /**
     * internal method for setState
     */
    public void _setState(Collection pStates)
        throws PDOException {
        // check for metadata initialization failure
        verifyInit();
        // check states parameter for null value
        if (pStates  == null)
        {
            // A null collection is rejected; an empty one passes and changes nothing.
            throw new PDOException("Null states parameter");
        }

        try
        {
            // update states of pdos
            if (pStates != null)
            {
                Iterator iter = pStates.iterator();
                Object stateobj = null;
                while (iter.hasNext()) {
                    stateobj = iter.next();
                    if (stateobj instanceof BHResultState)
                    {
                        BHResultState state = (BHResultState) stateobj;
                        // Each state must carry a primary key of type BHResultKey. The existing
                        // object is looked up with find source 0, and a missing object stops the
                        // loop with an exception.
                        PDO pdo = _findByPrimaryKeyWithSource((BHResultKey)state.getPrimaryKey(), 0);
                        // The state is applied to the object found. States earlier in the
                        // collection stay applied when a later one fails, since this method undoes
                        // nothing.
                        pdo.setState(state);
                    }
                    else
                    {
                        // As in the batch create, a null element reaches getClass() and throws
                        // NullPointerException instead of this exception.
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }

        } catch (PDOException pe) {
            throw pe;
        } catch (java.lang.RuntimeException re)
        {
            throw re;
        } catch (Exception exc)
        {
            throw new PDOException(exc);
        }
    }

    /**
     * private method to verify initialization status and throw informative
     * exception
     */
    private void verifyInit()
            throws IllegalStateException
    {
        // When the metadata flag is set, the method returns at once without touching
        // DDCServiceMgr.
        if (!BHResultMDO.m_initialized) {
            // check status of ddc service mgr service
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

                // Chooses between two messages: a non-null manager reporting state 1 gives the
                // class loader message; any other state or a null manager gives the
                // not-initialized message.
                if (ddcServiceMgr != null
                        && ddcServiceMgr.getState() == 1) {
                    throw new IllegalStateException(
                            "EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                throw new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
            } catch (IllegalStateException ise) {
                // Rethrows the two exceptions just thrown so the Exception clause below does not
                // replace their messages.
                throw ise;
            } catch (Exception e) {
                // Any other failure while asking DDCServiceMgr for its state becomes an
                // IllegalStateException carrying that failure's message.
                throw new IllegalStateException(
                        "EdgeXtend unable to determine initialization state: "
                                + e.getMessage());
            }
        }
    }

}
