/*
 * Lets the user pick one option from a list: the week start days when the type extra is 0, and the
 * picture quality levels for any other type. The current stored choice becomes selectedIndex. Each
 * tap on a different row saves the new choice at once and uploads the settings, with no confirm
 * step.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;

/**
 * 选择列表详细页面
 */
@NickName("xqtp")
public class PersonalDesignDetailActivity extends UserTrackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String[] weekNames = new String[] {
			StringResources.getString(R.string.xingqiyi), StringResources.getString(R.string.xingqier),
			StringResources.getString(R.string.xingqisan),
			StringResources.getString(R.string.xingqisi), StringResources.getString(R.string.xingqiwu),
			StringResources.getString(R.string.xingqiliu),
			StringResources.getString(R.string.xingqiri) };
	private static final String[] qualityNames = new String[] {
			StringResources.getString(R.string.gao), StringResources.getString(R.string.zhong),
			StringResources.getString(R.string.di) };

	/**
	 * 控制选项页面类型，据此判断是显示星期，还是质量选择：=0，显示星期列表 =1，显示质量列表
	 */
	private int type = 0;

	/**
	 * 当前选中的条目
	 */
	int selectedIndex = 0;

	/**
	 * Points to weekNames or qualityNames, chosen in onCreate before the adapter is created.
	 */
	String[] options;

	private ListView listView;
	private PersonalDesignAdapter optionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_design_detail);
		// 通过 Intent 获取页面类型
		type = getIntent().getIntExtra("type", 0);
		TextView titleLeftText = (TextView) findViewById(R.id.top_left_text);
		titleLeftText.setOnClickListener(this);
		TextView titleActivityName = (TextView) findViewById(R.id.top_activity_name);

		if (type == 0) {//显示星期
			options = weekNames;
			// Stored values 1 to 7 become rows 0 to 6; the default 7 selects the last row.
			selectedIndex = getWeekStart() - 1;
		} else {
			UserInfo settings = UserInfo.getUserInfo();

			// Ranks 1, 2 and 3 select rows 0, 1 and 2. Any other rank selects the middle row
			// without changing the stored rank.
			switch (settings.getPicSaveRank()) {
				case 1:
					selectedIndex = 0;
					break;
				case 2:
					selectedIndex = 1;
					break;
				case 3:
					selectedIndex = 2;
					break;
				default:
					selectedIndex = 1;
					break;
			}

			options = qualityNames;//显示质量列表
			// Only the quality list sets a title; the week list keeps the layout's title.
			titleActivityName.setText(StringResources.getString(R.string.shangchuantupianzhiliang));
		}

		listView = (ListView) findViewById(R.id.listview);
		optionAdapter = new PersonalDesignAdapter(this);
		listView.setAdapter(optionAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Returns 7 if reading the prefs throws; a stored value out of range is returned as it is.
	 */
	public int getWeekStart() {
		try {
			return AppPreferences.getSessionPrefs().getInt("WEEK_START", 7);
		} catch (Exception e) {
			return 7;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Tapping the row already selected does nothing, so nothing is saved or uploaded.
		if (position != selectedIndex) {
			selectedIndex = position;
			optionAdapter.notifyDataSetChanged();

			if (type == 0) {// 选中星期
				// Saves position + 1 with commit, which writes synchronously; tapping row 2 stores
				// 3.
				AppPreferences.getSessionPrefs().edit().putInt("WEEK_START", selectedIndex + 1).commit();
			} else {// 选中图片质量
				// Row 0 becomes rank 1 and row 2 becomes rank 3. Any other row, here row 1, keeps
				// the default 2.
				int rank = 2;
				switch (selectedIndex) {
					case 0:
						rank = 1;
						break;
					case 2:
						rank = 3;
						break;
				}

				UserInfo.getUserInfo().setPicSaveRank(rank);
			}

			UserSettingSync.uploadWorkSettings();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.top_left_text:
				finish();
				break;
		}

	}

}
