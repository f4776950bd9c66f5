/*
 * Marker interface with no methods; PoiOverlay stores one through setCallback.
 */
package com.talnodex.customer.view;

public interface MapCallback {
}
