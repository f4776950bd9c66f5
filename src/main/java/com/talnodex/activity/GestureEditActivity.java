/*
 * Lets the user draw and record a new gesture password. A GestureLockView created with an empty
 * stored password is attached to the gesture container, and its callback receives each drawn path.
 * isSettingPassword, firstPassword, the tip view and the reset view are package-private, so
 * same-package classes such as that callback can reach them. When no gesture password has been
 * started, the back view is hidden, the back key is swallowed and an alert is shown. savePassword
 * writes the password and resets the related stored state.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.StringResources;
import com.talnodex.userdefined.gesture.GestureLockView;
import com.talnodex.userdefined.gesture.LockIndicator;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.waiqin.R;

@NickName("hzssmm")
public class GestureEditActivity extends UserTrackActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView backView;
    private LockIndicator lockIndicator;
    // 文本提示用户信息
    TextView tipView;

    private FrameLayout gestureContainer;

    // 手势View
    GestureLockView gestureView;

    // 重置按钮
    TextView resetView;

    int fromSource;

    /**
     * 即将转向的页面类型
     */
    int nextType;

    // 第一次输入密码
    boolean isSettingPassword = true;

    String firstPassword = null;

    private String secondPassword = null;

    private GesturePasswordUtil gesturePrefs = new GesturePasswordUtil();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        // Both extras default to -1 when the launching intent lacks them.
        fromSource = getIntent().getIntExtra("from", -1);
        nextType = getIntent().getIntExtra("GESTURE_PASSWORD_NEXT", -1);
        initViews();
        bindListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_title);
        backView = (TextView) findViewById(R.id.go_back);
        resetView = (TextView) findViewById(R.id.text_reset);
        resetView.setVisibility(View.GONE);
        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        tipView = (TextView) findViewById(R.id.text_tip);

        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        // The gesture view starts with an empty stored password, so it records patterns instead of
        // verifying one. GestureEditCallback reports each drawn path.
        gestureView = new GestureLockView(this, false, "", new GestureEditCallback(this));

        gestureView.setParentView(gestureContainer);

        // Clears the indicator so that no dots show before the first pattern is drawn.
        setGesturePath("");

        if (!gesturePrefs.isGesturePasswordStarted(this)) {
            backView.setVisibility(View.INVISIBLE);
            DialogManager.getInstance(this)
                    .showAlert(
                            StringResources.getString(R.string.youqingtishi),
                            StringResources.getString(R.string.hongquantongxinzengshoushimimagong),
                            StringResources.getString(R.string.queding),
                            new ConfirmClickListener(GestureEditActivity.this));
        }
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        resetView.setOnClickListener(this);
    }

    final void setGesturePath(String path) {
        lockIndicator.setPath(path);
    }

    @Override @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.go_back:
                UserTrack.trackClick("fh");
                finish();
                break;
            case R.id.text_reset:
                UserTrack.trackClick("ssmmcz");
                // Returns to the first-entry state. The flag, the indicator and the tip are reset
                // together.
                isSettingPassword = true;
                setGesturePath("");
                tipView.setText(getString(R.string.set_gesture_pattern));
                break;
            default:
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
            /*
             * 手势密码未开启时，屏蔽返回键
             */
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !gesturePrefs.isGesturePasswordStarted(this)) {
            // Returning false without calling super keeps the default back handling from running
            // while no gesture password is started.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    final boolean isValidPassword(String password) {
        /*
         * 图案密码至少要画到4个圆点
         */
        return !TextUtils.isEmpty(password) && password.length() >= 4;
    }

    final void savePassword(String password) {
        // This method uses a new GesturePasswordUtil, separate from the field.
        GesturePasswordUtil gesturePrefs = new GesturePasswordUtil();
        /*
         * 保存全局变量 设置手势密码 设置手势时间 设置错误次数以及打开手势密码验证
         */
        gesturePrefs.setGesturePasswordStarted(this);
        gesturePrefs.setGesturePassword(this, password);
        // The freeze time and the failed count both start at zero for the new password.
        gesturePrefs.setFreezeTime(this, 0L);
        gesturePrefs.setFailedCount(this, 0);
        gesturePrefs.setGestureEnabled(this, true);
    }
}
