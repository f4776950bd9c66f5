/*
 * Shows a static screen from activity_integral_mall whose only control is a back link; tapping it
 * records the "fh" click and finishes. onCreate sets the layout, wires the link, then runs
 * initData, which has an empty body.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

@NickName("jfsc")
public class IntegralMallActivity extends UserTrackActivity implements View.OnClickListener {
	
	private TextView backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_mall);
		initViews();
		initData();
	}
	
	private void initViews() {
		backView = (TextView) findViewById(R.id.go_back);
		backView.setOnClickListener(this);
	}
	
	private void initData() {
		
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
		case R.id.go_back:
			UserTrack.trackClick("fh");
			finish();
			break;

		default:
			break;
		}
	}

}
