/*
 * Fills a table of WorkCompletionStat rows. The rows, column titles, column width, inflater, date
 * filter and table all come from the owning WorkExecuteFormFragment, so that fragment must set
 * them before the list draws. Each row has a fixed name cell and one scrolling TextView per title.
 * The date filter decides whether those cells show per-title counts or the execute rate and count.
 * Every row is passed to fragment.table so that its scrolling part moves with the others.
 */
package com.talnodex.report.module.work;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.entity.WorkCompletionStat;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/*
 * 工作执行情况-列表方式展现
 */
class WorkExecuteFormAdapter extends BaseAdapter {

    final WorkExecuteFormFragment fragment;
    WorkExecuteFormAdapter(WorkExecuteFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int arg0) {
        return getRow(arg0);
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    public WorkCompletionStat getRow(int i) {
        return fragment.items.get(i);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LinearLayout llScroll;
        ArrayList<TextView> tvItems = new ArrayList<>();
        // A new row gets one TextView per title, each titleWidth wide. A recycled row reuses the
        // children it already has, in the same order, so its cell count matches the titles as they
        // were when it was inflated.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.table_row_item_report_customer, null);

            llScroll =  (LinearLayout) convertView.findViewById(R.id.ll_scroll);
            for (int i = 0; i < fragment.titles.size(); i++) {
                TextView childTv = (TextView) fragment.inflater.inflate(R.layout.table_textview_content, null);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(fragment.titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);

                llScroll.addView(childTv, parms);
                tvItems.add(childTv);
            }
        } else {
            llScroll =  (LinearLayout) convertView.findViewById(R.id.ll_scroll);
            int count = llScroll.getChildCount();
            for (int i = 0; i < count; i++) {
                tvItems.add((TextView) llScroll.getChildAt(i));
            }
        }

        TextView tvFixed = (TextView) convertView.findViewById(R.id.item_title);

        WorkCompletionStat item = fragment.items.get(position);
        // Alternating backgrounds: even positions use report_form_bg_0 and odd positions use
        // report_form_bg_1.
        if (position % 2 == 0) {
            llScroll.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.report_form_bg_0));
        } else {
            llScroll.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.report_form_bg_1));
        }

        // Type "0" rows (a department) get their member count appended, for example "Sales(12)".
        if ("0".equals(item.getType())) {
            tvFixed.setText(item.getName() + "(" + item.getEmployeeCount()+ ")");
        } else {
            tvFixed.setText(item.getName());
        }

        // For today, cell i shows the map value under titles.get(i), and a missing key or a null
        // map shows "0". For example, titles [A, B] with map {A=3} show "3" and "0".
        if (ReportFilter.TODAY.equals(fragment.dateType.time)) {
            LinkedHashMap<String, Integer> valueList = item.getMap();
            for (int i=0; i<tvItems.size(); i++) {
                if (valueList != null) {
                    Integer value = valueList.get(fragment.titles.get(i));
                    if (value == null) tvItems.get(i).setText("0");
                    else
                        tvItems.get(i).setText("" + value);
                } else {
                    tvItems.get(i).setText("0");
                }
            }
        } else {
            // For other periods, cell 0 shows the rate with a percent sign, or "0%" when the rate
            // is empty. Cell 1 shows the count. The size checks keep rows with fewer cells from
            // failing.
            String workExecuteRate = item.getWorkExecuteRate();
            int count = tvItems.size();
            if (count > 1) {
                tvItems.get(1).setText("" + item.getCount());
            }

            if (count > 0) {
                if (TextUtils.isEmpty(workExecuteRate)) {
                    tvItems.get(0).setText("0" + "%");
                } else {
                    tvItems.get(0).setText(workExecuteRate + "%");
                }
            }

        }

        // Called on every bind, for new and recycled rows alike.
        fragment.table.bindRowScroll(convertView);
        return convertView;
    }
}
