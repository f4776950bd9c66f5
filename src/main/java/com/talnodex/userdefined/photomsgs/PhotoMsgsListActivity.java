/*
 * Shows a pull-to-refresh, load-more list of photo records for the template id from the launching
 * intent, with a search header and a start button that opens the photo template editor. A
 * PhotoListPresenter fetches pages on refresh and load-more, and its showPhotos, appendPhotos and
 * onError callbacks each only post a task to uiHandler. The photoMsgs list backs the adapter.
 * CardChangeEvents arrive through EventBus between the register in onCreate and the unregister in
 * onDestroy; they either remove deleted records from photoMsgs or merge added and updated ones
 * into it and re-sort it.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.talnodex.util.DensityUtil2;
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

public class PhotoMsgsListActivity extends UserTrackActivity implements View.OnClickListener, PhotoListView, LoadMoreListener, RefreshListener {
    private PhotoListPresenter presenter;
    private RelativeLayout startLayout;
    private RelativeLayout noDataLayout;
    PtrClassicDefaultFrameLayout refreshLayout;
    ClassicLoadMoreListView listView;
    PhotoMsgsListAdapter adapter;
    private ViewGroup searchHeadView;
    private String userCode;
    private String detailId;
    private String templateId;
    /**
     * Passed to the adapter in initViews; refreshList and removeDeleted edit it in place and never
     * reassign it, then call notifyDataSetChanged.
     */
    List<PhotoItem> photoMsgs = new ArrayList<PhotoItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_msgs_list);
        presenter = new PhotoListPresenter(this);
        initViews();
        loadData();
        // Registering last means views and adapter already exist when onEventMainThread first
        // runs, since that handler touches both.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        Intent i = getIntent();
        // May be null when the extra is absent; it is forwarded unchanged to every loadPhotos
        // call.
        templateId = i.getStringExtra("templateId");
        ((TextView) (findViewById(R.id.top_activity_name))).setText(getResources().getString(R.string.photo_info));
        (findViewById(R.id.top_left_text)).setOnClickListener(this);
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);
        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        searchHeadView = (ViewGroup) getLayoutInflater().inflate(R.layout.photoinfo_search_head_layout, null);
        searchHeadView.findViewById(R.id.photo_search).setOnClickListener(this);
        // Added before setAdapter, which ListView required on older platform versions for header
        // views.
        listView.addHeaderView(searchHeadView);
        // Offsets the list by 42 dp, converted to pixels for the screen density.
        listView.scrollBy(0, DensityUtil2.dpToPx(this, 42.0F));
        adapter = new PhotoMsgsListAdapter(this, this, photoMsgs);
        listView.setAdapter(adapter);
        // Load-more starts off; only the hasReachedEnd branch of refreshList turns it on.
        listView.setHasMore(false);
        listView.setOnMoreRefreshListener(this);
        startLayout = (RelativeLayout) findViewById(R.id.start);
        startLayout.setOnClickListener(this);
    }

    private void loadData() {
        uiHandler.post(new PhotoMsgsListHideLoadingTask(this));
    }


    /**
     * FEATURE_CAMERA refers to a back-facing camera, so a device with only a front camera reports
     * false here.
     */
    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Hands the click to the GrowingIO agent before this activity handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            // Start opens the editor only when the device has a camera and a photo template
            // exists; each failed check shows a toast and stops.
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
                if (workTemplate == null) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.meizhaodaoxiangguanmoban), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    break;
                }
                // Builds the edit URL from the "photo" type, the template id and the detail id
                // TemplateManager finds for that pair, then lets PluginManager open it.
                PluginManager.openUrl(PhotoMsgsListActivity.this, ApiConfig.getTemplateEditUrl("photo", workTemplate.getTemplateId(), TemplateManager.getInstance().findDetailId("photo", workTemplate.getTemplateId()), true));
                break;
            case R.id.photo_search:
                PhotoSearchByCustomerAndEmpsActivity.launch(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPhotos(List<PhotoItem> result) {
        // Results are not applied on the calling thread; the posted task updates the list later on
        // the handler's thread.
        uiHandler.post(new PhotoMsgsListLoadedTask(this, result));
    }

    @Override
    public void appendPhotos(List<PhotoItem> result) {
        uiHandler.post(new PhotoMsgsListAppendTask(this, result));
    }

    @Override
    public void onError(String message, boolean refresh) {
        // The refresh flag is passed through so the posted task can tell a failed refresh from a
        // failed load-more.
        uiHandler.post(new PhotoMsgsListToastTask(this, refresh, message));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Refresh and load-more differ only in the last argument: true here, false in onLoadMore.
        presenter.loadPhotos(templateId, userCode, detailId, true);
    }

    @Override
    public void onLoadMore() {
        presenter.loadPhotos(templateId, userCode, detailId, false);
    }

    /**
     * Shows the no-data view exactly when photoMsgs is empty; refreshList calls it only on its
     * hasReachedEnd path.
     */
    final void updateEmptyView() {
        if (photoMsgs.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name. Only events of
     * type "photo" are handled: a list event is treated as deletions, and any other event is
     * merged as adds or updates.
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
                // Hides the empty view as soon as records arrive into an empty list, because
                // refreshList called with false never calls updateEmptyView.
                if(photoMsgs.isEmpty() && !templateDatas.isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                }
                refreshList(templateDatas, false);
            }
        }
    }

    /**
     * Rebuilds photoMsgs from its current records plus arr. Each incoming photo record with a
     * detail id replaces an equal record at the same index or is appended. The whole set is then
     * re-sorted and wrapped back into PhotoItems, with null records dropped.
     */
    private void refreshList(List<TemplateData> arr, boolean hasReachedEnd) {
        List<TemplateData> templates = new ArrayList<TemplateData>();
        for(PhotoItem item : photoMsgs) {
            templates.add(item.getTemplateRecord());
        }
        for(TemplateData template : arr) {
            // Records with an empty detailId are skipped, so they never enter this list through
            // events.
            if(!TextUtils.isEmpty(template.detailId) && template.templateType.equals("photo")) {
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
            // Twenty is the page size, for example: with hasReachedEnd true, 12 records show the
            // no-more footer, while 20 or more turn load-more on.
            if (arr.size() < 20) {
                listView.showNoMore();
            }else{
                listView.setHasMore(true);
            }
            updateEmptyView();
        }
    }

    /**
     * Matches by DailyListHelper equality. The current list is wrapped, and indexOf finds the
     * first wrapper equal to the new record's wrapper. A match is replaced at its index; a record
     * with no match is appended. Either way, the order is fixed only by the later sort.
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
     * Drops every current item that matches any incoming record: a record with an empty detailId
     * matches by id, any other by detailId. Iterator.remove keeps removal legal during the loop,
     * and break stops comparing once the item is gone. Null or empty input leaves the list
     * untouched.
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
        // Undoes the register in onCreate so the bus no longer holds or calls this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
