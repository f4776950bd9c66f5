/*
 * Gson type token for the schedule list search history, a List<String>.
 */
package com.talnodex.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ListSearchHistoryTypeToken extends TypeToken<List<String>>{

}
