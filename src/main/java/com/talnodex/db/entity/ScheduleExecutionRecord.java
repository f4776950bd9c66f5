/*
 * Holds a stored copy of a schedule execution with the same fields as ScheduleExecution: ids, text
 * flags and codes, boxed Long times and raw JSON strings for the submitter, creator, project,
 * executor, customer and extensions. Getters and setters move values in and out without checks,
 * defaults or conversion, so every field reads null until set and any string, null or empty
 * included, is kept as given.
 */
package com.talnodex.db.entity;

/**
 * Field names line up one to one with ScheduleExecution, so a copy either way is a
 * getter-to-setter pass over every field; one added to only one class is left out of such copies.
 */
public class ScheduleExecutionRecord {
    /**
     * 日程ID
     **/
    private String scheduleId;
    /**
     * 日程执行明细的ID
     **/
    private String exeScheduleId;
    /**
     * 快照ID
     **/
    private String exePrimaryId;
    /**
     * 企业号
     **/
    private String entCode;
    /**
     * 日程类型    1:任务2:行程3:日程      projecttype
     **/
    private String type;
    /**
     * 日程名称
     **/
    private String name;
    /**
     * 是否全天  0：否1：是
     **/
    private String isAllday;
    /**
     * 是否整天计划 0：否 1：是  isEach
     **/
    private String isEach;
    /**
     * 是否循环 0：不循环 1：循环
     **/
    private String isRepeat;
    /**
     * 地址名称
     **/
    private String place;
    /**
     * 开始时间
     **/
    private Long startTime;
    /**
     * 结束时间
     **/
    private Long endTime;
    /**
     * 描述
     **/
    private String describe;
    /**
     * 客户拜访时的模板ID，仅行程、客户拜访时要用
     **/
    private String tempId;
    /**
     * 是否撤销 0：否1：是
     **/
    private String isRevoke;
    /**
     * 计划类型 view/行程使用
     **/
    private String visitType;
    /**
     * 计划时间
     **/
    private String planDate;
    /**
     * 执行时间
     **/
    private Long executeDate;
    /**
     *创建时间
     **/
    private Long createon;
    /**
     * 更新时间
     **/
    private Long finalTime;
    /**
     * 提交人员json字符串
     **/
    private String submitterJsonStr;
    /**
     * 人员id  --  isrepeat为1的时候使用的是这个
     **/
    private String empCode;
    /**
     * 创建人json字符串
     **/
    private String creatorJsonStr;
    /**
     * 项目json字符串
     **/
    private String projectJsonStr;
    /**
     * 执行人json字符串
     **/
    private String executorJsonStr;
    /**
     * 客户json字符串
     **/
    private String customerJsonStr;
    /**
     * 扩展属性json字符串
     **/
    private String extendJsonStr;
    /**
     * extcol1
     **/
    private String extcol1;
    /**
     * extcol2
     **/
    private String extcol2;
    /**
     * extcol3
     **/
    private String extcol3;
    /**
     * extcol4
     **/
    private String extcol4;
    /**
     * extcol5
     **/
    private String extcol5;
    /**
     * 是否是快照
     **/
    private String isLocation;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * exeScheduleId and exePrimaryId are independent strings; setting one never fills the other or
     * scheduleId.
     */
    public String getExeScheduleId() {
        return exeScheduleId;
    }

    public void setExeScheduleId(String exeScheduleId) {
        this.exeScheduleId = exeScheduleId;
    }

    public String getExePrimaryId() {
        return exePrimaryId;
    }

    public void setExePrimaryId(String exePrimaryId) {
        this.exePrimaryId = exePrimaryId;
    }

    /**
     * entCode is plain text with no format check, so an empty string and null stay distinct.
     */
    public String getEntCode() {
        return entCode;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * isAllday and isEach are separate flags; setting one changes neither the other nor startTime
     * and endTime.
     */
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

    /**
     * isRepeat reads null until set; compare with "1".equals(getIsRepeat()) so an unset value
     * gives false instead of an exception.
     */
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

    /**
     * startTime is a boxed Long; check it for null before arithmetic with endTime, since unboxing
     * null throws NullPointerException.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * tempId is stored whatever the type or visitType, since nothing here checks when it applies.
     */
    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    /**
     * isRevoke is only a stored flag; setting it leaves the times, people and JSON fields as they
     * were.
     */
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

    /**
     * planDate is a String while executeDate, createon and finalTime are Longs, so dates need
     * conversion before they can be compared.
     */
    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public Long getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(Long executeDate) {
        this.executeDate = executeDate;
    }

    public Long getCreateon() {
        return createon;
    }

    public void setCreateon(Long createon) {
        this.createon = createon;
    }

    /**
     * finalTime is not refreshed automatically; it changes only through setFinalTime.
     */
    public Long getFinalTime() {
        return finalTime;
    }

    public void setFinalTime(Long finalTime) {
        this.finalTime = finalTime;
    }

    /**
     * The submitter JSON is kept as one string and never parsed here, so malformed text is
     * accepted.
     */
    public String getSubmitterJsonStr() {
        return submitterJsonStr;
    }

    public void setSubmitterJsonStr(String submitterJsonStr) {
        this.submitterJsonStr = submitterJsonStr;
    }

    /**
     * The note on empCode ties it to isRepeat being "1", but neither setter checks the other
     * field.
     */
    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getCreatorJsonStr() {
        return creatorJsonStr;
    }

    public void setCreatorJsonStr(String creatorJsonStr) {
        this.creatorJsonStr = creatorJsonStr;
    }

    public String getProjectJsonStr() {
        return projectJsonStr;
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

    /**
     * customerJsonStr is opaque here like the creator, project and executor JSON; any change means
     * setting the whole string again.
     */
    public String getCustomerJsonStr() {
        return customerJsonStr;
    }

    public void setCustomerJsonStr(String customerJsonStr) {
        this.customerJsonStr = customerJsonStr;
    }

    public String getExtendJsonStr() {
        return extendJsonStr;
    }

    public void setExtendJsonStr(String extendJsonStr) {
        this.extendJsonStr = extendJsonStr;
    }

    /**
     * The five extcol fields are untyped spare text, returned exactly as set.
     */
    public String getExtcol1() {
        return extcol1;
    }

    public void setExtcol1(String extcol1) {
        this.extcol1 = extcol1;
    }

    public String getExtcol2() {
        return extcol2;
    }

    public void setExtcol2(String extcol2) {
        this.extcol2 = extcol2;
    }

    public String getExtcol3() {
        return extcol3;
    }

    public void setExtcol3(String extcol3) {
        this.extcol3 = extcol3;
    }

    public String getExtcol4() {
        return extcol4;
    }

    public void setExtcol4(String extcol4) {
        this.extcol4 = extcol4;
    }

    public String getExtcol5() {
        return extcol5;
    }

    public void setExtcol5(String extcol5) {
        this.extcol5 = extcol5;
    }

    /**
     * isLocation reads null, not "0", on a new object, so test it with "1".equals(...).
     */
    public String getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }
}
