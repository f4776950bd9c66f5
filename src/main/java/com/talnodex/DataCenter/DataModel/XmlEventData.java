/*
 * Work event for XML payloads, holding the root name attribute that getChildEventData reads.
 */
package com.talnodex.DataCenter.DataModel;

public class XmlEventData extends WorkEventData {
	private String mWorkName;

	public String getWorkName() {
		return mWorkName;
	}

	public void setmWorkName(String name) {
		mWorkName = name;
	}
}
