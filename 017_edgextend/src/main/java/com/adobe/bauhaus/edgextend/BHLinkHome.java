/*
 * Locates the single factory for link entities and declares the operations that any factory
 * implementation must supply. getInstance loads the implementation class by a fixed name and
 * caches it in a static field. On that first call it also registers BHLinkImpl as the hook class
 * on the metadata object held by BHLinkMDO, which must already be initialized. The abstract
 * methods cover creation from arguments or state objects, lookups by key, SQL, joins or stored
 * procedures, removal, and bulk state updates.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLinkMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHLinkHome implements PDOFactory {

    /**
     * Null until the first reflective load in getInstance succeeds; every later call returns this
     * same object.
     */
    private static BHLinkHome _impl = null;

    public static BHLinkHome getInstance() throws PDOException {
        // Only a call that finds no cached instance runs the loading and the hook setup below.
        if (_impl == null) {
            String implName =
              "com.adobe.bauhaus.edgextend.BHLinkHomeImpl";
            try {
                Class implClass = Class.forName(implName);
                // Class.newInstance needs an accessible no-argument constructor. An abstract class
                // or a missing constructor gives InstantiationException, an inaccessible one gives
                // IllegalAccessException, and each is rethrown as PDOException naming the class.
                _impl = (BHLinkHome) implClass.newInstance();
            }
            catch (ClassNotFoundException e) {
                throw new PDOException(
                  "Unable to find class: " + implName,
                  e);
            }
            catch (InstantiationException e) {
                throw new PDOException(
                  "Unable to instantiate class: " + implName,
                  e);
            }
            catch (IllegalAccessException e) {
                throw new PDOException(
                  "Unable to access class: " + implName,
                  e);
            }

            // Configure the java hook methods.
            try {
                // The implementation is cached before this check. If BHLinkMDO is not yet
                // initialized, the PDOException is thrown with _impl already set, and later calls
                // return that instance without reaching this block again.
                if (BHLinkMDO.m_initialized) {
                    BHLinkMDO.m_bHLink.setJavaHookMethods(
                        Class.forName("com.adobe.bauhaus.edgextend.BHLinkImpl")
                    );
                }
                else {
                    throw new PDOException("The class " +
                      "com.adobe.bauhaus.edgextend.internal.BHLinkMDO has not yet been initialized.");
                }
            }
            catch (ClassNotFoundException e) {
                throw new PDOException(
                  "Unable to configure java hook methods on class, " +
                  ".BHLinkImpl",
                  e);
            }
        }
        return _impl;
    }

    /**
     * The source asset is passed as a BHAsset object next to the plain int sourceId.
     */
    public abstract BHLink create(
        int type,
        int sourceId,
        short isRelative,
        short isDirty,
        BHAsset sourceAsset)
        throws PDOException;
        /* 
         * This method allows subclasses to create an instance of the object
         * without devulging the actual subclass name that is providing the
         * object.
         */
        public abstract BHLink create(BHLinkState entityState) 
          throws PDOException; 

        public abstract Collection create(Collection states) 
          throws PDOException; 

        public abstract Collection findByJoin(
            String pClassAliases, 
            String pArcNames, 
            String from, 
            String where
            ) throws PDOException; 

        public abstract Collection findByStoredProcedureJoin(
            String pClassAliases, 
            String pArcNames, 
            String spStatement
            ) throws PDOException; 

        public abstract Collection findByStoredProcedure(
            String procedureName
            ) throws PDOException; 


        /**
         * Takes the key as a plain Object, whereas findByPrimaryKey requires a BHLinkKey.
         */
        public abstract void remove(
            Object pk) 
            throws PDOException;



        public abstract BHLink findByPrimaryKey(
            BHLinkKey pk)
            throws PDOException;

        public abstract BHLink findByPrimaryKeyWithSource(
            BHLinkKey pk,
            int source)
            throws PDOException;

        /**
         * Overloaded with the int form below; a boolean argument selects this one and an int
         * argument selects the other.
         */
        public abstract Collection findAllInstances(
            boolean withHistory)
            throws PDOException;


        public abstract Collection findAllInstances(
            int forUpdate)
            throws PDOException;

        public abstract Collection findBySQLWhere(
            String whereClause) 
          throws PDOException; 
            
        public abstract Collection findBySQLWhere(
            String whereClause,
            int max) 
          throws PDOException; 

        public abstract Collection findBySQLWhereWithHints(
            String whereClause,
            String hints) 
          throws PDOException; 
            
        public abstract Collection findBySQLWhereWithHints(
            String whereClause,
            String hints,
            int max) 
          throws PDOException; 
        public abstract void setState(
            Collection states)
          throws PDOException;
}
