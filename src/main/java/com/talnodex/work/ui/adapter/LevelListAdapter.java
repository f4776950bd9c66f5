/*
 * Adapter for an editable, reorderable list of customer levels that is also the drag-sort
 * listener, so drops reorder the backing list in place. Each row's PasteEditText is bound to its
 * position through a LevelNameWatcher kept in the LevelViewHolder. Each row's remove icon passes
 * its position to the LevelRemoveListener. The list is the caller's own, so reordering and removal
 * change it directly.
 */
package com.talnodex.work.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dslv.DragSortListener;
import com.talnodex.work.model.CustomerLevel2;

import java.util.List;

public class LevelListAdapter extends BaseAdapter implements DragSortListener {
    private LayoutInflater inflater;
    List<CustomerLevel2> items; //有序的（按展示顺序）的集合
    LevelRemoveListener listener;
    private int maxCount;

    public LevelListAdapter(Context context, List<CustomerLevel2> items, int maxCount) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Stores one more than the argument: a maxCount of 5 makes getMaxCount return 6.
        this.maxCount = maxCount + 1;
    }

    @Override
    public void drop(int from, int to) {
        // Moves one item: on [A, B, C], drop(0, 2) removes A to leave [B, C] and inserts it at
        // index 2, giving [B, C, A]. Equal positions skip the refresh.
        if (from != to) {

        CustomerLevel2 customerLevel2 = this.items.remove(from);
        this.items.add( to, customerLevel2);

        this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which BaseAdapter answers
        // true by default.
        return false;
    }

    @Override
    public Object getItem(int position) {
        // Returns the level's name String, not the CustomerLevel2.
        return getNameAt(position);
    }

    //某一位置的客户自定义的等级描述
    public String getNameAt(int index) {
        return items.get(index).getName();
    }

    //获取所有客户自定义的等级列表
    public List<CustomerLevel2> getItems() {
        // The live backing list, reflecting drags and removals.
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LevelViewHolder holder;
        if (convertView == null) {
            holder = new LevelViewHolder(this);
            convertView = inflater.inflate(R.layout.customer_level_item, parent, false);
            holder.icon = (ImageView)convertView.findViewById(R.id.quick_operation_icon);
            holder.nameEdit = (PasteEditText) convertView.findViewById(R.id.level_name);
            holder.moveIcon = (ImageView)convertView.findViewById(R.id.quick_operation_move);
            convertView.setTag(holder);
        } else {
            holder = (LevelViewHolder) convertView.getTag();
        }
        // The watcher of the row's former position goes first, so that neither this text nor the
        // user's typing is written into another level.
        holder.nameEdit.removeTextChangedListener(holder.nameWatcher);
        holder.nameEdit.setText( getNameAt(position) );
        holder.nameWatcher = new LevelNameWatcher(this,position);
        holder.nameEdit.addTextChangedListener(holder.nameWatcher);
        //点击时通知删除该项
        holder.icon.setOnClickListener( new RemoveLevelClickListener(this,position));
        return convertView;
    }

    public void setListener(LevelRemoveListener listener) {
        this.listener = listener;
    }

    public void addItem(CustomerLevel2 customerLevel) {
        // Appends without notifyDataSetChanged, so the caller must refresh the list for the new
        // level to appear.
        items.add(customerLevel);
    }

    public void removeAt(int position) {
        if (items.size() >= position) {
            this.items.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getMaxCount() {
        return maxCount;
    }
}
