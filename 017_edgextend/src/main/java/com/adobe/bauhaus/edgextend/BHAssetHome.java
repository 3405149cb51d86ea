/*
 * Declares lookup and removal for asset entities and supplies one shared instance of the concrete
 * home class. On first call getInstance loads BHAssetHomeImpl by name through reflection and
 * caches it in a static field. It then passes the BHAssetImpl class to setJavaHookMethods on
 * BHAssetMDO.m_bHAsset. That metadata must already be initialized, so getInstance fails until
 * BHAssetMDO.m_initialized has been set.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

public abstract class BHAssetHome implements PDOFactory
{
	// Subclass must provide implementation.
	public abstract void remove(Object entity) 	throws PDOException;

	// Instance finders
	public abstract BHAsset findByPrimaryKey(BHAssetKey key) throws PDOException;
	public abstract BHAsset findByPrimaryKeyWithSource(BHAssetKey key, int dataSource) throws PDOException;

	// Type finders
	public abstract java.util.Collection findAllInstances(boolean useCache) throws PDOException;
	public abstract java.util.Collection findAllInstances(int dataSource) throws PDOException;

	// SQL finders
	public abstract java.util.Collection findBySQLWhere(String whereClause) throws PDOException;
	public abstract java.util.Collection findBySQLWhere(String whereClause, int dataSource) throws PDOException;
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int dataSource) throws PDOException;

	// Parent finders.
	public abstract java.util.Collection findByParentIdName(Integer p_parentID, Integer p_parentGeneration, String p_parentName, String p_assetName) throws PDOException;
	public abstract java.util.Collection findByParentIdName(Integer p_parentID, Integer p_parentGeneration, String p_parentName, String p_assetName, int dataSource) throws PDOException;
	public abstract java.util.Collection findCacheByParentIdName(Integer p_parentID, Integer p_parentGeneration, String p_parentName, String p_assetName) throws PDOException;
	public abstract java.util.Collection findByParentId(Integer p_parentID, Integer p_parentGeneration) throws PDOException;
	public abstract java.util.Collection findByParentId(Integer p_parentID, Integer p_parentGeneration, int dataSource) throws PDOException;
	public abstract java.util.Collection findCacheByParentId(Integer p_parentID, Integer p_parentGeneration) throws PDOException;

	// Static method used to get an instance of the implementation class.
	public static BHAssetHome getInstance() throws PDOException
	{
		// The implementation is created only while the cached field is null, and after that every
		// later call returns the same object and skips the hook setup.
		if ( _impl == null )
		{
			String implName = "com.adobe.bauhaus.edgextend.BHAssetHomeImpl";

			try
			{
				Class implClass = Class.forName( implName );
				// newInstance needs a public no-argument constructor, and each reflection failure
				// is rethrown as PDOException with the original exception attached.
				_impl = (BHAssetHome) implClass.newInstance();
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
				// _impl is already assigned at this point, so if this check or the hook lookup
				// throws, the next call sees a non-null _impl and returns it without retrying the
				// hook setup.
				if (!BHAssetMDO.m_initialized) { throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHAssetMDO has not yet been initialized."); }
				BHAssetMDO.m_bHAsset.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHAssetImpl"));
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException("Unable to configure java hook methods on class, .BHAssetImpl", e);
			}
		}

		return _impl;
	}


	// Private data section
	private static BHAssetHome _impl = null;
}
