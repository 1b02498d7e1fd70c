package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

import memorycache.MemoryCache;

/**
 * Keeps one size of each image in memory: putting a key drops the keys that the comparator finds
 * equal to it (the same uri at another size).
 */
public final class wd0 implements MemoryCache {

    public final MemoryCache cache;
    public final Comparator<String> keyComparator;

    public wd0(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        synchronized (cache) {
            for (String cachedKey : cache.keys()) {
                if (keyComparator.compare(key, cachedKey) == 0) {
                    cache.remove(cachedKey);
                }
            }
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
