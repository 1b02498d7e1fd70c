/*
 * Robolectric tests of the app's ad views, run on the AdsTest base. A banner in the
 * PCPE_CLASS_VCRS screen is measured against the configured screen size, stored in BannerAdCache
 * once the main looper idles, and shown in place of the llline view. Native ads are loaded once
 * into the static NativeAdLoader.nativeAd and then bound to large and small NativeAdView layouts.
 * The star-rating test puts its own ad object into that static field.
 */
package com.BrideTor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import app.ads.BannerAdCache;
import app.ads.AdsTest;
import app.ads.NativeAdLoader;

import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.raltaria.effect.movie.app.activity.PCPE_CLASS_VCRS;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;

public class AdViewsTest extends AdsTest {

    /**
     * A measure spec of 0 is UNSPECIFIED with size 0, so the view reports the size it asks for
     * itself rather than one forced by a parent.
     */
    static View measured(View view) {
        view.measure(0, 0);
        return view;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bannerIsSizedFromTheScreenCachedAndSwappedIn() {
        // The video query on the external media uri gets a cursor with no first row, so
        // PCPE_CLASS_VCRS starts with an empty video list.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }
        });
        PCPE_CLASS_VCRS list = Robolectric.setupActivity(PCPE_CLASS_VCRS.class);
        ViewGroup adLayout = list.findViewById(R.id.llnative);
        View banner = measured(adLayout.getChildAt(0));
        // On the 360dp-wide screen set by the qualifiers, the banner takes the full width and is
        // expected to be 56 high.
        assertEquals(360, banner.getMeasuredWidth());
        assertEquals(56, banner.getMeasuredHeight());
        // Running the posted main-thread work lets the banner finish loading; only after this does
        // the cache hold it and llline go GONE.
        shadowOf(getMainLooper()).idle();
        assertSame(banner, BannerAdCache.bannerAds.get(0));
        assertEquals(View.GONE, list.findViewById(R.id.llline).getVisibility());
        assertEquals(View.VISIBLE, adLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "w800dp-h300dp")
    public void bannerHeightIsHeldToAtLeast50() {
        // On a wide but only 300dp-high screen, the banner is built straight from BannerAdsView,
        // and its height is expected to come out at exactly 50.
        View banner = ((ViewGroup) new BannerAdsView(Robolectric.setupActivity(Activity.class), null).findViewById(R.id.llnative)).getChildAt(0);
        assertEquals(50, measured(banner).getMeasuredHeight());
    }

    @Test
    public void firstNativeViewLoadsAndLaterOnesBindTheAd() throws Exception {
        Robolectric.setupActivity(PCPE_CLASS_MYACT.class);
        // Idling runs the load that PCPE_CLASS_MYACT starts, which fills the static
        // NativeAdLoader.nativeAd.
        shadowOf(getMainLooper()).idle();
        assertNotNull(NativeAdLoader.nativeAd);

        NativeAdView big = (NativeAdView) ((ViewGroup) play().findViewById(R.id.llnative_full)).getChildAt(0);
        assertEquals(View.VISIBLE, big.getHeadlineView().getVisibility());
        assertEquals(View.INVISIBLE, big.getPriceView().getVisibility());
        assertEquals(View.GONE, big.getIconView().getVisibility());
        // A second PCPE_CLASS_MYACT finds the ad already loaded and shows the small layout under
        // llnative, which hides the price and keeps the body's space as INVISIBLE.
        NativeAdView small = (NativeAdView) ((ViewGroup) Robolectric.setupActivity(PCPE_CLASS_MYACT.class).findViewById(R.id.llnative)).getChildAt(0);
        assertEquals(View.GONE, small.getPriceView().getVisibility());
        assertEquals(View.INVISIBLE, small.getBodyView().getVisibility());
    }

    @Test
    public void bigNativeAdShowsItsStarRating() throws Exception {
        // Only getStarRating answers here; the big layout is expected to show the rating bar for
        // this non-null rating and set it to 4.5, checked within 0.01.
        NativeAdLoader.nativeAd = new NativeAd() {
            @Override
            public Double getStarRating() {
                return 4.5;
            }
        };
        NativeAdView big = (NativeAdView) ((ViewGroup) play().findViewById(R.id.llnative_full)).getChildAt(0);
        assertEquals(View.VISIBLE, big.getStarRatingView().getVisibility());
        assertEquals(4.5f, ((RatingBar) big.getStarRatingView()).getRating(), 0.01f);
    }
}
