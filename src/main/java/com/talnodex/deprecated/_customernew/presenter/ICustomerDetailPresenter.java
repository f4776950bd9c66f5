/*
 * Contract for the presenter of a customer detail screen tied to CustomerDetailView: it shows a
 * CustomerDetail through a FragmentManager, binds a customer under three flags, and takes activity
 * results passed on by the view.
 */
package com.talnodex.deprecated._customernew.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.talnodex.base.presenter.BasePresenter;
import com.talnodex.customer.data.entity.CustomerDetail;
import com.talnodex.deprecated._customernew.activity.CustomerDetailView;

public interface ICustomerDetailPresenter extends BasePresenter<CustomerDetailView> {

    void showCustomerInfo(CustomerDetail customer, FragmentManager supportFragmentManager);

    void bindCustomer(CustomerDetail customer, boolean isUpdate, boolean isRefresh, boolean isReleasePermission);

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
