/*
 * Carries a customer count for one city and one level code, with the city's point and the status
 * filter it was counted under. num is held as text, and the class adds only a field-listing
 * toString.
 */
package com.talnodex.customer.dao;

import android.graphics.Point;

public class CityCustomeNumber {
	/**
	 * 市名
	 */
	public String cityName;
	/**
	 * 城市id
	 */
	public String clientCityId;
	/**
	 * 相应level下客户数量
	 */
	public String num;
	
	/**
	 * 级别code
	 */
	public String levelCode;
	/**
	 * 经纬度
	 */
	public Point latlon;
	/**
	 * 客户信息过滤条件
	 */
	public BriefCustomerInfo.CustomerStatus customerStatus;
	@Override
	public String toString() {
		return "CityCustomeNumber [cityName=" + cityName + ", clientCityId="
				+ clientCityId + ", num=" + num + ", levelCode=" + levelCode
				+ ", latlon=" + latlon + ", customerStatus=" + customerStatus
				+ "]";
	}
	
}
