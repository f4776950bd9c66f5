/*
 * Lists SiftItem entries for DirectLeaderActivity, each row showing an avatar, a name and a parent
 * name. A tap on the row's darl image calls the activity's dialEmployee, and a tap elsewhere on
 * the row calls openEmployeeInfo; both listeners reach the activity through the adapter's activity
 * field. setItems swaps the list without notifying, so the caller must call notifyDataSetChanged,
 * as DirectLeaderRefreshRunnable does.
 */
package com.talnodex.treesift.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.treesift.presenter.SiftItem;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.List;

class DirectLeaderAdapter extends RecyclerView.Adapter {
  final DirectLeaderActivity activity;

    private Context context;

    private List<SiftItem> items;

    public DirectLeaderAdapter(DirectLeaderActivity activity, Context context, List<SiftItem> items) {
      super();
      this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.directleaders_item, null);
        DirectLeaderViewHolder holder = new DirectLeaderViewHolder(activity, rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiftItem item = items.get(position);
        DirectLeaderViewHolder h = (DirectLeaderViewHolder) holder;
        AvatarLoader.showUserAvatar(item.code, h.headImage, 35);
        h.nameText.setText(item.name);
        h.departText.setText(item.parentName);
        // Listeners are made again on each bind so they carry the item now shown at this position,
        // not one from an earlier bind of a recycled holder.
        h.darlImage.setOnClickListener(new DirectLeaderItemClickListener(this, item));
        h.itemView.setOnClickListener(new DirectLeaderDetailClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<SiftItem> items) {
        this.items = items;
    }
}
