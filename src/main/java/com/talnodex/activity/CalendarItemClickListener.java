/*
 * Handles taps on a calendar grid for CalendarFragment, in one of two modes. With showEvents set,
 * only days flagged isAddEvent can be tapped, and each tap toggles that day's selected state and
 * styling. Otherwise the tap is single-select: every child cell is restyled back to its default
 * look and then only the tapped cell is highlighted. Unless the tap is ignored, the static
 * CalendarFragment.callback is always notified at the end.
 */
package com.talnodex.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.adapter.CalendarViewHolder;
import com.talnodex.application.SOSApplication;
import com.talnodex.dao.CalendarItem;
import com.talnodex.waiqin.R;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment fragment;

    CalendarItemClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        VdsAgent.onItemClick(this, parent, v, pos, id);
        ((SOSApplication) this.fragment.getActivity().getApplication()).setItemSpacing(pos);
        CalendarItem calendarItem = (CalendarItem) parent.getItemAtPosition(pos);
        TextView dayText;
        CalendarViewHolder viewHolder;
        if (this.fragment.showEvents) {
            // Days that cannot take events are ignored entirely, and the callback is not notified
            // for them.
            if (!calendarItem.isAddEvent()) {
                return;
            }
            viewHolder = (CalendarViewHolder) v.getTag();
            // Deselecting restores the event icon, removes the selection background and sets the
            // day colour by whether the day falls in the shown month.
            if (calendarItem.isSelect()) {
                viewHolder.eventIcon.setImageResource(R.drawable.icon_calendar_event);
                viewHolder.selectionIcon.setBackgroundDrawable(null);
                if (viewHolder.inMonth) {
                    dayText = viewHolder.dayText;
                    Resources resources = this.fragment.getResources();
                    dayText.setTextColor(resources.getColor(R.color.Calendar_textColor));
                } else {
                    dayText = viewHolder.dayText;
                    Resources resources = this.fragment.getResources();
                    dayText.setTextColor(resources.getColor(R.color.calendar_noMonth));
                }
                calendarItem.setSelect(false);
                // The colour of the text under the day returns to grey when the day is deselected.
                viewHolder.underText.setTextColor(Color.parseColor("#999999"));
            } else {
                // Selecting shows the selected event icon and the date background, with white day
                // text.
                viewHolder.eventIcon.setImageResource(R.drawable.icon_calendar_event_select);
                viewHolder.selectionIcon.setBackgroundResource(R.drawable.bg_calendar_date);
                viewHolder.dayText.setTextColor(Color.rgb(255, 255, 255));
                calendarItem.setSelect(true);
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white, to match the day text.
                viewHolder.underText.setTextColor(-1);
            }
        } else {
            // Reset pass for single-select mode. Each cell's colour is overwritten in order: the
            // base colour, then the in-month or out-of-month colour, then the today colour. The
            // last applicable rule wins, so today stands out whether or not it is in the month.
            for (int child = 0; child < parent.getCount(); child++) {
                CalendarViewHolder myViewHolder = (CalendarViewHolder) parent.getChildAt(child).getTag();
                myViewHolder.selectionIcon.setBackgroundDrawable(null);
                dayText = myViewHolder.dayText;
                Resources resources1 = this.fragment.getResources();
                dayText.setTextColor(resources1.getColor(R.color.Calendar_textColor));
                myViewHolder.eventIcon.setImageResource(R.drawable.icon_calendar_event);
                if (myViewHolder.inMonth) {
                    dayText = myViewHolder.dayText;
                    Resources resources2 = this.fragment.getResources();
                    dayText.setTextColor(resources2.getColor(R.color.calendar_text));
                } else {
                    dayText = myViewHolder.dayText;
                    Resources resources3 = this.fragment.getResources();
                    dayText.setTextColor(resources3.getColor(R.color.calendar_noMonth));
                }
                if (myViewHolder.today) {
                    dayText = myViewHolder.dayText;
                    Resources resources4 = this.fragment.getResources();
                    dayText.setTextColor(resources4.getColor(R.color.Calendar_todayColor));
                }
            }
            // After the reset, only the tapped cell gets the selected look. isSelect flags are not
            // changed in this mode.
            viewHolder = (CalendarViewHolder) v.getTag();
            viewHolder.eventIcon.setImageResource(R.drawable.icon_calendar_event_select);
            viewHolder.selectionIcon.setBackgroundResource(R.drawable.bg_calendar_date);
            viewHolder.dayText.setTextColor(Color.rgb(255, 255, 255));
        }
        // Both modes reach here, so the fragment's listener sees every accepted tap.
        CalendarFragment.callback.onItemClick(parent, v, pos, id);
    }
}
