package imaging;

import java.util.Comparator;

import sizing.Dimensions;

/**
 * Memory cache keys are "uri_WIDTHxHEIGHT"; the comparator finds two keys equal when their uris
 * are, whatever the size.
 */
public final class ImageCacheHelper implements Comparator<String> {

    public static String memoryCacheKey(String uri, Dimensions size) {
        return uri + "_" + size.width + "x" + size.height;
    }

    @Override
    public int compare(String key1, String key2) {
        return uriOf(key1).compareTo(uriOf(key2));
    }

    private static String uriOf(String key) {
        // The uri is everything before the last '_', so "img_1.jpg_100x200" gives "img_1.jpg". A
        // key with no '_' throws.
        return key.substring(0, key.lastIndexOf('_'));
    }

}
