/*
 * Finds the single changelist factory by loading a named implementation class through reflection
 * on the first getInstance call, then caches it in a static field for every later call. Before
 * returning the new instance, it requires the changelist metadata class to be initialized and
 * registers the implementation entity class for its hook methods. The abstract methods are the
 * create, find, remove and bulk setState operations that the loaded subclass supplies.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHChangelistMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

public abstract class BHChangelistHome implements PDOFactory
{
    private static BHChangelistHome        _impl = null;
    
    public BHChangelistHome()
    {
    }
    
    public static BHChangelistHome getInstance() throws PDOException
    {
        // Once cached, the instance is returned without repeating the metadata check or the hook
        // registration below.
        if (_impl != null) {
            return _impl;
        }
        
        String implName = "com.adobe.bauhaus.edgextend.BHChangelistHomeImpl";
        
        
        try {
            Class implClass = Class.forName(implName);
            // newInstance needs an accessible no-argument constructor. Lookup, instantiation and
            // access failures each become a PDOException that names the class.
            _impl = (BHChangelistHome)implClass.newInstance();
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
        
        try {
            // _impl is already assigned at this point, so if this check throws, a later call still
            // returns the cached instance without running the check again.
            if(!BHChangelistMDO.m_initialized) {
                throw new PDOException("The class "+"com.adobe.bauhaus.edgextend.internal.BHChangelistMDO has not yet been initialized.");
            }
            
            BHChangelistMDO.m_bHChangelist.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHChangelistImpl"));
        }
        catch(ClassNotFoundException e) {
            throw new PDOException("Unable to configure java hook methods on class, "+".BHChangelistImpl",e);
        }
        return _impl;
    }
    
    public abstract BHChangelist create(int ownerId,String comment,Date submissionDate) throws PDOException;
    public abstract BHChangelist create(BHChangelistState state) throws PDOException;
    public abstract Collection create(Collection states) throws PDOException;
    public abstract Collection findByJoin(String pClassAliases,String pArcNames,String from,String where) throws PDOException;
    public abstract Collection findByStoredProcedureJoin(String pClassAliases,String pArcNames,String spStatement) throws PDOException;
    public abstract Collection findByStoredProcedure(String storedProcedure) throws PDOException;
    public abstract void remove(Object rec) throws PDOException;
    public abstract BHChangelist findByPrimaryKey(BHChangelistKey pk) throws PDOException;
    public abstract BHChangelist findByPrimaryKeyWithSource(BHChangelistKey pk,int sourceFlag) throws PDOException;
    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
    public abstract Collection findBySQLWhere(String whereClause,int sourceFlag) throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String whereClause,String hints) throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String whereClause,String hints,int sourceFlag) throws PDOException;
    public abstract Collection findAllInstances(boolean includeAltKeys) throws PDOException;
    public abstract Collection findAllInstances(int sourceFlag) throws PDOException;
    public abstract void setState(Collection states) throws PDOException;
}
