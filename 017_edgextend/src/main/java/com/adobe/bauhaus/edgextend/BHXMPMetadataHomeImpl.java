package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPMetadataMDO;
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
 * Home for BHXMPMetadata objects. Each public method opens a connection and closes it in finally,
 * then delegates to the underscore method of the same name. The underscore methods open no
 * connection and are meant to be called by code that already holds one.
 */
public class BHXMPMetadataHomeImpl
    extends BHXMPMetadataHome
{
    /**
     *  This method creates a new instance of the BHXMPMetadata
     *  class with the given id.
     * 
     * @param id - id of the new instance
     * @return new instance of BHXMPMetadata
     * @throws PDOException 
     */
    public BHXMPMetadata create(int id)
        throws PDOException
    {
            Object conn = null;
            try {
               // The connection is held open for the whole _create call and closed in finally,
               // even when creation throws.
               conn = ConnectionFactoryHolder.getConnection();
               // Runtime exceptions, PDODuplicateKeyException among them, are rethrown unchanged,
               // and checked exceptions are wrapped in a new PDOException.
               return _create(id);
           } catch (RuntimeException re) {
               throw re;
           } catch (Exception exc) {
               throw new PDOException("Unable to create object", exc);
           } finally {
               ConnectionFactoryHolder.closeConnection(conn);
           }
    }

    /**
     * This method is identical to create() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param id 
     * @see #create() 
     */
    public BHXMPMetadata _create(int id)
        throws PDOException
    {
        try {
            // initialize converter to force converter initialization
            PDOConverter.getInstance();
            // initialize an array of attribute nodes to be used when
            // creating a new BHXMPMetadata
            NativeAttrNode idNode = new NativeAttrNode(BHXMPMetadataMDO.m_id , id);
            // Only the id is set at creation; every other attribute starts with the container's
            // default value.
            NativeAttrNode[] attrNodes = new NativeAttrNode[] { idNode};
            NativePObject pobj = NativePObjectFactory.getInstance().create
                (BHXMPMetadataMDO.m_bHXMPMetadata, attrNodes);
            // A duplicate id shows up as a ContainerException and is mapped to
            // PDODuplicateKeyException below.
            return new BHXMPMetadataImpl(pobj);
        } catch (ContainerException ce) {
            // Only these six code and category pairs become PDODuplicateKeyException, so callers
            // can tell a key clash apart from other create failures. Each code counts only with
            // its matching category: code 13003 qualifies under category 10000 or 10330 and under
            // no other. Any other pair falls through to a plain PDOException that keeps the
            // ContainerException as its cause.
            if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
             throw new PDOException("Unable to create object", ce);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     *  This method creates a new instance of the BHXMPMetadata
     *  class using the initial state values in the state parameter.
     *  The state parameter and its id must not be null.
     * 
     * @param state - initial state values
     * @return new instance of BHXMPMetadata
     * @throws PDOException 
     */
    public BHXMPMetadata create(BHXMPMetadataState state)
        throws PDOException
    {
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
     * This method is identical to create() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param state 
     * @see #create() 
     */
    public BHXMPMetadata _create(BHXMPMetadataState state)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null state not allowed
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            ArrayList<NativeAttrNode> nodelist = new ArrayList<NativeAttrNode>();
            // add id attribute
            if (state.getId() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            else {
                nodelist.add(new NativeAttrNode
                    (BHXMPMetadataMDO.m_id, state.getId().intValue()));
            }
            // initialize an array of attribute nodes to be used when
            // creating a new BHXMPMetadata
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create
                (BHXMPMetadataMDO.m_bHXMPMetadata, attrNodes);
            // The object is stored with only its id first, and the remaining fields are applied
            // afterwards through _setState. If applying them fails, the error reaches the caller,
            // but the object created on this line is not removed here.
            BHXMPMetadataImpl result = new BHXMPMetadataImpl(pobj);
            // set any remaining state values by creating
            // a temporary state object with the remaining values
            // and call _setState().
            BHXMPMetadataState tmpState = new BHXMPMetadataState();
            // The temporary state is set to ignore nulls, so only the fields copied below are
            // applied. A field left null on the input state keeps whatever value the new object
            // was created with; it is not overwritten with null.
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;
            // metadata
            if (state.getMetadata() != null) {
                tmpState.setMetadata(state.getMetadata());
                updateState = true;
            }
            // keywords
            if (state.getKeywords() != null) {
                tmpState.setKeywords(state.getKeywords());
                updateState = true;
            }
            // modificationDate
            if (state.getModificationDate() != null) {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }

            // _setState is skipped when metadata, keywords and modificationDate are all null, so a
            // state carrying only an id costs a single create.
            if (updateState) { 
                result._setState(tmpState);
            }
            return result;
        } catch (ContainerException ce) {
            // The same six code and category pairs as in _create(int) mark a duplicate key. Keep
            // both lists in step so both create paths report a clash the same way.
            if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
             throw new PDOException("Unable to create object", ce);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     *  This method creates a new instances of the BHXMPMetadata
     *  class for each element in the input parameter collection.
     *  Each element in the collection must be an instance of 
     *  BHXMPMetadataState.
     * 
     * @param states - collection of BHXMPMetadataState instances
     * @return new instances of BHXMPMetadata
     * @throws PDOException 
     */
    public Collection create(Collection states)
        throws PDOException
    {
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
     * This method is identical to create() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param states 
     * @see #create()
     */
    public Collection _create(Collection states)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null state not allowed
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        Iterator iter;
        Object obj = null;        
        try {
            // States are created one at a time, in iteration order. If the third of five elements
            // fails, the first two objects already exist and no result collection is returned. An
            // empty input returns an empty list.
            ArrayList results = new ArrayList(states.size());
            iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                // A null element also fails this instanceof test, and then obj.getClass() throws
                // NullPointerException, which is passed through as a RuntimeException.
                if (!(obj instanceof BHXMPMetadataState)) {
                    throw new PDOException("Invalid state object: " +
                    obj.getClass().getName());
                }
                results.add(_create((BHXMPMetadataState)obj));
            }
            return results;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * Remove the object associated with the input primary key.
     * 
     * @param key the primary key value
     * @throws PDOException 
     */
    public void remove(Object key)
        throws PDOException
    {
        // The key is cast to BHXMPMetadataKey in findByPrimaryKeyObject. A key of another type
        // throws ClassCastException, and a null key ends in "Null key parameter" from the lookup.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            // findByPrimaryKey throws PDOObjectNotFoundException itself when nothing matches, so a
            // missing object normally raises that exception before reaching this branch.
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Find the instance for the input primary key.
     * 
     * @param key the primary key

     * @return the instance specified by the primary key
     * @throws PDOException 
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        return findByPrimaryKey((BHXMPMetadataKey)key);
    }

    /**
     * Find the instance for the input primary key.
     * 
     * @param key the primary key

     * @return the instance specified by the primary key
     * @throws PDOException 
     */
    public BHXMPMetadata findByPrimaryKey(BHXMPMetadataKey key)
        throws PDOException
    {
            Object conn = null;
            try {
               conn = ConnectionFactoryHolder.getConnection();
               // Find source 0 is the same default used by findBySQLWhere and by bulk setState.
               return _findByPrimaryKeyWithSource(key, 0);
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
     * Find the instance for the input primary key.
     * 
     * @param key the primary key
     * @param findSource the source of the find
     * @return the instance specified by the primary key
     * @throws PDOException 
     */
    public BHXMPMetadata findByPrimaryKeyWithSource(BHXMPMetadataKey key, int findSource)
        throws PDOException
    {
         Object conn = null;
         try {
           conn = ConnectionFactoryHolder.getConnection();
           return _findByPrimaryKeyWithSource(key, findSource);           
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
     * This method is identical to findByPrimaryKey() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param key
     * @param findSource 
     * @see #findByPrimaryKey()
     */
     public BHXMPMetadata _findByPrimaryKeyWithSource(BHXMPMetadataKey key, int findSource)
        throws PDOException
     {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null key not allowed
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        try {
            // initialize converter to force converter initialization
            PDOConverter.getInstance();
            // initialize an array of attribute nodes to be used when
            // finding BHXMPMetadata using the primary key attributes
            NativeAttrNode idNode = new NativeAttrNode(BHXMPMetadataMDO.m_id, key.getId() );
            NativeAttrNode[] keyAttrs = new NativeAttrNode[] { idNode};
            // queryKey returns null when no object has this key. That case is turned into
            // PDOObjectNotFoundException, so callers never receive null from a primary key find.
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey
                (BHXMPMetadataMDO.m_bHXMPMetadata, keyAttrs, findSource);
            if (pobj != null) {
                return new BHXMPMetadataImpl(pobj);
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
     * Find all instances that meet the specified set of join criteria.
     * 
     * @param pClassAliases classes to be used in the query
     * @param pArcNames optional arc names for the class names
     * @param from states FROM clause for the query
     * @param where states WHERE clause for the query
     * @return the collection of objects found by the query
     * @throws PDOException 
     */
    public Collection findByJoin(String pClassAliases, String pArcNames,  String from, String where)
        throws PDOException
    {
        Object conn = null;
        try {
           conn = ConnectionFactoryHolder.getConnection();
           return _findByJoin(pClassAliases,pArcNames, from, where);
       } catch (RuntimeException re) {
           throw re;
       } catch (Exception exc) {
           throw new PDOException("Unable to find by join", exc);
       } finally {
           ConnectionFactoryHolder.closeConnection(conn);
       }
    }

    /**
     * This method is identical to findByJoin() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param pClassAliases
     * @param pArcNames
     * @param from
     * @param where 
     * @see #findByJoin()
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null where clause not allowed
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        // null from not allowed
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
            // The enumeration is converted into a PDO collection before the method returns, so
            // callers receive a collection, not the raw enumeration.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .queryJoin(BHXMPMetadataMDO.m_bHXMPMetadata,
                    pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }

    /**
     * Find all instances that meet the specified set of stored procedure join criteria.
     * 
     * @param pClassAliases classes to be used in the query
     * @param pArcNames optional arc names for the class names
     * @param spStatement states stored procedure statement

     * @return the collection of objects found by the query
     * @throws PDOException 
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Object conn = null;
        try {
           conn = ConnectionFactoryHolder.getConnection();
           return _findByStoredProcedureJoin(pClassAliases,pArcNames, spStatement);
       } catch (RuntimeException re) {
           throw re;
       } catch (Exception exc) {
           throw new PDOException("Unable to find by stored procedure join", exc);
       } finally {
           ConnectionFactoryHolder.closeConnection(conn);
       }

    }
    
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null spStatement clause not allowed
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            // pClassAliases and pArcNames are passed on without checks; only the statement must be
            // non-null.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .queryJoinSP(BHXMPMetadataMDO.m_bHXMPMetadata, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }

    /**
     * Find all instances that meet the specified set of stored procedure criteria.
     * 
     * @param spStatement states stored procedure statement
     * @return the collection of objects found by the query
     * @throws PDOException 
     */
    public Collection findByStoredProcedure(String spStatement)
        throws PDOException
    {
        Object conn = null;
        try {
           conn = ConnectionFactoryHolder.getConnection();
           return _findByStoredProcedure(spStatement);
       } catch (RuntimeException re) {
           throw re;
       } catch (Exception exc) {
           // The statement text is included in the message to show which procedure failed.
           throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
       } finally {
           ConnectionFactoryHolder.closeConnection(conn);
       }


    }


    /**
     * This method is identical to findByStoredProcedure() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param spStatement 
     * @see #findByStoredProcedure()
     */
    public Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null spStatement clause not allowed
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            // The statement is passed to querySP without changes.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .querySP(BHXMPMetadataMDO.m_bHXMPMetadata, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement,
            exc);
        }
    }


   /**
     * Return a Collection of all instances.  cacheOnly is passed
     * on as find source 1 when true and 0 when false.
     * 
     * @param cacheOnly
     * @return all instances of the class

     * @throws PDOException 
     */
    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        Object conn = null;
        try {
           conn = ConnectionFactoryHolder.getConnection();
           // The boolean is mapped onto the integer find source: true becomes 1 and false becomes
           // 0.
           return _findAllInstances(cacheOnly?1:0);
       } catch (RuntimeException re) {
           throw re;
       } catch (Exception exc) {
           throw new PDOException("Unable to find all instances: ", exc);
       } finally {
           ConnectionFactoryHolder.closeConnection(conn);
       }
    }

    /**
     * Return a Collection of all instances.
     * 
     * @param findSource determines where the find takes place
     * @return all instances of the class

     * @throws PDOException 
     */
    public Collection findAllInstances(int findSource)
        throws PDOException
    {
        Object conn = null;
        // The findSource value is passed straight through to queryAllInstances.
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
     * This method is identical to findAllInstances() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param findSource 
     * @see #findAllInstances()
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        try {
            // Every instance is returned, already converted to PDOs. If no instances exist, the
            // result is whatever the converter produces for an empty enumeration.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .queryAllInstances(BHXMPMetadataMDO.m_bHXMPMetadata,
                    findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }

    }


   /**
     * Find the instances specified by the input WHERE clause.
     *
     * @param whereClause WHERE clause information for the query 
     * REQUIRED where clause must be provided
     * @return Collection of BHXMPMetadata objects matching find criteria
     * @throws PDOException 
     */
    public Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        // Find source 0 is used by default, the same value findByPrimaryKey passes.
        return findBySQLWhere(whereClause, 0);

    }

   /**
     * Find the instances specified by the input WHERE clause.
     *
     * @param whereClause WHERE clause information for the query
     * REQUIRED where clause must be provided
     * @param findSource determines where the find takes place
     * @return All instances of the class that match the find criteria
     * @throws PDOException 
     */
    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Object conn = null;
        try {
           conn = ConnectionFactoryHolder.getConnection();
           return _findBySQLWhere(whereClause,findSource);
       } catch (RuntimeException re) {
           throw re;
       } catch (Exception exc) {
           // The where clause is included in the message to help trace the failing query.
           throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
       } finally {
           ConnectionFactoryHolder.closeConnection(conn);
       }

    }


    /**
     * This method is identical to findBySQLWhere() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param whereClause
     * @param findSource 

     * @see #findBySQLWhere()
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null where clause not allowed
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            // The where clause is passed on as given; only null is rejected above.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .querySQLWhere(BHXMPMetadataMDO.m_bHXMPMetadata,
                    whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }


    }


   /**
     * Find the instances specified by the input WHERE clause and
     * apply the input hints to the query.
     *
     * @param whereClause WHERE clause information for the query REQUIRED
     * @param hints - hints to be applied to the query.
     * @return All instances of the class that match the find criteria
     * @throws PDOException 
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        // Find source 0 is used by default, as in findBySQLWhere.
        return findBySQLWhereWithHints(whereClause, hints, 0);

    }


   /**
     * Find the instances specified by the input WHERE clause and
     * apply the input hints to the query.
     *
     * @param whereClause WHERE clause information for the query REQUIRED
     * @param hints hints string
     * @param findSource determines where the find takes place
     * @return All instances of the class that match the find criteria
     * @throws PDOException 
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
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
     * This method is identical to findBySQLWhereWithHints() but does not manage database
     * connections.  This method may be called from other methods within
     * the class that manage the connection resource.
     * 
     * @param whereClause
     * @param hints
     * @param findSource 

     * @see #findBySQLWhereWithHints()
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        // null where clause not allowed
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            // hints may be null; only the where clause is checked before the query.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .querySQLWhereWithHints(BHXMPMetadataMDO.m_bHXMPMetadata,
                    whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }
    /**
     *  This method allows bulk setting of states for a collection of 
     *  BHXMPMetadata instances.  Each state instance is used to extract
     *  the primary key value which is then used to find the BHXMPMetadata
     *  instance to be updated.  Then the setState method is called using
     *  the state instance.
     * 
     * @param states - collection of BHXMPMetadataState instances
     */
    public void setState(Collection states)
        throws PDOException
    {
        Object conn = null;
        try {
           conn = ConnectionFactoryHolder.getConnection();
           _setState(states);
       } catch (RuntimeException re) {
           throw re;
       } catch (Exception exc) {
           // Checked failures, including PDOObjectNotFoundException from a key lookup, reach the
           // caller wrapped as the cause of a new PDOException.
           throw new PDOException(exc);
       } finally {
           ConnectionFactoryHolder.closeConnection(conn);
       }

    }

    /**
     * This method is identical to setState() but does not manage database
     * connections. This method may be called from other methods within
     * the class that manage a connection resource.
     * 
     * @param states
     * @see #setState()
     */
    public void _setState(Collection states)
        throws PDOException
    {
        // see if BHXMPMetadata class and its superclasses
        // have been initialized
		verifyInit();
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        try {
            if (states != null) {
                Iterator iter = states.iterator();
                while (iter.hasNext()) {
                    // Each state is matched to an existing object through its primary key, always
                    // looked up with find source 0. A key with no object makes the lookup throw
                    // PDOObjectNotFoundException, which stops the loop. States before it have
                    // already been applied.
                    Object stateobj = iter.next();
                    if (!(stateobj instanceof BHXMPMetadataState)) {
                        throw new PDOException("Invalid state object: " +
                            stateobj.getClass().getName());
                    } 
                    BHXMPMetadataState state = (BHXMPMetadataState)stateobj; 
                    // The cast requires getPrimaryKey() to return a BHXMPMetadataKey; anything
                    // else fails with ClassCastException. A null key makes the lookup throw "Null
                    // key parameter".
                    PDO pdo = _findByPrimaryKeyWithSource((BHXMPMetadataKey)
                        state.getPrimaryKey(),
                        0);
                    pdo.setState(state);
                }
            }
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }
    }

	 /**
	  * Each underscore method that performs a lookup or bulk operation calls this first. A missing
	  * setup then shows up as an unchecked IllegalStateException, not as a PDOException from
	  * deeper in the container.
	  */
	 private void verifyInit()
		throws IllegalStateException
	{
		// When the metadata flag is unset, this always throws; it never tries to initialize. The
		// message depends on the service manager. If the manager is missing or its state is not 1,
		// initialization has not completed. If the manager reports state 1 but the flag is still
		// unset, the metadata cannot be seen from here, which the message points at class loader
		// setup.
		if (!BHXMPMetadataMDO.m_initialized) {
			// The inner IllegalStateException is rethrown unchanged so its specific message
			// survives. Any other failure while reading the manager state is wrapped with only its
			// message text, not the exception itself.
			try {
				DDCServiceMgr ddcServiceMgr =
				DDCServiceMgr.getInstance();
				if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				} else {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}

}
