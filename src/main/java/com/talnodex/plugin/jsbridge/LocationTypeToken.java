/*
 * Named Gson TypeToken subclass whose getType yields BDPointInfo; LocationFetchCallback uses it
 * when serializing a point.
 */
package com.talnodex.plugin.jsbridge;

import com.google.gson.reflect.TypeToken;
import com.talnodex.dao.config.BDPointInfo;

class LocationTypeToken extends TypeToken<BDPointInfo> {

    final LocationFetchCallback callback;

    LocationTypeToken(LocationFetchCallback callback) {
        super();

        this.callback = callback;
    }

}
