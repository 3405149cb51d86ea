/*
 * Creates persistent leaf records for fonts, font containers, font item references, font root
 * containers and master font root containers, and answers two project-level font queries. Every
 * create method follows one sequence: request a new asset-leaf row with a sequence-generated id
 * and the matching type code, let the wrap manager turn it into the model object, flag it as new,
 * set its owner, and rethrow persistence errors as ModelException. findByValue goes through the
 * project's masterFonts child, while findReferenced selects linked fonts with a SQL join. No
 * fields exist, so nothing is shared between calls.
 */
package com.adobe.bauhaus.persistence.internal.asset.fonts;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAssetLeaf;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.model.asset.fonts.IFontContainer;
import com.adobe.bauhaus.model.asset.fonts.IFontItem;
import com.adobe.bauhaus.model.asset.fonts.IFontItemRef;
import com.adobe.bauhaus.model.asset.fonts.IFontRootContainer;
import com.adobe.bauhaus.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.fonts.Font;
import com.adobe.bauhaus.model.internal.asset.fonts.FontContainer;
import com.adobe.bauhaus.model.internal.asset.fonts.FontItemRef;
import com.adobe.bauhaus.model.internal.asset.fonts.FontRootContainer;
import com.adobe.bauhaus.model.internal.asset.fonts.MasterFontRootContainer;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory
 */
public class FontFactory implements com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory
{

	/**
	 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory#createFont(IProcessContext, String, IUser)
	 */
	public IFont createFont(IProcessContext context, String name, IUser owner) throws ModelException
	{
		// Enforced only when assertions are enabled at run time; without them a null reaches the
		// leaf home.
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			// Nothing here checks for an existing font of the same name; TYPE_FONT is the only
			// argument setting this call apart from its sibling create methods.
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_FONT, name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			// If the wrap manager returns anything other than a Font for this leaf, the cast
			// throws ClassCastException, which the PDOException handler does not catch.
			Font result =
				(Font) WrapManager.getInstance().wrapObject(pdo);

			//  Need to immediately mark myself as being new and belonging
			// to this user
			result.setIsNew(true);
			result.setOwner(owner);

			return result;
		}
		catch (PDOException ex)
		{
			// Persistence errors from the create or wrap steps are converted so callers handle
			// only ModelException.
			throw ModelException.wrap(ex);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory#createFontContainer(IProcessContext, String, IUser)
	 */
	public IFontContainer createFontContainer(IProcessContext context, String name, IUser owner) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_FONT_CONTAINER, name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			FontContainer result =
				(FontContainer) WrapManager.getInstance().wrapObject(pdo);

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
	 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory#createFontItemRef(IProcessContext, String, IUser, IFontItem)
	 */
	public IFontItemRef createFontItemRef(IProcessContext context, String name, IUser owner, IFontItem item) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		// The target item is asserted because it is stored on the new reference after the owner.
		assert item != null : "item != null";

		try
		{
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_FONT_ITEM_REF, name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			FontItemRef result =
				(FontItemRef) WrapManager.getInstance().wrapObject(pdo);

			//  Need to immediately mark myself as being new and belonging
			// to this user
			result.setIsNew(true);
			result.setOwner(owner);
			// This link to the referenced font item is what distinguishes a reference from the
			// other created assets.
			result.setReferencedAsset(item);

			return result;
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory#createFontRootContainer(IProcessContext, String, IUser)
	 */
	public IFontRootContainer createFontRootContainer(IProcessContext context, String name, IUser owner) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_FONT_ROOT_CONTAINER,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			FontRootContainer result =
				(FontRootContainer) WrapManager.getInstance().wrapObject(pdo);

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
	 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory#createMasterFontRootContainer(IProcessContext, String, IUser)
	 */
	public IMasterFontRootContainer createMasterFontRootContainer(IProcessContext context, String name, IUser owner) throws ModelException
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		try
		{
			// findByValue relies on a child of this master type named masterFonts; the name is
			// whatever the caller passes, so creating it under another name would not match that
			// lookup.
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_MASTER_FONT_ROOT_CONTAINER,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				Asset.DEFAULT_ACCESS_RIGHT);

			MasterFontRootContainer result =
				(MasterFontRootContainer) WrapManager.getInstance().wrapObject(pdo);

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
	 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory#findByValue(IProcessContext, IProject, String)
	 */
	public IFont findByValue(IProcessContext context, IProject project, String value) throws ModelException
	{
		// load up the font root container...
		IMasterFontRootContainer rootContainer =
			(IMasterFontRootContainer) project.getChildByName("masterFonts");
		// A child of another type breaks the cast above; if getChildByName returns null because no
		// child is named masterFonts, this call throws NullPointerException.
		return rootContainer.findByValue(value);
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.fonts.FontFactory.IFactory#findReferenced(IProcessContext, IProject)
	 */
	public IFont[] findReferenced(IProcessContext context, IProject project) throws ModelException
	{
		//  All font assets of the project that are the destination of a link
		// from a non-deleted asset ...
		StringBuffer from = new StringBuffer(  );
		// a1 is the font leaf returned, a2 is a link whose destination is that font, and a3 is the
		// link's source leaf; the derived table t1 keeps ids that are both positive font-type
		// leaves and members of this project.
		from.append( "BHAssetLeaf a3, BHLink a2, BHAssetLeaf a1, " );
		from.append( "(select id as the_id from BHAssetleaf where (" );
		from.append( "id > 0 and type = " ).append(ITypes.TYPE_FONT).append( ")" );
		from.append( " INTERSECT " );
		from.append( "select id as the_id from BHAssetleaf where projectid = " );
		// With a project id of 7, the subquery closes as "where projectid = 7) as t1", limiting t1
		// to the fonts of project 7.
		from.append( project.getId() ).append( ") as t1" );

		// Links whose source has a nonzero deleted value are excluded; each remaining link yields
		// its own row and no DISTINCT is applied, so a font linked from two live sources appears
		// in two rows.
		String where = "a1.id = t1.the_id and t1.the_id = a2.destinationid and a3.id = a2.sourceId and a3.deleted = 0";

		Collection tempResult = BHAssetLeafHome.getInstance().findByJoin( "BHAssetLeaf=a1", "", from.toString(), where);

		Collection result = WrapManager.getInstance().wrapCollection(tempResult);
		// Because toArray receives an IFont array sized to the collection, it returns that array
		// type and the cast succeeds; a wrapped element that is not an IFont would cause
		// ArrayStoreException.
		return (IFont[]) result.toArray(new IFont[result.size()]);
	}
}
