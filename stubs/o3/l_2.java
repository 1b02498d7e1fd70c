// Stand-in for ExoPlayer 2's player factory: makes a plain player that renders nothing.
package o3;

import android.content.Context;

public final class l_2 {

    public static k0_2 a(final Context context, final v4.c_2 trackSelector, final h_2 loadControl) {
        return new k0_2();
    }
}
