package com.talnodex.im.model.dao;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the generic List<Member> type so Gson can parse the owners JSON.
 */
class IMGroup$OwnerListType extends TypeToken<List<IMGroup$Member>> {
    final IMGroup outer;

    IMGroup$OwnerListType(IMGroup outer) {
        super();
        this.outer = outer;
    }
}
