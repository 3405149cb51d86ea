package com.adobe.bauhaus.model.internal.asset.colors;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.colors.IColorItemRef;
import com.adobe.bauhaus.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

/**
 * A reference to a color asset; it supports no copy operation.
 */
public final class ColorItemRef extends AssetRef implements IColorItemRef
{
    /*
     * com.adobe.bauhaus.model.internal.asset.colors.ColorItemRef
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
    public ColorItemRef(PDO pdo)
    {
        super(pdo);
    }

    /*
     * -----------------------------------------------------------------------
     * IAsset interface
     * -----------------------------------------------------------------------
     */

    /**
     * Color item refs cannot be copied.
     * 
     * @param name the name of the new asset
     * @param destination the new parent container
     * @param owner the owner of the new asset
     * @param hook IAssetCopyHook
     * @return never returns
     * @throws UnsupportedOperationException always
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
    {
        // Any code that copies containers holding references must handle this exception.
        throw new UnsupportedOperationException("ColorItemRefs may not by copied.");
    }
}
