package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Abstract factory for BHProject entities. The concrete BHProjectHomeImpl is found by name and
 * cached in _impl.
 */
public abstract class BHProjectHome implements PDOFactory
{
    /**
     * Not synchronized: threads racing on first use may each create and configure an instance, and
     * the last write wins.
     */
    private static BHProjectHome _impl = null;

    /**
     * Static creator method that dynamically returns a instance of the implementation class
     * that corresponds to the particular <code>BHProjectHome</code>
     * @return A concrete class implementation of an object that implements the type, <code>BHProjectHome</code>.
     * @throws PDOException An exception occurred while performing the operation
     */
    public static BHProjectHome getInstance() throws PDOException
    {
        // All loading and checks run only on first use; later calls return the cached instance
        // without checking again.
        if (_impl == null)
        {
            String implName = "com.adobe.bauhaus.edgextend.BHProjectHomeImpl";
            try
            {
                Class implClass = Class.forName(implName);
                // _impl is assigned before the metadata check. If that check throws, the instance
                // stays cached and the next call returns it without re-checking or setting the
                // hooks.
                _impl = (BHProjectHome) implClass.newInstance();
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
            
                // Requires BHProjectMDO to be initialized before the hooks are set on its
                // m_bHProject.
                if (!com.adobe.bauhaus.edgextend.internal.BHProjectMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHProjectMDO has not yet been initialized.");
                }
                
                /* Initiate method hooks */
                com.adobe.bauhaus.edgextend.internal.BHProjectMDO.m_bHProject.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHProjectImpl"));
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHProjectImpl", e);
            }

        }

        return _impl;
    }

    public abstract BHProject create (int p0, int p1, String p2, short p3, int p4) throws PDOException;

    public abstract BHProject create (BHProjectState p0) throws PDOException;

    public abstract Collection create (Collection p0) throws PDOException;

    public abstract Collection findByJoin (String p0, String p1, String p2, String p3) throws PDOException;

    public abstract Collection findByStoredProcedureJoin (String p0, String p1, String p2) throws PDOException;

    public abstract Collection findByStoredProcedure (String p0) throws PDOException;

    public abstract void remove (Object p0) throws PDOException;

    public abstract BHProject findByPrimaryKey (BHProjectKey p0) throws PDOException;

    public abstract BHProject findByPrimaryKeyWithSource (BHProjectKey p0, int p1) throws PDOException;

    public abstract Collection findAllInstances (boolean p0) throws PDOException;

    public abstract Collection findAllInstances (int p0) throws PDOException;

    public abstract Collection findBySQLWhere (String p0) throws PDOException;

    public abstract Collection findBySQLWhere (String p0, int p1) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String p0, String p1) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String p0, String p1, int p2) throws PDOException;

    public abstract void setState (Collection p0) throws PDOException;

    public abstract Collection findByNameDeleted (String p0, String p1, Short p2, Short p3) throws PDOException;

    public abstract Collection findByNameDeleted (String p0, String p1, Short p2, Short p3, int p4) throws PDOException;

    public abstract Collection findCacheByNameDeleted (String p0, String p1, Short p2, Short p3) throws PDOException;

    public abstract Collection findByDeleted (Short p0, Short p1) throws PDOException;

    public abstract Collection findByDeleted (Short p0, Short p1, int p2) throws PDOException;

    public abstract Collection findCacheByDeleted (Short p0, Short p1) throws PDOException;

    public abstract Collection findByParentIdName (Integer p0, Integer p1, String p2, String p3) throws PDOException;

    public abstract Collection findByParentIdName (Integer p0, Integer p1, String p2, String p3, int p4) throws PDOException;

    public abstract Collection findCacheByParentIdName (Integer p0, Integer p1, String p2, String p3) throws PDOException;

    public abstract Collection findByParentId (Integer p0, Integer p1) throws PDOException;

    public abstract Collection findByParentId (Integer p0, Integer p1, int p2) throws PDOException;

    public abstract Collection findCacheByParentId (Integer p0, Integer p1) throws PDOException;


}
