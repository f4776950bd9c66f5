package com.talnodex.location;

import android.content.Context;

/**
 * Locating for the screens: picks the provider for the enterprise's map type (Gaode for
 * "com.talnodex.sales.gaode", Baidu otherwise), and passes the screen's requests to it; results
 * come back to the LocationCallback given here. Several screens call the same request by other
 * names (start/locate/startLocation..., stop/stopLocate..., release/destroy), which all lead to
 * the same provider call.
 */
public class LocationHelper {
	public static final String MAP_TYPE_GAODE = "com.talnodex.sales.gaode";

	private final Context context;
	private final LocationCallback callback;
	private LocationProvider provider;

	public LocationHelper(Context context, LocationCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Chooses the provider for the map type; the previous provider, if any, is stopped.
	 */
	public void setMapType(String mapType) {
		if (provider != null) {
			provider.stop();
		}
		provider = MAP_TYPE_GAODE.equals(mapType) ? new GaodeLocationProvider(context)
				: new BaiduLocationProvider(context);
		provider.setListener(callback);
	}

	/** Same as setMapType. */
	public void setSourceId(String sourceId) {
		setMapType(sourceId);
	}

	private LocationProvider provider() {
		if (provider == null) {
			setMapType(null);
		}
		return provider;
	}

	/** Starts locating; each fix goes to onLocationFound. */
	public void startLocation() {
		if (callback instanceof LocationListener) {
			((LocationListener) callback).checkLocationEnabled();
		}
		provider().start();
	}

	public void start() {
		startLocation();
	}

	public void startLocate() {
		startLocation();
	}

	public void startLocating() {
		startLocation();
	}

	public void locate() {
		startLocation();
	}

	public void requestLocation() {
		startLocation();
	}

	public void stopLocation() {
		if (provider != null) {
			provider.stop();
		}
	}

	public void stop() {
		stopLocation();
	}

	public void stopLocate() {
		stopLocation();
	}

	/** Looks up the address of the location; reported with onGeocodeFound/onGeocodeFailed. */
	public void resolveAddress(Location location) {
		provider().reverseGeocode(location);
	}

	/** Searches the places around the location; reported with onPoiListFound/onPoiFailed. */
	public void fetchPoiList(Location location) {
		provider().searchNearby(location);
	}

	public void searchAround(Location location) {
		fetchPoiList(location);
	}

	/** Stops locating and drops the provider. */
	public void release() {
		stopLocation();
		provider = null;
	}

	public void destroy() {
		release();
	}
}
