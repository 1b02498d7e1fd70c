// Stand-in for Google Mobile Ads' FullScreenContentCallback, and the show of a blank full-screen ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }

    /** Shows a blank ad: shown at once, dismissed on the main looper; a failing show (AdRequest.failNext) reports onAdFailedToShowFullScreenContent there. */
    public static void show(FullScreenContentCallback callback) {
        FullScreenContentCallback target = callback != null ? callback : new FullScreenContentCallback();
        Handler main = new Handler(Looper.getMainLooper());
        if (AdRequest.failing()) {
            main.post(() -> target.onAdFailedToShowFullScreenContent(new AdError("The ad failed to show.")));
        } else {
            target.onAdShowedFullScreenContent();
            main.post(target::onAdDismissedFullScreenContent);
        }
    }
}
