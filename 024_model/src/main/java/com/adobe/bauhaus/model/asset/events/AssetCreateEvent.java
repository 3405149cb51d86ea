/*
 * Event for a newly created asset, carrying the component, function and source; it is dispatched
 * to listeners registered for IAssetCreateEvent.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

public class AssetCreateEvent extends AssetChangeEvent implements IAssetCreateEvent {
    // constructors
    public AssetCreateEvent(String componentName, String functionName, IAsset source) {
        super (componentName, functionName, source);
    }
    
    // dispatching methods
    Class getEventType () {
        return IAssetCreateEvent.class;
    }
}
