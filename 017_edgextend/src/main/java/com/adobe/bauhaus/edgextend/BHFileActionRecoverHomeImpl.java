package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileActionRecoverMDO;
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
 * Implementation of the BHFileActionRecoverHome interface.
 */
public class BHFileActionRecoverHomeImpl extends BHFileActionRecoverHome {

   /**
    * Creates an object instance with the specified parameters
    * 
    * @param id
    * @param transactionNo
    * @param seqNo
    * @param serverUri
    * @param serverPath
    * @param protocolOptions
    * @param serverUsername
    * @param serverPassword
    * @param actionType
    * @param actionUrl1
    * @param actionUrl2
    * @return BHFileActionRecover
    * @throws PDOException
    */
   public BHFileActionRecover create (int id, int transactionNo, int seqNo, String serverUri, String serverPath, String protocolOptions, String serverUsername, 
                String serverPassword, int actionType, String actionUrl1, String actionUrl2) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _create(id, transactionNo, seqNo, serverUri, serverPath, protocolOptions, serverUsername, 
                        serverPassword, actionType, actionUrl1, actionUrl2);
      }
      catch (RuntimeException re) {
         // Runtime exceptions are rethrown unchanged so they are not wrapped as PDOException by
         // the broader catch below. Any catch for Exception must come after this one.
         throw re;
      }
      catch (Exception exc) {
           throw new PDOException("Unable to create object", exc);
      }
      finally {
         // The connection is always released here, including when the create fails.
         // closeConnection may receive null if getConnection itself threw.
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Creates an object instance with the specified parameters without
    * acquiring a connection
    * 
    * @param id
    * @param transactionNo
    * @param seqNo
    * @param serverUri
    * @param serverPath
    * @param protocolOptions
    * @param serverUsername
    * @param serverPassword
    * @param actionType
    * @param actionUrl1
    * @param actionUrl2
    * @return BHFileActionRecover
    * @throws PDOException
    */
   public BHFileActionRecover _create (int id, int transactionNo, int seqNo, String serverUri, String serverPath, String protocolOptions, String serverUsername, 
                String serverPassword, int actionType, String actionUrl1, String actionUrl2) throws PDOException {

      try {

         // The returned converter is discarded, so this call runs only for its side effect of
         // making the converter singleton exist before any nodes are built.
         PDOConverter.getInstance();

         NativeAttrNode idNode = new NativeAttrNode(BHFileActionRecoverMDO.m_id, id);

         NativeAttrNode transactionNoNode = new NativeAttrNode(BHFileActionRecoverMDO.m_transactionNo, transactionNo);

         NativeAttrNode seqNoNode = new NativeAttrNode(BHFileActionRecoverMDO.m_seqNo, seqNo);

         // Every String argument must be non-null, and a null one aborts creation before any
         // object is made. The int arguments cannot be null, so they have no such check.
         if (serverUri == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         
         
         NativeAttrNode serverUriNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverUri, serverUri);

         if (serverPath == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         
         
         NativeAttrNode serverPathNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverPath, serverPath);

         if (protocolOptions == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         
         
         NativeAttrNode protocolOptionsNode = new NativeAttrNode(BHFileActionRecoverMDO.m_protocolOptions, protocolOptions);

         if (serverUsername == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         
         
         NativeAttrNode serverUsernameNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverUsername, serverUsername);

         if (serverPassword == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         
         
         NativeAttrNode serverPasswordNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverPassword, serverPassword);

         NativeAttrNode actionTypeNode = new NativeAttrNode(BHFileActionRecoverMDO.m_actionType, actionType);

         if (actionUrl1 == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         
         
         NativeAttrNode actionUrl1Node = new NativeAttrNode(BHFileActionRecoverMDO.m_actionUrl1, actionUrl1);

         if (actionUrl2 == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         
         
         NativeAttrNode actionUrl2Node = new NativeAttrNode(BHFileActionRecoverMDO.m_actionUrl2, actionUrl2);

         // The slot order matches the order in which the nodes were built: id first and actionUrl2
         // at index 10. The array length must change if an attribute is added or removed.
         NativeAttrNode[] attrNodes = new NativeAttrNode[11];
         attrNodes[0] = idNode;
         attrNodes[1] = transactionNoNode;
         attrNodes[2] = seqNoNode;
         attrNodes[3] = serverUriNode;
         attrNodes[4] = serverPathNode;
         attrNodes[5] = protocolOptionsNode;
         attrNodes[6] = serverUsernameNode;
         attrNodes[7] = serverPasswordNode;
         attrNodes[8] = actionTypeNode;
         attrNodes[9] = actionUrl1Node;
         attrNodes[10] = actionUrl2Node;


         NativePObjectFactory factory = NativePObjectFactory.getInstance();
         // The persistent object is made in a single call with all eleven attributes. A key clash
         // shows up here as a ContainerException, which the catch below maps.
         NativePObject pobj = factory.create(BHFileActionRecoverMDO.m_bHFileActionRecover, attrNodes);

         return new BHFileActionRecoverImpl(pobj);

      }
      catch (ContainerException ce) {
         // Each listed pair of code and category is treated as a unique-key violation, so callers
         // receive PDODuplicateKeyException and can tell a clash on an existing id apart from
         // other create failures. A code only counts when its category also matches, so 13003
         // qualifies in two categories while any other pairing falls through to a plain
         // PDOException. This list is repeated in the state-based _create, and both copies must
         // stay the same or the two create paths will report the same error differently.
         if ( (ce.getCode() == 16005 && ce.getCategory()== 10000) ||
        		 (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                 (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                 (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                 (ce.getCode() == 13003 && ce.getCategory()== 10000) ||
                 (ce.getCode() == 13003 && ce.getCategory()== 10330)) {
            throw new PDODuplicateKeyException("Duplicate key", ce);
         }
         else {
            throw new PDOException("Unable to create object", ce);
         }
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      }
   }

   /**
    * Creates an object instance with the specified initial state
    * 
    * @param state
    * @return BHFileActionRecover
    * @throws PDOException
    */
   public BHFileActionRecover create(BHFileActionRecoverState state) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _create(state);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);    
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Creates an object instance with the specified initial state
    * without acquiring a connection
    * 
    * @param state
    * @return BHFileActionRecover
    * @throws PDOException
    */
   public BHFileActionRecover _create(BHFileActionRecoverState state) throws PDOException {

      // The metadata check runs before the null check on state, so a container that is not
      // initialized reports IllegalStateException even when state is null.
      verifyInit();
      if (state == null) {
         throw new PDOException("null values not allowed for create parameters");
      }

      try {
         ArrayList nodelist = new ArrayList();

         // Unlike the parameter-based create, this path also rejects null for the boxed int
         // fields, because calling intValue on null would otherwise throw NullPointerException.
         if (state.getId() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode idNode = new NativeAttrNode(BHFileActionRecoverMDO.m_id, state.getId().intValue());
         nodelist.add(idNode);

         if (state.getTransactionNo() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode transactionNoNode = new NativeAttrNode(BHFileActionRecoverMDO.m_transactionNo, state.getTransactionNo().intValue());
         nodelist.add(transactionNoNode);

         if (state.getSeqNo() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode seqNoNode = new NativeAttrNode(BHFileActionRecoverMDO.m_seqNo, state.getSeqNo().intValue());
         nodelist.add(seqNoNode);

         if (state.getServerUri() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode serverUriNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverUri, state.getServerUri());
         nodelist.add(serverUriNode);

         if (state.getServerPath() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode serverPathNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverPath, state.getServerPath());
         nodelist.add(serverPathNode);

         if (state.getProtocolOptions() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode protocolOptionsNode = new NativeAttrNode(BHFileActionRecoverMDO.m_protocolOptions, state.getProtocolOptions());
         nodelist.add(protocolOptionsNode);

         if (state.getServerUsername() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode serverUsernameNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverUsername, state.getServerUsername());
         nodelist.add(serverUsernameNode);

         if (state.getServerPassword() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode serverPasswordNode = new NativeAttrNode(BHFileActionRecoverMDO.m_serverPassword, state.getServerPassword());
         nodelist.add(serverPasswordNode);

         if (state.getActionType() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode actionTypeNode = new NativeAttrNode(BHFileActionRecoverMDO.m_actionType, state.getActionType().intValue());
         nodelist.add(actionTypeNode);

         if (state.getActionUrl1() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode actionUrl1Node = new NativeAttrNode(BHFileActionRecoverMDO.m_actionUrl1, state.getActionUrl1());
         nodelist.add(actionUrl1Node);

         if (state.getActionUrl2() == null) {
            throw new PDOException("null values not allowed for create parameters");
         }
         NativeAttrNode actionUrl2Node = new NativeAttrNode(BHFileActionRecoverMDO.m_actionUrl2, state.getActionUrl2());
         nodelist.add(actionUrl2Node);


         // The nodes keep the order in which they were added to the list, which is the same
         // attribute order the parameter-based create uses.
         NativeAttrNode attrNodes[] = StateUtil.toNativeAttrNodeArray(nodelist);

         NativePObjectFactory factory = NativePObjectFactory.getInstance();
         NativePObject pobj = factory.create(BHFileActionRecoverMDO.m_bHFileActionRecover, attrNodes);

         BHFileActionRecoverImpl result = new BHFileActionRecoverImpl(pobj);


         // Apply the non-key attributes that are not part of the create call
         BHFileActionRecoverState tmpState = new BHFileActionRecoverState();
         tmpState.setIgnoreNulls(true);
         boolean updateState = false;

         if (state.getModifcationDate() != null) {
            tmpState.setModifcationDate(state.getModifcationDate());
            updateState = true;
         }
         // When the state has no modification date, no second write is made, so creation is a
         // single store operation.
         if (updateState) {
            // This runs after the object already exists. If it fails, the created object stays in
            // place and the caller still gets an exception.
            result._setState(tmpState);
         }

         return result;
      }
      catch (ContainerException ce) {
         // This must stay identical to the duplicate-key list in the parameter-based _create. If a
         // pair is added to one list only, the same duplicate insert will raise
         // PDODuplicateKeyException on one path and a plain PDOException on the other.
         if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
        		 (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                 (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                 (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                 (ce.getCode() == 13003 && ce.getCategory()== 10000) ||
                 (ce.getCode() == 13003 && ce.getCategory()== 10330)) {
            throw new PDODuplicateKeyException("Duplicate key", ce);
         }
         else {
            throw new PDOException("Unable to create object", ce);
         }
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      }
   }

   /**
    * Create multiple object instances with the specified initial states
    * 
    * @param states
    * @return Collection
    * @throws PDOException
    */
   public Collection create(Collection states) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _create(states);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to create object", exc);
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Create multiple object instances with the specified initial states
    * without acquiring a connection
    * 
    * @param states
    * @return Collection
    * @throws PDOException
    */
   public Collection _create(Collection states) throws PDOException {

      verifyInit();
      if (states == null) {
         throw new PDOException("null values not allowed for create parameters");
      }

      try {
         // The result list is presized to the input, and its entries follow the iteration order of
         // states.
         ArrayList results = new ArrayList(states.size());
         Object obj = null;
         for(Iterator iter = states.iterator(); iter.hasNext(); ) {
            obj = iter.next();
            if (obj instanceof BHFileActionRecoverState) {
               // Each element is created in turn through the single-state _create. If one element
               // fails, the ones already created are not undone, and the partial results list is
               // discarded.
               results.add(_create((BHFileActionRecoverState) obj));
            }
            else {
               // A null element also reaches this branch, because instanceof is false for null,
               // and then obj.getClass() throws NullPointerException, which is rethrown as is.
               throw new PDOException("Invalid state object: " + obj.getClass().getName());
            }
         }
         return results;
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to create objects", exc);
      }
   }

   /**
    * Removes an object instance associated with the given primary key
    * 
    * @param key
    * @throws PDOException
    */
   public void remove(Object key) throws PDOException {
      // findByPrimaryKeyObject casts key to BHFileActionRecoverKey, so any other key type fails
      // with ClassCastException. Also, the find throws PDOObjectNotFoundException itself before
      // this null branch is reached.
      PDO pdo = findByPrimaryKeyObject(key);
      if (pdo != null) {
         pdo.remove();
      }
      else {
         throw new PDOObjectNotFoundException("Unable to find object for removal");
      }
   }

   /**
    * Finds the object associated with the given primary key object
    * 
    * @param key
    * @return PDO
    * @throws PDOException
    */
   public PDO  findByPrimaryKeyObject(Object key) throws PDOException {
      return findByPrimaryKey((BHFileActionRecoverKey) key);
   }

   /**
    * Finds the object associated with the specified primary key
    * 
    * @param key
    * @return BHFileActionRecover
    * @throws PDOException
    */
   public BHFileActionRecover findByPrimaryKey(BHFileActionRecoverKey key)  throws PDOException {
      // Find source 0 is used by default, which is the same value the single-argument
      // findBySQLWhere variants and _setState pass.
      return findByPrimaryKeyWithSource(key, 0);
   }

   /**
    * Finds the object associated with the specified primary key and restricts the find
    * to the specified source
    * 
    * @param key
    * @param findSource
    * @return BHFileActionRecover
    * @throws PDOException
    */
   public BHFileActionRecover findByPrimaryKeyWithSource(BHFileActionRecoverKey key, int findSource)  throws PDOException {

      Object conn = null;
      try {  
         conn = ConnectionFactoryHolder.getConnection();
         return _findByPrimaryKeyWithSource(key, findSource);
      }
      catch (PDOException pe) {
         throw pe;
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find object", exc);
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Finds the object associated with the specified primary key and restricts the find
    * to the specified source without acquiring a connection
    * 
    * @param key
    * @param findSource
    * @return BHFileActionRecover
    * @throws PDOException
    */
   public BHFileActionRecover _findByPrimaryKeyWithSource(BHFileActionRecoverKey key, int findSource)  throws PDOException {

      verifyInit();
      if (key == null) {
         throw new PDOException("Null key parameter");
      }

      try {
         PDOConverter.getInstance();

         // Only the id attribute forms the key, so lookups match on id alone.
         NativeAttrNode idNode = new NativeAttrNode(BHFileActionRecoverMDO.m_id, key.getId());

         NativeAttrNode[] keyAttrs = new NativeAttrNode[1];
         keyAttrs[0] = idNode;

         NativePObjectFactory factory = NativePObjectFactory.getInstance();
         // A null result means no match and is turned into PDOObjectNotFoundException, so this
         // method never returns null.
         NativePObject pobj =  factory.queryKey(BHFileActionRecoverMDO.m_bHFileActionRecover, keyAttrs, findSource);
         if (pobj != null) {
            return new BHFileActionRecoverImpl(pobj);
         }
         else {
            throw new PDOObjectNotFoundException("Object not found");
         }

      }
      catch (PDOException pe) {
         throw pe;
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find object", exc);
      }
   }

/**
    * Finds objects by using a join statement
    *
    * @param pClassAliases
    * @param pArcNames
    * @param from
    * @param where
    * @return Collection
    * @throws PDOException
    */
   public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
      Object conn = null;
   	   try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByJoin(pClassAliases, pArcNames, from, where);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find by join", exc);
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }

   }

   /**
    * Finds objects by using a join statement without acquiring a connection
    *
    * @param pClassAliases
    * @param pArcNames
    * @param from
    * @param where
    * @return Collection
    * @throws PDOException
    */
   public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {

      verifyInit();

      // where and from are both required, while pClassAliases and pArcNames are passed on to
      // queryJoin even when they are null.
      if (where == null) {
         throw new PDOException("Null where clause parameter");
      }

      if (from == null) {
         throw new PDOException("Null from clause parameter");
      }

      try {
         NativePObjectFactory factory = NativePObjectFactory.getInstance();

         NativeEnumeration enumeration =
           factory.queryJoin(BHFileActionRecoverMDO.m_bHFileActionRecover, pClassAliases, pArcNames, from, where);

          PDOConverter converter = PDOConverter.getInstance();
   		    // The query result is turned into a collection of PDOs through the shared converter,
   		    // and every find that returns a collection works the same way.
   		    return converter.convertToPDOCollection(enumeration);

      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find by join", exc);
      }
   }

   /**
    * Finds objects by using a stored procedure statement and joins using the
    * specified aliases and arc names
    * 
    * @param pClassAliases
    * @param pArcNames
    * @param spStatement
    * @return Collection
    * @throws PDOException
    */
   public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find by stored procedure join", exc);
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }


   /**
    * Finds objects by using a stored procedure statement and joins using the
    * specified aliases and arc names, without acquiring a connection
    * 
    * @param pClassAliases
    * @param pArcNames
    * @param spStatement
    * @return Collection
    * @throws PDOException
    */
   public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {

      verifyInit();

      if (spStatement == null) {
         throw new PDOException("Null stored procedure parameter");
      }

      try {
         NativePObjectFactory factory = NativePObjectFactory.getInstance();


         NativeEnumeration enumeration = factory.queryJoinSP(BHFileActionRecoverMDO.m_bHFileActionRecover, pClassAliases, pArcNames, spStatement);

         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(enumeration);

      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {      
         throw new PDOException("Unable to find by stored procedure join", exc);
      }
   }

   /**
    * Returns a collection of objects by using a find by stored procedure statement
    * 
    * @param spStatement
    * @return Collection
    * @throws PDOException
    */
   public Collection findByStoredProcedure(String spStatement) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByStoredProcedure(spStatement);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         // The stored procedure text is included in the message, so a null statement appears as
         // "null" here and not as a separate error.
         throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Returns a collection of objects by using a find by stored procedure statement
    * without acquiring a connection
    * 
    * @param spStatement
    * @return Collection
    * @throws PDOException
    */
   public Collection _findByStoredProcedure(String spStatement) throws PDOException {

      verifyInit();

      if (spStatement == null) {
         throw new PDOException("Null stored procedure parameter");
      }

      try {
         NativePObjectFactory factory = NativePObjectFactory.getInstance();


         NativeEnumeration enumeration = factory.querySP(BHFileActionRecoverMDO.m_bHFileActionRecover, spStatement);

         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(enumeration);

      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {      
         throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
      }
   }

    /**
    * Returns a collection of all object instances
    * 
    * @param cacheOnly
    * @return Collection
    * @throws PDOException
    */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The boolean is mapped onto the find-source int, so true becomes 1 and false becomes 0,
         // the same default the key and where finders use.
         return _findAllInstances((cacheOnly ? 1 : 0));
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find all instances: ", exc);      
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
    }

    /**
    * Returns a collection of all object instances
    * 
    * @param findSource
    * @return Collection
    * @throws PDOException
    */
    public Collection findAllInstances(int findSource) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findAllInstances(findSource);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find all instances: ", exc);      
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
    }

    /**
    * Returns a collection of all object instances without acquiring
    * a connection
    * 
    * @param findSource
    * @return Collection
    * @throws PDOException
    */
    public Collection _findAllInstances(int findSource) throws PDOException {

      verifyInit();

      try {
         NativePObjectFactory factory = NativePObjectFactory.getInstance();


         NativeEnumeration enumeration = factory.queryAllInstances(BHFileActionRecoverMDO.m_bHFileActionRecover, findSource);

         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(enumeration);

    
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {      
         throw new PDOException("Unable to find all instances: ", exc);
      }
    }

     /**
    * Returns a collection of object instances using the specified where clause
    * 
    * @param whereClause
    * @return Collection
    * @throws PDOException
    */
   public Collection findBySQLWhere(String whereClause) throws PDOException {
      // Find source 0 is used when the caller does not give one.
      return findBySQLWhere(whereClause, 0);
   }

    /**
    * Returns a collection of object instances using the specified where clause
    * and restricts to the specified find source
    * 
    * @param whereClause
    * @param findSource
    * @return Collection
    * @throws PDOException
    */
   public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findBySQLWhere(whereClause, findSource);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);           
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Returns a collection of object instances using the specified where clause
    * and restricts to the specified find source
    * 
    * @param whereClause
    * @param findSource
    * @return Collection
    * @throws PDOException
    */
   public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {

      verifyInit();

      if (whereClause == null) {
         throw new PDOException("Null where clause parameter");
      }

      try {
         NativePObjectFactory factory = NativePObjectFactory.getInstance();


         NativeEnumeration enumeration = factory.querySQLWhere(BHFileActionRecoverMDO.m_bHFileActionRecover, whereClause, findSource);

         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(enumeration);

      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {      
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
      }
   }


   /**
    * Returns a collection of object instances using the specified where clause
    * and hints
    * 
    * @param whereClause
    * @param hints
    * @return Collection
    * @throws PDOException
    */
   public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
      // Find source 0 is used when the caller does not give one. hints is passed on even when it
      // is null, and only whereClause is checked.
      return findBySQLWhereWithHints(whereClause, hints, 0);
   }

    /**
    * Returns a collection of object instances using the specified where clause
    * and hints and restricts to the specified find source
    * 
    * @param whereClause
    * @param hints
    * @param findSource
    * @return Collection
    * @throws PDOException
    */
   public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return _findBySQLWhereWithHints(whereClause, hints, findSource);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);           
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Returns a collection of object instances using the specified where clause
    * and hints and restricts to the specified find source
    * 
    * @param whereClause
    * @param hints
    * @param findSource
    * @return Collection
    * @throws PDOException
    */
   public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {

      verifyInit();

      if (whereClause == null) {
         throw new PDOException("Null where clause parameter");
      }

      try {
         NativePObjectFactory factory = NativePObjectFactory.getInstance();


         NativeEnumeration enumeration = factory.querySQLWhereWithHints(BHFileActionRecoverMDO.m_bHFileActionRecover, whereClause, hints, findSource);

         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(enumeration);

      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {      
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
      }
   }


   /**
    * Sets the state for a collection of objects
    * 
    * @param states
    * @throws PDOException
    */
   public void setState(Collection states) throws PDOException {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setState(states);
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException(exc);
      }
      finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the state for a collection of objects without acquiring
    * a connection
    * 
    * @param states
    * @throws PDOException
    */
   public void _setState(Collection states) throws PDOException {

      verifyInit();

      if (states == null) {
         throw new PDOException("Null states parameter");
      }

      try {
         // This check is always true here, because a null states was rejected just above.
         if (states != null) {
            Object stateobj = null;
            for (Iterator iter = states.iterator(); iter.hasNext();) {
               stateobj = iter.next();
               if (stateobj instanceof BHFileActionRecoverState) {
                  BHFileActionRecoverState state = (BHFileActionRecoverState) stateobj;
                  // Each state must be able to provide a BHFileActionRecoverKey through
                  // getPrimaryKey, or the cast fails with ClassCastException. A missing object
                  // stops the loop with PDOObjectNotFoundException, and the states updated before
                  // it keep their changes.
                  PDO pdo = _findByPrimaryKeyWithSource((BHFileActionRecoverKey)state.getPrimaryKey(), 0);
                  pdo.setState(state);
               }
               else {
                  throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
               }
            }
         }
      }
      catch (PDOException pe) {
         throw pe;
      }
      catch (RuntimeException re) {
         throw re;
      }
      catch (Exception exc) {
         throw new PDOException(exc);
      }
   }


   /**
    * Throws an IllegalStateException if the metadata has not been initialized
    */
   private void verifyInit() throws IllegalStateException {
      // This passes silently once the metadata is initialized. Otherwise it always throws, and the
      // message depends on whether the service manager reports state 1.
      if (!BHFileActionRecoverMDO.m_initialized) {
         try {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // A missing manager, or a state other than 1, means the service never came up or
            // failed to start.
            if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
               throw (new IllegalStateException("EdgeXtend has not been initialized or initialization has failed"));
            }
            // Must be bad class loader configuration.
            throw (new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration"));
         }
         catch (IllegalStateException ise) {
            // Both messages above are rethrown unchanged so they are not replaced by the generic
            // message below.
            throw ise;
         }
         catch (Exception ex) {
            // Any other failure while checking the state is reported as IllegalStateException,
            // keeping only the message and not the cause.
            throw (new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage()));
         }
      }
   }


}
