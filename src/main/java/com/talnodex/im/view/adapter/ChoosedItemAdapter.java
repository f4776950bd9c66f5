/*
 * Shows a list of name strings in a RecyclerView and reports taps on a name to an
 * ItemSelectListener by the tapped position. onCreateViewHolder inflates each row through
 * createItemHolder, and onBindViewHolder hands off to bindItem. bindItem sets the text and
 * attaches a ChoosedItemClickListener that holds the position. That listener reads the adapter's
 * listener field only when the name is clicked, so the listener may be set or replaced after rows
 * are bound.
 */
package com.talnodex.im.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;

import java.util.List;

public class ChoosedItemAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so ChoosedItemClickListener can read it at click time; while it is null,
     * taps do nothing.
     */
    ItemSelectListener listener;
    private LayoutInflater inflater;
    /**
     * Kept as the caller's list rather than a copy, so changes the caller makes show after the
     * adapter is notified.
     */
    private List<String> items;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChoosedItemViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public ChoosedItemAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(ChoosedItemViewHolder holder, final int position) {
        String name = items.get(position);
        if (!TextUtils.isEmpty(name)) {
            // Example: a 15-character name shows its first 12 characters followed by "...", while
            // a 12-character name shows unchanged.
            if (name.length() > 12) {
                holder.nameText.setText(name.substring(0, 12) + "...");
            } else {
                holder.nameText.setText(name);
            }
        } else {
            // Covers null as well as empty names, and clears text left from a recycled row.
            holder.nameText.setText("");
        }

        // A new listener is made on each bind so the captured position matches the row now shown.
        holder.nameText.setOnClickListener(new ChoosedItemClickListener(this, position));
    }

    /**
     * The second argument receives the view type from onCreateViewHolder; every row uses the same
     * layout.
     */
    public ChoosedItemViewHolder createItemHolder(ViewGroup parent, int position) {
        View v = inflater.inflate(R.layout.common_sift_choosed_item, parent, false);
        ChoosedItemViewHolder holder = new ChoosedItemViewHolder(v);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
