/*
 * Keyword search screen that switches between four states: default quick-select entries with
 * search history, a result list, or an empty notice when nothing matched. Intent extras
 * search_what and search_for choose the presenter (contact or product) and the mode passed to it.
 * After that, the activity only forwards user input to the presenter's search and history
 * handlers, and the presenter drives the screen back through the DataSearchView callbacks such as
 * setAdapter, showResult, showHistory, setDefaultSelect and setHint. The text watcher is
 * registered only while the activity is resumed, so typing triggers searches only while the screen
 * is in the foreground.
 */
package com.talnodex.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.search.b.ContactSearchPresenter;
import com.talnodex.search.b.ProductSearchPresenter;
import com.talnodex.search.b.SearchPresenter;
import com.talnodex.search.c.DataSearchView;
import com.talnodex.widget.FlowLayout;
import com.talnodex.widget.TagAdapter;
import com.talnodex.widget.TagFlowLayout;
import com.talnodex.widget.TagItemClickListener;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import java.util.List;

public class DataSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        DataSearchView, LoadMoreListener, RefreshListener {

    public InputMethodManager inputMethodManager;
    private View backView;
    private View searchView;
    private EditText keywordEdit;
    private View deleteView;
    private View resultContainer;
    private PtrClassicDefaultFrameLayout resultRefreshLayout;
    private ClassicLoadMoreListView resultListView;
    private TextView defaultSelectView1;
    private TextView defaultSelectView2;
    private TextView defaultSelectView3;
    private View divider1;
    private View divider2;
    private View defaultLayout;
    private TagFlowLayout historyTagLayout;
    private View clearHistoryView;
    private View emptyView;
    private View historyView;
    private ViewStub emptyStub;
    private ViewStub historyStub;

    /**
     * Defaults used when no intent is present; initPresenter overwrites them from the extras.
     */
    private int searchWhat = 1;
    private int searchFor = 1;
    /**
     * Only search_what values 1 and 2 create a presenter; for any other value it stays null.
     */
    private SearchPresenter searchPresenter = null;

    /**
     * Opens a contact search (search_what 1) in mode 1 as a plain activity start.
     */
    public static final void launchSearch(Activity activity) {
        Intent intent = new Intent(activity, DataSearchActivity.class);
        intent.putExtra("search_what", 1);
        intent.putExtra("search_for", 1);

        activity.startActivity(intent);
    }

    /**
     * Opens a product search (search_what 2) in mode 3 for a result, so the fragment's
     * onActivityResult gets the reply tagged with requestCode.
     */
    public static final void launchForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DataSearchActivity.class);
        intent.putExtra("search_what", 2);
        intent.putExtra("search_for", 3);

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same contact search as launchSearch but with mode 2.
     */
    public static final void launchSearchMode2(Activity activity){
        Intent intent = new Intent(activity, DataSearchActivity.class);
        intent.putExtra("search_what", 1);
        intent.putExtra("search_for", 2);

        activity.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // getIntExtra falls back to 1 for a missing extra, so an intent without extras behaves
        // like launchSearch.
        Intent intent = getIntent();
        if (intent != null) {
            searchWhat = intent.getIntExtra("search_what", 1);
            searchFor = intent.getIntExtra("search_for", 1);
        }

        // For example, launchForResult yields searchWhat 2 and searchFor 3, so this builds
        // ProductSearchPresenter(this, 3).
        if (1 == searchWhat) {
            searchPresenter = new ContactSearchPresenter(this, searchFor);
        } else if (2 == searchWhat) {
            searchPresenter = new ProductSearchPresenter(this, searchFor);
        }
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.search_data_default);
        backView = findViewById(AppResources.IdRes.iv_back);
        searchView = findViewById(AppResources.IdRes.tv_search);
        keywordEdit = (EditText) findViewById(AppResources.IdRes.et_keyword);
        resultContainer = findViewById(AppResources.IdRes.ll_result_container);
        resultRefreshLayout = (PtrClassicDefaultFrameLayout) findViewById(AppResources.IdRes.fl_result_container);
        resultRefreshLayout.setOnRefreshListener(this);
        // Pull gestures are disabled, so the list starts with no refresh gesture and, after
        // setHasMore(false) below, no load-more paging until the presenter enables it.
        resultRefreshLayout.setPullToRefresh(false);
        resultRefreshLayout.setPullRefreshEnable(false);
        resultListView = (ClassicLoadMoreListView) findViewById(AppResources.IdRes.lv_search_results);
        resultListView.setHasMore(false);
        defaultSelectView1 = (TextView) findViewById(AppResources.IdRes.iv_default_select1);
        defaultSelectView2 = (TextView) findViewById(AppResources.IdRes.iv_default_select2);
        defaultSelectView3 = (TextView) findViewById(AppResources.IdRes.iv_default_select3);
        divider1 = findViewById(AppResources.IdRes.devider1);
        divider2 = findViewById(AppResources.IdRes.devider2);
        defaultLayout = findViewById(AppResources.IdRes.ll_default);
        deleteView = findViewById(AppResources.IdRes.iv_delete);
        // The stubs are inflated once; a ViewStub can only be inflated once, and the null check
        // stops initViews from doing it twice.
        if(historyStub==null){
            historyStub = (ViewStub)findViewById(AppResources.IdRes.search_history_container);
            historyView = historyStub.inflate();
            // These views live in the stub's layout, so they are found only after inflate; before
            // that findViewById would return null.
            clearHistoryView=findViewById(AppResources.IdRes.clear_history);
            historyTagLayout=(TagFlowLayout)findViewById(AppResources.IdRes.history_content);
            // History stays hidden until showHistory receives a non-empty list.
            historyView.setVisibility(View.GONE);
        }
        if(emptyStub==null){
            emptyStub = (ViewStub)findViewById(AppResources.IdRes.empty_container);
            emptyView = emptyStub.inflate();
            // The empty notice stays hidden until showResult(false).
            emptyView.setVisibility(View.GONE);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        defaultSelectView1.setOnClickListener(this);
        defaultSelectView2.setOnClickListener(this);
        defaultSelectView3.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reports the item click to the GrowingIO analytics agent before handling it.
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // The list position is passed straight to the search handler, which maps it to a
                // result.
                searchPresenter.getSearchHandler().onItemClick(position);
            }
        });
        resultListView.setOnMoreRefreshListener(this);

        // Results stay hidden until showResult(true), so the screen opens on the default layout.
        resultContainer.setVisibility(View.GONE);
        keywordEdit.requestFocus();
    }

    @Override
    public void loadData() {
        // The presenter starts before history loads; both use searchPresenter, so initPresenter
        // must have set it before this runs.
        searchPresenter.start();
        searchPresenter.getHistoryHandler().loadHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed here and added back in onResume, so the pair never registers the watcher twice
        // and text changes while paused do not start searches.
        keywordEdit.removeTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        keywordEdit.addTextChangedListener(this);
        // Each time the screen comes back, focus and the soft keyboard return to the keyword box.
        showKeyboard();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        resultListView.setAdapter(adapter);
    }

    @Override
    public void showResult(boolean hasResult) {
        // With no results only the empty notice shows; with results, the list shows and the
        // refresh and load-more states are reset.
        if(!hasResult){
            emptyView.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
            resultContainer.setVisibility(View.GONE);
        }else{
            historyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            // Ends any refresh header and load-more footer in progress so that the next page can
            // be requested.
            resultRefreshLayout.refreshComplete();
            resultListView.onLoadComplete();
            resultListView.invalidate();
        }

    }

    public void showKeyboard() {
        keywordEdit.requestFocus();
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        inputMethodManager.showSoftInput(keywordEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        try {
            // Any exception while hiding the keyboard is only printed, so the search click still
            // finishes normally.
            inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeywordSearch(int position, String value) {
        // A search reported by the presenter is stored in history under its position and value.
        searchPresenter.getHistoryHandler().addHistory(position, value);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        resultListView.setHasMore(hasMore);
    }

    @Override
    public void showHistory(List<String> history) {
        // A null or empty list hides the history block instead of showing an empty tag area.
        if (history!=null&&history.size()>=1){
            historyView.setVisibility(View.VISIBLE);
            // The listener is replaced on each call; it passes the tag position to the history
            // handler and returns true to consume the tap.
            historyTagLayout.setOnTagClickListener(new TagItemClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    searchPresenter.getHistoryHandler().onHistoryTagClick(position);
                    return true;
                }
            });
            historyTagLayout.setAdapter(new TagAdapter<String>(history) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView item = (TextView) LayoutInflater.from(DataSearchActivity.this).inflate(AppResources.LayoutRes2.item_contact_search_history, historyTagLayout, false);
                    item.setText(s);
                    // The keyword is also stored as a view tag under the data id, so the tag view
                    // carries its own text.
                    item.setTag(AppResources.IdRes.data, s);
                    return item;
                }
            });
        }else{
            historyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHistoryClick(int position, String value) {
        // Empty values are ignored. Setting the text fires afterTextChanged while resumed, so the
        // keyword goes to the search handler as well; setSelection puts the cursor at the end,
        // after position 3 for "abc".
        if (!TextUtils.isEmpty(value)) {
            searchPresenter.onHistorySelected(position, value);
            keywordEdit.setText(value);
            keywordEdit.setSelection(value.length());
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Views are told apart by id; an id that matches no branch is ignored.
        if (view.getId() == AppResources.IdRes.iv_back) {
            this.finish();
        } else if (view.getId() == AppResources.IdRes.iv_default_select1) {
            // Indices 0 to 2 match the order in which setDefaultSelect fills the three
            // quick-select views.
            searchPresenter.onDefaultSelectClick(0);
        } else if (view.getId() == AppResources.IdRes.iv_default_select2) {
            searchPresenter.onDefaultSelectClick(1);
        } else if (view.getId() == AppResources.IdRes.iv_default_select3) {
            searchPresenter.onDefaultSelectClick(2);
        } else if (view.getId() == AppResources.IdRes.tv_search) {
            // TextUtils.isEmpty checks only length, so a whitespace-only keyword still searches.
            // An empty one is skipped, but the keyboard is hidden either way.
            final String keyword = keywordEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                searchPresenter.getSearchHandler().search(keyword);
            }
            hideKeyboard();
        } else if (view.getId() == AppResources.IdRes.clear_history) {
            searchPresenter.getHistoryHandler().clearHistory();
            showKeyboard();
        }else if (view.getId() == AppResources.IdRes.iv_delete) {
            // Clearing the text fires afterTextChanged with an empty value, which restores the
            // default layout and reloads history.
            keywordEdit.setText("");
            showKeyboard();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text goes to the search handler, which shows results through showResult; empty
        // text returns the screen to its default state.
        if (!TextUtils.isEmpty(s.toString())) {
            searchPresenter.getSearchHandler().onKeywordChanged(s.toString());
            deleteView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            searchPresenter.getHistoryHandler().loadHistory();
            resultContainer.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        // A refresh passes null instead of the typed text, so the search handler decides which
        // keyword to rerun.
        searchPresenter.getSearchHandler().search(null);
    }

    @Override
    public void onLoadMore() {
        searchPresenter.getSearchHandler().loadMore();
    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void hideLoadingMore() {

    }

    @Override
    public void setDefaultSelect(int[] drawables, int[] strings) {
        // count is the shorter of the two array lengths, or 0 if either array is null; drawables
        // affect only that count here.
        int count = 0;
        if (drawables != null && strings != null) {
            count = drawables.length;
            if(strings.length < count) {
                count = strings.length;
            }
        }
        // For example, 3 drawables and 2 strings give count 2: the first two entries and divider1
        // show, while the third entry and divider2 are hidden.
        if (count>0) {
            defaultSelectView1.setVisibility(View.VISIBLE);
            defaultSelectView1.setText(strings[0]);
        }else{
            defaultSelectView1.setVisibility(View.GONE);
        }
        if (count>1) {
            defaultSelectView2.setVisibility(View.VISIBLE);
            defaultSelectView2.setText(strings[1]);
            divider1.setVisibility(View.VISIBLE);
        }else{
            divider1.setVisibility(View.GONE);
            defaultSelectView2.setVisibility(View.GONE);
        }
        if (count>2) {
            defaultSelectView3.setVisibility(View.VISIBLE);
            defaultSelectView3.setText(strings[2]);
            divider2.setVisibility(View.VISIBLE);
        } else {
            divider2.setVisibility(View.GONE);
            defaultSelectView3.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHint(int hint) {
        // hint is a string resource id, not literal text.
        keywordEdit.setHint(hint);
    }
}
