/*
 * Gives single access to the schema factory: getInstance loads the implementation class by name on
 * first use and caches it in a static field for later calls. On that first call it also requires
 * that the schema metadata class is already initialized, and it registers hook methods from the
 * schema implementation class on it. Metadata initialization therefore has to happen before the
 * first getInstance call. The abstract methods form the factory contract for creating, finding,
 * removing and bulk-updating schemas, with finders that take SQL fragments, stored procedures or a
 * state flag.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;

public abstract class BHXMPSchemaHome
    implements com.persistence.ddc.pdo.PDOFactory
{
    /**
     * Cached factory, null until a getInstance call has loaded the class. It is assigned before
     * the metadata check, so if that check throws, later calls return the cached instance without
     * repeating the check.
     */
    private static BHXMPSchemaHome _impl = null;

    public static BHXMPSchemaHome getInstance()
        throws PDOException
    {
        if (_impl == null)
        {
            String implName =
                "com.adobe.bauhaus.edgextend.BHXMPSchemaHomeImpl";
            try
            {
                // Create an instance of the home implementation class
                Class implClass = Class.forName(implName);
                // newInstance needs an accessible no-argument constructor; failures surface as
                // InstantiationException or IllegalAccessException, each wrapped below together
                // with the class name.
                _impl = (BHXMPSchemaHome)implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException(
                    "Unable to find class: " +
                    implName, e);
            }
            catch (InstantiationException e)
            {
                throw new PDOException(
                    "Unable to instantiate class: " +
                    implName, e);
            }
            catch (IllegalAccessException e)
            {
                throw new PDOException(
                    "Unable to access class: " +
                    implName, e);
            }

            try
            {
                // Check the class mdo to make sure it has been initialized
                if (!com.adobe.bauhaus.edgextend.internal.BHXMPSchemaMDO.m_initialized)
                {
                    throw new PDOException(
                        "The class com.adobe.bauhaus.edgextend.internal.BHXMPSchemaMDO has not yet been initialized.");
                }
                // Set the java hook methods from the impl class onto the MDO
                com.adobe.bauhaus.edgextend.internal.BHXMPSchemaMDO.m_bHXMPSchema.setJavaHookMethods(
                    Class.forName("com.adobe.bauhaus.edgextend.BHXMPSchemaImpl"));
            }
            catch (ClassNotFoundException e)
            {
                // Only a missing schema implementation class is caught here; a PDOException from
                // the initialization check passes straight through to the caller.
                throw new PDOException(
                    "Unable to configure java hook methods on class, " +
                    ".BHXMPSchemaImpl", e);
            }
        }
        return _impl;
    }

    public abstract BHXMPSchema create(int i)
        throws PDOException;

    public abstract BHXMPSchema create(BHXMPSchemaState state)
        throws PDOException;

    public abstract java.util.Collection create(java.util.Collection states)
        throws PDOException;

    public abstract java.util.Collection findByJoin(java.lang.String pClassAliases,
        java.lang.String pArcNames, java.lang.String from, java.lang.String where)
        throws PDOException;

    public abstract java.util.Collection findByStoredProcedureJoin(java.lang.String pClassAliases,
        java.lang.String pArcNames, java.lang.String spStatement)
        throws PDOException;

    public abstract java.util.Collection findByStoredProcedure(java.lang.String procName)
        throws PDOException;

    public abstract void remove(Object pk)
        throws PDOException;

    public abstract BHXMPSchema findByPrimaryKey(BHXMPSchemaKey id)
        throws PDOException;

    public abstract BHXMPSchema findByPrimaryKeyWithSource(BHXMPSchemaKey id, int sourceFlag)
        throws PDOException;

    public abstract java.util.Collection findAllInstances(boolean cascade)
        throws PDOException;

    public abstract java.util.Collection findAllInstances(int stateFlag)
      throws PDOException;

    public abstract java.util.Collection findBySQLWhere(java.lang.String whereClause)
        throws PDOException;

    public abstract java.util.Collection findBySQLWhere(java.lang.String whereClause, int stateFlag)
        throws PDOException;

    public abstract java.util.Collection findBySQLWhereWithHints(java.lang.String whereClause, java.lang.String hints)
        throws PDOException;

    public abstract java.util.Collection findBySQLWhereWithHints(java.lang.String whereClause, java.lang.String hints, int stateFlag)
        throws PDOException;

    public abstract void setState(java.util.Collection states)
        throws PDOException;

}
