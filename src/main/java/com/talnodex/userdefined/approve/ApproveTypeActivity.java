/*
 * Shows the TemplateInfo list loaded by ApproveTypePresenter, narrows it as the user types in the
 * search box, and returns the tapped entry to the caller. loadData creates the presenter and asks
 * it to load. The presenter answers through showTypes, which keeps the full list in approveTypes
 * and displays it. Search edits filter from that stored list, never from what is currently
 * displayed, and the empty-state layout follows each list shown. A tap on an item's type_rb puts
 * the TemplateInfo under "Template" and finishes with result code 0.
 */
package com.talnodex.userdefined.approve;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.db.entity.TemplateInfo;
import com.talnodex.mgm.AppResources;
import com.talnodex.userdefined.approve.presenter.ApproveTypePresenter;
import com.talnodex.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class ApproveTypeActivity extends com.talnodex.im.view.BaseActivity
        implements View.OnClickListener, ApproveTypeView {

    private ApproveTypePresenter presenter;

    private BaseListAdapter<TemplateInfo> adapter;
    private ListView listView;
    private LinearLayout emptyLayout;
    /**
     * The full list from the last showTypes call; null until then.
     */
    private List<TemplateInfo> approveTypes;

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_approve_type);

        findViewById(AppResources.IdRes.top_right_text).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.top_left_text).setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_start_layout);
        ClearEditText searchEdit = (ClearEditText) findViewById(AppResources.IdRes.search_group_name);
        TextView topTitle = (TextView) findViewById(AppResources.IdRes.top_activity_name);
        topTitle.setText(getString(AppResources.StringIds.shenpileixing));

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterByKeyword(s.toString());
            }
        });

        listView = (ListView) findViewById(AppResources.IdRes.listview);

        initAdapter();
    }

    private void initAdapter() {
        // Starts with no data; refreshList fills it.
        adapter = new BaseListAdapter<TemplateInfo>(this, null, AppResources.LayoutRes2.item_approve_type) {
            @Override
            public void convert(ViewHolder holder, final TemplateInfo item) {
                holder.setText(AppResources.IdRes.tv_select_project_type, item.getName());
                // Only the type_rb view in each row takes the click, not the whole row.
                holder.setOnClickListener(AppResources.IdRes.type_rb, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onTypeSelected(item);
                    }
                });
            }
        };

        listView.setAdapter(adapter);
    }

    private void filterByKeyword(String keyword) {
        // An empty keyword restores the full list. Nothing is filtered before showTypes has
        // delivered the list.
        if (approveTypes == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            refreshList(approveTypes);
            updateEmptyView(approveTypes);
        } else {
            List<TemplateInfo> types = new ArrayList<TemplateInfo>();
            for (TemplateInfo temp : approveTypes) {
                // String.contains is a case-sensitive substring test: keyword "ab" matches "cab"
                // but not "AB".
                if (temp.getName().contains(keyword)) {
                    types.add(temp);
                }
            }
            refreshList(types);
            updateEmptyView(types);
        }

    }

    @Override
    public void loadData() {
        presenter = new ApproveTypePresenter(this);
        // null is passed as the load argument; the result arrives later through showTypes.
        presenter.load(null);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        if (v.getId() == AppResources.IdRes.top_left_text) {
            finish();
        }
    }

    @Override
    public void showTypes(List<TemplateInfo> types) {
        // Kept as the unfiltered source for filterByKeyword, so clearing the search restores the
        // whole list.
        approveTypes = types;
        refreshList(types);
        updateEmptyView(types);
    }

    private void updateEmptyView(List<TemplateInfo> data) {
        // An empty list shows emptyLayout instead of leaving a blank list.
        if (data.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void refreshList(List<TemplateInfo> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(final String msg) {
        // Posted to the UI thread so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    public void onTypeSelected(TemplateInfo item) {
        Intent intent = new Intent();
        // putExtra with a TemplateInfo compiles only if it is Serializable or Parcelable; the
        // caller reads it under the "Template" key.
        intent.putExtra("Template", item);
        setResult(0, intent);
        finish();
    }

}
