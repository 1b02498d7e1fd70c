/*
 * Banner ad listener that swaps a placeholder for the ad once it loads. The three views come in
 * through the constructor. On load, the banner is cached in BannerAdCache under key 0 and the two
 * layouts switch visibility; failures and clicks are only logged.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    public final AdView bannerAd;
    public final LinearLayout placeholderLayout;
    public final LinearLayout adLayout;

    public BannerAdListener(AdView bannerAd, LinearLayout placeholder, LinearLayout adLayout) {
        super();
        this.bannerAd = bannerAd;
        this.placeholderLayout = placeholder;
        this.adLayout = adLayout;
    }

    @Override
    public final void onAdLoaded() {
        // Key 0 is a single slot, so a later banner load replaces the AdView cached earlier.
        BannerAdCache.bannerAds.put(0, bannerAd);
        placeholderLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        Log.d("Admob_ads_check", "Banner---onAdLoad: ");
    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Nothing changes visibility on failure: the placeholder stays shown and adLayout keeps
        // whatever visibility it had.
        Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: " + adError);
    }

    @Override
    public final void onAdClicked() {
        Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: " + "clicks");
    }

    @Override
    public final void onAdOpened() {

    }

    @Override
    public final void onAdImpression() {

    }
}
