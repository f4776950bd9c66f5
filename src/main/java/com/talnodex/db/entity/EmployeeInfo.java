/*
 * Carries one employee's record as plain strings for Java serialization, with constants for the
 * string codes used by its flag fields. Every field, flags and times included, is a String, so
 * checks against the constants need equals rather than numeric comparison. The *_NAME labels are
 * taken from string resources when the class is first initialized.
 */
package com.talnodex.db.entity;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.io.Serializable;

/**
 *
 * 员工信息描述
 * 
 */
public class EmployeeInfo implements Serializable {
    
    /**
     * Fixed serialization version. Changing it makes EmployeeInfo objects serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 7501451982666769515L;

    /**
     * 员工的管理属性：负责人
     */
    public final static String ISOWNER_YES = "1";
    /**
     * Resolved once during class initialization, so StringResources must already return strings
     * when EmployeeInfo is first touched. The value then stays fixed for the life of the class.
     */
    public final static String ISOWNER_YES_NAME = StringResources.getString(R.string.fuzeren);

    /**
     * 员工的管理属性：部门
     */
    public final static String ISOWNER_NO = "0";
    
    /**
     * 员工管理权限：管理全体
     */
    public final static String ISSYSADMIN_ALL = "0";
    /**
     * Label paired with ISSYSADMIN_ALL; like the other *_NAME values, it is computed once at class
     * initialization.
     */
    public final static String ISSYSADMIN_ALL_NAME = StringResources.getString(R.string.guanliyuan);

    /**
     * 员工管理权限：管理下级
     */
    public final static String ISSYSADMIN_SUB = "1";
    /**
     * Label paired with ISSYSADMIN_SUB, also computed once at class initialization.
     */
    public final static String ISSYSADMIN_SUB_NAME = StringResources.getString(R.string.ziguanliyuan);

    /**
     * 员工类型：非员工
     */
    public final static String ISEMPLOYEE_NO = "0";

    /**
     * 员工类型：员工
     */
    public final static String ISEMPLOYEE_YES = "1";

    /**
     * 消息是否接收：否
     */
    public final static String MSGSTATUS_NO = "0";

    /**
     * 消息是否接收：是
     */
    public final static String MSGSTATUS_YES = "1";

    /**
     * 消息是否显示电话：否
     */
    public final static String TELSTATUS_NO = "0";

    /**
     * 消息是否显示电话：是
     */
    public final static String TELSTATUS_YES = "1";

    /**
     * 操作类型：插入
     */
    public final static String ACTIONTYPE_INSERT = "1";
    
    /**
     * 操作类型：更新
     */
    public final static String ACTIONTYPE_UPDATE = "2";
    
    /**
     * 操作类型：物理删除
     */
    public final static String ACTIONTYPE_DELETE_HARD = "3";
    
    /**
     * 操作类型：逻辑删除
     */
    public final static String ACTIONTYPE_DELETE_SOFT = "4";
    
    /**
     * Fields are stored as given. The accessors below set and return them with no validation or
     * conversion, and null is accepted everywhere.
     */
    private String code;
    private String parentCode;
    private String uid;
    private String id;
    private String deviceId;
    private String createon;
    private String isEmployee;
    private String actionType;
    private String isOwner;
    private String isSysAdmin;
    private String name;
    private String name_py;
    private String telphone;
    private String status;
    private String lastupdateon;
    private String title;
    private String telStatus;
    private String msgStatus;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreateon() {
        return createon;
    }

    public void setCreateon(String createon) {
        this.createon = createon;
    }

    public String getIsEmployee() {
        return isEmployee;
    }

    public void setIsEmployee(String isEmployee) {
        this.isEmployee = isEmployee;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getIsSysAdmin() {
        return isSysAdmin;
    }

    public void setIsSysAdmin(String isSysAdmin) {
        this.isSysAdmin = isSysAdmin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_py() {
        return name_py;
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastupdateon() {
        return lastupdateon;
    }

    public void setLastupdateon(String lastupdateon) {
        this.lastupdateon = lastupdateon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

}
