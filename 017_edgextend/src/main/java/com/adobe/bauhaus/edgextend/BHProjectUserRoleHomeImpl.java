/*
 * Creates, finds, removes and bulk-updates persistent project-user-role objects, each holding an
 * integer id plus links to a project, a user and a role. Each public method without a leading
 * underscore gets a connection from ConnectionFactoryHolder, delegates to its underscore-prefixed
 * counterpart and closes the connection in a finally block, so calling an underscore method
 * directly skips that connection handling. The underscore methods, apart from the value-based
 * _create, start with verifyInit, which checks the static initialized flag on
 * BHProjectUserRoleMDO. They then build native attribute and arc nodes or query arguments for the
 * NativePObjectFactory singleton. Single results are wrapped in BHProjectUserRoleImpl, and query
 * results are turned into PDO collections by PDOConverter.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectUserRoleMDO;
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

/**
 * Home implementation for BHProjectUserRole; it keeps no instance fields, so every call works only
 * from its arguments and the shared singletons it reaches.
 */
public class BHProjectUserRoleHomeImpl extends BHProjectUserRoleHome
{

    public BHProjectUserRoleHomeImpl()
    {
    }

    /**
     * Opens a connection, delegates to _create and closes the connection even when creation fails.
     * RuntimeExceptions pass through unchanged; any other exception, including a checked one
     * raised by _create, is wrapped in a PDOException "Unable to create object" with the original
     * as its cause.
     */
    public BHProjectUserRole create(int id, BHProject project, BHUser user, BHRole role)
        throws PDOException
    {
        BHProjectUserRole result = null;
        Object conn = null;
        try
        {
             // conn is not passed to _create; it is kept only so the finally block can hand it
             // back.
             conn = ConnectionFactoryHolder.getConnection();
            result = _create(id, project, user, role);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
             // If getConnection threw, conn is still null here, so closeConnection receives null
             // in that case.
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Builds one attribute node for the id and three arc nodes for project, user and role, then
     * asks the factory to create the stored object and wraps it in BHProjectUserRoleImpl. Nothing
     * is created until all three links have passed their null checks.
     */
    public BHProjectUserRole _create(int id, BHProject project, BHUser user, BHRole role)
        throws PDOException
    {
        BHProjectUserRole result = null;
        try
        {
            PDOConverter converter = PDOConverter.getInstance();
            NativeAttrNode[] attrNodes = new NativeAttrNode[1];
            NativeArcNode[] arcNodes = new NativeArcNode[3];
            NativePObject pobj = null;

            // The id is the only attribute, and it is the same field that
            // _findByPrimaryKeyWithSource queries on.
            attrNodes[0] = new NativeAttrNode(BHProjectUserRoleMDO.m_id,
                id);

            // These checks sit inside the try, so the PDOException they throw reaches the catch
            // clauses below. It passes unchanged if PDOException is a RuntimeException, and
            // otherwise it is wrapped in another "Unable to create object" PDOException.
            if (project == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The cast to PDOImpl supplies the stored object that the arc points to. A project
            // implemented by another class raises ClassCastException, which the RuntimeException
            // clause rethrows unchanged.
            arcNodes[0] = new NativeArcNode(BHProjectUserRoleMDO.m_project,
                                            ((PDOImpl)project).getPObject());
            if (user == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            arcNodes[1] = new NativeArcNode(BHProjectUserRoleMDO.m_user,
                                            ((PDOImpl)user).getPObject());
            if (role == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            arcNodes[2] = new NativeArcNode(BHProjectUserRoleMDO.m_role,
                                            ((PDOImpl)role).getPObject());

            // m_bHProjectUserRole selects the class metadata, and the arrays give the node values
            // in the order built above: one attribute, then the project, user and role arcs.
            pobj = NativePObjectFactory.getInstance().create(
                 BHProjectUserRoleMDO.m_bHProjectUserRole, attrNodes, arcNodes);
            BHProjectUserRoleImpl impl = new BHProjectUserRoleImpl(pobj);
            result = (BHProjectUserRole)impl;
        }
        catch (ContainerException ce)
        {
            // Six specific (code, category) pairs from the container are reported as
            // PDODuplicateKeyException, and every other ContainerException becomes a plain
            // PDOException. For example, code 13003 counts as a duplicate only with category 10000
            // or 10330, so code 13003 with category 10700 becomes "Unable to create object".
            if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330))
            {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            else
            {
                throw new PDOException("Unable to create object", ce);
            }
        }
        catch (RuntimeException re)
        {
            // RuntimeExceptions are rethrown before the generic Exception clause so they keep
            // their type instead of being wrapped.
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        return result;
    }

    /**
     * Same connection handling as the value-based create, with the field values read from a state
     * object.
     */
    public BHProjectUserRole create(BHProjectUserRoleState state)
        throws PDOException
    {
        BHProjectUserRole result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _create(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Works like the value-based _create but takes the id and the three links from the state, and
     * requires each of them to be non-null. After creation it copies the optional modification
     * date onto the new object in a second step.
     */
    public BHProjectUserRole _create(BHProjectUserRoleState state)
        throws PDOException
    {
        BHProjectUserRole result = null;
        // Runs outside the try, so an IllegalStateException from an uninitialized metadata class
        // reaches the caller directly, before the state is read.
        verifyInit();
        // Also outside the try, so this PDOException is thrown without the wrapping that applies
        // to failures inside it.
        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {
            ArrayList nodelist = new ArrayList();
            NativePObject pobj = null;

            NativeAttrNode[] attrNodes = null;
            // getId returns an object that is unboxed with intValue, so null must be rejected
            // first to avoid a NullPointerException.
            if (state.getId() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHProjectUserRoleMDO.m_id, state.getId().intValue()));
            // The list holds exactly one node here, and StateUtil turns it into the array form the
            // factory expects.
            attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

            NativeArcNode[] arcNodes = new NativeArcNode[3];
            if (state.getProject() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            arcNodes[0] = new NativeArcNode(BHProjectUserRoleMDO.m_project,((PDOImpl)state.getProject()).getPObject());
            if (state.getUser() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            arcNodes[1] = new NativeArcNode(BHProjectUserRoleMDO.m_user,((PDOImpl)state.getUser()).getPObject());
            if (state.getRole() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            arcNodes[2] = new NativeArcNode(BHProjectUserRoleMDO.m_role,((PDOImpl)state.getRole()).getPObject());

            pobj = NativePObjectFactory.getInstance().create(
                BHProjectUserRoleMDO.m_bHProjectUserRole, attrNodes, arcNodes);
            BHProjectUserRoleImpl impl = new BHProjectUserRoleImpl(pobj);
            // The modification date is not part of the create call. It is applied afterwards
            // through impl._setState, using a separate state that carries only that field and has
            // ignore-nulls switched on.
            BHProjectUserRoleState tmpState = new BHProjectUserRoleState();
            tmpState.setIgnoreNulls(true);
            // updateState records whether any optional field was copied; with the modification
            // date as the only such field, it is true exactly when that date is non-null, and
            // _setState is skipped otherwise.
            boolean updateState = false;
            if (state.getModificationDate() != null)
            {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            if (updateState)
            {
                 impl._setState(tmpState);
            }
            result = (BHProjectUserRole)impl;
        }
        catch (ContainerException ce)
        {
            // Same duplicate-key mapping as in the value-based _create, so both create paths
            // report duplicates identically.
            if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330))
            {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            else
            {
                throw new PDOException("Unable to create object", ce);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        return result;
    }

    /**
     * Creates every state in the collection under a single connection obtained here, using the
     * same wrapping rules as the single-object create.
     */
    public Collection create(Collection states)
        throws PDOException
    {
        Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _create(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Creates one object per element in iteration order and returns them in an ArrayList of the
     * same order; an empty collection yields an empty list. Processing stops at the first failure,
     * and objects created earlier in the loop are not removed by this method.
     */
    public Collection _create(Collection states)
        throws PDOException
    {
        Collection result = null;
        verifyInit();
        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {
            result = new ArrayList(states.size());
            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext())
            {
                 obj = iter.next();
                 // A null element fails this instanceof test, and obj.getClass() then throws
                 // NullPointerException, which the RuntimeException clause passes through.
                 if (! (obj instanceof BHProjectUserRoleState))
                 {
                     throw new PDOException(new StringBuffer("Invalid state object: ").append(obj.getClass().getName()).toString());
                 }
                 result.add(_create((BHProjectUserRoleState)obj));
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // Non-runtime exceptions, including the "Invalid state object" PDOException and any
            // checked failure from a single _create, are wrapped here as "Unable to create
            // objects" with the original as cause.
            throw new PDOException("Unable to create objects", exc);
        }
        return result;
    }

    /**
     * Looks the object up by key and calls remove on it. remove opens no connection of its own:
     * the lookup's connection is closed in findByPrimaryKey's finally block before pdo.remove
     * runs. For an unknown key the finder throws PDOObjectNotFoundException("Object not found"),
     * which propagates out of remove.
     */
    public void remove(Object key)
        throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
        {
             pdo.remove();
        }
        else
        {
             throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * The cast requires a BHProjectUserRoleKey, and any other key type raises ClassCastException.
     * A null key passes the cast and is rejected later as "Null key parameter".
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        return findByPrimaryKey((BHProjectUserRoleKey)key);
    }

    /**
     * Uses find source 0; the WithSource variant lets the caller choose the source instead.
     */
    public BHProjectUserRole findByPrimaryKey(BHProjectUserRoleKey key)
        throws PDOException
    {
        BHProjectUserRole result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {   
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Same as findByPrimaryKey, except the caller's findSource is passed through untouched.
     */
    public BHProjectUserRole findByPrimaryKeyWithSource(BHProjectUserRoleKey key, int findSource)
        throws PDOException
    {
        BHProjectUserRole result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Looks up by the id attribute alone. For example, a key whose getId is 42 becomes one node
     * m_id=42 passed to queryKey with the given source. When queryKey returns null, the method
     * throws PDOObjectNotFoundException rather than returning null.
     */
    public BHProjectUserRole _findByPrimaryKeyWithSource(BHProjectUserRoleKey key, int findSource)
        throws PDOException
    {
        BHProjectUserRole result = null;
        verifyInit();
        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }
        try
        {
            PDOConverter converter = PDOConverter.getInstance();
            NativeAttrNode[] keyAttrs = new NativeAttrNode[1];
            keyAttrs[0] = new NativeAttrNode(BHProjectUserRoleMDO.m_id, key.getId());

            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHProjectUserRoleMDO.m_bHProjectUserRole,
                keyAttrs, findSource);
            if (pobj != null)
            {
                result = new BHProjectUserRoleImpl(pobj);
            }
            else
            {
                throw new PDOObjectNotFoundException("Object not found");
            }
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        return result;
    }

    /**
     * Opens a connection around _findByJoin; exceptions that are not RuntimeExceptions are wrapped
     * as "Unable to find by join".
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        finally
        {   
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Requires non-null where and from clauses. Because where is checked first, a call with both
     * clauses null reports the where clause. Class aliases and arc names are passed to queryJoin
     * without any check here.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        Collection result = null;
        verifyInit();
        if (where == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null)
        {
            throw new PDOException("Null from clause parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().
            queryJoin(BHProjectUserRoleMDO.m_bHProjectUserRole, pClassAliases, pArcNames, from, where);
            PDOConverter converter = PDOConverter.getInstance();
            // The factory's enumeration is turned into a collection of PDOs by the shared
            // converter; the same conversion is used by every query method below.
            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        return result;
    }

    /**
     * Opens a connection around _findByStoredProcedureJoin with the same wrapping rules as
     * findByJoin.
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally
        {   
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;

    }

    /**
     * Only the stored procedure statement is required; aliases and arc names are forwarded as
     * given to queryJoinSP.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Collection result = null;
        verifyInit();
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().
            queryJoinSP(BHProjectUserRoleMDO.m_bHProjectUserRole, pClassAliases, pArcNames, spStatement);
            PDOConverter converter = PDOConverter.getInstance();
            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        return result;
    }

    /**
     * The statement text is appended to the wrapping message, so the failing statement shows in
     * the exception message; a null statement is appended as "null".
     */
    public Collection findByStoredProcedure(String spStatement)
        throws PDOException
    {
        Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer("Unable to find by stored procedure:" ).append(spStatement).toString(), exc);
        }
        finally
        {
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }
    
    /**
     * Runs the stored procedure statement through querySP for this class and converts the
     * resulting enumeration.
     */
    public Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        Collection result = null;
        verifyInit();
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHProjectUserRoleMDO.m_bHProjectUserRole, spStatement);
            PDOConverter converter = PDOConverter.getInstance();
            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer("Unable to find by stored procedure:" ).append(spStatement).toString(), exc);
        }
        return result;
    }

    /**
     * Maps the flag to a find source: true becomes 1 and false becomes 0, then delegates under a
     * freshly obtained connection.
     */
    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
         Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Same as the boolean overload, but the caller gives the find source directly.
     */
    public Collection findAllInstances(int findSource)
        throws PDOException
    {
         Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }

    /**
     * Takes no arguments to check apart from the source, which goes to queryAllInstances
     * unchanged, and returns whatever instances the factory reports for this class.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        Collection result = null;
        verifyInit();
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHProjectUserRoleMDO.m_bHProjectUserRole, findSource);
            PDOConverter converter = PDOConverter.getInstance();
            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        return result;
    }


    /**
     * Shorthand that uses find source 0.
     */
    public Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Opens a connection around _findBySQLWhere and includes the where clause in any wrapping
     * message.
     */
    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer("Unable to find by SQL where: " ).append(whereClause).toString(), exc);
        }
        finally
        {   
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }
    
    /**
     * Rejects a null where clause and passes the clause text unchanged to querySQLWhere for this
     * class.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Collection result = null;
        verifyInit();
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHProjectUserRoleMDO.m_bHProjectUserRole, whereClause, findSource);
            PDOConverter converter = PDOConverter.getInstance();
            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer("Unable to find by SQL where: " ).append(whereClause).toString(), exc);
        }
        return result;
    }

    /**
     * Shorthand that uses find source 0.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        Collection result = null;
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            result = _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer("Unable to find by SQL where: " ).append(whereClause).toString(), exc);
        }
        finally
        {   
             ConnectionFactoryHolder.closeConnection(conn);
        }
        return result;
    }
    
    /**
     * Only the where clause is checked; hints, including null, are forwarded unchanged to
     * querySQLWhereWithHints.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        Collection result = null;
        verifyInit();
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHProjectUserRoleMDO.m_bHProjectUserRole, whereClause, hints, findSource);
            PDOConverter converter = PDOConverter.getInstance();
            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer("Unable to find by SQL where: " ).append(whereClause).toString(), exc);
        }
        return result;
    }

    /**
     * Applies the states under one connection. Exceptions that are not RuntimeExceptions are
     * wrapped in a PDOException built from the cause alone, with no message of its own.
     */
    public void setState(Collection states)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
        finally
        {
             ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For each state in iteration order, it finds the stored object by the state's primary key
     * using source 0 and applies the state to it. Processing stops at the first failure, and
     * states applied earlier stay applied. An unknown key raises PDOObjectNotFoundException, which
     * the PDOException clause passes through unchanged.
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }
        try
        {
            if (states != null)
            {
                Iterator iter = states.iterator();
                Object stateobj = null;
                BHProjectUserRoleState state = null;
                PDO pdo = null;
                while (iter.hasNext())
                {
                     stateobj = iter.next();
                     if (stateobj instanceof BHProjectUserRoleState)
                     {
                          state = (BHProjectUserRoleState)stateobj;
                     }
                     else
                     {
                          throw new PDOException(new StringBuffer("Invalid state object: ").append(stateobj.getClass().getName()).toString());
                     }
                     // The underscore finder obtains no connection of its own, so no extra
                     // connection is requested for each state. The primary key must be a
                     // BHProjectUserRoleKey, or the cast throws ClassCastException.
                     pdo = _findByPrimaryKeyWithSource((BHProjectUserRoleKey)state.getPrimaryKey(), 0);
                     pdo.setState(state);
                }
            }
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
    }

    /**
     * Returns silently when BHProjectUserRoleMDO reports it is initialized, and otherwise always
     * throws IllegalStateException. The message depends on the service manager: a non-null manager
     * in state 1 selects the message about initialized metadata being unreachable, and any other
     * case selects the message saying initialization has not happened or failed.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!BHProjectUserRoleMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if ((ddcServiceMgr != null) && 
                    (ddcServiceMgr.getState() == 1))
                {
                     throw new IllegalStateException ("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                throw new IllegalStateException ("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                 // IllegalStateException is itself an Exception, so this clause is needed to stop
                 // the two messages above from being rewritten by the generic clause below.
                 throw ise;
            }
            catch (Exception e)
            {
                 // Any other failure while querying the service manager becomes an
                 // IllegalStateException whose message ends with the original message; the
                 // original exception is not attached as a cause.
                 throw new IllegalStateException (new StringBuffer("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
            }
        }
    }

}
