/*
 * Abstract listener base giving assetChanged an empty body for subclasses to override.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.core.BauhausException;

public abstract class AssetChangeAdapter implements IAssetChangeListener {

    public void assetChanged(IAssetChangeEvent event) throws BauhausException {
    }
    
}
