/*
 * Static banner store: BannerAdListener puts each loaded banner under key 0.
 */
package app.ads;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public final class BannerAdCache {
    public static final HashMap<Integer, AdView> bannerAds = new HashMap<>();
    public static String lastAdId = "";
}
