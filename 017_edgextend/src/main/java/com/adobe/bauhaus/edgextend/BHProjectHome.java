/*
 * Supplies the factory for project entities. The static getInstance loads the implementation class
 * by name, checks that the project metadata has been initialized, registers the implementation
 * entity class for method hooks, and caches the factory in a static field. The abstract methods
 * declare creation, removal, bulk state update and query operations for the implementation to fill
 * in. Most finders come as an overload pair, with and without an int findSource, and each
 * findCache variant takes no findSource.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHProjectMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHProjectHome implements PDOFactory
{
    /**
     * Cached factory shared by all callers. It is null until the first getInstance call
     * instantiates the implementation.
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
        // Once _impl is set, later calls skip class loading, the initialization check and hook
        // registration, and return the cached instance directly.
        if (_impl == null)
        {
            String implName = "com.adobe.bauhaus.edgextend.BHProjectHomeImpl";
            try
            {
                // The implementation is resolved at run time from a fixed class name rather than
                // referenced directly. A missing class surfaces as a PDOException carrying that
                // name.
                Class implClass = Class.forName(implName);
                // newInstance needs an accessible no-argument constructor. InstantiationException
                // and IllegalAccessException are wrapped in PDOException together with the class
                // name.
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
            
                // The project metadata must already be initialized before getInstance runs.
                // Otherwise this throws PDOException instead of returning the factory.
                if (!com.adobe.bauhaus.edgextend.internal.BHProjectMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHProjectMDO has not yet been initialized.");
                }
                
                /* Initiate method hooks */
                com.adobe.bauhaus.edgextend.internal.BHProjectMDO.m_bHProject.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHProjectImpl"));
            }
            catch (ClassNotFoundException e)
            {
                // The ClassNotFoundException caught here comes from looking up BHProjectImpl for
                // hook registration. The factory class was already loaded above.
                throw new PDOException("Unable to configure java hook methods on class, .BHProjectImpl", e);
            }

        }

        return _impl;
    }

    /**
     * This overload creates a project from individual attribute values. The next two take prepared
     * BHProjectState objects, one at a time or as a Collection.
     */
    public abstract BHProject create (int id, int type, String name, short deleted, int accessRight) throws PDOException;

    public abstract BHProject create (BHProjectState state) throws PDOException;

    public abstract Collection create (Collection states) throws PDOException;

    /**
     * findByJoin takes class aliases, arc names, and separate from and where strings. The
     * stored-procedure variants take a single statement string instead.
     */
    public abstract Collection findByJoin (String pClassAliases, String pArcNames, String from, String where) throws PDOException;

    public abstract Collection findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement) throws PDOException;

    public abstract Collection findByStoredProcedure (String spStatement) throws PDOException;

    public abstract void remove (Object key) throws PDOException;

    public abstract BHProject findByPrimaryKey (BHProjectKey key) throws PDOException;

    public abstract BHProject findByPrimaryKeyWithSource (BHProjectKey key, int findSource) throws PDOException;

    /**
     * The two findAllInstances overloads differ only in taking a boolean cacheOnly or an int
     * findSource.
     */
    public abstract Collection findAllInstances (boolean cacheOnly) throws PDOException;

    public abstract Collection findAllInstances (int findSource) throws PDOException;

    public abstract Collection findBySQLWhere (String whereClause) throws PDOException;

    public abstract Collection findBySQLWhere (String whereClause, int findSource) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String whereClause, String hints) throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String whereClause, String hints, int findSource) throws PDOException;

    public abstract void setState (Collection states) throws PDOException;

    /**
     * Each finder trio takes a min and max value per attribute: a plain form, the same with a
     * findSource, and a findCache form. The Deleted, ParentIdName and ParentId groups below follow
     * the same pattern.
     */
    public abstract Collection findByNameDeleted (String minName, String maxName, Short minDeleted, Short maxDeleted) throws PDOException;

    public abstract Collection findByNameDeleted (String minName, String maxName, Short minDeleted, Short maxDeleted, int findSource) throws PDOException;

    public abstract Collection findCacheByNameDeleted (String minName, String maxName, Short minDeleted, Short maxDeleted) throws PDOException;

    public abstract Collection findByDeleted (Short minDeleted, Short maxDeleted) throws PDOException;

    public abstract Collection findByDeleted (Short minDeleted, Short maxDeleted, int findSource) throws PDOException;

    public abstract Collection findCacheByDeleted (Short minDeleted, Short maxDeleted) throws PDOException;

    public abstract Collection findByParentIdName (Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException;

    public abstract Collection findByParentIdName (Integer minParentId, Integer maxParentId, String minName, String maxName, int findSource) throws PDOException;

    public abstract Collection findCacheByParentIdName (Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException;

    public abstract Collection findByParentId (Integer minParentId, Integer maxParentId) throws PDOException;

    public abstract Collection findByParentId (Integer minParentId, Integer maxParentId, int findSource) throws PDOException;

    public abstract Collection findCacheByParentId (Integer minParentId, Integer maxParentId) throws PDOException;


}
