/*
 * Gson type token for reading stored filter templates as List<FilterTempletModle>.
 */
package com.talnodex.util;

import com.google.gson.reflect.TypeToken;
import com.talnodex.dao.FilterTempletModle;

import java.util.List;

final class FilterTempletListTypeToken extends TypeToken<List<FilterTempletModle>>{
}
