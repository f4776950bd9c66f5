/*
 * Keeps the List<String> generic type for Gson, which type erasure would otherwise lose.
 */
package com.talnodex.im.utils.card;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
}
