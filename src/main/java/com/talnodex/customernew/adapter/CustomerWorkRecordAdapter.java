/*
 * Backs a list view of CustomerSchedule work records, one row per record, with rows recycled
 * through ViewHolder tags. setRecords replaces the list reference, while addRecords appends to the
 * current list. Neither method notifies the view, so callers must call notifyDataSetChanged
 * afterwards. getView fills in the title, formatted time, a type label from setTypeLabel, the
 * subtitle and the content. It hides the content and its divider line when the content is empty,
 * and adds a watermark background when that preference is on.
 */
package com.talnodex.customernew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customernew.entity.CustomerSchedule;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

public class CustomerWorkRecordAdapter extends BaseAdapter {

    /**
     * Starts as an empty ArrayList and must never be null, since getCount and getRecord read it
     * directly.
     */
    private List<CustomerSchedule> records;

    private LayoutInflater inflater;

    public CustomerWorkRecordAdapter(Context context) {

        this.inflater = LayoutInflater.from(context);

        this.records = new ArrayList<CustomerSchedule>();
    }

    /**
     * Keeps the caller's list itself rather than a copy. Later addRecords calls append into that
     * same list, so the caller sees it grow.
     */
    public void setRecords(List<CustomerSchedule> records) {
        this.records = records;
    }

    public void addRecords(List<CustomerSchedule> records){
        this.records.addAll(records);
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getRecord(position);
    }

    public CustomerSchedule getRecord(int entry) {

        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return this.records.get(entry);
    }

    @Override
    public long getItemId(int position) {

        // The row id is simply the position, so ids shift whenever records are inserted before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated with no parent, and its views are found once and kept in the tag;
        // recycled rows read the holder back from the tag.
        if (convertView == null) {

            holder = new ViewHolder(this);

            convertView = this.inflater.inflate(R.layout.customer_work_records_adapter, null);

            holder.waterLayout = (LinearLayout) convertView.findViewById(R.id.ll_water);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.typeView = (TextView) convertView.findViewById(R.id.type);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.sub_title);
            holder.lineView = convertView.findViewById(R.id.v_line);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (AppPreferences.isWaterMarkEnabled()) {
            holder.waterLayout.setBackgroundDrawable(new WatermarkDrawable());
        }


        CustomerSchedule record = this.getRecord(position);
        holder.titleView.setText(record.getTitle());
        holder.timeView.setText(DateFormatHelper.formatMillis(record.getTime(), "yyyy-MM-dd HH:mm"));
        setTypeLabel(holder.typeView, record.getType());
        holder.subTitleView.setText(record.getSubTitle());
        // A null or empty content hides both the content and the line. The else branch sets both
        // VISIBLE again because a recycled row may have hidden them for an earlier record.
        if (TextUtils.isEmpty(record.getContent())) {
            holder.contentView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.contentView.setText(record.getContent());
            holder.contentView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // Label text and background color per record type code
    private void setTypeLabel(TextView typeView, String type) {
        // A switch on a String throws a NullPointerException when type is null. A code not listed
        // below leaves the view's text and background unchanged.
        switch (type) {
            case "14":
                typeView.setText(StringResources.getString( R.string.baifang));
                typeView.setBackgroundResource(R.drawable.round_corner_bg_red);
                break;
            case "15":
                typeView.setText(StringResources.getString( R.string.renwu));
                typeView.setBackgroundResource(R.drawable.round_corner_bg_purple);
                break;
            case "16":
                typeView.setText(StringResources.getString( R.string.huiyi));
                typeView.setBackgroundResource(R.drawable.round_corner_bg_green);
                break;
            // "28" and "17" use the same blue background and differ only in label text.
            case "28":
                typeView.setText(StringResources.getString( R.string.paizhaoxinxi));
                typeView.setBackgroundResource(R.drawable.round_corner_bg_blue);
                break;
            case "17":
                typeView.setText(StringResources.getString( R.string.peixun));
                typeView.setBackgroundResource(R.drawable.round_corner_bg_blue);
                break;
            case "7":
                typeView.setText(StringResources.getString( R.string.genjinjilu));
                typeView.setBackgroundResource(R.drawable.round_corner_bg_gray);
                break;
        }
    }

}
