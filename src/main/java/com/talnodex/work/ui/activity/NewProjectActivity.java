/*
 * Collects a new project's title, description, members and a create-group choice, then submits
 * them through ProjectLogicManager, whose replies come back to handleMessage. Members are picked
 * in CreateChatActivity and the description is typed in CommonVoiceAndTextInputActivity, and both
 * return through onActivityResult. Until other members are chosen, the member list holds only the
 * signed-in user. Their IM login id is used for preselection, and their employee code is used at
 * submit time.
 */
package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.work.logic.ProjectLogicManager;

/**
 * Names this screen for UserTrack click tracking; the short strings passed to trackClick below
 * label the individual controls.
 */
@NickName("addxm")
public class NewProjectActivity extends BaseActivity implements View.OnClickListener{
    private TextView backButton;
    private TextView rightButton;
    private TextView titleTextView;
    private EditText titleEditText;
    private TextView describeView;
    private RelativeLayout createGroupLayout;

    /**
     * Starts true to match the initial icons set in initView, and is sent as the last argument of
     * createProject.
     */
    private boolean createGroupExpanded = true;

    private LinearLayout memberLayout;
    private TextView memberNamesView;
    /**
     * Comma-joined user codes of the resolved members. While it is empty, submitProject falls back
     * to the user's own employee code.
     */
    private String memberCodes = "";
    /**
     * Comma-joined IM login ids, passed to the member picker so the current choice is preselected.
     */
    private String memberLoginIds = UserInfo.getUserInfo().getImLoginId(); // 初始成员：自己
    private ProjectLogicManager presenter;

    @Override
    public void handleMessage(Message msg) {
        // Every reply first closes the submit progress dialog.
        dissmissProgress();
        switch (msg.what) {
            case 23: {
               // On failure, msg.obj carries the server's message when there is one; otherwise the
               // generic submit-failed text is used.
               String errorMsg = msg.obj == null ? StringResources.getString(R.string.tijiaoshibai)
                       : (String) msg.obj;
                // An error that contains the kaitongzhengshiban text opens ServerExpireActivity
                // instead of showing a toast.
                if(errorMsg.contains(StringResources.getString(R.string.kaitongzhengshiban))){
                    ServerExpireActivity.start(NewProjectActivity.this,StringResources.getString(R.string.chuangjianxiangmu),errorMsg);
                }else {
                    ToastUtil.showToastAppContextOnUiThread(NewProjectActivity.this,errorMsg);
                }
            }
            break;
            case 6:
                // Success is the only case that passes true as isfinish.
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.xinjianchenggong),
                        StringResources.getString(R.string.queding), true);
                break;
            // 4 and 5 are network problems shown as toasts; the form stays as it is, so it can be
            // submitted again.
            case 4:
                ToastUtil.showToastAppContextOnUiThread(this,
                        StringResources.getString(R.string.wangluoweilianjie_qingjianchawang));
                break;
            case 5:
                ToastUtil.showToastAppContextOnUiThread(this,
                        StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindClickListeners runs after super.onCreate and needs the views that initView sets.
        super.onCreate(savedInstanceState);
        initData();
        bindClickListeners();
    }

    @Override
    public void initData() {
        presenter = new ProjectLogicManager(uiHandler);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_project;
    }

    @Override
    public void initView() {
        backButton = (TextView) findViewById(R.id.top_left_text);
        backButton.setText(R.string.back);
        titleTextView = (TextView) findViewById(R.id.top_activity_name);
        titleTextView.setText(R.string.new_project);
        rightButton = (TextView) findViewById(R.id.top_right_text);
        rightButton.setText(R.string.setting_photo_finish);
        // The show and hide icons start in the state that matches createGroupExpanded being true.
        createGroupLayout = (RelativeLayout)findViewById(R.id.create_project_group_layout) ;
        View hideImg = findViewById(R.id.show_create_group_img);
        hideImg.setVisibility(View.VISIBLE);
        View showImg =findViewById(R.id.hide_create_group_img);
        showImg.setVisibility(View.GONE);

        memberLayout = (LinearLayout) findViewById(R.id.project_member_layout);
        memberNamesView = (TextView) findViewById(R.id.member_edit);
        // The member line starts with the user's own name, matching the default memberLoginIds.
        memberNamesView.setText(UserInfo.getUserInfo().getName());
        titleEditText = (EditText) findViewById(R.id.new_project_title);
        describeView=(TextView)findViewById(R.id.project_describe);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        createGroupLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        describeView.setOnClickListener(this);
        titleEditText.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                UserTrack.trackClick("fh");
                finish();
                break;
            case R.id.top_right_text:
                UserTrack.trackClick("qd");
                submitProject();
                break;
            case R.id.project_member_layout:
                UserTrack.trackClick("xmcy");
                Intent intent = new Intent();
                intent.setClass(this, CreateChatActivity.class);
                intent.putExtra("title", StringResources.getString(R.string.xuanzeyuangong));
                intent.putExtra("mMembers", memberLoginIds);//自己默认选上
                intent.putExtra("action", "is_from_new_project");
                // Request code 2; onActivityResult accepts only result code 10 from the picker.
                startActivityForResult(intent, 2);
                break;
            case R.id.new_project_title:
                UserTrack.trackClick("xmmc");
                break;
            case R.id.project_describe:
                UserTrack.trackClick("xmms");
                Intent describeIntent = new Intent();
                describeIntent.setClass(this, CommonVoiceAndTextInputActivity.class);
                describeIntent.putExtra("original_content", describeView.getText().toString());
                describeIntent.putExtra("activity_name", getString(R.string.project_description));
                describeIntent.putExtra("hint_content", getString(R.string.please_input_project_description));
                describeIntent.putExtra("left_top_title", getString(R.string.project_description));
                // Request code 10000; the current text is passed as original_content so the editor
                // starts from it.
                startActivityForResult(describeIntent, 10000);
                break;


            case R.id.create_project_group_layout:
                UserTrack.trackClick("cjxmgtq");
                View showImg = findViewById(R.id.show_create_group_img);
                // Clicking the row flips which icon is visible and keeps createGroupExpanded in
                // step with the visible icon.
                if(showImg.getVisibility()==View.VISIBLE){
                    showImg.setVisibility(View.GONE);
                    findViewById(R.id.hide_create_group_img).setVisibility(View.VISIBLE);
                    createGroupExpanded = false;
                }else{
                    showImg.setVisibility(View.VISIBLE);
                    findViewById(R.id.hide_create_group_img).setVisibility(View.GONE);
                    createGroupExpanded = true;
                }
                break;
            default:
                break;
        }
    }

    private void submitProject() {
        // Checks run in the order title, member names, description; the first empty one shows a
        // toast and nothing is sent.
        String title = titleEditText.getText().toString().trim();
        String memberNames = memberNamesView.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShortToast(context, StringResources.getString(R.string.qingshuruxiangmumingcheng));
            return;
        }
        if (TextUtils.isEmpty(memberNames)) {
            ToastUtil.showShortToast(context,
                    StringResources.getString(R.string.qingxuanzexiangmuchengyuan));
            return;
        }
        String describe = describeView.getText().toString().trim();
        if (TextUtils.isEmpty(describe)) {
            ToastUtil.showShortToast(context, StringResources.getString(R.string.qingshuruxiangmumiaoshu));
            return;
        }
        //显示提示
        showProgress(StringResources.getString(R.string.zhengzaitijiao));

        // 未选择成员时只提交自己
        String codes = TextUtils.isEmpty(memberCodes) ? UserInfo.getUserInfo().getEmpCode() : memberCodes;

        // With no selection, codes is the user's own employee code; otherwise it is the joined
        // list, e.g. "c1,c2". The progress dialog shown just before is cancelable on this screen.
        presenter.createProject(titleEditText.getText().toString().trim(),describeView.getText().toString().trim(),codes,createGroupExpanded);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 2, only result code 10 with data updates the members. An empty members
        // string falls back to the user's own login id and leaves the shown names and memberCodes
        // unchanged.
        if (requestCode == 2) {
            if (resultCode == 10) {
                if (data != null) {
                    memberLoginIds = data.getStringExtra("members");
                    if (!TextUtils.isEmpty(memberLoginIds)) {
                        resolveMemberNames();
                    } else {
                        memberLoginIds = UserInfo.getUserInfo().getImLoginId(); //至少有自己
                    }
                }
            }
        } else if (requestCode == 10000) {
            //描述
            if (data != null) {
                // An empty description is rejected with a dialog that keeps the screen open and
                // keeps the previous text.
                String newDescrib = data.getStringExtra("new_content");
                if (TextUtils.isEmpty(newDescrib)) {
                    showDialog(StringResources.getString(R.string.tishi),
                            StringResources.getString(R.string.xiangmumiaoshubunengweikong_qing),
                            StringResources.getString(R.string.queding), false);
                } else {
                    describeView.setText(newDescrib);
                }
            }
        }
    }

    /**
     * Rebuilds the shown names and memberCodes from memberLoginIds and skips ids with no matching
     * member. For example, "a,b,x" with x unknown gives names "Ann,Bob" and codes "c1,c2" once the
     * trailing comma is trimmed. If no id matches, both end up empty, and submitProject then stops
     * at the member check.
     */
    private void resolveMemberNames() {
        String memberNames = "";
        memberCodes = "";
        String[] memberIds = memberLoginIds.split("\\,");
        for (String id : memberIds) {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, id);
            if (friend != null) {
                memberNames += friend.getName() + ",";
                memberCodes += friend.getUserCode() + ",";
            }
        }

        if (memberNames.length() > 0) {
            memberNames = memberNames.substring(0, memberNames.length() - 1);
        }
        if (memberCodes.length() > 0) {
            memberCodes = memberCodes.substring(0, memberCodes.length() - 1);
        }
        memberNamesView.setText(memberNames);
    }

    /**
     * NewProjectFinishCallback receives this screen and isfinish; only the success case in
     * handleMessage passes true.
     */
    public void showDialog(String title, String message, String buttonText, boolean isfinish) {
        DialogManager manager = DialogManager.getInstance(this);
        manager.showAlert(title, message, buttonText, new NewProjectFinishCallback(this, isfinish));
    }

    /**
     * The dialog is attached to the parent activity when one exists, which is the same host that
     * dissmissProgress and isProgressShowing look up.
     */
    public void showProgress(String msg) {
        Activity activity = this;
        if (getParent() != null) {
            activity = getParent();
        }
        DialogManager.getInstance(activity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), msg, null);
        // Cancelable here, so the user can dismiss the wait while creation is still pending.
        DialogManager.getInstance(activity).setCancelable(true);
    }

    @Override
    public void dissmissProgress() {
        if (isProgressShowing()) {
            DialogManager manager = DialogManager.getInstance(getParent() != null ? getParent() : this);
            manager.dismissProgressDialog();
        }
    }

    public boolean isProgressShowing() {
        return DialogManager.getInstance(getParent() != null ? getParent() : this).isShowing();
    }
}
