/*
 * Shows a searchable list of online records and returns the user's pick to the calling activity.
 * Intent extras choose single or multiple selection, the title and the data type; for data type 1
 * the presenter searches for the datain text and hands the results back through showItems. Each
 * edit of the search box asks the presenter to filter and shows the result. In single mode a tap
 * returns that item under the extra item; in multiple mode taps toggle each bean's check flag, and
 * confirming returns the checked beans under items.
 */
package com.talnodex.hqcrm.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.hqcrm.adapter.OnlineSelectAdapter;
import com.talnodex.hqcrm.presenter.OnlineSelectPresenter;
import com.talnodex.hqcrm.bean.BaseOnlineBean;
import com.talnodex.hqcrm.ui.OnlineSelectView;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OnlineSelectActivity extends UserTrackActivity implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, OnlineSelectView,
        LoadMoreListener {
    /**
     * Filled by the injection in onCreate, which must run before attachView.
     */
    @Inject
    OnlineSelectPresenter presenter;
    private boolean multiSelect; // 是否多选，默认为单选
    /**
     * Read from the datatype extra; 1 selects the project wording for the bottom bar and its count
     * label.
     */
    private int dataType;

    private ClearEditText searchEdit;
    private TextView cancelText;
    private TextView titleText;
    private TextView backText;
    private TextView confirmText;
    /**
     * Checked beans from the rows shown at the last tap or refresh; this is what the confirm
     * buttons return.
     */
    private ArrayList<BaseOnlineBean> selectedItems;

    private ClassicLoadMoreListView listView;
    private OnlineSelectAdapter adapter;
    private RelativeLayout bottomLayout;
    private String title;
    private TextView selectProjectText;
    /**
     * Format for the selected-count label, filled with the number of checked rows; it is set only
     * when dataType is 1.
     */
    private String projectCountFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting and attaching the view come first so the presenter exists and can call back.
        // The views are bound before the listener and list setup use them, and the intent data is
        // loaded last so any results reach a ready adapter.
        SOSApplication.getInstance().inject(this);
        presenter.attachView(this);

        setContentView(AppResources.LayoutRes2.activity_onlinedata_search);
        bindViews();
        bindListeners();
        setupListView();
        loadIntentData();
    }

    private void loadIntentData() {
        String inData = getIntent().getStringExtra("datain");
        // The default for a missing extra is -1 here but 0 in setupListView; either way only type
        // 1 starts a search, and other types leave the list empty.
        int dataType = getIntent().getIntExtra("datatype", -1);
        if (dataType == 1) {
            presenter.search(inData);
        }
    }

    private void setupListView() {
        if (getIntent() != null) {
            multiSelect = getIntent().getBooleanExtra("multiselect", false);
            title = getIntent().getStringExtra("title");
            dataType = getIntent().getIntExtra("datatype", 0);
        }
        // With the top-right confirm hidden, the bottom bar's btn_ok is the confirm control shown
        // in multiple mode.
        confirmText.setVisibility(View.GONE);

        titleText.setText(title);
        adapter = new OnlineSelectAdapter(this);
        adapter.setMultiSelect(multiSelect);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);// 禁止加载更多。
        listView.setOnItemClickListener(this);
        if (multiSelect) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        if (dataType == 1) {
            selectProjectText.setHint(ResourceUtils.getString(AppResources.StringIds.agreement_add_choose_project));
            projectCountFormat = ResourceUtils.getString(AppResources.StringIds.choose_project_format);
        }
        selectProjectText.setOnClickListener(this);
    }

    private void bindViews() {
        backText = (TextView) findViewById(AppResources.IdRes.top_left_text);
        selectProjectText = (TextView) findViewById(AppResources.IdRes.tv_select_project);
        backText.setText(ResourceUtils.getString(AppResources.StringIds.fanhui));
        confirmText = (TextView) findViewById(AppResources.IdRes.top_right_text);
        bottomLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_bottom_select_project);
        titleText = (TextView) findViewById(AppResources.IdRes.top_activity_name);

        cancelText = (TextView) findViewById(AppResources.IdRes.tv_cancel);
        searchEdit = (ClearEditText) findViewById(AppResources.IdRes.cet_search);
        listView = (ClassicLoadMoreListView) findViewById(AppResources.IdRes.listview);
        findViewById(AppResources.IdRes.btn_ok).setOnClickListener(this);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
        backText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        listView.setOnMoreRefreshListener(this);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (adapter.isMultiSelect()) {
            // The check state lives on the bean itself, so it stays with the item when the list is
            // filtered again.
            adapter.getItems().get(position)
                    .setCheck(!adapter.getItems().get(position).isCheck());
            adapter.notifyDataSetChanged();
            // Recounting after every tap keeps selectedItems and the count label in step with the
            // checked rows.
            selectedItems = getCheckedItems();
        } else {
            Intent itemIntent = new Intent();
            // The item is parcelled with its runtime class, so a ProjectOnlineBean is read back
            // through that class's CREATOR and keeps its customer.
            itemIntent.putExtra("item", (Parcelable) adapter.getItems().get(position));
            setResult(RESULT_OK, itemIntent);
            finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == AppResources.IdRes.top_left_text) {
            onBackPressed();
        } else if (viewId == AppResources.IdRes.top_right_text) {
            Intent itemsIntent = new Intent();
            itemsIntent.putParcelableArrayListExtra("items", selectedItems);
            setResult(RESULT_OK, itemsIntent);
            finish();
        } else if (viewId == AppResources.IdRes.tv_cancel) {
            if (searchEdit.getText().length() != 0) {
                // The watcher is removed while clearing, so emptying the box does not run the
                // filter and the list keeps its current rows.
                searchEdit.removeTextChangedListener(this);
                searchEdit.setText("");
                searchEdit.addTextChangedListener(this);
            }
        } else if (viewId == AppResources.IdRes.btn_ok) {
            Intent itemsIntent = new Intent();
            itemsIntent.putParcelableArrayListExtra("items", selectedItems);
            setResult(RESULT_OK, itemsIntent);
            finish();
        }
    }

    @NonNull
    private ArrayList<BaseOnlineBean> getCheckedItems() {
        ArrayList<BaseOnlineBean> tempList = new ArrayList<>();
        int count = adapter.getCount();
        // Walks only the adapter's current rows, so a checked bean that is not in the shown list
        // is not counted.
        for (int i = 0; i < count; i++) {
            BaseOnlineBean item = adapter.getItems().get(i);
            if (item.isCheck()) {
                tempList.add(item);
            }
        }
        // Example: three checked rows fill the format's placeholder with 3.
        selectProjectText.setText(String.format(projectCountFormat,tempList.size()));
        return tempList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on each edit; the raw List cast lets the presenter's result be shown as base beans.
        List<BaseOnlineBean> tempProjectList = (List) presenter.filter(s.toString());

        showItems(tempProjectList);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showLoading() {
        ConfirmDialog.getInstance(this).show(ResourceUtils.getString(AppResources.StringIds.zhengzaichuangjian___)).setCancelable(true);
    }

    @Override
    public void hideLoading() {
        ConfirmDialog.getInstance(this).dismiss();
    }

    @Override
    public void showItems(List<BaseOnlineBean> result) {
        // Replacing the items discards the earlier rows, and the selection is recomputed from the
        // new rows only.
        adapter.setItems(result);
        adapter.notifyDataSetChanged();
        selectedItems = getCheckedItems();

    }
}
