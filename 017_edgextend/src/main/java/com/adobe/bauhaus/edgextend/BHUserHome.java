/*
 * Provides the single shared factory for BHUser entities. getInstance loads the class named
 * BHUserHomeImpl by reflection, caches the new instance in a static field, requires
 * BHUserMDO.m_initialized to be true, and registers BHUserImpl as the hook class on
 * BHUserMDO.m_bHUser before returning it. Callers then use the abstract create, find, remove and
 * setState methods that the loaded class supplies. BHUserMDO must be initialized before the first
 * call, or that call throws PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHUserMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The home interface for the BHUser Bean.
 */
public abstract class  BHUserHome implements PDOFactory
{
       /**
        * Cached factory instance; while it is null, each getInstance call repeats the reflective
        * load.
        */
       private static BHUserHome _impl=null;

       public static BHUserHome getInstance() throws PDOException {
               // Once an instance is cached it is returned at once, so the flag check and hook
               // registration below are not repeated.
               if (_impl != null)
                       return _impl;

               // Load the implementation class
               String implName = "com.adobe.bauhaus.edgextend.BHUserHomeImpl";
               Class implClass;
               // Each reflective failure is rethrown as PDOException carrying the class name and
               // the original cause. A loaded class that does not extend BHUserHome fails the cast
               // with an unchecked ClassCastException instead.
               try {
                       implClass = Class.forName(implName);
                       _impl = (BHUserHome)implClass.newInstance();
               } catch (ClassNotFoundException e) {
                       throw new PDOException("Unable to find class: " + implName, e);
               } catch (InstantiationException e) {
                       throw new PDOException("Unable to instantiate class: " + implName, e);
               } catch (IllegalAccessException e) {
                       throw new PDOException("Unable to access class: " + implName, e);
               }

            // Hook registration below works on BHUserMDO's static members, so this static flag is
            // tested first.
            if(!BHUserMDO.m_initialized)
                       throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHUserMDO has not yet been initialized.");

            // Attach the Java Hook methods for the bean.
            try {
                   // Looks up the BHUserImpl class by name and hands its Class object to
                   // setJavaHookMethods on m_bHUser. If that class cannot be found, the call fails
                   // with PDOException.
                   BHUserMDO.m_bHUser.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHUserImpl"));
            }
            catch(ClassNotFoundException e) {
                   throw new PDOException("Unable to configure java hook methods on class, .BHUserImpl", e);
            }

               return _impl;
       }

       /**
        * Every creator and finder below is abstract. The class loaded by getInstance implements
        * them, and each may throw PDOException.
        */
       public abstract BHUser create(int id, String name, String displayName, short enabled, short visible) throws PDOException;
       public abstract BHUser create(BHUserState state) throws PDOException;
       public abstract Collection create(Collection entityStates) throws PDOException;
       public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
       public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
       public abstract Collection findByStoredProcedure(String procName) throws PDOException;
       public abstract void remove(Object key) throws PDOException;
       public abstract BHUser findByPrimaryKey(BHUserKey pk) throws PDOException;
       public abstract BHUser findByPrimaryKeyWithSource(BHUserKey pk, int source) throws PDOException;
       public abstract Collection findAllInstances(boolean refresh) throws PDOException;
       public abstract Collection findAllInstances(int source) throws PDOException;
       public abstract Collection findBySQLWhere(String sqlWhereClause) throws PDOException;
       public abstract Collection findBySQLWhere(String sqlWhereClause, int source) throws PDOException;
       public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String optionalHints) throws PDOException;
       public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String optionalHints, int source) throws PDOException;
       public abstract void setState(Collection entityStates) throws PDOException;
       public abstract Collection findByName(String val, String optionalHints) throws PDOException;
       public abstract Collection findByName(String val, String optionalHints, int source) throws PDOException;
       public abstract Collection findCacheByName(String val, String optionalHints) throws PDOException;
       public abstract Collection findByEnabledVisible(Short enabled, Short visible, Short enabledOp, Short visibleOp) throws PDOException;
       public abstract Collection findByEnabledVisible(Short enabled, Short visible, Short enabledOp, Short visibleOp, int source) throws PDOException;
       public abstract Collection findCacheByEnabledVisible(Short enabled, Short visible, Short enabledOp, Short visibleOp) throws PDOException;
}
