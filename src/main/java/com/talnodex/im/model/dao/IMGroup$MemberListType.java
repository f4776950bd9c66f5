package com.talnodex.im.model.dao;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the generic List<Member> type so Gson can parse the members JSON.
 */
class IMGroup$MemberListType extends TypeToken<List<IMGroup$Member>> {
    final IMGroup outer;

    IMGroup$MemberListType(IMGroup outer) {
        super();
        this.outer = outer;
    }
}
