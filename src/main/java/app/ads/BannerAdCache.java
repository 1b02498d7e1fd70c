package app.ads;

import java.util.HashMap;

public final class BannerAdCache {
    /**
     * Plain HashMap with no synchronization; BannerAdListener only writes key 0.
     */
    public static final HashMap<Integer, c5.g_2> bannerAds = new HashMap<>();
    public static String lastAdId = "";
}
