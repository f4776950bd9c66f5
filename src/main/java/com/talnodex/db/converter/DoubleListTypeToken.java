/*
 * Captures the generic type List<Double> at runtime so Gson parses a JSON array into Double
 * elements.
 */
package com.talnodex.db.converter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DoubleListTypeToken extends TypeToken<List<Double>> {
    final GsonDoubleListConverter converter;

    DoubleListTypeToken(GsonDoubleListConverter converter) {
        this.converter = converter;
    }
}
