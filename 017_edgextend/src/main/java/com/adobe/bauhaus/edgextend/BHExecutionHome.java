/*
 * Provides the factory for execution entities: getInstance loads BHExecutionHomeImpl by name,
 * caches it in a static field, then registers BHExecutionImpl as the source of Java hook methods
 * on the BHExecutionMDO descriptor. BHExecutionMDO must already be initialized when the first call
 * is made, or a PDOException is thrown. The abstract methods define removal and lookups by key,
 * over all instances, and by SQL where clauses with optional hints and flags.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHExecutionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHExecutionHome implements PDOFactory
{
  /**
   * Null until the first getInstance call creates it; later calls return this cached object.
   */
  private static BHExecutionHome _impl = null;

  public static BHExecutionHome getInstance()
    throws PDOException
  {
    if (_impl == null) {
      String implName = "com.adobe.bauhaus.edgextend.BHExecutionHomeImpl";
      try {
        // The implementation is named only as a string, so it is resolved at run time; each
        // reflective failure is rethrown as a PDOException naming the class and keeping the cause.
        Class implClass = Class.forName(implName);
        _impl = (BHExecutionHome) implClass.newInstance();
      }
      catch (ClassNotFoundException e) {
        throw new PDOException("Unable to find class: " + implName, e);
      }
      catch (InstantiationException e) {
        throw new PDOException("Unable to instantiate class: " + implName, e);
      }
      catch (IllegalAccessException e) {
        throw new PDOException("Unable to access class: " + implName, e);
      }

      // Now for any customized methods
      try {
        if (!BHExecutionMDO.m_initialized) {
          throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHExecutionMDO has not yet been initialized.");
        }
        BHExecutionMDO.m_bHExecution.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHExecutionImpl"));
      }
      catch (ClassNotFoundException e) {
        throw new PDOException("Unable to configure java hook methods on class, .BHExecutionImpl", e);
      }
    }
    return _impl;
  }

  public abstract void remove(Object entity) throws PDOException;
  public abstract BHExecution findByPrimaryKey(BHExecutionKey key)
    throws PDOException;
  public abstract BHExecution findByPrimaryKeyWithSource(
      BHExecutionKey key,
      int flags
    ) throws PDOException;
  public abstract Collection findAllInstances(boolean locking)
    throws PDOException;
  public abstract Collection findAllInstances(int flags)
    throws PDOException;
  public abstract Collection findBySQLWhere(String where)
    throws PDOException;
  public abstract Collection findBySQLWhere(String where, int flags)
    throws PDOException;
  public abstract Collection findBySQLWhereWithHints(
      String where,
      String hints
    ) throws PDOException;
  public abstract Collection findBySQLWhereWithHints(
      String where,
      String hints,
      int flags
    ) throws PDOException;

}
