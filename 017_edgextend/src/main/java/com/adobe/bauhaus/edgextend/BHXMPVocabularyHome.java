/*
 * Defines the abstract factory and finder for vocabulary entities, plus a lazily created singleton
 * through which callers reach the concrete subclass. getInstance loads BHXMPVocabularyHomeImpl by
 * name, then attaches BHXMPVocabularyImpl's hook methods to the BHXMPVocabularyMDO metadata
 * object, which must already be initialized. The abstract methods create entities from an id, a
 * state or a collection of states. They find entities by key, SQL where clause, join or stored
 * procedure, remove them, and push a collection of states back with setState.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

abstract public class BHXMPVocabularyHome implements PDOFactory {

    /**
     * Shared singleton; it stays null until the first successful class load in getInstance.
     */
    private static BHXMPVocabularyHome _impl = null;

    /**
     * The implementation is loaded by name, so it must be on the classpath, have an accessible
     * no-argument constructor and extend this class.
     */
    public static BHXMPVocabularyHome getInstance() throws PDOException {
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHXMPVocabularyHomeImpl";
            Class implClass;
            try {
                implClass = Class.forName(implName);
                // Load and instantiation failures become a PDOException naming the class; a
                // ClassCastException, raised when the class does not extend BHXMPVocabularyHome,
                // is not caught here.
                _impl = (BHXMPVocabularyHome)implClass.newInstance();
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
                // The metadata object must be initialized before the hook class is attached;
                // otherwise getInstance throws PDOException.
                if (!BHXMPVocabularyMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO has not yet been initialized.");
                }

                BHXMPVocabularyMDO.m_bHXMPVocabulary.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHXMPVocabularyImpl"));
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHXMPVocabularyImpl", e);
            }
        }
        return _impl;

    }


    
        /**
         * Every operation below is abstract and runs in the subclass that getInstance loads.
         */
        abstract public BHXMPVocabulary create(int id) throws PDOException;
    
    public abstract BHXMPVocabulary create(BHXMPVocabularyState state) throws PDOException;
    
    

    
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
        
    
    public abstract BHXMPVocabulary findByPrimaryKey(BHXMPVocabularyKey key) throws PDOException;
    
    
    public abstract BHXMPVocabulary findByPrimaryKeyWithSource(
                    BHXMPVocabularyKey key,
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
