/*
 * Lists photo records filtered by the customer code, user code or detail id taken from the
 * launching intent, in a pull-to-refresh, load-more list. Refresh pages by customer and user code
 * when there is no detail id; otherwise it loads that record's details through the photo template.
 * Load-more always pages by the two codes. onActivityResult replaces both codes when a search
 * returns a result. Presenter callbacks only post tasks to uiHandler. CardChangeEvent handling
 * follows the photo list, except that records without a detail id are merged too.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.model.DailyListHelper;
import com.talnodex.userdefined.photomsgs.model.PhotoItem;
import com.talnodex.userdefined.photomsgs.presenter.PhotoListPresenter;
import com.talnodex.userdefined.photomsgs.presenter.PhotoListView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoMsgsSearchListActivity extends UserTrackActivity implements View.OnClickListener, PhotoListView, LoadMoreListener, RefreshListener {
    private PhotoListPresenter presenter;
    private RelativeLayout startLayout;
    private RelativeLayout noDataLayout;
    PtrClassicDefaultFrameLayout refreshLayout;
    ClassicLoadMoreListView listView;
    PhotoMsgsSearchListAdapter adapter;
    private String customerCode;
    private String userCode;
    private String detailId;
    /**
     * Handed to the adapter in initViews and only edited in place afterwards, so adapter and
     * activity keep working on the same list.
     */
    List<PhotoItem> photoMsgs = new ArrayList<PhotoItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_msgs_search_list);
        presenter = new PhotoListPresenter(this);
        initViews();
        loadData();
    }

    private void initViews() {
        customerCode = getIntent().getStringExtra("customerCode");
        userCode = getIntent().getStringExtra("userCode");
        // Each extra may be null when the intent lacks it; refresh and load-more read these fields
        // on every call.
        detailId = getIntent().getStringExtra("detailId");
        ((TextView) (findViewById(R.id.top_activity_name))).setText(getResources().getString(R.string.photo_info));
        (findViewById(R.id.top_left_text)).setOnClickListener(this);
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);
        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        adapter = new PhotoMsgsSearchListAdapter(this, this, photoMsgs);
        listView.setAdapter(adapter);
        // Load-more begins disabled and is enabled only on the hasReachedEnd path of refreshList.
        listView.setHasMore(false);
        listView.setOnMoreRefreshListener(this);
        startLayout = (RelativeLayout) findViewById(R.id.start);
        startLayout.setOnClickListener(this);
        // The start button keeps its click listener but is hidden, so this screen opens without
        // the capture entry.
        startLayout.setVisibility(View.GONE);
    }

    private void loadData() {
        uiHandler.post(new PhotoMsgsSearchHideLoadingTask(this));
    }


    /**
     * Checks only PackageManager.FEATURE_CAMERA, the back-facing camera feature.
     */
    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a data intent is handled. Both codes are overwritten, and
        // either becomes null when its extra is missing; detailId is left unchanged.
        if (requestCode == 1 && data != null) {
            customerCode = data.getStringExtra("customerCode");
            userCode = data.getStringExtra("userCode");
            uiHandler.post(new PhotoMsgsSearchDismissLoadingTask(this));
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.start:
                if (!hasCamera(this)) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.no_camera_found), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    break;
                }
                WorkTemplate workTemplate = TemplateManager.getInstance().getPhotoTemplate();
                // Unlike the photo list, a missing photo template does nothing here: no toast is
                // shown.
                if (workTemplate != null) {
                    PluginManager.openUrl(PhotoMsgsSearchListActivity.this, ApiConfig.getTemplateEditUrl("photo", workTemplate.getTemplateId(), TemplateManager.getInstance().findDetailId("photo", workTemplate.getTemplateId()), true));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showPhotos(List<PhotoItem> result) {
        // Presenter results are posted to uiHandler, and the posted task applies them to the list.
        uiHandler.post(new PhotoMsgsSearchLoadedTask(this, result));
    }

    @Override
    public void appendPhotos(List<PhotoItem> result) {
        uiHandler.post(new PhotoMsgsSearchAppendTask(this, result));
    }

    @Override
    public void onError(String message, boolean refresh) {
        // Forwards the refresh flag so the posted task knows which kind of load failed.
        uiHandler.post(new PhotoMsgsSearchToastTask(this, refresh, message));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // With detailId null or empty, loads by customerCode and userCode with an empty template
        // id. Otherwise it needs the photo template, and without one it toasts and returns without
        // loading anything.
        if (TextUtils.isEmpty(detailId)) {
            presenter.loadPhotos("", customerCode, userCode, true);
        } else {
            WorkTemplate workTemplate = TemplateManager.getInstance().getPhotoTemplate();
            if (workTemplate == null) {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.meizhaodaoxiangguanmoban), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                return;
            }
            // A non-empty detailId switches refresh to a single-record details request for the
            // current photo template.
            presenter.loadPhotoDetails(detailId, workTemplate.getTemplateId());
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more always pages by the two codes, even when refresh used detailId.
        presenter.loadPhotos("", customerCode, userCode, false);
    }

    /**
     * The no-data view is visible exactly while photoMsgs is empty.
     */
    final void updateEmptyView() {
        if (photoMsgs.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same main-thread handling as the photo list: non-"photo" events are ignored, list events
     * remove records, and other events merge into the list.
     */
    public void onEventMainThread(CardChangeEvent event) {
        if (event.type != null && event.type.equals("photo")) {
            List<TemplateData> templateDatas = event.parseData(TemplateData.class);
            if (event.isList()) {
                removeDeleted(photoMsgs, templateDatas);
                adapter.notifyDataSetChanged();
            } else {
                if (event.isAdd()) {
                    Logger.debug("PhotoMsgsListActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~增加一个");
                }
                if (event.isUpdate()) {
                    Logger.debug("PhotoMsgsListActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~更新一个");
                }
                // refreshList below is called with false and skips updateEmptyView, so the empty
                // view is cleared here when the first records arrive.
                if(photoMsgs.isEmpty() && !templateDatas.isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                }
                refreshList(templateDatas, false);
            }
        }
    }

    /**
     * Collects the current records, merges each incoming photo record into them, re-sorts with
     * DailyListHelper.sortInPlace, and rebuilds photoMsgs from the non-null results before
     * notifying the adapter.
     */
    private void refreshList(List<TemplateData> arr, boolean hasReachedEnd) {
        List<TemplateData> templates = new ArrayList<TemplateData>();
        for(PhotoItem item : photoMsgs) {
            templates.add(item.getTemplateRecord());
        }
        for(TemplateData template : arr) {
            // Unlike the photo list, records with an empty detailId are merged too, provided their
            // type is "photo".
            if(template.templateType.equals("photo")) {
                mergeItem(templates, template);
            }
        }
        DailyListHelper.sortInPlace(templates);
        List<PhotoItem> result = new ArrayList<PhotoItem>();
        for(TemplateData template : templates) {
            if(template != null) {
                result.add(new PhotoItem(template));
            }
        }
        photoMsgs.clear();
        photoMsgs.addAll(result);
        adapter.notifyDataSetChanged();
        // Event merges pass false and leave the paging state as it is.
        if (hasReachedEnd) {
            // Example: with hasReachedEnd true, 7 records in arr show the no-more footer, while 20
            // or more enable load-more.
            if (arr.size() < 20) {
                listView.showNoMore();
            }else{
                listView.setHasMore(true);
            }
            updateEmptyView();
        }
    }

    /**
     * Wraps the current records so indexOf can compare them by DailyListHelper equality. An equal
     * record is replaced in place at the same index; a record with no equal is appended.
     */
    private void mergeItem(List<TemplateData> currentData, TemplateData item) {
        DailyListHelper holder = new DailyListHelper(item);
        List<DailyListHelper> tmpHelpers = DailyListHelper.wrapRecords(currentData);
        int position = tmpHelpers.indexOf(holder);
        if (position == -1) {
            currentData.add(item);
        } else {
            currentData.remove(position);
            currentData.add(position, item);
        }
    }

    /**
     * Removes each item matched by any incoming record, by id when the record's detailId is empty
     * and by detailId otherwise. The iterator's remove avoids a concurrent-modification failure,
     * and break moves on to the next item once one is removed.
     */
    private void removeDeleted(List<PhotoItem> currentData, List<TemplateData> templateDatas) {
        if(templateDatas == null || templateDatas.isEmpty()) return;
        for(Iterator<PhotoItem> it = currentData.iterator(); it.hasNext();) {
            PhotoItem item = it.next();
            for(TemplateData template : templateDatas) {
                if(TextUtils.isEmpty(template.detailId)) {
                    Logger.debug("PhotoMsgsListActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~删除一个草稿");
                    if(template.id.equals(item.getTemplateRecord().id)) {
                        it.remove();
                        break;
                    }
                }else {
                    if(template.detailId.equals(item.getTemplateRecord().detailId)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
