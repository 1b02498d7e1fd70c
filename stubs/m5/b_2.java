// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback.
package m5;

public abstract class b_2 {
    // failed to load
    public abstract void d(c5.j_2 loadAdError);

    // loaded, with the m5.a_2
    public abstract void g(Object ad);
}
