package com.valdatix.nevc2014;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void spin() {
	}
}
