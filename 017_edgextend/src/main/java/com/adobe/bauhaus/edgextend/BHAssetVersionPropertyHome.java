package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetVersionPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Abstract home for BHAssetVersionProperty persistent objects; the concrete subclass is located by
 * name at run time, so callers depend only on this type and getInstance.
 */
public abstract class BHAssetVersionPropertyHome implements PDOFactory
{
    // Factory instance variable
    private static BHAssetVersionPropertyHome _impl = null;
    

    /**
     * Factory method for fetching HomeInterface instance.
     * @return HomeInterface An instance of a PDOFactory
     * @exception PDOException Thrown if an exception occurs instantiating the implementation
     */
    public static BHAssetVersionPropertyHome getInstance() throws PDOException
    {
        // Lazy singleton creation with no synchronization: two threads arriving together can each
        // build an instance, and the last assignment wins, so the implementation must tolerate
        // being constructed more than once.
        if(_impl == null)
        {
            // The implementation class name is built from this package plus a fixed suffix, so the
            // impl class must live in this same package and keep exactly this name.
            String implstring = "com.adobe.bauhaus.edgextend" + ".BHAssetVersionPropertyHomeImpl";
            try
            {
                // Loading by name means a missing or renamed impl class fails only at run time,
                // surfacing as the PDOException below rather than a compile error.
                Class jclass = Class.forName(implstring);
                // newInstance needs a public no-argument constructor on the impl class; a failing
                // constructor or a non-public one lands in the catch clauses that follow.
                _impl = (BHAssetVersionPropertyHome)jclass.newInstance();
            }
            catch(ClassNotFoundException cnfe)
            {
                // Each reflective failure is wrapped in a PDOException that keeps the cause, so
                // callers handle a single checked exception type.
                throw new PDOException("Unable to find class: " + implstring, cnfe);
            }
            catch(InstantiationException ie)
            {
                throw new PDOException("Unable to instantiate class: " + implstring, ie);
            }
            catch(IllegalAccessException iae)
            {
                throw new PDOException("Unable to access class: " + implstring, iae);
            }
            // Verify class initializer called/completed.
            try
            {
                // The metadata class must have completed its own initialization before the home is
                // usable; when it has not, the home is not cached, so a later call retries the
                // whole lookup.
                if(BHAssetVersionPropertyMDO.m_initialized == false)
                    throw new PDOException("The class " + "com.adobe.bauhaus.edgextend.internal" + ".BHAssetVersionPropertyMDO has not yet been initialized.");

                // Set up java method hooks as defined...
                BHAssetVersionPropertyMDO.m_bHAssetVersionProperty.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend" + ".BHAssetVersionPropertyImpl"));

            }
            catch(ClassNotFoundException cnfe)
            {
                // Note that _impl was already assigned above, so if this step fails the
                // half-configured instance stays cached and later calls return it without retrying
                // the hook setup.
                throw new PDOException("Unable to configure java hook methods on class, .BHAssetVersionPropertyImpl", cnfe);
            }
        }
        // May still be the instance cached by an earlier call even when hook configuration failed
        // on that first call.
        return _impl;
    }
    

    // Implementation methods defined in the impl class

    /*FUNCTION*************************************************************************
    NAME:     create(int,String,short)
    
    SHORT DESCRIPTION:  
    Create a new persistent BHAssetVersionProperty and set initial attributes.

    RETURN VALUE -   New BHAssetVersionProperty instance.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract BHAssetVersionProperty create(int assetVersionId, String name, short isSticky) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     create(BHAssetVersionPropertyState)
    
    SHORT DESCRIPTION:  
    Create a new persistent BHAssetVersionProperty and set initial attributes.

    RETURN VALUE -   New BHAssetVersionProperty instance.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract BHAssetVersionProperty create(BHAssetVersionPropertyState newState) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     create(Collection)
    
    SHORT DESCRIPTION:  
    Create a collection of persistent BHAssetVersionProperty instances and set initial 
    attributes.  Each element in the input collection specifies the initial set of 
    attributes to be set for the created instance, therefore the number of instances
    created is determined by the size of the input collection.


    PARAMETERS: newStates -   Collection of input BHAssetVersionPropertyState for creation.

    RETURN VALUE -   Collection of new BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection create(Collection newStates) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findByJoin(String,String,String,String)
    
    SHORT DESCRIPTION:  
    Find a collection of persistent BHAssetVersionProperty instances that match a
    join described by class aliases and arc names, with from and where clauses.

    PARAMETERS: pClassAliases -  comma separated class aliases used in the join.
                pArcNames -  arc names describing the join.
                from -  from clause of the join query.
                where -  where clause of the join query.
    RETURN VALUE -   Collection of BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findByStoredProcedureJoin(String,String,String)
    
    SHORT DESCRIPTION:  
    Find a collection of persistent BHAssetVersionProperty instances using a stored
    procedure, joining the result set of the query with a supplied SQL join fragment.
    

    PARAMETERS: pClassAliases -  comma separated class aliases used in the join.
                pArcNames -  arc names describing the join.
                spStatement -  stored procedure statement.
    RETURN VALUE -   Collection of BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findByStoredProcedure(String)
    
    SHORT DESCRIPTION:  
    Find a collection of persistent BHAssetVersionProperty instances using a stored
    procedure.
    

    PARAMETERS: procedureName -  Stored procedure (function) call.

    RETURN VALUE -   Collection of BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     remove(Object)
    
    SHORT DESCRIPTION:  
    Remove a persistent BHAssetVersionProperty instance.
    

    PARAMETERS: primaryKey - Primary key of the instance to be removed.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract void remove(Object primaryKey) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findByPrimaryKey(BHAssetVersionPropertyKey)
    
    SHORT DESCRIPTION:  
    Find a unique instance of persistent BHAssetVersionProperty by primary key.

    PARAMETERS: primaryKey - Primary key specifying the unique instance to be found.

    RETURN VALUE -   Unique BHAssetVersionProperty instance matching the specified primary key.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract BHAssetVersionProperty findByPrimaryKey(BHAssetVersionPropertyKey primaryKey) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findByPrimaryKeyWithSource(BHAssetVersionPropertyKey,int)
    
    SHORT DESCRIPTION:  
    Find a unique instance of persistent BHAssetVersionProperty by primary key with
    the source of the result defined by the source flag.
    

    PARAMETERS: primaryKey - Primary key specifying the unique instance to be found.
                source - Source of the result.
    RETURN VALUE -   Unique BHAssetVersionProperty instance matching the specified primary key.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract BHAssetVersionProperty findByPrimaryKeyWithSource(BHAssetVersionPropertyKey primaryKey, int source) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findAllInstances(boolean)
    
    SHORT DESCRIPTION:  
    Get all instances which match this PDO.


    PARAMETERS: writeLock - true if all objects should be fetched with write lock.

    RETURN VALUE -   Collection of all BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection findAllInstances(boolean writeLock) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findAllInstances(int)
    
    SHORT DESCRIPTION:  
    Get all instances which match this PDO.


    PARAMETERS: maxRows - maximum number of rows to be fetched

    RETURN VALUE -   Collection of all BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection findAllInstances(int maxRows) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findBySQLWhere(String)
    
    SHORT DESCRIPTION:  
    Get all instances which match this PDO.


    PARAMETERS: whereClause -  SQL where clause to be applied to query.

    RETURN VALUE -   Collection of all BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     findBySQLWhere(String,int)
    
    SHORT DESCRIPTION:  
    Get all instances which match this PDO.


    PARAMETERS: whereClause -  SQL where clause to be applied to query.
                maxRows - maximum number of rows to be fetched

    RETURN VALUE -   Collection of all BHAssetVersionProperty instances.
                                                                                    
    *FUNCTION*************************************************************************/
    public abstract Collection findBySQLWhere(String whereClause, int maxRows) throws PDOException;


    // Finds instances matching a SQL where clause, passing the given query hint.
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hint) throws PDOException;


    // Finds instances matching a SQL where clause with a query hint, limited to maxRows rows.
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hint, int maxRows) throws PDOException;


    /*FUNCTION*************************************************************************
    NAME:     setState(Collection)
    
    SHORT DESCRIPTION:  
    Provide a generic setState implementation for a population of persistent instances.


    PARAMETERS: newStates -  Collection of EntityState (wrapper interface)
                             instances to be used to set attribute values of
                             one or more instances of BHAssetVersionProperty.

                                                                                    
    *FUNCTION*************************************************************************/
    public abstract void setState(Collection newStates) throws PDOException;


    /**
     * Finds properties by the asset version foreign key pair, name and sticky flag; isSticky is
     * passed as a String here although create takes it as a short.
     */
    public abstract Collection findByAssetVersionIdName(Integer fkAssetIdVersionId, Integer fkAssetVersionServerId, String name, String isSticky) throws PDOException;


    /**
     * Same lookup as above, with results capped at maxRows.
     */
    public abstract Collection findByAssetVersionIdName(Integer fkAssetIdVersionId, Integer fkAssetVersionServerId, String name, String isSticky, int maxRows) throws PDOException;


    /**
     * Cache variant of the lookup by asset version, name and sticky flag, with the same parameter
     * meanings.
     */
    public abstract Collection findCacheByAssetVersionIdName(Integer fkAssetIdVersionId, Integer fkAssetVersionServerId, String name, String isSticky) throws PDOException;

}
