package com.talnodex.location;

import com.talnodex.dao.PointInfo;

import java.util.List;

/**
 * A LocationCallback for screens that extend it and override only the results they use, under
 * the names those screens give them: a fix goes to onLocationChanged and onLocationUpdate, a
 * failed fix to onLocationError and onLocationUnavailable, a resolved address to
 * onLocationUpdated, a failed address or a provider message to onLocationWarning, the places
 * around to onPoiListLoaded or onPoiListError. All of them do nothing by default.
 */
public abstract class LocationListener implements LocationCallback {

	public void onLocationChanged(Location location) {
	}

	public void onLocationUpdate(Location location) {
	}

	public void onLocationError() {
	}

	public void onLocationUnavailable() {
	}

	public void onLocationUpdated(Location location) {
	}

	public void onLocationWarning(String error) {
	}

	public void onPoiListLoaded(List<PointInfo> list) {
	}

	public void onPoiListError(String error) {
	}

	/** Called by LocationHelper before it starts locating, to check the device's location switch. */
	public void checkLocationEnabled() {
	}

	@Override
	public void onLocationFound(Location location) {
		onLocationChanged(location);
		onLocationUpdate(location);
	}

	@Override
	public void onLocationFailed() {
		onLocationError();
		onLocationUnavailable();
	}

	@Override
	public void onGeocodeFound(Location location) {
		onLocationUpdated(location);
	}

	@Override
	public void onGeocodeFailed(String errorMessage) {
		onLocationWarning(errorMessage);
	}

	@Override
	public void onPoiListFound(List<PointInfo> poiList) {
		onPoiListLoaded(poiList);
	}

	/** The providers report the reverse-geocoded place of a fix here. */
	@Override
	public void onPoiFound(Location location) {
		onLocationUpdated(location);
	}

	@Override
	public void onPoiFailed(String errorMessage) {
		onPoiListError(errorMessage);
	}

	@Override
	public void onErrorCode(int errorCode) {
	}

	@Override
	public void onErrorMessage(String errorMessage) {
		onLocationWarning(errorMessage);
	}
}
