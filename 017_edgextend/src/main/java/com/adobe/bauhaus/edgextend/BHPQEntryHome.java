package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPQEntryMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

/**
 * Factory for queue entries. The concrete implementation is loaded by name on first use and shared
 * afterwards.
 */
public abstract class BHPQEntryHome implements PDOFactory
{
    private static BHPQEntryHome _impl = null;

    public static BHPQEntryHome getInstance()
      throws PDOException
    {
      // Lazy initialisation without synchronisation. Concurrent first calls may each create an
      // instance, and the last assignment wins.
      if (_impl == null)
      {
        String implName = "com.adobe.bauhaus.edgextend.BHPQEntryHomeImpl";
        try
        {
            Class implClass = Class.forName(implName);
            // The implementation class must have an accessible no-argument constructor; otherwise
            // an InstantiationException or IllegalAccessException is raised and wrapped.
            _impl = (BHPQEntryHome)implClass.newInstance();
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new PDOException("Unable to find class: " + implName, cnfe);
        }
        catch(InstantiationException ie)
        {
            throw new PDOException("Unable to instantiate class: " + implName, ie);
        }
        catch(IllegalAccessException iae)
        {
            throw new PDOException("Unable to access class: " + implName, iae);
        }
        // _impl is already assigned at this point. If the check below throws, later calls skip
        // this block and return the instance without the hook methods configured.
        try
        {
            // The metadata object must be initialised before hook methods can be attached; this
            // home never initialises it itself.
            if(!BHPQEntryMDO.m_initialized)
            {
                throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHPQEntryMDO has not yet been initialized.");
            }
            BHPQEntryMDO.m_bHPQEntry.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHPQEntryImpl"));
        }
        catch(ClassNotFoundException cfne)
        {
            throw new PDOException("Unable to configure java hook methods on class, .BHPQEntryImpl", cfne);
        }
      }
      return _impl;
    }


    /**
    * This method creates new instance of type com.adobe.bauhaus.edgextend.BHPQEntry with given attributes.
    *<br> param: int id --
    *<br> param: int type --
    *<br> param: String typeDesc --
    *<br> param: int priority --
    *<br> param: String status --
    *<br> param: BHAssetVersion assetVersion --
    *<br> return: BHPQEntry
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract BHPQEntry create(int id, int type, String typeDesc, int priority, String status, BHAssetVersion assetVersion)
      throws PDOException;


    /**
    * This method creates new instance of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> param: BHPQEntryState state -- Contains values for each attribute of BHPQEntry
    *<br> return: BHPQEntry -- new instance of BHPQEntry
    *<br> exception: PDOException -- when something goes wrong in the underlying persistence implementation.
    */
    public abstract BHPQEntry create(BHPQEntryState state)
      throws PDOException;

      
    /**
    *  This method creates new instances of type com.adobe.bauhaus.edgextend.BHPQEntry for each member of the given collection.
    *<br> param: Collection states -- collection of BHPQEntryState instances.
    *<br> return: Collection - one BHPQEntry per member of the given collection.
    *<br> exception: PDOException -- when something goes wrong in the underlying persistence implementation.
    */
    public abstract Collection create(Collection states)
      throws PDOException;


    /**
     * The class alias, arc name, from and where strings are passed on as query text; callers must not
     * build them from unchecked input.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param from from clause of the join query
     * @param where where clause of the join query
     */
    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
      throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
      throws PDOException;

    public abstract Collection findByStoredProcedure(String procedure)
      throws PDOException;


    /**
    * This method removes the given instance of type com.adobe.bauhaus.edgextend.BHPQEntry from the persistence source.
    *<br> param: Object entity -- instance of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- when something goes wrong in the underlying persistence implementation.
    */
    public abstract void remove(Object entity)
      throws PDOException;


    /**
    * This method retrieves the instance of type com.adobe.bauhaus.edgextend.BHPQEntry that has given key value.
    *<br> param: BHPQEntryKey bHPQEntryKey -- key value for which to search.
    *<br> return: BHPQEntry -- instance of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract BHPQEntry findByPrimaryKey(BHPQEntryKey bHPQEntryKey)
      throws PDOException;


    /**
    * This method retrieves the instance of type com.adobe.bauhaus.edgextend.BHPQEntry that has given key value
    * from the specified source.
    *<br> param: BHPQEntryKey bHPQEntryKey -- key value for which to search.
    *<br> param: int source -- source from which to retrieve the value
    *<br> return: BHPQEntry -- instance of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract BHPQEntry findByPrimaryKeyWithSource(BHPQEntryKey bHPQEntryKey, int source)
      throws PDOException;


    /**
    * This method retrieves all the instances of PDO of type com.adobe.bauhaus.edgextend.BHPQEntry 
    *<br> param: boolean useCache -- whether the cache may be used.
    *<br> return: Collection -- collection of PDOs of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract Collection findAllInstances(boolean useCache)
      throws PDOException;


    /**
    * This method retrieves all the instances of PDO of type com.adobe.bauhaus.edgextend.BHPQEntry from the specified source.
    *<br> param: int source -- source from which to retrieve the collection of PDOs.
    *<br> return: Collection -- collection of PDOs of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract Collection findAllInstances(int source)
      throws PDOException;


    /**
    * This method retrieves all the instances of PDO of type com.adobe.bauhaus.edgextend.BHPQEntry 
    * that match the given SQL-based query parameters.
    *<br> param: String whereClause -- SQL-based query parameters.
    *<br> return: Collection -- collection of PDOs of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract Collection findBySQLWhere(String whereClause)
      throws PDOException;


    /**
    * This method retrieves all the instances of PDO of type com.adobe.bauhaus.edgextend.BHPQEntry 
    * that match the given SQL-based query parameters from the specified source.
    *<br> param: String whereClause -- SQL-based query parameters.
    *<br> param: int source -- source from which to retrieve the collection of PDOs.
    *<br> return: Collection -- collection of PDOs of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract Collection findBySQLWhere(String whereClause, int source)
      throws PDOException;


    /**
    * This method retrieves all the instances of PDO of type com.adobe.bauhaus.edgextend.BHPQEntry
    * that match the given SQL-based query parameters and persistence hints.
    *<br> param: String whereClause -- SQL-based query parameters.
    *<br> param: String hints -- SQL hints.
    *<br> return: Collection -- collection of PDOs of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints)
      throws PDOException;


    /**
    * This method retrieves all the instances of PDO of type com.adobe.bauhaus.edgextend.BHPQEntry
    * that match the given SQL-based query parameters and persistence hints from the given source.
    *<br> param: String whereClause -- SQL-based query parameters.
    *<br> param: String hints -- SQL hints.
    *<br> param: int source -- source from which to retrieve the collection of PDOs.
    *<br> return: Collection -- collection of PDOs of type com.adobe.bauhaus.edgextend.BHPQEntry.
    *<br> exception: PDOException -- When something goes wrong in the underlying persistence implementation.
    */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int source)
      throws PDOException;


    /**
    *  This method sets attribute values in PDOs using given EntityState objects.
    *<br> param: Collection states -- collection of BHPQEntryState objects.
    *<br> exception: PDOException -- when something goes wrong in the underlying persistence implementation.
    */
    public abstract void setState(Collection states)
      throws PDOException;
      

    /**
     * Finders take min and max bounds as Integer objects so that a bound can be passed as null.
     */
    public abstract Collection findByType(Integer minType, Integer maxType)
      throws PDOException;

    public abstract Collection findByType(Integer minType, Integer maxType, int source)
      throws PDOException;

    /**
     * Cache variants look only in the cache. The overloads taking a source choose where to read
     * from explicitly.
     */
    public abstract Collection findCacheByType(Integer minType, Integer maxType)
      throws PDOException;

    public abstract Collection findByTypeAndAssetVersionId(Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId)
      throws PDOException;

    public abstract Collection findByTypeAndAssetVersionId(Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId, int source)
      throws PDOException;

    public abstract Collection findCacheByTypeAndAssetVersionId(Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId)
      throws PDOException;

    public abstract Collection findByTypeAndScheduledDate(Integer minType, Integer maxType, Date startDate, Date endDate)
      throws PDOException;

    public abstract Collection findByTypeAndScheduledDate(Integer minType, Integer maxType, Date startDate, Date endDate, int source)
      throws PDOException;

    public abstract Collection findCacheByTypeAndScheduledDate(Integer minType, Integer maxType, Date startDate, Date endDate)
      throws PDOException;

}
