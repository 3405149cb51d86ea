/*
 * Gives callers one shared factory for process log records, created lazily on the first
 * getInstance call by loading BHAbstractProcessLogHomeImpl reflectively by name. On that first
 * call it also checks that BHAbstractProcessLogMDO is initialized. It then hands the metadata
 * BHAbstractProcessLogImpl as the class for its Java hook methods. The abstract methods define the
 * key lookups, the queries and the removal that the implementation supplies.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAbstractProcessLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHAbstractProcessLogHome
    implements PDOFactory
{
    /**
     * Cached instance; stays null until the first reflective instantiation, after which every call
     * returns it without repeating the lookup.
     */
    private static BHAbstractProcessLogHome _impl =
        null;
    public static BHAbstractProcessLogHome getInstance()
        throws PDOException
    {
        if (_impl == null)
        {
            String implName = "com.adobe.bauhaus.edgextend.BHAbstractProcessLogHomeImpl";
            try
            {
                // Needs the named class on the classpath with an accessible no-argument
                // constructor; each of the three reflective failures is wrapped in a PDOException
                // naming the class.
                Class implClass = Class.forName(implName);
                _impl = (BHAbstractProcessLogHome) implClass.newInstance();
            }
            catch (ClassNotFoundException cnfe)
            {
                throw new PDOException("Unable to find class: " + implName, cnfe);
            }
            catch (InstantiationException ie)
            {
                throw new PDOException("Unable to instantiate class: " + implName, ie);
            }
            catch (IllegalAccessException iae)
            {
                throw new PDOException("Unable to access class: " + implName, iae);
            }
            try
            {
                // The metadata holder must be initialized before the first getInstance call,
                // otherwise a PDOException is thrown here.
                if (!BHAbstractProcessLogMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHAbstractProcessLogMDO has not yet been initialized.");
                }
                BHAbstractProcessLogMDO.m_bHAbstractProcessLog.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHAbstractProcessLogImpl"));
            }
            catch (ClassNotFoundException cnfe)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHAbstractProcessLogImpl", cnfe);
            }
        }
        return _impl;
    }
    public abstract void remove(Object key)
        throws PDOException;
    public abstract BHAbstractProcessLog findByPrimaryKey(BHAbstractProcessLogKey pdokey)
        throws PDOException;
    public abstract BHAbstractProcessLog findByPrimaryKeyWithSource(BHAbstractProcessLogKey pdokey,int findSource)
        throws PDOException;
    /**
     * The boolean and int overloads differ: the implementation maps includeSubClasses to a source
     * value of 1 or 0 and passes the int through unchanged.
     */
    public abstract Collection findAllInstances(boolean includeSubClasses)
        throws PDOException;
    public abstract Collection findAllInstances(int findSource)
        throws PDOException;
    public abstract Collection findBySQLWhere(String sqlWhereClause)
        throws PDOException;
    public abstract Collection findBySQLWhere(String sqlWhereClause,int findSource)
        throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause,String hints)
        throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause,String hints,int findSource)
        throws PDOException;

}
