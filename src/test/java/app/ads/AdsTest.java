/*
 * Base class for the ad tests. Before and after each test it resets the static fields of the ad
 * managers and of PCPE_CLASS_GGG to fixed starting values, because statics outlive a test in the
 * shared JVM. It also provides play, which opens PCPE_CLASS_PVA on a new empty video file, and
 * next, which reads the class of the activity started next.
 */
package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_PVA;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import storage.FileUtils;

/** The ads' process-wide state as a fresh process has it (the test JVM is shared), and the screens they run on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTest {

    /**
     * Resetting after each test as well keeps a failing test from leaking its ad state into the
     * next one.
     */
    @Before
    @After
    public void freshAds() {
        // With failNext at 0, no ad load fails unless a test sets a count.
        AdRequest.failNext = 0;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.retryPending = 1;
        InterstitialAdManager.shouldReload = true;
        InterstitialAdManager.skipCounter = InterstitialAdManager.showCounter = 0;
        NativeAdLoader.nativeAd = null;
        NativeAdLoader.nativeAdReady = true;
        NativeAdLoader.retryFlag = 1;
        OpenAppAdManager.appOpenAd = null;
        OpenAppAdManager.isShowing = true;
        OpenAppAdManager.retryPending = 1;
        BannerAdCache.bannerAds.clear();
        PCPE_CLASS_GGG.isEnabled = PCPE_CLASS_GGG.shouldLoad = true;
        // FileProvider keeps the storage root it first saw; Robolectric gives each test a new one.
        ShadowEnvironment.setExternalStorageDirectory(FileUtils.appDirectory.getParentFile().toPath());
    }

    protected static PCPE_CLASS_PVA play() throws Exception {
        // The videos folder may not exist on Robolectric's new storage root, so it is created
        // before the file.
        FileUtils.ensureDirectory(FileUtils.videoDirectory.getPath());
        File video = new File(FileUtils.videoDirectory, "ad.mp4");
        video.createNewFile();
        // setup runs create, start and resume, so the returned activity is ready to take clicks.
        return Robolectric.buildActivity(PCPE_CLASS_PVA.class, new Intent().putExtra(Intent.EXTRA_TEXT, video.getPath())).setup().get();
    }

    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // next returns null when nothing was started. The shadow removes each intent it returns,
        // so a second call sees only a later start.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
