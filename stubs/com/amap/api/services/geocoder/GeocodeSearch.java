package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap search SDK's {@code GeocodeSearch}, an online address service that is not
 * here. Every lookup answers on the main thread with no result and the status
 * {@link #STATUS_NO_SERVICE} (a successful lookup would answer 1000).
 */
public class GeocodeSearch {

    /** Status of every answer: the address service cannot be reached. */
    static final int STATUS_NO_SERVICE = 1900;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the address of a point; the answer goes to
     * {@link OnGeocodeSearchListener#onRegeocodeSearched}.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener target = listener;
                if (target != null) {
                    target.onRegeocodeSearched(null, STATUS_NO_SERVICE);
                }
            }
        });
    }

    /**
     * Looks up the places of an address; the answer goes to
     * {@link OnGeocodeSearchListener#onGeocodeSearched}.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener target = listener;
                if (target != null) {
                    target.onGeocodeSearched(null, STATUS_NO_SERVICE);
                }
            }
        });
    }

    /**
     * Receives the answers of a {@link GeocodeSearch}, with a status (1000 = success).
     */
    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int status);

        void onGeocodeSearched(GeocodeResult result, int status);
    }
}
