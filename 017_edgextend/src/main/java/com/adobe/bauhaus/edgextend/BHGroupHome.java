package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHGroupMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Factory base class for groups. The concrete class is loaded by name at runtime, so
 * BHGroupHomeImpl must be on the classpath and have a public no-arg constructor.
 */
public abstract class BHGroupHome implements PDOFactory {

	/**
	 * Return the BHGroupHome for the configured implementation class.
	 * @return the BHGroupHome for the configured implementation class.
	 */
	public static BHGroupHome getInstance() throws PDOException {
		// The lazy init is unsynchronized, so concurrent first calls may each create an instance
		// and the last one assigned wins.
		if (_impl == null) {
			String implName = "com.adobe.bauhaus.edgextend.BHGroupHomeImpl";
			try {
				Class implClass = Class.forName(implName);
				_impl = (BHGroupHome)implClass.newInstance();
			}
			catch(ClassNotFoundException e) {
				throw new PDOException("Unable to find class: " + implName, e);
			}
			catch(InstantiationException e) {
				throw new PDOException("Unable to instantiate class: " + implName, e);
			}
			catch(IllegalAccessException e) {
				throw new PDOException("Unable to access class: " + implName, e);
			}
			// _impl is already assigned before this check. If BHGroupMDO is not initialized the
			// call throws, yet later calls return the cached _impl and never retry the hook setup.
			try {
				if (BHGroupMDO.m_initialized) {
					// Hook methods are registered on the metadata object using the BHGroupImpl
					// class. The MDO must be initialized before the first getInstance call.
					BHGroupMDO.m_bHGroup.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHGroupImpl"));
				}
				else {
					throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHGroupMDO "
						+ "has not yet been initialized.");
				}
			}
			catch(ClassNotFoundException e) {
				throw new PDOException("Unable to configure java hook methods on class, "
					+ ".BHGroupImpl", e);
			}
		}
		return _impl;
	}

	/**
	 * Creates a new BHGroup with the specified id and name.
	 * @return A reference to the newly created BHGroup instance.
	 */
	public abstract BHGroup create(int id, String name) throws PDOException;

	/**
	 * Creates a new BHGroup from the specified state.
	 * @return A reference to the newly created BHGroup instance.
	 */
	public abstract BHGroup create(BHGroupState info) throws PDOException;

	/**
	 * Creates a collection of new BHGroups with the specified collection of state objects.
	 * @param c A collection of state objects encapsulating the values for the newly created entities.
	 * @return A collection of entities of this type based on the collection of state objects.
	 */
	public abstract java.util.Collection create(java.util.Collection c) throws PDOException;

	/**
	 * Removes the entity's data from the persistent store.
	 * @param key The primary key of the entity to remove.
	 */
	public abstract void remove(Object key) throws PDOException;

	/**
	 * Locates a BHGroup by its primary key.
	 * @param key The primary key value.
	 * @return The entity having the specified primary key.
	 */
	public abstract BHGroup findByPrimaryKey(BHGroupKey key) throws PDOException;

	/**
	 * Locates the instance of a BHGroup by its primary key and source.
	 * @param key -- The primary key value
	 * @param source -- The source of the entity.
	 * @return The entity having the specified primary key and source.
	 */
	public abstract BHGroup findByPrimaryKeyWithSource(BHGroupKey key, int source) throws PDOException;

	/**
	 * Locates a collection of all BHGroup instances.
	 * @param forUpdate If true the entities found by this method will be locked for update.
	 * @return The collection of entities.
	 */
	public abstract java.util.Collection findAllInstances(boolean forUpdate) throws PDOException;

	/**
	 * Locates a collection of all BHGroup instances.
	 * @return The collection of entities.
	 */
	public abstract java.util.Collection findAllInstances(int reserved) throws PDOException;

	/**
	 * Locates a collection of BHGroup entities using a WHERE clause.
	 * @param whereClause A SQL phrase that identifies entities to be returned.
	 * @return Collection of BHGroup entities matching the where clause criteria.
	 */
	public abstract java.util.Collection findBySQLWhere(String whereClause) throws PDOException;

	/**
	 * Locates a collection of BHGroup entities using a WHERE clause.
	 * @param whereClause A SQL phrase that identifies entities to be returned.
	 * @param source -- The source of the entities.
	 * @return Collection of BHGroup entities matching the where clause criteria.
	 */
	public abstract java.util.Collection findBySQLWhere(String whereClause, int source) throws PDOException;

	/**
	 * Locates a collection of BHGroup entities using a WHERE clause.
	 * @param whereClause A SQL phrase that identifies entities to be returned.
	 * @param hints An arbitrary set of optimizer hints for this find method.
	 * @return Collection of BHGroup entities matching the where clause criteria.
	 */
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;

	/**
	 * Locates a collection of BHGroup entities using a WHERE clause.
	 * @param whereClause A SQL phrase that identifies entities to be returned.
	 * @param hints An arbitrary set of optimizer hints for this find method.
	 * @param source -- The source of the entities.
	 * @return Collection of BHGroup entities matching the where clause criteria.
	 */
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int source) throws PDOException;

	/**
	 * Locates a collection of BHGroup entities using a join clause and a WHERE clause.
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param from from clause of the join query
	 * @param where where clause of the join query
	 * @return Collection of BHGroup entities matching the where clause criteria.
	 */
	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

	/**
	 * Locates a collection of BHGroup entities using a stored procedure
	 * @param procedureName The vendor specific name of the stored procedure to invoke
	 * @return Collection of BHGroup entities.
	 */
	public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;

	/**
	 * Locates a collection of BHGroup entities using a stored procedure
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param spStatement stored procedure statement
	 * @return Collection of BHGroup entities matching the where clause criteria.
	 */
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

	/**
	 * Sets the values of the entities from the values contained in the states.
	 */
	public abstract void setState(Collection states) throws PDOException;

	/**
	 * Locates a collection of all BHGroup instances matching the specified component and name.
	 * @return The collection of entities.
	 */
	public abstract java.util.Collection findByName(String Component, String Name) throws PDOException;

	/**
	 * Locates a collection of all BHGroup instances matching the specified component and name.
	 * @param source -- The source of the entities.
	 * @return The collection of entities.
	 */
	public abstract java.util.Collection findByName(String Component, String Name, int source) throws PDOException;

	/**
	 * Locates a collection of cached BHGroup instances matching the specified component and name.
	 * @return The collection of entities.
	 */
	public abstract java.util.Collection findCacheByName(String Component, String Name) throws PDOException;

	/******************** Private *************************/
	private static BHGroupHome _impl = null;
}
