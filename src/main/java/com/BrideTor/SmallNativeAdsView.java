/*
 * Small-format native ad view: it shows the ad held in NativeAdLoader.nativeAd using
 * R.layout.admob_smallnative. It registers and fills the asset views, binds the ad, then branches
 * on mediaContent.a.m(). When that is true, it wires the video controller and lifecycle callbacks;
 * when it is false or throws RemoteException, it sets the media view's scale type to CENTER_CROP.
 * Afterwards it clears NativeAdLoader.nativeAdReady and asks the loader for a new ad, if the flag
 * was set.
 */
package com.BrideTor;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import app.ads.NoOpAdListener;

import j5.y2_2;

public class SmallNativeAdsView extends LinearLayout {

    public SmallNativeAdsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NativeAd unifiedNativeAd;
        LayoutInflater.from(context).inflate(R.layout.admob_smallnativelayout, this, true);
        LinearLayout placeholderLayout = findViewById(R.id.llline);
        LinearLayout adLayout = findViewById(R.id.llnative);
        placeholderLayout.setVisibility(View.GONE);
        // There is no else branch, so with no ad held, adLayout keeps whatever visibility the
        // inflated layout gave it.
        if (NativeAdLoader.nativeAd != null) {
            // Inflated without a parent, and attached to adLayout only at the end, after binding.
            NativeAdView nativeAdView = (NativeAdView) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.admob_smallnative, null);
            placeholderLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            unifiedNativeAd = NativeAdLoader.nativeAd;
            // Kept in a local variable because the CENTER_CROP branch changes its scale type
            // later.
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            // Every asset view is registered before setNativeAd below. A missing ID makes the
            // later getter calls return null and throw.
            nativeAdView.setMediaView(mediaView);
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));


            ((TextView) nativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

            // Body, call-to-action and store keep their space with INVISIBLE when missing, while
            // icon, price, stars and advertiser collapse with GONE.
            if (unifiedNativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
            }
            // The call-to-action is cast only to TextView, so a Button or any other TextView
            // subclass in the layout works.
            if (unifiedNativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(VISIBLE);
                ((TextView) nativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }
            if (unifiedNativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().drawable);
                nativeAdView.getIconView().setVisibility(VISIBLE);
            }
            if (unifiedNativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.GONE);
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
                nativeAdView.getStarRatingView().setVisibility(GONE);
            } else {
                 ((RatingBar) nativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(VISIBLE);
            }
            if (unifiedNativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(GONE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(VISIBLE);
            }

            // Bound only after all assets are set, so the ad is registered with populated views.
            nativeAdView.setNativeAd(unifiedNativeAd);
            y2_2 mediaContent = unifiedNativeAd.getMediaContent();
            boolean hasVideo;
            try {
                // keeps the RemoteException handler below valid
                if (false) {
                    throw (RemoteException) null;
                }
                // A RemoteException from this call counts as false, so the CENTER_CROP branch
                // runs.
                hasVideo = mediaContent.a.m();
            } catch (RemoteException e) {
                g40.e("", e);
                hasVideo = false;
            }
            if (hasVideo) {
                VideoController videoController = mediaContent.b;
                tn mediaContentState = mediaContent.a;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Passes mediaContentState.e() to videoController.b only when it is non-null.
                    // A RemoteException is logged and setup continues.
                    if (mediaContentState.e() != null) {
                        videoController.b(mediaContentState.e());
                    }
                } catch (RemoteException unused) {
                    g40.e("Exception occurred while getting video controller", unused);
                }

                // Callbacks are attached here without the videoController.b check that the big
                // view makes.
                videoController.setVideoLifecycleCallbacks(new NoOpAdListener());
            } else {
                // CENTER_CROP fills the MediaView by cropping the image edges rather than leaving
                // empty bands.
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            Log.e("NativeFull_Show", "admob Native ad show : ");
            // Drops the container's inflated children, so only the bound NativeAdView remains.
            adLayout.removeAllViews();
            adLayout.addView(nativeAdView);
        }
        if (NativeAdLoader.nativeAdReady) {
            // The flag is cleared before the loader call, so later views skip the reload until the
            // flag is set again. This view keeps the ad it already bound.
            NativeAdLoader.nativeAdReady = false;
            NativeAdLoader.loadNativeAd(context);
        }
    }
}
