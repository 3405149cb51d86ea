/*
 * Wraps an object that already exists as a singleton-typed extension of its runtime class,
 * returning it through TimingInvocationHandler.decorate on every call.
 */
package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IExtensionDesc;

/**
 * Instance extension
 */
public class ExtensionInstance extends Extension
{
    private Object instance = null;
    
    /**
     * Constructor
     */
    public ExtensionInstance(Object instance, int priority)
    {
        // A null instance fails here with NullPointerException.
        super(IExtensionDesc.TYPE_SINGLETON, instance.getClass(), priority);
        this.instance = instance;
    }

    /**
     * Gets the instance
     * @return The instance
     */
    public Object getObject() throws ComponentException
    {
        return TimingInvocationHandler.decorate(instance);
    }
}
