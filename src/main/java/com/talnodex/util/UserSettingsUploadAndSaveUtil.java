/*
 * Keeps user settings in step between this device and a server, exchanging them as a list of items
 * that each pair a numeric type code with a JSON text value. applyUserSettings takes the server's
 * JSON array and routes each item by its code to a handler that writes into local stores such as
 * GuideStore, AppSettings, UserInfo, ReportFormManager and the IM settings classes. The build
 * methods read those same stores and encode each setting back under the same code. The upload
 * methods run builders off the calling thread and pass the resulting list to uploadSettings, which
 * posts it.
 */
package com.talnodex.util;

import android.os.Process;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.ResourceUtils;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.config.ApiUrls;
import com.talnodex.dao.AutoChockIng;
import com.talnodex.data.UserInfo;
import com.talnodex.data.profile.UserProfile;
import com.talnodex.data.profile.UserProfileStore;
import com.talnodex.entity.AttendanceSettings;
import com.talnodex.entity.ReportFormEntity;
import com.talnodex.entity.ReportFormItem;
import com.talnodex.entity.SettingItem;
import com.talnodex.entity.Wifi3gSetting;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.lib.http.params.HttpParams;
import com.talnodex.local.dao.EmployeeManager;
import com.talnodex.local.dao.FriendSettingsSaver;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;
import com.talnodex.net.HttpSender;
import com.talnodex.report.firstpage.ReportFormManager;
import com.talnodex.report.firstpage.ReportFormModel;
import com.talnodex.usercenter.model.entity.UserInfoEntity;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.prefs.GuideStore;
import com.talnodex.visit.di.ICrmReportGetAndSetUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 用户设置的包括上传到服务器和保存
 */
public class UserSettingsUploadAndSaveUtil {
    private static final String TAG = UserSettingsUploadAndSaveUtil.class.getSimpleName();

    /**
     * Set by static injection. If injection has not run it stays null, and both applyUserSettings
     * and uploadAllSettingsAsync then skip code 11 instead of calling it.
     */
    @Inject
    public static ICrmReportGetAndSetUtil crmReportGetAndSetUtil;

    /**
     * 应用各项设置
     */
    public static void applyUserSettings(String userSetting) {
        // The input must be a JSON array of objects. Parsing, getAsJsonArray and getAsJsonObject
        // all run outside the try, so malformed text, a non-array root or a non-object element
        // throws to the caller and ends the loop. Failures inside one element's try, including a
        // missing "type" field, are logged with that element's value, and the loop goes on to the
        // next element.
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(userSetting).getAsJsonArray();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            String type = "";
            String value = "";
            try {
                type = object.get("type").getAsString();
                // toString gives the JSON text of the value node, so an object value reaches its
                // handler as serialized JSON that the handler parses again. For example,
                // {"type":"7","value":{"notDisturb":"1"}} passes {"notDisturb":"1"} to
                // applySecretaryNotDisturb. A string value keeps its surrounding quotes.
                value = object.get("value").toString();
                if (type != null && value != null) {

                    // Codes not listed in this chain are ignored without any log entry.
                    if ("1".equals(type)) {
                        applyReportFormInfo(value);
                    } else if ("2".equals(type)) {
                        applyUserInfo(value);
                    } else if ("3".equals(type)) {
                        applyWifi3gSetting(value);
                    } else if ("4".equals(type)) {
                        applyWorkDisplaySettings(value);
                    } else if ("5".equals(type)) {
                        applyAttendanceAlarm(value);
                    } else if ("6".equals(type)) {
                        applyFriendSettings(value);
                    } else if ("7".equals(type)) {
                        applySecretaryNotDisturb(value);
                    } else if ("8".equals(type)) {
                        //业务跟踪消息免打扰
                        applyWorkMessageNotDisturb(value);
                    } else if ("9".equals(type)) {
                        applyCustomerSettings(value);
                    } else if ("10".equals(type)) {
                        applyPcLoginNotification(value);
                    } else if ("20".equals(type)) {
                        // Codes 20 and 21 are stored as raw JSON text without parsing; the
                        // matching builders read them back through the AppSettings getters.
                        AppSettings.setSettingItem20(value);
                    } else if ("21".equals(type)) {
                        AppSettings.setSettingItem21(value);
                    } else if ("11".equals(type)) {
                        if (crmReportGetAndSetUtil != null) {
                            crmReportGetAndSetUtil.applyCrmReport(value);
                        }
                    }
                }
            } catch (RuntimeException e) {
                Logger.errorWithThrowable(TAG, ResourceUtils.getString(AppResources.StringIds.peizhixinxijiexiyichang_) + value, e);
            }
        }
    }

    /**
     * Expects a JSON list of named form entities. Each entity with items becomes a list of
     * ReportFormModel with 1-based indexes in list order, so the position in the JSON becomes the
     * model index. Entities whose items are null or empty are skipped and leave their stored list
     * untouched. Only entities named reportFormInfo or unloadReportFormInfo are saved; models
     * built for any other name are dropped.
     */
    private static void applyReportFormInfo(String value) {
        List<ReportFormEntity> reportFormEntities = SpeechTextUtils.parseList(value, ReportFormEntity.class);
        for (ReportFormEntity reportFormEntity : reportFormEntities) {
            String entityName = reportFormEntity.getName();
            List<ReportFormItem> items = reportFormEntity.getItems();
            if (items == null || items.size() <= 0) {
                continue;
            }
            List<ReportFormModel> models = new ArrayList<ReportFormModel>();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ReportFormItem item = items.get(i);
                String type = item.getType();
                String val = item.getValue();
                ReportFormModel model = new ReportFormModel();
                model.setIndex(i + 1);

                // Only codes 3 and 4 carry a value across; the other fixed codes set the type
                // alone.
                if ("1".equals(type)) {
                    model.setType(ReportFormModel.TYPE_LOCATION);
                } else if ("2".equals(type)) {
                    model.setType(ReportFormModel.TYPE_CUSTOMER_VISIT);
                } else if ("3".equals(type)) {
                    model.setType(ReportFormModel.TYPE_NEW_CUSTOMER);
                    model.setValue(val);
                } else if ("4".equals(type)) {
                    model.setType(ReportFormModel.TYPE_TOTAL_CUSTOMER);
                    model.setValue(val);
                } else if ("5".equals(type)) {
                    model.setType(ReportFormModel.TYPE_WORK_ANALYSIS);
                } else if ("6".equals(type)) {
                    model.setType(ReportFormModel.TYPE_WORK_TRAJECTORY);
                } else if ("7".equals(type)) {
                    model.setType(ReportFormModel.TYPE_CUSTOMER_VISITED_ANALYSIS);
                } else if ("8".equals(type)) {
                    model.setType(ReportFormModel.TYPE_VISIT_RANK);
                } else if ("9".equals(type)) {
                    model.setType(ReportFormModel.TYPE_NEW_CUSTOMER_RANK);
                } else if ("10".equals(type)) {
                    model.setType(ReportFormModel.TYPE_SIGN_MANAGE);
                } else if ("11".equals(type)) {
                    model.setType(ReportFormModel.TYPE_PROJECT_REPORT_ANAYLSE);
                } else if("12".equals(type)){
                    model.setType(ReportFormModel.TYPE_ELECTRIC_FENCE);
                } else if("13".equals(type)){
                    model.setType(ReportFormModel.TYPE_LOCATION_TRAJECTORY);
                } else {
                    model.setType(ReportFormModel.TYPE_PLUIGIN);
                    //插件
                    int number = NumberUtils.parseInt(type);
                    model.setValue(String.valueOf(number - 1000));

                }
                models.add(model);
            }

            if ("reportFormInfo".equals(entityName)) {
                ReportFormManager.saveReportForms(models, false, false);
            } else if ("unloadReportFormInfo".equals(entityName)) {
                ReportFormManager.saveUnloadReportForms(models);
            }
        }
    }

    /**
     * Copies six fields from the parsed entity onto the profile returned by
     * UserProfileStore.getProfile. buildUserInfoItem reads the same six fields for upload.
     */
    private static void applyUserInfo(String value) {
        UserInfoEntity userInfoEntity = SpeechTextUtils.parseObject(value, UserInfoEntity.class);
        UserProfile profile = UserProfileStore.getProfile();
        profile.setField1(userInfoEntity.getField1());
        profile.setField2(userInfoEntity.getField2());
        profile.setField3(userInfoEntity.getField3());
        profile.setField4(userInfoEntity.getField4());
        profile.setField5(userInfoEntity.getField5());
        profile.setField6(userInfoEntity.getField6());
    }

    /**
     * A server value of "0" is stored as "2", and any other value is stored as "1".
     */
    private static void applyWifi3gSetting(String value) {
        Wifi3gSetting wifi3gSetting = SpeechTextUtils.parseObject(value, Wifi3gSetting.class);
        if ("0".equals(wifi3gSetting.getValue())) {
            GuideStore.getInstance(null).putString("download_wift_3g_setting", "2");
        } else {
            GuideStore.getInstance(null).putString("download_wift_3g_setting", "1");
        }

    }

    /**
     * A visibility value of "0" means show, and anything else means hide. The outer catch swallows
     * every exception, so a parse failure or a null field stops processing at that step, while
     * settings written before it stay saved.
     */
    private static void applyWorkDisplaySettings(String value) {
        try {
            AttendanceSettings attendanceSettings = SpeechTextUtils.parseObject(value, AttendanceSettings.class);
            //取消上班按钮显示设置
            if ("0".equals(attendanceSettings.getCancelWorkVisible())) {
                GuideStore.getInstance(null).putBoolean("SHOW_CANCEL_WORK", true);
            } else {
                GuideStore.getInstance(null).putBoolean("SHOW_CANCEL_WORK", false);
            }
            //下班打卡按钮显示设置
            if ("0".equals(attendanceSettings.getCompleteWorkVisible())) {
                GuideStore.getInstance(null).putBoolean("SHOW_COMPLETE_WORK", true);
            } else {
                GuideStore.getInstance(null).putBoolean("SHOW_COMPLETE_WORK", false);
            }
            //每周第一天
            int weekStart = 7;
            try {
                weekStart = Integer.parseInt(attendanceSettings.getWeekStart());
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, "", e);
            } finally {
                AppSettings.getPreferences().edit().putInt("WEEK_START", weekStart).apply();
            }

            String picSaveRank = attendanceSettings.getPicSaveRank();
            //保存图片精度
            int rank = 2;
            if ("3".equals(picSaveRank)) {
                rank = 1;
            } else if ("2".equals(picSaveRank)) {
                rank = 2;
            } else if ("1".equals(picSaveRank)) {
                rank = 3;
            }
            UserInfo.getUserInfo().setPicSaveRank(rank);
        } catch (Exception e) {
        }
    }

    /**
     * The Gson result decides whether anything happens and supplies the fields. When it is
     * non-null, the raw text is saved whole through AppSettings.saveAttendanceAlarm and three
     * fields are copied into GuideStore, with the reminder enabled only for alarm_state "1". A
     * null result, such as from the JSON literal null, changes nothing, and any exception is
     * swallowed.
     */
    private static void applyAttendanceAlarm(String value) {
        try {
            Gson gson = new Gson();
            AutoChockIng autoChockIng = gson.fromJson(value, AutoChockIng.class);
            if (autoChockIng != null) {
                AppSettings.saveAttendanceAlarm(value);

                GuideStore guideStore = GuideStore.getInstance(SOSApplication
                        .getAppContext());
                String alarmState = autoChockIng.getAlarm_state();
                boolean isEnabled = "1".equals(alarmState);
                guideStore.putBoolean(
                        "need_to_remind_attandence_boolean", isEnabled);

                guideStore.putString("attendance_goto_work_time",
                        autoChockIng.getAlarm_before());
                guideStore.putString("attendance_gooff_work_time",
                        autoChockIng.getAlarm_after());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理详细的好友设置，如置顶、免打扰等
     */
    private static void applyFriendSettings(String value) {
        // Each array entry has the shape {uid, info:{isTop, notDisturb, topTime}} and is saved as
        // its own FriendSettings through FriendSettingsSaver, with flags true only for "1".
        // topTime is optional; when it is absent, top_updateon keeps its initial value. A
        // JsonException ends the loop silently, and entries already saved remain.
        try {
            JsonArrayWrapper wrapper = new JsonArrayWrapper(value);
            EmployeeManager.initialize();
            for (int i = 0, len = wrapper.length(); i < len; i++) {
                JsonObjectWrapper wrapper2 = wrapper.getJsonObject(i);
                String loginId = wrapper2.getString("uid");
                JsonObjectWrapper value2 = wrapper2.getJsonObject("info");

                FriendSettings settings = new FriendSettings();
                settings.setLoginId(loginId);
                settings.setIs_top("1".equals(value2.getString("isTop")));
                if(value2.has("topTime")) {
                    settings.setTop_updateon(NumberUtils.parseLong(value2
                            .getString("topTime")));
                }
                settings.setIs_no_disturb("1".equals(value2
                        .getString("notDisturb")));

                new FriendSettingsSaver().save(settings);
            }

            // After a non-empty array, the application's friend-settings map is set to null; an
            // empty array leaves the map as it was.
            if (wrapper.length() > 0) {
                SOSApplication.getInstance().setmFriendSettingsMap(null);
            }

        } catch (JsonException e) {
        }
    }

    /**
     * Only "1" turns the secretary do-not-disturb flag on, and any other value turns it off. Parse
     * failures are logged and leave the flag unchanged.
     */
    private static void applySecretaryNotDisturb(String value) {
        try {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(value);
            boolean isNotDisturb = "1".equals(wrapper.getString("notDisturb"));
            AppSettings.setSecretaryNotDisturb(isNotDisturb);
        } catch (JsonException e) {
            Logger.errorWithThrowable(TAG, ResourceUtils.getString(AppResources.StringIds.jiexixiaomishushezhiyichang_) + value, e);
        }
    }

    /**
     * Applies the same rule as applySecretaryNotDisturb, but to the work-message flag (code 8).
     */
    private static void applyWorkMessageNotDisturb(String value) {
        try {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(value);
            boolean isNotDisturb = "1".equals(wrapper.getString("notDisturb"));
            AppSettings.setWorkNotDisturb(isNotDisturb);
        } catch (JsonException e) {
            Logger.errorWithThrowable(TAG, ResourceUtils.getString(AppResources.StringIds.jiexigongzuoxiaoxishezhiyichang) + value, e);
        }
    }

    /**
     * Each entry has the shape {clientCode, info:{isTop, notDisturb, displayName, topTime}}. Each
     * flag is switched separately on IMCustomerSettings and is true only for "1", and topTime is
     * applied only when present. A JsonException logs the whole value and ends the loop, so
     * entries before the bad one stay applied.
     */
    private static void applyCustomerSettings(String value) {
        try {
            JsonArrayWrapper wrapper = new JsonArrayWrapper(value);
            for (int i = 0, len = wrapper.length(); i < len; i++) {
                JsonObjectWrapper wrapper2 = wrapper.getJsonObject(i);

                String clientCode = wrapper2.getString("clientCode");
                JsonObjectWrapper value2 = wrapper2.getJsonObject("info");

                IMCustomerSettings.switchIsTop(clientCode, "1".equals(value2.getString("isTop")),
                        false);
                IMCustomerSettings.switchIsBlockMsg(clientCode, "1".equals(value2.getString("notDisturb")));
                IMCustomerSettings.switchIsShowMemberName(clientCode, "1".equals(value2.getString("displayName")));

                if(value2.has("topTime")) {
                    IMCustomerSettings.setTopUpdateon(clientCode, NumberUtils.parseLong(value2.getString("topTime")));
                }
            }
        } catch (JsonException e) {
            Logger.errorWithThrowable(TAG, ResourceUtils.getString(AppResources.StringIds.jiexikehuhuihuashezhiyichang) + value, e);
        }

    }

    /**
     * Parse errors are printed rather than thrown. Only "1" or "0" changes the flag on UserInfo; a
     * missing, empty or other value leaves the current setting alone.
     */
    private static void applyPcLoginNotification(String value) {
        JsonObjectWrapper jsonWrapper = null;
        try {
            jsonWrapper = new JsonObjectWrapper(value);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        String isNotification = null;
        if (jsonWrapper != null) {
            try {
                isNotification = jsonWrapper.getString("notificationEnableOnPcClientLogin");
            } catch (JsonException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(isNotification)) {
                UserInfo userInfo = UserInfo.getUserInfo();
                if ("1".equals(isNotification)) {
                    userInfo.setNotificationEnableOnPcClientLogin(true);
                } else if ("0".equals(isNotification)) {
                    userInfo.setNotificationEnableOnPcClientLogin(false);
                }
            }

        }
    }

    /**
     * Serializes the whole list as one JSON array and posts it as the form field clientData to the
     * user-settings URL, tagged user_setting. It runs on the calling thread, so every caller here
     * wraps it in a new thread or the shared executor.
     */
    protected static void uploadSettings(List<SettingItem> settingItems) {
        String url = ApiUrls.getUserSettingsUrl();
        String clientData = SpeechTextUtils.toJson(settingItems);
        RequestParams params = HttpParams.create().add("clientData", clientData)
                .build();
        HttpSender sender = new HttpSender(SOSApplication.getAppContext());
        sender.post(url, "user_setting", params);
    }

    /**
     * Unlike most uploads here, items 20 and 21 go through the shared BackgroundExecutor instead
     * of a new thread. Nothing is sent when the builder returns null.
     */
    public static void uploadSettingItem20Async() {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Background priority keeps the upload from competing with foreground work for
                // CPU.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                SettingItem settingItem = buildSettingItem20();
                if (settingItem != null) {
                    List<SettingItem> settingItems = new ArrayList<SettingItem>();
                    settingItems.add(settingItem);
                    uploadSettings(settingItems);
                }
            }
        });
    }

    /**
     * Returns null when settings upload is switched off in ApiUrls, and also clears the stored
     * item 20 to an empty string in that case. Otherwise it wraps the stored text under code 20.
     */
    private static SettingItem buildSettingItem20() {
        SettingItem item = null;
        if (!ApiUrls.isSettingsUploadEnabled()) {
            AppSettings.setSettingItem20("");
        } else {
            item = new SettingItem();
            item.setType("20");
            item.setValue(AppSettings.getSettingItem20());
        }
        return item;
    }


    public static void uploadSettingItem21Async() {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                SettingItem settingItem = buildSettingItem21();
                if (settingItem != null) {
                    List<SettingItem> settingItems = new ArrayList<SettingItem>();
                    settingItems.add(settingItem);
                    uploadSettings(settingItems);
                }
            }
        });
    }

    /**
     * Uses the same gating as buildSettingItem20, including clearing the stored value, but for
     * item 21.
     */
    private static SettingItem buildSettingItem21() {
        SettingItem item = null;
        if (!ApiUrls.isSettingsUploadEnabled()) {
            AppSettings.setSettingItem21("");
        } else {
            item = new SettingItem();
            item.setType("21");
            item.setValue(AppSettings.getSettingItem21());
        }
        return item;
    }

    /**
     * Builds every setting on one new thread and sends them all in a single request. The order is
     * 1, 2, 3, 4, 5, 6, 8, 7, 9, 10, then 11 when the CRM util is injected, then 20 and 21 when
     * settings upload is enabled. Each builder reads current local state, so the request holds the
     * device's present values.
     */
    public static void uploadAllSettingsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                List<SettingItem> settingItems = new ArrayList<SettingItem>();
                SettingItem reportFormsItem = buildReportFormsItem();
                settingItems.add(reportFormsItem);
                SettingItem userInfoItem = buildUserInfoItem();
                settingItems.add(userInfoItem);
                SettingItem wifi3gSettingItem = buildWifi3gSettingItem();
                settingItems.add(wifi3gSettingItem);
                SettingItem workDisplayItem = buildWorkDisplayItem();
                settingItems.add(workDisplayItem);
                SettingItem settingItem5 = buildSettingItem5();
                settingItems.add(settingItem5);
                SettingItem friendSettingsItem = buildFriendSettingsItem();
                settingItems.add(friendSettingsItem);
                SettingItem workMessageNotDisturb = buildWorkNotDisturbItem();
                settingItems.add(workMessageNotDisturb);
                SettingItem secretaryMessageNotDisturb = buildSecretaryNotDisturbItem();
                settingItems.add(secretaryMessageNotDisturb);
                SettingItem customerSettings = buildCustomerSettingsItem();
                settingItems.add(customerSettings);

                SettingItem pcLoginItem = buildPcLoginItem();
                settingItems.add(pcLoginItem);
                if(crmReportGetAndSetUtil!=null) {
                    SettingItem crmReportItem = crmReportGetAndSetUtil.buildCrmReportItem();
                    settingItems.add(crmReportItem);
                }
                SettingItem settingItem20 = buildSettingItem20();
                if (settingItem20 != null) {
                    settingItems.add(settingItem20);
                }

                SettingItem settingItem21 = buildSettingItem21();
                if (settingItem21 != null) {
                    settingItems.add(settingItem21);
                }

                uploadSettings(settingItems);
            }
        }).start();
    }

    /**
     * Encodes the application's friend-settings map as a JSON array in the shape
     * applyFriendSettings reads, with booleans as "1" or "0" and topTime as a decimal string. An
     * entry whose put fails is skipped, and code 6 is returned even when the map is empty.
     */
    private static SettingItem buildFriendSettingsItem() {
        JsonArrayWrapper arrayWrapper = new JsonArrayWrapper();

        Map<String, FriendSettings> settingsInMapForm = SOSApplication.getInstance().getFriendSettingsMap();

        for (String lId : settingsInMapForm.keySet()) {
            FriendSettings s = settingsInMapForm.get(lId);

            JsonObjectWrapper wrapper = new JsonObjectWrapper();
            JsonObjectWrapper value = new JsonObjectWrapper();
            try {
                value.put("isTop", s.is_top() ? "1" : "0");
                value.put("notDisturb", s.is_no_disturb() ? "1" : "0");
                // 上传 top_updateon 值
                value.put("topTime", String.valueOf(s.getTop_updateon()));

                wrapper.put("uid", lId);
                wrapper.put("info", value);

                arrayWrapper.add(wrapper);
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }

        return new SettingItem("6", arrayWrapper.toString());

    }

    /**
     * Mirrors applyCustomerSettings. It encodes IMCustomerSettings.getSettingsMap as clientCode
     * plus info with isTop, notDisturb, displayName and topTime under code 9, leaving out codes
     * that start with rcm. Entries whose put fails are left out.
     */
    private static SettingItem buildCustomerSettingsItem() {
        JsonArrayWrapper arrayWrapper = new JsonArrayWrapper();

        Map<String, IMCustomerSettings> settingsInMapForm = IMCustomerSettings.getSettingsMap();

        for (String customerCode : settingsInMapForm.keySet()) {
            // 跳过以 rcm 开头的编码
            if (customerCode.startsWith("rcm")) continue;
            IMCustomerSettings s = settingsInMapForm.get(customerCode);

            JsonObjectWrapper wrapper = new JsonObjectWrapper();
            JsonObjectWrapper value = new JsonObjectWrapper();
            try {
                value.put("isTop", s.isTop() ? "1" : "0");
                value.put("notDisturb", s.isBlockMsg() ? "1" : "0");
                value.put("displayName", s.isShowMemberName() ? "1" : "0");
                // 上传置顶时间戳
                value.put("topTime", String.valueOf(s.getTimeUpdateon()));

                wrapper.put("clientCode", customerCode);
                wrapper.put("info", value);

                arrayWrapper.add(wrapper);
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }

        return new SettingItem("9", arrayWrapper.toString());
    }

    /**
     * In these single-item wrappers the builder runs on the calling thread; only the upload moves
     * to a background thread.
     */
    public static void uploadFriendSettingsAsync() {
        sendSettingItemAsync(buildFriendSettingsItem());
    }

    public static void uploadCustomerSettingsAsync() {
        sendSettingItemAsync(buildCustomerSettingsItem());
    }

    /**
     * Encodes the work-message do-not-disturb flag as "1" or "0" under code 8. If the put fails,
     * the item is still returned, just without the flag.
     */
    private static SettingItem buildWorkNotDisturbItem() {
        JsonObjectWrapper wrapper = new JsonObjectWrapper();
        try {
            wrapper.put("notDisturb",
                    AppSettings.isWorkNotDisturb() ? "1" : "0");
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return new SettingItem("8", wrapper.toString());
    }

    public static void uploadWorkNotDisturbAsync() {
        sendSettingItemAsync(buildWorkNotDisturbItem());
    }

    public static void uploadSecretaryNotDisturbAsync() {
        sendSettingItemAsync(buildSecretaryNotDisturbItem());
    }

    public static void uploadPcLoginNotificationAsync() {
        sendSettingItemAsync(buildPcLoginItem());
    }

    /**
     * Ignores null. Otherwise each call starts its own background-priority thread that uploads the
     * single item, so separate calls send separate requests with no ordering between them.
     */
    private static void sendSettingItemAsync(final SettingItem settingItem) {
        if (settingItem != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    List<SettingItem> settingItems = new ArrayList<SettingItem>();
                    settingItems.add(settingItem);
                    uploadSettings(settingItems);
                }
            }).start();
        }
    }

    /**
     * The code 7 counterpart of buildWorkNotDisturbItem, reading the secretary flag instead.
     */
    private static SettingItem buildSecretaryNotDisturbItem() {
        JsonObjectWrapper wrapper = new JsonObjectWrapper();
        try {
            wrapper.put("notDisturb",
                    AppSettings.isSecretaryNotDisturb() ? "1" : "0");
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return new SettingItem("7", wrapper.toString());
    }

    /**
     * Encodes the PC-login notification flag under code 10, in the shape applyPcLoginNotification
     * reads.
     */
    private static SettingItem buildPcLoginItem() {
        JsonObjectWrapper wrapper = new JsonObjectWrapper();
        try {
            UserInfo userInfo = UserInfo.getUserInfo();
            wrapper.put("notificationEnableOnPcClientLogin",
                    userInfo.isNotificationEnableOnPcClientLogin() ? "1" : "0");
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return new SettingItem("10", wrapper.toString());
    }

    /**
     * buildSettingItem5 never returns null, so no check is needed before adding its item.
     */
    public static void uploadSettingItem5Async() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                List<SettingItem> settingItems = new ArrayList<SettingItem>();
                SettingItem settingItem5 = buildSettingItem5();
                settingItems.add(settingItem5);
                uploadSettings(settingItems);
            }
        }).start();
    }

    /**
     * Sends the stored attendance-alarm text as it is under code 5, without re-encoding.
     */
    private static SettingItem buildSettingItem5() {
        String attendanceAlarm = AppSettings.getSettingItem5();
        SettingItem settingItem5 = new SettingItem();
        settingItem5.setType("5");
        settingItem5.setValue(attendanceAlarm);
        return settingItem5;
    }

    /**
     * This upload and the three that follow each build one item on a new background thread and
     * post a one-element list.
     */
    public static void uploadReportFormsAsync() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                List<SettingItem> settingItems = new ArrayList<SettingItem>();
                SettingItem reportFormsItem = buildReportFormsItem();
                settingItems.add(reportFormsItem);
                uploadSettings(settingItems);
            }
        }).start();
    }

    public static void uploadUserInfoAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                List<SettingItem> settingItems = new ArrayList<SettingItem>();
                SettingItem userInfoItem = buildUserInfoItem();
                settingItems.add(userInfoItem);
                uploadSettings(settingItems);
            }
        }).start();

    }

    public static void uploadWifi3gSettingAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                List<SettingItem> settingItems = new ArrayList<SettingItem>();
                SettingItem wifi3gSettingItem = buildWifi3gSettingItem();
                settingItems.add(wifi3gSettingItem);

                uploadSettings(settingItems);
            }
        }).start();
    }

    public static void uploadWorkDisplayAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                List<SettingItem> settingItems = new ArrayList<SettingItem>();
                SettingItem workDisplayItem = buildWorkDisplayItem();
                settingItems.add(workDisplayItem);
                uploadSettings(settingItems);
            }
        }).start();
    }

    /**
     * Packs the installed forms and the unloaded forms as two named entities, in that order, under
     * code 1. The names match the ones applyReportFormInfo saves.
     */
    private static SettingItem buildReportFormsItem() {
        List<ReportFormEntity> itemEntities = null;
        itemEntities = new ArrayList<ReportFormEntity>();
        ReportFormEntity reportFormEntity = buildReportFormEntity(
                "reportFormInfo",
                ReportFormManager.getReportForms());
        ReportFormEntity unloadReportFormEntity = buildReportFormEntity(
                "unloadReportFormInfo",
                ReportFormManager.getUnloadReportForms());
        itemEntities.add(reportFormEntity);
        itemEntities.add(unloadReportFormEntity);
        // Serializes the two entities into the list shape that applyReportFormInfo later reads
        // back with parseList.
        String value = SpeechTextUtils.toJson(itemEntities);
        SettingItem settingItem1 = new SettingItem();
        settingItem1.setType("1");
        settingItem1.setValue(value);
        return settingItem1;
    }

    /**
     * Reverses the mapping in applyReportFormInfo. A plugin uploads its value plus 1000, so value
     * "5" becomes "1005", and a model whose type matches no branch gets an item with no type set.
     * Indexes are not sent; the list order carries them.
     */
    private static ReportFormEntity buildReportFormEntity(String name,
                                                          List<ReportFormModel> reportForms) {
        List<ReportFormItem> itemEntities = new ArrayList<ReportFormItem>();
        for (ReportFormModel item : reportForms) {
            ReportFormItem itemEntity = new ReportFormItem();
            String type = item.getType();
            if (ReportFormModel.TYPE_LOCATION.equals(type)) {
                itemEntity.setType("1");
            } else if (ReportFormModel.TYPE_CUSTOMER_VISIT.equals(type)) {
                itemEntity.setType("2");
            } else if (ReportFormModel.TYPE_NEW_CUSTOMER.equals(type)) {
                itemEntity.setType("3");
                itemEntity.setValue(item.getValue());
            } else if (ReportFormModel.TYPE_TOTAL_CUSTOMER.equals(type)) {
                itemEntity.setType("4");
                itemEntity.setValue(item.getValue());
            } else if (ReportFormModel.TYPE_WORK_ANALYSIS.equals(type)) {
                itemEntity.setType("5");
            } else if (ReportFormModel.TYPE_WORK_TRAJECTORY.equals(type)) {
                itemEntity.setType("6");
            } else if (ReportFormModel.TYPE_CUSTOMER_VISITED_ANALYSIS
                    .equals(type)) {
                itemEntity.setType("7");
            } else if (ReportFormModel.TYPE_VISIT_RANK.equals(type)) {
                itemEntity.setType("8");
            } else if (ReportFormModel.TYPE_NEW_CUSTOMER_RANK.equals(type)) {
                itemEntity.setType("9");
            } else if (ReportFormModel.TYPE_SIGN_MANAGE.equals(type)) {
                itemEntity.setType("10");
            } else if (ReportFormModel.TYPE_PROJECT_REPORT_ANAYLSE.equals(type)) {
                itemEntity.setType("11");
            } else if (ReportFormModel.TYPE_PLUIGIN.equals(type)) {
                itemEntity.setType(NumberUtils.parseInt(item.getValue()) + 1000 + "");
            } else if (ReportFormModel.TYPE_ELECTRIC_FENCE.equals(type)){
                itemEntity.setType("12");
            } else if (ReportFormModel.TYPE_LOCATION_TRAJECTORY.equals(type)){
                itemEntity.setType("13");
            }

            itemEntities.add(itemEntity);
        }
        // Removes work-analysis items (code 5) before upload. The loop runs from the end so that
        // each removal shifts only indexes already visited.
        if (itemEntities.size() > 0) {
            for (int i = itemEntities.size() - 1; i >= 0; i--) {
                ReportFormItem item = itemEntities.get(i);
                String type = item.getType();
                if ("5".equals(type)) {
                    itemEntities.remove(i);
                }
            }
        }
        ReportFormEntity formEntity = new ReportFormEntity();
        formEntity.setName(name);
        formEntity.setItems(itemEntities);
        return formEntity;
    }

    /**
     * Reads the same six profile fields that applyUserInfo writes, so the two round-trip.
     */
    private static SettingItem buildUserInfoItem() {
        UserInfoEntity userInfo = new UserInfoEntity();
        UserProfile profile = UserProfileStore.getProfile();
        userInfo.setField3(profile.getField3());
        userInfo.setField1(profile.getField1());
        userInfo.setField2(profile.getField2());
        userInfo.setField4(profile.getField4());
        userInfo.setField5(profile.getField5());
        userInfo.setField6(profile.getField6());
        String value = SpeechTextUtils.toJson(userInfo);
        SettingItem item = new SettingItem();
        item.setType("2");
        item.setValue(value);
        return item;
    }

    /**
     * Encodes shown as "0" and hidden as "-1", and SHOW_COMPLETE_WORK counts as shown when unset.
     * Week start is read with a default of 7, and if reading throws, "6" is sent. The local
     * picture rank is mapped back to the server scale, 1 to "3" and 3 to "1", and anything other
     * than 1, 2 or 3 is sent as "2".
     */
    private static SettingItem buildWorkDisplayItem() {
        AttendanceSettings workDisplay = new AttendanceSettings();
        if (GuideStore.getInstance(null).getBoolean("SHOW_CANCEL_WORK")) {
            workDisplay.setCancelWorkVisible("0");
        } else {
            workDisplay.setCancelWorkVisible("-1");
        }

        if (GuideStore.getInstance(null).getBoolean("SHOW_COMPLETE_WORK", true)) {
            workDisplay.setCompleteWorkVisible("0");
        } else {
            workDisplay.setCompleteWorkVisible("-1");
        }

        try {
            int weekStart = AppSettings.getPreferences().getInt("WEEK_START", 7);
            workDisplay.setWeekStart(weekStart + "");
        } catch (Exception e) {
            workDisplay.setWeekStart((6) + "");
        }

        int picSaveRank = UserInfo.getUserInfo().getPicSaveRank();
        switch (picSaveRank) {
            case 1:
                workDisplay.setPicSaveRank("3");
                break;
            case 2:
                workDisplay.setPicSaveRank("2");
                break;
            case 3:
                workDisplay.setPicSaveRank("1");
                break;
            default:
                workDisplay.setPicSaveRank("2");
                break;
        }

        String value = SpeechTextUtils.toJson(workDisplay);
        SettingItem item = new SettingItem();
        item.setType("4");
        item.setValue(value);
        return item;
    }

    /**
     * An unset key reads as "2" and uploads as "0"; any other stored value uploads as "1", which
     * reverses applyWifi3gSetting.
     */
    private static SettingItem buildWifi3gSettingItem() {
        Wifi3gSetting wifi3gSetting = new Wifi3gSetting();
        if ("2".equals(GuideStore.getInstance(null).getString("download_wift_3g_setting",
                "2"))) {
            wifi3gSetting.setValue("0");
        } else {
            wifi3gSetting.setValue("1");
        }
        String value = SpeechTextUtils.toJson(wifi3gSetting);
        SettingItem item = new SettingItem();
        item.setType("3");
        item.setValue(value);
        return item;
    }
}
