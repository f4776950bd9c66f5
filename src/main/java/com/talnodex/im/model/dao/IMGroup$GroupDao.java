package com.talnodex.im.model.dao;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.util.ImTools;
import com.talnodex.util.database.DaoConfigFactory;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for IMGroup and its GroupSettings rows in the IM database. Settings are stored
 * separately and linked by im_group_id.
 */
public class IMGroup$GroupDao {
    private static final String TAG = "ImGroupDao";
    private Context mContext;
    private DbUtils mDbUtils;

    public IMGroup$GroupDao(Context context) {
        this.mContext = context.getApplicationContext();
        DbUtils.DaoConfig daoConfig = DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName());
        this.mDbUtils = DbUtils.create(daoConfig);
    }

    public IMGroup$GroupDao() {
        this.mContext = SOSApplication.getAppContext();
        DbUtils.DaoConfig daoConfig = DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName());
        this.mDbUtils = DbUtils.create(daoConfig);
    }

    public IMGroup getgroupByLoginId(String groupId) {
        IMGroup group = null;

        try {
            // The column is written "im_group_Id" here; SQLite column names are case-insensitive,
            // so this matches im_group_id.
            group = mDbUtils.findFirst(Selector.from(IMGroup.class)
                    .where("im_group_Id", "=", groupId));
            if (group != null) {
                group.setGroupSettings(mDbUtils.findFirst(Selector.from(GroupSettings.class)
                        .where("im_group_id", "=", groupId)));
            }

        } catch (DbException e) {
            group = null;
        }

        return group;
    }

    /**
     * 删除一个组
     */
    public boolean deleteGroup(String imGroupId) {
        boolean result = false;
        try {
            mDbUtils.delete(IMGroup.class, WhereBuilder.b("im_group_id", "=", imGroupId));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 更新一个已存在的组如果不存在，则不做操作
     */
    public boolean updateIfExist(IMGroup group) {
        boolean result = false;
        try {
            IMGroup oldGroup = mDbUtils.findFirst(Selector.from(IMGroup.class)
                    .where("im_group_Id", "=", group.getImGroupId()));
            if (oldGroup != null) {
                Logger.info("Test", "old group info exist, now to update");
                // Copying the existing row's _id makes saveOrUpdate update that row instead of
                // inserting a duplicate.
                group.set_id(oldGroup.get_id());
                mDbUtils.saveOrUpdate(group);
                if (group.getGroupSettings() != null) {
                    GroupSettings oldSettings = mDbUtils.findFirst(Selector.from(GroupSettings.class)
                            .where("im_group_Id", "=", group.getImGroupId()));
                    if (oldSettings != null) {
                        // Settings are saved only when a settings row already exists; otherwise
                        // new settings are dropped.
                        group.getGroupSettings().setId(oldSettings.getId());
                        mDbUtils.saveOrUpdate(group.getGroupSettings());
                    }
                }
                result = true;
            }
        } catch (DbException e) {
            Logger.info("Test", "saveOrUpdate: " + Log.getStackTraceString(e));
        }

        return result;
    }

    /**
     * 更新群消息设置
     */
    public boolean updateGroupSettings(GroupSettings groupSettings) {
        boolean result = false;
        try {
            GroupSettings oldSettings = mDbUtils.findFirst(Selector.from(GroupSettings.class)
                    .where("im_group_Id", "=", groupSettings.getImGroupId()));
            if (oldSettings != null) {
                groupSettings.setId(oldSettings.getId());
                mDbUtils.saveOrUpdate(groupSettings);
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 更新一个组如果不存在则插入
     */
    public boolean saveOrUpdategroup(IMGroup group) {
        boolean result = false;
        try {
            String imGroupId = group.getImGroupId();
            // Inserts when no row matches. When a row does match, it returns the stored row, which
            // is then overwritten using its _id.
            IMGroup oldGroup = (IMGroup) mDbUtils.saveIfNotExist(group, Selector.from(IMGroup.class)
                    .where("im_group_id", "=", group.getImGroupId()));
            if (oldGroup != null) {
                Logger.info("Test", "old group info exist, now to update");
                group.set_id(oldGroup.get_id());
                mDbUtils.saveOrUpdate(group);
            }

            if (group.getGroupSettings() != null) {
                GroupSettings newSettings = group.getGroupSettings();
                GroupSettings oldSettings = (GroupSettings) mDbUtils.saveIfNotExist(newSettings, Selector.from(GroupSettings.class)
                        .where("im_group_id", "=", newSettings.getImGroupId()));
                if (oldSettings != null) {
                    newSettings.setId(oldSettings.getId());
                    mDbUtils.saveOrUpdate(newSettings);
                }
            }
            result = true;
        } catch (DbException e) {
            Logger.info("Test", "saveOrUpdate: " + Log.getStackTraceString(e));
        }

        return result;
    }

    /**
     * 获取所有组的Map
     */
    public Map<String, IMGroup> getAllgroupToMap() {
        Map<String, IMGroup> dataMap = new HashMap<>();

        List<IMGroup> groups = null;
        try {
            groups = mDbUtils.findAll(IMGroup.class);

            if (groups != null) {
                for (IMGroup msg : groups) {
                    GroupSettings groupSettings = mDbUtils.findFirst(Selector.from(GroupSettings.class)
                            .where("im_group_id", "=", msg.getImGroupId()));
                    msg.setGroupSettings(groupSettings);
                    // Groups without an id are loaded but left out of the map.
                    if (msg.getImGroupId() != null) {
                        dataMap.put(msg.getImGroupId(), msg);
                    }
                }
            }
        } catch (DbException e) {
            Logger.info("Test", "getAllGroupToMap: " + Log.getStackTraceString(e));
        }

        return dataMap;

    }

    /**
     * 解析群组 JSON 数组并逐个保存，返回以群组 id 为键的 Map
     */
    public Map<String, IMGroup> saveGroupJsonArray(JsonArrayWrapper json) {

        int i;
        final JsonArrayWrapper outside = json;
        Map<String, IMGroup> outGroups = new HashMap<>();
        Gson gson = new Gson();
        Type t = new IMGroup$GroupDao$GroupType(this).getType();

        try {
            if (outside == null || outside.length() == 0) {
            } else {
                // When the array holds exactly one group, that group is forced to type 1, the
                // default group.
                boolean noOtherGroup = outside.length() == 1;


                List<String> imGroupIdList = null;
                for (i = 0; i < outside.length(); i++) {
                    if (imGroupIdList == null) {
                        imGroupIdList = new ArrayList<>();
                    }
                    JsonObjectWrapper obj = (JsonObjectWrapper) outside.get(i);
                    IMGroup group = gson.fromJson(obj.toString(), t);
                    if (noOtherGroup && i == 0) {
                        group.setType(1);
                    }
                    group.init();
                    GroupSettings groupSettings = group.getGroupSettings();
                    if (groupSettings.isNodisturbing() == true) {
                        imGroupIdList.add(groupSettings.getImGroupId());
                    }
                    // A delete flag already set on the locally held settings carries over to the
                    // incoming settings, so a server refresh does not undo a local delete.
                    GroupSettings tempSettings = ImTools.getGroupSettings(group.getImGroupId());
                    if (tempSettings != null && tempSettings.isDelete()) {
                        groupSettings.setDelete(true);
                    }

                    outGroups.put(group.getImGroupId(), group);

                    saveOrUpdategroup(group);
                }

                imGroupIdList.size();
            }
        } catch (JsonException e) {
            Logger.info("IM", "save friend cause: " + Log.getStackTraceString(e));
        }


        return outGroups;
    }


    // 删除所有的组
    public boolean deleteAllGroups() {
        boolean result = true;

        try {
            // A null where clause deletes every group row; GroupSettings rows are left in place.
            mDbUtils.delete(IMGroup.class, null);
        } catch (DbException e) {
            Logger.info("IM", "deleteAllGroups: " + Log.getStackTraceString(e));
            result = false;
        }

        return result;
    }

}
