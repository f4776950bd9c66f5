/*
 * Shows the timeline of a TrajectoryDetail in a list. Details arrive through onDetailLoaded, which
 * also stores them in the fragment arguments under "details". That lets onCreateView bind them
 * when the view is built later or rebuilt.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.module.location.presenter.DetailCallback;
import com.talnodex.waiqin.R;

public class TimeLineFragment extends BaseFragment implements DetailCallback {
	private View timeLineView;
	private ListView timeLineListView;
	private TimeLineAdapter timeLineAdapter;
	private TrajectoryDetail details;

	/**
	 * Sets an empty Bundle so that getArguments is non-null when onDetailLoaded writes into it.
	 */
	public static TimeLineFragment newInstance() {
		Bundle args = new Bundle();
		TimeLineFragment fragment = new TimeLineFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		timeLineView = inflater.inflate(R.layout.fragment_time_line, null);
		timeLineListView = (ListView) timeLineView.findViewById(R.id.listview);
		if (getArguments() != null) {
			details = (TrajectoryDetail) getArguments().getSerializable("details");
		}
		if (details != null) {
			bindAdapter();
		}

		return timeLineView;
	}

	private void bindAdapter() {
		// If the view is not created yet, the details are only kept here, and onCreateView binds
		// them later.
		if (timeLineListView != null) {
			timeLineAdapter = new TimeLineAdapter(this,mActivity, details.getTimeline(), R.layout.fragment_time_line_item);
			timeLineListView.setAdapter(timeLineAdapter);
			timeLineAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDetailLoaded(TrajectoryDetail details) {
		this.details = details;
		Bundle args = new Bundle();
		args.putSerializable("details", details);
		// Relies on arguments being set, as newInstance does; a fragment created without them
		// would fail here.
		getArguments().putAll(args);
		bindAdapter();

	}

	@Override
	public void onError(String error) {
	}
	
}
