package com.valdatix.nevc2014;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture to the view and lets the user drag it and pinch-zoom it between
 * 1x (fitted) and the maximum set with setMaxZoom (TouchImageViewActivity, map images).
 */
public class TouchImageView extends ImageView {

	protected final Matrix matrix = new Matrix();
	private float maxZoom = 3f;
	private float zoom = 1f;
	private final PointF last = new PointF();
	private boolean dragged = false;
	private final ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float f = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
				zoom *= f;
				matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void setMaxZoom(float x) {
		maxZoom = x;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Scales the picture to fit the view, centred, and resets the zoom. */
	protected void fitImage() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(s, s);
		matrix.postTranslate((getWidth() - s * d.getIntrinsicWidth()) / 2f, (getHeight() - s * d.getIntrinsicHeight()) / 2f);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	/** Handles drag and pinch; a touch that ends without moving is a tap (onTap). */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				float dx = event.getX() - last.x, dy = event.getY() - last.y;
				if (dragged || Math.abs(dx) + Math.abs(dy) > 10) {
					dragged = true;
					matrix.postTranslate(dx, dy);
					setImageMatrix(matrix);
					last.set(event.getX(), event.getY());
				}
			} else {
				dragged = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int i = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(i), event.getY(i));
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				onTap(event.getX(), event.getY());
			}
			break;
		}
		return true;
	}

	/** Called for a tap at view coordinates (x, y). */
	protected void onTap(float x, float y) {
		performClick();
	}
}
