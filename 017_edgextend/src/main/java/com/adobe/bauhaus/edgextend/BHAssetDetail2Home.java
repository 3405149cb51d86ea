package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetDetail2MDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The Home Interface for BHAssetDetail2 PDO.
 */
public abstract class BHAssetDetail2Home implements PDOFactory {

	/**
	 * Get an instance of this Home.
	 * 
	 * @return The reference to the concrete implementation of the BHAssetDetail2Home object.
	 * @throws PDOException Thrown if unable to create home.
	 */
	public static BHAssetDetail2Home getInstance()
		throws PDOException {
		if (_impl == null) {
			String implName = "com.adobe.bauhaus.edgextend.BHAssetDetail2HomeImpl";
			
			try {
				// The implementation is looked up by name at run time, so renaming or moving
				// BHAssetDetail2HomeImpl breaks this call only when it runs.
				Class implClass = Class.forName(implName);
				_impl = (BHAssetDetail2Home)implClass.newInstance();
			}
			catch (ClassNotFoundException e) {
				throw new PDOException("Unable to find class: " + implName, e);
			}
			catch (InstantiationException e) {
				throw new PDOException("Unable to instantiate class: " + implName, e);
			}
			catch (IllegalAccessException e) {
				throw new PDOException("Unable to access class: " + implName, e);
			}
			// The metadata class must already be initialized before the hook methods are attached;
			// if not, this call throws.
			try {
				//make sure the MDO for this class has been loaded
				if (BHAssetDetail2MDO.m_initialized == false)
					throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHAssetDetail2MDO has not yet been initialized.");
				
				// A failure here leaves _impl already set, so a later call returns the instance
				// without retrying the hook setup.
				BHAssetDetail2MDO.m_bHAssetDetail2.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHAssetDetail2Impl"));
			}
			catch(ClassNotFoundException cnfe) {
				throw new PDOException("Unable to configure java hook methods on class, .BHAssetDetail2Impl", cnfe);
			}
		}
		
		return _impl;
	}
	
	/**
	 * Holds the one shared home instance once getInstance has created it.
	 */
	private static BHAssetDetail2Home _impl = null;
	
	/**
	 * Create a BHAssetDetail2 PDO instance from scratch. This will create a blank entity with only
	 * the given key. If the key corresponds to an existing entity, then the created object will
	 * represent that object. Key type properties cannot be changed, and trying to change them on corresponding
	 * attributes will have no effect.
	 * 
	 * @param id Part of the primary key.
	 *	@return The PDO instance for the BHAssetDetail2.
	 */
	public abstract BHAssetDetail2 create(int id)
		throws PDOException;		
				
	
	/**
	 * Create a BHAssetDetail2 PDO instance from SimpleState data. This will setState() on a newly created entity
	 * with the given data. All key type attributes must be set. An exception will be thrown if creation fails.
	 * 
	 * @param val The SimpleState object to be used for the create.
	 *	@return The PDO instance for the BHAssetDetail2.
	 */
	public abstract BHAssetDetail2 create(BHAssetDetail2State val)
		throws PDOException;
		
				

	/**
	 * Create a BHAssetDetail2 PDO instances from SimpleState data. This will setState() on a newly created entities
	 * with the given data. All key type attributes must be set. An exception will be thrown if creation fails.
	 * 
	 * @param stateCollection The Collection of SimpleState objects to be used for the create.
	 * @return The PDO instances for the BHAssetDetail2.
	 */
	public abstract Collection	create(Collection stateCollection) throws PDOException;
				

	/**
	 * Remove the object from underlying persistent store.
	 * @param obj The object whose entity is to be removed. This can be a PDO or a PrimaryKey.
	 */
	public abstract void remove(Object obj)
		throws PDOException;
	
				
	/**
	 * Finds an entity by its primary key.
	 * If an entity is not found then an exception will be thrown.
	 * 
	 * @param keyObj The PDO instance's primary key object.
	 * @return The PDO instance for the BHAssetDetail2, or throw an exception if not found.
	 */
	public abstract BHAssetDetail2 findByPrimaryKey(BHAssetDetail2Key keyObj)
		throws PDOException;
	/**
	 * Finds an entity by its primary key.
	 * If an entity is not found then an exception will be thrown.
	 * 
	 * @param keyObj The PDO instance's primary key object.
	 * @param fetchMode constant indicating the fetch mode
	 * @return The PDO instance for the BHAssetDetail2, or throw an exception if not found.
	 */
	public abstract BHAssetDetail2 findByPrimaryKeyWithSource(BHAssetDetail2Key keyObj, int fetchMode)
		throws PDOException;
	
	/**
	 * Finds all instances corresponding to this entity.
	 * 
  	 * @param transactional flag specifying whether to participate in the current transaction or operate outside
	 * @return A collection of PDO Instances.
	 */
	public abstract Collection findAllInstances(boolean transactional)
		throws PDOException;

	/**
	 * Finds all instances corresponding to this entity.
	 * 
	 * @param fetchMode constant indicating the fetch mode
	 * @return A collection of PDO Instances.
	 */
	public abstract Collection findAllInstances(int fetchMode)
		throws PDOException;
	
	/**
	 * Finds all instances matching the where clause.
	 * 
	 * @param whereClause A SQL where clause (without the "WHERE" keyword.)this value can be null.
	 * @return A collection of PDO Instances.
	 * @see #findBySQLWhere(String,int)
	 */
	public abstract Collection findBySQLWhere(String whereClause)
		throws PDOException;
	
	/**
	 * Finds all instances matching the where clause.
	 * 
	 * @param whereClause A SQL where clause (without the "WHERE" keyword.)this value can be null.
	 * @param fetchMode constant indicating the fetch mode
	 * @return A collection of PDO Instances.
	 * @see #findBySQLWhere(String)
	 */
	public abstract Collection findBySQLWhere(String whereClause, int fetchMode)
		throws PDOException;
	
	/**
	 * Finds all instances matching the where clause, using the specified hint.
	 * 
	 * @param whereClause A SQL where clause (without the "WHERE" keyword.)this value can be null.
	 * @param queryHints a comma delimited list of query hints. The hints vary by Dbms.
	 * @see #findBySQLWhere(String)
	 * @see #findBySQLWhere(String,int)
	 * @return A collection of PDO Instances.
	 */
	
	public abstract Collection findBySQLWhereWithHints(String whereClause,String queryHints) throws PDOException;
	
	/**
	 * Finds all instances matching the where clause, using the specified hint.
	 * 
	 * @param whereClause A SQL where clause (without the "WHERE" keyword.)this value can be null.
	 * @param queryHints a comma delimited list of query hints. The hints vary by Dbms.
	 * @param fetchMode constant indicating the fetch mode
	 * @see #findBySQLWhere(String)
	 * @see #findBySQLWhere(String,int)
	 * @return A collection of PDO Instances.
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause,String queryHints,int fetchMode) throws PDOException;

	/**
	 * Finds all instances matching the joins and where clause.
	 * 
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param from from clause of the join query
	 * @param where where clause of the join query
	 * @return A collection of PDO Instances.
	 * @see #findByStoredProcedure(String)
	 */
	public abstract Collection findByJoin(String pClassAliases,String pArcNames,String from,String where)
		throws PDOException;
	
	/**
	 * Finds all instances matching the joins and where clause using a stored procedure.
	 * 
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param spStatement stored procedure statement
	 * @return A collection of PDO Instances.
	 */
	public abstract Collection findByStoredProcedureJoin(String pClassAliases,String pArcNames,String spStatement)
		throws PDOException;
				
	/**
	 * Executes a stored procedure that returns a results set.
	 * 
	 * @param querySpec A specification for the query, may be anything depending on the SP on the backend.
	 * @return A collection of PDO Instances.
	 * @see #findBySQLWhere(String)
	 */
	public abstract Collection findByStoredProcedure(String querySpec)
		throws PDOException;
		
	
	/** 
	 * Sets the corrsponding states into the underlying persistent store.
	 * @param stateCollection The Collection of SimpleState objects to be stored.
	 */
	public abstract void setState(Collection stateCollection) throws PDOException;
}
