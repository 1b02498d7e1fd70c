// Stand-in for ExoPlayer 2's DefaultLoadControl: holds nothing.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
