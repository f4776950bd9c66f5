package com.talnodex.logutil;

import android.content.Context;

import com.talnodex.log.LogChannel;
import com.talnodex.log.LogFilter;
import com.talnodex.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the log channels of {@link Logger} from the "hlogConfig" value that ConfigHandler
 * reads from the enterprise configuration, or the default channel when there is none.
 * <p>
 * The config is a JSON array of channels, each
 * {"name", "level", "tags": [], "message", "classNames": [], "packageNames": []}, which are the
 * arguments of {@link LogFilter}; a missing key accepts everything.
 */
public class LogConfigLoader {

    private static final String TAG = "LogConfigLoader";

    private static final String DEFAULT_CHANNEL = "default";

    /**
     * Replaces the channels with one channel that keeps debug level and above.
     */
    public static void loadDefaultConfig(Context context) {
        List<LogChannel> channels = new ArrayList<LogChannel>();
        channels.add(new LogChannel(new LogFilter(), Logger.getLogDir(), DEFAULT_CHANNEL));
        Logger.removeAllChannels();
        Logger.addChannels(channels);
    }

    /**
     * Replaces the channels with those of the config; returns false (channels unchanged) when
     * the config cannot be read.
     */
    public static boolean applyConfig(String config, Context context) {
        List<LogChannel> channels = new ArrayList<LogChannel>();
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                LogFilter filter = new LogFilter(toArray(item.optJSONArray("tags")),
                        item.has("message") ? item.getString("message") : null,
                        item.optInt("level", 1),
                        toArray(item.optJSONArray("classNames")),
                        toArray(item.optJSONArray("packageNames")));
                channels.add(new LogChannel(filter, Logger.getLogDir(),
                        item.optString("name", DEFAULT_CHANNEL + i)));
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "bad hlogConfig: " + e.getMessage());
            return false;
        }
        Logger.removeAllChannels();
        Logger.addChannels(channels);
        return true;
    }

    private static String[] toArray(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            result[i] = array.getString(i);
        }
        return result;
    }
}
