// Stand-in for ExoPlayer 2's default data source factory: keeps the HTTP factory it wraps.
package y4;

import android.content.Context;

public final class o {
    public final q httpFactory;

    public o(final Context context, final m_2 bandwidthMeter, final q httpFactory) {
        this.httpFactory = httpFactory;
    }
}
