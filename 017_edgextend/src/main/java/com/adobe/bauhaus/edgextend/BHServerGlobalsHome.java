/*
 * Abstract factory and finder for server-globals entities, reached through one lazily created
 * shared instance. getInstance loads the concrete BHServerGlobalsHomeImpl by name, then requires
 * the internal BHServerGlobalsMDO to be initialized already and registers BHServerGlobalsImpl as
 * the class supplying its Java hook methods. The abstract methods create entities from fields or
 * states, look them up by key, SQL where clauses, joins or stored procedures, and remove or
 * bulk-update them.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHServerGlobalsHome implements PDOFactory
{
	/**
	 * Created on the first getInstance call and returned unchanged by every later one.
	 */
	private static BHServerGlobalsHome _impl = null;

	public static BHServerGlobalsHome getInstance() throws PDOException
	{
		if (_impl == null) {
			String implName = "com.adobe.bauhaus.edgextend.BHServerGlobalsHomeImpl";
			try {
				// Loading by name means the implementation class only has to be present at run
				// time; newInstance needs it to have an accessible no-argument constructor.
				Class implClass = Class.forName(implName);
				_impl = (BHServerGlobalsHome)(implClass.newInstance());
			}
			catch (ClassNotFoundException e) {
				throw new PDOException("Unable to find class: "
										   + implName, e);
			}
			catch (InstantiationException e) {
				throw new PDOException("Unable to instantiate class: "
										   + implName, e);
			}
			catch (IllegalAccessException e) {
				throw new PDOException("Unable to access class: "
										   + implName, e);
			}

			try {
				// BHServerGlobalsMDO must be initialized before the first getInstance call,
				// otherwise this call fails with a PDOException.
				if (!com.adobe.bauhaus.edgextend.internal.BHServerGlobalsMDO.m_initialized) {
					throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHServerGlobalsMDO has not yet been initialized.");
				}
				com.adobe.bauhaus.edgextend.internal.BHServerGlobalsMDO.m_bHServerGlobals.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHServerGlobalsImpl"));
			}
			catch (ClassNotFoundException e) {
				throw new PDOException("Unable to configure java hook methods on class, .BHServerGlobalsImpl", e);
			}
		}
		return _impl;
	}
	
	/**
	 * shareProjects and compressLogs are primitive here, though the entity exposes them as Short.
	 */
	public abstract BHServerGlobals create(int id,
		String name,
		String uuid,
		short shareProjects,
		short compressLogs) throws PDOException;
		
	public abstract BHServerGlobals create(BHServerGlobalsState state) throws PDOException;
	public abstract Collection create(Collection states) throws PDOException;	

	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException; 
	public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
	public abstract Collection findByStoredProcedure(String procName) throws PDOException;
	
	public abstract void remove(Object key) throws PDOException;

	public abstract BHServerGlobals findByPrimaryKey(BHServerGlobalsKey key) throws PDOException;
	
	public abstract BHServerGlobals findByPrimaryKeyWithSource(
		BHServerGlobalsKey key, int source) throws PDOException;

	public abstract Collection findAllInstances(boolean includeDeleted) throws PDOException;
	
	public abstract Collection findAllInstances(int stateFlag) throws PDOException;

	public abstract Collection findBySQLWhere(String sqlWhere) throws PDOException;
	
	public abstract Collection findBySQLWhere(String sqlWhere, int stateFlag) 
		throws PDOException;

	public abstract Collection findBySQLWhereWithHints(String sqlWhere, String sqlHints) 
		throws PDOException;
	
	public abstract Collection findBySQLWhereWithHints(String sqlWhere, String sqlHints, int stateFlag) 
		throws PDOException;
	
	public abstract void setState(Collection states) throws PDOException;
	
}
