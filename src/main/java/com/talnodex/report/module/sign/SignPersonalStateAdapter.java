/*
 * Shows an employee's attendance records as a timeline list, one row per record with date, times,
 * status and a clickable container. setItems marks as selected the first record whose description
 * is not the wuchuqinjilu string, and the timeline highlights selected rows. Types 5 and 6 replace
 * the status with the chucha or qingjia string and show the description in the time slot. Types 7,
 * 8, 4 and 6 hide the "more" arrow, and SignItemClickListener ignores their taps. That listener
 * also reads employee and items when opening the map screen.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.util.DensityUtil2;
import com.talnodex.StringResources;
import com.talnodex.report.entity.AttendanceRecord;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SignPersonalStateAdapter extends RecyclerView.Adapter<SignPersonalStateHolder> {

    Context context;
    /**
     * Starts empty so getItemCount works before setItems is called.
     */
    ArrayList<AttendanceRecord> items = new ArrayList<>();
    private static final String TAG = SignPersonalStateAdapter.class.getSimpleName();
    /**
     * screenWidth and padding are refreshed whenever a holder is created and are read on every
     * bind.
     */
    private float screenWidth;
    private float padding;
    ReportEmployee employee;

    /**
     * The list is kept by reference, not copied. Only the first matching record gets flagged, and
     * flags already set on other records stay as they are.
     */
    public void setItems(ArrayList<AttendanceRecord> items) {
        this.items = items;
        //select the first record that has attendance
        for (AttendanceRecord record : this.items) {
            // Example: for [no-record, normal, normal], the record at index 1 is selected.
            if (!StringResources.getString(R.string.wuchuqinjilu).equals(record.getDesc())) {
                record.setSelected(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Empties the list object in place, which is the same list that was passed to setItems.
        items.clear();
        notifyDataSetChanged();
    }

    public void setEmployee(ReportEmployee employee) {
        this.employee = employee;
    }

    public SignPersonalStateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SignPersonalStateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SignPersonalStateHolder holder, int position) {
        bindItem(holder, position);
    }

    public SignPersonalStateHolder createHolder(ViewGroup parent,
                                                int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_signmanage_personalstate, parent, false);
        screenWidth = DensityUtil2.getScreenSize(context)[0];
        padding = DateFormatHelper.dpToPx(context, 10);
        return new SignPersonalStateHolder(this, itemView);
    }

    public void bindItem(SignPersonalStateHolder holder, final int position) {
        if (items == null || items.size() <= 0) {
            return;
        }

        final AttendanceRecord item = items.get(position);
        String itemDay = item.getDay();

        Date date = new Date();
        // Today is formatted as an unpadded month and day in the form M月d日. An item day equal to
        // that, or already equal to the jintian string, is shown as jintian.
        SimpleDateFormat format = new SimpleDateFormat("M月d日");
        String day = format.format(date);
        if (day.equals(itemDay) || StringResources.getString(R.string.jintian).equals(itemDay)) {
            holder.dateView.setText(StringResources.getString(R.string.jintian));
        } else {
            holder.dateView.setText(itemDay);
        }

        //签到时间
        if (TextUtils.isEmpty(item.getSignInTime()) && TextUtils.isEmpty(item.getSignOutTime())) {
            holder.timeView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.timeView.setText(item.getSignInTime() + "-" + item.getSignOutTime());
        }

        //日期
        ViewGroup.LayoutParams params = holder.dateView.getLayoutParams();
        // Date column width is a quarter of the screen minus 1.2 × padding. For example, a 1080 px
        // screen with 30 px padding gives 270 − 36 = 234.
        params.width = (int) (screenWidth * (1f * 1 / 4) - padding * 1.2);
        holder.dateView.setLayoutParams(params);

        //右侧内容
        ViewGroup.LayoutParams rightParams = holder.rightContainer.getLayoutParams();
        // The right container takes the remaining width, 1080 − 234 = 846 in the same example.
        rightParams.width = (int) (screenWidth - params.width);
        holder.rightContainer.setLayoutParams(rightParams);
        // Even positions get a grey background and odd ones white, giving alternating row colours.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            holder.container.setBackgroundColor(Color.WHITE);
        }

        holder.stateView.setText(item.getDesc());
        // The icon is reset to clock on every bind because holders are recycled and type 5 may
        // switch it to location_icon.
        holder.iconView.setImageResource(R.drawable.clock);
        if ("5".equals(item.getType()) || "6".equals(item.getType())) {
            String state = "5".equals(item.getType()) ?
                    StringResources.getString(R.string.chucha) :
                    StringResources.getString(R.string.qingjia);
            holder.stateView.setText(state);

            // For types 5 and 6, a non-empty description takes the time slot, and the slot is made
            // visible even when there are no times.
            if (!TextUtils.isEmpty(item.getDesc())) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.timeView.setText(item.getDesc());
                if ("5".equals(item.getType())) {
                    holder.iconView.setImageResource(R.drawable.location_icon);
                }
            }
        }

        //set listener
        holder.container.setOnClickListener(new SignItemClickListener(this, item, position));

        //set timeline is selected
        if (item.isSelected()) {
            holder.timeLineView.setIsSelect(true);
        } else {
            holder.timeLineView.setIsSelect(false);
        }

        // Must list the same types that SignItemClickListener ignores, so a row shows the arrow
        // only when it is tappable.
        if ("7".equals(item.getType()) || "8".equals(item.getType()) || "4".equals(item.getType()) || "6"
                .equals(item.getType())) {
            holder.moreView.setVisibility(View.GONE);
        } else {
            holder.moreView.setVisibility(View.VISIBLE);
        }
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
