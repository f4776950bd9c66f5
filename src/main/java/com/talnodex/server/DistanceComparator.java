/*
 * Orders PointInfo objects by ascending distance so NearbyPoiSearch can sort its merged results.
 * Both arguments are cast to PointInfo, so any other type throws ClassCastException.
 */
package com.talnodex.server;

import com.talnodex.dao.PointInfo;

import java.util.Comparator;

class DistanceComparator implements Comparator {
	final NearbyPoiSearch owner;

	DistanceComparator(NearbyPoiSearch owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		PointInfo p1 = (PointInfo) o1;
		PointInfo p2 = (PointInfo) o2;
		return compareByDistance(p1, p2);
	}

	/**
	 * Returns the difference of the distances, negative when br1 is nearer. For example 120 and
	 * 300 give -180. Equal distances give 0, and Collections.sort keeps their original order.
	 */
	public int compareByDistance(PointInfo br1, PointInfo br2) {

		if (br1.getDistance() != br2.getDistance()) {
			return br1.getDistance() - br2.getDistance();
		}

		return 0;
	}

}
