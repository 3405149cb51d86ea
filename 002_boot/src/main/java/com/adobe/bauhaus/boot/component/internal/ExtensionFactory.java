package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IExtensionDesc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Factory extension
 */
public class ExtensionFactory extends Extension
{

    private Method mGetInstance = null;

    /**
     * Constructor
     * @param mGetInstance the static factory method
     * @param priority the priority of the created extension object
     */
    public ExtensionFactory(Method mGetInstance, int priority)
    {
        // Classed as type 4, with the class that declares the factory method as its extension
        // class.
        super(IExtensionDesc.TYPE_FACTORY, mGetInstance.getDeclaringClass(), priority);
        this.mGetInstance = mGetInstance;
    }

    /**
     * Gets the object created by the factory method
     * @return The created object
     */
    public Object getObject() throws ComponentException
    {
        try {
            // Calls the method as a static method with no arguments; a passed null argument array
            // is treated as empty.
            return TimingInvocationHandler.decorate(
                mGetInstance.invoke(null, null));
        } catch (InvocationTargetException e) {
            // Unwraps the exception so the caller sees the factory's own failure and message.
            throw new ComponentException(
                e.getTargetException().getMessage(),
                e.getTargetException());
        } catch (Exception e) {
            throw new ComponentException(e.getMessage(), e);
        }
    }
}
