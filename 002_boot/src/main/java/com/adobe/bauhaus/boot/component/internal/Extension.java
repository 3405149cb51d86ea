package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.ComponentException;

/**
 * The extension internal representation
 */
public abstract class Extension
{
    private int type;

    private int priority;

    private Class extClass;

    /**
     * Constructor
     * @param type The Extension type
     * @param extClass The Extension class
     * @param priority the priority of the extension
     */
    protected Extension(int type, Class extClass, int priority)
    {
        this.type = type;
        this.extClass = extClass;
        this.priority = priority;
    }

    /**
     * Gets the extension instance.
     * @throws ComponentException if an error occurs
     * @return The extension instance.
     */
    public abstract Object getObject() throws ComponentException;

    /**
     * Gets the extension type
     * @return The extension type
     */
    public int getType()
    {
        return type;
    }

    /**
     * Gets the extension class
     * @return The extension class
     */
    protected Class getExtClass()
    {
        return extClass;
    }

    /**
     * Gets the extension priority
     * @return The extension priority
     */
    protected int getPriority()
    {
        return priority;
    }

    /**
     * Compares this extension with another by class and type.
     * Different {@link Extension} instances of the same type and class
     * are logically equal.
     * @param obj the instance to compare with
     * @return true: the extensions are equal.
     * 		   false: the extensions aren't equal.
     */
    public boolean equals(Object obj)
    {
    	// Priority is left out, so extensions that differ only in priority are equal.
    	if (!(obj instanceof Extension)) {
    	    return false;
    	}
    	Extension ext = (Extension)obj;
    	// Classes are compared by identity, so the same class name loaded by different class
    	// loaders is not equal.
    	return this.type == ext.type
    	    && this.extClass == ext.extClass;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // consistent with equals: based on type and class
        return 31 * type + (extClass == null ? 0 : extClass.hashCode());
    }
}
