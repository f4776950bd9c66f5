/*
 * Orders VisitInfo objects by service time, newest first, parsing each getServiceTime string as a
 * long.
 */
package com.talnodex.customer.visit;

import com.talnodex.customer.dao.VisitInfo;

import java.util.Comparator;

class VisitTimeComparator implements Comparator<Object> {

	@Override
	public int compare(Object lValue, Object rValue) {

		int flag = compareServiceTime((VisitInfo) lValue, (VisitInfo) rValue);

		return flag;

	}

	public int compareServiceTime(VisitInfo lValue, VisitInfo rVaule) {
		long lData = Long.parseLong(lValue.getServiceTime());
		long rData = Long.parseLong(rVaule.getServiceTime());
		// Arguments are swapped for descending order. For example, 200 against 100 gives a
		// negative result, so 200 sorts first.
		return Long.compare(rData, lData);
	}

}
