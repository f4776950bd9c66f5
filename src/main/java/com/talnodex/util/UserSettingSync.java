/*
 * Keeps the user's settings in step with the server in both directions. Each setting is identified
 * by a numeric type string and carried as a JSON text value. applySettings takes the server's JSON
 * array and routes each element by type to an apply method, which writes local stores such as
 * PreferenceStore, AppPreferences, UserSettingCache, UserInfo and the IM setting classes. Each
 * build method reads those same stores back into a TypeValuePair using the inverse encoding. The
 * upload entry points run build methods off the calling thread and post the result through
 * uploadSettingsAsync or EntityUploadTask. Booleans travel as "1" or "0" strings on both sides.
 */
package com.talnodex.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.AutoChockIng;
import com.talnodex.data.UserInfo;
import com.talnodex.data.settings.UserSettingCache;
import com.talnodex.data.settings.UserSettingStore;
import com.talnodex.entity.FormLevel;
import com.talnodex.entity.GroupEntry;
import com.talnodex.entity.ModeEntity;
import com.talnodex.entity.ScheduleSettings;
import com.talnodex.entity.TypeValuePair;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.FriendSettingsManager;
import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.net.RequestParams;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.usercenter.notify.setting.NewMessageNotificationSetting;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSettingSync {

    private static final String TAG = UserSettingSync.class.getSimpleName();

    /**
     * Hands the list straight to uploadSettingsAsync. The Runnable upload tasks call this rather
     * than the private method, so they all post in the same request format.
     */
    static void uploadSettings(List<TypeValuePair> pairs) {
        uploadSettingsAsync(pairs);
    }


    /**
     * 应用设置服务器设置后,客户端的配置
     */
    public static void applySettings(String json) {
        // The whole string is parsed as a JSON array up front. Text that is not a JSON array
        // therefore throws out of this method before any setting is applied.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            JsonObject jsonObject = element.getAsJsonObject();
            // Both lookups sit outside the try block. An element missing "type" or "value" throws
            // and ends the loop, and later elements are left unapplied. toString keeps the value
            // as serialized JSON, so an object or array arrives as its JSON text and a JSON string
            // keeps its surrounding quotes.
            String type = jsonObject.get("type").getAsString();
            String value = jsonObject.get("value").toString();
            // A RuntimeException from one type is logged together with its value, and the loop
            // moves on to the next element. Type codes not listed here are ignored.
            try {
                if ("1".equals(type)) {            //报表项
                    applyReportForms(value);
                } else if ("2".equals(type)) {     //语音与提醒
                    applyUserProfile(value);
                } else if ("3".equals(type)) {     //文件传输设置
                    applyDownload3gSetting(value);
                } else if ("4".equals(type)) {     //工作设置
                    applyWorkSettings(value);
                } else if ("5".equals(type)) {     //考勤提醒
                    applyAttendanceReminder(value);
                } else if ("6".equals(type)) {     //好友设置
                    applyFriendSettings(value);
                } else if ("7".equals(type)) {     //免打扰设置
                    applyNoDisturb(value);
                } else if ("8".equals(type)) {     //工作消息设置
                    applyWorkNoDisturb(value);
                } else if ("9".equals(type)) {     //客户和群聊设置
                    applyCustomerSettings(value);
                } else if ("10".equals(type)) {     //pc登录提醒
                    applyPcLoginNotification(value);
                } else if ("20".equals(type)) {
                    // Types 20 and 21 are stored as raw JSON text with no parsing.
                    // buildSubagendaFilters and buildCustomerFilters send that text back
                    // unchanged.
                    AppPreferences.setSubagendaFilters(value);
                } else if ("21".equals(type)) {
                    AppPreferences.setCustomerFilters(value);
                }
            } catch (RuntimeException e) {
                Logger.errorWithThrowable(TAG, StringResources.getString(R.string.peizhixinxijiexiyichang_) + value, e);
            }
        }
    }

    /**
     * Turns the server's report groups into FirstPageItem lists. A group whose level list is null
     * or empty is skipped. Items are built for any other group, but they are saved only when its
     * key is reportFormInfo or unloadReportFormInfo.
     */
    private static void applyReportForms(String value) {
        List<GroupEntry> groups = JsonUtils.listFromJson(value, GroupEntry.class);
        for (GroupEntry group : groups) {
            String key = group.getKey();
            List<FormLevel> levels = group.getValue();
            if (levels != null && levels.size() > 0) {
                List<FirstPageItem> items = new ArrayList<>();
                for (int i = 0, len = levels.size(); i < len; i++) {
                    FormLevel level = levels.get(i);
                    String formType = level.getFormType();
                    String levelCode = level.getLevelCode();

                    FirstPageItem item = new FirstPageItem();
                    // Order is the level's 1-based position in the list, so the third level gets
                    // order 3.
                    item.setOrder(i + 1);

                    if ("1".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_LOCATION);
                    } else if ("2".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_CUSTOMER_VISIT);
                    } else if ("3".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_NEW_CUSTOMER);
                        // Types 3 and 4 are the only fixed codes that keep levelCode, which
                        // becomes the item's sub-type. buildReportForm writes it back the same
                        // way.
                        item.setSubType(levelCode);
                    } else if ("4".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_TOTAL_CUSTOMER);
                        item.setSubType(levelCode);
                    } else if ("5".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_WORK_ANALYSIS);
                    } else if ("6".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_WORK_TRAJECTORY);
                    } else if ("7".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS);
                    } else if ("8".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_VISIT_RANK);
                    } else if ("9".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_NEW_CUSTOMER_RANK);
                    } else if ("10".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_SIGN_MANAGE);
                    } else if ("11".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE);
                    } else if ("12".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_ELECTRIC_FENCE);
                    } else if ("13".equals(formType)) {
                        item.setType(FirstPageItem.TYPE_LOCATION_TRAJECTORY);
                    } else {
                        // Any code not listed above is treated as a plugin, and its sub-type is
                        // the code minus 1000. For example, "1003" gives sub-type "3".
                        // buildReportForm adds the 1000 back.
                        item.setType(FirstPageItem.TYPE_PLUIGIN);
                        item.setSubType(String.valueOf(StatsFormatter.toInt(formType) - 1000));
                    }
                    items.add(item);
                }
                // reportFormInfo items are saved through saveItemsWithOptions with both flags
                // false, and unloadReportFormInfo items through saveItems. These are the two keys
                // that buildReportForms sends.
                if ("reportFormInfo".equals(key)) {
                    FirstPageManager.saveItemsWithOptions(items, false, false);
                } else if ("unloadReportFormInfo".equals(key)) {
                    FirstPageManager.saveItems(items);
                }
            }
        }
    }

    /**
     * Copies the six notification fields into UserSettingCache. buildUserProfile reads the same
     * six fields back as type 2.
     */
    private static void applyUserProfile(String value) {
        NewMessageNotificationSetting setting = JsonUtils.fromJson(value, NewMessageNotificationSetting.class);
        UserSettingStore cache = UserSettingCache.getInstance();
        cache.setNotDisturb(setting.getNotDisturb());
        cache.setNotWorkDisturb(setting.getNotWorkDisturb());
        cache.setReceiveNewMessageNotification(setting.getReceiveNewMessageNotification());
        cache.setTime(setting.getTime());
        cache.setVibrate(setting.getVibrate());
        cache.setVoice(setting.getVoice());
    }

    /**
     * The server mode and the stored preference use different codes. Mode "0" is stored as "2",
     * and any other mode is stored as "1". buildDownloadSetting maps them back.
     */
    private static void applyDownload3gSetting(String value) {
        ModeEntity entity = JsonUtils.fromJson(value, ModeEntity.class);
        if ("0".equals(entity.getMode())) {
            PreferenceStore.getInstance(null).putString("download_wift_3g_setting", "2");
        } else {
            PreferenceStore.getInstance(null).putString("download_wift_3g_setting", "1");
        }
    }

    /**
     * Any exception thrown inside this block ends the method silently. Writes that have already
     * happened stay, and the later ones are skipped.
     */
    private static void applyWorkSettings(String value) {
        try {
            ScheduleSettings scheduleSettings = JsonUtils.fromJson(value, ScheduleSettings.class);
            // "0" from the server means show. buildWorkSettings sends "0" for true and "-1" for
            // false.
            if ("0".equals(scheduleSettings.getIsShowCancelSchedule())) {
                PreferenceStore.getInstance(null).putBoolean("SHOW_CANCEL_WORK", true);
            } else {
                PreferenceStore.getInstance(null).putBoolean("SHOW_CANCEL_WORK", false);
            }
            if ("0".equals(scheduleSettings.getIsShowCompleteSchedule())) {
                PreferenceStore.getInstance(null).putBoolean("SHOW_COMPLETE_WORK", true);
            } else {
                PreferenceStore.getInstance(null).putBoolean("SHOW_COMPLETE_WORK", false);
            }
            // The week start defaults to 7 when it cannot be parsed, including when it is missing.
            // The finally block stores whichever value results, so WEEK_START is written even when
            // the server value is bad.
            int intWeekStart = 7;
            try {
                intWeekStart = Integer.parseInt(scheduleSettings.getWeekStart());
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, "", e);
            } finally {
                AppPreferences.getSessionPrefs().edit().putInt("WEEK_START", intWeekStart).apply();
            }
            String photoQuality = scheduleSettings.getPhotoQuality();
            // Photo quality is inverted between the server value and the local rank. "3" gives
            // rank 1, "2" gives rank 2, "1" gives rank 3, and anything else gives rank 2.
            // buildWorkSettings applies the reverse table with the same default.
            int picSaveRank;
            if ("3".equals(photoQuality)) {
                picSaveRank = 1;
            } else if ("2".equals(photoQuality)) {
                picSaveRank = 2;
            } else if ("1".equals(photoQuality)) {
                picSaveRank = 3;
            } else {
                picSaveRank = 2;
            }
            UserInfo userInfo = UserInfo.getUserInfo();
            userInfo.setPicSaveRank(picSaveRank);
        } catch (Exception e) {
            // 解析错误不处理
        }
    }

    /**
     * The raw value is stored only when Gson yields a non-null object. The reminder flag (on only
     * for "1") and the two time strings are then taken from that object. buildWorkAnalysis later
     * uploads the stored raw text as type 5.
     */
    private static void applyAttendanceReminder(String value) {
        try {
            Gson gson = new Gson();
            AutoChockIng obj = gson.fromJson(value, AutoChockIng.class);
            if (obj != null) {
                AppPreferences.setAttendanceAutoRecord(value);
                PreferenceStore spManager = PreferenceStore.getInstance(SOSApplication.getInstance());
                spManager.putBoolean("need_to_remind_attandence_boolean",
                        "1".equals(obj.getAlarm_state()));
                spManager.putString("attendance_goto_work_time", obj.getAlarm_before());
                spManager.putString("attendance_gooff_work_time", obj.getAlarm_after());
            }
        } catch (Exception e) {
        }
    }

    //应用设置好友
    private static void applyFriendSettings(String jsonArray) {
        // Each array element carries a uid and an info object. isTop and notDisturb are true only
        // when they equal "1", and topTime is copied only when present. A JsonException stops the
        // loop, and the entries saved before it remain saved.
        try {
            JsonArrayWrapper wrapper = new JsonArrayWrapper(jsonArray);
            EntMemberManager.getInstance();
            for (int i = 0, len = wrapper.length(); i < len; i++) {
                JsonObjectWrapper objectWrapper = wrapper.getJsonObject(i);
                String uid = objectWrapper.getString("uid");
                JsonObjectWrapper objWrapper = objectWrapper.getJsonObject("info");
                FriendSettings k = new FriendSettings();
                k.setLoginId(uid);
                k.setIs_top("1".equals(objWrapper.getString("isTop")));
                if (objWrapper.has("topTime")) {
                    k.setTop_updateon(StatsFormatter.toLong(objWrapper.getString("topTime")));
                }
                k.setIs_no_disturb("1".equals(objWrapper.getString("notDisturb")));
                new FriendSettingsManager().saveFriendSettings(k);
            }

            // The application's friend settings map is set to null only after at least one entry
            // was processed. An empty array leaves the map as it is.
            if (wrapper.length() > 0) {
                SOSApplication.getInstance().setFriendSettings(null);
            }
        } catch (JsonException e) {
        }
    }

    //应用设置免打扰
    private static void applyNoDisturb(String value) {
        // notDisturb equal to "1" turns blocking on, and any other value turns it off.
        // buildNoDisturbSetting writes the flag back in the same "1"/"0" form as type 7.
        try {
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(value);
            AppPreferences.setImSecBlockMsg("1".equals(jsonObjectWrapper.getString("notDisturb")));
        } catch (JsonException e) {
            Logger.errorWithThrowable(TAG, StringResources.getString(R.string.jiexixiaomishushezhiyichang_) + value, e);
        }
    }

    //应用设置工作消息设置
    private static void applyWorkNoDisturb(String value) {
        // Same rule as applyNoDisturb, but for the work-message flag. buildWorkNoDisturbSetting
        // returns it as type 8.
        try {
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(value);
            AppPreferences.setImWorkMsgBlocked("1".equals(jsonObjectWrapper.getString("notDisturb")));
        } catch (JsonException e) {
            Logger.errorWithThrowable(TAG, StringResources.getString(R.string.jiexigongzuoxiaoxishezhiyichang) + value, e);
        }
    }

    //应用设置客户和群聊
    private static void applyCustomerSettings(String jsonArray) {
        // Walks the clientCode entries. The top, block and member-name flags are each set from a
        // comparison with "1", and the top time is set only when topTime is present. A
        // JsonException ends the walk and is logged with the whole array text; entries already
        // applied remain.
        try {
            JsonArrayWrapper wrapper = new JsonArrayWrapper(jsonArray);
            for (int i = 0, len = wrapper.length(); i < len; i++) {
                JsonObjectWrapper objectWrapper = wrapper.getJsonObject(i);
                String clientId = objectWrapper.getString("clientCode");
                JsonObjectWrapper objWrapper = objectWrapper.getJsonObject("info");
                IMCustomerSettings.switchIsTop(clientId, "1".equals(objWrapper.getString("isTop")), false);
                IMCustomerSettings.switchIsBlockMsg(clientId, "1".equals(objWrapper.getString("notDisturb")));
                IMCustomerSettings.switchIsShowMemberName(clientId, "1".equals(objWrapper.getString("displayName")));
                if (objWrapper.has("topTime")) {
                    IMCustomerSettings.setTopUpdateon(clientId, StatsFormatter.toLong(objWrapper.getString("topTime")));
                }
            }
        } catch (JsonException e) {
            Logger.errorWithThrowable(TAG, StringResources.getString(R.string.jiexikehuhuihuashezhiyichang) + jsonArray, e);
        }
    }

    //应用设置pc登录提醒
    private static void applyPcLoginNotification(String value) {
        // Each parse step leaves its variable null when it fails. Bad JSON or a missing key
        // therefore changes nothing.
        JsonObjectWrapper wrapper = null;
        try {
            wrapper = new JsonObjectWrapper(value);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        String pcLoginNotification = null;
        if (wrapper != null) {
            try {
                pcLoginNotification = wrapper.getString("notificationEnableOnPcClientLogin");
            } catch (JsonException e) {
                e.printStackTrace();
            }
            // Only "1" and "0" change the flag. An empty or any other value leaves the current
            // UserInfo setting as it was.
            if (!TextUtils.isEmpty(pcLoginNotification)) {
                UserInfo userInfo = UserInfo.getUserInfo();
                if ("1".equals(pcLoginNotification)) {
                    userInfo.setNotificationEnableOnPcClientLogin(true);
                } else if ("0".equals(pcLoginNotification)) {
                    userInfo.setNotificationEnableOnPcClientLogin(false);
                }
            }
        }
    }

    /**
     * Serializes the whole list as JSON under the clientData parameter. The request is queued on
     * AsyncUploader under the "user_setting" tag, addressed to the client-manager URL from
     * ApiConfig.
     */
    private static void uploadSettingsAsync(List<TypeValuePair> settings) {
        String url = ApiConfig.setClientManagerUrl();
        RequestParams params = RequestBuilder.create().put("clientData", JsonUtils.toJsonList(settings)).buildUserStr();
        new AsyncUploader(SOSApplication.getAppContext()).uploadAsync(url, "user_setting", params);
    }


    /**
     * Runs on the shared cached pool rather than a new thread. The task does nothing when
     * buildSubagendaFilters returns null.
     */
    public static void uploadSubagendaFilters() {
        ThreadPools.getCachedPool().execute(new SubagendaFiltersUploadTask());
    }


    static TypeValuePair buildSubagendaFilters() {
        // Users who are neither admin nor owner get their local filters cleared to an empty string
        // and a null result, so callers leave type 20 out. For everyone else, the stored text is
        // sent unchanged.
        if (!ApiConfig.isAdminOrOwner()) {
            AppPreferences.setSubagendaFilters("");
            return null;
        }
        TypeValuePair subagendaSetting = new TypeValuePair();
        subagendaSetting.setType("20");
        subagendaSetting.setValue(AppPreferences.getSubagendaFilters());
        return subagendaSetting;
    }


    /**
     * Scheduled the same way as uploadSubagendaFilters, on the cached pool, for the type 21
     * customer filters.
     */
    public static void uploadCustomerFilters() {
        ThreadPools.getCachedPool().execute(new CustomerFiltersUploadTask());
    }


    /**
     * Same rule as buildSubagendaFilters, applied to the type 21 customer filters.
     */
    static TypeValuePair buildCustomerFilters() {
        if (!ApiConfig.isAdminOrOwner()) {
            AppPreferences.setCustomerFilters("");
            return null;
        }
        TypeValuePair customerSetting = new TypeValuePair();
        customerSetting.setType("21");
        customerSetting.setValue(AppPreferences.getCustomerFilters());
        return customerSetting;
    }


    /**
     * Starts a new thread on each call. The task builds types 1 to 10, plus 20 and 21 when
     * allowed, and posts them together in one request.
     */
    public static void uploadAllSettings() {
        new Thread(new AllSettingsUploadTask()).start();
    }


    /**
     * Serializes the friend settings map from SOSApplication into a type 6 array of uid and info
     * objects, the shape applyFriendSettings reads. topTime is always included, as the decimal
     * text of getTop_updateon. An entry that throws JsonException is left out, and the rest are
     * still sent.
     */
    static TypeValuePair buildFriendSettings() {
        // 好友设置
        JsonArrayWrapper friendSettingsArray = new JsonArrayWrapper();
        Map<String, FriendSettings> friendSettingsMap = SOSApplication.getInstance().getFriendSettings();
        for (String loginNo : friendSettingsMap.keySet()) {
            FriendSettings friendSettings = friendSettingsMap.get(loginNo);
            JsonObjectWrapper objectWrapper = new JsonObjectWrapper();
            JsonObjectWrapper objWrapper = new JsonObjectWrapper();
            try {
                objWrapper.put("isTop", (Object) (friendSettings.is_top() ? "1" : "0"));
                objWrapper.put("notDisturb", (Object) (friendSettings.is_no_disturb() ? "1" : "0"));
                objWrapper.put("topTime", (Object) String.valueOf(friendSettings.getTop_updateon()));
                objectWrapper.put("uid", (Object) loginNo);
                objectWrapper.put("info", objWrapper);
                friendSettingsArray.put(objectWrapper);
            } catch (JsonException e) {
                e.printStackTrace();
            }

        }
        return new TypeValuePair("6", friendSettingsArray.toString());
    }


    static TypeValuePair buildCustomerSettings() {
        // 群聊和回话设置
        JsonArrayWrapper clientSettingsArray = new JsonArrayWrapper();
        Map<String, IMCustomerSettings> customerSettingsMap = IMCustomerSettings.getSettingsMap();
        for (String clientId : customerSettingsMap.keySet()) {
            // Client ids that begin with "rcm" are never uploaded. Every other entry is sent with
            // its displayName and topTime in the clientCode and info shape that
            // applyCustomerSettings reads.
            if (!clientId.startsWith("rcm")) {
                IMCustomerSettings customerSettings = customerSettingsMap.get(clientId);
                JsonObjectWrapper objectWrapper = new JsonObjectWrapper();
                JsonObjectWrapper objWrapper = new JsonObjectWrapper();
                try {
                    objWrapper.put("isTop", (Object) (customerSettings.isTop() ? "1" : "0"));
                    objWrapper.put("notDisturb", (Object) (customerSettings.isBlockMsg() ? "1" : "0"));
                    objWrapper.put("displayName", (Object) (customerSettings.isShowMemberName() ? "1" : "0"));
                    objWrapper.put("topTime", (Object) String.valueOf(customerSettings.getTimeUpdateon()));
                    objectWrapper.put("clientCode", (Object) clientId);
                    objectWrapper.put("info", objWrapper);
                    clientSettingsArray.put(objectWrapper);
                } catch (JsonException e) {
                    e.printStackTrace();
                }

            }
        }
        return new TypeValuePair("9", clientSettingsArray.toString());
    }

    /**
     * 提交好友设置
     */
    public static void uploadFriendSettings() {
        sendSetting(buildFriendSettings());
    }

    /**
     * 提交客户和群聊设置
     */
    public static void uploadCustomerSettings() {
        sendSetting(buildCustomerSettings());
    }

    /**
     * 构建免打扰设置
     */
    static TypeValuePair buildNoDisturbSetting() {
        JsonObjectWrapper objWrapper = new JsonObjectWrapper();
        try {
            objWrapper.put("notDisturb", (Object) (AppPreferences.isImSecBlockMsg() ? "1" : "0"));
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return new TypeValuePair("7", objWrapper.toString());
    }

    /**
     * 提交免打扰设置
     */
    public static void uploadNoDisturbSetting() {
        sendSetting(buildNoDisturbSetting());
    }

    /**
     * 提交工作消息免打扰设置
     */
    public static void uploadWorkNoDisturbSetting() {
        sendSetting(buildWorkNoDisturbSetting());
    }

    /**
     * 提交PC登录通知设置
     */
    public static void uploadPcLoginNotification() {
        TypeValuePair setting = buildPcLoginNotification();
        sendSetting(setting);
    }

    /**
     * A null setting is dropped without a request. Otherwise the single pair is handed to an
     * EntityUploadTask on a new thread.
     */
    private static void sendSetting(TypeValuePair setting) {
        if (setting == null) {
            return;
        }
        new Thread(new EntityUploadTask(setting)).start();
    }


    static TypeValuePair buildWorkNoDisturbSetting() {
        JsonObjectWrapper objWrapper = new JsonObjectWrapper();
        try {
            objWrapper.put("notDisturb", (Object) (AppPreferences.isImWorkMsgBlocked() ? "1" : "0"));
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return new TypeValuePair("8", objWrapper.toString());
    }


    /**
     * The flag is written as "1" or "0", the only two values applyPcLoginNotification acts on.
     */
    static TypeValuePair buildPcLoginNotification() {
        JsonObjectWrapper objWrapper = new JsonObjectWrapper();
        try {
            objWrapper.put("notificationEnableOnPcClientLogin", (Object) (UserInfo.getUserInfo().isNotificationEnableOnPcClientLogin() ? "1" : "0"));
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return new TypeValuePair("10", objWrapper.toString());
    }


    /**
     * Each of these upload entry points starts a fresh thread per call, with a task dedicated to
     * one setting type.
     */
    public static void uploadWorkAnalysis() {
        new Thread(new WorkAnalysisUploadTask()).start();
    }


    static TypeValuePair buildWorkAnalysis() {
        // Sends back the raw text stored by applyAttendanceReminder, with no parsing or checking.
        String workAnalysis = AppPreferences.getAttendanceAutoRecord();
        TypeValuePair pair = new TypeValuePair();
        pair.setType("5");
        pair.setValue(workAnalysis);
        return pair;
    }


    public static void uploadUserProfile() {
        new Thread(new UserProfileUploadTask()).start();
    }


    public static void uploadDownloadSetting() {
        new Thread(new DownloadSettingUploadTask()).start();
    }


    public static void uploadReportForms() {
        new Thread(new ReportFormsUploadTask()).start();
    }


    public static void uploadWorkSettings() {
        new Thread(new WorkSettingUploadTask()).start();
    }


    /**
     * Sends two groups: the saved items under reportFormInfo and the default items under
     * unloadReportFormInfo. These are the keys applyReportForms routes on.
     */
    static TypeValuePair buildReportForms() {
        List<GroupEntry> groups = new ArrayList<GroupEntry>();

        GroupEntry g1 = buildReportForm("reportFormInfo", FirstPageManager.loadSavedItems());
        GroupEntry g2 = buildReportForm("unloadReportFormInfo", FirstPageManager.loadDefaultItems());

        groups.add(g1);
        groups.add(g2);

        String value = JsonUtils.toJsonList(groups);

        TypeValuePair reportForms = new TypeValuePair();
        reportForms.setType("1");
        reportForms.setValue(value);
        return reportForms;
    }


    /**
     * Reverses the form-type table of applyReportForms. A plugin item gets its sub-type plus 1000,
     * so sub-type "3" becomes "1003". An item type matching none of the branches still adds a
     * FormLevel, but with no form type set.
     */
    private static GroupEntry buildReportForm(String key, List<FirstPageItem> items) {
        List<FormLevel> levels = new ArrayList<FormLevel>();
        for (FirstPageItem item : items) {
            FormLevel level = new FormLevel();
            String type = item.getType();
            if (FirstPageItem.TYPE_LOCATION.equals(type)) {
                level.setFormType("1");
            } else if (FirstPageItem.TYPE_CUSTOMER_VISIT.equals(type)) {
                level.setFormType("2");
            } else if (FirstPageItem.TYPE_NEW_CUSTOMER.equals(type)) {
                level.setFormType("3");
                level.setLevelCode(item.getSubType());
            } else if (FirstPageItem.TYPE_TOTAL_CUSTOMER.equals(type)) {
                level.setFormType("4");
                level.setLevelCode(item.getSubType());
            } else if (FirstPageItem.TYPE_WORK_ANALYSIS.equals(type)) {
                level.setFormType("5");
            } else if (FirstPageItem.TYPE_WORK_TRAJECTORY.equals(type)) {
                level.setFormType("6");
            } else if (FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS.equals(type)) {
                level.setFormType("7");
            } else if (FirstPageItem.TYPE_VISIT_RANK.equals(type)) {
                level.setFormType("8");
            } else if (FirstPageItem.TYPE_NEW_CUSTOMER_RANK.equals(type)) {
                level.setFormType("9");
            } else if (FirstPageItem.TYPE_SIGN_MANAGE.equals(type)) {
                level.setFormType("10");
            } else if (FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE.equals(type)) {
                level.setFormType("11");
            } else if (FirstPageItem.TYPE_PLUIGIN.equals(type)) {
                level.setFormType(String.valueOf(StatsFormatter.toInt(item.getSubType()) + 1000));
            } else if (FirstPageItem.TYPE_ELECTRIC_FENCE.equals(type)) {
                level.setFormType("12");
            } else if (FirstPageItem.TYPE_LOCATION_TRAJECTORY.equals(type)) {
                level.setFormType("13");
            }
            levels.add(level);
        }
        //工作分析项不提交
        if (levels.size() > 0) {
            for (int i = levels.size() - 1; i >= 0; i--) {
                FormLevel level = levels.get(i);
                if ("5".equals(level.getFormType())) {
                    levels.remove(i);
                }
            }
        }
        GroupEntry entry = new GroupEntry();
        entry.setKey(key);
        entry.setValue(levels);
        return entry;
    }


    /**
     * Reads the same six fields that applyUserProfile writes and serializes them to JSON as type
     * 2.
     */
    static TypeValuePair buildUserProfile() {
        NewMessageNotificationSetting profile = new NewMessageNotificationSetting();
        UserSettingStore cache = UserSettingCache.getInstance();
        profile.setReceiveNewMessageNotification(cache.getReceiveNewMessageNotification());
        profile.setNotDisturb(cache.getNotDisturb());
        profile.setNotWorkDisturb(cache.getNotWorkDisturb());
        profile.setTime(cache.getTime());
        profile.setVibrate(cache.getVibrate());
        profile.setVoice(cache.getVoice());
        String value = JsonUtils.toJson(profile);
        TypeValuePair userProfile = new TypeValuePair();
        userProfile.setType("2");
        userProfile.setValue(value);
        return userProfile;
    }


    static TypeValuePair buildWorkSettings() {
        ScheduleSettings scheduleSettings = new ScheduleSettings();
        // The two show flags are encoded as "0" for true and "-1" for false, the inverse of
        // applyWorkSettings.
        if (PreferenceStore.getInstance(null).getBoolean("SHOW_CANCEL_WORK")) {
            scheduleSettings.setIsShowCancelSchedule("0");
        } else {
            scheduleSettings.setIsShowCancelSchedule("-1");
        }
        if (PreferenceStore.getInstance(null).getBoolean("SHOW_COMPLETE_WORK")) {
            scheduleSettings.setIsShowCompleteSchedule("0");
        } else {
            scheduleSettings.setIsShowCompleteSchedule("-1");
        }
        // WEEK_START falls back to 7 when unset, matching the default on the apply side. The value
        // 6 is used only if reading the preference throws.
        int start;
        try {
            start = AppPreferences.getSessionPrefs().getInt("WEEK_START", 7);
        } catch (Exception e) {
            start = 6;
        }
        scheduleSettings.setWeekStart(start + "");
        UserInfo userInfo = UserInfo.getUserInfo();

        // Maps rank 1 to "3", rank 2 to "2", rank 3 to "1" and any other rank to "2". This undoes
        // the table in applyWorkSettings.
        switch (userInfo.getPicSaveRank()) {
            case 1:
                scheduleSettings.setPhotoQuality("3");
                break;
            case 2:
                scheduleSettings.setPhotoQuality("2");
                break;
            case 3:
                scheduleSettings.setPhotoQuality("1");
                break;
            default:
                scheduleSettings.setPhotoQuality("2");
                break;
        }

        String value = JsonUtils.toJson(scheduleSettings);
        TypeValuePair workSettings = new TypeValuePair();
        workSettings.setType("4");
        workSettings.setValue(value);
        return workSettings;
    }


    static TypeValuePair buildDownloadSetting() {
        ModeEntity modeEntity = new ModeEntity();
        // A missing preference defaults to "2" and so is uploaded as mode "0". Any stored value
        // other than "2" gives mode "1".
        if ("2".equals(PreferenceStore.getInstance(null).getStringOrDefault("download_wift_3g_setting", "2"))) {
            modeEntity.setMode("0");
        } else {
            modeEntity.setMode("1");
        }
        String value = JsonUtils.toJson(modeEntity);
        TypeValuePair userProfile = new TypeValuePair();
        userProfile.setType("3");
        userProfile.setValue(value);
        return userProfile;
    }




}
