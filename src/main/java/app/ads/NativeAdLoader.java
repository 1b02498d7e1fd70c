package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.g40;
import com.google.android.gms.internal.ads.ox;
import com.google.android.gms.internal.ads.px;
import com.google.android.gms.internal.ads.su;

import j5.b3_2;
import j5.c3_2;
import j5.g0_2;
import j5.p_2;
import j5.t3_2;

/**
 * Loads one native ad into the static nativeAd field.
 */
public final class NativeAdLoader {

    public static boolean nativeAdReady = true;
    /**
     * One retry on failure; cleared then and not reset here.
     */
    public static int retryFlag = 1;
    public static q5.b_2 nativeAd;

    public static void loadNativeAd(Context context) {
        Log.d("AdmobNative_Full", "NativeFull11: ");
        // Fails early with a clear message before the builder uses the context.
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        j5.n_2 nativeAds = p_2.f.b;
        su nativeContent = new su();
        g0_2 adLoderNative = (g0_2) new j5.j_2(nativeAds, context, "YOUR_NATIVE_AD_UNIT_ID", nativeContent).d(context, false);
        try {
            adLoderNative.q1(new px(new q5.b_2.c_2() {
                @Override
                public final void a(ox ad) {
                    nativeAdReady = true;
                    // The new ad replaces any previously held one.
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
            adLoderNative.X2(new t3_2(new c5.c_2() {
                @Override
                public final void E() {
                    Log.d("loadAdError", "loadAdError1==  ");
                }

                @Override
                public final void b(c5.j_2 loadAdError) {
                    Log.d("loadAdError", "loadAdError2==  " + loadAdError.b);
                    // Cleared so callers see null after a failed load.
                    if (nativeAd != null)
                        nativeAd = null;

                    // Retries with the same context, at most once per process.
                    if (retryFlag == 1) {
                        retryFlag = 0;
                        loadNativeAd(context);
                    }
                }

                @Override
                public final void d() {
                    Log.d("loadAdError", "loadAdError3==  ");
                }


            }));
        } catch (RemoteException e) {
            g40.h("Failed to set AdListener.", e);
        }
        c5.d_2 adLoader;
        try {
            // If building throws RemoteException, a loader over a fresh b3_2 is used instead, so
            // the request call below still runs.
            adLoader = new c5.d_2(context, adLoderNative.b());
        } catch (RemoteException e) {
            g40.e("Failed to build AdLoader.", e);
            adLoader = new c5.d_2(context, new b3_2(new c3_2()));
        }
        adLoader.a(new c5.e_2(new c5.e_2.a_2()));
    }
}
