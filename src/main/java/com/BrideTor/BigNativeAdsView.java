/*
 * Custom LinearLayout that shows the native ad held in the static NativeAdLoader.nativeAd. When an
 * ad is held, it inflates a NativeAdView, registers each asset view, fills every asset the ad
 * provides and hides the rest. It then binds the ad, wires the video controller and swaps the
 * result into the ad container; when no ad is held, both containers are hidden. Afterwards, if
 * NativeAdLoader.nativeAdReady is set, it clears the flag and asks the loader for another ad.
 */
package com.BrideTor;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.g40;
import com.google.android.gms.internal.ads.tn;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import app.ads.NativeAdLoader;
import app.ads.NoOpAdCallback;

import j5.y2_2;

public class BigNativeAdsView extends LinearLayout {
    public BigNativeAdsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NativeAd unifiedNativeAd;
        LayoutInflater.from(context).inflate(R.layout.admob_bignativelayout, this, true);

        LinearLayout adLayout = findViewById(R.id.llnative_full);
        LinearLayout placeholderLayout = findViewById(R.id.llline_full);
        // The placeholder stays hidden on every path; both branches below hide it again.
        placeholderLayout.setVisibility(View.GONE);
        if (NativeAdLoader.nativeAd != null) {
            // Inflated without a parent; it is attached to adLayout only at the end, after
            // all assets are bound.
            NativeAdView nativeAdView = (NativeAdView) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.admob_bignative, null);
            placeholderLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            // Asset views are registered before setNativeAd so the ad knows which view holds which
            // asset. Each ID must exist in the inflated layout, or the getter calls below return
            // null and throw.
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

            TextView headlineView = (TextView) nativeAdView.getHeadlineView();
            unifiedNativeAd = NativeAdLoader.nativeAd;
            headlineView.setText(unifiedNativeAd.getHeadline());

            if (unifiedNativeAd.getBody() == null) {
                // A missing body becomes INVISIBLE, so its space is kept and the card keeps its
                // shape.
                nativeAdView.getBodyView().setVisibility(INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
            }
            // The call-to-action view must be a Button in this layout, or the cast below throws
            // ClassCastException.
            if (unifiedNativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }
            // The icon is the one asset here that collapses with GONE when missing.
            if (unifiedNativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().drawable);
                nativeAdView.getIconView().setVisibility(VISIBLE);
            }
            if (unifiedNativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(INVISIBLE);
            } else {
                nativeAdView.getPriceView().setVisibility(VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
            }
            if (unifiedNativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(INVISIBLE);
            } else {
                nativeAdView.getStoreView().setVisibility(VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
            }
            // The Double rating is narrowed to float for the RatingBar.
            if (unifiedNativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(INVISIBLE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(VISIBLE);
            }
            if (unifiedNativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(VISIBLE);
            }
            // Binding comes after every asset has been filled, so the ad is registered with fully
            // populated views.
            nativeAdView.setNativeAd(unifiedNativeAd);

            y2_2 mediaContent = unifiedNativeAd.getMediaContent();
            VideoController videoController = mediaContent.b;
            tn mediaContentState = mediaContent.a;
            try {
                // keeps the RemoteException handler below valid
                if (false) {
                    throw (RemoteException) null;
                }
                // Passes mediaContentState.e() to videoController.b only when it is non-null. A
                // RemoteException is logged, and the view is still attached afterwards.
                if (mediaContentState.e() != null) {
                    videoController.b(mediaContentState.e());
                }
            } catch (RemoteException unused) {
                g40.e("Exception occurred while getting video controller", unused);
            }
            boolean hasVideoSource;
            // Reads videoController.b under the monitor of videoController.a, and attaches
            // NoOpAdCallback lifecycle callbacks only when it is set.
            synchronized (videoController.a) {
                hasVideoSource = videoController.b != null;
            }
            if (hasVideoSource) {
                videoController.setVideoLifecycleCallbacks(new NoOpAdCallback());
            }
            Log.e("NativeFull_Show", "admob Native ad show : ");

            // Drops whatever the container held from inflation, so only the bound NativeAdView
            // remains.
            adLayout.removeAllViews();
            adLayout.addView(nativeAdView);
        } else {
            // With no ad held, the container is GONE, so this view takes no space.
            placeholderLayout.setVisibility(View.GONE);
            adLayout.setVisibility(GONE);
        }
        if (NativeAdLoader.nativeAdReady) {
            // The flag is cleared before the loader call, so a later view sees false and skips the
            // reload until the flag is set again. This view keeps showing the ad it already bound.
            NativeAdLoader.nativeAdReady = false;
            NativeAdLoader.loadNativeAd(context);
        }
    }
}
