/*
 * Fills the rows of a scrollable report table from fragment.items, one DeptStatistics per row.
 * Each row has a fixed title cell holding the name, then a strip of cells, one per entry of
 * fragment.titles, each fragment.columnWidth wide. Cell 0 shows the total count and cell 1 the new
 * count. The later cells show the per-level counts in list order. Each bound row is handed to
 * fragment.tableView.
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

class CustomerLevelFormAdapter extends BaseAdapter {
    final CustomerLevelFormFragment fragment;

    CustomerLevelFormAdapter(CustomerLevelFormFragment fragment) {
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
        // Only a new row gets one cell per title. A recycled row reuses whatever cells it already
        // holds, so its cell count is fixed when the row is first built.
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

        // Rows alternate between two backgrounds. For example, row 0 uses report_form_bg_0 and row
        // 1 uses report_form_bg_1.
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
                content = "" + entry.getNumAll();
            } else if (i == 1) {
                content = "" + entry.getNumNew();
            } else {
                // Level cells are offset by the two leading count cells, so cell 2 shows level
                // entry 0. A missing entry or a null level list lands in the catch, and the cell
                // shows 0.
                try {
                    LevelNum temp = levelNums.get(i - 2);
                    content = "" + temp.getNum();
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "0";
                }
            }
            tvs.get(i).setText(content);
        }

        // This runs on every bind, recycled rows included, not only when a row is first inflated.
        fragment.tableView.bindRowScroll(convertView);

        return convertView;
    }

}
