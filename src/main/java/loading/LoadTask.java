package loading;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import app.imaging.GraphicsUtils;
import app.imaging.StreamCopier;
import loader.DisplayImageOptions;
import loader.ImageLoadingListener;
import loader.ImageLoadingProgressListener;
import loader.LoaderConfig;
import loader.LoaderEngine;
import sizing.Dimensions;

/**
 * Loads one image for one view on an executor thread: downloads it into the disk cache, decodes
 * it, keeps it in the memory cache and shows it (or the failure image) on the main thread. It is
 * also the cancel signal of its download.
 */
public final class LoadTask implements Runnable, StreamCopier.CancelSignal {

    public final LoaderEngine taskEngine;
    public final String uri;
    public final String memoryCacheKey;
    public final Dimensions targetSize;
    public final DisplayImageOptions options;
    public final ImageLoadingListener listener;
    public final ImageLoadingProgressListener progressListener;
    /**
     * Tied to the main looper whichever thread builds the task.
     */
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());
    /**
     * Set for a load that must finish even when its view no longer wants it.
     */
    public boolean uninterruptible;
    private final WeakReference<ImageView> viewReference;

    public LoadTask(LoaderEngine engine, String uri, String memoryCacheKey, Dimensions targetSize, ImageView imageView,
                    DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        this.taskEngine = engine;
        this.uri = uri;
        this.memoryCacheKey = memoryCacheKey;
        this.targetSize = targetSize;
        this.viewReference = new WeakReference<>(imageView);
        this.options = options;
        this.listener = listener;
        this.progressListener = progressListener;
    }

    /**
     * The view was garbage collected.
     */
    public boolean isCancelled() {
        // Cancelled only when the view was collected, since the task holds it weakly.
        return viewReference.get() == null;
    }

    /**
     * The view was since asked to show another image.
     */
    public boolean isStale() {
        ImageView view = viewReference.get();
        // The view is also stale after engine.cancel, because keyFor then returns null.
        return view != null && !memoryCacheKey.equals(taskEngine.keyFor(view));
    }

    /**
     * Runs r now when sync, else posts it to the handler, or without one hands it to the engine's
     * executor.
     */
    public static void runTask(Runnable r, boolean sync, Handler handler, LoaderEngine engine) {
        if (sync) {
            r.run();
        } else if (handler != null) {
            handler.post(r);
        } else {
            engine.configuration.taskExecutorForCachedImages.execute(r);
        }
    }

    @Override
    public void run() {
        // Skips all work for a view that moved on before the task started.
        if (isCancelled() || isStale()) {
            return;
        }
        LoaderConfig configuration = taskEngine.configuration;
        Bitmap bitmap = null;
        // Per-uri lock: a second task for the same uri waits here. It then finds the file on disk
        // and downloads nothing.
        synchronized (taskEngine.lockFor(uri)) {
            if (options.cacheInMemory) {
                // Checked again, since the task that held the lock may have just stored this key.
                bitmap = configuration.memoryCache.get(memoryCacheKey);
            }
            if (bitmap == null) {
                try {
                    String source = uri;
                    if (options.cacheOnDisk) {
                        File file = configuration.diskCache.get(uri);
                        if (!file.exists()) {
                            InputStream inputStream = configuration.downloader.getStream(uri);
                            try {
                                // This task is passed as the cancel signal. When save returns
                                // false, nothing is shown and the listener is not told.
                                if (!configuration.diskCache.save(uri, inputStream, this)) {
                                    return;
                                }
                            } finally {
                                // The stream is closed whether save succeeds or throws.
                                StreamCopier.closeQuietly(inputStream);
                            }
                        }
                        // Decoding from the cached file means the decoder's two reads hit disk and
                        // EXIF is honoured. Without the disk cache the uri itself is opened twice.
                        source = Uri.fromFile(file).toString();
                    }
                    bitmap = configuration.decoder.decode(configuration.downloader, source, targetSize, options);
                } catch (Exception e) {
                    // Any failure leaves bitmap null, and the failure image is shown.
                    GraphicsUtils.logError(e);
                }
                if (bitmap != null && options.cacheInMemory) {
                    configuration.memoryCache.put(memoryCacheKey, bitmap);
                }
            }
        }
        final Bitmap result = bitmap;
        // With sync false and a handler present, display is always posted to the main thread.
        runTask(() -> display(result), false, callbackHandler, taskEngine);
    }

    private void display(Bitmap bitmap) {
        ImageView view = viewReference.get();
        // Checked again on the main thread, since the view may have been given another image
        // during the load.
        if (view == null || isStale()) {
            return;
        }
        if (bitmap == null) {
            if (options.imageResOnFail != 0) {
                view.setImageResource(options.imageResOnFail);
            }
            listener.onLoadingFailed();
        } else {
            view.setImageBitmap(bitmap);
            listener.onLoadingComplete();
        }
    }

}
