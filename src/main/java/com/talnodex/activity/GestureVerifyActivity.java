/*
 * Gesture-unlock screen that checks a drawn pattern against the gesture password stored by
 * GesturePasswordUtil. onCreate raises the static isVerifying flag. When gestures are on but the
 * gesture password was never started, it launches GestureEditActivity for request 111. It then
 * loads the stored failure count, reads the extras and builds a GestureLockView whose callback
 * holds this activity. Failure state lives in GesturePasswordUtil and is mirrored in errorCount,
 * and package-visible helpers such as setErrorCount, onFirstError, saveFailTime and
 * showForgetDialog update it and the tip text. Links lead to the forgot-gesture check and to
 * account security.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.usercenter.activity.AccountAndSecurityActivity;
import com.talnodex.userdefined.gesture.GestureLockView;
import com.talnodex.util.AvatarHelper;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.waiqin.R;

/**
 * 手势密码验证
 */
@NickName("ssmm")
public class GestureVerifyActivity extends UserTrackActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it. It is set in onCreate and cleared in onDestroy, so with
     * two instances alive, the first one destroyed clears it while the other is still showing.
     */
    public static boolean isVerifying = false;
    private RelativeLayout topLayout;
    private TextView titleText;
    private TextView cancelText;
    private ImageView userLogo;
    private TextView phoneNumberText;
    TextView tipText;
    private FrameLayout gestureContainer;
    GestureLockView gestureView;
    private TextView forgetGestureText;
    private TextView manageGestureText;

    private String phoneNumber; //手机号
    /*跳转点状态值*/
    int intentCode;
    int intentCodeNext;
    //管理手势密码入口显示控制
    private int textShowManage = -1;

    int jumpManage = -1;
    private long lastFailTime = 0;
    /**
     * Used with errorCount in initViews: 5 failures mark the screen as locked for as long as the
     * freeze lasts.
     */
    int maxErrorCount = 5; //最大错误次数
    int errorCount = 0; //已经错误的次数
    GesturePasswordUtil gesturePasswordUtil = new GesturePasswordUtil();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        isVerifying = true;
        /*如果未跳转过GestureEditActivity时，验证页直接跳转到GestureEditActivity*/
        if (gesturePasswordUtil.isGestureEnabled(this) && !gesturePasswordUtil.isGesturePasswordStarted(this)) {
            startGestureEdit();
        }
        // Loaded before the lock view is built, so the locked check in initViews sees the
        // persisted count and not the field's 0.
        errorCount = getErrorCount();

        readIntentExtras();
        initViews();
        bindClickListeners();
    }

    private void startGestureEdit() {
        Intent intent = new Intent(this, GestureEditActivity.class);
        intent.putExtra("from", 111);
        startActivityForResult(intent, 111);
    }

    private void readIntentExtras() {
        phoneNumber = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
        intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", -1);
        intentCodeNext = getIntent().getIntExtra("GESTURE_PASSWORD_NEXT", -1);
        textShowManage = getIntent().getIntExtra("GESTURE_TEXT_SHOW_MANAGE", -1);
        jumpManage = getIntent().getIntExtra("GESTURE_JUMP_MANAGE", -1);
    }

    private void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);

        titleText = (TextView) findViewById(R.id.text_title);

        cancelText = (TextView) findViewById(R.id.text_cancel);

        userLogo = (ImageView) findViewById(R.id.user_logo);

        phoneNumberText = (TextView) findViewById(R.id.text_phone_number);

        tipText = (TextView) findViewById(R.id.text_tip);

        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
        forgetGestureText.setOnClickListener(this);

        manageGestureText = (TextView) findViewById(R.id.manage_gesture_code);
        manageGestureText.setOnClickListener(this);
        /*管理密码显示判断*/
        if (textShowManage == 0) {
            manageGestureText.setVisibility(View.GONE);
        } else {
            manageGestureText.setVisibility(View.VISIBLE);
        }

        // The stored password is read only here. After the editor returns, recreate rebuilds this
        // view so that it gets the newly saved gesture.
        gestureView = new GestureLockView(this, true, gesturePasswordUtil.getGesturePassword(this),
                new GestureLockCallback(this));
        gestureView.setParentView(gestureContainer);

        // 当解锁错误次数达到上限并且仍处于冻结期
        if (maxErrorCount - errorCount < 1 && gesturePasswordUtil.isGestureFrozen(this)) {
            // 显示提示
            tipText.setText(Html.fromHtml("<font " + "color='#c70c1e'>手机密码错误次数过多，你可以通过忘记手势密码来验证身份或10分钟后再试</font>"));

        }
    }


    public int getErrorCount() {
        return gesturePasswordUtil.getFailedCount(this);
    }

    /**
     * Writes the store and the field together, so errorCount matches what GesturePasswordUtil
     * holds.
     */
    public void setErrorCount(int errorCount) {
        gesturePasswordUtil.setFailedCount(this, errorCount);
        this.errorCount = errorCount;
    }

    private void bindClickListeners() {
        cancelText.setOnClickListener(this);
        forgetGestureText.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.manage_gesture_code:
                UserTrack.trackClick("glssmm");
                jumpToManageGesture();
                break;
            case R.id.text_forget_gesture:
                UserTrack.trackClick("wjssmm");

                jumpToForgetGesture();
                break;
            case R.id.text_cancel:
                UserTrack.trackClick("fh");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result of request 111, even a cancel, reruns onCreate. If the gesture is still not
        // started, onCreate launches the editor again.
        if (requestCode == 111) {
            recreate();
        }
    }

    final void jumpToForgetGesture() {
        Intent intent = new Intent(this, GestureForgetActivity.class);
        // Only intent code 5 adds the flags and the code. Otherwise GestureForgetActivity reads
        // -1, and a successful check there leads to the gesture editor.
        if (intentCode == 5) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("PARAM_INTENT_CODE", 5);
        }
        intent.putExtra("GESTURE_PASSWORD_NEXT", intentCodeNext); //从验证界面跳转到忘记手势密码
        startActivity(intent);
    }

    /*跳转至账号与安全界面*/
    private void jumpToManageGesture() {
        Intent intent = new Intent(this, AccountAndSecurityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GESTURE_JUMP_MANAGE", 12);
        startActivity(intent);
    }

    final void saveFailTime() {
        // Saves the current wall-clock time as the freeze start in GesturePasswordUtil.
        gesturePasswordUtil.setFreezeTime(this, System.currentTimeMillis());
    }

    final void showForgetDialog() {
        // Sets the same red tip as initViews, then offers forgot-gesture or cancel in a dialog
        // whose listeners hold this activity.
        tipText.setText(Html.fromHtml("<font color='#c70c1e'>手机密码错误次数过多，你可以通过忘记手势密码来验证身份或10分钟后再试</font>"));
        DialogManager.getInstance(this).showAlertWithSecondary(StringResources.getString(R.string.youqingtishi),
                StringResources.getString(R.string.shoujimimacuowucishuguoduo),
                StringResources.getString(R.string.wangjishoushimima),
                new ForgetDialogConfirmListener(this),
                StringResources.getString(R.string.quxiao), new ForgetDialogCancelListener(this));
    }

    final void onFirstError() {
        setErrorCount(1);
        errorCount = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so an avatar changed elsewhere is shown.
        AvatarHelper.showSelfAvatar(this, userLogo);
    }

    @Override
    protected void onDestroy() {
        isVerifying = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 指定入口进入时此页面不能返回
        if (keyCode == KeyEvent.KEYCODE_BACK && intentCode == 112) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
