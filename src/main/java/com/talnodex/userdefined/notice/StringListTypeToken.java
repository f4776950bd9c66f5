package com.talnodex.userdefined.notice;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the generic type List<String> for Gson deserialisation.
 */
class StringListTypeToken extends TypeToken<List<String>> {

    final NoticeDetailActivity activity;

    StringListTypeToken(NoticeDetailActivity activity) {
        this.activity = activity;
    }
}
