package com.valdatix.nevc2014;

import android.app.Activity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Slide-out helper for R.layout.slideout: the menu goes into slideout_placeholder, and the picture
 * taken by SlideoutActivity.prepare lies over it in slidedout_cover, moved right so that only
 * SlideoutActivity.sWidth pixels of it stay on screen; a tap on it closes the menu.
 */
public class SlideoutHelper {
	private final Activity mActivity;
	private ImageView mCover;

	public SlideoutHelper(Activity activity) {
		mActivity = activity;
	}

	public void activate() {
		mActivity.setContentView(R.layout.slideout);
		mCover = (ImageView) mActivity.findViewById(R.id.slidedout_cover);
		mCover.setImageBitmap(SlideoutActivity.sCoverBitmap);
		mCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	public void open() {
		int offset = mActivity.getResources().getDisplayMetrics().widthPixels - Math.max(SlideoutActivity.sWidth, 0);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCover.getLayoutParams();
		lp.leftMargin = offset;
		lp.rightMargin = -offset;
		mCover.setLayoutParams(lp);
		TranslateAnimation slide = new TranslateAnimation(-offset, 0, 0, 0);
		slide.setDuration(250);
		mCover.startAnimation(slide);
	}

	public void close() {
		mActivity.finish();
		mActivity.overridePendingTransition(0, 0);
	}
}
