/*
 * Settings screen for the first day of the week, the picture quality and two switches for showing
 * canceled and completed work. onResume re-reads all three from storage each time the screen
 * shows, so choices saved in PersonalDesignDetailActivity, opened by openDetail, appear on return.
 * Each switch flips a PreferenceStore boolean and its icon together, then calls
 * UserSettingSync.uploadWorkSettings.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.UserSettingSync;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

/**
 * 个性化设置页
 */
@NickName("gxhsz")
public class PersonalDesignActivity extends UserTrackActivity implements View.OnClickListener {

	private RelativeLayout weekBeginLayout;
	private RelativeLayout pictureQualityLayout;

	// 显示已取消工作和已完成工作 Layout
	private ImageView canceledSwitch;
	private ImageView completeSwitch;

	private TextView weekView;
	private TextView photoView;
	private TextView canceledView;
    private TextView completeView;

	/**
	 * Indexed by the stored week start minus 1, so the order must match the same array in
	 * PersonalDesignDetailActivity, which saves position + 1.
	 */
	private String[] weekNames = new String[] {
			StringResources.getString(R.string.xingqiyi), StringResources.getString(R.string.xingqier),
			StringResources.getString(R.string.xingqisan),
			StringResources.getString(R.string.xingqisi), StringResources.getString(R.string.xingqiwu),
			StringResources.getString(R.string.xingqiliu),
			StringResources.getString(R.string.xingqiri) };
	/**
	 * Indexed by picture rank minus 1: rank 1 maps to index 0, 2 to 1 and 3 to 2.
	 */
	private String[] qualityNames = new String[] {
			StringResources.getString(R.string.gao), StringResources.getString(R.string.zhong),
			StringResources.getString(R.string.di) };



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_design);
		// 初始化成员变量
		weekBeginLayout = (RelativeLayout) findViewById(R.id.week_begin);
		pictureQualityLayout = (RelativeLayout) findViewById(R.id.picture_quality);
		canceledSwitch = (ImageView) findViewById(R.id.iv_show_canceled);
		completeSwitch = (ImageView) findViewById(R.id.iv_show_complete);

		// 给各个成员变量添加 View 事件
		weekBeginLayout.setOnClickListener(this);
		pictureQualityLayout.setOnClickListener(this);
		canceledSwitch.setOnClickListener(this);
		completeSwitch.setOnClickListener(this);
		// 获取 weekView 和 photoView
		TextView titleLeftText = (TextView) findViewById(R.id.top_left_text);
		weekView = (TextView) findViewById(R.id.tv_week);
		photoView = (TextView) findViewById(R.id.tv_photo);
		titleLeftText.setOnClickListener(this);
		canceledView = (TextView) findViewById(R.id.tv_show_canceled);
		completeView = (TextView) findViewById(R.id.tv_show_complete);

        // The waiqin flavor replaces the two switch labels with other strings; other flavors keep
        // the layout's text.
        if (BuildFlavor.isWaiqinFlavor()) {
            canceledView.setText(R.string.xianshiyichexiaodebaifang);
            completeView.setText(R.string.xianshiyiwanchengdebaifang);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshSwitches();
		refreshWeekStart();
		refreshPictureQuality();
	}

	/**
	 * 刷新两个开关，根据本地存储判断是否选中
	 */
	public void refreshSwitches() {
		// 根据sp判断是否选中
		if (!PreferenceStore.getInstance(this).getBoolean("SHOW_CANCEL_WORK")) {
			canceledSwitch.setImageResource(R.drawable.close_icon);
		} else {
			canceledSwitch.setImageResource(R.drawable.radio_open);
		}

		if (!PreferenceStore.getInstance(this).getBoolean("SHOW_COMPLETE_WORK")) {
			completeSwitch.setImageResource(R.drawable.close_icon);
		} else {
			completeSwitch.setImageResource(R.drawable.radio_open);
		}
	}

	/**
	 * WEEK_START holds 1 to 7, with 7 as the default, and is shown as weekNames[week - 1]. A value
	 * outside 1 to 7 throws ArrayIndexOutOfBoundsException, which is caught and falls back to
	 * weekNames[6], as does any failure reading the prefs. For example, 1 shows weekNames[0] and 0
	 * shows weekNames[6].
	 */
	public void refreshWeekStart() {
		try {
			int week = AppPreferences.getSessionPrefs().getInt("WEEK_START", 7);
			weekView.setText(weekNames[week - 1]);
		} catch (Exception e) {
			weekView.setText(weekNames[6]);
		}
	}

	/**
	 * Ranks 1, 2 and 3 map to the three quality names. Any other rank is overwritten with 2 in
	 * UserInfo and shown as the middle entry.
	 */
	public void refreshPictureQuality() {
		UserInfo settings = UserInfo.getUserInfo();

		switch (settings.getPicSaveRank()) {
			case 1:
				photoView.setText(qualityNames[0]);
				break;
			case 2:
				photoView.setText(qualityNames[1]);
				break;
			case 3:
				photoView.setText(qualityNames[2]);
				break;
			default:
				settings.setPicSaveRank(2);
				photoView.setText(qualityNames[1]);
				break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// There is no default branch, so clicks from other views are ignored.
		switch (v.getId()) {
			case R.id.week_begin:
				openWeekStart();
				break;
			case R.id.picture_quality:
				openPictureQuality();
				break;
			case R.id.iv_show_canceled:
				toggleCanceledWork();
				break;
			case R.id.iv_show_complete:
				toggleCompleteWork();
				break;
			case R.id.top_left_text:
				finish();
				break;
		}
	}

    public void openWeekStart(){
        UserTrack.trackClick("xqksy");
        openDetail(0);
    }

	public void openPictureQuality(){
        UserTrack.trackClick("tpzl");
        openDetail(1);
    }

	/**
	 *  跳转到设置中心的选项列表页面
     * @param type 0 是选择一周开始，1是选择图片质量
     *
	 */
	public void openDetail(int type) {
		Intent intent = new Intent(PersonalDesignActivity.this,PersonalDesignDetailActivity.class);
		intent.putExtra("type", type);
		// On return, onResume re-reads the stored values, which shows whatever the detail screen
		// saved.
		startActivityForResult(intent, 0);
	}

	/**
	 * 显示已撤销的拜访
	 */
	public void toggleCanceledWork(){
        UserTrack.trackClick("chxrch");
		//根据sp判断开关的image资源
		if (PreferenceStore.getInstance(this).getBoolean("SHOW_CANCEL_WORK")) {
			canceledSwitch.setImageResource(R.drawable.close_icon);
			PreferenceStore.getInstance(this).putBoolean("SHOW_CANCEL_WORK",false);
		} else {
			canceledSwitch.setImageResource(R.drawable.radio_open);
			PreferenceStore.getInstance(this).putBoolean("SHOW_CANCEL_WORK", true);
		}
		// Uploads after every toggle, once the new local value has been saved.
		UserSettingSync.uploadWorkSettings();
	}

	/**
	 * 显示已完成的拜访
	 */
	public void toggleCompleteWork(){
		// Same flip as toggleCanceledWork, applied to SHOW_COMPLETE_WORK; no click is tracked
		// here.
		if (PreferenceStore.getInstance(this).getBoolean("SHOW_COMPLETE_WORK")) {
			completeSwitch.setImageResource(R.drawable.close_icon);
			PreferenceStore.getInstance(this).putBoolean("SHOW_COMPLETE_WORK",false);
		} else {
			completeSwitch.setImageResource(R.drawable.radio_open);
			PreferenceStore.getInstance(this).putBoolean("SHOW_COMPLETE_WORK", true);
		}
		UserSettingSync.uploadWorkSettings();
	}

}
