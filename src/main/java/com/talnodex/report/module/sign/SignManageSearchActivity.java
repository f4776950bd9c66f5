/*
 * Search screen over attendance employees. Each non-empty change to keywordEdit cancels any
 * running SignSearchTask, starts a new one and reveals a hidden EmployeeStatusFragment for the
 * results. Clearing the text hides the results again. Saved search history from AppPreferences is
 * shown as tags; tapping a tag writes its text into the box, and the text watcher then runs the
 * search. The text watcher is attached only between onResume and onPause, and SignSearchHandler
 * must exist before onResume posts message 1 to it.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.project.EmployeeStatusFragment;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MultipleTextView;
import com.talnodex.widget.OnSearchListener;
import com.talnodex.widget.OnViewTagClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到管理搜索页面
 */
public class SignManageSearchActivity extends UserTrackActivity implements
        TextWatcher, View.OnClickListener,
        OnSearchListener,OnViewTagClickListener {

    private static final String TAG = SignManageSearchActivity.class
            .getSimpleName();
    /**
     * Created first in onCreate. Tag clicks and clearing history go through its name list.
     */
    SignSearchHandler handler;
    /** UI elements */
    EditText keywordEdit;

    private FrameLayout contentContainer;
    private LinearLayout defaultLayout;
    private ImageView defaultChatImage, defaultWorkImage;

    private LinearLayout historyLayout;
    private MultipleTextView resultTags;
    private TextView clearHistoryText;

    ImageView deleteImage;
    Button cancelButton;
    private Button advancedSearchButton;

    /** Fragments */
    EmployeeStatusFragment statusFragment;

    public InputMethodManager inputMethodManager;

    /** Data structures */
    List<ReportEmployee> employees;
    /**
     * The most recent search. Each new search cancels the previous task first.
     */
    private SignSearchTask searchTask;

    /**
     * initHandler runs first because other steps use the handler. initViews must run before
     * bindListeners, which uses its fields. initFragment adds the result fragment hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_insignreport);
        initHandler();
        initViews();
        bindListeners();
        initFragment();
    }

    /**
     * Asks the input method to show the keyboard for the search box. It needs inputMethodManager,
     * which initViews sets.
     */
    public void focusKeyword() {
        keywordEdit.requestFocus();
        inputMethodManager.showSoftInput(keywordEdit,
                InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Any exception thrown by the input method call is caught and only printed.
     */
    protected void hideKeyboard() {
        try {
            inputMethodManager.hideSoftInputFromWindow(
                    keywordEdit.getWindowToken(), 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * The advanced search button is hidden here. The history tags are styled before showHistory
     * fills them. employees is null when the "emps" extra is absent.
     */
    protected void initViews() {
        keywordEdit = (EditText) findViewById(R.id.et_keyword);

        deleteImage = (ImageView) findViewById(R.id.iv_delete);
        cancelButton = (Button) findViewById(R.id.btn_cancel_search);
        keywordEdit.setHint(R.string.im_work_search_hint);

        advancedSearchButton = (Button) findViewById(R.id.btn_advanced_search);
        advancedSearchButton.setVisibility(View.GONE);
        defaultLayout = (LinearLayout) findViewById(R.id.ll_default);
        defaultChatImage = (ImageView) findViewById(R.id.iv_default_chat);
        defaultWorkImage = (ImageView) findViewById(R.id.iv_default_work);

        contentContainer = (FrameLayout) findViewById(R.id.fl_search_content);
        historyLayout = (LinearLayout) findViewById(R.id.ll_search_history);
        resultTags = (MultipleTextView) findViewById(R.id.mtv_rs);
        resultTags.setTextBackground(R.drawable.card_view_arpprove_refuse_btn);
        resultTags.setTextHeight(21);
        resultTags.setTextLeftRightPadding(DensityUtil2.dpToPx(this, 6));
        clearHistoryText = (TextView) findViewById(R.id.tv_clear_history);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        showHistory(AppPreferences.getSignSearchHistory());
        Intent intent = getIntent();
        employees = intent.getParcelableArrayListExtra("emps");
    }

    private void bindListeners() {
        keywordEdit.setOnFocusChangeListener(new SignSearchFocusListener(this));
        cancelButton.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        resultTags.setOnMultipleTVItemClickListener(this);
    }

    /**
     * For the delete icon, setText("") first triggers afterTextChanged if the watcher is attached,
     * which hides the results and makes the icon INVISIBLE. The line after it then makes the icon
     * GONE.
     */
    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_delete:
                keywordEdit.setText("");
                deleteImage.setVisibility(View.GONE);
                UserTrack.trackClick("qc");
                break;

            case R.id.btn_cancel_search:
                finish();
                UserTrack.trackClick("qx");
                break;
            case R.id.tv_clear_history://清除历史按钮
                clearHistory();
                UserTrack.trackClick("qcls");
                break;
            default:
                break;

        }
    }

    /**
     * 清除历史按钮
     */
    private void clearHistory() {
    // Clearing history is done entirely by handler.reloadNames.
    handler.reloadNames();
    }

    /**
     * position indexes handler.getNames(), so the tag order must match that list. While resumed,
     * setText fires afterTextChanged, which starts the search.
     */
    @Override
    public void onTagClick(View view, int position) {
        //直接搜索
        keywordEdit.setText((CharSequence) handler.getNames().get(position));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * A new search task starts on every change to non-empty text, for example on each typed
     * character.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        if (!TextUtils.isEmpty(keyword)) {
            if (deleteImage.getVisibility() != View.VISIBLE) {
                deleteImage.setVisibility(View.VISIBLE);
            }
            search(keyword);
        } else {
            deleteImage.setVisibility(View.INVISIBLE);
            hideResults();
        }

    }

/**
 * history must not be null. An empty list shows the default layout with only the work image.
 * Otherwise the tags are filled and shown, and both default images are hidden.
 */
void showHistory(List<String> history){
    if(history.size()== 0){
        historyLayout.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.VISIBLE);
        defaultChatImage.setVisibility(View.GONE);
        defaultWorkImage.setVisibility(View.VISIBLE);

    }else {
        defaultLayout.setVisibility(View.GONE);
        resultTags.setTexts(history,true);
        historyLayout.setVisibility(View.VISIBLE);
        defaultChatImage.setVisibility(View.GONE);
        defaultWorkImage.setVisibility(View.GONE);
    }
    }


    /**
     * After a recreation the existing fragment is found by its tag and hidden rather than added
     * twice. A new fragment starts with an empty employee list and type 1, and is added already
     * hidden.
     */
    protected void initFragment() {

        FragmentManager fm = getSupportFragmentManager();

        statusFragment = (EmployeeStatusFragment) fm.findFragmentByTag("searchListFragment");

        FragmentTransaction transaction = fm.beginTransaction();
        if (statusFragment == null) {
            statusFragment = new EmployeeStatusFragment();
            statusFragment.setEmployees(new ArrayList<ReportEmployee>());
            statusFragment.setType(1);
            transaction
                    .add(R.id.fl_search_content, statusFragment,
                            "searchListFragment").hide(statusFragment)
                    .commitAllowingStateLoss();
        } else if (!statusFragment.isHidden()) {
            transaction.hide(statusFragment).commitAllowingStateLoss();
        }

    }

    /**
     * The result container and fragment are shown at once, before the search task has finished.
     */
    public void showResults() {
        if (contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
        }

        FragmentManager fm = getSupportFragmentManager();
        if (statusFragment.isHidden()) {
            fm.beginTransaction().show(statusFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The container is always hidden, and the fragment is hidden only if it is visible, so
     * repeated calls start no extra transactions.
     */
    public void hideResults() {
        contentContainer.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        if (statusFragment != null) {
            if (statusFragment.isVisible()) {
                fm.beginTransaction().hide(statusFragment).commitAllowingStateLoss();
            }
        }

    }

    /**
     * The activity is passed twice, once as the Context and once as the OnSearchListener that
     * receives results.
     */
    public void search(String keywords) {
        // 关掉之前未完成的任务
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new SignSearchTask(this, this);
        searchTask.execute(keywords);
        showResults();
    }

    protected void initHandler() {
        handler = new SignSearchHandler(this);
    }

    /**
     * Adding the watcher here and removing it in onPause keeps exactly one watcher attached across
     * repeated resumes, and text changes while paused start no search.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 光标自动显示在搜索框中
        handler.sendEmptyMessageDelayed(1, 500);

        keywordEdit.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        keywordEdit.removeTextChangedListener(this);
    }

    /**
     * Cancels a search still running when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

}
