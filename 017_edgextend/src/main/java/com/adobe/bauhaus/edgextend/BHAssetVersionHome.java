/*
 * Supplies one shared home object for asset versions. getInstance loads a fixed implementation
 * class by name and keeps the instance it creates. It then registers Java hook methods, read from
 * BHAssetVersionImpl, on the metadata held by BHAssetVersionMDO. That registration needs
 * BHAssetVersionMDO to be initialized before the first call. The abstract create, find, remove and
 * setState methods are left for the implementation class to provide.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetVersionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Definition of the PDO Home
 */
public abstract class BHAssetVersionHome implements PDOFactory {

  /**
   * Holds the shared home; it stays null until the first call to getInstance creates it.
   */
  private static BHAssetVersionHome _impl = null;

  /**
   * Get instance of PDO Home.
   * On first use this creates an instance of the implementation class and
   * keeps it for later calls.
   */
  public static BHAssetVersionHome getInstance () throws PDOException {
    // _impl is assigned before the hook methods are registered. If registration then throws, the
    // next call finds _impl set and returns it without registering again.
    if (_impl == null) {
      // Create an instance of the home implementation class.
      String implName = "com.adobe.bauhaus.edgextend.BHAssetVersionHomeImpl";

      // Each reflection failure is rethrown as a PDOException that names the class and keeps the
      // original exception as its cause.
      try {
        // We need an implementation class that implements the public
        // interface.
        Class implClass = Class.forName( implName );
        // Instantiate the concrete class.
        _impl = (BHAssetVersionHome)implClass.newInstance();
       }
      catch (ClassNotFoundException cnice) {
        throw new PDOException("Unable to find class: "+implName, cnice);
      }
      catch ( InstantiationException ie ) {
        throw new PDOException("Unable to instantiate class: "+implName, ie );
      }
      catch ( IllegalAccessException iace ) {
        throw new PDOException("Unable to access class: "+implName, iace );
      }

      try {
        // Register the Java Hook methods implemented on the PDO. When
        // configuring this Java class the class must be fully qualified.
        if (BHAssetVersionMDO.m_initialized == false) {
          // Callers must initialize BHAssetVersionMDO before the first getInstance call; otherwise
          // this call fails.
          throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHAssetVersionMDO has not yet been initialized.");
        }
        // The hook methods are read from the concrete PDO class, not from the home implementation
        // class.
        BHAssetVersionMDO.m_bHAssetVersion.
          setJavaHookMethods(Class.forName(
          "com.adobe.bauhaus.edgextend.BHAssetVersionImpl"));
      }
      catch (ClassNotFoundException cnfe) {
        throw new PDOException(
          "Unable to configure java hook methods on class, .BHAssetVersionImpl",
          cnfe);
      }
    }

    // Later calls skip all of the above and return the same instance.
    return _impl;
  }

  // ---------------
  // Public Methods
  // ---------------

  public abstract BHAssetVersion create (
     int assetId, int version, short deleted)
     throws PDOException;
  /**
   * Builds an entity from a prepared state object instead of from separate field values.
   */
  public abstract BHAssetVersion create (BHAssetVersionState state)
     throws PDOException;
  /**
   * Creates one entity for each state in the collection.
   */
  public abstract Collection create (Collection states) throws PDOException;
  public abstract Collection findByJoin (String pClassAliases, String pArcNames, String from, String where) throws PDOException;
  public abstract Collection findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement) throws PDOException;
  public abstract Collection findByStoredProcedure (String preparedStatementName) throws PDOException;
  public abstract void remove (Object pk) throws PDOException;
  public abstract BHAssetVersion findByPrimaryKey (BHAssetVersionKey key)
     throws PDOException;
  /**
   * findMode is passed on to the implementation as given; the same holds for the other findMode
   * overloads.
   */
  public abstract BHAssetVersion findByPrimaryKeyWithSource (
     BHAssetVersionKey key, int findMode) throws PDOException;
  public abstract Collection findAllInstances (boolean activeOnly)
     throws PDOException;
  public abstract Collection findAllInstances (int findMode)
     throws PDOException;
  public abstract Collection findBySQLWhere (java.lang.String sqlWhereClause)
     throws PDOException;
  public abstract Collection findBySQLWhere (java.lang.String sqlWhereClause, int findMode)
     throws PDOException;
  public abstract Collection findBySQLWhereWithHints (java.lang.String sqlWhereClause,
     java.lang.String preparedStatementName) throws PDOException;
  public abstract Collection findBySQLWhereWithHints (java.lang.String sqlWhereClause,
     java.lang.String preparedStatementName, int findMode) throws PDOException;
  public abstract void setState (Collection states) throws PDOException;
  /**
   * All four lookup values are nullable Integer objects rather than primitives.
   */
  public abstract Collection findByAssetIdAndVersion (java.lang.Integer assetId, java.lang.Integer version, java.lang.Integer changelistId, java.lang.Integer generation)
     throws PDOException;
  public abstract Collection findByAssetIdAndVersion (java.lang.Integer assetId, java.lang.Integer version, java.lang.Integer changelistId, java.lang.Integer generation, int findMode)
     throws PDOException;
  public abstract Collection findCacheByAssetIdAndVersion (java.lang.Integer assetId, java.lang.Integer version, java.lang.Integer changelistId, java.lang.Integer generation)
     throws PDOException;
}
