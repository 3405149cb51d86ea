/*
 * Creates new generic asset model objects (plain containers, named item references and named root
 * containers) for the generic asset factory. Each method takes the same path: it draws a fresh
 * asset id from SequenceManager, creates a BHAssetLeaf record through BHAssetLeafHome with the
 * matching type constant, wraps that record through WrapManager into its model class, marks it new
 * and sets its owner. A PDOException raised on the way is rethrown wrapped in ModelException.
 */
package com.adobe.bauhaus.persistence.internal.asset.generics;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAssetLeaf;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.generic.GenericAssetFactory;
import com.adobe.bauhaus.model.asset.generic.IGenericContainer;
import com.adobe.bauhaus.model.asset.generic.IGenericItemRef;
import com.adobe.bauhaus.model.asset.generic.IGenericRootContainer;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.generic.GenericContainer;
import com.adobe.bauhaus.model.internal.asset.generic.GenericRef;
import com.adobe.bauhaus.model.internal.asset.generic.GenericRootContainer;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

public class GenericFactory implements GenericAssetFactory.IFactory
{
	public IGenericContainer createGenericContainer(
		IProcessContext context,
		IUser owner)
		throws ModelException
	{
		assert owner != null : "owner != null";

		try
		{
			// A plain container gets an empty name. The short converted from false and the default
			// access right are the same in all three methods.
			BHAssetLeaf pdo =
				BHAssetLeafHome.getInstance().create(
					SequenceManager.getInstance().createAssetId(),
					ITypes.TYPE_GENERIC_CONTAINER,
					"",
					ConversionManager.getInstance().booleanValueToShortValue(
						false),
					Asset.DEFAULT_ACCESS_RIGHT);

			// The cast depends on WrapManager mapping TYPE_GENERIC_CONTAINER records to
			// GenericContainer; any other mapping fails here with a ClassCastException.
			GenericContainer result =
				(GenericContainer) WrapManager.getInstance().wrapObject(pdo);
			result.setIsNew(true);
			result.setOwner(owner);

			return result;
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	public IGenericItemRef createGenericItemRef(
		IProcessContext context,
		String name,
		IUser owner,
		IAsset item)
		throws ModelException
	{
		// These asserts run only when assertions are enabled; otherwise a null name reaches the
		// record create call unchecked.
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		assert item != null : "item != null";

		try
		{
			BHAssetLeaf pdo =
				BHAssetLeafHome.getInstance().create(
					SequenceManager.getInstance().createAssetId(),
					ITypes.TYPE_GENERIC_ITEM_REF,
					name,
					ConversionManager.getInstance().booleanValueToShortValue(
						false),
					Asset.DEFAULT_ACCESS_RIGHT);

			GenericRef result =
				(GenericRef) WrapManager.getInstance().wrapObject(pdo);
			result.setIsNew(true);
			result.setOwner(owner);
			// Unlike the containers, a reference also records the asset it points to, so the
			// caller must supply that asset.
			result.setReferencedAsset(item);

			return result;
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	public IGenericRootContainer createGenericRootContainer(
		IProcessContext context,
		String name,
		IUser owner)
		throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";

		try
		{
			BHAssetLeaf pdo =
				BHAssetLeafHome.getInstance().create(
					SequenceManager.getInstance().createAssetId(),
					ITypes.TYPE_GENERIC_ROOT_CONTAINER,
					name,
					ConversionManager.getInstance().booleanValueToShortValue(
						false),
					Asset.DEFAULT_ACCESS_RIGHT);

			// The root container keeps the caller's name, where createGenericContainer passes an
			// empty one.
			GenericRootContainer result =
				(GenericRootContainer) WrapManager.getInstance().wrapObject(
					pdo);
			result.setIsNew(true);
			result.setOwner(owner);

			return result;
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}
}
