package com.adobe.bauhaus.core;

/**
 * An adapter factory is responsible for providing adapters of a particular
 * type.
 * This interface is normally be implemented and instantiated by a client
 * but not by Core.
 */
public interface IAdapterFactory
{
    /**
     * Returns an object which is an instance of the given class
     * associated with the given object. Returns null if no such object can
     * be found.
     */
    public Object getAdapter(Object adaptableObject, Class adapterType);

    /**
     * Returns the collection of adapter types handled by this factory.
     * 
     * @return array= collection of adapter types
     */
    public Class[] getAdapterList();
}
