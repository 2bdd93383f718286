/*
 * The constructor inflates the layout and configures a single PopupWindow; addActionItem appends
 * one clickable row per item to the tracks container; show measures the whole content, picks a
 * side and position, and displays it. Size and position are computed only inside show. The
 * window's own dismiss, from an item click or an outside touch, is routed through onDismiss to the
 * optional dismiss listener.
 */
package com.popup.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdatix.nevc2014.R;

/**
 * A small popup menu of {@link ActionItem}s shown next to an anchor view (below it, or above it
 * when there is no room below), with an arrow pointing at the anchor. A click on an item calls the
 * listener with the item's position and id, then closes the menu unless the item is sticky.
 */
public class QuickAction implements PopupWindow.OnDismissListener {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	private final PopupWindow window;
	private final View root;
	private final ViewGroup tracks;
	private OnActionItemClickListener itemListener;
	private OnDismissListener dismissListener;
	/**
	 * Position for the next added item: the post-increment in addActionItem gives 0, 1, 2 in
	 * adding order.
	 */
	private int count = 0;

	/** {@code orientation} is kept for the callers; the items are always listed vertically. */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		root = LayoutInflater.from(context).inflate(R.layout.popup_vertical, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);
		window = new PopupWindow(context);
		window.setContentView(root);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets the outside-touch dismissal take effect; colour 0 is fully
		// transparent.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setOnDismissListener(this);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void addActionItem(final ActionItem action) {
		View item = LayoutInflater.from(context).inflate(R.layout.action_item_vertical, null);
		((TextView) item.findViewById(R.id.tv_title)).setText(action.getTitle());
		item.findViewById(R.id.iv_icon).setVisibility(View.GONE);
		final int pos = count++;
		item.setFocusable(true);
		item.setClickable(true);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				// Stickiness is read at click time, so setSticky after adding still applies.
				if (!action.isSticky()) {
					dismiss();
				}
			}
		});
		tracks.addView(item);
	}

	public void show(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
		root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int height = root.getMeasuredHeight();
		int width = root.getMeasuredWidth();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// Below wins if the popup fits under the anchor or there is more room below than above.
		// Example: screen 1000 high, anchor from 700 to 760, popup 300: 1060 is over 1000 and 700
		// is not under 240, so it opens above at y 400.
		boolean below = anchorRect.bottom + height <= screenHeight || anchorRect.top < screenHeight - anchorRect.bottom;
		// Centres on the anchor, clamped to the screen: screen 720, popup 300, anchor centre 650
		// gives 500, clamped to 420; a popup wider than the screen goes to 0.
		int x = Math.max(0, Math.min(anchorRect.centerX() - width / 2, screenWidth - width));
		int y = below ? anchorRect.bottom : anchorRect.top - height;
		ImageView up = (ImageView) root.findViewById(R.id.arrow_up);
		ImageView down = (ImageView) root.findViewById(R.id.arrow_down);
		// INVISIBLE rather than GONE keeps the hidden arrow's space.
		up.setVisibility(below ? View.VISIBLE : View.INVISIBLE);
		down.setVisibility(below ? View.INVISIBLE : View.VISIBLE);
		window.setAnimationStyle(below ? R.style.Animations_PopDownMenu_Center : R.style.Animations_PopUpMenu_Center);
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}

	@Override
	public void onDismiss() {
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}
}
