/*
 * Loads and shows one interstitial ad at a time through static state. loadInterstitialAd stores a
 * loaded ad in interstitialAd and attaches InterstitialAdListener. Each show method stores the
 * caller's callback and shows the ad if one is ready, or calls the callback at once if not. It
 * then starts a new load when shouldReload allows. The callback runs either here or later in the
 * listener, when the ad is dismissed or fails to show.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;

public final class InterstitialAdManager {

    public static InterstitialAd interstitialAd;
    /**
     * One-shot retry flag: the first failed load clears it and retries once, and nothing here sets
     * it back to 1.
     */
    public static int retryPending = 1;
    public static int showCounter;
    /**
     * Set false when a show call starts a load, and set true again only when a load succeeds.
     * While a load is pending, or after one fails without a successful retry, show calls start no
     * new load.
     */
    public static boolean shouldReload = true;
    public static int skipCounter;
    public static InterstitialCallback callback;

    public interface InterstitialCallback {
        void onAdDismissed();
    }

    public static void loadInterstitialAd(Context context) {
        Log.d("adsloadddd", "loading_check==   ");
        AdRequest request = new AdRequest(new AdRequest.Builder());
        // Cleared first, so a show call made while the load is pending finds no ad and calls the
        // callback directly.
        interstitialAd = null;
        String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        InterstitialAd.load(context, interstitialAdId, request, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
                if (retryPending == 1) {
                    retryPending = 0;
                    loadInterstitialAd(context);
                }
            }

            @Override
            public final void onAdLoaded(Object ad) {
                InterstitialAd interstitialAds = (InterstitialAd) ad;
                shouldReload = true;
                interstitialAd = interstitialAds;
                interstitialAds.setFullScreenContentCallback(new InterstitialAdListener());
            }
        });
    }

    public static void showInterstitial(Activity activity, InterstitialCallback callback) {
        InterstitialAdManager.callback = callback;
        int clickCount = skipCounter;
        // The int operand unboxes ZERO_ALIAS, so this compares values. The ad is shown only while
        // skipCounter is 0; otherwise the counter grows and the callback runs with no ad.
        if (AdConstants.ZERO_ALIAS == clickCount) {
            skipCounter = 0;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                // Cleared while the ad is up; InterstitialAdListener sets it true again after
                // dismissal or a failed show.
                PCPE_CLASS_GGG.isEnabled = false;
            } else InterstitialAdManager.callback.onAdDismissed();

            if (shouldReload) {
                shouldReload = false;
                loadInterstitialAd(activity);
            }
        } else {
            ++skipCounter;
            InterstitialAdManager.callback.onAdDismissed();
        }
    }

    public static void showInterstitialWithCounter(Activity activity, InterstitialCallback callback) {
        InterstitialAdManager.callback = callback;
        if (AdConstants.ZERO == showCounter) {
            showCounter = 0;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                PCPE_CLASS_GGG.isEnabled = false;
            } else InterstitialAdManager.callback.onAdDismissed();

            if (shouldReload) {
                shouldReload = false;
                loadInterstitialAd(activity);
            }
        } else {
            ++showCounter;
            InterstitialAdManager.callback.onAdDismissed();
        }
    }
}
