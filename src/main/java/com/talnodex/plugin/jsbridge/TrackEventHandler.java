/*
 * Records a user-tracking event from the argument's key and value with UserTrack. It rejects with
 * ERROR_BAD_ARGUMENT when recordEvent returns false and returns no data on success.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.jsbridge.entity.TrackEventArgs;

import org.json.JSONObject;

class TrackEventHandler extends JsResultHandler<TrackEventArgs> {

    final TrackEventHandlerFactory factory;

    TrackEventHandler(TrackEventHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(TrackEventArgs argument) {
        if (!UserTrack.recordEvent(argument.getEventKey(), argument.getEventValue())) {
            reject("ERROR_BAD_ARGUMENT");
        }
        return null;
    }

}
