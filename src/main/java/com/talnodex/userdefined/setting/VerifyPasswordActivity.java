/*
 * Checks the current password before a reset. The account is taken from UserInfo, a five-failure
 * freeze is kept per account through GesturePasswordUtil, and the password goes to
 * checkPasswordUrl. A reply of "0" leads on to ResetPasswordActivity, and a reply of "1" counts as
 * one more failure.
 */
package com.talnodex.userdefined.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证密码Activity
 */
@NickName("sfyz")
@ContentView(R.layout.activity_verify_password)
public class VerifyPasswordActivity extends UserTrackActivity {
    private static final String TAG = "VerifyPasswordActivity";
    /**
     * Set in nextBtnClick. It is the key for the freeze and failure count state and is passed to
     * ResetPasswordActivity.
     */
    private String account;
    /**
     * Taken from oldPassword and forwarded as the "oldPassword" extra once the check succeeds.
     */
    private String password;
    private RequestTask requestHandle;
    /**
     * Stores the failure count and the frozen flag for each account, with this activity as the
     * context.
     */
    private GesturePasswordUtil gesturePasswordUtil = new GesturePasswordUtil();
    @ViewInject(R.id.top_left_Btn)
    ImageView topLeftBtn;
    @ViewInject(R.id.top_activity_call_back)
    TextView leftBack;
    @ViewInject(R.id.top_activity_name)
    TextView activityName;
    @ViewInject(R.id.top_right_btn)
    Button topRightBtn;
    @ViewInject(R.id.old_password)
    EditText oldPassword;
    @ViewInject(R.id.splash_next)
    Button nextStepBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        topRightBtn.setVisibility(View.INVISIBLE);
        activityName.setText(StringResources.getString(R.string.shenfenyanzheng));
    }

    @OnClick(R.id.top_left_Btn)
    public void backBtnClick1(View v) {
        UserTrack.trackClick("fh");
        finish();
    }

    @OnClick(R.id.top_activity_call_back)
    public void backBtnClick2(View v) {
        UserTrack.trackClick("fh");
        finish();
    }

    /**
     * Sends the check request only when the account is not frozen and the password is not empty.
     * The frozen check runs first, so a frozen account gets the lock toast even with an empty
     * field.
     */
    @OnClick(R.id.splash_next)
    public void nextBtnClick(View v) {
        UserTrack.trackClick("xyb");
        UserInfo userInfo = UserInfo.getUserInfo();
        // Uses the phone number and falls back to the account name when the number is null or
        // empty. Without a UserInfo, both the account and telPhone are "".
        String telNumber = "";
        if (userInfo != null) {
            telNumber = userInfo.getTelPhone();
            if (telNumber == null || telNumber.length() == 0) {
                telNumber = userInfo.getAccount();
            }
            account = telNumber;
        } else {
            account = "";
        }
        password = oldPassword.getText().toString();
        boolean isFrozen = gesturePasswordUtil.isPasswordFrozen(account, this);
        if (isFrozen) {
            showToastInfo(StringResources.getString(R.string.mimacuowucishuyida5ci));
        } else if (TextUtils.isEmpty(password)) {
            showToastInfo(getResources().getString(R.string.log_in_input_old_password));
        } else {
            // Disabled so that repeated taps cannot send duplicate requests while this one is
            // pending.
            nextStepBtn.setEnabled(false);
            // The request sends telNumber, which is the same value as account whenever UserInfo
            // exists.
            RequestParams params = RequestBuilder.create().put("telPhone", telNumber).put("password", password).buildUserStr();
            SOSApplication.getAppDataHelper().sendRequest(this, ApiConfig.checkPasswordUrl(), params, new VerifyPasswordCallback(this));
        }
    }

    final void showToastInfo(String info) {
        Toast toast = Toast.makeText(VerifyPasswordActivity.this, info, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) toast.show();
        else VdsAgent.showToast(toast);
    }

    /**
     * Parses a reply such as {"result":"1"}. An absent "result" or "desc" stays "", and an empty
     * info is ignored without a toast.
     */
    final void dealWithResponse(String info) {
        if (!TextUtils.isEmpty(info)) {
            Logger.info("", info);
            String result = "";
            String desc = "";
            try {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has("result"))
                    result = jsonObject.get("result").toString();
                if (jsonObject.has("desc"))
                    desc = jsonObject.get("desc").toString();
                Logger.info("Test", "login result: " + info);
                // Success clears the failure state, passes the account and password on, and then
                // finishes, so the user cannot come back to this screen.
                if ("0".equals(result)) {
                    gesturePasswordUtil.resetPasswordState(account, this);
                    Intent intent = new Intent(this, ResetPasswordActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("oldPassword", password);
                    startActivity(intent);
                    finish();
                } else if ("1".equals(result)) {
                    int countFailed = gesturePasswordUtil.getPasswordFailedCount(account, this);
                    countFailed++;
                    gesturePasswordUtil.setPasswordFailedCount(account, this, countFailed);
                    if (countFailed >= 5 || gesturePasswordUtil.isPasswordFrozen(account, this)) {
                        showToastInfo(StringResources.getString(R.string.ninshurumimacuowucishuyi));
                    } else {
                        showToastInfo(getResources().getString(R.string.log_in_input_old_password_error));
                    }
                } else {
                    // Any other result shows the server's desc, which may be an empty string.
                    showToastInfo(desc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A VerifyPasswordHandler that is given this activity.
     */
    Handler mHandler = new VerifyPasswordHandler(this);
}
