package com.talnodex.im.model.dao;

import com.google.gson.reflect.TypeToken;

/**
 * Type token used by Gson to parse a single group object.
 */
class IMGroup$GroupDao$GroupType extends TypeToken<IMGroup> {
    final IMGroup$GroupDao outer;

    IMGroup$GroupDao$GroupType(IMGroup$GroupDao outer) {
        super();
        this.outer = outer;
    }
}
