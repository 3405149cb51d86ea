package com.adobe.bauhaus.model.internal.asset.colors;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.colors.IColorContainer;
import com.adobe.bauhaus.model.asset.colors.IMasterColorRootContainer;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.adobe.bauhaus.utils.uuid.MD5;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Root container that also holds colors directly and finds them by value, using an in-memory cache
 * backed by a database lookup.
 */
public final class MasterColorRootContainer extends ColorContainer implements IMasterColorRootContainer
{
    /*
     * com.adobe.bauhaus.model.internal.asset.colors.MasterColorRootContainer
     */

    /*
     * -----------------------------------------------------------------------
     * Constructors
     * -----------------------------------------------------------------------
     */

    /**
     * Creates a new wrapper object around the given PDO.
     * 
     * @param pdo the PDO this wrapper encapsulates.
     */
    public MasterColorRootContainer(PDO pdo)
    {
        super(pdo);
    }

    /**
     * Add an asset and remember colors by their value.
     * 
     * invariant !exist(asset.getName());
     * 
     * @see com.adobe.bauhaus.model.asset.IAssetContainer#add(IAsset)
     */
    public void add(IAsset asset)
    {
        // Names must be unique in this container; the check runs only with assertions enabled.
        assert !exists(asset.getName()) : "!exists(asset.getName())";

        super.add(asset);

        if (asset instanceof IColor)
        {
            // The value is read at add time; a later setValue on the color leaves this entry under
            // the old value. A second color with the same value replaces the earlier entry.
            valueToChildMap.put(((IColor) asset).getValue(), asset);
        }
    }

    /*
     * -----------------------------------------------------------------------
     * IMasterColorRootContainer interface
     * -----------------------------------------------------------------------
     */

    /**
     * @see IMasterColorRootContainer#findByValue(String)
     */
    public IColor findByValue(String value)
    {
        assert value != null : "value != null";

        // Check the cache first
        IColor result = (IColor) valueToChildMap.get(value);

        // A hit that still has this value and is still a child returns the cached object without
        // querying the database.
        if (result != null && value.equals(result.getValue()) && exists(result.getName()))
        {
            return result;
        }

        // not in the cache, so look for the object itself
        String where = "a1.id = t1.the_id AND t1.type = 1103 AND t1.parentId = "
                + getId();
        // The database is searched by the MD5 hex of the value, not the raw string; type 1103 and
        // parentId limit the search to leaf assets of that type directly under this container.
        String from = "BHAssetLeaf a1, (SELECT aa1.id AS the_id, aa1.type, aa1.parentId FROM BHAssetLeaf aa1, BHAssetProperty aa2 WHERE aa2.name = 'stringValue' AND aa2.md5sum = '"
                + MD5.getDataAsMD5Hex(value) + "' AND " + "aa2.assetId = aa1.id) AS t1";

        Collection pdoCollection = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a1", "", from, where);

        Iterator it = pdoCollection.iterator();

        // Only the first match is returned; with several colors of the same value, which one comes
        // back depends on the query order.
        if (it.hasNext())
        {
            BHAsset pdo = (BHAsset) it.next();
            // A color found this way is not added to the cache, so repeated lookups for it query
            // the database again.
            result = (IColor) WrapManager.getInstance().wrapObject(pdo);
        }
        else
        {
            result = null;
        }

        return result;
    }

    /*
     * -----------------------------------------------------------------------
     * IColorRootContainer interface
     * -----------------------------------------------------------------------
     */

    /**
     * setParent
     * 
     * @param parent IAssetContainer
     */
    public void setParent(IAssetContainer parent)
    {
        assert getParent() == null : "getParent() == null";

        super.setParent(parent);
    }

    /**
     * @see IAsset#getURI()
     */
    public synchronized URI getURI()
    {
        if (uri == null)
        {
            // Same URI rule as ColorRootContainer: a parent must be set before the first call.
            uri = URI.newInstance(new String[] {getName(), null, '/' + getParent().getName(), null, null});
        }

        return uri;
    }

    /*
     * -----------------------------------------------------------------------
     * IAsset interface
     * -----------------------------------------------------------------------
     */

    /**
     * Creates a new, empty master color root container with the given name in
     * the destination container. The copy hook is not used.
     * 
     * @param name the name of the new asset
     * @param destination the new parent container
     * @param owner the owner of the new asset
     * @param hook IAssetCopyHook
     * @return new asset
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException
    {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // Creates an empty master root container; neither children nor cache entries are copied.
        return newColorRootContainer((AssetContainer) destination, name, owner);
    }

    /**
     * Create a new color as a child of this master color container
     * 
     * @return IColor
     */
    public IColor newColor(String colorValue, IUser owner)
    {
        assert colorValue != null : "colorValue != null";
        assert owner != null : "owner != null";

        // The value also serves as the child name, so names stay unique only if values are unique.
        return newColor(this, colorValue, colorValue, owner);
    }

    /*
     * -----------------------------------------------------------------------
     * IObjectLifecycle interface
     * -----------------------------------------------------------------------
     */

    /**
     * onInvalidate
     * 
     * @param changeType int
     */
    public void onInvalidate(int changeType)
    {
        super.onInvalidate(changeType);

        // Only the URI is cleared; the value cache is kept across invalidation.
        uri = null;
    }

    /**
     * assertCanAdd
     * 
     * @param asset IAsset
     * @return boolean
     */
    // we can only add color containers and colors
    protected boolean assertCanAdd(IAsset asset)
    {
        // Both color containers and colors are accepted here, unlike in ColorRootContainer.
        boolean result = asset instanceof IColorContainer;
        result |= asset instanceof IColor;

        return result;
    }

    /**
     * newColorRootContainer
     * 
     * @param parent AssetContainer
     * @param name String
     * @param owner IUser
     * @return MasterColorRootContainer
     */
    private static MasterColorRootContainer newColorRootContainer(AssetContainer parent, String name, IUser owner)
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // Create a new asset object
        try
        {
            MasterColorRootContainer result = (MasterColorRootContainer) ColorFactory.createMasterColorRootContainer(
                null, name, owner);

            parent.add(result);

            return result;
        }
        catch (ModelException e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(null, "MasterColorRootContainer.newColorRootContainer() failed.", e);
            throw new RuntimeException("MasterColorRootContainer.newColorRootContainer() failed.", e);
        }
    }

    /**
     * newColor
     * 
     * @param parent AssetContainer
     * @param name String
     * @param colorValue String
     * @param owner IUser
     * @return IColor
     */
    private IColor newColor(AssetContainer parent, String name, String colorValue, IUser owner)
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert colorValue != null : "colorValue != null";
        assert owner != null : "owner != null";

        // Color.newColor sets the value before calling parent.add(), which is what lets add()
        // cache the color under that value.
        return Color.newColor(parent, name, owner, colorValue);
    }

    /**
     * loadClass
     * 
     * @param className String
     * @return Class
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // URI cache

    private transient URI uri;

    // For performing fast find by value

    private final transient Map valueToChildMap = new HashMap();

    static Class masterColorRootContainerClass;
}
