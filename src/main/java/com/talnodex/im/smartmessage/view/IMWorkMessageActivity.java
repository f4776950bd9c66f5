/*
 * Shows work messages as a paged list that can be filtered by category and refreshed by pulling
 * down. initData creates the presenter and registers for EventBus, and loadData then asks for page
 * 0 with no category. The presenter answers through uiHandler into handleMessage, which merges
 * each page into the shared messages list that the adapter displays. The filter menu resets the
 * page and reloads, and pull-to-refresh sends the first item's time and anchors on that item.
 * EventBus events add, replace or remove items while the screen is open, and onDestroy
 * unregisters.
 */
package com.talnodex.im.smartmessage.view;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.talnodex.im.smartmessage.model.SmartMessageConverter;
import com.talnodex.im.smartmessage.model.SmartMessageItem;
import com.talnodex.im.smartmessage.data.entity.SmartMessage;
import com.talnodex.im.smartmessage.data.entity.SmartMessageType;
import com.talnodex.im.smartmessage.data.SmartMessageRepository;
import com.talnodex.im.smartmessage.presenter.SmartMessagePresenter;
import com.talnodex.im.smartmessage.view.adapter.SmartMessageAdapter;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.mgm.R;
import com.talnodex.plugin.template.event.TemplateEvent;
import com.talnodex.widget.popMenu.IMSimplePopMenu;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 工作消息
 */

public class IMWorkMessageActivity extends BaseActivity implements View.OnClickListener, RefreshListener {

    /**
     * Sent with every request as the number of items in one page.
     */
    private static final int PAGE_SIZE = 10;

    private ListView listView;
    private RelativeLayout noDataLayout;
    private IMSimplePopMenu filterMenu;
    private PtrClassicDefaultFrameLayout ptrLayout;

    private SmartMessagePresenter messageLoader;
    private SmartMessageAdapter adapter;

    /**
     * The adapter is built over this list, and every change to it is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    private List<SmartMessageItem> messages = new ArrayList<>();
    /**
     * Category of the last request, where null means all messages; live events outside it are
     * dropped and refresh reuses it.
     */
    private SmartMessageType.SmartMessageCategory messageType;

    /**
     * Zero-based index of the next page to request. A result for page 0 replaces the list, and
     * each result then advances the index.
     */
    private int pageIndex = 0;
    /**
     * Set to the first item before a refresh so the list can scroll back to it; when null, the
     * list scrolls to the last item.
     */
    private SmartMessageItem anchorMessage = null;  // 锚点，用于加载更多

    // =================================================================================
    // =========================================================================== 初始化
    // =================================================================================

    @Override
    public void initData() {
        // The presenter posts its results to uiHandler, and they come back through handleMessage.
        messageLoader = new SmartMessagePresenter(uiHandler);
        // Registration is what delivers the onEvent methods below; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // The cast picks the one-argument overload; a null category asks for all messages.
        loadMessages((SmartMessageType.SmartMessageCategory) null);
    }

    private void loadMessages(SmartMessageType.SmartMessageCategory category) {
        // Plain loads pass -1 as the time, whereas onRefresh passes a real message time.
        loadMessages(category, -1);
    }

    private void loadMessages(SmartMessageType.SmartMessageCategory category, final long time) {
        // Stored before the request so that event filtering and later refreshes use the same
        // category.
        messageType = category;
        showLoading();
        messageLoader.loadMessages(pageIndex, PAGE_SIZE, category, time);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading view is hidden for any message, whatever its what code.
        hideLoading();
        switch (msg.what) {
            // what == 1 carries a List of SmartMessageItem in obj.
            case 1:
                // Ends the pull-to-refresh animation, whether or not one was running.
                ptrLayout.refreshComplete();
                // Page 0 replaces the current list, for example after a filter change; later pages
                // are merged into it.
                if (pageIndex == 0) {
                    messages.clear();
                }
                addMessages((List<SmartMessageItem>) msg.obj);
                if (!messages.isEmpty()) {
                    scrollToAnchor();
                }
                // Advanced only after a result arrives, so the next request asks for the following
                // page.
                pageIndex++;
                break;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_im_work_message);

        ((TextView) findViewById(R.id.top_activity_name)).setText(ResourceUtils.getString(R.string.gongzuoxiaoxi));
        ((ImageView) findViewById(R.id.top_activity_icon)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn1)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_left_text)).setOnClickListener(this);

        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);

        filterMenu = (IMSimplePopMenu) findViewById(R.id.tv_filter);
        filterMenu.setActivity(this);
        filterMenu.setMenuContainerId(R.id.popFragment);
        filterMenu.setSelectedItem(ResourceUtils.getString(R.string.quanbuxiaoxi));
        filterMenu.setMenuList(buildFilterItems());
        filterMenu.setOnItemSelectedListener(new IMSimplePopMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String title) {
                // Must be reset before loadMessages, because the request reads pageIndex.
                pageIndex = 0;
                if (ResourceUtils.getString(R.string.quanbuxiaoxi).equals(title)) {
                    loadMessages((SmartMessageType.SmartMessageCategory) null);
                } else if (ResourceUtils.getString(R.string.richeng).equals(title)) {
                    loadMessages(SmartMessageType.SmartMessageCategory.SCHEDULE_FOR_WORK);
                } else if (ResourceUtils.getString(R.string.gonggao).equals(title)) {
                    loadMessages(SmartMessageType.SmartMessageCategory.NOTICE);
                } else if (ResourceUtils.getString(R.string.rizhi).equals(title)) {
                    loadMessages(SmartMessageType.SmartMessageCategory.LOG);
                }
                // Clearing the anchor makes the next result scroll to the last item instead of to
                // an item from the previous filter.
                anchorMessage = null;
            }
        });
        ((FrameLayout) findViewById(R.id.popFragment)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                filterMenu.hideMenu();
            }
        });

        listView = (ListView) findViewById(R.id.publize_list_ptr);
        adapter = new SmartMessageAdapter(this, messages, R.layout.activity_imwork_item, false);
        listView.setAdapter(adapter);
        // Item clicks are only reported to the GrowingIO agent; nothing else happens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
            }
        });

        ptrLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.ptr_im_sec);
        ptrLayout.setOnRefreshListener(this);
    }

    /**
     * "All" and schedule are always offered, while announcement and log need their authority
     * codes. The titles must match the ones compared in onItemSelected.
     */
    private List<String> buildFilterItems() {
        List<String> result = new ArrayList<>();
        AuthorityManager authority = AuthorityManager.getInstance();
        result.add(ResourceUtils.getString(R.string.quanbuxiaoxi));
        result.add(ResourceUtils.getString(R.string.richeng));
        if (authority.hasAuthority("M_ANNOUNCEMENT")) {
            result.add(ResourceUtils.getString(R.string.gonggao));
        }
        if (authority.hasAuthority("M_JOURNEL")) {
            result.add(ResourceUtils.getString(R.string.rizhi));
        }
        return result;
    }

    private void scrollToAnchor() {
        // 定位到锚点消息，没有锚点时定位到最后一条
        int index = findAnchorIndex();
        if (index != -1 && listView != null) {
            listView.setSelection(index);
        }
    }

    /**
     * With 5 items and no anchor this returns 4. An anchor that is no longer in the list gives -1,
     * and then no scroll happens.
     */
    private int findAnchorIndex() {
        return CollectionUtil.isNotEmpty(messages)
                ? (anchorMessage != null ? messages.indexOf(anchorMessage) : messages.size() - 1)
                : -1;
    }

    /**
     * Each item is merged first and the list is sorted once, so the adapter and the empty view
     * update a single time per batch.
     */
    private void addMessages(List<SmartMessageItem> newMessages) {
        for (SmartMessageItem item : newMessages) {
            insertMessage(messages, item);
        }
        Collections.sort(messages);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void addMessage(SmartMessageItem message) {
        insertMessage(messages, message);
        Collections.sort(messages);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * An item that equals one already listed replaces it at the same index, so duplicates never
     * pile up. The callers then sort anyway.
     */
    private void insertMessage(List<SmartMessageItem> list, SmartMessageItem item) {
        int index = list.indexOf(item);
        if (index == -1) {
            list.add(item);
        } else {
            list.remove(index);
            list.add(index, item);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SmartMessage smartMessage) {
        // Messages outside the current filter are ignored.
        if (messageLoader.isMessageInCategory(smartMessage, messageType)) {
            // This local shadows the field; this.messages below means the displayed list.
            final List<SmartMessageItem> messages = SmartMessageConverter.getInstance().toItems(smartMessage);
            addMessages(messages);

            // Marks the message read in the repository, passing a single type value of 5.
            int[] types = new int[]{5};
            SmartMessageRepository.markRead(smartMessage.getId(), types);

            if (CollectionUtil.isNotEmpty(this.messages)) {
                // A new message anchors the view on the last item and scrolls there.
                anchorMessage = this.messages.get(this.messages.size() - 1);
                scrollToAnchor();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SmartMessageItem smartMessage) {
        if (messageLoader.isItemInCategory(smartMessage, messageType)) {
            addMessage(smartMessage);
        }
    }

    @SuppressWarnings("unused")
    public void onEventBackgroundThread(final TemplateEvent event) {
        if ("cardChange".equals(event.type)) {

            // Created and updated cards are handled alike: they are reloaded by id and merged,
            // which replaces items already shown.
            if (event.isUpdated() || event.isCreated()) {
                final List<String> messageIds = event.getDataList(String.class);
                final List<SmartMessageItem> newMessages = new ArrayList<>();
                // Ids with no stored entity are skipped.
                for (String id : messageIds) {
                    SmartMessageEntity entity = SmartMessageRepository.findById(id);
                    if (entity != null) {
                        newMessages.add(SmartMessageConverter.getInstance().toItem(entity));
                    }
                }
                // Nothing is posted when none of the ids resolved.
                if (!newMessages.isEmpty()) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            addMessages(newMessages);
                        }
                    });
                }
            }

            // Checked on its own, not as an else branch, so one event may both merge and delete.
            if (event.isDeleted()) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop. Empty ids never match.
                        Iterator<SmartMessageItem> iterator = messages.iterator();
                        final List<String> ids = event.getDataList(String.class);
                        while (iterator.hasNext()) {
                            SmartMessageItem item = iterator.next();
                            for (String entityId : ids) {
                                if (!TextUtils.isEmpty(entityId) && entityId.equals(item.getMessage().getId())) {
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
        // Stops event delivery to this finished Activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Left text closes the screen; the right button opens the work-message settings.
        if (id == R.id.top_left_text) {
            finish();
        } else if (id == R.id.top_right_btn) {
            startActivity(new Intent(this, IMWorkMsgSetActivity.class));
        }
    }

    private void updateEmptyView() {
        // Shows the no-data layout exactly when the list is empty.
        if (messages.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    // =================================================================================
    // =========================================================================== 分页实现
    // =================================================================================


    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // The time is read before the anchor changes; both use index 0, the first item after
        // sorting.
        long time = getLastMessageTime();
        if (CollectionUtil.isNotEmpty(messages)) {
            anchorMessage = messages.get(0);
        } else {
            anchorMessage = null;
        }
        // pageIndex is not reset, so the request asks for the next page in the same category.
        loadMessages(messageType, time);
    }

    /**
     * Returns the first item's message time. It falls back to the current time when the list is
     * empty or that item has no message.
     */
    public long getLastMessageTime() {
        long lastMessageTime = System.currentTimeMillis();
        if (CollectionUtil.isNotEmpty(messages)) {
            SmartMessage message = messages.get(0).getMessage();
            if (message != null) {
                lastMessageTime = message.getTime();
            }
        }
        return lastMessageTime;
    }
}
