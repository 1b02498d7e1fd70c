// Stand-in for the FancyCoverFlow library: a Gallery that shrinks and fades the cards beside the selected one.
package com.beltetra.francyconverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
    public float unselectedSaturation = 1f;
    public float unselectedScale = 1f;
    public int maxRotation;
    public float scaleDownGravity = 0.5f;
    public int actionDistance;

    public FancyCoverFlow(final Context context) {
        this(context, null);
    }

    public FancyCoverFlow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedSaturation(final float saturation) {
        this.unselectedSaturation = saturation;
    }

    public void setUnselectedScale(final float scale) {
        this.unselectedScale = scale;
    }

    /**
     * Never applied here; FancyCoverFlow rotates side cards by up to this angle.
     */
    public void setMaxRotation(final int degrees) {
        this.maxRotation = degrees;
    }

    // where an unselected card shrinks to: 0 its top, 1 its bottom
    public void setScaleDownGravity(final float gravity) {
        this.scaleDownGravity = gravity;
    }

    /**
     * Never read here; FancyCoverFlow grades the effects over this distance.
     */
    public void setActionDistance(final int distance) {
        this.actionDistance = distance;
    }

    // Gallery sets the unselected alpha; an unselected card is also scaled down
    @Override
    protected boolean getChildStaticTransformation(final View child, final Transformation t) {
        super.getChildStaticTransformation(child, t);
        if (child != getSelectedView()) {
            t.getMatrix().setScale(this.unselectedScale, this.unselectedScale, child.getWidth() / 2f,
                    child.getHeight() * this.scaleDownGravity);
        }
        return true;
    }

    // an unselected card is drawn with its saturation lowered
    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        if (child == getSelectedView() || this.unselectedSaturation >= 1f) {
            return super.drawChild(canvas, child, drawingTime);
        }
        final ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(this.unselectedSaturation);
        final Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        final int saved = canvas.saveLayer(null, paint);
        final boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saved);
        return more;
    }

    // layout params of a card: the given width, the flow's full height
    public static class a_2 extends Gallery.LayoutParams {
        public a_2(final int width) {
            super(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
