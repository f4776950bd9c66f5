/*
 * Opens MapLocationActivity when a location message view is clicked and passes the latitude,
 * longitude and address as intent extras. The click is reported to the GrowingIO agent first.
 */
package com.talnodex.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.map.view.MapLocationActivity;
import com.hyphenate.util.LatLng;

class OpenLocationClickListener implements View.OnClickListener {
    LatLng location;
    String address;
    final ChatMessageAdapter adapter;

    public OpenLocationClickListener(ChatMessageAdapter adapter, LatLng location, String address) {
        this.adapter = adapter;
        this.location = location;
        this.address = address;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The intent is built from the adapter's context but started from the adapter's activity.
        Intent intent = new Intent(adapter.context, MapLocationActivity.class);
        // The receiving activity must read the same key_latitude, key_longitude and key_address
        // names.
        intent.putExtra("key_latitude", location.latitude);
        intent.putExtra("key_longitude", location.longitude);
        intent.putExtra("key_address", address);
        adapter.activity.startActivity(intent);
    }
}
