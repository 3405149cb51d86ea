/*
 * Creates, looks up, updates and removes persistent BHAssetVersionProperty records through the
 * native object factory, and wraps each native object it gets back in a
 * BHAssetVersionPropertyImpl. Most public methods take a connection from ConnectionFactoryHolder,
 * call the underscore-prefixed method of the same name, and close the connection in finally. The
 * underscore methods do the work and never open a connection themselves. All of them except the
 * primitive-argument _create first call verifyInit, which throws IllegalStateException unless the
 * metadata class reports itself initialized. Queries turn native enumerations into collections
 * through PDOConverter, and an int findSource is forwarded to the factory: the default overloads
 * pass 0 and the cache-only ones pass 1.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetVersionPropertyMDO;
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
 *
 * <p>This class implements the BHAssetVersionPropertyHome
 * which provides create, remove, finder and state methods for
 * BHAssetVersionProperty instances.</p>
 *
 */
public class BHAssetVersionPropertyHomeImpl extends BHAssetVersionPropertyHome
{



   /**
    *
    *  Create BHAssetVersionProperty instance.
    *
    *  @param        id
    *  @param        name
    *  @param        isSticky
    *  @return       BHAssetVersionProperty
    *  @throws       PDOException
    */
     public BHAssetVersionProperty create(int id,String name,short isSticky)
     throws PDOException
     {
          // The handle is kept only so that finally can release it. It is never passed to _create,
          // which reaches the persistence layer through the factory singletons.
          Object conn = null;
           try
          {
               // The connection is opened before delegating and released in finally whether
               // _create returns or throws, so one call holds one connection for exactly one
               // creation.
               conn = ConnectionFactoryHolder.getConnection();

               return _create(id,name,isSticky);
          }
          catch(RuntimeException re)
          {
               // Runtime failures are rethrown unchanged so that the generic handler below does
               // not wrap them in a PDOException.
               throw re;
          }

         catch(Exception exc)
          {
               // Any other checked failure is wrapped with the same "Unable to create object"
               // message that _create uses, which keeps the cause but loses the original exception
               // type.
               throw new PDOException("Unable to create object",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
    }

     /**
      * Builds three attribute nodes (id, name, isSticky), asks the factory to create a native
      * object of the BHAssetVersionProperty class from them, and wraps the result. Unlike the
      * state-based overload it skips verifyInit and sets no optional attributes.
      */
     public BHAssetVersionProperty _create(int id,String name,short isSticky)
     throws PDOException
     {

          try
          {
               PDOConverter.getInstance();
               NativeAttrNode attr1 = new NativeAttrNode(BHAssetVersionPropertyMDO.m_id, id);
               NativeAttrNode attr2 = null;
               // name is the only reference parameter, so it is the only one that can be null. It
               // is rejected here, before the factory is called.
               if (name == null) {
                    throw new PDOException("null values not allowed for create parameters");
               }
               attr2 = new NativeAttrNode(BHAssetVersionPropertyMDO.m_name, name);
               NativeAttrNode attr3 = new NativeAttrNode(BHAssetVersionPropertyMDO.m_isSticky, isSticky);
               // The node order id, name, isSticky matches the order the state-based overload adds
               // its nodes in.
               NativeAttrNode[] nodelist = { attr1, attr2, attr3 };
               NativePObject pobj = NativePObjectFactory.getInstance()
                       .create(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, nodelist);

               // The new wrapper holds the native object the factory returned. Nothing else is set
               // on it in this overload.
               return (new BHAssetVersionPropertyImpl(pobj));
          }
          catch(ContainerException e)
          {
               // error code/category pairs reported for duplicate keys
               if (((e.getCode() == 16005) && (e.getCategory() == 10000))
                  || ((e.getCode() == 4030) && (e.getCategory() == 10300))
                  || ((e.getCode() == 12001) && (e.getCategory() == 10320))
                  || ((e.getCode() == 14021) && (e.getCategory() == 10700))
                  || ((e.getCode()==13003) && (e.getCategory()==10000))
                  || ((e.getCode()==13003) && (e.getCategory()==10330)))
               {
                  // Any one of the six pairs above becomes PDODuplicateKeyException. For example,
                  // code 4030 with category 10300 matches, but code 4030 with category 10000
                  // matches none of them and falls through to the plain PDOException below.
                  throw new PDODuplicateKeyException("Duplicate key",e);
               }

               // Any container error outside the six duplicate-key pairs gets the generic creation
               // message.
               throw new PDOException("Unable to create object",e);
          }
          catch(RuntimeException re)
          {
               // Runtime exceptions raised by the node constructors or the factory propagate
               // unchanged.
               throw re;
          }
          catch(Exception exc)
          {
               // Other checked exceptions from the creation path are wrapped so that callers only
               // have to handle PDOException.
               throw new PDOException("Unable to create object",exc);
          }
     }

   /**
    *
    *  Create BHAssetVersionProperty instance based on BHAssetVersionPropertyState.
    *
    *  @param       state
    *
    *  @return      BHAssetVersionProperty
    *
    *  @throws      PDOException
    */
     public BHAssetVersionProperty create(BHAssetVersionPropertyState state)
     throws PDOException
     {
          Object conn = null;
          try
          {
               // Same connection bracketing as the primitive overload. Here the work is delegated
               // to the state-based _create.
               conn = ConnectionFactoryHolder.getConnection();

               // Returns the wrapper that _create builds, after both the create and the
               // optional-attribute update have finished.
               return _create(state);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               // Wraps non-runtime failures from the state-based creation with the generic
               // creation message.
               throw new PDOException("Unable to create object",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Works in two phases. The three required attributes create the native object, then any
      * non-null optional attributes are applied to the new object through one _setState call.
      */
     public BHAssetVersionProperty _create(BHAssetVersionPropertyState state)
     throws PDOException
     {
          // This runs before the null check, so when metadata is not initialized the
          // IllegalStateException is reported even for a null state.
          verifyInit();
          if (state == null)
          { throw new PDOException("null values not allowed for create parameters"); }
          try
          {
               ArrayList nodelist = null;
               nodelist = new ArrayList();
               // The three required getters are checked in the order id, name, isSticky. The first
               // null aborts with a PDOException before the factory is called, so no object exists
               // yet.
               if (state.getId() == null){
                    throw new PDOException("null values not allowed for create parameters");
               }
               // The boxed Integer is unboxed here, which is why it had to be checked for null
               // first.
               NativeAttrNode attr0 = new NativeAttrNode(BHAssetVersionPropertyMDO.m_id,
                                                             state.getId().intValue());
               nodelist.add(attr0);
               if (state.getName() == null){
                    throw new PDOException("null values not allowed for create parameters");
               }
               NativeAttrNode attr1 = new NativeAttrNode(BHAssetVersionPropertyMDO.m_name,
                                                             state.getName());
               nodelist.add(attr1);
               if (state.getIsSticky() == null){
                    throw new PDOException("null values not allowed for create parameters");
               }
               // isSticky is unboxed to a short, matching the short parameter of the primitive
               // overload.
               NativeAttrNode attr2 = new NativeAttrNode(BHAssetVersionPropertyMDO.m_isSticky,
                                                             state.getIsSticky().shortValue());
               nodelist.add(attr2);

               // StateUtil turns the list of three nodes into the array type the factory's create
               // method takes.
               NativeAttrNode[] na = StateUtil.toNativeAttrNodeArray(nodelist);
               NativePObject pobj = NativePObjectFactory.getInstance()
                       .create(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, na);

               // The wrapper is built before the optional attributes are applied, because
               // _setState is called on this instance.
               BHAssetVersionPropertyImpl pdo = new BHAssetVersionPropertyImpl(pobj);
               //copy the remaining non-null attributes onto a fresh state that ignores nulls
               BHAssetVersionPropertyState updateState = new BHAssetVersionPropertyState();

               updateState.setIgnoreNulls(true);

               // This stays false when every optional getter below returns null. In that case no
               // _setState call is made and the object keeps only the three create attributes.
               boolean useUpdateState = false;
               // Each of the ten optional attributes is copied only when non-null, and each copy
               // sets the flag. A single update then carries only the values the caller actually
               // supplied.
               if(state.getType() != null)
               {
                  updateState.setType(state.getType());
                  useUpdateState = true;
               }
               if(state.getModificationDate() != null)
               {
                  updateState.setModificationDate(state.getModificationDate());
                  useUpdateState = true;
               }
               if(state.getIntValue() != null)
               {
                  updateState.setIntValue(state.getIntValue());
                  useUpdateState = true;
               }
               if(state.getStringValue() != null)
               {
                  updateState.setStringValue(state.getStringValue());
                  useUpdateState = true;
               }
               if(state.getMd5sum() != null)
               {
                  updateState.setMd5sum(state.getMd5sum());
                  useUpdateState = true;
               }
               if(state.getDateValue() != null)
               {
                  updateState.setDateValue(state.getDateValue());
                  useUpdateState = true;
               }
               if(state.getBooleanValue() != null)
               {
                  updateState.setBooleanValue(state.getBooleanValue());
                  useUpdateState = true;
               }
               if(state.getFloatValue() != null)
               {
                  updateState.setFloatValue(state.getFloatValue());
                  useUpdateState = true;
               }
               if(state.getBinValue() != null)
               {
                  updateState.setBinValue(state.getBinValue());
                  useUpdateState = true;
               }
               if(state.getSmallBinValue() != null)
               {
                  updateState.setSmallBinValue(state.getSmallBinValue());
                  useUpdateState = true;
               }

               // For example, a state with id 7, a name, isSticky 0 and only stringValue set
               // creates the object from three nodes and then calls _setState with a state that
               // holds just that string.
               if(useUpdateState)
               {
                  // If this update throws, the object created above is not removed by this method.
                  // The failure reaches the catch blocks below.
                  pdo._setState(updateState);
               }

               // The same instance is returned whether or not the update ran.
               return(pdo);
          }
          catch(ContainerException e)
          {
               // error code/category pairs reported for duplicate keys
               if (((e.getCode() == 16005) && (e.getCategory() == 10000))
                  || ((e.getCode() == 4030) && (e.getCategory() == 10300))
                  || ((e.getCode() == 12001) && (e.getCategory() == 10320))
                  || ((e.getCode() == 14021) && (e.getCategory() == 10700))
                  || ((e.getCode()==13003) && (e.getCategory()==10000))
                  || ((e.getCode()==13003) && (e.getCategory()==10330)))
               {
                  // Uses the same six code/category pairs as the primitive overload to tell
                  // duplicate keys from other container errors.
                  throw new PDODuplicateKeyException("Duplicate key",e);
               }

               // Container errors that are not duplicate keys get the generic creation message.
               throw new PDOException("Unable to create object",e);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to create object",exc);
          }
     }



   /**
    *
    *  Create collection of BHAssetVersionProperty's
    *
    *  @param        states
    *
    *  @return       Collection
    *
    *  @throws       PDOException
    */
     public Collection create(Collection states)
     throws PDOException
     {
          Object conn = null;
          try
          {
               // The batch runs with one connection, opened here and closed in finally after the
               // last element has been created or the first failure has occurred.
               conn = ConnectionFactoryHolder.getConnection();

               // Returns the list of wrappers that the collection-based _create builds.
               return _create(states);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to create object",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Creates one object per element through the state-based _create, in iteration order. It
      * returns the wrappers in that same order.
      */
     public Collection _create(Collection states)
     throws PDOException
     {
          verifyInit();
          if (states == null)
          { throw new PDOException("null values not allowed for create parameters"); }
          try
          {
               // The list is presized to the input size because each accepted element adds exactly
               // one result.
               ArrayList results = new ArrayList(states.size());
               Object obj = null;
               Iterator iter = states.iterator();
               while (iter.hasNext())
               {
                    obj = iter.next();
                    // Every element must be a BHAssetVersionPropertyState. The first element of
                    // another type stops the loop, and objects already created for earlier
                    // elements are not removed here.
                    if (obj instanceof BHAssetVersionPropertyState)
                    {
                         results.add(_create((BHAssetVersionPropertyState)obj));
                    }
                    else
                    {
                         throw new PDOException("Invalid state object: " + obj.getClass().getName());
                    }
               }

               // An empty collection gives an empty list and no factory call.
               return results;
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               // Wraps non-runtime failures with a plural message that differs from the
               // single-object message.
               throw new PDOException("Unable to create objects",exc);
          }
     }

    /**
     *  Remove instance based on a primary key object.
     *
     *  @param  key
     *  @throws PDOException
     */
     public void remove(Object key)
     throws PDOException
     {
          // The lookup goes through findByPrimaryKeyObject and findByPrimaryKey, which opens and
          // closes its own connection. A key with no stored object raises
          // PDOObjectNotFoundException from that lookup.
          PDO pdo = findByPrimaryKeyObject(key);
          if (pdo != null)
          {
               // Removal is delegated to the found PDO's own remove method.
               pdo.remove();
          }
          else
          {
               throw new PDOObjectNotFoundException("Unable to find object for removal");
          }
     }

    /**
     *  Find instance based on a primary key object.
     *
     *  @param  key
     *  @throws PDOException
     */
     public PDO findByPrimaryKeyObject(Object key)
     throws PDOException
     {
          // The key must be a BHAssetVersionPropertyKey, or the cast throws ClassCastException. A
          // null key passes the cast and is rejected later with "Null key parameter".
          return findByPrimaryKey((BHAssetVersionPropertyKey) key);
     }

    /**
     *
     *  Return a BHAssetVersionProperty instance based on a given primary key
     *  (using default findSource value).
     *
     *  @param    key
     *  @return   BHAssetVersionProperty
     *  @throws   PDOException
     *  @see      #findByPrimaryKeyWithSource(BHAssetVersionPropertyKey, int)
     */
     public BHAssetVersionProperty findByPrimaryKey(BHAssetVersionPropertyKey key)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // 0 is the findSource that every default-source lookup in this class passes.
               return _findByPrimaryKeyWithSource(key, 0);
          }
          catch(PDOException pe)
          {
               // PDOException is rethrown before the generic handler, so not-found and null-key
               // errors keep their exact type.
               throw pe;
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find object",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

    /**
     *
     *  Return a BHAssetVersionProperty instance based on a given primary key
     *  using the given findSource.
     *
     *  @param    key
     *  @param    findSource
     *  @return   BHAssetVersionProperty
     *  @throws   PDOException
     */
     public BHAssetVersionProperty findByPrimaryKeyWithSource(BHAssetVersionPropertyKey key, int findSource)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // Forwards the caller's findSource unchanged; no range is checked here.
               return _findByPrimaryKeyWithSource(key, findSource);
          }
          catch(PDOException pe)
          {
               // Keeps PDOObjectNotFoundException distinguishable for callers, as in the
               // default-source wrapper.
               throw pe;
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find object",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Builds a one-node list from the key's id and asks the factory for the matching native
      * object from the given source. It never returns null: a missing object raises
      * PDOObjectNotFoundException.
      */
     public BHAssetVersionProperty _findByPrimaryKeyWithSource(BHAssetVersionPropertyKey key, int findSource)
     throws PDOException
     {
          verifyInit();
          BHAssetVersionProperty result = null;
          // A null key is rejected before the factory is touched.
          if (key == null)
          {
          throw new PDOException("Null key parameter");
          }
          try
          {
               PDOConverter.getInstance();
               NativeAttrNode[] nodelist = new NativeAttrNode[1];
               // Only the id attribute identifies the record, so the key contributes a single
               // node.
               nodelist[0] = new NativeAttrNode(BHAssetVersionPropertyMDO.m_id,
                                                     key.getId());
               NativePObject pobj = NativePObjectFactory.getInstance()
                       .queryKey(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                               nodelist, findSource);
               // The factory returns null when nothing matches, and that null becomes the
               // not-found exception below.
               if (pobj != null)
               {
                   result = new BHAssetVersionPropertyImpl(pobj);
               }
               else
               {
               throw new PDOObjectNotFoundException("Object not found");
               }
          }
          catch(PDOException pe)
          {
               // Rethrown so the not-found exception thrown inside the try is not rewrapped by the
               // generic handler below.
               throw pe;
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception e)
          {
               // Any other checked failure from the factory is wrapped with the lookup message.
               throw new PDOException("Unable to find object",e);
          }
          return result;
     }

    /**
     *
     *  General query method template returns  a collection of PDO instances based on arbitrary join
     *  and where queries.  Subclasses can provide custom implementations based
     *  on their own arbitrary criteria.
     *
     *  @param    pClassAliases  (null allowed)
     *  @param    pArcNames  (null allowed)
     *  @param    from  (null not allowed)
     *  @param    where (null not allowed)
     *
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // The join finder needs non-null from and where clauses; _findByJoin checks both.
               return _findByJoin(pClassAliases, pArcNames, from, where);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find by join",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Runs a join query for this class through the factory and converts the returned enumeration
      * to a collection of PDOs.
      */
     public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
     throws PDOException
     {
          verifyInit();
          // where is checked before from, so when both are null the caller sees "Null where clause
          // parameter".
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
               NativePObjectFactory f = NativePObjectFactory.getInstance();
               PDOConverter c = PDOConverter.getInstance();
               // The class aliases and arc names are forwarded without checks and may be null. The
               // clause strings are passed as given.
               NativeEnumeration se = f.queryJoin(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                                      pClassAliases,
                                                      pArcNames,
                                                      from,
                                                      where);

               // The converter, not this class, decides the element type of the returned
               // collection.
               return c.convertToPDOCollection(se);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception e)
          {
               throw new PDOException("Unable to find by join",e);
          }
     }

    /**
     *
     *  General method template returns  a collection of PDO's based on arbitrary join
     *  stored procedure query.
     *
     *  @param    pClassAliases  (null allowed)
     *  @param    pArcNames  (null allowed)
     *  @param    spStatement
     *
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // Same bracketing for the stored-procedure join variant.
               return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find by stored procedure join",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * The stored-procedure join variant: only the statement is required, and aliases and arc
      * names are forwarded as given.
      */
     public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
     throws PDOException
     {
          verifyInit();
          if (spStatement == null)
          {
               throw new PDOException("Null stored procedure parameter");
          }
          try
          {
               NativePObjectFactory f = NativePObjectFactory.getInstance();
               PDOConverter c = PDOConverter.getInstance();
               // Runs the stored-procedure join for this class. The enumeration is converted in
               // the same way as the other query results.
               NativeEnumeration se = f.queryJoinSP(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                                        pClassAliases,
                                                        pArcNames,
                                                        spStatement);

               return c.convertToPDOCollection(se);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception e)
          {
               throw new PDOException("Unable to find by stored procedure join",e);
          }
     }

    /**
     *
     *  General query method template returns  a collection of PDO instances based on arbitrary spStatement
     *  queries.  Subclasses can provide custom implementations based
     *  on their own arbitrary criteria.
     *
     *  @param    spStatement
     *
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findByStoredProcedure(String spStatement)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // The wrapper's error message below includes the statement text, which helps tell
               // failing calls apart.
               return _findByStoredProcedure(spStatement);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Runs a stored-procedure query for this class. A null statement is rejected before the
      * factory is reached.
      */
     public Collection _findByStoredProcedure(String spStatement)
     throws PDOException
     {
          verifyInit();
          if (spStatement == null)
          {
               throw new PDOException("Null stored procedure parameter");
          }
          try
          {
               NativePObjectFactory f = NativePObjectFactory.getInstance();
               PDOConverter c = PDOConverter.getInstance();
               // Only the class metadata and the statement are passed; this variant takes no
               // findSource.
               NativeEnumeration se = f.querySP(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                                    spStatement);

               return c.convertToPDOCollection(se);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception e)
          {
               throw new PDOException("Unable to find by stored procedure:" + spStatement,e);
          }
     }



    /**
     *
     *  Returns a collection of all BHAssetVersionProperty instances.
     *
     *  @param    cacheOnly
     *
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findAllInstances(boolean cacheOnly)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // The boolean is mapped to the findSource convention used elsewhere here: true
               // passes 1, the same value the cache finder uses, and false passes 0.
               return _findAllInstances( cacheOnly ? 1 : 0 );
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find all instances: ",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     public Collection findAllInstances(int findSource)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // The int overload forwards any source value unchanged.
               return _findAllInstances(findSource);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find all instances: ",exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Takes no arguments that need checks, so apart from verifyInit the only failures come from
      * the factory or the converter.
      */
     public Collection _findAllInstances(int findSource)
     throws PDOException
     {
          verifyInit();
          try
          {
               NativePObjectFactory f = NativePObjectFactory.getInstance();
               PDOConverter c = PDOConverter.getInstance();
               // Queries every instance of this class from the given source.
               NativeEnumeration se = f.queryAllInstances(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                                                 findSource);

               return c.convertToPDOCollection(se);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception e)
          {
               throw new PDOException("Unable to find all instances: ",e);
          }
     }

    /**
     *
     *  General method template returns  a collection of PDO instances based on arbitrary SQL
     *  where query.  PDO subclasses can provide custom implementations based
     *  on their own arbitrary criteria.
     *
     *  @param    whereClause (may include order by clause)
     *
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findBySQLWhere(String whereClause)
     throws PDOException
     {
          // Delegates to the two-argument overload with source 0. That overload, not this one,
          // opens and closes the connection.
          return findBySQLWhere(whereClause, 0);
     }

    /**
     *
     *  General method template returns  a collection of PDO instances based on arbitrary SQL
     *  where query.  PDO subclasses can provide custom implementations based
     *  on their own arbitrary criteria.
     *
     *  @param    whereClause (may include order by clause)
     *  @param    findSource
     *
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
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
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Runs a where-clause query for this class. whereClause must be non-null, and any order-by
      * text in it is passed to the factory as given.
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
               NativePObjectFactory f = NativePObjectFactory.getInstance();
               PDOConverter c = PDOConverter.getInstance();
               // The clause text is forwarded verbatim, together with the class metadata and
               // findSource.
               NativeEnumeration se = f.querySQLWhere(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                                          whereClause,
                                                          findSource);

               return c.convertToPDOCollection(se);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception e)
          {
               throw new PDOException("Unable to find by SQL where: " + whereClause, e);
          }
     }

    /**
     *  General method template returns  a collection of PDO instances based on arbitrary SQL
     *  where query with hints.  PDO subclasses can provide custom implementations based
     *  on their own arbitrary criteria.
     *
     *  @param    whereClause (may include order by clause)
     *  @param    hints
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findBySQLWhereWithHints(String whereClause, String hints)
     throws PDOException
     {
          // Delegates with source 0, and the three-argument overload brackets the connection.
          return findBySQLWhereWithHints(whereClause, hints, 0);
     }

    /**
     *  General method template returns  a collection of PDO instances based on arbitrary SQL
     *  where query with hints.  PDO subclasses can provide custom implementations based
     *  on their own arbitrary criteria.
     *
     *  @param    whereClause (may include order by clause)
     *  @param    hints
     *  @param    findSource
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               return _findBySQLWhereWithHints(whereClause, hints, findSource);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Same as _findBySQLWhere but also forwards hints. Only whereClause is checked for null, so
      * hints may be null.
      */
     public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
     throws PDOException
     {
          verifyInit();
          if (whereClause == null)
          {
               throw new PDOException("Null where clause parameter");
          }
          try
          {
               NativePObjectFactory f = NativePObjectFactory.getInstance();
               PDOConverter c = PDOConverter.getInstance();
               // Forwards the clause, hints and source to the factory without changing them.
               NativeEnumeration se = f.querySQLWhereWithHints(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                                                 whereClause,
                                                                 hints,
                                                                 findSource);

               return c.convertToPDOCollection(se);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception e)
          {
               throw new PDOException("Unable to find by SQL where: " + whereClause, e);
          }
     }

    /**
     *
     *  Set state using each given BHAssetVersionPropertyState on the PDO found by
     *  its primary key.
     *
     *  @param        states
     *  @throws       PDOException
     */
     public void setState(Collection states)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // All states in the collection are applied while this one connection is open.
               _setState(states);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException(exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     /**
      * Applies each state in iteration order to the object found by that state's primary key. The
      * first failure stops the loop, and updates already applied to earlier states stay applied.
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
                    BHAssetVersionPropertyState state;
                    while (iter.hasNext())
                    {
                         Object stateobj = iter.next();
                         // Every element must be a BHAssetVersionPropertyState. Any other type
                         // aborts with PDOException at that element.
                         if (stateobj instanceof BHAssetVersionPropertyState)
                         {
                              state = (BHAssetVersionPropertyState) stateobj;
                         }
                         else
                         {
                              throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                         }
                         // The state's primary key is cast to BHAssetVersionPropertyKey and looked
                         // up with source 0. A missing object raises PDOObjectNotFoundException,
                         // which ends the batch.
                         PDO pdo = _findByPrimaryKeyWithSource((BHAssetVersionPropertyKey)state.getPrimaryKey(), 0);
                         // The found PDO applies the state to itself.
                         pdo.setState(state);
                    }
               }
          }
          catch(PDOException pe)
          {
               // Rethrown so not-found and invalid-state errors keep their type instead of being
               // wrapped by the handler below.
               throw pe;
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException(exc);
          }
     }



    /**
     *
     *  Locate collection of BHAssetVersionProperty's by a min and max assetVersionId and min and max
     *  name (using default findSource value).
     *
     *  @param    minAssetVersionId
     *  @param    maxAssetVersionId
     *  @param    minName
     *  @param    maxName
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findByAssetVersionIdName(Integer minAssetVersionId,
                                 Integer maxAssetVersionId,
                                 String minName,
                                 String maxName)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // The four-argument entry point, which ends in doAssetVersionIdNameQuery with
               // source 0.
               return _findByAssetVersionIdName(minAssetVersionId,
                                 maxAssetVersionId,
                                 minName,
                                 maxName);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException(exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     public Collection _findByAssetVersionIdName(Integer minAssetVersionId,
                                 Integer maxAssetVersionId,
                                 String minName,
                                 String maxName)
     throws PDOException
     {
          // Fixes the source at 0, the default used by the other default-source finders here.
          return doAssetVersionIdNameQuery(  minAssetVersionId,
                                 maxAssetVersionId,
                                 minName,
                                 maxName,
                                 0);
     }

    /**
     *
     *  Locate collection of BHAssetVersionProperty's by a min and max assetVersionId and min and max
     *  name using the given findSource.
     *
     *  @param    minAssetVersionId
     *  @param    maxAssetVersionId
     *  @param    minName
     *  @param    maxName
     *  @param    findSource
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findByAssetVersionIdName(Integer minAssetVersionId,
                                 Integer maxAssetVersionId,
                                 String minName,
                                 String maxName,
                                 int findSource)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // Forwards the caller's findSource to the shared range query.
               return _findByAssetVersionIdName(minAssetVersionId,
                                 maxAssetVersionId,
                                 minName,
                                 maxName,
                                 findSource);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException(exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     public Collection _findByAssetVersionIdName(Integer minAssetVersionId,
                                 Integer maxAssetVersionId,
                                 String minName,
                                 String maxName,
                                 int findSource)
     throws PDOException
     {
          // Passes the caller's findSource to the shared query unchanged.
          return doAssetVersionIdNameQuery(  minAssetVersionId,
                                 maxAssetVersionId,
                                 minName,
                                 maxName,
                                 findSource);
          }

    /**
     *
     *  Locate collection of BHAssetVersionProperty's by a min and max assetVersionId and min and max
     *  name in local cache.
     *
     *  @param    minAssetVersionId
     *  @param    maxAssetVersionId
     *  @param    minName
     *  @param    maxName
     *  @return   Collection of BHAssetVersionProperty
     *  @throws   PDOException
     */
     public Collection findCacheByAssetVersionIdName(Integer minAssetVersionId,
                                 Integer maxAssetVersionId,
                                 String minName,
                                 String maxName)
     throws PDOException
     {
          Object conn = null;
          try
          {
               conn = ConnectionFactoryHolder.getConnection();

               // Cache variant. The only difference from the default finder is the source value
               // used below.
               return _findCacheByAssetVersionIdName(minAssetVersionId,
                                 maxAssetVersionId,
                                 minName,
                                 maxName);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException(exc);
          }
          finally
          {
               ConnectionFactoryHolder.closeConnection(conn);
          }
     }

     public Collection _findCacheByAssetVersionIdName(Integer minAssetVersionId,
                                 Integer maxAssetVersionId,
                                 String minName,
                                 String maxName)
     throws PDOException
     {
          // Uses source 1, the same value findAllInstances(true) passes for cache-only lookups.
          return doAssetVersionIdNameQuery(  minAssetVersionId,
                                 maxAssetVersionId,
                                 minName,
                                 maxName,
                                 1);
          }

     /**
      * Shared by the three finders. It builds one range node for assetVersionId and one for name,
      * and runs an attribute-range query for this class with the given source.
      */
     private Collection doAssetVersionIdNameQuery(Integer minAssetVersionId,
                                 Integer maxAssetVersionId,
                                 String minName,
                                 String maxName,
                                 int findSource)
     throws PDOException
     {
          verifyInit();
          // At least one name bound must be non-null, while both assetVersionId bounds may be
          // null. For example, ids 10 to 20 with minName "a" and maxName null passes this check,
          // but any ids with both names null is rejected.
          if (minName == null && maxName == null)
          {
               throw new PDOException("Null min and max parameter for Name");
          }
          try
          {
               ArrayList aList = new ArrayList();
               // The assetVersionId range is added first and the name range second, and the array
               // handed to the factory keeps that order.
               NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHAssetVersionPropertyMDO.m_assetVersionId,
                       minAssetVersionId,
                       maxAssetVersionId);
               aList.add(newNode);
               newNode = new NativeAttrRangeNode(BHAssetVersionPropertyMDO.m_name,
                       minName,
                       maxName);
               aList.add(newNode);
               // NativeAttrRangeNode.toArray converts the two-node list into the array the range
               // query takes.
               NativeEnumeration en = NativePObjectFactory.getInstance()
                       .queryAttributeRangeList(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
                                 NativeAttrRangeNode.toArray(aList),
                                 findSource);

               return PDOConverter.getInstance().convertToPDOCollection(en);
          }
          catch(ContainerException e)
          {
               // Container errors here become a plain PDOException. No duplicate-key mapping is
               // done for queries.
               throw new PDOException(e);
          }
          catch(RuntimeException re)
          {
               throw re;
          }
          catch(Exception exc)
          {
               throw new PDOException(exc);
          }
          }

     /**
      * Returns normally only when the metadata flag is set. Otherwise it always throws
      * IllegalStateException, and because that is a runtime exception every caller in this class
      * lets it pass unchanged.
      */
     private void verifyInit()
     throws IllegalStateException
     {
     if (!BHAssetVersionPropertyMDO.m_initialized)
          {
          try
          {
               DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
               // A service manager that exists and reports state 1 gets the class-loader message.
               // A null manager or any other state gets the not-initialized message.
               if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
               {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
               }
               else
               {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
               }
          }
          catch (IllegalStateException ise)
          {
               // Rethrows the two messages chosen above so that the generic handler below does not
               // replace them.
               throw ise;
          }
          catch (Exception e)
          {
               // Any other exception while checking the service manager is turned into
               // IllegalStateException, with the cause's message appended and the cause itself not
               // attached.
               throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
          }
     }
     }
}
