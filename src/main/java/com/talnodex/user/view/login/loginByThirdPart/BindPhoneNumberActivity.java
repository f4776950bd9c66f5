/*
 * Screen that links a third-party platform account, taken from the Guest session, to a phone
 * number. The user requests a verification code, which starts a 60-second countdown on the request
 * button, and then submits. submitBinding checks the input and sends the code for verification;
 * VerifyCodeCallback calls bindPhone on success, and BindAccountCallback finishes the login. The
 * number and code are kept in fields between the two requests because the callbacks read them back
 * from the activity.
 */
package com.talnodex.user.view.login.loginByThirdPart;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserFastLoginRequest;
import com.talnodex.net.user.request.UserReqTypeRequest;
import com.talnodex.net.user.request.UserVerificationCodeRequest;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.avatar.ShareHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

public class BindPhoneNumberActivity extends UserBaseActivity {

    Guest session;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;

    @BindView(R.id.tv_request_verify_code)
    TextView tvRequestVerifyCode;

    @BindView(R.id.tv_hint_text)
    TextView tvHintText;

    @BindView(R.id.bt_complete)
    Button btComplete;

    private String userName;

    private String userId;

    private String platformType;

    @Override
    protected void initData() {
        session = Guest.getInstance();
        Platform platform = session.getPlatform();
        // Without a platform there is no account to bind, so the screen closes at once.
        if (platform == null) {
            showToastShort(StringResources.getString(R.string.wufahuoqudisanfangpingtaixin1));
            finish();
            return;
        }

        userName = platform.getDb().getUserName();
        userId = platform.getDb().getUserId();
        platformType = ShareHelper.getPlatformCode(platform);

        // The screen also closes when the platform gives no user name or id, or when ShareHelper
        // returns no code or the literal "platform_unknow".
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(platformType) || platformType.equals("platform_unknow")) {
            showToastShort(StringResources.getString(R.string.wufahuoqudisanfangpingtaixin1));
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_third_part_login_bind_phone_number);
        ButterKnife.bind(this);

        // Codes "1", "2" and "3" each set their own hint text. Any other code, including null,
        // keeps the layout's hint, because the literal is the receiver of equals.
        if("1".equals(platformType)){
            tvHintText.setText(StringResources.getString(R.string.yihoukeyitongguoweixinkuaisu));
        }else if("2".equals(platformType)){
            tvHintText.setText(StringResources.getString(R.string.yihoukeyitongguoQQkuaisu));
        }else if("3".equals(platformType)){
            tvHintText.setText(StringResources.getString(R.string.yihoukeyitongguoweibokuaisu));
        }
    }

    String getPhoneNumber() {
        return etPhoneNumber.getText().toString().trim();
    }

    String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    @OnClick({R.id.bt_complete, R.id.tv_cancel, R.id.tv_request_verify_code})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bt_complete:
                submitBinding();
                break;
            case R.id.tv_cancel:
                cancelAndFinish();
                break;
            case R.id.tv_request_verify_code:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Set by submitBinding and read later by VerifyCodeCallback, so editing the input fields after
     * submitting does not change what gets bound.
     */
    String phoneNumber;
    String verifyCode;

    private void cancelAndFinish() {
        finish();
    }

    void requestVerifyCode() {
        String phone = getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            showSingleButtonDialog(StringResources.getString(R.string.qingtianxiezhengquedeshoujihao), StringResources.getString(R.string.queding), null);
        } else {
            // The countdown starts before the request is sent and runs whatever the server
            // answers; arg1 holds the starting number of seconds.
            Message msg = uiHandler.obtainMessage();
            msg.what = 32;
            msg.arg1 = 60;
            uiHandler.sendMessage(msg);
            UserReqTypeRequest.send(this, phone, "resetpw", new RequestCodeCallback(this));
        }
    }

    private void submitBinding() {

        phoneNumber = getPhoneNumber();

        if (!LoginHelper.isValidPhone(phoneNumber)) {
            showToastShort(StringResources.getString(R.string.qingshuruzhengquedeshoujihao));
            return;
        }
        // The code is read only after the number passes, so an invalid number is reported before a
        // missing code.
        verifyCode = getVerifyCode();

        if (TextUtils.isEmpty(verifyCode)) {
            showToastShort(StringResources.getString(R.string.qingshuruyanzhengma));
            return;
        }

        UserVerificationCodeRequest.send(this,phoneNumber, verifyCode,new VerifyCodeCallback(this));

    }

    /**
     * pass receives the verification code from VerifyCodeCallback, and phone is handed to the bind
     * callback so it can be stored in the session on success.
     */
    final void bindPhone(String phone, String pass) {
        // The platform account and name go into a quoted JSON-like string, so backslashes and
        // quotes in either value are escaped first.
        String innerId = "{'account':'" + escapeQuoted(userId) + "','name':'" + escapeQuoted(userName) + "'}";
        UserFastLoginRequest.send(this, phone, innerId, pass, platformType, new BindAccountCallback(this,phone));
    }

    private static String escapeQuoted(String value) {
        // Backslashes are doubled before quotes are escaped, because the reverse order would
        // double the backslash just added before each quote. For example, O'Neil becomes O\'Neil
        // and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 32:
                // one-second countdown tick of the verify code button
                int sec = msg.arg1;
                if (sec > 0) {
                    InputViewUtils.startCountdown(tvRequestVerifyCode, sec);
                    Message tMsg = uiHandler.obtainMessage();
                    tMsg.what = msg.what;
                    tMsg.arg1 = msg.arg1 - 1;
                    uiHandler.sendMessageDelayed(tMsg, 1000);
                } else {
                    InputViewUtils.resetVerifyButton(tvRequestVerifyCode);
                }
                break;
            default:
                break;
        }
    }
 }
