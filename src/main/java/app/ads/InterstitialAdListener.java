/*
 * Full-screen callback attached to each loaded interstitial. It passes the end of the ad to
 * InterstitialAdManager.callback and toggles PCPE_CLASS_GGG.isEnabled, clearing it on a click and
 * setting it on a failed show or a dismissal.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;

public final class InterstitialAdListener extends FullScreenContentCallback {

    @Override
    public final void onAdClicked() {
        PCPE_CLASS_GGG.isEnabled = false;
    }

    @Override
    public final void onAdImpression() {

    }

    @Override
    public final void onAdShowedFullScreenContent() {

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show resumes the caller exactly as a dismissal does.
        InterstitialAdManager.callback.onAdDismissed();
        PCPE_CLASS_GGG.isEnabled = true;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        InterstitialAdManager.callback.onAdDismissed();
        // Re-enabled after dismissal (as after a failed show), once the callback has run.
        PCPE_CLASS_GGG.isEnabled = true;
    }
}
