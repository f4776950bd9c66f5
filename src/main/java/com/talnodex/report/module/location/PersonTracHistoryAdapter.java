/*
 * Shows one RecyclerView row per day of a person's trajectory history: date, colored status text,
 * optional fence labels and distance. createHolder records the screen width and a 10 dp padding,
 * which bindItem uses to split each row into a quarter-width date column and the rest. Tapping a
 * row opens that day's detail through TrajDetailClickListener, and setItems and clearItems each
 * refresh the whole list.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.util.DensityUtil2;
import com.talnodex.StringResources;
import com.talnodex.report.entity.trajectory.DayStatus;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class PersonTracHistoryAdapter extends RecyclerView.Adapter {
    final PersonTracHistoryActivity activity;
    Activity hostActivity;
    /**
     * Starts empty and is replaced, not copied, by setItems; it must stay non-null because
     * getItemCount reads its size.
     */
    private ArrayList<DayStatus> items;
    private float padding;
    private float screenWidth;

    public PersonTracHistoryAdapter(PersonTracHistoryActivity activity, Activity hostActivity) {
        super();
        this.items = new ArrayList();
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    public PersonTracHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_personhistorytrac, parent, false);
        // Measured when a holder is created, which RecyclerView does before that holder is bound,
        // so bindItem sees set values.
        this.screenWidth = DensityUtil2.getScreenSize(this.hostActivity)[0];
        this.padding = DateFormatHelper.dpToPx(this.hostActivity, 10.0F);
        return new PersonTracHistoryViewHolder(this, v);
    }

    public void bindItem(PersonTracHistoryViewHolder holder, int position) {
        if (this.items != null && this.items.size() > 0) {
            DayStatus dayStatus = this.items.get(position);
            String day = dayStatus.getDay();
            long today = DateUtils2.truncateToDay(Calendar.getInstance());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long time = 0;
            try {
                // Parses the day as local midnight; on a bad string time stays 0, so the row shows
                // the month and day of time 0.
                time = format.parse(day).getTime();
            } catch (ParseException error) {
                error.printStackTrace();
            }

            // Equal only when the parsed millis match the truncated current day exactly; other
            // days use a month-day pattern with no year.
            if (today == time) {
                holder.dateText.setText(StringResources.getString(R.string.jintian));
            } else {
                format = new SimpleDateFormat("M月d日");
                holder.dateText.setText(format.format(Long.valueOf(time)));
            }

            ViewGroup.LayoutParams params = holder.dateText.getLayoutParams();
            // Example: screen 1080 px and padding 30 px give 270 - 36 = 234 px for the date, and
            // the right side gets 1080 - 234 = 846, so together they fill the width.
            params.width = ((int) (((1f / 4f) * this.screenWidth) - (this.padding * 1.2)));
            holder.dateText.setLayoutParams(params);
            params = holder.rightContainer.getLayoutParams();
            params.width = ((int) (this.screenWidth - holder.dateText.getLayoutParams().width));
            holder.rightContainer.setLayoutParams(params);
            // Both branches set a color because holders are reused; setting only one would leave
            // stale backgrounds on recycled rows.
            if (position % 2 == 0) {
                holder.container.setBackgroundColor(Color.parseColor("#F5F5F5"));
            } else {
                holder.container.setBackgroundColor(-1);
            }

            // Work-time status "1" chooses by trajectory status: "1" gets green, "2" gets orange,
            // any other value, null included, light_red; any work-time status but "1" gets the
            // tabbar_text_nor color.
            if ("1".equals(dayStatus.getWorkTimeStatus())) {
                if ("1".equals(dayStatus.getTrajectoryStatus())) {
                    holder.stateText.setTextColor(this.activity.getResources().getColor(R.color.green));
                    holder.stateText.setText(StringResources.getString(R.string.guijizhengchang));
                } else {
                    if ("2".equals(dayStatus.getTrajectoryStatus())) {
                        holder.stateText.setTextColor(this.activity.getResources().getColor(R.color.orange));
                        holder.stateText.setText(StringResources.getString(R.string.guijibuquan));
                    } else {
                        holder.stateText.setTextColor(this.activity.getResources().getColor(R.color.light_red));
                        holder.stateText.setText(StringResources.getString(R.string.wuguiji));
                    }
                }
            } else {
                holder.stateText.setTextColor(this.activity.getResources().getColor(R.color.tabbar_text_nor));
                holder.stateText.setText(StringResources.getString(R.string.wudingweiyaoqiu));
            }

            if ("1".equals(dayStatus.getOuterFenceStatus())) {
                // GONE, so the fence labels take no space when the day has
                // no outer fence event.
                holder.borderText.setVisibility(View.VISIBLE);
                holder.fenceText.setVisibility(View.VISIBLE);
                holder.fenceText.setTextColor(this.activity.getResources().getColor(R.color.light_red));
                holder.fenceText.setText(StringResources.getString(R.string.tiaochuweilan));
            } else {
                holder.borderText.setVisibility(View.GONE);
                holder.fenceText.setVisibility(View.GONE);
            }

            // A new listener per bind captures this row's DayStatus, so a recycled holder opens
            // its current day, not the previous one.
            holder.container.setOnClickListener(new TrajDetailClickListener(this, dayStatus));
            // Only the exact string "0" hides distance and arrow; a null status keeps them visible
            // while the status text above takes its non-"1" branch.
            if ("0".equals(dayStatus.getWorkTimeStatus())) {
                // INVISIBLE hides distance and arrow but keeps their space so rows
                // stay aligned.
                holder.distText.setVisibility(View.INVISIBLE);
                holder.moreIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.distText.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.VISIBLE);
            }

            holder.distText.setText(dayStatus.getTrajectoryLength());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((PersonTracHistoryViewHolder) holder, position);
    }

    public void setItems(ArrayList<DayStatus> items) {
        // Keeps the caller's list itself, so later changes to it appear on the next refresh.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        // Clears in place, which also empties a list previously handed to setItems.
        this.items.clear();
        this.notifyDataSetChanged();
    }
}
