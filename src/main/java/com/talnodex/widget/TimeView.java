package com.talnodex.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A clock that runs from a given time (e.g. the server's): shows it as HH:mm:ss and moves on every
 * second by the time elapsed on the device since it was set.
 */
public class TimeView extends TextView {

	private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
	private long baseMillis;
	private long baseElapsed;
	private boolean started;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			showTime();
			postDelayed(this, 1000);
		}
	};

	public TimeView(Context context) {
		super(context);
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Sets the time shown now; the clock runs on from it.
	 */
	public void setTimeMillis(long timeMillis) {
		baseMillis = timeMillis;
		baseElapsed = SystemClock.elapsedRealtime();
		started = true;
		removeCallbacks(ticker);
		ticker.run();
	}

	private void showTime() {
		setText(format.format(new Date(baseMillis + SystemClock.elapsedRealtime() - baseElapsed)));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (started) {
			removeCallbacks(ticker);
			ticker.run();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}
}
