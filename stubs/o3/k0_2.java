// Stand-in for ExoPlayer 2's player: keeps what it is given so a run can read it, renders nothing.
package o3;

import android.net.Uri;

import k4.f_2;
import k4.i_2;

public final class k0_2 {

    /** The prepared source's uri, null until I(source). */
    public Uri uri;
    /** True when prepared with a looping source. */
    public boolean looping;
    public boolean playWhenReady;
    public int repeatMode;
    public boolean stopped;
    public boolean released;

    // setPlayWhenReady
    public void b(final boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    // stop
    public void Q() {
        this.stopped = true;
    }

    // release
    public void G() {
        this.released = true;
    }

    // release when the screen stops; the screens build a new player on restart
    public void J() {
        G();
    }

    // setRepeatMode
    public void M(final int repeatMode) {
        this.repeatMode = repeatMode;
    }

    // prepare with a plain source
    public void I(final f_2 source) {
        this.uri = source.uri;
        this.looping = false;
        this.stopped = false;
    }

    // prepare with a looping source
    public void I(final i_2 source) {
        I(source.source);
        this.looping = true;
    }
}
