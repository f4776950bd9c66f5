/*
 * Lets the user pick people from recent entries of a given kind, or from an organization picker,
 * and returns the choice as a PopMenuItem list under ORGTREESIFTPARAMS_RESULT. The launch intent
 * must carry a non-empty type, while count, codes, hasMe and title are optional. Tapping a recent
 * entry toggles its check flags and adds it to or removes it from the horizontal selection list,
 * whose adapter holds the selected items. An OK result from the organization picker finishes with
 * that list and saves it as history for the type. loadRecent starts a LoadRecentEmpTask on the
 * thread pool, and onDestroy cancels it.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.treesift.ui.ChosenItemAdapter;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.activity.OrgnazationIndexSiftInSchActivity;
import com.talnodex.visit.adapter.ScheduleFilterAdapter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.DividerBuilder;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public class CommonRecentEmpActivity extends UserTrackActivity implements RecyclerItemListener<PopMenuItem> {
    List<PopMenuItem> recentItems = new ArrayList<>();

    ScheduleFilterAdapter recentAdapter;
    ChosenItemAdapter siftAdapter;

    private RecyclerView recentList;
    RecyclerView selectedList;

    private TextView leftButton;
    private TextView titleView;

    private RelativeLayout selectEmpLayout;
    private Button confirmButton;

    String type;
    ArrayList<String> codes;

    private List<PopMenuItem> selectedItems = new ArrayList<>();
    private String title;
    /**
     * History limit passed to AppPreferences; the count extra overrides the default of 30.
     */
    private int count = 30;
    /**
     * Overwritten from the hasMe extra, which defaults to true; when false, the organization
     * picker gets PARAM_HAS_SELF set to 1.
     */
    boolean hasMe = false;

    private LoadRecentEmpTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_scheduleemps);
        type = getIntent().getStringExtra("type");
        // A missing or empty type ends onCreate with a RuntimeException.
        if (TextUtils.isEmpty(type)) {
            throw new RuntimeException(StringResources.getString(R.string.xuanqurenyemianleixingcanshu_));
        }
        count = getIntent().getIntExtra("count", 30);
        codes = (ArrayList<String>) getIntent().getSerializableExtra("codes");
        hasMe = getIntent().getBooleanExtra("hasMe", true);
        title = getIntent().getStringExtra("title");
        bindViews();
        setListeners();
        initRecycler();
    }

    private void bindViews() {
        leftButton = (TextView) findViewById(R.id.top_left_imgBtn);
        titleView = (TextView) findViewById(R.id.top_activity_name);
        selectEmpLayout = (RelativeLayout) findViewById(R.id.rl_select_emp);
        recentList = (RecyclerView) findViewById(R.id.rv_recent_receivers);
        confirmButton = (Button) findViewById(R.id.btn_sift_confirm);
        selectedList = (RecyclerView) findViewById(R.id.rv_choosed);
    }

    private void setListeners() {
        selectEmpLayout.setOnClickListener(new RecentEmpOpenPickerClickListener(this));
        leftButton.setOnClickListener(new RecentEmpBackClickListener(this));
        confirmButton.setOnClickListener(new RecentEmpConfirmClickListener(this));
    }

    /**
     * Adds each item not already in the loaded history list (tested with equals), then saves items
     * under type with the count limit.
     */
    private void saveSelection(ArrayList<PopMenuItem> items) {
        List<PopMenuItem> histories = AppPreferences.getCommonRecentHistory(type);
        for (PopMenuItem item : items) {
            if (!histories.contains(item)) {
                histories.add(item);
            }
        }
        AppPreferences.saveCommonRecentHistory(type, count, items);
    }

    final void close() {
        finish();
    }

    private void initRecycler() {
        recentAdapter = new ScheduleFilterAdapter(recentItems);
        recentAdapter.setOnItemClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recentList.setLayoutManager(manager);
        recentList.addItemDecoration(new DividerBuilder(this).colorResId(R.color.divider_line).sizeResId(R.dimen.list_divider_small).build());
        recentList.setAdapter(recentAdapter);

        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        siftAdapter = new ChosenItemAdapter(selectedItems);
        selectedList.setAdapter(siftAdapter);
        siftAdapter.setOnItemClickListener(new RecentItemClickListener(this));

        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        loadRecent();
    }

    /**
     * Matches on code, not on identity, and copies both check flags onto the first recent entry
     * that matches; the whole list is redrawn even when nothing matches.
     */
    void updateItem(PopMenuItem changedItem) {
        int size = recentItems.size();
        for (int i = 0; i < size; i++) {
            PopMenuItem item = recentItems.get(i);
            if (item.getCode().equals(changedItem.getCode())) {
                item.setHasChecked(changedItem.isHasChecked());
                item.setHasCheckedPart(changedItem.isHasCheckedPart());
                break;
            }
        }
        recentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadTask();
    }

    /**
     * When set, cancelling the organization picker also closes this screen; otherwise cancelling
     * returns here.
     */
    boolean pendingFinish = false;

    final void openOrgPicker() {
        Intent intent = new Intent(this, OrgnazationIndexSiftInSchActivity.class);
        intent.putExtra("PARAM_TITLE", TextUtils.isEmpty(title)? StringResources.getString(R.string.xuanzerenyuan):title);
        // Preselects in the picker the codes of everything now in the selection list.
        intent.putExtra("PARAM_CODES", VisitNavigator.joinExecutorCodes((ArrayList) siftAdapter.getItems()));
        if (!hasMe) {
            intent.putExtra("PARAM_HAS_SELF","1");
        }
        // Request code 10000; onActivityResult checks only the result code, not the request code.
        startActivityForResult(intent, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An OK result with data finishes at once with the picker's list, which replaces the
        // selection made on this screen.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ArrayList<PopMenuItem> items = (ArrayList<PopMenuItem>) intent.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
            finishWithSelection(items);
        } else if (resultCode == Activity.RESULT_CANCELED && pendingFinish) {
            pendingFinish = false;
            finish();
        }
    }

    /**
     * The result is set before finish, and the same list is saved to history.
     */
    final void finishWithSelection(ArrayList<PopMenuItem> items) {
        Intent data = new Intent();
        data.putExtra("ORGTREESIFTPARAMS_RESULT", items);
        setResult(Activity.RESULT_OK, data);
        saveSelection(items);
        finish();
    }

    @Override
    public void onItemClick(View view, int position, PopMenuItem item) {
        // Flags are read from recentItems by position, not from the item argument, and both flags
        // flip on their own, so hasCheckedPart follows its own previous value.
        PopMenuItem currentItem = recentItems.get(position);
        currentItem.setHasChecked(!currentItem.isHasChecked());
        currentItem.setHasCheckedPart(!currentItem.isHasCheckedPart());
        recentAdapter.setItems(recentItems);

        // From here position is an index into the selection list, not the recent list.
        position = updateSelection(currentItem, currentItem.isHasChecked());

        siftAdapter.notifyDataSetChanged();

        // Posted to run later on the UI thread with the selection index.
        selectedList.post(new DeferredRemoveRunnable(this, position));

    }

    /**
     * Returns the selection index touched: the new last index on an add, the old index on a
     * remove, and 0 when the item was already present or already absent. So 0 can also mean a real
     * change at the first slot; for example, adding to a list of 2 returns 2.
     */
    final int updateSelection(PopMenuItem currentItem, boolean selected) {
        int position = 0;
        List<PopMenuItem> currentSelection = siftAdapter.getItems();

        if (selected) {
            if (currentSelection.indexOf(currentItem) == -1) {
                currentSelection.add(currentItem);
                position = currentSelection.size() - 1;
            }
        } else {
            int rmIdx = currentSelection.indexOf(currentItem);
            if(rmIdx != -1){
                currentSelection.remove(rmIdx);
                position = rmIdx;
            }
        }
        return position;
    }

    /**
     * Sums getChildCount over the selected items, so a selected group counts by its children; the
     * label is the resource text, then the total, then a closing parenthesis.
     */
    final void refreshCount() {
        int totalCount = 0;
        for (PopMenuItem item : siftAdapter.getItems()) {
            totalCount += item.getChildCount();
        }
        confirmButton.setText(StringResources.getString(R.string.queding_) + totalCount + ")");
    }

    /**
     * Cancels any earlier load before starting a new task on the shared thread pool rather than
     * the serial executor.
     */
    private void loadRecent() {
        cancelLoadTask();
        loadTask = new LoadRecentEmpTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * cancel(true) may interrupt the worker; the field is cleared in every case, so the next load
     * starts with no task.
     */
    private void cancelLoadTask() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }
}
