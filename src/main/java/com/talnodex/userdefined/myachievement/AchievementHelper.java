package com.talnodex.userdefined.myachievement;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.talnodex.util.DeviceInfo;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * The achievements kept on the device (table v40_achievement_info, one row per module; every
 * change is also added to v40_achievement_history_info): reading modules for the achievement
 * screen, storing a module's new value (grade 1004 from the integral push, the self-discipline
 * module 1003 when today's plan is completed), showing one achievement as a dialog, and telling the
 * open achievement screen (the listener) about changes.
 */
public class AchievementHelper {

    /** Module of the grade ("hqdj"); its counts hold the level and expand1 the rank name. */
    static final int MODULE_GRADE = 1004;
    /** Module of the self-discipline achievement ("zlz": today's plan completed). */
    static final int MODULE_SELF = 1003;

    private static final String TABLE = "v40_achievement_info";
    private static final String HISTORY_TABLE = "v40_achievement_history_info";

    private static AchievementListener listener;

    private AchievementHelper() {
    }

    /**
     * The screen told about changes; a new one replaces the previous one.
     */
    public static void setListener(AchievementListener achievementListener) {
        listener = achievementListener;
    }

    /**
     * Writes the achievement screen's module titles, descriptions and units into the stored rows,
     * so the rows read back carry the texts of the current language.
     */
    public static void updateModuleTitle(AchievementActivity activity) {
        DbOperator db = DbOperator.getInstance(activity);
        for (int i = 0; i < activity.moduleIds.length; i++) {
            ContentValues values = new ContentValues();
            values.put("module_title", activity.moduleTitles[i]);
            values.put("module_description", activity.moduleDescriptions[i]);
            values.put("unit", activity.moduleUnits[i]);
            db.update(TABLE, values, "module_id=?", new String[]{String.valueOf(activity.moduleIds[i])});
        }
    }

    /**
     * Tells the listener that today's achievements are to be shown again from the stored rows
     * (nothing came from the server).
     */
    public static void refreshToday(Context context, DbOperator database) {
        if (listener != null) {
            listener.onStateChanged(false);
        }
    }

    /**
     * Runs the query (columns module_id, module_title, module_description, counts, doublecounts,
     * unit, module_icon, ...) and returns one item per row.
     */
    public static List<AchievementItem> queryModules(DbOperator database, String sql) {
        List<AchievementItem> items = new ArrayList<AchievementItem>();
        Cursor cursor = database.rawQuery(sql);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                AchievementItem item = new AchievementItem();
                item.setType(cursor.getInt(cursor.getColumnIndex("module_id")));
                item.setTitle(cursor.getString(cursor.getColumnIndex("module_title")));
                item.setLabel(cursor.getString(cursor.getColumnIndex("module_description")));
                item.setValue(cursor.getInt(cursor.getColumnIndex("counts")));
                item.setScore(cursor.getDouble(cursor.getColumnIndex("doublecounts")));
                item.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                item.setIcon(cursor.getString(cursor.getColumnIndex("module_icon")));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Shows one achievement as a dialog (AchievementDialogActivity): title, description, the
     * points it gave (shown when above 0) and the count text.
     */
    public static void showAchievementDialog(Context context, String title, String description, int credit,
            String countsText, int moduleId) {
        Intent intent = new Intent(context, AchievementDialogActivity.class);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("credit", credit);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("countsText", countsText);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds a record of the module to the history table and, with show, shows it as a dialog.
     */
    public static void recordAchievement(Context context, int moduleId, String title, int credit, String countsText,
            boolean show) {
        addHistory(context, moduleId, countsText);
        if (show) {
            showAchievementDialog(context, title, "", credit, countsText, moduleId);
        }
    }

    /**
     * Stores a new grade pushed by the server (integralType 1004): level in counts, rank name in
     * expand1, then tells the listener (type 1004).
     */
    public static void updateGradeAchievement(Context context, String rank, int level) {
        ContentValues values = new ContentValues();
        values.put("counts", level);
        values.put("expand1", rank);
        saveModule(context, MODULE_GRADE, values);
        addHistory(context, MODULE_GRADE, rank);
        if (listener != null) {
            listener.onLoadResult(MODULE_GRADE, null, 0);
        }
    }

    /**
     * Adds count to the self-discipline module (today's plan completed) and tells the listener.
     */
    public static void refreshSelfAchievement(Context context, int count) {
        DbOperator db = DbOperator.getInstance(context);
        int counts = 0;
        Cursor cursor = db.rawQueryWithArgs("select counts from " + TABLE + " where module_id=?",
                new String[]{String.valueOf(MODULE_SELF)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                counts = cursor.getInt(0);
            }
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("counts", counts + count);
        saveModule(context, MODULE_SELF, values);
        addHistory(context, MODULE_SELF, String.valueOf(counts + count));
        if (listener != null) {
            listener.onLoadResult(MODULE_SELF, null, 0);
        }
    }

    /**
     * Called each time a customer's position is marked. None of the achievement screen's modules
     * (moduleIds) counts marked positions, for either variant (isSales), so nothing is stored.
     */
    public static void incrementLocateCount(Context context, boolean isSales) {
    }

    /**
     * Icon of an achievement module: the drawable named "achievement_<moduleId>" ("..._big" for
     * the large form of the achievement dialog). The resources hold no such icons here, so a
     * transparent drawable stands in and the text is shown alone.
     */
    public static android.graphics.drawable.Drawable getModuleDrawable(Context context, int moduleId, boolean big) {
        String name = "achievement_" + moduleId + (big ? "_big" : "");
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId != 0) {
            return context.getResources().getDrawable(resId);
        }
        return new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Updates the module's row, or adds it (shown, showflag '1') when there is none yet.
     */
    private static void saveModule(Context context, int moduleId, ContentValues values) {
        DbOperator db = DbOperator.getInstance(context);
        values.put("update_time", String.valueOf(System.currentTimeMillis()));
        values.put("deviceid", DeviceInfo.getDeviceId(context));
        if (db.update(TABLE, values, "module_id=?", new String[]{String.valueOf(moduleId)}) < 1) {
            values.put("module_id", moduleId);
            values.put("showflag", "1");
            db.insert(TABLE, null, values);
        }
    }

    private static void addHistory(Context context, int moduleId, String value) {
        ContentValues values = new ContentValues();
        values.put("module_id", moduleId);
        values.put("update_time", String.valueOf(System.currentTimeMillis()));
        values.put("deviceid", DeviceInfo.getDeviceId(context));
        values.put("expand1", value);
        DbOperator.getInstance(context).insert(HISTORY_TABLE, null, values);
    }
}
