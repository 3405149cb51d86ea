package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO;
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
 * Home implementation class for creating and finding BHProjectSize instances
 */
public class BHProjectSizeHomeImpl
    extends BHProjectSizeHome
{
    /**
     * create
     *
     * @param id Attribute id
     * @param contentSize Attribute contentSize
     * @return returns the newly created PDO
     * @throws PDOException if there is a PDO related error creating the object
     */
    public BHProjectSize create(
        int id,
        int contentSize)
        throws PDOException
    {
        Object connection = null;

        BHProjectSize result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            // The connection is opened before the underscore method and closed in finally whatever
            // the outcome. The underscore variant does no connection handling of its own, so it is
            // meant for callers that already hold one.
            result = _create(id, contentSize);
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _create
     *
     * @param id Attribute id
     * @param contentSize Attribute contentSize
     * @return returns the newly created PDO
     * @throws PDOException if there is a PDO related error creating the object
     */
    public BHProjectSize _create(
        int id,
        int contentSize)
        throws PDOException
    {
        BHProjectSize result = null;

        try
        {
            // The returned converter is ignored; the call is kept only for whatever side effect
            // getInstance has.
            PDOConverter.getInstance();

            NativeAttrNode attrNode1;
            NativeAttrNode attrNode2;

            attrNode1 =
                new NativeAttrNode(
                    BHProjectSizeMDO.m_id,
                    id);

            attrNode2 =
                new NativeAttrNode(
                    BHProjectSizeMDO.m_contentSize,
                    contentSize);

            NativeAttrNode[] attrNodes =
                {
                attrNode1, attrNode2
            };

            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativePObject pobj =
                factory.create(
                    BHProjectSizeMDO.m_bHProjectSize,
                    attrNodes);

            result = new BHProjectSizeImpl(pobj);
        }
        catch (ContainerException exc)
        {

            // code/category pairs reported by the container for duplicate keys
            if (
                (exc.getCode() == 16005 && exc.getCategory() == 10000) ||
                (exc.getCode() == 4030 && exc.getCategory() == 10300) ||
                (exc.getCode() == 12001 && exc.getCategory() == 10320) ||
                (exc.getCode() == 14021 && exc.getCategory() == 10700) ||
                (exc.getCode() == 13003 && exc.getCategory() == 10000)
                || (exc.getCode() == 13003 && exc.getCategory() == 10330)
              )
                throw new PDODuplicateKeyException("Duplicate key", exc);
            else
                throw new PDOException("Unable to create object", exc);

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
     * create
     *
     * @param pState State for which the corresponding PDO is to be created.
     *
     * @return returns the newly created PDO
     *
     * @throws PDOException if there is a PDO related error creating the object
     */
    public BHProjectSize create(
        BHProjectSizeState pState)
        throws PDOException
    {
        Object connection = null;

        BHProjectSize result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _create(pState);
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _create
     *
     * @param pState State for which the corresponding PDO is to be created.
     *
     * @return returns the newly created PDO
     *
     * @throws PDOException if there is a PDO related error creating the object
     */
    public BHProjectSize _create(
        BHProjectSizeState pState)
        throws PDOException
    {
        BHProjectSize result = null;
        // Unlike the id and contentSize overload, this path checks initialization and null input
        // before it touches the container.
        verifyInit();

        if (pState == null)
            throw new PDOException("null values not allowed for create parameters");

        try
        {
            ArrayList nodelist = new ArrayList();
            Integer value;
            value = pState.getId();
            // Both attributes are required. Either one being null stops the create before anything
            // is sent to the container, so no partial object is created.
            if (value != null)
                nodelist.add(new NativeAttrNode(
                    BHProjectSizeMDO.m_id,
                    value.intValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
            value = pState.getContentSize();
            if (value != null)
                nodelist.add(new NativeAttrNode(
                    BHProjectSizeMDO.m_contentSize,
                    value.intValue()));
            else
                throw new PDOException("null values not allowed for create parameters");

            // Node order follows insertion: id first, then contentSize, the same order as the
            // other create overload.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativePObject pobj =
                factory.create(
                    BHProjectSizeMDO.m_bHProjectSize,
                    attrNodes);

            result = new BHProjectSizeImpl(pobj);
        }
        catch (ContainerException exc)
        {

            // code/category pairs reported by the container for duplicate keys
            if (
                (exc.getCode() == 16005 && exc.getCategory() == 10000) ||
                (exc.getCode() == 4030 && exc.getCategory() == 10300) ||
                (exc.getCode() == 12001 && exc.getCategory() == 10320) ||
                (exc.getCode() == 14021 && exc.getCategory() == 10700) ||
                (exc.getCode() == 13003 && exc.getCategory() == 10000) ||
                (exc.getCode() == 13003 && exc.getCategory() == 10330)
                )
                throw new PDODuplicateKeyException("Duplicate key", exc);
            else
                throw new PDOException("Unable to create object", exc);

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
     * create
     *
     * @param pStates Collection of BHProjectSizeState
     *
     * @return returns a Collection of the newly created PDO's.
     *
     * @throws PDOException if there is a PDO related error creating the object
     */
    public Collection create(
        Collection pStates)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _create(pStates);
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _create
     *
     * @param pStates Collection of BHProjectSizeState
     *
     * @return returns a Collection of the newly created PDO's.
     *
     * @throws PDOException if there is a PDO related error creating the object
     */
    public Collection _create(
        Collection pStates)
        throws PDOException
    {
        Collection result = null;

        verifyInit();

        if (pStates == null)
            throw new PDOException("null values not allowed for create parameters");

        try
        {
            // The list is presized to the input size, so an empty collection gives an empty result
            // and creates nothing.
            ArrayList results = new ArrayList(pStates.size());

            Object obj = null;
            for (Iterator iter = pStates.iterator(); iter.hasNext();)
            {
                obj = iter.next();
                // A null element reaches getClass here and throws NullPointerException instead of
                // PDOException.
                if (!(obj instanceof BHProjectSizeState))
                {
                    throw new PDOException(
                        "Invalid state object: " + obj.getClass().getName());
                }
                // The objects are created one by one, so a failure partway leaves the earlier ones
                // created; the collection is returned only when every element succeeds.
                results.add(_create((BHProjectSizeState) obj));
            }
            result = results;

        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }

        return result;

    }

    /**
     * remove
     *
     * @param pKey Key to use to remove the instance
     *
     * @throws PDOException if there is a PDO related error removing the object
     */
    public void remove(
        Object pKey)
        throws PDOException
    {
        // A key that is not a BHProjectSizeKey fails with ClassCastException in
        // findByPrimaryKeyObject. A missing object surfaces as PDOObjectNotFoundException from the
        // lookup, so the throw below is reached only if the lookup returns null.
        PDO pdo = findByPrimaryKeyObject(pKey);
        if (pdo != null)
        {
            pdo.remove();
            return;
        }
        throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    /**
     * findByPrimaryKeyObject
     *
     * @param pKey Key to use to find the instance
     *
     * @return returns the PDO associated with the key, or throws an exception
     *         if object not found
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public PDO findByPrimaryKeyObject(
        Object pKey)
        throws PDOException
    {
        return findByPrimaryKey((BHProjectSizeKey) pKey);
    }

    /**
     * findByPrimaryKey
     *
     * @param pKey Key to use to find the instance
     *
     * @return returns the PDO associated with the key, or throws an exception
     *         if object not found
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public BHProjectSize findByPrimaryKey(
        BHProjectSizeKey pKey)
        throws PDOException
    {
        Object connection = null;

        BHProjectSize result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();

            // Find source 0 gives the default lookup that findBySQLWhere and the other overloads
            // without a find source also use.
            result = _findByPrimaryKeyWithSource(pKey, 0);
        }
        catch (PDOException pdoException)
        {
            throw pdoException;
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * findByPrimaryKeyWithSource
     *
     * @param pKey Key to use to find the instance
     * @param pFindSource the source that the search should be performed upon
     *
     * @return returns the PDO associated with the key, or throws an exception
     *         if object not found
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public BHProjectSize findByPrimaryKeyWithSource(
        BHProjectSizeKey pKey,
        int pFindSource)
        throws PDOException
    {
        Object connection = null;

        BHProjectSize result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();

            result = _findByPrimaryKeyWithSource(pKey, pFindSource);
        }
        catch (PDOException pdoException)
        {
            throw pdoException;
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _findByPrimaryKeyWithSource
     *
     * @param pKey Key to use to find the instance
     * @param pFindSource the source that the search should be performed upon
     *
     * @return returns the PDO associated with the key, or throws an exception
     *         if object not found
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public BHProjectSize _findByPrimaryKeyWithSource(
        BHProjectSizeKey pKey,
        int pFindSource)
        throws PDOException
    {
        BHProjectSize result = null;

        verifyInit();

        if (pKey == null)
            throw new PDOException("Null key parameter");

        try
        {
            PDOConverter.getInstance();

            NativeAttrNode attrNode1;
            // The key query is built from the id attribute alone; it is the only field of the
            // primary key used here.
            NativeAttrNode[] attrNodes =
                {
                null
            };

            attrNode1 =
                new NativeAttrNode(
                    BHProjectSizeMDO.m_id,
                    pKey.getId());

            attrNodes[0] = attrNode1;

            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativePObject pobj =
                factory.queryKey(
                    BHProjectSizeMDO.m_bHProjectSize,
                    attrNodes,
                    pFindSource);

            // A null result from queryKey is turned into PDOObjectNotFoundException, so this
            // method never returns null to its caller.
            if (pobj != null)
            {
                result = new BHProjectSizeImpl(pobj);
            }
            else
            {
                throw new PDOObjectNotFoundException("Object not found");
            }
        }
        catch (PDOException pdoException)
        {
            throw pdoException;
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
     * findByJoin
     *
     * @param pClassAliases string of class aliases for each class in the join
     * @param pArcNames string of arc names used to join the classes
     * @param from the from clause to use for the query
     * @param where where clause to use for query
     *
     * @return returns a PDO Collection of matching instances
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public Collection findByJoin(
        String pClassAliases,
        String pArcNames,
        String from,
        String where)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _findByJoin
     *
     * @param pClassAliases string of class aliases for each class in the join
     * @param pArcNames string of arc names used to join the classes
     * @param from the from clause to use for the query
     * @param where where clause to use for query
     *
     * @return returns a PDO Collection of matching instances
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public Collection _findByJoin(
        String pClassAliases,
        String pArcNames,
        String from,
        String where)
        throws PDOException
    {
        Collection result = null;
        verifyInit();

        // The where and from clauses are required. Class aliases and arc names may be null, and
        // they are handed to the container as they are.
        if (where == null)
            throw new PDOException("Null where clause parameter");

        if (from == null)
            throw new PDOException("Null from clause parameter");

        try
        {
            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativeEnumeration enumeration =

                factory.queryJoin(
                    BHProjectSizeMDO.m_bHProjectSize,
                    pClassAliases,
                    pArcNames,
                    from,
                    where);

            PDOConverter converter =
                PDOConverter.getInstance();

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
     * findByStoredProcedureJoin
     *
     * @param pClassAliases string of class aliases for each class in the join
     * @param pArcNames string of arc names used to join the classes
     * @param spStatement SQL Statement to use for query
     *
     * @return returns a PDO Collection of matching instances
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public Collection findByStoredProcedureJoin(
        String pClassAliases,
        String pArcNames,
        String spStatement)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;
    }

    /**
     * _findByStoredProcedureJoin
     *
     * @param pClassAliases string of class aliases for each class in the join
     * @param pArcNames string of arc names used to join the classes
     * @param spStatement SQL Statement to use for query
     *
     * @return returns a PDO Collection of matching instances
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public Collection _findByStoredProcedureJoin(
        String pClassAliases,
        String pArcNames,
        String spStatement)
        throws PDOException
    {
        Collection result = null;
        verifyInit();

        // Only the statement is required. Class aliases and arc names are passed on without any
        // check.
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativeEnumeration enumeration =
                factory.queryJoinSP(
                    BHProjectSizeMDO.m_bHProjectSize,
                    pClassAliases,
                    pArcNames,
                    spStatement);

            PDOConverter converter =
                PDOConverter.getInstance();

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
     * findByStoredProcedure
     *
     * @param spStatement SQL Statement to use for query
     *
     * @return returns a PDO Collection of matching instances
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public Collection findByStoredProcedure(
        String spStatement)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(
                "Unable to find by stored procedure:" + spStatement, exc);

        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;
    }

    /**
     * _findByStoredProcedure
     *
     * @param spStatement SQL Statement to use for query
     *
     * @return returns a PDO Collection of matching instances
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public Collection _findByStoredProcedure(
        String spStatement)
        throws PDOException
    {
        Collection result = null;
        verifyInit();

        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativeEnumeration enumeration =
                factory.querySP(
                    BHProjectSizeMDO.m_bHProjectSize,
                    spStatement);

            PDOConverter converter =
                PDOConverter.getInstance();

            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(
                "Unable to find by stored procedure:" + spStatement, exc);

        }

        return result;
    }

    /**
     * findAllInstances
     *
     * @param cacheOnly whether to search the cache only
     *
     * @return returns All Instances of the PDO.
     *
     * @throws PDOException if there is a PDO related error finding the object
     */
    public Collection findAllInstances(
        boolean cacheOnly)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();

            // cacheOnly is mapped onto the integer find source: true gives 1 (cache only) and
            // false gives 0 (default).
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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * findAllInstances
     *
     * @param findSource the source that the search should be performed upon
     *
     * @return returns All Instances of the PDO.
     *
     * @throws PDOException if there is a PDO related error finding the objects
     */
    public Collection findAllInstances(
        int findSource)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();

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
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _findAllInstances
     *
     * @param findSource the source that the search should be performed upon
     *
     * @return returns All Instances of the PDO.
     *
     * @throws PDOException if there is a PDO related error finding the objects
     */
    public Collection _findAllInstances(
        int findSource)
        throws PDOException
    {
        Collection result = null;
        verifyInit();

        try
        {
            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativeEnumeration enumeration =
                factory.queryAllInstances(
                    BHProjectSizeMDO.m_bHProjectSize,
                    findSource);

            PDOConverter converter =
                PDOConverter.getInstance();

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
     * findBySQLWhere
     *
     * @param whereClause the SQL where clause to use to find the instances
     *
     * @return returns a PDO collection representing the instances found
     *
     * @throws PDOException if there is a PDO related error finding the instances
     */
    public Collection findBySQLWhere(
        String whereClause)
        throws PDOException
    {
        // Find source 0 keeps this in line with the other lookups that do not take a find source.
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * findBySQLWhere
     *
     * @param whereClause the SQL where clause to use to find the instances
     * @param findSource the source that the search should be performed upon
     *
     * @return returns a PDO collection representing the instances found
     *
     * @throws PDOException if there is a PDO related error finding the instances
     */
    public Collection findBySQLWhere(
        String whereClause,
        int findSource)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(
                "Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _findBySQLWhere
     *
     * @param whereClause the SQL where clause to use to find the instances
     * @param findSource the source that the search should be performed upon
     *
     * @return returns a PDO collection representing the instances found
     *
     * @throws PDOException if there is a PDO related error finding the instances
     */
    public Collection _findBySQLWhere(
        String whereClause,
        int findSource)
        throws PDOException
    {
        Collection result = null;
        verifyInit();

        // Only the where clause is checked for null. The hints string is passed on as it is, even
        // when null.
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try
        {
            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativeEnumeration enumeration =
                factory.querySQLWhere(
                    BHProjectSizeMDO.m_bHProjectSize,
                    whereClause,
                    findSource);

            PDOConverter converter =
                PDOConverter.getInstance();

            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(
                "Unable to find by SQL where: " + whereClause, exc);
        }

        return result;

    }

    /**
     * findBySQLWhereWithHints
     *
     * @param whereClause the SQL where clause to use to find the instances
     * @param hints SQL hint string for the query
     *
     * @return returns a PDO collection representing the instances found
     *
     * @throws PDOException if there is a PDO related error finding the instances
     */
    public Collection findBySQLWhereWithHints(
        String whereClause,
        String hints)
        throws PDOException
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * findBySQLWhereWithHints
     *
     * @param whereClause the SQL where clause to use to find the instances
     * @param hints SQL hint string for the query
     * @param findSource the source that the search should be performed upon
     *
     * @return returns a PDO collection representing the instances found
     *
     * @throws PDOException if there is a PDO related error finding the instances
     */
    public Collection findBySQLWhereWithHints(
        String whereClause,
        String hints,
        int findSource)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(
                "Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connection);
        }

        return result;

    }

    /**
     * _findBySQLWhereWithHints
     *
     * @param whereClause the SQL where clause to use to find the instances
     * @param hints SQL hint string for the query
     * @param findSource the source that the search should be performed upon
     *
     * @return returns a PDO collection representing the instances found
     *
     * @throws PDOException if there is a PDO related error finding the instances
     */
    public Collection _findBySQLWhereWithHints(
        String whereClause,
        String hints,
        int findSource)
        throws PDOException
    {
        Collection result = null;
        verifyInit();

        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try
        {
            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();

            NativeEnumeration enumeration =
                factory.querySQLWhereWithHints(
                    BHProjectSizeMDO.m_bHProjectSize,
                    whereClause,
                    hints,
                    findSource);

            PDOConverter converter =
                PDOConverter.getInstance();

            result = converter.convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(
                "Unable to find by SQL where: " + whereClause, exc);
        }

        return result;

    }

    /**
     * setState
     *
     * @param states Collection of BHProjectSizeState corresponding to objects to be set.
     *
     * @throws PDOException if there is a PDO related error setting the state
     * for the given objects.
     *
     * @see com.persistence.ddc.pdo.PDO#setState
     */
    public void setState(
        Collection states)
        throws PDOException
    {
        Object connection = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The exception is wrapped without a message, so the cause is the only context the
            // caller gets.
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connection);
        }

    }

    /**
     * Sets each state in states on the instance found from that state's
     * primary key.
     *
     * @param states Collection of BHProjectSizeState corresponding to objects to be set.
     *
     * @throws PDOException if there is a PDO related error setting the state
     * for the given objects.
     *
     * @see com.persistence.ddc.pdo.PDO#setState
     */
    public void _setState(
        Collection states)
        throws PDOException
    {
        verifyInit();

        if (states == null)
            throw new PDOException("Null states parameter");

        try
        {
            // This check is always true because null is rejected just above.
            if (states != null)
            {
                Object stateobj = null;
                for (Iterator iter = states.iterator(); iter.hasNext();)
                {
                    stateobj = iter.next();
                    // Any wrong element type aborts the loop. States already applied to earlier
                    // elements stay applied.
                    if (!(stateobj instanceof BHProjectSizeState))
                    {
                        throw new PDOException(
                            "Invalid state object: " + stateobj.getClass().getName());
                    }

                    BHProjectSizeState state = (BHProjectSizeState) stateobj;
                    // Each state is matched to its object by primary key through the default find
                    // source; a missing object throws PDOObjectNotFoundException and stops the
                    // loop.
                    PDO pdo =
                        _findByPrimaryKeyWithSource((BHProjectSizeKey) state.getPrimaryKey(), 0);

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
     * This finds instances whose id lies in the given range through the default find source; at
     * least one bound must be non-null.
     */
    public Collection findById(
        java.lang.Integer minId,
        java.lang.Integer maxId)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _findById(minId, maxId);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    public Collection _findById(
        java.lang.Integer minId,
        java.lang.Integer maxId)
        throws PDOException
    {
        // Find source 0 is the same value findAllInstances passes when cacheOnly is false.
        return doIdQuery(minId, maxId, 0);
    }

    /**
     * This is the id range lookup with a caller-chosen find source.
     */
    public Collection findById(
        java.lang.Integer minId,
        java.lang.Integer maxId,
        int findSource)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _findById(minId, maxId, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    public Collection _findById(
        java.lang.Integer minId,
        java.lang.Integer maxId,
        int findSource)
        throws PDOException
    {
        return doIdQuery(minId, maxId, findSource);
    }

    /**
     * This is the id range lookup restricted to the cache.
     */
    public Collection findCacheById(
        java.lang.Integer minId,
        java.lang.Integer maxId)
        throws PDOException
    {
        Object connection = null;

        Collection result = null;

        try
        {
            connection = ConnectionFactoryHolder.getConnection();
            result = _findCacheById(minId, maxId);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(connection);
        }
        return result;
    }

    public Collection _findCacheById(
        java.lang.Integer minId,
        java.lang.Integer maxId)
        throws PDOException
    {
        // Find source 1 is the same value findAllInstances passes when cacheOnly is true, so this
        // searches the cache only.
        return doIdQuery(minId, maxId, 1);
    }

    /**
     * This is the shared body of all the id range finders, which differ only in the find source
     * they pass.
     */
    private Collection doIdQuery(
        java.lang.Integer minId,
        java.lang.Integer maxId,
        int findSource)
        throws PDOException
    {
        verifyInit();

        // Only the case where both bounds are null is rejected; a single null bound is passed on
        // to the range node, and what an open bound means is left to the container. Example: minId
        // 10 with maxId null is accepted, while null and null throws here.
        if (minId == null && maxId == null)
            throw new PDOException("Null min and max parameter for Id");

        try
        {
            ArrayList aList = new ArrayList();
            // The range applies only to the id attribute, and the list always holds exactly this
            // one node.
            NativeAttrRangeNode newNode =
                new NativeAttrRangeNode(BHProjectSizeMDO.m_id, minId, maxId);
            aList.add(newNode);

            NativePObjectFactory factory =
                NativePObjectFactory.getInstance();
            NativeEnumeration enumeration =
                factory.queryAttributeRangeList(
                    BHProjectSizeMDO.m_bHProjectSize,
                    NativeAttrRangeNode.toArray(aList),
                    findSource);

            PDOConverter converter =
                PDOConverter.getInstance();

            return converter.convertToPDOCollection(enumeration);
        }
        catch (ContainerException ce)
        {
            throw new PDOException(ce);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    }

    private void verifyInit()
        throws java.lang.IllegalStateException
    {
        // Every entry point that reaches the container calls this first, so no query or create
        // runs against metadata that was never loaded. It returns quietly only when the metadata
        // flag is set; otherwise it always throws IllegalStateException, which the public wrappers
        // rethrow unchanged as a RuntimeException rather than wrapping in PDOException.
        if (BHProjectSizeMDO.m_initialized == false)
        {
            try
            {
                DDCServiceMgr mgr =
                    DDCServiceMgr.getInstance();

                // A service manager in state 1 while the flag here is still false means
                // initialization ran but this class sees a different copy of the metadata, hence
                // the class loader message; any other state, or no manager, is reported as not
                // initialized.
                if (mgr != null && mgr.getState() == 1)
                {
                    throw new java.lang.IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new java.lang.IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (java.lang.IllegalStateException ise)
            {
                throw ise;
            }
            catch (Exception e)
            {
                throw new java.lang.IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
