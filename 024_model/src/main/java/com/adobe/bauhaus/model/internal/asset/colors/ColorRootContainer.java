package com.adobe.bauhaus.model.internal.asset.colors;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColorContainer;
import com.adobe.bauhaus.model.asset.colors.IColorRootContainer;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * Top-level color container that only accepts color containers as children, not individual colors
 * or refs.
 */
public final class ColorRootContainer extends ColorContainer implements IColorRootContainer
{
    /**
     * com.adobe.bauhaus.model.internal.asset.colors.ColorRootContainer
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
    public ColorRootContainer(PDO pdo)
    {
        super(pdo);
    }

    /**
     * setParent
     * 
     * @param parent IAssetContainer
     */
    public void setParent(IAssetContainer parent)
    {
        // The parent may be set only once; reparenting an attached root trips this assertion when
        // assertions are enabled.
        assert getParent() == null : "getParent() == null";

        super.setParent(parent);
    }

    /*
     * -----------------------------------------------------------------------
     * IColorRootContainer interface
     * -----------------------------------------------------------------------
     */

    /**
     * @see IAsset#getURI()
     */
    public synchronized URI getURI()
    {
        // The URI is cached and rebuilt lazily; onInvalidate clears it, and synchronized keeps
        // concurrent callers from building it twice.
        if (uri == null)
        {
            // Built from this container's name and "/" plus the parent's name, so getParent() must
            // be non-null here or this throws NullPointerException.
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
     * Creates a new, empty color root container with the given name in the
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

        // Creates an empty root container in the destination; contents are not copied and the hook
        // is unused.
        return newColorRootContainer((AssetContainer) destination, name, owner);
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

        // Clears the cached URI so the next getURI() reflects any name or parent change.
        uri = null;
    }

    /**
     * assertCanAdd
     * 
     * @param asset IAsset
     * @return boolean
     */
    protected boolean assertCanAdd(IAsset asset)
    {
        // Replaces the inherited rule: only color containers may be added here.
        boolean result = asset instanceof IColorContainer;

        return result;
    }

    /**
     * newColorRootContainer
     * 
     * @param parent AssetContainer
     * @param name String
     * @param owner IUser
     * @return ColorRootContainer
     */
    private static ColorRootContainer newColorRootContainer(AssetContainer parent, String name, IUser owner)
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // Create a new asset object
        try
        {
            ColorRootContainer result = (ColorRootContainer) ColorFactory.createColorRootContainer(null, name, owner);

            parent.add(result);

            return result;
        }
        catch (ModelException e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(null, "ColorRootContainer.newColorRootContainer() failed.", e);
            throw new RuntimeException("ColorRootContainer.newColorRootContainer() failed.", e);
        }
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

    static Class colorRootContainerClass;
}
