/*
 * Presents schedules grouped by day in a sectioned header list. Each section is one key of
 * dateKeys in that list's order, and its rows are that day's schedules from entityMap. The map and
 * key list are exposed by reference, and LoadSchedulesTask merges new days into them directly.
 * Section headers show the day's date, and row views come from the fragment's ScheduleViewHelper.
 * Tapping a schedule opens its detail screen.
 */
package com.talnodex.visit.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.DateUtils2;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.widget.headerlistview.HeaderListAdapter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

class ScheduleListAdapter  extends HeaderListAdapter implements AdapterView.OnItemClickListener {
    final ScheduleListFragment listFragment;
    /**
     * The section count comes from this map's size while sections index dateKeys, so both must
     * hold the same days.
     */
    private HashMap<Long, ArrayList<VisitSchedule>> entityMap = null;
    private ArrayList<Long> dateKeys = null;

    public ScheduleListAdapter(ScheduleListFragment listFragment, HashMap<Long, ArrayList<VisitSchedule>> entityHashMap, ArrayList<Long> dateKeys) {
        this.listFragment = listFragment;
        this.entityMap = entityHashMap;
        this.dateKeys = dateKeys;
    }

    /**
     * Replaces both references and redraws; passing the adapter's own collections back only
     * redraws.
     */
    public void updateData(HashMap<Long, ArrayList<VisitSchedule>> entityHashMap, ArrayList<Long> dateKeys) {
        this.entityMap = entityHashMap;
        this.dateKeys = dateKeys;
        this.notifyDataSetChanged();
    }

    /**
     * Empties the shared collections themselves, so any other holder of the same references sees
     * them empty too.
     */
    public void clearData() {
        this.entityMap.clear();
        this.dateKeys.clear();
        this.notifyDataSetChanged();
    }

    public HashMap<Long, ArrayList<VisitSchedule>> getEntityMap() {
        return this.entityMap;
    }

    public ArrayList<Long> getDateKeys() {
        return this.dateKeys;
    }

    @Override
    public int getSectionCount() {
        return this.entityMap != null?this.entityMap.size():0;
    }

    @Override
    public int getCountInSection(int section) {
        // Sections outside 0 to size-1, or whose key has no list, count as zero rows.
        if(this.entityMap != null && this.entityMap.size() > 0 && section >= 0 && section < this.entityMap.size()) {
            Long key = this.dateKeys.get(section);
            ArrayList itemList = this.entityMap.get(key);
            if(itemList != null) {
                return itemList.size();
            }
        }
        return 0;
    }

    @Override
    public boolean hasItems(int section) {
        return this.getCountInSection(section) > 0;
    }

    @Override
    public Object getItemInSection(int section, int row) {
        if(this.entityMap != null && this.entityMap.size() > 0 && section >= 0 && section < this.entityMap.size()) {
            Long key = this.dateKeys.get(section);
            ArrayList itemList = this.entityMap.get(key);
            // A row past the end of the day's list yields null rather than an exception.
            if(itemList != null && row < itemList.size()) {
                return itemList.get(row);
            }
        }
        return null;
    }

    @Override
    public Object getSectionItem(int section) {
        // Out-of-range sections give Integer -1 instead of a day key.
        return this.entityMap != null && this.entityMap.size() > 0 && section >= 0 && section < this.entityMap.size()?this.dateKeys.get(section):Integer.valueOf(-1);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = View.inflate(this.listFragment.getContext(), R.layout.schedulelist_header, null);
        }

        LinearLayout header = (LinearLayout)convertView;
        TextView headerText = (TextView)header.findViewById(R.id.headerText);
        long timstamp = ((Long)this.getSectionItem(section)).longValue();
        header.setVisibility(View.VISIBLE);
        // Today's year, month and day are read before the calendar is moved to the section's time
        // and then compared field by field; fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(1);
        int currentMonth = cal.get(2);
        int currentDay = cal.get(5);
        cal.setTimeInMillis(timstamp);
        // For the current day the header is the R.string.jintian_ text followed by the weekday
        // (pattern "E"). Other days show month-day and weekday, for example "03-15" followed by
        // the weekday name.
        headerText.setText(currentYear == cal.get(1) && currentMonth == cal.get(2) && currentDay == cal.get(5)?StringResources.getString(R.string.jintian_) + DateUtils2.formatTimestamp(timstamp, "E"):DateUtils2.formatTimestamp(timstamp, "MM-dd E"));
        return convertView;
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        VisitSchedule schedule = (VisitSchedule)this.getItemInSection(section, row);
        // The view helper is created on first use and kept on the fragment for later rows.
        if(this.listFragment.dataModel == null) {
            this.listFragment.dataModel = new ScheduleViewHelper(null, null);
        }

        return this.listFragment.dataModel.getItemView(this.listFragment.getContext(), convertView, schedule);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this,adapterView, view, position, id);
        // Positions whose item is not a VisitSchedule are ignored.
        if(position >= 0 && this.getItem(position) != null && this.getItem(position) instanceof VisitSchedule) {
            // usedIn 0 opens the single-entity detail; every other usedIn value opens the
            // all-entity detail.
            if(this.listFragment.usedIn == 0) {
                VisitNavigator.startDetailWithEntity(this.listFragment.getActivity(), (VisitSchedule)this.getItem(position), null);
            } else {
                VisitNavigator.startDetailWithAllEntity(this.listFragment.getActivity(), (VisitSchedule)this.getItem(position), null);
            }
        }

    }
}
