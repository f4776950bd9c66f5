/*
 * Lists the approvals of one employee, whose code comes from the "empCode" intent extra and whose
 * title comes from "title", in a pull-to-refresh, load-more list. A refresh resets the presenter
 * to page 1 and calls loadByEmpCode; load-more calls it without the reset. handleMessage merges
 * the returned pages into the items list shared with ApproveAdapter. Examine-type CardChangeEvents
 * from EventBus, registered in initView and unregistered in onDestroy, remove or merge items
 * between loads. There is no filter key, so results are applied without a type check.
 */
package com.talnodex.userdefined.approve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 按照员工Code搜索审批
 */
public class ApproveByEmployeeActivity extends UserTrackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApproveCallback, LoadMoreListener, RefreshListener {
    PtrClassicDefaultFrameLayout refreshLayout;
    private ClassicLoadMoreListView listView;
    private ApproveAdapter adapter;
    private ApproveListPresenter presenter;
    private RelativeLayout noDataLayout;
    /**
     * Read once in initView; it is null when the extra is absent and is passed unchanged to every
     * loadByEmpCode call.
     */
    private String employeeCode;

    private List<TemplateData> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_approve_by_employee);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Created before loadData, which relies on it for paging.
        presenter = new ApproveListPresenter(uiHandler);

        TextView headerText = (TextView) findViewById(R.id.top_activity_name);
        headerText.setText(getIntent().getStringExtra("title"));

        findViewById(R.id.top_left_text).setOnClickListener(this);

        employeeCode = getIntent().getStringExtra("empCode");

        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);

        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        // The adapter shares items, so each change to the list is followed by
        // notifyDataSetChanged.
        adapter = new ApproveAdapter(this, this, items, R.layout.approve_sendbyme_item);
        listView.setAdapter(adapter);
        // Load-more stays off until a page of 20 or more items turns it on in handleMessage.
        listView.setHasMore(false);
        listView.setOnMoreRefreshListener(this);

        // Registered before the first load so card changes that arrive during it are still
        // applied.
        EventBus.getDefault().register(this);

        loadData();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                //审批过滤器页面
                Intent intent = new Intent();
                intent.setClass(this, ApproveFilterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 加载初始化数据
     */
    private void loadData() {
        presenter.setPageNo(1);
        // Posted rather than run inline, so the first refresh starts only after onCreate has
        // returned.
        uiHandler.post(new ApproveByEmployeeRefreshTask(this));
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        VdsAgent.onItemClick(this, adapterView, view, index, l);
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this does not reset the page, so the presenter continues from its
        // current page.
        presenter.loadByEmpCode(employeeCode);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        presenter.setPageNo(1);
        presenter.loadByEmpCode(employeeCode);
    }

    /**
     * Names over 8 characters keep their first 8; an empty or null name falls back to the current
     * user's name.
     */
    String abbreviateName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 8) {
                return name.substring(0, 8);
            }
        } else {
            return UserInfo.getUserInfo().getName();
        }
        return name;
    }

    /**
     * Status alone picks the text here, with no check of a filter key or detailId; an unknown
     * status, or any exception while reading extend.nextFlow.name, leaves "".
     */
    String getStatusText(TemplateData data) {
        String statusText = "";
        try {
            //"审批状态：0:审批中，1:审批完成同意，2:审批完成不同意，-1：已撤销"
            switch (data.status) {
                case "0":
                    String nextApprover = "";
                    if (data.extend != null) {
                        nextApprover = data.extend.getAsJsonObject().
                                getAsJsonObject("nextFlow").get("name").getAsString();
                    }
                    statusText = StringResources.getString(R.string.dengdai) + abbreviateName(nextApprover)
                            + StringResources.getString(R.string.shenpi);
                    break;
                case "1":
                    statusText = StringResources.getString(R.string.shenpiwancheng_tongyi_shenpi);
                    break;
                case "2":
                    statusText = StringResources.getString(R.string.shenpiwancheng_butongyi_shen);
                    break;
                case "-1":
                    statusText = StringResources.getString(R.string.yichexiao);
                    break;
                default:
                    break;

            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return statusText;
    }

    public void onEventMainThread(CardChangeEvent event) {
        if (event.type != null && event.type.equals("examine")) {
            List<TemplateData> newItems = event.parseData(TemplateData.class);
            if (!newItems.isEmpty()) {
                // Deletions remove the matching approvals; every other examine card event is merged.
                if (event.isDelete()) {
                    // removeAll matches through TemplateData.equals, whereas
                    // ApproveActivity.delete matches by id or detailId.
                    items.removeAll(newItems);
                    adapter.notifyDataSetChanged();
                } else {
                    addOrUpdateItems(newItems);
                }
                updateEmptyView();
            }
        }
    }

    private void updateEmptyView() {
        if (items.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces equal items in place or appends new ones, then re-sorts the whole list by
     * ApproveTimeComparator before notifying the adapter.
     */
    private void addOrUpdateItems(List<TemplateData> newItems) {
        for (TemplateData data : newItems) {
            int index = items.indexOf(data);
            if (index == -1) {
                items.add(data);
            } else {
                items.remove(index);
                items.add(index, data);
            }
        }

        Collections.sort(items, new ApproveTimeComparator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // A first page replaces the list. The size of the returned page, not of items, decides
            // load-more: under 20, including an empty page, shows no-more, and 20 or more turns it
            // on.
            case 5:
                refreshLayout.refreshComplete();
                items.clear();
                addOrUpdateItems((List<TemplateData>) message.obj);
                if (((List) message.obj).size() < 20) {
                    listView.showNoMore();
                } else {
                    listView.setHasMore(true);
                }
                updateEmptyView();
                break;
            case 6:
                List<TemplateData> more = (List<TemplateData>) message.obj;
                addOrUpdateItems((List<TemplateData>) message.obj);
                if (more.size() < 20) {
                    listView.showNoMore();
                } else {
                    listView.setHasMore(true);
                }
                break;
            case 12:
                //网络异常
                Toast toast = Toast.makeText(this, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                break;
            case 9:
                // Unlike case 5, items are not cleared, so this result is merged into the rows
                // already shown.
                refreshLayout.refreshComplete();
                addOrUpdateItems((List<TemplateData>) message.obj);
                if (((List) message.obj).size() < 20) {
                    listView.showNoMore();
                } else {
                    listView.setHasMore(true);
                }
                updateEmptyView();
                break;
            case 10:
                List<TemplateData> nextPage = (List<TemplateData>) message.obj;
                addOrUpdateItems(nextPage);
                // e.g. a 12-item page shows no-more, while 20 items keep load-more on.
                if (nextPage.size() < 20) {
                    listView.showNoMore();
                } else {
                    listView.setHasMore(true);
                }
                break;
            default:
                break;
        }
    }
}
