package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHUserMDO;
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
import java.util.Iterator;

/**
 * Home for BHUser objects. Each public method takes a connection from ConnectionFactoryHolder,
 * calls the matching _ method and always closes the connection in finally; the _ methods do the
 * work and assume a connection is already held, so one caller can chain several of them under a
 * single connection.
 */
public class BHUserHomeImpl extends BHUserHome
{   	    
   /* create(int pId, String pName, String pDisplayName, short pEnabled, short pVisible) */

   public BHUser create(int pId,String pName,String pDisplayName,short pEnabled,short pVisible)
      throws PDOException
   {
      // Stays null if getConnection throws, so finally passes null to closeConnection.
      Object conn = null;

      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         return _create( pId, pName, pDisplayName, pEnabled, pVisible );
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to create object", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }
 
   public BHUser _create(int pId,String pName,String pDisplayName,short pEnabled,short pVisible)
      throws PDOException
   {
      BHUser retVal = null;

      try
      {
         // The result of getInstance is not used; the call is kept so the converter singleton
         // exists before the container is touched.
         PDOConverter.getInstance();
         NativeAttrNode idNode = new NativeAttrNode( BHUserMDO.m_id, pId );
         
         
         // The id and the two shorts are primitives and cannot be null; only the two strings need
         // a check.
         if(  pName == null )
         {
            throw new PDOException( "null values not allowed for create parameters" );
         }
         NativeAttrNode nameNode = new NativeAttrNode( BHUserMDO.m_name, pName );
         
         
         if(  pDisplayName == null )
         {
            throw new PDOException( "null values not allowed for create parameters" );
         }
         NativeAttrNode displayNameNode = new NativeAttrNode( BHUserMDO.m_displayName, pDisplayName );
         NativeAttrNode enabledNode = new NativeAttrNode( BHUserMDO.m_enabled, pEnabled );
         NativeAttrNode visibleNode = new NativeAttrNode( BHUserMDO.m_visible, pVisible );

         NativeAttrNode [] attrNodes = { 
            idNode,
            nameNode,
            displayNameNode,
            enabledNode,
            visibleNode
         };

         NativePObject pobj = NativePObjectFactory.getInstance().create( BHUserMDO.m_bHUser, attrNodes );
         retVal = new BHUserImpl( pobj );
      }
      catch( ContainerException ce )
      {
         // These six code and category pairs are the container errors treated as a key collision;
         // only they become PDODuplicateKeyException, so callers can tell a duplicate id from
         // other create failures. Any other ContainerException is wrapped as a plain PDOException.
         if( ( ce.getCode() == 16005 && ce.getCategory() == 10000) || ( ce.getCode() == 4030 && ce.getCategory() == 10300) ||
             ( ce.getCode() == 12001 && ce.getCategory() == 10320) || ( ce.getCode() == 14021 && ce.getCategory() == 10700) ||
             ( ce.getCode() == 13003 && ce.getCategory() == 10000) || ( ce.getCode() == 13003 && ce.getCategory() == 10330) )
         {
            throw new PDODuplicateKeyException( "Duplicate key", ce );
         }
         else
         {
            throw new PDOException( "Unable to create object", ce );
         }
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to create object", exc );
      }

      return retVal;
   }

   /* create(BHUserState state) */

   public BHUser create( BHUserState state )
      throws PDOException
   {
      Object conn = null;
      BHUser retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _create( state );
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to create object", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

   public BHUser _create( BHUserState state )
      throws PDOException
   {

      BHUser retVal = null;
      verifyInit();

      if( state == null )
      {
         throw new PDOException( "null values not allowed for create parameters" );
      }

      try
      {
         // collect the create statement attributes
         // (also check for nulls in non-nullable fields)

         ArrayList nodelist = new ArrayList();

         // The required fields are checked one by one in this order; the first null one stops the
         // create before anything is sent to the container.
         if( state.getId() == null )
         {
            throw new PDOException( "null values not allowed for create parameters" );
         }
         nodelist.add( new NativeAttrNode( BHUserMDO.m_id, state.getId().intValue() ) );
         
         
         if( state.getName() == null )
         {
            throw new PDOException( "null values not allowed for create parameters" );
         }
         nodelist.add( new NativeAttrNode( BHUserMDO.m_name, state.getName() ) );
         
         
         if( state.getDisplayName() == null )
         {
            throw new PDOException( "null values not allowed for create parameters" );
         }
         nodelist.add( new NativeAttrNode( BHUserMDO.m_displayName, state.getDisplayName() ) );
         
         
         if( state.getEnabled() == null )
         {
            throw new PDOException( "null values not allowed for create parameters" );
         }
         nodelist.add( new NativeAttrNode( BHUserMDO.m_enabled, state.getEnabled().shortValue() ) );
         
         
         if( state.getVisible() == null )
         {
            throw new PDOException( "null values not allowed for create parameters" );
         }
         nodelist.add( new NativeAttrNode( BHUserMDO.m_visible, state.getVisible().shortValue() ) );

         NativeAttrNode [] attrNodes = StateUtil.toNativeAttrNodeArray( nodelist );

         NativePObject pobj = NativePObjectFactory.getInstance().create( BHUserMDO.m_bHUser, attrNodes );
         BHUserImpl result = new BHUserImpl( pobj );

         // set the remaining optional state

         BHUserState tmpState = new BHUserState();
         // With nulls ignored, only the fields copied below are written and every other attribute
         // keeps the value set by the create.
         tmpState.setIgnoreNulls(true);
         boolean updateState = false;
         
         if( state.getPassword() != null )
         {
            tmpState.setPassword( state.getPassword() );
            updateState = true;
         }
         
         if( state.getPhone() != null )
         {
            tmpState.setPhone( state.getPhone() );
            updateState = true;
         }
         
         if( state.getEmail() != null )
         {
            tmpState.setEmail( state.getEmail() );
            updateState = true;
         }
         
         if( state.getExpirationDate() != null )
         {
            tmpState.setExpirationDate( state.getExpirationDate() );
            updateState = true;
         }
         
         if( state.getCreationDate() != null )
         {
            tmpState.setCreationDate( state.getCreationDate() );
            updateState = true;
         }
         
         if( state.getModificationDate() != null )
         {
            tmpState.setModificationDate( state.getModificationDate() );
            updateState = true;
         }
         
         if( state.getInfo() != null )
         {
            tmpState.setInfo( state.getInfo() );
            updateState = true;
         }
         // The extra update runs only when at least one optional field was set, so a state with
         // only required fields costs one container call.
         if( updateState )
         {
            // If this update throws, the object created above already exists and is not removed
            // here.
            result._setState( tmpState );
         }

         retVal = result;

      }
      catch( ContainerException ce )
      {
         // Same six code and category pairs as the positional create, so both create paths report
         // a duplicate key the same way.
         if( ( ce.getCode() == 16005 && ce.getCategory() == 10000) || ( ce.getCode() == 4030 && ce.getCategory() == 10300) ||
             ( ce.getCode() == 12001 && ce.getCategory() == 10320) || ( ce.getCode() == 14021 && ce.getCategory() == 10700) ||
             ( ce.getCode() == 13003 && ce.getCategory() == 10000) || ( ce.getCode() == 13003 && ce.getCategory() == 10330) )
         {
            throw new PDODuplicateKeyException( "Duplicate key", ce );
         }
         else
         {
            throw new PDOException( "Unable to create object", ce );
         }
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to create object", exc );
      }
      return retVal;
   }

   /* create(Collection states) */

   public java.util.Collection create( java.util.Collection states )
      throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _create( states );
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to create object", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

   /**
    * Creates one object per state in iteration order. A bad element stops the loop, and objects
    * created before it are not undone. An empty collection gives an empty list.
    */
   public java.util.Collection _create( java.util.Collection states )
      throws PDOException
   {
      java.util.Collection retVal = null;
      verifyInit();

      if( states == null )
      {
         throw new PDOException( "null values not allowed for create parameters" );
      }

      try
      {
         ArrayList results = new ArrayList( states.size() );

         Object obj = null;
         Iterator iter = states.iterator();
         while( iter.hasNext() )
         {
            obj = iter.next();
            // A null element also fails this test, and then obj.getClass() throws
            // NullPointerException, which the RuntimeException handler rethrows unchanged.
            if( ! ( obj instanceof BHUserState ) )
            {
               throw new PDOException( "Invalid state object: "+obj.getClass().getName() );
            }

            results.add( _create( (BHUserState)obj ) );
         }

         retVal = results;
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to create objects", exc );
      }
      return retVal;
   }


   // ****************** Remove ****************** //

    /**
     * Remove the PDO corresponding to the supplied Primary Key
     * 
     * @param key the BHUserKey of the object to remove
     * @throws PDOObjectNotFoundException if the requested object was not found
     * @throws PDOException if another Exception occurs 
     */
   public void remove( Object key )
      throws PDOException
   {
      // findByPrimaryKey throws PDOObjectNotFoundException itself when the key is missing, so the
      // else branch below is only reached if a null is returned.
      PDO pdo = findByPrimaryKeyObject( key );
      if( pdo != null )
      {
          pdo.remove();
      }
      else
      {
          throw new PDOObjectNotFoundException( "Unable to find object for removal" );
      }
      return;
   }

    /**
     * Find the PDO corresponding to the supplied Primary Key as a PDO interface
     * 
     * @param key the BHUserKey of the object to find
     * @throws PDOException if another Exception occurs 
     */
   public PDO findByPrimaryKeyObject( Object key )
      throws PDOException
   {
      // A key of any other type fails this cast with ClassCastException; a null key passes the
      // cast and is rejected later with a PDOException.
      return findByPrimaryKey( ( BHUserKey ) key );
   }



   // findByPrimaryKey

    /**
     * Find the PDO corresponding to the supplied Primary Key
     * 
     * @param key the BHUserKey of the object to find
     * @throws PDOException if another Exception occurs 
     */

   public BHUser findByPrimaryKey( BHUserKey key )
      throws PDOException
   {
      // Find source 0 is the default source; findAllInstances(boolean) and the findCache methods
      // pass 1 for the cache.
      return findByPrimaryKeyWithSource( key, 0 );
   }

    /**
     * Find the PDO corresponding to the supplied Primary Key, using a specific
     * data source
     * 
     * @param key the BHUserKey of the object to find
     * @param findSource the source used for the find
     * @throws PDOException if another Exception occurs 
     */
   public BHUser findByPrimaryKeyWithSource( BHUserKey key, int findSource )
      throws PDOException
   {
      Object conn = null;
      BHUser retVal = null;

      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _findByPrimaryKeyWithSource( key, findSource );
      }
      catch( PDOException pe )
      {
         throw pe;
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to find object", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

   public BHUser _findByPrimaryKeyWithSource( BHUserKey key, int findSource )
      throws PDOException
   {
      BHUser retVal = null;
      verifyInit();

      if( key == null )
      {
         throw new PDOException( "Null key parameter" );
      }

      try
      {
         PDOConverter.getInstance();

         NativeAttrNode idNode = new NativeAttrNode( BHUserMDO.m_id, key.getId() );

         NativePObject pobj = null;
         NativeAttrNode [] keyAttrs = { 
            idNode
         };

         pobj = NativePObjectFactory.getInstance().queryKey(BHUserMDO.m_bHUser, keyAttrs, findSource);

         // A missing object is an exception, never a null return.
         if( pobj != null )
         {
            retVal = new BHUserImpl( pobj );
         }
         else
         {
            throw new PDOObjectNotFoundException( "Object not found" );
         }
      }
      catch( PDOException pe )
      {
         throw pe;
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to find object", exc );
      }

      return retVal;
   }

    /**
     * Find the PDOs corresponding to a join statement.
     * 
     * @param pClassAliases the class aliases used by the join.
     * @param pArcNames the arc names used by the join.
     * @param from the FROM clause of the query.
     * @param where the WHERE clause of the query.
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
   public java.util.Collection findByJoin( String pClassAliases, String pArcNames, String from, String where )
     throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _findByJoin( pClassAliases, pArcNames, from, where );
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to find by join", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

   public java.util.Collection _findByJoin( String pClassAliases, String pArcNames, String from, String where )
     throws PDOException
   {
      java.util.Collection retVal = null;
      verifyInit();

      // Only the where and from clauses are checked for null; aliases and arc names go to the
      // container as given.
      if( where == null )
      {
         throw new PDOException( "Null where clause parameter" );
      }

      if( from == null )
      {
         throw new PDOException( "Null from clause parameter" );
      }

      try
      {
         NativeEnumeration nEnum = NativePObjectFactory.getInstance().queryJoin(
            BHUserMDO.m_bHUser,
            pClassAliases,
            pArcNames,
            from,
            where);
         retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to find by join", exc );
      }

      return retVal;
   }

    /**
     * Find the PDOs corresponding to a stored procedure join statement.
     * 
     * @param pClassAliases the class aliases used by the join.
     * @param pArcNames the arc names used by the join.
     * @param spStatement the stored procedure statement.
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
   public java.util.Collection findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement )
     throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _findByStoredProcedureJoin( pClassAliases, pArcNames, spStatement );
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to find by stored procedure join", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

   public java.util.Collection _findByStoredProcedureJoin( String pClassAliases, String pArcNames, String spStatement )
     throws PDOException
   {
      java.util.Collection retVal = null;
      verifyInit();

      if( spStatement == null )
      {
         throw new PDOException( "Null stored procedure parameter" );
      }

      try
      {
         NativeEnumeration nEnum = NativePObjectFactory.getInstance().queryJoinSP(
            BHUserMDO.m_bHUser,
            pClassAliases,
            pArcNames,
            spStatement);
         retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to find by stored procedure join", exc );
      }

      return retVal;
   }

    /**
     * Find the PDOs corresponding to a stored procedure
     * 
     * @param spStatement the stored procedure statement.
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
   public java.util.Collection findByStoredProcedure( String spStatement )
      throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _findByStoredProcedure( spStatement );
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         // The statement text is put into the message so the failing procedure can be seen in
         // logs.
         throw new PDOException( "Unable to find by stored procedure:"+spStatement, exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }


   public java.util.Collection _findByStoredProcedure( String spStatement )
      throws PDOException
   {
      java.util.Collection retVal = null;
      verifyInit();

      if( spStatement == null )
      {
         throw new PDOException( "Null stored procedure parameter" );
      }

      try
      {
         NativeEnumeration nEnum = NativePObjectFactory.getInstance().querySP(
            BHUserMDO.m_bHUser,
            spStatement);
         retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException( "Unable to find by stored procedure:"+spStatement, exc );
      }

      return retVal;
   }


    /**
     * Find all of the PDO objects of this type in the EdgeXtend container
     * 
     * @param cacheOnly if true, the cache is used as the find source.
     *
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
   public java.util.Collection findAllInstances(boolean cacheOnly)
      throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         // true maps to find source 1 (cache only), false to 0 (default source).
         retVal = _findAllInstances(cacheOnly?1:0);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException("Unable to find all instances: ", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

    /**
     * Find all of the PDO objects of this type in the EdgeXtend container
     * 
     * @param findSource a constant describing which source to use for the find.
     *
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
   public java.util.Collection findAllInstances( int findSource )
      throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _findAllInstances(findSource);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException("Unable to find all instances: ", exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }


   public java.util.Collection _findAllInstances( int findSource )
      throws PDOException
   {
      java.util.Collection retVal = null;
      verifyInit();

      try
      {
         NativeEnumeration nEnum = NativePObjectFactory.getInstance().queryAllInstances(
            BHUserMDO.m_bHUser,
            findSource);
         retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException("Unable to find all instances: ", exc );
      }

      return retVal;
   }


   /**
    * Find PDO objects matching a provided SQL where clause.
    * Uses the default data source to query the objects.
    *
    * @param whereClause an SQL where clause (without the 'where' keyword)
    * 
    * @return A collection of PDOs
    * @throws PDOException if another Exception occurs
    */
   public java.util.Collection findBySQLWhere(String whereClause) throws PDOException
   {
      return findBySQLWhere(whereClause, 0);
   }

    /**
     * Find PDO objects matching a provided SQL where clause
     * 
     * @param whereClause an SQL where clause (without the 'where' keyword)
     * @param findSource a constant describing which source to use for the find.
     *
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
   public java.util.Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _findBySQLWhere(whereClause, findSource);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException("Unable to find by SQL where: "+whereClause, exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

   public java.util.Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
   {
      java.util.Collection retVal = null;
      verifyInit();

      if( whereClause == null )
      {
         throw new PDOException( "Null where clause parameter" );
      }

      try
      {
         NativeEnumeration nEnum = NativePObjectFactory.getInstance().querySQLWhere(
            BHUserMDO.m_bHUser,
            whereClause,
            findSource);
         retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException("Unable to find by SQL where: "+whereClause, exc );
      }

      return retVal;
   }


   /**
    * Find PDO objects matching a provided SQL where clause.
    * Uses the default data source to query the objects.
    *
    * @param whereClause an SQL where clause (without the 'where' keyword)
    * @param hints an SQL hints string
    * 
    * @return A collection of PDOs
    * @throws PDOException if another Exception occurs
    */
   public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
   {
      return findBySQLWhereWithHints(whereClause, hints, 0);
   }

    /**
     * Find PDO objects matching a provided SQL where clause
     * 
     * @param whereClause an SQL where clause (without the 'where' keyword)
     * @param hints an SQL hints string
     * @param findSource a constant describing which source to use for the find.
     *
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
   public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
   {
      Object conn = null;
      java.util.Collection retVal = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         retVal = _findBySQLWhereWithHints(whereClause, hints, findSource);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException("Unable to find by SQL where: "+whereClause, exc );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return retVal;
   }

   public java.util.Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
   {
      java.util.Collection retVal = null;
      verifyInit();

      if( whereClause == null )
      {
         throw new PDOException( "Null where clause parameter" );
      }

      try
      {
         NativeEnumeration nEnum = NativePObjectFactory.getInstance().querySQLWhereWithHints(
            BHUserMDO.m_bHUser,
            whereClause,
            hints,
            findSource);
         retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException("Unable to find by SQL where: "+whereClause, exc );
      }

      return retVal;
   }


   // setState

    /**
     * Set the state of the objects.
     * 
     * @param states the collection of BHUserState objects representing the new state.
     *
     * @throws PDOException if another Exception occurs 
     */
   public void setState(java.util.Collection states)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         _setState(states);
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException(exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
      return ;
   }

    /**
     * Set the state of the objects.
     * 
     * @param states the collection of BHUserState objects representing the new state.
     *
     * @throws PDOException if another Exception occurs 
     */
   public void _setState(java.util.Collection states)
      throws PDOException
   {
      verifyInit();

      // Null is rejected here, so the null test inside the try is always true.
      if( states == null )
      {
         throw new PDOException( "Null states parameter" );
      }

      try
      {
         if( states != null )
         {
            Iterator iter = states.iterator();
            while( iter.hasNext() )
            {
               Object stateobj = iter.next();
               if( ! ( stateobj instanceof BHUserState ) )
               {
                  throw new PDOException( "Invalid state object: "+stateobj.getClass().getName() );
               }

               BHUserState state = (BHUserState)stateobj;
               // Each state is matched to its stored object by primary key from the default
               // source; a missing one throws PDOObjectNotFoundException and the states after it
               // are not applied, while earlier ones stay applied.
               PDO pdo = _findByPrimaryKeyWithSource( (BHUserKey) state.getPrimaryKey(), 0);
               pdo.setState( state );
            }
         }
      }
      catch( PDOException pe )
      {
         throw pe;
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception exc )
      {
         throw new PDOException(exc);
      }

      return ;
   }


   //////////////////////// Name Queries ///////////////////////////

    /**
     * Find the PDOs corresponding to specific query ranges
     * 
     * @param minName the minimum value for the range of Name to find
     * @param maxName the maximum value for the range of Name to find
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
    public java.util.Collection findByName( String minName, String maxName )
        throws PDOException
    {
        Object conn = null;
        java.util.Collection retVal = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retVal = _findByName( minName, maxName );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retVal;
    }

    public java.util.Collection _findByName( String minName, String maxName )
        throws PDOException
    {
        return doNameQuery( minName, maxName, 0 );
    }

    /**
     * Find the PDOs corresponding to specific query ranges, using a specific
     * source for the find.
     * 
     * @param minName the minimum value for the range of Name to find
     * @param maxName the maximum value for the range of Name to find
     * @param findSource key used to define source for data
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
    public java.util.Collection findByName( String minName, String maxName, int findSource )
        throws PDOException
    {
        Object conn = null;
        java.util.Collection retVal = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retVal = _findByName( minName, maxName, findSource );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retVal;
    }

    public java.util.Collection _findByName( String minName, String maxName, int findSource )
        throws PDOException
    {
        return doNameQuery( minName, maxName, findSource );
    }

    /**
     * Find the PDOs in the EdgeXtend cache corresponding to specific query ranges
     * 
     * @param minName the minimum value for the range of Name to find
     * @param maxName the maximum value for the range of Name to find
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
    public java.util.Collection findCacheByName( String minName, String maxName )
        throws PDOException
    {
        Object conn = null;
        java.util.Collection retVal = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retVal = _findCacheByName( minName, maxName );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retVal;
    }

    public java.util.Collection _findCacheByName( String minName, String maxName )
        throws PDOException
    {
        // Find source 1 limits the query to the cache, matching findAllInstances(true).
        return doNameQuery( minName, maxName, 1 );
    }

    private java.util.Collection doNameQuery( String minName, String maxName, int findSource )
            throws PDOException
    {
        java.util.Collection retVal = null;
        verifyInit();

        // One open end is allowed; only a range with both bounds null is rejected. For example min
        // "a" and max null passes the null range end on to the container as given.
        if( ( minName == null ) && ( maxName == null ) )
        {
             throw new PDOException( "Null min and max parameter for Name" );
        }

        try
        {
            ArrayList aList = new ArrayList();

            NativeAttrRangeNode newNode;

            newNode = new NativeAttrRangeNode( BHUserMDO.m_name, minName, maxName );

            aList.add( newNode );
            NativeEnumeration nEnum = NativePObjectFactory.getInstance().queryAttributeRangeList( BHUserMDO.m_bHUser, NativeAttrRangeNode.toArray( aList ), findSource );
            retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
        }
        catch( ContainerException ce )
        {
            throw new PDOException( ce );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
       
        return retVal;
    }

    //////////////////////// EnabledVisible Queries ///////////////////////////

    /**
     * Find the PDOs corresponding to specific query ranges
     * 
     * @param minEnabled the minimum value for the range of Enabled to find
     * @param maxEnabled the maximum value for the range of Enabled to find
     * @param minVisible the minimum value for the range of Visible to find
     * @param maxVisible the maximum value for the range of Visible to find
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
    public java.util.Collection findByEnabledVisible( Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible )
        throws PDOException
    {
        Object conn = null;
        java.util.Collection retVal = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retVal = _findByEnabledVisible( minEnabled, maxEnabled, minVisible, maxVisible );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retVal;
    }

    public java.util.Collection _findByEnabledVisible( Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible )
        throws PDOException
    {
        return doEnabledVisibleQuery( minEnabled, maxEnabled, minVisible, maxVisible, 0 );
    }

    /**
     * Find the PDOs corresponding to specific query ranges, using a specific
     * source for the find.
     * 
     * @param minEnabled the minimum value for the range of Enabled to find
     * @param maxEnabled the maximum value for the range of Enabled to find
     * @param minVisible the minimum value for the range of Visible to find
     * @param maxVisible the maximum value for the range of Visible to find
     * @param findSource key used to define source for data
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
    public java.util.Collection findByEnabledVisible( Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible, int findSource )
        throws PDOException
    {
        Object conn = null;
        java.util.Collection retVal = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retVal = _findByEnabledVisible( minEnabled, maxEnabled, minVisible, maxVisible, findSource );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retVal;
    }

    public java.util.Collection _findByEnabledVisible( Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible, int findSource )
        throws PDOException
    {
        return doEnabledVisibleQuery( minEnabled, maxEnabled, minVisible, maxVisible, findSource );
    }

    /**
     * Find the PDOs in the EdgeXtend cache corresponding to specific query ranges
     * 
     * @param minEnabled the minimum value for the range of Enabled to find
     * @param maxEnabled the maximum value for the range of Enabled to find
     * @param minVisible the minimum value for the range of Visible to find
     * @param maxVisible the maximum value for the range of Visible to find
     * 
     * @return A collection of PDOs
     * @throws PDOException if another Exception occurs 
     */
    public java.util.Collection findCacheByEnabledVisible( Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible )
        throws PDOException
    {
        Object conn = null;
        java.util.Collection retVal = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retVal = _findCacheByEnabledVisible( minEnabled, maxEnabled, minVisible, maxVisible );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retVal;
    }

    public java.util.Collection _findCacheByEnabledVisible( Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible )
        throws PDOException
    {
        return doEnabledVisibleQuery( minEnabled, maxEnabled, minVisible, maxVisible, 1 );
    }

    private java.util.Collection doEnabledVisibleQuery( Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible, int findSource )
            throws PDOException
    {
        java.util.Collection retVal = null;
        verifyInit();

        // Each of the two ranges needs at least one bound. Both ranges go into one query, so an
        // object must match both of them.
        if( ( minEnabled == null ) && ( maxEnabled == null ) )
        {
             throw new PDOException( "Null min and max parameter for Enabled" );
        }
        
        if( ( minVisible == null ) && ( maxVisible == null ) )
        {
             throw new PDOException( "Null min and max parameter for Visible" );
        }
        
        try
        {
            ArrayList aList = new ArrayList();

            NativeAttrRangeNode newNode;

            // The Short bounds are passed as objects, so a null bound stays null here instead of
            // being unboxed.
            newNode = new NativeAttrRangeNode( BHUserMDO.m_enabled, minEnabled, maxEnabled );

            aList.add( newNode );

            NativeAttrRangeNode visibleNode = new NativeAttrRangeNode( BHUserMDO.m_visible, minVisible, maxVisible );
            aList.add( visibleNode );


            NativeEnumeration nEnum = NativePObjectFactory.getInstance().queryAttributeRangeList( BHUserMDO.m_bHUser, NativeAttrRangeNode.toArray( aList ), findSource );

            retVal = PDOConverter.getInstance().convertToPDOCollection(nEnum);
        }
        catch( ContainerException ce )
        {
            throw new PDOException( ce );
        }
        catch( RuntimeException re )
        {
            throw re;
        }
        catch( Exception exc )
        {
            throw new PDOException( exc );
        }
       
        return retVal;
    }

    ////////////// end of queries /////////////////

    
   private void verifyInit()
     throws IllegalStateException
   {
      // Every _ method calls this first, so no query or create reaches the container before
      // BHUserMDO has been initialized; the failure is an unchecked IllegalStateException, not a
      // PDOException.
      if( !BHUserMDO.m_initialized )
      {
         try
         {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // state 1: the service manager is running, so the metadata is not visible to this class loader
            if( ddcServiceMgr!=null && ddcServiceMgr.getState() == 1 )
            {
               throw new IllegalStateException( "EdgeXtend unable to access initialized metadata: check class loader configuration" );
            }
            else
            {
               throw new IllegalStateException( "EdgeXtend has not been initialized or initialization has failed" );
            }
          }
         catch( IllegalStateException ise )
         {
            throw ise;
         }
         catch( Exception e )
         {
            throw new IllegalStateException( "EdgeXtend unable to determine initialization state: "+e.getMessage() );
         }
      }
   }
}

/* End of BHUserHomeImpl.java */
