package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishStateItemMDO;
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
import java.util.Date;
import java.util.Iterator;

/**
 * Home implementation for BHPublishStateItem persistent objects.
 */
public class BHPublishStateItemHomeImpl extends BHPublishStateItemHome  {

   /**
    * <p>
    * Create a new COP object of type BHPublishStateItem.</p>
    *
    */
    public BHPublishStateItem create(int id, Date assetVersionModificationDate, String assetVersionUrl, int deployCommand, int deployState, Date modificationDate) throws PDOException {
        // Each public method opens a connection around its underscore twin and always closes it in
        // finally, even when the twin throws; the underscore methods assume a connection is
        // already held.
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // RuntimeExceptions pass through unchanged; any other checked exception is wrapped in
            // PDOException.
            return _create(id, assetVersionModificationDate, assetVersionUrl, deployCommand, deployState, modificationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object",e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
    * <p>
    * Internal use only. Create a new COP object of type BHPublishStateItem.</p>
    *
    */
    public BHPublishStateItem _create(int id, Date assetVersionModificationDate, String assetVersionUrl, int deployCommand, int deployState, Date modificationDate) throws PDOException {
        try {
            //setup the NativeAttrNode array
            PDOConverter.getInstance();
            // The int parameters need no null check; only the Date and String parameters can be
            // null and each one aborts the create before anything is persisted.
            NativeAttrNode anodeId = new NativeAttrNode(BHPublishStateItemMDO.m_id, id);
            NativeAttrNode anodeAssetVersionModificationDate;
            if (assetVersionModificationDate == null) {
                throw new PDOException("null values not allowed for create parameters");
            } else {
                anodeAssetVersionModificationDate = new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionModificationDate, assetVersionModificationDate);
            }

            NativeAttrNode anodeAssetVersionUrl;
            if (assetVersionUrl == null) {
                throw new PDOException("null values not allowed for create parameters");
            } else {
                anodeAssetVersionUrl = new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionUrl, assetVersionUrl);
            }

            NativeAttrNode anodeDeployCommand = new NativeAttrNode(BHPublishStateItemMDO.m_deployCommand, deployCommand);
            NativeAttrNode anodeDeployState = new NativeAttrNode(BHPublishStateItemMDO.m_deployState, deployState);
            NativeAttrNode anodeModificationDate;
            if (modificationDate == null) {
                throw new PDOException("null values not allowed for create parameters");
            } else {
                anodeModificationDate = new NativeAttrNode(BHPublishStateItemMDO.m_modificationDate, modificationDate);
            }

            // The order of this array matches the order used when building the list from a state
            // object.
            NativeAttrNode anode[] = {anodeId, anodeAssetVersionModificationDate, anodeAssetVersionUrl, anodeDeployCommand, anodeDeployState, anodeModificationDate};

            //create the NativePObject
            NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
            // The factory call is the only step that persists anything; every exception thrown
            // before it leaves the store unchanged.
            NativePObject pobj = pobjFactory.create(BHPublishStateItemMDO.m_bHPublishStateItem, anode);

            //return the PDO
            return new BHPublishStateItemImpl(pobj);
        } catch (ContainerException ce) {
            // A ContainerException is reported as PDODuplicateKeyException only for these exact
            // code and category pairs; any other pair becomes a plain PDOException, so callers can
            // catch the duplicate case separately.
            if((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                 (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                 (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
                throw new PDODuplicateKeyException("Duplicate key",ce);
            } else {
                throw new PDOException("Unable to create object",ce);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object",e);
        }
    }

   /**
    * <p>
    * Create a new COP object of type BHPublishStateItem from the given state.</p>
    *
    */
    public BHPublishStateItem create(BHPublishStateItemState newState) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(newState);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object",e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
    * <p>
    * Internal use only. Create a new COP object of type BHPublishStateItem from the given state.</p>
    *
    */
    public BHPublishStateItem _create(BHPublishStateItemState newState) throws PDOException {
        verifyInit();
        BHPublishStateItemImpl retPDO;
        if (newState == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            //setup the NativeAttrNode array
            ArrayList nodelist = new ArrayList();
            // Every required attribute is checked before the factory is called, so a missing one
            // fails with PDOException and no object is created.
            if (newState.getId() == null ) {
                 throw new PDOException("null values not allowed for create parameters");
            } else {
                 // Wrapper values are unboxed here; the null check above guarantees intValue()
                 // cannot throw.
                 nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_id, newState.getId().intValue()));
            }
            if (newState.getAssetVersionModificationDate() == null ) {
                 throw new PDOException("null values not allowed for create parameters");
            } else {
                 nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionModificationDate, newState.getAssetVersionModificationDate()));
            }
            if (newState.getAssetVersionUrl() == null ) {
                 throw new PDOException("null values not allowed for create parameters");
            } else {
                 nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionUrl, newState.getAssetVersionUrl()));
            }
            if (newState.getDeployCommand() == null ) {
                 throw new PDOException("null values not allowed for create parameters");
            } else {
                 nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployCommand, newState.getDeployCommand().intValue()));
            }
            if (newState.getDeployState() == null ) {
                 throw new PDOException("null values not allowed for create parameters");
            } else {
                 nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployState, newState.getDeployState().intValue()));
            }
            if (newState.getModificationDate() == null ) {
                 throw new PDOException("null values not allowed for create parameters");
            } else {
                 nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_modificationDate, newState.getModificationDate()));
            }
            NativeAttrNode[] anode = StateUtil.toNativeAttrNodeArray(nodelist);

           //create the NativePObject
            NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
            NativePObject pobj = pobjFactory.create(BHPublishStateItemMDO.m_bHPublishStateItem, anode);

            //return the PDO
            retPDO = new BHPublishStateItemImpl(pobj);

            //Now we need to set anything possible outside of the key attributes
            BHPublishStateItemState tmpState = new BHPublishStateItemState();
            // With nulls ignored, only the attributes set below are written, and attributes left
            // unset on tmpState do not overwrite anything.
            tmpState.setIgnoreNulls(true);
            boolean setTmp=false;
            if (newState.getDeployFileContent() != null) {
                tmpState.setDeployFileContent(newState.getDeployFileContent());
                setTmp=true;
            }
            if (newState.getDeployUrl() != null) {
                tmpState.setDeployUrl(newState.getDeployUrl());
                setTmp=true;
            }
            // _setState is skipped when neither optional attribute is present, so a state with
            // only the six required attributes costs a single create call.
            if (setTmp) {
                retPDO._setState(tmpState);
            }
            return retPDO;

        } catch (ContainerException ce) {
            // Same code and category pairs as the field-wise _create; the two lists must be kept
            // identical or the two create paths will classify the same failure differently.
            if((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                 (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                 (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                 (ce.getCode() == 13003 && ce.getCategory() == 10330)) {
                throw new PDODuplicateKeyException("Duplicate key",ce);
            } else {
                throw new PDOException("Unable to create object",ce);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object",e);
        }
    }

    /**
    * <p>
    * Create new COP objects of type BHPublishStateItem.</p>
    *
    */
    public Collection create(Collection states) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object",e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
    * <p>
    * Internal use only. Create new COP objects of type BHPublishStateItem.</p>
    *
    */
    public Collection _create(Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        ArrayList results;
        try {
            // Items are created one by one with no rollback, so when one fails the objects created
            // before it remain and the partly filled list is discarded.
            results = new ArrayList(states.size());
            //Create a list of PDOs
            Object obj=null;
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                // Each element must be a BHPublishStateItemState; a foreign element stops the loop
                // at that point. A null element throws NullPointerException from getClass().
                if (!(obj instanceof BHPublishStateItemState)) {
                    throw new PDOException(new StringBuffer().append("Invalid state object: ")
                    .append(obj.getClass().getName()).toString());
                }
                results.add(_create((BHPublishStateItemState)obj));
            }
            return results;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create objects",e);
        }
    }

    /**
    * <p>
    * Remove the persistent object from the database given its primary key</p>
    *
    */
    public void remove(Object key) throws PDOException {
        PDO pdo;
        // A missing object surfaces as PDOObjectNotFoundException from the lookup; a key of the
        // wrong type fails the cast with ClassCastException.
        pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    /**
    * <p>
    * <CODE>findByPrimaryKeyObject</CODE> finds the BHPublishStateItem given its primary key.</p>
    *
    */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        return findByPrimaryKey((BHPublishStateItemKey)key);
    }

    /**
    * <p>
    * <CODE>findByPrimaryKey</CODE> finds the BHPublishStateItem given its primary key.</p>
    *
    */
    public BHPublishStateItem findByPrimaryKey(BHPublishStateItemKey key) throws PDOException {
        // Find source 0 is the default used by every lookup that takes no explicit source.
        return findByPrimaryKeyWithSource(key,0);
    }

    /**
    * <p>
    * <CODE>findByPrimaryKeyWithSource</CODE> finds the BHPublishStateItem given its primary key.</p>
    *
    */
    public BHPublishStateItem findByPrimaryKeyWithSource(BHPublishStateItemKey key, int findSource) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find object",e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
    * <p>
    * Internal use only. <CODE>_findByPrimaryKeyWithSource</CODE> finds the BHPublishStateItem given its primary key.</p>
    *
    */
     public BHPublishStateItem _findByPrimaryKeyWithSource(BHPublishStateItemKey key, int findSource) throws PDOException {
       verifyInit();
       if (key == null) {
          throw new PDOException("Null key parameter");
       }
       BHPublishStateItemImpl result = null;
       try {
          //set up key array
          PDOConverter.getInstance();
          // The primary key consists of the id alone, so the key array holds a single node.
          NativeAttrNode anodeId = new NativeAttrNode(BHPublishStateItemMDO.m_id, key.getId());

          NativeAttrNode[] anode = {anodeId};

          //query the database for the given pk
          NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
          NativePObject pobj = pobjFactory.queryKey(BHPublishStateItemMDO.m_bHPublishStateItem, anode,findSource);
          // A missing row throws rather than returning null, so callers never receive null from
          // this method.
          if (pobj != null)
             result = new BHPublishStateItemImpl(pobj);
          else
             throw new PDOObjectNotFoundException("Object not found");
       } catch (PDOException pe) {
          throw pe;
       } catch (RuntimeException re) {
          throw re;
       } catch (Exception e) {
          throw new PDOException("Unable to find object",e);
       }

       return result;
    }

    /**
    * <p>
    * <CODE>findByJoin</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given the class aliases, arc names, from clause and where clause of a join query.</p>
    *
    * @see #_findByJoin
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by join",e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
    * <p>
    * Internal use only. <CODE>_findByJoin</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given the class aliases, arc names, from clause and where clause of a join query.</p>
    *
    * @see #findByJoin
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
       verifyInit();
       // where and from are required, while pClassAliases and pArcNames are passed on to the
       // factory unchecked, even when null.
       if (where == null) {
          throw new PDOException("Null where clause parameter");
       }
       if (from == null) {
          throw new PDOException("Null from clause parameter");
       }
       try {
            NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
            NativeEnumeration enum0 = pobjFactory.queryJoin(BHPublishStateItemMDO.m_bHPublishStateItem, pClassAliases, pArcNames, from, where);
            //convert to collection of PDOs + return
            PDOConverter pdoConv = PDOConverter.getInstance();
            // The converter turns the enumeration returned by the factory into a collection of
            // PDOs.
            return pdoConv.convertToPDOCollection(enum0);
       } catch (RuntimeException re) {
          throw re;
       } catch (Exception e) {
          throw new PDOException("Unable to find by join",e);
       }
    }

    /**
    * <p>
    * <CODE>findByStoredProcedureJoin</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given the class aliases, arc names and a stored procedure statement.</p>
    *
    * @see #_findByStoredProcedureJoin
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by stored procedure join",e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

   /**
    * <p>
    * Internal use only. <CODE>_findByStoredProcedureJoin</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given the class aliases, arc names and a stored procedure statement.</p>
    *
    * @see #findByStoredProcedureJoin
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
            verifyInit();
            if (spStatement == null) {
               throw new PDOException("Null stored procedure parameter");
            }
            try {
            // get instance of NativePObjectFactory
            NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
            // Only the statement is checked for null; aliases and arc names are forwarded as they
            // are.
            NativeEnumeration enum0 = pobjFactory.queryJoinSP(BHPublishStateItemMDO.m_bHPublishStateItem, pClassAliases, pArcNames, spStatement);
            //convert to collection of PDOs + return
            PDOConverter pdoConv = PDOConverter.getInstance();
            return pdoConv.convertToPDOCollection(enum0);
           } catch (RuntimeException re) {
             throw re;
          } catch (Exception e) {
             throw new PDOException("Unable to find by stored procedure join",e);
          }
    }
    /**
    * <p>
    * <CODE>findByStoredProcedure</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given a stored procedure statement.</p>
    *
    * @see #_findByStoredProcedure
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection findByStoredProcedure(String sps) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(sps);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            // The statement text is copied into the error message to aid diagnosis.
            throw new PDOException("Unable to find by stored procedure:" + sps,e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

   /**
    * <p>
    * Internal use only. <CODE>_findByStoredProcedure</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given a stored procedure statement.</p>
    *
    * @see #findByStoredProcedure
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection _findByStoredProcedure(String sps) throws PDOException {
            verifyInit();
            if (sps == null) {
               throw new PDOException("Null stored procedure parameter");
            }
            try {
            // get instance of NativePObjectFactory
            NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
            NativeEnumeration enum0 = pobjFactory.querySP(BHPublishStateItemMDO.m_bHPublishStateItem, sps);
            //convert to collection of PDOs + return
            PDOConverter pdoConv = PDOConverter.getInstance();
            return pdoConv.convertToPDOCollection(enum0);
           } catch (RuntimeException re) {
             throw re;
          } catch (Exception e) {
             throw new PDOException("Unable to find by stored procedure:" + sps,e);
          }
    }
     /**
    * <p>
    * Returns all instances of BHPublishStateItem; find source 1 if cacheOnly, otherwise 0.</p>
    *
    * @return A Collection of BHPublishStateItem Objects.
    *
    */
   public Collection findAllInstances(boolean cacheOnly) throws PDOException {
      // Maps the flag onto a find source: 1 when cacheOnly is true, 0 otherwise.
      return this.findAllInstances(cacheOnly ? 1 : 0);
   }

    /**
    * <p>
    * Returns all instances of BHPublishStateItem from the given find source.</p>
    *
    * @return A Collection of BHPublishStateItem Objects.
    *
    */
    public Collection findAllInstances(int findSource) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find all instances: ",e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
    * <p>
    * Internal use only. <CODE>_findAllInstances</CODE> returns all instances of BHPublishStateItem
    * from the given find source.</p>
    *
    */
    public Collection _findAllInstances(int findSource) throws PDOException {
       verifyInit();
       try {
          // get instance of NativePObjectFactory
          NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
          NativeEnumeration enum0 = pobjFactory.queryAllInstances(BHPublishStateItemMDO.m_bHPublishStateItem,findSource);

          //convert to collection of PDOs + return
          PDOConverter pdoConv = PDOConverter.getInstance();
          return pdoConv.convertToPDOCollection(enum0);
       } catch (RuntimeException re) {
          throw re;
       } catch (Exception e) {
          throw new PDOException("Unable to find all instances: ",e);
       }
    }

    /**
    * <p>
    * <CODE>findBySQLWhere</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given an SQL where clause, using find source 0.</p>
    *
    * @see #_findBySQLWhere
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection findBySQLWhere(String where) throws PDOException {
       // Uses find source 0, like the key lookup without a source.
       return findBySQLWhere(where,0);
    }

    /**
    * <p>
    * <CODE>findBySQLWhere</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given an SQL where clause and a find source.</p>
    *
    * @see #_findBySQLWhere
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection findBySQLWhere(String where, int findSource) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(where, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: " + where,e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

   /**
    * <p>
    * Internal use only. <CODE>_findBySQLWhere</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given an SQL where clause and a find source.</p>
    *
    * @see #findBySQLWhere
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection _findBySQLWhere(java.lang.String where, int findSource) throws PDOException {
       verifyInit();
       if (where == null) {
          throw new PDOException("Null where clause parameter");
       }
       try {
          //query the database for the given where clause
          NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
          // The where clause is passed to the factory unchanged.
          NativeEnumeration enum0 = pobjFactory.querySQLWhere(BHPublishStateItemMDO.m_bHPublishStateItem, where, findSource);

          //convert to collection of PDOs
          PDOConverter pdoConv = PDOConverter.getInstance();
          return pdoConv.convertToPDOCollection(enum0);
       } catch (RuntimeException re) {
          throw re;
       } catch (Exception e) {
          throw new PDOException("Unable to find by SQL where: " + where,e);
       }
    }

    /**
    * <p>
    * <CODE>findBySQLWhereWithHints</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given an SQL where clause and query hints, using find source 0.</p>
    *
    * @see #_findBySQLWhereWithHints
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection findBySQLWhereWithHints(String where, String queryHint) throws PDOException {
       // Uses find source 0; queryHint is not checked and may be null.
       return findBySQLWhereWithHints(where,queryHint,0);
    }

    /**
    * <p>
    * <CODE>findBySQLWhereWithHints</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given an SQL where clause, query hints and a find source.</p>
    *
    * @see #_findBySQLWhereWithHints
    * @return A Collection of BHPublishStateItem Objects.
    */
    public Collection findBySQLWhereWithHints(String where, String queryHint, int findSource) throws PDOException {
        Object conn=null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(where, queryHint, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: " + where,e);
        } finally  {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

   /**
    * <p>
    * Internal use only. <CODE>_findBySQLWhereWithHints</CODE> Returns a collection of Objects of type BHPublishStateItem
    * given an SQL where clause, query hints and a find source.</p>
    *
    * @see #findBySQLWhereWithHints
    * @return A Collection of BHPublishStateItem Objects.
    */
     public Collection _findBySQLWhereWithHints(String where, String queryHint, int findSource) throws PDOException {
       verifyInit();
       if (where == null) {
          throw new PDOException("Null where clause parameter");
       }
       try {
          //query the database for the given where clause
          NativePObjectFactory pobjFactory = NativePObjectFactory.getInstance();
          NativeEnumeration enum0 = pobjFactory.querySQLWhereWithHints(BHPublishStateItemMDO.m_bHPublishStateItem, where, queryHint, findSource);

          //convert to collection of PDOs
          PDOConverter pdoConv = PDOConverter.getInstance();
          return pdoConv.convertToPDOCollection(enum0);
       } catch (RuntimeException re) {
          throw re;
       } catch (Exception e) {
          throw new PDOException("Unable to find by SQL where: " + where,e);
       }
    }

    /**
     * <p>
     * Set state on a collection of BHPublishStateItem objects.
     * </p>
     *
     */
    public void setState(Collection states)throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * <p>
     * Set state on a collection of BHPublishStateItem objects.
     * </p>
     *
     */
    public void _setState(Collection states) throws PDOException {
       verifyInit();
       // A null collection is rejected here, so the later null test in the try block is always
       // true.
       if (states==null) {
          throw new PDOException("Null states parameter");
       }
       try {
          if (states != null) {
             PDO pdo;
             Object stateobj;
             BHPublishStateItemState state;
             Iterator iter = states.iterator();
             while (iter.hasNext()) {
                stateobj = iter.next();
                if (stateobj instanceof BHPublishStateItemState)
                   state = (BHPublishStateItemState)stateobj;
                else
                   throw new PDOException(new StringBuffer().append("Invalid state object: ").append(stateobj.getClass().getName()).toString());
                // Each state is matched to its stored object through its primary key, always read
                // from find source 0; a state whose object is missing stops the loop with
                // PDOObjectNotFoundException, and states earlier in the collection have already
                // been applied.
                pdo = (BHPublishStateItem)_findByPrimaryKeyWithSource((BHPublishStateItemKey)state.getPrimaryKey(), 0);
                pdo.setState(state);
             }
          }
       } catch (PDOException pe) {
          throw pe;
       } catch (RuntimeException re) {
          throw re;
       } catch (Exception e) {
          throw new PDOException(e);
       }
    }

    /**
     * Called first by every underscore method so that use before initialization fails with
     * IllegalStateException before any factory call.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHPublishStateItemMDO.m_initialized) {
           // attempt to determine why not initialized
           try {
              DDCServiceMgr ssm = DDCServiceMgr.getInstance();
              // A missing manager or a state other than 1 is reported as not initialized;
              // otherwise the service is running but the metadata flag is false, so the message
              // points to the class loader instead.
              if (ssm == null || ssm.getState() != 1) {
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
