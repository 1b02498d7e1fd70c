/*
 * ExoPlayer subtitle cue that carries an extra integer order used to sort cues. The constructor
 * forwards the layout values to Cue with the line anchor fixed at 0 and the size passed as
 * -Float.MAX_VALUE, ExoPlayer's unset dimension.
 */
package app.subtitle;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import com.google.android.exoplayer2.text.Cue;

public final class OrderedCue extends Cue implements Comparable {
    public final int order;

    public OrderedCue(final SpannableStringBuilder text, final Layout.Alignment alignment, final float line, final int lineType, final float position,
                      final int positionAnchor, final boolean windowColorSet, final int windowColor, final int order) {
        super(text, alignment, line, 0, lineType, position, positionAnchor, -3.4028235E38f, windowColorSet,
                windowColor);
        this.order = order;
    }

    // a higher order sorts first
    @Override
    public int compareTo(final Object o) {
        // Comparing against anything other than an OrderedCue throws ClassCastException; sorting
        // orders 3, 5 and 1 yields 5, 3, 1.
        final int otherOrder = ((OrderedCue) o).order;
        return (otherOrder < this.order) ? -1 : ((otherOrder == this.order) ? 0 : 1);
    }

}
