package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPSchemaMDO;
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
 * Home Implementation class for XMPSchema.
 *
 * @see com.adobe.bauhaus.edgextend.BHXMPSchemaHome
 * @see com.adobe.bauhaus.edgextend.internal.BHXMPSchemaMDO
 * @see com.adobe.bauhaus.edgextend.BHXMPSchema
 * @see com.adobe.bauhaus.edgextend.BHXMPSchemaState
 * @see com.adobe.bauhaus.edgextend.BHXMPSchemaKey
 */

public class BHXMPSchemaHomeImpl extends BHXMPSchemaHome
{
    //**************************************************
    //****************** PDO/PDO Arrays ****************
    //**************************************************

    /**
     * Create a single PDO.
     *
     * @param id
     *            Key field
     * @return The newly created PDO
     */
    public BHXMPSchema create(int id) throws PDOException
    {
        // Every public method opens a connection, delegates to its underscore counterpart and
        // closes the connection in finally, even when the call fails. closeConnection is also
        // reached with null if getConnection throws. The underscore methods do no connection
        // handling of their own.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id);
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions pass through unwrapped; only checked exceptions become
            // PDOException.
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
    }


    /**
     * Creates the object without a connection of its own; callers that need one use create(int),
     * which opens it before this runs and closes it afterwards. This overload neither calls
     * verifyInit nor rejects anything, so the id is passed through as given.
     */
    public BHXMPSchema _create(int id) throws PDOException
    {
        try
        {
            // Create the PDO now.
            PDOConverter.getInstance();
            NativeAttrNode[] attrNodes = new NativeAttrNode[1];
            attrNodes[0] = new NativeAttrNode(BHXMPSchemaMDO.m_id, id);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPSchemaMDO.m_bHXMPSchema, attrNodes);

            return new BHXMPSchemaImpl(pobj);
        }
        catch (ContainerException e)
        {
            // Error code/category pairs that signal a duplicate key
            if ((e.getCode() == 16005 && e.getCategory() == 10000)
                || (e.getCode() == 4030 && e.getCategory() == 10300)
                || (e.getCode() == 12001 && e.getCategory() == 10320)
                || (e.getCode() == 14021 && e.getCategory() == 10700)
                || (e.getCode() == 13003 && e.getCategory() == 10000)
                || (e.getCode() == 13003 && e.getCategory() == 10330))
            {
                // Only the six code/category pairs tested above become PDODuplicateKeyException;
                // every other ContainerException becomes a plain PDOException. A pair must be
                // added here and in the state-based _create to be treated as a duplicate in both.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Create a single PDO.
     *
     * @param state
     *            The initial state of the PDO.
     * @return The newly created PDO
     */
    public BHXMPSchema create(BHXMPSchemaState state) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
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
    }


    /**
     * Requires a non-null state with a non-null id. The object is created with the id alone, and
     * the remaining fields are then written in a second step.
     */
    public BHXMPSchema _create(BHXMPSchemaState state) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        // None of the create fields can be null.
        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {
            // Create the PDO now.
            ArrayList nodelist = new ArrayList();
            // The id is the only key field, so a missing id is rejected before anything is
            // created. This PDOException is a PDOException and not a ContainerException, so it
            // reaches the caller unchanged.
            if (state.getId() == null)
                throw new PDOException("null values not allowed for create parameters");
            NativeAttrNode attrNode = new NativeAttrNode(BHXMPSchemaMDO.m_id, state.getId().intValue());
            nodelist.add(attrNode);

            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            // Creation is given only the key attribute; non-key fields are not part of this call.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPSchemaMDO.m_bHXMPSchema, attrNodes);
            BHXMPSchemaImpl result = new BHXMPSchemaImpl(pobj);

            // If we have non-null fields in state, we need to push them.
            BHXMPSchemaState tmpState = new BHXMPSchemaState();
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;
            if (state.getName() != null)
            {
                tmpState.setName(state.getName());
                updateState = true;
            }
            if (state.getPrefix() != null)
            {
                tmpState.setPrefix(state.getPrefix());
                updateState = true;
            }
            if (state.getNamespace() != null)
            {
                tmpState.setNamespace(state.getNamespace());
                updateState = true;
            }
            if (state.getDescription() != null)
            {
                tmpState.setDescription(state.getDescription());
                updateState = true;
            }
            if (state.getInhtype() != null)
            {
                tmpState.setInhtype(state.getInhtype());
                updateState = true;
            }
            if (state.getModificationDate() != null)
            {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            // The second write happens only when at least one non-key field was set; a state
            // holding just the id needs no update. If this write throws, the object created above
            // has already been made.
            if (updateState)
            {
                result._setState(tmpState);
            }

            return result;
        }
        catch (ContainerException e)
        {
            // Error code/category pairs that signal a duplicate key
            if ((e.getCode() == 16005 && e.getCategory() == 10000)
                || (e.getCode() == 4030 && e.getCategory() == 10300)
                || (e.getCode() == 12001 && e.getCategory() == 10320)
                || (e.getCode() == 14021 && e.getCategory() == 10700)
                || (e.getCode() == 13003 && e.getCategory() == 10000)
                || (e.getCode() == 13003 && e.getCategory() == 10330))
            {
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Create an array of one or more PDOs.
     *
     * @param states
     *            An array of the initial state of the PDOs to create.
     * @return A Collection of the newly created PDOs.
     */
    public Collection create(Collection states) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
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
    }


    /**
     * Creates the objects one by one in iteration order. The first invalid element or failed
     * create stops the loop, and objects created before it are not undone. An empty collection
     * gives an empty list.
     */
    public Collection _create(Collection states) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        // None of the create arrays can be null.
        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {
            // Create the ArrayList of PDOs now.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            for (Iterator iter = states.iterator(); iter.hasNext();)
            {
                obj = iter.next();
                if (obj instanceof BHXMPSchemaState)
                {
                    results.add(_create((BHXMPSchemaState) obj));
                }
                else
                {
                    // A null element also ends here, but it fails on getClass() with a
                    // NullPointerException instead of this PDOException.
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }
            return results;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // A PDOException thrown from the inner _create, including a duplicate key, is caught
            // here and wrapped, so callers see "Unable to create objects" with the original
            // exception as its cause.
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * Remove PDO with a given key.
     *
     * @param key
     *            Identifies the PDO to remove.
     */
    public void remove(Object key) throws PDOException
    {
        // A key that is not a BHXMPSchemaKey fails the cast with ClassCastException. A missing
        // object is reported by findByPrimaryKey as an exception, so the null branch below does
        // not run for a missing key.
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
     * Find a single PDO.
     *
     * @param key
     *            Identifies the PDO to find.
     * @return The found PDO. Exception thrown if not found.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // The cast throws ClassCastException for any other key type; a null key passes the cast
        // and is rejected later as a null key.
        return findByPrimaryKey((BHXMPSchemaKey) key);
    }


    /**
     * Find a single PDO.
     *
     * @param key
     *            Identifies the PDO to find.
     * @return The found PDO. Exception thrown if not found.
     * @throws PDOException Also includes PDOObjectNotFoundException
     *
     */
    public BHXMPSchema findByPrimaryKey(BHXMPSchemaKey key) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Source 0 is the default; findAllInstances(boolean) maps false to 0, and true to 1,
            // which it documents as cache only.
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // PDOException, including PDOObjectNotFoundException, is rethrown as it is so the
            // caller can tell "not found" apart from other failures; the catch of Exception below
            // would otherwise wrap it.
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
    }

    /**
     * Find a single PDO.
     *
     * @param key
     *            Identifies the PDO to find.
     * @param findSource
     *            Where search for the object(s).
     * @return The found PDO. Exception thrown if not found.
     * @throws PDOException
     */
    public BHXMPSchema findByPrimaryKeyWithSource(BHXMPSchemaKey key, int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findByPrimaryKeyWithSource(key, findSource);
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
    }

    /**
     * Find a single PDO.
     *
     * @param key
     *            Identifies the PDO to find.
     * @return The found PDO. Exception thrown if not found.
     * @throws PDOException
     */
    public BHXMPSchema _findByPrimaryKeyWithSource(BHXMPSchemaKey key, int findSource) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }

        try
        {
            // Create the PDO now.
            PDOConverter.getInstance();
            // The lookup key is just the id, matching the single attribute used when creating the
            // object.
            NativeAttrNode keyAttrs[] = new NativeAttrNode[1];
            keyAttrs[0] = new NativeAttrNode(BHXMPSchemaMDO.m_id, key.getId());

            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHXMPSchemaMDO.m_bHXMPSchema, keyAttrs,
                findSource);
            if (pobj != null)
            {
                return new BHXMPSchemaImpl(pobj);
            }
            // A null result from queryKey becomes an exception, so this method never returns null.
            throw new PDOObjectNotFoundException("Object not found");
        }
        catch (PDOException pe)
        {
            // This rethrow keeps the not-found exception above from being wrapped by the catch of
            // Exception below.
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
    }

    /**
     * Find a Collection of PDOs using a (multi-) class join.
     *
     * @param pClassAliases
     *            Class aliases appearing in the from clause. Separated by
     *            colons. Used for explicit class aliases in from clause. Can be
     *            null if not needed.
     * @param pArcNames
     *            Arc names, separated by colons, appearing in the from clause.
     *            Used to alias the classes in the from clause. Can be null if
     *            not needed.
     * @param from
     *            The from clause. Cannot be null.
     * @param where
     *            The where clause. Cannot be null.
     * @return A Collection of PDOs matching the join criteria, or empty if
     *         none.
     * @throws PDOException
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findByJoin(pClassAliases, pArcNames, from, where);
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
    }

    /**
     * Find a Collection of PDOs using a (multi-) class join.
     *
     * @param pClassAliases
     *            Class aliases appearing in the from clause. Separated by
     *            colons. Used for explicit class aliases in from clause. Can be
     *            null if not needed.
     * @param pArcNames
     *            Arc names, separated by colons, appearing in the from clause.
     *            Used to alias the classes in the from clause. Can be null if
     *            not needed.
     * @param from
     *            The from clause. Cannot be null.
     * @param where
     *            The where clause. Cannot be null.
     * @return A Collection of PDOs matching the join criteria, or empty if
     *         none.
     * @throws PDOException
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        // Both clauses are required. The alias and arc-name lists may be null and are passed
        // through as given.
        if (where == null)
            throw new PDOException("Null where clause parameter");
        if (from == null)
            throw new PDOException("Null from clause parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHXMPSchemaMDO.m_bHXMPSchema,
                pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
    }


    /**
     * Find a Collection of PDOs using a (multi-) class join.
     *
     * @param pClassAliases
     *            Class aliases appearing in the from clause. Separated by
     *            colons. Used for explicit class aliases in from clause. Can be
     *            null if not needed.
     * @param pArcNames
     *            Arc names, separated by colons, appearing in the from clause.
     *            Used to alias the classes in the from clause.
     * @param spStatement
     *            The stored procedure, such as "foo(x,y)". Cannot be
     *            null.
     * @return A Collection of PDOs matching the join criteria, or empty if
     *         none.
     * @throws PDOException
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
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
    }


    /**
     * Find a Collection of PDOs using a (multi-) class join.
     *
     * @param pClassAliases
     *            Class aliases appearing in the from clause. Separated by
     *            colons. Used for explicit class aliases in from clause. Can be
     *            null if not needed.
     * @param pArcNames
     *            Arc names, separated by colons, appearing in the from clause.
     *            Used to alias the classes in the from clause.
     * @param spStatement
     *            The stored procedure, such as "foo(x,y)". Cannot be
     *            null.
     * @return A Collection of PDOs matching the join criteria, or empty if
     *         none.
     * @throws PDOException
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        // Only the statement is checked; the alias and arc lists are passed on even when null.
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
                BHXMPSchemaMDO.m_bHXMPSchema, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }


    /**
     * Find a Collection of PDOs using a stored procedure.
     *
     * @param spStatement
     *            The stored procedure statement, such as "myproc(x,y)".
     * @return A Collection of PDOs matching the stored procedure, or empty if
     *         none.
     * @throws PDOException
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The statement text is included in the message to identify which call failed.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Find a Collection of PDOs using a stored procedure.
     *
     * @param spStatement
     *            The stored procedure statement, such as "myproc(x,y)".
     * @return A Collection of PDOs matching the stored procedure, or empty if
     *         none.
     * @throws PDOException
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHXMPSchemaMDO.m_bHXMPSchema,
                spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }

    /**
     * Find all instances
     *
     * @param cacheOnly
     *            Selects the find source: 1 if <b>true</b>, 0 otherwise.
     * @return A Collection of PDOs found. Empty Collection if none.
     * @throws PDOException
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Maps the flag to a find source: true becomes 1 and false becomes 0.
            return _findAllInstances(cacheOnly ? 1 : 0);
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
    }


    /**
     * Find all instances
     *
     * @param findSource
     *            Where search for the object(s).
     * @return A Collection of PDOs found. Empty Collection if none.
     * @throws PDOException
     */
    public Collection findAllInstances(int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findAllInstances(findSource);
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
    }


    /**
     * Find all instances
     *
     * @return A Collection of PDOs found. Empty Collection if none.
     * @throws PDOException
     */
    public Collection _findAllInstances(int findSource) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        try
        {
            NativeEnumeration enumeration;
            enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHXMPSchemaMDO.m_bHXMPSchema, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
     * Find all instances of a class that match a SQL where clause
     *
     * @param whereClause
     * @return A Collection of PDOs found or empty if none.
     * @throws PDOException
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException
    {
        // Uses find source 0, the same default as findByPrimaryKey.
        return findBySQLWhere(whereClause, 0);
    }


    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        // A null clause is rejected, but an empty string is passed on to the query.
        if (whereClause == null)
        {
            // Make sure we don't have a null where clause
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
                BHXMPSchemaMDO.m_bHXMPSchema, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     * Find all instances of a class that match a SQL where clause and hints
     *
     * @param whereClause
     * @return A Collection of PDOs found or empty if none.
     * @throws PDOException
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
    {
        // Uses find source 0. The hints may be null and are passed through unchecked.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }


    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        if (whereClause == null)
        {
            // Make sure we don't have a null where clause
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                BHXMPSchemaMDO.m_bHXMPSchema, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     * setState for a collection of PDOs. This is equivalent to a batched
     * update.
     *
     * @param states
     *            An array of BHXMPSchemaState objects that represent the
     *            new state.
     */
    public void setState(Collection states) throws PDOException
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
     * This is a per-object update loop, not a single batched statement. Each state is looked up by
     * its primary key in source 0 and then written. A missing object throws
     * PDOObjectNotFoundException and stops the loop, leaving the earlier updates in place.
     */
    public void _setState(Collection states) throws PDOException
    {
        // Verify that EdgeXtend is initialized.
        verifyInit();

        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }

        try
        {

            // This check is always true here, because null was rejected above.
            if (states != null)
            {
                PDO pdo;
                BHXMPSchemaState state;
                for (Iterator iter = states.iterator(); iter.hasNext();)
                {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHXMPSchemaState)
                    {
                        state = (BHXMPSchemaState) stateobj;
                        // A primary key of another type fails this cast with ClassCastException,
                        // which passes through unwrapped.
                        pdo = _findByPrimaryKeyWithSource((BHXMPSchemaKey) state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    }
                    else
                    {
                        // A null element fails on getClass() with a NullPointerException before
                        // this message is built.
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        }
        catch (PDOException pe)
        {
            // Rethrowing PDOException keeps not-found and invalid-state errors as they are;
            // without it they would be wrapped by the catch of Exception below.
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


    //-----------------------------------------------------
    // PRIVATE UTILITY METHODS
    //-----------------------------------------------------

    private void verifyInit() throws IllegalStateException
    {
        // Every internal entry point calls this first, so use before metadata initialization fails
        // fast with IllegalStateException instead of failing inside the native factory. When
        // initialized it does nothing.
        if (!BHXMPSchemaMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A service manager in state 1 with the metadata still not initialized gives the
                // class-loader message; any other state, or no manager, gives the not-initialized
                // message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }

            }
            catch (IllegalStateException ise)
            {
                // Passes the messages chosen above through unchanged; without this the catch of
                // Exception below would replace them.
                throw ise;
            }
            catch (Exception e)
            {
                // A failure while reading the manager's state is reported as IllegalStateException
                // too, with only the message kept and not the cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "
                    + e.getMessage());
            }
        }
    }
}
