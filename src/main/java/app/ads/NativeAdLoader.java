/*
 * Loads one native ad into the static nativeAd field, with a single automatic retry. loadNativeAd
 * builds an ad-loader builder and registers two listeners: one stores each delivered ad, the other
 * clears the stored ad and reloads once on failure. It then builds the AdLoader and sends a
 * request. If a RemoteException occurs while building, it falls back to a loader made from b3_2,
 * and the request is still sent.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.g40;
import com.google.android.gms.internal.ads.ox;
import com.google.android.gms.internal.ads.px;
import com.google.android.gms.internal.ads.su;

import j5.b3_2;
import j5.c3_2;
import j5.g0_2;
import j5.p_2;
import j5.t3_2;

public final class NativeAdLoader {

    public static boolean nativeAdReady = true;
    public static int retryFlag = 1;
    public static NativeAd nativeAd;

    public static void loadNativeAd(Context context) {
        Log.d("AdmobNative_Full", "NativeFull11: ");
        // Checked up front, so a null context fails before any builder is made.
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        j5.n_2 nativeAds = p_2.f.b;
        su nativeContent = new su();
        g0_2 adLoaderBuilder = (g0_2) new j5.j_2(nativeAds, context, "YOUR_NATIVE_AD_UNIT_ID", nativeContent).d(context, false);
        try {
            adLoaderBuilder.q1(new px(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public final void onNativeAdLoaded(ox ad) {
                    // Each delivered ad replaces the one held and sets nativeAdReady to true.
                    nativeAdReady = true;
                    if (nativeAd != null) {
                        nativeAd = null;
                    }
                    nativeAd = ad;
                }
            }));

        } catch (RemoteException e) {
            g40.h("Failed to add google native ad listener", e);
        }
        try {
            adLoaderBuilder.X2(new t3_2(new AdListener() {
                @Override
                public final void onAdClicked() {
                    Log.d("loadAdError", "loadAdError1==  ");
                }

                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("loadAdError", "loadAdError2==  " + loadAdError.message);
                    if (nativeAd != null)
                        nativeAd = null;

                    // The first failure clears retryFlag and calls loadNativeAd again, which
                    // builds a fresh loader; nothing here resets the flag, so later failures just
                    // leave nativeAd null.
                    if (retryFlag == 1) {
                        retryFlag = 0;
                        loadNativeAd(context);
                    }
                }

                @Override
                public final void onAdLoaded() {
                    Log.d("loadAdError", "loadAdError3==  ");
                }


            }));
        } catch (RemoteException e) {
            g40.h("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        try {
            adLoader = new AdLoader(context, adLoaderBuilder.b());
        } catch (RemoteException e) {
            g40.e("Failed to build AdLoader.", e);
            adLoader = new AdLoader(context, new b3_2(new c3_2()));
        }
        adLoader.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
