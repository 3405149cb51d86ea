package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Factory and finder entry point for BHXMPProperty entities; callers obtain the concrete
 * implementation through getInstance instead of constructing one.
 */
public abstract class BHXMPPropertyHome implements PDOFactory {

	// Singleton implementation
	private static BHXMPPropertyHome _impl = null;

	// Get the singleton instance of implementation. This object implements all
	// home interface methods for the entity.
	public static BHXMPPropertyHome getInstance() throws PDOException {
		// The lazy check is not synchronized, so concurrent first calls may each create an
		// instance and configure the hooks; the last assignment wins.
		if (_impl == null) {
			// The implementation is loaded by name at run time, so renaming or moving
			// BHXMPPropertyHomeImpl breaks this call with a PDOException rather than a compile
			// error.
			String implName = "com.adobe.bauhaus.edgextend.BHXMPPropertyHomeImpl";
			try {
				Class implClass = Class.forName(implName);
				// _impl is assigned before the checks below; if they throw, later calls skip setup
				// and return the instance without the hook methods configured.
				_impl = (BHXMPPropertyHome) implClass.newInstance();
			} catch (ClassNotFoundException e) {
				throw new PDOException("Unable to find class: " + implName, e);
			} catch (InstantiationException e) {
				throw new PDOException("Unable to instantiate class: "
						+ implName, e);
			} catch (IllegalAccessException e) {
				throw new PDOException("Unable to access class: " + implName, e);
			}
			// The map class must already be initialized before the java hooks
			// can be configured.
			if (!com.adobe.bauhaus.edgextend.internal.BHXMPPropertyMDO.m_initialized)
				throw new PDOException(
						"The class com.adobe.bauhaus.edgextend.internal.BHXMPPropertyMDO has not yet been initialized.");
			// Now the instance map can be filled with the java hook methods from
			// the
			// client side class (the concrete entity class).
			try {
				// Hook methods are read from the concrete entity class, and the mapping class must
				// be initialized first or the check above fails.
				com.adobe.bauhaus.edgextend.internal.BHXMPPropertyMDO.m_bHXMPProperty
						.setJavaHookMethods(Class
								.forName("com.adobe.bauhaus.edgextend.BHXMPPropertyImpl"));
			} catch (ClassNotFoundException e) {
				throw new PDOException(
						"Unable to configure java hook methods on class, .BHXMPPropertyImpl",
						e);
			}
		}
		return _impl;
	}

	// Basic creation and removal methods.
	/**
	 * Creates a new BHXMPProperty object with the given id.
	 */
	public abstract BHXMPProperty create(int id) throws PDOException;

	/**
	 * This method creates a new BHXMPProperty object using the values from the
	 * given state object instance.
	 * 
	 * @param aBHXMPProperty
	 *            the new entity state data to use.
	 */
	public abstract BHXMPProperty create(BHXMPPropertyState aBHXMPProperty)
			throws PDOException;

	/**
	 * This method creates new BHXMPProperty objects using the values from the
	 * given state object instances.
	 * 
	 * @param states
	 *            the new entity state data to use.
	 */
	public abstract Collection create(Collection states) throws PDOException;

	/**
	 * Find entities using a join table.
	 * 
	 * @param pClassAliases
	 *            comma separated class aliases used in the join.
	 * @param pArcNames
	 *            arc names describing the join.
	 * @param from
	 *            from clause of the join query.
	 * @param where
	 *            where clause of the join query.
	 */
	public abstract Collection findByJoin(String pClassAliases,
			String pArcNames, String from, String where)
			throws PDOException;

	/**
	 * Find entities using a stored procedure joined with a result table.
	 * 
	 * @param pClassAliases
	 *            comma separated class aliases used in the join.
	 * @param pArcNames
	 *            arc names describing the join.
	 * @param spStatement
	 *            stored procedure statement.
	 */
	public abstract Collection findByStoredProcedureJoin(String pClassAliases,
			String pArcNames, String spStatement) throws PDOException;

	/**
	 * Find entities using a stored procedure.
	 * 
	 * @param procedureName
	 *            the stored procedure to call
	 */
	public abstract Collection findByStoredProcedure(String procedureName)
			throws PDOException;

	/**
	 * Removes an entity from persistence.
	 * @param key A key to the object to remove.
	 */
	public abstract void remove(Object key) throws PDOException;

	// Find methods for obtaining instances of the entity.
	/**
	 * Returns the entity with the specified primary key.
	 * 
	 * @param primaryKey
	 *            the key identifying the instance.
	 */
	public abstract BHXMPProperty findByPrimaryKey(BHXMPPropertyKey primaryKey)
			throws PDOException;

	/**
	 * Returns the entity with the specified primary key from the given source.
	 * 
	 * @param primaryKey
	 *            the key identifying the instance.
	 * @param source
	 *            the source of the state to retrieve.
	 */
	public abstract BHXMPProperty findByPrimaryKeyWithSource(
			BHXMPPropertyKey primaryKey, int source) throws PDOException;

	/**
	 * Returns all instances of the entity.
	 * 
	 * @param deleted
	 *            - true to include deleted instances.
	 */
	public abstract Collection findAllInstances(boolean deleted)
			throws PDOException;

	/**
	 * Returns all instances of the entity.
	 * 
	 * @param source
	 *            - the source of the state to retrieve.
	 */
	public abstract Collection findAllInstances(int source) throws PDOException;

	/**
	 * Returns all instances of the entity based on the supplied filter.
	 * 
	 * @param whereClause
	 *            a WHERE expression for the query.
	 */
	public abstract Collection findBySQLWhere(String whereClause)
			throws PDOException;

	/**
	 * Returns all instances of the entity based on the supplied filter.
	 * 
	 * @param whereClause
	 *            a WHERE expression for the query.
	 * @param findSource
	 *            find source flag: where to look for the objects.
	 */
	public abstract Collection findBySQLWhere(String whereClause, int findSource)
			throws PDOException;

	/**
	 * Returns all instances of the entity based on the supplied filter.
	 * 
	 * @param whereClause
	 *            a WHERE expression for the query.
	 * @param joinTableHint
	 *            A table name, which serves as a hint to the query.
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause,
			String joinTableHint) throws PDOException;

	/**
	 * Returns all instances of the entity based on the supplied filter.
	 * 
	 * @param whereClause
	 *            a WHERE expression for the query.
	 * @param joinTableHint
	 *            A table name, which serves as a hint to the query.
	 * @param findSource
	 *            find source flag: where to look for the objects.
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause,
			String joinTableHint, int findSource) throws PDOException;

	/**
	 * Sets the state for a collection of objects.
	 */
	public abstract void setState(Collection states) throws PDOException;
}
