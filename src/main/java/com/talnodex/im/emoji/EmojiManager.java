package com.talnodex.im.emoji;

import android.content.Context;

import com.talnodex.im.utils.SmileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Knows the emoji groups offered in the input panels and the text keys that are drawn as emoji.
 * The app ships one group, "base001": the drawables ee_1 to ee_35, each written in text as the
 * key held by the SmileUtils field of the same name.
 */
public class EmojiManager {

    public static final String DEFAULT_GROUP = "base001";
    private static final int DEFAULT_COUNT = 35;

    private static EmojiManager instance;

    private final Context context;
    /**
     * Key pattern -> drawable resource id.
     */
    private final Map<Pattern, Object> emoticons = new LinkedHashMap<Pattern, Object>();
    /**
     * Key text -> emoji name (drawable name).
     */
    private final Map<String, String> names = new HashMap<String, String>();
    private final List<String> defaultExpressions = new ArrayList<String>();
    private boolean initialized;

    private EmojiManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized EmojiManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiManager(context);
        }
        return instance;
    }

    /**
     * Builds the key table once; later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        for (int i = 1; i <= DEFAULT_COUNT; i++) {
            String name = "ee_" + i;
            defaultExpressions.add(name);
            try {
                String key = (String) SmileUtils.class.getField(name).get(null);
                int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                emoticons.put(Pattern.compile(Pattern.quote(key)), Integer.valueOf(resId));
                names.put(key, name);
            } catch (Exception e) {
                // A name without a key field is left out of the table.
            }
        }
        initialized = true;
    }

    public Map<Pattern, Object> getEmoticons() {
        init();
        return emoticons;
    }

    /**
     * Name of the emoji written as the given key in the group, or null when the group has none.
     */
    public String getEmojiName(String groupId, String text) {
        init();
        if (groupId == null || DEFAULT_GROUP.equals(groupId)) {
            return names.get(text);
        }
        return null;
    }

    /**
     * Emoji names of the group, in panel order; empty for a group the app does not have.
     */
    public List<String> getExpressions(String groupId) {
        init();
        if (DEFAULT_GROUP.equals(groupId)) {
            return new ArrayList<String>(defaultExpressions);
        }
        return Collections.emptyList();
    }
}
