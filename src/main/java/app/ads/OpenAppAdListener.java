/*
 * Full-screen callback that only tracks OpenAppAdManager.isShowing: true once the app-open ad is
 * shown, false after it is dismissed or fails to show. Unlike SplashAdListener, it notifies no
 * one.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class OpenAppAdListener extends FullScreenContentCallback {

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("OpenAppAds12", "onAdFailedToShowFullScreenContent = " + adError.message);
        OpenAppAdManager.isShowing = false;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        OpenAppAdManager.isShowing = false;
    }


    @Override
    public final void onAdShowedFullScreenContent() {
        OpenAppAdManager.isShowing = true;
    }
}
