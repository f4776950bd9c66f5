/*
 * Gson type token for decoding the schedule filter code history list.
 */
package com.talnodex.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ScheduleFilterHistoryTypeToken extends TypeToken<List<String>>{

}
