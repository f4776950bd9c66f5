/*
 * Screen where a user enters a name, a password and a description to apply to join an enterprise.
 * initData reads the phone, the enterprise code and a dept code from the shared Guest, and
 * finishes if the phone or enterprise code is empty. initView binds the views, shows the phone and
 * requests enterprise info; JoinEntCallback can then call showEntInfo to update the views on the
 * UI thread. The apply button validates the fields in order and sends the registration request
 * with ApplyJoinCallback, and the eye icon switches password visibility.
 */
package com.talnodex.user.view.guide;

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
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.net.user.request.EntCodeInfoRequest;
import com.talnodex.net.user.request.UserRegisterPasswordRequest;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * 填写基本信息
 */
public class RegisterAndApplyJoinEntActivity extends UserBaseActivity {
    @BindView(R.id.ci_enterprise_icon)
    ImageView ciEnterpriseIcon;
    @BindView(R.id.tv_ent_name)
    TextView tvEntName;
    @BindView(R.id.tv_manager_name)
    TextView tvManagerName;
    @BindView(R.id.tv_employee_count)
    TextView tvEmployeeCount;
    @BindView(R.id.tv_establish_date)
    TextView tvEstablishDate;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_show_or_hide_password)
    ImageView ivShowOrHidePassword;
    @BindView(R.id.et_user_remark)
    EditText etUserRemark;

    /**
     * True while the password is masked; it starts true in initData and flips on each toggle.
     */
    private boolean passwordHidden;
    private String phoneNumber;
    /**
     * Required; read once from Guest and checked again before submitting, but never re-read from a
     * view.
     */
    private String entCode;
    /**
     * Filled from registerInfo.getDeptCode() and only passed through to the application request.
     */
    private String entName;
    private String userName;
    private String userRemark;
    private String password;

    Guest registerInfo;

    @Override
    protected void initData() {
        registerInfo = Guest.getInstance();
        phoneNumber = registerInfo.getPhoneNumber();
        // finish() does not return from this method, so the enterprise-code check still runs; with
        // both values empty, two toasts are shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastShort(StringResources.getString(R.string.wufahuoquyonghushoujihaoma));
            finish();
        }
        entCode = registerInfo.getEntCode();
        if (TextUtils.isEmpty(entCode)) {
            showToastShort(StringResources.getString(R.string.qiyemaweikong_wufachaxun));
            finish();
        }
        entName = registerInfo.getDeptCode();
        passwordHidden = true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_join_ent_input_name_password_remark);
        ButterKnife.bind(this);
        // getPhoneNumber later reads the phone back from this view, so the submitted phone is the
        // one shown here.
        tvPhoneNumber.setText(phoneNumber);
        // The reply arrives through JoinEntCallback, which can hand the data to showEntInfo.
        loadEntInfo(phoneNumber, entCode);
    }

    String getUserName() {
        return etName.getText().toString().trim();
    }

    String getPhoneNumber() {
        // Reads the displayed text, trimmed, rather than the phoneNumber field.
        return tvPhoneNumber.getText().toString().trim();
    }

    String getPassword() {
        return etPassword.getText().toString().trim();
    }

    String getUserRemark() {
        return etUserRemark.getText().toString().trim();
    }

    final void showEntInfo(GetEntCodeInfoResultData entInfo) {
        // Posts EntInfoUpdater so view changes run on the UI thread even when the caller is on
        // another thread.
        activity.runOnUiThread(new EntInfoUpdater(this, entInfo));
    }

    @OnClick({R.id.tv_back, R.id.bt_apply_to_join, R.id.iv_show_or_hide_password})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent analytics agent before the action runs.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_apply_to_join:
                submitJoinApplication();
                break;
            case R.id.iv_show_or_hide_password:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    private void togglePasswordVisibility() {
        // From the hidden state the text becomes visible and the icon becomes show_password; the
        // next click reverses both, keeping icon, input mode and flag in step.
        if (passwordHidden) {
            ivShowOrHidePassword.setImageResource(R.drawable.show_password);
            InputViewUtils.showPassword((TextView) etPassword);
            passwordHidden = false;
        } else {
            ivShowOrHidePassword.setImageResource(R.drawable.hide_password);
            InputViewUtils.hidePassword(etPassword);
            passwordHidden = true;
        }
    }

    private void loadEntInfo(String phoneNumber, String entCode) {
        EntCodeInfoRequest.send(this, phoneNumber, entCode, new JoinEntCallback(this), null);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone, name, enterprise code,
     * description, then password strength. The request is sent only when all of them pass, and
     * each value read is stored in its field on the way.
     */
    void submitJoinApplication() {
        phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastShort(StringResources.getString(R.string.wufahuoquyonghushoujihao));
        } else {
            userName = getUserName();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showShortToast(context, StringResources.getString(R.string.qingshuruxingming));
            } else {
                if (TextUtils.isEmpty(entCode)) {
                    ToastUtil.showShortToast(context, StringResources.getString(R.string.wufahuoquqiyema_qingfan));
                } else {
                    userRemark = getUserRemark();
                    if (TextUtils.isEmpty(userRemark)) {
                        ToastUtil.showShortToast(context, StringResources.getString(R.string.qingshurushenfenmiaoshu));
                    } else {
                        password = getPassword();
                        // A password that fails LoginHelper.isValidPassword gets a titled
                        // one-button dialog instead of a toast.
                        if (!LoginHelper.isValidPassword(password)) {
                            showSingleButtonWithTitleDialog(StringResources.getString(R.string.mimaqiangdubugou), StringResources.getString(R.string.qingshezhi6weiyishangshuzihe), StringResources.getString(R.string.queding), null);
                        } else {
                            submitEntJoinApply(phoneNumber, userName, entCode, entName, userRemark, password);
                        }
                    }
                }
            }
        }
    }

    private void submitEntJoinApply(String phoneNumber, String userName, String entCode, String entName, String userRemark, String password) {
        // Password, phone and enterprise code are also handed to ApplyJoinCallback for use after
        // the reply.
        UserRegisterPasswordRequest.send(this, phoneNumber, userName, entCode, entName, userRemark, password, new ApplyJoinCallback(this, password, phoneNumber, entCode));
    }
}
