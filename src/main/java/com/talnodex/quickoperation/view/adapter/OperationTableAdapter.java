/*
 * Fills a grid with quick operation items. getView inflates a cell or reuses one, writes the
 * item's name and icon into it, stores the item on the cell under R.id.data and attaches one
 * shared click listener. The list is held by reference, so the caller changes the grid by editing
 * that same list and then calling notifyDataSetChanged. Set the listener before the grid builds
 * cells, because each cell keeps whichever listener was current when it was bound.
 */
package com.talnodex.quickoperation.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.quickoperation.model.QuickOperationItem;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ViewUtil;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 快速操作菜单项 表格适配器。
 */
public class OperationTableAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the list object the caller passed in, not a copy. getCount and getView read it live,
     * so in-place edits appear after notifyDataSetChanged.
     */
    private List<QuickOperationItem> items;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;

    public OperationTableAdapter(Context context, List<QuickOperationItem> items) {
        this.context = context;
        this.items = items;
        initInflater();
    }

    private void initInflater() {
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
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
        // The row id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (contentView == null) {
            // The cell is inflated with no parent. A recycled convertView is reused as it is, and
            // only its contents are rewritten.
            contentView = inflater.inflate(R.layout.operation_table_item, null);
        }
        TextView textName = (TextView) ViewUtil.findView(R.id.view, contentView, R.id.operation_table_item_name);
        ImageView imageView = (ImageView) ViewUtil.findView(R.id.view, contentView, R.id.operation_table_item_image);

        // If the position is out of range or the item is null, the cell comes back without being
        // rebound. A recycled cell then keeps its previous text, icon, tag and listener.
        if (null != items && position >= 0 && position < items.size()) {
            QuickOperationItem item = items.get(position);
            if (null != item) {

                String itemName = item.getName();
                if (!TextUtils.isEmpty(itemName)) {
                    textName.setText(itemName);
                } else {
                    textName.setText("");
                }

                String itemImage = (item.getIcon() != 0) ? "drawable://" + item.getIcon() : "drawable://2130838693";
                SOSApplication.getGlobalImageLoader().displayImage(itemImage, imageView, ImageOptions.withDefaultImage(R.drawable.plugin_default_image_circle));

                // ItemClickListener reads this tag back to find which item was tapped.
                contentView.setTag(R.id.data, item);
                contentView.setOnClickListener(itemClickListener);
            }
        }

        return contentView;
    }
}
