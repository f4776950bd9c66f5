/*
 * Screen where the user types both a personal name and an enterprise name to register an
 * enterprise. initData reads the phone number and uid from Guest, and clicks reach onClick through
 * the view binder's listeners. Completing validates both fields before sending the request with a
 * NameCreateEntCallback. Cancel and the back key ask for confirmation through
 * NameExitDialogCallback.
 */
package com.talnodex.user.view.createEnt;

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
import com.talnodex.net.user.request.UserEntRegisterRequest;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

/**
 * 输入姓名和企业名称，创建企业的页面
 */
public class CreateEntInputNameEntNameActivity extends UserBaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ent_name)
    EditText etEntName;

    /**
     * Package-visible because NameCreateEntCallback reads it after registration succeeds.
     */
    String phoneNumber;
    private Guest user;
    private String userId;

    @Override
    protected void initData() {
        user = Guest.getInstance();
        phoneNumber = user.getPhoneNumber();
        // Both checks show a toast and finish the page when their value is empty.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastShort(StringResources.getString(R.string.wufahuoquyonghudeshoujihao));
            finish();
        }
        userId = user.getUid();
        if (TextUtils.isEmpty(userId)) {
            showToastShort(StringResources.getString(R.string.wufahuoquyonghuuid));
            finish();
        }

    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_enterprise);
        ButterKnife.bind(this);
    }

    String getPersonName() {
        // Trimmed, so a name made only of spaces counts as empty.
        return etName.getText().toString().trim();
    }

    String getEntName() {
        return etEntName.getText().toString().trim();
    }

    @OnClick(value = {R.id.bt_complete, R.id.bt_join_exist_enterprise, R.id.tv_cancel})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Reports the click to GrowingIO, then dispatches by view id. Ids without a case are
        // ignored.
        switch (v.getId()) {
            case R.id.bt_complete:
                onCompleteClick();
                break;
            case R.id.bt_join_exist_enterprise:
                onJoinExistClick();
                break;

            case R.id.tv_cancel:
                onCancelClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key shows the exit confirmation and returns true, so the activity is not closed
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onCancelClick() {
        back();
    }

    private void back() {
        showDoubleButtonDialog(StringResources.getString(R.string.fanhuijiangtuichudenglu_queding),
                StringResources.getString(R.string.quxiao), StringResources.getString(R.string.queding),
                new NameExitDialogCallback(this));
    }

    /**
     * Checks run in order: name, then empty enterprise name, then length. Only the first failure
     * is shown. Example: name "A" with enterprise "Abc" gets the length alert because 3 < 4, while
     * "Abcd" is sent.
     */
    private void onCompleteClick() {
        String name = getPersonName();
        if (TextUtils.isEmpty(name)) {
            showAlertDialog(StringResources.getString(R.string.qingshurunindexingming));
        } else {
            String entName = getEntName();
            if (TextUtils.isEmpty(entName)) {
                showAlertDialog(StringResources.getString(R.string.qingshuruqiyedemingcheng));
            } else if (entName.length() < 4) {
                showAlertDialog(StringResources.getString(R.string.qiyedemingchengbunengshaoyu4));
            } else {
                // Unlike the enterprise-name page, the person's name here comes from user input
                // rather than from the Guest record.
                UserEntRegisterRequest.send(this, phoneNumber, name, entName, userId,
                        new NameCreateEntCallback(this));
            }
        }
    }

    private void onJoinExistClick() {
        UserPageNavigator.openInputEntCode(activity, phoneNumber);
    }

}
