/*
 * Declares the factory for BHPublishStateItem persistent objects and hands out a lazily created
 * singleton of it. getInstance loads BHPublishStateItemHomeImpl by name through reflection and
 * caches it in a static field. It then checks that BHPublishStateItemMDO has been initialized and
 * registers BHPublishStateItemImpl as the class holding its Java hook methods. The abstract
 * methods are the operations the implementation supplies: creating items from field values, a
 * state object or a collection; finding them by key, SQL where clause, join or stored procedure;
 * removing them; and applying states in bulk. BHPublishStateItemMDO must be initialized before the
 * first getInstance call, or that call fails with PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home interface for BHPublishStateItem.
 */
public abstract class BHPublishStateItemHome implements PDOFactory {
    /**
     * Null until getInstance first instantiates the implementation; once set, getInstance returns
     * it directly and does not repeat the class lookup or the hook setup.
     */
    private static BHPublishStateItemHome _impl = null;
    
    /**
     * Returns an instance of the BHPublishStateItemHome class.
     */
    public static BHPublishStateItemHome getInstance() throws PDOException {
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHPublishStateItemHomeImpl";
            try {
                // Loading by name keeps this abstract class free of a compile-time reference to
                // its implementation. A missing class, a class that cannot be instantiated, or a
                // constructor that is not accessible each becomes a PDOException naming the class.
                Class implClass = Class.forName(implName);
                _impl = (BHPublishStateItemHome) implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " + implName, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }
            try {
                // Hooks are attached to the metadata object's m_bHPublishStateItem member, so
                // initialization of BHPublishStateItemMDO is a precondition here; a missing
                // BHPublishStateItemImpl class is reported as a PDOException.
                if (!com.adobe.bauhaus.edgextend.internal.BHPublishStateItemMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHPublishStateItemMDO has not yet been initialized.");
                } else {
                    com.adobe.bauhaus.edgextend.internal.BHPublishStateItemMDO.m_bHPublishStateItem.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHPublishStateItemImpl"));
                }
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHPublishStateItemImpl", e);
            }
        }
        return _impl;
    }
    
    /**
     * Creates an item from its field values; unlike BHResultHome's create, the identifier is not
     * among the parameters.
     */
    public abstract BHPublishStateItem create(int asset_version_id, java.util.Date asset_version_modification_date, String asset_version_url, int deploy_command, int deploy_state, java.util.Date modification_date)
    throws PDOException;
    
    public abstract BHPublishStateItem create(BHPublishStateItemState state)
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
    
    public abstract BHPublishStateItem findByPrimaryKey(BHPublishStateItemKey key)
    throws PDOException;
    
    public abstract BHPublishStateItem findByPrimaryKeyWithSource(BHPublishStateItemKey key, int source)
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
