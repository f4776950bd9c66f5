/*
 * A list screen of photo records with pull-to-refresh and load-more, fed by PhotoListPresenter.
 * Each PhotoListView callback the presenter calls posts a task to uiHandler instead of touching
 * views directly. onEventMainThread merges photo card change events into photoList: it removes
 * deleted records, or adds and replaces records and re-sorts them. photoList is the same instance
 * the adapter holds, so it is always changed in place and followed by notifyDataSetChanged.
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
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.log.Logger;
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

public class PhotoMsgsDetailListActivity extends UserTrackActivity implements View.OnClickListener, PhotoListView,
        LoadMoreListener, RefreshListener {
    private PhotoListPresenter presenter;
    PhotoMsgsDetailListAdapter adapter;
    ClassicLoadMoreListView listView;
    List<PhotoItem> photoList = new ArrayList<>();
    private String customerCode;
    private String userCode;
    private String detailId;
    private RelativeLayout noDataView;
    private RelativeLayout startButton;
    PtrClassicDefaultFrameLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_msgs_detail_list);

        // Created before initViews and loadData so that listeners and the first load can use it.
        presenter = new PhotoListPresenter(this);

        initViews();

        // The first load is posted to uiHandler only after the views exist.
        loadData();
    }

    private void initViews() {

        // All three extras may be null; detailId decides which loading path onRefresh takes.
        customerCode = getIntent().getStringExtra("customerCode");
        userCode = getIntent().getStringExtra("userCode");
        detailId = getIntent().getStringExtra("detailId");
        ((TextView) findViewById(R.id.top_activity_name)).setText(getResources().getString(R.string.photo_info));
        findViewById(R.id.top_left_text).setOnClickListener(this);
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);
        noDataView = (RelativeLayout) findViewById(R.id.nodata);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        // The adapter shares photoList, so code here clears and refills it rather than assigning a
        // new list.
        adapter = new PhotoMsgsDetailListAdapter(this, this, photoList);
        listView.setAdapter(adapter);
        // Load-more starts off, and refreshList turns it on when a full batch arrives.
        listView.setHasMore(false);
        listView.setOnMoreRefreshListener(this);

        startButton = (RelativeLayout) findViewById(R.id.start);

        startButton.setOnClickListener(this);
        startButton.setVisibility(View.GONE);
    }

    private void loadData() {
        uiHandler.post(new DetailListReloadTask(this));
    }

    // 检查是否有照相机
    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data from request code 1 replaces the filter codes and posts a refresh. A null
        // intent leaves everything unchanged.
        if (requestCode == 1 && data != null) {
            customerCode = data.getStringExtra("customerCode");
            userCode = data.getStringExtra("userCode");
            uiHandler.post(new DetailListRefreshTask(this));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.start:
                // 点击拍照，首先检查是否有照相机，没有就提示
                if (!hasCamera(this)) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.no_camera_found), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    return;
                }
                // Opens the photo template's edit page for that template's current detail id. With
                // no photo template, nothing happens.
                WorkTemplate template = TemplateManager.getInstance().getPhotoTemplate();
                if (template != null) {
                    String url = ApiConfig.getTemplateEditUrl("photo", template.getTemplateId(), TemplateManager.getInstance().findDetailId("photo", template.getTemplateId()), true);
                    PluginManager.openUrl(this, url);
                }
                break;
        }
    }

    @Override
    public void showPhotos(List<PhotoItem> photoList) {
        // Presenter results are posted to uiHandler so the list and adapter are changed from that
        // handler's queue.
        uiHandler.post(new DetailListLoadedTask(this, photoList));
    }

    @Override
    public void appendPhotos(List<PhotoItem> photoList) {
        uiHandler.post(new DetailListAppendTask(this, photoList));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(String message, boolean isFirstPage) {
        uiHandler.post(new DetailListToastTask(this, isFirstPage, message));
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Without detailId, the list is loaded by customer and user code, and true marks a
        // refresh. With detailId, that record's details are loaded, which needs the photo
        // template's id; if there is no template, a short notice is shown instead.
        if (TextUtils.isEmpty(detailId)) {
            presenter.loadPhotos("", customerCode, userCode, true);
        } else {
            WorkTemplate template = TemplateManager.getInstance().getPhotoTemplate();
            if (template == null) {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.meizhaodaoxiangguanmoban), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                return;
            }
            presenter.loadPhotoDetails(detailId, template.getTemplateId());
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadMore() {
        // Uses the same filters as onRefresh, but passes false to mark a load-more request.
        presenter.loadPhotos("", customerCode, userCode, false);
    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * Shows the no-data view exactly when photoList is empty.
     */
    final void updateEmptyView() {
        if (photoList.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Only events whose type is "photo" are handled, and a null type is ignored.
     */
    public void onEventMainThread(CardChangeEvent event) {
        if (event.type == null || !event.type.equals("photo")) {
            return;
        }
        List<TemplateData> data = event.parseData(TemplateData.class);
        if (event.isList()) { // 本地草稿箱有更新
            // Removes the items in photoList that match an entry in the event's data.
            removeDeleted(photoList, data);
            adapter.notifyDataSetChanged();
        } else {
            if (event.isAdd()) { // 新增
                Logger.debug("PhotoMsgsDetailListActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~增加一个");
            }
            if (event.isUpdate()) { // 更新
                Logger.debug("PhotoMsgsDetailListActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~更新一个");
            }
            // Hides the no-data view here, because refreshList with hasMore false does not update
            // it.
            if (photoList.isEmpty() && !data.isEmpty()) noDataView.setVisibility(View.GONE);
            // false leaves the paging state and the empty view unchanged.
            refreshList(data, false);
        }
    }

    /**
     * Rebuilds photoList by merging. Existing records are unwrapped, each incoming photo record is
     * added or replaces its match, the whole list is sorted by DailyListHelper, and null records
     * are dropped before rewrapping them as PhotoItem.
     */
    private void refreshList(List<TemplateData> datas, boolean hasMore) {
        List<TemplateData> allItems = new ArrayList<>();
        for (PhotoItem item : photoList) {
            allItems.add(item.getTemplateRecord());
        }
        for (TemplateData data : datas) {
            // Records of other template types are not merged.
            if (data.templateType.equals("photo")) {
                addOrReplace(allItems, data);
            }
        }
        DailyListHelper.sortInPlace(allItems);

        List<PhotoItem> photoItems = new ArrayList<>();
        for (TemplateData data : allItems) {
            if (data != null) {
                photoItems.add(new PhotoItem(data));
            }
        }

        photoList.clear();
        photoList.addAll(photoItems);
        adapter.notifyDataSetChanged();
        // The paging state and the empty view are only refreshed when hasMore is true; event
        // merges pass false.
        if (hasMore) {
            // The size of the incoming batch, not the merged list, decides paging. Example: 12
            // records show no-more, while 20 enable loading more.
            if (datas.size() < 20) {
                listView.showNoMore();
            } else {
                listView.setHasMore(true);
            }
            updateEmptyView();
        }
    }

    private void addOrReplace(List<TemplateData> allItems, TemplateData data) {
        // Matching uses DailyListHelper equality, and the index found is used directly on
        // allItems.
        int index = DailyListHelper.wrapRecords(allItems).indexOf(new DailyListHelper(data));
        if (index == -1) {
            allItems.add(data);
        } else {
            // Replacing in place keeps the record's position until the later sort.
            allItems.remove(index);
            allItems.add(index, data);
        }
    }

    /**
     * Removes each item that matches any incoming record. Records without a detailId are drafts
     * and are matched by id; the others are matched by detailId. Null or empty input removes
     * nothing.
     */
    private void removeDeleted(List<PhotoItem> models, List<TemplateData> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Removal goes through the iterator so items can be deleted during the walk without a
        // ConcurrentModificationException.
        Iterator<PhotoItem> it = models.iterator();
        while (it.hasNext()) {
            PhotoItem shop = it.next();
            for (TemplateData caiji : datas) {
                if (TextUtils.isEmpty(caiji.detailId)) {
                    Logger.debug("PhotoMsgsDetailListActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~删除一个草稿");
                    if (caiji.id.equals(shop.getTemplateRecord().id)) {
                        // The loop stops after a removal, so remove is called once per item.
                        it.remove();
                        break;
                    }
                    // A draft never reaches the detailId comparison below, since its detailId is
                    // empty.
                    continue;
                }
                if (caiji.detailId.equals(shop.getTemplateRecord().detailId)) {
                    it.remove();
                    break;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
