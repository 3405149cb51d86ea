/*
 * Creates color assets, color containers, color item references and the two kinds of color root
 * container, and finds colors by value or by whether anything links to them. Every create method
 * follows the same steps: draw a new asset id from SequenceManager, insert a leaf record of the
 * matching type through BHAssetLeafHome, wrap it with WrapManager into the model class, then mark
 * it new and set the owner. Each create method converts PDOException into ModelException.
 * findByValue delegates to the project's master color root container, while findReferenced runs a
 * hand-written SQL join.
 */
package com.adobe.bauhaus.persistence.internal.asset.colors;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAssetLeaf;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.colors.IColorContainer;
import com.adobe.bauhaus.model.asset.colors.IColorItem;
import com.adobe.bauhaus.model.asset.colors.IColorItemRef;
import com.adobe.bauhaus.model.asset.colors.IColorRootContainer;
import com.adobe.bauhaus.model.asset.colors.IMasterColorRootContainer;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.colors.Color;
import com.adobe.bauhaus.model.internal.asset.colors.ColorContainer;
import com.adobe.bauhaus.model.internal.asset.colors.ColorItemRef;
import com.adobe.bauhaus.model.internal.asset.colors.ColorRootContainer;
import com.adobe.bauhaus.model.internal.asset.colors.MasterColorRootContainer;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class ColorFactory implements com.adobe.bauhaus.model.asset.colors.ColorFactory.IFactory
{
   
   /**
    * The null checks on name and owner apply only when assertions are enabled; unlike
    * WebSiteFactory.create, the name is not validated here.
    */
   public IColor createColor(IProcessContext context, String name, IUser owner)
   		throws ModelException
   {
		assert name != null : "name != null";
		assert owner != null : "owner != null";
		
		Color color = null;
		
		try 
		{
			BHAssetLeaf bhal =
				BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_COLOR,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(
					false),
				Asset.DEFAULT_ACCESS_RIGHT);
			// The cast relies on WrapManager mapping a color-type record to Color.
			color = (Color) WrapManager.getInstance().wrapObject(bhal);

			color.setIsNew(true);
			color.setOwner(owner);
		} 
		catch (PDOException e) 
		{
			throw ModelException.wrap(e);
		}
		return color;
   		
   }
   
   /**
    * Same steps as createColor, with the color-container type code.
    */
   public IColorContainer createColorContainer(IProcessContext context, String name, IUser owner)
		throws ModelException 
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";

		ColorContainer container = null;

		try 
		{
			BHAssetLeaf bhal =
				BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_COLOR_CONTAINER,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(
					false),
				Asset.DEFAULT_ACCESS_RIGHT);
			container = (ColorContainer) WrapManager.getInstance().wrapObject(bhal);

			container.setIsNew(true);
			container.setOwner(owner);

		} 
		catch (PDOException e) 
		{
			throw ModelException.wrap(e);
		}
		return container;
	}

	/**
	 * Besides the common steps, this points the new reference at item, which is asserted non-null.
	 */
	public IColorItemRef createColorItemRef(IProcessContext context, String name, IUser owner, IColorItem item) 
		throws ModelException 
	{
			assert name != null : "name != null";
			assert owner != null : "owner != null";
            assert item != null : "item != null";

			ColorItemRef colorItemRef = null;

			try 
			{
				BHAssetLeaf bhal =
					BHAssetLeafHome.getInstance().create(
					SequenceManager.getInstance().createAssetId(),
					ITypes.TYPE_COLOR_ITEM_REF,
					name,
					ConversionManager.getInstance().booleanValueToShortValue(
						false),
					Asset.DEFAULT_ACCESS_RIGHT);
				colorItemRef =
					(ColorItemRef) WrapManager.getInstance().wrapObject(bhal);

				colorItemRef.setIsNew(true);
				colorItemRef.setOwner(owner);
				colorItemRef.setReferencedAsset(item);
			} 
			catch (PDOException e) 
			{
				throw ModelException.wrap(e);
			}
			return colorItemRef;
	}

	/**
	 * Same steps as createColor, with the color-root-container type code.
	 */
	public IColorRootContainer createColorRootContainer(IProcessContext context, String name, IUser owner)
		throws ModelException 
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";

		ColorRootContainer container = null;

		try 
		{
			BHAssetLeaf bhal =
				BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_COLOR_ROOT_CONTAINER,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(
					false),
				Asset.DEFAULT_ACCESS_RIGHT);
			container = (ColorRootContainer) WrapManager.getInstance().wrapObject(bhal);

			container.setIsNew(true);
			container.setOwner(owner);

		} 
		catch (PDOException e) 
		{
			throw ModelException.wrap(e);
		}
		return container;
	}

	/**
	 * Same steps, with the master color root type; findByValue expects such a container to be a
	 * project child named masterColors.
	 */
	public IMasterColorRootContainer createMasterColorRootContainer(IProcessContext context, String name, IUser owner) 
		throws ModelException 
	{
		assert name != null : "name != null";
		assert owner != null : "owner != null";

		MasterColorRootContainer container = null;

		try 
		{
			BHAssetLeaf bhal =
				BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				ITypes.TYPE_MASTER_COLOR_ROOT_CONTAINER,
				name,
				ConversionManager.getInstance().booleanValueToShortValue(
					false),
				Asset.DEFAULT_ACCESS_RIGHT);
			container = (MasterColorRootContainer) WrapManager.getInstance().wrapObject(bhal);

			container.setIsNew(true);
			container.setOwner(owner);
		} 
		catch (PDOException e) 
		{
			throw ModelException.wrap(e);
		}
		return container;

	}

    /**
     * Finds the color with the given value in the project's master color root container.
     */
	public IColor findByValue(IProcessContext context, IProject project, String colorValue) throws ModelException {
       
        IMasterColorRootContainer masterColorRoot;
        // The cast throws ClassCastException if the project's masterColors child is some other
        // asset type.
        masterColorRoot = (IMasterColorRootContainer)project.getChildByName ("masterColors");
        
        return masterColorRoot.findByValue(colorValue);
    }
    
    
	public IColor[] findReferenced(IProcessContext context, IProject project)
		throws ModelException 
	{
		// Hand-built SQL: t1 holds the ids that are both color records with id above 0 and records
		// of this project, found with INTERSECT. For project 7 the fragment ends with projectid =
		// 7) as t1.
		StringBuffer fromClause = new StringBuffer("BHAssetLeaf a3, BHLink a2, BHAssetLeaf a1, ");
		
		fromClause.append("(select id as the_id from BHAssetleaf where (");
		fromClause.append("id > 0 and type = ").append(ITypes.TYPE_COLOR).append(")");
		fromClause.append(" INTERSECT ");
		fromClause.append("select id as the_id from BHAssetleaf where projectid = "); 
		fromClause.append(project.getId()).append(") as t1");

		// a2 is a link whose destination is a color in t1, and a3 is that link's source, which
		// must have deleted = 0; a1 is the color record itself.
		String whereClause = "a1.id = t1.the_id and t1.the_id = a2.destinationid and a3.id = a2.sourceId and a3.deleted = 0";

		// The class argument pairs BHAssetLeaf with alias a1, the color record, as the rows to
		// load.
		Collection pdos =
			BHAssetLeafHome.getInstance().findByJoin(
			"BHAssetLeaf=a1",
			"",
			fromClause.toString(),
			whereClause);
		
		// The join yields one row per qualifying link, so a color linked from several live sources
		// matches several rows.
		Collection assets = WrapManager.getInstance().wrapCollection(pdos);
			
		IColor[]  colors = (IColor[])assets.toArray (new IColor[assets.size()]);

		return colors;
	}
   
}
