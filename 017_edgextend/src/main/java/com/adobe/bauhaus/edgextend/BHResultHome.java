/*
 * Declares the factory for BHResult persistent objects and hands out a lazily created singleton of
 * it. getInstance loads BHResultHomeImpl by name, instantiates it reflectively and caches it. It
 * then requires BHResultMDO to be initialized and registers BHResultImpl as the class supplying
 * its Java hook methods. The abstract methods cover creation from an id and a result value, a
 * state object or a collection; lookups by key, SQL where clause, join or stored procedure;
 * removal; and bulk state updates. Initialize BHResultMDO before the first getInstance call, or
 * that call throws PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home interface for BHResult.
 */
public abstract class BHResultHome implements PDOFactory {
    /**
     * Holds the implementation once created; later getInstance calls return it without reloading
     * the class or setting hooks again.
     */
    private static BHResultHome _impl = null;
    
    /**
     * Returns an instance of the BHResultHome class.
     */
    public static BHResultHome getInstance() throws PDOException {
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHResultHomeImpl";
            try {
                Class implClass = Class.forName(implName);
                _impl = (BHResultHome) implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " + implName, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }
            try {
                // setJavaHookMethods is called on the m_bHResult member of the metadata object,
                // which is why its initialization is checked first; a missing BHResultImpl class
                // becomes a PDOException.
                if (!com.adobe.bauhaus.edgextend.internal.BHResultMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHResultMDO has not yet been initialized.");
                } else {
                    com.adobe.bauhaus.edgextend.internal.BHResultMDO.m_bHResult.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHResultImpl"));
                }
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHResultImpl", e);
            }
        }
        return _impl;
    }
    
    /**
     * Unlike BHPublishStateItemHome's create from field values, this one takes the identifier as
     * an argument.
     */
    public abstract BHResult create(int id, int result)
    throws PDOException;
    
    public abstract BHResult create(BHResultState state)
    throws PDOException;
    
    public abstract Collection create(Collection collection)
    throws PDOException;
    
    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
    throws PDOException;
    
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
    throws PDOException;
    
    public abstract Collection findByStoredProcedure(String procedureName)
    throws PDOException;
    
    public abstract void remove(Object obj)
    throws PDOException;
    
    public abstract BHResult findByPrimaryKey(BHResultKey key)
    throws PDOException;
    
    public abstract BHResult findByPrimaryKeyWithSource(BHResultKey key, int source)
    throws PDOException;
    
    public abstract Collection findAllInstances(boolean forUpdate)
    throws PDOException;
    
    public abstract Collection findAllInstances(int source)
    throws PDOException;
    
    public abstract Collection findBySQLWhere(String whereClause)
    throws PDOException;
    
    public abstract Collection findBySQLWhere(String whereClause, int source)
    throws PDOException;
    
    public abstract Collection findBySQLWhereWithHints(String whereClause, String sqlHints)
    throws PDOException;
    
    public abstract Collection findBySQLWhereWithHints(String whereClause, String sqlHints, int source)
    throws PDOException;
    
    public abstract void setState(Collection c)
    throws PDOException;
    
}
