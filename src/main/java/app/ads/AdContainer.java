/*
 * Static holder for the splash callback, which the ad listeners cast to SplashAdTarget and notify.
 */
package app.ads;

public final class AdContainer {
    public interface AdTarget {
    }

    public static AdTarget splashCallback;
}
