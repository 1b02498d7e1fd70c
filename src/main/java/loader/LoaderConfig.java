/*
 * Holds the parts the loader runs on, copied once from a Builder whose public fields the caller
 * fills. Only the context, the two executors, both caches, the downloader, the decoder and the
 * default options reach the configuration; the Builder's other fields stay on it.
 */
package loader;

import android.content.Context;

import java.util.concurrent.Executor;

import cache.DiskCache;
import decoding.ImageDecoder;
import downloading.ImageDownloader;
import memorycache.MemoryCache;
import naming.FileNameGenerator;

/**
 * The image loader's configuration. The Builder's fields are set by the caller, which fills every
 * one of them before building.
 */
public final class LoaderConfig {

    public final Context context;
    public final Executor taskExecutor;
    /**
     * LoaderEngine.submit sends here the tasks whose uri already has a disk file, and LoadTask
     * posts results here when it has no handler.
     */
    public final Executor taskExecutorForCachedImages;
    public final DiskCache diskCache;
    public final MemoryCache memoryCache;
    public final ImageDownloader downloader;
    public final ImageDecoder decoder;
    /**
     * ImageLoader uses these whenever displayImage is called without options.
     */
    public final DisplayImageOptions defaultDisplayImageOptions;

    public LoaderConfig(Builder builder) {
        context = builder.context;
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        diskCache = builder.diskCache;
        memoryCache = builder.memoryCache;
        downloader = builder.downloader;
        decoder = builder.decoder;
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions;
    }

    public static final class Builder {
        public final Context context;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public int threadPriority;
        public int tasksProcessingType;
        public boolean denyCacheImageMultipleSizesInMemory;
        public boolean writeLogs;
        public DiskCache diskCache;
        public FileNameGenerator diskCacheFileNameGenerator;
        public long diskCacheSize;
        public MemoryCache memoryCache;
        public ImageDownloader downloader;
        public ImageDecoder decoder;
        public DisplayImageOptions defaultDisplayImageOptions;

        public Builder(Context context) {
            // Only the application context is kept, so the configuration holds no activity.
            this.context = context.getApplicationContext();
        }
    }

}
