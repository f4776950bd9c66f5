/*
 * Screen where a user enters a phone number and a verification code before joining an enterprise.
 * Requesting a code validates the phone, starts a countdown on the request button through
 * uiHandler, and sends a "register" request answered by CheckPhoneVerifyCodeCallback. Next
 * validates both fields and sends a verification request. Its CheckPhoneAccountCallback may call
 * checkPhoneStatus, whose CheckPhoneStatusCallback then calls saveAccountAndEnter or
 * showPhoneRegisteredDialog. The shared Guest is cleared on start and later receives the code and
 * a guide flag before the enterprise-code screen opens.
 */
package com.talnodex.user.view.guide;

import android.os.Message;
import android.text.Html;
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
import com.talnodex.config.ApiConfig;
import com.talnodex.net.user.request.UserPhoneRequest;
import com.talnodex.net.user.request.UserReqTypeRequest;
import com.talnodex.net.user.request.UserVerificationRequest;
import com.talnodex.plugin.PluginManager;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

public class CheckPhoneNumberStatusBeforeJoinEntActivity extends UserBaseActivity {
    /**
     * Taken in initData right after Guest.clear(); saveAccountAndEnter writes the guide flag and
     * verify code into it.
     */
    private Guest registerInfo;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;

    @BindView(R.id.tv_request_verify_code)
    TextView tvRequestVerifyCode;

    @BindView(R.id.tv_read_agreement)
    TextView tvReadAgreement;

    @Override
    protected void initData() {
        //清空旧数据
        Guest.clear();
        registerInfo = Guest.getInstance();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fast_join_ent_register);
        // Must follow setContentView so the @BindView fields find their views; tvReadAgreement is
        // used on the next line.
        ButterKnife.bind(this);
        // The string resource is parsed as HTML, so its markup is rendered instead of shown as
        // plain text.
        tvReadAgreement.setText(Html.fromHtml(StringResources.getString(R.string.dianji_xiayibu_dai)));
    }

    @OnClick({R.id.tv_back, R.id.tv_request_verify_code, R.id.bt_next, R.id.tv_read_agreement})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent analytics agent before the action runs.
        VdsAgent.onClick(this, view);
        // Each bound view id maps to one action; any other id falls through the empty default.
        switch (view.getId()) {
            case R.id.tv_back:
                goBack();
                break;
            case R.id.tv_request_verify_code:
                requestVerifyCode();
                break;
            case R.id.bt_next:
                goNext();
                break;
            case R.id.tv_read_agreement:
                openAgreement();
                break;
            default:
        }
    }

    private void openAgreement() {
        PluginManager.openUrl(this, ApiConfig.getGgIndexUrl());
    }

    private void goBack() {
        finish();
    }

    private void requestVerifyCode() {
        String phoneStr = getPhoneNumber();
        // An invalid number only shows a toast, so neither the countdown nor the request starts.
        if (!LoginHelper.isValidPhone(phoneStr)) {
            showToastShort(StringResources.getString(R.string.qingshuruzhengquedeshoujihao));
        } else {
            // Queues message 16 with arg1 60, which handleMessage turns into a countdown on
            // tvRequestVerifyCode. For example, 60 is shown at once, then 59 a second later, down
            // to 1, and the button is reset when 0 arrives, about 60 seconds after the start.
            Message message = uiHandler.obtainMessage();
            message.what = 16;
            message.arg1 = 60;
            uiHandler.sendMessage(message);
            // The countdown is already running and does not depend on this request's result.
            UserReqTypeRequest.send(this, phoneStr, "register", new CheckPhoneVerifyCodeCallback(this));
        }
    }

    private void goNext() {
        String phoneStr = getPhoneNumber();
        // Validates the phone first, so an empty code is reported only once the phone is valid.
        if (!LoginHelper.isValidPhone(phoneStr)) {
            showToastShort(StringResources.getString(R.string.qingshuruzhengquedeshoujihao));
        } else {
            String verifyCode = getVerifyCode();
            if (TextUtils.isEmpty(verifyCode)) {
                showToastShort(StringResources.getString(R.string.qingshuruyanzhengma));
            } else {
                // Phone and code go into the callback, so later steps reuse exactly the checked
                // values rather than re-reading the fields.
                UserVerificationRequest.send(this, phoneStr, verifyCode, new CheckPhoneAccountCallback(this, phoneStr, verifyCode));
            }
        }
    }

    /**
     * Called from both callbacks. It records the guide flag and code in the shared Guest, then
     * opens the enterprise-code input screen. The phone is handed to the navigator rather than
     * stored in registerInfo here.
     */
    final void saveAccountAndEnter(boolean isAccountRegistered, String verifyCode, String phoneStr) {
        // 保存用户信息后进入下一界面
        registerInfo.setGuideLine(isAccountRegistered);
        registerInfo.setVerifyCode(verifyCode);
        UserPageNavigator.openInputEntCode(activity, phoneStr);
    }

    /**
     * Second request in the Next flow, made from CheckPhoneAccountCallback.onSuccess. Its status
     * handlers choose between continuing, alerting and offering login.
     */
    final void checkPhoneStatus(String phone, String verifyCode) {
        UserPhoneRequest.send(this, phone, new CheckPhoneStatusCallback(this, phone, verifyCode));
    }

    /**
     * The cancel button has no action; the login button opens phone-password login for this phone
     * through ExistingPhoneLoginListener.
     */
    final void showPhoneRegisteredDialog(String phone) {
        showDoubleButtonDialog(StringResources.getString(R.string.dangqianshoujihaoyizhuce),
                StringResources.getString(R.string.quxiao), StringResources.getString(R.string.lijidenglu),
                new ExistingPhoneLoginListener(this, phone));
    }

    String getPhoneNumber() {
        // Trimmed, so surrounding spaces are neither validated nor sent; getVerifyCode does the
        // same for the code.
        return etPhoneNumber.getText().toString().trim();
    }

    String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 16, the countdown started by requestVerifyCode, is handled.
        switch (msg.what) {
            case 16:
                int countdown = msg.arg1;
                // Each positive value is shown, and the same what is reposted with the value minus
                // one after 1000 ms. Zero ends the chain by resetting the button.
                if (countdown > 0) {
                    InputViewUtils.startCountdown(tvRequestVerifyCode, countdown);
                    Message message = uiHandler.obtainMessage();
                    message.what = msg.what;
                    message.arg1 = countdown - 1;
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
