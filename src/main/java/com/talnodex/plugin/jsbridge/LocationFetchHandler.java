/*
 * Starts a LocationFetchThread and returns null at once. The location arrives later and is
 * resolved or rejected by LocationFetchCallback through the thread's handler field.
 */
package com.talnodex.plugin.jsbridge;

import org.json.JSONObject;

class LocationFetchHandler extends JsResultHandler<Void> {

    final LocationFetchHandlerFactory factory;

    LocationFetchHandler(LocationFetchHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(Void argument) {
        LocationFetchThread thread = new LocationFetchThread(this);
        thread.start();
        return null;
    }

}
