/*
 * Gson type token that lets chat search history deserialize as List<String>.
 */
package com.talnodex.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ChatSearchHistoryTypeToken extends TypeToken<List<String>>{

}
