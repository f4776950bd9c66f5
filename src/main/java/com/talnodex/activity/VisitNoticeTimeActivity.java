/*
 * Edits a visit reminder setting, held as a JSON config with label, value, isbida and bidatype
 * keys, and returns it under the "value" extra. The "type" extra picks the day options for 0 or
 * the minute options for 1, and initData inflates one row per option, in list order. Each edit,
 * from an option row, the no-reminder row, the bida checkbox or a bida channel row, writes into
 * noticeConfig, then calls refreshView to redraw from the config and notifyChangeListener. The
 * custom option opens a date and time popup instead of writing directly. Confirm and back both
 * return RESULT_OK.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisitNoticeTimeActivity extends VisitNoticeRepeatBaseActivity implements CompoundButton.OnCheckedChangeListener {
	private FrameLayout container;
	private RelativeLayout noRemindLayout;
	private ImageView noRemindIcon;
	private LinearLayout itemContainer;
	private RelativeLayout bidaAppLayout;
	private RelativeLayout bidaMsgLayout;
	private RelativeLayout bidaTelLayout;
	private CheckBox bidaCheckBox;
	private TextView descView;
	
	/**
	 * Option lists for type 0 and type 1. Each is built once by ensureOptions, and refreshView
	 * rewrites its value and selected fields in place.
	 */
	private List<TimeOption> dayOptions;
	private List<TimeOption> minuteOptions;
	
	private int type = 0;
	/**
	 * Working copy of the reminder setting. Every handler edits it in place, and finishWithResult
	 * returns it as a string.
	 */
	JsonObjectWrapper noticeConfig;
	/**
	 * notifyChangeListener calls this only when it is non-null.
	 */
	private ResultCallback changeListener;
	
	@Override
	public int getLayout() {
		return R.layout.activity_noticetime_settings;
	}

	@Override
	public void initView() {
		super.initView();
		noRemindLayout = (RelativeLayout) findViewById(R.id.visit_notice_time_0);
		noRemindIcon = (ImageView) findViewById(R.id.iv_notice_time_0);

		itemContainer = (LinearLayout) findViewById(R.id.listview_timeitem);

		bidaCheckBox = (CheckBox) findViewById(R.id.time_isbida);
		bidaAppLayout = (RelativeLayout) findViewById(R.id.notice_time_bida_app);
		bidaMsgLayout = (RelativeLayout) findViewById(R.id.notice_time_bida_msg);
		bidaTelLayout = (RelativeLayout) findViewById(R.id.notice_time_bida_tel);
		descView = (TextView) findViewById(R.id.tv_timeitemdesc);
		container = (FrameLayout) findViewById(R.id.fl_container);
		
		noRemindLayout.setOnClickListener(this);
		// The checkbox reports to this activity's onCheckedChanged, which fires both for user taps
		// and for setChecked calls from refreshView.
		bidaCheckBox.setOnCheckedChangeListener(this);
		bidaAppLayout.setOnClickListener(this);
		bidaMsgLayout.setOnClickListener(this);
		bidaTelLayout.setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		super.initData();

		type = getIntent().getIntExtra("type", 0);
		titleText.setText(StringResources.getString(R.string.tixing));
		
		((TextView) rightText).setVisibility(View.VISIBLE);
		((TextView) rightText).setText(StringResources.getString(R.string.queding));
		
		// This must run before the list is chosen, because it creates the list for the current
		// type.
		ensureOptions();
		
		List<TimeOption> list = null;
		if(type == 0) {
			list = dayOptions;
		} else {
			list = minuteOptions;
		}
		
		int size = list.size();
		int height = DateFormatHelper.dpToPx(this, 48.0F);
		for(int i = 0; i < size; i++) {
			TimeOption option = list.get(i);
			// Rows are added in list order, so with no other children a row's child index equals
			// its option index; refreshView and onClick both depend on that.
			View convertView = LayoutInflater.from(this).inflate(R.layout.activity_noticetime_item, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			convertView.setLayoutParams(params);
			bindItem(convertView, option);
			convertView.setOnClickListener(this);
			itemContainer.addView(convertView);
		}
		
		// The config is parsed after the rows exist, because refreshView binds into them. If
		// parsing throws, the exception is only logged and refreshView is not reached.
		try {
			noticeConfig = new JsonObjectWrapper(getIntent().getStringExtra("value"));
			refreshView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Writes an option's label, value and check icon into one row. It runs both when rows are
	 * created and on every refresh, so it sets every field instead of relying on the row's earlier
	 * state.
	 */
	private void bindItem(View convertView, TimeOption item) {
		((TextView) convertView.findViewById(R.id.tv_timeitem)).setText(item.getLabel());
		((TextView) convertView.findViewById(R.id.tv_timeitem_value)).setText(item.getValue());
		ImageView viewIcon = ((ImageView) convertView.findViewById(R.id.iv_timeitem));
		
		if(item.selected) {
			viewIcon.setVisibility(View.VISIBLE);
		} else {
			viewIcon.setVisibility(View.GONE);
		}
	}
	
	//收到新的提醒设置后刷新界面
	@Override
	public void handleMessage(Message msg) {
		// Message 0 carries a whole new config under "data" in its bundle. It replaces
		// noticeConfig instead of merging into it, then redraws.
		switch (msg.what) {
			case 0:
				try {
					noticeConfig = new JsonObjectWrapper(msg.getData().getString("data"));
					refreshView();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
	
			default:
				break;
		}
	}
	
	/**
	 * Redraws the screen from noticeConfig and selects options by label text. For example, a label
	 * of "15分钟前" with type 1 selects the third minute option and clears the other six.
	 */
	final void refreshView() {
		String label = noticeConfig.optString("label");
		String value = noticeConfig.optString("value");
		
		// The stored label must use exactly the same text as R.string.butixing to light the
		// no-reminder icon.
		if(StringResources.getString(R.string.butixing).equals(label)) {
			noRemindIcon.setVisibility(View.VISIBLE);
		} else {
			noRemindIcon.setVisibility(View.GONE);
		}
		
		List<TimeOption> list = null;
		if(type == 0) {
			list = dayOptions;
		} else {
			list = minuteOptions;
		}
		
		int size = list.size();
		
		for(int i = 0; i < size; i++) {
			TimeOption option = list.get(i);
			
			// Labels must match exactly, and a label that matches no option leaves every row
			// unselected.
			if(option.label.equals(label)) {
				//设置Item的值
				if (StringResources.getString(R.string.zidingyi).equals(label) && !TextUtils.isEmpty(value)) {
					try {
						option.value = DateFormatHelper.formatTimestamp(Long.parseLong(value), "MM月dd日 a hh:mm");
					} catch (Exception e) {
						option.value = "";
					}
				} else {
					option.value = value;
				}
				
				option.selected = true;
			} else {
				// Clearing unselected values stops an old custom date from showing after another
				// option is picked.
				option.value = "";
				option.selected = false;
			}
			bindItem(itemContainer.getChildAt(i), option);
		}
		
		if(type == 0) {
			descView.setVisibility(View.GONE);
		} else {
			descView.setVisibility(View.VISIBLE);
		}
		
		if(noticeConfig.optBoolean("isbida")) {
			// setChecked fires onCheckedChanged only when the state differs. That call rewrites
			// isbida, may change the label, redraws and notifies the listener, so loading a config
			// can notify the listener too.
			bidaCheckBox.setChecked(true);
			bidaAppLayout.setVisibility(View.VISIBLE);
			bidaMsgLayout.setVisibility(View.VISIBLE);
			bidaTelLayout.setVisibility(View.VISIBLE);
			
			String bidaType = noticeConfig.optString("bidatype");
			// All three channel marks are hidden first, so at most one shows; an unknown or
			// missing bidatype shows none.
			bidaAppLayout.getChildAt(1).setVisibility(View.GONE);
			bidaMsgLayout.getChildAt(1).setVisibility(View.GONE);
			bidaTelLayout.getChildAt(1).setVisibility(View.GONE);
			
			if("app".equals(bidaType)) {
				bidaAppLayout.getChildAt(1).setVisibility(View.VISIBLE);
			} else if("msg".equals(bidaType)) {
				bidaMsgLayout.getChildAt(1).setVisibility(View.VISIBLE);
			} else if("tel".equals(bidaType)) {
				bidaTelLayout.getChildAt(1).setVisibility(View.VISIBLE);
			}
		} else {
			// With bida off, the channel rows are hidden, but bidatype stays in the config.
			bidaCheckBox.setChecked(false);
			bidaAppLayout.setVisibility(View.GONE);
			bidaMsgLayout.setVisibility(View.GONE);
			bidaTelLayout.setVisibility(View.GONE);
		}
	}
	
	//确定待选列表
	private void ensureOptions() {
		//添加默认选项
		if(type == 0) {
			if(dayOptions == null) {
				dayOptions = new ArrayList<TimeOption>();

				// These labels are the keys that refreshView and onClick compare with the config's
				// label, so changing one changes which stored settings select it.
				dayOptions.add(new TimeOption(this, StringResources.getString(R.string.dangtianshangwu9_00), "", false));
				dayOptions.add(new TimeOption(this, "1天前上午9:00", "", false));
				dayOptions.add(new TimeOption(this, "2天前上午9:00", "", false));
				dayOptions.add(new TimeOption(this, StringResources.getString(R.string.zidingyi), "", false));
			}
		} else if(type == 1) {
			if(minuteOptions == null) {
				minuteOptions = new ArrayList<TimeOption>();

				minuteOptions.add(new TimeOption(this, StringResources.getString(R.string.kaishigongzuoshi), "", false));
				minuteOptions.add(new TimeOption(this, "5分钟前", "", false));
				minuteOptions.add(new TimeOption(this, "15分钟前", "", false));
				minuteOptions.add(new TimeOption(this, "30分钟前", "", false));
				minuteOptions.add(new TimeOption(this, "1小时前", "", false));
				minuteOptions.add(new TimeOption(this, "2小时前", "", false));
				minuteOptions.add(new TimeOption(this, "1天前", "", false));
			}
		}
	}
	
	@Override
    @Instrumented
    public void onClick(View v) {
		VdsAgent.onClick(this, v);
        switch(v.getId()) {
        // The left text leaves without a result, while the right text and back both return the
        // config.
        case R.id.top_left_text:
            finish();
            break;
        case R.id.top_right_text:
        	finishWithResult();
            break;
        case R.id.visit_notice_time_0:
        	selectNoRemind();
            break;
        case R.id.notice_time_bida_app:
        case R.id.notice_time_bida_msg:
        case R.id.notice_time_bida_tel:
        	applyBidaType(v.getId());
        	break;
		default:
			// Any other clicked view counts as an option row only if it is a direct child of
			// itemContainer; any other view gives -1 and is ignored.
			int index = itemContainer.indexOfChild(v);
			if(index >= 0) {
				List<TimeOption> list = null;
				if(type == 0) {
					list = dayOptions;
				} else {
					list = minuteOptions;
				}
				
				TimeOption option = list.get(index);
				
				// The custom option writes nothing here. The chosen time is handled by the
				// DateTimeConfirmListener set up in showTimePicker.
				if(StringResources.getString(R.string.zidingyi).equals(option.getLabel())) {
					showTimePicker();
				} else {
					//如果当前值与选择值不同，则修改值并通知监听器
					if(!option.getLabel().equals(noticeConfig.optString("label"))) {
						try {
							noticeConfig.put("label", option.getLabel());
							noticeConfig.put("value", "");
						} catch (JsonException e) {
							e.printStackTrace();
						}
						
						refreshView();
						notifyChangeListener();
					}
				}
			}
			break;
        }
    }
	
	private void finishWithResult() {
		Intent intent = new Intent();
		// The whole config goes back as a JSON string under "value", the same key that initData
		// reads.
		intent.putExtra("value", noticeConfig.toString());
		setResult(RESULT_OK, intent);
		finish();
	}
	
    @Override
    public void doBack() {
    	finishWithResult();
    }
	
	//选择Bida类型
	private void applyBidaType(int id) {
		try {
			if(id == R.id.notice_time_bida_app) {
				noticeConfig.put("isbida", true);
				noticeConfig.put("bidatype", "app");
			} else if(id == R.id.notice_time_bida_msg) {
				noticeConfig.put("isbida", true);
				noticeConfig.put("bidatype", "msg");
			} else if(id == R.id.notice_time_bida_tel) {
				noticeConfig.put("isbida", true);
				noticeConfig.put("bidatype", "tel");
			}
			
			refreshView();
			notifyChangeListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void selectNoRemind() {
		// Does nothing if no-reminder is already set. Otherwise it clears value and turns bida
		// off. If the box was checked, refreshView unchecks it and onCheckedChanged notifies as
		// well, so the listener hears this change twice.
		if(!StringResources.getString(R.string.butixing).equals(noticeConfig.optString("label"))) {
			try {
				noticeConfig.put("label", StringResources.getString(R.string.butixing));
				noticeConfig.put("value", "");
				noticeConfig.put("isbida", false);
			} catch (JsonException e) {
				e.printStackTrace();
			}
			
			refreshView();
			notifyChangeListener();
		}
	}
	
	final void notifyChangeListener() {
		if(changeListener != null) {
			changeListener.onResult(noticeConfig);
		}
	}
	
	/**
	 * 显示时间选择器
	 */
	private void showTimePicker() {
		// Builds a bottom popup with date and time pickers, set from the stored custom timestamp,
		// or from now when value is empty or not a number. The confirm listener receives the
		// pickers, the calendar and the popup.
		ScheduleViewHelper sHelper = new ScheduleViewHelper(this , null);
		boolean is24HourFormat = DateFormat.is24HourFormat(this);
		
		//当前时间
		String ms = noticeConfig.optString("value");
		SimpleDateFormat timeFormate = new SimpleDateFormat("a hh:mm");
		Calendar calendar = Calendar.getInstance();
		if (TextUtils.isEmpty(ms)) {
            calendar.setTime(new Date());
		}else {
            try{
                calendar.setTimeInMillis(Long.parseLong(ms));
            }catch(Exception e){
                calendar.setTime(new Date());
                e.printStackTrace();
            }
		}
		
		// 时间选择的popwindow
		View dateview = getLayoutInflater().inflate(R.layout.dialog_schedule_timepicker, null);
		final PopupWindow popupWindow = new PopupWindow(dateview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.window_frombottom);
		
		//获取view
		DatePicker datePicker = (DatePicker) dateview.findViewById(R.id.tp_datepicker);
		datePicker.setCalendarViewShown(false);
		TimePicker timePicker = (TimePicker) dateview.findViewById(R.id.tp_timepicker);
		timePicker.setVisibility(View.VISIBLE);
		timePicker.setIs24HourView(is24HourFormat);
		
		//控件样式重写
		sHelper.setPickerWidths(datePicker, this, true);
		sHelper.setPickerWidths(timePicker, this, false);
		
		//设置时间、日期
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		datePicker.updateDate(calendar.get(Calendar.YEAR), 
			    calendar.get(Calendar.MONTH), 
			    calendar.get(Calendar.DAY_OF_MONTH));
		
		//关闭、确认点击事件
		((TextView) dateview.findViewById(R.id.tv_cancel)).setOnClickListener(new PopupCloseClickListener(this, popupWindow));
		((TextView) dateview.findViewById(R.id.tv_confirm)).setOnClickListener(new DateTimeConfirmListener(this, datePicker, timePicker, calendar, popupWindow));
		
		//弹出窗口消失时做的事情
		popupWindow.setOnDismissListener(new NoticeTimeDismissListener(this));
		
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		showMask();
		VdsAgent.showAtLocation(popupWindow, container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		// If getString throws JsonException, it is only logged; isbida has already been written,
		// and the redraw and notification below still run.
		try {
			// isbida is written before the label check, so turning bida on while "no reminder" is
			// set switches the label to the first option of the current list, which keeps the two consistent.
			noticeConfig.put("isbida", isChecked);
			
			//如果选中bida且当前值为“不提醒”，则修改当前值为当前列表的第一个选项
			if(isChecked &&
					noticeConfig.getString("label").equals(StringResources.getString(R.string.butixing))) {
				noticeConfig.put("label", StringResources.getString(type == 0 ? R.string.dangtianshangwu9_00 : R.string.kaishigongzuoshi));
			}
		} catch (JsonException e) {
			e.printStackTrace();
		}
		// This runs for user taps and for setChecked calls from refreshView alike, so every path
		// that flips the box also notifies the listener.
		refreshView();
		notifyChangeListener();
	}
}
