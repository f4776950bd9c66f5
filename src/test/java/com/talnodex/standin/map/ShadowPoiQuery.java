package com.talnodex.standin.map;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.poiquery.PoiQuery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the map SDK's native POI search engine (libmapbar_navicore, not here). It keeps the event
 * handler that init or setCallback hands it and the query mode; there is no POI data here, so every query
 * (keyword, nearby, initial, address, cross roads, bus stations, route, next page) finds nothing: the handler
 * is told on the main thread, as the engine tells it after its search, that the query failed with
 * "no result" (PoiQuery$Event.failed = 2, PoiQuery$Error.noResult = 2), with the caller's userData. The
 * result counts stay 0. The natives not answered here return Robolectric's defaults.
 */
@Implements(PoiQuery.class)
public class ShadowPoiQuery {

    /** PoiQuery$Event.failed. */
    static final int EVENT_FAILED = 2;
    /** PoiQuery$Error.noResult. */
    static final int ERROR_NO_RESULT = 2;

    private static PoiQuery.EventHandler callback;
    private static int mode;

    @Implementation
    protected static void nativeInit(int desiredSize, int maxNumber, int range, int mode,
            PoiQuery.EventHandler callback, int pageSize, int maxOrthogonalDistance, int maxQueryDistance) {
        ShadowPoiQuery.mode = mode;
        ShadowPoiQuery.callback = callback;
    }

    @Implementation
    protected static void nativeCleanup() {
        callback = null;
    }

    @Implementation
    protected static void nativeSetCallback(PoiQuery.EventHandler callback) {
        ShadowPoiQuery.callback = callback;
    }

    @Implementation
    protected static void nativeSetMode(int mode) {
        ShadowPoiQuery.mode = mode;
    }

    @Implementation
    protected static int nativeGetMode() {
        return mode;
    }

    @Implementation
    protected static void nativeQueryByKeywordWithoutCenter(String keyword, Object userData) {
        noResult(userData);
    }

    @Implementation
    protected static void nativeQueryByKeyword(String keyword, int x, int y, Object userData) {
        noResult(userData);
    }

    @Implementation
    protected static void nativeQueryNearbyKeyword(String keyword, int x, int y, Object userData) {
        noResult(userData);
    }

    @Implementation
    protected static void nativeQueryNearby(int x, int y, int type, Object userData) {
        noResult(userData);
    }

    @Implementation
    protected static void nativeQueryByInitial(String initial, int x, int y, Object userData) {
        noResult(userData);
    }

    @Implementation
    protected static void nativeQueryByAddress(String address, int x, int y, Object userData) {
        noResult(userData);
    }

    @Implementation
    protected static boolean nativeQueryCrossRoads(String name, int x, int y, Object userData) {
        noResult(userData);
        return true;
    }

    @Implementation
    protected static boolean nativeQueryBusStations(String line, int x, int y, Object userData) {
        noResult(userData);
        return true;
    }

    @Implementation
    protected static void nativeQueryByRoute(int id, int x, int y, Object userData) {
        noResult(userData);
    }

    @Implementation
    protected static void nativeLoadNextPage(Object userData) {
        noResult(userData);
    }

    /** Tells the handler held now, on the main thread, that the query found nothing. */
    private static void noResult(final Object userData) {
        final PoiQuery.EventHandler handler = callback;
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onPoiQuery(EVENT_FAILED, ERROR_NO_RESULT, userData);
            }
        });
    }
}
