/*
 * Shows the user's level and rank name, the points gathered so far and the points still needed for
 * the next level. The numbers come from the RewardSummary returned by
 * AnalyticsHelper.getOrCreateSummary. The back button closes the screen.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.entity.RewardSummary;
import com.talnodex.enums.RankLevel;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.waiqin.R;

/**
 * 等级说明
 */
public class LevelDescInfoActivity extends Activity implements View.OnClickListener {

	private TextView goBackText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_leveldesc);
		showLevelInfo();
		initExtra();
	}

	private void initExtra() {
		
	}

	private void showLevelInfo() {
		this.goBackText = (TextView) findViewById(R.id.go_back);
		this.goBackText.setOnClickListener(this);
		TextView myLevel = (TextView) findViewById(R.id.mylevel);
		TextView nextLevelNeed = (TextView) findViewById(R.id.next_level_need);

		RewardSummary entity = AnalyticsHelper.getOrCreateSummary(this);
		// With no summary, both text views keep whatever text the layout gives them.
		if (entity != null) {
			// For level 3 the text becomes the label, then "3", a space and the rank that
			// RankLevel.fromLevel(3) maps to.
			myLevel.setText(StringResources.getString(R.string.wodedengji__Lv)
					+ entity.getLevel() + " " + RankLevel.fromLevel(entity.getLevel()).getRank());
			// The next level is always computed as level + 1. For example, level 3 with 250 points
			// and 50 still needed reads as the resource strings joined with 250, 4 and 50.
			nextLevelNeed
					.setText(StringResources.getString(R.string.yileiji_)
							+ entity.getIntegralCount()
							+ StringResources.getString(R.string.fen__julixiayijiLv)
							+ (entity.getLevel() + 1) + StringResources.getString(R.string.haicha)
							+ entity.getNextLevelNeedIntegralCount()
							+ StringResources.getString(R.string.jifen));
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before the click is handled.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		}
	}
}
