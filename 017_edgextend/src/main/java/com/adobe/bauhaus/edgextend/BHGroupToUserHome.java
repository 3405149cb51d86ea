package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHGroupToUserMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHGroupToUserHome implements PDOFactory {

	/**
	 * Shared singleton with no synchronization, so concurrent first calls may each create an
	 * instance and the last assignment wins.
	 */
	private static BHGroupToUserHome  _impl   = null;

	/**
	 * Gets the implementation instance of this PDOFactory, creating it on first use.
	 */
	public static BHGroupToUserHome getInstance() throws PDOException {

		// The hook setup below runs only while _impl is still null, that is, on a first call that
		// succeeds or on retries after a failure.
		if ( _impl == null ) {
			String implName = "com.adobe.bauhaus.edgextend.BHGroupToUserHomeImpl";

			try {
				Class implClass = Class.forName( implName );
				// _impl is assigned before the MDO check. If that check throws, later calls return
				// the unconfigured instance and skip hook setup.
				_impl = (BHGroupToUserHome)implClass.newInstance();
			}
			catch ( ClassNotFoundException e ) {
				throw new PDOException( "Unable to find class: " + implName , e );
			}
			catch ( InstantiationException e ){
				throw new PDOException( "Unable to instantiate class: " + implName , e );
			}
			catch ( IllegalAccessException e ) {
				throw new PDOException( "Unable to access class: " + implName , e );
			}

			// now configure Java hook methods on BHGroupToUserImpl
			try {
				// first, ensure MDO is initialized
				if ( !BHGroupToUserMDO.m_initialized )
					throw new PDOException( "The class com.adobe.bauhaus.edgextend.internal.BHGroupToUserMDO has not yet been initialized." );

				// Registers BHGroupToUserImpl as the class whose hook methods the metadata
				// dispatches to. This needs the MDO to be initialized, which is checked just
				// above.
				BHGroupToUserMDO.m_bHGroupToUser.setJavaHookMethods( Class.forName( "com.adobe.bauhaus.edgextend.BHGroupToUserImpl" ) );
			}
			catch ( ClassNotFoundException e ) {
				throw new PDOException( "Unable to configure java hook methods on class, .BHGroupToUserImpl", e );
			}
		}

		return _impl;
	}

	/**
	 * Creates a new BHGroupToUser with the specified values.
	 */
	public abstract BHGroupToUser create(
		BHUser user, BHGroup group )
		throws PDOException;

	/**
	 * Creates a new BHGroupToUser using the data from the specified state object.
	 */
	public abstract BHGroupToUser create(
		BHGroupToUserState state)
		throws PDOException;
		
	/**
	 * Creates a collection of new BHGroupToUser instances, each created from the 
	 * corresponding state in the states collection.
	 */
	public abstract Collection create(
		Collection states)
		throws PDOException;
		
	/**
	 * <p>Returns a collection of the persistent instances found by the given join query.</p>
	 *
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param from from clause of the join query
	 * @param where where clause of the join query
	 *
	 * @return a Collection of the requested persistent instances.
	 */
	public abstract Collection findByJoin(String pClassAliases, String pArcNames,
		String from, String where)
		throws PDOException;

	/**
	 * <p>Returns a Collection of objects of this type, which are found using the stored SQL
	 * specified by name, joined as given.</p>
	 *
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param spStatement stored procedure statement
	 *
	 * @return a Collection of typed objects
	 */
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException;

	/**
	 * <p>Returns a Collection of objects of this type, which are found using the stored SQL
	 * statement specified by name.</p>
	 *
	 * @param _findByStoredSqlName The name of a stored SQL statement find method.
	 *
	 * @return a Collection of typed objects.
	 */
	public abstract Collection findByStoredProcedure(String _findByStoredSqlName)
		throws PDOException;


	//------------------------------------------------------------------------------
	// Delete
	//------------------------------------------------------------------------------

	/**
	 * <p>Deletes the instance of this type with the specified key.</p>
	 *
	 * @param key the primary key
	 */
	public abstract void remove(Object key)
		throws PDOException;

	//------------------------------------------------------------------------------
	//  Find
	//------------------------------------------------------------------------------

	/**
	 * Retrieves the BHGroupToUser instance having the specified key.
	 *
	 * @param key The primary key
	 *
	 * @return A PDO with the specified key
	 */
	public abstract BHGroupToUser findByPrimaryKey( BHGroupToUserKey key )
		throws PDOException;

	/**
	 * <p>Retrieves the BHGroupToUser instance having the specified key.</p>
	 * <p>This method is equivalent to the BHGroupToUserHome.findByPrimaryKey method, except
	 * that the source parameter allows you to locate the instance using only the cache.</p>
	 *
	 * @param key The primary key of the object
	 *
	 * @param source A value that determines whether the instance is retrieved from the database
	 * or only from the cache.
	 *
	 * @return A PDO with the specified key.
	 */
	public abstract BHGroupToUser findByPrimaryKeyWithSource( BHGroupToUserKey key , int source )
		throws PDOException;

	/**
	 * <p>Returns a Collection of the persistent instances of the current type.</p>
	 *
	 * @param includeAll Whether to include all instances.
	 *
	 * @return a Collection of typed objects
	 */
	public abstract Collection findAllInstances( boolean includeAll )
		throws PDOException;

	/**
	 * <p>Returns a Collection of the persistent instances of the current type.</p>
	 *
	 * @param source A value that determines whether the instances are retrieved from the database
	 * or only from the cache.
	 *
	 * @return a Collection of typed objects
	 */
	public abstract Collection findAllInstances( int source )
		throws PDOException;

	/**
	 * <p>Returns a Collection of the persistent instances of the current type satisfying
	 * the given where clause.</p>
	 *
	 * @param sqlWhereClause The SQL where clause of the select query.
	 *
	 * @return a Collection of typed objects
	 */
	public abstract Collection findBySQLWhere( String sqlWhereClause )
		throws PDOException;

	/**
	 * <p>Returns a Collection of the results of selecting all entities that satisfy the specified parameter</p>
	 *
	 * @param sqlWhereClause The SQL where clause of the select query
	 *
     * @param source A value that determines whether the instances are retrieved from the database or only from the cache.
	 *
	 * @return a Collection of typed objects
	 */
	public abstract Collection findBySQLWhere(String sqlWhereClause, int source )
		throws PDOException;

	/**
	 * <p>Returns a Collection of all the results of selecting all entities that satisfy the specified
	 * parameter</p>
	 *
	 * @param sqlWhereClause The SQL where clause of the select query.
	 *
	 * @param hints A comma separated list of hints applied to the generated query.
	 */
	public abstract Collection findBySQLWhereWithHints( String sqlWhereClause , String hints )
		throws PDOException;

	/**
	 * <p>Returns a Collection of the results of selecting all entities that satisfy the specified parameter</p>
	 *
	 * @param sqlWhereClause The SQL where clause of the select query.
	 *
	 * @param hints A comma separated list of hints applied to the generated query.
	 *
	 * @param searchOption A value that determines whether the instances are retrieved from the database or only from the cache.
	 */
	public abstract Collection findBySQLWhereWithHints( String sqlWhereClause , String hints ,int searchOption)
		throws PDOException;

	/**
	 * <p>Applies a Collection of states to the corresponding persistent instances.</p>
	 *
	 * @param entities the states to apply
	 */
	public abstract void setState( Collection entities )
		throws PDOException;

}
