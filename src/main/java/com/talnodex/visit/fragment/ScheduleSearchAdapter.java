package com.talnodex.visit.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.entity.ListItem;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.widget.headerlistview.HeaderListAdapter;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Sectioned schedule search results: the fragment's titles array maps a bucket key (1 title,
 * 2 executors, 4 description matches) to its ListItem rows; only non-empty buckets get a section,
 * headed by the fragment's title for the key. A tap reports the schedule and opens its detail.
 */
class ScheduleSearchAdapter extends HeaderListAdapter implements AdapterView.OnItemClickListener {
    final ScheduleSearchListFragment fragment;

    ScheduleSearchAdapter(ScheduleSearchListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Rows of the index-th non-empty bucket, or null.
     */
    private List<ListItem> sectionRows(int section) {
        if (fragment.titles == null) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < fragment.titles.size(); i++) {
            List<ListItem> rows = (List<ListItem>) fragment.titles.valueAt(i);
            if (rows != null && rows.size() > 0) {
                if (index == section) {
                    return rows;
                }
                index++;
            }
        }
        return null;
    }

    private int sectionKey(int section) {
        int index = 0;
        for (int i = 0; i < fragment.titles.size(); i++) {
            List<ListItem> rows = (List<ListItem>) fragment.titles.valueAt(i);
            if (rows != null && rows.size() > 0) {
                if (index == section) {
                    return fragment.titles.keyAt(i);
                }
                index++;
            }
        }
        return -1;
    }

    @Override
    public int getSectionCount() {
        int count = 0;
        if (fragment.titles != null) {
            for (int i = 0; i < fragment.titles.size(); i++) {
                List<ListItem> rows = (List<ListItem>) fragment.titles.valueAt(i);
                if (rows != null && rows.size() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getCountInSection(int section) {
        List<ListItem> rows = sectionRows(section);
        return rows == null ? 0 : rows.size();
    }

    @Override
    public boolean hasItems(int section) {
        return getCountInSection(section) > 0;
    }

    @Override
    public Object getItemInSection(int section, int row) {
        List<ListItem> rows = sectionRows(section);
        return rows != null && row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    @Override
    public Object getSectionItem(int section) {
        return fragment.getTitle(sectionKey(section));
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(fragment.getContext(), R.layout.schedulelist_header, null);
        }
        TextView headerText = (TextView) convertView.findViewById(R.id.headerText);
        headerText.setText((String) getSectionItem(section));
        return convertView;
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(fragment.getContext(), R.layout.search_list_item, null);
        }
        ListItem item = (ListItem) getItemInSection(section, row);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView descView = (TextView) convertView.findViewById(R.id.tv_desc);
        // The highlighted forms are used when the keyword matched literally.
        if (item.getSpName() != null) {
            nameView.setText(item.getSpName());
        } else {
            nameView.setText(item.getName());
        }
        if (item.getSpDesc() != null) {
            descView.setText(item.getSpDesc());
        } else {
            descView.setText(item.getDesc());
        }
        return convertView;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Object item = getItem(position);
        if (item instanceof ListItem && ((ListItem) item).getData() instanceof VisitSchedule) {
            VisitSchedule schedule = (VisitSchedule) ((ListItem) item).getData();
            if (fragment.listener != null) {
                fragment.listener.onScheduleItemSelected(view, schedule);
            }
            VisitNavigator.startDetailWithEntity(fragment.getActivity(), schedule, null);
        }
    }
}
