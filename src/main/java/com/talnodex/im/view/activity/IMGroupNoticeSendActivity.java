/*
 * Composes and submits a group notice: either a new one, or an edit of an existing notice when a
 * code and content come in the intent. submitNotice posts the text with the notice code, and the
 * response reaches handleMessage. On success, onSendSuccess saves the notice locally, sends it
 * into the group chat through ImTools, posts a refresh event and returns the notice to the caller
 * before finishing.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.GroupNoticeRepo;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.user.entity.GroupNotice;
import com.talnodex.util.ImTools;
import com.talnodex.util.JsonUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.exreport.widget.DialogManager;

public class IMGroupNoticeSendActivity extends UserTrackActivity implements View.OnClickListener {
    private Dialog progressDialog ;
    private RequestTask sendRequest ;
    EditText contentEdit ;
    private String  groupId ;
    /**
     * Empty for a new notice until submitNotice creates one. It is kept in this field, so a
     * resubmit after a failure reuses the same code.
     */
    private String noticeCode ;
    /**
     * Starts as the intent's text and is replaced by the submitted text, which buildNotice and the
     * chat message use.
     */
    private String content ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_im_group_notice);

        groupId = getIntent().getStringExtra("groupCode") ;
        noticeCode = getIntent().getStringExtra("code");
        content = getIntent().getStringExtra("content");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);
        TextView right = (TextView) findViewById(R.id.top_right_text);
        right.setOnClickListener(this);
        right.setText(getResources().getString(R.string.fabu));
        ((TextView) findViewById(R.id.top_activity_name))
                .setText(getResources().getString(R.string.fabugonggao));
        contentEdit = (EditText) findViewById(R.id.editText);
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // Puts the cursor after the prefilled text.
            contentEdit.setSelection(content.length());
        }
        contentEdit.addTextChangedListener(new NoticeTextWatcher(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                this.finish();
                break;
            case R.id.top_right_text:
                submitNotice();
                break;
            default:
                break;
        }
    }

    private void submitNotice() {
        if (hasContent()) {
            // A pending earlier send is cancelled, so a second tap replaces it rather than adding
            // another request.
            if (sendRequest != null && !sendRequest.isFinished()) {
                sendRequest.cancel(true);
            }
            showProgressDialog();
            // a new notice gets a code built from the user id and the current time
            if (noticeCode == null || noticeCode.length() == 0)
                noticeCode = UserInfo.getUserInfo().getUid() + "_" + System.currentTimeMillis();
            RequestBuilder builder = RequestBuilder.create()
                    .put("groupCode", groupId)
                    .put("content", content = contentEdit.getText().toString())
                    .put("code", noticeCode);
            RequestParams requestParams = builder.buildUserStr();
            sendRequest = SOSApplication.getAppDataHelper().post(this, ApiConfig.setGroupNoticeUrl(),
                    requestParams, new GroupNoticeSendCallback(this));
        } else {
            ToastUtil.showLongToast(this, getString(R.string.qingshurugonggaoneirong));
        }
    }

    /**
     * Only an empty field fails; whitespace-only text counts as content.
     */
    boolean hasContent() {
        return contentEdit.getText().length() != 0;
    }

    private void showProgressDialog() {
        progressDialog = DialogManager.getInstance(this).showProgressDialog(
                getResources().getString(R.string.log_in_show_progress_tips),
                getResources().getString(R.string.progress_title));
        progressDialog.setCancelable(true);
        VdsAgent.showDialog(progressDialog);
    }

    /**
     * Off the main looper, it posts HideSendProgressRunnable to a main-looper Handler; on the main
     * thread, it dismisses the dialog directly.
     */
    final void dismissProgressDialog(){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new HideSendProgressRunnable(this));
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
        
    }


    /**
     * Message 1 carries the send ResponseResult. A failure only shows a network error toast and
     * keeps the screen open for a retry. Exceptions are printed and swallowed.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    ResponseResult result = (ResponseResult) msg.obj;
                    if (result.isSuccess()) {
                        onSendSuccess();
                    }else {
                        ToastUtil.showShortToast(this, getString(R.string.net_error));
                    }
                    break ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The notice is built from the current fields, saved under groupId, sent as a group message
     * with its content and JSON, and returned with RESULT_OK, which the list or detail screen
     * reads in onActivityResult.
     */
    private void onSendSuccess() {
        ToastUtil.showShortToast(this, getString(R.string.fabuchenggong));
        GroupNotice notice = buildNotice();
        GroupNoticeRepo repo = new GroupNoticeRepo() ;
        repo.saveNotice(notice,groupId);
        ImTools.sendGroupNotice(content,groupId,JsonUtils.toJson(notice));
        postRefreshEvent();
        Intent intent = new Intent() ;
        intent.putExtra("notice",notice);
        setResult(RESULT_OK,intent);
        this.finish();
    }

    /**
     * updateon is the local send time in milliseconds as a string, and state "0" keeps the notice
     * past the list's filter on state "1".
     */
    private GroupNotice buildNotice() {
        GroupNotice notice = new GroupNotice() ;
        notice.code = noticeCode ;
        notice.uid = UserInfo.getUserInfo().getUid();
        notice.updateon = System.currentTimeMillis() + "" ;
        notice.content = content ;
        notice.state = "0" ;
        return notice ;
    }

    /**
     * Posts an ImRefreshEvent with state 3 on the default EventBus for its subscribers.
     */
    private void postRefreshEvent() {
        ImRefreshEvent event = new ImRefreshEvent() ;
        event.setState(3);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
