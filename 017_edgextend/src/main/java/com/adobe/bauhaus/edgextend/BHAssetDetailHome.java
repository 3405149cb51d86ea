/*
 * Provides the single shared factory for BHAssetDetail entities. getInstance loads and
 * instantiates the concrete subclass by name, then registers hook methods from the implementation
 * class with the metadata object. The abstract methods declare what that subclass must supply:
 * creation, removal, lookup by key, by SQL where-clause, by join or by stored procedure, and bulk
 * state updates. BHAssetDetailMDO must be initialized before the first getInstance call, or that
 * call fails with a PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHAssetDetailHome implements PDOFactory
{
  /**
   * Holds the instance once it is loaded; later calls return it without loading again.
   */
  private static BHAssetDetailHome _impl = null;


  public static BHAssetDetailHome getInstance() throws PDOException
  {
    if (_impl == null)
    {
      String implName = "com.adobe.bauhaus.edgextend.BHAssetDetailHomeImpl";
      try
      {
        // Class.forName followed by newInstance needs an accessible no-arg constructor. Each kind
        // of failure is rethrown as a PDOException that carries the class name and the cause.
        Class implClass = Class.forName(implName);
        _impl = (BHAssetDetailHome) implClass.newInstance();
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

      try
      {
        if (BHAssetDetailMDO.m_initialized)
        {
          // The hooks are read from BHAssetDetailImpl, a different class from the one just
          // instantiated.
          BHAssetDetailMDO.m_bHAssetDetail.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHAssetDetailImpl"));
        }
        else
        {
          throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO has not yet been initialized.");
        }
      }
      catch (ClassNotFoundException e)
      {
        throw new PDOException("Unable to configure java hook methods on class, .BHAssetDetailImpl", e);
      }

    }
    return _impl;
  }




  public abstract BHAssetDetail create(int id)
  throws PDOException;


  public abstract BHAssetDetail create(BHAssetDetailState state)
  throws PDOException;




  public abstract Collection create(Collection states)
  throws PDOException;


  public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;



  public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;


  public abstract Collection findByStoredProcedure(String spName) throws PDOException;


  public abstract void remove(Object key)
  throws PDOException;



  public abstract BHAssetDetail findByPrimaryKey(BHAssetDetailKey key)
  throws PDOException;

  public abstract BHAssetDetail findByPrimaryKeyWithSource(BHAssetDetailKey key, int source)
  throws PDOException;



  public abstract Collection findAllInstances(boolean includeDeleted)
  throws PDOException;


  public abstract Collection findAllInstances(int source)
  throws PDOException;


  public abstract Collection findBySQLWhere(String whereClause)
  throws PDOException;



  public abstract Collection findBySQLWhere(String whereClause, int source)
  throws PDOException;



  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints)
  throws PDOException;


  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int source)
  throws PDOException;


  public abstract void setState(Collection stateList)throws PDOException;


}
