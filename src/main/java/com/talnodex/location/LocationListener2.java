package com.talnodex.location;

import com.talnodex.dao.PointInfo;

import java.util.List;

/**
 * A LocationCallback for the older location screens, which extend it and override only the
 * results they use, under the names those screens give them: a fix goes to onLocated and
 * onLocationReceived, a failed fix to onLocateFailed, a resolved address to onAddressResolved and
 * onAddressReceived, a provider message to onMessage and onStatusChanged, the places around to
 * onPoiResult and onPoiListReceived, a failed place search to onPoiSearchFailed. All of them do
 * nothing by default.
 */
public abstract class LocationListener2 implements LocationCallback {

	public void onLocated(Location location) {
	}

	public void onLocationReceived(Location location) {
	}

	public void onLocateFailed() {
	}

	public void onAddressResolved(Location location) {
	}

	public void onAddressReceived(Location location) {
	}

	public void onMessage(String message) {
	}

	public void onStatusChanged(String text) {
	}

	public void onPoiResult(List<PointInfo> points) {
	}

	public void onPoiListReceived(List<PointInfo> points) {
	}

	public void onPoiSearchFailed(String message) {
	}

	@Override
	public void onLocationFound(Location location) {
		onLocated(location);
		onLocationReceived(location);
	}

	@Override
	public void onLocationFailed() {
		onLocateFailed();
	}

	@Override
	public void onGeocodeFound(Location location) {
		onAddressResolved(location);
		onAddressReceived(location);
	}

	@Override
	public void onGeocodeFailed(String errorMessage) {
		onMessage(errorMessage);
		onStatusChanged(errorMessage);
	}

	@Override
	public void onPoiListFound(List<PointInfo> poiList) {
		onPoiResult(poiList);
		onPoiListReceived(poiList);
	}

	/** The providers report the reverse-geocoded place of a fix here. */
	@Override
	public void onPoiFound(Location location) {
		onAddressResolved(location);
		onAddressReceived(location);
	}

	@Override
	public void onPoiFailed(String errorMessage) {
		onPoiSearchFailed(errorMessage);
	}

	@Override
	public void onErrorCode(int errorCode) {
	}

	@Override
	public void onErrorMessage(String errorMessage) {
		onMessage(errorMessage);
		onStatusChanged(errorMessage);
	}
}
