/*
 * Bitmaps sit in an access-ordered LinkedHashMap while size holds the sum of their getByteCount
 * values. put adds an entry and then evicts from the front of the iteration order until size is
 * back within maxSize. Every method synchronizes on the instance, so the remove called inside put
 * and the eviction loop see one consistent size.
 */
package memorycache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache holding at most maxSize bytes of bitmaps; the least recently used go first.
 */
public class SizedMemoryCache implements MemoryCache {

    public final int maxSize;
    /**
     * The third argument, true, sets access order: get moves a key to the end, so iteration starts
     * at the least recently used entry.
     */
    private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>(16, 0.75f, true);
    private int size;

    public SizedMemoryCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized Bitmap get(String key) {
        return map.get(key);
    }

    @Override
    public synchronized boolean put(String key, Bitmap value) {
        if (value.getByteCount() > maxSize) {
            return false;
        }
        // Removing first subtracts the bytes of any older bitmap under this key, so a replaced key
        // is not counted twice.
        remove(key);
        map.put(key, value);
        size += value.getByteCount();
        Iterator<Map.Entry<String, Bitmap>> oldest = map.entrySet().iterator();
        // For example, with maxSize 100 and size 70, a 50-byte put makes size 120; evicting a
        // 40-byte oldest entry brings it to 80. The new entry sits last and alone fits within
        // maxSize, so the loop stops before reaching it.
        while (size > maxSize) {
            size -= oldest.next().getValue().getByteCount();
            oldest.remove();
        }
        return true;
    }

    @Override
    public synchronized Bitmap remove(String key) {
        Bitmap previous = map.remove(key);
        if (previous != null) {
            size -= previous.getByteCount();
        }
        return previous;
    }

    @Override
    public synchronized Collection<String> keys() {
        return new ArrayList<>(map.keySet());
    }

}
