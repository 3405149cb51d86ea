package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupMDO;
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
 *  EdgeXtend generated factory class for BHBackup persistent objects.
 */

public class BHBackupHomeImpl extends BHBackupHome 
{
   /**
     * Creates an instance of a persistent object within this container.
     *
     * @return PDO instance newly created
     * @param id Integer primary key parameter
     * @param backupType Integer parameter
     * @param comment String parameter
     * @param isCompressed short parameter
     * @param isIncludeContent short parameter
     * @param isIncludeMetadata short parameter
     * @param isIncludeRevisions short parameter
     * @param isIncludeUser short parameter
     * @throws PDOException general PDO failure
     * @see PDO
     */

    public BHBackup create( int id,
        int backupType,
        String comment,
        short isCompressed,
        short isIncludeContent,
        short isIncludeMetadata,
        short isIncludeRevisions,
        short isIncludeUser
    ) throws PDOException
    {
        // Each public entry point opens a connection context around its internal call and always
        // closes it in finally, including on failure. The underscore methods expect the caller to
        // hold a context already.
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
            return _create(id, backupType, comment, isCompressed, isIncludeContent, isIncludeMetadata, isIncludeRevisions, isIncludeUser);
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions pass through unwrapped. Only checked exceptions are turned into
            // PDOException.
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /**
     * Internal create method.
     *
     * @return PDO instance newly created
     * @param id Integer primary key parameter
     * @param backupType Integer parameter
     * @param comment String parameter
     * @param isCompressed short parameter
     * @param isIncludeContent short parameter
     * @param isIncludeMetadata short parameter
     * @param isIncludeRevisions short parameter
     * @param isIncludeUser short parameter
     * @throws PDOException general PDO failure
     * @throws PDODuplicateKeyException attempt to create an object with key that already exists
     * @see PDO
     */

    public BHBackup _create( int id,
        int backupType,
        String comment,
        short isCompressed,
        short isIncludeContent,
        short isIncludeMetadata,
        short isIncludeRevisions,
        short isIncludeUser
    ) throws PDOException
    {
        // Unlike the state-based create, this version never calls verifyInit.
        try
        {
            NativeAttrNode[] attrNodes;
            // The returned instance is not used here; the call only makes sure the converter
            // singleton exists before native nodes are built.
            PDOConverter.getInstance();
            NativeAttrNode id_an = new NativeAttrNode(BHBackupMDO.m_id,id);
            NativeAttrNode backupType_an = new NativeAttrNode(BHBackupMDO.m_backupType,backupType);
            NativeAttrNode comment_an;
            // Primitive arguments cannot be null, so comment is the only argument that needs this
            // check. The id and backupType nodes above are already built by the time it throws.
            if (comment == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            else
            {
                comment_an = new NativeAttrNode(BHBackupMDO.m_comment,comment);
            }
            NativeAttrNode isCompressed_an = new NativeAttrNode(BHBackupMDO.m_isCompressed,isCompressed);
            NativeAttrNode isIncludeContent_an = new NativeAttrNode(BHBackupMDO.m_isIncludeContent,isIncludeContent);
            NativeAttrNode isIncludeMetadata_an = new NativeAttrNode(BHBackupMDO.m_isIncludeMetadata,isIncludeMetadata);
            NativeAttrNode isIncludeRevisions_an = new NativeAttrNode(BHBackupMDO.m_isIncludeRevisions,isIncludeRevisions);
            NativeAttrNode isIncludeUser_an = new NativeAttrNode(BHBackupMDO.m_isIncludeUser,isIncludeUser);
            attrNodes = new NativeAttrNode[] { id_an,backupType_an,comment_an,isCompressed_an,isIncludeContent_an,isIncludeMetadata_an,isIncludeRevisions_an,isIncludeUser_an };
            // The container creates and persists the object in one call. A key clash comes back as
            // a ContainerException, which the handler below maps.
            NativePObject pobj = NativePObjectFactory.getInstance().create(
                BHBackupMDO.m_bHBackup, 
                attrNodes);
            // The implementation wraps the native object returned by the container.
            BHBackup result = new BHBackupImpl(pobj);
            return result;
        }
        catch (ContainerException ce)
        {
            // There are several conditions that may indicate Duplicate Key
            if (ce.getCode() == 16005 && ce.getCategory() == 10000)
                throw new PDODuplicateKeyException("Duplicate key", ce);

            else if (ce.getCode() == 4030 && ce.getCategory() == 10300)
                throw new PDODuplicateKeyException("Duplicate key", ce);

            else if (ce.getCode() == 12001 && ce.getCategory() == 10320)
                throw new PDODuplicateKeyException("Duplicate key", ce);

            else if (ce.getCode() == 14021 && ce.getCategory() == 10700)
                throw new PDODuplicateKeyException("Duplicate key", ce);

            else if (ce.getCode() == 13003 && ce.getCategory() == 10000)
                throw new PDODuplicateKeyException("Duplicate key", ce);

            else if (ce.getCode() == 13003 && ce.getCategory() == 10330)
                throw new PDODuplicateKeyException("Duplicate key", ce);

            else
                throw new PDOException("Unable to create object", ce);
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
     * Creates an instance of a persistent object within this container.
     *
     * @return PDO instance newly created using the provided state object.
     * @param state Object holding the bean attributes; all required attributes must be non-null.
     * @throws PDOException general PDO failure
     * @see PDO
     * @see BHBackupState
     */

    public BHBackup create( BHBackupState state ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /**
     * Internal create method.
     *
     * @return BHBackup instance newly created using the provided state object.
     * @param state Object holding the bean attributes; all required attributes must be non-null.
     * The backup name is applied afterwards when present.
     * @throws PDOException general PDO failure
     * @throws PDODuplicateKeyException attempt to create an object with key that already exists
     * @see BHBackup
     * @see BHBackupState
     */

    public BHBackup _create( BHBackupState state ) throws PDOException
    {
        // This runs before the null check, so an uninitialized container reports
        // IllegalStateException even when the state is null.
        verifyInit();
        // If this method is overridden in a derived class, the following check should be
        // called first if null values are not allowed in any of the arguments to the
        // create method.
        if (state == null)
            throw new PDOException("null values not allowed for create parameters");
        else
        {
            try
            {
                NativeAttrNode[] attrNodes;
                ArrayList nodelist = new ArrayList();
            // Every required attribute is checked in this order, and the first null one rejects
            // the whole create before anything is sent to the container.
            if (state.getId() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_id,state.getId().intValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
            if (state.getBackupType() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_backupType,state.getBackupType().intValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
            if (state.getComment() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_comment,state.getComment()));
            else
                throw new PDOException("null values not allowed for create parameters");
            if (state.getIsCompressed() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_isCompressed,state.getIsCompressed().shortValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
            if (state.getIsIncludeContent() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeContent,state.getIsIncludeContent().shortValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
            if (state.getIsIncludeMetadata() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeMetadata,state.getIsIncludeMetadata().shortValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
            if (state.getIsIncludeRevisions() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeRevisions,state.getIsIncludeRevisions().shortValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
            if (state.getIsIncludeUser() != null)
                nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeUser,state.getIsIncludeUser().shortValue()));
            else
                throw new PDOException("null values not allowed for create parameters");
                // The node order matches the explicit create: id, backupType, comment and then the
                // five short flags.
                attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
                NativePObject pobj = NativePObjectFactory.getInstance().create(
                    BHBackupMDO.m_bHBackup, 
                    attrNodes);
                BHBackupImpl result = new BHBackupImpl(pobj);
                // Attributes outside the required create set are written in a second step, after
                // the object exists. With ignoreNulls set, fields left unset in tmpState are
                // skipped rather than written as null.
                BHBackupState tmpState = new BHBackupState();
            tmpState.setIgnoreNulls(true);
                boolean updateState = false;
            // Only a non-null backup name triggers the second write, so a state without one costs
            // a single create call.
            if (state.getBackupName() != null) {
                tmpState.setBackupName(state.getBackupName());
                updateState = true;
            }
                if (updateState)
                {
                    // This runs after the native object has been created. If it fails, the object
                    // stays persisted without the backup name.
                    result._setState(tmpState);
                }
                return result;
            }
            catch (ContainerException ce)
            {
                // There are several conditions that may indicate Duplicate Key
                if (ce.getCode() == 16005 && ce.getCategory() == 10000)
                    throw new PDODuplicateKeyException("Duplicate key", ce);

                else if (ce.getCode() == 4030 && ce.getCategory() == 10300)
                    throw new PDODuplicateKeyException("Duplicate key", ce);

                else if (ce.getCode() == 12001 && ce.getCategory() == 10320)
                    throw new PDODuplicateKeyException("Duplicate key", ce);

                else if (ce.getCode() == 14021 && ce.getCategory() == 10700)
                    throw new PDODuplicateKeyException("Duplicate key", ce);

                else if (ce.getCode() == 13003 && ce.getCategory() == 10000)
                    throw new PDODuplicateKeyException("Duplicate key", ce);

                else if (ce.getCode() == 13003 && ce.getCategory() == 10330)
                    throw new PDODuplicateKeyException("Duplicate key", ce);

                else
                    throw new PDOException("Unable to create object", ce);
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
    }

    /**
     * Creates a set of persistent objects within this container.
     *
     * @return Collection of PDO instances newly created using the provided state objects
     * @param states set of BHBackupState objects; each is created as by create( state ).
     * @throws PDOException general PDO failure
     * @see PDO
     * @see BHBackupState
     */

    public Collection create( Collection states ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /**
     * Internal create method for a collection of states.
     *
     * @return Collection of BHBackup instances in the same order as the input states
     * @param states Collection of BHBackupState objects
     * @throws PDOException general PDO failure
     * @see ArrayList
     * @see BHBackup
     * @see BHBackupState
     */

    public Collection _create( Collection states ) throws PDOException
    {
        verifyInit();
        // If this method is overridden in a derived class, the following check should be
        // called first if null values are not allowed in any of the arguments to the
        // create method.
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
        else
        {
            try
            {
                // Results are kept in the same order as the input, one entry per state.
                ArrayList results = new ArrayList(states.size());
                Object obj = null;
                BHBackup result;
                Iterator iter = states.iterator();
                while (iter.hasNext())
                {
                    obj = iter.next();
                    // Each state goes through the single-state create. A failure stops the loop,
                    // and objects created before it stay created; nothing is rolled back here.
                    if (obj instanceof BHBackupState)
                        result = _create( (BHBackupState)obj );
                    else
                        throw new PDOException("Invalid state object: " + obj.getClass().getName());
                    results.add(result);
                }
                return results;
            }
            catch (RuntimeException re)
            {
                // A PDODuplicateKeyException thrown for one state does not reach this handler. It
                // falls to the generic catch below and is wrapped, so callers see a plain
                // PDOException with the duplicate-key error as its cause.
                throw re;
            }
            catch (Exception exc)
            {
                throw new PDOException("Unable to create objects", exc);
            }
        }
    }

    /**
     * Removes the persistent object associated with the primary key.
     *
     * @param key primary key for persistent object to remove from datastore
     * @throws PDOException general PDO failure
     * @throws PDOObjectNotFoundException persistent object corresponding to primary key could not be found
     * @see PDO
     */

    public void remove( Object key ) throws PDOException
    {
        // findByPrimaryKeyObject throws PDOObjectNotFoundException when no object exists, so the
        // else branch below is reached only if a finder returns null.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    /** 
     * Finds and returns the persistent object associated with the primary key within this container.
     *
     * @param key primary key, expected to be a BHBackupKey
     * @throws PDOException general PDO failure, including when the object is not found
     * @return PDO instance associated with provided primary key
     * @see PDO
     */

    public PDO findByPrimaryKeyObject( Object key ) throws PDOException
    {
        // The cast throws ClassCastException, not PDOException, when the key is not a BHBackupKey.
        return findByPrimaryKey((BHBackupKey) key);
    }

    /** 
     * Finds and returns the persistent object associated with the primary key within this container.
     *
     * @param key primary key associated with persistent object
     * @throws PDOException general PDO failure, including when the object is not found
     * @return PDO instance associated with provided primary key
     * @see PDO
     */

    public BHBackup findByPrimaryKey( BHBackupKey key ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
            // Find source 0 is the default also used by findBySQLWhere and by
            // findAllInstances(false).
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // Listed before RuntimeException and Exception so PDOException subclasses such as
            // PDOObjectNotFoundException keep their type instead of being wrapped.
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Finds and returns the persistent object associated with the primary key within this container.
     *
     * @param key primary key associated with persistent object
     * @param findSource find source parameter
     * @throws PDOException general PDO failure, including when the object is not found
     * @return PDO instance associated with provided primary key
     * @see PDO
     */

    public BHBackup findByPrimaryKeyWithSource( BHBackupKey key, int findSource ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Internal findByPrimaryKey method.
     *
     * @param key primary key associated with persistent object
     * @param findSource find source parameter
     * @throws PDOException general PDO failure
     * @throws PDOObjectNotFoundException no object exists for the key
     * @return PDO instance associated with provided primary key
     * @see PDO
     */

    public BHBackup _findByPrimaryKeyWithSource( BHBackupKey key, int findSource ) throws PDOException
    {
        verifyInit();
        // A null key throws a plain PDOException, not PDOObjectNotFoundException.
        if (key == null)
            throw new PDOException("Null key parameter");

        try
        {
            PDOConverter.getInstance();
            // Only the id attribute makes up the primary key.
            NativeAttrNode id_an = new NativeAttrNode(BHBackupMDO.m_id,key.getId());
            NativeAttrNode[] keyAttrs = new NativeAttrNode[] { id_an };
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
                BHBackupMDO.m_bHBackup, 
                keyAttrs,
                findSource);
            // The container returns null when nothing matches. That case is turned into
            // PDOObjectNotFoundException, so this method never returns null.
            if (pobj != null)
            {
                return new BHBackupImpl(pobj);
            }
            else
            {
                throw new PDOObjectNotFoundException("Object not found");
            }
        }
        catch (PDOException pe)
        {
            // Without this clause the not-found exception thrown above would be caught by the
            // generic handler and wrapped.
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
     * Finds and returns a collection of persistent object instances associated with the join query parameters.
     *
     * @param pClassAliases class aliases
     * @param pArcNames arc names
     * @param from FROM clause of the join
     * @param where WHERE clause of the join
     * @return Collection of PDO instances associated with the query statement
     * @throws PDOException general PDO failure
     * @see PDO
     * @see Collection
     * @see java.util.Iterator
     */

    public Collection findByJoin( String pClassAliases, String pArcNames, String from, String where ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Internal join finder.
     *
     * @param pClassAliases class aliases
     * @param pArcNames arc names
     * @param from FROM clause of the join
     * @param where WHERE clause of the join
     * @return Collection of PDO instances associated with the query statement
     * @throws PDOException general PDO failure
     * @see PDO
     * @see Collection
     * @see java.util.Iterator
     */

    public Collection _findByJoin( String pClassAliases, String pArcNames, String from, String where ) throws PDOException
    {
        verifyInit();
        // If overridden, the following check should be called first if null values are
        // not allowed in any of the arguments.
        if (where == null)
            throw new PDOException("Null where clause parameter");

        if (from == null)
            throw new PDOException("Null from clause parameter");

        try
        {
            // All four strings go to the container exactly as given, with no escaping or
            // validation here.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(
                BHBackupMDO.m_bHBackup,
                pClassAliases, 
                pArcNames, 
                from, 
                where);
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
     * Finds and returns a collection of persistent objects through a stored procedure specified as a join statement.
     *
     * @param pClassAliases class aliases
     * @param pArcNames arc names
     * @param spStatement the stored procedure specified as a join statement
     * @return Collection of PDO instances associated with the query statement
     * @throws PDOException general PDO failure
     * @see PDO
     * @see Collection
     * @see java.util.Iterator
     */

    public Collection findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Internal stored procedure join finder.
     *
     * @param pClassAliases class aliases
     * @param pArcNames arc names
     * @param spStatement the stored procedure specified as a join statement
     * @return Collection of PDO instances associated with the query statement
     * @throws PDOException general PDO failure
     * @see Collection
     * @see PDO
     * @see java.util.Iterator
     */

    public Collection _findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement ) throws PDOException
    {
        verifyInit();
        // If overridden, the following check should be called first if null values are
        // not allowed in any of the arguments.
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
                BHBackupMDO.m_bHBackup, 
                pClassAliases, 
                pArcNames, 
                spStatement);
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
     * Finds and returns a collection of persistent objects through a stored procedure.
     *
     * @param spStatement stored procedure statement
     * @return Collection of PDO instances associated with the query statement
     * @throws PDOException general PDO failure
     * @see Collection
     * @see PDO
     * @see java.util.Iterator
     */

    public Collection findByStoredProcedure( String spStatement ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The statement text is added to the message so failures can be told apart in logs.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Internal stored procedure finder.
     *
     * @param spStatement stored procedure statement
     * @return Collection of PDO instances associated with the query statement
     * @throws PDOException general PDO failure
     * @see PDO
     * @see Collection
     * @see java.util.Iterator
     */

    public Collection _findByStoredProcedure( String spStatement ) throws PDOException
    {
        verifyInit();
        // If overridden, the following check should be called first if null values are
        // not allowed in any of the arguments.
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(
                BHBackupMDO.m_bHBackup, 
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
     * Returns all instances of the given type.
     *
     * @param cacheOnly when true, find source 1 is used; otherwise find source 0
     * @throws PDOException general PDO failure
     * @return Collection of PDO instances
     * @see PDO
     * @see java.util.Iterator
     */

    public Collection findAllInstances( boolean cacheOnly ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
            // A true cacheOnly maps to find source 1 and false maps to 0, matching the numeric
            // overload below.
            return _findAllInstances(cacheOnly?1:0);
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Returns all instances of the given type using the provided find source.
     *
     * @param findSource find source parameter
     * @throws PDOException general PDO failure
     * @return Collection of PDO instances
     * @see PDO
     * @see java.util.Iterator
     */

    public Collection findAllInstances( int findSource ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Internal method returning all instances of the given type using the provided find source.
     *
     * @param findSource find source parameter
     * @throws PDOException general PDO failure
     * @return Collection of PDO instances
     * @see PDO
     * @see java.util.Iterator
     */

    public Collection _findAllInstances( int findSource ) throws PDOException
    {
        verifyInit();
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(
                BHBackupMDO.m_bHBackup, 
                findSource);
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
     * Returns all of the instances matching the where clause.
     *
     * @param whereClause raw SQL where string
     * @return Collection of PDO instances for the where clause.
     * @throws PDOException general PDO failure
     */

    public Collection findBySQLWhere( String whereClause ) throws PDOException
    {
        // This delegates with find source 0, the same default used by findByPrimaryKey.
        return findBySQLWhere(whereClause, 0);
    }

    /** 
     * Returns all of the instances matching the where clause with the provided find source.
     *
     * @param whereClause raw SQL where string
     * @param findSource find source parameter
     * @return Collection of PDO instances for the where clause.
     * @throws PDOException general PDO failure
     */

    public Collection findBySQLWhere( String whereClause, int findSource ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Internal method returning all of the instances matching the where clause.
     *
     * @param whereClause raw SQL where string
     * @param findSource find source parameter
     * @return Collection of PDO instances for the where clause.
     * @throws PDOException general PDO failure
     */

    public Collection _findBySQLWhere( String whereClause, int findSource ) throws PDOException
    {
        verifyInit();
        // If overridden, the following check should be called first if null values are
        // not allowed in any of the arguments.
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
                BHBackupMDO.m_bHBackup, 
                whereClause, 
                findSource);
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
     * Returns all of the instances matching the where clause with the provided
     * hints expressed as a comma delimited string of attribute names.
     *
     * @param whereClause raw SQL where string
     * @param hints for returned instances expressed as a comma delimited string of attribute names
     * @return Collection of PDO instances for the where clause with the provided hints.
     * @throws PDOException general PDO failure
     */

    public Collection findBySQLWhereWithHints( String whereClause, String hints ) throws PDOException
    {
        // Find source 0 is used here as well. The hints may be null because only the where clause
        // is checked.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /** 
     * Returns all of the instances matching the where clause with the provided
     * hints and find source.
     *
     * @param whereClause raw SQL where string
     * @param hints for returned instances expressed as a comma delimited string of attribute names
     * @param findSource find source parameter
     * @return Collection of PDO instances for the where clause with the provided hints.
     * @throws PDOException general PDO failure
     */

    public Collection findBySQLWhereWithHints( String whereClause, String hints, int findSource ) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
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
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /** 
     * Internal method returning all of the instances matching the where clause with the provided
     * hints and find source.
     *
     * @param whereClause raw SQL where string
     * @param hints for returned instances expressed as a comma delimited string of attribute names
     * @param findSource find source parameter
     * @return Collection of PDO instances for the where clause with the provided hints.
     * @throws PDOException general PDO failure
     */

    public Collection _findBySQLWhereWithHints( String whereClause, String hints, int findSource ) throws PDOException
    {
        verifyInit();
        // If overridden, the following check should be called first if null values are
        // not allowed in any of the arguments.
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        // The where clause text is placed in the exception message on failure, so it appears in
        // logs.
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                BHBackupMDO.m_bHBackup, 
                whereClause, 
                hints,
                findSource);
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
     * Applies each state in the collection to the persistent object with the matching primary key.
     *
     * @param states the collection of states for <code>BHBackup</code> instances
     * @throws PDOException general PDO failure
     * @see BHBackupState
     */

    public void setState(Collection states) throws PDOException
    {
        Object context = null;
        try
        {
            context = ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // Unlike the other wrappers, this one builds the exception from the cause alone, with
            // no message text.
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(context);
        }
    }

    /**
     * Internal method applying each state in the collection to the persistent object with the matching primary key.
     *
     * @param states the collection of states for <code>BHBackup</code> instances
     * @throws PDOException general PDO failure
     * @see BHBackupState
     */

    public void _setState(Collection states) throws PDOException
    {
        verifyInit();
        // If overridden, the following check should be called first if null values are
        // not allowed in any of the arguments.
        if (states == null)
            throw new PDOException("Null states parameter");

        try
        {
            // This is always true here because the null case threw just above.
            if (states != null)
            {
                Iterator iter = states.iterator();
                BHBackupState state;
                PDO pdo;
                Object stateobj;
                while (iter.hasNext())
                {
                    stateobj = iter.next();
                    if (stateobj instanceof BHBackupState)
                    {
                        state = (BHBackupState)stateobj;
                        // Each state is matched to its stored object through its primary key with
                        // find source 0. A missing object raises PDOObjectNotFoundException and
                        // stops the loop. States applied before that point keep their changes.
                        pdo = _findByPrimaryKeyWithSource( (BHBackupKey)state.getPrimaryKey(), 0 );
                        pdo.setState(state);
                    }
                    else
                    {
                        // A non-state element stops processing partway, so earlier elements in the
                        // collection have already been applied.
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName() );
                    }
                }
            }
        }
        catch (PDOException pe)
        {
            // PDOException is passed through unwrapped so callers can still catch subclasses such
            // as PDOObjectNotFoundException.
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
     * Throws only when the metadata is not initialized; otherwise it returns silently. When the
     * service manager reports state 1, initialization ran, so the message points at class loading
     * rather than at startup. Any other exception raised while checking the state is rethrown as
     * IllegalStateException so callers see a single exception type.
     */
    private void verifyInit() throws IllegalStateException
    {
        if ( !(BHBackupMDO.m_initialized) )
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if ( (ddcServiceMgr != null) &&  (ddcServiceMgr.getState() == 1) )
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed"); 
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is so the two specific messages above are not buried under the
                // generic "unable to determine" wrapper.
                throw ise;
            }
            catch (Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
