/*
 * No-op visitor base: it accepts every container, so children get visited, and ignores plain
 * assets; subclasses override only what they need.
 */
package com.adobe.bauhaus.model.asset;

import java.lang.reflect.InvocationTargetException;

public class AssetVisitorAdapter implements IAssetVisitor {

    public boolean visitAssetContainer(IAssetContainer assetContainer)
            throws InvocationTargetException {
        return true;
    }

    public void visitAsset(IAsset asset) throws InvocationTargetException {
    }

}
