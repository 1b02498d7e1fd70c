/*
 * Checks that an open-app ad loaded through OpenAppAdManager is shown when PCPE_CLASS_MYACT comes
 * back through restart, but only while PCPE_CLASS_GGG.isEnabled is true. It also checks that
 * idling the main looper afterwards ends the ad.
 */
package lifecycle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ads.AdsTest;
import app.ads.OpenAppAdManager;

import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ActivityLifecycleHandlerTest extends AdsTest {

    @Test
    public void appOpenAdShowsWhenTheAppComesBackAndNoInterstitialIsUp() {
        ActivityController<PCPE_CLASS_MYACT> main = Robolectric.buildActivity(PCPE_CLASS_MYACT.class).setup();
        OpenAppAdManager.loadOpenAppAd(main.get());
        shadowOf(getMainLooper()).idle();
        PCPE_CLASS_GGG.isEnabled = false;
        // Pause, stop and restart model the app coming back from the background; with isEnabled
        // false, no ad shows.
        main.pause().stop().restart();
        assertFalse(OpenAppAdManager.isShowing);

        PCPE_CLASS_GGG.isEnabled = true;
        main.pause().stop().restart();
        assertTrue(OpenAppAdManager.isShowing);
        shadowOf(getMainLooper()).idle();
        assertFalse(OpenAppAdManager.isShowing);
    }
}
