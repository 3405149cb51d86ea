package com.adobe.bauhaus.core;

/**
 * <code>BauhausObject</code> provides an implementation of the {@link IAdaptable} interface
 * and forwards an <code>getAdapter</code> calls to the system default adapter manager. Subclass of this
 * should implement this interface in order to support adaptions of their objects.
 */
public class BauhausObject implements IAdaptable {
    /**
     * Implements the {@link IAdaptable} interface and
     * forwards an <code>getAdapter</code> calls to the system default adapter manager.
     */
    public Object getAdapter(Class adapterType) {
        // Every adapter lookup goes through the single adapter manager owned by the Core
        // singleton, so calling this also creates Core if it does not exist yet.
        return Core.getAdapterManager().getAdapter(this, adapterType);
    }
}
