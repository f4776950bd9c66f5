/*
 * Final step of the code login, where the user sets a password. The password is sent to
 * LoginRequest2 together with the phone and verification code held by the shared Guest. initData
 * must find both values or the screen finishes. The entered password is kept in a field so that
 * SetPasswordCallback can encrypt and save it after a successful login. Clicks on back, complete
 * and the eye icon all come through onClick.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.net.user.request.LoginRequest2;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

/**
 * (验证码)登录：设置新密码
 */
public class LoginByVerifyCodeActivity extends UserBaseActivity {
    /**
     * Set in initData; SetPasswordCallback passes it to LoginHelper on success.
     */
    Context loginContext;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_show_or_hide_password)
    ImageView ivShowOrHidePassword;
    /**
     * password and phone have package visibility so that SetPasswordCallback can read the
     * submitted values.
     */
    String password;
    private Guest userEntity;
    String phone;
    private String verifyCode;
    /**
     * Records the state that the next toggle switches away from; it starts as hidden.
     */
    private boolean passwordHidden = true;

    @Override
    protected void initData() {
        loginContext = this;
        userEntity = Guest.getInstance();
        phone = userEntity.getPhoneNumber();
        // Without a phone or a code this page cannot log in, so each missing value shows a toast
        // and finishes the activity.
        if (TextUtils.isEmpty(phone)) {
            showToastShort(StringResources.getString(R.string.wufahuoqushoujihao));
            finish();
        }
        verifyCode = userEntity.getVerifyCode();
        if (TextUtils.isEmpty(verifyCode)) {
            showToastShort(StringResources.getString(R.string.wufahuoquyanzhengma));
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login_by_verify_code_set_new_password);
        ButterKnife.bind(this);
    }

    String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @OnClick({R.id.tv_back, R.id.bt_complete, R.id.iv_show_or_hide_password})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_back:
                goBack();
                break;
            case R.id.bt_complete:
                submitPassword();
                break;
            case R.id.iv_show_or_hide_password:
                togglePasswordVisibility();
                break;
        }
    }

    private void goBack() {
        finish();
    }

    /**
     * Each call swaps both the icon and the input mode, then flips the flag, so the two stay in
     * step.
     */
    private void togglePasswordVisibility() {
        if (passwordHidden) {
            ivShowOrHidePassword.setImageResource(R.drawable.show_password);
            InputViewUtils.showPassword(etPassword);
            passwordHidden = false;
        } else {
            ivShowOrHidePassword.setImageResource(R.drawable.hide_password);
            InputViewUtils.hidePassword(etPassword);
            passwordHidden = true;
        }
        // This runs after either branch, so the cursor ends up after the last character.
        InputViewUtils.moveCursorToEnd(etPassword);
    }

    void submitPassword() {
        password = getPassword();

        // The rules live in LoginHelper.isValidPassword; a failing password shows a dialog and
        // sends no request.
        if (!LoginHelper.isValidPassword(password)) {
            showAlertDialog(StringResources.getString(R.string.mimageshibuzhengque_qingzhong));
            return;
        }

        // Every outcome, from success to the enterprise-related cases, is handled by
        // SetPasswordCallback.
        LoginRequest2.requestLogin(this, phone, password, verifyCode, new SetPasswordCallback(this));
    }
}
