/*
 * Dirty-asset event, also an ISynchronousEvent; fireAssetDirty delivers it straight to
 * IAssetDirtyEvent listeners without opening a transaction.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

public class AssetDirtyEvent extends AssetChangeEvent implements IAssetDirtyEvent, ISynchronousEvent {

    // constructors
    public AssetDirtyEvent(String componentName, String functionName, IAsset source) {
        super (componentName, functionName, source);
    }
    
    // dispatching methods
    Class getEventType () {
        return IAssetDirtyEvent.class;
    }
}
