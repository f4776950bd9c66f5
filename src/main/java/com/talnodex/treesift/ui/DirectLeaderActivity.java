/*
 * Shows the direct superiors of one employee in a RecyclerView, loaded by SiftPresenter for the
 * employee code passed in the intent. onCreate binds views, reads the code and fails at once if it
 * is empty, sets up the title bar and list, and then starts the load. The presenter answers
 * through showMessage and showItems, which post runnables to uiHandler instead of touching views
 * directly. Keystrokes in the keyword box post a search runnable after 100 ms, and the text
 * watcher is attached only between onResume and onPause.
 */
package com.talnodex.treesift.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.treesift.presenter.SiftItem;
import com.talnodex.treesift.presenter.SiftPresenter;
import com.talnodex.treesift.presenter.SiftView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接上级
 */
public class DirectLeaderActivity extends UserTrackActivity implements TextWatcher, SiftView {

    @BindView(R.id.top_activity_name)
    TextView top_activity_name;
    @BindView(R.id.top_right_text)
    TextView top_right_text;
    @BindView(R.id.rv_emplist)
    RecyclerView rv_emplist;
    DirectLeaderAdapter employeeAdapter;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    SiftPresenter searchTask;
    /**
     * Obtained in initFromIntent.
     */
    public InputMethodManager inputMethodManager;

    private final static String PARAM_EMPCODE = "PARAM_EMPCODE";

    private String employeeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directleader);
        // Binding must come first because initTitleBar and initList dereference the bound fields.
        ButterKnife.bind(this);

        // initFromIntent must run before initList, which passes employeeCode to the presenter.
        initFromIntent();
        initTitleBar();
        initList();
    }

    /**
     * 启动查看上级页面
     *
     * @param empCode 下属员工code
     */
    public static void launch(Activity context, String empCode) {
        Intent intent = new Intent(context, DirectLeaderActivity.class);
        // The code travels under PARAM_EMPCODE, the key initFromIntent reads.
        intent.putExtra(PARAM_EMPCODE, empCode);
        context.startActivity(intent);
    }

    private void initFromIntent() {
        //获得请求代码
        employeeCode = getIntent().getStringExtra(PARAM_EMPCODE);
        // A missing or empty code throws RuntimeException, so onCreate aborts rather than loading
        // with no employee.
        if (TextUtils.isEmpty(employeeCode)) {
            throw new RuntimeException(StringResources.getString(R.string.canshumCodebunengwei));
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 直接上级
     */
    private void initList() {
        // The list starts empty and is filled later through showItems.
        employeeAdapter = new DirectLeaderAdapter(this, this, new ArrayList<SiftItem>());

        rv_emplist.setHasFixedSize(true);
        rv_emplist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ListDividerDecoration decoration = new ListDividerDecoration(
                this, 0,
                1,
                getResources().getColor(R.color.report_divider_line), false);

        rv_emplist.addItemDecoration(decoration);
        rv_emplist.setAdapter(employeeAdapter);

        // 异步加载
        searchTask = new SiftPresenter(this);
        // Results come back through this activity's SiftView methods, showMessage and showItems.
        searchTask.load(employeeCode);
    }

    private void initTitleBar() {
        top_activity_name.setText(getResources().getString(R.string.dl_text));
        top_right_text.setVisibility(View.GONE);
    }

    @OnClick(R.id.top_left_text)
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // 100ms之后再过滤提交
        uiHandler.postDelayed(new DirectLeaderSearchRunnable(this, keyword), 100L);
    }

    //直接拨打电话
    void dialEmployee(SiftItem employee) {
        // remark is used as the phone number and must be non-empty and all digits: "12345" opens
        // the dialer, while "123-45" or "" does nothing. ACTION_DIAL fills in the number without
        // placing the call.
        if (!TextUtils.isEmpty(employee.remark) && TextUtils.isDigitsOnly(employee.remark)) {
            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + employee.remark));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    }

    /**
     * 点击进入联系人好友详细信息页面
     */
    final void openEmployeeInfo(SiftItem owner) {
        // key is sent as im_contact_id; an empty key opens nothing.
        if (!TextUtils.isEmpty(owner.key)) {
            Intent it = new Intent(DirectLeaderActivity.this, ContactInfoActivity.class);
            it.putExtra("im_contact_id", owner.key);
            startActivity(it);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adding the watcher here and removing it in onPause stops it from being registered twice
        // and stops searches while paused.
        et_keyword.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        et_keyword.removeTextChangedListener(this);
    }

    @Override
    public void showMessage(String messageId) {
        // The title update runs later on uiHandler rather than inside this call.
        uiHandler.post(new DirectLeaderTitleRunnable(this, messageId));
    }

    @Override
    public void showItems(List<SiftItem> items) {
        // Items reach the list about 33 ms later through DirectLeaderRefreshRunnable.
        uiHandler.postDelayed(new DirectLeaderRefreshRunnable(this, items), 33L);
    }

}
