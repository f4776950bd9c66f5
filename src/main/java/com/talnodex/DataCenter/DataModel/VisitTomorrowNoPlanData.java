/*
 * Reminder for a missing next-day visit plan, tagged with its own subtype at construction and
 * holding a flag, false by default, for whether a plan exists.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 明日无拜访计划提醒
 */
public class VisitTomorrowNoPlanData extends RemindData {
	public static final String type = "VisitTomorrowNoPlanData";

	private boolean hasTomorrowPlan = false;
	public VisitTomorrowNoPlanData(){
		super();
		super.setSubType(type);
	}

	public boolean isHasTomorrowPlan() {
		return hasTomorrowPlan;
	}

	public void setHasTomorrowPlan(boolean hasTomorrowPlan) {
		this.hasTomorrowPlan = hasTomorrowPlan;
	}
		
}
