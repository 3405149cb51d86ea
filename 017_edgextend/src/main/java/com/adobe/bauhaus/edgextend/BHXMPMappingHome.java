/*
 * Abstract factory and finder for mapping entities. getInstance lazily loads the concrete home by
 * its fixed class name through reflection and keeps it in a static field. BHXMPMappingMDO must
 * already be initialized before the first use; getInstance then registers BHXMPMappingImpl as the
 * source of hook methods on the MDO's mapping descriptor. The abstract methods create entities
 * from an id or a state, and find them by key, by SQL where clauses with optional hints, by stored
 * procedures or joins, or in bulk.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHXMPMappingHome implements PDOFactory {
  private static BHXMPMappingHome _impl = null;
  public static BHXMPMappingHome getInstance() throws PDOException {
    if (_impl == null) {
      String implName = "com.adobe.bauhaus.edgextend.BHXMPMappingHomeImpl";
      try {
        Class implClass = Class.forName(implName);
        // The instance is stored before the initialization check below. If that check throws, a
        // later call finds _impl already set and returns it without repeating the check or the
        // hook setup.
        _impl = (BHXMPMappingHome)implClass.newInstance();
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
      try {
        if (!BHXMPMappingMDO.m_initialized) {
          throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO has not yet been initialized.");
        }
        // Hook registration runs only on the call that creates the instance.
        BHXMPMappingMDO.m_bHXMPMapping.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHXMPMappingImpl"));
      }
      catch (ClassNotFoundException e) {
        throw new PDOException("Unable to configure java hook methods on class, .BHXMPMappingImpl",e);
      }
    };
    return _impl;
  }
  public abstract BHXMPMapping create(int id) throws PDOException;
  public abstract BHXMPMapping create(BHXMPMappingState state) throws PDOException;
  public abstract Collection create (Collection entities) throws PDOException;
  public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
  public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
  public abstract Collection findByStoredProcedure(String procedure) throws PDOException;
  public abstract void remove(Object primaryKey) throws PDOException;
  public abstract BHXMPMapping findByPrimaryKey(BHXMPMappingKey primaryKey) throws PDOException;
  public abstract BHXMPMapping findByPrimaryKeyWithSource(BHXMPMappingKey primaryKey, int source) throws PDOException;
  public abstract Collection findAllInstances(boolean includeInheritors) throws PDOException;
  public abstract Collection findAllInstances(int source) throws PDOException;
  public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
  public abstract Collection findBySQLWhere(String whereClause, int source) throws PDOException;
  public abstract Collection findBySQLWhereWithHints(String whereClause, String sqlHints) throws PDOException;
  public abstract Collection findBySQLWhereWithHints(String whereClause, String sqlHints, int source) throws PDOException;
  public abstract void setState(Collection states) throws PDOException;
}
