/*
 * Deletion event carrying the component, function and source asset; it also implements the
 * ISynchronousEvent marker and dispatches under IAssetDeleteEvent.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

public class AssetDeleteEvent extends AssetChangeEvent implements IAssetDeleteEvent, ISynchronousEvent {

    // constructors
    public AssetDeleteEvent(String componentName, String functionName, IAsset source) {
        super (componentName, functionName, source);
    }
    
    // dispatching methods
    Class getEventType () {
        return IAssetDeleteEvent.class;
    }
}
