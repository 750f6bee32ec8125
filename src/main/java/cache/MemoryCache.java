package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps values in memory for as long as the process lives. Callers synchronize on it.
 */
public class MemoryCache<K, V> {

    /**
     * Not synchronized itself, so every caller must hold the cache's lock, as the class note
     * requires.
     */
    private final Map<K, V> values = new HashMap<>();

    public boolean containsKey(K key) {
        return values.containsKey(key);
    }

    public void put(K key, V value) {
        values.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a stored null value; containsKey tells the two
     * apart.
     */
    public V get(K key) {
        return values.get(key);
    }
}
