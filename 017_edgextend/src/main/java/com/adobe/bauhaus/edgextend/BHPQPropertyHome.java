package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPQPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHPQPropertyHome implements PDOFactory
{
	/**
	 * Shared across all callers and filled in lazily; the unsynchronized check means concurrent
	 * first calls can each create an instance.
	 */
	private static BHPQPropertyHome _impl = null;

	/**
	 *
	 * Returns the single instance of the BHPQPropertyHome.
	 *
	 */
	public static BHPQPropertyHome getInstance() throws PDOException
	{
		//
		// If the singleton object is null, instantiate a BHPQPropertyHome.
		//
		
		if (_impl == null)
		{
			String implName = "com.adobe.bauhaus.edgextend.BHPQPropertyHomeImpl";
			try
			{
				// The implementation is loaded by name, so this class does not depend on it at
				// compile time.
				final Class implClass = Class.forName(implName);
				// _impl is assigned before the hook setup below; if that setup throws, later calls
				// find _impl set and return it without retrying the setup.
				_impl = (BHPQPropertyHome)implClass.newInstance();
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException("Unable to find class: "+implName, e);
			}
			catch (InstantiationException e)
			{
				throw new PDOException("Unable to instantiate class: "+implName, e);
			}
			catch (IllegalAccessException e)
			{
				throw new PDOException("Unable to access class: "+implName, e);
			}
			
			//
			// Set the java hook methods.
			//
			
			try
			{
				// BHPQPropertyMDO must be initialized before the first getInstance call, otherwise
				// getInstance fails here.
				if (!BHPQPropertyMDO.m_initialized)
				{
					throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHPQPropertyMDO has not yet been initialized.");
				}
				else
				{
					// Registers BHPQPropertyImpl as the class whose methods the persistence layer
					// calls as hooks for this entity.
					BHPQPropertyMDO.m_bHPQProperty.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHPQPropertyImpl"));
				}
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException("Unable to configure java hook methods on class, "
					+".BHPQPropertyImpl", e);
			}
		}
		
		return _impl;
	}

	/**
	 *
	 * Creates a BHPQProperty with a given pqEntryId and name
	 *
	 */
	public abstract BHPQProperty create(int pqEntryId, String name) throws PDOException;

	/**
	 *
	 * Creates a BHPQProperty from an BHPQPropertyState
	 *
	 */
	public abstract BHPQProperty create(BHPQPropertyState state) throws PDOException;
		
	/**
	 *
	 * Creates a collection of BHPQProperty objects.
	 *
	 */
	public abstract Collection create(Collection states) throws PDOException;
  
	/**
	 *
	 * Returns a collection of BHPQProperty objects given an SQL select statement.
	 *
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param from from clause of the join query
	 * @param where where clause of the join query
	 */
	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
  
	/**
	 *
	 * Returns a collection of BHPQProperty objects using the given stored
	 * procedure and specified arguments.
	 *
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param spStatement stored procedure statement
	 */
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
  
	/**
	 *
	 * Returns a collection of BHPQProperty objects using the given stored
	 * procedure.
	 *
	 */
	public abstract Collection findByStoredProcedure(String proc) throws PDOException;
   
	/**
	 *
	 * Removes the BHPQProperty with the specified primary key.
	 *
	 */
	public abstract void remove(Object primaryKey) throws PDOException;
	
	/**
	 *
	 * Returns the BHPQProperty with the specified primary key
	 *
	 */
	public abstract BHPQProperty findByPrimaryKey(BHPQPropertyKey primaryKey) throws PDOException;
   
	/**
	 *
	 * Returns the BHPQProperty with the specified primary key and source 
	 *
	 */
	public abstract BHPQProperty findByPrimaryKeyWithSource(BHPQPropertyKey primaryKey, int stateFlag) throws PDOException;
   
	/**
	 *
	 * Returns a collection of all BHPQProperty objects
	 *
	 */
	public abstract Collection findAllInstances(boolean sorted) throws PDOException;
	
	/**
	 *
	 * Returns a collection of all BHPQProperty states or objects with the given source.
	 * @param stateFlag source to be used
	 * @return a collection of all BHPQProperty states
	 */
	public abstract Collection findAllInstances(int stateFlag) throws PDOException;

	/**
	 *
	 * Returns the subset of BHPQProperty objects specified by a where clause
	 *
	 */
	public abstract Collection findBySQLWhere(String where) throws PDOException;

	/**
	 *
	 * Returns a collection of BHPQProperty states or objects with the given source.
	 * @param where an SQL where clause
	 * @param stateFlag database source or state object collection to be returned
	 * @return a collection of BHPQProperty states
	 */
	public abstract Collection findBySQLWhere(String where, int stateFlag) throws PDOException;

	/**
	 *
	 * Returns the subset of BHPQProperty objects specified by a where clause and with hints
	 *
	 */
	public abstract Collection findBySQLWhereWithHints(String where, String hints) throws PDOException;

	/**
	 *
	 * Returns a collection of BHPQProperty states or objects with hints and the given source.
	 * @param where an SQL where clause
	 * @param stateFlag database source or state object collection to be returned
	 * @return a collection of BHPQProperty states
	 */
	public abstract Collection findBySQLWhereWithHints(String where, String hints, int stateFlag) throws PDOException;

	/**
	 *
	 * Updates a collection of BHPQProperty objects.
	 *
	 */
	public abstract void setState(Collection states) throws PDOException;
}
