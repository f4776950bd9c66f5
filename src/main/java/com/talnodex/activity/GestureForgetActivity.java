/*
 * Re-checks the signed-in user's account password so that a forgotten gesture can be reset or
 * turned off. A tap on verify runs loginV40. It refuses while the account is frozen or the field
 * is empty; otherwise it disables the button and sends the encrypted password through LoginApi
 * with mHandler. dealWithResponse parses the JSON reply. A result of "0" or "1" clears the
 * account's failure count and moves on, and any other result adds one failure under the same
 * account key. accountValue is written in loginV40 and read in dealWithResponse, so both use the
 * account of the latest request.
 */
package com.talnodex.activity;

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
import com.talnodex.data.AppInfo;
import com.talnodex.util.CryptoUtils;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.splash.LoginApi;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.user.avatar.LoginValidator;
import com.talnodex.usercenter.activity.AccountAndSecurityActivity;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

@NickName("sfyz")
@ContentView(R.layout.activity_gesture_forget)
public class GestureForgetActivity extends BaseActivity {
    @ViewInject(R.id.password)
    EditText password;
    @ViewInject(R.id.verify)
    Button verify;
    /**
     * Current account id from ApiConfig, refreshed on each verify tap. It keys the failure count
     * and freeze state in GesturePasswordUtil, while the request itself carries the saved phone
     * number.
     */
    private String accountValue;
    private String passwordValue;
    /**
     * Set to -1 when the caller passes no PARAM_INTENT_CODE. Only the value 5 sends a success to
     * the disable-and-return path; every other value leads to the gesture editor.
     */
    private int mParamIntentCode;
    /**
     * Forwarded unchanged to GestureEditActivity as GESTURE_PASSWORD_NEXT; it is -1 when the extra
     * is absent.
     */
    private int mParamIntentCodeNext;
    private Handler mHandler = new LoginResultHandler(this);
    private GesturePasswordUtil gesturePasswordUtil = new GesturePasswordUtil();
    @ViewInject(R.id.top_left_Btn)
    ImageView topLeftBtn;

    @ViewInject(R.id.top_activity_call_back)
    TextView leftBack;

    @ViewInject(R.id.go_back)
    private TextView go_back;

    @ViewInject(R.id.top_activity_name)
    TextView activityName;

    @ViewInject(R.id.top_right_btn)
    Button topRightBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        topRightBtn.setVisibility(View.INVISIBLE);
        activityName.setText(StringResources.getString(R.string.shenfenyanzheng));
        mParamIntentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", -1);
        mParamIntentCodeNext = getIntent().getIntExtra("GESTURE_PASSWORD_NEXT", -1);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_gesture_forget;
    }

    //左上角返回点击事件
    @OnClick({R.id.go_back})
    public void backBtnClick1(View view) {
        UserTrack.trackClick("fh");
        finish();
    }

    //返回的点击事件
    @OnClick({R.id.top_activity_call_back})
    public void backBtnClick2(View view) {
        UserTrack.trackClick("fh");
        finish();
    }

    @OnClick({R.id.verify})
    public void verify(View view) {
        UserTrack.trackClick("xyb");
        loginV40();
    }

    /**
     * 发起登录验证请求
     */
    private void loginV40() {
        accountValue = ApiConfig.getCurrentAccount();
        passwordValue = password.getText().toString();

        // The freeze test comes first, so a frozen account gets the freeze message and no request
        // is sent, even when the field is also empty.
        if (gesturePasswordUtil.isPasswordFrozen(accountValue, this)) {
            showToastInfo(StringResources.getString(R.string.mimacuowucishuyida5ci));
        } else if (TextUtils.isEmpty(passwordValue)) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.log_in_input_password), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // Disabled to stop a second request while one is running. dealWithResponse
            // enables it again after a failed check.
            verify.setEnabled(false);
            createProgress(getResources().getString(R.string.log_in_show_progress_tips), getResources().getString(R.string.check_in_show_progress_msg));
            // Only the encrypted form of the password goes into the request body.
            // login.do takes the phone the user signs in with; accountValue is the uid that keys the counts.
            JSONObject json = LoginValidator.buildLoginJson(context, AppInfo.getInstance().getSavedPhoneNumber(),
                    CryptoUtils.encrypt(passwordValue), false);
            new LoginApi(this, mHandler).login(json);
        }
    }

    /**
     * 处理登录返回结果："0"或"1"视为验证通过，其他结果累计错误次数并进行错误提示。
     */
    final void dealWithResponse(String msg) {
        // An empty reply is dropped without touching the counts or the button.
        if (!TextUtils.isEmpty(msg)) {
            Logger.info("GestureForgetActivity", msg);
            // With these defaults of "", a reply without result counts as a failure, and a reply
            // without desc shows an empty toast.
            String resultCode = "";
            String resultInfo = "";
            try {
                JSONObject response = new JSONObject(msg);
                if (response.has("result")) {
                    resultCode = response.get("result").toString();
                }
                if (response.has("desc")) {
                    resultInfo = response.get("desc").toString();
                }
                Logger.info("GestureForgetActivity", "login result: " + msg);
                if ("0".equals(resultCode) || "1".equals(resultCode)) {
                    gesturePasswordUtil.resetPasswordState(accountValue, this);
                    // For code 5, gesture unlock is switched off, the account-and-security screen
                    // opens and this screen finishes.
                    if (mParamIntentCode == 5) {
                        new GesturePasswordUtil().setGestureEnabled(this, false);
                        Intent intent = new Intent(this, AccountAndSecurityActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, GestureEditActivity.class);
                        // On this path the activity is not finished. CLEAR_TOP only removes
                        // activities stacked above an existing GestureEditActivity in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", 1); //从身份验证跳转
                        intent.putExtra("GESTURE_PASSWORD_NEXT", mParamIntentCodeNext); //从身份验证跳转
                        startActivity(intent);
                    }

                } else {
                    verify.setEnabled(true);
                    // Read, increment and write on the stored count. With 4 stored failures this
                    // gives 5, which is saved and then meets the limit test below.
                    int errorCount = gesturePasswordUtil.getPasswordFailedCount(accountValue, this) + 1;
                    gesturePasswordUtil.setPasswordFailedCount(accountValue, this, errorCount);

                    // At 5 or more failures, or while the account is frozen, the fixed limit
                    // message replaces the server's desc text.
                    if (errorCount >= 5 || gesturePasswordUtil.isPasswordFrozen(accountValue, this)) {
                        showToastInfo(StringResources.getString(R.string.ninshurumimacuowucishuyi));
                        return;
                    }
                    showToastInfo(resultInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toast.makeText returns a Toast, so the instanceof test holds and the toast is shown through
     * VdsAgent.showToast.
     */
    final void showToastInfo(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

}
