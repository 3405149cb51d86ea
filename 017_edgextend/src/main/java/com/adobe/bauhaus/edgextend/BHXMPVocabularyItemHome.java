/*
 * Defines the abstract factory and finder for vocabulary item entities, plus a lazily created
 * singleton that points to the concrete subclass. getInstance loads BHXMPVocabularyItemHomeImpl by
 * name. It then requires BHXMPVocabularyItemMDO to be initialized before attaching
 * BHXMPVocabularyItemImpl's hook methods to it. The abstract methods cover creation from values,
 * states or state collections, lookup by key, SQL where clause, join or stored procedure, removal,
 * and bulk state updates.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyItemMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

abstract public class BHXMPVocabularyItemHome implements PDOFactory {

    /**
     * Shared singleton; it stays null until getInstance first loads the implementation class.
     */
    private static BHXMPVocabularyItemHome _impl = null;

    /**
     * The class is loaded by name, so BHXMPVocabularyItemHomeImpl must be on the classpath, have
     * an accessible no-argument constructor and extend this class.
     */
    public static BHXMPVocabularyItemHome getInstance() throws PDOException {
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHXMPVocabularyItemHomeImpl";
            Class implClass;
            try {
                implClass = Class.forName(implName);
                // Class-loading and instantiation failures become PDOException with the class name
                // in the message; a failed cast is not caught here.
                _impl = (BHXMPVocabularyItemHome)implClass.newInstance();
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
            // Register the entity implementation's hook methods with the metadata object
            try {
                // Initialization of the metadata object is a precondition; if it has not happened,
                // getInstance throws PDOException before attaching hooks.
                if (!BHXMPVocabularyItemMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyItemMDO has not yet been initialized.");
                }

                BHXMPVocabularyItemMDO.m_bHXMPVocabularyItem.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHXMPVocabularyItemImpl"));
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHXMPVocabularyItemImpl", e);
            }
        }
        return _impl;

    }


    
        /**
         * Takes the same two values as the minimal BHXMPVocabularyItemState constructor: the id
         * and the regular-expression flag.
         */
        abstract public BHXMPVocabularyItem create(int id, short isRegularExp) throws PDOException;
    
    public abstract BHXMPVocabularyItem create(BHXMPVocabularyItemState state) throws PDOException;
    
    

    
    public abstract Collection create(Collection stateObjects) throws PDOException;
    
    
    public abstract Collection findByJoin(
            String pClassAliases,
            String pArcNames,
            String from,
            String where) throws PDOException;
    
    
    
    public abstract Collection findByStoredProcedureJoin(
            String pClassAliases,
            String pArcNames,
            String spStatement) throws PDOException;
    
    
    
    public abstract Collection findByStoredProcedure(
            String spName) throws PDOException;
    
    
    
        abstract public void remove(Object pdo) throws PDOException;
        
    
    /**
     * Every finder below is abstract and is carried out by the subclass loaded in getInstance.
     */
    public abstract BHXMPVocabularyItem findByPrimaryKey(BHXMPVocabularyItemKey key) throws PDOException;
    
    
    public abstract BHXMPVocabularyItem findByPrimaryKeyWithSource(
                    BHXMPVocabularyItemKey key,
                    int source) throws PDOException;
    
    
    public abstract Collection findAllInstances(
            boolean includeAll) throws PDOException;
    
    
    
    
    
    public abstract Collection findAllInstances(
        int stateFlag) throws PDOException;
    
    
    
    public abstract Collection findBySQLWhere(
             String SQLWhereExpression) throws PDOException;
    
    
    public abstract Collection findBySQLWhere(
             String SQLWhereExpression
             ,int stateFlag
            ) throws PDOException;
    
    
    
    
    public abstract Collection findBySQLWhereWithHints(
            String SQLWhereExpression,
            String SQLHints) throws PDOException;
    
    public abstract Collection findBySQLWhereWithHints(
            String SQLWhereExpression,
            String SQLHints
            ,int stateFlag
            ) throws PDOException;
    
    
    
        abstract public void setState(Collection states) throws PDOException;
    

}
