package com.adobe.bauhaus.model.internal.asset.colors;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.colors.IColorContainer;
import com.adobe.bauhaus.model.asset.colors.IColorItem;
import com.adobe.bauhaus.model.asset.colors.IColorItemRef;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;

/**
 * Container whose direct children are color items; subclasses narrow which assets they accept.
 */
public class ColorContainer extends AssetContainer implements IColorContainer
{
    /*
     * com.adobe.bauhaus.model.internal.asset.colors.ColorContainer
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
    public ColorContainer(PDO pdo)
    {
        super(pdo);
    }

    /*
     * -----------------------------------------------------------------------
     * IColorContainer interface
     * -----------------------------------------------------------------------
     */

    /**
     * return a list of IColorItem items contained directly by this asset container.
     */
    public IColorItem[] colorItems()
    {
        // Children come from the backing PDO and are wrapped into model objects before being
        // returned as an array.
        Collection tempResult = _getColorContainer().getChildren();
        tempResult = WrapManager.getInstance().wrapCollection(tempResult);

        // An empty container yields an empty array, not null.
        return (IColorItem[]) tempResult.toArray(new IColorItem[tempResult.size()]);
    }

    /**
     * return newColorContainer
     * 
     * @param name the name of the container
     * @param owner the owner of the container
     * @return new asset container
     */
    public IColorContainer newColorContainer(String name, IUser owner)
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        return newColorContainer(this, name, owner);
    }

    /**
     * Creates a new color reference in this container.
     * 
     * @param name the name of the ref
     * @param owner the owner of the ref
     * @param color the color the ref is pointing to
     * @return new color ref
     */
    public IColorItemRef newColorRef(String name, IUser owner, IColor color)
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert color != null : "color != null";

        return newColorRef(this, name, owner, color);
    }

    /*
     * -----------------------------------------------------------------------
     * IAsset interface
     * -----------------------------------------------------------------------
     */

    /**
     * Creates a new, empty color container with the given name in the
     * destination container. The copy hook is not used.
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

        // Only a new empty container is created; children are not copied, and the hook is ignored.
        // A failed creation is rethrown unchecked.
        return newColorContainer((AssetContainer) destination, name, owner);
    }

    /**
     * assertCanAdd
     * 
     * @param asset IAsset
     * @return boolean
     */
    protected boolean assertCanAdd(IAsset asset)
    {
        // Only IColorItem assets may be added directly to a plain color container.
        boolean result = asset instanceof IColorItem;

        return result;
    }

    /**
     * _getColorContainer
     * 
     * @return BHAsset
     */
    private BHAsset _getColorContainer()
    {
        // The cast assumes the backing PDO is always a BHAsset.
        return (BHAsset) _getPDO();
    }

    /**
     * newColorContainer
     * 
     * @param parent AssetContainer
     * @param name String
     * @param owner IUser
     * @return ColorContainer
     */
    private static ColorContainer newColorContainer(AssetContainer parent, String name, IUser owner)
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // Create a new asset object
        try
        {
            // Created with a null parent and attached by parent.add() afterwards; a ModelException
            // from either step is logged and rethrown unchecked.
            ColorContainer result = (ColorContainer) ColorFactory.createColorContainer(null, name, owner);

            parent.add(result);

            return result;
        }
        catch (ModelException e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(null, "ColorContainer.newColorContainer() failed.", e);
            throw new RuntimeException("ColorContainer.newColorContainer() failed.", e);
        }
    }

    /**
     * newColorRef
     * 
     * @param parent AssetContainer
     * @param name String
     * @param owner IUser
     * @param color IColor
     * @return IColorItemRef
     */
    private static IColorItemRef newColorRef(AssetContainer parent, String name, IUser owner, IColor color)
    {

        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert color != null : "color != null";

        // Create a new asset object
        try
        {
            // The reference is made with a null parent, then added to the given container; on
            // ModelException this logs and returns null.
            ColorItemRef result = (ColorItemRef) ColorFactory.createColorItemRef(null, name, owner, color);
            parent.add(result);
            return result;
        }
        catch (ModelException e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(null, "ColorContainer.newColorRef() failed.", e);
        }

        return null;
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

    static Class colorContainerClass;
}
