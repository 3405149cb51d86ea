/*
 * Gives abstract create, remove, find and bulk-state operations for role-to-function links. A
 * single cached implementation is reached through getInstance. On first use, that method loads the
 * implementation class by name, then checks that the link's metadata class is initialized. It then
 * registers the hook methods of BHRoleToFunctionImpl on that metadata. BHRoleToFunctionMDO must
 * therefore be initialized before the first getInstance call.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHRoleToFunctionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHRoleToFunctionHome implements PDOFactory
{
	/**
	 * Only the first call does the reflective loading and hook setup. Later calls return the
	 * cached instance directly.
	 */
	public static BHRoleToFunctionHome getInstance() throws PDOException
	{
		if ( _impl == null )
		{
			String implName = "com.adobe.bauhaus.edgextend.BHRoleToFunctionHomeImpl";
			try
			{
				Class implClass = Class.forName(implName);
				// newInstance needs an accessible no-argument constructor. Each reflective failure
				// is rethrown as a PDOException naming the class.
				_impl = (BHRoleToFunctionHome) implClass.newInstance();
			} catch (ClassNotFoundException e)
			{ throw new PDOException("Unable to find class: " + implName, e); }
			catch (InstantiationException e)
			{ throw new PDOException("Unable to instantiate class: " + implName, e); }
			catch (IllegalAccessException e)
			{ throw new PDOException("Unable to access class: " + implName, e); }

			try
			{
				if ( !BHRoleToFunctionMDO.m_initialized )
				{
					throw new PDOException("The class " + 
										   "com.adobe.bauhaus.edgextend.internal.BHRoleToFunctionMDO" +
										   " has not yet been initialized.");
				}

				// The hook class is looked up by name, so renaming BHRoleToFunctionImpl breaks
				// this step with a PDOException.
				BHRoleToFunctionMDO.
					m_bHRoleToFunction.
						setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHRoleToFunctionImpl"));
			} catch (ClassNotFoundException e)
			{
				throw new PDOException(
					"Unable to configure java hook methods on class, " +
					".BHRoleToFunctionImpl", e);
			}
		}
		return(_impl);
	}

	public abstract BHRoleToFunction create(BHRole role, BHFunction function) throws PDOException;
	public abstract BHRoleToFunction create(BHRoleToFunctionState state) throws PDOException;
	/**
	 * Bulk form of create, taking a collection of states.
	 */
	public abstract Collection create(Collection states) throws PDOException;

	public abstract void remove(Object entity) throws PDOException;

	public abstract BHRoleToFunction findByPrimaryKey(BHRoleToFunctionKey primaryKey) throws PDOException;
	/**
	 * The sourceFlag variants choose where lookups draw from; the boolean findAllInstances limits
	 * results to in-memory objects when true.
	 */
	public abstract BHRoleToFunction findByPrimaryKeyWithSource(BHRoleToFunctionKey primaryKey, int sourceFlag) throws PDOException;

	public abstract Collection findAllInstances(boolean inMemoryOnly) throws PDOException;
	public abstract Collection findAllInstances(int sourceFlag) throws PDOException;

	public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
	public abstract Collection findBySQLWhere(String whereClause, int sourceFlag) throws PDOException;

	public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
	public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int sourceFlag) throws PDOException;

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
            String sprocName) throws PDOException;
    
	public abstract void setState(Collection objs) throws PDOException;

	/**
	 * The cached implementation, filled by the first getInstance.
	 */
	private static BHRoleToFunctionHome _impl = null;
}
