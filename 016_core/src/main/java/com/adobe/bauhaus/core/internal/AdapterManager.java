package com.adobe.bauhaus.core.internal;

import com.adobe.bauhaus.core.IAdapterFactory;
import com.adobe.bauhaus.core.IAdapterManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds an adapter for an object through factories registered per adaptable type, caching lookups
 * per concrete class until the registrations change.
 */
public class AdapterManager implements IAdapterManager {
	// Map of registered factories (Map of Class (adaptable) ->
	// List of IAdapterFactory)
	private Map factories = new HashMap();

	// Map of cached factories (Map of Class (adapterable) ->
	// Map of Class (adapter) -> IAdapterFactory)
	private Map cache;

	/**
	 * A null adaptable throws NullPointerException here because getClass is called before any
	 * check.
	 */
	public Object getAdapter(Object adaptable, Class adapterType) {
		IAdapterFactory factory = getFactory(adaptable.getClass(), adapterType);
		if (factory != null) {
			// use adapter factory
			return factory.getAdapter(adaptable, adapterType);
		}
		// Without a factory, an object that already is an instance of the requested type is its
		// own adapter, so getAdapter(x, Object.class) returns x.
		if (factory == null && adapterType.isInstance(adaptable)) {
			// standard behaviour if no adapter registered
			return adaptable;
		}
		return null;
	}

	/**
	 * Registering the same factory twice adds it twice; the earlier entry still wins in the
	 * lookup, so only unregister order is affected.
	 */
	public void registerAdapters(IAdapterFactory adapterFactory,
			Class adaptableType) {
		List list = (List) factories.get(adaptableType);
		if (list == null) {
			list = new LinkedList();
			factories.put(adaptableType, list);
		}
		list.add(adapterFactory);
		// Any change drops the whole cache, because a cached table may hold factories from a
		// superclass or interface of the changed type.
		invalidateCache();
	}

	public void unregisterAdapters(IAdapterFactory adapterFactory,
			Class adaptableType) {
		List list = (List) factories.get(adaptableType);
		if (list == null)
			return;
		// List.remove takes out only the first matching entry, so a factory registered twice stays
		// active once.
		list.remove(adapterFactory);
		invalidateCache();
	}

	/**
	 * Returns the factory for the specified adaptable type and adapter type.
	 * 
	 * @param adaptable
	 *            the class to adapt
	 * @param adapterType
	 *            the class to adapt to
	 * @return the appropriate factory, or <code>null</code> if none could be
	 *         determined
	 */
	private IAdapterFactory getFactory(Class adaptable, Class adapterType) {
		// cache is created lazily
		Map table;

		// check the cache for a mapping for adaptable
		if (cache != null) {
			// A cached table answers even when it lacks the adapter type, so a miss is also cached
			// as null.
			table = (Map) cache.get(adaptable);
			if (table != null)
				return (IAdapterFactory) table.get(adapterType);
		}
		// loop through factories for the adaptable type and its superclasses
		table = new HashMap(5);
		List classList = getClassOrder(adaptable);
		// Classes are walked before interfaces, so a factory on any superclass beats one on an
		// implemented interface for the same adapter type.
		addFactoriesFor(classList, table);
		// loop through factories for the adaptable type's
		// superinterfaces (and their superinterfaces)
		classList = getInterfaceOrder(classList);
		addFactoriesFor(classList, table);
		// add the table to the cache
		if (cache == null) {
			// do this lazily
			cache = new HashMap(5);
		}
		// The table is cached under the concrete class, not the requested adapter type, so one
		// walk serves all later adapter types for that class.
		cache.put(adaptable, table);
		return (IAdapterFactory) table.get(adapterType);
	}

	/**
	 * Clear of the adapter cache because some adapter has been added or
	 * removed.
	 */
	private void invalidateCache() {
		// Rebuilt lazily on the next getFactory call.
		cache = null;
	}

	/**
	 * Compute the complete class traversal order from the given starting point.
	 * The resulting list has the class itself first, followed by its
	 * superclasses in order up to Object.
	 * 
	 * @param adaptable
	 *            the starting type
	 * @return the list of classes (Class) to consider, in order
	 */
	private List getClassOrder(Class adaptable) {
		LinkedList result = new LinkedList();
		Class clazz = adaptable;
		// Interfaces and primitives have a null superclass, so for them the list holds just the
		// type itself.
		while (clazz != null) {
			result.add(clazz);
			clazz = clazz.getSuperclass();
		}
		return result;
	}

	/**
	 * Return a complete list of interfaces implemented by the specified classes.
	 * 
	 * @param classList
	 *            a list of classes to search for interfaces (List of Class)
	 * @return the list of interfaces implemented by those types (List of Class)
	 */
	private List getInterfaceOrder(List classList) {
		// The set keeps an interface reached along several paths from appearing twice.
		HashSet seen = new HashSet();
		LinkedList result = new LinkedList();
		for (Iterator it = classList.iterator(); it.hasNext();) {
			Class clazz = (Class) it.next();
			Class[] interfaces = clazz.getInterfaces();
			getInterfaceOrder(result, seen, interfaces);
		}
		return result;
	}

	/*
	 * Helper method for getInterfaceOrder(List).
	 */
	private void getInterfaceOrder(List result, Set seen, Class[] interfaces) {
		// Breadth first per level: all direct interfaces are added before any of their
		// superinterfaces are walked.
		if (interfaces.length == 0)
			return;
		LinkedList newInterfaces = new LinkedList();
		for (int i = 0; i < interfaces.length; i++) {
			// Skipping seen interfaces also ends the recursion on shared superinterfaces.
			if (!seen.contains(interfaces[i])) {
				// we haven't seen this one yet
				result.add(interfaces[i]);
				seen.add(interfaces[i]);
				newInterfaces.add(interfaces[i]);
			}
		}
		for (Iterator it = newInterfaces.iterator(); it.hasNext();) {
			Class clazz = (Class) it.next();
			getInterfaceOrder(result, seen, clazz.getInterfaces());
		}
	}

	/**
	 * Helper method for getFactory.
	 */
	private void addFactoriesFor(List classList, Map table) {
		for (Iterator it = classList.iterator(); it.hasNext();) {
			Class clazz = (Class) it.next();
			List factoryList = (List) factories.get(clazz);
			if (factoryList == null) {
				continue;
			}
			for (Iterator factoryIterator = factoryList.iterator(); factoryIterator
					.hasNext();) {
				IAdapterFactory factory = (IAdapterFactory) factoryIterator
						.next();
				Class[] adapters = factory.getAdapterList();
				for (int i = 0; i < adapters.length; i++) {
					// First factory wins: earlier classes in the list, and earlier registrations
					// for one class, take precedence over later ones.
					if (!table.containsKey(adapters[i])) {
						table.put(adapters[i], factory);
					}
				}
			}
		}
	}

}
