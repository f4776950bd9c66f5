package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's {@code LocationSource}: something a map view asks to start
 * ({@link #activate}) and stop ({@link #deactivate}) delivering the device's location. No map view
 * exists here, so only the app calls these.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * Where a location source delivers locations to the map.
     */
    interface OnLocationChangedListener {

        void onLocationChanged(android.location.Location location);
    }
}
