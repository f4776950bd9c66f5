/*
 * A multi-select organization tree picker with live search over the tree. Text typed into
 * mEtSearch is watched only between onResume and onPause. Each change cancels the previous
 * OrgnazationMultiSiftSearchTask and starts a new one on the thread pool; empty text cancels the
 * task and hides results. Results show in a CommonSearchListFragment inside fl_search_content,
 * backed by an OrgSearchAdapter whose check events go to selectItem. On confirm the selection is
 * parked in a static field for takeSelectedItems, and DuangSendActivity starts.
 */
package com.talnodex.treesift.ui;

import android.app.Activity;
import android.content.Context;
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

import butterknife.BindView;

import com.talnodex.duang.DuangSendActivity;
import com.talnodex.treesift.InputMethodProvider;
import com.talnodex.treesift.listener.ItemCheckListener;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class OrgnazationMultiSiftActivity extends OrgMultiSelectTreeSiftActivity implements TextWatcher,InputMethodProvider,ItemCheckListener,SearchInputHider{
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    /**
     * Created empty in initAdapters and attached to the search fragment only when showSearchResult
     * finds no adapter set; its check events come back through onItemChecked.
     */
    OrgSearchAdapter searchAdapter;
    CommonSearchListFragment searchListFragment;
    private FrameLayout searchContentLayout;
    
    /**
     * Static hand-off of the confirmed list. takeSelectedItems returns it once and clears it, so a
     * second call gets null.
     */
    protected static ArrayList<PopMenuItem> selectedItems;

    /**
     * Static bridge that lets other classes in the package run the private collectMatches.
     */
    static void access$3900(OrgnazationMultiSiftActivity activity, String key, PopMenuItem root, List list) {
        activity.collectMatches(key, root, list);
    }

    public static ArrayList<PopMenuItem> takeSelectedItems() {
        ArrayList<PopMenuItem> ret = selectedItems;
        selectedItems = null;
        return ret;
    }

    public static void start(Activity activity, boolean hasChecked,boolean gaoguanWrapper) {
        Intent intent = new Intent(activity, OrgnazationMultiSiftActivity.class);
        intent.putExtra("PARAM_HASCHECKED", hasChecked);
        intent.putExtra("PARAM_GAOGUAN_WRAPPER", gaoguanWrapper);
        activity.startActivity(intent);
    }
    
    @Override
    protected int getLayout() {
        return R.layout.activity_tree_sift_org;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearchFragment();
    }
    public InputMethodManager inputMethodManager;
    
    @Override
    protected void initTitle() {
        super.initTitle();
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        searchContentLayout=(FrameLayout) findViewById(R.id.fl_search_content);
    }

    @Override
    protected void onConfirm(List<PopMenuItem> selectedEmployees) {
        // Parked in the static field before the next screen starts, so it can be fetched with
        // takeSelectedItems.
        selectedItems = (ArrayList)selectedEmployees;
        DuangSendActivity.startWithTypeAndCount(this, 10004, selectedCount);
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        searchAdapter = new OrgSearchAdapter(this,new ArrayList<PopMenuItem>());
        searchAdapter.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the watcher is attached only while resumed, text set while paused, such as
        // restored state, does not start a search.
        mEtSearch.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEtSearch.removeTextChangedListener(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret  = true;
        // Back closes a visible search result instead of leaving; a repeated key event, with a
        // repeat count above 0, goes to the base handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0&& searchListFragment!=null&&searchListFragment.isVisible()) {
            cancelSearch();
            hideSearchResult();
        }else{
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    private void initSearchFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The tag lookup reuses a fragment the FragmentManager restored after recreation instead
        // of adding a second one.
        searchListFragment = (CommonSearchListFragment) fm.findFragmentByTag("searchListFragment");
        // If not retained (or first time running), we need to create it.
        FragmentTransaction ft = fm.beginTransaction();
        if (searchListFragment == null) {
            searchListFragment = new CommonSearchListFragment();
            searchListFragment.setFilterListener(this);
            // Added hidden so it appears only through showSearchResult; commitAllowingStateLoss
            // lets the commit run even after state has been saved.
            ft.add(R.id.fl_search_content, searchListFragment, "searchListFragment").hide(searchListFragment).commitAllowingStateLoss();
        } else {
            if (!searchListFragment.isHidden()) {
                ft.hide(searchListFragment).commitAllowingStateLoss();
            }
        }
        // Set on both paths so a restored fragment also calls back into this activity.
        searchListFragment.setFilterListener(this);
    }
    
    @Override
    public void hideKeyboard() {
        try {
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets searchAdapter as both list adapter and adapter where either is missing. It then shows a
     * hidden fragment, or refreshes the adapter and shows the list if the fragment is already
     * visible. A fragment that is neither hidden nor visible only gets its container made visible.
     */
    public void showSearchResult() {
        searchContentLayout.setVisibility(View.VISIBLE);
        if (searchListFragment.getListAdapter() == null) {
            searchListFragment.setListAdapter(searchAdapter);
        }
        if (searchListFragment.getAdapter() == null) {
            searchListFragment.setAdapter(searchAdapter);
        }
        if (searchListFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(searchListFragment).commitAllowingStateLoss();
        } else if (searchListFragment.isVisible()) {
            searchAdapter.notifyDataSetChanged();
            searchListFragment.setListShown(true);
        }

    }
    
    public void hideSearchResult() {
        searchContentLayout.setVisibility(View.GONE);
        if (searchListFragment  != null && searchListFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(searchListFragment).commitAllowingStateLoss();
        }
    }
    

    @Override
    public void onItemChecked(PopMenuItem data, int position, boolean isChecked) {
        selectItem(data, isChecked);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchKey = s.toString();
        // Any non-empty text, even a single space, starts a search; clearing the box cancels the
        // task and hides results.
        if (!TextUtils.isEmpty(searchKey)) {
            startSearch(searchKey);
        }else{
            cancelSearch();
            hideSearchResult();
        }
    }
    
    private void cancelSearch(){
        // cancel(true) may interrupt the running worker; a task that is already cancelled is left
        // alone.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
    }
    
    private void startSearch(String key){
        cancelSearch();
        // A new task is made each time because an AsyncTask runs only once. The thread pool
        // executor keeps it from queuing behind other tasks on the serial executor.
        searchTask = new OrgnazationMultiSiftSearchTask(this);
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key);
        
    }

    private OrgnazationMultiSiftSearchTask searchTask;
    
    @Override
    public InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }
    
    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();

    /**
     * Walks root's subtree depth first. A node that reports children is descended into and never
     * added itself. Each leaf has both spannable descriptions reset, then is added if its name or
     * pinyin contains key. Only a literal name hit sets the name highlight, so a key found only in
     * a leaf's pinyin adds that leaf with a null name spannable.
     */
    private void collectMatches(String key, PopMenuItem root, List<PopMenuItem> results) {
        List<PopMenuItem> children = root.getChildMenuItems();
        // A node with null or empty children ends its branch with nothing added, even if it
        // reports having children.
        if (children == null || children.size() <= 0)
            return;
        for (PopMenuItem item : children) {
            if (!item.isHasChild()) {
                String text = item.getName();
                item.setNameDescSpannable(null);
                item.setTelDescSpannable(null);
                if (matchesText(text, key)) {
                    if (text.contains(key)) {
                        item.setNameDescSpannable(key);
                    }
                    results.add(item);
                }
            } else {
                collectMatches(key, item, results);
            }
        }
    }
    
    private boolean matchesText(String text, String key) {
        boolean ret = false;
        // A null or empty name never matches; both tests are case-sensitive substring checks
        // against the name and its pinyin form.
        if (!TextUtils.isEmpty(text)) {
            String pinyin = pinyinHelper.toPinyin(text);
            if (text.contains(key) || pinyin.contains(key)) {
                ret = true;
            }
        }
        return ret;
    }
}
