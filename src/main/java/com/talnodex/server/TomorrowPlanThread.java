/*
 * Runs on its own thread after a visit plan is saved. It takes the current time truncated to the
 * day and queries the VisitTomorrowNoPlanData remind data for that day. When the first key of the
 * result is 1, it sends the tomorrow-no-plan reminder; any other key does nothing.
 */
package com.talnodex.server;

import com.talnodex.DataCenter.RemindDataStore;
import com.talnodex.DataCenter.reminder.RemindDataOperator;
import com.talnodex.util.DateUtils2;

import java.util.Calendar;

class TomorrowPlanThread extends Thread {
	final VisitPlanDao owner ;
	
	TomorrowPlanThread(VisitPlanDao owner) {
		super();
		this.owner = owner;
	}
	
	public void run() {
		Long mills = DateUtils2.truncateToDay(Calendar.getInstance());
		// Only the key at position 0 is consulted. An empty result would fail here, since no key
		// exists to read.
		int operation = RemindDataStore.queryRemindData("VisitTomorrowNoPlanData", mills.longValue()).keyAt(0);
		switch (operation) {
			case 1:
				RemindDataOperator.sendTomorrowNoPlanRemind();
				break;
				
			default:
				break;
		}
	}
}
