package com.valdatix.nevc2014;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable map view; TouchImageViewActivity declares a field of this type and sets its maximum
 * zoom on rotation.
 */
public class ImageMap extends TouchImageView {

	public ImageMap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
