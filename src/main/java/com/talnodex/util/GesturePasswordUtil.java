package com.talnodex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.service.LoginService;
import com.talnodex.user.navigation.UserPageNavigator;

/**
 * Gesture lock settings of the signed-in account (on/off, the drawn pattern, failed attempts and
 * the freeze after too many of them) and the failed-password counters that the identity checks
 * (forgotten gesture, change password, account binding) keep per account. Everything is kept in
 * the "gesture_password" preferences, keyed by account.
 */
public class GesturePasswordUtil {

    /** After this many wrong patterns or passwords the check is frozen. */
    private static final int MAX_FAILED_COUNT = 5;
    /** Length of a freeze: the tip shown to the user says "10分钟后再试". */
    private static final long FREEZE_MILLIS = 10 * 60 * 1000L;

    private static final String PREFS_NAME = "gesture_password";
    private static final String KEY_ENABLED = "_gesture_enabled";
    private static final String KEY_STARTED = "_gesture_started";
    private static final String KEY_PASSWORD = "_gesture_password";
    private static final String KEY_FAILED_COUNT = "_gesture_failed_count";
    private static final String KEY_FREEZE_TIME = "_gesture_freeze_time";
    private static final String KEY_PWD_FAILED_COUNT = "_password_failed_count";
    private static final String KEY_PWD_FAILED_TIME = "_password_failed_time";

    private SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String account() {
        return ApiConfig.getCurrentAccount();
    }

    /** Whether the gesture lock is switched on for the current account. */
    public boolean isGestureEnabled(Context context) {
        return getPrefs(context).getBoolean(account() + KEY_ENABLED, false);
    }

    public void setGestureEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(account() + KEY_ENABLED, enabled).apply();
    }

    /** Whether a pattern has been drawn and saved at least once for the current account. */
    public boolean isGesturePasswordStarted(Context context) {
        return getPrefs(context).getBoolean(account() + KEY_STARTED, false);
    }

    public void setGesturePasswordStarted(Context context) {
        getPrefs(context).edit().putBoolean(account() + KEY_STARTED, true).apply();
    }

    /** The saved pattern, one character per dot, or "" when none is saved. */
    public String getGesturePassword(Context context) {
        return getPrefs(context).getString(account() + KEY_PASSWORD, "");
    }

    public void setGesturePassword(Context context, String password) {
        getPrefs(context).edit().putString(account() + KEY_PASSWORD, password).apply();
    }

    public int getFailedCount(Context context) {
        return getPrefs(context).getInt(account() + KEY_FAILED_COUNT, 0);
    }

    public void setFailedCount(Context context, int count) {
        getPrefs(context).edit().putInt(account() + KEY_FAILED_COUNT, count).apply();
    }

    /** Stores when the gesture check was frozen; 0 lifts the freeze. */
    public void setFreezeTime(Context context, long time) {
        getPrefs(context).edit().putLong(account() + KEY_FREEZE_TIME, time).apply();
    }

    /** True while less than ten minutes have passed since the freeze time was stored. */
    public boolean isGestureFrozen(Context context) {
        long freezeTime = getPrefs(context).getLong(account() + KEY_FREEZE_TIME, 0L);
        return freezeTime > 0 && System.currentTimeMillis() - freezeTime < FREEZE_MILLIS;
    }

    /** The launch asks for the pattern when the lock is on and a pattern has been saved. */
    public boolean shouldVerifyGesture(Context context) {
        return isGestureEnabled(context) && isGesturePasswordStarted(context)
                && !TextUtils.isEmpty(getGesturePassword(context));
    }

    /**
     * Continues the launch after the gesture check: the loading page when the data needs a
     * refresh, otherwise the login service and the main screen (as SplashActivity routes).
     */
    public void navigateOnLaunch(Activity activity) {
        if (ApiConfig.needsRefresh()) {
            UserPageNavigator.openLoading(activity);
        } else {
            activity.startService(new Intent(activity, LoginService.class));
            activity.startActivity(new Intent(activity, MainFragmentActivity.class));
        }
    }

    public int getPasswordFailedCount(String account, Context context) {
        return getPrefs(context).getInt(account + KEY_PWD_FAILED_COUNT, 0);
    }

    /** Stores the count of wrong passwords for the account together with the time of this failure. */
    public void setPasswordFailedCount(String account, Context context, int count) {
        getPrefs(context).edit().putInt(account + KEY_PWD_FAILED_COUNT, count)
                .putLong(account + KEY_PWD_FAILED_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * True when the account has five or more wrong passwords and the last one is less than ten
     * minutes old; once that time has passed the count starts again.
     */
    public boolean isPasswordFrozen(String account, Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs.getInt(account + KEY_PWD_FAILED_COUNT, 0) < MAX_FAILED_COUNT) {
            return false;
        }
        long lastFailed = prefs.getLong(account + KEY_PWD_FAILED_TIME, 0L);
        if (System.currentTimeMillis() - lastFailed < FREEZE_MILLIS) {
            return true;
        }
        resetPasswordState(account, context);
        return false;
    }

    /** Clears the wrong-password count of the account after a successful check. */
    public void resetPasswordState(String account, Context context) {
        getPrefs(context).edit().remove(account + KEY_PWD_FAILED_COUNT)
                .remove(account + KEY_PWD_FAILED_TIME).apply();
    }
}
