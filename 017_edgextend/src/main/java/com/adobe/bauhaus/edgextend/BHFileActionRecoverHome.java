package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileActionRecoverMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * This class will provide methods for Entitiy's creation, finder and remove methods.
 */
public abstract class  BHFileActionRecoverHome implements
                                                PDOFactory
{
    /**
     * Holds the lazily created implementation. It stays null until getInstance first succeeds.
     */
    private static BHFileActionRecoverHome _impl = null;


    /**
     * The implementation class is loaded by name at run time, so this abstract home needs no
     * compile-time dependency on it.
     */
    public static BHFileActionRecoverHome getInstance()
        throws PDOException
    {
        if(_impl == null) {
            // The class must be on the classpath and have an accessible no-argument constructor.
            // Otherwise one of the three catches below wraps the failure in a PDOException.
            String implName = "com.adobe.bauhaus.edgextend.BHFileActionRecoverHomeImpl";
            try {
                Class implClass = Class.forName(implName);
                // _impl is assigned before the metadata check below. If that check then throws,
                // the next call finds _impl already set and returns it without running the check
                // again.
                _impl = (BHFileActionRecoverHome)implClass.newInstance();
            }
            catch(ClassNotFoundException e) {
                throw(new PDOException("Unable to find class: " + implName, e));
            }
            catch(InstantiationException e) {
                throw(new PDOException("Unable to instantiate class: " + implName, e));
            }
            catch(IllegalAccessException e) {
                throw(new PDOException("Unable to access class: " + implName, e));
            }
            try {
                // The metadata class must have been initialized before the first getInstance call.
                // Otherwise this throws, and the Java hook methods are not registered.
                if (!BHFileActionRecoverMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHFileActionRecoverMDO has not yet been initialized.");
                }
                // Registers the Impl class with the metadata so its Java hook methods are used for
                // this entity.
                BHFileActionRecoverMDO.m_bHFileActionRecover.setJavaHookMethods(
                    Class.forName("com.adobe.bauhaus.edgextend.BHFileActionRecoverImpl"));
            }
            catch(ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, " +
                    ".BHFileActionRecoverImpl", e);
            }
        }
        // After the first successful call, later calls return the same instance without reloading
        // anything.
        return _impl;
    }


    /**
     * Creates an initialized object of this type.
     *
     * @exception PDOException
     */
    public abstract BHFileActionRecover create(int id, int transactionNo, int seqNo, String serverUri,
        String serverPath, String protocolOptions, String serverUsername, String serverPassword,
        int actionType, String actionUrl1, String actionUrl2 )
        throws PDOException;

    /**
     * Creates an initialized object of this type.
     *
     * @exception PDOException
     */
    public abstract BHFileActionRecover create(BHFileActionRecoverState state)
        throws PDOException;

    /**
     * Batch creates of initialized objects of this type.
     *
     * @exception PDOException
     */
    public abstract Collection create(Collection states)
        throws PDOException;

    /**
     * Search for instances by join with other tables. Allows qualification
     * of the where clause as well.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param from from clause of the join query
     * @param where where clause of the join query
     *
     * @exception PDOException
     */
    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException;

    /**
     * Search for instances by adding a where clause to a stored procedure.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param spStatement stored procedure statement
     *
     * @exception PDOException
     */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException;

    /**
     * Find all instances using a stored procedure.
     *
     * @param procedureName Stored Procedure name.
     *
     * @exception PDOException
     */
    public abstract Collection findByStoredProcedure(String procedureName)
        throws PDOException;

    /**
     * Removes the entity 'bean' from the store
     *
     * @param entity The PDO 'bean' to delete
     *
     * @exception PDOException
     */
    public abstract void remove(Object entity)
        throws PDOException;

    /////////////////////////////////////////////////////////////////////////
    //
    //                Entity Specific Finder methods
    //
    /////////////////////////////////////////////////////////////////////////
    /**
     * Search for a Unique instance of this type using its primary key.
     *
     * @exception PDOException
     */
    public abstract BHFileActionRecover findByPrimaryKey(BHFileActionRecoverKey key)
        throws PDOException;

    /**
     * Search for a Unique instance of this type using its primary key.
     *
     * @exception PDOException
     */
    public abstract BHFileActionRecover findByPrimaryKeyWithSource(BHFileActionRecoverKey key, int source)
        throws PDOException;

    /**
     * findAllInstances is a special finder method that returns all instances of this
     * particular type.
     *
     * @param   noLock Whether to use the no lock hint
     *
     * @exception PDOException
     */
    public abstract Collection findAllInstances(boolean noLock)
        throws PDOException;

    /**
     * findAllInstances is a special finder method that returns all instances of this
     * particular type.
     *
     * @param source Type of source to retrieve data.
     *
     * @exception PDOException
     */
    public abstract Collection findAllInstances(int source)
        throws PDOException;

    /**
     * Search for a all instances of this type based on the specified where clause.
     *
     * @param whereClause a SQL where clause.
     *
     * @exception PDOException
     */
    public abstract Collection findBySQLWhere(String whereClause)
        throws PDOException;

    /**
     * Search for a all instances of this type based on the specified where clause.
     *
     * @param whereClause a SQL where clause.
     * @param source Type of source to retrieve data.
     *
     * @exception PDOException
     */
    public abstract Collection findBySQLWhere(String whereClause, int source)
        throws PDOException;

    /**
     * Search for a all instances of this type based on the specified where clause
     * with optimizer hints.
     *
     * @param whereClause a SQL where clause.
     * @param optimizerHints SQL optimizer hints.
     *
     * @exception PDOException
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String optimizerHints)
        throws PDOException;

    /**
     * Search for a all instances of this type based on the specified where clause with optimizer hints.
     *
     * @param whereClause a SQL where clause.
     * @param optimizerHints SQL optimizer Hints.
     * @param source Type of source to retrieve data.
     *
     * @exception PDOException
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String optimizerHints, int source)
        throws PDOException;

    /**
     * @param states     A Collection of EntityState objects which will be used to populate/update
     *                   the properties of the objects whose primary key properties match those in
     *                   the EntityState collection.
     */
    public abstract void setState( Collection states )
        throws PDOException;

} // BHFileActionRecoverHome
