/*
 * Clips each draw of the image to a rounded rectangle the size of the view. The path and rectangle
 * are reused on every draw instead of being allocated each time.
 */
package com.raltaria.effect.movie.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn inside rounded corners.
 */
public class PCPE_CLASS_RRCIV extends ImageView {
	public final Path clip = new Path();
	public final RectF bounds = new RectF();

	public PCPE_CLASS_RRCIV(Context context) {
		super(context);
	}

	public PCPE_CLASS_RRCIV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PCPE_CLASS_RRCIV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is 8 dp, so density 2.0 gives 16 px.
		float radius = 8 * getResources().getDisplayMetrics().density;
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore keep the clip to this view's content. The background is drawn before
		// onDraw, so it stays unrounded.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
