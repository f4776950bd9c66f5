/*
 * Lists a user's saved filter groups and lets them choose, create, edit, delete, or set one as
 * default. An AgendaFilterPresenter built over CustomerOptionStore when usedIn is 2, or
 * FilterGroupStore otherwise, loads and saves the groups. It reports back through the
 * AgendaFilterView methods, which update the adapter. Creating, editing and picking people go
 * through ScheduleOrgChooseActivity. Its result codes 1000, 1001 and 1002 decide whether this
 * screen closes, saves a new group or updates an existing one. The operation dialog's buttons act
 * on the adapter's selected position, and the list is kept in instance state across recreation.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.option.CustomerOptionStore;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.data.UserInfo;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.visit.schedule3.AgendaFilterPresenter;
import com.talnodex.visit.schedule3.AgendaFilterView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubAgendaFiltersActivity extends UserTrackActivity implements View.OnClickListener, AgendaFilterView {

    RecyclerView recyclerView;
    private TextView topLeftBtn;
    private RelativeLayout selectEmpLayout;
    private TextView addFilterView;
    private TextView bottomTipView;
    private TextView resetFilterView;
    private SubAgendaFiltersAdapter adapter;
    private TextView topRightBtn;
    AgendaFilterPresenter presenter;
    private TextView editView, setDefaultView, deleteView;
    private CustomDialog operationDialog;
    /**
     * Counts taps on the bottom tip; from the tenth tap on, the reset option is visible. It is
     * never set back to zero.
     */
    private int tipClickCount = 0;
    Dialog tipDialog;
    private TextView chooseEmpView;
    /**
     * 2 selects the customer option store; any other value, including the default 1, selects the
     * filter group store.
     */
    int usedIn = 1;

    /**
     * Starts the screen with request code 100, passing the group code under "code".
     */
    public static void start(Activity context, int code) {
        Intent intent = new Intent(context, SubAgendaFiltersActivity.class);
        intent.putExtra("code", code);
        context.startActivityForResult(intent, 100);
    }

    /**
     * Reads "code", defaulting to 1, and returns that group's user items from the store chosen by
     * usedIn. It expects findGroup to return a group for the code.
     */
    public static List<String> loadFilters(Intent intent, int usedIn) {
        int code = intent.getIntExtra("code", 1);
        List<String> names;
        if (usedIn == 2) {
            names = new CustomerOptionStore().findGroup(code).getUserItems();
        } else {
            names = new FilterGroupStore().findGroup(code).getUserItems();
        }
        return names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendafilterlist);
        // Must run before initContent, because the presenter's store depends on usedIn.
        readUsedIn();
        initViews();
        bindListeners();
        initContent(savedInstanceState);
    }

    private void readUsedIn() {
        Intent in = getIntent();
        if (in != null) {
            usedIn = in.getIntExtra("PARAM_USEDIN", 1);
        }
    }

    private void initViews() {
        topLeftBtn = (TextView) findViewById(R.id.top_left_imgBtn);
        selectEmpLayout = (RelativeLayout) findViewById(R.id.rl_select_emp);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recent_receivers);
        addFilterView = (TextView) findViewById(R.id.tv_addfilter);
        bottomTipView = (TextView) findViewById(R.id.tv_bottomtip);
        resetFilterView = (TextView) findViewById(R.id.tv_resetfilter);
        topRightBtn = (TextView) findViewById(R.id.top_right_imgBtn);
        chooseEmpView = (TextView) findViewById(R.id.tv_chooseemp);
        // The dialog's buttons are looked up inside its layout; bindListeners checks each one for
        // null before attaching.
        operationDialog = new CustomDialog(this, R.layout.dialog_agendafilter_oper, true);
        editView = (TextView) operationDialog.findViewById(R.id.btn_edit);
        setDefaultView = (TextView) operationDialog.findViewById(R.id.btn_setdefault);
        deleteView = (TextView) operationDialog.findViewById(R.id.btn_delete);
    }

    private void bindListeners() {
        selectEmpLayout.setOnClickListener(this);
        topLeftBtn.setOnClickListener(this);
        addFilterView.setOnClickListener(this);
        bottomTipView.setOnClickListener(this);
        resetFilterView.setOnClickListener(this);
        topRightBtn.setOnClickListener(this);
        if (editView != null) editView.setOnClickListener(this);
        if (setDefaultView != null) setDefaultView.setOnClickListener(this);
        if (deleteView != null) deleteView.setOnClickListener(this);
    }

    private void back() {
        finish();
    }

    private void initContent(Bundle savedInstanceState) {
        adapter = new SubAgendaFiltersAdapter(this, this, new ArrayList<AgendaFilter>());
        // Marks the code passed at launch as selected; with no "code" extra, -1 is used.
        adapter.setSelectedCode(getIntent().getIntExtra("code", -1));
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, 1, getResources().getColor(R.color.divider_line)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The same usedIn test as loadFilters picks the store, so this screen and loadFilters read
        // the same data.
        if (usedIn == 2) {
            presenter = new AgendaFilterPresenter(this, new CustomerOptionStore());
        } else {
            presenter = new AgendaFilterPresenter(this, new FilterGroupStore());
        }
        // A saved list is restored with its selection and skips loading; with no saved list
        // the filters are loaded.
        if (savedInstanceState != null) {
            if (adapter != null) {
                Serializable adapterItems = savedInstanceState.getSerializable("adapterItems");
                if (adapterItems != null) {
                    showFilters((List<AgendaFilter>) adapterItems);
                    adapter.setSelectedPosition(savedInstanceState.getInt("adapterSelect"));
                } else {
                    presenter.loadFilters(usedIn);
                }
            }
        } else {
            presenter.loadFilters(usedIn);
        }
    }

    private void openOrgChoose(List<String> selectedCodes, String action) {
        final Intent intent = new Intent(this, ScheduleOrgChooseActivity.class);
        if (!ApiConfig.isNotSysAdmin()) {
            if (!ApiConfig.isOwner() || !"-1".equals(UserInfo.getUserInfo().getOrgCode())) {
                intent.putExtra("PARAM_PARENTCODE", UserInfo.getUserInfo().getOrgCode());
            }
        }
        intent.putExtra("param_action", action);
        intent.putExtra("PARAM_SELECTCODES", (ArrayList<String>) selectedCodes);
        // Editing sends the selected group's code so the chooser knows which group to update; with
        // no selection, no code is sent.
        if ("actiontype_edit".equals(action) && adapter.getSelectedPosition() >= 0) {
            int code = adapter.getItems().get(adapter.getSelectedPosition()).getCode();
            intent.putExtra("param_filtercode", code);
        }
        if (!ApiConfig.isOwnerOfEnt() && !ApiConfig.isNotSysAdmin()) {
            intent.putExtra("PARAM_PARENTCODE", UserInfo.getUserInfo().getOrgCode());
        }
        startActivityForResult(intent, 100);
    }

    final void confirmSelection() {
        // Expects a valid selected position; the name and code go back with result code 3000.
        AgendaFilter filter = adapter.getItems().get(adapter.getSelectedPosition());
        Intent intent = new Intent();
        intent.putExtra("filterName", filter.getName());
        intent.putExtra("code", filter.getCode());
        setResult(3000, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are checked before request codes: 1000 passes through and closes this
        // screen, 1001 saves a new named group, and 1002 updates group "code". RESULT_OK (-1) on
        // request 101 reloads the list.
        if (resultCode == 1000) {
            setResult(1000, new Intent());
            finish();
        } else if (resultCode == 1001 && data != null) {
            String filterName = data.getStringExtra("name");
            int userCount = data.getIntExtra("count", 0);
            // A new group needs at least one person; with a count of 0 only a toast is shown and
            // nothing is saved.
            if (userCount > 0) {
                ArrayList<PopMenuItem> selectUsers = ScheduleOrgChooseActivity.takeSelectedItems();
                presenter.saveGroupNames(filterName, selectUsers);
            } else {
                ToastUtil.showLongToast(this, StringResources.getString(R.string.xuanzederenshuzuishaowei1ren));
            }
        } else if (resultCode == 1002 && data != null) {
            int filterCode = data.getIntExtra("code", 0);
            if (filterCode > 0) {
                ArrayList<PopMenuItem> selectUsers = ScheduleOrgChooseActivity.takeSelectedItems();
                presenter.saveGroup(filterCode, selectUsers);
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            presenter.loadFilters(usedIn);
        }
    }

    @Override
    public void showFilters(List<AgendaFilter> filters) {
        // Replaces the whole list, as after a load or a restore.
        adapter.setItems(filters);
    }

    @Override
    public void showFilter(AgendaFilter filter) {
        // Appends the new filter and animates only the last row.
        adapter.getItems().add(filter);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
    }

    @Override
    public void showGroupNames(int code, List<String> items) {
        // Applies only when the selected row holds the group named by code; otherwise the update
        // is ignored.
        int position = adapter.getSelectedPosition();
        if (position >= 0) {
            AgendaFilter filter = adapter.getItems().get(position);
            if (filter.getCode() == code) {
                filter.setUserItems(items);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void showSelected(int code) {
        // Keeps a single default. The matching filter gets true and any other default is cleared,
        // and only the rows that change are redrawn. With the default at 0 and code matching row
        // 2, rows 0 and 2 are redrawn.
        List<AgendaFilter> filters = adapter.getItems();
        int len = filters.size();
        for (int i = 0; i < len; i++) {
            AgendaFilter filter = filters.get(i);
            if (filter.getCode() == code) {
                filter.setDefault(true);
                adapter.notifyItemChanged(i);
            } else if (filter.isDefault()){
                filter.setDefault(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showNewFilter(AgendaFilter filter) {
        // The dialog is built on the first call; its OK listener stays bound to that first filter
        // on later calls.
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.DialogNoTitle);
            LayoutInflater inflater = LayoutInflater.from(this);
            View tipLayout = inflater.inflate(R.layout.dialog_agendafiltertip, null);
            TextView okView = (TextView) tipLayout.findViewById(R.id.tv_ok);
            okView.setOnClickListener(new FilterItemClickListener(this, filter));
            tipDialog.setContentView(tipLayout);
        }
        if (tipDialog instanceof Dialog){
            // Shows the dialog through the GrowingIO agent.
            VdsAgent.showDialog(tipDialog);
        }else {
            tipDialog.show();
        }
    }

    @Override
    public Handler getHandler() {
        // The same handler onDestroy clears, so work the presenter posts on it cannot run after
        // destroy.
        return uiHandler;
    }

    @Override
    public void removeFilter(int code) {
        // Removes only the selected row, and only if its code matches. If it was the default, the
        // new first row becomes the default.
        int position = adapter.getSelectedPosition();
        if (position >= 0) {
            AgendaFilter filter = adapter.getItems().get(position);
            if (filter.getCode() == code) {
                boolean isDefault = filter.isDefault();
                adapter.getItems().remove(position);
                adapter.notifyItemRemoved(position);
                if (isDefault) { //把第一个设置为默认值
                    adapter.getItems().get(0).setDefault(true);
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first, then the tip dialog is dismissed and the operation
        // dialog released before super.onDestroy.
        uiHandler.removeCallbacksAndMessages(null);
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        operationDialog.release();
        operationDialog = null;
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent.
        VdsAgent.onClick(this,v);;
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                back();
                break;
            case R.id.top_right_imgBtn:
                // The edit screen uses request code 101; when it returns OK, onActivityResult
                // reloads the list.
                Intent intent = new Intent(this, SubAgendaFiltersEditActivity.class);
                if (usedIn == 2) {
                    intent.putExtra("PARAM_USEDIN", usedIn);
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_select_emp:
                // Picking people and creating a group both start with no preselected codes and
                // differ only in the action sent.
                openOrgChoose(null, "actiontype_choose");
                break;
            case R.id.tv_addfilter:
                openOrgChoose(null, "actiontype_create");
                break;
            case R.id.tv_bottomtip:
                tipClickCount++;
                if (tipClickCount >= 10) {
                    resetFilterView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_resetfilter:
                // Runs the refresh task on a cached thread pool instead of the UI thread.
                ThreadPools.getCachedPool().execute(new FilterRefreshTask(this));
                break;
            case R.id.btn_delete:
                deleteFilter();
                break;
            case R.id.btn_edit:
                editClick();
                break;
            case R.id.btn_setdefault:
                setDefaultFilter();
                break;
        }
    }

    private void deleteFilter() {
        // Closes the dialog first; with no selection (position below 0), nothing else happens. The
        // same applies to the two methods below.
        if (operationDialog != null) operationDialog.dismiss();
        int position = adapter.getSelectedPosition();
        if (position >= 0) {
            AgendaFilter filter = adapter.getItems().get(position);
            presenter.deleteFilter(filter);
        }
    }

    private void setDefaultFilter() {
        if (operationDialog != null) operationDialog.dismiss();
        int position = adapter.getSelectedPosition();
        if (position >= 0) {
            AgendaFilter filter = adapter.getItems().get(position);
            presenter.selectFilter(filter);
        }
    }

    private void editClick() {
        if (operationDialog != null) operationDialog.dismiss();
        int position = adapter.getSelectedPosition();
        if (position >= 0) {
            AgendaFilter filter = adapter.getItems().get(position);
            // Edit starts the chooser with the group's current items preselected.
            openOrgChoose(filter.getItems(), "actiontype_edit");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved, so an empty one is loaded again after recreation; the
        // cast needs getItems to return an ArrayList.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            outState.putSerializable("adapterItems", (ArrayList<AgendaFilter>) adapter.getItems());
            outState.putInt("adapterSelect", adapter.getSelectedPosition());
        }
    }
}
