/*
 * Lists the user's chat groups and either opens a group chat or returns the chosen group to the
 * caller. Intent extras set share mode, hiding of other companies' groups, and a "second" flag for
 * the adapter. A load is a UI handler message with what 1000, which calls the presenter. The
 * presenter answers through showGroups, which refills the list shared with the adapter. While the
 * activity is resumed, EventBus group events trigger the same reload.
 */
package com.talnodex.im.view.impl;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.adapter.GroupListAdapter;
import com.talnodex.base.ui.handler.UiMessage;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.presenter.GroupListPresenter;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.view.GroupListView;
import com.talnodex.log.Logger;
import com.talnodex.messages.CreateGroupMessage;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.messages.NewGroupMessage;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.mgm.AppResources;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个群组
 */
public class GroupListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GroupListView {

    /**
     * This is true only when the "action" extra equals "share", and it makes a click return the
     * group instead of opening a chat.
     */
    private boolean shareAction;
    /**
     * 是否隐藏其他公司的群组
     */
    private boolean hideOtherCompanyGroup;
    private GroupListPresenter presenter;

    private ListView listView;
    private GroupListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled, never
     * replaced.
     */
    private List<IMGroup> groups = new ArrayList<>();
    /**
     * This is true only when the "second" extra equals "second", and it only affects how the
     * adapter shows rows.
     */
    private boolean isSecond;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("action")) {
                shareAction = TextUtils.equals("share", intent.getStringExtra("action"));
            }

            if (intent.hasExtra("shareactivity_hide_othercompany_group")){
                hideOtherCompanyGroup=intent.getBooleanExtra("shareactivity_hide_othercompany_group", false);
            }

            if (intent.hasExtra("second")) {
                isSecond = TextUtils.equals("second", intent.getStringExtra("second"));
            }

        }
        presenter = new GroupListPresenter(this);
        // This queues a first load even before the views exist, and loadData queues another
        // through refreshGroups.
        uiHandler.sendUiMessage(new UiMessage(1000));
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_select_group);
        findViewById(AppResources.IdRes.center_search).setOnClickListener(this);
        TextView left = (TextView) findViewById(AppResources.IdRes.top_left_text);
        TextView center = (TextView) findViewById(AppResources.IdRes.top_activity_name);
        left.setText(ResourceUtils.getString(AppResources.StringIds.fanhui));
        center.setText(ResourceUtils.getString(AppResources.StringIds.qunliao));
        findViewById(AppResources.IdRes.top_right_text).setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GroupListActivity.this.finish();
            }
        });
        listView = (ListView) findViewById(AppResources.IdRes.listview_select_group);
        // The adapter is given the shared list, so later changes need only notifyDataSetChanged.
        adapter = new GroupListAdapter(getApplicationContext(), groups);
        adapter.setSecond(isSecond);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        refreshGroups();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events arrive only between onResume and onPause, so group changes that happen while
        // paused do not cause a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void refreshGroups() {
        // Message 1000 is handled by handleUiMessage, which starts the presenter's load.
        uiHandler.obtainMessage(1000).sendToTarget();
    }

    @Override
    public void showGroups(final List groups) {
        // The list change and the adapter notice run together on the handler's thread, so the list
        // never changes between the two.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and refilled in place, for example 3 old groups and 5 new
                // ones leave 5, in the same list the adapter reads.
                GroupListActivity.this.groups.clear();
                GroupListActivity.this.groups.addAll(groups);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // The hide flag read from the intent is passed on every load.
                presenter.loadGroups(hideOtherCompanyGroup);
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == AppResources.IdRes.center_search) {
            Intent intent = new Intent(this, IMSearchActivity.class);
            intent.putExtra("search_what", "search_group");
            startActivity(intent);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // With 6 rows, position 5 is ignored and positions 0 to 4 are taken as groups.
        if (position != parent.getCount() - 1) { // 最后一项不处理
            IMGroup group = (IMGroup) parent.getItemAtPosition(position);
            if (shareAction) {
                Intent intent = new Intent();
                intent.putExtra("groupId", group.getImGroupId());
                // Share mode sets result code 1 with the group id under "groupId" and closes the
                // page.
                setResult(1, intent);
                finish();
            } else {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                intent.putExtra("groupId", group.getImGroupId());
                startActivity(intent);
            }
        }
    }

    /**
     * EventBus calls these onEventMainThread methods on the main thread, and each of the four
     * group events simply reloads the list.
     */
    public void onEventMainThread(DestroyGroupMessage event) {
        Logger.info("SelectGroupActivity", "receive ExitGroupMessage");
        refreshGroups();
    }

    public void onEventMainThread(NewGroupNameMessage event) {
        refreshGroups();
    }

    public void onEventMainThread(NewGroupMessage event) {
        refreshGroups();
    }

    public void onEventMainThread(CreateGroupMessage event) {
        Logger.info("SelectGroupActivity", "create Groups Updated!");
        refreshGroups();
    }

}
