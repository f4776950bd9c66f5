/*
 * Phone-number-and-password login screen. initData reads the saved phone number from the Guest
 * singleton before the base class initializes. initView inflates the layout, binds the views,
 * wires focus and text listeners, then prefills that number and moves focus to the password field.
 * getAccount and getPassword return the trimmed field text; cancel closes the screen, every other
 * bound click goes to the base class, and focus changes recolor the focused field's underline.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.entity.Guest;
import com.talnodex.waiqin.R;

@NickName("dl")
public class LoginInputPhoneNumberPasswordActivity extends BaseLoginByPhoneNumberActivity implements View.OnFocusChangeListener {

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.view_password_line)
    View viewPasswordLine;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.view_username_line)
    View viewUsernameLine;

    private int operationType;
    private String savedPhoneNumber; //存下来的手机号码
    private Guest userProfile;


    @Override
    public void initData() {
        // Assigned ahead of super.initData so it is already set when the base initialization runs.
        context = this;
        userProfile = Guest.getInstance();
        savedPhoneNumber = userProfile.getPhoneNumber();
        // Holds -1 when the launching intent has no operation extra.
        operationType = getIntent().getIntExtra("operation", -1);
        super.initData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login_account_and_password);
        // Must run before the lines below, which use the bound fields.
        ButterKnife.bind(this);
        etPhoneNumber.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        InputViewUtils.updateButtonAlpha(btLogin, etPhoneNumber);
        // Attached before the prefill below, so setText also notifies this watcher.
        etPhoneNumber.addTextChangedListener(new PhoneNumberWatcher(this));
        // With no saved number the field stays empty and focus is not moved.
        if (!TextUtils.isEmpty(savedPhoneNumber)) {
            etPhoneNumber.setText(savedPhoneNumber);
            InputViewUtils.requestFocusable((View) etPassword);
        }
    }

    @Override
    String getAccount() {
        return etPhoneNumber.getText().toString().trim();
    }

    @Override
    String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @OnClick({R.id.tv_cancel, R.id.bt_login, R.id.tv_login_by_captcha, R.id.iv_wechat, R.id.iv_qq, R.id.iv_sina, R.id.iv_user_header})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                closeActivity();
                break;
            // Login, captcha, social and header clicks are handled by the base class.
            default:
                super.onClick(v);
                break;
        }
    }

    void closeActivity() {
        this.finish();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View underline;

        switch (v.getId()) {
            case R.id.et_phone_number:
                underline = viewUsernameLine;
                break;
            case R.id.et_password:
                underline = viewPasswordLine;
                break;
            default:
                // Any other view passes a null underline to the helper.
                underline = null;
                break;
        }

        // Main red while focused, light grey otherwise.
        InputViewUtils.setBackgroundByState(underline, hasFocus, getResources().getColor(R.color.main_red), Color.parseColor("#e6e8ef"));
    }
}
