/*
 * Supplies the factory for project size entities, following the same pattern as the project
 * factory. getInstance lazily loads BHProjectSizeHomeImpl by name, requires BHProjectSizeMDO to be
 * initialized, registers BHProjectSizeImpl for method hooks and caches the result. The abstract
 * operations mirror the project factory, with a two-value create and a single id finder trio.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHProjectSizeHome implements PDOFactory
{
    /**
     * Static cache shared by all callers. It is null until the first getInstance call instantiates
     * the implementation.
     */
    private static BHProjectSizeHome _impl = null;

    /**
     * Static creator method that dynamically returns a instance of the implementation class
     * that corresponds to the particular <code>BHProjectSizeHome</code>
     * @return A concrete class implementation of an object that implements the type, <code>BHProjectSizeHome</code>.
     * @throws PDOException An exception occurred while performing the operation
     */
    public static BHProjectSizeHome getInstance() throws PDOException
    {
        // After the first successful load, calls return the cached factory without repeating the
        // metadata check or hook registration.
        if (_impl == null)
        {
            String implName = "com.adobe.bauhaus.edgextend.BHProjectSizeHomeImpl";
            try
            {
                Class implClass = Class.forName(implName);
                // The implementation needs an accessible no-argument constructor. Each reflection
                // failure is rethrown as PDOException naming the class.
                _impl = (BHProjectSizeHome) implClass.newInstance();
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


            /* Check that we were successfuly initialized */
            try
            {
            
                // BHProjectSizeMDO must already be initialized before the first getInstance.
                // Otherwise this throws PDOException.
                if (!com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO has not yet been initialized.");
                }
                
                /* Initiate method hooks */
                com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO.m_bHProjectSize.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHProjectSizeImpl"));
            }
            catch (ClassNotFoundException e)
            {
                // This catch covers only the lookup of BHProjectSizeImpl for hook registration,
                // since the factory class was already loaded above.
                throw new PDOException("Unable to configure java hook methods on class, .BHProjectSizeImpl", e);
            }

        }

        return _impl;
    }

    /**
     * Takes id and contentSize, the two values BHProjectSize exposes through its accessors.
     */
    public abstract BHProjectSize create (int id, int contentSize) throws PDOException;

    public abstract BHProjectSize create (BHProjectSizeState pState) throws PDOException;

    public abstract Collection create (Collection pStates) throws PDOException;

    public abstract Collection findByJoin (String pClassAliases, String pArcNames, String from, String where) throws PDOException;

    public abstract Collection findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement) throws PDOException;

    public abstract Collection findByStoredProcedure (String spStatement) throws PDOException;

    public abstract void remove (Object pKey) throws PDOException;

    /**
     * Lookup by primary key uses the typed BHProjectSizeKey, while remove accepts a plain Object
     * key.
     */
    public abstract BHProjectSize findByPrimaryKey (BHProjectSizeKey pKey) throws PDOException;

    public abstract BHProjectSize findByPrimaryKeyWithSource (BHProjectSizeKey pKey, int pFindSource) throws PDOException;

    public abstract Collection findAllInstances (boolean cacheOnly) throws PDOException;

    public abstract Collection findAllInstances (int findSource) throws PDOException;

    public abstract Collection findBySQLWhere (String whereClause) throws PDOException;

    public abstract Collection findBySQLWhere (String whereClause, int findSource) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String whereClause, String hints) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String whereClause, String hints, int findSource) throws PDOException;

    public abstract void setState (Collection states) throws PDOException;

    /**
     * findById bounds the id by a min and max Integer, with a findSource overload and a cache-only
     * findCacheById counterpart.
     */
    public abstract Collection findById (Integer minId, Integer maxId) throws PDOException;

    public abstract Collection findById (Integer minId, Integer maxId, int findSource) throws PDOException;

    public abstract Collection findCacheById (Integer minId, Integer maxId) throws PDOException;


}
