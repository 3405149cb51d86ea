package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home Interface for Entity Bean: BHBackupLog.
 */
public abstract class BHBackupLogHome
    implements
        PDOFactory
{
    /**
     * Not synchronized; concurrent first calls may create more than one instance and register
     * hooks more than once.
     */
    private static BHBackupLogHome _impl = null;

    /**
     * Get the singleton instance of this helper class.
     */
    public static BHBackupLogHome getInstance()
        throws PDOException
    {
        // Lazy one-time setup; a failure after _impl is assigned leaves it set, so later calls
        // skip the metadata check.
        if (_impl == null) {
            //
            // Dynamically look up and load the derived implementation class.
            //
            String implName = "com.adobe.bauhaus.edgextend.BHBackupLogHomeImpl";
            try {
                // Loaded by name; BHBackupLogHomeImpl needs a public no-argument constructor.
                Class implClass = Class.forName(implName);
                _impl = (BHBackupLogHome)implClass.newInstance();
            } catch (ClassNotFoundException cnfe) {
                throw new PDOException(new StringBuffer().append("Unable to find class: ").append(implName).toString(), cnfe);
            } catch (InstantiationException ie) {
                throw new PDOException(new StringBuffer().append("Unable to instantiate class: ").append(implName).toString(), ie);
            } catch (IllegalAccessException iae) {
                throw new PDOException(new StringBuffer().append("Unable to access class: ").append(implName).toString(), iae);
            }
            //
            // Ensure that the metadata was initialized and register the hook methods.
            //
            try {
                // BHBackupLogMDO must be initialized before first use, or the hook methods cannot
                // be attached.
                if(!BHBackupLogMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHBackupLogMDO has not yet been initialized.");
                }
                // Attaches the hook methods of BHBackupLogImpl to the metadata.
                BHBackupLogMDO.m_bHBackupLog
                    .setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHBackupLogImpl"));
            } catch (ClassNotFoundException cnfe) {
                throw new PDOException("Unable to configure java hook methods on class, .BHBackupLogImpl", cnfe);
            }
        }

        return _impl;
    }

    /**
     * Low-level create method for BHBackupLog.
     * @param id id.
     * @param type type.
     */ 
    public abstract BHBackupLog create(
            int id,
            int type )
        throws PDOException;

    /**
     * Create method for BHBackupLog.
     * @param state EntityState object for BHBackupLog.
     * @return The new PDO instance.
     * @throws PDOException Error while persisting.
     */
    public abstract BHBackupLog create(BHBackupLogState state)
        throws PDOException;

    /**
     * Create method for BHBackupLog.
     * @param stateList List of EntityState object for BHBackupLog.
     * @return The new PDO instances.
     * @throws PDOException Error while persisting.
     */
    public abstract Collection create(Collection stateList)
        throws PDOException;

    /**
     * Find entity instances using a join.
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param from from clause of the join query
     * @param where where clause of the join query
     */
    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from,
        String where)
        throws PDOException;

    /**
     * Find entity instances using a stored procedure based join.
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param spStatement stored procedure statement
     */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames,
        String spStatement)
        throws PDOException;

    /**
     * Invoke a SQL stored procedure to find entities.
     * @param procedureName Name of the procedure
     */
    public abstract Collection findByStoredProcedure(String procedureName)
        throws PDOException;

    /**
     * Remove a BHBackupLog by primary key.
     * @throws PDOException Error while removing.
     */
    public abstract void remove(Object primaryKey)
        throws PDOException;

    /**
     * Find a BHBackupLog by primary key.
     * @param key primary key.
     */
    public abstract BHBackupLog findByPrimaryKey(
        BHBackupLogKey key)
        throws PDOException;

    /**
     * Find a BHBackupLog by primary key with EntityState initialization control.
     * @param key primary key.
     */
    public abstract BHBackupLog findByPrimaryKeyWithSource(
        BHBackupLogKey key, int stateSource)
        throws PDOException;

    /**
     * Find all instances of BHBackupLog.
     * @return Collection of BHBackupLog objects.
     */
    public abstract Collection findAllInstances(int stateSource)
        throws PDOException;

    /**
     * Find all instances of BHBackupLog.
     * @return Collection of BHBackupLog objects.
     */
    public abstract Collection findAllInstances(boolean readOnly)
        throws PDOException;

    /**
     * Find BHBackupLog objects using SQL.
     * @param whereCondition The conditions for the query.  
     * @throws PDOException Error while finding.
     */
    public abstract Collection findBySQLWhere(
        String whereCondition )
        throws PDOException;

    /**
     * Find BHBackupLog objects using SQL and EntityState initialization control.
     * @param whereCondition The conditions for the query.  
     * @throws PDOException Error while finding.
     */
    public abstract Collection findBySQLWhere(
        String whereCondition, int stateSource )
        throws PDOException;

    /**
     * Find BHBackupLog objects using SQL and hints.
     * @param whereCondition The conditions for the query.  
     * @param hintsString The SQL hints to be used for the query.
     * @throws PDOException Error while finding.
     */
    public abstract Collection findBySQLWhereWithHints(
        String whereCondition, String hintsString )
        throws PDOException;

    /**
     * Find BHBackupLog objects using SQL, hints and EntityState initialization control.
     * @param whereCondition The conditions for the query.  
     * @param hintsString The SQL hints to be used for the query.
     * @throws PDOException Error while finding.
     */
    public abstract Collection findBySQLWhereWithHints(
        String whereCondition, String hintsString, int stateSource )
        throws PDOException;

    /**
     * Set the state of multiple DDC entities.
     */
    public abstract void setState(Collection stateList)
        throws PDOException;
}
