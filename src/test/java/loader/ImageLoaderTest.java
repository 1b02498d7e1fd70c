/*
 * Robolectric tests of the image loader and its caches. The first test starts a local HTTP server
 * and shows theme previews through ThemeAdapter. It checks the order placeholder, download, memory
 * hit, and after a simulated restart a disk hit, with the download count proving which source was
 * used. The others cover SizeLimitedDiskCache eviction by size and age, FuzzyKeyMemoryCache
 * keeping one size per url, and StreamCopier giving up on loads whose view wants another image.
 * restartApp rebuilds the loader configuration, and settle waits for both task executors before
 * running the main-thread callbacks.
 */
package loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ImageView;

import app.coverflow.ThemeAdapter;
import app.coverflow.ThemeItem;
import app.imaging.StreamCopier;
import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import naming.HashCodeFileNameGenerator;
import loader.ImageLoadingProgressListener;
import loader.ImageLoadingListener;
import memorycache.FuzzyKeyMemoryCache;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.sun.net.httpserver.HttpServer;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;
import imaging.ImageCacheHelper;
import limitedcache.SizeLimitedDiskCache;
import loading.LoadTask;
import memorycache.SizedMemoryCache;
import sizing.Dimensions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void coverFlowCardShowsPreviewThenFromMemoryAndAfterRestartFromDisk() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger downloads = new AtomicInteger();
        // Port 0 lets the system pick a free port. Only /red.png gets the PNG, and every other
        // path gets a 404 with no body; each hit on red.png adds one to downloads.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/red.png");
            downloads.addAndGet(found ? 1 : 0);
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The active network is marked validated, so any connectivity check sees a working
            // connection.
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
            shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
            restartApp();
            // The activity is built but not created; it serves only as the adapter's context.
            PCPE_CLASS_MYACT activity = Robolectric.buildActivity(PCPE_CLASS_MYACT.class).get();
            ArrayList<ThemeItem> items = new ArrayList<>();
            items.add(theme(base + "/red.png"));
            items.add(theme(base + "/missing.png"));
            ThemeAdapter adapter = new ThemeAdapter(activity, items);

            // A fresh card first shows the theme_loader placeholder, then the decoded red PNG once
            // settle has run the load.
            ImageView first = preview(adapter, 0);
            assertShows(R.drawable.theme_loader, first);
            settle();
            Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
            assertEquals(Color.RED, shown.getPixel(20, 15));
            // Exactly one network fetch so far.
            assertEquals(1, downloads.get());

            // a second card of the same theme comes from memory at once
            assertSame(shown, ((BitmapDrawable) preview(adapter, 2).getDrawable()).getBitmap());

            // The restart empties the memory cache, so the same theme again starts on the
            // placeholder, and the image then comes from disk without a second request.
            restartApp();
            ImageView afterRestart = preview(adapter, 4);
            assertShows(R.drawable.theme_loader, afterRestart);
            settle();
            assertEquals(Color.RED, ((BitmapDrawable) afterRestart.getDrawable()).getBitmap().getPixel(5, 5));
            assertEquals("from the disk cache", 1, downloads.get());

            // the card that showed the preview is reused for a theme whose url fails
            ImageView failed = (ImageView) adapter.getView(1, first.getRootView()).findViewById(R.id.pcpe_img_grid_item);
            settle();
            // Reusing the first card's root view for the 404 theme ends on the placeholder, not
            // the red preview it held.
            assertShows(R.drawable.theme_loader, failed);
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void sizeLimitedDiskCacheDeletesOldestFiles() throws Exception {
        File dir = Files.createTempDirectory("disk").toFile();
        // The limit is 100 and each entry is 40 bytes: the third save makes 120, so the oldest
        // entry, a, is dropped and 80 remain.
        SizeLimitedDiskCache cache = new SizeLimitedDiskCache(dir, null, new HashCodeFileNameGenerator(), 100);
        for (String uri : new String[]{"a", "b", "c"}) {
            cache.save(uri, new ByteArrayInputStream(new byte[40]), null);
        }
        assertFalse(cache.get("a").exists());
        assertTrue(cache.get("b").exists() && cache.get("c").exists());
        // after a restart the files already there count, the oldest first
        cache.get("b").setLastModified(1000);
        // A new cache over the same directory counts the files already there. With b dated far
        // back (1000 ms after the epoch), b is the one evicted when d pushes the total to 120
        // again.
        cache = new SizeLimitedDiskCache(dir, null, new HashCodeFileNameGenerator(), 100);
        cache.save("d", new ByteArrayInputStream(new byte[40]), null);
        assertFalse(cache.get("b").exists());
        assertTrue(cache.get("c").exists() && cache.get("d").exists());
    }

    @Test
    public void memoryCacheKeepsOneSizePerUri() {
        FuzzyKeyMemoryCache cache = new FuzzyKeyMemoryCache(new SizedMemoryCache(1 << 20), new ImageCacheHelper());
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Keys are the url plus _WxH, as the lookups below show.
        cache.put(ImageCacheHelper.memoryCacheKey("http://h/a_b.png", new Dimensions(10, 10)), small);
        cache.put(ImageCacheHelper.memoryCacheKey("http://h/other.png", new Dimensions(10, 10)), small);
        // Putting a 20x20 version of a_b.png drops its 10x10 entry, while other.png at the same
        // 10x10 stays; this url itself contains an underscore.
        cache.put(ImageCacheHelper.memoryCacheKey("http://h/a_b.png", new Dimensions(20, 20)), large);
        assertNull(cache.get("http://h/a_b.png_10x10"));
        assertSame(large, cache.get("http://h/a_b.png_20x20"));
        assertSame(small, cache.get("http://h/other.png_10x10"));
    }

    @Test
    public void streamCopierStopsUnwantedLoadsBelowThreeQuarters() throws Exception {
        LoaderEngine engine = new LoaderEngine(null);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        List<Integer> progress = new ArrayList<>();
        ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(int current, int total) {
                progress.add(current);
            }
        };
        // prepare records which key the view currently wants; the task's key matches it here.
        engine.prepare(view, "u_1x1");
        LoadTask task = new LoadTask(engine, "u", "u_1x1", new Dimensions(1, 1), view,
                new DisplayImageOptions(new DisplayImageOptions.Builder()), new ImageLoadingListener(), progressListener);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // While the view still wants u_1x1, all 1000 bytes are copied and copy reports true.
        assertTrue(StreamCopier.copy(new ByteArrayInputStream(new byte[1000]), new BufferedOutputStream(copy), task));
        assertEquals(1000, copy.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Progress is posted to the main thread and reported at 0 and at the end.
        assertEquals(List.of(0, 1000), progress);

        engine.prepare(view, "other_1x1"); // the view now wants another image
        // Once the view wants another key, a copy below three quarters aborts: 740 of 1000 is 74%
        // and aborts, while 750 is exactly 75% and does not.
        assertTrue(StreamCopier.shouldAbort(task, 740, 1000));
        assertFalse(StreamCopier.shouldAbort(task, 750, 1000));
        // Aborting at the start writes nothing, so the buffer stays at 1000 bytes.
        assertFalse(StreamCopier.copy(new ByteArrayInputStream(new byte[1000]), new BufferedOutputStream(copy), task));
        assertEquals(1000, copy.size());
        // An uninterruptible task is not aborted, even at 0 of 1000.
        task.uninterruptible = true;
        assertFalse(StreamCopier.shouldAbort(task, 0, 1000));
    }

    /**
     * Only the url differs between themes; title and background are fixed.
     */
    private static ThemeItem theme(String url) {
        ThemeItem item = new ThemeItem();
        item.imageUrl = url;
        item.title = "A_theme";
        item.backgroundRes = R.drawable.card_bgs1;
        return item;
    }

    private static ImageView preview(ThemeAdapter adapter, int position) {
        return (ImageView) adapter.getView(position, null).findViewById(R.id.pcpe_img_grid_item);
    }

    private static void assertShows(int drawable, ImageView view) {
        // The bitmaps are compared by pixels with sameAs, not by identity.
        Bitmap expected = ((BitmapDrawable) view.getContext().getDrawable(drawable)).getBitmap();
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected));
    }

    // a new process: the application starts again with an empty memory cache
    private static void restartApp() {
        // Clearing the singleton's configuration and calling the application's onCreate again
        // rebuilds the loader with an empty memory cache, while the files on disk stay.
        ImageLoader.getInstance().configuration = null;
        ((PCPE_CLASS_GGG) RuntimeEnvironment.getApplication()).onCreate();
    }

    // waits for the load tasks, then runs what they posted to the main thread
    private static void settle() throws InterruptedException {
        LoaderConfig configuration = ImageLoader.getInstance().configuration;
        // Checks both executors every 10 ms, giving up after 1000 rounds (about 10 s), until every
        // submitted task is complete.
        for (int i = 0; i < 1000; i++) {
            ThreadPoolExecutor downloads = (ThreadPoolExecutor) configuration.taskExecutor;
            ThreadPoolExecutor cached = (ThreadPoolExecutor) configuration.taskExecutorForCachedImages;
            if (downloads.getCompletedTaskCount() == downloads.getTaskCount() && cached.getCompletedTaskCount() == cached.getTaskCount()) {
                break;
            }
            Thread.sleep(10);
        }
        // Load results reach the views through the main looper, so the looper is idled last.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
