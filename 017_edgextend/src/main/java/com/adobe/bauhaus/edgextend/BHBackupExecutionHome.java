package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupExecutionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Abstract base class for the home interface.
 */
public abstract class BHBackupExecutionHome implements PDOFactory {
    //The implementation class.
    private static BHBackupExecutionHome _impl = null;

    /**
     * Gets the module implementation, loading it by name on first use.
     */
    public static BHBackupExecutionHome getInstance() throws PDOException {
        // The check and the assignment are not synchronized, so two threads on first use may each
        // create an instance and run the setup below.
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHBackupExecutionHomeImpl";
            try {
                // The implementation is loaded by name at run time, so it only needs to be on the
                // class path when the home is first used.
                Class implClass = Class.forName(implName);
                _impl = (BHBackupExecutionHome)implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " + implName, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }

            // This setup runs only after the implementation was created, and any failure in it
            // throws while _impl is already assigned.
            try {
                // The metadata class must have been initialized before the home is used, or this
                // call fails.
                if (!BHBackupExecutionMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHBackupExecutionMDO has not yet been initialized.");
                }
                // Hook methods are registered on the metadata of the entity, naming the entity
                // implementation class, not the home class.
                BHBackupExecutionMDO.m_bHBackupExecution.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHBackupExecutionImpl"));            
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, ." + "BHBackupExecutionImpl", e);
            }
        }
        // Once an instance is set, later calls return it without repeating the loading or the hook
        // setup.
        return _impl;
    }

    /**
     * Creates an instance.
     */
    public abstract BHBackupExecution create(int logId, int backupId, String comment, int assetsInBackup, int containersInBackup, String backupFileName, int backupSize) throws PDOException;

    /**
     * Creates an instance using the values from an existing state object.
     *
     * @param state The source of the initialization.
     */
    public abstract BHBackupExecution create(BHBackupExecutionState state) throws PDOException;

    /**
     * Creates multiple entities using the attributes from the corresponding 
     * state objects.
     *
     * @param states The collection of state objects.
     * @return A collection of the BHBackupExecution objects that have been created.
     */
    public abstract Collection create(Collection states) throws PDOException;


    
    /**
     * Removes the instance with the given key.
     */
    public abstract void remove(Object key) throws PDOException;

    /**
     * Retrieves an instance by using the primary key.
     *
     * @param key The object that represents the primary key of the object.
     */
    public abstract BHBackupExecution findByPrimaryKey(BHBackupExecutionKey key) throws PDOException;

    /**
     * Retrieves an instance by using the primary key from the given source.
     *
     * @param key The object that contains the primary key of the object.
     * @param locationFlag The source to fetch the object from.
     */
    public abstract BHBackupExecution findByPrimaryKeyWithSource(BHBackupExecutionKey key, int locationFlag) throws PDOException;

    /**
     * Returns a collection of all the BHBackupExecution objects.
     *
     * @param cacheOnly Determines whether to return only those entities in the cache.
     */
    public abstract Collection findAllInstances(boolean cacheOnly) throws PDOException;

    /**
     * Returns a collection of all the instances from the given location.
     *
     * @param stateFlag The location of the instances to return.
     */
    public abstract Collection findAllInstances(int stateFlag) throws PDOException;

    /**
     * Retrieves a collection of objects meeting the SQL where clause. 
     *
     * @param whereClause The SQL based query that should be used to retrieve
     * the object.
     */
    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;

    /**
     * Retrieves a collection of objects meeting the SQL where clause. 
     *
     * @param whereClause The SQL based query that should be used to retrieve
     * the object.
     * @param stateFlag The location of the information to retrieve.
     */
    public abstract Collection findBySQLWhere(String whereClause, int stateFlag) throws PDOException;

    /**
     * Retrieves a collection of objects using the passed in SQL string to filter 
     * entities, with optional database hints.
     *
     * @param whereClause The SQL snippet used to filter entities.
     * @param hints SQL hints for the database.
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;

    /**
     * Retrieves a collection of objects using the passed in SQL string to filter 
     * entities, with optional database hints.
     *
     * @param whereClause The SQL snippet used to filter entities.
     * @param hints SQL hints for the database.
     * @param stateFlag The location of the information to retrieve.
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int stateFlag) throws PDOException;

    /**
     * Retrieves a collection of objects using the passed in SQL join to filter 
     * entities.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param from from clause of the join query
     * @param where where clause of the join query
     */
    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

    /**
     * Retrieves a collection of objects using the passed stored procedure
     * join to filter entities.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param spStatement stored procedure statement
     * @return A collection of PDOs.
     */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

    /**
     * Retrieves a collection of objects using the passed stored procedure. 
     *
     * @param storedProcedureName The stored procedure used to return the entities.
     * @return A collection of PDOs.
     */
    public abstract Collection findByStoredProcedure(String storedProcedureName) throws PDOException;

    /**
     * Sets the state of the affected entities from the collection
     * of states passed in.
     *
     * @param states The collection of states to update.
     */
    public abstract void setState(Collection states) throws PDOException;

}
