package app.ads;

import android.util.Log;

/**
 * Keeps OpenAppAdManager.isShowing in step: true once shown, false after dismissal or a show
 * failure.
 */
public final class OpenAppAdListener extends m.d_2 {

    @Override
    public final void e(c5.a_2 adError) {
        Log.d("OpenAppAds12", "onAdFailedToShowFullScreenContent = " + adError.b);
        OpenAppAdManager.isShowing = false;
    }

    @Override
    public final void c() {
        OpenAppAdManager.isShowing = false;
    }


    @Override
    public final void h() {
        OpenAppAdManager.isShowing = true;
    }
}
