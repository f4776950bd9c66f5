/*
 * ListView adapter that draws a vertical timeline of customer operation records. getView reuses
 * row views through a CustomerHistoryHolder kept as the view tag. It hides the connector line
 * above the first row and below the last, sets the dot background and action phrase from the
 * record's type code, and prints the operator, content and a relative time. Content shows only
 * while showDetail is set. formatTime turns epoch milliseconds into text relative to the start of
 * today.
 */
package com.talnodex.customernew.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customernew.entity.CustomerHistoryLog;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: CustomerHistoryAdapter
 * @Description: (操作记录)
 */
public class CustomerHistoryAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list. setRecords swaps the reference and addRecords appends to whichever
     * list is current, so after setRecords any appends go into the caller's list.
     */
    private List<CustomerHistoryLog> records = null;
    /**
     * While false, the content line of every row is GONE.
     */
    private boolean showDetail;

    public CustomerHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        records = new ArrayList<>();
    }


    /**
     * Neither this setter nor the data setters below notify the list view; callers must refresh it
     * themselves.
     */
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setRecords(List<CustomerHistoryLog> records) {
        this.records = records;
    }

    /**
     * Appends in place; the new rows appear only after the list view is notified.
     */
    public void addRecords(List<CustomerHistoryLog> items) {
        this.records.addAll(items);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public CustomerHistoryLog getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever records are inserted or removed.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerHistoryHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_customer_history_records, null);
            // The holder is created once per inflated row and kept as its tag, so recycled rows
            // skip the findViewById lookups.
            holder = new CustomerHistoryHolder(this);
            //左边竖线
            holder.lineTop = convertView.findViewById(R.id.v_ver_line_1);
            holder.lineBottom = convertView.findViewById(R.id.v_ver_line_2);
            holder.circle = convertView.findViewById(R.id.v_circle);
            holder.operatorText = (TextView) convertView
                    .findViewById(R.id.tv_operator);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (CustomerHistoryHolder) convertView.getTag();
        }
        // The top segment is hidden on the first row and the bottom segment on the last, so the
        // line starts and ends at a dot; with a single record both segments are hidden.
        if (position == 0) {
            holder.lineTop.setVisibility(View.INVISIBLE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        if (position == getCount() - 1) {
            holder.lineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        CustomerHistoryLog record = getRecord(position);
        String operatType = "";
        // A type code outside 1-8 matches no case, so the dot keeps the background left by the
        // recycled row and the action phrase stays empty.
        switch (record.getType()) {
            case "1":   //创建客户
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_green));
                operatType = StringResources.getString(R.string.chuangjianlekehu);
                break;
            case "2":    //编辑客户
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_purple));
                operatType = StringResources.getString(R.string.bianjilekehu);
                break;
            case "3":   //删除客户
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_red));
                operatType = StringResources.getString(R.string.shanchulekehu);
                break;
            case "4":    //恢复客户
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_blue));
                operatType = StringResources.getString(R.string.huifulekehu);
                break;
            case "5":    //创建联系人
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_green));
                operatType = StringResources.getString(R.string.chuangjianlianxiren);
                break;
            case "6":    //编辑联系人
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_purple));
                operatType = StringResources.getString(R.string.bianjilianxiren);
                break;
            case "7":    //删除联系人
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_red));
                operatType = StringResources.getString(R.string.shanchulianxiren);
                break;
            case "8":    //编辑客户标注地址
                holder.circle
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.circle_customer_history_purple));
                operatType = StringResources.getString(R.string.bianjikehubiaozhudizhi);
                break;
        }
        // The timestamp is epoch milliseconds held as text; null or non-numeric text makes
        // parseLong throw NumberFormatException.
        String timeStr = formatTime(Long.parseLong(record.getTimestamp()));
        holder.timeText.setText(timeStr);
        // The operator name and the action phrase are joined by a single space.
        holder.operatorText.setText(record.getName() + " " + operatType);
        holder.contentText.setText(record.getContent());
        // Both branches set visibility, so a recycled row never keeps the previous setting.
        if (showDetail) {
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * @param time
     * @return 今天：  刚刚、X分钟前、HH:mm
     * 近七天：昨天、周几
     * 超过7天： 2012-02-11
     */
    private String formatTime(long time) {
        String result = "";

        // Any time at or after today's midnight counts as today, including future times: their
        // elapsed value is negative, so they fall into the first branch below.
        long todayStart = DateFormatHelper.getTodayStartMillis();

        // 当天
        if (todayStart - time <= 0) {
            long now = new Date().getTime();
            // Example: a time 150000 ms ago gives second = 150, which is 60 or more and below
            // 3600, so the text is 150 / 60 = 2 followed by the fenzhongqian string.
            long second = (now - time) / 1000;

            if (second < 60) {
                result = StringResources.getString(R.string.ganggang);
            } else if (second >= 60 && second < 3600) {
                result = second / 60 + StringResources.getString(R.string.fenzhongqian);
            } else {
                // From one hour ago back to midnight, the clock time is shown.
                result = DateFormatHelper.formatTimestamp(time, "HH:mm");
            }
        }
        // 今天之前
        else {
            // Whole days before today's start, truncated: any time less than 24 hours before
            // midnight gives 0 and so the yesterday string; 30 hours before gives 1.
            long durationDay = (todayStart - time) / (1000 * 60 * 60 * 24);

            if (durationDay == 0) {
                result = StringResources.getString(R.string.zuotian);
            } else if (durationDay > 7) {
                result = DateFormatHelper.formatTimestamp(time, "yyyy-MM-dd");
            } else {
                // Values 1 to 7 get a weekday name built from the yyyy-MM-dd form, while 8 or more
                // days back give the full date.
                result = DateFormatHelper.getWeekdayName(DateFormatHelper.formatTimestamp(time, "yyyy-MM-dd"));
            }
        }
        return result;
    }

}
