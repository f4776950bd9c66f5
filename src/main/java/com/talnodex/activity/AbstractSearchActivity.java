package com.talnodex.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the local search screens (customers, customer contacts, products, photo reports): a
 * keyword box with delete and cancel buttons, the search history as tags while the box is empty,
 * and a result list that a subclass fills. A subclass gives the history, the search itself
 * (lists of rows keyed by kind), the list adapter
 * and the hint and picture shown when nothing is found.
 */
public abstract class AbstractSearchActivity extends UserTrackActivity {

    /**
     * 搜索框
     */
    EditText searchEdit;

    /**
     * "Cancel" while the box is empty, "search" while it holds text.
     */
    TextView cancelButton;

    /**
     * Clears the box.
     */
    View deleteButton;

    /**
     * Delayed searches (message 3), keyboard focus (1) and hiding (2).
     */
    final Handler handler = new AbstractSearchActivityHandler(this);

    /**
     * The result list's adapter, made by {@link #createAdapter()}.
     */
    protected BaseAdapter adapter;

    protected ListView resultListView;

    private View defaultView;
    private ViewGroup historyLayout;
    private View clearHistoryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_im_default);
        searchEdit = (EditText) findViewById(R.id.et_keyword);
        deleteButton = findViewById(R.id.iv_delete);
        cancelButton = (TextView) findViewById(R.id.btn_cancel_search);
        defaultView = findViewById(R.id.ll_default);
        historyLayout = (ViewGroup) findViewById(R.id.history_content);
        clearHistoryView = findViewById(R.id.clear_history);
        findViewById(R.id.btn_advanced_search).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.iv_default_chat)).setImageResource(getDefaultImageRes());
        searchEdit.setHint(getSearchHint());
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        deleteButton.setOnClickListener(new ClearSearchClickListener(this));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With text in the box the button searches again; otherwise it leaves the screen.
                if (searchEdit.getText().length() > 0) {
                    filterData(AbstractSearchActivity.this, searchEdit.getText().toString());
                } else {
                    finish();
                }
            }
        });
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clearHistory();
                showHistory();
            }
        });

        adapter = createAdapter();
        resultListView = new ListView(this);
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(new AbstractSearchItemClickListener(this));
        ((FrameLayout) findViewById(R.id.fl_search_content)).addView(resultListView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resultListView.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
        showHistory();
        handler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * The search history, newest last, shown as tags while the box is empty.
     */
    protected abstract List<String> getHistoryItems();

    protected abstract void clearHistory();

    /**
     * Searches for the keyword; results are lists of rows keyed by kind.
     */
    protected abstract HashMap<String, List<Map<String, String>>> loadSearchResults(String keyword);

    protected abstract void showSearchResults(HashMap<String, List<Map<String, String>>> results);

    protected abstract BaseAdapter createAdapter();

    /**
     * Picture shown when nothing is found.
     */
    protected abstract int getDefaultImageRes();

    protected abstract String getSearchHint();

    /**
     * Milliseconds to wait after typing before searching; 0 searches on every change.
     */
    protected int getSearchDelay() {
        return 0;
    }

    /**
     * Searches for the text and shows the results, or the history when the text is empty. A
     * result map whose lists are all empty counts as nothing found.
     */
    static void filterData(AbstractSearchActivity activity, String text) {
        if (TextUtils.isEmpty(text)) {
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.cancelButton.setText(StringResources.getString(R.string.quxiao));
            activity.resultListView.setVisibility(View.GONE);
            activity.defaultView.setVisibility(View.GONE);
            activity.showHistory();
            return;
        }
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.cancelButton.setText(StringResources.getString(R.string.sousuo));
        activity.historyLayout.setVisibility(View.GONE);
        activity.clearHistoryView.setVisibility(View.GONE);
        HashMap<String, List<Map<String, String>>> results = activity.loadSearchResults(text);
        if (results != null) {
            activity.showSearchResults(results);
        }
        boolean found = false;
        if (results != null) {
            for (List<Map<String, String>> rows : results.values()) {
                found = found || (rows != null && !rows.isEmpty());
            }
        }
        activity.resultListView.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.defaultView.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    /**
     * Empties the box, which brings the history back.
     */
    void resetSearch() {
        searchEdit.setText("");
    }

    void focusSearch() {
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Shows the history as tags; a tap on a tag puts its keyword into the box.
     */
    private void showHistory() {
        historyLayout.removeAllViews();
        List<String> items = getHistoryItems();
        boolean hasItems = items != null && !items.isEmpty();
        if (hasItems) {
            for (String item : items) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                TextView tag = (TextView) LayoutInflater.from(this).inflate(R.layout.item_contact_search_history,
                        historyLayout, false);
                tag.setText(item);
                tag.setTag(R.id.data, item);
                tag.setOnClickListener(new TagTextClickListener(this));
                historyLayout.addView(tag);
            }
        }
        historyLayout.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        clearHistoryView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }
}
