// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory: keeps the user agent.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory {
    public final String userAgent;
    public final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(final String userAgent, final DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
