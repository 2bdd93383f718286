package com.valdatix.nevc2014;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Zoomable map picture with tappable hot-spots (the areas InterActiveSingleton holds for
 * TouchImageViewActivity.statMapKeyVar). Tapping an area calls onImageMapClicked(id); the
 * activity then shows that area's bubble, and tapping the bubble calls onBubbleClicked(id).
 * Area coordinates are in the original picture's pixels; the bitmap shown was decoded with
 * TouchImageViewActivity.scalfactor as sample size.
 */
public class InteractiveMapImageView extends TouchImageView {

	/** Loads the areas in the background; a fresh task per view, run once before the bitmap is set. */
	static AsyncTask<Void, Void, List<InterActiveSingleton.CoordsArea>> t;

	public List<InterActiveSingleton.CoordsArea> coordsAreaValuesList = new ArrayList<InterActiveSingleton.CoordsArea>();
	public Map<Integer, Area> mIdToArea = new HashMap<Integer, Area>();
	/** Set when a bubble near the top moved the map down by 80 px; mScrollTop is that shift. */
	public boolean scrollDown = false;
	public int mScrollTop = 0;
	private int appliedScroll = 0;

	private final List<OnImageMapClickedHandler> handlers = new ArrayList<OnImageMapClickedHandler>();
	private int bubbleId = -1;
	private String bubbleText = null;
	private String pendingDefault = null;
	private final RectF bubbleRect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public InteractiveMapImageView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		t = new AsyncTask<Void, Void, List<InterActiveSingleton.CoordsArea>>() {
			@Override
			protected List<InterActiveSingleton.CoordsArea> doInBackground(Void... v) {
				return InterActiveSingleton.getInstance(context.getApplicationContext(), TouchImageViewActivity.statEveKeyVar)
						.getAreas(TouchImageViewActivity.statMapKeyVar);
			}

			@Override
			protected void onPostExecute(List<InterActiveSingleton.CoordsArea> areas) {
				coordsAreaValuesList = areas;
				for (int i = 0; i < areas.size(); i++) {
					mIdToArea.put(i, new Area(areas.get(i)));
				}
				if (pendingDefault != null) {
					showDefaultBubble(pendingDefault);
				}
				invalidate();
			}
		};
	}

	public interface OnImageMapClickedHandler {
		void onImageMapClicked(int id);

		void onBubbleClicked(int id);
	}

	public void addOnImageMapClickedHandler(OnImageMapClickedHandler h) {
		handlers.add(h);
	}

	/** Shows the bubble with TouchImageViewActivity.statBubbleText on the area named coordsKey. */
	public void showDefaultBubble(String coordsKey) {
		pendingDefault = coordsKey;
		for (Map.Entry<Integer, Area> e : mIdToArea.entrySet()) {
			if (e.getValue().getName().equalsIgnoreCase(coordsKey)) {
				pendingDefault = null;
				showBubbleWithText(e.getKey());
				if (TouchImageViewActivity.statBubbleText != null) {
					bubbleText = TouchImageViewActivity.statBubbleText;
				}
				return;
			}
		}
	}

	/** Shows the bubble of area id (its text, else its name), moving the map down if it would be cut off. */
	public void showBubbleWithText(int id) {
		Area a = mIdToArea.get(id);
		if (a == null) {
			return;
		}
		bubbleId = id;
		bubbleText = a.area.text != null && a.area.text.length() > 0 ? a.area.text : a.getName();
		applyScroll();
		if (placeBubble() < 0) {
			scrollDown = true;
			mScrollTop += 80;
			applyScroll();
		}
		invalidate();
	}

	@Override
	protected void fitImage() {
		super.fitImage();
		appliedScroll = 0;
	}

	private void applyScroll() {
		matrix.postTranslate(0, mScrollTop - appliedScroll);
		appliedScroll = mScrollTop;
		setImageMatrix(matrix);
	}

	/** Puts bubbleRect above the bubble area's centre (view coordinates); returns its top. */
	private float placeBubble() {
		float[] p = mIdToArea.get(bubbleId).centre();
		float w = paint.measureText(bubbleText) + 24, h = paint.getTextSize() * 2;
		bubbleRect.set(p[0] - w / 2, p[1] - h - 8, p[0] + w / 2, p[1] - 8);
		return bubbleRect.top;
	}

	@Override
	protected void onTap(float x, float y) {
		if (bubbleId >= 0 && bubbleRect.contains(x, y)) {
			for (OnImageMapClickedHandler h : handlers) {
				h.onBubbleClicked(bubbleId);
			}
			return;
		}
		for (Map.Entry<Integer, Area> e : mIdToArea.entrySet()) {
			if (e.getValue().contains(x, y)) {
				for (OnImageMapClickedHandler h : handlers) {
					h.onImageMapClicked(e.getKey());
				}
				return;
			}
		}
		bubbleId = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bubbleId >= 0 && mIdToArea.containsKey(bubbleId)) {
			placeBubble();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawRoundRect(bubbleRect, 8, 8, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.DKGRAY);
			canvas.drawRoundRect(bubbleRect, 8, 8, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			canvas.drawText(bubbleText, bubbleRect.left + 12, bubbleRect.bottom - paint.getTextSize() * 0.6f, paint);
		}
	}

	/** A hot-spot; its name is the coordinate key. */
	public class Area {
		final InterActiveSingleton.CoordsArea area;

		Area(InterActiveSingleton.CoordsArea area) {
			this.area = area;
		}

		public String getName() {
			return area.coordsKey;
		}

		/** Picture pixel (x, y) of coordinate i, mapped to view coordinates. */
		private float[] toView(float x, float y) {
			float[] p = { x / TouchImageViewActivity.scalfactor, y / TouchImageViewActivity.scalfactor };
			matrix.mapPoints(p);
			return p;
		}

		float[] centre() {
			float[] c = area.coords;
			if (area.shape.equalsIgnoreCase("circle")) {
				return toView(c[0], c[1]);
			}
			float sx = 0, sy = 0;
			for (int i = 0; i + 1 < c.length; i += 2) {
				sx += c[i];
				sy += c[i + 1];
			}
			return toView(sx * 2 / c.length, sy * 2 / c.length);
		}

		boolean contains(float x, float y) {
			float[] c = area.coords;
			if (area.shape.equalsIgnoreCase("circle")) {
				float[] m = toView(c[0], c[1]);
				float r = toView(c[0] + c[2], c[1])[0] - m[0];
				return (x - m[0]) * (x - m[0]) + (y - m[1]) * (y - m[1]) <= r * r;
			}
			if (area.shape.equalsIgnoreCase("rect")) {
				float[] a = toView(c[0], c[1]), b = toView(c[2], c[3]);
				return x >= Math.min(a[0], b[0]) && x <= Math.max(a[0], b[0]) && y >= Math.min(a[1], b[1]) && y <= Math.max(a[1], b[1]);
			}
			boolean in = false;
			for (int i = 0, j = c.length - 2; i + 1 < c.length; j = i, i += 2) {
				float[] p = toView(c[i], c[i + 1]), q = toView(c[j], c[j + 1]);
				if ((p[1] > y) != (q[1] > y) && x < (q[0] - p[0]) * (y - p[1]) / (q[1] - p[1]) + p[0]) {
					in = !in;
				}
			}
			return in;
		}
	}
}
