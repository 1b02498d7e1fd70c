// Stand-in for Google Mobile Ads' NativeAd: a blank ad has none of the assets and no video.
package q5;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.ox;

import j5.y2_2;

public class b_2 {
    // advertiser
    public String a() {
        return null;
    }

    // body
    public String b() {
        return null;
    }

    // call to action
    public String c() {
        return null;
    }

    // headline
    public String d() {
        return null;
    }

    // icon
    public a_3 e() {
        return null;
    }

    // media content
    public y2_2 f() {
        return new y2_2();
    }

    // price
    public String g() {
        return null;
    }

    // star rating
    public Double i() {
        return null;
    }

    // store
    public String j() {
        return null;
    }

    // an image asset
    public static final class a_3 {
        public Drawable b;
    }

    // OnNativeAdLoadedListener
    public interface c_2 {
        void a(ox ad);
    }
}
