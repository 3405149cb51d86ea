/*
 * Abstract factory for BHProjectUserRole entities. getInstance loads BHProjectUserRoleHomeImpl by
 * name, keeps it in a static field, and hands BHProjectUserRoleImpl to setJavaHookMethods on
 * BHProjectUserRoleMDO.m_bHProjectUserRole. BHProjectUserRoleMDO must be initialized before the
 * first getInstance call, or that call throws PDOException. The create, find, remove and setState
 * methods are abstract, so the loaded subclass supplies them. Several finds come as a plain form
 * plus one that adds an int state flag or a hints string.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectUserRoleMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHProjectUserRoleHome implements PDOFactory 
{
    // -------------------------------------------------------------------------
    // Beans framework methods
    // -------------------------------------------------------------------------

    private static BHProjectUserRoleHome _impl = null;

    /**
     * Loading and hook setup happen only while _impl is null; any later call returns the stored
     * object directly.
     */
    public static BHProjectUserRoleHome getInstance() throws PDOException
    {
        if (_impl == null)
        {
            // instantiate and cache the concrete implementation
            String implName = "com.adobe.bauhaus.edgextend.BHProjectUserRoleHomeImpl";

            try
            {
                Class implClass = Class.forName(implName);
                // newInstance needs a concrete class with an accessible no-argument constructor. A
                // loaded class that is not a BHProjectUserRoleHome throws ClassCastException,
                // which is not caught here.
                _impl = (BHProjectUserRoleHome) implClass.newInstance();

            }
            catch (ClassNotFoundException e)
            {
                // All three reflective failures are wrapped in a PDOException that names the class
                // and keeps the cause.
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

            // Runs only once the instance exists: verify the MDO flag, then register the entity
            // implementation class for hook methods.
            try
            {
                // the MDO must already be initialized; only the hook methods are configured here

                if (BHProjectUserRoleMDO.m_initialized == false)
                {
                    // The flag is only read in this method, so MDO initialization has to happen
                    // earlier.
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHProjectUserRoleMDO has not yet been initialized.");

                }

                BHProjectUserRoleMDO.m_bHProjectUserRole.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHProjectUserRoleImpl"));
            
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHProjectUserRoleImpl", e);

            }
    
        }
        
        return _impl;
    
    }

    // -------------------------------------------------------------------------
    // Beans create methods
    // -------------------------------------------------------------------------

    public abstract BHProjectUserRole create(int id, BHProject relatedProject, BHUser relatedUser, BHRole relatedRole) throws PDOException; 

    /**
     * Alternative to the four-argument create, which takes the id and the related project, user
     * and role entities; this form takes its values from a state object.
     */
    public abstract BHProjectUserRole create(BHProjectUserRoleState state) throws PDOException;

    /**
     * Batch create: a Collection of states in, a Collection out.
     */
    public abstract Collection create(Collection states) throws PDOException;

    // -------------------------------------------------------------------------
    // EPI join support
    // -------------------------------------------------------------------------

    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;    

    /**
     * Join lookup driven by a stored procedure statement instead of from and where strings.
     */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;    

    // -------------------------------------------------------------------------
    // EPD stored procedure support
    // -------------------------------------------------------------------------

    public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;   

    // -------------------------------------------------------------------------
    // Beans remove objects method
    // -------------------------------------------------------------------------

    public abstract void remove(Object keyOrBHProjectUserRolesOrState) throws PDOException;

    // -------------------------------------------------------------------------
    // Beans find methods
    // -------------------------------------------------------------------------
    
    /**
     * Find an instance based on the key
     */
    public abstract BHProjectUserRole findByPrimaryKey(BHProjectUserRoleKey key) throws PDOException;

    /**
     * Key lookup like findByPrimaryKey, plus an int source argument.
     */
    public abstract BHProjectUserRole findByPrimaryKeyWithSource(BHProjectUserRoleKey key, int source) throws PDOException; 

    /**
     * find all instances of this type
     */
    public abstract Collection findAllInstances(boolean exceptionIfNoResults) throws PDOException;
    /**
     * Uses an int state flag where the other overload uses the boolean exceptionIfNoResults.
     */
    public abstract Collection findAllInstances(int stateFlag) throws PDOException; // state

    // -------------------------------------------------------------------------
    // EPD findBySQLWhere support
    // -------------------------------------------------------------------------

    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
    /**
     * The extra int is a state flag, as in the findAllInstances pair.
     */
    public abstract Collection findBySQLWhere(String whereClause, int stateFlag) throws PDOException; // state

    /**
     * Adds a hints string to the where clause; the next overload takes a state flag as well.
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int stateFlag) throws PDOException; // state

    // -------------------------------------------------------------------------
    // PDOFactory interface
    // -------------------------------------------------------------------------

    public abstract void setState(Collection states) throws PDOException;

}
