/*
 * First step of normal registration: the user types a phone number, and the register button
 * validates it before the register page opens. Two text links lead instead to phone-password login
 * or to the join-enterprise check. Butterknife wires the views and the clicks; every click is
 * reported to VdsAgent before the switch on the view id picks the action. The shared Guest state
 * is reset each time the page resumes.
 */
package com.talnodex.user.view.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

public class CheckPhoneNumberStatusBeforeNormalRegisterActivity extends UserBaseActivity {

    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.et_input_phone_number)
    EditText etInputPhoneNumber;
    @BindView(R.id.view_line)
    View viewLine;
    private Guest userInfo;

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so coming back here from a later page
        // discards what the shared Guest held and takes a fresh instance.
        Guest.clear();
        userInfo = Guest.getInstance();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_check_phone_number_status_before_normal_register);
        ButterKnife.bind(this);
    }

    /**
     * The text is returned untrimmed, so leading or trailing spaces reach isValidPhone exactly as
     * typed.
     */
    private String getInputPhoneNumber() {
        return etInputPhoneNumber.getText().toString();
    }

    @OnClick({R.id.tv_login, R.id.bt_register, R.id.tv_join_exist_enterprise})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_login:
                startLogin();
                break;
            case R.id.bt_register:
                submitPhoneNumber();
                break;
            case R.id.tv_join_exist_enterprise:
                joinExistEnterprise();
                break;
            default:
                break;
        }
    }

    private void startLogin() {
        // Null is passed where a phone number could be preset, so the login page opens without
        // one.
        UserPageNavigator.openLoginPhonePassword(activity, null);
    }

    private void submitPhoneNumber() {
        String phoneNumber = getInputPhoneNumber();
        // An invalid number only shows a one-button dialog and leaves the user on this page; no
        // navigation happens.
        if (!LoginHelper.isValidPhone(phoneNumber)) {
            showSingleButtonDialog(StringResources.getString(R.string.qingtianxiezhengquedeshoujihao), StringResources.getString(R.string.queding), null);
        } else {
            proceedWith(phoneNumber);
        }
    }

    /**
     * Goes on to the register page with the number checked here (RegisterActivity fills it in when
     * it is opened from this page).
     */
    private void proceedWith(String phoneNumber) {
        UserPageNavigator.openRegister(activity, phoneNumber);
    }

    private void joinExistEnterprise() {
        UserPageNavigator.openCheckPhoneBeforeJoinEnt(activity);
    }

}
