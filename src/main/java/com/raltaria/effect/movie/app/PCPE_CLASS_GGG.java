/*
 * Configures the app process when Android starts it. onCreate fills a LoaderConfig.Builder with
 * thread settings, a 50 MiB disk cache and a memory cache sized from the heap limit, freezes the
 * builder into a LoaderConfig and gives it to the ImageLoader singleton only if that singleton has
 * no configuration yet. initialize runs before and after that setup: it scans the device image
 * store into per-folder lists when allowed and registers a listener with ImageManager. The static
 * instance field, the static flags and the public fields hold state shared through this object for
 * the whole process. The rest is constant tables of card drawables and colours, plus static
 * helpers that test connectivity and log memory figures.
 */
package com.raltaria.effect.movie.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import permission.MediaPermissions;

import cache.DiskCache;
import decoding.ImageDecoder;
import downloading.ImageDownloader;
import errors.ManagerException;
import gallery.GalleryImage;
import gallery.MediaHelper;
import app.imaging.GraphicsUtils;
import imaging.ImageCacheHelper;
import lifecycle.ActivityLifecycleHandler;
import limitedcache.SizeLimitedDiskCache;
import loader.DisplayImageOptions;
import loader.ExecutorFactory;
import loader.ImageLoader;
import loader.LoaderConfig;
import loader.LoaderEngine;
import memorycache.SizedMemoryCache;
import naming.FileNameGenerator;
import naming.HashCodeFileNameGenerator;
import registry.ImageListener;
import registry.ImageManager;
import storage.StorageUtils;
import unlimitedcache.UnlimitedDiskCache;

import naming.Md5FileNameGenerator;
import memorycache.FuzzyKeyMemoryCache;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PCPE_CLASS_GGG extends Application {

    /**
     * Static switch for the whole process that starts true; refreshState is the only method in
     * this class that writes it, and it writes true.
     */
    public static boolean isEnabled = true;
    /**
     * onCreate later replaces this with the object the system started. Until then it holds an
     * object made here with new, on which no Android lifecycle method has run.
     */
    public static PCPE_CLASS_GGG instance = new PCPE_CLASS_GGG();

    /**
     * Fills the builder's fields directly and then copies them into an immutable LoaderConfig.
     * Each "overlap" warning fires only when an executor or disk cache was already set on the
     * builder. In that case the guarded blocks below are skipped, so the thread priority,
     * processing type, file name generator and cache size set here would never be used.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // The first gallery scan and listener registration happen before the image loader exists.
        // initialize is called again at the end of onCreate, so both steps run twice on every
        // start.
        initialize();
        Context applicationContext = getApplicationContext();
        LoaderConfig.Builder loaderConfig = new LoaderConfig.Builder(applicationContext);
        if (loaderConfig.taskExecutor != null || loaderConfig.taskExecutorForCachedImages != null) {
            GraphicsUtils.log(Log.WARN, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Both createExecutor calls below read this priority, so it must be set before they run.
        loaderConfig.threadPriority = 3;
        // Setting this to true makes the memory cache step below wrap the cache in
        // FuzzyKeyMemoryCache.
        loaderConfig.denyCacheImageMultipleSizesInMemory = true;
        // This MD5 generator names every file the disk cache writes, whichever cache class is
        // chosen further down.
        Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator(0);
        if (loaderConfig.diskCache != null) {
            GraphicsUtils.log(Log.WARN, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        loaderConfig.diskCacheFileNameGenerator = fileNameGenerator;
        if (loaderConfig.diskCache != null) {
            GraphicsUtils.log(Log.WARN, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 52428800 bytes is 50 × 1024 × 1024, which is 50 MiB. Because the value is above zero,
        // the size-limited cache branch is taken below.
        loaderConfig.diskCacheSize = 52428800;
        if (loaderConfig.taskExecutor != null || loaderConfig.taskExecutorForCachedImages != null) {
            GraphicsUtils.log(Log.WARN, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Only the cached-images executor reads this field. The first createExecutor call passes 2
        // as a literal, so changing this value alone leaves taskExecutor unchanged.
        loaderConfig.tasksProcessingType = 2;
        loaderConfig.writeLogs = true;
        // A missing executor gets a new pool built from the values set above. An executor that was
        // supplied is kept and only marked as custom.
        if (loaderConfig.taskExecutor == null) {
            loaderConfig.taskExecutor = ExecutorFactory.createExecutor(3, loaderConfig.threadPriority, 2);
        } else {
            loaderConfig.customExecutor = true;
        }
        if (loaderConfig.taskExecutorForCachedImages == null) {
            loaderConfig.taskExecutorForCachedImages = ExecutorFactory.createExecutor(3, loaderConfig.threadPriority, loaderConfig.tasksProcessingType);
        } else {
            loaderConfig.customExecutorForCachedImages = true;
        }
        // Builds a disk cache only when none was supplied. Two roots are used: cacheDirectory
        // comes from getCacheDirectory(context, false), and the preferred root comes from
        // getCacheDirectory(context, true). Each root is narrowed to its "uil-images" subfolder
        // when that folder exists or mkdir succeeds, and otherwise stays at the parent.
        if (loaderConfig.diskCache == null) {
            // A generator was already assigned above, so the default HashCodeFileNameGenerator is used only if that
            // assignment is removed.
            if (loaderConfig.diskCacheFileNameGenerator == null) {
                loaderConfig.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
            }
            FileNameGenerator defaultFileNameGenerator = loaderConfig.diskCacheFileNameGenerator;
            long cacheSize = loaderConfig.diskCacheSize;
            File cacheDirectory = StorageUtils.getCacheDirectory(loaderConfig.context, false);
            // If the subfolder can neither be found nor created, cacheDirectory keeps pointing at
            // the parent, so the constructors below still receive a directory.
            File file = new File(cacheDirectory, "uil-images");
            if (file.exists() || file.mkdir()) {
                cacheDirectory = file;
            }
            DiskCache diskCache;
            // Only a positive size gives a bounded cache. With a size of 0 or less, the else
            // branch builds an unlimited cache.
            if (cacheSize > 0) {
                File preferredDirectory = StorageUtils.getCacheDirectory(loaderConfig.context, true);
                File imagesDirectory = new File(preferredDirectory, "uil-images");
                if (imagesDirectory.exists() || imagesDirectory.mkdir()) {
                    preferredDirectory = imagesDirectory;
                }
                try {
                    diskCache = new SizeLimitedDiskCache(preferredDirectory, cacheDirectory, defaultFileNameGenerator, cacheSize);
                } catch (IOException e) {
                    GraphicsUtils.logError(e);
                    File fallbackDirectory = StorageUtils.getCacheDirectory(loaderConfig.context, true);
                    diskCache = new UnlimitedDiskCache(fallbackDirectory, cacheDirectory, defaultFileNameGenerator);
                }
            } else {
                File unlimitedDirectory = StorageUtils.getCacheDirectory(loaderConfig.context, true);
                diskCache = new UnlimitedDiskCache(unlimitedDirectory, cacheDirectory, defaultFileNameGenerator);
            }
            loaderConfig.diskCache = diskCache;
        }
        
        // The memory cache budget is one eighth of the app's heap limit in bytes. getMemoryClass
        // reports megabytes, and getLargeMemoryClass is used instead when the manifest requests a
        // large heap. For example, a memory class of 192 gives 192 × 1048576 / 8 = 25165824 bytes,
        // which is 24 MiB. The product is int arithmetic, so it stays in range only for memory
        // classes below 2048.
        if (loaderConfig.memoryCache == null) {
            // Starts at 1 and is cleared to 0 when the manifest does not set FLAG_LARGE_HEAP, so
            // it ends up mirroring that flag.
            int largeHeap = 1;
            // "activity" is the string value of Context.ACTIVITY_SERVICE, so the cast to
            // ActivityManager holds.
            ActivityManager activityManager = (ActivityManager) loaderConfig.context.getSystemService("activity");
            int memoryClass = activityManager.getMemoryClass();
            if ((loaderConfig.context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) == 0) {
                largeHeap = 0;
            }
            if (largeHeap != 0) {
                memoryClass = activityManager.getLargeMemoryClass();
            }
            loaderConfig.memoryCache = new SizedMemoryCache((memoryClass * 1048576) / 8);
        }
        // Wraps whichever memory cache is current, whether built just above or supplied. This step
        // must therefore come after the memory cache step.
        if (loaderConfig.denyCacheImageMultipleSizesInMemory) {
            loaderConfig.memoryCache = new FuzzyKeyMemoryCache(loaderConfig.memoryCache, new ImageCacheHelper());
        }
        if (loaderConfig.downloader == null) {
            loaderConfig.downloader = new ImageDownloader(loaderConfig.context);
        }
        if (loaderConfig.decoder == null) {
            // The decoder receives writeLogs, which was set to true earlier in this method.
            loaderConfig.decoder = new ImageDecoder(loaderConfig.writeLogs);
        }
        if (loaderConfig.defaultDisplayImageOptions == null) {
            // An untouched builder yields the default display options used when a caller passes
            // none.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            loaderConfig.defaultDisplayImageOptions = new DisplayImageOptions(builder);
        }
        // The copy is made only after every null field has been given a default. On this path
        // LoaderConfig therefore receives an executor pair, a disk cache, a memory cache, a
        // downloader, a decoder and display options.
        LoaderConfig configuration = new LoaderConfig(loaderConfig);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Locking on the singleton turns the null check and the two assignments into one step. Two
        // threads cannot then both see a null configuration and each build an engine. Only the
        // first configuration takes effect; later attempts just log the warning.
        synchronized (imageLoader) {
            if (imageLoader.configuration == null) {
                GraphicsUtils.debug("Initialize ImageLoader with configuration");
                imageLoader.engine = new LoaderEngine(configuration);
                imageLoader.configuration = configuration;
            } else {
                GraphicsUtils.log(Log.WARN, null, "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
        getApplicationContext();
        // From here on, the static instance field refers to the application object the system is
        // running.
        instance = this;
        // resets the VM policy to an empty one
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    
        // From now on Android reports the lifecycle events of every activity in this process to
        // this handler.
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    
        // The second run rescans the gallery, replacing the lists from the first run when
        // permission is granted. It also hands ImageManager another new PlaceholderCallback.
        initialize();
    }
    
    
    /**
     * Declared final, so the list object never changes, though its contents can. Nothing in this
     * class fills it.
     */
    public final ArrayList<GalleryImage> currentImages = new ArrayList<>();
    /**
     * Holds the bucket id of the newest row returned by the last scan that found any rows. It
     * stays "" until such a scan happens.
     */
    public String currentBucketId = "";
    public boolean ownMusicChosen = false;
    /**
     * Stays null until loadGalleryImages first runs, and on API 23 and above it stays null while
     * media permission is missing. Each scan replaces it with a new list, so references taken
     * earlier keep the old data.
     */
    public ArrayList<String> bucketIds;
    public MediaHelper mediaHelper;
    /**
     * Maps a bucket id to that folder's images, newest first. It follows the same null and
     * replacement rules as bucketIds.
     */
    public HashMap<String, ArrayList<GalleryImage>> imagesByBucket;
    
    /**
     * Reads every row of the external image store, newest first, skips GIF paths and groups the
     * remaining paths by folder id. The Range suppression silences lint's warning that
     * getColumnIndex may return -1. For example, the rows A/1.jpg, B/2.gif, A/3.jpg, B/4.png give
     * bucketIds [A, B], A → [1.jpg, 3.jpg] and B → [4.png].
     */
    @SuppressLint("Range")
    public final void loadGalleryImages() {
        bucketIds = new ArrayList<>();
        imagesByBucket = new HashMap<>();
        
        // No selection is passed, so all images are returned. The sort string "datetaken DESC"
        // names the same column as DATE_TAKEN, which puts the most recently taken images first.
        Cursor cursor = this.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN},
                        null, null, "datetaken DESC");
        // When the query returns no rows, the loop body never runs. The fields then hold the empty
        // collections created above, and currentBucketId keeps its previous value.
        if (cursor.moveToFirst()) {
            int bucketColumn =
                    cursor.getColumnIndex("bucket_display_name");//for getting folder names
            int bucketIdColumn = cursor.getColumnIndex("bucket_id");//get corresponding bucketids
            // This is read from the first row before the GIF filter runs. It can therefore name a
            // folder that holds only GIFs and never appears in bucketIds.
            currentBucketId = cursor.getString(bucketIdColumn);
            // A continue inside a do-while jumps to the while condition, so a skipped row still
            // advances the cursor.
            do {
                GalleryImage categoryImage = new GalleryImage();
                
                categoryImage.path =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // endsWith is case-sensitive, so a path ending in ".GIF" is kept.
                if (categoryImage.path.endsWith(".gif")) {
                    //skipping gif images
                    continue;
                }
                String bucketName = cursor.getString(bucketColumn);//folder name
                String bucketId = cursor.getString(bucketIdColumn);//folder id
                
                // contains is a linear search that keeps ids unique. The list order is the order
                // of first appearance, so the folder of the newest image comes first.
                if (!bucketIds.contains(bucketId)) {
                    bucketIds.add(bucketId);
                }
                // A folder's list is created when its first image arrives. After that, put stores
                // the same list object again under the same key.
                ArrayList<GalleryImage> categoryImages = imagesByBucket.get(bucketId);
                
                if (categoryImages == null) {
                    categoryImages = new ArrayList<>();
                }
                
                // Only the path and the folder name are copied into the item. The _ID and
                // DATE_TAKEN columns in the projection are not read.
                categoryImage.bucketName = bucketName;
                categoryImages.add(categoryImage);
                imagesByBucket.put(bucketId, categoryImages);
                
            } while (cursor.moveToNext());
        }
        cursor.close();
    }
    
    /**
     * Runs a gallery scan when the platform version or the granted permission allows it. It then
     * makes sure ImageManager.instance exists and registers a new PlaceholderCallback on it.
     */
    public final void initialize() {
        PreferenceManager.getDefaultSharedPreferences(this);
        
        // Below API 23 the gallery is always loaded. From API 23 on, it is loaded only when the
        // media permissions are granted; otherwise the gallery fields keep their earlier values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                MediaPermissions.check(this) == PackageManager.PERMISSION_GRANTED) {
            loadGalleryImages();
        }
        
        try {
            // The manager is created once per process, and later calls reuse the same instance.
            if (ImageManager.instance == null)
                ImageManager.instance = new ImageManager(this);
            
            // Both the constructor above and register sit inside one try block. A ManagerException
            // from either one lands in the same catch, so a failed construction also skips
            // registration.
            ImageManager.instance
                    .register(new PlaceholderCallback());
        } catch (ManagerException e) {
            // registration failures are ignored
        }
    }
    
    /**
     * A listener whose five callbacks are all empty, so events delivered to it cause no action. As
     * an inner class, each instance keeps a reference to this application object.
     */
    public final class PlaceholderCallback implements ImageListener {
        
        @Override
        public final void onStart() {
        }
        
        @Override
        public final void onError() {
        }
        
        @Override
        public final void onProgress() {
        }
        
        @Override
        public final void onComplete() {
        }
        
        @Override
        public final void onStop() {
        }
        
    }
    
    
    public static final String marketSearchUrl = "market://search?q=pub:Example+Studio";
    public static final String licenseKey = "YKCnPv9dz/me56+wST4iMOmuH3CLPgl31gm5jwPu1LwG2mGuxYii5D==";
    public static final String DEVELOPER_KEY = "YKCnPv9dz/me56+wST4iMOmuH3CLPgl31gm5jwPu1LwG2mGuxYii5D==";
    public static final String shareMessage = "Download this All Short Video Status App to Create your own Video Status.";
    
    /**
     * Static and empty until some code assigns a path to it.
     */
    public static String workFolderPath = "";
    public static boolean shouldLoad = true;
    
    /**
     * Sets the static shouldLoad flag back to true for the whole process.
     */
    public static void resumeSession() {
        shouldLoad = true;
    }
    
    public static void refreshState() {
        isEnabled = true;
    }
    
    /**
     * The fixed output frame is 720 × 480, a 3:2 ratio.
     */
    public final static int videoWidth = 720;
    public final static int videoHeight = 480;
    
    /**
     * Starts at 1; nothing in this class changes it.
     */
    public int pictureCount = 1;
    
    /**
     * The default screen size is portrait 540 × 960, a 9:16 ratio (540 / 960 = 0.5625).
     */
    public int screenWidth = 540;
    public int screenHeight = 960;
    
    public String themeVideoUrl = "";
    public String themeZipUrl = "";
    public String themePath = "";
    public String themesFolder = "";
    public String themeName = "";
    
    /**
     * These are boxed Booleans. If null is ever assigned, testing them in a boolean condition
     * throws NullPointerException on unboxing.
     */
    public Boolean isPremium = false, isTrialEnabled = false;
    
    /**
     * A static counter that starts at 0 and is shared by the whole process.
     */
    public static int pendingCount = 0;
    
    public final ArrayList<String> selectedItems = new ArrayList<String>();
    
    /**
     * Integer.MAX_VALUE leaves maxItems with no practical upper limit.
     */
    public int maxItems = Integer.MAX_VALUE;
    
    /**
     * 1500 ms is 1.5 seconds.
     */
    public final static int timeoutMs = 1500;
    
    /**
     * Only forwards to the superclass. Declaring it final stops subclasses from changing how the
     * base context is attached.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    
    /**
     * The same twelve drawables repeat in order, 204 entries in all, so entry i is card_bgs((i %
     * 12) + 1). For example, index 13 gives card_bgs2. Positions can be used directly only below
     * the array length; a larger index throws ArrayIndexOutOfBoundsException.
     */
    public final static int[] cardBackgrounds = new int[]{
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
            R.drawable.card_bgs1,
            R.drawable.card_bgs2,
            R.drawable.card_bgs3,
            R.drawable.card_bgs4,
            R.drawable.card_bgs5,
            R.drawable.card_bgs6,
            R.drawable.card_bgs7,
            R.drawable.card_bgs8,
            R.drawable.card_bgs9,
            R.drawable.card_bgs10,
            R.drawable.card_bgs11,
            R.drawable.card_bgs12,
    };
    
    
    /**
     * The same twelve-step cycle over the grid drawables, 192 entries long; for example, index 23
     * gives grid_card_bgs12. The length differs from cardBackgrounds, so an index valid in one
     * array can be out of range in the other.
     */
    public final static int[] gridCardBackgrounds = new int[]{
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
            R.drawable.grid_card_bgs1,
            R.drawable.grid_card_bgs2,
            R.drawable.grid_card_bgs3,
            R.drawable.grid_card_bgs4,
            R.drawable.grid_card_bgs5,
            R.drawable.grid_card_bgs6,
            R.drawable.grid_card_bgs7,
            R.drawable.grid_card_bgs8,
            R.drawable.grid_card_bgs9,
            R.drawable.grid_card_bgs10,
            R.drawable.grid_card_bgs11,
            R.drawable.grid_card_bgs12,
    };
    
    /**
     * Parsed once when the class loads, using Color.parseColor on #rrggbb strings, 180 entries in
     * all. Within each twelve-colour cycle, #303f9f appears at positions 2 and 11, so those two
     * slots look identical. For example, index 12 starts the cycle again with #e65100.
     */
    public final static int[] cardColors = new int[]{
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#e65100"),
            Color.parseColor("#4527a0"),
            Color.parseColor("#303f9f"),
            Color.parseColor("#ff3d00"),
            Color.parseColor("#f57c00"),
            Color.parseColor("#0288d1"),
            Color.parseColor("#2e7d32"),
            Color.parseColor("#9c27b0"),
            Color.parseColor("#7b1fa2"),
            Color.parseColor("#753a88"),
            Color.parseColor("#6d4c41"),
            Color.parseColor("#303f9f"),
    };
    
    /**
     * On API 23 and above, this returns true only if the active network has the VALIDATED
     * capability, meaning the system confirmed internet access on it. Older versions use
     * isConnectedOrConnecting, which also counts a connection still being set up, so that path is
     * looser. Missing capabilities or a missing NetworkInfo give false. Both paths query
     * ConnectivityManager, which needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }
    
    
    /**
     * Estimates the memory still available to the app, in MiB: the heap limit minus the used Java
     * heap (total minus free) minus the allocated native heap. For example, a 256 MiB limit with
     * 100 MiB total, 20 MiB free and 30 MiB native gives 256 − 80 − 30 = 146. The result is logged
     * at error level.
     */
    public static void logMemoryUsage() {
        double availMem = Double.valueOf(Runtime.getRuntime().maxMemory())
                - (Double.valueOf(Runtime.getRuntime().totalMemory()) - Double.valueOf(Runtime.getRuntime().freeMemory()))
                - Double.valueOf(Debug.getNativeHeapAllocatedSize());
        double DIV = 1024.0 * 1024.0;
        double freeMemory = availMem / DIV;
        Log.e("TAG", "free memory own method = " + freeMemory);
    }
    
    public static void logMemoryDetails() {
        // The native heap figures are divided as doubles, so fractional megabytes survive into the
        // formatted output.
        Double allocated = Double.valueOf(Debug.getNativeHeapAllocatedSize()) / Double.valueOf((1048576));
        Double available = Double.valueOf(Debug.getNativeHeapSize()) / 1048576.0;
        Double free = Double.valueOf(Debug.getNativeHeapFreeSize()) / 1048576.0;
        
        // A DecimalFormat built with no arguments uses the default locale's pattern, so the
        // separators follow the locale. The two settings below force exactly two decimal places.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        
        Log.d("tag", "debug. =================================");
        Log.d("tag", "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
        // The Java heap values are divided as longs before they are boxed, so each figure is
        // truncated to whole MiB. For example, 1572864 bytes (1.5 MiB) becomes 1 and prints as
        // "1.00".
        Log.d("tag", "debug.memory: allocated: " + df.format(Double.valueOf((Runtime.getRuntime().totalMemory() / 1048576))) + "MB of " + df.format(Double.valueOf((Runtime.getRuntime().maxMemory() / 1048576))) + "MB (" + df.format(Double.valueOf((Runtime.getRuntime().freeMemory() / 1048576))) + "MB free)");
    }
    
    
}
