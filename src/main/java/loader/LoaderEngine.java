package loader;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.imaging.TextureLimits;
import loading.LoadTask;
import sizing.Dimensions;

/**
 * Runs the load tasks and remembers which image each view should show now, so that a task for a
 * view that was since given another image is stale.
 */
public final class LoaderEngine {

    public final LoaderConfig configuration;
    /**
     * Weak keys, so a view that is gone is not held. Synchronized because load tasks read it from
     * worker threads.
     */
    private final Map<ImageView, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Entries are never removed, so there is one lock per distinct uri seen.
     */
    private final Map<String, Object> uriLocks = new HashMap<>();

    public LoaderEngine(LoaderConfig configuration) {
        this.configuration = configuration;
    }

    public void prepare(ImageView view, String memoryCacheKey) {
        viewKeys.put(view, memoryCacheKey);
    }

    public void cancel(ImageView view) {
        viewKeys.remove(view);
    }

    public String keyFor(ImageView view) {
        return viewKeys.get(view);
    }

    /**
     * One lock per uri, so that two tasks for one image download it once.
     */
    public Object lockFor(String uri) {
        synchronized (uriLocks) {
            // Created under the map's lock, so two threads asking for one uri get the same object.
            return uriLocks.computeIfAbsent(uri, key -> new Object());
        }
    }

    /**
     * Images already on disk go to their own executor, so they don't wait behind downloads.
     */
    public void submit(LoadTask task) {
        // diskCache.get must return a File even for an uncached uri. A file deleted before the
        // task runs is downloaded again.
        boolean onDisk = configuration.diskCache.get(task.uri).exists();
        (onDisk ? configuration.taskExecutorForCachedImages : configuration.taskExecutor).execute(task);
    }

    /**
     * The view's size once laid out, else the display's, within the texture limit.
     */
    public Dimensions targetSize(ImageView view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Before layout the view reports 0, so the display size is used.
        int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        Dimensions max = TextureLimits.maxTextureSize;
        // Example: a 1080x2400 display with a 4096 limit stays 1080x2400.
        return new Dimensions(Math.min(width, max.width), Math.min(height, max.height));
    }

}
