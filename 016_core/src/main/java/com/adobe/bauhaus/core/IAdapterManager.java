package com.adobe.bauhaus.core;

/**
 * An adapter manager maintains a registry of adapter factories and is the
 * central point for dynamically discovering and extending adapters.
 * <p>
 * This interface is not normally implemented by clients. All clients are
 * expected to share the global instance returned from 
 * <code>Core.getAdapterManager()</code>.
 * </p><p>
 * A common idiom to retrieve adapter on an adaptable object is:<br>
 * <pre>
 * IFoo foo = (IFoo)adaptable.getAdapter(IFoo.class)<br>
 * </pre>
 * In some cases it is necessary to directly use the adapater manager<br>
 * <pre>
 * IFoo foo = (IFoo)Core.getAdapterManager().getAdapter(adaptable, IFoo.class)<br>
 * </pre>
 * <p>
 * Using the methods <code>#registerAdapters</code> in combination with 
 * <code>#unregisterAdapters</code> directly on <code>IAdapterManager</code> is
 * not recommended.
 * <p>
 * 
 * @see Core#getAdapterManager
 * @see IAdapterFactory
 * @see IAdaptable
 */
public interface IAdapterManager 
{
    /**
     * Returns an object which is an instance of the given class
     * associated with the given object. Returns null if no such object can
     * be found.
     */
    public Object getAdapter(Object adaptableObject, Class adapterType);

    /**
     * Registers the given adapter factory as extending objects of the given
     * type.
     * 
     * @param factory Adapter factory to register
     * @param adaptableType Type whose adapters are going to be exetnded by 
     * factory
     */
    public void registerAdapters( IAdapterFactory factory, Class adaptableType );

    /**
     * Unregisters the given adapter factory as extending objects of the given
     * type.
     * 
     * @param factory Adapter factory to unregister
     * @param adaptableType Type whose adapters are not extending objects 
     * anymore by factory
     */
	public void unregisterAdapters( IAdapterFactory factory, Class adaptableType );
}
