package app.ads;

import android.app.Activity;
import android.util.Log;

public final class OpenAppAdManager {

    /**
     * Starts true, so anything gated on it waits until a load callback clears it.
     */
    public static boolean isShowing = true;
    public static e5.a_2 appOpenAd = null;
    /**
     * Allows one retry: the first load failure reloads once and clears this. It is not reset here,
     * so later failures don't retry.
     */
    public static int retryPending = 1;
    public static e5.a_2.a_3 appOpenCallback;

    public static void loadOpenAppAd(Activity activity) {

        try {
            appOpenCallback = new e5.a_2.a_3() {
                @Override
                public final void d(c5.j_2 loadAdError) {
                    Log.d("OpenAppAds12", "onAdFailedToLoad = " + loadAdError.b);
                    // A failed load drops any earlier ad.
                    appOpenAd = null;
                    isShowing = false;
                    if (retryPending == 1) {
                        retryPending = 0;
                        loadOpenAppAd(activity);
                    }
                }

                @Override
                public final void g(Object ad) {
                    appOpenAd = (e5.a_2) ad;
                    Log.d("OpenAppAds12", "onAdLoaded");
                    isShowing = false;
                }
            };
            c5.e_2 request = new c5.e_2(new c5.e_2.a_2());

            String openAppAdsID = "YOUR_APP_OPEN_AD_UNIT_ID";
            Log.d("OpenAppAds12345", "app_open_id = " + openAppAdsID);
            e5.a_2.b(activity, openAppAdsID, request, appOpenCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
