/*
 * Carries the generic type `List<String>` so Gson keeps the element type when serializing.
 */
package com.talnodex.plugin.template;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
