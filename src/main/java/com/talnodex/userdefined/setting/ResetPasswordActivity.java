package com.talnodex.userdefined.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.RequestParams;
import com.talnodex.waiqin.R;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 重置密码: reached from VerifyPasswordActivity once the old password is confirmed (extras
 * "account" and "oldPassword"). The user may ask for an SMS code for the account (a 60 s
 * countdown on the request button), enters the new password, and sends it with the old one and
 * the code to user/resetPassword.do. On result "0" the app goes on to the loading screen; any
 * other result shows the server's text. Views are bound by ResetPasswordActivity_ViewBinding.
 */
@NickName("czmm")
public class ResetPasswordActivity extends UserTrackActivity {

    private static final String TAG = "ResetPasswordActivity";
    /** Message of one countdown tick (see ResetPasswordHandler). */
    static final int COUNTDOWN_TICK = 393232;
    private static final int WAIT_SECONDS = 60;

    @BindView(R.id.top_activity_name)
    TextView activityName;
    @BindView(R.id.top_right_btn)
    Button topRightBtn;
    @BindView(R.id.account)
    TextView accountNumText;
    @BindView(R.id.show_password)
    ImageView show_password;
    @BindView(R.id.splash_input_passwords)
    EditText inputPassword;
    @BindView(R.id.splash_next)
    Button nextStepBtn;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_request_verify_code)
    TextView tvRequestVerifyCode;
    @BindView(R.id.et_img_verify_code)
    EditText etImgVerifyCode;
    @BindView(R.id.iv_img_verify_code)
    ImageView ivImgVerifyCode;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;

    /** The SMS code button, whose text shows the countdown. */
    TextView register_get_identifying;
    /** Text after the seconds while counting down ("s" + this). */
    String mIdentityInfo = "";
    /** "1" ends the running countdown at its next tick (set when the code request fails). */
    String getVerifyCodeResult = "-1";
    int mLeftSecond = WAIT_SECONDS;

    private String account;
    private String oldPassword;
    private boolean passwordShown;

    Handler mHandler = new ResetPasswordHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        register_get_identifying = tvRequestVerifyCode;
        account = getIntent().getStringExtra("account");
        oldPassword = getIntent().getStringExtra("oldPassword");
        topRightBtn.setVisibility(View.INVISIBLE);
        accountNumText.setText(account);
        tvPhoneNumber.setText(account);
        // No picture code is issued for a signed-in reset, so its row stays hidden.
        etImgVerifyCode.setVisibility(View.GONE);
        ivImgVerifyCode.setVisibility(View.GONE);
    }

    public void backBtnClick1(View v) {
        UserTrack.trackClick("fh");
        finish();
    }

    public void backBtnClick2(View v) {
        UserTrack.trackClick("fh");
        finish();
    }

    /**
     * Shows the new password in clear text, or hides it again.
     */
    public void switchPasswordVisibility(View v) {
        passwordShown = !passwordShown;
        inputPassword.setInputType(passwordShown
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputPassword.setSelection(inputPassword.getText().length());
    }

    /**
     * The way the code is received: it comes by SMS, so this asks for it.
     */
    public void showReceiveMethodDialog(View v) {
        requestVerificationCode(v);
    }

    /**
     * The picture code is not used here (its row is hidden).
     */
    public void imgVerifyCodeOnClick() {
    }

    /**
     * Asks the server to send an SMS code for the account (purpose "resetpw") and starts the
     * countdown; a refused request stops it (doWithErrorResponse).
     */
    public void requestVerificationCode(View v) {
        UserTrack.trackClick("hqyzm");
        if (TextUtils.isEmpty(account)) {
            return;
        }
        mLeftSecond = WAIT_SECONDS;
        getVerifyCodeResult = "-1";
        mIdentityInfo = getResources().getString(R.string.splash_reget_identifying);
        register_get_identifying.setEnabled(false);
        mHandler.sendEmptyMessage(COUNTDOWN_TICK);
        RequestParams params = RequestBuilder.create().put("account", account).put("reqType", "resetpw").buildUserStr();
        SOSApplication.getAppDataHelper().sendRequest(this, ApiConfig.sendSmsCodeUrl(), params,
                new ResetPasswordResponseHandler(this));
    }

    /**
     * Sends the new password; an empty one only shows the hint.
     */
    public void nextBtnClick(View v) {
        UserTrack.trackClick("xyb");
        String newPassword = inputPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            showToastInfo(getResources().getString(R.string.log_in_input_password));
            return;
        }
        nextStepBtn.setEnabled(false);
        DialogManager.getInstance(this).showWaitDialog(StringResources.getString(R.string.zhengzaichuli___));
        RequestParams params = RequestBuilder.create()
                .put("telPhone", account)
                .put("oldPassword", oldPassword)
                .put("password", newPassword)
                .put("verificationCode", etVerifyCode.getText().toString())
                .buildUserStr();
        SOSApplication.getAppDataHelper().sendRequest(this, ApiConfig.resetPasswordUrl(), params,
                new ResetPasswordCallback(this));
    }

    /**
     * The SMS code request was refused: the countdown stops at its next tick and the button can
     * be used again.
     */
    final void doWithErrorResponse() {
        getVerifyCodeResult = "1";
        register_get_identifying.setText(getResources().getString(R.string.splash_identifying));
        register_get_identifying.setEnabled(true);
    }

    /**
     * Reply of the reset: "0" goes on to the loading screen (message 417798), anything else shows
     * desc (message 417799).
     */
    final void dealWithResponse(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        Logger.info(TAG, info);
        try {
            JSONObject json = new JSONObject(info);
            String result = json.has("result") ? json.get("result").toString() : "";
            String desc = json.has("desc") ? json.get("desc").toString() : "";
            if ("0".equals(result)) {
                mHandler.sendEmptyMessage(417798);
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(417799, desc));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void showToastInfo(String info) {
        Toast toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
