/*
 * Custom LinearLayout that, when inflated, hides its placeholder and puts a new AdView in the ad
 * container. It sizes the banner from the screen's width and height in dp, starts the load, and
 * passes both containers to a BannerAdListener. The ad unit id is also written to the shared
 * BannerAdCache.lastAdId.
 */
package com.BrideTor;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.internal.ads.c40;
import com.google.android.gms.internal.ads.mq1;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import app.ads.BannerAdListener;
import app.ads.BannerAdCache;

public class BannerAdsView extends LinearLayout {

    public BannerAdsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.admob_bannerlayout, this, true);

        LinearLayout placeholderLayout = findViewById(R.id.llline);
        LinearLayout adLayout = findViewById(R.id.llnative);
        placeholderLayout.setVisibility(View.GONE);

        // lastAdId is static, so this overwrites the value for every other reader.
        BannerAdCache.lastAdId = "ca-app-pub-0000000000000000/0000000000";

        AdView adView = new AdView(context);
        adView.setAdUnitId(BannerAdCache.lastAdId);
        Log.d("native_id", BannerAdCache.lastAdId + "");

        adLayout.removeAllViews();
        adLayout.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest build = new AdRequest(builder);

        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Screen width in dp, truncated: for example, 1080 px at density 2.625 gives 411.
        int width = ((int) (displayMetrics.widthPixels / displayMetrics.density));

        AdSize size = AdSize.BANNER;
        mq1 clientState = c40.b;

        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Resources resources = applicationContext.getResources();
        int height = -1;
        // A missing Resources, DisplayMetrics or Configuration leaves height at -1, which selects
        // AdSize.INVALID below.
        if (!(resources == null || resources.getDisplayMetrics() == null || resources.getConfiguration() == null)) {

            height = Math.round(
                    resources.getDisplayMetrics().heightPixels /
                    resources.getDisplayMetrics().density);
        }
        if (height == -1) {
            size = AdSize.INVALID;
        } else {

            // Caps the banner at 90 dp and at 15% of the screen height; for example, a screen 891
            // dp tall gives min(90, 134) = 90.
            int maxHeight = Math.min(90, Math.round(height * 0.15f));
            int adaptiveHeight;
            // Three tiers scale a base height by width over a reference width, and two use fixed
            // heights. For example, 411 dp falls to the last tier: round(411 / 320 · 50) = 64.
            if (width > 655) {
                adaptiveHeight = 90;
                adaptiveHeight = Math.round(width / 728f * adaptiveHeight);
            } else if (width > 632) {
                adaptiveHeight = 81;
            } else if (width > 526) {
                adaptiveHeight = 60;
                adaptiveHeight = Math.round(width / 468f * adaptiveHeight);
            } else if (width > 432) {
                adaptiveHeight = 68;
            } else {
                adaptiveHeight = 50;
                adaptiveHeight = Math.round(width / 320f * adaptiveHeight);
            }
            // The floor of 50 wins over the cap, so a screen 300 dp tall (cap 45) still gets 50.
            // The running example ends as 411 × 64.
            int bannerHeight = Math.max(Math.min(adaptiveHeight, maxHeight), 50);
            size = new AdSize(width, bannerHeight);
        }
        size.d = true;
        // The size must be set before loadAd, which AdView refuses to run without one.
        adView.setAdSize(size);
        adView.loadAd(build);
        adView.setAdListener(new BannerAdListener(adView, placeholderLayout, adLayout));
    }

}
