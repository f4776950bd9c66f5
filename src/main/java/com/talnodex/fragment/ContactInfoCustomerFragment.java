/*
 * Shows one employee's customers in a pull-to-refresh list with load-more paging and a customer
 * count. The employee code arrives through the arguments bundle. CustomerListLoader is given the
 * inherited handler, and its results come back to handleMessage: 106 replaces the list, 107
 * appends to it and 108 sets the count. Refresh, load-more and an activity result with request
 * code 2449 all call the loader again. After each batch, updateListState decides whether more
 * pages may be requested and whether the empty view is shown.
 */
package com.talnodex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.customernew.customer.CustomerListLoader;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.List;

/**
 * 客户个数
 */
public class ContactInfoCustomerFragment extends BaseFragment implements LoadMoreListener, RefreshListener {

    /**
     * Created in initData; refresh, load-more and result handling all call it, so they rely on
     * initData having run.
     */
    private CustomerListLoader mPresenter;
    private String mEmpCode;
    private Activity mActivity2;
    PtrClassicDefaultFrameLayout mPtrFrame;
    private ClassicLoadMoreListView mListView;
    CustomerListAdapter mAdapter;
    private RelativeLayout mNoDataView;
    private LinearLayout mCountLayout;
    private TextView mCountText;

    /**
     * Passes the code through the arguments bundle, which onCreate reads and which is kept when
     * the fragment is recreated.
     */
    public static ContactInfoCustomerFragment newInstance(String empCode) {
        ContactInfoCustomerFragment fragment = new ContactInfoCustomerFragment();
        Bundle args = new Bundle();
        args.putString("empCode", empCode);
        fragment.setArguments(args);
        return fragment;
    }

    public ContactInfoCustomerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays null when no arguments were set, and that null is passed to every loader call.
            mEmpCode = arguments.getString("empCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactinfo_customer, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are then looked up through the host activity, so the first view with each id in
        // the whole activity hierarchy is used.
        mActivity2 = getActivity();

        // initViews must come first because initData sets the adapter on the list view it finds.
        initViews();
        initData();

        // Posted 200 ms later on the same handler that carries the loader's results.
        handler.postDelayed(new ContactInfoRefreshTask(this), 200);
    }

    private void initData() {
        mAdapter = new CustomerListAdapter(SOSApplication.getAppContext());
        mListView.setAdapter(mAdapter);
        mPresenter = new CustomerListLoader(handler);
        mPresenter.refreshCustomerCountAsync(mEmpCode);
    }

    private void initViews() {
        mPtrFrame = (PtrClassicDefaultFrameLayout) mActivity2.findViewById(R.id.listview_ptr);
        mPtrFrame.setOnRefreshListener(this);
        mListView = (ClassicLoadMoreListView) mActivity2.findViewById(R.id.listview_contactinfo_customer);
        mListView.setOnMoreRefreshListener(this);
        mListView.setOnItemClickListener(new ContactCustomerItemClickListener(this));
        mNoDataView = (RelativeLayout) mActivity2.findViewById(R.id.nodata);
        mCountLayout = (LinearLayout) mActivity2.findViewById(R.id.ll_count);
        mCountText = (TextView) mActivity2.findViewById(R.id.tv_count);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 106:
                // Ends the refresh animation, then replaces the adapter contents with this batch.
                mPtrFrame.refreshComplete();
                List<CustomerModle> customers = (List<CustomerModle>) msg.obj;
                mAdapter.setCustomers(customers);
                mAdapter.notifyDataSetChanged();
                updateListState(customers.size());
                break;
            case 107:
                // Turns pull-to-refresh back on, after onLoadMore turned it off, then appends the
                // batch.
                mPtrFrame.setPullRefreshEnable(true);
                List<CustomerModle> moreCustomers = (List<CustomerModle>) msg.obj;
                mAdapter.addCustomers(moreCustomers);
                mAdapter.notifyDataSetChanged();
                updateListState(moreCustomers.size());
                break;
            case 108:
                // Example: 0 hides the count row; 35 shows it with 35 in the text.
                int count = (Integer) msg.obj;
                if (count == 0) {
                    mCountLayout.setVisibility(View.GONE);
                }else{
                    mCountLayout.setVisibility(View.VISIBLE);
                    mCountText.setText("共" + count + "家客户");
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh stays off while a page loads and is turned back on only by a 107
        // message.
        mPtrFrame.setPullRefreshEnable(false);
        mPresenter.refreshCustomerDetailAsync(mEmpCode);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Resets the loader's paging before fetching; the count is not requested again on refresh.
        mPresenter.resetPage();
        mPresenter.fetchEmployeeCustomers(mEmpCode);
    }

    private void updateListState(int size) {
        // A batch under 20 is treated as the last page: 12 items turn load-more off, while 20 keep
        // it on even if the next request returns nothing.
        if (size < 20) {
            mListView.setHasMore(false);
        } else {
            mListView.setHasMore(true);
        }

        // Checks the whole adapter, not the batch, so an empty batch appended after 40 rows keeps
        // the no-data view hidden.
        if (mAdapter.getCount() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With the update flag, paging, count and list are all reloaded; otherwise a non-empty
        // address is patched into the matching row without a request.
        if (2449 == requestCode) {
            //更新客户数据
            if (data == null)
                return;
            boolean refresh = data.getBooleanExtra("update", false);
            String address = data.getStringExtra("address");
            String code = data.getStringExtra("code");
            if (refresh) {
                mPresenter.resetPage();
                mPresenter.refreshCustomerCountAsync(mEmpCode);
                mPresenter.fetchEmployeeCustomers(mEmpCode);
            } else if (!TextUtils.isEmpty(address)) {
                //更新客户地址
                updateCustomerAddress(code, address);
            }
        }
    }

    //更新客户地址
    private void updateCustomerAddress(String code, String address) {
        CustomerModle tempCustomer;
        List<CustomerModle> customers = mAdapter.getCustomers();
        for (CustomerModle customer : customers) {
            // Only the first customer with this code is changed, and only when its label flag is
            // empty or "0"; the list is redrawn even when nothing matched.
            if (customer.getCode().equals(code)) {
                tempCustomer = customer;
                if (TextUtils.isEmpty(tempCustomer.getIsLabel()) || "0".equals(tempCustomer.getIsLabel())) {
                    tempCustomer.setAddress(address);
                }
                break;
            }

        }
        mAdapter.notifyDataSetChanged();
    }
}
