package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSettingsSectionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home interface of the BHSettingsSection entity.
 */
public abstract class BHSettingsSectionHome
			implements PDOFactory {

	/**
	 * Factory Method to retrieve BHSettingsSectionHome instance.
	 * @return BHSettingsSectionHome instance.
	 */
	public static BHSettingsSectionHome getInstance()
			throws PDOException
	{
		// The singleton is created lazily with no synchronization, so two threads arriving
		// together may each build an instance; the last assignment wins.
		if (_impl == null)
		{
			// The implementation is loaded by name at run time, so this class compiles without it;
			// a rename of that class only shows up here as a PDOException.
			String className = "com.adobe.bauhaus.edgextend.BHSettingsSectionHomeImpl";

			try
			{
				// Class.forName runs the implementation's static initializers on first load.
				Class implClass = Class.forName(className);
				// newInstance needs a public no-argument constructor; a missing or non-public one
				// surfaces as InstantiationException or IllegalAccessException below.
				_impl = (BHSettingsSectionHome) implClass.newInstance();
			}

			catch (ClassNotFoundException ce)
			{
				throw new PDOException(
					"Unable to find class: " + className, ce);
			}

			catch (InstantiationException ie)
			{
				throw new PDOException(
					"Unable to instantiate class: " + className, ie);
			}

			catch (IllegalAccessException ae)
			{
				throw new PDOException(
					"Unable to access class: " + className, ae);
			}

			// This step runs after _impl is assigned, so if it throws, _impl stays set and later
			// calls return it without repeating the hook setup.
			try
			{
				// The metadata object must have been initialized before the first call; otherwise
				// this throws and the hook methods are never configured.
				if (!BHSettingsSectionMDO.m_initialized)
				{
					throw new PDOException("The class " +
							"com.adobe.bauhaus.edgextend.internal.BHSettingsSectionMDO has not yet been " +
							"initialized."); 
				}
				// Registers the entity implementation class so the metadata can invoke its Java
				// hook methods.
				BHSettingsSectionMDO.m_bHSettingsSection.setJavaHookMethods
						(Class.forName("com.adobe.bauhaus.edgextend.BHSettingsSectionImpl"));
			}
			catch (ClassNotFoundException cne)
			{
				// The message is built from fixed pieces and does not contain the full name of the
				// class that failed to load.
				throw new PDOException("Unable to configure java hook methods " + 
						"on class, " + "." +
						"BHSettingsSectionImpl", cne);
			}
		}
		// Returns the cached instance on every call after the first successful or partly
		// successful one.
		return _impl;
	}

	/** Singleton BHSettingsSectionHome instance. */
	private static BHSettingsSectionHome _impl = null;


	/**
	 * Create a new BHSettingsSection entity using the specified field 
	 * values.
	 *
	 * @param id
	 *
	 * @param name
	 *
	 * @return  A newly initialized entity.
	 */
	public abstract com.adobe.bauhaus.edgextend.BHSettingsSection create(
		int id,
		String name) 
		throws PDOException;

	/**
	 * Create a new BHSettingsSection entity using values from the specified
	 * BHSettingsSectionState object.
	 *
	 * @param state  BHSettingsSectionState object with initial entity values.
	 * @return       A newly initialized entity.
	 */
	public abstract com.adobe.bauhaus.edgextend.BHSettingsSection create(
		BHSettingsSectionState state) throws PDOException;

	/**
	 * Create new BHSettingsSection entities using values from the specified
	 * Collection of BHSettingsSectionState objects.
	 *
	 * @param states  A collection of BHSettingsSectionState objects.
	 * @return        A newly initialized Collection of entities.
	 */
	public abstract Collection create
		(Collection states) throws PDOException;

	/**
     * Remove the specified entity.
     *
     */
    public abstract void remove(Object pk) throws PDOException;

	/**
	 * Find an BHSettingsSection entity given its unique identity value.
	 * @param pk
	 * @return  The requested entity.
	 */
	public abstract com.adobe.bauhaus.edgextend.BHSettingsSection findByPrimaryKey(
		com.adobe.bauhaus.edgextend.BHSettingsSectionKey pk) throws PDOException;

	/**
	 * Find an BHSettingsSection entity given its unique identity value. The
	 * Search can be performed against data in either the database or in the
	 * cache.
	 * @param pk
	 * @param src  Identifies whether to read from the database or the 
	 * 		cache.
	 * @return  The requested entity.
	 */
	public abstract com.adobe.bauhaus.edgextend.BHSettingsSection findByPrimaryKeyWithSource(
		com.adobe.bauhaus.edgextend.BHSettingsSectionKey pk, 
		int src) throws PDOException;


	/**
	 * Find all BHSettingsSection entities.
	 * @return  A collection of entities.
	 */
	public abstract Collection findAllInstances(boolean includeInactive) throws PDOException;

	/**
	 * Find all BHSettingsSection entities.
	 * @param source  Identifies whether to read from the database or the 
	 * 		cache.
	 * @return  A collection of entities.
	 */
	public abstract Collection findAllInstances(int source) throws PDOException;

	/**
	 * Find entities matching the specified where clause.
	 * @param where  SQL 'where' clause that will be applied against the 
	 * 		BHSettingsSection table in the database.
	 * @return A collection of entities.
	 */
	public abstract Collection findBySQLWhere(String where) throws PDOException;

	/**
	 * Find entities matching the specified where clause.
	 * @param where  SQL 'where' clause that will be applied against the 
	 * 		BHSettingsSection table in the database.
	 * @param source  Identifies whether to read from the database or the 
	 * 		cache.
	 * @return A collection of entities.
	 */
	public abstract Collection findBySQLWhere(String where, int source) throws PDOException;

	/**
	 * Find entities matching the specified where clause.
	 * @param where  SQL 'where' clause that will be applied against the 
	 * 		BHSettingsSection table in the database.
	 * @param hints  SQL hints.
	 * @return A collection of entities.
	 */
	public abstract Collection findBySQLWhereWithHints(String where, String hints) throws PDOException;

	/**
	 * Find entities matching the specified where clause.
	 * @param where  SQL 'where' clause that will be applied against the 
	 * 		BHSettingsSection table in the database.
	 * @param hints  SQL hints.
	 * @param source  Identifies whether to read from the database or the 
	 * 		cache.
	 * @return A collection of entities.
	 */
	public abstract Collection findBySQLWhereWithHints(String where, String hints, int source) throws PDOException;

	/**
	 * Find entities using the specified class aliases, arc names, from and where
	 * clause.
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param from from clause of the join query
	 * @param where where clause of the join query
	 * @return A collection of entities.
	 */
	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

	/**
	 * Find entities using the specified stored procedure.
	 * @param procedure  SQL string which will invoke a
	 * 		stored procedure against the BHSettingsSection table in the database. 
	 * @return A collection of entities.
	 */
	public abstract Collection findByStoredProcedure(String procedure) throws PDOException;

	/**
	 * Find entities using the specified class aliases, arc names and stored procedure
	 * statement.
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param spStatement stored procedure statement
	 * @return A collection of entities.
	 */
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
    
    /**
	 * Accepts a collection of initialized state objects and assigns their values
     * to the matching persistent entities.
     * 
	 * @param states  Initialized state objects.
	 */
	public abstract void setState(Collection states) throws PDOException;

}
