/*
 * Lists smart messages with a category filter, pull-to-refresh paging and live updates.
 * initPresenter creates a presenter that reports through uiHandler and registers for EventBus
 * events. Each load goes through loadItemsBefore. Results arrive in handleMessage, are merged into
 * the shared items list, sorted and pushed to the adapter. EventBus handlers add or remove items
 * as messages arrive or template cards change, and registration ends in onDestroy. The page
 * counter, current category, showAll flag and selected item are shared between these paths and
 * decide how the next result is merged and where the list scrolls.
 */
package com.talnodex.im.smartmessage.view;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.authority.AuthorityManager;
import com.talnodex.db.entity.SmartMessageEntity;
import com.talnodex.im.smartmessage.data.SmartMessageRepository;
import com.talnodex.im.smartmessage.data.entity.SmartMessage;
import com.talnodex.im.smartmessage.data.entity.SmartMessageType;
import com.talnodex.im.smartmessage.model.SmartMessageConverter;
import com.talnodex.im.smartmessage.model.SmartMessageItem;
import com.talnodex.im.smartmessage.presenter.SmartMessagePresenter;
import com.talnodex.im.smartmessage.view.adapter.SmartMessageAdapter;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.mgm.AppResources;
import com.talnodex.plugin.template.event.TemplateEvent;
import com.talnodex.widget.popMenu.IMSimplePopMenu;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

public class IMSecActivity extends BaseActivity implements View.OnClickListener, RefreshListener {


    private PtrClassicDefaultFrameLayout ptrLayout;

    private ListView listView;

    private SmartMessageAdapter adapter;

    /**
     * This list is handed to the adapter when it is created. The code only ever changes it in
     * place and then calls notifyDataSetChanged.
     */
    private List<SmartMessageItem> items = new ArrayList<>();

    private IMSimplePopMenu filterMenu;

    private RelativeLayout noDataLayout;

    /**
     * The filter menu resets this to 0, and it goes up by one after each result. While it is 0,
     * the next result replaces the list instead of merging into it.
     */
    private int page = 0;

    private SmartMessagePresenter presenter;

    /**
     * Null stands for the "all messages" filter. Events are checked against this value before they
     * are added.
     */
    private SmartMessageType.SmartMessageCategory currentCategory;

    /**
     * This is the item to scroll to after a load. When it is null, the list scrolls to the last
     * item.
     */
    private SmartMessageItem selectedItem = null;

    /**
     * This flag is sent to the presenter with each load. The filter sets it to false only for the
     * "other" category.
     */
    private boolean showAll = true;

    @Override
    public void initPresenter() {
        // The presenter posts its results to uiHandler, and they come back in handleMessage.
        presenter = new SmartMessagePresenter(uiHandler);

        // Registering enables the onEvent* handlers below. It is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // The first load uses no category and the current showAll value, with page still 0.
        loadItems(null, showAll);
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_imsec);
        ((TextView) findViewById(AppResources.IdRes.top_activity_name)).setText(ResourceUtils.getString(AppResources.StringIds.hongquanxiaomishu));
        ((ImageView) findViewById(AppResources.IdRes.top_activity_icon)).setVisibility(View.GONE);
        ((ImageView) findViewById(AppResources.IdRes.top_right_btn1)).setVisibility(View.GONE);
        ((ImageView) findViewById(AppResources.IdRes.top_right_btn)).setOnClickListener(this);
        ((TextView) findViewById(AppResources.IdRes.top_left_text)).setOnClickListener(this);
        noDataLayout = (RelativeLayout) findViewById(AppResources.IdRes.nodata);

        filterMenu = (IMSimplePopMenu)findViewById(AppResources.IdRes.tv_filter);
        filterMenu.setActivity(this);
        filterMenu.setMenuContainerId(AppResources.IdRes.popFragment);
        // This label is the "all messages" entry, which matches the unfiltered first load in
        // loadData.
        filterMenu.setSelectedItem(ResourceUtils.getString(AppResources.StringIds.quanbuxiaoxi));
        filterMenu.setMenuList(getFilterItems());
        filterMenu.setOnItemSelectedListener(new IMSimplePopMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text) {
                // Resetting the page here makes the result of the new filter replace the list
                // rather than merge into it.
                page = 0;
                // The selected label is matched against the localized strings. Text that matches
                // none of the four options loads nothing, although the page and selection are
                // still reset.
                if (ResourceUtils.getString(AppResources.StringIds.quanbuxiaoxi).equals(text)) {
                    loadItems(null, true);
                }
                else if (ResourceUtils.getString(AppResources.StringIds.richeng).equals(text)) {
                    loadItems(SmartMessageType.SmartMessageCategory.SCHEDULE_FOR_SEC, true);
                }
                else if (ResourceUtils.getString(AppResources.StringIds.shenpi).equals(text)) {
                    loadItems(SmartMessageType.SmartMessageCategory.EXAMIN, true);
                }
                else if (ResourceUtils.getString(AppResources.StringIds.qita).equals(text)) {
                    loadItems(SmartMessageType.SmartMessageCategory.OTHER, false);
                }

                // Clearing the selection makes the next load scroll to the last item.
                selectedItem = null;
            }
        });

        ((FrameLayout) findViewById(AppResources.IdRes.popFragment)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // A tap on the menu container outside the menu closes the pop menu.
                filterMenu.dismiss();
            }
        });

        listView = (ListView)findViewById(AppResources.IdRes.sec_item_list);
        adapter = new SmartMessageAdapter(this, items, AppResources.LayoutRes2.activity_imwork_item, true);
        listView.setAdapter(adapter);

        ptrLayout = (PtrClassicDefaultFrameLayout)findViewById(AppResources.IdRes.ptr_im_sec);
        ptrLayout.setOnRefreshListener(this);
    }

    private void loadItems(SmartMessageType.SmartMessageCategory category, boolean showAll) {
        // This passes -1 as the time, unlike onRefresh, which passes the creation time of the top
        // item as a cursor.
        loadItemsBefore(category, showAll, -1);
    }

    private void loadItemsBefore(SmartMessageType.SmartMessageCategory category, boolean showAll, long time) {
        // The filter is stored here so that later events and pull-to-refresh calls reuse the same
        // category and flag.
        this.showAll = showAll;
        this.currentCategory = category;
        showLoading();
        // Requests a page of 10 at the current page counter.
        presenter.loadMessages(page, 10, category, showAll, time);
    }

    /**
     * The menu options in order are all, schedule, approval and other. Approval is present only
     * when the user holds the "M_APPROVAL" authority.
     */
    private List<String> getFilterItems() {
        List<String> items = new ArrayList<>();

        AuthorityManager authorityManager = AuthorityManager.getInstance();

        items.add(ResourceUtils.getString(AppResources.StringIds.quanbuxiaoxi));
        items.add(ResourceUtils.getString(AppResources.StringIds.richeng));

        if (authorityManager.hasAuthority("M_APPROVAL")) {
            items.add(ResourceUtils.getString(AppResources.StringIds.shenpi));
        }

        items.add(ResourceUtils.getString(AppResources.StringIds.qita));

        return items;
    }

    @Override
    public void handleMessage(Message m) {
        super.handleMessage(m);
        // The loading indicator is hidden for every message, whatever its what code.
        hideLoading();
        switch (m.what) {
            // A what code of 1 carries a List of SmartMessageItem in obj.
            case 1: {
                // Ends the pull-to-refresh animation, if one is running.
                ptrLayout.refreshComplete();

                if (page == 0) {
                    items.clear();
                }
                addItems((List<SmartMessageItem>) m.obj);
                if (!items.isEmpty()) {
                    scrollToSelected();
                }

                // For example, the first load uses page 0 and sets the counter to 1, so a later
                // pull-to-refresh asks for page 1 before the cursor time.
                page++;

                break;
            }

        }
    }

    private void scrollToSelected() {
        int index = findSelectedIndex();
        if (index != -1 && listView != null) {
            listView.setSelection(index);
        }
    }

    /**
     * Returns the index of selectedItem, found with equals. With no selection it returns the last
     * index, and for an empty list it returns -1. A selected item that is no longer in the list
     * also gives -1, and then scrollToSelected does not move.
     */
    private int findSelectedIndex() {
        if (CollectionUtil.isNotEmpty(items)) {
            if (selectedItem != null) {
                return items.indexOf(selectedItem);
            }
            else {
                return items.size() - 1;
            }
        }

        return -1;
    }

    /**
     * Each incoming item replaces an equal item already in the list or is appended. The whole list
     * is then sorted by the natural order of SmartMessageItem, so the final order does not depend
     * on where items were inserted.
     */
    private void addItems(List<SmartMessageItem> items) {
        for (SmartMessageItem item : items) {
            insertSorted(this.items, item);
        }

        Collections.sort(this.items);
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }


    private void addItem(SmartMessageItem item) {
        insertSorted(this.items, item);

        Collections.sort(this.items);
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    // replaces an equal item at its position, otherwise appends
    private void insertSorted(List<SmartMessageItem> items, SmartMessageItem item) {
        int oldIndex = items.indexOf(item);
        if (oldIndex == -1) {
            items.add(item);
        }
        else {
            items.remove(oldIndex);
            items.add(oldIndex, item);
        }
    }

    /**
     * A message in the current category is converted, merged and marked read. Then the last item
     * after sorting becomes the selection and the list scrolls to it.
     */
    public void onEventMainThread(SmartMessage message) {
        if (presenter.isMessageInCategory(message, currentCategory)) {
            addItem(SmartMessageConverter.getInstance().fromMessage(message));
            SmartMessageRepository.markRead(message.getId());
            if (CollectionUtil.isNotEmpty(this.items)) {
                selectedItem = this.items.get(this.items.size() - 1);
                scrollToSelected();
            }
        }
    }

    /**
     * This item arrives already converted. It is added only if it fits the current category, and
     * nothing is marked read and the list does not scroll.
     */
    public void onEventMainThread(SmartMessageItem item) {
        if (presenter.isItemInCategory(item, currentCategory)) {
            addItem(item);
        }
    }

    /**
     * The repository lookups run on the background thread, while every change to items and the
     * adapter is posted to uiHandler so that it happens on the main thread.
     */
    public void onEventBackgroundThread(final TemplateEvent event) {
        if ("cardChange".equals(event.type)) {
            if ((event.isCreated() || event.isUpdated())) {
                // Ids that the repository cannot find are skipped silently.
                List<String> uids = event.getList(String.class);
                List<SmartMessageItem> smartMessageItem = new ArrayList<>();
                for (String uid : uids) {
                    SmartMessageEntity entity = SmartMessageRepository.findById(uid);
                    if (entity != null) {
                        smartMessageItem.add(SmartMessageConverter.getInstance().fromEntity(entity));
                    }
                }

                if (!smartMessageItem.isEmpty()) {
                    final List<SmartMessageItem> finalSmartMessageItem = smartMessageItem;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The category is checked when the post runs, so it uses the filter
                            // that is current at that moment.
                            List<SmartMessageItem> inCategory = new ArrayList<>();
                            for (SmartMessageItem item : finalSmartMessageItem) {
                                if (presenter.isItemInCategory(item, currentCategory)) {
                                    inCategory.add(item);
                                }
                            }
                            addItems(inCategory);
                        }
                    });
                }
            }

            // This check is separate from the one above, so an event flagged both as created and
            // as deleted does both.
            if (event.isDeleted()) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the traversal. Empty uids never match an item.
                        Iterator<SmartMessageItem> iterator = items.iterator();

                        List<String> uids = event.getList(String.class);
                        while (iterator.hasNext()) {
                            SmartMessageItem smartMessageItem = iterator.next();

                            for (String uid : uids) {
                                if (!TextUtils.isEmpty(uid) && uid.equals(smartMessageItem.getMessage().getId())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();
        if (id == AppResources.IdRes.top_left_text) {
            finish();

        } else if (id == AppResources.IdRes.top_right_btn) {
            startActivity(new Intent(IMSecActivity.this, IMSecSetActivity.class));

        }

    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        // The cursor is the creation time of the top item before the selection changes.
        long time = getCursorTime();
        if (CollectionUtil.isNotEmpty(items)) {
            // Selecting the current top item makes the list scroll back to it after the older
            // results are merged in.
            selectedItem = items.get(0);
        } else {
            selectedItem = null;
        }

        loadItemsBefore(currentCategory, showAll, time);
    }

    /**
     * For example, a top item created at 1000 gives 1000. An empty list, or a top item with no
     * message, gives the current time.
     */
    public long getCursorTime() {
        long time = System.currentTimeMillis();

        if (CollectionUtil.isNotEmpty(items)) {
            SmartMessage smartMessage = items.get(0).getMessage();
            if (smartMessage != null) {
                time = smartMessage.getCreateTime();
            }
        }
        return time;
    }

    private void updateEmptyView() {
        if (items.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        else {
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
