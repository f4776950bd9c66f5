package com.talnodex.userdefined.setting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * Invites one person of the phone book (intent extras "tel" and "name") to join the user's
 * enterprise: shows the name and number and, on the top-right button, posts the invitation
 * ({@code user/invatationUser.do}, type "0" as for phone-book invitations). Result "0" or "2"
 * (already invited) closes the screen; "-10" (staff limit reached) opens ServerExpireActivity.
 */
public class PersonalInviteActivity extends UserTrackActivity implements View.OnClickListener {

    private String tel;
    private String name;
    private RequestTask inviteRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_invite);
        tel = getIntent().getStringExtra("tel");
        name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.yaoqing));
        findViewById(R.id.top_left_text).setOnClickListener(this);
        TextView sendView = (TextView) findViewById(R.id.top_right_text);
        sendView.setText(StringResources.getString(R.string.yaoqing));
        sendView.setOnClickListener(this);
        ((TextView) findViewById(R.id.name)).setText(name);
        ((TextView) findViewById(R.id.tel)).setText(tel);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                sendInvite();
                break;
            default:
                break;
        }
    }

    private void sendInvite() {
        if (inviteRequest != null && !inviteRequest.isFinished()) {
            inviteRequest.cancel(true);
        }
        RequestParams params = RequestBuilder.create()
                .put("telPhone", tel)
                .put("entCode", UserInfo.getUserInfo().getEntCode())
                .put("userName", name)
                .put("type", "0")
                .buildUserStr();
        inviteRequest = SOSApplication.getHttpClient().post(this, ApiConfig.inviteUserUrl(), params,
                new InviteResponseCallback(this));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 417793:
                ResponseResult result = (ResponseResult) msg.obj;
                if ("0".equals(result.getResult())) {
                    ToastUtil.showShortToast(this, StringResources.getString(R.string.yaoqingchenggong));
                    finish();
                } else if ("2".equals(result.getResult())) {
                    ToastUtil.showShortToast(this, StringResources.getString(R.string.gaizhanghaoyibeiyaoqing));
                    finish();
                } else if ("-10".equals(result.getResult())) {
                    ServerExpireActivity.start(this, StringResources.getString(R.string.zengjiaqiyeyuangongshuliang),
                            getResources().getString(R.string.nopay_personnumlimit));
                } else {
                    ToastUtil.showShortToast(this, !TextUtils.isEmpty(result.getDesc()) ? result.getDesc()
                            : getString(R.string.log_in_net_error));
                }
                break;
            case 417795:
                ToastUtil.showShortToast(this, getString(R.string.log_in_net_error));
                break;
            default:
                break;
        }
    }
}
