// Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps what it is given so a run can read it, renders nothing.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

public final class SimpleExoPlayer {

    /** The prepared source's uri, null until prepare(source). */
    public Uri uri;
    /** True when prepared with a looping source. */
    public boolean looping;
    public boolean playWhenReady;
    public int repeatMode;
    public boolean stopped;
    public boolean released;

    public void setPlayWhenReady(final boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void stop() {
        this.stopped = true;
    }

    public void release() {
        // Only a flag here; in ExoPlayer a released player can't be used again.
        this.released = true;
    }

    // release when the screen stops; the screens build a new player on restart
    public void J() {
        release();
    }

    public void setRepeatMode(final int repeatMode) {
        this.repeatMode = repeatMode;
    }

    // prepare with a plain source
    public void prepare(final ExtractorMediaSource source) {
        this.uri = source.uri;
        this.looping = false;
        this.stopped = false;
    }

    // prepare with a looping source
    public void prepare(final LoopingMediaSource source) {
        prepare(source.source);
        this.looping = true;
    }
}
