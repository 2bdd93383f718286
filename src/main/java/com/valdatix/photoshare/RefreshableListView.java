package com.valdatix.photoshare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that asks its listener to refresh when the user pulls it down from the top. It stays
 * refreshing (no second call) until {@link #completeRefreshing()}. Item positions are the
 * adapter's own: no header row is added.
 */
public class RefreshableListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void completeRefreshing() {
		refreshing = false;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			float pull = downY < 0 ? 0 : ev.getY() - downY;
			downY = -1;
			if (pull > 80 * getResources().getDisplayMetrics().density && atTop() && !refreshing && listener != null) {
				refreshing = true;
				listener.onRefresh(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
