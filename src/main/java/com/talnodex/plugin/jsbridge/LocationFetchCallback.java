/*
 * Receives the fetcher's Message and settles the location request. A success message that carries
 * a point is serialized with Gson and resolved as JSON; a failure message rejects.
 */
package com.talnodex.plugin.jsbridge;

import android.os.Message;

import com.google.gson.Gson;
import com.talnodex.dao.config.BDPointInfo;
import com.talnodex.server.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class LocationFetchCallback implements Callback {

    final LocationFetchThread thread;

    LocationFetchCallback(LocationFetchThread thread) {
        this.thread = thread;
    }

    @Override
    public <T> void onResult(T result) {
        // The generic result is cast to Message, so the fetcher must deliver a Message here.
        Message message = (Message) result;
        switch (message.what) {
            // location fetched
            case 2305: {
                BDPointInfo point = (BDPointInfo)message.obj;
                // A success message with a null point settles nothing and leaves the request open.
                if (point != null) {
                    String json = new Gson().toJson(point, new LocationTypeToken(this).getType());
                    try {
                        thread.handler.resolve(new JSONObject(json));
                    } catch (JSONException e) {
                        // A parse failure is only logged and also leaves the request unsettled.
                        e.printStackTrace();
                    }
                }
            }
            break;
            // location failed
            case 2306: {
                thread.handler.reject("ERROR_UNKOWN_ERROR");
            }
            break;
        }
    }

}
