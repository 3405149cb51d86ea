package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPMetadataMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * This is the generated Home class for BHXMPMetadata.
 */
public abstract class BHXMPMetadataHome implements PDOFactory
{
  /** 
  The implementation class for this instance. The class 
  will be instantiated by the call to getInstance(). 
  */
  private static BHXMPMetadataHome _impl = null;

  /**
   * This method returns the instance of the implementation class.
   *
   * @return BHXMPMetadataHome The instance of the implementation class.
   * @throws PDOException If any error occurred during the retrieval of the instance.
   */
  public static BHXMPMetadataHome getInstance() throws PDOException
  {
    // Only the first successful call loads the implementation and configures the hooks; every
    // later call returns the cached _impl directly.
    if (_impl == null) 
    {
      String implName = "com.adobe.bauhaus.edgextend.BHXMPMetadataHomeImpl";
			
      try
      {
        // The implementation is loaded by name, so this abstract class needs no compile-time
        // reference to BHXMPMetadataHomeImpl. Class.forName also runs that class's static
        // initializers on first load.
        Class implClass = Class.forName(implName);
        // _impl is assigned before the hook setup below runs, so a failure in that setup still
        // leaves this instance cached for every later call.
        _impl = 
          (BHXMPMetadataHome)implClass.newInstance();
      }
      catch(ClassNotFoundException cnfe)
      {
        // Wraps the reflective failure so callers only have to handle PDOException, keeping the
        // cause attached.
        throw new PDOException("Unable to find class: " + implName, cnfe);
      }
      catch(InstantiationException ie)
      {
        // Raised when the named class is abstract, an interface, or has no no-argument
        // constructor, since newInstance needs one.
        throw new PDOException("Unable to instantiate class: " + implName, ie);
      }
      catch(IllegalAccessException iae)
      {
        // Raised when the no-argument constructor or the class itself is not accessible from this
        // package.
        throw new PDOException("Unable to access class: " + implName, iae);
      }

    

      // Set the java classes implementing JavaHooks
      try
      {
        // BHXMPMetadataMDO must have been initialized before the first call here; otherwise this
        // throws and no hook methods are set. Because _impl is already assigned above, later calls
        // find it non-null and return it without retrying this hook setup.
        if (!BHXMPMetadataMDO.m_initialized)
        {
          throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHXMPMetadataMDO has not yet been initialized.");
        }
        // The class whose Java hook methods are used for BHXMPMetadata is also resolved by name
        // here, so it must be on the classpath at the same time as the Home implementation.
        BHXMPMetadataMDO.m_bHXMPMetadata.setJavaHookMethods(
          Class.forName("com.adobe.bauhaus.edgextend.BHXMPMetadataImpl")
        );
      }
      catch (ClassNotFoundException cnfe)
      {
        // Reports a missing BHXMPMetadataImpl class as a PDOException, with the original exception
        // kept as the cause.
        throw new PDOException("Unable to configure java hook methods on class, .BHXMPMetadataImpl", cnfe);
      }
    }
    // Returns the same shared instance on every call once it has been created.
    return _impl;
  }

  


  /** 
   * Find the instance of BHXMPMetadata by its primary key fields. 
   *		
   * @param key BHXMPMetadataKey with values of the primary key fields to retrieve.
   * @return <code>BHXMPMetadata</code> The instance of the class
	  */
  public abstract BHXMPMetadata 
    findByPrimaryKey(BHXMPMetadataKey key) 
      throws PDOException;


  /**
   * Find the instance of BHXMPMetadata by its primary key fields and the datasource through which it can be found. 
   * 
   * @param primaryKey BHXMPMetadataKey with values of the primary key fields to retrieve.
   * @param hintSource sourceType value of the data source.
   * @return <code>BHXMPMetadata</code> The instance of the class
	  */
  public abstract BHXMPMetadata findByPrimaryKeyWithSource(BHXMPMetadataKey primaryKey, int hintSource) 
    throws PDOException;

  /**
   * Find all the instances of type BHXMPMetadata. 
   * 
   * @param hintSource boolean flag passed to the implementation.
   * @return <code>Collection</code> The collection containing the objects of type BHXMPMetadata.
   */
  public abstract Collection findAllInstances(boolean hintSource) 
    throws PDOException;

  /**
    *	This method retrieves all the objects of the type BHXMPMetadata
    * @param source Integer representing the data source.
    */
  public abstract Collection findAllInstances(int source) 
    throws PDOException;

  /**
    * This method retrieves all the instances of BHXMPMetadata based on the
    * where clause that forms the search clause. Please note that the
    * Where clause should be specified in the SQL format.
    * @param whereClause String specifying the where clause.
    */
  public abstract Collection findBySQLWhere(String whereClause) 
    throws PDOException;

  /**
    * This method retrieves all the instances of BHXMPMetadata based on the
    * hint source and where clause that forms the search clause. Please note that the
    * Where clause should be specified in the SQL format.
    * @param sql String specifying the where clause.
    * @param source Integer representing the data source.
    */
  public abstract Collection findBySQLWhere(String sql, int source) 
    throws PDOException;

  /**
    * This method retrieves all the instances of BHXMPMetadata based on 
    * hints and where clause that forms the search clause. Please note that the
    * Where clause should be specified in the SQL format.
    * @param whereClause String specifying the where clause.
    * @param hints String specifying the names of the fields that need to be populated.
    */
  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) 
    throws PDOException;

  /**
    * This method retrieves all the instances of BHXMPMetadata based on 
    * hint source and where clause that form the search clause. Please note that the
    * Where clause should be specified in the SQL format.
    * @param whereClause String specifying the where clause.
    * @param hints String specifying the names of the fields that need to be populated.
    * @param source Integer representing the data source.
    */
  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int source) 
    throws PDOException;

  /**
   * Find all the instances of BHXMPMetadata using the named stored procedure.
   * 		
   * @param procedureName String procedure name to execute.
   * @return Collection The result of executing the stored procedure.
	  */
  public abstract Collection findByStoredProcedure
    (String procedureName)   throws PDOException;

  /**
   * Find all the instances of BHXMPMetadata using the named stored procedure and join.
   * 
   * @param pClassAliases comma separated class aliases used in the join
   * @param pArcNames arc names describing the join
   * @param spStatement stored procedure statement
   * @return Collection The result of executing the stored procedure.
	  */
  public abstract Collection findByStoredProcedureJoin
    (String pClassAliases, String pArcNames, String spStatement)
      throws PDOException;

  /**
   * Find the instances of BHXMPMetadata using the named join and using the where and additional SQL.
   * 		
   * @param pClassAliases comma separated class aliases used in the join
   * @param pArcNames arc names describing the join
   * @param from from clause of the join query
   * @param where where clause of the join query
   * @return <code>Collection</code> The collection representing the result set.
  */
  public abstract Collection findByJoin
    (String pClassAliases, String pArcNames, String from, String where)
      throws PDOException;

  /**
   * Create an instance of BHXMPMetadata in the Home.
	   * 
   * @param dataSource Integer representing the data source.
   * @return <code>BHXMPMetadata</code> The BHXMPMetadata object for the created row.
	  */
  public abstract BHXMPMetadata create(int dataSource)
    throws PDOException;

  /**
   * Creates the instance of BHXMPMetadata from the data values from the BHXMPMetadataState object in a database.
	   *
   * @param PHMetadataValues BHXMPMetadataState that will be used for creating the object.
   * @return	<code>BHXMPMetadata</code> The instance of BHXMPMetadata
 	 */
  public abstract BHXMPMetadata create(BHXMPMetadataState PHMetadataValues)
    throws PDOException;

  /**
   * Perform a bulk update of states. Each element being an instance of BHXMPMetadataState.
   *			@param states Collection of BHXMPMetadataState objects.
   *			@throws PDOException 
	  */
  public abstract void setState(Collection states)
    throws PDOException;

  /**
   * Remove an object from the database. If the database operation
   * fails, it should throw a PDOException.
   *			@param primaryKey BHXMPMetadataKey with values of the primary key fields to remove.
   *			@throws PDOException 
	  */
	public abstract void remove(Object primaryKey) 
throws PDOException;

  /** 
   * Perform bulk creation of objects. Each being an instance of BHXMPMetadataState
   * corresponding to one new object being created.
	   *			@param c A collection of BHXMPMetadataState objects.
   *			@throws PDOException 
   *			@return Collection 
	  */
  public abstract Collection create(Collection c)
    throws PDOException;

}
