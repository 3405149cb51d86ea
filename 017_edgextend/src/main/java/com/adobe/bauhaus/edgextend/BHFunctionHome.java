/*
 * Abstract factory for BHFunction persistent objects. Callers get one shared instance from
 * getInstance. On the first call it loads the implementation class by name, then hands the
 * BHFunctionImpl class to the BHFunctionMDO metadata as its hook class. The abstract methods cover
 * creation, lookup by key, SQL where clauses, joins, stored procedures, removal and bulk state
 * updates, and they report failures as PDOException. BHFunctionMDO must be initialized before
 * getInstance is first called, or that call fails.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFunctionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHFunctionHome implements PDOFactory {
	public abstract BHFunction create(int id, String component, String name) throws PDOException;
	
	public abstract BHFunction create(BHFunctionState state) throws PDOException;
	
	public abstract Collection create(Collection c) throws PDOException;
	
	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
	public abstract Collection findByStoredProcedure(String sprocName) throws PDOException;
	public abstract void remove(Object pdo) throws PDOException;
	
	public abstract BHFunction findByPrimaryKey(BHFunctionKey key) throws PDOException;

	public abstract BHFunction findByPrimaryKeyWithSource(BHFunctionKey key, int dsIndex) throws PDOException;
	
	public abstract Collection findAllInstances(boolean lockAwareFlag) throws PDOException;
	public abstract Collection findAllInstances(int sourceFlag) throws PDOException;

	public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
	public abstract Collection findBySQLWhere(String whereClause, int sourceFlag) throws PDOException;
	
	public abstract Collection findBySQLWhereWithHints(String whereClause, String queryHints) throws PDOException;
	public abstract Collection findBySQLWhereWithHints(String whereClause, String queryHints, int sourceFlag) throws PDOException;

	public abstract void setState(Collection c)throws PDOException;
	
	/**
	 * Shared instance. It is assigned as soon as reflection creates it, so a later call returns it
	 * without repeating the loading or the metadata step.
	 */
	private static BHFunctionHome _impl = null;

	public static BHFunctionHome getInstance() throws PDOException {
		if (_impl == null) {
			String _implName = "com.adobe.bauhaus.edgextend.BHFunctionHomeImpl";
			try {
				Class _implClass = Class.forName(_implName);
				// newInstance needs an accessible no-argument constructor. Each of its checked
				// exceptions is wrapped below in a PDOException that names the class.
				_impl = (BHFunctionHome)_implClass.newInstance();
			} catch (ClassNotFoundException e) {
				throw new PDOException("Unable to find class: " + _implName, e);
			} catch (InstantiationException e) {
				throw new PDOException("Unable to instantiate class: " + _implName, e);
			} catch (IllegalAccessException e) {
				throw new PDOException("Unable to access class: " + _implName, e);
			}
			
			// Ensure class data initialized
			try {
				// This check runs after _impl has been assigned. An uninitialized metadata class
				// makes this call throw PDOException even though the instance is already cached.
				if (!BHFunctionMDO.m_initialized) {
					throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHFunctionMDO has not yet been initialized.");
				}
				Class cls = Class.forName("com.adobe.bauhaus.edgextend.BHFunctionImpl");
				// Passes the BHFunctionImpl class to the metadata's setJavaHookMethods. If that
				// class cannot be loaded, the ClassNotFoundException becomes a PDOException.
				BHFunctionMDO.m_bHFunction.setJavaHookMethods(cls);
			} catch (ClassNotFoundException e) {
				throw new PDOException("Unable to configure java hook methods on class, .BHFunctionImpl", e);
			} 
		}
		
		return _impl;
	}
	
}
