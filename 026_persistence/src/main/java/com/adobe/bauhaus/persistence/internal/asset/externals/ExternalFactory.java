/*
 * Creates persistent leaf records for external assets, containers, item references, root
 * containers and master root containers, and queries a project's externals. Each create method
 * obtains a new row from the asset-leaf home keyed by a fresh sequence id and a type code, wraps
 * it into its model object, marks it new and assigns the owner, converting persistence failures to
 * ModelException. findByValue delegates to the project's master root container, and findReferenced
 * runs a leaf-link join and wraps the matching leaves. The class holds no fields, so calls share
 * no state.
 */
package com.adobe.bauhaus.persistence.internal.asset.externals;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAssetLeaf;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.asset.externals.IExternalContainer;
import com.adobe.bauhaus.model.asset.externals.IExternalItem;
import com.adobe.bauhaus.model.asset.externals.IExternalItemRef;
import com.adobe.bauhaus.model.asset.externals.IExternalRootContainer;
import com.adobe.bauhaus.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.externals.External;
import com.adobe.bauhaus.model.internal.asset.externals.ExternalContainer;
import com.adobe.bauhaus.model.internal.asset.externals.ExternalItemRef;
import com.adobe.bauhaus.model.internal.asset.externals.ExternalRootContainer;
import com.adobe.bauhaus.model.internal.asset.externals.MasterExternalRootContainer;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory
 */
public class ExternalFactory implements com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory
{

	/**
	 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory#createExternal(IProcessContext, String, IUser)
	 */
	public IExternal createExternal(IProcessContext context, String name, IUser owner) throws ModelException
	{
		// Checked only when the JVM runs with assertions enabled; otherwise a null name or owner
		// reaches the create call unchecked.
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			// The type code is the only argument that differs among the five create methods, so it
			// alone tells this leaf apart from containers, references and root containers.
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_EXTERNAL, name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			// The cast assumes the wrap manager yields an External here; a mismatch throws
			// ClassCastException, which escapes because only PDOException is caught.
			External result =
				(External) WrapManager.getInstance().wrapObject(pdo);

			//  Need to immediately mark myself as being new and belonging
			// to this user
			result.setIsNew(true);
			result.setOwner(owner);

			return result;
		}
		catch (PDOException ex)
		{
			// Any PDOException from creating or wrapping the row reaches callers only as a
			// ModelException.
			throw ModelException.wrap(ex);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory#createExternalContainer(IProcessContext, String, IUser)
	 */
	public IExternalContainer createExternalContainer(IProcessContext context, String name, IUser owner) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_EXTERNAL_CONTAINER, name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			ExternalContainer result =
				(ExternalContainer) WrapManager.getInstance().wrapObject(pdo);

			//  Need to immediately mark myself as being new and belonging
			// to this user
			result.setIsNew(true);
			result.setOwner(owner);

			return result;
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory#createExternalItemRef(IProcessContext, String, IUser, IExternalItem)
	 */
	public IExternalItemRef createExternalItemRef(IProcessContext context, String name, IUser owner, IExternalItem item) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		// The item is required too because it becomes the reference's target below; like the other
		// checks, it runs only under enabled assertions.
		assert item != null : "item != null";

		try
		{
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_EXTERNAL_ITEM_REF, name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			ExternalItemRef result =
				(ExternalItemRef) WrapManager.getInstance().wrapObject(pdo);

			//  Need to immediately mark myself as being new and belonging
			// to this user
			result.setIsNew(true);
			result.setOwner(owner);
			// Only the reference variant also stores a target, and it is attached after the owner
			// is set.
			result.setReferencedAsset(item);

			return result;
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory#createExternalRootContainer(IProcessContext, String, IUser)
	 */
	public IExternalRootContainer createExternalRootContainer(IProcessContext context, String name, IUser owner) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_EXTERNAL_ROOT_CONTAINER,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			ExternalRootContainer result =
				(ExternalRootContainer) WrapManager.getInstance().wrapObject(pdo);

			//  Need to immediately mark myself as being new and belonging
			// to this user
			result.setIsNew(true);
			result.setOwner(owner);

			return result;
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory#createMasterExternalRootContainer(IProcessContext, String, IUser)
	 */
	public IMasterExternalRootContainer createMasterExternalRootContainer(IProcessContext context, String name, IUser owner) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			// findByValue later expects a project child of this master type named masterExternals;
			// that name comes from the caller here, not from this method.
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_MASTER_EXTERNAL_ROOT_CONTAINER,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			MasterExternalRootContainer result =
				(MasterExternalRootContainer) WrapManager.getInstance().wrapObject(pdo);

			//  Need to immediately mark myself as being new and belonging
			// to this user
			result.setIsNew(true);
			result.setOwner(owner);

			return result;
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory#findByValue(IProcessContext, IProject, String)
	 */
	public IExternal findByValue(IProcessContext context, IProject project, String value) throws ModelException
	{
		// load up the external root container...
		String rootName = "masterExternals";

		// A child of another type fails this cast; if no child matches and null comes back, the
		// next call throws NullPointerException.
		IMasterExternalRootContainer rootContainer =
			(IMasterExternalRootContainer) project.getChildByName(rootName);

		return rootContainer.findByValue(value);
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.externals.ExternalFactory.IFactory#findReferenced(IProcessContext, IProject)
	 */
	public IExternal[] findReferenced(IProcessContext context, IProject project) throws ModelException
	{
		//  All external assets of the project that are the destination of a link
		// from a non-deleted asset ...
		StringBuffer from = new StringBuffer(  );
		// Alias a1 is the external leaf the query returns, a2 is a link ending at it, and a3 is
		// the asset the link starts from; t1 intersects positive ids of external-type leaves with
		// ids of leaves in this project.
		from.append( "BHAssetLeaf a3, BHLink a2, BHAssetLeaf a1, " );
		from.append( "(select id as the_id from BHAssetleaf where (" );
		from.append( "id > 0 and type = " ).append(ITypes.TYPE_EXTERNAL).append( ")" );
		from.append( " INTERSECT " );
		from.append( "select id as the_id from BHAssetleaf where projectid = " );
		// For project id 42 the subquery ends with "where projectid = 42) as t1", so t1 holds only
		// externals belonging to project 42.
		from.append( project.getId() ).append( ") as t1" );

		// One row survives per link from a leaf with deleted = 0 to a t1 external; with no
		// DISTINCT, an external linked from two live assets matches twice.
		String where = "a1.id = t1.the_id and t1.the_id = a2.destinationid and a3.id = a2.sourceId and a3.deleted = 0";

		Collection tempResult = BHAssetLeafHome.getInstance().findByJoin( "BHAssetLeaf=a1", "", from.toString(), where);

		Collection result = WrapManager.getInstance().wrapCollection(tempResult);
		// Handing toArray an IExternal array of exact size makes it return that array type, so the
		// cast holds; an element that is not an IExternal would raise ArrayStoreException.
		return (IExternal[]) result.toArray(new IExternal[result.size()]);
	}
}
