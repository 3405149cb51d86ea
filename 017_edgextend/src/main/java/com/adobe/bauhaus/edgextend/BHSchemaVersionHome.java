package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSchemaVersionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

/** 
    This class represents the factory for 'BHSchemaVersion' entities.

 */ 
public abstract class BHSchemaVersionHome implements PDOFactory
{
  /**
   * The singleton is created on first use without synchronization, so two threads calling at once
   * may each build an instance and the later one is kept.
   */
  private static BHSchemaVersionHome _impl = null;

  /** 
    Gets the singleton instance.
 *
 * @return the singleton instance of this object
 *
 * @exception PDOException if an unexpected error occurs.
 */
    
  public static BHSchemaVersionHome getInstance ()
      throws PDOException
  {
    // _impl is assigned before the hooks are configured below; if hook setup then throws, later
    // calls return the instance without configuring the hooks again.
    if(_impl==null)
    {
      // The implementation is loaded by name at runtime, so this class has no compile-time
      // dependence on it; renaming or moving it breaks lookup only at run time.
      String implName = "com.adobe.bauhaus.edgextend.BHSchemaVersionHomeImpl";
      try
      {
        Class implClass = Class.forName(implName);
        // newInstance requires a public constructor that takes no arguments; otherwise one of the
        // catches below turns the error into a PDOException.
        _impl = (BHSchemaVersionHome)implClass.newInstance();
      }
      catch(ClassNotFoundException cnfe)
      {
        throw new PDOException("Unable to find class: " + implName, cnfe);
      }
      catch(InstantiationException ie)
      {
        throw new PDOException("Unable to instantiate class: " + implName, ie);
      }
      catch(IllegalAccessException ce)
      {
        throw new PDOException("Unable to access class: " + implName, ce);
      }
      
      // Configure java hooks
      try
      {
        // Hooks can only be attached after the metadata class has been initialized; calling
        // getInstance earlier fails and leaves the hooks unset.
        if(BHSchemaVersionMDO.m_initialized)
        {
          // The hook methods are taken from the Impl class, which must therefore stay at this
          // exact class name.
          BHSchemaVersionMDO.m_bHSchemaVersion.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHSchemaVersionImpl"));
        }
        else
        {
          // This exception is thrown inside the try, but only ClassNotFoundException is caught
          // below, so it reaches the caller unchanged.
          throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHSchemaVersionMDO has not yet been initialized.");
        }
      }
      catch(ClassNotFoundException cfe)
      {
        throw new PDOException("Unable to configure java hook methods on class, .BHSchemaVersionImpl", cfe);
      }
    }
        
    // After the first successful call, the instance is returned without reloading the class or
    // reconfiguring the hooks.
    return _impl;
  }
  /**
    This method is used to create a 'BHSchemaVersion' entity based on the state provided.
    The attributes specified in the state provided must match one of the
    constructors specified in the class descriptor.  The following state 
    classes could be used:
    <ul>
 *     <li>BHSchemaVersionState</li>
      </ul>
 * 
 * @param state specifies the state to create from
    *
    * @return A new PDO instance with the attributes in this state.
    *
    * @exception PDOException if an the create fails.
    *
    * @see #create(Collection)
    */

  public abstract BHSchemaVersion create ( BHSchemaVersionState state )
    throws PDOException;


  /**
    This method creates multiple entities based on the state provided.
    The attributes specified in the state provided must match one of the
    constructors specified in the class descriptor.  The following state 
    classes could be used:
    <ul>
 *     <li>BHSchemaVersionState</li>
      </ul>
 * 
 * @param states The collection of states.
    *
    * @return A collection of new PDO instances with the attributes in the given states.
    *
    * @exception PDOException if an the create fails.
    *
    * @see #create(BHSchemaVersionState)
    */

  public abstract Collection create ( Collection states )
    throws PDOException;


 /**
    Create a new 'BHSchemaVersion' instance with the specified attributes.
 * 
 * @param id parameter
 * @param version parameter
 * @param creationDate parameter
    *
    * @return the new instance
    *
    * @exception PDOException if the instance creation does not succeed.
    */
          
    public abstract BHSchemaVersion create ( int id, String version, Date creationDate )
        throws PDOException;


  /**
   *Deletes the persistent data represented by pdo.
   *Throws a PDOException, if the removal fails.
   * 
   * @param obj instance of PDO
   */
          
      public abstract void remove ( Object obj )
        throws PDOException;


  /**
   *Find an instance of 'BHSchemaVersion' by primary key.
   *Throws a PDOException, if the find operation fails.
   * 
   * @param primaryKey primary key attribute
   *
   * @return the entity corresponding to the passed primary key, null if not found.
   */
          
      public abstract BHSchemaVersion findByPrimaryKey ( BHSchemaVersionKey primaryKey )
        throws PDOException;


  /**
      Find an instance of 'BHSchemaVersion' by primary key with the specified initial set state. The current set of states are instances of BHSchemaVersionState.

      *
   * @param primaryKey primary key attribute
   *
   * @param stateFlag initial EntityState type (See StateFlags.)
   *
   * @exception com.persistence.ddc.pdo.PDOException is thrown if the find fails.
   *
   * @return a PDO instance, or null if not found.
   */

  public abstract BHSchemaVersion findByPrimaryKeyWithSource(
    BHSchemaVersionKey primaryKey, int stateFlag)
    throws PDOException;


  /**
   *Find all instances of this object type. 
   *Note, that this operation can fetch a large number of objects.
   *Throws a PDOException, if the find operation fails.
   * 
   * @param useLazyLoading whether or not the implementation is allowed to defer the actual DB access until needed
   *
   * @return the collection of BHSchemaVersion objects.
   */
          
      public abstract Collection findAllInstances ( boolean useLazyLoading )
        throws PDOException;


  /**
   *Find all instances of this object type. 
   *Note, that this operation can fetch a large number of objects.
   *Throws a PDOException, if the find operation fails.
   * 
   * @param useStateFlag the flag indicating type of EntityState object to be populated as the source basis(See StateFlags.)
   *
   * @return the collection of BHSchemaVersion objects.
   */
          
      public abstract Collection findAllInstances ( int useStateFlag )
        throws PDOException;


  /**
   *Find instances of this object type using the supplied SQL where clause.
   *The whereClause attribute(s) must correlate to PDL specified database 
   *columns for a specific database table as defined in the class descriptor.
   *Throws a PDOException, if the find operation fails.
   * 
   * @param whereClause a string containing the SQL where clause
   *
   * @return the Collection of BHSchemaVersion entities
   */
          
      public abstract Collection findBySQLWhere ( String whereClause )
        throws PDOException;


  /**
   *Find instances of this object type using the supplied SQL where clause.
   *The whereClause attribute(s) must correlate to PDL specified database 
   *columns for a specific database table as defined in the class descriptor.
   *Throws a PDOException, if the find operation fails.
   * 
   * @param whereClause the SQL where clause
   * @param useStateFlag the flag indicating type of EntityState object to be populated as the source basis(See StateFlags.)
   *
   * @return the Collection of PDO objects
   */
          
      public abstract Collection findBySQLWhere ( String whereClause, int useStateFlag )
        throws PDOException;


  /**
   *Find instances of this object type using the supplied SQL where clause.
   *The whereClause attribute(s) must correlate to PDL specified database 
   *columns for a specific database table as defined in the class descriptor.
   *Specify hint arguments for the find.  
   *Throws a PDOException, if the find operation fails.
   * 
   * @param whereClause the SQL where clause
   * @param hints the hint arguments to support the find operation
   *
   * @return the Collection of PDO objects
   */
          
      public abstract Collection findBySQLWhereWithHints ( String whereClause, String hints )
        throws PDOException;


  /**
   *Find instances of this object type using the supplied SQL where clause.
   *The whereClause attribute(s) must correlate to PDL specified database 
   *columns for a specific database table as defined in the class descriptor.
   *Specify hint arguments for the find.  
   *Throws a PDOException, if the find operation fails.
   * 
   * @param whereClause the SQL where clause
   * @param hints the hint arguments to support the find operation
   * @param useStateFlag the flag indicating type of EntityState object to be populated as the source basis(See StateFlags.)
   *
   * @return the Collection of PDO objects
   */
          
      public abstract Collection findBySQLWhereWithHints ( String whereClause, String hints, int useStateFlag )
        throws PDOException;


  /**
   *Find instances of this object type using the specified named procedure.
   *Throws a PDOException, if the find operation fails.
   * 
   * @param krProcedureName the named procedure to use for the find
   *
   * @return the Collection of instances of this entity
   */
          
      public abstract Collection findByStoredProcedure ( String krProcedureName )
    throws PDOException;


  /**
   *Modify existing instances of this object. 
   *Throws a PDOException, if the operation fails.
   *
   * The states objects BHSchemaVersionStates will be applied to 
   *their associated instances of this entity applying 
   *the state attributes to the corresponding properties of the entity.
   *
   * @param states the Collection of states to be apply
   */
    
  public abstract void setState ( Collection states )
      throws PDOException;


 /** 
  *Find instances of this object type using the supplied named procedure
  *and list of known entities to be joined within the join statement.
  *Throws a PDOException, if the find operation fails.
  * 
  * @param pClassAliases comma separated class aliases used in the join
  * @param pArcNames arc names describing the join
  * @param spStatement stored procedure statement
  *
  * @return the Collection of instances of this entity
  */

  public abstract Collection findByStoredProcedureJoin ( String pClassAliases, String pArcNames, String spStatement )
      throws PDOException;


 /** 
  *Find instances of this object type using the supplied table name,
  *join clause, where clause, and order by clause.
  *Throws a PDOException, if the find operation fails.
  * 
  * @param pClassAliases comma separated class aliases used in the join
  * @param pArcNames arc names describing the join
  * @param from from clause of the join query
  * @param where where clause of the join query
  *
  * @return the Collection of instances of this entity
  */

  public abstract Collection findByJoin ( String pClassAliases, String pArcNames, String from, String where )
      throws PDOException;


}
