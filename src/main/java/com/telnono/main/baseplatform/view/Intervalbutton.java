/*
 * Button that ignores clicks arriving within unableTime milliseconds of the last accepted one,
 * 2000 by default.
 */
package com.telnono.main.baseplatform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("NewApi")
public class Intervalbutton extends Button {
	private long lastTime = 0;
	private int unableTime = 2 * 1000;

	public Intervalbutton(Context context) {
		super(context);
	}

	public Intervalbutton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
	public Intervalbutton(Context context, AttributeSet attrs, int defStyle){
	   super(context, attrs, defStyle);
	}
    
	public Intervalbutton(Context context, AttributeSet attrs,  int defStyle,int b) {
		super(context, attrs, defStyle,b);
	}

	/**
	 * Negative values are ignored, and zero turns off the wait.
	 */
	public void setUnableTime(int time) {
		if (time < 0)
			return;

		unableTime = time;
	}

	@Override
	public boolean performClick() {
		boolean result = false;
		long currTime = System.currentTimeMillis();
		// lastTime starts at 0, so the first click always passes. With the 2000 ms default, a
		// click accepted at t blocks every click until t + 2000; blocked clicks return false and
		// do not move lastTime.
		if (currTime >= (lastTime + unableTime)) {
			lastTime = currTime;
			result = super.performClick();
		}
		return result;
	}

}
