package com.talnodex.dao;

/**
 * One row of v40_bd_attendance: a sign-in (type 0) or sign-out (type 1) of a day. milliscond is
 * the day's start in millis, check_time the time of the check in millis (as text), check_type and
 * count the early/late kind and its streak of workdays.
 */
public class Attendance {
	private int id;
	private String milliscond;
	private int type;
	private String check_time;
	private String poi_name;
	private String address;
	private String photo_path;
	private int check_type;
	private int count;

	public void setId(int id) {
		this.id = id;
	}

	public void setMilliscond(String milliscond) {
		this.milliscond = milliscond;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public String getPoi_name() {
		return poi_name;
	}

	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoto_path() {
		return photo_path;
	}

	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}

	public int getCheck_type() {
		return check_type;
	}

	public void setCheck_type(int check_type) {
		this.check_type = check_type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
