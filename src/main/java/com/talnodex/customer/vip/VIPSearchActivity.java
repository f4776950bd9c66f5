/*
 * Search screen for VIP customers, built on CRMBasicSearchActivity, which calls back into this
 * class for each part. It gives the row view type, a VIPSearchPresenter as the DataProvider, a
 * SearchViewHolder per row showing the customer name, and the icon and hint. Picking a result
 * opens that customer's detail screen.
 */
package com.talnodex.customer.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customer.vip.model.VIPCustomerModel.VIPCustomer;
import com.talnodex.customer.vip.presenter.VIPSearchPresenter;
import com.talnodex.fromcrm.data.DataProvider;
import com.talnodex.fromcrm.holder.SearchViewHolder;
import com.talnodex.fromcrm.ui.CRMBasicSearchActivity;
import com.talnodex.mgm.AppResources;

public class VIPSearchActivity extends CRMBasicSearchActivity<VIPCustomer, SearchViewHolder> {


    public static void start(Context context) {
        Intent intent = new Intent(context, VIPSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initViews() {
        // Returns the view type from SearchViewHolder.
        return SearchViewHolder.VIEW_TYPE;
    }

    @Override
    protected DataProvider<VIPCustomer> resetPage() {
        // Each call makes a new presenter, so no search state is kept from earlier calls.
        return new VIPSearchPresenter();
    }

    @Override
    protected void onItemSelected(VIPCustomer d) {
        // Opens detail by customer id, just as a tap in the VIP list does.
        CustomerDetailActivity.openCustomerDetail(this, d.getId());
    }

    @Override
    protected void bindItem(SearchViewHolder holder, VIPCustomer d, int position) {
        // Search rows show only the name.
        holder.bind(d.getName());
    }

    @Override
    protected SearchViewHolder createHolder(View view) {
        return new SearchViewHolder(view);
    }

    @Override
    protected int getIconResId() {
        return AppResources.DrawableIds.customer_search_page_start_icon;
    }

    @Override
    protected String getHintText() {
        return getString(AppResources.StringIds.sousuo);
    }
}
