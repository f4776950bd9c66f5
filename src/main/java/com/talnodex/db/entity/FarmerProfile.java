/*
 * Holds one farmer profile; the boxed id and age read null until set, while the primitive farmID
 * reads 0 and can never be null.
 */
package com.talnodex.db.entity;

public class FarmerProfile {
	
	private Long id;
	private long farmID;
	private String name;
	private Integer age;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public long getFarmID() {
		return farmID;
	}
	public void setFarmID(long farmID) {
		this.farmID = farmID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	
}
