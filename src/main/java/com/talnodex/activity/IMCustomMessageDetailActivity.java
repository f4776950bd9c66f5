/*
 * Shows one custom IM message as a detail card. The intent's functionType picks both the title
 * text and the CardViewFactory builder that turns reqContent into a view, and that view fills the
 * llbiz container. The back text on the top bar closes the screen.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.CardViewFactory;
import com.talnodex.waiqin.R;

/**
 * 自定义消息详情
 * 
 */
public class IMCustomMessageDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView top_left_text; // 返回
	private TextView top_activity_name; // 标题
	private TextView top_right_text; // 右侧按钮
	private LinearLayout llbiz;
	private String dataType; // 数据类型
	private String functionType; // 具体类型  
	private String reqContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData does all the work here: it reads the extras and builds the card.
		initData();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		dataType = intent.getStringExtra("dataType");
		functionType = intent.getStringExtra("functionType");
		reqContent = intent.getStringExtra("reqContent");
		// The title and llbiz are set in initView, so they must be bound before this runs.
		showDetailView();
		
		
	}

	private void showDetailView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);   
		View view = null ;
		// A functionType that matches no branch leaves the title unchanged and the container
		// empty.
		if(functionType.equals("28") || functionType.equals("33")){//考勤
			top_activity_name.setText(StringResources.getString(R.string.kaoqin));
			view = CardViewFactory.createAttendanceView(context, reqContent ) ;
			// A builder may return null, and then nothing is added.
			if(null != view)
				llbiz.addView(view, lp);
		}else if(functionType.equals("29")){//拜访
			top_activity_name.setText(StringResources.getString(R.string.kehubaifang));
			view = CardViewFactory.createVisitHeaderView(context, reqContent ) ;
			if(null != view)
				llbiz.addView(view, lp);
		}else if(functionType.equals("54")){//拍照
			top_activity_name.setText(StringResources.getString(R.string.paizhaoxinxi));
			// This builder also gets the activity itself as well as the context.
			view = CardViewFactory.createPhotoDetailView(this,context, reqContent ) ;
			if(null != view)
				llbiz.addView(view, lp);
		}
	}

	@Override
	public void initView() {
		top_left_text = (TextView) findViewById(R.id.top_left_text);
		top_left_text.setOnClickListener(this);
		top_left_text.setText(StringResources.getString(R.string.liaotian));
		top_activity_name = (TextView) findViewById(R.id.top_activity_name);
		top_right_text = (TextView) findViewById(R.id.top_right_text);
		// This screen has no action on the right side, so that button is hidden.
		top_right_text.setVisibility(View.GONE);
		llbiz = (LinearLayout) findViewById(R.id.llbiz);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_im_custom_message;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The back text is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.top_left_text:
			finish();
			break;

		}
	}
}
