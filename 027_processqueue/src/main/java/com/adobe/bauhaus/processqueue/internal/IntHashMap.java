package com.adobe.bauhaus.processqueue.internal;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Map with int keys. Not synchronized: the queue classes guard it with their own monitors.
 */
final class IntHashMap {

    private final HashMap map = new HashMap();

    /**
     * Changes the value of one key in a single step. When the key is absent the modificator's
     * create gives the value, else its modify; the result is stored, and Modificator.NIL removes
     * the key instead.
     * @return the result of the modificator
     */
    interface Modificator {
        /**
         * Compared by identity. Returning it removes the key, and modify hands NIL back to its
         * caller.
         */
        Object NIL = new Object();

        Object create(IntHashMap map, int id, Object context);

        Object modify(IntHashMap map, int id, Object value, Object context);
    }

    /** @return the previous value, or null */
    Object put(int key, Object value) {
        return map.put(Integer.valueOf(key), value);
    }

    Object get(int key) {
        return map.get(Integer.valueOf(key));
    }

    /** @return the removed value, or null */
    Object remove(int key) {
        return map.remove(Integer.valueOf(key));
    }

    int size() {
        return map.size();
    }

    Iterator values() {
        return map.values().iterator();
    }

    Object modify(int key, Modificator m, Object context) {
        Integer k = Integer.valueOf(key);
        Object value = map.get(k);
        // A stored null counts as absent, so create is called for it. The modificator gets the map
        // itself, but its result is stored afterwards and overwrites anything it put under this
        // key.
        Object result = (value == null) ? m.create(this, key, context) : m.modify(this, key, value, context);
        if (result == Modificator.NIL) {
            map.remove(k);
        } else {
            map.put(k, result);
        }
        return result;
    }
}
