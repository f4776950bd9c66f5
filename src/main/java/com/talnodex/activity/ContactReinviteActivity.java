/*
 * Screen for re-sending an invitation to an employee passed in the launching intent. startReinvite
 * puts an IMFriend under "USER" and starts the screen for a result; onCreate reads it back, gives
 * up if it is absent, and fills in name, phone, department and position. The department can be
 * changed through an organisation picker whose result comes back through onActivityResult into
 * applyOrg. Submitting checks the name and posts an invite request, and handleMessage acts on its
 * outcome. On success finishWithSuccess returns a status that buildStatusJson turns into JSON for
 * the caller. orgList is loaded lazily and shared by the department lookups and the picker launch.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.plugin.model.EmployeeItem;
import com.talnodex.treesift.ui.PluginOrgnazationSingleSiftActivity;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactReinviteActivity extends UserTrackActivity {

    /**
     * Identifies the organisation picker's result in onActivityResult.
     */
    private final static int SELECT_ORG_REQCODE = 101;


    @BindView(R.id.top_right_text)
    TextView topRightText;
    @BindView(R.id.top_activity_name)
    TextView topActivityName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.btn_select_dept)
    Button btnSelectDept;
    @BindView(R.id.et_pos)
    EditText etPos;


    private IMFriend friend;
    /**
     * Loaded on the first call of isOrgInList or findEntOrg. fillViews always calls isOrgInList,
     * so the list is set before the department button can be tapped.
     */
    private List<EmployeeInfo> orgList;
    /**
     * Latest invite request; submitInvite cancels it if it is unfinished before posting a new one.
     */
    RequestTask requestHandle;
    private ResultResponseHandler requestCallback = new ContactReinviteHttpCallback(ContactReinviteActivity.this) ;

    /**
     * 启动重发邀请Activity
     *
     * @param callerActivity 调用Activity
     * @param friend         员工信息
     * @param requestCode    RequestCode
     */
    public static void startReinvite(Activity callerActivity, IMFriend friend, int requestCode) {
        // The "USER" key must match the one onCreate reads.
        Intent intent = new Intent(callerActivity, ContactReinviteActivity.class);
        intent.putExtra("USER", friend);
        callerActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 构造状态JSON
     *
     * @param returnIntent 邀请Activity的返回结果
     * @return 状态JSON
     */
    public static JSONObject buildStatusJson(Intent returnIntent) {
        // The status is the String extra finishWithSuccess stores.
        String status = returnIntent.getStringExtra("status");
        // Produces {"data":{"status":status}}; for a success intent that is
        // {"data":{"status":"1"}}. If the extra is missing, org.json's put with a null value
        // stores nothing, so data stays empty. A JSONException is only printed, and the partly
        // built object is still returned.
        JSONObject returnJái = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("status", status);
            returnJái.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnJái;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_reinvite);

        // Binding must come before fillViews, which writes into the bound fields.
        ButterKnife.bind(this);

        friend = getIntent().getParcelableExtra("USER");
        // Without the extra, the return stops fillViews from dereferencing a null friend after
        // finish.
        if (friend == null) {
            ToastUtil.showShortToastRes(this, R.string.toast_emp_restore_data_error);
            finish();
            return;
        }

        fillViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked item is used; a cancelled pick, a missing extra or an empty list
        // leaves the department unchanged.
        if (requestCode == SELECT_ORG_REQCODE && resultCode == RESULT_OK && data != null) {
            ArrayList<EmployeeItem> types = (ArrayList<EmployeeItem>) data
                    .getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
            if (types != null && types.size() > 0) {
                EmployeeItem item = types.get(0);
                applyOrg(item.getCode(), item.getName());
            }
        }
    }

    /**
     * Mutates friend itself, so the deptCode that submitInvite posts follows the latest choice.
     */
    private void applyOrg(String code, String name) {
        friend.setDepartment(name);
        friend.setOrgCode(code);
        btnSelectDept.setText(name);
    }

    private void fillViews() {

        topActivityName.setText(R.string.title_activity_contact_reinvite);
        topRightText.setText(R.string.ok);

        etName.setText(friend.getName());
        tvTel.setText(friend.getTelephone());
        // Shows the stored department when its org code is in the list. Otherwise it falls back to
        // the enterprise root org, matched by the enterprise code, and writes it into friend. If
        // that is missing too, the stored department text is shown unchanged.
        if (isOrgInList(friend)) {
            btnSelectDept.setText(friend.getDepartment());
        } else {
            EmployeeInfo entOrg = findEntOrg();
            if (entOrg != null) {
                applyOrg(entOrg.getCode(), entOrg.getName());
            } else {
                btnSelectDept.setText(friend.getDepartment());
            }
        }
        etPos.setText(friend.getPosition());
    }

    private boolean isOrgInList(IMFriend friend) {
        if (orgList == null) {
            orgList = new AllOrganizationRepository().loadAll();
        }
        // A non-null match counts as present.
        return PopMenuUtils.findEntityIfPresent(friend.getOrgCode(), orgList) != null;
    }

    private EmployeeInfo findEntOrg() {
        if (orgList == null) {
            orgList = new AllOrganizationRepository().loadAll();
        }

        return PopMenuUtils.findEntityIfPresent(UserInfo.getUserInfo().getEntCode(), orgList);
    }

    @OnClick({R.id.top_left_text, R.id.top_right_text, R.id.btn_select_dept})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                submitInvite();
                break;
            case R.id.btn_select_dept:
                // no preselection when the current department is the enterprise root
                PluginOrgnazationSingleSiftActivity.start(this,
                        !friend.getOrgCode().equals(UserInfo.getUserInfo().getEntCode())
                        ? PopMenuUtils.toMenuItemById(friend.getOrgCode(), orgList) : null,
                        SELECT_ORG_REQCODE);
                break;
        }
    }

    private void submitInvite() {
        if (validate()) {
            showLoading();

            // Cancelling avoids leaving an earlier request running when the confirm button is
            // tapped again.
            if (requestHandle != null && !requestHandle.isFinished()) {
                requestHandle.cancel(true);
            }

            // The name and phone come from the views and the department from friend's org code;
            // type is always "1", and title goes through putIfNotNull.
            RequestParams params = RequestBuilder.create().put("telPhone", tvTel.getText())
                    .put("entCode", UserInfo.getUserInfo().getEntCode()).put("userName", etName.getText())
                    .put("type", "1").putIfNotNull("title", etPos.getText()).put("deptCode", friend.getOrgCode())
                    .buildUserStr();
            // The outcome is delivered through requestCallback; the loading dialog shown above
            // stays up until handleMessage hides it.
            requestHandle = SOSApplication.getHttpClient().post(this, ApiConfig.inviteUserUrl(), params,
                    requestCallback);
        }
    }

    private boolean validate() {
        boolean result = true;
        // Only the name is checked; the phone is display-only and comes from friend.
        if (TextUtils.isEmpty(etName.getText())) {
            result = false;
            ToastUtil.showShortToastRes(this, R.string.toast_contact_reinvite_empty_name);
        }
        return result;
    }

    @Override
    public void handleMessage(Message message) {
        // The loading dialog is hidden first, so it closes for every message, whatever its what
        // value.
        hideLoading();
        // 1 carries the server result, 0 means the request failed
        switch (message.what) {
            case 1:
                ResponseResult result = (ResponseResult) message.obj;
                // A rejected request shows the server's description in a dialog and keeps the
                // screen open for another try.
                if (result.isSuccess()) {
                    finishWithSuccess();
                } else {
                    showErrorDialog(result.getDesc());
                }
                break;
            case 0:
                ToastUtil.showShortToastRes(this, R.string.net_error);
                break;
        }
    }

    private void finishWithSuccess() {
        Intent returnÍntent = new Intent();
        // buildStatusJson reads this "status" extra on the caller's side.
        returnÍntent.putExtra("status", "1");
        setResult(RESULT_OK, returnÍntent);
        finish();
    }

    private void showLoading() {
        // The dialog is cancelable, and its listener is given this activity.
        DialogManager.getInstance(this).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___),
                StringResources.getString(R.string.qingshaohou___), new ContactReinviteCancelListener(ContactReinviteActivity.this));
    }

    private void hideLoading() {
        DialogManager.getInstance(this).dismissProgressDialog();
    }

    private void showErrorDialog(String error) {
        CallConfirmDialog.show(getSupportFragmentManager(), getString(R.string.dialog_title_hint), error,
                getString(R.string.ok));
    }
}
