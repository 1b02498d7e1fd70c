package app.ads;

import android.util.Log;

import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity.SplashAdTask.SplashAdTarget;

/**
 * Like OpenAppAdListener, but dismissal or a show failure also ends the splash step.
 * AdContainer.splashCallback must hold a SplashAdTarget or the cast throws.
 */
public final class SplashAdListener extends m.d_2 {

    @Override
    public final void e(c5.a_2 adError) {
        Log.d("OpenAppAds12", "onAdFailedToShowFullScreenContent = " + adError.b);
        OpenAppAdManager.isShowing = false;
        ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
    }

    @Override
    public final void c() {
        OpenAppAdManager.isShowing = false;
        ((SplashAdTarget) AdContainer.splashCallback).onSplashAdDone();
    }

    @Override
    public final void h() {
        OpenAppAdManager.isShowing = true;
    }
}
