/*
 * Holds one visit or schedule entry as loaded: plain fields, plus JSON strings for the reminder,
 * repeat rule, projects, creator, executors, customers, submitter and extension, each turned into
 * an object by its getter on first read and then cached. Identity rests only on scheduleId.
 * compareTo ranks entries for a day list by how they sit across days, then by a display date and
 * then by name. An entry can also be turned into IM check-in and check-out cards whose form rows
 * come from buildDetailItems. AbstractVisitState reads getReportState, isRevoked, isFormal and
 * isForceCompleted to choose the status it shows.
 */
package com.talnodex.visit.schedule;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeStatus;
import com.talnodex.db.entity.ScheduleCustomer;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.db.entity.ScheduleMemberBrief;
import com.talnodex.db.entity.ScheduleProject;
import com.talnodex.db.entity.ScheduleReminder;
import com.talnodex.db.entity.ScheduleRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.message.CardFormItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.NoProguard;
import com.talnodex.visit.recurrence.CalendarDayUtil;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.waiqin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 拜访/日程
 */
@NoProguard
public class VisitSchedule implements Serializable, Comparable {

    /**
     * Each object field from here to submitter pairs with a JsonStr field; the getter fills it
     * from the string only while the object is null, so setting the string after the first
     * successful read has no effect, and setting the object never updates the string.
     */
    private ScheduleRule        repeat;
    private ScheduleReminder    remind;
    private List<ScheduleProject> project;
    private EmployeeStatus      creator;
    private List<ScheduleMember> executor;
    private List<ScheduleCustomer> customer;
    private ScheduleMemberBrief   submitter;
    //拜访位置是否展示
    private String isLocation;
    /**
     * Raw value only; getReportState ignores it when visitType is "1" and substitutes "11" when it
     * is null or empty.
     */
    private String reportStatus;
    private String type;
    private String scheduleId;
    // 流水号
    private String exeScheduleId;
    private String name;
    /**
     * Compared with "1"; any other value, including null, means a timed entry, which changes both
     * sorting and the date format of the card rows.
     */
    private String isAllday;
    private String isEach;
    private String isRepeat;
    private String place;
    // 流水号
    private String exePrimaryId;
    /**
     * Time of the day on which the entry is being listed; isExecuteDateOutside, isMultiDayVisit
     * and getDisplayDate compare it with start and end to tell start, middle and end days apart.
     */
    private long   showTime;

    private String entCode;

    private String status;
    private String describe;
    /**
     * When "1", getReportState derives the state from isFormal instead of reportStatus.
     */
    private String visitType;
    /**
     * 被拒绝的原因
     */
    private String refuseReason;
    /**
     * startTime, endTime and showTime are epoch milliseconds fed to Calendar.setTimeInMillis;
     * executeDate is compared with them directly.
     */
    private long startTime;
    private long endTime;

    /**
     * Used as the check-out card's signature date when it is positive.
     */
    private long   createon;
    /**
     * 日程执行时间
     */
    private long executeDate;
    private String empCode;
    private String remindJsonStr;
    private String repeatJsonStr;

    private String projectJsonStr;
    private String creatorJsonStr;
    private String executorJsonStr;
    private String submitterJsonStr;
    private String customerJsonStr;
    /**
     * When non-empty, used as the check-in card's signature date instead of the check-in time
     * passed in.
     */
    private String noticeTime;
    private String extendJsonStr;
    /**
     * Filled from extendJsonStr by getExtend; isFormal and isForceCompleted read it directly only
     * after calling getExtend.
     */
    private ScheduleExtend extend;
    /**
     * isRevoked treats only "1" as revoked.
     */
    private String isRevoke;
    private long finalTime;
    /**
     * Read through getTempId, which turns null, empty and the text "null" into an empty string.
     */
    private String tempId;
    /**
     * "1" keeps an execution made outside its plan's time window off the day it was executed;
     * none of the current tables or server items carries it, so it reads null unless set.
     */
    private String hiddenFlag;

    public String getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }

    /**
     * Report state used by the status logic: for visitType "1" it is "12" when isFormal holds and
     * "11" otherwise, whatever reportStatus says; for any other visitType it is the stored
     * reportStatus, with "11" when that is null or empty.
     */
    public String getReportState() {
        if ("1".equals(visitType)) {
            if (isFormal()) {
                return "12";
            } else {
                return "11";
            }
        } else if (TextUtils.isEmpty(reportStatus)) {
            return "11";
        } else {
            return reportStatus;
        }
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getExeScheduleId() {
        return exeScheduleId;
    }

    public void setExeScheduleId(String exeScheduleId) {
        this.exeScheduleId = exeScheduleId;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getType2() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName2() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsAllday() {
        return isAllday;
    }

    public void setIsAllday(String isAllday) {
        this.isAllday = isAllday;
    }

    public String getIsEach() {
        return isEach;
    }

    public void setIsEach(String isEach) {
        this.isEach = isEach;
    }

    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTempId() {
        // Rejects the literal text "null" as well as null or empty, so callers always get a
        // non-null string.
        if (!TextUtils.isEmpty(tempId) && !"null".equals(tempId)) {
            return tempId;
        }
        return "";
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getHiddenFlag() {
        return hiddenFlag;
    }

    /**
     * Server time of the schedule's last change; an update sends it back with the edit.
     */
    private long updateTime;
    /**
     * "1" when the schedule starts and ends on the same day, "0" otherwise; set by the add screen.
     */
    private String isSameDay;
    /**
     * Text describing the repeat rule; cleared together with the rule.
     */
    private String repeatDesc;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setIsSameDay(String isSameDay) {
        this.isSameDay = isSameDay;
    }

    public void setRepeatDesc(String repeatDesc) {
        this.repeatDesc = repeatDesc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsRevoke() {
        return isRevoke;
    }

    public void setIsRevoke(String isRevoke) {
        this.isRevoke = isRevoke;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public long getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(long executeDate) {
        this.executeDate = executeDate;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public ScheduleReminder getRemind() {
        // A null or empty JSON string leaves the reminder null; a parsed result is cached, so
        // later reads skip Gson.
        if (remind == null && !TextUtils.isEmpty(remindJsonStr)) {
            remind = new Gson().fromJson(remindJsonStr, ScheduleReminder.class);
        }
        return remind;
    }

    public void setRemind(ScheduleReminder remind) {
        this.remind = remind;
    }

    public ScheduleRule getRepeat() {
        if (repeat == null && (!TextUtils.isEmpty(repeatJsonStr))) {
            repeat = new Gson().fromJson(repeatJsonStr, ScheduleRule.class);
        }
        return repeat;
    }

    public void setRepeat(ScheduleRule repeat) {
        this.repeat = repeat;
    }

    public List<ScheduleProject> getProject() {
        if (project == null && !TextUtils.isEmpty(projectJsonStr)) {
            // The TypeToken subclass keeps the List element type that erasure would lose, so Gson
            // builds ScheduleProject items rather than maps.
            project = new Gson().fromJson(projectJsonStr, new ProjectListToken(this).getType());
        }
        return project;
    }

    public void setProject(List<ScheduleProject> project) {
        this.project = project;
    }

    public EmployeeStatus getCreator() {
        if (creator == null && !TextUtils.isEmpty(creatorJsonStr)) {
            creator = new Gson().fromJson(creatorJsonStr, EmployeeStatus.class);
        }
        return creator;
    }

    public void setCreator(EmployeeStatus creator) {
        this.creator = creator;
    }

    public List<ScheduleMember> getExecutor() {
        if (executor == null && !TextUtils.isEmpty(executorJsonStr)) {
            // Same lazy parse as getProject, through ExecutorListToken; with no executor JSON and
            // no list set this returns null.
            executor = new Gson().fromJson(executorJsonStr, new ExecutorListToken(this).getType());
        }
        return executor;
    }

    public void setExecutor(List<ScheduleMember> executor) {
        this.executor = executor;
    }

    public List<ScheduleCustomer> getCustomer() {
        if (customer == null && !TextUtils.isEmpty(customerJsonStr)) {
            // Same lazy parse through CustomerListToken; null when neither a list nor its JSON is
            // present.
            customer = new Gson().fromJson(customerJsonStr, new CustomerListToken(this).getType());
        }
        return customer;
    }

    public void setCustomer(List<ScheduleCustomer> customer) {
        this.customer = customer;
    }

    public ScheduleMemberBrief getSubmitter() {
        if (submitter == null && !TextUtils.isEmpty(submitterJsonStr)) {
            submitter = new Gson().fromJson(submitterJsonStr, ScheduleMemberBrief.class);
        }
        return submitter;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public long getCreateon() {
        return createon;
    }

    public long getFinalTime() {
        return finalTime;
    }

    public String getExePrimaryId() {
        return exePrimaryId;
    }

    public void setExePrimaryId(String exePrimaryId) {
        this.exePrimaryId = exePrimaryId;
    }

    public void setCreatorJsonStr(String creatorJsonStr) {
        this.creatorJsonStr = creatorJsonStr;
    }

    public void setSubmitterJsonStr(String submitterJsonStr) {
        this.submitterJsonStr = submitterJsonStr;
    }

    public void setRemindJsonStr(String remindJsonStr) {
        this.remindJsonStr = remindJsonStr;
    }

    public String getRepeatJsonStr() {
        return repeatJsonStr;
    }

    public void setRepeatJsonStr(String repeatJsonStr) {
        this.repeatJsonStr = repeatJsonStr;
    }

    public void setProjectJsonStr(String projectJsonStr) {
        this.projectJsonStr = projectJsonStr;
    }

    public String getExecutorJsonStr() {
        return executorJsonStr;
    }

    public void setExecutorJsonStr(String executorJsonStr) {
        this.executorJsonStr = executorJsonStr;
    }

    public void setCustomerJsonStr(String customerJsonStr) {
        this.customerJsonStr = customerJsonStr;
    }

    public String getStatus() {
        return this.status;
    }

    public ScheduleExtend getExtend() {
        if (extend == null && !TextUtils.isEmpty(extendJsonStr)) {
            // Parsed once and cached; isFormal and isForceCompleted rely on this call happening
            // before they read the field.
            extend = new Gson().fromJson(extendJsonStr, ScheduleExtend.class);
        }
        return extend;
    }

    public void setExtend(ScheduleExtend extend) {
        this.extend = extend;
    }

    public String getExtendJsonStr() {
        return extendJsonStr;
    }

    public void setExtendJsonStr(String extendJsonStr) {
        this.extendJsonStr = extendJsonStr;
    }

    /**
     * WARNING 判断是否相等只通过scheduleId判断
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof VisitSchedule) {
            VisitSchedule schedule = (VisitSchedule) object;
            // Two entries with null or empty ids are equal to each other and unequal to any entry
            // that has an id; otherwise the ids must match exactly, so times, names and all other
            // fields are ignored.
            return TextUtils.isEmpty(schedule.getScheduleId()) ? TextUtils.isEmpty(getScheduleId()) : schedule.getScheduleId().equals(getScheduleId());
        }
        return false;
    }

    public boolean isSameTimeSpan(Object object) {
        // equals is true only for a VisitSchedule, which makes the cast below hold; both start and
        // end must then match to the millisecond.
        if (equals(object)) {
            VisitSchedule v = (VisitSchedule) object;
            return getStartTime() == v.getStartTime() && getEndTime() == v.getEndTime();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 与equals一致：空的scheduleId视为相等
        return TextUtils.isEmpty(scheduleId) ? 0 : scheduleId.hashCode();
    }

    /**
     * Copies identity, time, type and display fields only; the repeat rule and extension travel as
     * their JSON strings and are parsed again by the copy's getters, so a rule or extension set
     * only as an object is lost, as are the lists, creator, reminder, description, place and
     * status.
     */
    public VisitSchedule copy() {
        VisitSchedule newSchedule = new VisitSchedule();
        newSchedule.setType(getType2());
        newSchedule.setName(getName2());
        newSchedule.setScheduleId(getScheduleId());
        newSchedule.setExeScheduleId(getExeScheduleId());
        newSchedule.setExePrimaryId(getExePrimaryId());
        newSchedule.setStartTime(getStartTime());
        newSchedule.setEndTime(getEndTime());
        newSchedule.setShowTime(getShowTime());
        newSchedule.setVisitType(getVisitType());
        newSchedule.setIsRevoke(getIsRevoke());
        newSchedule.setIsAllday(getIsAllday());
        newSchedule.setExecuteDate(getExecuteDate());
        newSchedule.setRepeatJsonStr(getRepeatJsonStr());
        newSchedule.setExtendJsonStr(getExtendJsonStr());
        return newSchedule;
    }

    @Override
    public int compareTo(Object o) {
        // A null argument sorts before this entry; an object of any other type sorts after it
        // through the final -1.
        if (o == null) {
            return 1;
        } else if (o instanceof VisitSchedule) {
            VisitSchedule thisSchedule = this;
            VisitSchedule otherSchedule = (VisitSchedule) o;

            // Priority buckets, higher first: 2000 for an entry spanning days, 1000 for one
            // isMultiDayVisit accepts, 500 for one executed outside its window on the listed day,
            // 100 otherwise.
            int thisPriority = 100;
            int otherPriority = 100;

            if (isSpanningDays(thisSchedule)) {
                thisPriority = 2000;
            } else if (isMultiDayVisit(thisSchedule)) {
                thisPriority = 1000;
            } else if (isExecuteDateOutside(thisSchedule)) {
                thisPriority = 500;
            }
            if (isSpanningDays(otherSchedule)) {
                otherPriority = 2000;
            } else if (isMultiDayVisit(otherSchedule)) {
                otherPriority = 1000;
            } else if (isExecuteDateOutside(otherSchedule)) {
                otherPriority = 500;
            }

            if (thisPriority != otherPriority) {
                // Reversed subtraction puts the higher bucket first: a spanning entry (2000)
                // against a plain one (100) gives 100 - 2000 = -1900, so the spanning entry comes
                // first.
                return otherPriority - thisPriority;
            } else {
                // Within one bucket, the earlier display date comes first.
                long thisDate = getDisplayDate(thisSchedule);
                long otherDate = getDisplayDate(otherSchedule);
                if (thisDate == otherDate) {
                    String thisName = thisSchedule.getName2() == null ? "" : thisSchedule.getName2();
                    String otherName = otherSchedule.getName2() == null ? "" : otherSchedule.getName2();
                    // A null name sorts as an empty name when the dates tie.
                    return thisName.compareTo(otherName);
                } else {
                    return Long.compare(thisDate, otherDate);
                }
            }
        }
        return -1;
    }

    /**
     * 判断日程的执行时间是否在开始时间和结束时间之外，且与显示日期为同一天
     */
    public boolean isExecuteDateOutside(VisitSchedule visitSchedule) {
        long start = visitSchedule.getStartTime();
        long end = visitSchedule.getEndTime();
        long show = visitSchedule.getShowTime();
        long executeDate = visitSchedule.getExecuteDate(); //执行时间
        // Zero or negative means not executed and never counts. Example: a 10:00 to 11:00 plan
        // executed at 14:00 and listed on that same day gives true; listed on the next day it
        // gives false.
        if (executeDate > 0) {
            boolean unjustified = executeDate < start || executeDate > end;
            if (unjustified && DateUtils2.isSameDay(executeDate, show)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 执行时间不在开始结束时间之外时：全天日程，或跨天且显示日期既不是开始日期也不是结束日期的日程
     * @param visitSchedule 日程
     */
    public boolean isMultiDayVisit(VisitSchedule visitSchedule) {
        long start = visitSchedule.getStartTime();
        long end = visitSchedule.getEndTime();
        long show = visitSchedule.getShowTime();
        // An execution outside the window takes precedence over the all-day and middle-day checks.
        if (isExecuteDateOutside(visitSchedule)) {
            return false;
        }
        boolean allDay = "1".equals(visitSchedule.getIsAllday());
        if (allDay) {
            return true;
        }
        // Only for entries covering more than one day: true when the listed day matches neither
        // the start day nor the end day, compared as year, month and day in the default time zone.
        // A Monday-to-Wednesday entry listed on Tuesday gives true; listed on Monday or Wednesday
        // it gives false.
        int daySpan = CalendarDayUtil.countDaysBetween(start, end);
        if (daySpan > 0) {
            Calendar source = Calendar.getInstance();
            source.setTimeInMillis(show);
            int year = source.get(Calendar.YEAR);
            int month = source.get(Calendar.MONTH);
            int day = source.get(Calendar.DAY_OF_MONTH);
            Calendar dest = Calendar.getInstance();
            dest.setTimeInMillis(start);
            if (year != dest.get(Calendar.YEAR) || month != dest.get(Calendar.MONTH) || day != dest.get(Calendar.DAY_OF_MONTH)) {
                dest.setTimeInMillis(end);
                if (year != dest.get(Calendar.YEAR) || month != dest.get(Calendar.MONTH) || day != dest.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否有跨天
     */
    public boolean isSpanningDays(VisitSchedule visitSchedule) {
        long start = visitSchedule.getStartTime();
        long end = visitSchedule.getEndTime();
        // Depends only on start and end, not on the listed day; a span of zero or less means the
        // entry stays within one day.
        int daySpan = CalendarDayUtil.countDaysBetween(start, end);
        if (daySpan > 0) {
            return true;
        }
        return false;
    }

    /**
     * 显示的日期
     */
    public long getDisplayDate(VisitSchedule visitSchedule) {
        long start = visitSchedule.getStartTime();
        long end = visitSchedule.getEndTime();
        long show = visitSchedule.getShowTime();
        // For a multi-day entry the sort date follows the listed day: showTime on a middle day,
        // endTime on the end day. A single-day entry, or one listed on its start day, uses
        // startTime. Example: Monday 09:00 to Wednesday 18:00 listed on Tuesday returns the
        // Tuesday time; listed on Wednesday it returns Wednesday 18:00.
        int daySpan = CalendarDayUtil.countDaysBetween(start, end);
        if (daySpan > 0) {
            Calendar source = Calendar.getInstance();
            source.setTimeInMillis(show);
            int year = source.get(Calendar.YEAR);
            int month = source.get(Calendar.MONTH);
            int day = source.get(Calendar.DAY_OF_MONTH);
            Calendar dest = Calendar.getInstance();
            dest.setTimeInMillis(start);
            if (year != dest.get(Calendar.YEAR) || month != dest.get(Calendar.MONTH) || day != dest.get(Calendar.DAY_OF_MONTH)) {
                dest.setTimeInMillis(end);
                if (year != dest.get(Calendar.YEAR) || month != dest.get(Calendar.MONTH) || day != dest.get(Calendar.DAY_OF_MONTH)) {
                    return show;
                } else {
                    return end;
                }
            }
        }
        return start;
    }

    /**
     * Builds the card fields shared by check-in and check-out: action "10", message type "oa", a
     * fresh random UUID as code, creation time and signature date set to now, and the numeric
     * schedule type on both the card and its content.
     */
    private ImCard newBaseRecord() {
        ImCard baseRecord = new ImCard();
        baseRecord.setAction("10");
        baseRecord.setCreateon(new Date().getTime());
        String uuid = UUID.randomUUID().toString();
        // The card's uid is the creator's empCode, or the logged-in user's when no creator is
        // stored or parsed.
        if (getCreator() != null) {
            baseRecord.setUid(getCreator().getEmpCode());
        } else {
            baseRecord.setUid(UserInfo.getUserInfo().getEmpCode());
        }
        baseRecord.setCode(uuid);
        baseRecord.setMsgtype("oa");
        baseRecord.getContent().getBody().getSignature().setAuthor("");
        baseRecord.getContent().getBody().getSignature().setDate(System.currentTimeMillis() + "");
        final int kind = ScheduleViewHelper.toTypeNumber(getType2());
        baseRecord.setType(kind);
        baseRecord.getContent().setType(kind);
        return baseRecord;
    }

    public ImCard toCheckInRecord(long checkInTime) {
        final ImCard record = newBaseRecord();
        record.setAction("10");
        record.setType(ScheduleViewHelper.toTypeNumber(getType2()));//日程类型
        record.getContent().setType(ScheduleViewHelper.toTypeNumber(getType2()));
        // Label variant 3 is passed for check-in; check-out passes 1.
        String status = ScheduleViewHelper.getTypeLabel(getType2(), 3);
        record.getContent().setStatus(status);
        // Points at the execution id when there is one, falling back to the schedule id.
        record.getContent().setDetailId(TextUtils.isEmpty(getExeScheduleId()) ? getScheduleId() : getExeScheduleId());
        record.getContent().getBody().setTitle(getName2());
        record.getContent().getBody().getSignature().setDate(TextUtils.isEmpty(getNoticeTime()) ? (checkInTime + "") : getNoticeTime());
        record.getContent().getBody().setForm(buildDetailItems());
        // Extension map with schCardStatus "0", the execution id, the template id (never null,
        // since getTempId returns "") and start and end times as decimal strings.
        Map<String, String> extend = new HashMap<>();
        extend.put("schCardStatus", "0");// 0 签到  -1 签退
        extend.put("exeScheduleId", getExeScheduleId());
        extend.put("templateId", TextUtils.isEmpty(getTempId()) ? "" : getTempId());
        extend.put("startTime", getStartTime() + "");
        extend.put("endTime", getEndTime() + "");
        record.getContent().setExt(extend);
        return record;
    }

    public ImCard toCheckOutRecord(long checkOutTime) {
        final ImCard record = newBaseRecord();
        record.setAction("10");
        record.setType(ScheduleViewHelper.toTypeNumber(getType2()));//日程类型
        record.getContent().setType(ScheduleViewHelper.toTypeNumber(getType2()));//日程类型
        String status = ScheduleViewHelper.getTypeLabel(getType2(), 1);
        record.getContent().setStatus(status);
        // Unlike check-in, the detail id is always the schedule id, set on both the card and its
        // content.
        record.setDetailId(getScheduleId());
        record.getContent().setDetailId(getScheduleId());
        record.getContent().getBody().setTitle(getName2());
        if (getCreator() != null) {//添加不到好友, 直接用服务器本身的名字
            // Prefers the name found in the member directory by the creator's empCode over the
            // name stored with the creator.
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, getCreator().getEmpCode());
            if (friend != null) {
                record.getContent().getBody().getSignature().setAuthor(friend.getName());
            } else {
                record.getContent().getBody().getSignature().setAuthor(getCreator().getName());
            }
        } else {//发起人为空, 默认为添加日程者
            record.getContent().getBody().getSignature().setAuthor(UserInfo.getUserInfo().getName());
        }
        // The signature date is the first positive value of createon, executeDate and startTime;
        // with createon 0 and executeDate set, executeDate is used.
        if (getCreateon() > 0) {
            record.getContent().getBody().getSignature().setDate(getCreateon() + "");
        } else if (getExecuteDate() > 0) {
            record.getContent().getBody().getSignature().setDate(getExecuteDate() + "");
        } else {
            record.getContent().getBody().getSignature().setDate(getStartTime() + "");
        }

        record.getContent().getBody().setForm(buildDetailItems());
        Map<String, String> extend = new HashMap<>();
        extend.put("schCardStatus", "-1");// -1签退 0 签到
        extend.put("exeScheduleId", getExeScheduleId());
        extend.put("templateId", TextUtils.isEmpty(getTempId()) ? "" : getTempId());
        extend.put("startTime", getStartTime() + "");
        extend.put("endTime", getEndTime() + "");
        record.getContent().setExt(extend);
        return record;
    }

    public List<CardFormItem> buildDetailItems() {
        // Produces four rows in this order: executors, start, end, description. The helper is
        // built with null arguments and is used here only to join names.
        ScheduleViewHelper helper = new ScheduleViewHelper(null, null);
        List<ScheduleMember> msgExecutor = getExecutor() != null ? getExecutor() : new ArrayList<ScheduleMember>();
        final List<PopMenuItem> items = new ArrayList<>();
        // With no executor list or JSON the executor row is left empty.
        for (ScheduleMember executor : msgExecutor) {
            PopMenuItem executorItem = new PopMenuItem();
            executorItem.setCode(executor.getEmpCode());
            executorItem.setName(executor.getName());
            items.add(executorItem);
        }
        List<CardFormItem> itemList = new ArrayList<>();
        CardFormItem executor = new CardFormItem();
        executor.setKey(StringResources.getString(R.string.zhixingren));
        executor.setValue(helper.buildPersonNames(items, false));
        itemList.add(executor);

        // All-day entries drop the time of day from both the start row and the end row.
        final boolean allDay = "1".equals(getIsAllday());
        CardFormItem startTime = new CardFormItem();
        startTime.setKey(StringResources.getString(R.string.kaishi));
        startTime.setValue(DateFormatHelper.formatTimestamp(getStartTime(), allDay ? "yyyy.MM.dd" : "yyyy.MM.dd HH:mm"));
        itemList.add(startTime);

        CardFormItem endTime = new CardFormItem();
        endTime.setKey(StringResources.getString(R.string.jieshu));
        endTime.setValue(DateFormatHelper.formatTimestamp(getEndTime(), allDay ? "yyyy.MM.dd" : "yyyy.MM.dd HH:mm"));
        itemList.add(endTime);

        CardFormItem describe = new CardFormItem();
        describe.setKey(StringResources.getString(R.string.miaoshu));
        describe.setValue(getDescribe());
        itemList.add(describe);

        return itemList;
    }

    public boolean isRevoked() {
        return "1".equals(getIsRevoke());
    }

    public boolean isFormal() {
        // Calls getExtend first so the extend field is parsed before it is read directly; an entry
        // with no extension counts as formal.
        return getExtend() == null || !"1".equals(extend.getIsTemp());
    }

    public boolean isForceCompleted() {
        // No extension means not force-completed; only isComplete "1" counts.
        return getExtend() != null ? "1".equals(extend.getIsComplete()) : false;
    }
}
