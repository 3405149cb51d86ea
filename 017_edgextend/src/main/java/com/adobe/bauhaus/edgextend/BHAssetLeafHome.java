/*
 * Declares creation, lookup, removal and bulk state updates for leaf assets and supplies one
 * shared instance of the concrete home class. On first call getInstance loads BHAssetLeafHomeImpl
 * by name through reflection and caches it in a static field. It then passes the BHAssetLeafImpl
 * class to setJavaHookMethods on BHAssetLeafMDO.m_bHAssetLeaf, which needs BHAssetLeafMDO to be
 * initialized first. Besides finders shaped like those of the asset home, it adds creators from
 * individual values or from state objects, join and stored-procedure finders, and a setState that
 * takes a collection.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetLeafMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

public abstract class BHAssetLeafHome implements PDOFactory
{
	// Creator methods.
	public abstract BHAssetLeaf create(int id, int generation, String name, short assetType, int parentID) throws PDOException;

	public abstract BHAssetLeaf create(BHAssetLeafState var_state) throws PDOException;
	public abstract java.util.Collection create(java.util.Collection var_states) throws PDOException;

	// Join and stored procedure finders
	public abstract java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;
	public abstract java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;
	public abstract java.util.Collection findByStoredProcedure(String joinCondition) throws PDOException;

	// Subclass must provide implementation.
	public abstract void remove(Object entity) 	throws PDOException;

	// Instance finders
	public abstract BHAssetLeaf findByPrimaryKey(BHAssetLeafKey key) throws PDOException;
	public abstract BHAssetLeaf findByPrimaryKeyWithSource(BHAssetLeafKey key, int dataSource) throws PDOException;

	// Type finders
	public abstract java.util.Collection findAllInstances(boolean useCache) throws PDOException;
	public abstract java.util.Collection findAllInstances(int dataSource) throws PDOException;

	// SQL finders
	public abstract java.util.Collection findBySQLWhere(String whereClause) throws PDOException;
	public abstract java.util.Collection findBySQLWhere(String whereClause, int dataSource) throws PDOException;
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int dataSource) throws PDOException;
	/**
	 * Takes a whole collection of states in one call, unlike the per-entity setState on
	 * BHAssetLeaf.
	 */
	public abstract void setState(java.util.Collection states) throws PDOException;

	// Parent finders.
	public abstract java.util.Collection findByParentIdName(Integer p_parentID, Integer p_parentGeneration, String p_parentName, String p_assetName) throws PDOException;
	public abstract java.util.Collection findByParentIdName(Integer p_parentID, Integer p_parentGeneration, String p_parentName, String p_assetName, int dataSource) throws PDOException;
	public abstract java.util.Collection findCacheByParentIdName(Integer p_parentID, Integer p_parentGeneration, String p_parentName, String p_assetName) throws PDOException;
	public abstract java.util.Collection findByParentId(Integer p_parentID, Integer p_parentGeneration) throws PDOException;
	public abstract java.util.Collection findByParentId(Integer p_parentID, Integer p_parentGeneration, int dataSource) throws PDOException;
	public abstract java.util.Collection findCacheByParentId(Integer p_parentID, Integer p_parentGeneration) throws PDOException;

	// Static method used to get an instance of the implementation class.
	public static BHAssetLeafHome getInstance() throws PDOException
	{
		// The implementation is created only while the cached field is null, and once it is set,
		// later calls return the same object without repeating the hook setup.
		if ( _impl == null )
		{
			String implName = "com.adobe.bauhaus.edgextend.BHAssetLeafHomeImpl";

			try
			{
				Class implClass = Class.forName( implName );
				// The implementation class needs a public no-argument constructor, and each
				// reflection failure is rethrown as PDOException carrying the original exception.
				_impl = (BHAssetLeafHome) implClass.newInstance();
			}
			catch ( ClassNotFoundException e )
			{
				throw new PDOException( "Unable to find class: " + implName, e );
			}
			catch ( InstantiationException e )
			{
				throw new PDOException( "Unable to instantiate class: " + implName, e );
			}
			catch ( IllegalAccessException e )
			{
				throw new PDOException( "Unable to access class: " + implName, e );
			}

			try
			{
				// _impl is already assigned when this runs, so a failure here leaves a cached
				// instance and the next call returns it without retrying the hook registration.
				if (!BHAssetLeafMDO.m_initialized) { throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHAssetLeafMDO has not yet been initialized."); }
				BHAssetLeafMDO.m_bHAssetLeaf.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHAssetLeafImpl"));
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException("Unable to configure java hook methods on class, .BHAssetLeafImpl", e);
			}
		}

		return _impl;
	}

	// Private data section
	private static BHAssetLeafHome _impl = null;
}
