package com.talnodex.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists PopMenuItem rows, each with a name, a checkbox that can look partly checked, and a
 * child-count badge with an arrow. BaseRecyclerAdapter takes the layout and holder from
 * getLayoutId and createHolder. bindHolder fills a TypeViewHolder and attaches a fresh
 * ItemClickListener and CheckChangeListener. Those listeners report back through fields read from
 * this adapter. The listener set by setOnCheckListener decides whether a check is forwarded or
 * written into the item.
 */
public class ProductTypeAdapter extends BaseRecyclerAdapter<PopMenuItem> {
    private Context context;
    /**
     * Package-private so CheckChangeListener can read it. While it is null, items store their own
     * check state.
     */
    OnItemCheckListener listener;

    public void setOnCheckListener(OnItemCheckListener listener){
        this.listener = listener;
    }

    public ProductTypeAdapter(Context context, List<PopMenuItem> initData) {
        super(initData);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_product_type_select;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType, ViewGroup parent) {
        return new TypeViewHolder(view);
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
        final TypeViewHolder holder = (TypeViewHolder) viewHolder;
        final PopMenuItem pmi = getItems().get(position);
        holder.nameView.setText(pmi.getName());
        // Partly checked is shown as activated but not checked. Otherwise activated is cleared and
        // the check follows the item. The former bind's listener is dropped first, so that the
        // state set here is not taken for a user's tap.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(pmi.isHasCheckedPart()){
            holder.checkBox.setActivated(true);
            holder.checkBox.setChecked(false);
        }else{
            holder.checkBox.setActivated(false);
            holder.checkBox.setChecked(pmi.isHasChecked());
        }

        //数量设置
        ArrayList<PopMenuItem> childMenuItems = pmi.getChildMenuItems();
        // The badge and arrow show only for items flagged as having children and with a non-empty
        // child list. For 3 children the badge reads "3"; otherwise both are hidden.
        if(pmi.isHasChild() && childMenuItems!=null && childMenuItems.size()>0){
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(childMenuItems.size()));
        }else{
            holder.countView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
        }

        // 分割线的设置
        if(position == getDataCount()-1  ||
                (position<getDataCount()-1 && pmi.isHasChild()&& !getItems().get(position).isHasChild())){
            // The last row drops its divider.
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        if(position >0 && getItems().get(position).isHasChild() && !pmi.isHasChild()){
            holder.dividerLayout.setVisibility(View.VISIBLE);
        }else{
            holder.dividerLayout.setVisibility(View.GONE);
        }

        // Each bind creates new listeners that hold this row's position and item.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder,position,pmi));

        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,this,holder,viewHolder,position, pmi));
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }
}
