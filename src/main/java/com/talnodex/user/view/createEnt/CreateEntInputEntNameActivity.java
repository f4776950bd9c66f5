/*
 * Screen where a user whose name is already on record types an enterprise name and registers it.
 * initData reads the uid, phone number and real name from the shared Guest record, and initView
 * shows the name and avatar. Clicks reach onClick, which dispatches by view id. Completing sends
 * the request with a CreateEntCallback that reads fields back from this activity. Leaving asks for
 * confirmation through ExitDialogCallback.
 */
package com.talnodex.user.view.createEnt;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.talnodex.util.AvatarHelper;
import com.talnodex.waiqin.R;

/**
 * 输入企业名称，创建企业的页面
 */
public class CreateEntInputEntNameActivity extends UserBaseActivity {
    /**
     * Package-visible so that CreateEntCallback can pass it to the login step.
     */
    String phoneNumber;
    private String userRealName;
    private String userId;
    private Guest user;
    @BindView(R.id.et_ent_name)
    EditText etEntName;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Set to this activity in initData; CreateEntCallback reads it when recording the login.
     */
    Context context;

    @Override
    protected void initData() {
        context = this;
        user = Guest.getInstance();
        userId = user.getUid();
        // Each of the three checks shows its own toast and finishes the page when its value is
        // empty.
        if (TextUtils.isEmpty(userId)) {
            showToastShort(StringResources.getString(R.string.wufahuoquuid));
            finish();
        }
        phoneNumber = user.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastShort(StringResources.getString(R.string.wufahuoqudianhuahaoma));
            finish();
        }
        userRealName = user.getRealName();
        if (TextUtils.isEmpty(userRealName)) {
            showToastShort(StringResources.getString(R.string.wufahuoquyonghuzhenshixingming));
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_ent_input_entname);
        ButterKnife.bind(this);
        // Guards the label because initData may have found the real name empty.
        if (!TextUtils.isEmpty(userRealName)) {
            tvUserName.setText(userRealName);
        }
        AvatarHelper.showSelfAvatar(this, ivUserIcon);
    }

    /**
     * Trims surrounding whitespace, so input made only of spaces becomes empty and onCompleteClick
     * rejects it.
     */
    String getEntName() {
        return etEntName.getText().toString().trim();
    }

    @OnClick(value = {R.id.tv_back, R.id.bt_complete, R.id.bt_join_exist_enterprise})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_back:
                onBackClick();
                break;
            case R.id.bt_complete:
                onCompleteClick();
                break;
            case R.id.bt_join_exist_enterprise:
                onJoinExistClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumes the back key and shows the same confirmation as the back control instead of
        // closing. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackClick() {
        back();
    }

    private void back() {
        // The right-button callback updates the login state and opens the password login page; the
        // left one does nothing.
        showDoubleButtonDialog(StringResources.getString(R.string.fanhuijiangtuichudenglu_queding),
                StringResources.getString(R.string.quxiao), StringResources.getString(R.string.queding),
                new ExitDialogCallback(this));
    }

    void onCompleteClick() {
        String entName = getEntName();
        // Only emptiness is checked here; this page sets no minimum length.
        if (TextUtils.isEmpty(entName)) {
            showAlertDialog(StringResources.getString(R.string.qingshuruqiyemingcheng));
        } else {
            // The person's name comes from the Guest record, not from user input.
            UserEntRegisterRequest.send(this, phoneNumber, userRealName, entName, userId,
                    new CreateEntCallback(this));
        }
    }

    void onJoinExistClick() {
        UserPageNavigator.openInputEntCode(activity, phoneNumber);
    }
}
