/*
 * Screen for choosing main and H5 server addresses and toggling two switches. onClick routes each
 * click by view id to DebugSettingPresenter. The presenter then calls back through the
 * TestServerUrlView methods here to highlight a preset, fill or read the URL fields, set switch
 * icons, show toasts or finish. Preset buttons are indexed 0, 1 and 2 in the same order in onClick
 * and in the button arrays, and those orders must stay aligned.
 */
package com.talnodex.debugsetting.view.impl;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.debugsetting.base.DebugSettingBaseActivity;
import com.talnodex.debugsetting.presenter.DebugSettingPresenter;
import com.talnodex.debugsetting.view.TestServerUrlView;
import com.talnodex.waiqin.R;

/**
 * 测试服务器地址设置页面
 */
public class TestServerUrlSettingActivity extends DebugSettingBaseActivity implements TestServerUrlView {

    /**
     * Main server presets, indexed 0, 1 and 2 in that order in selectServer.
     */
    @BindView(R.id.bt_server_178)
    Button btServer178;
    @BindView(R.id.bt_server_91)
    Button btServer91;
    @BindView(R.id.bt_server_official)
    Button btServerOfficial;
    @BindView(R.id.et_server_url)
    EditText etServerUrl;
    @BindView(R.id.bt_h5_server_178)
    Button btH5Server178;
    @BindView(R.id.bt_h5_server_91)
    Button btH5Server91;
    @BindView(R.id.bt_h5_server_official)
    Button btH5ServerOfficial;
    @BindView(R.id.et_h5_server_url)
    EditText etH5ServerUrl;
    /**
     * These show the two switch states, and setSwitchIcon swaps their images.
     */
    @BindView(R.id.iv_im_account)
    ImageView ivImAccount;
    @BindView(R.id.iv_tar_switch)
    ImageView ivTarSwitch;

    /**
     * This is set in initPresenter, and onClick dereferences it, so it must exist before the first
     * click.
     */
    private DebugSettingPresenter presenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_test_server_url_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
        presenter = new DebugSettingPresenter(this);
    }

    @OnClick({
            R.id.tv_back,
            R.id.tv_complete,
            R.id.bt_server_178,
            R.id.bt_server_91,
            R.id.bt_server_official,
            R.id.bt_h5_server_178,
            R.id.bt_h5_server_91,
            R.id.bt_h5_server_official,
            R.id.fl_im_account_switch,
            R.id.fl_tar_switch
    })
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each preset button sends its index in the matching button array, so 178 is 0, 91 is 1
        // and official is 2.
        switch (v.getId()) {
            case R.id.tv_back:
                presenter.back();
                break;
            case R.id.tv_complete:
                presenter.save();
                break;
            case R.id.bt_server_178:
                presenter.selectServer(0);
                break;
            case R.id.bt_server_91:
                presenter.selectServer(1);
                break;
            case R.id.bt_server_official:
                presenter.selectServer(2);
                break;
            case R.id.bt_h5_server_178:
                presenter.selectH5Server(0);
                break;
            case R.id.bt_h5_server_91:
                presenter.selectH5Server(1);
                break;
            case R.id.bt_h5_server_official:
                presenter.selectH5Server(2);
                break;
            case R.id.fl_im_account_switch:
                presenter.cycleImAccount();
                break;
            case R.id.fl_tar_switch:
                presenter.toggleTarCache();
                break;
        }
    }

    @Override
    public void selectServer(int type) {
        // The array order must match the indexes sent from onClick, so type 1 highlights
        // btServer91.
        Button[] buttons = {btServer178, btServer91, btServerOfficial};
        highlightServerButton(type, buttons);
    }

    @Override
    public void selectH5Server(int type) {
        Button[] buttons = {btH5Server178, btH5Server91, btH5ServerOfficial};
        highlightServerButton(type, buttons);
    }

    /**
     * Marks exactly one button when type is within 0 to length-1 and unmarks the rest. For
     * example, type 2 with three buttons selects buttons[2] and resets 0 and 1. A type of 3 or -1
     * leaves all three unselected.
     */
    private void highlightServerButton(int type, Button[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            if (i == type) {
                styleSelected(buttons[i]);
            } else {
                styleUnselected(buttons[i]);
            }
        }
    }

    private void styleSelected(Button btn) {
        // The selected style is white text on the visit_btn_bg drawable. The colors are ARGB ints
        // with a full-opacity alpha byte.
        btn.setTextColor(0xFFFFFFFF);
        btn.setBackgroundResource(R.drawable.visit_btn_bg);
    }

    private void styleUnselected(Button btn) {
        // setBackgroundColor replaces any drawable that styleSelected had set.
        btn.setTextColor(0xFFE15151);
        btn.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public String getServerUrl() {
        // The value is trimmed, so surrounding spaces never reach the presenter. An empty field
        // gives an empty string.
        return etServerUrl.getText().toString().trim();
    }

    @Override
    public void setServerUrl(String serverUrl) {
        etServerUrl.setText(serverUrl);
    }

    @Override
    public String getH5ServerUrl() {
        return etH5ServerUrl.getText().toString().trim();
    }

    @Override
    public void setH5ServerUrl(String serverUrl) {
        etH5ServerUrl.setText(serverUrl);
    }

    @Override
    public void setImAccountState(int state) {
        // Only 0 shows the closed icon, and every other value shows the open one.
        if (state == 0) {
            setSwitchIcon(ivImAccount, false);
        } else {
            setSwitchIcon(ivImAccount, true);
        }
    }


    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(TestServerUrlSettingActivity.this, msg, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        // Posts ToastDismissTask on a Handler bound to the calling thread's looper. 3000 ms later
        // it cancels this toast and exits the whole app through ActivityStack.
        new Handler().postDelayed(new ToastDismissTask(this, toast), 3000);
    }

    @Override
    public void setTarSwitch(boolean enable) {
        setSwitchIcon(ivTarSwitch, enable);
    }

    public void setSwitchIcon(ImageView imageView, boolean isOpen) {
        // The null check makes a call for an unbound view do nothing.
        if (imageView != null) {
            if (isOpen) {
                imageView.setImageResource(R.drawable.radio_open);
            } else {
                imageView.setImageResource(R.drawable.close_icon);
            }
        }
    }

    @Override
    public void back() {
        finish();
    }
}
