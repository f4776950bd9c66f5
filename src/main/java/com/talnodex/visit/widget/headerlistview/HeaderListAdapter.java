package com.talnodex.visit.widget.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is one header row followed by its item rows.
 * Subclasses give the sections, their items and the two kinds of views; the flat list positions
 * are worked out here.
 */
public abstract class HeaderListAdapter extends BaseAdapter {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getCountInSection(int section);

    public abstract boolean hasItems(int section);

    public abstract Object getItemInSection(int section, int row);

    public abstract Object getSectionItem(int section);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public abstract View getItemView(int section, int row, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            count += 1 + getCountInSection(section);
        }
        return count;
    }

    /**
     * The section the flat position falls in, or -1 past the end.
     */
    public int getSectionIndex(int position) {
        int start = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            int end = start + 1 + getCountInSection(section);
            if (position >= start && position < end) {
                return section;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The row within its section of the flat position: -1 for the section's header row.
     */
    public int getRowInSection(int position) {
        int start = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            int end = start + 1 + getCountInSection(section);
            if (position >= start && position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getSectionIndex(position) >= 0 && getRowInSection(position) < 0;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionIndex(position);
        if (section < 0) {
            return null;
        }
        int row = getRowInSection(position);
        return row < 0 ? getSectionItem(section) : getItemInSection(section, row);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionIndex(position);
        int row = getRowInSection(position);
        return row < 0 ? getSectionView(section, convertView, parent)
                : getItemView(section, row, convertView, parent);
    }
}
