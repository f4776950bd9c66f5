/*
 * Password-only login screen for the last signed-in user. initData loads that user's record by the
 * last login uid; if the uid or phone number is empty, it opens the pre-registration phone check
 * and finishes, and otherwise it puts the phone number into the Guest singleton, where getAccount
 * reads it back. initView binds the views, wires the password watcher and the focus underline,
 * shows the avatar and name, and on one build flavor hides two of the three third-party buttons. A
 * more-menu dialog offers going back to the main page, switching account, or cancelling; all other
 * clicks go to the base class login handling.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.data.AppInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.util.DensityUtil2;
import com.talnodex.user.avatar.InputViewUtils;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.user.view.WelcomeActivity;
import com.talnodex.util.AvatarHelper;
import com.talnodex.util.BuildFlavor;
import com.talnodex.waiqin.R;

/**
 * 登录界面（只输入密码）
 */
@NickName("dl")
public class LoginInputPasswordActivity extends BaseLoginByPhoneNumberActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.view_password_line)
    View viewPasswordLine;

    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_sina)
    ImageView ivSina;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.bt_login)
    Button btLogin;

    /**
     * A new dialog is built on each showMoreMenu call. The dismiss helpers are reached only from
     * its items, so it exists whenever they run.
     */
    private Dialog moreMenuDialog;

    private UserInfo userInfo;
    private String userName;
    /**
     * Phone number from the stored user record; it is copied into userStore for getAccount.
     */
    private String telPhone;
    private String userImageUrl;
    private Guest userStore;

    @Override
    public void initData() {
        // Must be set first, because getAccount reads the phone number from it.
        userStore = Guest.getInstance();
        AppInfo appInfo = AppInfo.getInstance();
        // Used by DensityUtil2.dpToPx when showMoreMenu sizes the dialog.
        context = this;

        String userId = appInfo.getLastLoginUid();
        if (TextUtils.isEmpty(userId)) {//说明没有登录
            UserPageNavigator.openCheckPhoneBeforeRegister(activity);
            finish();
        }
        // UserInfo is initialized with the last login uid before getUserInfo reads the record.
        UserInfo.init(userId);
        userInfo = UserInfo.getUserInfo();
        telPhone = userInfo.getTelPhone();
        if (TextUtils.isEmpty(telPhone)) {//说明没有登录
            UserPageNavigator.openCheckPhoneBeforeRegister(activity);
            finish();
        } else {
            userStore.setPhoneNumber(telPhone);
            userName = userInfo.getName();
            userImageUrl = userInfo.getUserImageUrl();
        }
        // Runs last; it starts ShareSDK and takes the Guest singleton for the base class.
        super.initData();
    }

    @Override
    public void initView() {
        // Layout and binding come first; every bound field below is null until ButterKnife.bind
        // runs.
        setContentView(R.layout.activity_login_only_password);
        ButterKnife.bind(this);

        // This activity handles focus changes in order to switch the color of the password
        // underline.
        etPassword.setOnFocusChangeListener(this);

        // Sets the login button's starting alpha from the current text in the password field.
        InputViewUtils.updateButtonAlpha(btLogin, etPassword);

        // 监听输入密码框
        etPassword.addTextChangedListener(new PasswordTextWatcher(this));

        // 显示用户头像
        AvatarHelper.showSelfAvatar(this, ivUserHeader);
        // If the record has no name, the name view keeps its layout text.
        if (!TextUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
        }

        //不使用微信、微博，调整qq离屏幕右侧的距离
        if (BuildFlavor.isWaiqinFlavor()) {
            // The layout params are changed in place and set again so the cleared margin takes
            // effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivQq.getLayoutParams();
            layoutParams.rightMargin = 0;
            ivQq.setLayoutParams(layoutParams);

            ivWechat.setVisibility(View.GONE);
            ivSina.setVisibility(View.GONE);
        }
    }

    @Override
    String getAccount() {
        // Returns the phone number that initData stored in userStore, not anything the user typed.
        return userStore.getPhoneNumber();
    }

    @Override
    String getPassword() {
        // Trimmed, so a password made only of spaces counts as empty in attemptLogin.
        return etPassword.getText().toString().trim();
    }


    /**
     * 显示更多菜单
     */
    void showMoreMenu() {
        // Each call builds a new dialog, and its three menu items are routed to this activity's
        // onClick.
        moreMenuDialog = new Dialog(this);
        moreMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreMenuDialog.setContentView(R.layout.view_popupwindow_login_more_menu);
        moreMenuDialog.setCancelable(true);
        moreMenuDialog.setCanceledOnTouchOutside(true);
        Window window = moreMenuDialog.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Width is the screen width minus 40 dp; for example, on a screen 1080 px wide where 40 dp
        // is 120 px, the dialog is 960 px wide.
        params.width = metrics.widthPixels - DensityUtil2.dpToPx(context, 40.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        moreMenuDialog.findViewById(R.id.tv_back_to_main_page).setOnClickListener(this);
        moreMenuDialog.findViewById(R.id.tv_alter_account).setOnClickListener(this);
        moreMenuDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);

        if (moreMenuDialog instanceof Dialog) {
            VdsAgent.showDialog(moreMenuDialog);
        } else{
            moreMenuDialog.show();
        }
    }

    private void dismissMoreMenu() {
        moreMenuDialog.dismiss();
    }

    private void alterAccount() {
        // Opens the phone-and-password login page with no preset value; this screen is not
        // finished.
        UserPageNavigator.openLoginPhonePassword(activity, null);
        moreMenuDialog.dismiss();
    }

    private void backToMainPage() {
        // Unlike alterAccount, this also finishes the screen after opening WelcomeActivity.
        PrePageHelper.startActivityWithPrePage(this, WelcomeActivity.class);
        moreMenuDialog.dismiss();
        finish();
    }

    @Override
    @OnClick({R.id.tv_more,
            R.id.iv_user_header,
            R.id.iv_wechat,
            R.id.iv_sina,
            R.id.iv_qq,
            R.id.bt_login,
            R.id.tv_login_by_captcha})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_more:
                showMoreMenu();
                break;
            case R.id.tv_back_to_main_page:
                backToMainPage();
                break;
            case R.id.tv_alter_account:
                alterAccount();
                break;
            case R.id.tv_dialog_cancel:
                dismissMoreMenu();
                break;
            // All other ids, including every id bound above, go to the base dispatcher for the
            // avatar tap gesture, login, captcha and third-party login.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Maps the focused field to its underline view; only the password field is mapped.
        View line = null;
        switch (v.getId()) {
            case R.id.et_password: {
                line = viewPasswordLine;
                break;
            }
        }
        // A focused field gets the main red color, and an unfocused one gets the fixed hex color.
        InputViewUtils.setBackgroundByState(line, hasFocus, getResources().getColor(R.color.main_red),
                Color.parseColor("#e6e8ef"));
    }
}
