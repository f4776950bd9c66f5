/*
 * Stores each debug setting under its own key in the SharedPreferences file named DEBUG_SETTINGS,
 * opened once through PreferenceUtils with the application context. Every getter and setter goes
 * straight to that file, so the only thing cached is the SharedPreferences handle.
 * DefaultDebugSettings writes through to it on every change and reads it once at start-up.
 */
package com.talnodex.debugsetting.model.local;

import android.content.SharedPreferences;

import com.talnodex.application.SOSApplication;
import com.talnodex.debugsetting.model.DebugSettings;
import com.talnodex.user.avatar.PreferenceUtils;

/**
 * 使用SharedPreferences持久化Debug选项
 */
public class PrefsDebugSettings implements DebugSettings {

    /**
     * Key names inside the preferences file; renaming one leaves values saved under the old name
     * unreachable.
     */
    public static final String SERVER = "server";
    public static final String H5_SERVER = "h5_server";
    public static final String IM_ACCOUNT = "im_account";
    public static final String TAR_CACHE_ENABLE = "tar_cache_enable";
    public static final String VERSION_CODE = "version_code";

    public static PrefsDebugSettings instance = null;

    private SharedPreferences sp;

    public static DebugSettings getInstance() {
        if (null == instance) {
            synchronized (PrefsDebugSettings.class) {
                if (null == instance) {
                    instance = new PrefsDebugSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The handle is opened on first access rather than in the constructor, with a second null
     * check under this instance's lock.
     */
    private SharedPreferences getPrefs() {
        if (null == sp) {
            synchronized (this) {
                if (null == sp) {
                    sp = PreferenceUtils.getPreferences(SOSApplication.getAppContext(), DEBUG_SETTINGS);
                }
            }
        }
        return sp;
    }

    @Override
    public String getServer() {
        return PreferenceUtils.getString(getPrefs(),SERVER);
    }

    @Override
    public void setServer(String server) {
        PreferenceUtils.putString(getPrefs(), SERVER, server);
    }

    @Override
    public String getH5Server() {
        return PreferenceUtils.getString(getPrefs(),H5_SERVER);
    }

    @Override
    public void setH5Server(String url) {
        PreferenceUtils.putString(getPrefs(), H5_SERVER, url);
    }

    @Override
    public String getImAccount() {
        return PreferenceUtils.getString(getPrefs(),IM_ACCOUNT);
    }

    @Override
    public void setImAccount(String mobAccount) {
        PreferenceUtils.putString(getPrefs(), IM_ACCOUNT, mobAccount);
    }

    @Override
    public int getVersionCode() {
        // The value for a missing key comes from PreferenceUtils.getInt; DefaultDebugSettings
        // treats a stored 0 as nothing saved and falls back to defaults.
        return PreferenceUtils.getInt(getPrefs(), VERSION_CODE);
    }

    @Override
    public void setVersionCode(int versionCode) {
        PreferenceUtils.putInt(getPrefs(), VERSION_CODE, versionCode);
    }

    @Override
    public boolean isTarCacheEnable() {
        return PreferenceUtils.getBoolean(getPrefs(), TAR_CACHE_ENABLE);
    }

    @Override
    public void setTarCacheEnable(boolean enable) {
        PreferenceUtils.putBoolean(getPrefs(), TAR_CACHE_ENABLE, enable);
    }

}
