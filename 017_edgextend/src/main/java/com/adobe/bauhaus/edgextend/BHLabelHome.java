package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLabelMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

/**
* BHLabel Home Interface.  Provides methods to find, create and remove
* BHLabel PDOs to/from a persistent collection.
* <br><br>
* The home interface is an abstract class.  It declares a static getInstance() method
* which is used to retrieve the concrete BHLabelHome implementation.
*/
public abstract class BHLabelHome implements PDOFactory
{

    /**
    * Returns the singleton instance of the BHLabelHome implementation.
    */
    public static BHLabelHome getInstance() throws PDOException
    {
        // This block runs only while _impl is null. Once it is set, later calls return it without
        // repeating any of the checks below.
        if ( _impl == null )
        {
            // The name must refer to a concrete subclass of BHLabelHome. Otherwise the cast below
            // throws ClassCastException, which is not caught here and propagates unwrapped.
            String implName =
                    "com.adobe.bauhaus.edgextend.BHLabelHomeImpl";
            Class implClass = null;
            try
            {
                // The class is loaded by name at runtime, so it must be on the classpath and have
                // an accessible no-argument constructor.
                implClass = Class.forName(implName);
                _impl = (BHLabelHome) implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                // Each reflective failure is rethrown as PDOException with the original exception
                // as its cause.
                throw new PDOException ( "Unable to find class: " + implName, e );
            }
            catch (java.lang.InstantiationException e)
            {
                throw new PDOException ( "Unable to instantiate class: " + implName, e );
            }
            catch (IllegalAccessException e)
            {
                throw new PDOException ( "Unable to access class: " + implName, e );
            }
            try
            {
                // BHLabelMDO must be initialized before the first call. Otherwise this throws and
                // no hook methods are configured.
                if (! BHLabelMDO.m_initialized )
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHLabelMDO has not yet been initialized.");
                }

                // Hook methods are attached to the BHLabelImpl class here, once, during the first
                // lookup.
                Class clazz = Class.forName( "com.adobe.bauhaus.edgextend.BHLabelImpl");
                BHLabelMDO.m_bHLabel.setJavaHookMethods(clazz);
            }
            catch (ClassNotFoundException e)
            {
                 throw new PDOException( "Unable to configure java hook methods on class, .BHLabelImpl",e);
            }
        }
        return _impl;
    }

    /**
    * Creates a BHLabel PDO.  The BHLabel PDO is created using the (id) primary key.
    * @param id the id of the entity to create.
    * @param name the name of the entity to create.
    * @param comment the comment of the entity to create.
    * @param submissionDate the submissionDate of the entity to create.
    */
    public abstract BHLabel create(int id, String name, String comment, Date submissionDate)
        throws PDOException;

    /**
    * Creates a BHLabel using the specified state object.
    * @param state of the BHLabelState type
    */
    public abstract BHLabel create(BHLabelState state)
        throws PDOException;

    /**
    * Creates a collection of BHLabels using a collection of BHLabelStates. The returned collection
    * will contain the newly created entities.
    * @param states A Collection of BHLabelStates
    */
    public abstract Collection create(Collection states)
        throws PDOException;
    /**
    * Find objects using the specified from, join and where clauses.
    *
    * @param pClassAliases comma separated class aliases used in the join
    * @param pArcNames arc names describing the join
    * @param from from clause of the join query
    * @param where where clause of the join query
    */
    public abstract Collection findByJoin(String pClassAliases,
                                          String pArcNames,
                                          String from,
                                          String where)
        throws PDOException;

    /**
    * Find objects using the specified stored procedure with a join clause
    *
    * @param pClassAliases comma separated class aliases used in the join
    * @param pArcNames arc names describing the join
    * @param spStatement stored procedure statement
    */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases,
                                              String pArcNames,
                                              String spStatement)
        throws PDOException;


    /**
    * Find objects using the specified stored procedure and property values.
    */
    public abstract Collection findByStoredProcedure(String procedureName)
        throws PDOException;

    /**
    * Removes a BHLabel PDO.
    * @param obj The state, key or PDO for the entity to remove
    */
    public abstract void remove(Object obj)
        throws PDOException;

    /**
    * Finds a BHLabel PDO by the specified primary key.
    * @param primKey the primary key of the entity to return.
    */
    public abstract BHLabel findByPrimaryKey(BHLabelKey primKey)
        throws PDOException;

    /**
    * Finds the BHLabel PDO with the specified primary key using
    * the specified state flag.
    * @param primKey the primary key of the entity to return.
    * @param stateFlag the state flag to apply to the retrieved entity.
    */
    public abstract BHLabel findByPrimaryKeyWithSource(BHLabelKey primKey,
            int stateFlag)
        throws PDOException;

    /**
    * Finds all BHLabels in the database.
    * @param fetchDeepHierarchy whether the related hierarchy should be fully fetched
    */
    public abstract Collection findAllInstances(boolean fetchDeepHierarchy)
        throws PDOException;

    /**
    * Finds all BHLabels in the database using the specified state flag.
    * @param stateFlag the state flag to apply to the retrieved entity.
    */
    public abstract Collection findAllInstances(int stateFlag)
        throws PDOException;

    /**
    * Finds BHLabels in the database using the specified SQL where clause.
    * @param whereClause the SQL where clause to select entity instances
    */
    public abstract Collection findBySQLWhere(String whereClause)
        throws PDOException;

    /**
    * Finds BHLabels in the database using the specified SQL where clause.
    * @param whereClause the SQL where clause to select entity instances.
    * @param stateFlag the state flag to apply to the retrieved entity.
    */
    public abstract Collection findBySQLWhere(String whereClause,
            int stateFlag)
        throws PDOException;

    /**
    * Finds BHLabels in the database using the specified SQL where clause with hints.
    * @param whereClause the SQL where clause to select entity instances
    * @param hints the hints to use.
    */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException;

    /**
    * Finds BHLabels in the database using the specified SQL where clause with hints.
    * @param whereClause the SQL where clause to select entity instances.
    * @param hints the hints to use.
    * @param stateFlag the state flag to apply to the retrieved entity.
    */
    public abstract Collection findBySQLWhereWithHints(String whereClause,
                                         String hints, int stateFlag)
        throws PDOException;

    /**
    * Resets a collection of persistent entities back to the state passed in.
    * @param states the states to which to reset the entities whose states are specified.
    */
    public abstract void setState(Collection states)
        throws PDOException;

    /**
    * The singleton concrete object.
    */
    private static BHLabelHome _impl = null;

}
