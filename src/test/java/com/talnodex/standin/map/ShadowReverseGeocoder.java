package com.talnodex.standin.map;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.poiquery.ReverseGeocoder;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the map SDK's native reverse geocoder (libmapbar_navicore, not here). Each geocoder gets a
 * handle of its own that keeps its internal event handler and mode; there is no map data here, so a started
 * lookup finds no address: the handler is told on the main thread, as the engine tells it, that the request
 * failed with "no result" (ReverseGeocoder$Event.failed = 3, ReverseGeocoder$Error.noResult = 2), and the
 * geocoder's result stays null. The natives not answered here return Robolectric's defaults.
 */
@Implements(ReverseGeocoder.class)
public class ShadowReverseGeocoder {

    /** ReverseGeocoder$Event.failed. */
    static final int EVENT_FAILED = 3;
    /** ReverseGeocoder$Error.noResult. */
    static final int ERROR_NO_RESULT = 2;

    private static final Map<Long, Object> handlers = new HashMap<Long, Object>();
    private static final Map<Long, Integer> modes = new HashMap<Long, Integer>();

    @Implementation
    protected static synchronized long nativeAlloc(
            @ClassName("com.ellaza.poiquery.ReverseGeocoder$InternalEventHandler") Object eventHandler) {
        long handle = MapObjects.nextHandle();
        handlers.put(handle, eventHandler);
        return handle;
    }

    @Implementation
    protected static synchronized void nativeDestory(long handle) {
        handlers.remove(handle);
        modes.remove(handle);
    }

    @Implementation
    protected static synchronized void nativeSetMode(long handle, int mode) {
        modes.put(handle, mode);
    }

    @Implementation
    protected static synchronized int nativeGetMode(long handle) {
        Integer mode = modes.get(handle);
        return mode == null ? 0 : mode;
    }

    @Implementation
    protected static synchronized void nativeStart(long handle, int x, int y) {
        final Object handler = handlers.get(handle);
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SDK's internal handler interface is package-private: it is called as the engine does.
                    Method report = handler.getClass().getMethod("onReverseGeoRequest", int.class, int.class);
                    report.setAccessible(true);
                    report.invoke(handler, EVENT_FAILED, ERROR_NO_RESULT);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
