package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSettingsMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Factory for BHSettings entities. Callers reach the concrete subclass through getInstance, never
 * by naming it.
 */
public abstract class BHSettingsHome
    implements PDOFactory
{
  /**
   * Holds the shared implementation once it is created. It stays null until the first getInstance
   * call succeeds in loading the class.
   */
  private static BHSettingsHome _impl = null;
  
  /**
   * Returns the single static instance of this class.
   * @exception PDOException if the implementation class cannot be loaded
   *       or instantiated, or BHSettingsMDO has not been initialized
   * @return the single (lazily created) instance of this
   *       class.
   */
  public static BHSettingsHome getInstance()
         throws PDOException
  {
    if (_impl == null)
    {
      // The implementation is loaded by name, so it needs a public no-argument constructor that
      // newInstance can call.
      String implName =
          "com.adobe.bauhaus.edgextend.BHSettingsHomeImpl";
      try
      {
        Class implClass = Class.forName (implName);
        // The instance is stored before the metadata check below. If that check throws, later
        // calls find the instance already set and return it without repeating the hook setup.
        _impl = (BHSettingsHome)implClass.newInstance();
      }
      catch (ClassNotFoundException e)
      {
        throw new PDOException(
            "Unable to find class: " + implName, e);
      }
      catch (InstantiationException e)
      {
        throw new PDOException(
            "Unable to instantiate class: " + implName, e);
      }
      catch (IllegalAccessException e)
      {
        throw new PDOException(
            "Unable to access class: " + implName, e);
      }

      // now we need to initialize the java hooks.
      try
      {
        // The metadata object must be initialized before any hooks can be attached. Otherwise
        // getInstance fails with a PDOException.
        if (BHSettingsMDO.m_initialized == false)
        {
          throw new PDOException("The class " + 
                                 "com.adobe.bauhaus.edgextend.internal.BHSettingsMDO " + 
                                 "has not yet been initialized.");
        }
    
        Class beanClass = 
          Class.forName("com.adobe.bauhaus.edgextend.BHSettingsImpl");
        // Registers the hook methods found on the entity bean class with the settings metadata.
        BHSettingsMDO.m_bHSettings.setJavaHookMethods(beanClass);
      }
      catch (ClassNotFoundException e)
      {
        throw new PDOException("Unable to configure java hook methods " +
                               "on class, " +
                               ".BHSettingsImpl", e);
      }
    
    }
    
    return _impl;
  }

  /**
   * Creates a new entity with the given id.
   */
  public abstract BHSettings create (
    int id)
         throws PDOException;


  /**
   * Creates an entity from the values in a state object.
   */
  public abstract BHSettings create (BHSettingsState state)
           throws PDOException;

  /**
   * Creates one entity per state in the collection.
   */
  public abstract Collection create (Collection states)
           throws PDOException;

  /**
   * The from and where strings are passed through as SQL fragments.
   *
   * @param pClassAliases comma separated class aliases used in the join
   * @param pArcNames arc names describing the join
   * @param from from clause of the join query
   * @param where where clause of the join query
   */
  public abstract Collection findByJoin (String pClassAliases, String pArcNames,
                                         String from, String where)
           throws PDOException;

  public abstract Collection findByStoredProcedureJoin(String pClassAliases,
                                                       String pArcNames,
                                                       String spStatement)
           throws PDOException;

  public abstract Collection findByStoredProcedure(String procName)
           throws PDOException;

  /**
   * Removes the entity with the given primary key.
   */
  public abstract void remove(Object primaryKey)
           throws PDOException;

  public abstract BHSettings
      findByPrimaryKey (BHSettingsKey key)
         throws PDOException;

  public abstract BHSettings
           findByPrimaryKeyWithSource (
               BHSettingsKey key, int source)
           throws PDOException;

  /**
   * When includeDeleted is true, entities marked as deleted are included in the result.
   */
  public abstract Collection findAllInstances (
      boolean includeDeleted)
         throws PDOException;

  public abstract Collection findAllInstances (
      int source)
         throws PDOException;

  public abstract Collection findBySQLWhere (String where)
           throws PDOException;

  public abstract Collection findBySQLWhere (
      String where, int source)
         throws PDOException;

  public abstract Collection findBySQLWhereWithHints (
      String where, String hints)
         throws PDOException;

  public abstract Collection findBySQLWhereWithHints (
      String where, String hints, int source)
         throws PDOException;

  /**
   * Applies each state in the collection to its matching entity.
   */
  public abstract void setState(Collection states)
           throws PDOException;

}
