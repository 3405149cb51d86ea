/*
 * Event fired before an asset is read, carrying the component, function and source asset;
 * getEventType returns IAboutToReadEvent, the key its listeners are filed under.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

public class AboutToReadEvent extends AssetChangeEvent implements IAboutToReadEvent {
    
    // constructors
    public AboutToReadEvent (String newComponentName, String newFunctionName, IAsset newSource) {
        super (newComponentName, newFunctionName, newSource);
    }
    
    // Dispatching related methods
    Class getEventType () {
        return IAboutToReadEvent.class;
    }
}
