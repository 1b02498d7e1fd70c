/*
 * Tests the interstitial, native and app-open ad flows against AdRequest, where failNext counts
 * the loads that fail next. Each test runs the main looper by hand with idle or runOneTask, so
 * asynchronous load, show and dismiss callbacks run between asserts. This lets each test check the
 * state before an ad finishes and again after it.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.google.android.gms.ads.AdRequest;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_PVA;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FullScreenAdsTest extends AdsTest {

    @Test
    public void gateGoesOnAtOnceWithoutAnAdAndAfterTheShownOne() throws Exception {
        // With no ad loaded yet, home opens the next screen at once and releases the player; the
        // ad load completes only after the looper runs.
        PCPE_CLASS_PVA player = play();
        player.findViewById(R.id.pcpe_btn_home).performClick();
        assertEquals(PCPE_CLASS_MYACT.class.getName(), next(player));
        assertTrue(player.player.released);
        assertNull(InterstitialAdManager.interstitialAd);
        shadowOf(getMainLooper()).idle();
        assertNotNull(InterstitialAdManager.interstitialAd);

        // This ad is now loaded, so back turns PCPE_CLASS_GGG.isEnabled off and starts nothing.
        // The next screen opens only after the looper finishes the ad, and the flag turns back on.
        PCPE_CLASS_PVA back = play();
        back.onBackPressed();
        assertFalse(PCPE_CLASS_GGG.isEnabled);
        assertNull(next(back));
        shadowOf(getMainLooper()).idle();
        assertTrue(PCPE_CLASS_GGG.isEnabled);
        assertEquals(PCPE_CLASS_MYACT.class.getName(), next(back));
        assertTrue(back.player.released);
    }

    @Test
    public void skipCounterAndShowFailureStillGoOn() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        InterstitialAdManager.loadInterstitialAd(activity);
        shadowOf(getMainLooper()).idle();
        boolean[] ran = new boolean[2];
        // skipCounter at 1 makes this call skip the ad: the callback runs at once, the flag stays
        // on and the counter rises to 2.
        InterstitialAdManager.skipCounter = 1;
        InterstitialAdManager.showInterstitial(activity, () -> ran[0] = true);
        assertTrue(ran[0]);
        assertTrue(PCPE_CLASS_GGG.isEnabled);
        assertEquals(2, InterstitialAdManager.skipCounter);

        InterstitialAdManager.skipCounter = 0;
        // With the counter at 0 the show goes ahead, but failNext makes it fail; the callback
        // still runs once the looper idles.
        AdRequest.failNext = 1;
        InterstitialAdManager.showInterstitial(activity, () -> ran[1] = true);
        shadowOf(getMainLooper()).idle();
        assertTrue(ran[1]);
    }

    @Test
    public void eachLoaderRetriesOnceOnFailure() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Nine failures are queued and each loader uses two of them, its first try and one retry,
        // so the count goes 9, 7, 5, 3 and no loader ends up holding an ad.
        AdRequest.failNext = 9;
        InterstitialAdManager.loadInterstitialAd(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(7, AdRequest.failNext);
        NativeAdLoader.loadNativeAd(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(5, AdRequest.failNext);
        OpenAppAdManager.loadOpenAppAd(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, AdRequest.failNext);
        AdRequest.failNext = 0;
        assertNull(InterstitialAdManager.interstitialAd);
        assertNull(NativeAdLoader.nativeAd);
        assertNull(OpenAppAdManager.appOpenAd);
    }

    @Test
    public void splashShowsTheAppOpenAdThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Tasks run one at a time, at most 50, and stop as soon as the app-open ad arrives, so the
        // ad's showing state is seen before its dismissal runs.
        for (int i = 0; i < 50 && OpenAppAdManager.appOpenAd == null; i++) shadowOf(getMainLooper()).runOneTask();
        assertTrue(OpenAppAdManager.isShowing);
        assertNull(next(splash));
        shadowOf(getMainLooper()).idle();
        assertFalse(OpenAppAdManager.isShowing);
        assertEquals(PCPE_CLASS_MYACT.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheMainScreenWhenTheLoadFails() {
        // The splash's single load fails, and the main screen still opens once the looper idles.
        AdRequest.failNext = 1;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(PCPE_CLASS_MYACT.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }
}
