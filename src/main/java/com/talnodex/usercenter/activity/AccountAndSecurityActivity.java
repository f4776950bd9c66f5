/*
 * Runs the account and security screen. It toggles and edits the gesture lock, opens
 * login-password verification, shows the bound phone number and shows the binding state of the
 * WeChat, QQ and Weibo accounts through ShareSDK. onCreate injects the xUtils views and wires the
 * click listener in initView. initData then reads the gesture state, clears the three bind flags
 * on the shared UserInfo and sends an account-list request. While hadGetBindingStatus is false,
 * every status row shows the query prompt and changeThirdPartyBindStatus only re-sends the query;
 * once it is true, a bound account opens AccountBindingStatusActivity and an unbound one starts
 * platform authorization.
 */
package com.talnodex.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qzone.QZone;

import com.talnodex.StringResources;
import com.talnodex.activity.GestureEditActivity;
import com.talnodex.activity.GestureVerifyActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.account.entity.AccountBindingData;
import com.talnodex.net.account.request.AccountBindingRequest;
import com.talnodex.net.account.request.AccountListRequest;
import com.talnodex.user.avatar.ShareHelper;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.userdefined.setting.VerifyPasswordActivity;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 账号安全
 *
 */
@NickName("zhyaq")
@ContentView(R.layout.activity_gesture_manager)
public class AccountAndSecurityActivity extends UserTrackActivity {

    @ViewInject(R.id.top_left_text)
    private TextView mLeftTv;
    @ViewInject(R.id.top_activity_name)
    private TextView mCenterTv;
    @ViewInject(R.id.top_right_text)
    private TextView mRightTv;

    @ViewInject(R.id.ll_wm)
    private LinearLayout mLinearLayout;
    /**
     * Set from the gesture state only in initData. Its click handler reads the already-toggled
     * state.
     */
    @ViewInject(R.id.rb_status)
    private CheckBox statusCheckBox;
    @ViewInject(R.id.gesture_password)
    private TextView gesture_password;
    @ViewInject(R.id.gesture_password_view)
    private View gesture_password_view;

    @ViewInject(R.id.login_password)
    private View login_password;
    @ViewInject(R.id.login_password_view)
    private View login_password_view;

    private RelativeLayout weixin_layout;
    private RelativeLayout qq_layout;
    private RelativeLayout xinlang_layout;
    TextView gesture_info;

    private Activity mActivity;
    private Context context;

    UserInfo userInfo;

    @ViewInject(R.id.tv_phone_number)
    private TextView tvPhoneNumber;

    private RelativeLayout account_security_layout;

    /**
     * Holds the GESTURE_JUMP_MANAGE extra, or -1 when it is absent. onCheckBoxClick forwards it
     * only when it equals 12.
     */
    private int mManageGesture;

    /**
     * Re-read from UserInfo in every onResume, so changePhoneNumberBindStatus passes the latest
     * number.
     */
    private String telPhone;

    @ViewInject(R.id.weixin_layout)
    RelativeLayout rlWechat;
    @ViewInject(R.id.qq_layout)
    RelativeLayout rlQQ;
    @ViewInject(R.id.xinlang_layout)
    RelativeLayout rlWeibo;


    @ViewInject(R.id.tv_wechat_status)
    private TextView tvWechatStatus;
    @ViewInject(R.id.tv_qq_status)
    private TextView tvQQStatus;
    @ViewInject(R.id.tv_weibo_status)
    private TextView tvWeiboStatus;

    private GesturePasswordUtil gesturePasswordUtil = new GesturePasswordUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        context = this;
        mManageGesture = getIntent().getIntExtra("GESTURE_JUMP_MANAGE", -1);
        initView();
        // Runs after initView and before initData. initData then sets the gesture row back to
        // VISIBLE when a gesture is enabled, so for these roles only the login-password rows stay
        // hidden in that case.
        if (ApiConfig.isRoleTypeThree() || ApiConfig.isRoleAllowed()) {
            gesture_password.setVisibility(View.GONE);
            gesture_password_view.setVisibility(View.GONE);
            login_password.setVisibility(View.GONE);
            login_password_view.setVisibility(View.GONE);
        }
        // Must come after initView, because initData uses gesture_info and initView is what looks
        // it up.
        initData();
    }

    @SuppressLint("NewApi")
    private void initData() {
        // ShareSDK is started here and stopped in onDestroy, so the ShareHelper platform calls in
        // this class fall between the two.
        ShareHelper.initShareSDK();
        mActivity = this;
        if (gesturePasswordUtil.isGestureEnabled(this)) {
            statusCheckBox.setChecked(true);
            gesture_password.setVisibility(View.VISIBLE);
            gesture_password_view.setVisibility(View.VISIBLE);
            gesture_info.setVisibility(View.GONE);
        } else {
            statusCheckBox.setChecked(false);
            gesture_password.setVisibility(View.GONE);
            gesture_password_view.setVisibility(View.GONE);
            // Posts ShowGestureInfoTask on gesture_info's queue to run 200 ms later instead of
            // changing the view at once.
            gesture_info.postDelayed(new ShowGestureInfoTask(this), 200);
        }

        // Assigns the field before onResume first reads it. The three bind flags are reset to
        // false so that flags from an earlier visit do not carry into this screen.
        userInfo = UserInfo.getUserInfo();
        userInfo.setBindWechat(false);
        userInfo.setBindQQ(false);
        userInfo.setBindWeibo(false);

        queryAccountBindingStatus();
    }


    private void initView() {
        mLeftTv.setText(StringResources.getString(R.string.fanhui));
        mCenterTv.setText(R.string.setting_info_account_security);
        mRightTv.setVisibility(View.INVISIBLE);

        gesture_info = (TextView) findViewById(R.id.gesture_info);
        // One listener, built with this activity, handles the security row and all three
        // third-party rows.
        AccountSecurityClickListener accountSecurityClickListener = new AccountSecurityClickListener(this);

        account_security_layout = (RelativeLayout) findViewById(R.id.account_security_layout);
        account_security_layout.setOnClickListener(accountSecurityClickListener);

        weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
        weixin_layout.setOnClickListener(accountSecurityClickListener);

        qq_layout = (RelativeLayout) findViewById(R.id.qq_layout);
        qq_layout.setOnClickListener(accountSecurityClickListener);

        xinlang_layout = (RelativeLayout) findViewById(R.id.xinlang_layout);
        xinlang_layout.setOnClickListener(accountSecurityClickListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, so the status texts and phone number are
        // rebuilt from the current UserInfo each time.
        refreshAccountStatusUI();
        telPhone = userInfo.getTelPhone();
        tvPhoneNumber.setText(telPhone);


    }

    @Override
    protected void onDestroy() {
        ShareHelper.stopShareSDK();
        super.onDestroy();
    }

    /**
     * 开始查询账号绑定状态
     */
    final void queryAccountBindingStatus() {
        // Reads UserInfo afresh instead of using the field. If uid or ecode is empty, no request
        // is sent and no callback runs.
        UserInfo userInfo = UserInfo.getUserInfo();
        String userId = userInfo.getUid();
        String ecode = userInfo.getEntCode();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(ecode)) {
            return;
        }
        AccountListRequest.send(this, userId, ecode, new AccountBindCallback(this, userInfo));
    }


    /**
     * 在UI上刷新账号绑定状态
     */
    final void refreshAccountStatusUI() {
        // Each of the three rows follows the same rule. If the status is not known yet, it shows
        // the query prompt. If the account is bound, it shows the bound text. If it is known to be
        // unbound, it shows the unbound text and calls removeAccount(true) on the matching
        // ShareSDK platform to drop its local account data.
        if (!hadGetBindingStatus) {
            tvWechatStatus.setText(unknowBindString);
        } else if (userInfo.isBindWechat()) {
            tvWechatStatus.setText(isBindString);
        } else {
            tvWechatStatus.setText(unBindString);

            Platform wechat = ShareHelper.getWechat();
            wechat.removeAccount(true);
        }


        if (!hadGetBindingStatus) {
            tvQQStatus.setText(unknowBindString);
        } else if (userInfo.isBindQQ()) {
            tvQQStatus.setText(isBindString);
        } else {
            tvQQStatus.setText(unBindString);

            ShareHelper.getQZone().removeAccount(true);
        }

        if (!hadGetBindingStatus) {
            tvWeiboStatus.setText(unknowBindString);
        } else if (userInfo.isBindWeibo()) {
            tvWeiboStatus.setText(isBindString);
        } else {
            tvWeiboStatus.setText(unBindString);

            ShareHelper.getSinaWeibo().removeAccount(true);

        }
    }

    final void changePhoneNumberBindStatus() {
        // Opens the status screen for the phone number with type 0 and the number read in the last
        // onResume.
        Intent intent = new Intent(this, AccountBindingStatusActivity.class);
        intent.putExtra("account_type", ACCOUNT_TYPE_PHONENUMBER);
        intent.putExtra("binding_account", telPhone);
        startActivity(intent);

    }

    /**
     * 处理第三方账号账号绑定
     *
     */
    public void changeThirdPartyBindStatus(int accountType, boolean isBinding, AccountBindingData bindingData) {
        // There are three cases. If the status is unknown, the query is sent again and nothing
        // else happens. If the account is bound, the status screen opens with its account name,
        // and that is the only case that reads bindingData. Otherwise the platform matching
        // accountType is picked and authorization starts.
        if (!hadGetBindingStatus) {
            //重新查询账号绑定状态
            queryAccountBindingStatus();
        } else if (isBinding) {
            Intent intent = new Intent(this, AccountBindingStatusActivity.class);
            intent.putExtra("account_type", accountType);
            intent.putExtra("binding_account", bindingData.getAccName());
            startActivity(intent);
        } else {

            Platform platform = null;

            switch (accountType) {
                case ACCOUNT_TYPE_WECHAT:
                    platform = ShareHelper.getWechat();
                    break;
                case ACCOUNT_TYPE_QQ:
                    platform = ShareHelper.getQZone();
                    break;
                case ACCOUNT_TYPE_WEIBO:
                    platform = ShareHelper.getSinaWeibo();
                    break;
            }
            //绑定新的账号
            bindNewThirdPartyAccount(platform);
        }
    }

    /**
     * The authorization result goes to ThirdPartyBindAuthorizeCallback, which is built with this
     * activity.
     */
    protected void bindNewThirdPartyAccount(Platform platform) {
        //去授权
        ShareHelper.authorize(platform, new ThirdPartyBindAuthorizeCallback(this));

    }

    /**
     * Account types, 0 to 3, used as the account_type extra and as the accountType argument of
     * changeThirdPartyBindStatus.
     */
    public static final int ACCOUNT_TYPE_PHONENUMBER = 0;
    public static final int ACCOUNT_TYPE_WECHAT = 1;
    public static final int ACCOUNT_TYPE_QQ = 2;
    public static final int ACCOUNT_TYPE_WEIBO = 3;


    /**
     * Resolved once through StringResources when the class is initialized, not on each refresh.
     */
    public static final String isBindString = StringResources.getString(R.string.yibangding);
    public static final String unBindString =StringResources.getString(R.string.weibangding);
    public static final String unknowBindString =StringResources.getString(R.string.dianjichaxun);

    /**
     * Starts false. This class only reads it, in refreshAccountStatusUI and
     * changeThirdPartyBindStatus.
     */
    boolean hadGetBindingStatus = false;

    /**
     * Sized to four entries, one per ACCOUNT_TYPE_* value from 0 to 3.
     */
    AccountBindingData[] accountBindStatusArray = new AccountBindingData[4];

    /**
     * Sends the bind request for an authorized platform with uid and ecode from UserInfo, the
     * platform account id, ShareHelper's platform code and the platform user name. The result goes
     * to UnbindAccountCallback.
     */
    final void bindAccount(Platform platform) {


        UserInfo userInfo = UserInfo.getUserInfo();
        String userId = userInfo.getUid();
        String ecode = userInfo.getEntCode();
        String accId = platform.getDb().getUserId();

        //QQ的accId为null
        if (platform instanceof QZone && TextUtils.isEmpty(accId)) {
            //获取accId
            String userIcon = platform.getDb().getUserIcon();
            // For QQ with no user id, the id is taken from the second-to-last path segment of the
            // user icon. An icon of the form a/b/c/d splits into four parts, and index 2 gives c.
            String[] split = userIcon.split("/");
            int length = split.length;
            accId = split[length - 2];
        }

        AccountBindingRequest.send(this,
                userId,
                ecode,
                accId,
                ShareHelper.getPlatformCode(platform),
                platform.getDb().getUserName(),
                null,
                new UnbindAccountCallback(this, platform));
    }

    @OnClick(R.id.top_left_text)
    private void onClick(View v) {
        UserTrack.trackClick("fh");
        finish();
    }

    @OnClick(R.id.rb_status)
    private void onCheckBoxClick(View v) {
        UserTrack.trackClick("ssmm");
        // A CheckBox toggles itself before its click listener runs, so isChecked is the new state.
        // Checked opens GestureEditActivity; unchecked opens the verifier with PARAM_INTENT_CODE
        // 5.
        if (statusCheckBox.isChecked()) {
            startSetLockPattern();
        } else {
            //打开手势验证Activity
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            intent.putExtra("GESTURE_TEXT_SHOW_MANAGE", 0);
            intent.putExtra("PARAM_INTENT_CODE", 5);
            // The value is passed on only when this screen was opened with GESTURE_JUMP_MANAGE 12.
            // In that case the verifier starts in a new task and the existing task is cleared.
            if (mManageGesture == 12) {
                intent.putExtra("GESTURE_JUMP_MANAGE", 12);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.gesture_password)
    public void onClickGesturePassword(View v) {
        UserTrack.trackClick("xgssmm");
        // If no gesture password has been set yet, a new pattern is created. If one is already
        // set, the current pattern is verified first.
        boolean isSet = gesturePasswordUtil.isGesturePasswordStarted(this);
        if (!isSet) {
            startSetLockPattern();
        } else {
            startVerifyLockPattern();
        }
    }

    @OnClick(R.id.login_password)
    public void onClickLoginPassword(View v) {
        UserTrack.trackClick("xgmm");
        Intent intent = new Intent(this, VerifyPasswordActivity.class);
        startActivity(intent);
    }

    // 开始设置手势密码
    private void startSetLockPattern() {
        Intent intent = new Intent(this, GestureEditActivity.class);
        startActivity(intent);
    }

    // 从新设置手势密码
    private void startVerifyLockPattern() {
        Intent intent = new Intent(this, GestureVerifyActivity.class);
        intent.putExtra("GESTURE_TEXT_SHOW_MANAGE",
                0);
        intent.putExtra("PARAM_INTENT_CODE",
                0);
        // Uses PARAM_INTENT_CODE 0 here, versus 5 when the checkbox is cleared. SINGLE_TOP reuses
        // a verifier already on top of the stack instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
