package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IExtensionDesc;

/**
 * newinstance extension
 */
public class ExtensionNewinstance extends Extension
{
    /**
     * Constructor
     * @param extClass The Extension class
     * @param priority the priority of the created extension object
     */
    public ExtensionNewinstance(Class extClass, int priority)
    {
        super(IExtensionDesc.TYPE_NEWINSTANCE, extClass, priority);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.internal.Extension#getObject()
     */
    public Object getObject() throws ComponentException
    {
        try
        {
            // Every call creates a new instance, which requires an accessible no-argument
            // constructor.
            return TimingInvocationHandler.decorate(getExtClass().newInstance());
        } catch (Exception e)
        {
            // Failures in creating the object are wrapped in ComponentException.
            throw new ComponentException(e.getMessage(), e);
        }
    }
}
