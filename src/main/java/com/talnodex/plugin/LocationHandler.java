/*
 * Bridge handler that takes no argument and opens the location screen with a localized title under
 * request code 1. It returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

class LocationHandler extends JsResultHandler<Void> {
    final WebViewFragment fragment;

    LocationHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Void arg) {
        Intent intent = new Intent(fragment.getActivity(), InitiativeLocationActivity.class);
        // The title is read from the fragment's resources, so the fragment must be attached when
        // this runs.
        intent.putExtra("titleName", fragment.getResources().getString(R.string.im_dialog_location));
        fragment.startActivityForResult(intent, 1);
        return null;
    }
}
