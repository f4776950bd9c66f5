/*
 * Shows one account binding, either the phone number or a WeChat, QQ or Weibo login, and acts on
 * the button below it. The type and bound name arrive as intent extras, which onCreate reads
 * before filling the labels. A third-party type sends an AccountTypeRequest straight away. The
 * phone type opens a password dialog and posts the entered key; the reply comes through
 * handleMessage and either opens ChangePhoneNumberActivity or counts a failure in retryCounter,
 * which blocks further tries once frozen.
 */
package com.talnodex.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.account.request.AccountTypeRequest;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.InputDialogFragment;
import com.talnodex.widget.KeySelectListener;

import org.json.JSONException;
import org.json.JSONObject;

@NickName("xgzhh")
public class AccountBindingStatusActivity extends UserTrackActivity implements View.OnClickListener,
        KeySelectListener {

    @BindView(R.id.top_left_text)
    TextView topLeftText;
    @BindView(R.id.top_activity_name)
    TextView topActivityName;
    @BindView(R.id.iv_account_type_icon)
    ImageView ivAccountTypeIcon;
    @BindView(R.id.tv_account_info)
    TextView tvAccountInfo;
    @BindView(R.id.tv_account_status_hint)
    TextView tvAccountStatusHint;
    @BindView(R.id.bt_bind_or_unbind_account)
    Button btBindOrUnbindAccount;

    /**
     * Key for retryCounter and the number sent for checking. Each time a check starts it is filled
     * from the user's telPhone, falling back to the account, or "" when there is no user.
     */
    private String telPhone;

    /**
     * Tracks failed password attempts and the freeze state, keyed by telPhone. telPhone is filled
     * in from the user info before the first freeze check runs.
     */
    private GesturePasswordUtil retryCounter = new GesturePasswordUtil();
    /**
     * Stays null until the phone-type button first opens the password dialog, and onKeySelected
     * ignores keys while it is null.
     */
    private InputDialogFragment inputDialog;
    private Context context;
    /**
     * 0 selects the phone flow and 1 to 3 the third-party flows; a missing extra gives 0. Other
     * values make refreshUi and the button do nothing.
     */
    private int accountType ;
    private String bindingAccount;
    /**
     * accountNames and accountIcons are parallel arrays indexed by accountType - 1, so both must
     * stay in the order WeChat, QQ, Weibo.
     */
    private String[] accountNames = new String[]{StringResources.getString(R.string.weixin),
            "QQ", StringResources.getString(R.string.weibo)};
    private int[] accountIcons = new int[]{ R.drawable.personal_wechat,
            R.drawable.personal_qq , R.drawable.personal_blog};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_status);
        // Must run before refreshUi, which writes into the annotated view fields; until bind runs
        // they are null.
        ButterKnife.bind(this);
        readIntentAndInit();
        refreshUi();
    }

    private void readIntentAndInit() {
        this.context = this;
        Intent intent = getIntent();
        accountType = intent.getIntExtra("account_type", 0);
        // A missing extra leaves this null, and the concatenation in refreshUi would then show the
        // text "null".
        bindingAccount = intent.getStringExtra("binding_account");

        ShareSDK.initSDK(context);
    }

    public void refreshUi() {
        switch (accountType) {
            // 0: phone number; 1-3: WeChat, QQ, Weibo
            case 0:
                tvAccountInfo.setText(StringResources.getString(R.string.nideshoujihao_) + bindingAccount);
                tvAccountStatusHint.setText(StringResources.getString(R.string.ruguobuzaishiyongdangqianshouji));
                btBindOrUnbindAccount.setText(StringResources.getString(R.string.genghuanshoujihao));
                break;
            case 1:
            case 2:
            case 3:
                // Type 2, for example, reads index 1, which gives the personal_qq icon and the
                // name "QQ". The phone case sets no icon, so the layout's image stays.
                ivAccountTypeIcon.setImageResource(accountIcons[accountType - 1]);
                tvAccountInfo.setText(StringResources.getString(R.string.yibangding) +
                        accountNames[accountType - 1] + ": " + bindingAccount);
                tvAccountStatusHint.setText(StringResources.getString(R.string.ruguobuzaishiyongdangqianzhanghao));
                btBindOrUnbindAccount.setText(StringResources.getString(R.string.jiechubangding));
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the SDK that readIntentAndInit started, before the activity is torn down.
        ShareSDK.stopSDK();
        super.onDestroy();
    }

    @OnClick({R.id.top_left_text, R.id.bt_bind_or_unbind_account})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.top_left_text) {
            UserTrack.trackClick("tch");
            finish();
        } else if (id == R.id.bt_bind_or_unbind_account) {
            UserTrack.trackClick("xgmm");
            onBindOrUnbindClick();
        }
    }

    public void onBindOrUnbindClick() {
        switch (accountType) {
            case 0:
                // Resolves telPhone before the freeze check so the counter is read under this
                // user's key.
                UserInfo currentUser = UserInfo.getUserInfo();
                if (currentUser != null) {
                    telPhone = currentUser.getTelPhone();
                    if (TextUtils.isEmpty(telPhone)) {
                        telPhone = currentUser.getAccount();
                    }
                } else {
                    telPhone = "";
                }
                // A frozen key only shows a toast; no dialog is created and inputDialog keeps its
                // earlier value.
                if(retryCounter.isPasswordFrozen(telPhone, this)) {
                    showToast(StringResources.getString(R.string.ninshurumimacuowucishuyi));
                } else {
                    inputDialog = InputDialogFragment.newInstance(StringResources.getString(R.string.qingshuruhongquandenglumima));
                    inputDialog.setListener(this);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Shown through VdsAgent when it is a DialogFragment, otherwise directly, in
                    // both cases under the tag "pwd".
                    if (inputDialog instanceof DialogFragment) {
                        VdsAgent.showDialogFragment((DialogFragment) inputDialog, fragmentManager, "pwd");
                    } else {
                        inputDialog.show(fragmentManager, "pwd");
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                requestBindCode(accountType);
                break;
        }
    }

    /**
     * Sends the type as a decimal string, so 3 becomes "3". The user info is not null-checked
     * here, so this needs a cached user.
     */
    private void requestBindCode(int accType) {
        UserInfo info = UserInfo.getUserInfo();
        AccountTypeRequest.send(this, info.getUid(), info.getEntCode(), ""+accType,
                new UnbindThirdPartyTask(this, accType, info));
    }


    @Override
    public void onKeySelected(final String key) {
        if(inputDialog == null) {
            return;
        }
        UserTrack.trackClick("yzmm");
        // Checked again at submit, since failures may have frozen the key while the dialog stayed
        // open.
        if(retryCounter.isPasswordFrozen(telPhone, this)) {
            showToast(StringResources.getString(R.string.mimacuowucishuyida5ci));
        } else {
            // Disabled so one password cannot be sent twice. handleMessage re-enables it on any
            // reply message.
            inputDialog.setConfirmEnabled(false);
            UserInfo userInfo = UserInfo.getUserInfo();
            if(userInfo != null){
                // Re-resolved so that the number checked on the server matches the key that
                // handleVerifyResponse counts under.
                telPhone = userInfo.getTelPhone();
                if (TextUtils.isEmpty(telPhone)) {
                    telPhone = userInfo.getAccount();
                }
            }else {
                telPhone = "";
            }
            RequestParams params = RequestBuilder.create()
                    .put("telPhone", telPhone)
                    .put("password", key)
                    .buildUserStr();
            SOSApplication.getAppDataHelper()
                    .post(this, ApiConfig.checkPasswordUrl(), params, new BindingStatusRequestCallback(this));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before dispatch for every message, so the freeze-branch disable and the success
        // dismiss come after it and take effect. Codes not listed below are ignored.
        if(inputDialog != null) {
            inputDialog.setConfirmEnabled(true);
        }
        switch (msg.what) {
            // request succeeded
            case 417793:
                handleVerifyResponse((String)msg.obj);
                break;
            // timed out
            case 417794:
                showToast(getResources().getString(R.string.log_in_time_out));
                break;
            // network error
            case 417795:
                showToast(getResources().getString(R.string.log_in_net_error));
                break;
            // no network
            case 417796:
                showToast(getResources().getString(R.string.log_in_no_net));
                break;
        }
    }

    private void handleVerifyResponse(String response) {
        // An empty reply returns without feedback; confirm is already re-enabled.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        Logger.info("", response);
        String resultStatus = "";
        String desc = "";
        try {
            JSONObject object = new JSONObject(response);
            // Missing fields stay "", so a reply without result reaches the final else and shows
            // desc, which may be empty.
            if (object.has("result")) {
                resultStatus = object.get("result").toString();
            }
            if (object.has("desc")) {
                desc = object.get("desc").toString();
            }
            Logger.info("Test", "login result: " + response);
            if ("0".equals(resultStatus)) {
                // Clears the failure count for this key, closes the dialog, starts
                // ChangePhoneNumberActivity with request code 19 and finishes this screen.
                retryCounter.resetPasswordState(telPhone, this);
                showToast(StringResources.getString(R.string.mimayanzhengtongguo));
                inputDialog.dismiss();
                Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
                startActivityForResult(intent, 19);
                this.finish();
            } else if ("1".equals(resultStatus)) {

                // A stored count of 4 becomes 5, which shows the frozen message and disables
                // confirm. A stored 2 becomes 3, which shows the wrong-password message and clears
                // the input. The isPasswordFrozen call also lets retryCounter's own freeze state
                // end the attempt.
                int failedCount = retryCounter.getPasswordFailedCount(telPhone, this);
                failedCount++;
                retryCounter.setPasswordFailedCount(telPhone, this, failedCount);
                if(failedCount >= 5 || retryCounter.isPasswordFrozen(telPhone, this)) {
                    showToast(StringResources.getString(R.string.ninshurumimacuowucishuyi));
                    if(inputDialog != null) {
                        inputDialog.setConfirmEnabled(false);
                    }
                } else {
                    showToast(getResources().getString(R.string.log_in_input_old_password_error));
                    if(inputDialog != null) {
                        inputDialog.clearInput();
                    }

                }
            } else {
                showToast(desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a short toast through VdsAgent.showToast.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(AccountBindingStatusActivity.this, msg, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
            return;
        }
        toast.show();
    }
}
