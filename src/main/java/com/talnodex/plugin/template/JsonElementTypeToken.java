/*
 * Type token that lets Gson parse text into a generic JsonElement tree.
 */
package com.talnodex.plugin.template;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

final class JsonElementTypeToken extends TypeToken<JsonElement>{}
