package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Abstract factory for BHProjectSize entities. It loads BHProjectSizeHomeImpl by name on first use
 * and caches it.
 */
public abstract class BHProjectSizeHome implements PDOFactory
{
    /**
     * Shared static with no locking, so the first use may create more than one instance under
     * concurrency.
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
        if (_impl == null)
        {
            String implName = "com.adobe.bauhaus.edgextend.BHProjectSizeHomeImpl";
            try
            {
                Class implClass = Class.forName(implName);
                // Cached before the initialization check, so a failed check does not clear it, and
                // later calls skip the check.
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
            
                // Requires BHProjectSizeMDO to be initialized before the hooks are set on its
                // m_bHProjectSize.
                if (!com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO has not yet been initialized.");
                }
                
                /* Initiate method hooks */
                com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO.m_bHProjectSize.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHProjectSizeImpl"));
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHProjectSizeImpl", e);
            }

        }

        return _impl;
    }

    public abstract BHProjectSize create (int p0, int p1) throws PDOException;

    public abstract BHProjectSize create (BHProjectSizeState p0) throws PDOException;

    public abstract Collection create (Collection p0) throws PDOException;

    public abstract Collection findByJoin (String p0, String p1, String p2, String p3) throws PDOException;

    public abstract Collection findByStoredProcedureJoin (String p0, String p1, String p2) throws PDOException;

    public abstract Collection findByStoredProcedure (String p0) throws PDOException;

    public abstract void remove (Object p0) throws PDOException;

    public abstract BHProjectSize findByPrimaryKey (BHProjectSizeKey p0) throws PDOException;

    public abstract BHProjectSize findByPrimaryKeyWithSource (BHProjectSizeKey p0, int p1) throws PDOException;

    public abstract Collection findAllInstances (boolean p0) throws PDOException;

    public abstract Collection findAllInstances (int p0) throws PDOException;

    public abstract Collection findBySQLWhere (String p0) throws PDOException;

    public abstract Collection findBySQLWhere (String p0, int p1) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String p0, String p1) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String p0, String p1, int p2) throws PDOException;

    public abstract void setState (Collection p0) throws PDOException;

    public abstract Collection findById (Integer p0, Integer p1) throws PDOException;

    public abstract Collection findById (Integer p0, Integer p1, int p2) throws PDOException;

    public abstract Collection findCacheById (Integer p0, Integer p1) throws PDOException;


}
