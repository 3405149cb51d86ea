/*
 * Creates, looks up and queries link objects that pair a BHLabel with a BHAssetVersion by turning
 * each request into a NativePObjectFactory call against the BHLabelToVersionMDO metadata. Public
 * entry points either forward to another public overload or open a connection through
 * ConnectionFactoryHolder, delegate to an underscore-prefixed twin that does the work, and close
 * the connection in a finally block. The underscore methods can therefore be chained inside one
 * outer call without opening more connections. All underscore methods except the two-argument
 * _create call verifyInit first, which throws IllegalStateException when the metadata is not
 * initialized. Single objects come back wrapped in BHLabelToVersionImpl, and multi-row results are
 * turned into collections by PDOConverter.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLabelToVersionMDO;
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

import java.util.Collection;
import java.util.Iterator;

/**
 * Concrete home for BHLabelToVersion objects; it declares no fields, so each call depends only on
 * its arguments and on the static metadata and factory singletons it reaches.
 */
public  class BHLabelToVersionHomeImpl extends BHLabelToVersionHome {
    /**
     * Default constructor.
     */
    public  BHLabelToVersionHomeImpl() {}
     
    /**
     * Links an existing label to an existing asset version. The connection is released in finally
     * whether _create returns or throws; if getConnection itself throws, conn stays null and
     * closeConnection receives that null.
     */
    @Override
    public BHLabelToVersion create(BHLabel lLabel,BHAssetVersion lVersion) throws PDOException {
     Object conn = null;
     try {
         conn = ConnectionFactoryHolder.getConnection();
         return _create(lLabel,lVersion);
     } catch (RuntimeException re) {
         throw re;
     } catch (Exception exc) {
         throw new PDOException("Unable to create object",exc);
     } finally {
         ConnectionFactoryHolder.closeConnection(conn);
     }
 }
    /**
     * Builds the new object purely from two arcs, label and version, so both arguments must be
     * PDOImpl instances already backed by a persistent object. A null label is rejected before any
     * arc is built, and a null version before the factory is called, so nothing is created for
     * null input.
     */
    public BHLabelToVersion _create(BHLabel lLabel,BHAssetVersion lVersion) throws PDOException {
     try {
         PDOConverter.getInstance();
        // The link object carries no plain attributes, so the factory gets a zero-length attribute
        // array alongside the arcs.
        NativeAttrNode nodelist [] = new NativeAttrNode[]{};
        if (lLabel == null) {
      throw new PDOException("null values not allowed for create parameters");
     }
     
  // Casting to PDOImpl exposes the persistent object the arc points to; a BHLabel of another
  // implementation fails here with ClassCastException, which the RuntimeException clause rethrows
  // unchanged.
  NativeArcNode NanodeLabel = 
   new NativeArcNode(BHLabelToVersionMDO.m_label, ((PDOImpl)lLabel).getPObject() );
     
if (lVersion == null) {
throw new PDOException("null values not allowed for create parameters");
}
  
NativeArcNode NanodeVersion = 
 new NativeArcNode(BHLabelToVersionMDO.m_version, ((PDOImpl)lVersion).getPObject() );
 
         NativeArcNode arclist [] = new NativeArcNode[]{NanodeLabel,NanodeVersion};
        NativePObject pobj = 
          NativePObjectFactory.getInstance().create(
        BHLabelToVersionMDO.m_bHLabelToVersion,
                nodelist, arclist);
        return new BHLabelToVersionImpl(pobj);
        } catch (ContainerException pce) {
            // The factory reports failures as a code plus a category, and exactly the six pairs
            // listed are mapped to PDODuplicateKeyException so callers can treat them as a key
            // clash. For example code 4030 with category 10300 becomes a duplicate key, while code
            // 4030 with any other category falls through to a plain PDOException.
            if( (pce.getCode() == 16005 && pce.getCategory() == 10000)
 ||(pce.getCode() == 4030 && pce.getCategory() == 10300)
 ||(pce.getCode() == 12001 && pce.getCategory() == 10320)
 ||(pce.getCode() == 14021 && pce.getCategory() == 10700)
 ||(pce.getCode() == 13003 && pce.getCategory() == 10000)
 ||(pce.getCode() == 13003 && pce.getCategory() == 10330)
 ) {
                throw new PDODuplicateKeyException( "Duplicate key",pce);
            } else {
            throw new PDOException( "Unable to create object",pce);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object",exc);
        }
    }
    
    /**
     * Same connection bracket as the two-argument create, but label and version are read from a
     * state object.
     */
    @Override
    public BHLabelToVersion create(BHLabelToVersionState state)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object",exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Checks initialization first, then rejects a null state, a null label and a null version in
     * that order, each with the same message.
     */
    public BHLabelToVersion _create(BHLabelToVersionState state)
        throws PDOException
    {
        verifyInit();
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
         // The attribute list starts and stays empty, so the converted array has length zero,
         // matching the two-argument variant.
         java.util.ArrayList nodelist = new java.util.ArrayList();
              NativeAttrNode Narray[] = StateUtil.toNativeAttrNodeArray(nodelist);
              if (state.getLabel() == null) {
          throw new PDOException("null values not allowed for create parameters");
         }
         
         NativeArcNode NanodeLabel = 
          new NativeArcNode(BHLabelToVersionMDO.m_label, ((PDOImpl)state.getLabel()).getPObject() );
         
if (state.getVersion() == null) {
    throw new PDOException("null values not allowed for create parameters");
}
          
NativeArcNode NanodeVersion = 
    new NativeArcNode(BHLabelToVersionMDO.m_version, ((PDOImpl)state.getVersion()).getPObject() );
 
              NativeArcNode arclist [] = new NativeArcNode[]{NanodeLabel,NanodeVersion};
            NativePObject pobj = 
              NativePObjectFactory.getInstance().create(
            BHLabelToVersionMDO.m_bHLabelToVersion,
                    Narray, arclist);
            return new BHLabelToVersionImpl(pobj);
            } catch (ContainerException pce) {
                // Same duplicate-key mapping as the two-argument _create; changing the list of
                // code and category pairs in only one place would make the two create paths report
                // the same failure differently.
                if( (pce.getCode() == 16005 && pce.getCategory() == 10000)
 ||(pce.getCode() == 4030 && pce.getCategory() == 10300)
 ||(pce.getCode() == 12001 && pce.getCategory() == 10320)
 ||(pce.getCode() == 14021 && pce.getCategory() == 10700)
 ||(pce.getCode() == 13003 && pce.getCategory() == 10000)
 ||(pce.getCode() == 13003 && pce.getCategory() == 10330)
 ) {
                    throw new PDODuplicateKeyException( "Duplicate key",pce);
                } else {
                throw new PDOException( "Unable to create object",pce);
                }
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception exc) {
                throw new PDOException("Unable to create object",exc);
            }
    } 
    
    /**
     * The whole batch runs between this one getConnection and closeConnection.
     */
    @Override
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
            throw new PDOException("Unable to create object",exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Creates one object per element in iteration order and returns them in a list of the same
     * order; an empty collection yields an empty list. It calls the underscore _create directly,
     * so no further connection is opened per element. If the third of three elements is not a
     * BHLabelToVersionState, the first two objects were already created when the exception is
     * thrown, and nothing in this method undoes them.
     */
    public Collection _create(Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
                    java.util.ArrayList results = new java.util.ArrayList(states.size());
            Object obj = null;
            java.util.Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                if (obj instanceof BHLabelToVersionState) {
                    results.add(_create((BHLabelToVersionState)obj));
                } else {
                    throw new PDOException("Invalid state object: "+obj.getClass().getName());
                }
            }
            return results;
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception exc) {
                throw new PDOException("Unable to create objects",exc);
            }
    }

    /**
     * Removal is delegated to the located PDO's own remove. The lookup opens and closes its own
     * connection, and remove runs after that connection has been closed.
     */
    @Override
    public void remove(Object primaryKey)
        throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(primaryKey);
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * The argument must be a BHLabelToVersionKey: any other type throws ClassCastException here,
     * while null passes the cast and is rejected later with the null key message.
     */
    @Override
    public PDO findByPrimaryKeyObject(Object primaryKey)
        throws PDOException
    {
        return findByPrimaryKey((BHLabelToVersionKey)primaryKey);
    }
    
    /**
     * Uses source 0, the same value the one-argument findBySQLWhere passes. PDOException is caught
     * first and rethrown as is, so a not-found result keeps its specific type instead of being
     * wrapped by the general clause.
     */
    @Override
    public BHLabelToVersion findByPrimaryKey(BHLabelToVersionKey key)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key,0);
            } catch (PDOException pe) {
                throw pe;
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception exc) {
                throw new PDOException("Unable to find object",exc);
            } finally {
                ConnectionFactoryHolder.closeConnection(conn);
            }
    }

    /**
     * Like findByPrimaryKey, but the caller picks the source value that queryKey receives.
     */
    @Override
    public BHLabelToVersion findByPrimaryKeyWithSource(BHLabelToVersionKey key, int source)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key,source);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object",exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The key is matched as two attribute nodes, label id then version id, read from the key
     * object. queryKey returns null when nothing matches, and that becomes
     * PDOObjectNotFoundException, so callers never receive null.
     */
    public BHLabelToVersion _findByPrimaryKeyWithSource(BHLabelToVersionKey key, int source)
        throws PDOException
    {
        verifyInit();
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        NativePObject pobj = null;
        try {
        PDOConverter.getInstance();
        NativeAttrNode labelId = new NativeAttrNode(BHLabelToVersionMDO.m_labelId, key.getLabelId());
 NativeAttrNode versionId = new NativeAttrNode(BHLabelToVersionMDO.m_versionId, key.getVersionId());
        NativeAttrNode keyNodes[] = new NativeAttrNode[]{
 labelId , versionId    };
        // The source argument is passed straight through; findByPrimaryKey and _setState both use
        // 0.
        pobj = NativePObjectFactory.getInstance()
          .queryKey(BHLabelToVersionMDO.m_bHLabelToVersion,
                keyNodes, source);
       if (pobj != null) {
           return new BHLabelToVersionImpl(pobj);
        } else {
           throw new PDOObjectNotFoundException("Object not found");
        }
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object",exc);
        }
    }

    /**
     * Only FROM and WHERE are required; pClassAliases and pArcNames are forwarded unchecked.
     */
    @Override
    public Collection findByJoin(String pClassAliases, String pArcNames,String FROM, String WHERE)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, FROM, WHERE);
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception exc) {
                throw new PDOException("Unable to find by join",exc);
            }
    finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
}
    
    /**
     * WHERE is checked before FROM, so a call with both null reports the where clause. Both checks
     * run before the factory is touched.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames,String FROM, String WHERE)
        throws PDOException
    {
        verifyInit();
        if (WHERE == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (FROM == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
           NativePObjectFactory nm = NativePObjectFactory.getInstance();
           NativeEnumeration enumeration =
            nm.queryJoin(BHLabelToVersionMDO.m_bHLabelToVersion,
              pClassAliases, pArcNames, FROM, WHERE);
            // PDOConverter turns the enumeration into a collection of PDOs; every multi-row query
            // in this class ends with the same conversion.
            PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join",exc);
        }
    }
    
    @Override
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames,String spJoinStatement)
        throws PDOException
    {
     Object conn = null;
     try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByStoredProcedureJoin(pClassAliases, pArcNames, spJoinStatement);
     } catch (RuntimeException re) {
         throw re;
     } catch (Exception exc) {
         throw new PDOException("Unable to find by stored procedure join",exc);
     } finally {
         ConnectionFactoryHolder.closeConnection(conn);
     }
 }
    
    /**
     * Only the stored procedure statement must be non-null; aliases and arc names go to
     * queryJoinSP as given.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames,String spJoinStatement)
        throws PDOException
    {
        verifyInit();
        if (spJoinStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
           NativePObjectFactory nm = NativePObjectFactory.getInstance();
           NativeEnumeration enumeration =
            nm.queryJoinSP(BHLabelToVersionMDO.m_bHLabelToVersion,
                pClassAliases, pArcNames, spJoinStatement);
            PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join",exc);
        }
    }

    /**
     * The statement text is appended to the error message, so a failure report shows which stored
     * procedure was run.
     */
    @Override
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
         throw new PDOException("Unable to find by stored procedure:"+spStatement,exc);
     } finally {
         ConnectionFactoryHolder.closeConnection(conn);
     }
}
    
    /**
     * Runs the given statement against the metadata class and converts whatever enumeration it
     * yields; only a null statement is rejected up front.
     */
    public Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
           NativePObjectFactory nm = NativePObjectFactory.getInstance();
           NativeEnumeration enumeration =
            nm.querySP(BHLabelToVersionMDO.m_bHLabelToVersion,
                spStatement);
            PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"+spStatement,exc);
        }
    }

    /**
     * Maps the flag onto the numeric source used elsewhere: true becomes 1 and false becomes 0, so
     * findAllInstances(false) behaves like findAllInstances(0).
     */
    @Override
    public Collection findAllInstances(boolean cleanOnly)
        throws PDOException
    {
     Object conn = null;
     try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findAllInstances(cleanOnly?1:0);
     } catch (RuntimeException re) {
         throw re;
     } catch (Exception exc) {
         throw new PDOException("Unable to find all instances: ",exc);
     } finally {
         ConnectionFactoryHolder.closeConnection(conn);
     }
 }

    @Override
    public Collection findAllInstances(int source)
        throws PDOException
    {
     Object conn = null;
     try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findAllInstances(source);
     } catch (RuntimeException re) {
         throw re;
     } catch (Exception exc) {
         throw new PDOException("Unable to find all instances: ",exc);
     } finally {
         ConnectionFactoryHolder.closeConnection(conn);
     }
}

    /**
     * There is no argument to validate, so only the initialization check runs before the factory
     * query.
     */
    public Collection _findAllInstances(int source)
        throws PDOException
    {
        verifyInit();
        try {
           NativePObjectFactory nm = NativePObjectFactory.getInstance();
           NativeEnumeration enumeration =
            nm.queryAllInstances(BHLabelToVersionMDO.m_bHLabelToVersion,
                    source);
            PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ",exc);
        }
}

    /**
     * Defaults source to 0 and goes through the two-argument overload, which owns the connection.
     */
    @Override
    public Collection findBySQLWhere(String sqlWhere)
        throws PDOException
    {
        return findBySQLWhere(sqlWhere,0);
    }
    
    @Override
    public Collection findBySQLWhere(String sqlWhere,int source)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(sqlWhere,source);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+sqlWhere,exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * sqlWhere is forwarded to querySQLWhere as given once it is known to be non-null; the same
     * text appears in the failure message.
     */
    public Collection _findBySQLWhere(String sqlWhere,int source)
        throws PDOException
    {
        verifyInit();
        if (sqlWhere == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
           NativePObjectFactory nm = NativePObjectFactory.getInstance();
           NativeEnumeration enumeration =
            nm.querySQLWhere(BHLabelToVersionMDO.m_bHLabelToVersion, sqlWhere,source);
            PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+sqlWhere,exc);
        }
    }
    /**
     * Defaults source to 0, like findBySQLWhere.
     */
    @Override
    public Collection findBySQLWhereWithHints(String sqlWhere,String pHints)
        throws PDOException
    {
        return findBySQLWhereWithHints(sqlWhere,pHints,0);
    }
    
    @Override
    public Collection findBySQLWhereWithHints(String sqlWhere, String pHints, int source)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(sqlWhere,pHints,source);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+sqlWhere,exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only sqlWhere is checked; pHints is not validated and is forwarded to the factory unchanged.
     */
    public Collection _findBySQLWhereWithHints(String sqlWhere, String pHints, int source)
        throws PDOException
    {
        verifyInit();
        if (sqlWhere == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
           NativePObjectFactory nm = NativePObjectFactory.getInstance();
           NativeEnumeration enumeration =
            nm.querySQLWhereWithHints(BHLabelToVersionMDO.m_bHLabelToVersion,
                    sqlWhere, pHints, source);
       PDOConverter converter = PDOConverter.getInstance();
        return converter.convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+sqlWhere,exc);
        }
    }
    
    /**
     * Set the state of PDOs from state objects.
     */
    @Override
    public void setState(Collection states)
        throws PDOException
    {
        // One connection covers the whole batch of updates.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * For each state, finds the existing object by the state's primary key with source 0 and
     * copies the state onto it, in iteration order. Updates already applied stay applied if a
     * later element fails the type check or the lookup. A key that matches nothing stops the loop
     * with the lookup's not-found exception, which the PDOException clause passes on unwrapped.
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        try {
            
            if (states != null) {
                Iterator iter = states.iterator();
                while (iter.hasNext()) {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHLabelToVersionState) {
                        BHLabelToVersionState state = (BHLabelToVersionState)stateobj;
                        // getPrimaryKey must return a BHLabelToVersionKey. The lookup throws
                        // rather than returning null, so pdo is non-null whenever setState is
                        // reached.
                        PDO pdo = _findByPrimaryKeyWithSource((BHLabelToVersionKey)state.getPrimaryKey(),0);
                        pdo.setState(state);
                    } else {
                        throw new PDOException("Invalid state object: "+stateobj.getClass().getName());
                    }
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
     * Verifies that EdgeXtend has been initialized and that it can 
     * access the metadata classes.
     * @throws java.lang.IllegalStateException
     */
    private void verifyInit() throws IllegalStateException {
        // Only the metadata's m_initialized flag is consulted, and when it is set the method
        // returns at once. Otherwise the service manager's state picks the message: state 1 points
        // at class loader configuration, while any other state or a missing manager reports absent
        // or failed initialization.
        if (BHLabelToVersionMDO.m_initialized == false) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (java.lang.IllegalStateException ise) {
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying the service manager becomes an
                // IllegalStateException that keeps only the cause's message, not the cause itself.
                throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
            }
        }
    }
}
