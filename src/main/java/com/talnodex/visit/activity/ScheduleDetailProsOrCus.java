/*
 * Shows the customers or projects linked to one visit schedule as a list, with a keyword box and
 * tappable rows. The schedule arrives as the serializable "entity" extra, and "useFlag" picks
 * customers (0) or projects (any other value). loadItems turns either list into code/name
 * PopMenuItems, and initData gives the adapter a copy of them. Typing posts a delayed
 * TextUpdateTask through searchHandler; search keeps one SearchMembersTask going at a time, and a
 * row tap keeps one OpenDetailTask going at a time. onDestroy cancels whichever tasks remain, and
 * the text watcher is attached only between onResume and onPause.
 */
package com.talnodex.visit.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.talnodex.StringResources;
import com.talnodex.activity.VisitNoticeRepeatBaseActivity;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.db.entity.ScheduleCustomer;
import com.talnodex.db.entity.ScheduleProject;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目或者客户详情列表
 */
public class ScheduleDetailProsOrCus extends VisitNoticeRepeatBaseActivity
        implements TextWatcher, AdapterView.OnItemClickListener {
    private static final String TAG = ScheduleDetailProsOrCus.class.getSimpleName();
    private ListView listView;
    BaseListAdapter<PopMenuItem> adapter;
    private EditText keywordEdit;
    private ScheduleDetailHandler searchHandler;
    private SearchMembersTask searchTask;
    public InputMethodManager inputMethodManager;

    /**
     * 0 为客户
     * 1 为项目
     */
    int mode = 0;
    /**
     * Full list built by loadItems; the adapter receives a separate ArrayList copy of it.
     */
    List<PopMenuItem> items;
    private OpenDetailTask itemTask;

    @Override
    public int getLayout() {
        return R.layout.visitdetail_datalist;
    }

    @Override
    public void initView() {
        super.initView();
        // searchHandler has to exist before afterTextChanged posts to it.
        initHandler();
        listView = (ListView) findViewById(R.id.listview_exeemp);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void loadItems() {
        VisitSchedule entity = (VisitSchedule) getIntent().getSerializableExtra("entity");
        // A missing useFlag defaults to 0, the customer list; any other value, e.g. 1 or 2,
        // selects projects.
        mode = getIntent().getIntExtra("useFlag", 0);
        items = new ArrayList<>();
        if (mode == 0) {
            List<ScheduleCustomer> customer = entity.getCustomer();
            // A null or empty customer list leaves items empty, so the screen shows no rows.
            if (customer != null && customer.size() > 0) {
                for (ScheduleCustomer item : customer) {
                    PopMenuItem popMenuItem = new PopMenuItem();
                    // Customers are keyed by custCode, which onItemClick later hands to
                    // OpenDetailTask.
                    popMenuItem.setCode(item.getCustCode());
                    popMenuItem.setName(item.getName());
                    items.add(popMenuItem);
                }
            }
        } else {
            List<ScheduleProject> orderCode = entity.getProject();
            if (orderCode != null && orderCode.size() > 0) {
                for (ScheduleProject item : orderCode) {
                    PopMenuItem popMenuItem = new PopMenuItem();
                    // Projects are keyed by project id, so a row tap passes that id to
                    // OpenDetailTask.
                    popMenuItem.setCode(item.getProjectId());
                    popMenuItem.setName(item.getName());
                    items.add(popMenuItem);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // loadItems must run first, because the title reads mode and the adapter copies items.
        loadItems();
        if (titleText != null) {
            titleText.setText(mode == 0 ? StringResources.getString(R.string.guanliankehu) : StringResources.getString(R.string.guanlianxiangmu));
        }
        ArrayList<PopMenuItem> menuItems = new ArrayList<PopMenuItem>(items);
        adapter = new ProsOrCusPopAdapter(this, this, menuItems, R.layout.visitdetail_datalist_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void showKeyboard() {
        keywordEdit.requestFocus();
        // Focus is requested first because the input method only opens for the focused view;
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        inputMethodManager.showSoftInput(keywordEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void closeSoftInput() {
        try {
            // Any failure while hiding the keyboard is printed and swallowed, so closing it never
            // throws to the caller.
            inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit posts its own delayed TextUpdateTask carrying the text as it was at that
        // moment.
        String key = s.toString();
        // 延迟100ms进行搜索
        searchHandler.postDelayed(new TextUpdateTask(this, key), 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adding here and removing in onPause keeps exactly one watcher registered while the
        // screen is in front, so text set while paused posts nothing.
        keywordEdit.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        keywordEdit.removeTextChangedListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tasks are cancelled so they stop once the screen is destroyed.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (itemTask != null && !itemTask.isCancelled()) {
            itemTask.cancel(true);
        }
    }

    public void search(String keyword) {
        // A previous search still held here is cancelled first, so only the task for the latest
        // keyword keeps running.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new SearchMembersTask(this, this);
        searchTask.execute(keyword);
    }

    protected void initHandler() {
        searchHandler = new ScheduleDetailHandler(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemTask != null && !itemTask.isCancelled()) {
            itemTask.cancel(true);
        }
        itemTask = new OpenDetailTask(this, this);
        // The code comes from the adapter's row at the tapped position, not from items; an earlier
        // OpenDetailTask is cancelled before this one starts.
        itemTask.execute(adapter.getItem(position).getCode());
    }


}
