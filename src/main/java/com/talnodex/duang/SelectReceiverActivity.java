/*
 * Lists recent send histories. Tapping one hands its receivers to ReviewReceiversActivity through
 * the static pendingSelected and opens that screen in selected mode. The add row instead opens the
 * organization multi-select screen. Recent records load in SelectReceiverLoadTask on
 * AsyncTask.THREAD_POOL_EXECUTOR each time the activity resumes, and a running load is cancelled
 * before a new one starts and again on destroy. gaoguanModel comes from the launch Intent and is
 * passed on to both screens.
 */
package com.talnodex.duang;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.db.entity.DuangSendHistory;
import com.talnodex.duang.adapter.RecentReceiverAdapter;
import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description :选择接收人页面...
 *
 */
public class SelectReceiverActivity extends UserTrackActivity implements RecyclerItemListener<DuangSendHistory>{

    private TextView backButton;//Top: 返回
    private RelativeLayout selectEmpLayout;// 添加好友布局...
    private RecyclerView recentList;// 列表 RecyclerView

    RecentReceiverAdapter adapter;// 列表适配器
    private boolean gaoguanModel = false;
    /**
     * The backing list handed to the adapter, which is created once in setupList.
     */
    private List<DuangSendHistory> recentReceivers = new ArrayList<>();//列表呈现
    /**
     * At most one load is kept at a time, because loadRecent cancels the previous one first.
     */
    private SelectReceiverLoadTask loadTask;

    public static void start(Activity activity, boolean gaoguanModel) {
        Intent intent = new Intent(activity, SelectReceiverActivity.class);
        intent.putExtra("isIngaoguanModel", gaoguanModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_receiver);
        gaoguanModel = getIntent().getBooleanExtra("isIngaoguanModel",false);
        initViews();//绑定ID...
        bindListeners();// 绑定监听
        setupList();// 设置列表, 用于接收数据(RecyclerView)...
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.top_left_imgBtn);
        selectEmpLayout = (RelativeLayout) findViewById(R.id.rl_select_emp);
        recentList = (RecyclerView) findViewById(R.id.rv_recent_receivers);
    }

    private void bindListeners() {
        selectEmpLayout.setOnClickListener(new SelectReceiverOrgSiftListener(this));
        backButton.setOnClickListener(new SelectReceiverCloseListener(this));
    }

    final void close() {
        finish();
    }

    private void setupList() {
        adapter = new RecentReceiverAdapter(recentReceivers);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recentList.setLayoutManager(layoutManager);
        recentList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs on every resume, not only on creation, so the list is fetched again
        // whenever the user returns to this screen.
        loadRecent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoad();
    }

    /** 点击添加好友... 直接打开组织人员多选界面..*/
    final void openOrgSift() {
        OrgnazationMultiSiftActivity.start(this, true,gaoguanModel);
    }

    /*** 点击历史, 获取接收人, 打开接收人列表界面, 将其接收人显示在界面中 */
    @Override
    public void onItemClick(View v, int position, DuangSendHistory item) {
        // pendingSelected must be set before the start call, because ReviewReceiversActivity reads
        // it in its onCreate.
        ReviewReceiversActivity.pendingSelected = item.getReceivers();
        ReviewReceiversActivity.startWithSelected(SelectReceiverActivity.this, gaoguanModel);
    }


    /*** 加载最近的发送记录..*/
    private void loadRecent() {
        cancelLoad();
        loadTask = new SelectReceiverLoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void cancelLoad() {
        // cancel(true) may interrupt the running task. The reference is then dropped either way.
        if (loadTask != null && ! loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }
}
