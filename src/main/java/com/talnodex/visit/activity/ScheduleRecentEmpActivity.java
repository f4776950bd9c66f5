/*
 * Lets the user pick executors from a list of recently chosen people, shown vertically, while the
 * current picks are mirrored in a horizontal strip above it. The recent list is fetched by a
 * LoadRecentEmpTask that starts once the adapters exist and is cancelled when the screen is
 * destroyed. Tapping a recent item flips its checked flag, and updateSelection adds it to or
 * removes it from the chosen list. The index that comes back is handed to a
 * NotifyRecentEmpRunnable posted on the strip. The header row opens the organisation picker, whose
 * OK result is passed straight back to this screen's caller.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.treesift.ui.ChosenItemAdapter;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.adapter.ScheduleFilterAdapter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleRecentEmpActivity extends UserTrackActivity implements RecyclerItemListener<PopMenuItem> {

    private TextView topLeftBtn;
    private RelativeLayout selectEmpLayout;
    private RecyclerView recentRecycler;
    RecyclerView choosedView;
    private Button confirmButton;
    ScheduleFilterAdapter adapter;
    private LoadRecentEmpTask loadTask;
    ChosenItemAdapter choosedAdapter;
    /**
     * Backs the recent-list adapter; onItemClick indexes it by adapter position and updateEmp
     * searches it by code, so both change its items in place.
     */
    List<PopMenuItem> emps = new ArrayList();
    private List<PopMenuItem> choosedItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_scheduleemps);
        // Views must be found before listeners are bound to them, and adapters come last because
        // initAdapters also starts the load.
        initViews();
        bindListeners();
        initAdapters();
    }

    private void initViews() {
        topLeftBtn = (TextView) findViewById(R.id.top_left_imgBtn);
        selectEmpLayout = (RelativeLayout) findViewById(R.id.rl_select_emp);
        recentRecycler = (RecyclerView) findViewById(R.id.rv_recent_receivers);
        confirmButton = (Button) findViewById(R.id.btn_sift_confirm);
        choosedView = (RecyclerView) findViewById(R.id.rv_choosed);
    }

    private void bindListeners() {
        selectEmpLayout.setOnClickListener(new RecentEmpEditListener(this));
        topLeftBtn.setOnClickListener(new RecentEmpCancelListener(this));
        confirmButton.setOnClickListener(new RecentEmpConfirmListener(this));
    }

    final void closeActivity() {
        finish();
    }

    private void initAdapters() {
        //最近选执行人
        adapter = new ScheduleFilterAdapter(emps);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recentRecycler.setLayoutManager(llm);
        recentRecycler.setAdapter(adapter);
        choosedView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        choosedAdapter = new ChosenItemAdapter(choosedItems);
        choosedView.setAdapter(choosedAdapter);
        choosedAdapter.setOnItemClickListener(new RecentEmpItemClickListener(this));
        //拉取最近选执行人
        loadRecentEmps();
    }

    /**
     * Copies the checked flag onto the first recent item whose code equals emp's and stops there.
     * If nothing matches, nothing changes, but the list is still redrawn. Each recent item needs a
     * non-null code for equals to be called on it.
     */
    final void updateEmp(PopMenuItem emp) {
        int len = emps.size();
        for (int i = 0; i < len; i++) {
            PopMenuItem recentEmp = emps.get(i);
            if (recentEmp.getCode().equals(emp.getCode())) {
                recentEmp.setHasChecked(emp.isHasChecked());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a load still in flight once the screen is gone.
        cancelLoading();
    }

    final void openOrgPicker() {
        Intent intent = new Intent(this, OrgnazationIndexSiftActivity.class);
        intent.putExtra("PARAM_TITLE", StringResources.getString(R.string.xuanzezhixingren));
        // The codes of the current picks are sent so the picker can preselect them; the cast needs
        // getItems to return an ArrayList.
        intent.putExtra("PARAM_CODES", VisitNavigator.joinExecutorCodes((ArrayList<PopMenuItem>) choosedAdapter.getItems()));
        intent.putExtra("PARAM_NEEDCHOOSEORGBUTTON", true);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. Any OK result copies the
        // ORGTREESIFTPARAMS_RESULT extra into this screen's result and closes it; other results
        // leave the screen open.
        if (resultCode == Activity.RESULT_OK) {
            Intent rs = new Intent();
            Serializable ser = data.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
            rs.putExtra("ORGTREESIFTPARAMS_RESULT", ser);
            setResult(Activity.RESULT_OK, rs);
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position, PopMenuItem item) {
        // The item is looked up in emps by position instead of using the item argument, so adapter
        // positions must line up with emps.
        PopMenuItem clickedItem = emps.get(position);
        clickedItem.setHasChecked(!clickedItem.isHasChecked());
        adapter.setItems(emps);

        int offset = updateSelection(clickedItem, clickedItem.isHasChecked());
        choosedAdapter.notifyDataSetChanged();
        choosedView.post(new NotifyRecentEmpRunnable(this, offset));
    }

    /**
     * Matches with indexOf, so it relies on PopMenuItem equality. Selecting appends only if the
     * item is absent: with 2 picks the new one lands at index 2, and 2 is returned. Deselecting
     * removes the match and returns its former index. When nothing changes it returns 0, the same
     * as a change at index 0.
     */
    final int updateSelection(PopMenuItem emp, boolean select) {
        int offset = 0;
        // already added?
        List<PopMenuItem> items = choosedAdapter.getItems();
        if (select) {
            int index = items.indexOf(emp);
            if (index == -1) {
                items.add(emp);
                offset = items.size() - 1;
            }
        } else {
            int hit = items.indexOf(emp);
            if (hit != -1) {
                items.remove(hit);
                offset = hit;
            }
        }
        return offset;
    }

    final void refreshConfirmText() {
        int receiversLen = 0;
        List<PopMenuItem> choosedItems = choosedAdapter.getItems();
        for (PopMenuItem emp : choosedItems) {
            // A department counts its members, a person counts once.
            receiversLen += emp.isHasChild() ? emp.getChildCount() : 1;
        }
        // The label is the queding_ string followed by the total and a closing bracket. One
        // department with 5 children plus 2 people gives 7, so the label ends in "7)".
        confirmButton.setText(StringResources.getString(R.string.queding_) + receiversLen + ")");
    }

    private void loadRecentEmps() {
        // Any earlier task is cancelled first so only one load runs at a time.
        cancelLoading();
        loadTask = new LoadRecentEmpTask(this);
        // Running on THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting in
        // AsyncTask's default serial queue.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void cancelLoading() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        // Cleared even if the task was already cancelled, so the next load always makes a new
        // task.
        loadTask = null;
    }

}
