/*
 * Counts activities between start and stop. On the start that lifts the count from zero, it shows
 * the stored app-open ad if one is loaded, none is already showing, both ad flags allow it and the
 * activity isn't the splash screen.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.OpenAppAdListener;
import app.ads.OpenAppAdManager;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity;

/**
 * Shows the stored app-open ad when the app comes back to the foreground: the first activity
 * started while none was, other than the splash, which shows its own.
 */
public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Started but not yet stopped activities; zero means none is visible.
     */
    public int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment runs first, so the count rises on every start and only the step from
        // 0 to 1 can show the ad.
        if (startedCount++ == 0 && !(activity instanceof SplashActivity)
                && OpenAppAdManager.appOpenAd != null && !OpenAppAdManager.isShowing
                && PCPE_CLASS_GGG.shouldLoad && PCPE_CLASS_GGG.isEnabled) {
            OpenAppAdManager.appOpenAd.setFullScreenContentCallback(new OpenAppAdListener());
            OpenAppAdManager.appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
