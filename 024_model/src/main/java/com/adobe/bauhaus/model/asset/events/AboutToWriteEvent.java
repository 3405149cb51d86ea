/*
 * Event fired before an asset is written. Besides the component, function and source asset, it
 * keeps the target class given at construction, and it dispatches under IAboutToWriteEvent.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

public class AboutToWriteEvent extends AssetChangeEvent implements IAboutToWriteEvent {

    // fields
    private final Class targetType;
    
    // constructors
    public AboutToWriteEvent (String newComponentName, String newFunctionName, IAsset newSource, 
                              Class theTargetType) {
        super (newComponentName, newFunctionName, newSource);
        // Stored without a null check, and fireAboutToWrite does not check it either.
        this.targetType = theTargetType;
    }
    
    // target type of the asset about to be written
	public Class getTargetType() {
		return targetType;
	}

    // EventDispatching methods
    Class getEventType () {
        return IAboutToWriteEvent.class;
    }
    
}
