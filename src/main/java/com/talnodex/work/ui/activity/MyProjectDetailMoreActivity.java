/*
 * Shows a project's information screen and forwards each edit to ProjectLogicManager, whose result
 * messages come back through handleMessage. The project arrives as a serialized ProjectEntity in
 * the launching intent. onCreate reads it, then listeners are wired, then initData resolves
 * members and the current user's role, which gate the edit actions. Edits use picker or input
 * activities started with request codes 2, 3, 4, 200, 2048 and 10000; onActivityResult turns their
 * output into presenter calls. Each presenter call shows a progress dialog, and handleMessage
 * dismisses it. Member edits save previousMembers first so that a failed update can restore
 * memberIds.
 */
package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactActivity;
import com.talnodex.adapter.AvatarGridAdapter;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.logic.ProjectLogicManager;
import com.talnodex.work.ui.popup.ProjectActionPopup;
import com.talnodex.exreport.widget.DialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for one project: name, description, manager, members, schedule, files and chat group,
 * plus a popup of project actions.
 */
public class MyProjectDetailMoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView topLeftTextView;
    private TextView topRightTextView;
    private TextView titleTextView;

    private TextView nameTextView;

    private TextView descriptionTextView;
    private TextView executorTextView;
    private TextView memberCountTextView;

    private LinearLayout scheduleLayout;
    private LinearLayout fileLayout;
    private LinearLayout chatLayout;
    private LinearLayout nameLayout;
    private LinearLayout descriptionLayout;
    private LinearLayout executorLayout;
    private LinearLayout memberLayout;
    private LinearLayout membersNumLayout;

    private ExpandGridView membersGrid;
    /**
     * IM login ids of the resolved members, in employee-list order; the avatar grid and the member
     * count are built from this list.
     */
    private List<String> memberList = new ArrayList<>();
    /**
     * The same login ids as memberList joined by commas; it is passed to the member pickers and
     * edited by onActivityResult before syncMembers rebuilds memberList from it.
     */
    private String memberIds = "";
    private AvatarGridAdapter membersAdapter;
    /**
     * Taken from the intent in onCreate; initView dereferences it, so it must be set before the
     * views are built.
     */
    ProjectEntity project;
    /**
     * Created on each tap of the top-right button; the pop_* click cases dismiss it, so they rely
     * on it having been shown first.
     */
    ProjectActionPopup morePopup;
    /**
     * Comma-joined user codes built by syncMembers and sent to updateEmployees; case 70 formats
     * the count from it.
     */
    String userCodes = "";
    /**
     * memberIds as it was before the last member edit; cases 71 and 72 copy it back when the
     * update does not go through.
     */
    private String previousMembers = "";
    /**
     * New description awaiting the server; case 80 displays it, and the failure and timeout cases
     * reset it to an empty string.
     */
    private String description;
    ProjectLogicManager projectPresenter;
    /**
     * Name of the manager picked under request code 200, kept until case 60 confirms the change
     * and shows it.
     */
    String executorName = "";
    /**
     * Set by loadMembers; isOwner means the current user's emp code equals the project manager,
     * and isMember means owner or listed member.
     */
    private boolean isOwner = false;
    private boolean isMember = false;

    /**
     * Reacts to presenter results by what code; the progress dialog is always dismissed first
     * because every presenter call in this class opens one before it runs.
     */
    @Override
    public void handleMessage(Message msg) {
        dissmissProgress();
        switch (msg.what) {
            // Code 2 reports a network failure; nothing on screen is changed.
            case 2:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.wangluoweilianjie_qingjianchawang), StringResources.getString(R.string.queding), false);
                break;
            // Timeout codes from several operations share one dialog and also clear the pending
            // description so a stale value is never displayed.
            case 7:
            case 10:
            case 16:
            case 62:
            case 82:
            case 92:
            case 102:
            case 402:
                description = "";
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.caozuochaoshi_qingshaohouzhongshi), StringResources.getString(R.string.queding), false);
                break;
            // Code 8 returns result 1 to the caller and closes the screen at once, with no dialog.
            case 8:
                setResult(1);
                finish();
                break;
            // Code 9 passes needClose true, so confirming the dialog may close the screen through
            // MyProjectDetailMoreFinishCallback.
            case 9:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.guidangchenggong), StringResources.getString(R.string.queding), true);
                break;
            case 15:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.jiesanchenggong), StringResources.getString(R.string.queding), false);
                break;
            // The new manager's user code comes in msg.obj; the name shown is the executorName
            // saved when the manager was chosen.
            case 60:
                String userCode = (String) msg.obj;
                project.setProjectManager(userCode);
                executorTextView.setText(executorName);
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.caozuochenggong), StringResources.getString(R.string.queding), false);
                break;
            case 61:
            case 301:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiugaishibai), StringResources.getString(R.string.queding), false);
                break;
            // Code 70 confirms updateEmployees; the grid is given the rebuilt memberList and the
            // count text is set to its size.
            case 70:
                memberCountTextView.setText(WorkItemGrid.formatMemberCount(userCodes));
                membersAdapter.setMemberIds(memberList);
                memberCountTextView.setText(String.valueOf(memberList.size()));
                membersAdapter.notifyDataSetChanged();
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.caozuochenggong), StringResources.getString(R.string.queding), false);
                break;
            // Codes 71 and 72 restore memberIds from previousMembers; only 71 tells the user.
            case 71:
                memberIds = previousMembers;
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiugaishibai), StringResources.getString(R.string.queding), false);
                break;
            case 72:
                memberIds = previousMembers;
                break;
            case 80:
                descriptionTextView.setText(description);
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiangmumiaoshuxiugaichenggong), StringResources.getString(R.string.queding), false);
                break;
            case 81:
                description = "";
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiugaishibai), StringResources.getString(R.string.queding), false);
                break;
            // Code 90 uses the exit callback instead of the finish callback, with needClose true.
            case 90:
                showConfirmDialogForResult(StringResources.getString(R.string.tishi), StringResources.getString(R.string.caozuochenggong), StringResources.getString(R.string.queding), true, 90);
                break;
            case 91:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.tuichuxiangmushibai), StringResources.getString(R.string.queding), false);
                break;
            // Code 100 confirms the group was dissolved: the flag becomes 0 and the chat row is
            // hidden, so the popup will next offer creating a group.
            case 100:
                project.setHavingCommunGroup(0);
                setChatVisible(false);
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.jiesanxiangmugoutongqunchenggong), StringResources.getString(R.string.queding), false);
                break;
            case 101:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.jiesanxiangmugoutongqunshibai), StringResources.getString(R.string.queding), false);
                break;
            // msg.obj carries the accepted name; both the label and the in-memory project are
            // updated.
            case 300:
                String name = (String) msg.obj;
                nameTextView.setText(name);
                project.setProjectName(name);
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.caozuochenggong), StringResources.getString(R.string.queding), false);
                break;
            case 302:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.caozuoshibai), StringResources.getString(R.string.queding), false);
                break;
            // Code 400 confirms a new group: the flag becomes 1 and the group id from msg.obj is
            // stored, so openChat can open it.
            case 400:
                project.setHavingCommunGroup(1);
                String groupId = (String) msg.obj;
                project.setGroupId(groupId);
                setChatVisible(true);
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.chuangjianxiangmugoutongqunchenggong), StringResources.getString(R.string.queding), false);
                break;
            case 401:
                showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.chuangjianxiangmugoutongqunshibai), StringResources.getString(R.string.queding), false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets project before super.onCreate, because initView reads project and assigns the views
     * that setClickListeners and initData use right after.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.project = (ProjectEntity) getIntent().getSerializableExtra("myproject_intent_project");
        super.onCreate(savedInstanceState);
        setClickListeners();
        initData();
    }

    /**
     * Order matters: loadMembers sets isOwner, which the adapter needs, and status 2 (archived) is
     * passed so the grid is read-only. The presenter is built last, on uiHandler, so its results
     * reach this screen.
     */
    @Override
    public void initData() {
        if (2 == project.getStatus()) {
            topRightTextView.setVisibility(View.GONE);
        }
        loadMembers();
        membersAdapter = new AvatarGridAdapter(this, memberList, isOwner, 2 == project.getStatus());
        membersAdapter.callback = new MyProjectDetailMoreAdapter(this);
        membersGrid.setAdapter(membersAdapter);
        projectPresenter = new ProjectLogicManager(this.uiHandler);
    }

    /**
     * Turns the project's comma-separated employee codes into login ids. Codes with no known
     * contact are skipped. For example, "u1,u2,u9" with u9 unknown gives memberIds "l1,l2" and a
     * count of 2.
     */
    private void loadMembers() {
        ProjectEntity temp = this.project;
        String[] codes = temp.getEmployeeList().split(",");
        for (int i = 0; i < codes.length; i++) {
            IMFriend mem = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, codes[i]);
            if (mem != null) {
                memberList.add(mem.getLoginId());
                memberIds += mem.getLoginId() + ",";
            }
        }
        memberCountTextView.setText(String.valueOf(memberList.size()));
        // Each id was appended with a trailing comma, so the last character is cut off; the empty
        // check avoids substring(0, -1) when nobody resolved.
        if (!TextUtils.isEmpty(memberIds)) {
            memberIds = memberIds.substring(0, memberIds.length() - 1);
        }
        // The manager test compares emp codes, while membership compares the IM login id against
        // memberList. If no user info exists, both flags stay false and the top-right button is
        // left as it was.
        UserInfo user = UserInfo.getUserInfo();
        if (user != null) {
            if (temp.getProjectManager().equals(user.getEmpCode())) {
                isOwner = true;
                isMember = true;
            } else if (memberList.contains(user.getImLoginId())) {
                isOwner = false;
                isMember = true;
            } else {
                isOwner = false;
                isMember = false;
            }
            if (!isMember) {
                topRightTextView.setVisibility(View.GONE);
            } else {
                topRightTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds every view and fills it from project. This requires project to be set, and the lookups
     * must run before setClickListeners.
     */
    @Override
    public void initView() {
        this.topLeftTextView = (TextView) findViewById(R.id.top_left_text);
        topLeftTextView.setText(R.string.back);
        this.titleTextView = (TextView) findViewById(R.id.top_activity_name);
        titleTextView.setText(R.string.project_information);
        this.topRightTextView = (TextView) findViewById(R.id.top_right_text);
        topRightTextView.setText("");
        // setCompoundDrawables draws a drawable only within its bounds, so the icon is given an
        // explicit 24dp square.
        Drawable nav_up = getResources().getDrawable(R.drawable.common_more_drawable);
        int size = DensityUtil2.dpToPx(this, 24.0F);
        nav_up.setBounds(0, 0, size, size);
        topRightTextView.setCompoundDrawables(nav_up, null, null, null);

        this.membersGrid = (ExpandGridView) findViewById(R.id.gv_members);

        this.descriptionLayout = (LinearLayout) findViewById(R.id.edit_project_description_layout);
        this.executorLayout = (LinearLayout) findViewById(R.id.edit_project_executor_layout);
        this.memberLayout = (LinearLayout) findViewById(R.id.project_member_layout);
        this.nameLayout = (LinearLayout) findViewById(R.id.edit_project_name_layout);
        this.membersNumLayout = (LinearLayout) findViewById(R.id.ll_members_num);

        this.nameTextView = (TextView) findViewById(R.id.edit_project_name_content_tv);
        nameTextView.setText(project.getProjectName());

        this.descriptionTextView = (TextView) findViewById(R.id.edit_project_description_content_tv);
        descriptionTextView.setText(project.getProjectDesc());

        this.executorTextView = (TextView) findViewById(R.id.edit_project_executor_tv);
        String empCode = project.getProjectManager();
        IMFriend mem = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, empCode);
        if (mem != null) {
            executorTextView.setText(mem.getName());
        }

        this.memberCountTextView = (TextView) findViewById(R.id.project_member_count);
        // Shows a formatted count from the raw employee list at first; loadMembers later
        // overwrites it with the number of resolved members.
        String members = project.getEmployeeList();
        memberCountTextView.setText(WorkItemGrid.formatMemberCount(members));

        this.fileLayout = (LinearLayout) findViewById(R.id.rl_file);
        this.scheduleLayout = (LinearLayout) findViewById(R.id.rl_schedule);
        this.chatLayout = (LinearLayout) findViewById(R.id.rl_chat);

        // For anyone but the manager, the right-hand drawables on the name and manager rows are
        // removed.
        if (!isProjectManager()) {
            nameTextView.setCompoundDrawables(null, null, null, null);
            executorTextView.setCompoundDrawables(null, null, null, null);
        }
        // The chat row is shown only when the project has a chat group, flag value 1.
        setChatVisible(project.getHavingCommunGroup() == 1);
    }

    /**
     * Must run after initView, since all ten views are still null before it; the activity itself
     * handles every click.
     */
    private void setClickListeners() {
        topLeftTextView.setOnClickListener(this);
        topRightTextView.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        executorLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        membersNumLayout.setOnClickListener(this);
        fileLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                MyProjectDetailMoreActivity.this.finish();
                break;
            case R.id.top_right_text:
                Logger.verbose("MyProjectDetailMoreActivity", "before right text is click!");
                // The popup is given the manager flag and the group flag, and routes its item
                // clicks back here as the pop_* cases.
                boolean hasGroup = (project.getHavingCommunGroup() == 1);
                morePopup = new ProjectActionPopup(MyProjectDetailMoreActivity.this, this, isProjectManager(), hasGroup);
                //showPopupWindow
                View decorView = getWindow().getDecorView();
                // The GrowingIO wrapper is used when the popup is a PopupWindow, so the agent also
                // sees it being shown; otherwise it is shown directly at the bottom centre.
                if (!(morePopup instanceof PopupWindow)) {
                    morePopup.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) morePopup, decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                Logger.verbose("MyProjectDetailMoreActivity", "after right text is click!");
                break;
            // Only the manager can rename, and not once status is 2; canEdit is therefore always
            // true here, and the result comes back under code 2048.
            case R.id.edit_project_name_layout:
                if (isProjectManager()) {
                    if (project.getStatus() == 2) {
                        showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiangmuyiguidang_bunengbianji), StringResources.getString(R.string.queding), false);
                        return;
                    }
                    String nameCurrent = nameTextView.getText().toString();
                    String nameTitle = StringResources.getString(R.string.xiangmumingcheng);
                    boolean canEdit = isProjectManager() && project.getStatus() != 2;
                    startEditInput(nameCurrent, nameTitle, "", nameTitle, canEdit, 2048);
                }
                break;
            // Anyone may open the description, but can_edit false is added for non-managers or
            // archived projects; the result returns under code 10000.
            case R.id.edit_project_description_layout:
                Intent intent = new Intent();
                intent.setClass(MyProjectDetailMoreActivity.this, CommonVoiceAndTextInputActivity.class);
                intent.putExtra("original_content", descriptionTextView.getText().toString());
                intent.putExtra("activity_name", getString(R.string.project_description));
                intent.putExtra("hint_content", getString(R.string.please_input_project_description));
                intent.putExtra("left_top_title", getString(R.string.project_description));
                if (!isProjectManager() || project.getStatus() == 2) {
                    intent.putExtra("can_edit", false);
                }
                MyProjectDetailMoreActivity.this.startActivityForResult(intent, 10000);
                break;
            case R.id.edit_project_executor_layout:
                if (isProjectManager()) {
                    if (project.getStatus() == 2) {
                        showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiangmuyiguidang_bunengbianji), StringResources.getString(R.string.queding), false);
                        return;
                    }
                    openSelectManager();
                }
                break;
            // The count row opens the contact picker without expecting a result, except on
            // archived projects.
            case R.id.ll_members_num:
                if (project.getStatus() == 2) {
                    showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiangmuyiguidang_bunengbianji), StringResources.getString(R.string.queding), false);
                    return;
                }
                openContactPicker();
                break;
            // Schedule opens for everyone and passes isMember on; the file screen below first
            // refuses non-members.
            case R.id.rl_schedule:
                intent = new Intent(this, MyProjectDetailActivity.class);
                intent.putExtra("myproject_intent_project", project);
                intent.putExtra("intent_isself", isMember);
                this.startActivity(intent);
                break;
            case R.id.rl_file:
                if (!isMember) {
                    showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.bushixiangmuchengyuan_wuquancha), StringResources.getString(R.string.queding), false);
                    return;
                }
                intent = new Intent(this, MyProjectDetailFileActivity.class);
                intent.putExtra("myproject_intent_project", project);
                intent.putExtra("intent_isself", isMember);
                this.startActivity(intent);
                break;
            case R.id.rl_chat:
                openChat();
                break;
            // This action toggles: with flag 0 it creates a group, starting with getCoverImage
            // (codes 400/401); otherwise it dissolves the group (codes 100/101).
            case R.id.pop_disband_chat_group:
                Logger.verbose("MyProjectDetailMoreActivity", "pop_disband_chat_group is click!");
                morePopup.dismiss();
                if (project.getHavingCommunGroup() == 0) {//创建群
                    showProgressDialog(StringResources.getString(R.string.zhengzaichuangjianxiangmugoutongqun_));
                    projectPresenter.getCoverImage(project);
                } else {//解散群
                    showProgressDialog(StringResources.getString(R.string.zhengzaijiesanxiangmugoutongqun_));
                    projectPresenter.dissolveGroup(project);
                }
                break;
            // Archiving an archived project only shows a toast and leaves the popup open;
            // otherwise a two-button dialog leaves the outcome to the callbacks.
            case R.id.pop_archive_project:
                Logger.verbose("MyProjectDetailMoreActivity", "pop_archive_project is click!");
                if (project != null && project.getStatus() == 2) {
                    ToastUtil.showShortToast(this, StringResources.getString(R.string.cixiangmuyiguidang_bunengzai));
                } else {
                    morePopup.dismiss();
                    DialogManager.getInstance(this).showAlertWithSecondary(getResources().getString(R.string.project_archive), getResources().getString(R.string.project_archive_msg), getResources().getString(R.string.common_confirm), new MyProjectArchiveCallback(this), getResources().getString(R.string.temporary_not), new MyProjectDetailMoreIdleCallback(this));
                }
                break;
            case R.id.pop_revoke_project:
                Logger.verbose("MyProjectDetailMoreActivity", "pop_revoke_project is click!");
                morePopup.dismiss();
                DialogManager.getInstance(this).showAlertWithSecondary(getResources().getString(R.string.project_revoke), getResources().getString(R.string.project_revoke_msg), getResources().getString(R.string.common_confirm), new MyProjectDetailMoreDeleteCallback(this), getResources().getString(R.string.temporary_not), new MyProjectDetailMoreDismissCallback(this));
                break;
            case R.id.pop_cancel:
                Logger.verbose("MyProjectDetailMoreActivity", "pop_cancel is click!");
                break;
            // Unlike the other popup actions, quitting does not dismiss morePopup before showing
            // the confirm dialog.
            case R.id.pop_quite_project:
                DialogManager.getInstance(this).showAlertWithSecondary(
                        getResources().getString(R.string.project_quit),
                        getResources().getString(R.string.project_quit_msg),
                        getResources().getString(R.string.common_confirm),
                        new MyProjectQuitCallback(this),
                        getResources().getString(R.string.temporary_not),
                        new MyProjectDetailMoreNoopCallback(this));
                break;
        }
    }

    /**
     * Opens the group chat by the stored group id, and does nothing when no group id is set.
     */
    private void openChat() {
        if (!TextUtils.isEmpty(project.getGroupId())) {
            Intent i = new Intent(this, ChatActivity.class);
            i.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
            i.putExtra("groupId", project.getGroupId());
            this.startActivity(i);
        }
    }

    /**
     * Used at start-up and after a group is created or dissolved, so the row follows the flag.
     */
    private void setChatVisible(boolean visible) {
        if (visible) {
            chatLayout.setVisibility(View.VISIBLE);
        } else {
            chatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the shared text/voice input screen. Its result carries new_content and comes back
     * to onActivityResult under reqCode.
     */
    private void startEditInput(String originContent, String activityName, String hint, String leftTopTitle, boolean canEdit, int reqCode) {
        Intent intent = new Intent();
        intent.setClass(MyProjectDetailMoreActivity.this, CommonVoiceAndTextInputActivity.class);
        intent.putExtra("original_content", originContent);
        intent.putExtra("activity_name", activityName);
        intent.putExtra("hint_content", hint);
        intent.putExtra("left_top_title", leftTopTitle);
        intent.putExtra("can_edit", canEdit);
        startActivityForResult(intent, reqCode);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_project_detail_more;
    }

    /**
     * Dispatches picker and input results by request code. Member changes all end in syncMembers;
     * the other edits call the presenter directly, and an empty value only shows a dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 replaces the whole member set with the returned ids.
        if (requestCode == 2) {
            if (data != null) {
                String mMembers = data.getStringExtra("members");
                if (!TextUtils.isEmpty(mMembers)) {
                    previousMembers = memberIds;
                    memberIds = data.getStringExtra("members");
                    syncMembers();
                } else {
                    Logger.verbose("MyProjectDetailMoreActivity", "devuser---> mMembers is empty");
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                String mMembers = data.getStringExtra("members");
                if (!TextUtils.isEmpty(mMembers)) {
                    previousMembers = memberIds;
                    memberIds += "," + data.getStringExtra("members");
                    syncMembers();
                } else {
                    Logger.verbose("MyProjectDetailMoreActivity", "devuser--->ADD_PRPEJECT_EMPLOYEE mMembers is empty");
                }
            }
        } else if (requestCode == 4) {
            if (data != null) {
                String mMembers = data.getStringExtra("members");
                if (!TextUtils.isEmpty(mMembers))//mMembers 要删除的成员，用，隔开
                {
                    previousMembers = memberIds;
                    StringBuilder sbsb = new StringBuilder();
                    String[] allMembers = memberIds.split(",");
                    List lst = Arrays.asList(mMembers.split(","));
                    boolean isFirst = true;
                    for (String item : allMembers) {
                        if (isFirst || sbsb.length() == 0) {
                            if (!lst.contains(item))
                                sbsb.append(item);
                            isFirst = false;
                        } else {
                            if (!lst.contains(item))
                                sbsb.append(",").append(item);
                        }
                    }

                    memberIds = sbsb.toString();
                    syncMembers();
                } else {
                    Logger.verbose("MyProjectDetailMoreActivity", "devuser--->REMOVE_PRPEJECT_EMPLOYEE mMembers is empty");
                }
            }
        } else if (requestCode == 10000) {
            if (data != null) {
                // The description is kept in the field so case 80 can show it once the server
                // accepts it.
                description = data.getStringExtra("new_content");
                if (TextUtils.isEmpty(description)) {
                    showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiangmumiaoshubunengweikong_qing), StringResources.getString(R.string.queding), false);
                } else {
                    showProgressDialog(StringResources.getString(R.string.zhengzaixiugaixiangmumiaoshu__));
                    projectPresenter.updateDescription(project, description);
                }
            }
        } else if (requestCode == 200) {
            if (data != null) {
                String mems = data.getStringExtra("members");
                Logger.verbose("MyProjectDetailMoreActivity", "devuser----> requestCode = REQUESTCODE_SELECT_PRJECTMANAGER, memeber = " + mems);
                if (!TextUtils.isEmpty(mems)) {
                    String userCode = WorkItemGrid.getMemberUserCode(mems);
                    if (project.getProjectManager().equals(userCode)) {
                        showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiangmufuzerenmeiyougaibian_), StringResources.getString(R.string.queding), false);
                        return;
                    }
                    executorName = WorkItemGrid.getMemberName(mems);
                    showProgressDialog(StringResources.getString(R.string.zhengzaixiugaixiangmufuzeren_));
                    projectPresenter.changeManager(project, userCode);
                }
            }
        } else if (requestCode == 2048) {
            if (data != null) {
                String name = data.getStringExtra("new_content");
                if (TextUtils.isEmpty(name)) {
                    showConfirmDialog(StringResources.getString(R.string.tishi), StringResources.getString(R.string.xiangmumingchengbunengweikong_qing), StringResources.getString(R.string.queding), false);
                } else {
                    showProgressDialog(StringResources.getString(R.string.zhengzaixiugaixiangmumingcheng__));
                    projectPresenter.renameProject(project, name);
                }
            }
        }
    }

    /**
     * Rebuilds memberList and userCodes from memberIds and sends the update; handleMessage codes
     * 70 to 72 report the outcome.
     */
    private void syncMembers() {
        String[] members = memberIds.split("\\,");
        userCodes = "";
        // split drops trailing empty strings, so length is 0 only when memberIds holds nothing but
        // commas; memberList is then kept as it was.
        if (members.length != 0) {
            memberList.clear();
        }
        for (String member : members) {
            if (TextUtils.isEmpty(member)) {
                continue;
            }
            // Login ids are mapped back to user codes, which is the form updateEmployees receives;
            // for example "l1,l2" becomes "u1,u2" once the trailing comma is cut.
            IMFriend mem = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, member);
            memberList.add(member);
            userCodes += mem.getUserCode() + ",";
        }
        if (!TextUtils.isEmpty(userCodes)) {
            userCodes = userCodes.endsWith(",") ? userCodes.substring(0, userCodes.length() - 1) : userCodes;
        }
        showProgressDialog(StringResources.getString(R.string.zhengzaixiugaixiangmuchengyuan__));
        projectPresenter.updateEmployees(project, userCodes);
    }

    /**
     * start_mode 5 and the current login ids go to the contact screen; it is started without a
     * request code, so no result returns here.
     */
    private void openContactPicker() {
        Intent intent = new Intent();
        intent.setClass(MyProjectDetailMoreActivity.this, ContactActivity.class);
        intent.putExtra("start_mode", 5);
        intent.putExtra("groupMembers", memberIds);
        startActivity(intent);
    }

    /**
     * Opens the add-member picker with the current members; its selection returns under code 3 and
     * is appended.
     */
    final void openAddMembers() {
        Intent intent = new Intent();
        intent.setClass(MyProjectDetailMoreActivity.this, CreateChatActivity.class);
        intent.putExtra("title", StringResources.getString(R.string.tianjiachengyuan));
        intent.putExtra("action", "add_project_member");
        intent.putExtra("project_members", memberIds);
        MyProjectDetailMoreActivity.this.startActivityForResult(intent, 3);
    }

    /**
     * Opens the remove-member picker; the ids it returns, under code 4, are subtracted from
     * memberIds.
     */
    final void openRemoveMembers() {
        Intent add = new Intent(this, CreateChatActivity.class);
        add.putExtra("title", StringResources.getString(R.string.shanchuchengyuan));
        add.putExtra("action", "remove_project_member");
        add.putExtra("project_members", memberIds);
        this.startActivityForResult(add, 4);
    }

    /**
     * The picker is limited to current members, and its choice returns under code 200.
     */
    private void openSelectManager() {//给项目设置负责人
        Intent intent = new Intent();
        intent.setClass(MyProjectDetailMoreActivity.this, CreateChatActivity.class);
        intent.putExtra("title", StringResources.getString(R.string.xuanzeyuangong));
        intent.putExtra("project_members", memberIds);
        intent.putExtra("action", "select_projectmanager");
        MyProjectDetailMoreActivity.this.startActivityForResult(intent, 200);
    }

    /**
     * When this activity is hosted inside a parent activity, the dialog is attached to the parent;
     * it is cancelable.
     */
    public void showProgressDialog(String message) {
        Activity parent = this;
        if (this.getParent() != null) {
            parent = this.getParent();
        }
        DialogManager.getInstance(parent).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), message, null);
        DialogManager.getInstance(parent).setCancelable(true);
    }

    @Override
    public void dissmissProgress() {
        Activity parent = this;
        if (isProgressShowing()) {
            if (this.getParent() != null) {
                parent = this.getParent();
            }
            DialogManager.getInstance(parent).dismissProgressDialog();
        }
    }

    public boolean isProgressShowing() {
        Activity parent = this;
        if (this.getParent() != null) {
            parent = this.getParent();
        }
        boolean isShow = DialogManager.getInstance(parent).isShowing();
        return isShow;
    }


    /**
     * Confirmation dialogs use this activity itself, not the parent; needClose is handed to the
     * callback that runs on confirm.
     */
    public void showConfirmDialog(String title, String content, String confirmText, boolean needClose) {
        DialogManager.getInstance(this).showAlert(title, content, confirmText, new MyProjectDetailMoreFinishCallback(this, needClose));
    }

    /**
     * Same as showConfirmDialog but uses MyProjectDetailMoreExitCallback; resultControl is not
     * passed on.
     */
    public void showConfirmDialogForResult(String title, String content, String confirmText, boolean needClose, int resultControl) {
        DialogManager.getInstance(this).showAlert(title, content, confirmText, new MyProjectDetailMoreExitCallback(this, needClose));
    }

    /**
     * The manager test compares the logged-in user's emp code with the project's manager code, and
     * it is checked again on each click rather than cached.
     */
    private boolean isProjectManager() {
        return UserInfo.getUserInfo().getEmpCode().equals(project.getProjectManager());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
