/*
 * Holds one customer record in mutable fields with plain getters and setters and no other logic,
 * so any value set, null included, is returned unchanged.
 */
package com.talnodex.db.entity;

public class CustomerInfo {
  private String createon;
  private String telPhone;
  /**
   * Starts as an empty string, not null, so a new object reads "" until setEntname replaces it.
   */
  private String entname="";
  private Long id;
  /**
   * A new object reads state "2" and type "0" until set; both are Strings, so compare them with
   * equals.
   */
  private String state = "2";
  private String updateon;
  private String name;
  private String type="0";
  
  

public Long getId() {
	return id;
}
public void setId(Long id) {
	this.id = id;
}
public String getState() {
	return state;
}
public void setState(String state) {
	this.state = state;
}
public String getUpdateon() {
	return updateon;
}
public void setUpdateon(String updateon) {
	this.updateon = updateon;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getType() {
	return type;
}
public void setType(String type) {
	this.type = type;
}
public String getCreateon() {
	return createon;
}
public void setCreateon(String createon) {
	this.createon = createon;
}
public String getTelPhone() {
	return telPhone;
}
public void setTelPhone(String telPhone) {
	this.telPhone = telPhone;
}

public String getEntname() {
	return entname;
}
public void setEntname(String entname) {
	this.entname = entname;
}

  
}
