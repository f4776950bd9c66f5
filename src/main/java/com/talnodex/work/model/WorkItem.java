/*
 * One work-menu entry: an id string, a display name and an icon resource id. The public constants
 * supply the ids.
 */
package com.talnodex.work.model;

public class WorkItem {
    /**
     * The ids are strings of different lengths, such as "27", "203" and "20010". Each value from
     * "20000" to "20010" is used by exactly one constant.
     */
    public static final String WORK_SUM = "201";

    public static final String TEMPLATE_MANAGE = "20002";// 模板管理

    public static final String ENTERPRISE_MANAGE = "20004";// 企业管理

    public static final String DIARY = "20000";//我的日志

    public static final String PROJECT = "20001";// 项目

    public static final String CUSTOMER_MANAGE = "20003";// 客户管理

    public static final String PRODUCT_SERVICE = "20005";// 产品服务

    public static final String BUSINESS_TEL = "20006";// 商务电话

    public static final String CLOUD_DISK = "20007";// 云盘

    public static final String CUSTOMER = "20008";// 客户

    public static final String AGENDA = "20009";// 拜访计划

    public static final String TAKE_PHOTO = "20010";// 拍照信息

    public static final String NOTICE = "27";// 公告

    public static final String ATTENDANCE = "33";// 考勤打卡
    public static final String APPROVE = "203"; //申批

    private String id;

    private String name;

    /**
     * Drawable resource id, as set by WorkMenuManager.
     */
    private int icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
