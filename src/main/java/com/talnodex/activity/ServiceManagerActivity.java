/*
 * Shows two entries that open the phone dialer with one of two fixed numbers and then close this
 * screen.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.R;
import com.talnodex.userdefined.BaseActivity;

/**
 * 客服管理类
 * 一旦到这里就调用咨询电话和客服电话
 *
 */
public class ServiceManagerActivity extends BaseActivity implements View.OnClickListener {
	//调用咨询电话
	private TextView consultText;
	//调用客服电话
	private TextView serviceText;
	//电话拨号意图
	private Intent dialIntent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looks up both entries after the base onCreate and routes their taps to onClick.
		consultText = (TextView) findViewById(R.id.zixun);
		serviceText = (TextView) findViewById(R.id.kefu);
		consultText.setOnClickListener(this);
		serviceText.setOnClickListener(this);
	}
	/**
	 * Nothing to load; all setup happens in onCreate.
	 */
	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_service_manager;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if (id == R.id.zixun) {
			// ACTION_DIAL only fills the number into the dialer and does not place the call.
			dialIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:4000000001"));
		} else if (id == R.id.kefu) {
			dialIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:4000000002"));

		}
		startActivity(dialIntent);
		// Finishing right away means going back from the dialer skips this screen.
		finish();
	}

}
