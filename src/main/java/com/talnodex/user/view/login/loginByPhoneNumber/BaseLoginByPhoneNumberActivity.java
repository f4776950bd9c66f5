/*
 * Shared base for phone-number login screens. Subclasses supply the account and password through
 * getAccount and getPassword; this class checks them, encrypts the password, caches both in the
 * Guest singleton and sends a LoginRequest. It also starts verify-code login, third-party logins
 * through ShareHelper, and a hidden tap gesture on the avatar that opens debug settings. ShareSDK
 * is started in initData and stopped in onDestroy, so initData must run before any third-party
 * login. Authorization reports back through ThirdPartyLoginListener into onPlatformAuthorized,
 * which sends a LoginTypeRequest.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.debugsetting.view.impl.DebugSettingOptionActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.net.user.request.LoginRequest;
import com.talnodex.net.user.request.LoginTypeRequest;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.user.avatar.ShareHelper;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.user.view.login.loginByVerifyCode.CheckVerifyCodeActivity;
import com.talnodex.util.CryptoUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * 手机号码登录
 */
@NickName("dl")
public abstract class BaseLoginByPhoneNumberActivity extends UserBaseActivity {

    /**
     * Number of taps in the current burst for the debug gesture; it is reset to 0 once the gesture
     * fires.
     */
    private int debugTapCount = 0;
    /**
     * Time of the first tap of the current burst in milliseconds. With -1, the next tap always
     * starts a new burst.
     */
    private long lastDebugTapTime = -1;
    Button loginButton;
    String account;
    /**
     * Progress dialog for third-party login; it is dismissed in onResume and on each early return
     * of onPlatformAuthorized.
     */
    Dialog progressDialog;
    /**
     * Result of CryptoUtils.encrypt for the last password entered; the same value is stored in
     * loginCache.
     */
    private String encryptedPassword;
    /**
     * Guest singleton, set in initData, that receives the phone number and the encrypted password.
     */
    private Guest loginCache;

    /**
     * Opens debug settings after six taps that each fall within 1000 ms of the burst's first tap.
     * Example: taps at 0, 200, 400, 600, 800 and 900 ms reach a count of 6 and fire, while a tap
     * at 1200 ms would start a new burst with a count of 1.
     */
    protected void countDebugTap() {
        long currentTapTime = System.currentTimeMillis();
        if (currentTapTime - lastDebugTapTime > 1000) {
            lastDebugTapTime = currentTapTime;
            debugTapCount = 1;
        } else {
            debugTapCount += 1;
        }
        if (debugTapCount >= 6) {
            // Both counters are reset, so the next trigger needs a fresh set of six taps.
            debugTapCount = 0;
            lastDebugTapTime = -1;
            Intent i = new Intent(this, DebugSettingOptionActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void initData() {
        // init ShareSDK
        ShareHelper.initShareSDK();
        // Must be set before attemptLogin or startCaptchaLogin, because both write into it.
        loginCache = Guest.getInstance();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a progress dialog left from a third-party login; the null check covers visits
        // where no third-party login was started.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // ShareSDK is stopped before the parent teardown, matching initShareSDK in initData.
        ShareHelper.stopShareSDK();
        super.onDestroy();
    }

    /**
     * Dispatches clicks by view id and ignores ids that are not listed; LoginInputPasswordActivity
     * forwards the ids it does not handle to this method.
     */
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_user_header:
                countDebugTap();
                break;
            case R.id.bt_login:
                attemptLogin((Button) v);
                break;
            case R.id.tv_login_by_captcha:
                startCaptchaLogin();
                break;
            case R.id.iv_wechat:
                loginWithWechat();
                break;
            case R.id.iv_qq:
                loginWithQq();
                break;
            case R.id.iv_sina:
                loginWithSina();
                break;
        }
    }

    /**
     * 判断输入框中的，显示提示
     */
    void attemptLogin(Button loginButton) {
        // The clicked button is stored even if the checks below fail.
        this.loginButton = loginButton;
        // The account is assigned inside the check. An empty account ends here with a toast, and
        // the password is never read.
        if (TextUtils.isEmpty(account = getAccount())) {
            ToastUtil.showToastAppContextOnUiThread(this, StringResources.getString(R.string.qingshurushoujihao));
            return;
        }

        String password = getPassword();

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastAppContextOnUiThread(this, StringResources.getString(R.string.qingshurumima));
        } else {
            // Only the encrypted password goes further: it is cached in the Guest singleton and
            // sent with the request.
            encryptedPassword = CryptoUtils.encrypt(password);
            loginCache.setPhoneNumber(account);
            loginCache.setPasswordMD5(encryptedPassword);
            loginWithPhone(account, encryptedPassword);
        }
    }

    /**
     * 调用接口登录
     */
    private void loginWithPhone(String account, String encryptedPassword) {
        // The callback gets the same account and encrypted password that are sent with the
        // request.
        PhoneNumberLoginCallback loginCallback = new PhoneNumberLoginCallback(this, account, encryptedPassword);
        LoginRequest.send(
                this,
                account,
                encryptedPassword,
                loginCallback
        );
    }

    void startCaptchaLogin() {
        // Unlike attemptLogin, there is no emptiness check, so an empty account is cached as it is
        // before the verify-code page opens.
        loginCache.setPhoneNumber(getAccount());
        PrePageHelper.startActivityWithPrePage(this, CheckVerifyCodeActivity.class);
    }

    /**
     * Subclasses return the phone number to log in with; an empty value stops attemptLogin with a
     * toast.
     */
    abstract String getAccount();

    /**
     * Subclasses return the password that was entered; an empty value stops login with a toast.
     */
    abstract String getPassword();

    public void loginWithWechat() {
        thirdPartyLogin(ShareHelper.getWechat());
    }

    public void loginWithQq() {
        thirdPartyLogin(ShareHelper.getQZone());
    }

    public void loginWithSina() {
        thirdPartyLogin(ShareHelper.getSinaWeibo());
    }

    protected void thirdPartyLogin(Platform platform) {
        // The dialog is kept so onResume and onPlatformAuthorized can dismiss it.
        progressDialog = showProgressDialog(true);
        ShareHelper.authorize(platform, new ThirdPartyLoginListener(this));
    }

    /**
     * Runs once a platform has authorized. It checks the platform code and then the user id; for
     * the first one that is missing, it dismisses the progress dialog and shows a toast. If both
     * are present, it sends a LoginTypeRequest.
     */
    final void onPlatformAuthorized(Platform sharePlatform) {
        String platform = ShareHelper.getPlatformCode(sharePlatform);
        // "platform_unknow" is treated the same as an empty code.
        if (TextUtils.isEmpty(platform) || "platform_unknow".equals(platform)) {
            progressDialog.dismiss();
            showToastShort(StringResources.getString(R.string.wufahuoqudisanfangpingtaixin));
            return;
        }
        String userId = sharePlatform.getDb().getUserId();
        if (TextUtils.isEmpty(userId)) {
            progressDialog.dismiss();
            showToastShort(StringResources.getString(R.string.wufahuoquyonghudedisanfang));
            return;
        }

        ThirdPartyLoginCallback callback = new ThirdPartyLoginCallback(this, sharePlatform);
        LoginTypeRequest.send(
                this,
                userId,
                platform,
                callback
        );
    }
}
