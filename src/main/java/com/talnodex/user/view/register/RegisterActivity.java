/*
 * Registration form with a phone number, an SMS verification code and a password. Requesting a
 * code validates the number, starts a countdown on the request text driven by delayed handler
 * messages, and sends a request whose reply goes to RegisterVerifyCodeCallback. The next button
 * validates all three fields and sends the registration, whose reply goes to
 * RegisterResponseCallback. That callback reads userInfo and the dialog helpers directly from this
 * activity.
 */
package com.talnodex.user.view.register;

import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserReqTypeRequest;
import com.talnodex.net.user.request.UserVerifyLoginRequest;
import com.talnodex.plugin.PluginManager;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

public class RegisterActivity extends UserBaseActivity {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_request_verify_code)
    TextView tvRequestVerifyCode;
    @BindView(R.id.tv_read_agreement)
    TextView tvReadAgreement;
    @BindView(R.id.iv_show_or_hide_password)
    ImageView ivShowOrHidePassword;

    /**
     * Null unless the page was opened from the check-phone page; after binding, initView writes it
     * into the phone field.
     */
    private String presetPhoneNumber;
    Guest userInfo;
    private boolean passwordVisible;

    @Override
    protected void initData() {
        userInfo = Guest.getInstance();
        // The number is read from the Guest singleton, not from anything passed to this page. When
        // the page is opened from anywhere else, the field starts empty.
        if (isComeFromPage(CheckPhoneNumberStatusBeforeNormalRegisterActivity.class)) {
            presetPhoneNumber = userInfo.getPhoneNumber();
        }
        // True means the next tap on the eye icon reveals the password. togglePasswordVisibility
        // flips the flag on every tap.
        passwordVisible = true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register_setting_password);
        ButterKnife.bind(this);
        if (presetPhoneNumber != null) {
            etPhoneNumber.setText(presetPhoneNumber);
        }
        tvReadAgreement.setText(Html.fromHtml(StringResources.getString(R.string.dianji_xiayibu_dai)));
    }

    /**
     * All three getters trim, so a number, code or password with surrounding spaces is validated
     * and sent without them.
     */
    String getPhoneNumber() {
        return etPhoneNumber.getText().toString().trim();
    }

    String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_request_verify_code, R.id.bt_next, R.id.tv_read_agreement, R.id.iv_show_or_hide_password})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                closePage();
                break;
            case R.id.tv_request_verify_code:
                requestVerifyCode();
                break;
            case R.id.bt_next:
                submitRegistration();
                break;
            case R.id.tv_read_agreement:
                openAgreement();
                break;
            case R.id.iv_show_or_hide_password:
                togglePasswordVisibility();
                break;
        }
    }

    private void openAgreement() {
        PluginManager.openUrl(this, "http://docs.example/h5mobile/static/index.html");
    }

    private void closePage() {
        finish();
    }

    private void requestVerifyCode() {
        String phoneNumber = getPhoneNumber();
        if (!LoginHelper.isValidPhone(phoneNumber)) {
            showAlertDialog(StringResources.getString(R.string.qingtianxiezhengquedeshoujihao));
        } else {
            // Start a 60-second countdown on the request button
            Message message = uiHandler.obtainMessage();
            // The countdown case reads arg1 as the seconds left: 60 shows now, 59 after one
            // second, and so on. The message carrying 0 resets the button about 60 seconds later.
            message.what = 32;
            message.arg1 = 60;
            uiHandler.sendMessage(message);
            // The countdown starts before the request goes out and runs independently of the reply
            // that RegisterVerifyCodeCallback handles.
            UserReqTypeRequest.send(this, phoneNumber, "register", new RegisterVerifyCodeCallback(this));
        }
    }

    private void togglePasswordVisibility() {
        if (passwordVisible) {
            ivShowOrHidePassword.setImageResource(R.drawable.show_password);
            InputViewUtils.showPassword((TextView) etPassword);
            passwordVisible = false;
        } else {
            ivShowOrHidePassword.setImageResource(R.drawable.hide_password);
            InputViewUtils.hidePassword(etPassword);
            passwordVisible = true;
        }
        // This runs after either branch, so the cursor returns to the end of the password text.
        InputViewUtils.moveCursorToEnd(etPassword);
    }

    private void submitRegistration() {
        String phoneNumber = getPhoneNumber();
        String verifyCode = getVerifyCode();
        String password = getPassword();
        // The checks run in this order and stop at the first failure, so only one message appears:
        // first the number, then a non-empty code, then password strength through isValidPassword.
        if (!LoginHelper.isValidPhone(phoneNumber)) {
            showAlertDialog(StringResources.getString(R.string.qingtianxiezhengquedeshoujihao));
        } else if (TextUtils.isEmpty(verifyCode)) {
            showAlertDialog(StringResources.getString(R.string.qingshuruyanzhengma));
        } else if (!LoginHelper.isValidPassword(password)) {
            showSingleButtonWithTitleDialog(StringResources.getString(R.string.mimaqiangdubugou), StringResources.getString(R.string.qingshezhi6weiyishangshuzihe), StringResources.getString(R.string.queding), null);
        } else {
            doRegister(phoneNumber, password, verifyCode);
        }
    }

    private void doRegister(final String phoneNumber, final String password, final String verifyCode) {
        // The callback keeps the typed password and the number so that, on success, it can hash
        // the password and pass the number on to the following pages.
        UserVerifyLoginRequest.send(this, phoneNumber, password, verifyCode, null, null, new RegisterResponseCallback(this, password, phoneNumber));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 32:
                int count = msg.arg1;
                // Each message with a positive count updates the text and posts the next message
                // with the count minus one after 1000 ms. A count of zero or less restores the
                // button and ends the chain.
                if (count > 0) {
                    InputViewUtils.startCountdown(tvRequestVerifyCode, count);
                    Message msg1 = uiHandler.obtainMessage();
                    msg1.what = msg.what;
                    msg1.arg1 = msg.arg1 - 1;
                    uiHandler.sendMessageDelayed(msg1, 1000L);
                } else {
                    InputViewUtils.resetVerifyButton(tvRequestVerifyCode);
                }
                break;
            default:
                break;
        }
    }

}
