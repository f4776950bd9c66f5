/*
 * Builds reminder records and chat cards for attendance, visits, tomorrow's plan, unfinished
 * visits and activities, and passes them to CardManager or RemindDataStore. Each reminder method
 * stamps its record with the current time and with today's day truncated to midnight. It
 * serializes the record with the record's own toJson, keeps that string via putJsonData, and then
 * inserts, updates or saves the record through RemindDataStore. The visit and tomorrow-plan
 * methods first read today's stored record, and the first key of that result decides whether to
 * insert a new row (0) or update the stored one (1). Attendance cards are built by newMessage,
 * formatToday and buildMessageJson and are then processed asynchronously.
 */
package com.talnodex.DataCenter.reminder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.talnodex.DataCenter.DataModel.ActivityRemindData;
import com.talnodex.DataCenter.DataModel.RemindData;
import com.talnodex.DataCenter.DataModel.VisitNotCompleteData;
import com.talnodex.DataCenter.DataModel.VisitRemindData;
import com.talnodex.DataCenter.DataModel.VisitTomorrowNoPlanData;
import com.talnodex.DataCenter.RemindDataStore;
import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.data.UserInfo;
import com.talnodex.enums.IntegralReward;
import com.talnodex.entity.VisitEntity;
import com.talnodex.entity.VisitPlanEntity;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;
import com.talnodex.server.VisitDataHelper;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.userdefined.pushreceiver.AlertPlayer;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RemindDataOperator {

    /**
     * 发送考勤提醒
     */
    public static void sendAttendanceRemind() {
        Logger.verbose("RemindDataOperator", "sendAttendanceRemind()");
        ImCard card = newMessage();
        // Action "10" and type 10001 on both the card and its content are the same as in
        // sendAttendOutRemind; only the title and the text suffix differ.
        card.setAction("10");
        card.getContent().setTitle(StringResources.getString(R.string.kaoqinqiandao));
        card.setType(10001);
        card.getContent().setType(10001);
        card.getContent().getDetail().setImageUri("drawable://2130838497");
        // The text is the two-digit month and day from formatToday, followed by the check-in
        // label.
        card.getContent().getDetail().setText(formatToday() + " 上班签到");
        // buildMessageJson returns null if the content object cannot be rewritten, and that null
        // is handed to processCardAsync as it is.
        CardManager.processCardAsync(buildMessageJson(card));
    }

    /**
     * 发送下班签退提醒
     */
    public static void sendAttendOutRemind() {
        Logger.verbose("RemindDataOperator", "sendAttendOutRemind()");
        ImCard card = newMessage();
        card.setAction("10");
        card.getContent().setTitle(StringResources.getString(R.string.kaoqinqiantui));
        card.setType(10001);
        card.getContent().setType(10001);
        card.getContent().getDetail().setImageUri("drawable://2130838497");
        // Apart from this check-out suffix and the title, the card is the same as the check-in
        // one.
        card.getContent().getDetail().setText(formatToday() + " 下班签退");
        CardManager.processCardAsync(buildMessageJson(card));
    }

    /**
     * 发送拜访数据
     */
    public static void sendVisitData(final VisitSchedule vs){

        // The check-in record is built for this exact moment. Any exception from building,
        // serializing or processing it is printed and swallowed, so the caller gets no signal of
        // failure.
        long currentTime = Calendar.getInstance().getTimeInMillis();

        try {
            Gson gson = new Gson();
            String content=gson.toJson(vs.toCheckInRecord(currentTime));
            CardManager.processCardAsync(content);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 添加拜访数据和提醒
     */
    public static void sendVisitRemind() {
        /** 得到当前日期，年月日 */
        long currentDate = DateUtils2.truncateToDay(Calendar.getInstance());// 去掉时分秒后的日期
        // currentTime, the exact moment, becomes the record time; currentDate, today's midnight,
        // keys both the plan lookup and the stored record.
        long currentTime = System.currentTimeMillis();
        // 今天的拜访计划
        VisitPlanEntity vp = VisitDataHelper.getVisitPlan(
                SOSApplication.getAppContext(), currentDate);
        // 从数据库中读出 VisitRemindData
        SparseArray<RemindData> remindDataSparseArray = RemindDataStore.queryRemindData("VisitRemindData", currentDate);

        // This record carries the fields shared by every branch; each branch then sets the plan
        // status and, when it updates, marks the record read.
        final VisitRemindData visitRemindData = new VisitRemindData();
        visitRemindData.setTime(currentTime);
        visitRemindData.setDate(currentDate);
        visitRemindData.setIsRead(0);
        visitRemindData.setIsShow(1);
        visitRemindData.setDesc("[拜访]");

        // The plan status is "0" when there is no plan today, "1" when checkAllVisitsUnstarted()
        // returns true, and "2" otherwise.
        if (vp == null) {// 没有拜访计划
            switch (remindDataSparseArray.keyAt(0)) {
                case 0:
                    // 没有拜访计划
                    visitRemindData.setPlanStatus("0");
                    visitRemindData.setTempVisitNum_InNoPlanStatus(0);
                    // 拜访数据翻译成字符串
                    String jsondata = visitRemindData.toJson(visitRemindData);
                    // toJson captures the fields as they are at this point, so putJsonData has to
                    // come after all the setters or the stored JSON misses later changes.
                    visitRemindData.putJsonData(jsondata);
                    // 保存到数据库
                    RemindDataStore.insertRemindData(visitRemindData);
                    RemindDataStore.postEvent(visitRemindData);
                    break;

                case 1:
                    // 没有计划的时候 内容刷新
                    visitRemindData.setPlanStatus("0");

                    // 获取今天的非计划拜访情况
                    List<VisitEntity> list = VisitDataHelper.getVisitHistoryListFromDB(currentDate, true, "", "1",
                            true, 0, 0);
                    // The count of today's unplanned visits is the list size, and a null list
                    // counts as 0, so the refreshed record always carries a number.
                    if (list == null) {
                        visitRemindData.setTempVisitNum_InNoPlanStatus(0);
                    } else {
                        visitRemindData.setTempVisitNum_InNoPlanStatus(list
                                .size());
                    }
                    // Updated records are marked read (1), while newly inserted ones start unread
                    // (0).
                    visitRemindData.setIsRead(1);
                    String refreshjsondata = visitRemindData.toJson(visitRemindData);
                    visitRemindData.putJsonData(refreshjsondata);
                    RemindDataStore.updateRemindData(visitRemindData);
                    RemindDataStore.postEvent(visitRemindData);
                    break;
                default:
                    break;
            }
        } else {
            if (VisitDataHelper.checkAllVisitsUnstarted()) {
                // Each time this branch runs, 20 points are recorded under COMPLETE_TODAY_PLAN,
                // whether the record below is then inserted, updated or left alone.
                AnalyticsHelper.recordIntegral(SOSApplication.getAppContext(),20, IntegralReward.COMPLETE_TODAY_PLAN.getCode(),IntegralReward.COMPLETE_TODAY_PLAN.getDesc());

                // 今天的计划已经完成，需要做提醒
                switch (remindDataSparseArray.keyAt(0)) {
                    case 0:
                        // 有拜访计划，且全部拜访完成 还没有对应的数据
                        visitRemindData.setPlanStatus("1");
                        // 拜访数据翻译成字符串
                        String jsonData = visitRemindData.toJson(visitRemindData);
                        visitRemindData.putJsonData(jsonData);
                        // 保存到数据库
                        RemindDataStore.insertRemindData(visitRemindData);
                        RemindDataStore.postEvent(visitRemindData);
                        break;
                    case 1:
                        // 完成状态没有改变，提示内容需要改变
                        visitRemindData.setPlanStatus("1");
                        visitRemindData.setIsRead(1);
                        String refreshJsonData = visitRemindData.toJson(visitRemindData);
                        visitRemindData.putJsonData(refreshJsonData);
                        RemindDataStore.updateRemindData(visitRemindData);
                        RemindDataStore.postEvent(visitRemindData);
                        break;
                    default:
                        break;
                }

            } else {
                switch (remindDataSparseArray.keyAt(0)) {

                    case 0:
                        // 有拜访计划
                        visitRemindData.setPlanStatus("2");
                        // 计划拜访数据转成字符串
                        String jsonData = visitRemindData.toJson(visitRemindData);
                        visitRemindData.putJsonData(jsonData);
                        // 保存到数据库
                        RemindDataStore.insertRemindData(visitRemindData);
                        RemindDataStore.postEvent(visitRemindData);
                        break;
                    case 1:
                        // 有拜访计划 完成状态没有改变，提示内容需要改变
                        visitRemindData.setPlanStatus("2");
                        visitRemindData.setIsRead(1);
                        String refreshJsonData = visitRemindData.toJson(visitRemindData);
                        visitRemindData.putJsonData(refreshJsonData);
                        RemindDataStore.updateRemindData(visitRemindData);
                        RemindDataStore.postEvent(visitRemindData);
                        break;
                    default:
                        break;
                }

            }

        }

    }

    /**
     * 发送展示明天无拜访计划提醒
     */
    public static void sendTomorrowNoPlanRemind() {
        /** 得到当前日期，年月日 */
        long currentDate = DateUtils2.truncateToDay(Calendar.getInstance());// 去掉时分秒后的日期
        // Tomorrow's plan is looked up at currentDate + 24 * 3600000, which is 86,400,000 ms after
        // today's midnight; the product fits in an int before it widens to long.
        long currentTime = System.currentTimeMillis();
        // 明天的拜访计划
        VisitPlanEntity tomorowvp = VisitDataHelper.getVisitPlan(
                SOSApplication.getAppContext(), currentDate + 24 * 3600000);
        // 从数据库中读出 VisitTomorrowNoPlanData
        SparseArray<RemindData> array = RemindDataStore.queryRemindData("VisitTomorrowNoPlanData", currentDate);
        // The stored record is looked up by today's date even though it is about tomorrow. With no
        // plan tomorrow, only key 0 acts, inserting an unread record with hasTomorrowPlan false.
        // Once a plan exists, only key 1 acts, rewriting that record as read with hasTomorrowPlan
        // true.
        if (tomorowvp == null) {// 没有拜访计划
            switch (array.keyAt(0)) {
                case 0:
                    // 没有拜访计划
                    VisitTomorrowNoPlanData tomorrowNoPlanData = new VisitTomorrowNoPlanData();

                    tomorrowNoPlanData.setTime(currentTime);
                    tomorrowNoPlanData.setDate(currentDate);
                    tomorrowNoPlanData.setIsRead(0);
                    tomorrowNoPlanData.setIsShow(1);
                    tomorrowNoPlanData.setDesc("[拜访]");
                    tomorrowNoPlanData.setHasTomorrowPlan(false);
                    String tomorrowNoPlanDataJson = tomorrowNoPlanData
                            .toJson(tomorrowNoPlanData);
                    tomorrowNoPlanData.putJsonData(tomorrowNoPlanDataJson);
                    RemindDataStore.insertRemindData(tomorrowNoPlanData);
                    RemindDataStore.postEvent(tomorrowNoPlanData);
                    break;
                default:
                    break;
            }
        } else {
            switch (array.keyAt(0)) {
                case 1:
                    // 有拜访计划 && 需要更新
                    VisitTomorrowNoPlanData tomorrowNoPlanData = new VisitTomorrowNoPlanData();
                    tomorrowNoPlanData.setTime(currentTime);
                    tomorrowNoPlanData.setDate(currentDate);
                    tomorrowNoPlanData.setIsRead(1);
                    tomorrowNoPlanData.setIsShow(1);
                    tomorrowNoPlanData.setDesc("[拜访]");
                    tomorrowNoPlanData.setHasTomorrowPlan(true);
                    String hasTomorrowPlanJson = tomorrowNoPlanData
                            .toJson(tomorrowNoPlanData);
                    tomorrowNoPlanData.putJsonData(hasTomorrowPlanJson);
                    RemindDataStore.updateRemindData(tomorrowNoPlanData);
                    RemindDataStore.postEvent(tomorrowNoPlanData);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 发送一个未完成 提醒
     */
    public static boolean sendNotCompleteVisitRemind() {
        VisitNotCompleteData notCompleteData = new VisitNotCompleteData();
        // The method returns true only when a record was saved, which needs a first history entry
        // from getVisitedHistoryByDate("", true) that has a customer model.
        boolean isNeedShow = false;

        long currentDate = DateUtils2.truncateToDay(Calendar.getInstance());// 去掉时分秒后的日期
        long currentTime = System.currentTimeMillis();
        notCompleteData.setTime(currentTime);
        notCompleteData.setDate(currentDate);

        List<VisitEntity> canComfirmselectbyinspectorData = VisitDataHelper.getVisitedHistoryByDate("", true);
        if (canComfirmselectbyinspectorData == null || canComfirmselectbyinspectorData.size() == 0) {
            // 不需要保存到数据库中
            isNeedShow = false;
        } else {
            VisitEntity canComfirmselectbyinspector = canComfirmselectbyinspectorData
                    .get(0);
            // The customer code is set before the model check, but when the model is null nothing
            // is saved and this object is dropped.
            notCompleteData.setCusCode(canComfirmselectbyinspector.getCustomerCode());

            CustomerModle cusModel = canComfirmselectbyinspector.getCustomerModle();
            if (cusModel == null) {
                isNeedShow = false;
            } else {
                notCompleteData.setCusName(cusModel.getName());
                notCompleteData.setVisitDate(canComfirmselectbyinspector.getVisitDate());
                notCompleteData.setPlanDate(canComfirmselectbyinspector.getPlanDate());
                notCompleteData.setIsTemp(canComfirmselectbyinspector.getIsTemp());
                notCompleteData.setIsRead(0);
                notCompleteData.setIsShow(1);
                notCompleteData.setDesc("[拜访]");
                notCompleteData.setHasComplete(false);// 重置状态
                String notCompleteDataJson = notCompleteData
                        .toJson(notCompleteData);
                notCompleteData.putJsonData(notCompleteDataJson);
                // Only the first history entry is used. This path calls saveRemindData rather than
                // insert or update, and posts no event.
                RemindDataStore.saveRemindData(notCompleteData);
                isNeedShow = true;

            }
        }

        return isNeedShow;
    }

    /**
     * 插入活动数据并提示
     */
    public static void sendActivityRemind(String title, String imgUrl, String header, String content, int PluginId) {

        ActivityRemindData remindData = new ActivityRemindData();
        /** 得到当前日期，年月日 */
        long currentDate = DateUtils2.truncateToDay(Calendar.getInstance());// 去掉时分秒后的日期
        long currentTime = System.currentTimeMillis();
        remindData.setTime(currentTime);
        remindData.setDate(currentDate);
        remindData.setIsRead(0);
        remindData.setIsShow(1);
        // The description is the activity tag followed by the caller's title; for example, a title
        // of "Sale" gives "[活动]Sale".
        remindData.setDesc("[活动]" + title);
        remindData.setContent(content);
        remindData.setHeader(header);
        remindData.setImgUrl(imgUrl);
        remindData.setPluginId(PluginId);
        // expand1 holds the creation time as a decimal string, the same value as the record time.
        remindData.setExpand1(currentTime + "");

        String actJson = remindData.toJson(remindData);
        remindData.putJsonData(actJson);
        Logger.info("RemindDataOperator", StringResources.getString(R.string.huodong_titile_) + title + " content=" + content);
        RemindDataStore.insertRemindData(remindData);

        // When isImSecBlockMsg() returns true, the notification is still shown but the alert sound
        // is skipped.
        boolean id = AppPreferences.isImSecBlockMsg();

        Context c = SOSApplication.getAppContext();
        String statusBarTip = StringResources.getString(R.string.xiaomishutixingla);
        String contentTitle = StringResources.getString(R.string.huodongtixing);
        String contentText = StringResources.getString(R.string.youxinhuodongla);

        Intent inte = new Intent();
        inte.setClass(SOSApplication.getAppContext(), MainFragmentActivity.class);
        // The PendingIntent opens MainFragmentActivity with request code 0, and FLAG_ONE_SHOT lets
        // it be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(SOSApplication.getAppContext(), 0, inte, PendingIntent.FLAG_ONE_SHOT);
        DensityUtil2.showNotification(c, statusBarTip, contentTitle, contentText, contentIntent, R.drawable.notify_icon, 1000);
        if (!id) {
            // 播放提醒声音
            AlertPlayer.getInstance(SOSApplication.getAppContext()).playAlert();
        }

    }

    /**
     * Each card gets a random UUID code, the current user's employee code as uid, and the message
     * type "oa"; callers fill in the action, type, title and detail.
     */
    private static ImCard newMessage() {
        ImCard card = new ImCard();
        card.setCode(UUID.randomUUID().toString());
        card.setUid(UserInfo.getUserInfo().getEmpCode());
        card.setMsgtype("oa");
        return card;
    }

    /**
     * Formats the current day as a two-digit month and a two-digit day with the 月 and 日 markers,
     * using the default time zone. A new formatter is made on each call, so no SimpleDateFormat
     * instance is shared between threads.
     */
    private static String formatToday() {
        final SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        return df.format(new Date());
    }

    /**
     * Serializes the card with Gson and then replaces the nested content object with its own JSON
     * text, so the content field in the result is a string rather than an object. Returns null if
     * that rewrite throws a JsonException.
     */
    private static String buildMessageJson(ImCard card) {
        final String json = new Gson().toJson(card);
        try {
            JsonObjectWrapper cardWrapper = new JsonObjectWrapper(json);
            JsonObjectWrapper contentWrapper = cardWrapper.getJsonObject("content");
            // Removing the key before putting it back leaves a single content entry, which now
            // holds the string form.
            cardWrapper.remove("content");
            cardWrapper.put("content", (Object) contentWrapper.toString());
            return cardWrapper.toString();
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }
}
