/*
 * Creates, finds, updates and removes persistent vocabulary-item objects by calling the native
 * object factory with the class metadata held in BHXMPVocabularyItemMDO. Each public method opens
 * a connection through ConnectionFactoryHolder, delegates to an underscore-prefixed counterpart,
 * and releases the connection in a finally block. The underscore methods check that the metadata
 * has been initialized, build attribute-node arrays or pass query text through, and wrap native
 * results either in BHXMPVocabularyItemImpl or, for multi-row queries, in a PDO collection built
 * by PDOConverter. Runtime exceptions pass through unchanged, container errors on create are
 * sorted into duplicate-key or generic failures, and other checked exceptions are wrapped in
 * PDOException with the original as cause. Batch methods call the underscore variants per item, so
 * a single connection bracket covers the whole batch.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyItemMDO;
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
 * Declares no fields of its own; all shared state lives in singletons (NativePObjectFactory,
 * PDOConverter, ConnectionFactoryHolder, DDCServiceMgr) and in the static metadata of
 * BHXMPVocabularyItemMDO, so calls do not depend on each other through this instance.
 */
public class BHXMPVocabularyItemHomeImpl extends BHXMPVocabularyItemHome
{     
    /** 
     * This method creates a new BHXMPVocabularyItem object in the application database 
     *  
     * @param id The id of the new object 
     * @param isRegularExp The isRegularExp flag of the new object 
     *  
     * @return A new BHXMPVocabularyItem object 
     */ 
    public BHXMPVocabularyItem create(int id, short isRegularExp)
        throws PDOException
    {     
        // Declared outside the try so the finally block can reach it; if getConnection throws,
        // finally passes null to closeConnection.
        Object conn = null;
         
        try
        {
            // Acquired before delegating and released in finally, so _create runs between the two
            // calls whether it returns or throws.
            conn = ConnectionFactoryHolder.getConnection();

            return _create(id, isRegularExp);
        }
        catch (RuntimeException re)
        {
            // RuntimeException is a subclass of Exception, so this clause must come first, or
            // runtime errors would be wrapped by the clause below.
            throw re;
        }
        catch (Exception exc)
        {
            // Any other checked exception is wrapped with a fixed message and the original
            // attached as cause.
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            // Runs on every exit path: success, rethrow or wrap.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
 
    /**
     * Sets only the id and isRegularExp attributes; description, item and modificationDate are not
     * given values by this overload.
     */
    public BHXMPVocabularyItem _create(int id, short isRegularExp)
        throws PDOException
    {  
        try
        {
            PDOConverter converter = PDOConverter.getInstance();
            NativePObject pobj = null;
            // Each node pairs an attribute descriptor from the metadata class with its value; id
            // is an int and isRegularExp a short.
            NativeAttrNode   attr_id = new NativeAttrNode(BHXMPVocabularyItemMDO.m_id, id);
            NativeAttrNode   attr_isRegularExp = new NativeAttrNode(BHXMPVocabularyItemMDO.m_isRegularExp, isRegularExp);

            // Node order is id, then isRegularExp, the same order the state-based overload uses
            // when it builds its list.
            NativeAttrNode[] attrNodes = new NativeAttrNode[2];
            attrNodes[0] = attr_id;
            attrNodes[1] = attr_isRegularExp;

            // The factory creates the native object for the vocabulary-item class; wrapping it in
            // BHXMPVocabularyItemImpl gives the caller a typed handle.
            pobj = NativePObjectFactory.getInstance().create(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                             attrNodes);
            return new BHXMPVocabularyItemImpl(pobj);
        }
        catch (ContainerException ce)
        {   
            // code/category pairs reported by the container for an already existing key
            if ((ce.getCode() == 16005 &&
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
                 ce.getCategory() == 10330))
            {
                // Lets callers catch a key clash on its own. For example, code 4030 with category
                // 10300 lands here, while code 4030 with category 10000 matches no pair and falls
                // to the generic branch.
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            else
            {
                // Any other code/category pair becomes a generic failure, with the
                // ContainerException kept as cause.
                throw new PDOException("Unable to create object", ce);
            }
        }
        catch (RuntimeException re)
        {
            // Rethrown before the Exception clause so unchecked errors from the factory keep their
            // type.
            throw re;
        }
        catch (Exception exc)
        {
            // Catches the remaining checked exceptions that are not ContainerException.
            throw new PDOException("Unable to create object", exc);
        }
    }

    /** 
     * This method creates a new BHXMPVocabularyItem object in the application datastore 
     *  
     * @param state This BHXMPVocabularyItemState containing the object state 
     *  
     * @return A new BHXMPVocabularyItem object 
     */ 
    public BHXMPVocabularyItem create(BHXMPVocabularyItemState state)
        throws PDOException
    {     
        // Same connection bracket as the field-based create: acquired before delegating, released
        // in finally.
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
     * Creates the object from a state in two steps. The mandatory id and isRegularExp go into the
     * creation call, and the optional description, item and modificationDate are then written
     * through the new object's _setState.
     */
    public BHXMPVocabularyItem _create(BHXMPVocabularyItemState state)
        throws PDOException
    {  
        // Throws IllegalStateException before any work if the metadata is not initialized; as an
        // unchecked exception it passes through every catch clause below unchanged.
        verifyInit();

        // Checked before the try block, so this exception leaves the method without going through
        // the catch clauses.
        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {      
            // Collects the mandatory attribute nodes in a fixed order: id, then isRegularExp.
            ArrayList nodelist = new ArrayList();

            // The boxed Integer is unboxed for the node; a missing id stops the call before
            // anything is created.
            if (state.getId() != null)
            {
                nodelist.add(new NativeAttrNode(BHXMPVocabularyItemMDO.m_id, state.getId().intValue()));
            }
            else
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            // Same rule for the boxed Short flag: it must be present, or creation is refused.
            if (state.getIsRegularExp() != null)
            {
                nodelist.add(new NativeAttrNode(BHXMPVocabularyItemMDO.m_isRegularExp, state.getIsRegularExp().shortValue()));
            }
            else
            {
                throw new PDOException("null values not allowed for create parameters");
            }

            // Converts the list into the array form that the factory's create expects.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
        
            NativePObject pobj = null;
            // Creation uses only the two mandatory attributes; the optional ones are applied
            // afterwards on the object built here.
            pobj = NativePObjectFactory.getInstance().create(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                             attrNodes);
            BHXMPVocabularyItemImpl result = new BHXMPVocabularyItemImpl(pobj);
            // Carries only the optional fields, with ignore-nulls enabled before they are copied;
            // id and isRegularExp are never copied into it.
            BHXMPVocabularyItemState tmpState = new BHXMPVocabularyItemState();
            tmpState.setIgnoreNulls(true);

            // Records whether any optional field was copied. For example, a state holding only id
            // and isRegularExp leaves this false, so result is returned right after creation
            // without a _setState call.
            boolean updateState = false;
            if (state.getDescription() != null)
            {
                tmpState.setDescription(state.getDescription());  
                updateState = true;
            }
            if (state.getItem() != null)
            {
                tmpState.setItem(state.getItem());  
                updateState = true;
            }
            if (state.getModificationDate() != null)
            {
                tmpState.setModificationDate(state.getModificationDate());  
                updateState = true;
            }
            if (updateState)
            {
                // Applies the copied optional fields to the object just created, through the
                // impl's underscore method rather than a public one.
                result._setState(tmpState);
            }      
            return result;
        }
        catch (ContainerException ce)
        {   
            // code/category pairs reported by the container for an already existing key
            if ((ce.getCode() == 16005 &&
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
                 ce.getCategory() == 10330))
            {
                // Same code/category pairs as the field-based create, mapped to the duplicate-key
                // exception.
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            else
            {
                // Unmatched container errors become a generic create failure with the cause
                // attached.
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
     * This method creates new BHXMPVocabularyItem objects in the application datastore. The states
     * parameter contains BHXMPVocabularyItemState objects describing the states of 
     * the objects that should be created. 
     *  
     * @param states A collection of BHXMPVocabularyItemState objects 
     *  
     * @return A collection of BHXMPVocabularyItem object   
     */ 
    public Collection create(Collection states)
        throws PDOException
    {     
        // Connection bracket for the whole batch; each element is created inside it.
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
     * Creates one object per state in iteration order and returns them in a list of the same
     * order. It calls the underscore _create for each element so no extra connection is opened per
     * item.
     */
    public Collection _create(Collection states)
        throws PDOException
    {  
        verifyInit();

        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {
            // The list is presized to the input size; an empty collection returns an empty list
            // without calling the factory.
            ArrayList results = new ArrayList(states.size());
            Iterator iter = states.iterator();
            Object obj = null;
      
            while (iter.hasNext())      
            {
                obj = iter.next();
                // An element of any other type stops the loop with a PDOException; objects already
                // created for earlier elements are not removed here. A null element fails the
                // instanceof test, and obj.getClass() then raises NullPointerException, which the
                // RuntimeException clause rethrows.
                if (obj instanceof BHXMPVocabularyItemState)
                {
                    results.add(_create((BHXMPVocabularyItemState)obj));
                }
                else
                {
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
            // Wraps checked failures with the plural message, so a batch failure can be told apart
            // from a single create.
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /** 
     * This method removes a BHXMPVocabularyItem object with the given primary key 
     *  
     * @param key The key of the BHXMPVocabularyItem object to be removed 
     */ 
    public void remove(Object key)
        throws PDOException
    {
        // Goes through findByPrimaryKeyObject, which casts the key; a key of another type raises
        // ClassCastException before any lookup.
        PDO pdo = findByPrimaryKeyObject(key);
 
        if (pdo != null)
        {     
            // Removal is delegated to the found object itself.
            pdo.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /** 
     * This method retrieves a BHXMPVocabularyItem object for the given primary key. 
     *  
     * @param key The primary key of the BHXMPVocabularyItem object 
     *  
     * @return A BHXMPVocabularyItem 
     */ 
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        // Adapts the untyped key used by remove to the typed finder. A null key passes the cast
        // and is rejected by the null check in _findByPrimaryKeyWithSource.
        return findByPrimaryKey((BHXMPVocabularyItemKey)key);
    }

    /** 
     * This method retrieves a BHXMPVocabularyItem object for the given primary key 
     * using find source 0. 
     */
    public BHXMPVocabularyItem findByPrimaryKey(BHXMPVocabularyItemKey key)
        throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
        
            // The plain finder always uses find source 0.
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // Caught ahead of the Exception clause so not-found and null-key errors reach the
            // caller as thrown, not re-wrapped.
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
     * This method retrieves a BHXMPVocabularyItem object for the given primary key and find source.
     * If the object is not found, a PDOObjectNotFoundException is thrown.  
     *  
     * @param key The primary key of the BHXMPVocabularyItem object 
     * @param findSource The source to find the object 
     *  
     * @return A BHXMPVocabularyItem 
     */ 
    public BHXMPVocabularyItem findByPrimaryKeyWithSource(BHXMPVocabularyItemKey key,
                                                          int findSource)
        throws PDOException
    {
        // Same bracket as findByPrimaryKey, but the caller chooses the find source.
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
     * Looks up one object by its id through queryKey with the given find source. It either returns
     * a wrapped object or throws; it never returns null.
     */
    public BHXMPVocabularyItem _findByPrimaryKeyWithSource(BHXMPVocabularyItemKey key,
                                                           int findSource)
        throws PDOException
    {
        // Fails fast with IllegalStateException when the metadata is not loaded.
        verifyInit();

        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }

        try
        {
            PDOConverter converter = PDOConverter.getInstance();
            NativePObject pobj = null;
            // The key has exactly one attribute, id, so the key array holds one node.
            int sz = 1;
            NativeAttrNode   attr_id = new NativeAttrNode(BHXMPVocabularyItemMDO.m_id, key.getId());

            NativeAttrNode[] keyAttrs = new NativeAttrNode[sz];
            keyAttrs[0] = attr_id;


            // A null result from queryKey is treated as no matching object.
            pobj = NativePObjectFactory.getInstance().queryKey(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                               keyAttrs,
                                                               findSource);
            if (pobj != null)
            {         
                return new BHXMPVocabularyItemImpl(pobj);
            }
            else
            {
                throw new PDOObjectNotFoundException("Object not found");
            }
        }     
        catch (PDOException pe)
        {
            // Ensures the not-found exception above leaves unchanged instead of being caught by
            // the Exception clause and wrapped.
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
     * This method retrieves objects based on the given join parameters. 
     * 
     * @param pClassAliases A comma separated list of class aliases, matching pArcNames in order.
     * @param pArcNames A comma separated list of class or relationship arc names.
     * @param pFromClause Contains the FROM clause portion of the SQL SELECT statement.
     * @param pWhereClause Contains the WHERE clause portion of the SQL SELECT statement.
     *  
     * @return A collection of the matching objects 
     */ 
    public Collection findByJoin(String pClassAliases, String pArcNames, String pFromClause,
                                 String pWhereClause) 
        throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
        
            return _findByJoin(pClassAliases, pArcNames, pFromClause, pWhereClause);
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
     * Runs a join query for this class and converts the native enumeration to PDO objects. The
     * where clause is checked before the from clause, so when both are null the where message is
     * reported; aliases and arc names are not checked here and go to the factory as given.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String pFromClause,
                                  String pWhereClause)
        throws PDOException
    {
        verifyInit();

        if (pWhereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        else if (pFromClause == null)
        {
            throw new PDOException("Null from clause parameter");
        }

        try
        {
            // The class metadata tells the factory which class the returned rows map to; the other
            // arguments are passed as received.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                                                         pClassAliases, pArcNames,
                                                                                         pFromClause, pWhereClause);
            PDOConverter converter = PDOConverter.getInstance();

            // Turns the native enumeration into a collection of PDO objects for the caller.
            return converter.convertToPDOCollection(enumeration);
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
     * This method retrieves objects based on the given join parameters and stored procedure. 
     * 
     * @param pClassAliases A comma separated list of class aliases, matching pArcNames in order.
     * @param pArcNames A comma separated list of class or relationship arc names.
     * @param pSPStatement Contains a stored procedure statement.
     *  
     * @return A collection of the matching objects 
     */ 
    public Collection findByStoredProcedureJoin(String pClassAliases,
                                                String pArcNames, 
                                                String pSPStatement) 
        throws PDOException
    {
        // Connection bracket around the stored-procedure join.
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
        
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, pSPStatement);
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
     * Only the statement is required; aliases and arc names are passed to queryJoinSP as given,
     * nulls included.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, 
                                                 String pSPStatement)
        throws PDOException
    {
        verifyInit();

        if (pSPStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }

        try
        {
            // Same pattern as _findByJoin, but the rows come from a stored-procedure statement
            // instead of from/where clauses.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                                                           pClassAliases, pArcNames,
                                                                                           pSPStatement);
            PDOConverter converter = PDOConverter.getInstance();

            return converter.convertToPDOCollection(enumeration);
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
     * This method retrieves objects based on the given stored procedure statement.
     * 
     * @param pSPStatement Contains a stored procedure statement.
     */ 
    public Collection findByStoredProcedure(String pSPStatement) 
        throws PDOException
    {
        // The wrap message includes the statement text, so a failing call can be identified from
        // the exception alone.
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
        
            return _findByStoredProcedure(pSPStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + pSPStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Rejects a null statement, then runs it through querySP for this class and converts the
     * result.
     */
    public Collection _findByStoredProcedure(String pSPStatement)
        throws PDOException
    {
        verifyInit();

        if (pSPStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                                                       pSPStatement);
            PDOConverter converter = PDOConverter.getInstance();

            return converter.convertToPDOCollection(enumeration);
        }     
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + pSPStatement, exc);
        }
    }

    /** 
     * This method returns all instances of BHXMPVocabularyItem for the class of data. 
     * A true flag queries with find source 1, false with find source 0. 
     */ 
    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        // Connection bracket for the boolean form of findAllInstances.
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
        
            // Maps the flag to a find source: true becomes 1 and false becomes 0.
            return _findAllInstances((cacheOnly) ? 1 : 0);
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
     * This method returns all instances of BHXMPVocabularyItem for the class of data 
     * from the given find source. 
     */
    public Collection findAllInstances(int findSource)
        throws PDOException
    {
        // Same as the boolean form, except the find source is passed through without mapping.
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
     * No argument checks beyond verifyInit; findSource goes to queryAllInstances exactly as given.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                                                                 findSource);
            PDOConverter converter = PDOConverter.getInstance();

            return converter.convertToPDOCollection(enumeration);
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
     * This method returns the BHXMPVocabularyItem objects matching the given SQL where clause. 
     *  
     * @param whereClause The where clause statement 
     */ 
    public Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        // Defaults to find source 0, as findByPrimaryKey does.
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Connection bracket for the where-clause query; a null whereClause is rejected inside
     * _findBySQLWhere.
     */
    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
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
            // The message includes the where clause; for a null clause it reads "null".
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Queries this class with the caller's where clause and find source and converts the result;
     * only the clause is null-checked.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();

        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                                                             whereClause, findSource);
            PDOConverter converter = PDOConverter.getInstance();

            return converter.convertToPDOCollection(enumeration);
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
     * This method returns the BHXMPVocabularyItem objects matching the given SQL where clause, 
     * using the given query hints. 
     *  
     * @param pWhereClause The where clause statement 
     * @param hints The query hints 
     */ 
    public Collection findBySQLWhereWithHints(String pWhereClause, String hints)
        throws PDOException
    {
        // Defaults to find source 0, as the plain where-clause finder does.
        return findBySQLWhereWithHints(pWhereClause, hints, 0);
    }

    /**
     * Connection bracket for the hinted query, with the find source chosen by the caller.
     */
    public Collection findBySQLWhereWithHints(String pWhereClause, String hints, int findSource)
        throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
        
            return _findBySQLWhereWithHints(pWhereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + pWhereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only the where clause is required; hints are passed to querySQLWhereWithHints as given,
     * including null.
     */
    public Collection _findBySQLWhereWithHints(String pWhereClause, String hints, int findSource)
        throws PDOException
    {
        verifyInit();

        if (pWhereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem,
                                                                                                      pWhereClause, hints, findSource);
            PDOConverter converter = PDOConverter.getInstance();

            return converter.convertToPDOCollection(enumeration);
        }     
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + pWhereClause, exc);
        }
    }

    /** 
     * This method updates the objects in the app database described in the given collection 
     * of states 
     *  
     * @param states A collection of BHXMPVocabularyItemState objects 
     */ 
    public void setState(Collection states)
        throws PDOException
    {
        // Connection bracket so every state in the batch is applied while one connection is held.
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
            // Wraps checked failures without a message of its own; the cause carries the detail.
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Applies each state to the existing object with the same primary key, looked up with find
     * source 0. Elements are processed in iteration order, and the first missing object or invalid
     * element stops the loop after earlier states have already been passed to setState.
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();

        // A null collection is rejected before the loop with its own message.
        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }

        try
        {
            if (states != null)
            {
                Iterator iter = states.iterator();
            
                while (iter.hasNext())
                {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHXMPVocabularyItemState)
                    {
                        BHXMPVocabularyItemState state = (BHXMPVocabularyItemState)stateobj;
                        // The state's primary key is cast to the typed key; it uses the underscore
                        // finder so no extra connection is opened, and a missing object raises the
                        // not-found exception.
                        PDO pdo = _findByPrimaryKeyWithSource((BHXMPVocabularyItemKey)state.getPrimaryKey(),
                                                              0);
                        // The found object applies the state itself.
                        pdo.setState(state);
                    }
                    else
                    {
                        // A non-state element ends the batch here; states before it are not
                        // undone.
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        }     
        catch (PDOException pe)
        {
            // Keeps not-found and invalid-element errors as thrown rather than wrapping them
            // below.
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
     * Guards every underscore method except the field-based create. If the static metadata flag is
     * false it always throws IllegalStateException, and the service manager's state only decides
     * which message is used.
     */
    private void verifyInit()
        throws IllegalStateException
    {       
        if (BHXMPVocabularyItemMDO.m_initialized == false)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // state 1: the service manager itself is initialized
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    // Reached when the manager exists and reports state 1 while the metadata flag
                    // read here is still false.
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    // Covers a null manager and every state other than 1.
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch(IllegalStateException ise)
            {
                // Rethrown so the broader Exception clause below does not replace the specific
                // message chosen above.
                throw ise;
            }
            catch(Exception e)
            {
                // Converts any other failure from getInstance or getState into
                // IllegalStateException; only the original message text is kept, not the exception
                // object.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
            }
        }
    }
    
}
