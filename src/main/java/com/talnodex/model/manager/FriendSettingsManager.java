/*
 * Persists per-contact chat settings (no-disturb and pin-to-top) in the IM database. setNoDisturb
 * and setTop look up existing settings through ImTools.getFriendSettings and, if there are none,
 * create an object and register it in the application's settings map. They write to the database
 * only when the flag actually changes, stamping the change time first. saveFriendSettings makes
 * sure a row exists for the login id, then reuses that row's _id so the whole object overwrites
 * it. The class is not tracked, and each instance opens its own DbUtils.
 */
package com.talnodex.model.manager;

import android.content.Context;
import android.util.Log;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.util.ImTools;
import com.talnodex.util.database.DaoConfigFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class FriendSettingsManager extends BaseManager {

    private DbUtils mDbUtils;
    private Context mContext;

    public FriendSettingsManager() {
        mContext = SOSApplication.getAppContext();
        mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName()));
    }

    public boolean saveFriendSettings(FriendSettings friendSettings) {
        if (friendSettings != null) {
            try {
                // If the lookup by loginId yields a stored row, its _id is copied so that
                // saveOrUpdate updates that row instead of adding another one.
                FriendSettings f = mDbUtils.saveIfNotExist(friendSettings, Selector.from(FriendSettings.class).where("loginId", "=", friendSettings.getLoginId()));
                if (f != null) {
                    friendSettings.set_id(f.get_id());
                    mDbUtils.saveOrUpdate(friendSettings);
                }
            } catch (DbException e) {
                Logger.debug("IMFriend", "saveOrUpdateFriendSettings: " + Log.getStackTraceString(e));
                return false;
            }
        }
        // A null argument and a successful save both return true; only a DbException returns
        // false.
        return true;
    }

    public FriendSettings setNoDisturb(IMFriend friend, boolean value) {
        String loginId = friend.getLoginId();
        FriendSettings s = ImTools.getFriendSettings(loginId);
        if (s == null) {
            s = new FriendSettings();
            s.setLoginId(loginId);
            // Registered in the application map before saving, so later lookups for this login id
            // return this same object.
            SOSApplication.getInstance().getFriendSettings().put(loginId, s);
        }
        // If the value is unchanged, nothing is written and the timestamp is kept; the result of
        // saveFriendSettings is ignored.
        if (s.is_no_disturb() != value) {
            s.setIs_no_disturb(value);
            s.setDisturb_updateon(System.currentTimeMillis());

            saveFriendSettings(s);
        }

        return s;
    }

    public FriendSettings setTop(IMFriend friend, boolean value) {
        String loginId = friend.getLoginId();
        FriendSettings s = ImTools.getFriendSettings(loginId);
        if (s == null) {
            s = new FriendSettings();
            s.setLoginId(loginId);
            SOSApplication.getInstance().getFriendSettings().put(loginId, s);
        }
        if (s.is_top() != value) {
            s.setIs_top(value);
            s.setTop_updateon(System.currentTimeMillis());

            saveFriendSettings(s);
        }

        return s;
    }

}
