/*
 * Registers LRU stores by name in a process-wide map. The first getStore call for a name fixes its
 * capacity, and later calls with another capacity get the existing store unchanged. Each Store
 * wraps an access-ordered LinkedHashMap that drops its least recently used entry once its size
 * passes the capacity.
 */
package com.dalrevex.sdk.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named in-memory stores, each keeping at most its capacity of entries (least recently used
 * dropped first), e.g. CACHE_MEMORY_AD for the loaded ad adapters.
 */
public class ConfigStore {
    private static final Map<String, Store> stores = new HashMap<>();

    public static synchronized Store getStore(String name, int capacity) {
        Store s = stores.get(name);
        if (s == null) {
            s = new Store(capacity);
            stores.put(name, s);
        }
        return s;
    }

    /**
     * Same as getStore. defaultCapacity only matters when no store exists yet under the name.
     */
    public static Store get(String name, int defaultCapacity) {
        return getStore(name, defaultCapacity);
    }

    public static class Store {
        private final int capacity;
        private final LinkedHashMap<String, Object> map;

        Store(int capacity) {
            this.capacity = capacity;
            // true selects access order: get moves an entry to the tail, so the head is the least
            // recently used entry.
            this.map = new LinkedHashMap<String, Object>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                    // Called after each insert. With capacity 2, putting a third key removes the
                    // eldest and leaves size 2. A capacity of 0 keeps nothing.
                    return size() > Store.this.capacity;
                }
            };
        }

        /** The capacity. */
        public int getValue() {
            return capacity;
        }

        public synchronized void put(String key, Object value) {
            map.put(key, value);
        }

        /**
         * Synchronized even for reads, because in access order a get reorders the map.
         */
        public synchronized Object get(String key) {
            return map.get(key);
        }

        public synchronized void remove(String key) {
            map.remove(key);
        }
    }
}
