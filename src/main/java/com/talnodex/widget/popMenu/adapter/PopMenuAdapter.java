/*
 * Backs a pop-up menu list with PopMenuItem rows, drawing each item's name in red when it matches
 * the selected name or appears in checkedNames, and in black otherwise. Rows reuse a
 * PopMenuViewHolder kept in the row view's tag. Selection state lives in package-visible fields.
 * On a click, ItemClickListener writes them, then calls selectPosition, which records the name and
 * redraws, and finally reaches selectListener.
 */
package com.talnodex.widget.popMenu.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAdapter extends BaseAdapter {
    private List<PopMenuItem> items;
    private Context context;
    private View.OnClickListener itemClickListener;
    OnItemSelectListener selectListener;
    /**
     * Position of the selected row, -1 for none. Highlighting does not use it; getView compares
     * names through selectedName instead.
     */
    int selectedPosition = -1;
    private String selectedName = "";
    private float textSize = 0;
    private ArrayList<String> checkedNames = new ArrayList<String>();

    public PopMenuAdapter(Context context, List<PopMenuItem> items, int textColor, int pullBarColor) {

        this.context = context;
        this.items = items;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new ItemClickListener(this);
    }

    /**
     * Selects a row and redraws. Only the upper bound is checked, so callers must pass a
     * non-negative index; an index at or past the end changes nothing.
     */
    public void selectPosition(int position) {
        if (null != items && position < items.size()) {
            selectedPosition = position;
            selectedName = items.get(position).getName();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike selectPosition, this stores the position even when it is out of range and does not
     * redraw, so the caller must trigger a refresh.
     */
    public void setSelectedPosition(int sPosition) {
        selectedPosition = sPosition;
        if (null != items && sPosition < items.size())
            selectedName = items.get(sPosition).getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopMenuViewHolder pmholder;
        if (convertView == null) {
            pmholder = new PopMenuViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.sift_choose_item, parent, false);
            pmholder.textView = (TextView) convertView.findViewById(R.id.textview);
            pmholder.pullLayout = (LinearLayout) convertView.findViewById(R.id.ll_pull);
            convertView.setTag(pmholder);
        } else {
            pmholder = (PopMenuViewHolder) convertView.getTag();
        }
        // ItemClickListener reads this Integer tag back to learn which row was clicked.
        pmholder.textView.setTag(position);
        String txt = "";
        if (items != null && position < items.size()) {
            txt = items.get(position).getName();
        }
        pmholder.textView.setText(txt);
        if (textSize != 0) {
            pmholder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // Only the last row shows the pull layout. For example, with 4 items row 3 shows it and
        // rows 0 to 2 hide it.
        if (position == getCount() - 1) {
            pmholder.pullLayout.setVisibility(View.VISIBLE);
        } else {
            pmholder.pullLayout.setVisibility(View.GONE);
        }
        //选中项或已勾选项显示为红色
        if ((selectedName != null && selectedName.equals(txt)) || checkedNames.contains(txt)) {
            // Matching is by name, so every row sharing the selected name is highlighted.
            pmholder.textView.setTextColor(context.getResources().getColor(R.color.main_red));
        } else {
            pmholder.textView.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
