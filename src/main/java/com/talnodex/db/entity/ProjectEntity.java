/*
 * Serializable holder for one project record with creator and last-editor audit fields. Each
 * private field has a plain getter and setter that stores or returns the value unchanged. Numeric
 * fields use wrapper types, so null stands for a value never set, and unboxing such a field into
 * int or long throws NullPointerException.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * With the warning suppressed there is no serialVersionUID, so Java derives one from the class
 * shape. Adding or changing members alters it and makes earlier serialized copies fail to load
 * with InvalidClassException.
 */
@SuppressWarnings("serial")
public class ProjectEntity implements Serializable{
	/*项目id*/
	private Long projectId;
	/*项目名称*/
	private String projectName;
	/*项目描述*/
	private String projectDesc;
	/*是否有沟通组*/
	private Integer havingCommunGroup;
	/*状态*/
	private Integer status;
	/*项目管理人id*/
	private String projectManager;
	/*是否置项*/
	private Integer isTop;
	/*员工id集合*/
	private String employeeList;
	/**
	 * 录入规则
	 */
	private String actionType;
	
	/**
     *     创建者
     */
	private String createdBy;

    /**
     * 	创建时间
     */
    private Long createdOn;

    /**
     * 	最后修改者
     */
    private String lastUpdatedBy;

    /**
     * 	最后修改时间
     */
    private Long lastUpdatedOn;
    
    /**
     * 		群聊ID	
     */
    private String groupId;
    
	public Long getProjectId() {
		return projectId;
	}
	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectDesc() {
		return projectDesc;
	}
	public void setProjectDesc(String projectDesc) {
		this.projectDesc = projectDesc;
	}
	public Integer getHavingCommunGroup() {
		return havingCommunGroup;
	}
	public void setHavingCommunGroup(Integer havingCommunGroup) {
		this.havingCommunGroup = havingCommunGroup;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getProjectManager() {
		return projectManager;
	}
	public void setProjectManager(String projectManager) {
		this.projectManager = projectManager;
	}
	public Integer getIsTop() {
		return isTop;
	}
	public void setIsTop(Integer isTop) {
		this.isTop = isTop;
	}
	/**
	 * Returns the employee list exactly as stored in one String; splitting it into ids is left to
	 * callers, since no format is enforced here.
	 */
	public String getEmployeeList() {
		return employeeList;
	}
	public void setEmployeeList(String employeeList) {
		this.employeeList = employeeList;
	}
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	/**
	 * Creation and update times are Longs whose unit is set by whoever fills them; nothing here
	 * converts or compares them.
	 */
	public Long getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(Long createdOn) {
		this.createdOn = createdOn;
	}
	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}
	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}
	public Long getLastUpdatedOn() {
		return lastUpdatedOn;
	}
	public void setLastUpdatedOn(Long lastUpdatedOn) {
		this.lastUpdatedOn = lastUpdatedOn;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
}
