/*
 * Supplies one shared factory for role records. getInstance loads the implementation class by
 * name, then checks that role metadata is initialized and registers BHRoleImpl's hook methods on
 * it. The abstract methods cover creating roles from values, from a state or from a collection of
 * states. They also cover removal and finders by key, name, SQL where clause, join or stored
 * procedure.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHRoleMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHRoleHome implements PDOFactory {
	/**
	 * Stays null until the implementation class has been instantiated; later calls return the same
	 * object without loading it again.
	 */
	private static BHRoleHome _impl = null;

	public static BHRoleHome getInstance() throws PDOException {
		if (_impl == null) {
			String implName = "com.adobe.bauhaus.edgextend.BHRoleHomeImpl";
			try {
				// Loaded by name, so the implementation is needed only on the run-time class path.
				// Each reflective failure becomes a PDOException that names the class.
				Class implClass = Class.forName(implName);
				_impl = (BHRoleHome)implClass.newInstance();
			}
			catch (ClassNotFoundException cne) {
				throw new PDOException(new StringBuffer("Unable to find class: ").append(implName).toString(), cne);
			}
			catch (InstantiationException ie) {
				throw new PDOException(new StringBuffer("Unable to instantiate class: ").append(implName).toString(), ie);
			}
			catch (IllegalAccessException iae) {
				throw new PDOException(new StringBuffer("Unable to access class: ").append(implName).toString(), iae);
			}
			try {
				// Hook registration needs initialized role metadata, so an uninitialized BHRoleMDO
				// stops the call with a PDOException.
				if (!BHRoleMDO.m_initialized) {
					throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHRoleMDO has not yet been initialized.");
				}
				BHRoleMDO.m_bHRole.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHRoleImpl"));
			}
			catch (ClassNotFoundException cne) {
				throw new PDOException("Unable to configure java hook methods on class, .BHRoleImpl", cne);
			}
		}
		return _impl;
	}

	public abstract BHRole create(int id, String name) throws PDOException;
	public abstract BHRole create(BHRoleState state) throws PDOException;
	public abstract Collection create(Collection stateCollection) throws PDOException;

	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
	public abstract Collection findByStoredProcedure(String storedProcedure) throws PDOException;

	public abstract void remove(Object key) throws PDOException;
	public abstract BHRole findByPrimaryKey(BHRoleKey key) throws PDOException;
	public abstract BHRole findByPrimaryKeyWithSource(BHRoleKey key, int source) throws PDOException;
	public abstract Collection findAllInstances(boolean includeSubclass) throws PDOException;
	public abstract Collection findAllInstances(int sourceFlag) throws PDOException;
	public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
	public abstract Collection findBySQLWhere(String whereClause, int sourceFlag) throws PDOException;
	public abstract Collection findBySQLWhereWithHints(String whereClause, String hint) throws PDOException;
	public abstract Collection findBySQLWhereWithHints(String whereClause, String hint, int sourceFlag) throws PDOException;
	public abstract void setState(Collection pdoStateObjects) throws PDOException;
	public abstract Collection findByName(String name, String lockHint) throws PDOException;
	public abstract Collection findByName(String name, String lockHint, int source) throws PDOException;
	public abstract Collection findCacheByName(String name, String lockHint) throws PDOException;
}
