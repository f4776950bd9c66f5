/*
 * Shows work-type cards in a pull-to-refresh list, filtered by card type and kept sorted. Paged
 * loads go through CardManager, which reports back to handleMessage with what == 1. handleMessage
 * merges each batch into messages, keeps the scroll position and advances page. EventBus events
 * add cards while the screen is open: card objects arrive on the main thread, while card-change
 * ids are resolved on a background thread and handed to uiHandler as runnables. filterTypes is
 * shared by paged loading and live-event filtering.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.MessageListAdapter;
import com.talnodex.db.dao.CardDao;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.im.utils.CardModelFactory;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.IMSimplePopMenu;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@NickName("gzxx")
public class IMWorkMessageActivity extends UserTrackActivity implements View.OnClickListener,
        RefreshListener {
    /**
     * Type codes used as the starting value of filterTypes; the first load in initViews replaces
     * it with null.
     */
    public static final int[] defaultTypes = new int[]{5, 6, 14, 15, 16, 17, 18, 23, 20};
    private ListView listView;
    private RelativeLayout emptyView;
    private PtrClassicDefaultFrameLayout refreshLayout;
    /**
     * Backing list of the adapter. initAdapter swaps in a fresh list and gives that same instance
     * to the adapter, so every later change must mutate it in place and then call
     * notifyDataSetChanged.
     */
    List<CardItem> messages = new ArrayList<CardItem>();
    IMSimplePopMenu filterMenu;

    MessageListAdapter adapter;
    /**
     * Index of the next page to request. It goes up by one per delivered batch, and a batch that
     * arrives while it is 0 replaces the list instead of merging into it.
     */
    int page = 0;
    /**
     * Last filter given to loadMessages; onRefresh reuses it, and matchesFilter checks live events
     * against it.
     */
    private int[] filterTypes = defaultTypes;
    /**
     * Item that was at index 0 after the previous batch; restoreSelection scrolls back to it.
     */
    private CardItem selectedMessage = null;
    private CardManager messageHelper;

    /**
     * Records the filter before requesting, so events that arrive during the load are judged by
     * the new filter. It asks for a page of 10 cards at the current page index, restricted to the
     * work property.
     */
    void loadMessages(int[] types) {
        filterTypes = types;
        messageHelper.loadPageIncluding(page, 10, types, CardDao.Properties.work);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Batch result. refreshComplete runs first so the pull-to-refresh spinner stops even
            // for an empty batch. Example: the first batch of 10 clears the list, adds the items,
            // scrolls to index 9, remembers item 0 and sets page to 1. A later batch is merged and
            // sorted, and the list then scrolls to where the old top item now sits.
            case 1:
                refreshLayout.refreshComplete();
                if (page == 0) {
                    messages.clear();
                    selectedMessage = null;
                }
                List<CardItem> batch = (List<CardItem>) msg.obj;
                addMessages(batch);
                // restoreSelection reads messages.get(0), so it is skipped while the list is
                // empty.
                if (!(messages.isEmpty())) {
                    restoreSelection();
                }
                page++;
                break;
            default:
                break;
        }
    }

    // Keeps the previously topmost item in view after an older page has been loaded.
    private void restoreSelection() {
        // The first batch has no remembered item, so the list scrolls to its last position.
        if (selectedMessage == null) {
            listView.setSelection(messages.size() - 1);
        } else {
            listView.setSelection(messages.indexOf(selectedMessage));
        }
        // Remember the current top item for the next batch.
        selectedMessage = messages.get(0);
    }

    /**
     * Merges every item first and sorts once at the end, using CardItem's own ordering, before
     * refreshing the adapter and the empty view.
     */
    void addMessages(List<CardItem> items) {
        for (CardItem item : items) {
                putMessage(messages, item);
        }
        Collections.sort(messages);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Single-item form of addMessages, used by live events.
     */
    private void addMessage(CardItem item) {
        putMessage(messages, item);
        Collections.sort(messages);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Replace-or-append keyed on CardItem.equals. An item already present is swapped in at its old
     * index instead of being added twice; the following sort decides its final position.
     */
    private void putMessage(List<CardItem> messageList, CardItem item) {
        int idx = messageList.indexOf(item);
        if (idx == -1) {
            messageList.add(item);
        } else {
            messageList.remove(idx);
            messageList.add(idx, item);
        }
    }

    // A null filter accepts every type.
    private boolean matchesFilter(ImCard h) {
        // Only cards whose work flag is "1" can match. For example, with filterTypes {5, 6}, a
        // type-6 card with flag "1" matches, and the same card with any other flag does not.
        if ("1".equals(h.getWorkFlag())) {

            if (filterTypes != null) {
                for (int type : filterTypes) {
                    if (type == h.getType()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }

        return false;
    }
    /**
     * Same rule as the ImCard form, applied to the card wrapped by the item.
     */
    private boolean matchesFilter(CardItem h) {
        if ("1".equals(h.getCard().getWorkFlag())) {
            if (filterTypes != null) {
                for (int type : filterTypes) {
                    if (type == h.getCard().getType()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * A live card is converted, merged and scrolled into view at the last position.
     * markReadExceptTypes receives its id and a one-element type array.
     */
    public void onEventMainThread(ImCard receipt) {
        if (matchesFilter(receipt) && "1".equals(receipt.getWorkFlag())) {
            CardItem messageToadd=CardModelFactory.toModelFromGroup(receipt);
            addMessage(messageToadd);
            int types[] ={5};
            CardManager.markReadExceptTypes(receipt.getId(),types);
            if (!(messages.isEmpty())) {
                listView.setSelection(messages.size() - 1);
            }
        }
    }


    /**
     * Live items of this kind are merged without marking them read and without scrolling.
     */
    public void onEventMainThread(CardItem flowMessage) {
        if (matchesFilter(flowMessage) && "1".equals(flowMessage.getCard().getWorkFlag())) {
            addMessage(flowMessage);
        }
    }

    /**
     * Runs off the main thread. For add or update it looks up each id's stored message, skips ids
     * with nothing stored, converts the rest and filters them. Matches are posted to uiHandler
     * rather than applied to messages from this thread. The delete check is separate, so one event
     * can cause both posts.
     */
    public void onEventBackgroundThread(final CardChangeEvent e) {
        if ("cardChange".equals(e.type)) {
            if (e.isAdd()||e.isUpdate()) {
                List<String> cardIds=e.parseData(String.class);
                List<CardItem> cards=new ArrayList<>();
                for(String cardId:cardIds){
                    PushMessage entity=CardManager.getMessage(cardId);
                    if(entity!=null ){
                        CardItem card=CardModelFactory.toModel(entity);
                        if(matchesFilter(card)){
                            cards.add(card);
                        }
                    }
                }
                if(!cards.isEmpty()){
                    uiHandler.post(new IMWorkRefreshRunnable(IMWorkMessageActivity.this,cards));
                }
            }
            if (e.isDelete()){
                uiHandler.post(new IMWorkRemoveRunnable(IMWorkMessageActivity.this,e));
            }
        }
    }

    /**
     * messageHelper must exist before initViews, because initViews starts the first load.
     * initAdapter must follow initViews, because it needs listView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHelper = new CardManager(uiHandler);
        Logger.debug("IMWorkMessageActivity", "onCreate");
        setContentView(R.layout.activity_im_work_message);
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
        initAdapter();
        CardManager.markRead("work");
    }


    /**
     * Pairs with the register call in onCreate so the bus stops delivering events to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void initViews() {

        TextView title = (TextView) findViewById(R.id.top_activity_name);
        title.setText(StringResources.getString(R.string.gongzuoxiaoxi));
        ImageView topIcon = (ImageView) findViewById(R.id.top_activity_icon);
        topIcon.setVisibility(View.GONE);
        ImageView right1 = (ImageView) findViewById(R.id.top_right_btn1);
        right1.setVisibility(View.GONE);
        ImageView right = (ImageView) findViewById(R.id.top_right_btn);
        right.setOnClickListener(this);
        TextView left = (TextView) findViewById(R.id.top_left_text);
        left.setOnClickListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.nodata);

        filterMenu = (IMSimplePopMenu) findViewById(R.id.tv_filter);
        filterMenu.setActivity(this);
        filterMenu.setMenuContainerId(R.id.popFragment);
        filterMenu.setSelectedItem(StringResources.getString(R.string.quanbuxiaoxi));
        // A null filter makes both this load and later live events accept any card whose work flag
        // is "1".
        loadMessages((int[])null);
        filterMenu.setMenuList(Arrays.asList(
                StringResources.getString(R.string.quanbuxiaoxi),
                StringResources.getString(R.string.richeng),
                StringResources.getString(R.string.gonggao),
                StringResources.getString(R.string.rizhi)));
        filterMenu.setOnItemSelectedListener(new IMWorkFilterMenuListener(this));
        FrameLayout fragment = (FrameLayout) findViewById(R.id.popFragment);
        fragment.setOnClickListener(new IMWorkShowFilterMenuClickListener(this));

        listView = (ListView) this
                .findViewById(R.id.publize_list_ptr);
        listView.setOnItemClickListener(new IMWorkItemClickListener(this));


        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.ptr_im_sec);
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * Replaces messages with a new list, and the adapter keeps that reference from here on.
     */
    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageListAdapter(this, this.messages,
                R.layout.activity_imwork_item);

        listView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The right button opens the settings screen and the left text closes this one; each click
        // is also tracked.
        switch (v.getId()) {
            case R.id.top_right_btn:
                startActivity(new Intent(IMWorkMessageActivity.this, IMWorkMsgSetActivity.class));
                UserTrack.trackClick("sz");
                break;
            case R.id.top_left_text:
                finish();
                UserTrack.trackClick("fh");
                break;
            default:
                break;
        }
    }

    private void updateEmptyView() {
        if (messages.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Requests the page at the current index, which handleMessage advanced after the previous
        // batch. Each pull therefore appends another page instead of starting again from page 0.
        loadMessages(filterTypes);
    }

}
