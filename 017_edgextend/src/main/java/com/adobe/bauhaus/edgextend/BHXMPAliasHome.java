/*
 * Provides the single shared factory for BHXMPAlias entities. getInstance loads BHXMPAliasHomeImpl
 * by name, caches the new instance in a static field, requires BHXMPAliasMDO.m_initialized to be
 * true, and registers BHXMPAliasImpl as the hook class on BHXMPAliasMDO.m_bHXMPAlias. The returned
 * object carries the abstract create, find, remove and setState operations. BHXMPAliasMDO must be
 * initialized before the first call.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPAliasMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The home interface for the BHXMPAlias Bean.
 */
public abstract class  BHXMPAliasHome implements PDOFactory
{
       /**
        * Cached factory instance; while it is null, each getInstance call performs the reflective
        * load again.
        */
       private static BHXMPAliasHome _impl=null;

       public static BHXMPAliasHome getInstance() throws PDOException {
               // A cached instance returns immediately, skipping the flag check and hook
               // registration.
               if (_impl != null)
                       return _impl;

               // Load the implementation class
               String implName = "com.adobe.bauhaus.edgextend.BHXMPAliasHomeImpl";
               Class implClass;
               // Reflection failures become PDOException with the class name and cause. A class
               // that is not a BHXMPAliasHome raises an unchecked ClassCastException at the cast.
               try {
                       implClass = Class.forName(implName);
                       _impl = (BHXMPAliasHome)implClass.newInstance();
               } catch (ClassNotFoundException e) {
                       throw new PDOException("Unable to find class: " + implName, e);
               } catch (InstantiationException e) {
                       throw new PDOException("Unable to instantiate class: " + implName, e);
               } catch (IllegalAccessException e) {
                       throw new PDOException("Unable to access class: " + implName, e);
               }

            if(!BHXMPAliasMDO.m_initialized)
                       throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHXMPAliasMDO has not yet been initialized.");

            // Attach the Java Hook methods for the bean.
            try {
                   // Looks up BHXMPAliasImpl by name and hands its Class object to
                   // setJavaHookMethods. If it cannot be found, the call fails with PDOException.
                   BHXMPAliasMDO.m_bHXMPAlias.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHXMPAliasImpl"));
            }
            catch(ClassNotFoundException e) {
                   throw new PDOException("Unable to configure java hook methods on class, .BHXMPAliasImpl", e);
            }

               return _impl;
       }

       /**
        * The short form of create takes only the id and baseProperty. The overloads accept either
        * one state object, returning a BHXMPAlias, or a collection of states, returning a
        * Collection.
        */
       public abstract BHXMPAlias create(int id, short baseProperty) throws PDOException;
       public abstract BHXMPAlias create(BHXMPAliasState state) throws PDOException;
       public abstract Collection create(Collection entityStates) throws PDOException;
       public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
       public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
       public abstract Collection findByStoredProcedure(String procName) throws PDOException;
       public abstract void remove(Object key) throws PDOException;
       public abstract BHXMPAlias findByPrimaryKey(BHXMPAliasKey pk) throws PDOException;
       public abstract BHXMPAlias findByPrimaryKeyWithSource(BHXMPAliasKey pk, int source) throws PDOException;
       public abstract Collection findAllInstances(boolean refresh) throws PDOException;
       public abstract Collection findAllInstances(int source) throws PDOException;
       public abstract Collection findBySQLWhere(String sqlWhereClause) throws PDOException;
       public abstract Collection findBySQLWhere(String sqlWhereClause, int source) throws PDOException;
       public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String optionalHints) throws PDOException;
       public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String optionalHints, int source) throws PDOException;
       public abstract void setState(Collection entityStates) throws PDOException;
}
