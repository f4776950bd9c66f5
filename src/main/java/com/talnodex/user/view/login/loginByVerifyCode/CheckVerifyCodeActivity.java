/*
 * Lets a user confirm a phone number with an SMS code. The screen prefills the number from the
 * shared Guest, requests a code while a 60-second countdown runs on the request view, and then
 * submits the entered code. Clicks on the back, request and next views all arrive in onClick,
 * which dispatches by view id. Results come back through SendVerifyCodeCallback and
 * VerifyCodeCheckCallback, and a successful check opens the LoginByVerifyCode page with the phone
 * and code.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserReqTypeRequest;
import com.talnodex.net.user.request.UserVerificationCodeRequest;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * (验证码)登录：验证手机号
 */
public class CheckVerifyCodeActivity extends UserBaseActivity {
    private Guest userEntity;
    private String phone;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_request_verify_code)
    TextView tvRequestVerifyCode;

    @Override
    protected void initData() {
        userEntity = Guest.getInstance();
        phone = userEntity.getPhoneNumber();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login_by_verify_code_verify_phone_number);
        ButterKnife.bind(this);
        // phone is set in initData, so this relies on initData having run first; an empty or null
        // number leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(phone)) {
            etPhoneNumber.setText(phone);
        }
    }

    /**
     * Both getters read the fields fresh on every click and trim them, so edits made after
     * prefilling are used, and a code made only of spaces counts as empty.
     */
    String getPhoneNumber() {
        return etPhoneNumber.getText().toString().trim();
    }

    String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    @OnClick({R.id.tv_back, R.id.tv_request_verify_code, R.id.bt_next})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Any id other than the three bound ones matches no case and does nothing.
        switch (view.getId()) {
            case R.id.tv_back:
                goBack();
                break;
            case R.id.tv_request_verify_code:
                requestVerifyCode();
                break;
            case R.id.bt_next:
                submitVerifyCode();
                break;
        }
    }

    private void goBack() {
        finish();
    }

    private void requestVerifyCode() {
        String phoneNumber = getPhoneNumber();
        // Validation runs before the countdown starts, so an invalid number leaves the request
        // view untouched and sends nothing.
        if (!LoginHelper.isValidPhone(phoneNumber)) {
            ToastUtil.showShortToast(context, StringResources
                    .getString(R.string.qingshuruzhengquedeshoujihao));
            return;
        }

        // countdown message (what 32), waiting 60 seconds before a new request
        Message message = uiHandler.obtainMessage();
        // The countdown starts before the request is sent, so it runs whatever the server answers.
        message.what = 32;
        message.arg1 = 60;
        uiHandler.sendMessage(message);
        // "resetpw" is passed as the request type; SendVerifyCodeCallback turns the returned
        // status into a toast or a dialog.
        UserReqTypeRequest.send(this, phoneNumber, "resetpw", new SendVerifyCodeCallback(this));
    }

    private void submitVerifyCode() {
        String phoneNumber = getPhoneNumber();
        if (!LoginHelper.isValidPhone(phoneNumber)) {
            ToastUtil.showShortToast(context, StringResources
                    .getString(R.string.qingshuruzhengquedeshoujihao));
            return;
        }
        // Here the code is only checked for emptiness; whether it is correct is decided by the
        // server and reported to VerifyCodeCheckCallback.
        String verifyCode = getVerifyCode();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShortToast(context, StringResources.getString(R.string.qingshuruyanzhengma));
            return;
        }

        UserVerificationCodeRequest.send(this, phoneNumber, verifyCode,
                new VerifyCodeCheckCallback(this, phoneNumber, verifyCode));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 32:
                // arg1 holds the seconds left. It starts at 60; each pass shows the value and
                // posts arg1 - 1 after 1000 ms. The view therefore shows 60 down to 1, and the
                // reset branch runs when 0 arrives, about 60 seconds later.
                int timeWait = msg.arg1;
                if (timeWait > 0) {
                    InputViewUtils.startCountdown(tvRequestVerifyCode, timeWait);
                    // A new message is obtained instead of reusing msg, because the looper
                    // recycles msg once this handler returns.
                    Message message = uiHandler.obtainMessage();
                    message.what = msg.what;
                    message.arg1 = msg.arg1 - 1;
                    uiHandler.sendMessageDelayed(message, 1000);
                } else {
                    InputViewUtils.resetVerifyButton(tvRequestVerifyCode);
                }
                break;
            default:
                break;
        }
    }
}
