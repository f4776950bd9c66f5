package com.talnodex.exreport.widget.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * The subscribed report cards in a {@link DragGridView}: one cell per item of
 * {@link FirstPageManager}, in display order; a tap goes to the given listener (with the item as
 * the view's tag) and a drag moves the item, saving the new order.
 */
public class DragGridAdapter extends BaseAdapter {
    private final Context context;
    private final View.OnClickListener clickListener;

    public DragGridAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    private List<FirstPageItem> getItems() {
        return FirstPageManager.getInstance(context).getItems();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Moves the item at from one place toward to, swapping it with its neighbour, and saves the
     * order.
     */
    public void swap(int from, int to) {
        FirstPageManager.getInstance(context).swapItems(from, to);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.avaliable_subscription_item, null);
        }
        TextView title = (TextView) view.findViewById(R.id.text);
        FirstPageItem item = getItems().get(position);
        // Plugin cards show the plugin's name, the others the fixed text of their type.
        if (FirstPageItem.TYPE_PLUIGIN.equals(item.getType())) {
            title.setText(item.getSubTypeText());
        } else {
            title.setText(FirstPageItem.getTypeTextByType(item.getType()));
        }
        title.setOnClickListener(clickListener);
        title.setTag(item);
        return view;
    }
}
