// Stand-in for ExoPlayer 2's player view: an empty frame that keeps its player and settings, draws no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    public SimpleExoPlayer player;
    public int controllerShowTimeoutMs;
    public int resizeMode;

    public SimpleExoPlayerView(final Context context) {
        super(context);
    }

    public SimpleExoPlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the player; ExoPlayer's view also shows its video and controls.
     */
    public void setPlayer(final SimpleExoPlayer player) {
        this.player = player;
    }

    public void setControllerShowTimeoutMs(final int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setResizeMode(final int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
