package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishExecutionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home class for persistent class
 *    <code>BHPublishExecution</code>.
 *    <p>
 *    Provides methods to find, create and remove
 *    <code>BHPublishExecution</code> instances.
 */
public abstract class BHPublishExecutionHome implements PDOFactory {

    /**
     * Holds the shared instance. It is created once by getInstance() and then returned on every
     * later call.
     */
    private static BHPublishExecutionHome _impl = null;

    /**
     * Returns the shared
     *    <code>BHPublishExecutionHome</code> implementation, loading it on first
     *    use and configuring the Java hook methods of
     *    <code>BHPublishExecutionImpl</code>.
     **/
    public static BHPublishExecutionHome getInstance()
          throws PDOException {
        // Only the first call loads and configures the implementation. Every later call skips
        // straight to the return.
        if (_impl == null) {
              String implName = "com.adobe.bauhaus.edgextend." + "BHPublishExecutionHomeImpl";
              try {
                    // The implementation is resolved by class name at run time. It must be on the
                    // classpath with an accessible no-argument constructor, or one of the three
                    // catches below turns the failure into a PDOException.
                    Class implClass = Class.forName(implName);
                    _impl = (BHPublishExecutionHome)implClass.newInstance();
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
              // _impl has already been assigned at this point. If the check below throws, the next
              // call finds _impl set and returns it without setting up the hook methods.
              try {
                    // BHPublishExecutionMDO must be initialized before the first call to
                    // getInstance(). Otherwise loading fails here with a PDOException.
                    if (!BHPublishExecutionMDO.m_initialized) {
                          throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHPublishExecutionMDO has not yet been initialized.");
                    }
                    // Binds the persistence hook methods to BHPublishExecutionImpl, the entity
                    // class, not to this home's implementation class.
                    BHPublishExecutionMDO.m_bHPublishExecution.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend." + "BHPublishExecutionImpl"));
              }
              catch (ClassNotFoundException e) {
                    throw new PDOException("Unable to configure java hook methods on class, ." + "BHPublishExecutionImpl", e);
              }
        }
        return _impl;
    }

    /**
     * Creates a new
     *    <code>BHPublishExecution</code> instance from the given values.
     * @param      projectToPublishServerId - The projectToPublishServer Id.
     * @param      labelId - The label Id.
     * @param      filesToTransfer - The files To transfer.
     * @param      filesTransferred - The files transferred.
     * @param      bytesTransferred - The bytes transferred.
     * @param      filesTransferredError - The files transferred error.
     * @param      connectionUrl - The connection url.
     * @param      connectionRelPath - The connection rel path.
     * @param      connectionUserName - The connection user name.
     * @param      connectionUserPassword - The connection user password.
     * @param      connectionOptions - The connection options.
     * @param      pluginOptions - The plugin options.
     */
    public abstract BHPublishExecution create(int projectToPublishServerId, int labelId, int filesToTransfer, int filesTransferred, int bytesTransferred, int filesTransferredError, String connectionUrl, String connectionRelPath, String connectionUserName, String connectionUserPassword, String connectionOptions, String pluginOptions)
          throws PDOException;

    /**
     * Creates a new
     *    <code>BHPublishExecution</code> instance from the given state.
     */
    public abstract BHPublishExecution create(BHPublishExecutionState state)
          throws PDOException;

    /**
     * Creates one instance per state in the given collection and returns the created instances as
     * a collection.
     */
    public abstract Collection create(Collection states)
          throws PDOException;

    /**
     * The clauses are passed as raw strings, so callers build their own SQL fragments.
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

    public abstract Collection findByStoredProcedure(String procedureName)
          throws PDOException;

    /**
     * Removes the
     *    <code>BHPublishExecution</code> instance identified by the given
     *    primary key.
     */
    public abstract void remove(Object primaryKey)
          throws PDOException;

    /**
     * Finds the BHPublishExecution instance identified by the given primary key.
     */
    public abstract BHPublishExecution findByPrimaryKey(BHPublishExecutionKey primaryKey)
          throws PDOException;

    /**
     * Finds the BHPublishExecution instance identified by the given primary key,
     *    using the given source.
     */
    public abstract BHPublishExecution findByPrimaryKeyWithSource(BHPublishExecutionKey primaryKey, int source)
          throws PDOException;

    /**
     * Returns all the instances of BHPublishExecution.
     */
    public abstract Collection findAllInstances(boolean checkExtent)
          throws PDOException;

    /**
     * Returns all the instances of BHPublishExecution.
     */
    public abstract Collection findAllInstances(int source)
          throws PDOException;

    /**
     * Returns the instances of BHPublishExecution matching the given SQL
     *    where clause.
     */
    public abstract Collection findBySQLWhere(String whereString)
          throws PDOException;

    /**
     * Returns the instances of BHPublishExecution matching the given SQL
     *    where clause.
     */
    public abstract Collection findBySQLWhere(String whereString, int source)
          throws PDOException;

    /**
     * Returns the instances of BHPublishExecution matching the given SQL
     *    where clause.
     */
    public abstract Collection findBySQLWhereWithHints(String whereString, String queryHints)
          throws PDOException;

    /**
     * Returns the instances of BHPublishExecution matching the given SQL
     *    where clause.
     */
    public abstract Collection findBySQLWhereWithHints(String whereString, String queryHints, int source)
          throws PDOException;

    /**
     * Applies each state in the collection to its matching persistent instance.
     */
    public abstract void setState(Collection states)
          throws PDOException;

}
