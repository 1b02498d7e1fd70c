/*
 * Full-screen callback for the splash app-open ad. It sets OpenAppAdManager.isShowing while the ad
 * is up. When the ad is dismissed or fails to show, it clears the flag and calls onSplashAdDone on
 * AdContainer.splashCallback so the splash continues.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity.SplashAdTask.SplashAdTarget;

public final class SplashAdListener extends FullScreenContentCallback {

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("OpenAppAds12", "onAdFailedToShowFullScreenContent = " + adError.message);
        OpenAppAdManager.isShowing = false;
        ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        OpenAppAdManager.isShowing = false;
        ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        OpenAppAdManager.isShowing = true;
    }
}
