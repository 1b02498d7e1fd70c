package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Caches the banner and swaps the placeholder for the ad layout once the banner loads.
 */
public final class BannerAdListener extends c5.c_2 {

    public final c5.g_2 bannerAd;
    public final LinearLayout placeholderLayout;
    public final LinearLayout adLayout;

    public BannerAdListener(c5.g_2 bannerAd, LinearLayout placeholder, LinearLayout adLayout) {
        super();
        this.bannerAd = bannerAd;
        this.placeholderLayout = placeholder;
        this.adLayout = adLayout;
    }

    @Override
    public final void d() {
        // Always key 0, so only the latest loaded banner is kept and each load replaces the
        // previous one.
        BannerAdCache.bannerAds.put(0, bannerAd);
        placeholderLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        Log.d("Admob_ads_check", "Banner---onAdLoad: ");
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b(c5.j_2 adError) {
        // On failure the placeholder stays visible and nothing is cached.
        Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: " + adError);
    }

    @Override
    public final void E() {
        Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: " + "clicks");
    }

    @Override
    public final void c() {

    }

    @Override
    public final void e() {

    }
}
