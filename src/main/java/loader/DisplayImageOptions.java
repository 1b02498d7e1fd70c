/*
 * Immutable display settings, copied from a Builder whose fields the caller sets directly.
 */
package loader;

import android.graphics.BitmapFactory;

/**
 * How one image is shown: the placeholders (0 for none), the caches used, the EXIF orientation and
 * the decoding options.
 */
public final class DisplayImageOptions {

    public final int imageResOnLoading;
    public final int imageResForEmptyUri;
    public final int imageResOnFail;
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean considerExifParams;
    /**
     * The builder's own Options object, shared rather than copied, so later changes through the
     * builder show here.
     */
    public final BitmapFactory.Options decodingOptions;

    public DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExifParams = builder.considerExifParams;
        decodingOptions = builder.decodingOptions;
    }

    public static final class Builder {
        public int imageResOnLoading;
        public int imageResForEmptyUri;
        public int imageResOnFail;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean considerExifParams;
        /**
         * ImageDecoder reads only its inPreferredConfig and computes the sample size itself.
         */
        public final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
    }

}
