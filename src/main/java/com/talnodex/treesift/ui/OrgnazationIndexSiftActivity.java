/*
 * Organisation picker that adds keyword search and an optional hand-off to a separate chooser on
 * top of OrgIndexSiftActivity. Each non-empty edit of the search box cancels the previous search
 * and starts an OrgnazationSearchTask on the thread pool. Results appear in a
 * CommonSearchListFragment that stays hidden inside fl_search_content until showSearchList reveals
 * it. Checking a search row goes through onItemChecked to the base toggleItem, so search and tree
 * share one selection. The chooser is started with request 1001; its reply either confirms at once
 * or marks the returned items as checked, and onConfirm returns the selection in the result
 * intent.
 */
package com.talnodex.treesift.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnodex.treesift.InputMethodProvider;
import com.talnodex.treesift.listener.ItemCheckListener;
import com.talnodex.util.PinyinHelper;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class OrgnazationIndexSiftActivity extends OrgIndexSiftActivity implements TextWatcher, InputMethodProvider, ItemCheckListener, SearchInputHider {

    @BindView(R.id.et_search)
    ClearEditText mEtSearch;

    @BindView(R.id.fl_selectorg)
    RelativeLayout flSelectOrg;

    @BindView(R.id.fl_search_content)
    FrameLayout flSearchContent;

    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
    CommonSearchListFragment searchFragment;
    OrgSearchAdapter searchAdapter;

    /**
     * Holds only the latest search; cancelSearchTask cancels it but leaves the reference in place.
     */
    private OrgnazationSearchTask searchTask;
    public InputMethodManager inputMethodManager;

    /**
     * Read from the intent in initViews, where it only decides whether the chooser button is
     * shown.
     */
    private boolean needChooseOrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_index_sift;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if(intent != null) {
            // Defaults to false, so the chooser button stays hidden unless the intent asks for it.
            needChooseOrg = intent.getBooleanExtra("PARAM_NEEDCHOOSEORGBUTTON", false);
            if(!needChooseOrg) {
                flSelectOrg.setVisibility(View.GONE);
            } else {
                flSelectOrg.setVisibility(View.VISIBLE);
            }
        }

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @OnClick(R.id.fl_selectorg)
    public void flSelectOrgClick(View view) {
        List<PopMenuItem> items = chosenAdapter.getItems();
        // Sends the currently chosen items to the chooser; its reply comes back in
        // onActivityResult under request code 1001.
        ScheduleOrgChooseActivity.startForChooseFull(OrgnazationIndexSiftActivity.this, title, (ArrayList)items, 1001, false, false, true, true );
    }

    @Override
    protected void setupAdapters() {
        super.setupAdapters();
        searchAdapter = new OrgSearchAdapter(this, new ArrayList<PopMenuItem>());
        // The search list starts empty. This activity is its check listener, so checks made there
        // reach onItemChecked.
        searchAdapter.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is attached only while the activity is resumed, so text changes are not
        // acted on while it is paused.
        mEtSearch.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEtSearch.removeTextChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without auto-repeat, while the search list is visible, cancels the search and
        // closes the list instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && searchFragment != null && searchFragment.isVisible()) {
            cancelSearchTask();
            hideSearchList();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // A fragment already held by the fragment manager under this tag, for example after the
        // activity is recreated, is reused rather than added twice. A new fragment is added
        // hidden, and a reused one is hidden if it is showing.
        searchFragment = (CommonSearchListFragment) fragmentManager.findFragmentByTag("searchListFragment");

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (searchFragment == null) {
                searchFragment = new CommonSearchListFragment();
                searchFragment.setFilterListener(this);
                transaction.add(R.id.fl_search_content, searchFragment, "searchListFragment");
                transaction.hide(searchFragment).commitAllowingStateLoss();
        } else  if (!searchFragment.isHidden()) {
            transaction.hide(searchFragment).commitAllowingStateLoss();
        }
        // Set again so that a reused fragment also reports to this activity.
        searchFragment.setFilterListener(this);
    }

    @Override
    public void hideKeyboard() {
        try {
            // Any exception from hiding the keyboard is caught and only printed.
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSearchList() {
        flSearchContent.setVisibility(View.VISIBLE);
        // The search adapter is attached lazily to both adapter slots of the fragment.
        if (searchFragment.getListAdapter() == null) {
            searchFragment.setListAdapter(searchAdapter);
        }
        if (searchFragment.getAdapter() == null) {
            searchFragment.setAdapter(searchAdapter);
        }
        // A hidden fragment is shown through a transaction, and a visible one only refreshes its
        // rows. A fragment that is neither only gets its container made visible.
        if (searchFragment.isHidden()) {
            getSupportFragmentManager()
                .beginTransaction()
                .show(searchFragment)
                .commitAllowingStateLoss();
        } else if (searchFragment.isVisible()) {
            // 如果fragment已经是展示状态, 更新即可
            searchAdapter.notifyDataSetChanged();
            searchFragment.setListShown(true);
        }
    }


    public void hideSearchList() {
        // The container is hidden on every call; the fragment is hidden only when it is visible.
        flSearchContent.setVisibility(View.GONE);
        if (searchFragment != null && searchFragment.isVisible()) {
            getSupportFragmentManager()
                .beginTransaction()
                .hide(searchFragment)
                .commitAllowingStateLoss();

        }
    }

    @Override
    public void onItemChecked(PopMenuItem item, int position, boolean isChecked) {
        toggleItem(item, isChecked);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String filter = s.toString();
        // Empty text closes the search list rather than searching for everything.
        if (!TextUtils.isEmpty(filter)) {
            startSearch(filter);
        } else {
            hideSearchList();
        }
    }

    private void cancelSearchTask() {
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
    }

    private void startSearch(String filter) {
        // A cancelled AsyncTask reports to onCancelled instead of onPostExecute, so a superseded
        // keyword's results are not posted. The thread pool executor lets the new search start
        // without waiting for the old one.
        cancelSearchTask();
        searchTask = new OrgnazationSearchTask(this);
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter);
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }


    /**
     * A match means the filter occurs in the name or in its pinyin from PinyinHelper. contains is
     * case-sensitive, and a null or empty name never matches.
     */
    private boolean matchesKeyword(String name, String filter) {
        boolean matched = false;
        if (!TextUtils.isEmpty(name)) {
            String pinyin = pinyinHelper.toPinyin(name);
            if (name.contains(filter) || pinyin.contains(filter)) {
                matched = true;
            }
        }
        return matched;
    }

    void filterOrgs(String filter, List<PopMenuItem> orgs, List<PopMenuItem> result) {
        if (orgs != null && orgs.size() > 0) {
            for (PopMenuItem item : orgs) {
                String name = item.getName();
                // Highlights from an earlier search are cleared on every item first, so stale
                // marks do not survive. Only items whose name itself contains the filter get a
                // name highlight; pinyin-only matches are added without one.
                item.setNameDescSpannable(null);
                item.setTelDescSpannable(null);
                if (matchesKeyword(name, filter)) {
                    if (name.contains(filter)) {
                        item.setNameDescSpannable(filter);
                    }
                    result.add(item);
                }
            }
        }
    }

    @Override
    protected void onConfirm(List<PopMenuItem> items) {
        Intent data = new Intent();
        // The selection is returned under "ORGTREESIFTPARAMS_RESULT" with RESULT_OK, and the
        // activity closes.
        data.putExtra("ORGTREESIFTPARAMS_RESULT", (ArrayList)items);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent nothing is done, whatever the codes.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Code 1000 confirms the chooser's selection straight away; code 1003 merges it
                // into this screen instead.
                if (resultCode == 1000) {
                    onConfirm(ScheduleOrgChooseActivity.takeSelectedItems());
                } else if (resultCode == 1003) {
                    // 处理返回的目标组织或人员列表
                    List<PopMenuItem> items = ScheduleOrgChooseActivity.takeSelectedItems();
                    if (items != null && items.size() > 0)
                    {
                        for(PopMenuItem item : items) {
                            // Items are matched by equals against this.items, and returned items
                            // not found there are skipped. Each match is marked fully checked, has
                            // its partial flag cleared, and is added to the chosen list.
                            int index = this.items.indexOf(item);
                            if(index >= 0)
                            {
                                PopMenuItem i = this.items.get(index);
                                i.setHasCheckedPart(false);
                                i.setHasChecked(true);
                                updateChosenList(i, true);
                            }
                        }

                        // The lists and confirm text are refreshed only when the chooser returned
                        // at least one item.
                        adapter.notifyDataSetChanged();
                        chosenAdapter.refresh();
                        updateConfirmText();
                    }
                }

                break;
            default:
                break;
        }
    }


}
