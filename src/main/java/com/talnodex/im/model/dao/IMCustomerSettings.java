/*
 * Keeps per-customer chat settings (show member names, pinned, pin time, blocked messages) in a
 * static in-memory map keyed by customer code, and writes each change through to the IM database.
 * The first call to getSettingsMap loads every stored row through the nested Dao. After that, get
 * and the switch methods read and change the map only. Each static switch method fetches or
 * creates the cached object, sets one field and calls save, which opens a new Dao and inserts or
 * updates the row whose customerCode matches.
 */
package com.talnodex.im.model.dao;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.util.database.DaoConfigFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户设置缓存
 */
public class IMCustomerSettings {

    /**
     * Row id assigned on storage; saveOrUpdate copies it from a matching stored record so the
     * write targets that row and not a new one.
     */
    @Id
    private int _id;
    private boolean isShowMemberName;
    private boolean isTop;
    /**
     * Milliseconds since the epoch when set by switchIsTop; setTopUpdateon stores whatever value
     * its caller passes.
     */
    private long timeUpdateon;
    private boolean isBlockMsg;
    private String customerCode;

    /**
     * Process-wide cache, null until the first getSettingsMap call. setSettingsMap replaces it
     * outright; passing null makes the next read reload from the database.
     */
    @Transient
    private static Map<String, IMCustomerSettings> settingsMap;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public boolean isShowMemberName() {
        return isShowMemberName;
    }

    public void setIsShowMemberName(boolean isShowMemberName) {
        this.isShowMemberName = isShowMemberName;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isBlockMsg() {
        return isBlockMsg;
    }

    public void setIsBlockMsg(boolean isBlockMsg) {
        this.isBlockMsg = isBlockMsg;
    }

    public long getTimeUpdateon() {
        return timeUpdateon;
    }

    public void setTimeUpdateon(long timeUpdateon) {
        this.timeUpdateon = timeUpdateon;
    }

    public static Map<String, IMCustomerSettings> getSettingsMap() {
        // Lazy load. If the query fails, the Dao returns an empty map, and that map is still
        // cached here, so later calls do not query again.
        if (settingsMap == null) {
            settingsMap = new Dao(SOSApplication.getInstance().getApplicationContext()).getCustomerSettingsMap();
        }

        return settingsMap;
    }

    public static void setSettingsMap(Map<String, IMCustomerSettings> customerSettingsMap) {
        settingsMap = customerSettingsMap;
    }

    /**
     * Never returns null. An unknown code gets a fresh object with every flag false and time 0. It
     * is placed in the map but reaches the database only when save runs.
     */
    public static IMCustomerSettings get(String customerCode) {
        IMCustomerSettings settings = getSettingsMap().get(customerCode);
        if (settings == null) {
            settings = new IMCustomerSettings();
            settings.setCustomerCode(customerCode);
            getSettingsMap().put(customerCode, settings);
        }
        return settings;
    }

    public void save() {
        new Dao(SOSApplication.getInstance().getApplicationContext()).saveOrUpdate(this);
    }

    public static void switchIsShowMemberName(String customerCode, boolean isShowMemberName) {
        IMCustomerSettings settings = get(customerCode);
        settings.setIsShowMemberName(isShowMemberName);
        settings.save();
    }

    public static void setTopUpdateon(String customerCode, long updateon) {
        IMCustomerSettings settings = get(customerCode);
        settings.setTimeUpdateon(updateon);
        settings.save();
    }

    public static void switchIsTop(String customerCode, boolean isTop) {
        switchIsTop (customerCode, isTop, true);
    }

    /**
     * With date true the pin time becomes the current clock value. With date false the earlier
     * stored time is kept, so callers can change isTop without reordering by time.
     */
    public static void switchIsTop(String customerCode, boolean isTop, boolean date) {
        IMCustomerSettings settings = get(customerCode);
        settings.setIsTop(isTop);
        if(date){
            long timestamp = System.currentTimeMillis();
            settings.setTimeUpdateon(timestamp);
        }
        settings.save();
    }

    public static void switchIsBlockMsg(String customerCode, boolean isBlockMsg) {
        IMCustomerSettings settings = get(customerCode);
        settings.setIsBlockMsg(isBlockMsg);
        settings.save();
    }

    public static class Dao {

        private Context mContext;
        private DbUtils mDbUtils;

        /**
         * Keeps only the application context, never the caller's own context object; the database
         * name comes from ApiConfig.
         */
        public Dao(Context context) {
            mContext = context.getApplicationContext();
            mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName()));
        }

        /**
         * Matches by customerCode, not _id, since objects made by get() start with _id 0. When
         * saveIfNotExist hands back a record, its _id is copied onto this object and the row is
         * rewritten with the current flags. Returns false only on DbException.
         */
        public boolean saveOrUpdate(IMCustomerSettings customerSettings) {
            try {
                String customerCode = customerSettings.getCustomerCode();

                IMCustomerSettings temp = mDbUtils.saveIfNotExist(customerSettings, Selector.from(IMCustomerSettings.class).where("customerCode", "=", customerCode));
                if (temp != null) {
                    customerSettings.set_id(temp.get_id());
                    mDbUtils.saveOrUpdate(customerSettings);
                }

                return true;
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }

        public IMCustomerSettings get(String customerCode) {

            try {
                IMCustomerSettings customerSettings = mDbUtils.findFirst(Selector.from(IMCustomerSettings.class).where("customerCode", "=", customerCode));
                return customerSettings;
            } catch (DbException e) {
                e.printStackTrace();
                return null;
            }

        }

        /**
         * Rows sharing a customer code collapse to one entry, and the later row in the findAll
         * list wins. A null list or a DbException yields an empty map.
         */
        public Map<String, IMCustomerSettings> getCustomerSettingsMap() {
            Map<String, IMCustomerSettings> customerSettingsMap = new HashMap<String, IMCustomerSettings>();
            try {

                List<IMCustomerSettings> customerSettingsList = mDbUtils.findAll(IMCustomerSettings.class);
                if (customerSettingsList != null) {
                    for (IMCustomerSettings customerSettings : customerSettingsList) {
                        customerSettingsMap.put(customerSettings.getCustomerCode(), customerSettings);
                    }
                }

            } catch (DbException e) {
                e.printStackTrace();
            }

            return customerSettingsMap;
        }

    }

}
