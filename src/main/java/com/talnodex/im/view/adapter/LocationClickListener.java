/*
 * Opens MapLocationActivity for a location message. On click it passes the tap to VdsAgent, then
 * starts the map screen from the ChatAdapter's activity. The Intent carries the latitude,
 * longitude and address captured when the listener was made.
 */
package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.map.view.MapLocationActivity;
import com.hyphenate.util.LatLng;

/**
 * 位置点击监听
 */
class LocationClickListener implements View.OnClickListener {
    /** 纬度和经度 **/
    LatLng location;
    /** 地址 **/
    String address;
    /**
     * Supplies the activity that serves as the Intent's context and starts the map screen.
     */
    final ChatAdapter adapter;

    public LocationClickListener(ChatAdapter adapter, LatLng location, String address) {
        this.adapter = adapter;
        this.location = location;
        this.address = address;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Extra keys "key_latitude", "key_longitude" and "key_address" must match what the map screen reads.
        Intent intent = new Intent(this.adapter.activity, MapLocationActivity.class);
        // The location's fields are read directly, so a null location throws here.
        intent.putExtra("key_latitude", this.location.latitude);
        intent.putExtra("key_longitude", this.location.longitude);
        intent.putExtra("key_address", this.address);
        this.adapter.activity.startActivity(intent);
    }
}
