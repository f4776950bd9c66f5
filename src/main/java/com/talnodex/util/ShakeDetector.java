/*
 * Detects a shake from accelerometer events. It reads a sample at most every 90 ms and smooths the
 * change in acceleration magnitude. While the subclass reports itself armed, it counts strong
 * samples, and three of them, each under 500 ms after the previous one, make a shake. A shake
 * records a UserTrack click, vibrates for 500 ms and calls onShake. This happens at most once per
 * second across all instances, because the last vibration time is static.
 */
package com.talnodex.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.talnodex.logutil.usertrack.UserTrack;

public abstract class ShakeDetector implements SensorEventListener {

	private static final String TAG = ShakeDetector.class.getSimpleName();

	private float[] gravityValues = new float[3];
	float smoothedDelta;
	float lastMagnitude;
	long lastSampleTime = 0;
	private Vibrator vibrator;

	private int shakeCount;
	private long lastShakeTime;
	private static long lastVibrateTime;

	public ShakeDetector(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		smoothedDelta = 0.0f;
		// Starting from standard gravity makes a device at rest give a first delta near zero
		// instead of a jump of about 9.8.
		lastMagnitude = SensorManager.GRAVITY_EARTH;
	}

	public abstract void onShake();

	public abstract boolean isArmed();

	private float updateAcceleration(SensorEvent raw) {
		float x = raw.values[0];
		float y = raw.values[1];
		float z = raw.values[2];

		float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
		float delta = magnitude - lastMagnitude;
		lastMagnitude = magnitude;
		// Decays the previous value by 0.9 and adds the new delta. From 0, deltas of 4 and then 2
		// give 4 and then 5.6, so quick successive rises build up past the threshold of 5.
		smoothedDelta = smoothedDelta * 0.9f + delta;

		return smoothedDelta;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();

		// A lastSampleTime of 0 marks the first event. Events less than 90 ms after the last
		// accepted one are dropped and leave the smoothed value unchanged.
		if (lastSampleTime == 0 || currentTime - lastSampleTime >= 90) {
			lastSampleTime = currentTime;
			float acc = updateAcceleration(event);

			if (isArmed() && acc >= 5) {
				// three strong movements within 500 ms of each other count as a shake
				if (shakeCount == 0) {
					shakeCount++;
					lastShakeTime = System.currentTimeMillis();
				} else if ((System.currentTimeMillis() - lastShakeTime) < 500) {
					shakeCount++;
					if (shakeCount >= 3) {
						shakeCount = 0;
						lastShakeTime = 0;

						if (System.currentTimeMillis() - lastVibrateTime >= 1000) {
							lastVibrateTime = System.currentTimeMillis();
							UserTrack.trackClick("yyy");
							vibrator.vibrate(500);

							onShake();
						}
					}
				} else {
					shakeCount = 1;
					lastShakeTime = System.currentTimeMillis();
				}

			}

		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
