/*
 * Offers a choice between two map providers and hands it back to the calling activity. Tapping one
 * of the two rows sets result code 99 with a "selectMapType" extra naming the chosen provider,
 * then finishes. The cancel text and the back key hide the overlay view and finish without setting
 * a result. onCreate drops the title bar, inflates the layout from getLayoutId and wires the three
 * clickable views to onClick.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

@NickName("dtlb")
public class MapListActivity extends UserTrackActivity implements View.OnClickListener{
	private LinearLayout ll_gd,ll_tb;
	private TextView tv_cancel;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		initViews();
	}
	
	public void initViews() {
		ll_gd = (LinearLayout) findViewById(R.id.ll_gd);
		ll_tb = (LinearLayout) findViewById(R.id.ll_tb);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		ll_gd.setOnClickListener(this);
		ll_tb.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}
	
	/**
	 * Public and non-final, so a subclass can supply another layout, as long as it keeps the
	 * ll_gd, ll_tb, tv_cancel and view ids that initViews and onClick look up.
	 */
	public int getLayoutId(){
		return R.layout.activity_map_list;
	}
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.tv_cancel:
			UserTrack.trackClick("qx");
			// No setResult call is made on this path, so the caller receives the default canceled
			// result.
			findViewById(R.id.view).setVisibility(View.GONE);
			finish();
			break;
		case R.id.ll_gd:
			UserTrack.trackClick("gddt");
			Intent gaodeIntent = new Intent();
			gaodeIntent.putExtra("selectMapType", "com.talnodex.sales.gaode");
			setResult(99,gaodeIntent);
			finish();
			break;
		case R.id.ll_tb:
			UserTrack.trackClick("tbdt");
			Intent baiduIntent = new Intent();
			baiduIntent.putExtra("selectMapType", "com.talnodex.sales.baidu");
			setResult(99,baiduIntent);
			finish();
			break;
		default:
			break;
		}
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			findViewById(R.id.view).setVisibility(View.GONE);
			finish();
			
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
