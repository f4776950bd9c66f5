/*
 * Captures the generic type List<List<Double>> so Gson can parse nested arrays into Double lists.
 */
package com.talnodex.db.converter;

import java.util.List;

class DoubleListListTypeToken extends com.google.gson.reflect.TypeToken<List<List<Double>>> {
    final GsonDoubleListListConverter converter;

    DoubleListListTypeToken(GsonDoubleListListConverter converter) {
        this.converter = converter;
    }
}
