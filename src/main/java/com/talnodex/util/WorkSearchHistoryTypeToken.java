/*
 * Gson type token for decoding work search history as a string list.
 */
package com.talnodex.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WorkSearchHistoryTypeToken extends TypeToken<List<String>>{

}
