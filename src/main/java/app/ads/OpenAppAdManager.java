/*
 * Static state for the app-open ad. loadOpenAppAd requests an ad and stores it in appOpenAd
 * without showing it, retrying once on failure. The app-open listeners and callbacks read and
 * write isShowing to track whether an ad is on screen.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class OpenAppAdManager {

    public static boolean isShowing = true;
    public static AppOpenAd appOpenAd = null;
    public static int retryPending = 1;
    public static AppOpenAd.AppOpenAdLoadCallback appOpenCallback;

    public static void loadOpenAppAd(Activity activity) {

        try {
            // Every call replaces appOpenCallback with a new callback, and the retry reuses the
            // captured activity.
            appOpenCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("OpenAppAds12", "onAdFailedToLoad = " + loadAdError.message);
                    appOpenAd = null;
                    isShowing = false;
                    if (retryPending == 1) {
                        retryPending = 0;
                        loadOpenAppAd(activity);
                    }
                }

                @Override
                public final void onAdLoaded(Object ad) {
                    appOpenAd = (AppOpenAd) ad;
                    Log.d("OpenAppAds12", "onAdLoaded");
                    isShowing = false;
                }
            };
            AdRequest request = new AdRequest(new AdRequest.Builder());

            String openAppAdsID = "YOUR_APP_OPEN_AD_UNIT_ID";
            Log.d("OpenAppAds12345", "app_open_id = " + openAppAdsID);
            AppOpenAd.load(activity, openAppAdsID, request, appOpenCallback);

        } catch (Exception e) {
            // Only synchronous errors from building the request or starting the load land here;
            // load failures arrive later through onAdFailedToLoad.
            e.printStackTrace();
        }
    }
}
