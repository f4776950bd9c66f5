/*
 * Visit reminder that records a plan status and a temporary-visit count; the subtype is set when
 * it is built.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 拜访发件箱提醒数据
 *
 */
public class VisitRemindData extends RemindData {

    /**
     * Holds one of the STATUS_ codes below; null until set.
     */
    private String planStatus;
    private int tempVisitNum_InNoPlanStatus = 0;

    /**
     * The codes are strings, so compare them with equals.
     */
    public static final String STATUS_NO_PLAN = "0";
    public static final String STATUS_PLAN_COMPLETED = "1";
    public static final String STATUS_NORMAL = "2";

    public static final String type = "VisitRemindData";
    public VisitRemindData() {
        super.setSubType(VisitRemindData.type);
    }

	public String getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	public int getTempVisitNum_InNoPlanStatus() {
		return tempVisitNum_InNoPlanStatus;
	}

	public void setTempVisitNum_InNoPlanStatus(int tempVisitNum_InNoPlanStatus) {
		this.tempVisitNum_InNoPlanStatus = tempVisitNum_InNoPlanStatus;
	}

}
