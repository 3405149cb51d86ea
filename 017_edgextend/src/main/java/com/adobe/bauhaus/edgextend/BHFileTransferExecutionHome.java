/*
 * Provides the single factory for file transfer execution entities, created on the first
 * getInstance call by loading a named implementation class through reflection. That first call
 * also requires BHFileTransferExecutionMDO to be initialized, and it registers the implementation
 * class for hook methods on the MDO's metadata. The abstract methods are the create, find, remove
 * and bulk state operations that the loaded implementation supplies.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileTransferExecutionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/*
 *  Home class for BHFileTransferExecution
 */
public abstract class BHFileTransferExecutionHome implements PDOFactory
{
       /**
       * Convenience method to get the factory instance for this class
       */
        public static BHFileTransferExecutionHome getInstance() throws PDOException {
    // Only the first call does the loading; later calls skip straight to returning the cached
    // instance.
    if (_impl == null) {
            // The implementation is resolved by name at runtime, so it must be on the classpath
            // and instantiable through a no-argument constructor.
            String classname = "com.adobe.bauhaus.edgextend.BHFileTransferExecutionHomeImpl";
            try {
                Class c = Class.forName(classname);
                _impl = (BHFileTransferExecutionHome) c.newInstance();
            } catch (ClassNotFoundException e) {
                // Each reflection failure is rethrown as a PDOException that names the class and
                // keeps the cause.
                throw new PDOException("Unable to find class: " + classname, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + classname, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + classname, e);
            }

            try{
                // The MDO class must be initialized before the first getInstance call, or this
                // throws PDOException.
                if(!BHFileTransferExecutionMDO.m_initialized)
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHFileTransferExecutionMDO has not yet been initialized.");
                // The hook class is looked up by name too, so a missing implementation class fails
                // here as well.
                BHFileTransferExecutionMDO.m_bHFileTransferExecution.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHFileTransferExecutionImpl")); 
            }
            catch (ClassNotFoundException e) 
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHFileTransferExecutionImpl", e);
            }
        }
            // The same instance is returned on every call once it has been set.
            return _impl;
        }

       /**
       * Factory methods
       */ 
        public abstract BHFileTransferExecution create(int pProjectId, int pTransferDirection, String pConnectionInfo, String pConnectionAddInfo, int pBytesTransferred, int pFilesTransferredOk, int pFilesTransferredErr) throws PDOException;

        /**
         * Builds an entity from a state snapshot, the counterpart of getState on the entity.
         */
        public abstract BHFileTransferExecution create(BHFileTransferExecutionState state) throws PDOException;

        /**
         * The bulk form takes a collection of states and returns a collection of created entities.
         */
        public abstract Collection create(Collection statecoll) throws PDOException;

       /**
       * The finder methods
       *
       * @param pClassAliases comma separated class aliases used in the join
       * @param pArcNames arc names describing the join
       * @param from from clause of the join query
       * @param where where clause of the join query
       */
        public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

        /**
         * Same join result as findByJoin, but the rows come from a stored procedure statement
         * instead of from and where clauses.
         */
        public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

        public abstract Collection findByStoredProcedure(String procName) throws PDOException;

        public abstract void remove(Object primaryKey) throws PDOException;

        public abstract BHFileTransferExecution findByPrimaryKey(BHFileTransferExecutionKey key) throws PDOException;

        /**
         * useCachePref chooses the source of the lookup; the overloads without it leave that
         * choice to the implementation.
         */
        public abstract BHFileTransferExecution findByPrimaryKeyWithSource(BHFileTransferExecutionKey key, int useCachePref) throws PDOException;

        public abstract Collection findAllInstances(boolean onlyUnindexed) throws PDOException;

        public abstract Collection findAllInstances(int useCachePref) throws PDOException;

        /**
         * The where argument is a raw SQL where clause passed to the implementation.
         */
        public abstract Collection findBySQLWhere(String where) throws PDOException;

        public abstract Collection findBySQLWhere(String where, int useCachePref) throws PDOException;

        public abstract Collection findBySQLWhereWithHints(String where, String hints) throws PDOException;

        public abstract Collection findBySQLWhereWithHints(String where, String hints, int useCachePref) throws PDOException;

        /**
         * Applies a collection of states to their entities in one call.
         */
        public abstract void setState(Collection states) throws PDOException;





       /**
       * The singleton instance
       */
        private static BHFileTransferExecutionHome _impl = null;
}
