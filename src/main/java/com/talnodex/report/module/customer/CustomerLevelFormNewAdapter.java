/*
 * Fills the rows of a scrollable report table from fragment.items, one DeptStatistics per row,
 * with a fixed name cell and a strip of fragment.columnWidth-wide cells, one per title. Unlike the
 * total-count form, there is a single leading count cell, which holds the new count. Every later
 * cell holds a per-level count, and each row is handed to fragment.tableView.
 */
package com.talnodex.report.module.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.entity.DeptStatistics;
import com.talnodex.entity.LevelNum;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class CustomerLevelFormNewAdapter extends BaseAdapter {
    final CustomerLevelFormNewFragment fragment;

    CustomerLevelFormNewAdapter(CustomerLevelFormNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    public DeptStatistics getEntry(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<TextView> tvs = new ArrayList<TextView>();
        LinearLayout ll_scroll = null;
        // A new row gets one cell per title. A recycled row keeps the cells it was built with.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.table_row_item_report_customer, null);

            ll_scroll = (LinearLayout) convertView.findViewById(R.id.ll_scroll);
            for (int i = 0; i < fragment.titles.length; i++) {
                TextView tv = (TextView) fragment.inflater.inflate(R.layout.table_textview_content, null);
                ll_scroll.addView(tv, new LinearLayout.LayoutParams(fragment.columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                tvs.add(tv);
            }
        } else {
            ll_scroll = (LinearLayout) convertView.findViewById(R.id.ll_scroll);
            int count = ll_scroll.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView tv = (TextView) ll_scroll.getChildAt(i);
                tvs.add(tv);
            }
        }

        TextView tv = (TextView) convertView.findViewById(R.id.item_title);
        DeptStatistics entry = fragment.items.get(position);

        // Even positions use report_form_bg_0 and odd positions use report_form_bg_1.
        if (position % 2 == 0) {
            ll_scroll.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.report_form_bg_0));
        } else {
            ll_scroll.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.report_form_bg_1));
        }
        tv.setText(entry.getName());

        List<LevelNum> levelNums = entry.getLevelNums();

        for (int i = 0; i < tvs.size(); i++) {
            String content = "";
            if (i == 0) {
                content = "" + entry.getNumNew();
            } else {
                // With only one leading count cell, cell 1 shows level entry 0. For example, with
                // five cells, cells 1 to 4 read levels 0 to 3. A missing level or a null list
                // shows 0.
                try {
                    LevelNum temp = levelNums.get(i - 1);
                    content = "" + temp.getNum();
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "0";
                }
            }
            tvs.get(i).setText(content);
        }

        // This runs on every bind, recycled rows included.
        fragment.tableView.bindRowScroll(convertView);

        return convertView;
    }

}
