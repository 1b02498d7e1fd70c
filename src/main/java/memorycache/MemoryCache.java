package memorycache;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Decoded bitmaps by memory cache key.
 */
public interface MemoryCache {

    Bitmap get(String key);

    /**
     * Returns whether the bitmap was stored, since an implementation may refuse it.
     */
    boolean put(String key, Bitmap value);

    Bitmap remove(String key);

    Collection<String> keys();

}
