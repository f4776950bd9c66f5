/*
 * Searches visit schedules by keyword and keeps a keyword history shown as tags. Each non-empty
 * edit posts a SearchKeywordRunnable on ScheduleSearchHandler with a 500 ms delay. search() then
 * cancels any running ScheduleSearchTask, starts a new one and reveals the result fragment.
 * Clearing the text hides the results. Tapping a history tag puts its text in the edit box, which
 * goes through the same watcher. Choosing a result stores the current keyword in history. The text
 * watcher is attached only between onResume and onPause.
 */
package com.talnodex.visit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.visit.fragment.OnScheduleItemSelectedListener;
import com.talnodex.visit.fragment.ScheduleSearchListFragment;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MultipleTextView;
import com.talnodex.widget.OnSearchListener;
import com.talnodex.widget.OnViewTagClickListener;

import java.util.List;

public class ScheduleSearchActivity extends UserTrackActivity implements
        TextWatcher, View.OnClickListener,
        OnScheduleItemSelectedListener, OnSearchListener, OnViewTagClickListener {
    /**
     * Looked up by tag "searchListFragment" or newly made in initFragment; it stays hidden until a
     * search shows it.
     */
    ScheduleSearchListFragment searchListFragment;
    ScheduleSearchHandler searchHandler;
    public InputMethodManager inputMethodManager;
    // views
    EditText keywordEdit;
    ImageView deleteButton;
    RelativeLayout searchNoneLayout;
    //data
    String subType;
    Button cancelButton;
    private MultipleTextView resultView;
    private LinearLayout defaultLayout;
    private ImageView defaultWorkIcon;
    private FrameLayout searchContentLayout;
    private LinearLayout historyLayout;
    private TextView clearHistoryView;

    // search task
    private ScheduleSearchTask searchTask;

    @Override
    public void onScheduleItemSelected(View v, VisitSchedule schedule) {
        // Only a non-empty keyword is stored. It goes at the end of the saved list with no
        // duplicate check, and the list is written back whole.
        String keyword = keywordEdit.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            List<String> list = AppPreferences.getListSearchHistory();
            list.add(keyword);
            AppPreferences.setListSearchHistory(list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_inschedule);
        // The handler is created first so any later callback that uses searchHandler finds it. The
        // fragment is set up last, after the views exist.
        initHandler();
        initViews();
        bindListeners();
        initFragment();
    }

    public void dismissInput() {
        hideKeyboard();
    }

    public void showInput() {
        // The edit box takes focus first because the input method shows the keyboard for a focused
        // view; SHOW_IMPLICIT asks for it without forcing it.
        keywordEdit.requestFocus();
        inputMethodManager.showSoftInput(keywordEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard() {
        try {
            // Uses the edit box's window token; any exception is printed and then ignored.
            inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {
        // references
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        cancelButton = (Button) findViewById(R.id.btn_cancel_search);
        defaultLayout = (LinearLayout) findViewById(R.id.ll_default);
        defaultWorkIcon = (ImageView) findViewById(R.id.iv_default_work);
        searchContentLayout = (FrameLayout) findViewById(R.id.fl_search_content);
        searchNoneLayout = (RelativeLayout) findViewById(R.id.fl_search_none);
        historyLayout = (LinearLayout) findViewById(R.id.ll_search_history);
        resultView = (MultipleTextView) findViewById(R.id.mtv_rs);
        // Sets the look of the history tags: tag height 21 is passed as is, while the 6 dp side
        // padding is turned into pixels for this screen's density.
        resultView.setTextBackground(R.drawable.card_view_arpprove_refuse_btn);
        resultView.setTextHeight(21);
        resultView.setTextLeftRightPadding(DensityUtil2.dip2px(this, 6.0F));
        clearHistoryView = (TextView) findViewById(R.id.tv_clear_history);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // History is shown at start, before anything is typed.
        showHistory(AppPreferences.getListSearchHistory());
        Intent intent = getIntent();
        // Null when the launching intent has no "sub" extra.
        subType = intent.getStringExtra("sub");
    }

    private void bindListeners() {
        keywordEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
        resultView.setOnMultipleTVItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before acting on it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_delete://清除搜索字段
                // If the watcher is attached, clearing the text runs afterTextChanged at once,
                // which sets the delete icon INVISIBLE and hides the results. The next line then
                // makes the icon GONE.
                keywordEdit.setText("");
                deleteButton.setVisibility(View.GONE);
                UserTrack.trackClick("qc");
                break;
            case R.id.btn_cancel_search://取消
                // The keyboard is hidden before the screen finishes.
                dismissInput();
                finish();
                UserTrack.trackClick("qx");
                break;
            case R.id.tv_clear_history://清除历史搜索记录
                clearHistory();
                UserTrack.trackClick("qcls");
                break;
        }
    }

    private void clearHistory() {
        searchHandler.refresh();
    }

    @Override
    public void onTagClick(View view, int position) {
        // Position must match the order of getNames(). Setting the text fires the watcher, which
        // posts a delayed search for this tag.
        keywordEdit.setText(searchHandler.getNames().get(position));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!TextUtils.isEmpty(text)) {
            if (deleteButton.getVisibility() != View.VISIBLE) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            String keyword = s.toString();
            // Every non-empty change posts its own runnable with no earlier one removed; overlap
            // is handled by search(), which cancels the previous task.
            searchHandler.postDelayed(new SearchKeywordRunnable(this, keyword), 500);
        } else {
            // INVISIBLE, unlike the GONE used by the delete click, keeps the icon's space in the
            // layout.
            deleteButton.setVisibility(View.INVISIBLE);
            hideSearchContent();
        }
    }

    //展示历史
    void showHistory(List<String> list) {
        // With no history, the default placeholder and icon are shown instead of the tag area.
        if (list.size() == 0) {
            historyLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            defaultWorkIcon.setVisibility(View.VISIBLE);
        } else {
            // Walks backwards so a removal never shifts an index still to be checked: ["a","","b"]
            // keeps index 2, removes index 1, keeps index 0, leaving ["a","b"].
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(list.get(i))) {
                    list.remove(i);
                }
            }
            defaultLayout.setVisibility(View.GONE);
            resultView.setTexts(list, true);
            historyLayout.setVisibility(View.VISIBLE);
            defaultWorkIcon.setVisibility(View.GONE);
        }
    }

    protected void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment the FragmentManager restored after recreation instead of adding a
        // second one.
        searchListFragment = (ScheduleSearchListFragment) fragmentManager.findFragmentByTag("searchListFragment");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (searchListFragment == null) {
            searchListFragment = new ScheduleSearchListFragment();
            SparseArray<String> titles = new SparseArray();
            searchListFragment.setTitles(titles);
            searchListFragment.setListener(this);
            // Added already hidden; commitAllowingStateLoss avoids an exception if state has
            // already been saved.
            ft.add(R.id.fl_search_content, searchListFragment, "searchListFragment").hide(searchListFragment).commitAllowingStateLoss();
        } else {
            // A restored fragment that came back visible is hidden again, so the screen always
            // starts on the history view.
            if (!searchListFragment.isHidden()) {
                ft.hide(searchListFragment).commitAllowingStateLoss();
            }
        }
    }

    public void showSearchContent() {
        searchContentLayout.setVisibility(View.VISIBLE);
        // Assumes initFragment has already set searchListFragment; the transaction runs only when
        // the fragment is hidden.
        if (searchListFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(searchListFragment).commitAllowingStateLoss();
        }
    }

    public void hideSearchContent() {
        searchContentLayout.setVisibility(View.GONE);
        if (searchListFragment != null) {
            if (searchListFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(searchListFragment).commitAllowingStateLoss();
            }
        }
    }

    public void search(String text) {
        // Cancels a task still running; the new task is held in a local variable and stored in the
        // field only after execute.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        ScheduleSearchTask searchTask = new ScheduleSearchTask(this, this);
        searchTask.execute(text);
        this.searchTask = searchTask;
        showSearchContent();
    }

    protected void initHandler() {
        searchHandler = new ScheduleSearchHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message 1 is sent 500 ms after every resume, not only the first one.
        searchHandler.sendEmptyMessageDelayed(1, 500);
        // Attaching here, after onRestoreInstanceState has run, means restored text does not start
        // a search; pairing it with removal in onPause stops the watcher being added twice.
        keywordEdit.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        keywordEdit.removeTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last search task, whether it is finished or not.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

}
