/*
 * Lets the user build a custom weekly, monthly or yearly repeat rule and returns it to the caller
 * as JSON under the REPEAT_VALUE extra. The rule is kept in repeatValue under three keys: type,
 * date (comma-separated numbers) and endtime (yyyy-MM-dd or empty). initData or handleMessage
 * loads it, and loadRepeatValue opens the matching section through the show methods, while
 * resetOtherTypes keeps the other two sections closed. Calendar taps rewrite date and redraw the
 * section. Whether an end date is set is tracked only by whether that type's DatePicker is
 * visible; onRightTextClick reads this when it writes the rule back and finishes.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.visit.RepeatCalendarView;
import com.talnodex.visit.VisitCalendarCallback;
import com.talnodex.waiqin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


/**
 * Each repeat type has its own parallel group of seven view fields. Every method branches on the
 * strings week, month and year to choose a group, so a type outside these three matches no group.
 */
public class VisitNoticeRepeatCustomerActivity extends VisitNoticeRepeatBaseActivity
        implements View.OnClickListener,
        DatePicker.OnDateChangedListener, VisitCalendarCallback {

    // 每周选项的layout
    private RelativeLayout weekLayout;
    // 每周循环的选项布局
    private LinearLayout weekOptionsLayout;
    // 每周循环结束时间选择
    private DatePicker weekEndDatePicker;
    // 每周循环日期选择
    private RepeatCalendarView weekCalendarView;
    // 周选时间选择“未选择按钮”
    private RelativeLayout weekEndTimeLayout;
    // 显示周循环结束日期的textview
    private TextView weekEndDateText;
    // 周结束时间项的标签
    private TextView weekEndLabel;

    // 每月选项的layout
    private RelativeLayout monthLayout;
    // 每月循环的选项布局
    private LinearLayout monthOptionsLayout;
    // 每月循环结束时间选择
    private DatePicker monthEndDatePicker;
    // 每月循环日期选择
    private RepeatCalendarView monthCalendarView;
    // 月选时间选择“未选择按钮”
    private RelativeLayout monthEndTimeLayout;
    // 显示月循环结束日期的textview
    private TextView monthEndDateText;
    // 月结束时间项的标签
    private TextView monthEndLabel;

    // 每年循环选项的layout
    private RelativeLayout yearLayout;
    // 每年循环的选项布局
    private LinearLayout yearOptionsLayout;
    // 每年循环结束时间选择
    private DatePicker yearEndDatePicker;
    // 每年循环日期选择
    private RepeatCalendarView yearCalendarView;
    // 年选时间选择“未选择按钮”
    private RelativeLayout yearEndTimeLayout;
    // 显示年循环结束日期的textview
    private TextView yearEndDateText;
    // 年结束时间项的标签
    private TextView yearEndLabel;

    // "未选择"按钮
    private Drawable uncheckedDrawable;
    // "已选择"按钮
    private Drawable checkedDrawable;
    // 结束日期的显示格式
    private String dateFormat;
    // 当前循环规则数据
    private JsonObjectWrapper repeatValue;
    /**
     * Holds seven names indexed by Calendar.DAY_OF_WEEK minus one, so Calendar.SUNDAY (1) maps to
     * index 0 and Calendar.SATURDAY (7) maps to index 6.
     */
    private final String[] weekdayNames = new String[] {
            StringResources.getString(R.string.zhouri),
            StringResources.getString(R.string.zhouyi),
            StringResources.getString(R.string.zhouer),
            StringResources.getString(R.string.zhousan),
            StringResources.getString(R.string.zhousi),
            StringResources.getString(R.string.zhouwu),
            StringResources.getString(R.string.zhouliu) };

    @Override
    public void initData() {
        // Relies on initView having already bound the pickers and title views used below.
        super.initData();
        uncheckedDrawable = getResources().getDrawable(R.drawable.schedule_repeatcheck_normal);
        // setCompoundDrawables draws nothing for a drawable without bounds, so both check
        // drawables get their minimum size here, once, before any label uses them.
        uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(),
                uncheckedDrawable.getMinimumHeight());
        checkedDrawable = getResources().getDrawable(R.drawable.schedule_repeatcheck_press);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(),
                checkedDrawable.getMinimumHeight());

        // 设置标题和右侧按钮
        titleText.setText(StringResources.getString(R.string.zidingyizhongfu));
        ((TextView) rightText).setText(StringResources.getString(R.string.queren));
        rightText.setVisibility(View.VISIBLE);
        // 初始化日期选择
        Calendar endTime = Calendar.getInstance();
        // Starts all three pickers at today and registers this activity as their listener, so
        // every later date change reaches onDateChanged, which updates the matching end-date text.
        weekEndDatePicker.init(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH),
                endTime.get(Calendar.DATE), this);
        monthEndDatePicker.init(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH),
                endTime.get(Calendar.DATE), this);
        yearEndDatePicker.init(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH),
                endTime.get(Calendar.DATE), this);

        // 加载传入的参数
        try {
            // If the extra fails to parse, the constructor throws before the assignment, so
            // repeatValue keeps its earlier value (null on first start) and no section is opened.
            repeatValue = new JsonObjectWrapper(getIntent().getStringExtra("REPEAT_VALUE"));
            loadRepeatValue();
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled: its Bundle string "data" replaces the whole rule and redraws
        // it. Any failure is printed and leaves the current rule and views unchanged.
        switch (msg.what) {
            case 1:
                try {
                    repeatValue = new JsonObjectWrapper(msg.getData().getString("data"));
                    loadRepeatValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // This pattern is used only for the text shown to the user; the endtime value stored in
        // the rule always uses yyyy-MM-dd.
        dateFormat = getResources().getString(R.string.report_trajectory_request_date_format);
        // 每周复选框关联
        weekLayout = (RelativeLayout) findViewById(R.id.visit_notice_customer_0);
        weekOptionsLayout = (LinearLayout) findViewById(R.id.visit_notice_customer_0more0);
        weekEndDatePicker = (DatePicker) findViewById(R.id.visit_notice_customer_0more1);
        weekCalendarView = ((RepeatCalendarView) findViewById(R.id.weekCalendarView));
        weekEndTimeLayout = (RelativeLayout) findViewById(R.id.visit_notice_customer_0set1);
        weekEndDateText = (TextView) findViewById(R.id.customer_0settext1);
        weekEndLabel = (TextView) findViewById(R.id.customer_0settext2);

        // 每月复选框关联
        monthLayout = (RelativeLayout) findViewById(R.id.visit_notice_customer_1);
        monthOptionsLayout = (LinearLayout) findViewById(R.id.visit_notice_customer_1more0);
        monthEndDatePicker = (DatePicker) findViewById(R.id.visit_notice_customer_1more1);
        monthCalendarView = ((RepeatCalendarView) findViewById(R.id.monthCalendarView));
        monthEndTimeLayout = (RelativeLayout) findViewById(R.id.visit_notice_customer_1set1);
        monthEndDateText = (TextView) findViewById(R.id.customer_1settext1);
        monthEndLabel = (TextView) findViewById(R.id.customer_1settext2);

        // 每年复选框关联
        yearLayout = (RelativeLayout) findViewById(R.id.visit_notice_customer_2);
        yearOptionsLayout = (LinearLayout) findViewById(R.id.visit_notice_customer_2more0);
        yearEndDatePicker = (DatePicker) findViewById(R.id.visit_notice_customer_2more1);
        yearCalendarView = ((RepeatCalendarView) findViewById(R.id.yearCalendarView));
        yearEndTimeLayout = (RelativeLayout) findViewById(R.id.visit_notice_customer_2set1);
        yearEndDateText = (TextView) findViewById(R.id.customer_2settext1);
        yearEndLabel = (TextView) findViewById(R.id.customer_2settext2);

        // Header rows choose a repeat type and end-time rows switch the end date on or off;
        // onClick tells them apart by view id.
        weekLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        weekEndTimeLayout.setOnClickListener(this);
        monthEndTimeLayout.setOnClickListener(this);
        yearEndTimeLayout.setOnClickListener(this);

        // Selection changes in any of the three calendars come back through onCalendarView.
        weekCalendarView.setOnSelectChangeLis(this);
        monthCalendarView.setOnSelectChangeLis(this);
        yearCalendarView.setOnSelectChangeLis(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_noticerepeat_customer;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the base class and the id switch handle
        // it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Ids ending in _0, _1 and _2 map to week, month and year; each header row opens its type,
        // and each set1 row toggles that type's end date.
        switch (v.getId()) {
            case R.id.visit_notice_customer_0:
                selectRepeatType("week");
                break;

            case R.id.visit_notice_customer_0set1:
                toggleEndDate("week");
                break;

            case R.id.visit_notice_customer_1:
                selectRepeatType("month");
                break;

            case R.id.visit_notice_customer_1set1:
                toggleEndDate("month");
                break;

            case R.id.visit_notice_customer_2:
                selectRepeatType("year");
                break;

            case R.id.visit_notice_customer_2set1:
                toggleEndDate("year");
                break;
        }
    }

    /**
     * Switches one type's end date between not set (picker hidden, text cleared, unchecked grey
     * label) and set (picker shown, reset to today, checked label). This only changes views:
     * onRightTextClick later reads the picker's visibility to decide whether endtime is written.
     */
    private void toggleEndDate(String type) {
        if ("week".equals(type)) {
            // 周循环结束日期选择
            if (weekEndDatePicker.isShown()) {
                // Hiding the picker is what marks the end date as not set.
                weekEndDatePicker.setVisibility(View.GONE);
                weekEndDateText.setText("");
                weekEndLabel.setTextColor(getResources().getColor(R.color.endtime_notset));
                weekEndLabel.setCompoundDrawables(uncheckedDrawable, null, null, null);
            } else {
                weekEndDatePicker.setVisibility(View.VISIBLE);
                Calendar nowTime = Calendar.getInstance();
                // Re-initialising to today means a reopened end date always starts at today
                // instead of the date picked earlier.
                weekEndDatePicker.init(nowTime.get(Calendar.YEAR), nowTime.get(Calendar.MONTH),
                        nowTime.get(Calendar.DATE), this);
                // The text is the date in dateFormat followed by a space and the weekday name; on
                // a Wednesday, DAY_OF_WEEK is 4, so weekdayNames[3] is appended.
                weekEndDateText.setText(DateFormatHelper.formatTimestamp(nowTime.getTime().getTime(), dateFormat) + " "
                        + weekdayNames[nowTime.get(Calendar.DAY_OF_WEEK) - 1]);
                weekEndLabel.setTextColor(getResources().getColor(R.color.repeat_end_time));
                weekEndLabel.setCompoundDrawables(checkedDrawable, null, null, null);
            }
        } else if ("month".equals(type)) {
            // 月循环结束日期选择
            if (monthEndDatePicker.isShown()) {
                // The month branch works the same as the week branch, but on the month views.
                monthEndDatePicker.setVisibility(View.GONE);
                monthEndDateText.setText("");
                monthEndLabel.setTextColor(getResources().getColor(R.color.endtime_notset));
                monthEndLabel.setCompoundDrawables(uncheckedDrawable, null, null, null);
            } else {
                monthEndDatePicker.setVisibility(View.VISIBLE);
                Calendar nowTime = Calendar.getInstance();
                monthEndDatePicker.init(nowTime.get(Calendar.YEAR), nowTime.get(Calendar.MONTH),
                        nowTime.get(Calendar.DATE), this);
                monthEndDateText.setText(DateFormatHelper.formatTimestamp(nowTime.getTime().getTime(),
                        dateFormat)
                        + " " + weekdayNames[nowTime.get(Calendar.DAY_OF_WEEK) - 1]);
                monthEndLabel.setTextColor(getResources().getColor(R.color.repeat_end_time));
                monthEndLabel.setCompoundDrawables(checkedDrawable, null, null, null);
            }
        } else if ("year".equals(type)) {
            // 年循环结束日期选择
            if (yearEndDatePicker.isShown()) {
                // The year branch works the same as the week branch, but on the year views.
                yearEndDatePicker.setVisibility(View.GONE);
                yearEndDateText.setText("");
                yearEndLabel.setTextColor(getResources().getColor(R.color.endtime_notset));
                yearEndLabel.setCompoundDrawables(uncheckedDrawable, null, null, null);
            } else {
                yearEndDatePicker.setVisibility(View.VISIBLE);
                Calendar nowTime = Calendar.getInstance();
                yearEndDatePicker.init(nowTime.get(Calendar.YEAR), nowTime.get(Calendar.MONTH),
                        nowTime.get(Calendar.DATE), this);
                yearEndDateText.setText(DateFormatHelper.formatTimestamp(nowTime.getTime().getTime(),
                        dateFormat)
                        + " " + weekdayNames[nowTime.get(Calendar.DAY_OF_WEEK) - 1]);
                yearEndLabel.setTextColor(getResources().getColor(R.color.repeat_end_time));
                yearEndLabel.setCompoundDrawables(checkedDrawable, null, null, null);
            }
        }
    }

    /**
     * Closes the other two types first, then opens this one with a fresh rule whose date defaults
     * to today's day, date or month.
     */
    private void selectRepeatType(String type) {
        resetOtherTypes(type);
        Calendar nowTime = Calendar.getInstance();
        // Opening another type throws away the rule in progress, including its end date. Tapping
        // the type that is already open keeps repeatValue and its section as they are.
        if ("week".equals(type)) {
            // The new rule, its defaults and the redraw only come when the section is closed.
            if (weekOptionsLayout.getVisibility() != View.VISIBLE) {
                repeatValue = new JsonObjectWrapper();
                // 设置默认日期为当天所在的周日期
                try {
                    repeatValue.put("type", type);
                    // On a Wednesday this stores 4, which showWeekSection turns into index 3 for
                    // both the label text and the calendar item.
                    repeatValue.put("date", nowTime.get(Calendar.DAY_OF_WEEK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showWeekSection();
            }
        } else if ("month".equals(type)) {
            if (monthOptionsLayout.getVisibility() != View.VISIBLE) {
                repeatValue = new JsonObjectWrapper();
                // 设置默认日期为当天所在的月日期
                try {
                    repeatValue.put("type", type);
                    // On the 15th of a month this stores 15, which showMonthSection selects as
                    // calendar item 14.
                    repeatValue.put("date", nowTime.get(Calendar.DAY_OF_MONTH));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showMonthSection();
            }
        } else if ("year".equals(type)) {
            if (yearOptionsLayout.getVisibility() != View.VISIBLE) {
                repeatValue = new JsonObjectWrapper();
                // 设置默认日期为当天所在的月
                try {
                    repeatValue.put("type", type);
                    // Calendar.MONTH counts from 0, so adding 1 stores 3 for March, which
                    // showYearSection selects as item 2.
                    repeatValue.put("date", nowTime.get(Calendar.MONTH) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showYearSection();
            }
        }
    }

    private void loadRepeatValue() {
        // An empty or unknown type resets all three sections and opens none of them.
        String type = repeatValue.optString("type");
        resetOtherTypes(type);
        String date = repeatValue.optString("date");
        String endDate = repeatValue.optString("endtime");

        if ("week".equals(type)) {
            showWeekSection();
        } else if ("month".equals(type)) {
            showMonthSection();
        } else if ("year".equals(type)) {
            showYearSection();
        }
    }

    /**
     * 重置其它选项
     * 
     * @param type 保留不重置的循环类型
     */
    private void resetOtherTypes(String type) {
        // 除每周外，清除周选项
        if (!"week".equals(type)) {
            resetWeekSection();
        }

        // 除每月外，清除月选项
        if (!"month".equals(type)) {
            resetMonthSection();
        }

        // 除每年外，清除年选项
        if (!"year".equals(type)) {
            resetYearSection();
        }
    }

    /**
     * 重置每周选项
     */
    private void resetWeekSection() {

        // Clears the week section back to its unopened look. It relies on child order: weekLayout
        // child 1 is the summary text and child 2 the arrow, and weekEndTimeLayout child 0 is the
        // date text and child 1 the label.
        weekOptionsLayout.setVisibility(View.GONE);
        weekEndDatePicker.setVisibility(View.GONE);
        ((TextView) weekLayout.getChildAt(1)).setText("");
        ((ImageView) weekLayout.getChildAt(2)).setVisibility(View.GONE);
        ((TextView) weekEndTimeLayout.getChildAt(0)).setText("");
        // Restores the grey, unchecked label to match the hidden picker.
        TextView endLabel = (TextView) weekEndTimeLayout.getChildAt(1);
        endLabel.setTextColor(getResources().getColor(R.color.endtime_notset));
        endLabel.setCompoundDrawables(uncheckedDrawable, null, null, null);
    }

    /**
     * 显示每周循环的信息
     */
    private void showWeekSection() {
        // 解析循环体数据
        String type = repeatValue.optString("type");
        // Draws the week section from repeatValue alone. Each date value must be an integer from 1
        // to 7, because it indexes weekdayNames and the calendar after subtracting one.
        String date = repeatValue.optString("date");
        String endDate = repeatValue.optString("endtime");
        // Opening this layout is what marks week as the open type for selectRepeatType's
        // visibility check.
        weekOptionsLayout.setVisibility(View.VISIBLE);
        // 设置周循环天数内容框
        TextView dateText = (TextView) weekLayout.getChildAt(1);
        ImageView arrowImage = (ImageView) weekLayout.getChildAt(2);
        arrowImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(date)) {
            // Clearing first means values removed from date do not stay highlighted when the
            // section is redrawn.
            weekCalendarView.clearSelected();

            // 格式化星期文本
            StringBuffer weekDayText = new StringBuffer();
            String[] week_list = date.split(",");
            int length = week_list.length;
            for (int i = 0; i < length; i++) {
                // For date "2,4" this picks indexes 1 and 3, highlights those calendar items, and
                // builds both names joined by the separator, followed by the R.string.zhongfu
                // suffix.
                int day = Integer.parseInt(week_list[i]) - 1;
                weekDayText.append(weekdayNames[day]);

                weekCalendarView.selectItem(day);

                // The separator goes only between items, never after the last one.
                if (i != (length - 1)) {
                    weekDayText.append("、");
                }
            }

            weekDayText.append(StringResources.getString(R.string.zhongfu));
            dateText.setText(weekDayText.toString());
        } else {
            // With no date, the summary asks the user to pick a time and the calendar selection is
            // left as it is.
            dateText.setText(StringResources.getString(R.string.qingxuanzeshijian));
        }

        // 设置周结束时间
        RelativeLayout endLayout = (RelativeLayout) weekOptionsLayout.getChildAt(1);
        // Takes child 1 of weekOptionsLayout as the end-time row, whose children 0 and 1 are the
        // date text and the label.
        TextView endDateText = (TextView) endLayout.getChildAt(0);
        TextView endLabel = (TextView) endLayout.getChildAt(1);

        // A stored endtime opens the picker and checks the label; with an empty endtime, the
        // picker and label are left in whatever state they already have.
        if (!TextUtils.isEmpty(endDate)) {
            weekEndDatePicker.setVisibility(View.VISIBLE);
            endLabel.setCompoundDrawables(checkedDrawable, null, null, null);
            endLabel.setTextColor(getResources().getColor(R.color.repeat_end_time));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // If endtime is not yyyy-MM-dd, the exception is printed and the picker stays
                // visible with its earlier date and text.
                Date repeatEndDate = format.parse(endDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(repeatEndDate.getTime());
                // The weekday for the text comes from the parsed date itself; for example, a date
                // falling on a Sunday gives 1 and therefore index 0.
                int id = calendar.get(Calendar.DAY_OF_WEEK);
                endDateText.setText(new SimpleDateFormat(dateFormat).format(repeatEndDate) + " "
                        + weekdayNames[id - 1]);
                // 初始化日期选择
                weekEndDatePicker.updateDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示每月循环信息
     */
    private void showMonthSection() {
        // 解析循环体数据
        String type = repeatValue.optString("type");
        // Draws the month section in the same way, where each date value is a day of the month and
        // selects calendar item value minus one.
        String date = repeatValue.optString("date");
        String endDate = repeatValue.optString("endtime");
        monthOptionsLayout.setVisibility(View.VISIBLE);
        // 设置月循环天数内容框
        TextView dateText = (TextView) monthLayout.getChildAt(1);
        ImageView arrowImage = (ImageView) monthLayout.getChildAt(2);
        arrowImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(date)) {
            monthCalendarView.clearSelected();

            // 格式化月份文本
            StringBuffer monthDayText = new StringBuffer();
            String[] month_list = date.split(",");
            int length = month_list.length;
            for (int i = 0; i < length; i++) {
                String day = month_list[i];
                // For date "1,15" the text is 1 and 15, each followed by R.string.ri and joined by
                // the separator, and items 0 and 14 are highlighted.
                monthDayText.append(day).append(StringResources.getString(R.string.ri));

                monthCalendarView.selectItem(Integer.parseInt(day) - 1);

                if (i != (length - 1)) {
                    monthDayText.append("、");
                }
            }
            monthDayText.append(StringResources.getString(R.string.zhongfu));
            dateText.setText(monthDayText.toString());
        } else {
            dateText.setText(StringResources.getString(R.string.qingxuanzeshijian));
        }

        // 设置月结束时间
        RelativeLayout endLayout = (RelativeLayout) monthOptionsLayout.getChildAt(1);
        TextView endDateText = (TextView) endLayout.getChildAt(0);
        TextView endLabel = (TextView) endLayout.getChildAt(1);

        if (!TextUtils.isEmpty(endDate)) {
            // A stored endtime reopens the month picker and sets it to that date.
            monthEndDatePicker.setVisibility(View.VISIBLE);
            endLabel.setCompoundDrawables(checkedDrawable, null, null, null);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date repeatEndDate = format.parse(endDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(repeatEndDate.getTime());
                int id = calendar.get(Calendar.DAY_OF_WEEK);
                endDateText.setText(new SimpleDateFormat(dateFormat).format(repeatEndDate) + " "
                        + weekdayNames[id - 1]);
                // 初始化日期选择
                monthEndDatePicker.updateDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示每年循环信息
     */
    private void showYearSection() {
        // 解析循环体数据
        String type = repeatValue.optString("type");
        // Draws the year section in the same way, where each date value is a month number from 1
        // and selects calendar item value minus one.
        String date = repeatValue.optString("date");
        String endDate = repeatValue.optString("endtime");
        yearOptionsLayout.setVisibility(View.VISIBLE);
        // 设置年循环天数内容框
        TextView dateText = (TextView) yearLayout.getChildAt(1);
        ImageView arrowImage = (ImageView) yearLayout.getChildAt(2);
        arrowImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(date)) {
            yearCalendarView.clearSelected();

            // 格式化月份文本
            StringBuffer monthDayText = new StringBuffer();
            String[] year_list = date.split(",");
            int length = year_list.length;
            for (int i = 0; i < length; i++) {
                String day = year_list[i];
                // For date "3,12" the text is 3 and 12, each followed by R.string.yue, and items 2
                // and 11 are highlighted.
                monthDayText.append(day).append(StringResources.getString(R.string.yue));

                yearCalendarView.selectItem(Integer.parseInt(day) - 1);

                if (i != (length - 1)) {
                    monthDayText.append("、");
                }
            }
            monthDayText.append(StringResources.getString(R.string.zhongfu));
            dateText.setText(monthDayText.toString());
        } else {
            dateText.setText(StringResources.getString(R.string.qingxuanzeshijian));
        }

        // 设置年结束时间
        RelativeLayout endLayout = (RelativeLayout) yearOptionsLayout.getChildAt(1);
        TextView endDateText = (TextView) endLayout.getChildAt(0);
        TextView endLabel = (TextView) endLayout.getChildAt(1);

        if (!TextUtils.isEmpty(endDate)) {
            // A stored endtime reopens the year picker and sets it to that date.
            yearEndDatePicker.setVisibility(View.VISIBLE);
            endLabel.setCompoundDrawables(checkedDrawable, null, null, null);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date repeatEndDate = format.parse(endDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(repeatEndDate.getTime());
                int id = calendar.get(Calendar.DAY_OF_WEEK);
                endDateText.setText(new SimpleDateFormat(dateFormat).format(repeatEndDate) + " "
                        + weekdayNames[id - 1]);
                // 初始化日期选择
                yearEndDatePicker.updateDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置每月选项
     */
    private void resetMonthSection() {
        // Works like resetWeekSection, on the month views and with the same reliance on child
        // order.
        monthOptionsLayout.setVisibility(View.GONE);
        monthEndDatePicker.setVisibility(View.GONE);
        ((TextView) monthLayout.getChildAt(1)).setText("");
        ((ImageView) monthLayout.getChildAt(2)).setVisibility(View.GONE);
        ((TextView) monthEndTimeLayout.getChildAt(0)).setText("");
        TextView endLabel = (TextView) monthEndTimeLayout.getChildAt(1);
        endLabel.setTextColor(getResources().getColor(R.color.endtime_notset));
        endLabel.setCompoundDrawables(uncheckedDrawable, null, null, null);
    }

    /**
     * 重置每年选项
     */
    private void resetYearSection() {
        // Works like resetWeekSection, on the year views and with the same reliance on child
        // order.
        yearOptionsLayout.setVisibility(View.GONE);
        yearEndDatePicker.setVisibility(View.GONE);
        ((TextView) yearLayout.getChildAt(1)).setText("");
        ((ImageView) yearLayout.getChildAt(2)).setVisibility(View.GONE);
        ((TextView) yearEndTimeLayout.getChildAt(0)).setText("");
        TextView endLabel = (TextView) yearEndTimeLayout.getChildAt(1);
        endLabel.setTextColor(getResources().getColor(R.color.endtime_notset));
        endLabel.setCompoundDrawables(uncheckedDrawable, null, null, null);
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // The confirm button fills date and endtime for the current type, then hands the rule
        // back. With no selection it shows a toast and stays on screen.
        if (repeatValue != null) {
            String type = repeatValue.optString("type");
            try {
                // Clearing endtime first means a hidden picker drops any loaded end date, because
                // only a visible picker writes one back.
                repeatValue.put("endtime", "");
                if ("week".equals(type)) {
                    // 返回选择的数据参数
                    if (weekCalendarView.getAllSelectedArray().size() == 0) {
                        // Returning here keeps the activity open so the user can pick a day, but
                        // endtime has already been cleared in repeatValue.
                        ToastUtil.showShortToast(this,
                                StringResources.getString(R.string.qingxuanzeshijian));
                        return;
                    }

                    // The current calendar selection, not the date loaded earlier, becomes the
                    // saved date.
                    repeatValue.put("date",
                            TextUtils.join(",", weekCalendarView.getAllSelectedArray()));

                    // 设置结束时间
                    if (weekEndDatePicker.getVisibility() == View.VISIBLE) {
                        // DatePicker months count from 0 like Calendar, so they go straight into
                        // set. The time of day carried over from now is dropped by the yyyy-MM-dd
                        // format.
                        Calendar endTime = Calendar.getInstance();
                        endTime.set(weekEndDatePicker.getYear(), weekEndDatePicker.getMonth(),
                                weekEndDatePicker.getDayOfMonth());
                        repeatValue.put("endtime", DateFormatHelper
                                .formatTimestamp(endTime.getTime().getTime(), "yyyy-MM-dd"));
                    }
                } else if ("month".equals(type)) {
                    // 返回选择的数据参数
                    if (monthCalendarView.getAllSelectedArray().size() == 0) {
                        // The month branch checks, joins and writes the end date the same way as
                        // the week branch.
                        ToastUtil.showShortToast(this,
                                StringResources.getString(R.string.qingxuanzeshijian));
                        return;
                    }

                    repeatValue.put("date",
                            TextUtils.join(",", monthCalendarView.getAllSelectedArray()));

                    // 设置结束时间
                    if (monthEndDatePicker.getVisibility() == View.VISIBLE) {
                        Calendar endTime = Calendar.getInstance();
                        endTime.set(monthEndDatePicker.getYear(), monthEndDatePicker.getMonth(),
                                monthEndDatePicker.getDayOfMonth());
                        repeatValue.put("endtime", DateFormatHelper
                                .formatTimestamp(endTime.getTime().getTime(), "yyyy-MM-dd"));
                    }
                } else if ("year".equals(type)) {
                    // 返回选择的数据参数
                    if (yearCalendarView.getAllSelectedArray().size() == 0) {
                        // The year branch checks, joins and writes the end date the same way as
                        // the week branch.
                        ToastUtil.showShortToast(this,
                                StringResources.getString(R.string.qingxuanzeshijian));
                        return;
                    }
                    repeatValue.put("date",
                            TextUtils.join(",", yearCalendarView.getAllSelectedArray()));

                    // 设置结束时间
                    if (yearEndDatePicker.getVisibility() == View.VISIBLE) {
                        Calendar endTime = Calendar.getInstance();
                        endTime.set(yearEndDatePicker.getYear(), yearEndDatePicker.getMonth(),
                                yearEndDatePicker.getDayOfMonth());
                        repeatValue.put("endtime", DateFormatHelper
                                .formatTimestamp(endTime.getTime().getTime(), "yyyy-MM-dd"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 返回响应结果
        returnResult();
    }

    @Override
    public void onCalendarView(RepeatCalendarView view) {
        // Called whenever a calendar's selection changes: the joined selection replaces date in
        // the rule.
        String result = TextUtils.join(",", view.getAllSelectedArray());
        try {
            repeatValue.put("date", result);
        } catch (JsonException e) {
            e.printStackTrace();
        }

        // Redrawing the section that owns the calendar rebuilds its summary text and highlights
        // from the new date value.
        if (view == weekCalendarView) {
            showWeekSection();
        } else if (view == monthCalendarView) {
            showMonthSection();
        } else if (view == yearCalendarView) {
            showYearSection();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Builds the end-date text for whichever picker changed, in dateFormat followed directly
        // by the weekday name of the new date.
        Calendar nowTime = Calendar.getInstance();
        nowTime.set(year, monthOfYear, dayOfMonth);
        String date = DateFormatHelper.formatTimestamp(nowTime.getTime().getTime(),
                dateFormat)
                + weekdayNames[nowTime.get(Calendar.DAY_OF_WEEK) - 1];
        // Each picker updates only its own text; the rule's endtime is written later, in
        // onRightTextClick.
        if (view == weekEndDatePicker) {
            weekEndDateText.setText(date);
        } else if (view == monthEndDatePicker) {
            monthEndDateText.setText(date);
        } else if (view == yearEndDatePicker) {
            yearEndDateText.setText(date);
        }
    }

    /**
     * Sends the whole rule back as a JSON string under REPEAT_VALUE, the same key initData reads,
     * with RESULT_OK, and closes the screen.
     */
    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("REPEAT_VALUE", repeatValue.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
