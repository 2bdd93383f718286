/*
 * Custom view that draws a rim circle and an optional centred label and, once spin() is called, a
 * bar arc that moves forward by itself. The animation is self-scheduled: each onDraw, while
 * spinning and visible, advances the angle and posts the next redraw. No loop is posted while the
 * view is not VISIBLE, and the next draw restarts it because spinning stays true.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round spinner shown on an event row while its image loads: a rim circle with a bar that turns
 * once spin() is called. Looks are set with the ProgressWheel attributes (see values/start.xml).
 */
public class ProgressWheel extends View {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final String text;
	/**
	 * barLength is the bar's arc in degrees. The bar moves spinSpeed degrees every delayMillis;
	 * the defaults of 6 degrees per 30 ms give 60 frames, or 1.8 s, per full turn.
	 */
	private final int barLength, spinSpeed, delayMillis;
	private int angle = 0;
	private boolean spinning = false;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		text = a.getString(R.styleable.ProgressWheel_text);
		textPaint.setColor(a.getColor(R.styleable.ProgressWheel_textColor, Color.BLACK));
		textPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_textSize, 20));
		textPaint.setTextAlign(Paint.Align.CENTER);
		barPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor, 0xAA000000));
		rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0xAADDDDDD));
		circlePaint.setColor(a.getColor(R.styleable.ProgressWheel_circleColor, Color.TRANSPARENT));
		rimPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_rimWidth, 8));
		barPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_barWidth, 8));
		barLength = a.getInt(R.styleable.ProgressWheel_barLength, 60);
		spinSpeed = a.getInt(R.styleable.ProgressWheel_spinSpeed, 6);
		delayMillis = a.getInt(R.styleable.ProgressWheel_delayMillis, 30);
		// The TypedArray is released only after every attribute has been read.
		a.recycle();
		barPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStyle(Paint.Style.STROKE);
	}

	/** Starts turning the bar; it keeps turning while the wheel is shown. */
	public void spin() {
		spinning = true;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the wider stroke keeps the strokes from being clipped at the view's
		// edge; widths of 8 give an inset of 4.
		float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
				getHeight() - getPaddingBottom() - inset);
		canvas.drawOval(bounds, circlePaint);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (spinning)
			canvas.drawArc(bounds, angle - 90, barLength, false, barPaint);
		if (text != null)
			canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
		if (spinning && getVisibility() == VISIBLE) {
			// The modulo keeps angle within 0 to 359, e.g. 354 + 6 becomes 0.
			angle = (angle + spinSpeed) % 360;
			postInvalidateDelayed(delayMillis);
		}
	}
}
