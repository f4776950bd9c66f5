package com.ixnofen.soslocation;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talnodex.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One timed location request of SOSLocationService: listens to the GPS and network providers and
 * to the Baidu location client at once, keeps the best fix, and when the wait ends (a GPS fix, or
 * the timeout of LocationUpdateTask) hands the fix to the callback on the given looper; with no
 * fix a "badLocation" at 0,0 is handed instead. LocationShutdownTimer removes the listeners.
 * Fixes are kept in the map coordinate (GCJ-02): GPS fixes are converted, Baidu reports in it.
 */
public class SosLocationManager {

	private static final String TAG = "SOSLocationService";

	/** 1 while a request waits for its fix, 0 otherwise. */
	int state;
	int satelliteCount;
	SosLocation lastLocation;
	final LocationCallback callback;
	final Handler handler;
	LocationManager locationManager;
	boolean gpsEnabled;
	boolean networkEnabled;
	boolean baiduEnabled;
	LocationListener gpsListener;
	LocationListener networkListener;
	LocationClient baiduClient;
	BDLocationListener baiduListener;
	Timer shutdownTimer;

	private final Context context;
	private final Looper looper;
	private TimerTask updateTask;
	private GpsStatus.Listener satelliteListener;

	public SosLocationManager(Context context, LocationCallback callback, Looper looper) {
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.looper = looper;
		this.handler = new LocationMessageHandler(this, looper);
	}

	/**
	 * Starts one request that waits at most timeoutMillis for a fix; false when one still waits.
	 */
	public synchronized boolean requestLocation(long timeoutMillis) {
		if (state == 1) {
			return false;
		}
		state = 1;
		satelliteCount = 0;
		lastLocation = null;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (gpsEnabled) {
				gpsListener = new FixListener();
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, looper);
				satelliteListener = new GpsSatelliteListener(this);
				try {
					locationManager.addGpsStatusListener(satelliteListener);
				} catch (UnsupportedOperationException e) {
					// Newer systems offer no GPS status; the satellite count stays 0.
					satelliteListener = null;
				}
			}
			if (networkEnabled) {
				networkListener = new FixListener();
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, networkListener,
						looper);
			}
		} catch (SecurityException e) {
			// Without the location permission only the Baidu client can answer.
			Logger.error(TAG, "no location permission: " + e.getMessage());
		}
		baiduEnabled = true;
		baiduClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		baiduClient.setLocOption(option);
		baiduListener = new BaiduFixListener();
		baiduClient.registerLocationListener(baiduListener);
		baiduClient.start();

		shutdownTimer = new LocationShutdownTimer(this);
		updateTask = new LocationUpdateTask(this);
		shutdownTimer.schedule(updateTask, timeoutMillis);
		Logger.info(TAG, "[requestLocation] gps=" + gpsEnabled + " network=" + networkEnabled);
		return true;
	}

	/**
	 * Ends a waiting request without handing a fix to the callback.
	 */
	public synchronized void stop() {
		if (updateTask != null && updateTask.cancel()) {
			shutdownTimer.cancel();
		}
	}

	/**
	 * Keeps the better of the new fix and the kept one: a GPS fix over a network one, else the
	 * newer. A GPS fix ends the wait at once.
	 */
	synchronized void onFix(Location fix) {
		if (state != 1 || fix == null) {
			return;
		}
		boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
		if (lastLocation == null || gps || !LocationManager.GPS_PROVIDER.equals(lastLocation.getProvider())) {
			lastLocation = new SosLocation(fix);
		}
		if (gps && updateTask.cancel()) {
			updateTask.run();
		}
	}

	/**
	 * Clears the request state once the listeners are removed.
	 */
	void reset() {
		state = 0;
		gpsEnabled = false;
		networkEnabled = false;
		baiduEnabled = false;
	}

	/**
	 * Drops the satellite listener and the system location manager after a request.
	 */
	void finish() {
		if (satelliteListener != null && locationManager != null) {
			locationManager.removeGpsStatusListener(satelliteListener);
		}
		satelliteListener = null;
		locationManager = null;
		updateTask = null;
	}

	/**
	 * Listener of the system GPS and network providers; GPS fixes are converted to the map
	 * coordinate.
	 */
	private class FixListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			Location fix = new Location(location);
			if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
				double[] latLng = CoordinateConverter.convert(location.getLatitude(), location.getLongitude());
				fix.setLatitude(latLng[0]);
				fix.setLongitude(latLng[1]);
			}
			onFix(fix);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}

	/**
	 * Listener of the Baidu client: its GPS results count as GPS fixes, its network and offline
	 * results as network ones; failures are ignored.
	 */
	private class BaiduFixListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			int type = location.getLocType();
			String provider;
			if (type == BDLocation.TypeGpsLocation) {
				provider = LocationManager.GPS_PROVIDER;
			} else if (type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation) {
				provider = LocationManager.NETWORK_PROVIDER;
			} else {
				return;
			}
			Location fix = new Location(provider);
			fix.setLatitude(location.getLatitude());
			fix.setLongitude(location.getLongitude());
			fix.setAccuracy(location.getRadius());
			fix.setTime(System.currentTimeMillis());
			onFix(fix);
		}
	}
}
