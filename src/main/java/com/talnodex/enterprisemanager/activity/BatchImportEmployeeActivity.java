/*
 * Shows a static screen built from activity_batch_import_employee: the right header text is
 * hidden, the left header text closes the screen through FinishClickListener, and the title is set
 * to a fixed string.
 */
package com.talnodex.enterprisemanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

public class BatchImportEmployeeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		findViewById(R.id.top_right_text).setVisibility(View.GONE);
		findViewById(R.id.top_left_text).setOnClickListener(
				new FinishClickListener(this));
		TextView titleTv = (TextView) findViewById(R.id.top_activity_name);
		titleTv.setText("PC端批量导入");
	}

	@Override
	public int getLayout() {
		return R.layout.activity_batch_import_employee;
	}

}
