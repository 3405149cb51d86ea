package com.adobe.bauhaus.core;

/**
 * An interface for adaptable objects. Adaptable objects can be dynamically
 * extended to store or retrieve additional information.
 * 
 * @see IAdapterManager
 */
public interface IAdaptable {
    /**
     * Returns an object of the requested type, or null if no such object can be
     * found. If null is not a valid value of the requested type, then it may be
     * necessary to execute this method twice. Once to determine if the
     * requested type is supported by this adaptable, and a second time, at 
     * which point the return value can be cast to the appropriate type.
     * 
     * @param requestedType
     *            Type of object to return
     * @return An instance of the requested or null if the requested type is not
     *         supported.
     */
    public Object getAdapter(Class requestedType);
}
