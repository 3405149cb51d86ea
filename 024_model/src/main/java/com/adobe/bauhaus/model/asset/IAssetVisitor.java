package com.adobe.bauhaus.model.asset;

import java.lang.reflect.InvocationTargetException;

/**
 * Callback pair used by IAsset.accept while walking an asset hierarchy.
 */
public interface IAssetVisitor {

    /**
     * if asset is container, and this method returns true, then the children will be visited.
     */
    public boolean visitAssetContainer(IAssetContainer assetContainer) throws InvocationTargetException;

    /**
     * Called for every asset reached by the walk, containers included.
     */
    public void visitAsset(IAsset asset) throws InvocationTargetException;
}
