/*
 * Screen for editing the filter list of one mode. It picks a store by the mode passed in, lists
 * that store's groups in an EditFilterAdapter and writes them back on save. Range choices go out
 * to ScheduleOrgChooseActivity with request 101; the result is parsed on a pooled thread and
 * applied to the pending row on the UI thread. Save refuses any filter without a name, and the
 * left title button finishes without saving.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.customer.option.CustomerOptionStore;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.visit.schedule3.AgendaFilterRepository;
import com.talnodex.waiqin.R;

import java.util.List;

public class SubAgendaFiltersEditActivity extends UserTrackActivity {

    @BindView(R.id.top_right_text)
    TextView topRightText;
    @BindView(R.id.top_activity_name)
    TextView topActivityName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Mode from the PARAM_USEDIN extra: 2 selects CustomerOptionStore, and any other value selects
     * FilterGroupStore.
     */
    private int usedIn;
    /**
     * Package-visible so OrgChooseResultTask and ResultPostTask can reach it.
     */
    EditFilterAdapter adapter;
    private AgendaFilterRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first because the repository choice below depends on usedIn.
        loadParams();
        setContentView(R.layout.activity_sub_agenda_filter_edit);

        if (usedIn == 2) {
            repository = new CustomerOptionStore();
        } else {
            repository = new FilterGroupStore();
        }
        adapter = new EditFilterAdapter(repository.getGroups(usedIn), this);

        // Binding follows setContentView so the views exist. setupRecyclerView needs both the
        // bound views and the adapter built above.
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    private void loadParams() {
        Intent data = getIntent();
        if (data != null) {
            // A missing extra gives 1. A null intent leaves usedIn at 0, which also selects
            // FilterGroupStore.
            usedIn = data.getIntExtra("PARAM_USEDIN", 1);
        }
    }

    private void setupRecyclerView() {
        setupTitles();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The divider is sized from 0.5 dp converted to pixels and coloured with the divider
        // colour.
        ListDividerDecoration decoration = new ListDividerDecoration(this,
                0,
                DateFormatHelper.dpToPx(this, 0.5f),
                getResources().getColor(R.color.divider_line));

        recyclerView.addItemDecoration(decoration);
    }

    private void setupTitles() {
        topActivityName.setText(R.string.agenda_filter_title_name);
        topRightText.setText(R.string.save);
    }

    @OnClick({ R.id.top_left_text, R.id.top_right_text })
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both title views route here through the view binder's listeners: the left one finishes,
        // the right one saves.
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                save();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles results from the range chooser started with request 101 that return code
        // 1002 with data.
        if (requestCode == 101
                && resultCode == 1002
                && data != null) {

            Runnable task = new OrgChooseResultTask(this, data);
            // Parsing runs on the cached pool. OrgChooseResultTask posts back to the UI thread
            // before the adapter is touched.
            ThreadPools.getCachedPool().execute(task);
        }
    }

    private void save() {
        // This is a read-only view of the adapter's live list, so it carries unsaved name, default
        // and range edits.
        List<AgendaFilter> items = adapter.getItems();
        if (validateNames(items)) {
            repository.saveGroups(items);
            // RESULT_OK is set only after saving. A failed validation keeps the screen open.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Stops at the first null or empty name with a toast and returns false. An empty list passes.
     */
    private boolean validateNames(List<AgendaFilter> items) {
        for (AgendaFilter item : items) {
            if (TextUtils.isEmpty(item.getName())) {
                ToastUtil.showToastResOnUiThread(this, R.string.toast_agenda_filter_edit_empty_name);
                return false;
            }
        }
        return true;
    }

}
