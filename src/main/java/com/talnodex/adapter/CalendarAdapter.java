/*
 * Binds calendar day cells for a grid. Each CalendarItem becomes a cell showing its day of month,
 * an optional customer count, and a color chosen by three things: whether the date falls in the
 * adapter's month, whether it is today, and whether add-event mode is on. getView reuses recycled
 * cells through CalendarViewHolder tags and resets per-cell state before applying these rules. It
 * also records the cell for the last position through setLastView.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.dao.CalendarItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {
    private  Resources resources;
    private ArrayList<CalendarItem> items;
    private  Context context;
    private int month;
    private  View lastView;
    private  boolean addEventMode;
    ArrayList<Integer> dayList = null;

    /**
     * The month argument is compared with Calendar.MONTH, which is zero-based, so March must be
     * passed as 2. The item list is kept by reference, so changes the caller makes to it show up
     * on the next getView.
     */
    public CalendarAdapter(Context mContext, ArrayList<CalendarItem> calendarLists, int inMonth,
                           boolean bAddEventMode) {
        this.context = mContext;
        this.resources = this.context.getResources();
        this.items = calendarLists;
        this.month = inMonth;
        this.addEventMode = bAddEventMode;
        dayList = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void setLastView(View lastView) {
        this.lastView = lastView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CalendarViewHolder vh = null;
        if (convertView == null) {
            vh = new CalendarViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
            vh.selectionIcon = (ImageView) convertView.findViewById(R.id.item_calendar_selection);
            vh.dayText = (TextView) convertView.findViewById(R.id.item_calendar_text_day);
            vh.underText = (TextView) convertView.findViewById(R.id.item_calendar_under_text_day);
            vh.eventIcon = (ImageView) convertView.findViewById(R.id.item_calendar_iv_event);
            convertView.setTag(vh);
        } else {
            vh = (CalendarViewHolder) convertView.getTag();
        }
        CalendarItem rowItem = (CalendarItem) getItem(position);

        // Items whose state is 1 get no binding, and the cell is returned as inflated or as last
        // recycled.
        if (rowItem.getState() != 1) {
            // 获取的是本地时间
            Date date = rowItem.getDate();
            int temp = date.getDate();
            vh.dayText.setText(String.valueOf(temp));
            // The text is cleared first because a recycled cell may still show another day's
            // count. With three customers the text becomes "3" followed by the R.string.jia text.
            vh.underText.setText("");
            if (null != rowItem.getCusList()) {
                // The null check is always false here because the outer check already excludes
                // null; only the size test decides. An empty list leaves underText cleared.
                if (null == rowItem.getCusList() || rowItem.getCusList().size() != 0) {
                    vh.underText.setText(rowItem.getCusList().size() + StringResources.getString(R.string.jia));
                }
            }

            // 做月对比
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int nowMonth = calendar.get(Calendar.MONTH);
            // The background and the today flag are reset on every bind so a recycled cell does
            // not carry over another day's marking.
            vh.selectionIcon.setBackgroundResource(R.drawable.transparent);
            vh.today = false;
            if (nowMonth == month) {
                vh.inMonth = true;
                // 如果当前时间 那么覆盖其他的颜色

                vh.dayText.setTextColor(resources.getColor(R.color.calendar_text));
                // Outside add-event mode, today's in-month cell switches from the normal text
                // color to the fixed ARGB color -65536.
                if (!addEventMode && rowItem.isToday()) {
                    vh.today = true;
                    vh.dayText.setTextColor(-65536);
                }
                // In add-event mode, in-month days not flagged isAddEvent are greyed like
                // out-of-month days. Today additionally shows the R.string.jin text in bold on the
                // visit_notclick background. Flagged days keep the normal color.
                if (!rowItem.isAddEvent() && addEventMode) {
                    if (rowItem.isToday()) {

                        vh.dayText.setTextColor(resources.getColor(R.color.calendar_noMonth));
                        vh.dayText.setText(StringResources.getString(R.string.jin));
                        vh.dayText.getPaint().setFakeBoldText(true);
                        vh.selectionIcon.setBackgroundResource(R.drawable.visit_notclick);
                    } else {
                        vh.dayText.setTextColor(resources.getColor(R.color.calendar_noMonth));
                    }
                }
            } else {
                vh.dayText.setTextColor(resources.getColor(R.color.calendar_noMonth));
            }

            // Only the final position updates lastView.
            if (position == getCount() - 1)
                setLastView(convertView);

        }
        return convertView;
    }

}
