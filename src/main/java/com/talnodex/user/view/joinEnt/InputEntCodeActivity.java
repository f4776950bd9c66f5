/*
 * Screen where a user types an enterprise code, or opens the QR scanner, to join an existing
 * enterprise. initData reads the phone number and department code from the Guest singleton, and
 * initView inflates the layout and binds the views. The click handler routes the back, next and
 * scan taps. Next trims the code, rejects an empty one, and opens either the register-and-apply
 * page or the plain apply page depending on the Guest guideline flag. The hardware back key asks
 * for confirmation in a two-button dialog instead of closing the screen.
 */
package com.talnodex.user.view.joinEnt;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

public class InputEntCodeActivity extends UserBaseActivity {

    @BindView(R.id.et_enterprise_code)
    EditText etEnterpriseCode;

    private String enterpriseCode;
    private String userName;
    private String phone;

    private String userCode;
    private Guest userEntity;


    @Override
    protected void initData() {
        userEntity = Guest.getInstance();
        phone = userEntity.getPhoneNumber();

        // A null or empty phone number shows a toast and finishes the screen.
        if (TextUtils.isEmpty(phone)) {
            showToastShort(StringResources.getString(R.string.wufahuoqushoujihao));
            finish();
        }

        userCode = userEntity.getDeptCode();
        userName = userEntity.getPasswordMD5();
    }


    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_join_exist_enterprise);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_back, R.id.bt_next_step, R.id.ll_scan_QR_code_link})
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is told of the tap before the switch routes it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_back:
                closeActivity();
                break;
            case R.id.bt_next_step:
                submitEnterpriseCode();
                break;
            case R.id.ll_scan_QR_code_link:
                UserPageNavigator.openScanQRCode(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default close does not happen and the dialog
            // decides what follows.
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void back() {
        showDoubleButtonDialog(StringResources.getString(R.string.fanhuijiangtuichudenglu_queding),
                StringResources.getString(R.string.quxiao), StringResources.getString(R.string.queding),
                new InputEntLoginCallback(this));
    }


    private void closeActivity() {
        finish();
    }

    private void submitEnterpriseCode() {
        enterpriseCode = getEnterpriseCode();
        if (TextUtils.isEmpty(enterpriseCode)) {
            showAlertDialog(StringResources.getString(R.string.qingshuruqiyema));
            return;
        }
        // Both pages receive the same code, department code and phone; only the guideline flag
        // picks which page opens.
        if (Guest.getInstance().isGuideLine()) {
            UserPageNavigator.openRegisterAndApplyJoinEnt(activity, enterpriseCode, userCode, phone);
        } else {
            UserPageNavigator.openApplyJoinEnt(activity, enterpriseCode, userCode, phone);
        }
    }

    String getEnterpriseCode() {
        // Whitespace at both ends is trimmed, so "  AB12 " submits as "AB12" and blank input
        // counts as empty.
        return etEnterpriseCode.getText().toString().trim();
    }

}
