package app.ads;

import android.app.Activity;
import android.util.Log;

import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity.SplashAdTask.SplashAdTarget;

/**
 * Splash-screen load callback: shows the app-open ad as soon as it loads, or ends the splash step
 * when there is nothing to show.
 */
public final class OpenAppAdLoadCallback extends e5.a_2.a_3 {

    public final Activity activity;

    public OpenAppAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void g(Object ad) {
        OpenAppAdManager.appOpenAd = (e5.a_2) ad;
        Log.d("OpenAppAds12", "onAdLoaded");
        // Reset before the check below, so the show branch runs whenever an ad is present.
        OpenAppAdManager.isShowing = false;

        Activity activity = this.activity;
        Log.d("OpenAppAds12", "OpenAppAds_Show ");
        try {
            if (!OpenAppAdManager.isShowing) {
                if (OpenAppAdManager.appOpenAd != null) {
                    Log.d("OpenAppAds12", "appOpenAd 1 ");
                    // The listener is attached before showing so that dismissal and failure reach
                    // the splash callback.
                    OpenAppAdManager.appOpenAd.c(new SplashAdListener());
                    OpenAppAdManager.appOpenAd.d(activity);
                    Log.d("OpenAppAds12", "appOpenAd show ");
                } else
                    ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
            } else
                ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if showing threw. OpenAppAdManager's callback only stores the next ad and
        // never shows it.
        OpenAppAdManager.loadOpenAppAd(activity);
    }

    @Override
    public final void d(c5.j_2 loadAdError) {
        Log.d("OpenAppAds12", "onAdFailedToLoad = " + loadAdError.b);
        OpenAppAdManager.appOpenAd = null;
        // A load failure ends the splash step at once; this path has no retry.
        OpenAppAdManager.isShowing = false;
        ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
    }
}
