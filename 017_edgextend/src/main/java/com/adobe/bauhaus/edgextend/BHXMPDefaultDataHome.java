/*
 * Abstract factory and finder for BHXMPDefaultData entities, reached through the static
 * getInstance. The first call loads BHXMPDefaultDataHomeImpl by name, creates it with its
 * no-argument constructor and keeps it in a static field. It then requires the internal
 * BHXMPDefaultDataMDO to be initialized and registers the BHXMPDefaultDataImpl class on it as the
 * holder of its Java hook methods. Later calls return the kept instance. The abstract methods
 * create entities from a flag, a state or a list of states, find them by key, SQL text, join or
 * stored procedure, set state and remove entities.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHXMPDefaultDataHome implements PDOFactory
{
	/**
	 * Shared by every caller; it stays null until getInstance first creates the implementation.
	 */
	private static BHXMPDefaultDataHome _impl = null;
	
    public static BHXMPDefaultDataHome getInstance() throws PDOException
    {
        if (_impl == null)
        {
            String implName = "com.adobe.bauhaus.edgextend.BHXMPDefaultDataHomeImpl";
            try
            {
                Class implClass = Class.forName(implName);
                // The loaded class needs an accessible no-argument constructor and must extend
                // this class; a failing cast surfaces as ClassCastException, not PDOException.
                _impl = (BHXMPDefaultDataHome)implClass.newInstance();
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
			
			try
			{
				// BHXMPDefaultDataMDO has to be initialized before the first getInstance call, or
				// this throws PDOException.
				if (!com.adobe.bauhaus.edgextend.internal.BHXMPDefaultDataMDO.m_initialized)
				{
					throw new PDOException("The class " +
						"com.adobe.bauhaus.edgextend.internal.BHXMPDefaultDataMDO has not yet been initialized.");
				}
				else
				{
					// Registers the implementation class on the MDO's entity descriptor; if
					// BHXMPDefaultDataImpl cannot be loaded, the error is reported as a
					// PDOException.
					com.adobe.bauhaus.edgextend.internal.BHXMPDefaultDataMDO.m_bHXMPDefaultData.setJavaHookMethods(
								Class.forName("com.adobe.bauhaus.edgextend.BHXMPDefaultDataImpl"));
				}
			}
			catch (ClassNotFoundException e)
			{
                throw new PDOException("Unable to configure java hook methods on class, ." +
								"BHXMPDefaultDataImpl", e);
			}
        }

        return _impl;
    }
	
	/* Data Object Creation Methods */
	public abstract BHXMPDefaultData create(int stateFlag) throws PDOException;
	
	public abstract BHXMPDefaultData create(BHXMPDefaultDataState state) throws PDOException;
	
	public abstract Collection create(Collection stateList) throws PDOException;
	
	/* Key Based Finder Methods */
	public abstract BHXMPDefaultData findByPrimaryKey(BHXMPDefaultDataKey primaryKey) throws PDOException;
	
	public abstract BHXMPDefaultData findByPrimaryKeyWithSource(BHXMPDefaultDataKey primaryKey, int source) throws PDOException;
	
	/* Collection Based Finder Methods */
	public abstract Collection findAllInstances(boolean forUpdate) throws PDOException;
	
	public abstract Collection findAllInstances(int stateFlag) throws PDOException;
	
	public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
	
	public abstract Collection findBySQLWhere(String whereClause, int stateFlag) throws PDOException;
	
	public abstract Collection findBySQLWhereWithHints(String whereClause, String optimizerHints) throws PDOException;
	
	public abstract Collection findBySQLWhereWithHints(String whereClause, String optimizerHints, int stateFlag) throws PDOException;
	
	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
	
	/* State Methods */
	public abstract void setState(Collection idList) throws PDOException ;

	/* Remove Methods */
	public abstract void remove(Object obj) throws PDOException;
	
	/* Stored Procedure Finder Methods */
	public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;
	
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
}
