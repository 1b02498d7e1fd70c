// Stand-in for ExoPlayer 2's subtitle Cue: the text and where it sits.
package com.google.android.exoplayer2.text;

import android.text.Layout;

public class Cue {
    public final CharSequence text;
    public final Layout.Alignment alignment;
    public final float line;
    public final int lineKind;
    public final int lineType;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final boolean windowColorSet;
    public final int windowColor;

    public Cue(final CharSequence text, final Layout.Alignment alignment, final float line, final int lineKind, final int lineType,
               final float position, final int positionAnchor, final float size, final boolean windowColorSet, final int windowColor) {
        this.text = text;
        this.alignment = alignment;
        this.line = line;
        this.lineKind = lineKind;
        this.lineType = lineType;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
    }
}
