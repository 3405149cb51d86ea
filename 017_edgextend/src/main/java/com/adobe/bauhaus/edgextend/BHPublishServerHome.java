package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishServerMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

/**
 * The home interface of the PDO that provides methods to find, instantiate
 * persitent data objects, and to define custom queries with the object
 * definition language.
 *
 */
public abstract class BHPublishServerHome implements PDOFactory
{

	/**
	 * The static instance.
	 */
	private static BHPublishServerHome _impl = null;

	/**
	 * Return the singleton instance of the home.
	 *
	 * @return The singleton instance of the home.
	 */
	public static BHPublishServerHome getInstance() throws PDOException
	{
		// Lazy creation without synchronization: two threads arriving together can each build an
		// instance, and the last assignment wins.
		if (_impl == null)
		{
			// The implementation is looked up by name at run time, so this class compiles without
			// it; renaming or moving it only fails here, as a PDOException.
			String implName =
				"com.adobe.bauhaus.edgextend.BHPublishServerHomeImpl";

			// First create an instance of the implementation class
			try
			{
				Class implClass = Class.forName(implName);
				// _impl is assigned before the hook check below; if that check throws, later calls
				// see a non-null _impl and return it without registering the hooks.
				_impl = (BHPublishServerHome) implClass.newInstance();
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException(
					"Unable to find class: " + implName, e);
			}
			catch (InstantiationException e)
			{
				throw new PDOException(
					"Unable to instantiate class: " + implName, e);
			}
			catch (IllegalAccessException e)
			{
				throw new PDOException(
					"Unable to access class: " + implName, e);
			}

			// Now register the method dispatch pointers for the external implementation
			// methods
			try
			{
				// The metadata object must be initialized elsewhere before first use; calling
				// getInstance earlier throws instead of running with unregistered hooks.
				if (BHPublishServerMDO.m_initialized == false)
				{
				    throw new PDOException("The class "
				    +
				        "com.adobe.bauhaus.edgextend.internal.BHPublishServerMDO"
				        + " has not yet been initialized.");
				}
				Class implClass = Class.forName(
				    "com.adobe.bauhaus.edgextend.BHPublishServerImpl");
				// Registers the entity class's Java hook methods with the metadata object so the
				// external implementation can dispatch to them.
				BHPublishServerMDO.m_bHPublishServer.setJavaHookMethods(implClass);
			}
			catch (ClassNotFoundException e)
			{
				// Any failure here is turned into a PDOException that keeps the original exception
				// as its cause.
				throw new PDOException("Unable to configure java hook methods on"
				+ " class, ." + "BHPublishServerImpl", e);
			}
		}

		// After the first successful call the same instance is returned every time with no further
		// checks.
		return _impl;

	} // getInstance

	/**
	 * Create a PDO instance by specifying all attribute values.
	 * @param  id Value to use.
	 * @param  name Value to use.
	 * @param  info Value to use.
	 * @param  creationDate Value to use.
	 * @param  modificationDate Value to use.
	 * @param  isDefault Value to use.
	 * @param  connectionUrl Value to use.
	 * @param  connectionRelPath Value to use.
	 * @param  connectionUserName Value to use.
	 * @param  connectionUserPassword Value to use.
	 * @param  connectionOptions Value to use.
	 */
	public abstract BHPublishServer create(
		int id,
		String name,
		String info,
		Date creationDate,
		Date modificationDate,
		short  isDefault,
		String connectionUrl,
		String connectionRelPath,
		String connectionUserName,
		String connectionUserPassword,
		String connectionOptions)
		throws PDOException;
	/**
	 * Create a PDO instance using the specified <code>EntityState</code>.
	 * The <code>EntityState</code> object specifies the attribute values.
	 */
	public abstract BHPublishServer create(
		BHPublishServerState state)
		throws PDOException;
	/**
	 * Creates a collection of BHPublishServer objects using the
	 * specified <code>EntityState</code> objects. The state
	 * object specifies the attribute values.
	 *
	 * @param  states       A collection of state objects containing the data necesary to
	 *                      create the BHPublishServer entities
	 */
	public abstract Collection create(
		Collection states)
		throws PDOException;

    /**
     * Retrieves all instances that match the SQL WHERE clause specified using
     * one or more joins with other SQL tables. Only instances of this type of
     * PDO can be returned.
     *
     * @param  sql                  A SQL joins with another table or a sub-query.
     * @param  where                A SQL WHERE clause string.
     * @param  groupBy              A SQL GROUP BY clause string.
     * @param  having               A SQL HAVING clause string.
     * @return A could be collection of instances of this type of PDO that match the
     * specified SQL where clause. If there are no instances that match the
     * criteria then an empty collection is returned.
     *
     */
    public abstract Collection
    findByJoin(String sql, String where, String groupBy, String having)
          throws PDOException;
    /**
     * Retrieves all instances that match the SQL WHERE clause specified using
     * one or more joins with other SQL tables. Only instances of this type of
     * PDO can be returned.
     *
     * @param  sql                  A SQL joins with another table or a sub-query.
     * @param  where                A SQL WHERE clause string.
     * @param  joinType             The form of join(s) to use.
     * @return A could be collection of instances of this type of PDO that match the
     * specified SQL where clause. If there are no instances that match the
     * criteria then an empty collection is returned.
     *
     */
    public abstract Collection
    findByStoredProcedureJoin(String sql, String where, String joinType)
          throws PDOException;

    /**
     * Runs a named stored procedure and returns the matching instances of this type.
     */
    public abstract Collection findByStoredProcedure(String storedProcedure)
          throws PDOException;
	/**
	 * Remove the instance with the specified primary key.
	 *
	 * @param  primaryKey           The primary key of the instance to remove.
	 */
	public abstract void remove (Object primaryKey)
		throws PDOException;
	/**
	 * Find an existing entity by primary key
	 *
	 * @param  pk
	 *
	 */
	public abstract BHPublishServer findByPrimaryKey(
        BHPublishServerKey pk)
		throws PDOException;
	/**
	 * Find an existing entity by primary key, using the specific source
	 * when searching
	 *
	 * @param  pk
	 * @param  src the source to use when searching for the entity
	 *
	 */
	public abstract BHPublishServer
        findByPrimaryKeyWithSource(
            BHPublishServerKey pk,int src)
		throws PDOException;
    /**
     * Find every instance of (or a subclass thereof) this PDO type.
     *
     * @param  localOnly            If true only instances that have been created in
     * this transaction are retrieved.
     * @return A collection of instances of this type of PDO. If there are no
     * instances then an empty collection is returned.
     *
     */
    public abstract Collection findAllInstances(boolean localOnly)
        throws PDOException;
	/**
	 * The int argument picks the source to search, matching the source parameter of the other
	 * finders.
	 */
	public abstract Collection findAllInstances(int source)
		throws PDOException;
	/**
	 * Retrieves all instances that match the SQL WHERE clause specified. Only
	 * instances of this type of PDO can be returned.
	 *
	 * @param  where                A SQL WHERE clause string.
	 * @return A could be collection of instances of this type of PDO that match the
	 * specified SQL where clause. If there are no instances that match the
	 * criteria then an empty collection is returned.
	 *
	 */
	public abstract Collection findBySQLWhere(
		String where)
		throws PDOException;

    /**
     * Retrieves all instances that match the SQL WHERE clause specified. Only
     * instances of this type of PDO can be returned.
     *
     * @param  where                A SQL WHERE clause string.
     * @param  source               The source to use when searching for the entity
     * @return A could be collection of instances of this type of PDO that match the
     * specified SQL where clause. If there are no instances that match the
     * criteria then an empty collection is returned.
     *
     */
    public abstract Collection
        findBySQLWhere(String where, int source)
        throws PDOException;

    /**
     * Retrieves all instances that match the SQL WHERE clause specified. Only
     * instances of this type of PDO can be returned.
     *
     * @param  where                A SQL WHERE clause string.
     * @param  hints                Hints to use when executing the query.
     * @return A could be collection of instances of this type of PDO that match the
     * specified SQL where clause. If there are no instances that match the
     * criteria then an empty collection is returned.
     *
     */
    public abstract Collection
        findBySQLWhereWithHints(String where, String hints)
        throws PDOException;

    /**
     * Retrieves all instances that match the SQL WHERE clause specified. Only
     * instances of this type of PDO can be returned.
     *
     * @param  where                A SQL WHERE clause string.
     * @param  hints                Hints to use when executing the query.
     * @param  source               The source to use when searching for the entity
     * @return A could be collection of instances of this type of PDO that match the
     * specified SQL where clause. If there are no instances that match the
     * criteria then an empty collection is returned.
     *
     */
    public abstract Collection
        findBySQLWhereWithHints(String where, String hints, int source)
        throws PDOException;

    /**
     * Populates BHPublishServer entities using the specified states.
     *
     * @param  states               The collection of
     * BHPublishServerState objects.
     */
    public abstract void setState(Collection states)
        throws PDOException;

}    /* End of class BHPublishServerHome */
