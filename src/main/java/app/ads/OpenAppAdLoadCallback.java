/*
 * Splash-time app-open load callback. On load it stores the ad in OpenAppAdManager, shows it over
 * the splash activity with SplashAdListener, and then starts a fresh load through
 * OpenAppAdManager's own callback. On failure, or when there is nothing to show, it calls
 * onSplashAdDone on AdContainer.splashCallback so the splash can move on.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity.SplashAdTask.SplashAdTarget;

public final class OpenAppAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final Activity activity;

    public OpenAppAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        OpenAppAdManager.appOpenAd = (AppOpenAd) ad;
        Log.d("OpenAppAds12", "onAdLoaded");
        OpenAppAdManager.isShowing = false;

        Activity activity = this.activity;
        Log.d("OpenAppAds12", "OpenAppAds_Show ");
        // Errors from show are printed and swallowed, so the reload below still runs; after a
        // show, the splash depends on SplashAdListener to call onSplashAdDone.
        try {
            if (!OpenAppAdManager.isShowing) {
                if (OpenAppAdManager.appOpenAd != null) {
                    Log.d("OpenAppAds12", "appOpenAd 1 ");
                    OpenAppAdManager.appOpenAd.setFullScreenContentCallback(new SplashAdListener());
                    OpenAppAdManager.appOpenAd.show(activity);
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
        OpenAppAdManager.loadOpenAppAd(activity);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("OpenAppAds12", "onAdFailedToLoad = " + loadAdError.message);
        // There is no retry here: the failure goes straight to the splash, and splashCallback must
        // already hold a SplashAdTarget for this cast to succeed.
        OpenAppAdManager.appOpenAd = null;
        OpenAppAdManager.isShowing = false;
        ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
    }
}
