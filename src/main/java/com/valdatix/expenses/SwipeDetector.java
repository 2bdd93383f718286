package com.valdatix.expenses;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valdatix.nevc2014.R;

/**
 * Detects horizontal swipes and toggles the delete button on each one. It never consumes touch
 * events, so clicks still reach the view.
 */
public class SwipeDetector implements View.OnTouchListener {
	
	private static final String logTag = "SwipeDetector";
	/**
	 * Static, so every new instance's constructor overwrites the threshold for all instances.
	 */
	private static int MIN_DISTANCE = 100;
	private float downX, downY, upX, upY;
	DisplayMetrics dm = null;
	View BaseView = null;
	
	public enum Action {
		LR, // Left to Right
		RL, // Right to Left
		TB, // Top to bottom
		BT, // Bottom to Top
		None // when no action was detected
	}
	
	
	 /**
	  * Threshold example: at 320 dpi, 120 * 320 / 160 + 0.5 gives 240 px; at 240 dpi it gives 180
	  * px.
	  */
	 public SwipeDetector(DisplayMetrics dm,View view) {
        this.dm=dm;
        this.BaseView=view;
	    // minimum swipe distance: 120dp converted to pixels
	    MIN_DISTANCE=(int) ((120 * dm.densityDpi / 160.0f) + 0.5);
	}
    
	private Action mSwipeDetected = Action.None;
    
	public boolean swipeDetected() {
		return mSwipeDetected != Action.None;
	}

	public Action getAction() { 
		return mSwipeDetected;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();
			// Reset on each press so a tap after a swipe reports None.
			mSwipeDetected = Action.None;
			
	
			return false; // allow other events like Click to be processed
		}
		
		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			upY = event.getY();
				
			
			// Down minus up, so a negative deltaX means the finger moved right (LR).
			float deltaX = downX - upX;
			float deltaY = downY - upY;
			

			// swipe horizontal?
			if(Math.abs(deltaX) > MIN_DISTANCE){
				// left or right
				if(deltaX < 0) {
					Log.i(logTag,"Swipe Left to Right");
					mSwipeDetected = Action.LR;
					action();
				
					return false;
				}
				if(deltaX > 0) {
					Log.i(logTag,"Swipe Right to Left");
					mSwipeDetected = Action.RL;
					action();
					
					return false;
				}
			}
			
			

		
			
			return false; // allow other events like Click
		}
			
		
		}
		return false;
	}

	// toggles the visibility of the delete button
	private void action() {
	    Button expensedelete = (Button) BaseView.findViewById(R.id.expensedelete);
	    if (expensedelete.getVisibility()==View.GONE)
	    {
		    expensedelete.setVisibility(View.VISIBLE);
		    
	    }
	    else
	    {
        expensedelete.setVisibility(View.GONE);
	    }
	}
}
