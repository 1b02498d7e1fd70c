// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: keeps the HTTP factory it wraps.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public final DefaultHttpDataSourceFactory httpFactory;

    public DefaultDataSourceFactory(final Context context, final DefaultBandwidthMeter bandwidthMeter, final DefaultHttpDataSourceFactory httpFactory) {
        this.httpFactory = httpFactory;
    }
}
