/*
 * Base for the asset events in this package. It keeps the component name, function name and source
 * asset fixed after construction. Each subclass uses getEventType to name the interface under
 * which its listeners are found.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IAsset;

abstract class AssetChangeEvent implements IAssetChangeEvent {
    
    // fields
    private final String componentName;
    private final String functionName;
    private final IAsset source;
    
    // constructors
    public AssetChangeEvent(String newComponentName, String newFunctionName, 
                        IAsset newSource)
    {
        // externalize state
        this.componentName = newComponentName;
        this.functionName = newFunctionName;
        this.source = newSource;
    }

    // getters and setters
    public final String getComponentName() {
        return componentName;
    }    

    public final String getFunctionName() {
        return functionName;
    }    

    public final IAsset getSource() {
        return source;
    }

    // dispatching methods
    void fire(IProcessContext context, IAssetChangeListener listener) throws BauhausException {
        // Passes the given context straight to one listener; any BauhausException the listener
        // throws reaches the caller.
        listener.assetChanged(context, this);
    }
    
    // EventDispatching methods
    abstract Class getEventType ();
}
