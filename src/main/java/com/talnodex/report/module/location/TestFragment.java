/*
 * Test fragment that implements DetailCallback with empty handlers and shows a single centred,
 * full-size TextView.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.module.location.presenter.DetailCallback;

public class TestFragment extends BaseFragment implements DetailCallback {

	private int count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getContext());
		// The label is count turned into text; an int field starts at 0.
		view.setText(count + "");
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		view.setGravity(Gravity.CENTER);
		// setTextSize with one argument takes scaled pixels, so 33 grows with the user's font
		// scale.
		view.setTextSize(33);
		return view;
	}

	@Override
	public void onDetailLoaded(TrajectoryDetail details) {
	}

	@Override
	public void onError(String error) {
	}
}
