/*
 * Turns VIP customers into list rows, all using item_vip_list. BaseRecyclerAdapter works with
 * untyped holders and items, so its createViewHolder and bindViewHolder hand off to the typed
 * createHolder and bindHolder. The ViewHolder then puts each customer's name and dynamic text into
 * the row.
 */
package com.talnodex.customer.vip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.base.adapter.BaseRecyclerAdapter;
import com.talnodex.customer.vip.VIPDataView;
import com.talnodex.customer.vip.model.VIPCustomerModel.VIPCustomer;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

public class VIPListAdapter extends BaseRecyclerAdapter implements VIPDataView<VIPCustomer> {


    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return createHolder(parent, view, viewType);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Both casts expect every item in the adapter to be a VIPCustomer and every holder to come
        // from createHolder, or a ClassCastException is thrown.
        bindHolder((ViewHolder) holder, (VIPCustomer) item, position);
    }

    public VIPListAdapter(Context context) {
        super(context);
    }



    protected ViewHolder createHolder(ViewGroup parent, View view, int viewType) {
        return new ViewHolder(view);
    }

    protected void bindHolder(ViewHolder holder, VIPCustomer customer, int position) {
        holder.bind(customer);
    }

    @Override
    protected int getItemLayout(int position) {
        // The position is ignored, so every row has the same layout and view type.
        return AppResources.LayoutRes2.item_vip_list;
    }


    /**
     * The constructor binds the row's two TextViews once, and bind reuses them each time the
     * holder is recycled.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView name;
        @BindView(R.id.tv_dynamic) TextView dynamc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Writes the customer's name and dynamic text into the row's two TextViews.
         */
        void bind(VIPCustomer data) {
            name.setText(data.getName());
            dynamc.setText(data.getDynamic());
        }
    }
}
