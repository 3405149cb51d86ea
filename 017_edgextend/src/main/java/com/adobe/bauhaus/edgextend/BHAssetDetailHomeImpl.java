package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

/**
 * Home implementation for BHAssetDetail persistent objects.
 */
public class BHAssetDetailHomeImpl extends BHAssetDetailHome {

    /** 
     * Constructs a persistent object (PO) with specified key values and
     * persists it with the corresponding physical store mechanism.
     *
     * @param id The integer key value.
     * 
     * @return The BHAssetDetail object which serves as an EdgeXtend interface
     * or proxy to the underlying persistent object.
     *
     * @exception PDODuplicateKeyException A PDO already exists with the
     * provided key value.
     * @exception PDOException Creation of the instance failed due
     * to other causes.
     */
    public BHAssetDetail create(int id)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
        Object conn = null;
        // Every public method follows the same pattern. It takes a connection for the length of
        // the call and releases it in finally, whether the call succeeds or fails. Runtime
        // exceptions pass through unchanged, and checked ones are wrapped in PDOException.
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The underscore methods assume a connection is already held, so the batch _create can
            // call _create(state) for each element without opening a new connection each time.
            return _create(id);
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
            // This runs even when getConnection itself threw, in which case conn is still null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BHAssetDetail _create(int id)
        throws PDOException
    {
        com.persistence.container.internal.NativeAttrNode nodeid = null;
        com.persistence.container.internal.NativeAttrNode[] nodearray =
            null;

        try
        {
            // Ensure metadata is initialized.
            com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance();

            nodeid = new
                com.persistence.container.internal.NativeAttrNode(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_id, 
                id);

            nodearray = new com.persistence.container.internal.NativeAttrNode[]{
                nodeid
            };

            com.persistence.container.internal.NativePObject pobj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().create(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                nodearray);

            // Create the interface and return it.
            return new BHAssetDetailImpl(pobj);
        }
        catch (com.persistence.container.ContainerException ce)
        {
            // Each code/category pair here is reported as PDODuplicateKeyException, and every
            // other ContainerException becomes a plain PDOException. Callers that catch the
            // duplicate case depend on this exact list, so a pair must be added or removed in both
            // _create methods together.
            if (ce.getCode() == 16005 && ce.getCategory() == 10000 ||
                ce.getCode() == 4030 && ce.getCategory() == 10300 ||
                ce.getCode() == 12001 && ce.getCategory() == 10320 ||
                ce.getCode() == 14021 && ce.getCategory() == 10700 ||
                ce.getCode() == 13003 && ce.getCategory() == 10000 ||
                ce.getCode() == 13003 && ce.getCategory() == 10330)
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
    }


    /** 
     * Constructs a persistent object (PO) with specified state and
     * persists it with the corresponding physical store mechanism.
     *
     * @param state The BHAssetDetailState object initialized with state values.
     * 
     * @return The BHAssetDetail object which serves as an EdgeXtend interface
     * or proxy to the underlying persistent object.
     *
     * @exception PDODuplicateKeyException A PDO already exists with a key
     * value matching the specified state.
     * @exception PDOException Creation of the instance failed due
     * to other causes.
     */
    public BHAssetDetail create(BHAssetDetailState state)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public BHAssetDetail _create(BHAssetDetailState state)
        throws PDOException
    {
        verifyInit();
        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {
            // List of nodes for insertion set.
            java.util.ArrayList nodelist = new java.util.ArrayList();

            // The id is the only key attribute. Without this check, intValue() below would throw a
            // NullPointerException, which the RuntimeException clause would pass on unwrapped
            // instead of as a PDOException.
            if (state.getId() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new com.persistence.container.internal.NativeAttrNode(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_id, 
                state.getId().intValue()));

            // Convert the node list to an array.
            com.persistence.container.internal.NativeAttrNode[] nodearray =
                com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(
                    nodelist);

            com.persistence.container.internal.NativePObject pobj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().create(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                nodearray);
            
            // The object is created with its key alone, and the remaining attributes are applied
            // afterwards. If that second step fails, the object has already been created by the
            // factory call and stays in the store while this method throws.
            BHAssetDetailImpl result = new BHAssetDetailImpl(pobj);
            	            
            // Apply the remaining attributes through a state that
            // ignores nulls.
            BHAssetDetailState tmpState = new BHAssetDetailState();
            // setIgnoreNulls(true) is set together with copying only the non-null attributes, so
            // attributes the caller left null keep whatever values the store assigned on creation.
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;

            // Set state for non-null attributes on the created PO.
            if (state.getCheckinComment() != null)
            {
                tmpState.setCheckinComment(state.getCheckinComment());
                updateState = true;
            }
            if (state.getContentSize() != null)
            {
                tmpState.setContentSize(state.getContentSize());
                updateState = true;
            }
            if (state.getHeadVersion() != null)
            {
                tmpState.setHeadVersion(state.getHeadVersion());
                updateState = true;
            }
            if (state.getHeadGeneration() != null)
            {
                tmpState.setHeadGeneration(state.getHeadGeneration());
                updateState = true;
            }
            if (state.getHeadID() != null)
            {
                tmpState.setHeadID(state.getHeadID());
                updateState = true;
            }
            if (state.getHeadModificationDate() != null)
            {
                tmpState.setHeadModificationDate(state.getHeadModificationDate());
                updateState = true;
            }
            if (state.getSumOfAssetPropertyId() != null)
            {
                tmpState.setSumOfAssetPropertyId(state.getSumOfAssetPropertyId());
                updateState = true;
            }
            if (state.getSumOfAssetPropertyGeneration() != null)
            {
                tmpState.setSumOfAssetPropertyGeneration(state.getSumOfAssetPropertyGeneration());
                updateState = true;
            }
            if (state.getHeadMetadataId() != null)
            {
                tmpState.setHeadMetadataId(state.getHeadMetadataId());
                updateState = true;
            }
            if (state.getHeadMetadataGeneration() != null)
            {
                tmpState.setHeadMetadataGeneration(state.getHeadMetadataGeneration());
                updateState = true;
            }
            if (state.getLockId() != null)
            {
                tmpState.setLockId(state.getLockId());
                updateState = true;
            }
            // _setState runs only when at least one non-key attribute was copied. A state holding
            // only the id therefore costs no second write.
            if (updateState)
            {
                result._setState(tmpState);
            }

            // Create the interface and return it.
            return result;
        }
        catch (com.persistence.container.ContainerException ce)
        {
            // This list must match the one in _create(int). A pair missing here would make a
            // duplicate created from a state object surface as a generic PDOException rather than
            // PDODuplicateKeyException.
            if (ce.getCode() == 16005 && ce.getCategory() == 10000 || 
                ce.getCode() == 4030 && ce.getCategory() == 10300 || 
                ce.getCode() == 12001 && ce.getCategory() == 10320 || 
                ce.getCode() == 14021 && ce.getCategory() == 10700 || 
                ce.getCode() == 13003 && ce.getCategory() == 10000 || 
                ce.getCode() == 13003 && ce.getCategory() == 10330)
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
    }


    /** 
     * Constructs multiple persistent objects (PO) with specified state and
     * persists them with the corresponding physical store mechanism.  If
     * there is a failure to create one or more of the objects, an
     * exception is thrown.
     *
     * @param states The collection of BHAssetDetailState objects initialized
     * with state values.
     * 
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException Creation of one or more of the objects failed.
     */
    public java.util.Collection create(java.util.Collection states)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public java.util.Collection _create(java.util.Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
            // The list is sized to the input, because exactly one result is added for each state
            // that is accepted.
            java.util.ArrayList results = new java.util.ArrayList(states.size());
            Object obj = null;
            java.util.Iterator iter = states.iterator();
            while (iter.hasNext())
            {
                obj = iter.next();
                // A null element also fails instanceof, and then obj.getClass() throws
                // NullPointerException rather than the PDOException this branch builds.
                if (!(obj instanceof BHAssetDetailState))
                {
                    throw new PDOException("Invalid state object: " +
                        obj.getClass().getName());
                }
                // Each state is created on its own, so a failure partway through leaves the
                // earlier objects already created. Their proxies are not returned to the caller.
                results.add(_create((BHAssetDetailState) obj));
            }
            return results;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }


    /** 
     * Removes the (PO) with the specified primary key value and
     * removes it from the corresponding physical store mechanism.
     *
     * @param key The primary key value.
     * 
     * @exception PDOObjectNotFoundException No object was found
     * corresponding to the specified key.
     * @exception PDOException The object could not be removed due
     * to other causes.
     */
    public void remove(Object key)
        throws PDOException
    {
        com.persistence.ddc.pdo.PDO pdo =
            findByPrimaryKeyObject(key);
        // findByPrimaryKeyObject goes through findByPrimaryKey, which throws when nothing matches
        // instead of returning null. This else branch is reached only if that call returns null.
        if (pdo != null)
        {
            pdo.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    public com.persistence.ddc.pdo.PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        // A key that is not a BHAssetDetailKey fails this cast with ClassCastException rather than
        // a PDOException.
        return findByPrimaryKey((BHAssetDetailKey)key);
    }


    /** 
     * Fetches the persistent object (PO) instance corresponding to the
     * provided key value.
     *
     * @param key The primary key object for the instance.
     * 
     * @return The BHAssetDetail object which serves as an EdgeXtend interface
     * or proxy to the underlying persistent object.
     *
     * @exception PDOObjectNotFoundException No object was found
     * corresponding to the specified key.
     * @exception PDOException An EdgeXtend exception resulted while trying to
     * retrieve the persistent object instance.
     */
    public BHAssetDetail findByPrimaryKey(BHAssetDetailKey key)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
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
     * Fetches the persistent object (PO) instance corresponding to the
     * provided key value.
     *
     * @param key The primary key object for the instance.
     * @param findSource Flags for how to look in cache.
     * 
     * @return The BHAssetDetail object which serves as an EdgeXtend interface
     * or proxy to the underlying persistent object.
     *
     * @exception PDOObjectNotFoundException No object was found
     * corresponding to the specified key.
     * @exception PDOException An EdgeXtend exception resulted while trying to
     * retrieve the persistent object instance.
     */
    public BHAssetDetail findByPrimaryKeyWithSource(BHAssetDetailKey key, int findSource)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public BHAssetDetail _findByPrimaryKeyWithSource(BHAssetDetailKey key, int findSource)
        throws PDOException
    {
        verifyInit();
        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }
        com.persistence.container.internal.NativeAttrNode keyid = null;
        com.persistence.container.internal.NativeAttrNode[] keyarray =
            null;

        try
        {
            // Make sure metadata is initialized first.
            com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance();
            keyid = new
                com.persistence.container.internal.NativeAttrNode(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_id, 
                key.getId());

            keyarray = new com.persistence.container.internal.NativeAttrNode[]{
                keyid
            };

            com.persistence.container.internal.NativePObject pobj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().queryKey(com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail,
                    keyarray, findSource);

            // queryKey returns null when no object matches the key. That result is turned into
            // PDOObjectNotFoundException, so this method never returns null.
            if (pobj != null)
            {
                return new BHAssetDetailImpl(pobj);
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
    }


    /**
     * Returns a collection of persistent objects matching a join
     * query of this PO type.
     *
     * @param pClassAliases Comma separated aliases for POMs involved
     * in this join, typically corresponding to from clause of an SQL query.
     * @param pArcNames Comma separated arc names joining the
     * POMs in this join, typically corresponding to where clause of an SQL
     * query.
     * @param from The from clause of the join query.
     * @param where The where clause of the join query.
     *
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An EdgeXtend exception resulted while trying to
     * retrieve the persistent object instances.
     */
    public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        verifyInit();
        // where is checked before from, so when both are null the error reported names the where
        // clause.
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
            com.persistence.container.internal.NativeEnumeration enumObj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoin(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                pClassAliases, pArcNames, from, where);
            return
                com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(
                    enumObj);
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
     * Returns a collection of persistent objects matching a join
     * performed by a stored procedure.
     * 
     * @param pClassAliases Comma separated aliases for POMs involved
     * in this join, typically corresponding to from clause of an SQL query.
     * @param pArcNames Comma separated arc names joining the
     * POMs in this join, typically corresponding to where clause of an SQL
     * query.
     * @param spStatement The stored procedure statement.
     *
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An EdgeXtend exception resulted while trying to
     * retrieve the persistent object instances.
     */
    public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        verifyInit();
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }
        try
        {
            com.persistence.container.internal.NativeEnumeration enumObj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoinSP(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                pClassAliases, pArcNames, spStatement);
            return
                com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(
                    enumObj);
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
     * Returns a collection of persistent objects returned by the
     * given stored procedure statement.
     *
     * @param spStatement The stored procedure statement.
     *
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An EdgeXtend exception resulted while trying to
     * retrieve the persistent object instances.
     */
    public java.util.Collection findByStoredProcedure(String spStatement)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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
            throw new PDOException("Unable to find by stored procedure:" +
                spStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public java.util.Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        verifyInit();
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }
        try
        {
            com.persistence.container.internal.NativeEnumeration enumObj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().querySP(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                spStatement);
            return
                com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(
                    enumObj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" +
                spStatement, exc);
        }
    }


    /**
     * Returns a collection of persistent objects corresponding to
     * the logical PO type.
     *
     * @param cacheOnly If true, limit search to cached instances.
     * 
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An EdgeXtend exception occurred which prevented
     * the find of all instances of this type.
     */
    public java.util.Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The boolean is mapped onto the integer findSource flags: true becomes 1 and false
            // becomes 0.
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
     * Returns a collection of persistent objects corresponding to
     * the logical PO type.
     *
     * @param findSource Flags for locations to find instances based on.
     * 
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An EdgeXtend exception occurred which prevented
     * the find of all instances of this type.
     */
    public java.util.Collection findAllInstances(int findSource)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public java.util.Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();
        try
        {
            com.persistence.container.internal.NativeEnumeration enumObj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().queryAllInstances(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                findSource);
            return
                com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(
                    enumObj);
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
     * Returns a collection of persistent objects corresponding to
     * instances matching the SQL where clause.
     *
     * @param whereClause Retrieved instances must satisfy this attribute
     * clause.
     * 
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An instance matching the criteria could not
     * be found due to an exception.
     */
    public java.util.Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        // Source 0 is the same value findByPrimaryKey passes for its default lookup.
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Returns a collection of persistent objects corresponding to
     * instances matching the SQL where clause.
     *
     * @param whereClause Retrieved instances must satisfy this attribute
     * clause.
     * @param findSource Flags for locations to find instances based on.
     * 
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An instance matching the criteria could not
     * be found due to an exception.
     */
    public java.util.Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public java.util.Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            com.persistence.container.internal.NativeEnumeration enumObj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhere(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                whereClause, findSource);
            return
                com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(
                    enumObj);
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
     * Returns a collection of persistent objects corresponding to
     * instances matching the SQL where clause, using the hints provided.
     *
     * @param whereClause Retrieved instances must satisfy this attribute
     * clause.
     * @param hints String specifying optional query hints.
     * 
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An instance matching the criteria could not
     * be found due to an exception.
     */
    public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        // Source 0 matches the default used by findBySQLWhere.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * Returns a collection of persistent objects corresponding to
     * instances matching the SQL where clause, using the hints provided.
     *
     * @param whereClause Retrieved instances must satisfy this attribute
     * clause.
     * @param hints String specifying optional query hints.
     * @param findSource Flags for locations to find instances based on.
     * 
     * @return The collection of BHAssetDetail objects.
     *
     * @exception PDOException An instance matching the criteria could not
     * be found due to an exception.
     */
    public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public java.util.Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        verifyInit();
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            com.persistence.container.internal.NativeEnumeration enumObj =
                com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhereWithHints(
                com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_bHAssetDetail, 
                whereClause, hints, findSource);
            return
                com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(
                    enumObj);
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
     * Sets the state of multiple persistent objects (PO), each looked up
     * by the primary key of its state.  If there is a failure to modify
     * one or more of the objects, an exception is thrown.
     *
     * @param states The collection of BHAssetDetailState objects initialized
     * with state values.
     * 
     * @exception PDOException One or more of the operations failed.
     */
    public void setState(java.util.Collection states)
        throws PDOException
    {
        // Runtime exceptions thrown in methods below.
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

    public void _setState(java.util.Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }
        try
        {
            // This test is always true, because a null collection has already been rejected above.
            if (states != null)
            {
                java.util.Iterator iter = states.iterator();
                while (iter.hasNext())
                {
                    Object stateobj = iter.next();
                    if (!(stateobj instanceof BHAssetDetailState))
                    {
                        throw new PDOException("Invalid state object: " +
                            stateobj.getClass().getName());
                    }
                    BHAssetDetailState state =
                        (BHAssetDetailState) stateobj;
                    // The fixed source 0 is the same value findByPrimaryKey passes. A state whose
                    // primary key is not a BHAssetDetailKey fails this cast with
                    // ClassCastException, which is rethrown unwrapped.
                    com.persistence.ddc.pdo.PDO pdo =
                        _findByPrimaryKeyWithSource( (BHAssetDetailKey)state.getPrimaryKey(), 0);
                    // The lookup throws PDOObjectNotFoundException when no match exists, so pdo is
                    // never null here. A missing key stops the loop, and states earlier in the
                    // collection have already been applied.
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

    // Throws an IllegalStateException if the metadata has not been
    // initialized, with a message hinting at the likely cause.
    private void verifyInit() throws IllegalStateException
    {
        if (!com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO.m_initialized)
        {
            // Perform some checks to help diagnose the problem.
            try
            {
                com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr =
                    com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
                // Only state 1 leads to the class-loader message. A null manager or any other
                // state is reported as uninitialized.
                if ((ddcServiceMgr != null) &&
                    (ddcServiceMgr.getState() == 1))
                {
                    // Getting the service manager succeeded, but we cannot get the
                    // initialized metadata; this is therefore probably a class
                    // loader problem.
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                throw ise;
            }
            catch (Exception e)
            {
                // Only the message of the underlying exception is kept, so its stack trace is
                // lost.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
