/*
 * Shows work items in a RecyclerView. setItems copies the given entries into the adapter's own
 * list, and onCreateViewHolder inflates rows from a configurable layout. onBindViewHolder passes
 * each item to a ViewHolder, which shows its name, icon, badge count and disabled styling.
 * updateBadges changes counts on the held items in place, then redraws every row. A row tap goes
 * through the ButterKnife binding to the holder, which reports it to the analytics agent and then
 * hands it to the item that row last showed.
 */
package com.talnodex.usercenter.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.lib.common.utils.StringUtil;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;
import com.talnodex.work.entity.WorkItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Workbench adapter
 */
public class WorkItemAdapter extends RecyclerView.Adapter {

    @LayoutRes
    private int layoutRes = AppResources.layout.work_item_layout;
    /**
     * The adapter owns this list. Later changes to the list passed to setItems do not show until
     * setItems is called again.
     */
    private final List<WorkItem2> items = new ArrayList<>();

    /**
     * No refresh is triggered here, and rows already inflated keep their old layout. Only holders
     * created after this call use the new resource.
     */
    public void setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setItems(List<WorkItem2> items) {
        // The list is cleared before copying. A null argument therefore fails in addAll and leaves
        // the adapter holding an empty list.
        WorkItemAdapter.this.items.clear();
        WorkItemAdapter.this.items.addAll(items);
        // Refreshes the whole list, so rows left over from a longer previous list are removed too.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindItem(items.get(position));
    }

    /**
     * Sets the badge counts of the items whose codes match and refreshes the list.
     */
    public void updateBadges(int loanApprovalCount, int tripCount, int leaveCount) {
        // Each code is checked on its own, so an item whose code matches none keeps its previous
        // count. If several items share a code, they all get the same count.
        for (WorkItem2 item : items) {
            if (StringUtil.isEqual(item.getCode(), "27")) {
                item.setCount(loanApprovalCount);
            }
            if (StringUtil.isEqual(item.getCode(), "20000")) {
                item.setCount(tripCount);
            }

            if (StringUtil.isEqual(item.getCode(), "203")) {
                item.setCount(leaveCount);
            }
        }
        notifyDataSetChanged();
    }

    /********************
     * View Holder
     *******************/
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_img)
        ImageView mIconImg;
        @BindView(R.id.icon_tips)
        TextView mIconTips;
        @BindView(R.id.icon_desc)
        TextView mIconDesc;

        WorkItem2 item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick handler through the generated
            // binding. bindItem relies on those fields, so this must run before it.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.layout_item)
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Uses the item from the most recent bindItem call. A recycled holder therefore always
            // forwards to the item it currently shows.
            item.onClick(view.getContext());
        }

        public void bindItem(WorkItem2 item) {
            this.item = item;
            Context context = mIconDesc.getContext();
            mIconDesc.setText(item.getName());
            mIconImg.setImageResource(item.getIconRes());
            // The badge is made visible first because holders are reused. A row hidden for a zero
            // count must reappear when it is bound to an item with a positive count.
            mIconTips.setVisibility(View.VISIBLE);
            int tip = item.getCount();
            // For example, counts of 150 and 99 both show the capped string resource, 5 shows "5",
            // and 0 or a negative count hides the badge.
            if (tip >= 99) {
                mIconTips.setText(AppResources.string.personal_center_more_then_99);
            } else if (tip > 0 && tip < 99) {
                mIconTips.setText(String.valueOf(tip));
            } else {
                mIconTips.setVisibility(View.GONE);
            }

            // Both the enabled state and the text colour are set on every bind. A recycled row
            // therefore never keeps the greyed look of a disabled item.
            mIconImg.setEnabled(!item.isDisabled());
            mIconDesc.setTextColor(ContextCompat.getColor(context,
                    item.isDisabled() ? AppResources.color.hint_color : AppResources.color.content_text));
        }
    }
}
