/*
 * Shows and edits the settings of one IM group, found by the id passed in the launching Intent in
 * the application-wide group map. onCreate loads the group and builds the views; if the id is
 * unknown, the screen shows a toast and closes. Each onResume registers with EventBus and rebuilds
 * the member list, the caller's owner or admin role and which buttons show. Clicks toggle
 * per-group settings, open related screens or confirm quitting or dissolving. The EventBus
 * handlers and onActivityResult react to add, remove, rename, dissolve and image changes by
 * driving a shared progress dialog and refreshing the list and labels.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.AppConstants;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.dao.IMGroup.Member;
import com.talnodex.im.model.message.FriendProfile;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.messages.NewGroupMemberMessage;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.messages.RMGroupMemberMessage;
import com.talnodex.usercenter.activity.SelectPhotoActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.groupview.IMGroupHeadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * Registered as the click listener for every interactive row and button, so onClick switches on
 * the view id. It also receives EventBus callbacks between onResume and onPause.
 */
public class IMGroupSettingActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * IM account of the signed-in user, compared with owner and admin accounts to decide
     * isManager.
     */
    protected String imLoginId;
    protected boolean isDefaultGroup;
    protected boolean isManager;
    protected boolean isOrdinaryMember;
    /**
     * Accounts whose identity in the group's owner list is "1"; filled in refreshGroup.
     */
    protected List<String> ownerAccounts = new ArrayList<String>();
    /**
     * Accounts whose identity in the group's owner list is "2"; filled in refreshGroup.
     */
    protected List<String> adminAccounts = new ArrayList<String>();

    /**
     * Application context, used for toasts raised from event handlers and for removing members.
     */
    protected Context appContext;

    String groupId;
    /**
     * Backing list of the grid adapter; it is cleared and refilled in place, so the adapter keeps
     * the same list instance.
     */
    List<FriendProfile> members;
    GroupMemberAdapter membersAdapter;
    /**
     * Re-read from the application map on each refresh and event, because group operations replace
     * or update the entry there.
     */
    private IMGroup group;
    private GridView membersGrid;

    private Button quitButton;
    private Button destroyButton;
    LinearLayout groupNameLayout;
    TextView groupNameView;
    TextView titleView;

    boolean pendingChange = false;
    private IMGroupHeadView headView;
    LinearLayout.LayoutParams avatarLayoutParams;
    /**
     * Pixel edge of a square avatar, derived from screen width in initViews.
     */
    int avatarSize;
    private LinearLayout allMembersLayout;
    TextView allMembersCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built only when the group exists, because initViews reads from the group. When
        // the lookup fails, loadGroup has already called finish().
        if (loadGroup()) {
            initViews();
        }
    }

    /**
     * Returns false and finishes the activity when no group is stored under the Intent's id.
     * Otherwise it sets the context, login id and an empty member list that later steps rely on.
     */
    private boolean loadGroup() {
        boolean result = true;
        groupId = getIntent().getStringExtra("intent_group_id");
        // A null or unknown id both yield null here and take the failure branch.
        group = SOSApplication.getInstance().getImGroups().get(groupId);
        if (group == null) {
            Toast.makeText(getApplicationContext(), StringResources.getString(R.string.chucuole_qingshaohouzaishi),
                    Toast.LENGTH_SHORT).show();
            Logger.warn("IMGroupSettingActivity", "mGroup is null ;mGroupId:"
                    + groupId);
            finish();
            result = false;
        } else {
            appContext = getApplicationContext();
            imLoginId = UserInfo.getUserInfo().getImLoginId();
            // Created empty here; the members are filled in by refreshGroup during onResume.
            members = new ArrayList<FriendProfile>();
        }
        return result;
    }

    /**
     * Inflates the layout and wires listeners. It needs loadGroup to have set group and members,
     * and the settings icons are set from the group's current flags.
     */
    private void initViews() {
        setContentView(R.layout.activity_group_setting);

        membersGrid = (GridView) findViewById(R.id.group_gridview);
        // The adapter shares the members list, so later clear-and-refill plus notifyDataSetChanged
        // updates the grid.
        membersAdapter = new GroupMemberAdapter(this, this, members);
        membersGrid.setAdapter(membersAdapter);
        membersGrid.setOnTouchListener(new GroupSettingTouchListener(this));

        findViewById(R.id.top_left_text).setOnClickListener(this);
        groupNameView = (TextView) findViewById(R.id.change_group_name);
        groupNameLayout = (LinearLayout) findViewById(R.id.rl_group_name);

        headView = (IMGroupHeadView) findViewById(R.id.iv_group_icon);
        // The group head image is drawn at size 30 from the group's IM id.
        headView.setGroupImageWithSize(group.getImGroupId(), 30);
        findViewById(R.id.ll_group_icon).setOnClickListener(this);
        findViewById(R.id.ll_group_notice).setOnClickListener(this);
        findViewById(R.id.ll_group_file).setOnClickListener(this);


        // Each on/off setting uses a pair of icons, a hide and a show view, and exactly one of the
        // pair is made visible to mirror the stored flag.
        if (group.getGroupSettings().isShowGroupMemuserName()) {
            findViewById(R.id.iv_hide_groupname).setVisibility(View.GONE);
            findViewById(R.id.iv_show_groupname).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_hide_groupname).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_show_groupname).setVisibility(View.GONE);
        }

        if (group.getGroupSettings() != null && group.getGroupSettings().isTop()) {
            findViewById(R.id.iv_hide_ahead).setVisibility(View.GONE);
            findViewById(R.id.iv_show_ahead).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_hide_ahead).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_show_ahead).setVisibility(View.GONE);
        }
        if (group.getGroupSettings() != null
                && group.getGroupSettings().isNodisturbing()) {
            findViewById(R.id.iv_hide_block_groupmsg).setVisibility(View.GONE);
            findViewById(R.id.iv_show_block_groupmsg).setVisibility(
                    View.VISIBLE);
        } else {
            findViewById(R.id.iv_hide_block_groupmsg).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.iv_show_block_groupmsg).setVisibility(View.GONE);
        }
        findViewById(R.id.group_search_records).setOnClickListener(this);

        quitButton = (Button) findViewById(R.id.quit_group);
        destroyButton = (Button) findViewById(R.id.destory_group);

        titleView = (TextView) findViewById(R.id.top_activity_name);
        // metrics[0] is the screen width in pixels. Six avatars share the width left after 119dp
        // of margins, with integer division. If the width is 1080 px and 119dp converts to 357 px,
        // the edge is (1080 - 357) / 6 = 723 / 6 = 120 px.
        int[] metrics = DensityUtil2.getScreenSize(this);
        avatarSize = (metrics[0] - DensityUtil2
                .dip2px(this, 119.0F)) / 6;
        avatarLayoutParams = new LinearLayout.LayoutParams(avatarSize,
                avatarSize);
        allMembersLayout = (LinearLayout) findViewById(R.id.ll_all_members);
        allMembersCountView = (TextView) findViewById(R.id.tv_all_size);

        // Tapping the all-members row opens the contact screen rather than listing members here.
        allMembersLayout.setOnClickListener(this);

        RelativeLayout rl_swicth_groupname_mode = (RelativeLayout) findViewById(R.id.rl_switch_groupname_mode);
        RelativeLayout rl_receive_working_condition = (RelativeLayout) findViewById(R.id.rl_switch_receive_working_condition);
        RelativeLayout rl_send_working_condition = (RelativeLayout) findViewById(R.id.rl_switch_send_working_condition);

        RelativeLayout rl_swicth_ahead_group = (RelativeLayout) findViewById(R.id.rl_switch_ahead_group);
        RelativeLayout rl_swicth_block_groupmsg = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
        TextView tv_group_records = (TextView) findViewById(R.id.group_search_records);

        rl_swicth_groupname_mode.setOnClickListener(this);
        rl_receive_working_condition.setOnClickListener(this);
        rl_send_working_condition.setOnClickListener(this);
        rl_swicth_ahead_group.setOnClickListener(this);
        rl_swicth_block_groupmsg.setOnClickListener(this);
        tv_group_records.setOnClickListener(this);
    }

    /**
     * Runs on first show and on each return. It refreshes from the group map, so changes made on
     * other screens appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("IMGroupSettingActivity", "imgroupsettig activity onResume");
        // Paired with unregister in onPause so each resume registers once. Events that arrive
        // while paused are not delivered, but the refresh below rebuilds the state.
        EventBus.getDefault().register(this);
        refreshGroup();
        // Leaves any member delete mode of the grid when coming back to the screen.
        membersAdapter.deleteMode = false;
        // The count from the refreshed list is appended after the resource text and closed with
        // ")". With 8 members, the text ends in "8)".
        titleView.setText(StringResources.getString(R.string.liaotianxinxi_)
                + (members != null ? members.size() : 0) + ")");
        allMembersCountView.setText(StringResources.getString(R.string.quanqunchengyuan_)
                + (members != null ? members.size() : 0) + ")");
    }

    /**
     * Stops event delivery while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lighter refresh used after member add or remove succeeds. It rebuilds only the member
     * profiles and the two count labels, not roles or buttons.
     */
    private void reloadMembers(String groupId) {
        // The lookup uses the groupId field. If the group is gone from the map, nothing is
        // changed.
        group = SOSApplication.getInstance().getImGroups().get(this.groupId);
        if (group != null) {
            Set<IMFriend> memberSet = this.group.getMemberSet();
            Map<String, String> memberNonFix = this.group.getMemberNonFix();
            // Cleared in place so the adapter's shared list reflects the new member set.
            members.clear();
            for (IMFriend member : memberSet) {
                FriendProfile profile = new FriendProfile();
                profile.setName(member.getName());
                profile.setUserId(member.getLoginId());
                profile.setUrl(member.getHeadUrl());
                // Each member's non-fix state is taken from the group's map keyed by login id. A
                // member with no entry gets null.
                profile.setNonFixState(memberNonFix.get(member.getLoginId()));
                profile.setEntName(member.getDepartment());
                profile.setTelPhone(member.getTelephone());
                Log.i("IM", "group member: " + member.getName());
                members.add(profile);
            }
            // The grid redraws from the refilled list before the labels update.
            membersAdapter.notifyDataSetChanged();
            titleView
                    .setText(StringResources.getString(R.string.liaotianxinxi_) + (members != null ? members.size() : 0)
                            + ")");
            allMembersCountView.setText(StringResources.getString(R.string.quanqunchengyuan_) + (members != null ? members.size() : 0) + ")");
        }

    }

    /**
     * Full refresh run on every resume. It rebuilds the member profiles, derives the caller's
     * role, then decides the rename affordance, button visibility and name label. If the group is
     * no longer in the map, the screen is left as it was.
     */
    private void refreshGroup() {
        this.group = SOSApplication.getInstance().getImGroups().get(groupId);
        if (group != null) {

            Set<IMFriend> memberSet = this.group.getMemberSet();
            Map<String, String> memberNonFix = this.group.getMemberNonFix();
            members.clear();
            for (IMFriend member : memberSet) {
                FriendProfile profile = new FriendProfile();
                profile.setName(member.getName());
                profile.setUserId(member.getLoginId());
                profile.setUrl(member.getHeadUrl());
                profile.setNonFixState(memberNonFix.get(member.getLoginId()));
                profile.setEntName(member.getDepartment());
                profile.setTelPhone(member.getTelephone());
                members.add(profile);
            }
            membersAdapter.notifyDataSetChanged();
            // A default group hides both quit and dissolve buttons and disables renaming below.
            isDefaultGroup = group.isDefaultGroup();
            if (group.getOwnerList() != null) {
                // identity "1" is an owner, "2" an administrator
                for (Member member : group.getOwnerList()) {
                    if ("1".equals(member.getIdentity())) {
                        this.ownerAccounts.add(member.getImAccount());
                    } else if ("2".equals(member.getIdentity())) {
                        this.adminAccounts.add(member.getImAccount());
                    }
                }
            }
            // The user counts as a manager when their login id is among either the owners or the
            // admins.
            this.isManager = ownerAccounts.contains(this.imLoginId)
                    || adminAccounts.contains(this.imLoginId);
            this.isOrdinaryMember = !this.isManager ? true : false;
            // Only managers of non-default groups get the rename click and the arrow hint. The
            // listener is not removed in other cases, so it stays set once added.
            if (!isDefaultGroup && this.isManager) {
                groupNameLayout.setOnClickListener(this);
                Drawable drawable_right = getResources().getDrawable(
                        R.drawable.right_arrow_icon);

                // setCompoundDrawables draws with the drawable's bounds, so bounds are set to its
                // minimum size first; without them the arrow would not show.
                if (drawable_right != null) {
                    drawable_right.setBounds(0, 0,
                            drawable_right.getMinimumWidth(),
                            drawable_right.getMinimumHeight());
                    groupNameView.setCompoundDrawables(null, null,
                            drawable_right, null);
                }
            }
            // Branches are checked in order, so group type 1 wins over the manager check. A
            // manager of a type-1 group sees Quit, not Dissolve. A manager of any other
            // non-default group sees Dissolve, and everyone else sees Quit.
            if (isDefaultGroup) {
                quitButton.setVisibility(View.GONE);
                destroyButton.setVisibility(View.GONE);
            } else if (group.getType() == 1) {
                quitButton.setVisibility(View.VISIBLE);
                destroyButton.setVisibility(View.GONE);
                quitButton.setOnClickListener(this);
            } else if (this.isManager) {
                quitButton.setVisibility(View.GONE);
                destroyButton.setVisibility(View.VISIBLE);
                destroyButton.setOnClickListener(this);
            } else {
                quitButton.setVisibility(View.VISIBLE);
                destroyButton.setVisibility(View.GONE);
                quitButton.setOnClickListener(this);
            }

            // The constant qunliaoTitle marks a group without a user-chosen name, so the "unnamed"
            // resource text is shown instead.
            if (group != null
                    && !AppConstants.qunliaoTitle.equals(group.getGroupName())) {
                groupNameView.setText(group.getGroupName());
            } else {
                groupNameView.setText(StringResources.getString(R.string.weimingming));
            }
            // These checks run after the branch above and only hide buttons. A VIP customer group
            // never shows Dissolve, and project or part groups show neither button.
            if (isVipGroup()) {
                destroyButton.setVisibility(View.GONE);
            }
            if (group.isProjectGroup()) {
                quitButton.setVisibility(View.GONE);
                destroyButton.setVisibility(View.GONE);
            }
            if (group.isPartGroup()) {
                quitButton.setVisibility(View.GONE);
                destroyButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * False when no group is loaded.
     */
    private boolean isVipGroup() {
        return group != null ? group.isVipCustomerGroup() : false;
    }


    /**
     * 显示退出确认框
     */
    private void showQuitDialog(String iMGroupId) {
        Logger.debug("IMGroupSettingActivity", "quit from group "
                + iMGroupId);
        // Confirmation dialog for leaving the group. Cancel only dismisses, and OK is handled by
        // DeleteMembersListener with this dialog.
        final Dialog dlg = new Dialog(this,
                R.style.DialogNoTitle);
        dlg.setContentView(R.layout.single_messsage_with_two_button);
        TextView messageTextView = (TextView) dlg.findViewById(R.id.group_settings_message);
        messageTextView.setText(StringResources.getString(R.string.querenyaotuichudangqianqunma_));
        dlg.getWindow()
                .findViewById(R.id.group_setting_dialog_cancel)
                .setOnClickListener(new DismissDialogListener(this, dlg));
        dlg.getWindow()
                .findViewById(R.id.group_setting_dialog_ok)
                .setOnClickListener(new DeleteMembersListener(this, dlg));
        dlg.show();
    }

    /**
     * 显示解散确认框
     */
    private void showDestroyDialog(String iMGroupId) {
        // Dissolve confirmation. It reuses the quit layout with a different message and hands OK
        // to DeleteGroupListener.
        Log.d("IMGroupSettingActivity",
                "exit from group " + iMGroupId);
        // The click is tracked when the dialog opens, before the user confirms.
        UserTrack.trackClick("jsql");
        final Dialog dlg = new Dialog(this,
                R.style.DialogNoTitle);
        dlg.setContentView(R.layout.single_messsage_with_two_button);
        TextView messageTextView = (TextView) dlg.findViewById(R.id.group_settings_message);
        messageTextView.setText(StringResources.getString(R.string.querenyaojiesandangqianqunma_));
        dlg.getWindow()
                .findViewById(R.id.group_setting_dialog_cancel)
                .setOnClickListener(new CancelClickListener(this, dlg));

        dlg.getWindow()
                .findViewById(R.id.group_setting_dialog_ok)
                .setOnClickListener(new DeleteGroupListener(this, dlg));
        dlg.show();
    }


    // Message status: 0 sending, 1 success, 2 and 3 failure
    public void onEventMainThread(NewGroupMemberMessage event) {
        // Add-member progress is tracked per group, so events for other groups are ignored after
        // this log line.
        Log.d("kelvin",
                "NewGroupMemberMessage=" + event.getGroupName() + "  "
                        + event.getStatus());
        // Status 0 opens a cancelable progress dialog. Status 1 reloads members and closes it, and
        // statuses 2 and 3 close it and show a failure toast.
        if (groupId.equals(event.getGroupId())) {
            if (event.getStatus() == 0) {
                Log.d("kelvin",
                        "NewGroupMemberMessage:process");
                DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later), StringResources.getString(R.string.zhengzaitianjiachengyuan___));
                DialogManager.getInstance(this).setCancelable(true);
            } else if (event.getStatus() == 1) {
                Log.d("kelvin",
                        "NewGroupMemberMessage:SUCCESS");
                // The list is rebuilt before the dialog closes, so the new members are visible
                // when it goes away.
                reloadMembers(groupId);
                dismissProgress();
            } else if (event.getStatus() == 2
                    || event.getStatus() == 3) {
                Log.d("kelvin",
                        "NewGroupMemberMessage:fail");
                dismissProgress();
                Toast.makeText(appContext, StringResources.getString(R.string.tianjiachengyuanshibai_qingjiance),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Unlike the other handlers, this one does not filter by group id, so removal events for any
     * group move this screen's dialog and list.
     */
    public void onEventMainThread(RMGroupMemberMessage event) {
        if (event.getStatus() == 0) {
            DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later), StringResources.getString(R.string.zhengzaishanchuchengyuan___));
            DialogManager.getInstance(this).setCancelable(true);
        } else if (event.getStatus() == 1) {
            reloadMembers(groupId);
            dismissProgress();
        } else if (event.getStatus() == 2) {
            dismissProgress();
            Toast.makeText(appContext, StringResources.getString(R.string.shanchuchengyuanshibai_qingjiance),
                    Toast.LENGTH_LONG).show();
        } else if (event.getStatus() == 3) {
            dismissProgress();
        }
    }

    /**
     * The group is re-read from the map because the rename may have replaced the stored name.
     * Status 2 warns that the rename did not go through, then the label shows the stored name
     * either way.
     */
    public void onEventMainThread(NewGroupNameMessage event) {
        if (groupId.equals(event.getGroupId())) {
            Log.d("TAG", "NewGroupNameMessage: " + group.getGroupName());
            group = SOSApplication.getInstance().getImGroups().get(groupId);
            if (event.getStatus() == 2) {
                Toast.makeText(this, StringResources.getString(R.string.wangluobujili_xiugaiqunming),
                        Toast.LENGTH_LONG).show();
            }
            // Same placeholder rule as refreshGroup: the qunliaoTitle name or a missing group
            // shows the "unnamed" text.
            if (group != null && !AppConstants.qunliaoTitle.equals(group.getGroupName())) {
                groupNameView.setText(group.getGroupName());
            } else {
                groupNameView.setText(StringResources.getString(R.string.weimingming));
            }

        }
    }

    /**
     * On success (1), the open chat screen is closed as well as this one, so neither stays on a
     * dissolved group. Status 0 shows progress, and status 2 shows a failure toast.
     */
    public void onEventMainThread(DestroyGroupMessage event) {
        if (groupId.equals(event.getGroupId())) {
            if (event.getStatus() == 1) {
                dismissProgress();
                // ChatActivity.instance is a static reference and may be null when no chat screen
                // is open.
                if (ChatActivity.instance != null) {
                    ChatActivity.instance.finish();
                }
                finish();
            } else if (event.getStatus() == 0) {
                Log.d("destroygroup",
                        "onEventMainThread@IMGroupSettingActivity  HTTP_SEND_SEND");
                DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later), StringResources.getString(R.string.zhengzaiqingqiujiesanqunzu__));
                DialogManager.getInstance(this).setCancelable(true);
            } else if (event.getStatus() == 2) {
                Log.d("destroygroup",
                        "onEventMainThread@IMGroupSettingActivity HTTP_SEND_FAIL ");
                dismissProgress();
                Toast.makeText(this, StringResources.getString(R.string.jiesanqunzushibai_qingjiancha),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only results that carry data are handled. Request 0 adds members, 6 sets a cropped group
     * image, and 7 removes selected members.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (data != null) {
            switch (requestCode) {

                case 0:
                    // The extra is expected as a non-empty string of member ids. An empty string
                    // skips the request and leaves no dialog open.
                    String newMembers = data.getStringExtra("newmembers");
                    if (newMembers.length() > 0) {
                        Log.d("kelvin",
                                "NewGroupMemberMessage:process");
                        DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later), StringResources.getString(R.string.zhengzaichuli___));
                        DialogManager.getInstance(this).setCancelable(true);
                        // The progress dialog opens before the request; the NewGroupMemberMessage
                        // events close it.
                        GroupOperationHandler
                                .addGroupMembers(this, groupId, newMembers);
                    }
                    break;
                case 6:
                    // The cropped picture path comes back from SelectPhotoActivity, started with
                    // request code 6 in onClick.
                    String picUrl = data.getStringExtra("cutPic");
                    if (!TextUtils.isEmpty(picUrl)) {
                        // The image is stored locally and in the database first, so the head view
                        // shows it at once; then it is sent through GroupOperationHandler.
                        group.setLocalImage(picUrl);
                        group.writeDB();
                        headView.setGroupImage(group.getImGroupId());
                        GroupOperationHandler.setGroupImage(this, groupId, picUrl);
                    }
                    break;
                case 7:
                    // Request 7 delegates to deleteSelectedMembers, which reads the same
                    // "newmembers" extra.
                    deleteSelectedMembers(data);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each case handles one row or button id that initViews or refreshGroup registered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                // The screen finishes before the back click is tracked.
                UserTrack.trackClick("fh");
                break;
            case R.id.ll_group_notice:
                Intent noticeIntent = new Intent(this,
                        IMGroupNoticeActivity.class);
                noticeIntent.putExtra("intent_group_id", groupId);
                startActivity(noticeIntent);
                break;
            // Opens the contact screen in mode 4 with the caller's role, not a picker that returns
            // a result here.
            case R.id.ll_all_members:
                openContactPicker();
                break;
            case R.id.rl_group_name:
                showRenameDialog();
                break;
            // The photo picker is asked for a rectangular header and a return value. The result
            // arrives in onActivityResult as request 6.
            case R.id.ll_group_icon:
                //群聊更改头像
                Intent intent = new Intent(this,
                        SelectPhotoActivity.class);
                intent.putExtra("SETTING_HEADER", "HEADER_RECT");
                intent.putExtra("HAS_RETURN_VALUE", true);
                startActivityForResult(intent, 6);
                break;
            case R.id.ll_group_file:
                Intent ufileIntent = new Intent(this, GroupSettingFileActivity.class);
                ufileIntent.putExtra("group_id", groupId);
                startActivity(ufileIntent);
                break;
            // The toggle reads the current flag, flips the icon pair to the new state, then calls
            // the matching switch method with the new value. Nothing happens if the group or its
            // settings are missing.
            case R.id.rl_switch_groupname_mode:
                UserTrack.trackClick("xsqyxm");
                if (group != null && group.getGroupSettings() != null) {
                    GroupSettings groupSetting = group.getGroupSettings();
                    if (group.getGroupSettings().isShowGroupMemuserName()) {
                        findViewById(R.id.iv_hide_groupname).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_show_groupname).setVisibility(View.GONE);
                        groupSetting.switchShowName(this, false);
                    } else {
                        findViewById(R.id.iv_hide_groupname).setVisibility(View.GONE);
                        findViewById(R.id.iv_show_groupname).setVisibility(View.VISIBLE);
                        groupSetting.switchShowName(this, true);
                    }
                }
                break;
            // Pinning also updates TopSortManager: the conversation is removed on unpin or added
            // on pin, and a save is scheduled with this activity's uiHandler.
            case R.id.rl_switch_ahead_group:
                UserTrack.trackClick("zdlt");
                TopSortManager manager = TopSortManager.getInstance();
                if (group != null && group.getGroupSettings() != null) {
                    GroupSettings groupSetting = group.getGroupSettings();
                    if (groupSetting.isTop()) {
                        findViewById(R.id.iv_hide_ahead).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_show_ahead).setVisibility(View.GONE);
                        groupSetting.switchTop(this, false);
                        // The manager is updated after the setting, and the save follows the add
                        // or remove so the new order is the one saved.
                        manager.removeConversation(groupId);
                        manager.scheduleSave(uiHandler);
                    } else {
                        findViewById(R.id.iv_hide_ahead).setVisibility(View.GONE);
                        findViewById(R.id.iv_show_ahead).setVisibility(View.VISIBLE);
                        groupSetting.switchTop(this, true);
                        manager.addConversation(1, groupId);
                        manager.scheduleSave(uiHandler);
                    }
                }
                break;
            // Do-not-disturb toggle, same pattern: icons first, then switchNodisturb with the new
            // value.
            case R.id.rl_switch_block_groupmsg:
                UserTrack.trackClick("xxmdr");
                if (group != null && group.getGroupSettings() != null) {
                    GroupSettings groupSetting = group.getGroupSettings();
                    if (groupSetting.isNodisturbing()) {
                        findViewById(R.id.iv_hide_block_groupmsg).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_show_block_groupmsg).setVisibility(View.GONE);
                        groupSetting.switchNodisturb(this, false);

                    } else {
                        findViewById(R.id.iv_hide_block_groupmsg).setVisibility(View.GONE);
                        findViewById(R.id.iv_show_block_groupmsg).setVisibility(View.VISIBLE);
                        groupSetting.switchNodisturb(this, true);
                    }
                }
                break;
            // Send-work-state toggle. Its icons are not set in initViews, so they only change
            // after the first tap.
            case R.id.rl_switch_send_working_condition: {
                UserTrack.trackClick("fsgzdt");
                if (group != null && group.getGroupSettings() != null) {
                    GroupSettings groupSetting = group.getGroupSettings();
                    if (groupSetting.isSendWorkState()) {
                        findViewById(R.id.iv_hide_send_working_condition).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_send_working_condition).setVisibility(View.GONE);
                        groupSetting.switchSendWorkState(this, false);
                    } else {
                        findViewById(R.id.iv_hide_send_working_condition).setVisibility(View.GONE);
                        findViewById(R.id.iv_send_working_condition).setVisibility(View.VISIBLE);
                        groupSetting.switchSendWorkState(this, true);
                    }
                }
                break;
            }
            // Receive-work-state toggle. Like the send toggle, its icons start as the layout
            // defines them.
            case R.id.rl_switch_receive_working_condition: {
                UserTrack.trackClick("jsgzdt");
                if (group != null && group.getGroupSettings() != null) {
                    GroupSettings groupSetting = group.getGroupSettings();
                    if (groupSetting.isReceiveWorkState()) {
                        findViewById(R.id.iv_hide_working_condition).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_show_working_condition).setVisibility(View.GONE);
                        groupSetting.switchReceiveWorkState(this, false);
                    } else {
                        findViewById(R.id.iv_hide_working_condition).setVisibility(View.GONE);
                        findViewById(R.id.iv_show_working_condition).setVisibility(View.VISIBLE);
                        groupSetting.switchReceiveWorkState(this, true);
                    }
                }
                break;
            }

            // Opens chat history search for this group, passing the id under the key "id".
            case R.id.group_search_records:
                UserTrack.trackClick("czltjl");
                Intent intent2 = new Intent(IMGroupSettingActivity.this, SearchRecordActivity.class);
                intent2.putExtra("id", groupId);
                startActivity(intent2);
                break;
            // These buttons only get this listener in refreshGroup when they are made visible.
            case R.id.quit_group:
                showQuitDialog(groupId);
                break;
            case R.id.destory_group:
                showDestroyDialog(groupId);
                break;

            default:
                break;
        }

    }

    /**
     * The rename dialog opens only when ApiConfig.isRoleAllowed() is false and a group is loaded.
     * It opens prefilled with the current name, and the keyboard is raised shortly after.
     */
    private void showRenameDialog() {
        if (!ApiConfig.isRoleAllowed()) {
            if (group != null) {
                UserTrack.trackClick("qmc");
                final Dialog dlg = new Dialog(this,
                        R.style.DialogNoTitle);
                dlg.setContentView(R.layout.single_messsage_with_two_button_and_edittext);
                final EditText changeText = (EditText) dlg.getWindow()
                        .findViewById(R.id.group_change_value);

                // A placeholder name starts the field empty. A real name is prefilled with the
                // cursor placed after its last character.
                if (AppConstants.qunliaoTitle.equals(group.getGroupName())) {
                    changeText.setText("");
                } else {
                    changeText.setText(groupNameView.getText());
                    changeText.setSelection(groupNameView.getText().length());
                }
                // RenameGroupListener gets the field and dialog; the outcome comes back as a
                // NewGroupNameMessage.
                dlg.getWindow().findViewById(R.id.group_setting_dialog_ok)
                        .setOnClickListener(new RenameGroupListener(this, changeText, dlg));
                dlg.getWindow().findViewById(R.id.group_setting_dialog_cancel)
                        .setOnClickListener(new CloseDialogListener(this, dlg));
                dlg.show();
                // The keyboard is requested 300 ms later, giving the dialog time to show and the
                // field to be ready for input.
                changeText.postDelayed(new ShowKeyboardRunnable(this, changeText), 300);
            }
        }
    }

    /**
     * Closes any progress dialog still open so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    /**
     * The shared progress dialog is reached through DialogManager keyed by this activity.
     */
    private void dismissProgress() {
        DialogManager.getInstance(this).dismissProgressDialog();
    }

    protected void openContactPicker() {
        Intent contactIntent = new Intent(this,
                ContactActivity.class);
        contactIntent.putExtra("intent_group_id",
                groupId);
        // Start mode 4 plus the manager and default-group flags tell the contact screen how to
        // present this group's members.
        contactIntent.putExtra("start_mode",
                4);
        contactIntent.putExtra("isManager", isManager);
        contactIntent.putExtra("isDefaultGroup", isDefaultGroup);
        startActivity(contactIntent);

    }

    /**
     * Public so the grid's helpers can call it. It reads the ids to remove from "newmembers",
     * shows progress and asks GroupOperationHandler to remove them; RMGroupMemberMessage events
     * close the dialog.
     */
    public void deleteSelectedMembers(Intent data) {
        String newMmembers = data.getStringExtra("newmembers");
        if (newMmembers.length() > 0) {
            Log.d("morgan",
                    "DeleteGroupMember:process");
            DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later), StringResources.getString(R.string.zhengzaichuli___));
            DialogManager.getInstance(this).setCancelable(true);
            // The final false is passed as given to delGroupMembers.
            GroupOperationHandler.delGroupMembers(
                    appContext, groupId, newMmembers, false);
        }
    }

    /**
     * The tracking page name depends on whether the group is a default group. It reads group
     * directly, so it expects a loaded group.
     */
    @Override
    public String getUserTrackPageName() {
        return group.isDefaultGroup() ? "qyqlsz" : "yhqlsz";
    }


    /**
     * After base handling, a message with what 16 that carries a TopSortManager makes that manager
     * persist its current state. Messages of any other kind are ignored here.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16:
                if (msg.obj instanceof TopSortManager) {
                    TopSortManager topSortManager = (TopSortManager) msg.obj;
                    topSortManager.persistCurrent();
                }
                break;

            default:
                break;
        }

    }
}
