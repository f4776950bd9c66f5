/*
 * Runnable that fills the trajectory detail screen with loaded data: it writes the title, a
 * colored status badge and a length, stay and offline summary from the data's summary, then hands
 * the whole detail to each fragment that implements DetailCallback.
 */
package com.talnodex.report.module.location;

import android.support.v4.app.Fragment;

import com.talnodex.report.entity.trajectory.OfflineRecord;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.module.location.presenter.DetailCallback;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

class TrajStatusUpdateTask implements Runnable {

	private final EmpTrajDetailActivity activity;
	private final TrajectoryDetail data;

	TrajStatusUpdateTask(EmpTrajDetailActivity activity, TrajectoryDetail data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		// Null data returns before any fragment is notified, so fragments keep their previous
		// state.
		if (data == null) {
			return;
		}

		// Without a summary the header is left unchanged, but fragments are still notified.
		if (data.getSummary() != null) {
			final OfflineRecord summary = data.getSummary();
			activity.top_activity_name.setText(summary.getEmployeeName() + "(" + summary.getDay() + ")");
			// Status "1" gets the green style and "2" the orange style; any other value, null
			// included, gets the red style.
			if ("1".equals(summary.getTrajectoryStatus())) {// 正常
				activity.tv_trajstatus.setTextColor(activity.getResources().getColor(R.color.green));
				activity.tv_trajstatus.setText(activity.getResources().getString(R.string.guijizhengchang));
				activity.tv_trajstatus.setBackgroundResource(R.drawable.green_round_border);
			} else if ("2".equals(summary.getTrajectoryStatus())) {// 不全
				activity.tv_trajstatus.setTextColor(activity.getResources().getColor(R.color.report_orange));
				activity.tv_trajstatus.setText(activity.getResources().getString(R.string.guijibuquan));
				activity.tv_trajstatus.setBackgroundResource(R.drawable.orange_round_border);
			} else {// 无轨迹
				activity.tv_trajstatus.setTextColor(activity.getResources().getColor(R.color.main_red));
				activity.tv_trajstatus.setText(activity.getResources().getString(R.string.wuguiji));
				activity.tv_trajstatus.setBackgroundResource(R.drawable.red_round_border);
			}

			final String seconds = summary.getStayTime();
			final String offtime = summary.getOfflineTime();
			// Stay and offline times are strings of seconds; a null or non-numeric value counts as 0.
			activity.tv_trajsummary.setText(summary.getTrajectoryLength() + "，"
					+ ("停留" + DateUtils2.formatDuration(StatsFormatter.toInt(seconds)) + "，")
					+ ("失联" + DateUtils2.formatDuration(StatsFormatter.toInt(offtime))));
		}

		// The loop bound is the size of the activity's fragments list, and each fragment is
		// fetched through getFragment with ivp_fragments and the index; results that are null or
		// do not implement DetailCallback are skipped.
		for (int i = 0, size = activity.fragments.size(); i < size; i++) {
			Fragment f = activity.getFragment(activity.ivp_fragments, i);
			if (f != null && f instanceof DetailCallback) {
				DetailCallback callback = (DetailCallback) f;
				callback.onDetailLoaded(data);
			}
		}
	}

}
