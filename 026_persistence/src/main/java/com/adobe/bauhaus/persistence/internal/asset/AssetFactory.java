package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetHome;
import com.adobe.bauhaus.edgextend.BHAssetKey;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.edgextend.BHAssetProperty;
import com.adobe.bauhaus.edgextend.BHAssetPropertyHome;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHAssetVersionHome;
import com.adobe.bauhaus.edgextend.BHAssetVersionProperty;
import com.adobe.bauhaus.edgextend.BHAssetVersionPropertyHome;
import com.adobe.bauhaus.model.IQueryOperators;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetProperty;
import com.adobe.bauhaus.model.internal.asset.AssetVersion;
import com.adobe.bauhaus.model.internal.asset.AssetVersionProperty;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Implementation of the {@link com.adobe.bauhaus.model.asset.AssetFactory}, for
 * administrating and retrieving assets.
 * 
 * <br/><br/>
 * 
 * Narrow down the set of assets with {@link #findVersionByExample},
 * {@link #findVersionsByIds(IProcessContext,int[])},
 * {@link #findVersionById(IProcessContext,int,int)},
 * {@link #findByIdNonDeleted}, {@link #findByURI(IProcessContext,URI)},
 * {@link #findByURINonDeleted(IProcessContext,URI)},
 * {@link #findByExample(IProcessContext, IAsset)},
 * {@link #findByNameByOperator(IProcessContext, IProject, String, int)} and
 * {@link #findByContentSizeByOperator}.
 * <br/><br/>
 * 
 * Create a new {@link IAssetVersion} with {@link #createAssetVersion} and
 * manage {@link AssetProperty}s and {@link AssetVersionProperty}s with
 * {@link #createAssetProperty}, {@link #getAssetProperty} and
 * {@link #createAssetVersionProperty}.
 */

@SuppressWarnings("unchecked")
public class AssetFactory 
implements com.adobe.bauhaus.model.asset.AssetFactory.IFactory
{

	/**
	 * Creates a new asset version of the specified asset. The version number
	 * is given in the version argument.
	 * 
	 * @param ctx
	 *            process context
	 * @param versionedAsset
	 *            asset for which to create new asset version
	 * @param version
	 *            version number for the new asset version
	 * 
	 * @return a new asset version
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAssetVersion createAssetVersion(
			IProcessContext ctx,
			IVersionedAsset versionedAsset,
			Integer version) 
	throws ModelException
	{
		// Assertions are checked only when the JVM runs with assertions enabled; otherwise a null
		// version is passed on to the persistence layer.
		assert versionedAsset != null: "versionedAsset != null";
		assert version != null: "version != null";
		
		// create pdo
		BHAssetVersion pdo = 
			BHAssetVersionHome.getInstance().create(
				SequenceManager.getInstance().createAssetVersionId(), 
				version,
				ConversionManager.getInstance().
					booleanValueToShortValue(false));
				
		// wrap pdo		
		AssetVersion result = (AssetVersion)WrapManager.getInstance().
			wrapObject(pdo);
		// The wrapper is tied to its asset and stamped with the current time; the new version has
		// no creation date until this point.
		result.setAsset(versionedAsset);
		result.setCreationDate(new Date());

		return result;
	}

	/**
	 * Creates a bag property for the given asset. Bag properties keep custom
	 * data in form of key-value pairs.
	 * 
	 * @param ctx
	 *            process context
	 * @param asset
	 *            asset for which to create bag property
	 * @param name
	 *            name of new asset property
	 * 
	 * @return new asset property
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public AssetProperty createAssetProperty(
			IProcessContext ctx,
			IAsset asset,
			String name) 
	throws ModelException 
	{
		assert asset != null: "asset != null";
		assert name != null: "name != null";
		
		// The id comes from the sequence manager before the record is created, so every property
		// has a unique key before it is stored.
		int id = SequenceManager.getInstance().createAssetPropertyId();
		short isSticky = 
			ConversionManager.getInstance().booleanValueToShortValue(true);

		BHAssetProperty pdoAssetProperty = 
			BHAssetPropertyHome.getInstance().create(id, name, isSticky);

		// The owning asset has to be unwrapped to its persistent object, because the property
		// links to the persistent record and not to the model wrapper.
		BHAsset assetPdo =
			(BHAsset) WrapManager.getInstance().unwrapObject(asset);
		assert assetPdo != null: "assetPdo != null";

		pdoAssetProperty.setAsset(assetPdo);

		return (AssetProperty) WrapManager.getInstance().wrapObject(pdoAssetProperty);
	}
	
	/**
	 * Gets the bag property with the given name from the given asset.
	 * 
	 * @param ctx
	 *            process context
	 * @param asset
	 *            asset from which to fetch bag property
	 * @param name
	 *            name of bag property to fetch
	 * 
	 * @return an asset property or null, if asset has no property with given
	 *         name
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public AssetProperty getAssetProperty(
			IProcessContext ctx,
			IAsset asset,
			String name) 
	throws ModelException 
	{
		assert asset != null: "asset != null";
		assert name != null: "name != null";
		
		BHAssetPropertyHome bhAssetPropertyHome = 
			BHAssetPropertyHome.getInstance();
		Collection pdoCollection = null;
		
		// The same id and name are each passed twice, as the lower and upper bound of the finder,
		// so only exact matches are returned.
		Integer assetId = asset.getId();
	
		// Query cache
		pdoCollection = bhAssetPropertyHome.findByAssetIdName(
				assetId, 
				assetId, 
				name, 
				name, 
				1);
		// The first lookup passes a trailing 1, which the steps above label as the cache query; a
		// hit there avoids a database query.
		Iterator it = pdoCollection.iterator();
		if (it.hasNext()) 
		{
			return (AssetProperty) WrapManager.getInstance().wrapObject((PDO) it.next());
		} // if 

		// DB
		pdoCollection = bhAssetPropertyHome.findByAssetIdName(
				assetId, 
				assetId, 
				name, 
				name);
		// Only reached when the cache query found nothing; this call omits the flag and goes to
		// the database.
		it = pdoCollection.iterator();
		if (it.hasNext()) 
		{
			return (AssetProperty) WrapManager.getInstance().wrapObject((PDO) it.next());
		} // if 

		// Null means the asset has no property with this name in either the cache or the database.
		return null;
	}

	/**
	 * Creates a new asset version property of the specified asset version.
	 * 
	 * 
	 * @param ctx
	 *            process context
	 * @param version
	 *            asset version for which to create new version property
	 * @param name
	 *            name for the new property
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 *
	 */

	public AssetVersionProperty createAssetVersionProperty(
			IProcessContext ctx,
			IAssetVersion version,
			String name) 
	throws ModelException 
	{
		
		assert version != null: "version != null";
		assert name != null: "name != null";

		// use a sequence generator
		int id = SequenceManager.getInstance().createAssetVersionPropertyId();
		// Properties are created sticky, which matches createAssetProperty.
		short isSticky = ConversionManager.getInstance().booleanValueToShortValue(true);
		BHAssetVersionProperty pdoVersionProperty = BHAssetVersionPropertyHome.getInstance().create(id, name, isSticky);
		BHAssetVersion assetVersionPdo = (BHAssetVersion) 
            WrapManager.getInstance().unwrapObject(version);
		
		assert assetVersionPdo != null: "assetVersionPdo != null";
			
		// The property is attached to the persistent version record, so the version must already
		// be backed by one; the assertion above guards this.
		pdoVersionProperty.setAssetVersion(assetVersionPdo);

		return (AssetVersionProperty) WrapManager.getInstance().wrapObject(pdoVersionProperty);
	}

	/**
	 * Get the asset with the given id. Returns null if the asset does not exist
	 * in the current context.
	 * 
	 * @param ctx
	 *            process context
	 * @param id
	 *            identifier of asset to get
	 * 
	 * @return asset or null, if asset is not in current context
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAsset findById(
			IProcessContext ctx,
			int id) 
	throws ModelException 
	{
		// A missing row is reported as null and not as an error; any other persistence failure is
		// rethrown as a ModelException.
		try {		
			BHAssetKey assetKey = new BHAssetKey(id);			
			BHAsset pdoAsset = BHAssetHome.getInstance().findByPrimaryKey(assetKey);
			return (IAsset) WrapManager.getInstance().wrapObject(pdoAsset);
		} catch (PDOObjectNotFoundException e) {					
			return null;			
		} catch (PDOException e) {			
			throw ModelException.wrap(e);			
		}		
	}

	/**
	 * Finds all assets with the given ids and returns them in an array.
	 * 
	 * @param ctx
	 *            process context
	 * @param ids
	 *            ids of assets to find
	 * 
	 * @return an array of assets which matched all ids. An empty array will be
	 *         returned, if none of the ids found an asset.
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAsset[] findByIds(
			IProcessContext ctx,
			int[] ids) 
	throws ModelException 
	{
		// An empty array returns at once, so no query with an empty IN list is ever built.
		if (ids.length == 0) 
		{
			return new IAsset[0];
		} else if (ids.length == 1) 
		{
			// A single id goes through findById; if that asset does not exist, the result is an
			// empty array.
			IAsset asset = findById(ctx, ids[0]);
			return asset == null ? new IAsset[0] : new IAsset[] { asset };
		}
		
		Collection pdoCollection;
		try {
			ExpressionBuilder builder = new ExpressionBuilder();
			Expression expression = builder.getField("id").in(ids);
			String whereClause = expression.getWhereClause();			
			pdoCollection = BHAssetLeafHome.getInstance().findBySQLWhere(whereClause);						
			pdoCollection = WrapManager.getInstance().wrapCollection(pdoCollection);
		} catch (PDOException e) {			
			throw ModelException.wrap(e);
		}
			
		// The result has one element per row found; it can be shorter than ids, and its order
		// follows the query result, not the input array.
		return (IAsset[]) pdoCollection.toArray(new IAsset[pdoCollection.size()]);		
	}

	/**
	 * Finds an asset version that matches the given example.
	 * 
	 * @param ctx
	 *            process context
	 * @param example
	 *            example asset version to search for
	 * 
	 * @return an asset version if a match was found. Otherwise, null will be
	 *         returned.
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAssetVersion findVersionByExample(
			IProcessContext ctx,
			IAssetVersion example) 
	throws ModelException 
	{	
		assert example != null: "example != null";
		
		URI uri = example.getURI();
		Integer id = example.getId();
		Integer version = example.getVersion();
		assert version != null: "versionNo != null";
		assert uri != null || id != null: "uri != null || id != null";
		// An id that is missing, zero or negative counts as unset, and the asset is then resolved
		// through its URI.
		if (id == null || id.intValue() <= 0) 
		{
			// find by uri
			IAsset foundAsset = findByExample(ctx, example);
			if (foundAsset != null) 
			{
				 // The version number is taken from the example, and the asset id from the asset
				 // that was resolved.
				 return findVersionById(ctx, foundAsset.getId(), version.intValue());
			} 			
			return null;
		} else 
		{
			return findVersionById(ctx, id, version.intValue());
		}

	}
	
    /**
     * Unlike findByIds, this method has no short cut for empty or single-element input; every call
     * runs an IN query over the version ids.
     */
    public IAssetVersion[] findVersionsByIds(
            IProcessContext ctx,
            int[] ids) 
    throws ModelException 
    {        
        try
        {
            String whereClause = queryMultipleAssetversionsById(ids).getWhereClause();
            Collection pdoCollection = BHAssetVersionHome.getInstance().findBySQLWhere(whereClause);
            pdoCollection = WrapManager.getInstance().wrapCollection(pdoCollection); 
            return (IAssetVersion[])pdoCollection.toArray(new IAssetVersion[pdoCollection.size()]);             
        } catch (PDOException e) 
        {
            throw ModelException.wrap(e);
        }
    }
    
    private Expression queryMultipleAssetversionsById(int[] ids)
    {
        ExpressionBuilder builder = new ExpressionBuilder();        

        Expression result = builder.getField("id").in(ids);
        return result;
    }
    

	/**
	 * Finds the specified version of an asset with given asset and version Id.
	 * 
	 * @param ctx
	 *            process context
	 * @param assetId
	 *            id of asset for which to get specified version
	 * @param version
	 *            specified version to get
	 * 
	 * @return an asset version or null, if no match was found.
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAssetVersion findVersionById(
			IProcessContext ctx,
			int assetId,
			int version) 
	throws ModelException 
	{

		try {
			BHAssetVersionHome bhAssetVersionHome = BHAssetVersionHome.getInstance();
			Integer assetKey = new Integer(assetId);
			Integer versionKey = new Integer(version);
			// query cache first, then the database
			Collection pdoCollection = bhAssetVersionHome.findByAssetIdAndVersion(
					assetKey,
					assetKey,
					versionKey,
					versionKey,
					1);
			// Same two-step lookup as getAssetProperty: the call with flag 1 is the cache query,
			// and flag 0 falls back to the database only when the cache returns nothing.
			Iterator it = pdoCollection.iterator();
			if (!it.hasNext()) 
			{
				pdoCollection = bhAssetVersionHome.findByAssetIdAndVersion(
						assetKey,
						assetKey,
						versionKey,
						versionKey,
						0);
				it = pdoCollection.iterator();
				if (!it.hasNext()) 
				{
					return null;
				}
			}
			// Only the first match is wrapped; any further rows for the same asset and version are
			// ignored.
			return (IAssetVersion) WrapManager.getInstance().wrapObject(
					(PDO) it.next());			
		} catch (PDOException e) 
		{
			throw ModelException.wrap(e);
		}

	}

	/**
	 * Finds an asset by id and excludes any deleted assets.
	 * 
	 * @param ctx
	 *            process context
	 * @param id
	 *            id of asset to find
	 * 
	 * @return the asset if it was found and is not marked as deleted.
	 *         Otherwise, null will be returned.
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAsset findByIdNonDeleted(
			IProcessContext ctx,
			int id) 
	throws ModelException 
	{	
		IAsset asset = findById(ctx, id);
		// A deleted asset is treated the same as a missing one, so callers cannot tell the two
		// cases apart.
		if (asset != null && asset.isDeleted()) 
		{
			return null;
		}		
		return asset;
	}

	/**
	 * Finds an asset that matches the given URI.
	 * 
	 * @param ctx
	 *            process context
	 * @param uri
	 *            uri of asset to find
	 * 
	 * @return the asset if a match was found. Otherwise, null will be returned.
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAsset findByURI(
			IProcessContext ctx, 
			URI uri) 
	throws ModelException 
	{
		assert uri != null: "uri != null";
		// The URI scheme selects the root container, and the first path segment names the project.
		// For example, for scheme "files" and path "/p/a/b", project "p" is looked up and "a/b" is
		// resolved in its "files" root.
		String rootContainerName = uri.getScheme();
		Path path = uri.getPath();
		String projectName = path.firstSegment();
		// A URI with an empty path names no project and yields null.
		if (projectName == null) 
		{
			return null;
		}
		path = path.removeFirstSegment();
		
		IProject project = com.adobe.bauhaus.model.asset.ProjectFactory.findByName(ctx, projectName);
		if (project == null) 
		{
			return null;
		}		
		IRootContainer root = project.getRootContainer(rootContainerName);
		if (root == null) 
		{
			// The scheme "project" with no matching root container resolves to the project itself;
			// any other unknown scheme yields null.
			if (rootContainerName.equals("project")) 
			{
				return project;
			}
			return null;
		}

		return root.find(path);
	}

	/**
	 * Finds an asset that matches the given URI. Excludes any deleted assets.
	 * 
	 * @param ctx
	 *            process context
	 * @param uri
	 *            URI of asset to find
	 * 
	 * @return the asset if a match was found and asset is not marked as
	 *         deleted. Otherwise, null will be returned.
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAsset findByURINonDeleted(
			IProcessContext ctx, 
			URI uri)
	throws ModelException 
	{
		assert uri != null: "uri != null";
		
		IAsset asset = findByURI(ctx, uri);
		if (asset != null && asset.isDeleted()) 
		{
			return null;
		}		
		return asset;
	}

	/**
	 * Finds an asset that matches the given example. If the id is provided in
	 * the example, then it will be used to search. Otherwise, the URI will be
	 * searched for.
	 * 
	 * @param ctx
	 *            process context
	 * @param example
	 *            example asset to search for
	 * 
	 * @return an asset if a match was found. Otherwise, null will be returned.
	 * 
	 * @throws ModelException
	 *             if any underlying errors occur
	 */

	public IAsset findByExample(
			IProcessContext ctx, 
			IAsset example) 
	throws ModelException 
	{
		assert example != null: "example != null";
		
		URI uri = example.getURI();
		Integer id = example.getId();
		assert uri != null || id != null: "uri != null || id != null";
		// Ids that are zero or negative are treated as unset, the same as null; the URI is used
		// only in that case.
		if (id == null || id.intValue() <= 0) 
		{
			if (uri != null) 
			{
				return findByURI(ctx, uri);
			}
			return null;
		}

		// An example that is an asset version with a positive version number is resolved to that
		// version; otherwise the plain asset is returned.
		if (example instanceof IAssetVersion
				&& ((IAssetVersion)example).getVersion() != null)
        {
            int version = ((IAssetVersion)example).getVersion().intValue(); 
            if (version > 0) 
            {
                return findVersionById(ctx, id.intValue(), version);
            }
        }
		return findById(ctx, id.intValue());
	}
	
	/***************************************************************
	 * Finds all assets matching the given search criteria. Only assets
	 * are considered containing the given name (in parameter 'name').
	 * The comparison relation between name of the asset and the attribute
	 * 'name' is specified by the parameter 'operator'.
	 *
	 * @param		ctx 					Process context.
	 * @param		prj						Project.
	 * @param		name					Name to compare with.
	 * @param		operator				Comparison operator.
	 *
	 * @return	array of all matched assets.
	 *
	 * @exception	ModelException			Any underlying errors.
	 **************************************************************/
	public IAsset[] findByNameByOperator(
		IProcessContext ctx,
		IProject prj,
		String name,
		int operator)
		throws ModelException
	{
		Collection pdoCollection = null;
		
		try
		{
			ExpressionBuilder builder = new ExpressionBuilder();

			// Only files and file containers in the given project can match; the name condition is
			// added below.
			Expression expression = builder.getField("projectId").equal(prj.getId());
			// files (6) or file containers (7)
			expression =
				expression.and(
					builder.getField("type").equal(ITypes.TYPE_FILE).or(
						builder.getField("type").equal(
							ITypes.TYPE_FILE_CONTAINER)));
			Expression subExpr = builder.getField("name");

			// Operators 1 to 7 are: equal, not equal, less than, less or equal, greater than,
			// greater or equal, and like. An unknown operator only trips the assertion, so with
			// assertions disabled the query is filtered by project and type alone.
			switch (operator)
			{
				case IQueryOperators.OPERATOR_EQUAL :
					subExpr = subExpr.equal(name);
					break;

				case IQueryOperators.OPERATOR_NOT_EQUAL :
					subExpr = subExpr.notEqual(name);
					break;

				case IQueryOperators.OPERATOR_LESSTHAN :
					subExpr = subExpr.lessThan(name);
					break;

				case IQueryOperators.OPERATOR_LESSTHAN_EQUAL :
					subExpr = subExpr.lessThanEqual(name);
					break;

				case IQueryOperators.OPERATOR_GREATERTHAN :
					subExpr = subExpr.greaterThan(name);
					break;

				case IQueryOperators.OPERATOR_GREATERTHAN_EQUAL :
					subExpr = subExpr.greaterThanEqual(name);
					break;

				case IQueryOperators.OPERATOR_LIKE :
					subExpr = subExpr.like(name);
					break;

				default :
					assert (false): "invalid compare-operator";
			}
			expression = expression.and(subExpr);
            String whereClause = expression.getWhereClause();
			
			pdoCollection = BHAssetLeafHome.getInstance().findBySQLWhere(whereClause);			
			pdoCollection = WrapManager.getInstance().wrapCollection(pdoCollection);
		
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}

		return (IAsset[]) pdoCollection.toArray(new IAsset[pdoCollection.size()]);
	}

	/***************************************************************
	 * Finds all assets matching the given search criteria. Only assets
	 * are considered whose content size matches the given content size.
	 * The comparison relation between content size of the asset and the 
	 * attribute 'size' is specified by the parameter 'operator'.
	 *
	 * @param		ctx 					Process context.
	 * @param		project					Project.
	 * @param		contentSize				Size to compare with.
	 * @param		operator				Comparison operator.
	 *
	 * @return	always null; the query result is not converted into assets.
	 *
	 * @exception	ModelException			Any underlying errors.
	 **************************************************************/
	public IAsset[] findByContentSizeByOperator(
		IProcessContext ctx,
		IProject project,
		Integer contentSize,
		int operator )
		throws ModelException
	{
		BHAssetVersionHome bhavHome = null;
		
		try
		{
			ExpressionBuilder builder = new ExpressionBuilder(BHAssetVersion.class);

			// The project condition reaches the version's asset through a path expression, so the
			// builder is bound to BHAssetVersion.
			Expression expression = builder.get("asset").get("project").equal(project);
			Expression subExpr = builder.getField("contentSize");

			// The operator codes match findByNameByOperator, except that 7 (like) is not accepted
			// for sizes.
			switch (operator)
			{
				case IQueryOperators.OPERATOR_EQUAL :
                    subExpr = subExpr.equal(contentSize);
					break;

				case IQueryOperators.OPERATOR_NOT_EQUAL :
                    subExpr = subExpr.notEqual(contentSize);
					break;

				case IQueryOperators.OPERATOR_LESSTHAN :
                    subExpr = subExpr.lessThan(contentSize);
                    break;

				case IQueryOperators.OPERATOR_LESSTHAN_EQUAL :
                    subExpr = subExpr.lessThanEqual(contentSize);
                    break;

				case IQueryOperators.OPERATOR_GREATERTHAN :
                    subExpr = subExpr.greaterThan(contentSize);
                    break;

				case IQueryOperators.OPERATOR_GREATERTHAN_EQUAL :
                    subExpr = subExpr.greaterThanEqual(contentSize);
                    break;

				default :
					assert (false): "invalid compare-operator";
			}
			expression = expression.and(subExpr);

			bhavHome = BHAssetVersionHome.getInstance();
            String fClass = builder.getClassName();
            String fromClause = builder.getFromClause();
            String whereClause = expression.getWhereClause();
            // The join result is discarded; as the Javadoc says, this method always returns null.
            bhavHome.findByJoin(fClass, "", fromClause, whereClause);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}

		return null;
	}

}
