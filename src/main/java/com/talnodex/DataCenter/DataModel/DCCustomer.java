package com.talnodex.DataCenter.DataModel;

/**
 * The customer of a data-center work event: its name and the place (POI) it was visited at.
 */
public class DCCustomer {

	private String name;

	private String poi;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

}
