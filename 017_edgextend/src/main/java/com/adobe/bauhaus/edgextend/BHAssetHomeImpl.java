/*
 * Looks up and removes persisted BHAsset objects through a native persistence container. Each
 * public finder opens a connection from ConnectionFactoryHolder, calls the matching underscore
 * method, and closes the connection in a finally block. The underscore methods first check that
 * BHAssetMDO metadata is initialized. They then build attribute nodes or pass a where clause for
 * the BHAsset type to NativePObjectFactory, and convert the native results to PDOs through
 * PDOConverter. Every query takes a find source: 0 is the default and 1 is used by the cache
 * variants. Runtime exceptions pass through unchanged, while checked failures are mostly wrapped
 * in PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Declares no fields of its own; the shared state it reads is the static metadata in BHAssetMDO,
 * the NativePObjectFactory and PDOConverter singletons, and the connection holder.
 */
public class BHAssetHomeImpl extends BHAssetHome
{
    /* ********************************************************************* */
    /* ********************************************************************* */
    /*                                                                       */
    /*         Find/Remove by Primary Key and associated utilities           */
    /*                                                                       */
    /* ********************************************************************* */
    /* ********************************************************************* */

    //
    // Remove a BHAsset object by its PK
    //
    public void remove(Object key) throws PDOException
    {
        // The lookup runs with find source 0 on its own connection, and findByPrimaryKey closes
        // that connection before pdo.remove() runs.
        PDO pdo = this.findByPrimaryKeyObject(key);

        if (pdo != null)
        {
            pdo.remove();
            return;
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    //
    // Find PDOs by PK objects
    //
    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // The cast means any key that is not a BHAssetKey raises ClassCastException. A null key
        // passes the cast and ends in the "Null key parameter" PDOException.
        return findByPrimaryKey((BHAssetKey)key);
    }

    //
    // Find a BHAsset object by its PK
    //
    public BHAsset findByPrimaryKey(BHAssetKey key) throws PDOException
    {
        // conn is never passed to the query; it is only held open around the call and then handed
        // to closeConnection.
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Behaves exactly like findByPrimaryKeyWithSource(key, 0).
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // PDOException and runtime exceptions, such as the IllegalStateException from
            // verifyInit or a ClassCastException from the converter result, are rethrown
            // unchanged; only other checked exceptions are wrapped below.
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
            // Runs even when getConnection itself throws, in which case conn is still null when
            // passed here.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    //
    // Find a BHAsset object by its PK
    // + Allow specification of the find source (e.g. cache only)
    //
    public BHAsset findByPrimaryKeyWithSource(
        BHAssetKey key,
        int find_source
    ) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Same flow as findByPrimaryKey except that the caller's find_source is forwarded as
            // given.
            return _findByPrimaryKeyWithSource(key, find_source);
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

    //
    // Verifies metadata initialized
    // Converts BHAssetKey to NativeAttrNode[]
    // Call to container query via factory
    // If found, return converted BHAsset object
    // Throws PDOObjectNotFoundException if not found
    //
    public BHAsset _findByPrimaryKeyWithSource(
        BHAssetKey key,
        int find_source
    )throws PDOException
    {
        // verifyInit runs before the null-key check, so with uninitialized metadata even a null
        // key reports IllegalStateException rather than PDOException.
        verifyInit();

        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }
        try
        {
            PDOConverter.getInstance();

            // The key contributes only its id, matched against the m_id attribute; this
            // one-element node array is the whole primary key query.
            NativeAttrNode idNode = new NativeAttrNode(BHAssetMDO.m_id, key.getId());
            NativeAttrNode[] attrs = {idNode};
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // A null result from queryKey is treated as not found.
            NativePObject pobj = factory.queryKey(BHAssetMDO.m_bHAsset, attrs,
                find_source);

            if (pobj != null)
            {
                // The converted object is cast to BHAssetImpl; if the converter returns another
                // PDO type, the ClassCastException leaves through the RuntimeException clause.
                BHAsset pdo = (BHAssetImpl) PDOConverter.getInstance().convertToPDO(pobj);
                return pdo;
            }
            else
            {
                // Thrown inside the try, this exception is rethrown unchanged by the catch clauses
                // below, so callers see the not-found type rather than a wrapper.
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
    }

    /* ********************************************************************* */
    /* ********************************************************************* */
    /*                                                                       */
    /*                        FindAll and utility methods                    */
    /*                                                                       */
    /* ********************************************************************* */
    /* ********************************************************************* */

    //
    // Returns a collection of all instances of the BHAsset type
    // Find source 1 (cache only) when cacheOnly is set, otherwise 0.
    //
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Only RuntimeException is rethrown as is here. Any other exception from the inner
            // call leaves wrapped in a PDOException with this message.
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

    //
    // Returns a collection of all instances of the BHAsset type
    // Allow caller to specify the find source.
    //
    public Collection findAllInstances(int find_source) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Same flow as the boolean overload, but the caller's find_source is passed through
            // without mapping.
            return _findAllInstances(find_source);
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

    public Collection _findAllInstances(int find_source) throws PDOException
    {
        // The IllegalStateException from verifyInit escapes through the RuntimeException clause
        // unwrapped.
        verifyInit();
        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enm = factory.queryAllInstances(BHAssetMDO.m_bHAsset,
                find_source);
            // The native enumeration goes straight to the converter, and the converter's
            // collection is what the caller receives.
            return PDOConverter.getInstance().convertToPDOCollection(enm);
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

    /* ********************************************************************* */
    /* ********************************************************************* */
    /*                                                                       */
    /*                     Find By SQL Where and utilities                   */
    /*                                                                       */
    /* ********************************************************************* */
    /* ********************************************************************* */

    public Collection findBySQLWhere(String sqlWhereClause) throws PDOException
    {
        // Defaults to find source 0.
        return findBySQLWhere(sqlWhereClause, 0);
    }

    public Collection findBySQLWhere(String sqlWhereClause, int find_source) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(sqlWhereClause, find_source);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The message embeds the clause text, so a null clause shows up as "null".
            throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findBySQLWhere(String sqlWhereClause, int find_source) throws PDOException
    {
        verifyInit();
        // Checked after verifyInit, so a null clause with uninitialized metadata yields
        // IllegalStateException instead.
        if (sqlWhereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // The clause string is passed verbatim to the container; nothing here validates or
            // rewrites it.
            NativeEnumeration enm = factory.querySQLWhere(BHAssetMDO.m_bHAsset,
                sqlWhereClause, find_source);
            return PDOConverter.getInstance().convertToPDOCollection(enm);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
        }
    }

    //
    // Find by SQL where clause, passing query hints to the container
    //
    public Collection findBySQLWhereWithHints(String sqlWhereClause, String hints)
        throws PDOException
    {
        // Defaults to find source 0; hints are passed through as given and may be null, since only
        // the where clause is checked.
        return findBySQLWhereWithHints(sqlWhereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints(
        String sqlWhereClause,
        String hints,
        int find_source
    ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(sqlWhereClause, hints, find_source);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findBySQLWhereWithHints(
        String sqlWhereClause,
        String hints,
        int find_source
    ) throws PDOException
    {
        verifyInit();
        // Only the where clause is null-checked; hints go to the factory unchecked.
        if (sqlWhereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enm = factory.querySQLWhereWithHints(BHAssetMDO.m_bHAsset,
                sqlWhereClause, hints, find_source);
            return PDOConverter.getInstance().convertToPDOCollection(enm);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + sqlWhereClause, exc);
        }
    }

    /* ********************************************************************* */
    /* ********************************************************************* */
    /*                                                                       */
    /*                     Find by Criteria range queries                    */
    /*                                                                       */
    /* ********************************************************************* */
    /* ********************************************************************* */

    public Collection findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Reaches doParentIdNameQuery with find source 0.
            return _findByParentIdName(minParentId, maxParentId, minName, maxName);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // Wraps with no message of its own, unlike the SQL finders.
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 0);
    }

    public Collection findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName, int find_source) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Same as the four-argument overload, but the caller's find_source is forwarded.
            return _findByParentIdName(minParentId, maxParentId, minName, maxName, find_source);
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

    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName, int find_source) throws PDOException
    {
        // Forwards the caller's find source unchanged.
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, find_source);
    }

    public Collection findCacheByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Same connection handling as the other finders, with the query pinned to find source
            // 1.
            return _findCacheByParentIdName(minParentId, maxParentId, minName, maxName);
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

    public Collection _findCacheByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        // Fixed source 1, the cache-only source described on findAllInstances.
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 1);
    }

    private Collection doParentIdNameQuery(
        Integer minParentId,
        Integer maxParentId,
        String minName,
        String maxName,
        int find_source
    ) throws PDOException
    {
        verifyInit();
        // At least one name bound must be set; the parent id bounds are not checked. For example,
        // (1, 10, null, "m") passes, while (1, 10, null, null) fails with this PDOException.
        if (minName == null && maxName == null)
        {
            throw new PDOException("Null min and max parameter for Name");
        }
        try
        {
            ArrayList aList = new ArrayList();

            // The range list is built with parentId first and name second, and both ranges are
            // sent in one query.
            NativeAttrRangeNode node = new NativeAttrRangeNode(BHAssetMDO.m_parentId, minParentId, maxParentId);
            aList.add(node);
            aList.add(new NativeAttrRangeNode(BHAssetMDO.m_name, minName, maxName));

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // The list is converted to an array by NativeAttrRangeNode.toArray before the factory
            // call.
            NativeEnumeration enm = factory.queryAttributeRangeList(
                BHAssetMDO.m_bHAsset, NativeAttrRangeNode.toArray(aList), find_source);

            return PDOConverter.getInstance().convertToPDOCollection(enm);
        }
        catch (ContainerException ce)
        {
            // ContainerException is wrapped with no extra message, as is any other non-runtime
            // exception below.
            throw new PDOException(ce);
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
     * Range query on parentId alone, through doParentIdQuery with find source 0.
     */
    public Collection findByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByParentId(minParentId, maxParentId);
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

    public Collection _findByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        return doParentIdQuery(minParentId, maxParentId, 0);
    }

    public Collection findByParentId(Integer minParentId, Integer maxParentId, int find_source) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Same as the two-argument overload, but the caller's find_source is forwarded.
            return _findByParentId(minParentId, maxParentId, find_source);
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

    public Collection _findByParentId(Integer minParentId, Integer maxParentId, int find_source) throws PDOException
    {
        return doParentIdQuery(minParentId, maxParentId, find_source);
    }

    public Collection findCacheByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Reaches doParentIdQuery with the fixed cache-only source 1.
            return _findCacheByParentId(minParentId, maxParentId);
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

    public Collection _findCacheByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        return doParentIdQuery(minParentId, maxParentId, 1);
    }

    private Collection doParentIdQuery(Integer minParentId, Integer maxParentId, int find_source) throws PDOException
    {
        // Unlike doParentIdNameQuery there is no null check, so both bounds are passed to the
        // range node as given, null or not.
        verifyInit();
        try
        {
            ArrayList aList = new ArrayList();

            NativeAttrRangeNode node = new NativeAttrRangeNode(BHAssetMDO.m_parentId, minParentId, maxParentId);
            aList.add(node);

            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // A single parentId range node is the whole query.
            NativeEnumeration enm = factory.queryAttributeRangeList(
                BHAssetMDO.m_bHAsset, NativeAttrRangeNode.toArray(aList), find_source);

            return PDOConverter.getInstance().convertToPDOCollection(enm);
        }
        catch (ContainerException ce)
        {
            throw new PDOException(ce);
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

    /* ********************************************************************* */
    /* ********************************************************************* */
    /*                                                                       */
    /*                           Helper Methods                              */
    /*                                                                       */
    /* ********************************************************************* */
    /* ********************************************************************* */

    private void verifyInit() throws IllegalStateException
    {
        // When the static flag is true this method returns at once. Otherwise it always throws;
        // the choice of message depends on the service manager state.
        if (BHAssetMDO.m_initialized == false)
        {
            try
            {
                // If getInstance returns null, the check below falls to the second message.
                DDCServiceMgr mgr = DDCServiceMgr.getInstance();
                // State 1: the service manager is up, yet this class sees no metadata
                if (mgr != null && mgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    // Reached for a null manager or any state other than 1.
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is, so the two specific messages above are not replaced by the
                // generic one below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while asking the manager, from getInstance or getState,
                // becomes an IllegalStateException that keeps only the original message, not the
                // cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
