/*
 * Lists chat groups for the user to pick from, drawn from the application's IMGroup map. On each
 * resume, and on every group create, destroy, rename, new-group or update event, loadGroups
 * rebuilds the list. It sorts the list and posts a refresh task 200 ms later. EventBus
 * registration lasts from onResume to onPause, so events only trigger reloads while the screen is
 * in front. The extras "action", "second" and "shareactivity_hide_othercompany_group" set the
 * share flag, the alternate row layout and the VIP-group filter.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.GroupSelectAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.messages.CreateGroupMessage;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.im.view.impl.IMSearchActivity;
import com.talnodex.messages.GroupsUpdatedMessage;
import com.talnodex.messages.NewGroupMessage;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 
 * 选择群
 *
 */
@NickName("qllb")
public class SelectGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives the groups list itself in initView, so loadGroups' in-place changes are what the
     * adapter holds.
     */
    GroupSelectAdapter groupAdapter;

    /**
     * Never reassigned. loadGroups clears and refills this same instance.
     */
    private List<IMGroup> groups = new ArrayList<IMGroup>();

    private PinyinHelper imHelper;
    private ListView groupListView;
    private TextView noResultText;

    private boolean hideOtherCompanyGroups = false;
    /**
     * Stays false when the "action" extra is missing or is not "share".
     */
    boolean fromShare;
    private boolean secondSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getStringExtra("action");
        if (action != null) {
            fromShare = action.equals("share");
        }

        hideOtherCompanyGroups = getIntent().getBooleanExtra("shareactivity_hide_othercompany_group", false);
        imHelper = PinyinHelper.getInstance();
        // groupListView is assigned only in initView, so that must have run before this line.
        groupListView.setOnItemClickListener(new SelectGroupItemClickListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading before registering means each resume starts from fresh data, even if events were
        // missed while paused.
        loadGroups();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DestroyGroupMessage msg) {
        Logger.info("test", "receive ExitGroupMessage");
        loadGroups();
    }

    public void onEventMainThread(GroupsUpdatedMessage msg) {
        Logger.info("IM", "All Groups Updated!");
        loadGroups();
    }

    public void onEventMainThread(NewGroupNameMessage msg) {
        loadGroups();
    }

    public void onEventMainThread(NewGroupMessage msg) {

        loadGroups();

    }
    public void onEventMainThread(CreateGroupMessage msg) {
        Logger.info("IM", "create Groups Updated!");
        loadGroups();
    }
    private void loadGroups() {
        List<EMGroup> groupList = EMClient.getInstance().groupManager().getAllGroups();
        Map<String, IMGroup> imGroups = SOSApplication.getInstance().getImGroups();
        groups.clear();
        // When the role is allowed, every mapped group is listed. The SDK membership check and the
        // VIP filter are both skipped.
        if (ApiConfig.isRoleAllowed()) {
            groups.addAll(imGroups.values());
        } else {

            // Only groups that the chat SDK reports and that also exist in the application map are
            // listed.
            for (EMGroup group : groupList) {
                if (imGroups.containsKey(group.getGroupId())) {
                    IMGroup imGroup = imGroups.get(group.getGroupId());
                    // VIP customer groups are dropped only when the extra asked to hide them.
                    if (hideOtherCompanyGroups && imGroup.isVipCustomerGroup()) {
                        continue;// 对外分享只显示非大客户群
                    }
                    groups.add(imGroup);
                }

            }

        }
        // The list is sorted by GroupTopComparator in both branches.
        Collections.sort(groups, new GroupTopComparator());
        // The refresh runs 200 ms later on uiHandler, after the list is rebuilt.
        this.uiHandler.postDelayed(new SelectGroupRefreshTask(this), 200);

    }

    @Override
    public void initView() {
        initTopBar();

        groupListView = (ListView) this.findViewById(R.id.listview_select_group);
        String second = this.getIntent().getStringExtra("second");
        // Only the exact value "second" switches the adapter to its alternate layout.
        if (second != null && second.equals("second")) {
            secondSelect = true;
        }
        groupAdapter = new GroupSelectAdapter(this);
        groupAdapter.setUseAltLayout(secondSelect);
        groupListView.setAdapter(groupAdapter);

        if (groups != null) {
            groupAdapter.setGroups(groups);
        }

        this.findViewById(R.id.center_search).setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_group;
    }

    private void initTopBar() {
        TextView top_left_text = (TextView) this.findViewById(R.id.top_left_text);
        TextView activityName = (TextView) this.findViewById(R.id.top_activity_name);
        noResultText = (TextView) this.findViewById(R.id.no_result_text);
        top_left_text.setText(StringResources.getString(R.string.fanhui));
        activityName.setText(StringResources.getString(R.string.qunliao));
        this.findViewById(R.id.top_right_text).setVisibility(View.GONE);
        top_left_text.setOnClickListener(new SelectGroupBackListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Opens the search screen limited to groups by passing "search_group".
        if (view.getId() == R.id.center_search) {
            Intent i = new Intent(this, IMSearchActivity.class);
            i.putExtra("search_what", "search_group");
            startActivity(i);
            UserTrack.trackClick("search");
        }

    }
}
