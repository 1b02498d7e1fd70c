// Stand-in for ExoPlayer 2's DefaultTrackSelector: keeps its factory.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
    public final AdaptiveTrackSelection.Factory factory;

    public DefaultTrackSelector(final AdaptiveTrackSelection.Factory factory) {
        this.factory = factory;
    }
}
