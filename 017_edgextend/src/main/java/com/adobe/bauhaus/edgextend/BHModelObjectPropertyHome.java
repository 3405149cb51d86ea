package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHModelObjectPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Factory for model object property entities; the concrete class is loaded by name at first use.
 */
public abstract class BHModelObjectPropertyHome implements PDOFactory
{
    /**
     * Cached singleton; stays null until getInstance succeeds, so a failed load is retried on the
     * next call.
     */
    private static BHModelObjectPropertyHome _impl = null;

    /**
     *  Get the instance of BHModelObjectPropertyHome
     */
    public static BHModelObjectPropertyHome getInstance() throws PDOException
    {
        // The check and assignment are not synchronized, so concurrent first calls may each create
        // an instance and the last one wins.
        if( _impl == null )
        {
            String implName = "com.adobe.bauhaus.edgextend.BHModelObjectPropertyHomeImpl";
            try
            {
                // Loading by name keeps this abstract class free of a compile-time link to the
                // implementation class.
                Class implClass = Class.forName(implName);
                _impl = (BHModelObjectPropertyHome)implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to find class: " + implName, e);
            }
            catch (InstantiationException e)
            {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            }
            catch (IllegalAccessException e)
            {
                    throw new PDOException("Unable to access class: " + implName, e);
            }
            // The instance is already cached before this check, so if the metadata is not yet
            // initialized a later call returns the instance without rerunning the check or the
            // hook setup.
            try
            {
                // The metadata must be initialized before any home is used; otherwise a
                // PDOException is raised instead of proceeding with unconfigured hooks.
                if (!BHModelObjectPropertyMDO.m_initialized)
                {
                    throw new PDOException("The class " + "com.adobe.bauhaus.edgextend.internal.BHModelObjectPropertyMDO" + " has not yet been initialized.");
                }
                // Registers the implementation class with the metadata so its hook methods are
                // called during persistence operations.
                BHModelObjectPropertyMDO.m_bHModelObjectProperty.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHModelObjectPropertyImpl"));
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHModelObjectPropertyImpl", e);
            }
        }
        return _impl;
    }

    /**
    *   Delete an instance corresponding to either a BHModelObjectPropertyKey or to a BHModelObjectPropertyState object.  
    *   @param o the key or state of the instance to delete
    *   @throws PDOException
    */
    public abstract void remove(Object o) throws PDOException;
    /**
     *  Find a instance by primary key.
    *   @param key the primary key
    *  @return an instance
    */
    public abstract BHModelObjectProperty findByPrimaryKey(BHModelObjectPropertyKey key) throws PDOException;

    /**
     *  Find a instance by primary key from a specific source.
     *  @param key the primary key
     *  @param source determines more detailed preferences, should be one of:
     *  <ul>
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CONNECTION} look for given connection only
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_DATABASE} look for current object in database only
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CACHE} look for current object in cache only
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CACHE_FIRST} default value, look into cache before searching in a database
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_LOAD} Search and load object.
     *  </ul>
     *  @see com.persistence.ddc.pdo.PDO
     */
    public abstract BHModelObjectProperty findByPrimaryKeyWithSource(BHModelObjectPropertyKey key, int source) throws PDOException;

    /**
     *  Find all instances of this object type.
     *  @param preferCacheSearch
     *  @return the instances
     */
    public abstract Collection findAllInstances(boolean preferCacheSearch) throws PDOException;

    /**
     * Find all instances of this object type from a specific source.
     * @param source determines more detailed preferences, should be one of:
     *  <ul>
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CONNECTION} look for given connection only
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_DATABASE} look for current object in database only
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CACHE} look for current object in cache only
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CACHE_FIRST} default value, look into cache before searching in a database
     *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_LOAD} Search and load object.
     *  </ul>
     *  @see com.persistence.ddc.pdo.PDO
     */
    public abstract Collection findAllInstances(int source) throws PDOException;
    /**
    * Find a instance by sql where clause.  Returns an empty collection if no entities match.
    * @param whereStatement is the where clause of SQL statement.
    */
    public abstract Collection findBySQLWhere(String whereStatement) throws PDOException;

    /**
    * Find a instance by sql where clause from a specific source. Returns an empty collection if no entities match.
    * @param whereStatement is the where clause of SQL statement.
    * @param source determines more detailed preferences, should be one of:
    *  <ul>
    *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CONNECTION} look for given connection only
    *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_DATABASE} look for current object in database only
    *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CACHE} look for current object in cache only
    *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_CACHE_FIRST} default value, look into cache before searching in a database
    *      <li>{@link com.persistence.ddc.pdo.PDO#FIND_LOAD} Search and load object.
    *  </ul>
    *  @see com.persistence.ddc.pdo.PDO
    */
    public abstract Collection findBySQLWhere(String whereStatement, int source) throws PDOException;

    /**
    * Find a instance by sql where clause.  Returns an empty collection if no entities match.
    * @param whereStatement is the where clause of SQL statement.
    * @param hints for cache loading
    */
    public abstract Collection findBySQLWhereWithHints(String whereStatement, String hints) throws PDOException;

    /**
    * Find a instance by sql where clause from a specific source.  Returns an empty collection if no entities match.
    * @param whereStatement is the where clause of SQL statement.
    * @param hints for cache loading
    */
    public abstract Collection findBySQLWhereWithHints(String whereStatement, String hints, int source) throws PDOException;
}
