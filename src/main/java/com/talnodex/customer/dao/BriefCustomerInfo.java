/*
 * Holds one customer's summary as public mutable fields: name, code, map poi id, coordinate text
 * and point, level and type codes with their texts, city id and visit status. equals and hashCode
 * both use the same six fields (code, latlonPoint, levelCode, name, poiId, typeCode), so two
 * entries that differ only in latlon text, level or type text, city id or status count as equal.
 * Keep the two methods in step when fields change.
 */
package com.talnodex.customer.dao;

import android.graphics.Point;

public class BriefCustomerInfo {
	/**
	 * 用户名
	 */
	public String name;
	/**
	 * 用户code
	 */
	public String code;
	/**
	 * 地图上显示的poiid
	 */
	public String poiId;
	/**
	 * 经纬度
	 */
	public String latlon;
	/**
	 * When rows are read back in CityCustomerInfos.loadFromDb, this is built from latlon by
	 * multiplying each of its two comma-separated numbers by 100000 and truncating. For example,
	 * "30.5,120.25" becomes (3050000, 12025000).
	 */
	public Point latlonPoint;
	/**
	 *客户级别
	 */
	public String levelCode;
	/**
	 *客户级别名称
	 */
	public String levelText;
	/**
	 *客户类型
	 */
	public String typeCode;
	/**
	 *客户类型名称
	 */
	public String typeText;
	/**
	 * 城市id
	 */
	public String clientCityId;
	/**
	 * 客户类型，是已巡访还是未巡访
	 */
	public CustomerStatus status;
	@Override
	public String toString() {
		return "BriefCustomerInfo [name=" + name + ", code=" + code
				+ ", poiId=" + poiId + ", latlon=" + latlon + ", latlonPoint="
				+ latlonPoint + ", levelCode=" + levelCode + ", levelText="
				+ levelText + ", typeCode=" + typeCode + ", typeText="
				+ typeText + ", clientCityId=" + clientCityId + ", status="
				+ status + "]";
	}
	@Override
	public int hashCode() {
		// Each field is folded in with the usual multiply-by-31 step, and a null field adds 0, so
		// null and non-null fields hash consistently with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result
				+ ((latlonPoint == null) ? 0 : latlonPoint.hashCode());
		result = prime * result
				+ ((levelCode == null) ? 0 : levelCode.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((poiId == null) ? 0 : poiId.hashCode());
		result = prime * result + ((typeCode == null) ? 0 : typeCode.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing runtime classes means an instance of a subclass never equals a plain
		// BriefCustomerInfo.
		if (getClass() != obj.getClass())
			return false;
		BriefCustomerInfo other = (BriefCustomerInfo) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (latlonPoint == null) {
			if (other.latlonPoint != null)
				return false;
		} else if (!latlonPoint.equals(other.latlonPoint))
			return false;
		if (levelCode == null) {
			if (other.levelCode != null)
				return false;
		} else if (!levelCode.equals(other.levelCode))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (poiId == null) {
			if (other.poiId != null)
				return false;
		} else if (!poiId.equals(other.poiId))
			return false;
		if (typeCode == null) {
			if (other.typeCode != null)
				return false;
		} else if (!typeCode.equals(other.typeCode))
			return false;
		return true;
	}

	/**
	 * The ordinal of this enum is what CityCustomerInfos writes to and selects from the table's
	 * status column (ALL is 0, NEW is 1), so reordering the constants changes the meaning of
	 * stored rows.
	 */
	public enum CustomerStatus {
		ALL,NEW
	}
	
}
