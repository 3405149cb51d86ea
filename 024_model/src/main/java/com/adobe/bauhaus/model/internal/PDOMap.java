/*
 * Shows a persistent collection of PDOs, owned by another PDO, as a java.util.Map whose keys come
 * from the subclass's createKey. The constructor reads the whole collection once through
 * getCollection and fills a backing map from key to raw PDO. Reads wrap PDOs into model objects
 * through WrapManager. Writes unwrap the given model object, update the backing map, then mirror
 * the change into the persistent collection through addToCollection and removeFromCollection.
 * containsValue, keySet and entrySet are unsupported, and putAll and clear need a subclass that
 * overrides setCollection.
 */
package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.model.IModelObject;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The PDOMap class provides Map implementation of a property that contains a
 * collection of pdos. It is based on a Map implementation that has to be
 * provided during initialization.
 * 
 */
public abstract class PDOMap implements Map {
	private final PDO pdo;
	/**
	 * Backing map from key to unwrapped PDO; it is the map given to the constructor, so its own
	 * rules decide ordering and key equality.
	 */
	private final Map map;

	public PDOMap(PDO thePdo) {
		this(thePdo, new HashMap());
	}

	public PDOMap(PDO thePdo, Map emptyPdoMap) {
		pdo = thePdo;
		// Subclass getCollection runs while the object is still being built; pdo is already
		// assigned so getPDO works, but map is not yet.
		final Collection collection = getCollection();
		// The supplied map is used as is, not copied; any entries already in it stay beside those
		// loaded from the collection.
		map = emptyPdoMap;
		initializeMapFromCollection(collection);
	}

	// java.util.Map implementation

	/**
	 * @see java.util.Map#size()
	 */
	public final int size() {
		return map.size();
	}

	/**
	 * @see java.util.Map#isEmpty()
	 */
	public final boolean isEmpty() {
		return map.isEmpty();
	}

	/**
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public final boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	/**
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public final boolean containsValue(Object value) {
		throw new UnsupportedOperationException("Not implemented.");
	}

	/**
	 * @see java.util.Map#get(java.lang.Object)
	 */
	public final Object get(Object key) {
		PDO pdo = (PDO) map.get(key);
		try {
			return WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException e) {
			ContainerException ce = (e.getCause() instanceof ContainerException) ? (ContainerException) e
					.getCause()
					: null;
			// A PDOException whose cause is a ContainerException with code 11001 becomes a null
			// result; any other PDOException propagates.
			if (ce != null && ce.getCode() == 11001) {
				return null;
			}
			throw e;
		}
	}

	/**
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	public final Object put(Object key, Object value) {
		final PDO newPdo = WrapManager.getInstance().unwrapObject(
				(IModelObject) value);
		// The map is updated first; in the collection the old PDO is removed before the new one is
		// added.
		final PDO oldPdo = (PDO) map.put(key, newPdo);
		if (oldPdo != null) {
			try {
				assert key.equals(createKey(oldPdo)) : "key.equals(createKey(oldPdo))";
				removeFromCollection(oldPdo);
			} catch (PDOException e) {
				ContainerException ce = (e.getCause() instanceof ContainerException) ? (ContainerException) e
						.getCause()
						: null;
				// As in get, only a ContainerException with code 11001 as cause is swallowed while
				// removing the old PDO.
				if (ce == null || ce.getCode() != 11001) {
					throw e;
				}
			}
		}
		addToCollection(newPdo);
		return WrapManager.getInstance().wrapObject(newPdo);
	}

	/**
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	public final Object remove(Object key) {
		PDO pdo = (PDO) map.remove(key);
		if (pdo != null) {
			try {
				// A PDOObjectNotFoundException means the PDO is already gone from the collection,
				// so only the map needed changing.
				removeFromCollection(pdo);
			} catch (PDOObjectNotFoundException e) {
				// Already gone from the collection.
			}
		}
		return WrapManager.getInstance().wrapObject(pdo);
	}

	/**
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll(Map t) {
		// Rebuilds the whole collection from the current PDOs plus the unwrapped values of t, then
		// reloads the map, so keys come from createKey and not from t; for a shared key the map
		// keeps the later, new PDO.
		ArrayList newCollection = new ArrayList(map.size() + t.size());
		newCollection.addAll(map.values());
		newCollection.addAll(WrapManager.getInstance().unwrapCollection(
				t.values()));
		setCollection(newCollection);
		// Reload the map from the new collection.
		initializeMapFromCollection(newCollection);
	}

	/**
	 * @see java.util.Map#clear()
	 */
	public void clear() {
		// The collection is emptied before the map, so if setCollection throws, the map is left
		// unchanged.
		setCollection(Collections.EMPTY_LIST);
		map.clear();
	}

	/**
	 * @see java.util.Map#keySet()
	 */
	public Set keySet() {
		throw new UnsupportedOperationException("Not implemented.");
	}

	/**
	 * @see java.util.Map#values()
	 */
	public Collection values() {
		// Each stored PDO is wrapped on every call; the result is built from the map, not read
		// live from the collection.
		return WrapManager.getInstance().wrapCollection(map.values());
	}

	/**
	 * @see java.util.Map#entrySet()
	 */
	public Set entrySet() {
		throw new UnsupportedOperationException("Not implemented.");
	}

	// Internal methods
	public void invalidate(int changeType) {
		// Passes every PDO in the map with the change type to WrapManager so the shared wrappers
		// can react.
		for (Iterator i = map.values().iterator(); i.hasNext();) {
			WrapManager wrapManager = WrapManager.getInstance();
			wrapManager.invalidateSharedWrapper((PDO) i.next(), changeType);
		}
	}

	// // Protected methods

	protected final PDO getPDO() {
		return pdo;
	}

	/**
	 * Hook applied to each collection element while loading; returning null skips that element.
	 */
	protected PDO dereferencePDO(PDO pdo) {
		return pdo;
	}

	protected final Map getMap() {
		return map;
	}

	// API to be implemented by subclasses

	protected void setCollection(Collection newCollection) {
		// The default throws, so putAll and clear work only in subclasses that override this.
		throw new UnsupportedOperationException("Not implemented.");
	}

	protected abstract Object createKey(PDO pdo);

	protected abstract Collection getCollection();

	protected abstract void addToCollection(PDO pdo);

	protected abstract void removeFromCollection(PDO pdo);

	// // Private methods

	private void initializeMapFromCollection(Collection collection) {
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PDO otherPdo = dereferencePDO((PDO) i.next());
			if (otherPdo != null) {
				// Two PDOs with equal keys leave only the later one in the map.
				map.put(createKey(otherPdo), otherPdo);
			}
		}
	}
}
