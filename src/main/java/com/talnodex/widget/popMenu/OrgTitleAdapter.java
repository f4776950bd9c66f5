/*
 * Shows a breadcrumb row of PopMenuItem names in a RecyclerView, one sift_org_title view per item.
 * bindTitleHolder styles the last entry as the current level and every earlier entry as a link.
 * Each bound row gets an OrgTitleClickListener2, which reports clicks on earlier entries to the
 * OrgTitleListener set by setListener.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

public class OrgTitleAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<PopMenuItem> items;
    /**
     * Read at click time by OrgTitleClickListener2. While it is null, title clicks are ignored.
     */
    OrgTitleListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder efVar, int i) {
        // The cast relies on createTitleHolder being the only source of holders for this adapter.
        bindTitleHolder((OrgTitleViewHolder2) efVar, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTitleHolder(viewGroup, i);
    }


    public void setListener(OrgTitleListener listener) {
        this.listener = listener;
    }

    public OrgTitleAdapter(Context context, ArrayList<PopMenuItem> items) {
        this.items = items;
        this.context = context;

    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    public OrgTitleViewHolder2 createTitleHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sift_org_title, parent, false);
        return new OrgTitleViewHolder2(view);
    }

    public void bindTitleHolder(OrgTitleViewHolder2 holder, int pos) {
        holder.titleView.setText(items.get(pos).getName());

        // The last entry gets the normal tab color and no arrow; earlier ones are red with a
        // visible arrow. For example, with three items, positions 0 and 1 show arrows and position
        // 2 does not.
        if (pos == getItemCount() - 1) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tabbar_text_normal));
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_red));
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(items.get(pos).getName());
        // A new listener is attached on each bind. It reads the holder's position when clicked,
        // not the pos bound here.
        holder.itemView.setOnClickListener(new OrgTitleClickListener2(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(PopMenuItem item) {
        items.add(item);
        // notifyDataSetChanged rebinds every row, so the entry that used to be last gains its
        // arrow and red color.
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        // pos must be a valid index, since ArrayList.remove throws otherwise. The full rebind
        // below restyles the new last entry as the current level.
        items.remove(pos);
        notifyDataSetChanged();
    }
}
