package com.talnodex.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.InfoDialogFragment;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动添加同事: the admin types a colleague's name and mobile number and invites them into the
 * enterprise ({@code user/invatationUser.do}, into the department of the "deptCode" extra when
 * given). Each colleague invited goes into the list below the form, so several can be added in a
 * row. The server's answers are those of the phone-book invitation: "2" already invited, "-10"
 * staff limit reached (ServerExpireActivity), "9"/"10" already a user of the app, "11" applied and
 * waiting.
 */
public class AddColleagueActivity extends UserTrackActivity implements View.OnClickListener {

    private EditText nameEdit;
    private EditText phoneEdit;
    private ColleagueListAdapter adapter;
    private final List<InviteContact> addedContacts = new ArrayList<InviteContact>();
    private String deptCode;
    private RequestTask inviteRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_colleague);
        deptCode = getIntent().getStringExtra("deptCode");
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.shoudongtianjiatongshi));
        findViewById(R.id.top_left_text).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        TextView confirmView = (TextView) findViewById(R.id.btn_confirm);
        confirmView.setText(StringResources.getString(R.string.tianjia));
        confirmView.setOnClickListener(this);
        adapter = new ColleagueListAdapter(this, this, addedContacts, R.layout.add_colleague_item);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.btn_confirm:
                addColleague();
                break;
            default:
                break;
        }
    }

    private void addColleague() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, StringResources.getString(R.string.qingshuruxingming));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, StringResources.getString(R.string.qingshurushoujihao));
            return;
        }
        if (!DensityUtil2.isPhoneNumber(phone)) {
            ToastUtil.showShortToast(this, StringResources.getString(R.string.qingshuruzhengquedeshoujihao));
            return;
        }
        if (inviteRequest != null && !inviteRequest.isFinished()) {
            inviteRequest.cancel(true);
        }
        RequestBuilder builder = RequestBuilder.create()
                .put("telPhone", phone)
                .put("entCode", UserInfo.getUserInfo().getEntCode())
                .put("userName", name)
                .put("type", "0");
        if (!TextUtils.isEmpty(deptCode)) {
            builder.put("deptCode", deptCode);
        }
        RequestParams params = builder.buildUserStr();
        inviteRequest = SOSApplication.getHttpClient().post(this, ApiConfig.inviteUserUrl(), params,
                new InviteHandler(name, phone));
    }

    /**
     * The colleague invited: into the list, and the form is cleared for the next one.
     */
    final void onInvited(String name, String phone) {
        InviteContact contact = new InviteContact();
        contact.setContactName(name);
        contact.setPhoneNumber(phone);
        contact.setInviteState(InviteContact.STATE_ALREADY_INVITED);
        addedContacts.add(contact);
        adapter.notifyDataSetChanged();
        nameEdit.setText("");
        phoneEdit.setText("");
    }

    private void showInfo(String text) {
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(text);
        FragmentManager fm = getSupportFragmentManager();
        VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "confirm");
    }

    /**
     * Reads the invitation's answer (the envelope's result and desc).
     */
    private class InviteHandler extends TextHttpResponseHandler {
        private final String name;
        private final String phone;

        InviteHandler(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (isFinishing()) {
                return;
            }
            String result = null;
            String desc = null;
            try {
                JSONObject json = new JSONObject(responseString);
                result = json.optString("result");
                desc = json.optString("desc");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("0".equals(result)) {
                ToastUtil.showShortToast(AddColleagueActivity.this, StringResources.getString(R.string.yaoqingchenggong));
                onInvited(name, phone);
            } else if ("2".equals(result)) {
                ToastUtil.showShortToast(AddColleagueActivity.this, StringResources.getString(R.string.gaizhanghaoyibeiyaoqing));
                onInvited(name, phone);
            } else if ("-10".equals(result)) {
                ServerExpireActivity.start(AddColleagueActivity.this, StringResources.getString(R.string.zengjiaqiyeyuangongshuliang),
                        getResources().getString(R.string.nopay_personnumlimit));
            } else if ("9".equals(result) || "10".equals(result)) {
                showInfo(StringResources.getString(R.string.gaiyonghuyijingshihongquanyonghu));
            } else if ("11".equals(result)) {
                showInfo(StringResources.getString(R.string.yishenqing_meitongyi));
            } else {
                ToastUtil.showShortToast(AddColleagueActivity.this, !TextUtils.isEmpty(desc) ? desc
                        : getString(R.string.log_in_net_error));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (!isFinishing()) {
                ToastUtil.showShortToast(AddColleagueActivity.this, getString(R.string.log_in_net_error));
            }
        }
    }
}
