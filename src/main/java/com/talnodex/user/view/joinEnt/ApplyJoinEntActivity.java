/*
 * Shows the enterprise a guest wants to join and submits the join application with a name and a
 * description. The phone number, enterprise code and department code come from the Guest singleton
 * in initData; initView then binds the layout and sends the enterprise lookup. Tapping apply
 * validates the two fields and picks one of two request paths, depending on whether the guest's
 * earlier application was rejected.
 */
package com.talnodex.user.view.joinEnt;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.net.user.request.EntCodeInfoRequest;
import com.talnodex.net.user.request.RegisterRequest;
import com.talnodex.net.user.request.UserRegisterRequest;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

public class ApplyJoinEntActivity extends UserBaseActivity {

    private String                       mobile;
    private String                       entCode;
    private String                       extraInfo;
    private String                       name;
    private String                       remark;
    /**
     * Guest singleton read in initData; submitApply later asks it whether the earlier application
     * was rejected.
     */
    Guest userInfo;

    @BindView(R.id.tv_back) TextView     tvBack;
    @BindView(R.id.iv_ent_icon) ImageView ivEntIcon;
    @BindView(R.id.tv_ent_name) TextView tvEntName;
    @BindView(R.id.tv_manager_name) TextView tvManagerName;
    @BindView(R.id.tv_employee_count) TextView tvEmployeeCount;
    @BindView(R.id.tv_establish_date) TextView tvEstablishDate;
    @BindView(R.id.et_name) EditText     etName;
    @BindView(R.id.et_user_remark) EditText etUserRemark;
    @BindView(R.id.bt_apply_to_join) Button   btApplyToJoin;

    @Override
    protected void initData() {
        userInfo = com.talnodex.user.entity.Guest.getInstance();
        mobile = userInfo.getPhoneNumber();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(StringResources.getString(R.string.shoujihaomacuowu));
            finish();
        }

        entCode = userInfo.getEntCode();
        if (TextUtils.isEmpty(entCode)) {
            showToastShort(StringResources.getString(R.string.wufahuoquqiyema));
            finish();
        }

        // The department code goes as extraInfo to both application requests and is not checked,
        // so it may be empty.
        extraInfo = userInfo.getDeptCode();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ent_detail_with_name_remark);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; the view fields are null before this.
        ButterKnife.bind(this);
        queryEntCode(mobile, entCode);
    }

    /***
     * 显示企业信息
     *
     * @param data 企业信息数据对象
     */
    final void showEntInfo(GetEntCodeInfoResultData data) {
        // Posted rather than run directly, so the view update happens on the UI thread whichever
        // thread calls this.
        activity.runOnUiThread(new ApplyJoinEntInfoRunnable(this, data));
    }

    String getName() {
        // Trimmed so that input made only of spaces counts as empty in submitApply.
        return etName.getText().toString().trim();
    }

    String getRemark() {
        return etUserRemark.getText().toString().trim();
    }

    @OnClick({R.id.tv_back, R.id.bt_apply_to_join})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_apply_to_join:
                submitApply();
                break;
            default:
                break;
        }
    }

    // 查询企业编码信息
    private void queryEntCode(String mobile, String entCode) {
        // No second callback is passed, unlike ApplyStatusActivity.submitApplyAgain, which passes
        // a JoinApplyCallback.
        EntCodeInfoRequest.send(this, mobile, entCode, new ApplyJoinEntRequestCallback(this), null);
    }

    // 提交加入申请
    private void submitApply() {
        // Fields are checked in order and the first empty one stops the submission with its own
        // toast, so a missing name hides a missing remark; both values are kept in fields.
        name = getName();
        if (TextUtils.isEmpty(name)) {
            showToastShort(StringResources.getString(R.string.qingshurunindezhenshixingming));
            return;
        }

        remark = getRemark();
        if (TextUtils.isEmpty(remark)) {
            showToastShort(StringResources.getString(R.string.qingshurunindeshenfenmiaoshu));
            return;
        }

        // 如果是被拒绝状态，直接调用注册接口申请加入
        if (userInfo.isApplyRejected()) {
            sendJoinRequestDirect(mobile, name, entCode, extraInfo, remark);
        } else {
            // Guests not rejected use UserRegisterRequest, whose result goes to
            // ApplyJoinEntLoginCallback along with the mobile and enterprise code.
            sendJoinRequest(mobile, name, entCode, extraInfo, remark);
        }
    }

    // 提交申请
    private void sendJoinRequest(String mobile, String name, String entCode, String extraInfo,
                                 String remark) {
        UserRegisterRequest.send(this, mobile, name, entCode, extraInfo, remark,
                new ApplyJoinEntLoginCallback(this, mobile, entCode));
    }

    // 被拒绝状态，直接提交申请
    private void sendJoinRequestDirect(String mobile, String name, String entCode, String extraInfo,
                                       String remark) {
        RegisterRequest.requestRegister(this, mobile, name, entCode, extraInfo, remark,
                new ApplyJoinEntStatusCallback(this, mobile, entCode));
    }

}
