/*
 * Lists approval records with pull-to-refresh and load-more, filtered and sorted by the "type"
 * argument ("1" or "2"). ApproveListPresenter is given this fragment's handler; reload and load
 * requests go to it, and results come back as messages to handleMessage. handleMessage merges them
 * into dataList, the list the adapter was built with. While the fragment exists it is registered
 * on EventBus, and onEventMainThread merges or removes records from "examine" CardChangeEvents.
 * Every change to dataList is followed by notifyDataSetChanged, either through addItems or after
 * an iterator removal.
 */
package com.talnodex.userdefined.approve;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 由我提交的审批
 */
public class SendByMeApproveFragment extends BaseFragment implements AdapterView
        .OnItemClickListener, LoadMoreListener, RefreshListener {

    private ClassicLoadMoreListView listView;
    private View rootView;
    private SendByMeApproveAdapter adapter;

    /**
     * Read from arguments and may be null. In that case add and update events are ignored and
     * addItems sorts with PendingFirstComparator.
     */
    String type;
    PtrClassicDefaultFrameLayout pullRefreshLayout;
    private ApproveListPresenter presenter;
    private ApproveCallback callback;
    private RelativeLayout emptyView;

    private List<TemplateData> dataList = new ArrayList<TemplateData>();
    private boolean loading;

    public SendByMeApproveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // The presenter gets this fragment's handler, and replies are processed in handleMessage.
        presenter = new ApproveListPresenter(handler);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_send_by_me_approve, container, false);
        pullRefreshLayout = (PtrClassicDefaultFrameLayout) rootView.findViewById(R.id.listview_ptr);
        pullRefreshLayout.setOnRefreshListener(this);

        emptyView = (RelativeLayout) rootView.findViewById(R.id.nodata);

        listView = (ClassicLoadMoreListView) rootView.findViewById(R.id.listview);
        // Load-more stays off until a batch of 20 or more items arrives in handleMessage.
        listView.setHasMore(false);

        adapter = new SendByMeApproveAdapter(this, mActivity, dataList, R.layout
                .approve_sendbyme_item);
        listView.setAdapter(adapter);
        listView.setOnMoreRefreshListener(this);
        // The first load is posted rather than run inline, so it runs after onCreateView has
        // returned the view.
        handler.post(new SendByMeReloadTask(this));
        return rootView;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
    }

    @Override
    public void onLoadMore() {
        // Both load and reload pass type, so the presenter works on the same list kind.
        presenter.load(type);
    }

    public void onListViewScrolled() {
        Log.e("SendByMeApproveFragment", "onListViewScrolled");
    }

    public void onListViewScrolledFinish() {
        Log.e("SendByMeApproveFragment", "onListViewScrolledFinish");
    }


    @Override
    public void onRefresh(PtrFrameLayout frame) {
        presenter.reload(type);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ApproveCallback, otherwise this cast throws
        // ClassCastException on attach.
        callback = (ApproveCallback) activity;
    }

    /**
     * Only "examine" events with a non-empty payload are handled. Delete removes every local
     * record matching any payload record. Add and update behave alike: the payload is merged only
     * when its first record's ownership fits this list, owned by me for type "1" and not owned by
     * me for type "2".
     */
    public void onEventMainThread(CardChangeEvent event) {
        if (event.type != null && event.type.equals("examine")) {
            List<TemplateData> dataList = event.parseData(TemplateData.class);
            if (!dataList.isEmpty()) {
                if (event.isDelete()) {
                    for (Iterator<TemplateData> iterator = this.dataList.iterator(); iterator.hasNext(); ) {
                        TemplateData templateData = iterator.next();
                        for (TemplateData newData : dataList) {
                            // Matching uses detailId when the payload record has one, and id
                            // otherwise. A payload record with no detailId and id "a7" removes
                            // local records with id "a7"; one with detailId "d3" removes those
                            // with detailId "d3".
                            if (TextUtils.isEmpty(newData.detailId)) {
                                if (newData.id.equals(templateData.id)) {
                                    iterator.remove();
                                }
                            } else {
                                if (newData.detailId.equals(templateData.detailId)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (event.isAdd()) {
                    if (("1".equals(type) && isOwnedByMe(dataList.get(0))) || ("2".equals(type) && !isOwnedByMe(dataList.get(0)))) {
                        // Hides the empty placeholder before the first record appears, since
                        // addItems does not touch it.
                        if (this.dataList.isEmpty()) {
                            emptyView.setVisibility(View.GONE);
                        }
                        addItems(dataList);
                    }
                } else if (event.isUpdate()) {
                    if (("1".equals(type) && isOwnedByMe(dataList.get(0))) || ("2".equals(type) && !isOwnedByMe(dataList.get(0)))) {
                        if (this.dataList.isEmpty()) {
                            emptyView.setVisibility(View.GONE);
                        }
                        addItems(dataList);
                    }
                }
            }
        }
    }

    /**
     * Merges by TemplateData.equals: a record already present is replaced at its index and a new
     * one is appended. The whole list is then re-sorted, by ApproveStatusComparator for type "1"
     * and PendingFirstComparator otherwise, so positions from before the merge do not survive.
     */
    private void addItems(List<TemplateData> newList) {
        for (TemplateData data : newList) {
            int index = dataList.indexOf(data);
            if (index == -1) {
                dataList.add(data);
            } else {
                dataList.remove(index);
                dataList.add(index, data);
            }
        }
        if ("1".equals(type)) {
            Collections.sort(dataList, new ApproveStatusComparator());
        } else {
            Collections.sort(dataList, new PendingFirstComparator());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For example, "ABCDEFGHIJ" becomes "ABCDEFGH"; null, empty or strings of 8 or fewer
     * characters come back unchanged.
     */
    String trimId(String id) {
        // 超过8位时只保留前8位
        if (!TextUtils.isEmpty(id) && id.length() > 8) {
            id = id.substring(0, 8);
        }
        return id;
    }


    /**
     * Type "1" records without a detailId get a fixed label; otherwise the label follows status.
     * Status "0" names the next flow step from extend.nextFlow.name, cut to 8 characters. Any
     * exception, such as a null status in the switch or a missing nextFlow key, is caught and
     * yields "". Unknown statuses also give "".
     */
    String getStatusText(TemplateData entity) {
        String status = "";
        try {
            if (TextUtils.isEmpty(entity.detailId) && "1".equals(type)) {
                status = StringResources.getString(R.string.daishenqing);
            } else {
                switch (entity.status) {
                    case "0":
                        String flowname = "";
                        if (entity.extend != null) {
                            flowname = entity.extend.getAsJsonObject().getAsJsonObject("nextFlow").get
                                    ("name").getAsString();
                        }
                        status = StringResources.getString(R.string.dengdai) + trimId(flowname) +
                                StringResources.getString(R.string.shenpi);
                        break;
                    case "1":
                        status = StringResources.getString(R.string.shenpiwancheng_tongyi_shenpi);
                        break;
                    case "2":
                        status = StringResources.getString(R.string.shenpiwancheng_butongyi_shen);
                        break;
                    case "-1":
                        status = StringResources.getString(R.string.yichexiao);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    private void updateEmptyView() {
        if (dataList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Codes 5 and 9 end a refresh, and 6 and 10 add more items; only 5 clears the list first. For
     * all four, msg.obj must be a List of TemplateData. A batch under 20 marks loading complete
     * and 20 or more enables load-more: 20 records leave more to load, while 7 end paging. Only 5
     * and 9 update the empty view. Code 12 shows a network-error toast.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Toast toast = null;
        switch (msg.what) {
            case 5:
                loading = false;
                pullRefreshLayout.refreshComplete();
                dataList.clear();
                addItems((List<TemplateData>) msg.obj);
                if (((List<TemplateData>) msg.obj).size() < 20) {
                    listView.onLoadComplete();
                } else {
                    listView.setHasMore(true);
                }
                updateEmptyView();
                break;
            case 9:
                loading = false;
                pullRefreshLayout.refreshComplete();
                addItems((List<TemplateData>) msg.obj);
                if (((List<TemplateData>) msg.obj).size() < 20) {
                    listView.onLoadComplete();
                } else {
                    listView.setHasMore(true);
                }
                updateEmptyView();
                break;
            case 6:
                loading = false;
                List list = (List) msg.obj;
                addItems((List<TemplateData>) msg.obj);
                if (list.size() < 20) {
                    listView.onLoadComplete();
                } else {
                    listView.setHasMore(true);
                }
                break;
            case 10:
                loading = false;
                List list1 = (List) msg.obj;
                addItems(list1);
                if (list1.size() < 20) {
                    listView.onLoadComplete();
                } else {
                    listView.setHasMore(true);
                }
                break;
            case 12:
                toast = Toast.makeText(mActivity, StringResources.getString(R.string
                                .wangluoyichang_qingjianchawangluo1),
                        Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }

                break;
        }
    }

    /**
     * Records without a detailId or without an empCode count as mine; otherwise empCode must equal
     * the logged-in user's code, so UserInfo.getUserInfo() must be non-null at that point.
     */
    private boolean isOwnedByMe(TemplateData data) {
        return data.isDetailIdEmpty() || TextUtils.isEmpty(data.empCode) || data.empCode.equals(UserInfo.getUserInfo().getEmpCode());
    }
}
