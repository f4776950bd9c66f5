package com.talnodex.dao.config;

/**
 * A Baidu location fix as the app passes it on (to the camera watermark, the customer list's
 * nearby filter and the H5 bridge, which reads it as JSON): coordinates in degrees, accuracy in
 * metres, the network type ("gps" or "network") and the address with its parts.
 */
public class BDPointInfo {
	private double longitude;
	private double latitude;
	private float accuracy;
	private String netType;
	private String address;
	private String province;
	private String city;
	private String district;
	private String road;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setRoad(String road) {
		this.road = road;
	}
}
