/*
 * Forwards native x, y callbacks to the geocoder's public handler along with its user data; drops
 * them when no handler is set.
 */
package com.ellaza.poiquery;

class ReverseGeocoder$1 implements ReverseGeocoder$InternalEventHandler
{
	final ReverseGeocoder geocoder;

	ReverseGeocoder$1(ReverseGeocoder geocoder) {
		this.geocoder = geocoder;
	}

	@Override
	public void onReverseGeoRequest(int x, int y) {
		if (geocoder.mEventHandler != null)
			geocoder.mEventHandler.onReverseGeoRequest(
				geocoder, x, y, geocoder.mUserData);
	}
}
