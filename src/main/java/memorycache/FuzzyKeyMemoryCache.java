package memorycache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Keeps one size of each image in memory: putting a key drops the keys that the comparator finds
 * equal to it (the same uri at another size).
 */
public final class FuzzyKeyMemoryCache implements MemoryCache {

    public final MemoryCache cache;
    public final Comparator<String> keyComparator;

    public FuzzyKeyMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Locks the wrapped cache so no other put can slip in between dropping the equal keys and
        // storing the new one.
        synchronized (cache) {
            for (String cachedKey : cache.keys()) {
                // This also matches the key itself, so an earlier value under the same key is
                // dropped here too.
                if (keyComparator.compare(key, cachedKey) == 0) {
                    cache.remove(cachedKey);
                }
            }
            // When the wrapped cache refuses the value, the equal keys stay removed.
            return cache.put(key, value);
        }
    }

    @Override
    public Bitmap remove(String key) {
        return cache.remove(key);
    }

    @Override
    public Collection<String> keys() {
        return cache.keys();
    }

}
