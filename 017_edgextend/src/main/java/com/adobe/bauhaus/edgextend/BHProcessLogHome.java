package com.adobe.bauhaus.edgextend;

public abstract class BHProcessLogHome implements com.persistence.ddc.pdo.PDOFactory
{
    /**
     * Not synchronized, so concurrent first calls may each build an instance; the last one
     * assigned is kept.
     */
    private static BHProcessLogHome _impl = null;

    /**
     * Factory method to create a BHProcessLogHome instance.
     * This instance can be used to instantiate BHProcessLog objects or search for existing
     * instances of those objects.
     */
    public static BHProcessLogHome getInstance()
        throws com.persistence.ddc.pdo.PDOException
    {
        // The implementation is loaded by name so this abstract home needs no compile-time link to
        // it.
        if (_impl == null)
        {
            String implName="com.adobe.bauhaus.edgextend.BHProcessLogHomeImpl";
            try
            {
            Class implClass = Class.forName(implName);
            _impl = (BHProcessLogHome) implClass.newInstance();
            }
            catch (java.lang.ClassNotFoundException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to find class: " + implName, e);
            }
            catch (java.lang.InstantiationException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to instantiate class: " + implName, e);
            }
            catch (java.lang.IllegalAccessException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to access class: " + implName, e);
            }

            // Configure the java hook methods.
            try
            {
                // Hooks can only be set once the metadata is initialized; if not, the call fails
                // and _impl stays assigned, so a later call returns it without retrying this step.
                if (!com.adobe.bauhaus.edgextend.internal.BHProcessLogMDO.m_initialized)
                {
                    throw new com.persistence.ddc.pdo.PDOException("The class " +
                    "com.adobe.bauhaus.edgextend.internal.BHProcessLogMDO has not yet been initialized.");
                }

                // Registers the implementation class so the persistence layer can call its commit
                // and rollback hook methods.
                com.adobe.bauhaus.edgextend.internal.BHProcessLogMDO.m_bHProcessLog.setJavaHookMethods(java.lang.Class.forName("com.adobe.bauhaus.edgextend.BHProcessLogImpl"));

            }
            catch (java.lang.ClassNotFoundException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to configure java hook methods on class, " +
                ".BHProcessLogImpl", e);
            }
        }
        return _impl;
    }

    /**
     * Creates an instance of com.adobe.bauhaus.edgextend.BHProcessLog.
     * @return created BHProcessLog
     */
    public abstract com.adobe.bauhaus.edgextend.BHProcessLog create(int instanceId, int sequence)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Creates an instance of com.adobe.bauhaus.edgextend.BHProcessLog.
     * @return created BHProcessLog
     */
    public abstract com.adobe.bauhaus.edgextend.BHProcessLog create (com.adobe.bauhaus.edgextend.BHProcessLogState state)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Creates instances of com.adobe.bauhaus.edgextend.BHProcessLog from the given states.
     * @return created BHProcessLog instances
     */
    public abstract java.util.Collection create (java.util.Collection states)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog for the specified class aliases, arc names, from
     * and where clause.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param from from clause of the join query
     * @param where where clause of the join query
     *
     * @return java.util.Collection 
     */
    public abstract java.util.Collection findByJoin(java.lang.String pClassAliases, java.lang.String pArcNames, java.lang.String from, java.lang.String where)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog for the specified stored procedure.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param spStatement stored procedure statement
     *
     * @return java.util.Collection 
     */
    public abstract java.util.Collection findByStoredProcedureJoin (java.lang.String pClassAliases,
                                                                    java.lang.String pArcNames,
                                                                    java.lang.String spStatement)
        throws com.persistence.ddc.pdo.PDOException;
      
    /**
     * Finds all instances of BHProcessLog for the specified stored procedure.
     * @param name procedure name
     *
     * @return java.util.Collection 
     */
    public abstract java.util.Collection findByStoredProcedure(java.lang.String name)
        throws com.persistence.ddc.pdo.PDOException;

    
    /**
     * Deletes an instance of BHProcessLog for the specified primary key.

     * @param pk primary key
     *
     */
    public abstract void remove(Object pk)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds the unique instance of BHProcessLog for the specified primary key.
     * @param pk primary key
     *
     * @return com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract com.adobe.bauhaus.edgextend.BHProcessLog findByPrimaryKey(com.adobe.bauhaus.edgextend.BHProcessLogKey pk)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds the unique instance of BHProcessLog for the specified primary key.
     * @param pk primary key
     *
     * @return com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract com.adobe.bauhaus.edgextend.BHProcessLog findByPrimaryKeyWithSource (com.adobe.bauhaus.edgextend.BHProcessLogKey pk, int onCache)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog.
     *
     * @return java.util.Collection holding instances of com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract java.util.Collection findAllInstances(boolean refresh)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog.
     * @return Collection holding instances of com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract java.util.Collection findAllInstances(int options)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog for the specified where clause.
     * @param where the where clause
     *
     * @return java.util.Collection holding instances of com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract java.util.Collection findBySQLWhere (java.lang.String where)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog for the specified where clause.
     * @param where the where clause
     * @return java.util.Collection holding instances of com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract java.util.Collection findBySQLWhere (java.lang.String where, int options)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog for the specified where clause and hints.
     * @param where the where clause
     * @param hints the hints
     *
     * @return java.util.Collection holding instances of com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract java.util.Collection findBySQLWhereWithHints (java.lang.String where, java.lang.String hints)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds all instances of BHProcessLog for the specified where clause and hints.
     * @param where the where clause
     * @param hints the hints
     * @return java.util.Collection holding instances of com.adobe.bauhaus.edgextend.BHProcessLog
     */
    public abstract java.util.Collection findBySQLWhereWithHints (java.lang.String where, java.lang.String hints, int options)
        throws com.persistence.ddc.pdo.PDOException;

    /**
     * Sets the states of BHProcessLog objects.
     * @param states of objects
     */
    public abstract void setState(java.util.Collection states)
        throws com.persistence.ddc.pdo.PDOException;
}
