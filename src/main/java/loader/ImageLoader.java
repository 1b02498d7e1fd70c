package loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import imaging.ImageCacheHelper;
import loading.LoadTask;
import sizing.Dimensions;

/**
 * Shows images from a uri in image views: from the memory cache at once, else loaded in the
 * background (from the disk cache, or downloaded into it) and set on the main thread.
 */
public final class ImageLoader {

    /**
     * volatile so the double-checked locking publishes a fully built instance.
     */
    public static volatile ImageLoader instance;

    /**
     * Set by the caller before use. displayImage checks only the configuration and expects the
     * engine too.
     */
    public LoaderConfig configuration;
    public LoaderEngine engine;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Called on the main thread. Without options the configuration's defaults apply.
     */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be initialized with a configuration before use");
        }
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }
        // A null or empty uri makes any pending task for this view stale. The listener must not be
        // null here or below.
        if (TextUtils.isEmpty(uri)) {
            engine.cancel(imageView);
            listener.onLoadingStarted();
            if (options.imageResForEmptyUri != 0) {
                imageView.setImageResource(options.imageResForEmptyUri);
            }
            listener.onLoadingComplete();
            return;
        }
        Dimensions size = engine.targetSize(imageView);
        // The key holds the target size, so one uri shown at two sizes is cached twice.
        String memoryCacheKey = ImageCacheHelper.memoryCacheKey(uri, size);
        // Registered before the cache check, so an earlier task for this view goes stale even on a
        // cache hit.
        engine.prepare(imageView, memoryCacheKey);
        listener.onLoadingStarted();
        Bitmap bitmap = options.cacheInMemory ? configuration.memoryCache.get(memoryCacheKey) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            listener.onLoadingComplete();
            return;
        }
        // The loading image is shown only on a memory cache miss.
        if (options.imageResOnLoading != 0) {
            imageView.setImageResource(options.imageResOnLoading);
        }
        engine.submit(new LoadTask(engine, uri, memoryCacheKey, size, imageView, options, listener, progressListener));
    }

}
