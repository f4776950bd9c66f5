/*
 * Presents selected and unselected operations as one list with two header rows. Row 0 is the
 * selected header, rows 1 to n are the n selected items, row n+1 is the unselected header, and the
 * unselected items follow. Positions are mapped to indexes in the combined items list, and drops
 * reorder that list and the activity's selected list together.
 */
package com.talnodex.quickoperation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.quickoperation.model.QuickOperationItem;
import com.talnodex.quickoperation.model.QuickOperationManager;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dslv.DragSortListener;

import java.util.List;

/**
 * 描述：adapter
 */
class QuickOperationAdapter extends BaseAdapter implements DragSortListener {

    final QuickOperationSettingsActivity activity;

    private  List<QuickOperationItem> items;

    private LayoutInflater inflater;

    /**
     * Stores the selected count plus one, which is the row of the second header.
     */
    private int unselectedHeaderPosition;

    @Override
    public Object getItem(int position) {
        return getItemName(position);
    }

    public QuickOperationAdapter(QuickOperationSettingsActivity activity, Context context, List<QuickOperationItem> items,
                                 int unselectedHeaderPosition) {
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /** 操作信息*/
        this.items = items;
        /**未选中分组header所在的位置*/
        this.unselectedHeaderPosition = unselectedHeaderPosition + 1;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            int fromIdx = toDataIndex(from);
            int toIdx = toDataIndex(to);
            QuickOperationItem selectedItem = items.remove(fromIdx);
            items.add(toIdx, selectedItem);
            selectedItem = activity.selectedItems.remove(fromIdx);
            activity.selectedItems.add(toIdx, selectedItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Two extra rows for the headers. For example, 3 selected and 5 unselected items give 10
        // rows.
        return items.size() + 2;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Both header rows are not clickable.
        return position != unselectedHeaderPosition && position != 0;
    }

    /**
     * Returns the row of the unselected header. The drag controller uses it as the bottom boundary
     * for dragging.
     */
    public int getSelectedHeaderPosition() {
        return unselectedHeaderPosition;
    }

    @Override
    public int getViewTypeCount() {
        // Four row kinds: the selected header (0), the unselected header (1), a selected item (2)
        // and an unselected item (3).
        return 4;
    }

    public String getItemName(int position){
        if (position == unselectedHeaderPosition || position == 0) {
            // Header rows have no item, so a fixed placeholder string is returned.
            return "Something";
        }

        QuickOperationItem item = items.get(toDataIndex(position));
        return item.getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        if (position == unselectedHeaderPosition) {
            return 1;
        }

        if (position < unselectedHeaderPosition) {
            return 2;
        }

        return 3;
    }

    /**
     * Rows before the second header lose one for the first header, and rows after it lose two.
     * With 3 selected items, row 2 maps to index 1 and row 5 maps to index 3.
     */
    private int toDataIndex(int position) {
        if (position > unselectedHeaderPosition) {
            return (position - 2);
        }
        return (position - 1);
    }

    @Override
    public View getView(int position, View view, ViewGroup vg) {
        int type = getItemViewType(position);
        if (view == null) {
            if (type == 0) {
                view = inflater.inflate(R.layout.quick_operation_list_header, vg, false);
                TextView textV = (TextView) view.findViewById(R.id.quick_operation_selected_count);
                // The first value is the selected count (header row minus one) and the second is
                // the total of all items. The text is set only when this header view is first
                // inflated.
                textV.setText(String.format(StringResources.getString(R.string.yixuanze__d__d), unselectedHeaderPosition-1,items.size()));
                view.findViewById(R.id.quick_operation_tip_drag_to_sort).setVisibility(View.VISIBLE);
            } else if (type == 1) {
                view = inflater.inflate(R.layout.quick_operation_list_header, vg, false);
            } else {
                view = inflater.inflate(R.layout.quick_operation_item, vg, false);
            }
        }

        if (type == 2 || type == 3) {
            // 操作名称
            TextView textView = (TextView) view.findViewById(R.id.quick_operation_item_name);
            // 找到对应的操作类别
            QuickOperationItem entry = items.get(toDataIndex(position));
            textView.setText(entry.getName());
            // 减（移除按钮）、加（添加按钮）
            ImageView imageView = (ImageView) view.findViewById(R.id.quick_operation_icon);
            imageView.setImageResource(type == 2 ? R.drawable.del : R.drawable.plus);
            //竖线
            ImageView moveView = (ImageView) view.findViewById(R.id.quick_operation_move);
            moveView.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
            View lineShort = view.findViewById(R.id.quick_operation_item_line_short);
            View lineLong = view.findViewById(R.id.quick_operation_item_line_long);

            // The last row of each group gets the long divider. With 3 selected and 5 unselected
            // items, those are rows 3 and 9.
            if(position == items.size() + 1 || position == unselectedHeaderPosition - 1) {
                lineShort.setVisibility(View.GONE);
                lineLong.setVisibility(View.VISIBLE);
            } else {
                lineShort.setVisibility(View.VISIBLE);
                lineLong.setVisibility(View.GONE);
            }
            // 新建拜访不允许加减，所以隐藏加减按钮
            if(entry.getPriority() == QuickOperationManager.TYPE_XINJIANBAIFANG){
                imageView.setVisibility(View.INVISIBLE);
            }else{
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new ItemToggleListener(activity, entry));
            }

        }
        return view;
    }
}
