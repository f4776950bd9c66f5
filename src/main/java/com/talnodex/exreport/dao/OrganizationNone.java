/*
 * A placeholder Organization whose getters return empty strings, 0 or 'a' and whose overridden
 * setters do nothing. OrganizationTreeBuilder uses it to fill a tree slot when no real
 * organization is found.
 */
package com.talnodex.exreport.dao;

public class OrganizationNone extends Organization{
	
	@Override
	public String getIsEmployee()
	{
		return "";
	}
	@Override
	public void setIsEmployee(String isEmployee) {
		
	}
	@Override
	public String getName() {
		return "";
	}
	@Override
	public void setName(String name) {
		
	}
	@Override
	public String getCode() {
		return "";
	}
	@Override
	public void setCode(String code) {
		
	}
	@Override
	public String getIsOwner() {
		return "";
	}
	@Override
	public void setIsOwner(String isOwner) {
		
	}
	@Override
	public void setDeviceId(String deviceId) {
		
	}
	@Override
	public void setTelphone(String telphone) {
		
	}
	/**
	 * Overridden together with getParentCodeAlias, so a placeholder has an empty parent code and
	 * TextUtils.isEmpty treats it as having no parent.
	 */
	@Override
	public String getParentCode() {
		return "";
	}
	@Override
	public void setParentCode(String parentCode) {
		
	}
	@Override
	public int getLevel() {
		return 0;
	}
	@Override
	public void setLevel(int level) {
		
	}
	@Override
	public String getParentCodeAlias()
	{
		return "";
	}
	@Override
	public String getSortLetter() {
		return "";
	}
	
	@Override
	public char getFirstChar() {
		return 'a';
	}
		
}
