package com.talnodex.location;

import android.content.Context;

import com.ixnofen.locator.LocationResultListener;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.location.locators.HcLocation;
import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;

import org.apache.http.Header;

/**
 * Location listener that SOSApplication registers on LocatorManager: every changed fix that
 * is meant to reach the server is posted to the location upload path (ApiConfig.saveLocationUrl,
 * location6/save.do) as the userStr JSON {longitude, latitude, locationTime}.
 */
public class LocationReporter implements LocationResultListener {

    private static final String TAG = "LocationReporter";

    private Context context;

    public LocationReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onLocation(HcLocation location) {
    }

    @Override
    public void onLocationChanged(HcLocation location, boolean reachServer) {
        if (location == null || !reachServer) {
            return;
        }
        SOSApplication.getHttpClient().post(context, ApiConfig.saveLocationUrl(),
                RequestBuilder.create()
                        .put("longitude", location.getLongitude())
                        .put("latitude", location.getLatitude())
                        .put("locationTime", System.currentTimeMillis())
                        .buildUserStr(),
                new JsonResponseHandler<Object>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                            String rawJsonData, Object errorResponse) {
                        Logger.error(TAG, "upload location failed: " + statusCode);
                    }
                });
    }

    @Override
    public void onLocationFailed(HcLocation location, boolean reachServer) {
    }
}
