// Stand-in for ExoPlayer 2's LoopingMediaSource: wraps a source to play it over and over.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource {
    public final ExtractorMediaSource source;

    public LoopingMediaSource(final ExtractorMediaSource source) {
        this.source = source;
    }
}
