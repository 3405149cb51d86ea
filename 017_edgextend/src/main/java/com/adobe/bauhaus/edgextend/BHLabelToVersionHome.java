/*
 * Abstract factory for label-to-version link entities, declaring creation, removal, state-setting
 * and query methods that a concrete implementation supplies; the queries go by key, join, stored
 * procedure or SQL where clause, with optional hints and source. getInstance loads that
 * implementation by reflection on first use and caches it in a static field that all callers
 * share. On that same first call it attaches the BHLabelToVersionImpl hook methods to the metadata
 * in BHLabelToVersionMDO. The metadata must be initialized before the first getInstance call, or
 * that call fails with a PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLabelToVersionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHLabelToVersionHome
    implements PDOFactory
{

    public BHLabelToVersionHome()
    {
    }

    public abstract BHLabelToVersion create(BHLabel label, BHAssetVersion version)
        throws PDOException;

    public abstract BHLabelToVersion create(BHLabelToVersionState state)
        throws PDOException;

    public abstract Collection create(Collection states)
        throws PDOException;

    public abstract void remove(Object obj)
        throws PDOException;

    public abstract BHLabelToVersion findByPrimaryKey(BHLabelToVersionKey key)
        throws PDOException;

    public abstract BHLabelToVersion findByPrimaryKeyWithSource(BHLabelToVersionKey key, int source)
        throws PDOException;

    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException;

    public abstract Collection findAllInstances(boolean value)
        throws PDOException;

    public abstract Collection findAllInstances(int value)
        throws PDOException;

    public abstract Collection findByStoredProcedure(String procedure)
        throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException;

    public abstract void setState(Collection states)
        throws PDOException;

    public abstract Collection findBySQLWhere(String where)
        throws PDOException;

    public abstract Collection findBySQLWhere(String where, int source)
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints)
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints, int source)
        throws PDOException;

    /**
     * Returns the cached implementation; the reflective load and the metadata check run only while
     * _impl is null. Each of the three reflection failures is wrapped in a PDOException that names
     * the class, so callers see one exception type.
     */
    public static BHLabelToVersionHome getInstance()
        throws PDOException
    {
        if(_impl == null)
        {
            String impl_name = "com.adobe.bauhaus.edgextend.BHLabelToVersionHomeImpl";
            try
            {
                Class impl_class = Class.forName(impl_name);
                _impl = (BHLabelToVersionHome)impl_class.newInstance();
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new PDOException((new StringBuffer("Unable to find class: ")).append(impl_name).toString(), cnfe);
            }
            catch(InstantiationException ie)
            {
                throw new PDOException((new StringBuffer("Unable to instantiate class: ")).append(impl_name).toString(), ie);
            }
            catch(IllegalAccessException iae)
            {
                throw new PDOException((new StringBuffer("Unable to access class: ")).append(impl_name).toString(), iae);
            }
            // Passes the BHLabelToVersionImpl class, which defines the onPreCommit, onPostCommit
            // and onRollback callbacks, to the metadata's setJavaHookMethods.
            if(BHLabelToVersionMDO.m_initialized)
            {
                try
                {
                    BHLabelToVersionMDO.m_bHLabelToVersion.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHLabelToVersionImpl"));
                }
                catch(ClassNotFoundException e)
                {
                    throw new PDOException("Unable to configure java hook methods on class, .BHLabelToVersionImpl", e);
                }
            }
            else
            {
                throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHLabelToVersionMDO has not yet been initialized.");
            }
        }
        return _impl;
    }

    /**
     * Stays null until getInstance first instantiates the implementation class.
     */
    private static BHLabelToVersionHome _impl = null;

}
