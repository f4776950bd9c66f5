/*
 * Lists sent logs and keeps them current. Refresh and load-more ask DailyManager, whose replies
 * arrive as handler messages and are passed with the page list to SendedDailyLoadRunnable on a
 * cached thread pool. For type "1" the fragment also takes EventBus CardChangeEvent updates on the
 * main thread and merges or removes records directly. sentDailies holds the merged, sorted
 * records, and dailyItems is rebuilt from it as the adapter's list. The loading flag keeps
 * requests from overlapping.
 */
package com.talnodex.userdefined.daily;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.base.ThreadPools;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.server.Callback;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.userdefined.daily.model.DailyListHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendedDailyFragment extends BaseFragment implements AdapterView.OnItemClickListener, Callback, LoadMoreListener, RefreshListener {

    private View rootView;

    PtrClassicDefaultFrameLayout refreshLayout;

    ClassicLoadMoreListView listView;

    SendedDailyAdapter adapter;

    /**
     * From the "type" argument. It is passed to every presenter call, and only "1" subscribes to
     * card events.
     */
    String type;

    private DailyListMarker listener;

    /**
     * Set when a refresh or load is requested and cleared when message 5, 6, 9 or 10 arrives;
     * while it is set, further requests are ignored.
     */
    private boolean loading;

    private RelativeLayout emptyView;

    private DailyManager presenter;

    /**
     * Merged records for every page so far, kept sorted; a refresh reply clears it before the new
     * page is queued.
     */
    List<TemplateData> sentDailies = new ArrayList<>();

    /**
     * The adapter holds this same list, so its contents are replaced in place and the reference is
     * never reassigned.
     */
    List<DailyItem> dailyItems = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // The registration here must match the unregister in onDestroy, which uses the same type
        // check.
        if ("1".equals(type)) {
            EventBus.getDefault().register(this);
        }
        presenter = new DailyManager(handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sended_daily, container, false);

        refreshLayout = (PtrClassicDefaultFrameLayout) rootView.findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.nodata);
        listView = (ClassicLoadMoreListView) rootView.findViewById(R.id.listview);


        adapter = new SendedDailyAdapter(this, mActivity, dailyItems, R.layout.daily_sended_item);
        listView.setAdapter(adapter);
        // Load-more starts switched off.
        listView.setHasMore(false);
        listView.setOnMoreRefreshListener(this);
        // Posted instead of run directly, so SendedRefreshRunnable executes after this method has
        // returned the view.
        handler.post(new SendedRefreshRunnable(this));
        return rootView;
    }

    @Override
    public <T> void onResult(T json) {

    }


    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
    }


    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            presenter.load(type);
        }
    }

    public void onListScrolled() {
    }

    public void onListScrollFinished() {
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        if (!loading) {
            loading = true;
            presenter.refresh(type);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (DailyListMarker) activity;
    }

    public void onEventMainThread(CardChangeEvent event) {
        // Events whose type is null or not "log" are ignored.
        if (event.type == null || !event.type.equals("log")) {
            return;
        }
        List<TemplateData> changed = event.parseData(TemplateData.class);
        // A delete removes matching entries from both lists. Add and update both merge through
        // showRecords without a refresh, so the empty view is hidden here when the first records
        // arrive.
        if (event.isDelete()) {
            delete(sentDailies, changed);
            removeDeletedDrafts(dailyItems, changed);
            adapter.notifyDataSetChanged();
        } else {
            if (event.isAdd()) {
                Logger.debug("SendedDailyFragment", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~增加一个");
            }
            if (event.isUpdate()) {
                Logger.debug("SendedDailyFragment", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~更新一个");
            }
            if (dailyItems.isEmpty() && !changed.isEmpty()) {
                emptyView.setVisibility(View.GONE);
            }
            showRecords(changed, false);
        }
    }

    /**
     * A deletion with an empty detailId matches by id, otherwise by detailId; for example {id 7,
     * no detailId} removes the record with id 7. A null or empty delete list leaves the records
     * unchanged.
     */
    private void delete(List<TemplateData> datas, List<TemplateData> delete) {
        if (delete == null || delete.isEmpty()) {
            return;
        }
        for (Iterator<TemplateData> iterator = datas.iterator(); iterator.hasNext(); ) {
            TemplateData data = iterator.next();
            for (TemplateData del : delete) {
                if (TextUtils.isEmpty(del.detailId)) {
                    if (del.id.equals(data.id))
                        iterator.remove();
                } else {
                    if (del.detailId.equals(data.detailId))
                        iterator.remove();
                }
            }
        }
    }

    /**
     * Same matching rule as delete, applied to the record inside each DailyItem.
     */
    private void removeDeletedDrafts(List<DailyItem> recordsToShow, List<TemplateData> delete) {
        if (delete == null || delete.isEmpty()) {
            return;
        }
        for (Iterator<DailyItem> iterator = recordsToShow.iterator(); iterator.hasNext(); ) {
            DailyItem item = iterator.next();
            for (TemplateData del : delete) {
                if (TextUtils.isEmpty(del.detailId)) {
                    Logger.debug("SendedDailyFragment", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~删除一个草稿");
                    if (del.id.equals(item.getTemplateRecord().id))
                        iterator.remove();
                } else {
                    if (del.detailId.equals(item.getTemplateRecord().detailId))
                        iterator.remove();
                }
            }
        }
    }

    private void queueLoad(List<TemplateData> list, boolean isRefresh) {
        // Runs the page handling on a cached thread pool, away from the main thread.
        ThreadPools.getCachedPool().execute(new SendedDailyLoadRunnable(this, list, isRefresh));
    }


    /**
     * Only records whose templateType is "log" are merged. The whole list is then sorted and
     * wrapped into new DailyItems, with null entries skipped.
     */
    private void showRecords(List<TemplateData> data, boolean isRefresh) {
        for (TemplateData item : data) {
            if (item.templateType.equals("log")) {
                mergeRecord(sentDailies, item);
            }
        }
        DailyListHelper.sortInPlace(sentDailies);
        List<DailyItem> items = new ArrayList<>();
        for (TemplateData item : sentDailies) {
            if (item != null) {
                items.add(new DailyItem(item));
            }
        }
        // Clearing and refilling keeps the adapter's list reference valid before it is notified.
        dailyItems.clear();
        dailyItems.addAll(items);
        adapter.notifyDataSetChanged();
        // A card change event is not a page, so the paging state stays as it is.
        if (isRefresh) {
            updateEmptyView();
        }
    }

    void mergeRecord(List<TemplateData> records, TemplateData template) {
        // Finds the record by DailyListHelper equality. For example, with [A, B] and an incoming
        // B2 equal to B, the result is [A, B2]; a record with no match is appended, and the sort
        // in showRecords fixes the order.
        int i = DailyListHelper.wrapRecords(records).indexOf(new DailyListHelper(template));
        if (i == -1) {
            records.add(template);
        } else {
            records.remove(i);
            records.add(i, template);
        }
    }


    /**
     * Shows the no-data view only when dailyItems is empty.
     */
    final void updateEmptyView() {
        if (dailyItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Messages 5 and 9 are handled alike: stop the pull animation, drop the merged
            // records, and queue the new page as a refresh.
            case 5:
                loading = false;
                refreshLayout.refreshComplete();
                sentDailies.clear();
                queueLoad((List<TemplateData>) msg.obj, true);
                break;
            // Messages 6 and 10 queue the page to be merged into the existing records.
            case 6:
                loading = false;
                queueLoad((List<TemplateData>) msg.obj, false);
                break;
            case 9:
                loading = false;
                refreshLayout.refreshComplete();
                sentDailies.clear();
                queueLoad((List<TemplateData>) msg.obj, true);
                break;
            case 10:
                loading = false;
                queueLoad((List<TemplateData>) msg.obj, false);
                break;
            // Message 12 shows a network error toast and does not change the loading flag.
            case 12:
                Toast toast = Toast.makeText(mActivity, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreate registered, since both use the same type check.
        if ("1".equals(type)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
