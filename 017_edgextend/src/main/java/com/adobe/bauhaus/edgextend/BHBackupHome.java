package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHBackupMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home Interface for Entity Bean: BHBackup.
 */
public abstract class BHBackupHome
    implements
        PDOFactory
{
    /**
     * Not synchronized: two threads racing on the first call can each build an instance and
     * register hooks twice, and the last assignment wins.
     */
    private static BHBackupHome _impl = null;

    /**
     * Get the singleton instance of this helper class.
     */
    public static BHBackupHome getInstance()
        throws PDOException
    {
        // Initialization runs once per successful call; if any step below throws, _impl may
        // already be set and later calls return it without retrying the hook registration.
        if (_impl == null) {
            //
            // Dynamically look up and load the derived implementation class.
            //
            String implName = "com.adobe.bauhaus.edgextend.BHBackupHomeImpl";
            try {
                // The concrete home is loaded by name, so BHBackupHomeImpl needs a public
                // no-argument constructor and must be visible to this class's loader.
                Class implClass = Class.forName(implName);
                _impl = (BHBackupHome)implClass.newInstance();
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
                // The metadata must be initialized before the first getInstance call; otherwise
                // hook methods cannot be attached and the call fails.
                if(!BHBackupMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHBackupMDO has not yet been initialized.");
                }
                // Attaches the hook methods of BHBackupImpl to the entity metadata.
                BHBackupMDO.m_bHBackup
                    .setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHBackupImpl"));
            } catch (ClassNotFoundException cnfe) {
                throw new PDOException("Unable to configure java hook methods on class, .BHBackupImpl", cnfe);
            }
        }

        return _impl;
    }

    /**
     * Low-level create method for BHBackup.
     * @param id id.
     * @param type type.
     * @param backupFileName backupFileName.
     * @param backupBytesUnzipped backupBytesUnzipped.
     * @param backupBytesZipped backupBytesZipped.
     * @param backupDuration backupDuration.
     * @param restoreDuration restoreDuration.
     * @param assetTotalCount assetTotalCount.
     */ 
    public abstract BHBackup create(
            int id,
            int type,
            String backupFileName,
            short backupBytesUnzipped,
            short backupBytesZipped,
            short backupDuration,
            short restoreDuration,
            short assetTotalCount )
        throws PDOException;

    /**
     * Create method for BHBackup.
     * @param state EntityState object for BHBackup.
     * @return The new PDO instance.
     * @throws PDOException Error while persisting.
     */
    public abstract BHBackup create(BHBackupState state)
        throws PDOException;

    /**
     * Create method for BHBackup.
     * @param stateList List of EntityState object for BHBackup.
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
     * Remove a BHBackup by primary key.
     * @throws PDOException Error while removing.
     */
    public abstract void remove(Object primaryKey)
        throws PDOException;

    /**
     * Find a BHBackup by primary key.
     * @param key primary key.
     */
    public abstract BHBackup findByPrimaryKey(
        BHBackupKey key)
        throws PDOException;

    /**
     * Find a BHBackup by primary key with EntityState initialization control.
     * @param key primary key.
     */
    public abstract BHBackup findByPrimaryKeyWithSource(
        BHBackupKey key, int stateSource)
        throws PDOException;

    /**
     * Find all instances of BHBackup.
     * @return Collection of BHBackup objects.
     */
    public abstract Collection findAllInstances(int stateSource)
        throws PDOException;

    /**
     * Find all instances of BHBackup.
     * @return Collection of BHBackup objects.
     */
    public abstract Collection findAllInstances(boolean readOnly)
        throws PDOException;

    /**
     * Find BHBackup objects using SQL.
     * @param whereCondition The conditions for the query.  
     * @throws PDOException Error while finding.
     */
    public abstract Collection findBySQLWhere(
        String whereCondition )
        throws PDOException;

    /**
     * Find BHBackup objects using SQL and EntityState initialization control.
     * @param whereCondition The conditions for the query.  
     * @throws PDOException Error while finding.
     */
    public abstract Collection findBySQLWhere(
        String whereCondition, int stateSource )
        throws PDOException;

    /**
     * Find BHBackup objects using SQL and hints.
     * @param whereCondition The conditions for the query.  
     * @param hintsString The SQL hints to be used for the query.
     * @throws PDOException Error while finding.
     */
    public abstract Collection findBySQLWhereWithHints(
        String whereCondition, String hintsString )
        throws PDOException;

    /**
     * Find BHBackup objects using SQL, hints and EntityState initialization control.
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
