/*
 * Abstract factory for BHProjectToPublishServer entities. getInstance loads
 * BHProjectToPublishServerHomeImpl by name, caches it in a static field, and passes
 * BHProjectToPublishServerImpl to setJavaHookMethods on the m_bHProjectToPublishServer object held
 * by BHProjectToPublishServerMDO. Callers must initialize BHProjectToPublishServerMDO before the
 * first getInstance call, or that call fails with a PDOException. The create, find, remove and
 * setState methods are all abstract, so their behaviour comes from the loaded subclass. Several
 * finds come in pairs: a plain form and one that adds an int state flag or a hints string.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectToPublishServerMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

public abstract class BHProjectToPublishServerHome implements PDOFactory 
{
    // -------------------------------------------------------------------------
    // Beans framework methods
    // -------------------------------------------------------------------------

    private static BHProjectToPublishServerHome _impl = null;

    /**
     * Returns the shared instance. Only a call that finds _impl null does the loading and the hook
     * setup; later calls return the cached object without checking the MDO flag again.
     */
    public static BHProjectToPublishServerHome getInstance() throws PDOException
    {
        if (_impl == null)
        {
            // instantiate and cache the concrete implementation
            String implName = "com.adobe.bauhaus.edgextend.BHProjectToPublishServerHomeImpl";

            try
            {
                // Class.newInstance runs the no-argument constructor, so the named class must be
                // concrete and have an accessible one. A class that is not a
                // BHProjectToPublishServerHome fails the cast with a ClassCastException, which
                // none of these catch blocks handle.
                Class implClass = Class.forName(implName);
                _impl = (BHProjectToPublishServerHome) implClass.newInstance();

            }
            catch (ClassNotFoundException e)
            {
                // Each reflective failure is rethrown as a PDOException that names the class and
                // keeps the original exception as its cause.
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

            // Second step, run only after the instance exists: check that the MDO flag is set,
            // then register the entity implementation class for hook methods.
            try
            {
                // the MDO must already be initialized; only the hook methods are configured here

                if (BHProjectToPublishServerMDO.m_initialized == false)
                {
                    // m_initialized is only read here, never set, so the MDO must have been
                    // initialized before this call.
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHProjectToPublishServerMDO has not yet been initialized.");

                }

                BHProjectToPublishServerMDO.m_bHProjectToPublishServer.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHProjectToPublishServerImpl"));
            
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHProjectToPublishServerImpl", e);

            }
    
        }
        
        return _impl;
    
    }

    // -------------------------------------------------------------------------
    // Beans create methods
    // -------------------------------------------------------------------------

    public abstract BHProjectToPublishServer create(int id, Date modificationDate) throws PDOException; 

    /**
     * Builds an entity from a filled-in state object rather than from an id and a date.
     */
    public abstract BHProjectToPublishServer create(BHProjectToPublishServerState state) throws PDOException;

    /**
     * Batch form of create: a Collection of states goes in and a Collection comes back.
     */
    public abstract Collection create(Collection states) throws PDOException;

    // -------------------------------------------------------------------------
    // EPI join support
    // -------------------------------------------------------------------------

    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;    

    /**
     * Finds entities through the given stored procedure statement, joined as the class aliases and
     * arc names describe.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param spStatement stored procedure statement
     */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;    

    // -------------------------------------------------------------------------
    // EPD stored procedure support
    // -------------------------------------------------------------------------

    public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;   

    // -------------------------------------------------------------------------
    // Beans remove objects method
    // -------------------------------------------------------------------------

    public abstract void remove(Object keyOrBHProjectToPublishServersOrState) throws PDOException;

    // -------------------------------------------------------------------------
    // Beans find methods
    // -------------------------------------------------------------------------
    
    /**
     * Find an instance based on the key
     */
    public abstract BHProjectToPublishServer findByPrimaryKey(BHProjectToPublishServerKey key) throws PDOException;

    /**
     * Same lookup by key as findByPrimaryKey, with an extra int source argument.
     */
    public abstract BHProjectToPublishServer findByPrimaryKeyWithSource(BHProjectToPublishServerKey key, int source) throws PDOException; 

    /**
     * find all instances of this type
     */
    public abstract Collection findAllInstances(boolean exceptionIfNoResults) throws PDOException;
    /**
     * Takes an int state flag in place of the boolean exceptionIfNoResults switch, as the trailing
     * comment marks.
     */
    public abstract Collection findAllInstances(int stateFlag) throws PDOException; // state

    // -------------------------------------------------------------------------
    // EPD findBySQLWhere support
    // -------------------------------------------------------------------------

    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
    /**
     * Pairs with the one-argument form the same way the findAllInstances overloads do: the extra
     * int is a state flag.
     */
    public abstract Collection findBySQLWhere(String whereClause, int stateFlag) throws PDOException; // state

    /**
     * Adds a hints string beside the where clause; the three-argument form below also takes a
     * state flag.
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int stateFlag) throws PDOException; // state

    // -------------------------------------------------------------------------
    // PDOFactory interface
    // -------------------------------------------------------------------------

    public abstract void setState(Collection states) throws PDOException;

}
