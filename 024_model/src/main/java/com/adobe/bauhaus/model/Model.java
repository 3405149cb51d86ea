package com.adobe.bauhaus.model;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.ModelAdapterFactory;

/**
 * The model component implements the Bauhaus data model.
 * 
 */
public class Model
    extends AbstractComponent
{

    // Component ID: com.adobe.bauhaus.model

    public static final String ID = "com.adobe.bauhaus.model";

    // The single instance of the model component.
    private static Model instance;

    // Model object adapter factory.
    private ModelAdapterFactory modelAdapterFactory;
    

    /**
     * Creates the model component.
     */
    public Model()
    {
        // Sets the static instance in the constructor, so getInstance returns the latest Model
        // built, even before startup.
        super();

        // Store instance.
        instance = this;
    }
    
    /**
     * Returns the single instance of the model component class.
     * <br>
     * The single instance is available after the model component was started.
     * 
     * @return the instance
     */
    public static final Model getInstance()
    {
        // Null until a Model has been constructed.
        return instance;
    }
    
    @Override
    public void startup() throws ComponentException
    {
        // Parent startup runs before adapters are registered.
        super.startup();
        
        // Register model object adapters.
        modelAdapterFactory = new ModelAdapterFactory();
        // Registers adapters for IAsset; shutdown must unregister the same factory object.
        Core.getAdapterManager().registerAdapters(modelAdapterFactory, 
            IAsset.class);
    }
    
    @Override
    public void postStartup() throws ComponentException
    {
        // No work beyond the parent behaviour.
        super.postStartup();
    }
    
    @Override
    public void shutdown() throws ComponentException
    {
        // Unregister model object adapters.
        Core.getAdapterManager().unregisterAdapters(modelAdapterFactory, 
            IAsset.class);

        // Adapters are removed before the parent shuts down, the reverse of the startup order.
        super.shutdown();
    }


}
