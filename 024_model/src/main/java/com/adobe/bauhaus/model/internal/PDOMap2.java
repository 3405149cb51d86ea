/*
 * Shows the same kind of Map view of a PDO collection as PDOMap, but loads entries lazily and
 * holds the PDOs through references made by createValue, which are weak by default. Each key in
 * the backing map is in one of three states: absent (never looked up), mapped to null (looked up
 * and missing, or removed), or mapped to a Reference whose PDO may already have been collected.
 * get, put, remove and containsKey fall back to loadKeyFromDatabase for absent keys and cleared
 * references. size and the empty case of isEmpty load the whole collection the first time. Writes
 * update the map and then the persistent collection.
 */
package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.model.IModelObject;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The PDOMap2 class provides Map implementation of a property that contains a
 * collection of PDOs. Entries are loaded lazily and held through weak
 * references.
 * 
 */
public abstract class PDOMap2 implements Map {
	private final PDO pdo;
	private final Map map;
	/**
	 * Once true, size and isEmpty stop reloading the collection; nothing in this class sets it
	 * back to false.
	 */
	private boolean completelyLoaded;

	public PDOMap2(PDO thePdo) {
		pdo = thePdo;
		// Maps key to the Reference from createValue, or to null as a marker for a known miss.
		map = new HashMap();
	}

	// java.util.Map implementation

	/**
	 * @see java.util.Map#size()
	 */
	public final int size() {
		if (!completelyLoaded) {
			initializeMapFromCollection(getCollection());
		}
		// Counts only non-null values, so null markers from get and remove are excluded, while a
		// Reference whose PDO was collected still counts.
		return countNonNullEntries();
	}

	/**
	 * @see java.util.Map#isEmpty()
	 */
	public final boolean isEmpty() {
		// A map holding a non-null entry answers without loading; null markers do not count.
		if (countNonNullEntries() > 0) {
			return false;
		} else {
			if (!completelyLoaded) {
				initializeMapFromCollection(getCollection());
			}
			return countNonNullEntries() == 0;
		}
	}

	/**
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public final boolean containsKey(Object key) {
		// A Reference counts even if cleared; absent keys and null markers both fall through to
		// the database, and the result is not recorded in the map.
		if (map.get(key) != null) {
			return true;
		}
		return loadKeyFromDatabase(key) != null;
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
		final Reference ref = (Reference) map.get(key);
		PDO foundPdo = ref != null ? (PDO) ref.get() : null;

		// Trace: an absent key loads; a key whose Reference was cleared loads; a key mapped to
		// null skips the load and yields null without a query.
		if (foundPdo == null && (ref != null || !map.containsKey(key))) {
			foundPdo = loadKeyFromDatabase(key);
			// A PDO that is found is returned without being cached; only misses are recorded.
			if (foundPdo == null) {
				// Store null in the map. This ensures we will not check the
				// db again for this key.
				map.put(key, null);
			}
		}

		try {
			return WrapManager.getInstance().wrapObject(foundPdo);
		} catch (PDOException e) {
			ContainerException ce = (e.getCause() instanceof ContainerException) ? (ContainerException) e
					.getCause()
					: null;
			// A PDOException caused by a ContainerException with code 11001 becomes null; others
			// propagate.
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

		final Reference ref = (Reference) map.get(key);
		PDO oldPdo = ref != null ? (PDO) ref.get() : null;

		// Same three-state test as in get, so the PDO being replaced is found even when it is not
		// cached.
		if (oldPdo == null && (ref != null || !map.containsKey(key))) {
			oldPdo = loadKeyFromDatabase(key);
			if (oldPdo != null) {
				map.put(key, createValue(newPdo));
			}
		}

		// Replaces any null marker or stale Reference with a fresh Reference to the new PDO.
		map.put(key, createValue(newPdo));

		if (oldPdo != null) {
			try {
				assert key.equals(createKey(oldPdo)) : "key.equals(createKey(oldPdo))";
				// The old PDO leaves the collection before the new one is added; only a
				// ContainerException with code 11001 as cause is swallowed.
				removeFromCollection(oldPdo);
			} catch (PDOException e) {
				ContainerException ce = (e.getCause() instanceof ContainerException) ? (ContainerException) e
						.getCause()
						: null;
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
		final Reference ref = (Reference) map.get(key);
		PDO oldPdo = ref != null ? (PDO) ref.get() : null;

		if (oldPdo == null && (ref != null || !map.containsKey(key))) {
			// Looks in the database only for an absent key or a cleared Reference, as in get.
			oldPdo = loadKeyFromDatabase(key);
		}
		// Stores a null marker rather than deleting the key, so a later get returns null without
		// querying the database.
		map.put(key, null);

		if (oldPdo != null) {
			try {
				// A PDOObjectNotFoundException means the PDO is already gone from the collection.
				removeFromCollection(oldPdo);
			} catch (PDOObjectNotFoundException e) {
				// Already gone from the collection.
			}
		}
		return WrapManager.getInstance().wrapObject(oldPdo);
	}

	/**
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll(Map t) {
		// Each entry goes through put, so an existing entry for the same key is removed from the
		// collection first.
		for (Iterator i = t.entrySet().iterator(); i.hasNext();) {
			final Map.Entry entry = (Map.Entry) i.next();
			put(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * @see java.util.Map#clear()
	 */
	public void clear() {
		// Removes every entry, markers included, so later lookups query the database again;
		// completelyLoaded is not changed.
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
		// Reads getCollection on every call instead of the map, so the result covers entries that
		// are not cached or were collected.
		return WrapManager.getInstance()
				.wrapCollection(getCollection());
	}

	/**
	 * @see java.util.Map#entrySet()
	 */
	public Set entrySet() {
		throw new UnsupportedOperationException("Not implemented.");
	}

	// Internal methods
	public void invalidate(int changeType) {
		for (Iterator i = map.values().iterator(); i.hasNext();) {
			WrapManager wrapManager = WrapManager.getInstance();
			final Reference ref = (Reference) i.next();
			// Cleared references and null markers are passed on as a null PDO.
			wrapManager.invalidateSharedWrapper(ref != null ? (PDO) ref.get()
					: null, changeType);
		}
	}

	// // Protected methods

	protected final PDO getPDO() {
		return pdo;
	}

	protected PDO dereferencePDO(PDO pdo) {
		return pdo;
	}

	protected final Map getMap() {
		return map;
	}

	// API to be implemented by subclasses

	protected void setCollection(Collection newCollection) {
		throw new UnsupportedOperationException("Not implemented.");
	}

	/**
	 * A weak reference lets the PDO be garbage collected when only this map refers to it; other
	 * methods cast the stored value to Reference, so overrides must return one.
	 */
	protected Object createValue(PDO pdo) {
		return new WeakReference(pdo);
	}

	protected abstract Object createKey(PDO pdo);

	protected abstract Collection getCollection();

	protected abstract void addToCollection(PDO pdo);

	protected abstract void removeFromCollection(PDO pdo);

	/**
	 * Must return the PDO for the key, or null when there is none; it is called for every lookup
	 * not answered by the cache or a null marker.
	 */
	protected abstract PDO loadKeyFromDatabase(Object key);

	// // Private methods

	private int countNonNullEntries() {
		int count = 0;
		for (Iterator i = map.values().iterator(); i.hasNext();) {
			// Tests the stored value, not the referent, so a cleared Reference is still counted.
			if (i.next() != null) {
				count++;
			}
		}
		return count;
	}

	private void initializeMapFromCollection(Collection collection) {
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PDO otherPdo = dereferencePDO((PDO) i.next());
			if (otherPdo != null) {
				// Loaded PDOs overwrite any null marker or stale Reference for the same key.
				map.put(createKey(otherPdo), createValue(otherPdo));
			}
		}

		// Set only after the loop ends, so if getCollection or createKey throws, the flag stays
		// false and the next call loads again.
		completelyLoaded = true;
	}
}
