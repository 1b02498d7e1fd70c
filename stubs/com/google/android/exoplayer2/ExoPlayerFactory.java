// Stand-in for ExoPlayer 2's ExoPlayerFactory: makes a plain player that renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    /**
     * Both arguments are ignored here, unlike ExoPlayer.
     */
    public static SimpleExoPlayer newSimpleInstance(final Context context, final DefaultTrackSelector trackSelector, final DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
