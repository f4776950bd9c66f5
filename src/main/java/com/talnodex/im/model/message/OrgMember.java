/*
 * Public-field record of an organization member: ids, name, title, phone, email, admin and owner
 * flags, work hours and days, parent code and name, and several status fields. Every field is a
 * String, including flags and times, so callers compare text rather than numbers.
 */
package com.talnodex.im.model.message;

public class OrgMember {
	public String id;
	public String uid;
	public String name;
	public String title;
	public String telphone;
	public String isSysAdmin;  // 是否是系统管理员
	public String isOwner;	//是否是企业创建者
	public String lastupdateon;
	public String deviceId;
	public String startWorkTime;
	public String endWorkTime;
	public String workDays;
	public String createon;
	public String status;
	public String code;
	public String parentCode;
	public String parentName;
	public String groupStatus;
	public String isEmployee;
	public String name_py;
	public String telStatus;
	public String actionType;
	public String msgStatus;
	public String email;
}
