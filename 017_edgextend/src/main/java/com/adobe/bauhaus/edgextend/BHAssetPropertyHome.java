/*
 * Serves as the single entry point for creating, finding, updating and removing asset property
 * entities. getInstance loads the concrete BHAssetPropertyHomeImpl by reflection on first use and
 * caches it. It then registers BHAssetPropertyImpl as the class that supplies hook methods to the
 * property metadata. The property metadata must already be initialized before that first call
 * succeeds. The remaining abstract methods are creators, Collection-returning finders, removal by
 * key and bulk state updates.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHAssetPropertyHome implements PDOFactory {
  /**
   * Concrete implementation of the EdgeXtend entity home, loaded lazily by
   * getInstance().
  */
  private static BHAssetPropertyHome _impl = null;
  public static BHAssetPropertyHome getInstance() throws PDOException {
    Class implClass;
    if ( _impl == null ) {
      String implName = "com.adobe.bauhaus.edgextend.BHAssetPropertyHomeImpl";
      try {
        implClass = Class.forName ( implName );
        // newInstance needs an accessible no-argument constructor; each reflection failure becomes
        // a PDOException naming the class.
        _impl = (BHAssetPropertyHome)implClass.newInstance();
      } catch ( ClassNotFoundException e ) {
        throw new PDOException( "Unable to find class: " + implName, e );
      } catch ( InstantiationException e ) {
        throw new PDOException( "Unable to instantiate class: " + implName, e );
      } catch ( IllegalAccessException e ) {
        throw new PDOException( "Unable to access class: " + implName, e );
      }

      // Update corresponding MDO with PDO implementation class
      try {
      // Because _impl is already assigned at this point, a later call returns the cached instance
      // without repeating this metadata check or the hook registration.
      if ( BHAssetPropertyMDO.m_initialized == true ) {
          BHAssetPropertyMDO.m_bHAssetProperty.setJavaHookMethods( Class.forName( "com.adobe.bauhaus.edgextend.BHAssetPropertyImpl" ) );
       } else {
          throw new PDOException(
             "The class " + "com.adobe.bauhaus.edgextend.internal.BHAssetPropertyMDO has not yet been initialized." );
       }
      } catch ( ClassNotFoundException e ) {
         throw new PDOException(
            "Unable to configure java hook methods on class, ." + "BHAssetPropertyImpl", e );
      }
    }
    return _impl;
  }

    /**
     * Creation accepts explicit field values, a filled state object, or a Collection for bulk
     * creation.
     */
    public abstract BHAssetProperty create(int id, String value, short isSticky) throws PDOException;

    public abstract BHAssetProperty create(com.adobe.bauhaus.edgextend.BHAssetPropertyState state) throws PDOException;

    public abstract Collection create(Collection collection) throws PDOException;

    /**
     * Finders return Collections; readSource overloads choose where data is read from, and the
     * other overloads leave that choice to the implementation.
     *
     * @param pClassAliases comma separated class aliases used in the join
     * @param pArcNames arc names describing the join
     * @param from from clause of the join query
     * @param where where clause of the join query
     */
    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

    /**
     * The join variant takes a full stored procedure statement, while findByStoredProcedure takes
     * only a query name.
     */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

    public abstract Collection findByStoredProcedure(String queryName) throws PDOException;

    /**
     * The key parameter is typed Object, unlike the finders, which take BHAssetPropertyKey.
     */
    public abstract void remove(java.lang.Object key) throws PDOException;

    public abstract BHAssetProperty findByPrimaryKey(com.adobe.bauhaus.edgextend.BHAssetPropertyKey key)
            throws PDOException;

    public abstract BHAssetProperty findByPrimaryKeyWithSource(com.adobe.bauhaus.edgextend.BHAssetPropertyKey key,
            int readSource) throws PDOException;

    /**
     * This overload selects by deleted status, while the int overload selects a read source.
     */
    public abstract Collection findAllInstances(boolean includeDeleted) throws PDOException;

    public abstract Collection findAllInstances(int readSource) throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause, int readSource) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int readSource)
            throws PDOException;

    /**
     * Applies a whole Collection of states in one call, the bulk counterpart of the entity-level
     * setState.
     */
    public abstract void setState(java.util.Collection states) throws PDOException;



    /**
     * Looks up by asset id, id, name and value; the second overload adds a read source.
     */
    public abstract Collection findByAssetIdName(java.lang.Integer assetId,
                                                 java.lang.Integer id,
                                                 java.lang.String name,
                                                 java.lang.String value) throws com.persistence.ddc.pdo.PDOException;
    public abstract Collection findByAssetIdName(java.lang.Integer assetId,
                                                 java.lang.Integer id,
                                                 java.lang.String name,
                                                 java.lang.String value,
                                                 int readSource) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Takes the same criteria as findByAssetIdName but has no read-source overload.
     */
    public abstract Collection findCacheByAssetIdName(java.lang.Integer assetId,
                                                      java.lang.Integer id,
                                                      java.lang.String name,
                                                      java.lang.String value) throws com.persistence.ddc.pdo.PDOException;

}
