/*
 * Shows one level of organisation items as a RecyclerView list, binding each row's name, check
 * state, child arrow and dividers, and attaching click and check listeners that report through the
 * two listener fields. The binding flag is true only while bindOrgHolder runs, which lets
 * OrgCheckChangeListener ignore the check changes the bind itself makes. setData swaps in a new
 * list and redraws every row.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

public class SiftOrgAdapter extends RecyclerView.Adapter {

    OnOrgItemClickListener itemClickListener;

    OnOrgCheckedListener checkListener;

    ArrayList<PopMenuItem> data;

    boolean binding;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrgHolder((OrgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrgHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnOrgItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemCheckedListener(OnOrgCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    public SiftOrgAdapter(ArrayList<PopMenuItem> data) {
        this.data = data;
    }

    public OrgViewHolder createOrgHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sift_org_item, parent, false);
        return new OrgViewHolder(view);
    }

    public void bindOrgHolder(OrgViewHolder holder, int position) {
        binding = true;
        PopMenuItem item = data.get(position);
        holder.nameText.setText(item.getName());
        // A partly checked item shows the activated look with the box unchecked; otherwise the
        // item's checked flag is shown.
        if (item.isHasCheckedPart()){
            holder.checkBox.setChecked(false);
            holder.checkBox.setActivated(true);
        }else {
            holder.checkBox.setActivated(false);
            holder.checkBox.setChecked(item.isHasChecked());
        }
        ArrayList<PopMenuItem> childItems = item.getChildMenuItems();
        /*item有孩子并且孩子集合不为空*/
        if (item.isHasChild() && childItems != null && childItems.size() > 0) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }
        // Reduces to: not the last row, and not a row with children followed by one without; e.g.
        // for parent, leaf, leaf, rows 0 and 2 hide the line while row 1 shows it.
        if (position != getItemCount() - 1 && (position >= getItemCount() - 1 || !data.get(position).isHasChild() || data.get(position + 1).isHasChild())) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // Visible only for a row without children right after one with children; in the example
        // above only row 1 shows it.
        if (position <= 0 || !data.get(position - 1).isHasChild() || data.get(position).isHasChild()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // New listeners are attached on each bind; they read the adapter position when fired
        // instead of capturing it here.
        holder.itemView.setOnClickListener(new OrgItemClickListener(this, holder));
        holder.checkBox.setOnCheckedChangeListener(new OrgCheckChangeListener(this, holder));
        binding = false;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<PopMenuItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<PopMenuItem> getData() {
        return data;
    }
}
