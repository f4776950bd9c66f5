/*
 * Holds one visit schedule and keeps several nested parts (remind, repeat, projects, creator,
 * executors, customers, submitter, route, extend) in two forms: raw JSON strings and objects that
 * Gson parses from them on first access and then caches. Equality and hashing go by scheduleId
 * alone. compareTo orders entries by a priority tier, then a display date, then name, using
 * isMultiDay, needsDateSplit, isOutsideExecuteDate and pickDisplayDate. toPlanMessage and
 * toExecuteMessage both start from buildBaseMessage and add a title, sender fields, the
 * buildMessageItems rows and an extras map to form a SmartMessage card. copyByJson and copyBasic
 * give a full and a partial copy.
 */
package com.talnodex.visit.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnodex.ResourceUtils;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Employee;
import com.talnodex.db.entity.ScheduleCreator;
import com.talnodex.db.entity.ScheduleCustomer;
import com.talnodex.db.entity.ScheduleExecutor;
import com.talnodex.db.entity.ScheduleProject;
import com.talnodex.db.entity.ScheduleRemind;
import com.talnodex.db.entity.ScheduleRepeat;
import com.talnodex.db.entity.ScheduleSubmitter;
import com.talnodex.im.smartmessage.bean.entity.SmartMessage;
import com.talnodex.im.smartmessage.bean.entity.SmartMessage.Content.Body.SmartMessageItem;
import com.talnodex.lib.employee.EmployeeField;
import com.talnodex.lib.employee.EmployeeManager;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.NoProguard;
import com.talnodex.util.DateUtil;
import com.talnodex.util.DateUtil2;
import com.talnodex.visit.helper.VisitHelper;
import com.talnodex.visit.helper.VisitUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@NoProguard
public class ScheduleEntity implements Serializable, Comparable {
    /**
     * Source-retention marker with no members; it is dropped at compile time, and nothing in this
     * class applies it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VisitType {
    }

    /**
     * The two visitType values; getDisplayReportStatus compares visitType with the literal "1",
     * which is the same string as VISIT_TYPE_TEMP.
     */
    public static final String VISIT_TYPE_PLAN = "0";
    public static final String VISIT_TYPE_TEMP = "1";
    private String exePrimaryId;

    private String scheduleId;
    private String visitType;
    /**
     * Like startTime, endTime, showTime and createon, this is epoch milliseconds, since these
     * values go straight into Calendar.setTimeInMillis and DateUtil2.format; a value of 0 or less
     * counts as unset in isOutsideExecuteDate and toExecuteMessage.
     */
    private long executeDate;
    private String isAllday;
    private ScheduleRemind remind;
    private ScheduleRepeat repeat;

    private List<ScheduleProject> project;
    private List<ScheduleProject> crmProject;
    private ScheduleCreator creator;
    private List<ScheduleExecutor> executor;
    private List<ScheduleCustomer> customer;
    private ScheduleSubmitter submitter;
    /**
     * Used as the executed message's sender time when it is positive.
     */
    private long createon;
    private long finalTime;
    private String noticeTime;
    private String type;
    private String name;
    private String tempId;
    private String isEach;
    private String isRepeat;
    private String place;
    private long startTime;
    private long endTime;
    private String describe;
    private String exeScheduleId;
    private String isReport;
    private String status;
    private String isRevoke;
    private String reportStatus;
    private String isLocation;
    /**
     * The moment the entry is being shown for; the date predicates compare it with start, end and
     * executeDate by calendar day in the default time zone, not by exact time.
     */
    private long showTime;
    private String empCode;
    private String entCode;
    /**
     * Each JsonStr field holds raw JSON for the object field on the same topic, and the matching
     * getter parses it only while that object is still null.
     */
    private String executorJsonStr;
    private String submitterJsonStr;
    private String remindJsonStr;
    private String projectJsonStr;
    private String crmprojectJsonStr;
    private String repeatJsonStr;
    private String creatorJsonStr;
    private String customerJsonStr;
    private String extendJsonStr;
    private String refuseReason;
    private RouteInfo routeInfo;
    private String routeInfoJsonStr;
    /**
     * Filled from extendJsonStr by getExtend; its report and extra flags drive isExtendDisabled
     * and isExtraFlagSet.
     */
    private ScheduleExtend extend;

    public String getRouteInfoJsonStr() {
        return this.routeInfoJsonStr;
    }

    public void setRouteInfoJsonStr(String routeInfoJsonStr) {
        this.routeInfoJsonStr = routeInfoJsonStr;
    }

    /**
     * A later setRouteInfoJsonStr does not replace an object already parsed or set, because
     * parsing only happens while routeInfo is null. Both message builders pick the card style from
     * whether this returns null.
     */
    public RouteInfo getRouteInfo() {
        if (this.routeInfo == null && !TextUtils.isEmpty(this.routeInfoJsonStr)) {
            this.routeInfo = new Gson().fromJson(this.routeInfoJsonStr, RouteInfo.class);
        }
        return this.routeInfo;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public String getIsLocation() {
        return this.isLocation;
    }

    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }

    /**
     * For visitType "1" the stored reportStatus is ignored: the result is "12" when
     * isExtendDisabled is true and "11" otherwise. For any other type, an empty or null
     * reportStatus falls back to "11"; for example, type "0" with reportStatus "" gives "11".
     */
    public String getDisplayReportStatus() {
        return "1".equals(this.visitType) ? isExtendDisabled() ? "12" : "11" : TextUtils.isEmpty(this.reportStatus) ? "11" : this.reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getScheduleId() {
        return this.scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getExeScheduleId() {
        return this.exeScheduleId;
    }

    public void setExeScheduleId(String exeScheduleId) {
        this.exeScheduleId = exeScheduleId;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getType2() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName2() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsAllday() {
        return this.isAllday;
    }

    public void setIsAllday(String isAllday) {
        this.isAllday = isAllday;
    }

    public String getIsEach() {
        return this.isEach;
    }

    public void setIsEach(String isEach) {
        this.isEach = isEach;
    }

    public String getIsRepeat() {
        return this.isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getPlace() {
        return this.place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Maps both an empty value and the literal text "null" to "", so callers never see null from
     * this getter.
     */
    public String getTempId() {
        return (TextUtils.isEmpty(this.tempId) || "null".equals(this.tempId)) ? "" : this.tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getIsRevoke() {
        return this.isRevoke;
    }

    public void setIsRevoke(String isRevoke) {
        this.isRevoke = isRevoke;
    }

    public String getVisitType() {
        return this.visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public long getExecuteDate() {
        return this.executeDate;
    }

    public void setExecuteDate(long executeDate) {
        this.executeDate = executeDate;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public ScheduleRemind getRemind() {
        // Uses the same lazy pattern as getRouteInfo: a null or empty remindJsonStr leaves remind
        // null, and each parse uses a fresh Gson instance.
        if (this.remind == null && !TextUtils.isEmpty(this.remindJsonStr)) {
            this.remind = new Gson().fromJson(this.remindJsonStr, ScheduleRemind.class);
        }
        return this.remind;
    }

    public void setRemind(ScheduleRemind scheduleRemind) {
        this.remind = scheduleRemind;
    }

    public ScheduleRepeat getRepeat() {
        if (this.repeat == null && !TextUtils.isEmpty(this.repeatJsonStr)) {
            this.repeat = new Gson().fromJson(this.repeatJsonStr, ScheduleRepeat.class);
        }
        return this.repeat;
    }

    public void setRepeat(ScheduleRepeat scheduleRepeat) {
        this.repeat = scheduleRepeat;
    }

    public List<ScheduleProject> getProject() {
        if (this.project == null && !TextUtils.isEmpty(this.projectJsonStr)) {
            // The TypeToken makes Gson build ScheduleProject elements rather than generic maps.
            // The cached list itself is returned, so changes a caller makes to it stay on this
            // entity.
            this.project = (List) new Gson().fromJson(this.projectJsonStr, new TypeToken<List<ScheduleProject>>() {
            }.getType());
        }
        return this.project;
    }

    public void setProject(List<ScheduleProject> list) {
        this.project = list;
    }

    public List<ScheduleProject> getCrmProject() {
        if (this.crmProject == null && !TextUtils.isEmpty(this.crmprojectJsonStr)) {
            this.crmProject = (List) new Gson().fromJson(this.crmprojectJsonStr, new TypeToken<List<ScheduleProject>>() {
            }.getType());
        }
        return this.crmProject;
    }

    public void setCrmProject(List<ScheduleProject> list) {
        this.crmProject = list;
    }

    public ScheduleCreator getCreator() {
        if (this.creator == null && !TextUtils.isEmpty(this.creatorJsonStr)) {
            this.creator = new Gson().fromJson(this.creatorJsonStr, ScheduleCreator.class);
        }
        return this.creator;
    }

    public void setCreator(ScheduleCreator scheduleCreator) {
        this.creator = scheduleCreator;
    }

    public List<ScheduleExecutor> getExecutor() {
        if (this.executor == null && !TextUtils.isEmpty(this.executorJsonStr)) {
            // buildMessageItems reads this. It stays null when no list was set and executorJsonStr
            // is null or empty.
            this.executor = (List) new Gson().fromJson(this.executorJsonStr, new TypeToken<List<ScheduleExecutor>>() {
            }.getType());
        }
        return this.executor;
    }

    public void setExecutor(List<ScheduleExecutor> list) {
        this.executor = list;
    }

    public List<ScheduleCustomer> getCustomer() {
        if (this.customer == null && !TextUtils.isEmpty(this.customerJsonStr)) {
            this.customer = (List) new Gson().fromJson(this.customerJsonStr, new TypeToken<List<ScheduleCustomer>>() {
            }.getType());
        }
        return this.customer;
    }

    public void setCustomer(List<ScheduleCustomer> list) {
        this.customer = list;
    }

    public ScheduleSubmitter getSubmitter() {
        if (this.submitter == null && !TextUtils.isEmpty(this.submitterJsonStr)) {
            this.submitter = new Gson().fromJson(this.submitterJsonStr, ScheduleSubmitter.class);
        }
        return this.submitter;
    }

    public long getShowTime() {
        return this.showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getNoticeTime() {
        return this.noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public long getCreateon() {
        return this.createon;
    }

    public long getFinalTime() {
        return this.finalTime;
    }

    public String getExePrimaryId() {
        return this.exePrimaryId;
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
        return this.repeatJsonStr;
    }

    public void setRepeatJsonStr(String repeatJsonStr) {
        this.repeatJsonStr = repeatJsonStr;
    }

    public void setProjectJsonStr(String projectJsonStr) {
        this.projectJsonStr = projectJsonStr;
    }

    public void setCrmprojectJsonStr(String crmprojectJsonStr) {
        this.crmprojectJsonStr = crmprojectJsonStr;
    }

    public String getExecutorJsonStr() {
        return this.executorJsonStr;
    }

    /**
     * Setting the string after the list has been read leaves the cached executor list in place.
     */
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
        if (this.extend == null && !TextUtils.isEmpty(this.extendJsonStr)) {
            this.extend = new Gson().fromJson(this.extendJsonStr, ScheduleExtend.class);
        }
        return this.extend;
    }

    public void setExtend(ScheduleExtend scheduleExtend) {
        this.extend = scheduleExtend;
    }

    public String getExtendJsonStr() {
        return this.extendJsonStr;
    }

    public void setExtendJsonStr(String extendJsonStr) {
        this.extendJsonStr = extendJsonStr;
    }

    public String getIsReport() {
        return this.isReport;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ScheduleEntity)) {
            return false;
        }
        ScheduleEntity scheduleEntity = (ScheduleEntity) obj;
        // If the other id is empty, the result is true only when this id is empty too. Otherwise
        // the other id's equals is called, so a null id on this side gives false rather than an
        // exception.
        return TextUtils.isEmpty(scheduleEntity.getScheduleId()) ? TextUtils.isEmpty(getScheduleId()) : scheduleEntity.getScheduleId().equals(getScheduleId());
    }

    /**
     * The cast is reached only after equals has passed its instanceof check. Two entries count as
     * the same only if they share an id and have identical start and end millis.
     */
    public boolean isSameTimeSpan(Object obj) {
        if (equals(obj)) {
            ScheduleEntity scheduleEntity = (ScheduleEntity) obj;
            return getStartTime() == scheduleEntity.getStartTime() && getEndTime() == scheduleEntity.getEndTime();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Empty ids are equal to each other in equals(), so they share one hash
        return TextUtils.isEmpty(this.scheduleId) ? 0 : this.scheduleId.hashCode();
    }

    /**
     * Round-trips through Gson, so the copy gets every non-transient field, including objects
     * already parsed, as newly built instances.
     */
    public ScheduleEntity copyByJson() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), ScheduleEntity.class);
    }

    /**
     * Copies identity, times and flags, but carries repeat, extend and route only as JSON strings,
     * so the copy re-parses them on demand. An extend or route set only through its setter, with
     * no JSON, is therefore lost. Executors, customers, creator, remind, projects and submitter
     * stay null in the copy.
     */
    public ScheduleEntity copyBasic() {
        ScheduleEntity scheduleEntity = new ScheduleEntity();
        scheduleEntity.setType(getType2());
        scheduleEntity.setName(getName2());
        scheduleEntity.setScheduleId(getScheduleId());
        scheduleEntity.setExeScheduleId(getExeScheduleId());
        scheduleEntity.setExePrimaryId(getExePrimaryId());
        scheduleEntity.setStartTime(getStartTime());
        scheduleEntity.setEndTime(getEndTime());
        scheduleEntity.setShowTime(getShowTime());
        scheduleEntity.setVisitType(getVisitType());
        scheduleEntity.setIsRevoke(getIsRevoke());
        scheduleEntity.setIsAllday(getIsAllday());
        scheduleEntity.setExecuteDate(getExecuteDate());
        scheduleEntity.setRepeatJsonStr(getRepeatJsonStr());
        scheduleEntity.setExtendJsonStr(getExtendJsonStr());
        scheduleEntity.setRouteInfoJsonStr(getRouteInfoJsonStr());
        return scheduleEntity;
    }

    /**
     * A null argument sorts before this entry (returns 1). Any argument that is not a
     * ScheduleEntity sorts after it (returns -1).
     */
    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        if (obj == null) {
            return 1;
        }
        if (obj instanceof ScheduleEntity) {
            ScheduleEntity scheduleEntity = (ScheduleEntity) obj;
            // Higher priority first: multi-day, then split dates, then outside execute date
            int priorityFlag = isMultiDay(this) ? 2000 : needsDateSplit(this) ? 1000 : isOutsideExecuteDate(this) ? 500 : 100;
            // Because isMultiDay is tested first, an entry reaches the 1000 tier only through the
            // all-day check in needsDateSplit. Example: this multi-day (2000) against a plain
            // timed entry (100) returns 100 - 2000 = -1900, so this one comes first.
            int priorityFlag2 = isMultiDay(scheduleEntity) ? 2000 : needsDateSplit(scheduleEntity) ? 1000 : isOutsideExecuteDate(scheduleEntity) ? 500 : 100;
            if (priorityFlag != priorityFlag2) {
                return priorityFlag2 - priorityFlag;
            }
            // Within a tier, entries sort by ascending display date, which for a multi-day entry
            // depends on its showTime.
            long displayDate = pickDisplayDate(this);
            long displayDate2 = pickDisplayDate(scheduleEntity);
            // With equal priority and display date, the name breaks the tie (a null name sorts as
            // an empty one), so two different schedules with the same name and date compare as 0
            // even though equals() tells them apart by id.
            return displayDate != displayDate2 ? Long.compare(displayDate, displayDate2) : (getName2() == null ? "" : getName2()).compareTo(scheduleEntity.getName2() == null ? "" : scheduleEntity.getName2());
        } else {
            return -1;
        }
    }

    /**
     * True when executeDate is set, falls outside [startTime, endTime], and lies on the same
     * calendar day as showTime. Example: start 10:00, end 11:00, execute 14:00 on the shown day
     * gives true; executeDate 0 always gives false.
     */
    public boolean isOutsideExecuteDate(ScheduleEntity scheduleEntity) {
        long startTime = scheduleEntity.getStartTime();
        long endTime = scheduleEntity.getEndTime();
        long showTime = scheduleEntity.getShowTime();
        long executeDate = scheduleEntity.getExecuteDate();
        return executeDate > 0 && (executeDate < startTime || executeDate > endTime) && DateUtil.isSameDay(executeDate, showTime);
    }

    public boolean needsDateSplit(ScheduleEntity scheduleEntity) {
        long startTime = scheduleEntity.getStartTime();
        long endTime = scheduleEntity.getEndTime();
        long showTime = scheduleEntity.getShowTime();
        // This check comes first, so an entry shown on an execute date outside its span is never
        // split, even if it is all-day.
        if (isOutsideExecuteDate(scheduleEntity)) {
            return false;
        }
        // Any all-day entry counts, even a single-day one.
        if ("1".equals(scheduleEntity.getIsAllday())) {
            return true;
        }
        // Multi-day detection uses VisitUtils.DateDiffHelper.daysBetween, while the first and last
        // day checks below compare year, month and day in the default time zone.
        if (VisitUtils.DateDiffHelper.daysBetween(startTime, endTime) > 0) {
            // True when the shown day is neither the first nor the last day of the span
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(showTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(startTime);
            if (year != calendar.get(Calendar.YEAR) || month != calendar.get(Calendar.MONTH) || day != calendar.get(Calendar.DAY_OF_MONTH)) {
                calendar.setTimeInMillis(endTime);
                return year != calendar.get(Calendar.YEAR) || month != calendar.get(Calendar.MONTH) || day != calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        return false;
    }

    public boolean isMultiDay(ScheduleEntity scheduleEntity) {
        // Any positive day count from VisitUtils.DateDiffHelper.daysBetween marks the entry as
        // multi-day; compareTo tests this before the other predicates.
        return VisitUtils.DateDiffHelper.daysBetween(scheduleEntity.getStartTime(), scheduleEntity.getEndTime()) > 0;
    }

    /**
     * Chooses the timestamp used for sorting within a tier. Example: start Mon 09:00, end Wed
     * 18:00. Shown on Mon it gives startTime, shown on Wed it gives endTime, and shown on Tue it
     * gives showTime itself.
     */
    public long pickDisplayDate(ScheduleEntity scheduleEntity) {
        long startTime = scheduleEntity.getStartTime();
        long endTime = scheduleEntity.getEndTime();
        long showTime = scheduleEntity.getShowTime();
        long displayDate = startTime;
        // A single-day entry always uses startTime, whatever its showTime.
        if (VisitUtils.DateDiffHelper.daysBetween(startTime, endTime) > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(showTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(startTime);
            if (year != calendar.get(Calendar.YEAR) || month != calendar.get(Calendar.MONTH) || day != calendar.get(Calendar.DAY_OF_MONTH)) {
                calendar.setTimeInMillis(endTime);
                if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day == calendar.get(Calendar.DAY_OF_MONTH)) {
                    displayDate = endTime;
                } else {
                    displayDate = showTime;
                }
            }
        }
        return displayDate;
    }

    /**
     * Builds the fields common to both cards: message type, current time, a random UUID as msgId,
     * the module, and a business type derived from type. The sender name is blank and the sender
     * time is now; both callers overwrite these body sender fields.
     */
    private SmartMessage buildBaseMessage() {
        SmartMessage smartMessage = new SmartMessage();
        smartMessage.setMsgType("10");
        smartMessage.setTime(new Date().getTime());
        String uuid = UUID.randomUUID().toString();
        // The creator's code is the sender when a creator is present, from the object or from
        // creatorJsonStr; otherwise the logged-in user's empCode is used.
        if (getCreator() != null) {
            smartMessage.setSenderCode(getCreator().getCode());
        } else {
            smartMessage.setSenderCode(UserInfo.getUserInfo().getEmpCode());
        }
        smartMessage.setMsgId(uuid);
        smartMessage.setModule("oa");
        smartMessage.getContent().getBody().getSender().setName("");
        smartMessage.getContent().getBody().getSender().setTime(System.currentTimeMillis() + "");
        int businessType = VisitHelper.toBusinessType(getType2());
        smartMessage.setBusinessType(businessType);
        smartMessage.getContent().setBusinessType(businessType);
        return smartMessage;
    }

    public SmartMessage toPlanMessage(long senderTime) {
        SmartMessage buildBaseMessage = buildBaseMessage();
        // Re-sets the message type and business type to the same values buildBaseMessage already
        // chose.
        buildBaseMessage.setMsgType("10");
        buildBaseMessage.setBusinessType(VisitHelper.toBusinessType(getType2()));
        buildBaseMessage.getContent().setBusinessType(VisitHelper.toBusinessType(getType2()));
        // The second argument is "2" when a route is attached and "0" otherwise; the last argument
        // is 3 here and 1 in toExecuteMessage.
        buildBaseMessage.getContent().setCardStyle(VisitHelper.getCardStyle(getType2(), getRouteInfo() == null ? "0" : "2", 3));
        // Falls back to scheduleId when exeScheduleId is null or empty.
        buildBaseMessage.getContent().setBusinessId(TextUtils.isEmpty(getExeScheduleId()) ? getScheduleId() : getExeScheduleId());
        buildBaseMessage.getContent().getBody().setTitle(getName2());
        // The notice time, when present, replaces the passed-in senderTime.
        buildBaseMessage.getContent().getBody().getSender().setTime(TextUtils.isEmpty(getNoticeTime()) ? senderTime + "" : getNoticeTime());
        buildBaseMessage.getContent().getBody().setItems(buildMessageItems());
        // The extras carry schCardStatus "0", while toExecuteMessage uses "-1". templateId comes
        // from getTempId, which already maps null and "null" to "".
        Map hashMap = new HashMap<>();
        hashMap.put("schCardStatus", "0");
        hashMap.put("exeScheduleId", getExeScheduleId());
        hashMap.put("templateId", TextUtils.isEmpty(getTempId()) ? "" : getTempId());
        hashMap.put("startTime", getStartTime() + "");
        hashMap.put("endTime", getEndTime() + "");
        buildBaseMessage.getContent().setExtras(hashMap);
        return buildBaseMessage;
    }

    /**
     * Unlike the plan card, relatedId and businessId are always scheduleId, and the sender name
     * and time come from the schedule instead of staying blank or using the passed-in time.
     */
    public SmartMessage toExecuteMessage(long j) {
        SmartMessage buildBaseMessage = buildBaseMessage();
        buildBaseMessage.setMsgType("10");
        buildBaseMessage.setBusinessType(VisitHelper.toBusinessType(getType2()));
        buildBaseMessage.getContent().setBusinessType(VisitHelper.toBusinessType(getType2()));
        buildBaseMessage.getContent().setCardStyle(VisitHelper.getCardStyle(getType2(), getRouteInfo() == null ? "0" : "2", 1));
        buildBaseMessage.setRelatedId(getScheduleId());
        buildBaseMessage.getContent().setBusinessId(getScheduleId());
        buildBaseMessage.getContent().getBody().setTitle(getName2());
        // Prefers the employee record found by the creator's code, falls back to the name stored
        // on the creator, and uses the logged-in user's name when there is no creator.
        if (getCreator() != null) {
            Employee employee = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, getCreator().getCode());
            if (employee != null) {
                buildBaseMessage.getContent().getBody().getSender().setName(employee.getName());
            } else {
                buildBaseMessage.getContent().getBody().getSender().setName(getCreator().getName());
            }
        } else {
            buildBaseMessage.getContent().getBody().getSender().setName(UserInfo.getUserInfo().getName());
        }
        // The sender time is the first positive value among createon and executeDate, otherwise
        // startTime.
        if (getCreateon() > 0) {
            buildBaseMessage.getContent().getBody().getSender().setTime(getCreateon() + "");
        } else if (getExecuteDate() > 0) {
            buildBaseMessage.getContent().getBody().getSender().setTime(getExecuteDate() + "");
        } else {
            buildBaseMessage.getContent().getBody().getSender().setTime(getStartTime() + "");
        }
        buildBaseMessage.getContent().getBody().setItems(buildMessageItems());
        Map hashMap = new HashMap<>();
        hashMap.put("schCardStatus", "-1");
        hashMap.put("exeScheduleId", getExeScheduleId());
        hashMap.put("templateId", TextUtils.isEmpty(getTempId()) ? "" : getTempId());
        hashMap.put("startTime", getStartTime() + "");
        hashMap.put("endTime", getEndTime() + "");
        buildBaseMessage.getContent().setExtras(hashMap);
        return buildBaseMessage;
    }

    /**
     * Returns four rows in a fixed order: executor names, start, end and description. The labels
     * come from resource strings, and the executor names are joined by VisitHelper.joinNames.
     */
    public List<SmartMessageItem> buildMessageItems() {
        VisitHelper visitHelper = new VisitHelper(null, null);
        List<ScheduleExecutor> executor = getExecutor();
        ArrayList<PopMenuItem> arrayList = new ArrayList<>();
        // A missing executor list becomes empty, so the names row is still built from an empty
        // list.
        if (executor == null) {
            executor = new ArrayList<>();
        }
        for (ScheduleExecutor scheduleExecutor : executor) {
            PopMenuItem popMenuItem = new PopMenuItem();
            popMenuItem.setCode(scheduleExecutor.getCode());
            popMenuItem.setName(scheduleExecutor.getName());
            arrayList.add(popMenuItem);
        }
        List<SmartMessageItem> arrayList2 = new ArrayList<>();
        SmartMessageItem smartMessageItem = new SmartMessageItem();
        smartMessageItem.setLabel(ResourceUtils.getString(AppResources.StringIds.zhixingren));
        smartMessageItem.setValue(visitHelper.joinNames(arrayList, false));
        arrayList2.add(smartMessageItem);
        // All-day entries show dates only (yyyy.MM.dd); timed entries add hours and minutes.
        boolean equals = "1".equals(getIsAllday());
        SmartMessageItem smartMessageItem2 = new SmartMessageItem();
        smartMessageItem2.setLabel(ResourceUtils.getString(AppResources.StringIds.kaishi));
        smartMessageItem2.setValue(DateUtil2.format(getStartTime(), equals ? "yyyy.MM.dd" : "yyyy.MM.dd HH:mm"));
        arrayList2.add(smartMessageItem2);
        SmartMessageItem smartMessageItem3 = new SmartMessageItem();
        smartMessageItem3.setLabel(ResourceUtils.getString(AppResources.StringIds.jieshu));
        smartMessageItem3.setValue(DateUtil2.format(getEndTime(), equals ? "yyyy.MM.dd" : "yyyy.MM.dd HH:mm"));
        arrayList2.add(smartMessageItem3);
        SmartMessageItem smartMessageItem4 = new SmartMessageItem();
        smartMessageItem4.setLabel(ResourceUtils.getString(AppResources.StringIds.miaoshu));
        // The description is passed through as is, so a null describe gives a row with a null
        // value.
        smartMessageItem4.setValue(getDescribe());
        arrayList2.add(smartMessageItem4);
        return arrayList2;
    }

    public boolean isRevoked() {
        // Only the exact string "1" counts as revoked; null or any other value does not.
        return "1".equals(getIsRevoke());
    }

    public boolean isExtendDisabled() {
        // getExtend runs first so the JSON is parsed before the extend field is read directly. A
        // missing extend, or a reportFlag other than "1", counts as disabled.
        return getExtend() == null || !"1".equals(this.extend.getReportFlag());
    }

    public boolean isExtraFlagSet() {
        // As in isExtendDisabled, the getter call loads extend before the field is read. A missing
        // extend gives false.
        return getExtend() != null ? "1".equals(this.extend.getExtraFlag()) : false;
    }
}
