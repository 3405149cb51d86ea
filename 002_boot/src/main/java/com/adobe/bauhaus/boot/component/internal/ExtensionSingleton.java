package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IExtensionDesc;

/**
 * Singleton extension
 */
public class ExtensionSingleton extends Extension
{

    private Object instance = null;

    /**
     * Constructor
     * @param extClass The Extension class
     * @param priority the priority of the created extension object
     */
    public ExtensionSingleton(Class extClass, int priority)
    {
        super(IExtensionDesc.TYPE_SINGLETON, extClass, priority);
    }

    /**
     * Gets the singleton instance, creating it on first use
     * @return The singleton instance
     */
    public Object getObject() throws ComponentException
    {
        // new instance
        try {
            // The check and assignment are not synchronized, so concurrent first calls may create
            // more than one instance.
            if (instance == null) {
                instance = getExtClass().newInstance();
            }
        } catch (Throwable e) {
            throw new ComponentException(
                "Failed to instantiate " + getExtClass().getName(),
                e);
        }
        return TimingInvocationHandler.decorate(instance);
    }
}
