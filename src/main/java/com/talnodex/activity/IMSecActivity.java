package com.talnodex.activity;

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
import com.talnodex.authority.AuthorityManager;
import com.talnodex.db.dao.CardDao;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.im.utils.CardModelFactory;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.IMSimplePopMenu;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The secretary ("xiaomishu") messages: the pushed cards whose sec flag is "1", paged from
 * CardManager and filtered by category (IMSecFilterMenuListener), the secretary counterpart of
 * IMWorkMessageActivity; updated live through EventBus while the activity is registered.
 */
public class IMSecActivity extends UserTrackActivity implements View.OnClickListener, RefreshListener {

    /**
     * The card types of the named categories (schedule, attendance, approval); "other" loads
     * every type but these.
     */
    public static final int[] OTHER_TYPES = new int[]{1, 2, 3, 4, 10001, 13, 21, 25, 26};

    private ListView listView;
    private RelativeLayout emptyView;
    private PtrClassicDefaultFrameLayout refreshLayout;
    List<CardItem> messages = new ArrayList<CardItem>();
    IMSimplePopMenu filterMenu;
    MessageListAdapter messageAdapter;
    int pageIndex = 0;
    private int[] filterTypes;
    private boolean include = true;
    private CardItem selectedMessage = null;
    private CardManager messageHelper;

    /**
     * Loads page pageIndex of the secretary cards of these types (include) or of every other type
     * (!include); null types load all. The page comes back through handleMessage with what == 1.
     */
    void loadMessages(int[] types, boolean include) {
        this.filterTypes = types;
        this.include = include;
        messageHelper.loadPage(pageIndex, 10, types, include, CardDao.Properties.sec);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            refreshLayout.refreshComplete();
            if (pageIndex == 0) {
                messages.clear();
                selectedMessage = null;
            }
            addMessages((List<CardItem>) msg.obj);
            if (!messages.isEmpty()) {
                if (selectedMessage == null) {
                    listView.setSelection(messages.size() - 1);
                } else {
                    listView.setSelection(messages.indexOf(selectedMessage));
                }
                selectedMessage = messages.get(0);
            }
            pageIndex++;
        }
    }

    void addMessages(List<CardItem> items) {
        for (CardItem item : items) {
            putMessage(item);
        }
        Collections.sort(messages);
        messageAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void putMessage(CardItem item) {
        int idx = messages.indexOf(item);
        if (idx == -1) {
            messages.add(item);
        } else {
            messages.remove(idx);
            messages.add(idx, item);
        }
    }

    private boolean matchesFilter(int type) {
        if (filterTypes == null) {
            return true;
        }
        for (int t : filterTypes) {
            if (t == type) {
                return include;
            }
        }
        return !include;
    }

    /**
     * A live secretary card from EventBus is added when it passes the filter, and marked read.
     */
    public void onEventMainThread(ImCard receipt) {
        if ("1".equals(receipt.getSec()) && matchesFilter(receipt.getType())) {
            List<CardItem> one = new ArrayList<CardItem>();
            one.add(CardModelFactory.toModelFromGroup(receipt));
            addMessages(one);
            CardManager.markReadByCode(receipt.getId());
            listView.setSelection(messages.size() - 1);
        }
    }

    /**
     * A wrapped card (as CardManager posts a pushed one) is merged without marking read.
     */
    public void onEventMainThread(CardItem flowMessage) {
        if ("1".equals(flowMessage.getCard().getSec()) && matchesFilter(flowMessage.getCard().getType())) {
            List<CardItem> one = new ArrayList<CardItem>();
            one.add(flowMessage);
            addMessages(one);
        }
    }

    /**
     * Runs off the main thread: changed cards are looked up here and the list changes are posted
     * to uiHandler.
     */
    public void onEventBackgroundThread(final CardChangeEvent e) {
        if ("cardChange".equals(e.type)) {
            if (e.isAdd() || e.isUpdate()) {
                List<CardItem> cards = new ArrayList<CardItem>();
                for (String cardId : e.parseData(String.class)) {
                    PushMessage entity = CardManager.getMessage(cardId);
                    if (entity != null && "1".equals(entity.getSec()) && matchesFilter(entity.getType())) {
                        cards.add(CardModelFactory.toModel(entity));
                    }
                }
                if (!cards.isEmpty()) {
                    uiHandler.post(new IMSecRefreshRunnable(this, cards));
                }
            }
            if (e.isDelete()) {
                uiHandler.post(new IMSecRemoveRunnable(this, e));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHelper = new CardManager(uiHandler);
        setContentView(R.layout.activity_imsec);
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
        CardManager.markRead("sec");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.hongquanxiaomishu));
        findViewById(R.id.top_activity_icon).setVisibility(View.GONE);
        findViewById(R.id.top_right_btn1).setVisibility(View.GONE);
        // This screen family has no secretary settings screen.
        findViewById(R.id.top_right_btn).setVisibility(View.GONE);
        findViewById(R.id.top_left_text).setOnClickListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.nodata);

        listView = (ListView) findViewById(R.id.sec_item_list);
        messageAdapter = new MessageListAdapter(this, messages, R.layout.activity_imwork_item);
        listView.setAdapter(messageAdapter);
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.ptr_im_sec);
        refreshLayout.setOnRefreshListener(this);

        filterMenu = (IMSimplePopMenu) findViewById(R.id.tv_filter);
        filterMenu.setActivity(this);
        filterMenu.setMenuContainerId(R.id.popFragment);
        filterMenu.setSelectedItem(StringResources.getString(R.string.quanbuxiaoxi));
        List<String> items = new ArrayList<String>();
        items.add(StringResources.getString(R.string.quanbuxiaoxi));
        items.add(StringResources.getString(R.string.richeng));
        items.add(StringResources.getString(R.string.kaoqin));
        // The approval category is offered only to users holding that authority.
        if (AuthorityManager.getInstance().hasAuthority("M_APPROVAL")) {
            items.add(StringResources.getString(R.string.shenpi));
        }
        items.add(StringResources.getString(R.string.qita));
        filterMenu.setMenuList(items);
        filterMenu.setOnItemSelectedListener(new IMSecFilterMenuListener(this));
        ((FrameLayout) findViewById(R.id.popFragment)).setOnClickListener(new IMSecShowFilterMenuClickListener(this));

        loadMessages(null, true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.top_left_text) {
            finish();
            UserTrack.trackClick("fh");
        }
    }

    private void updateEmptyView() {
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // The page is not reset here, so the next (older) page is requested.
        loadMessages(filterTypes, include);
    }
}
