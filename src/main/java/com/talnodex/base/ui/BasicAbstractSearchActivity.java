/*
 * Provides an abstract search screen: typing in the search box, or pressing the keyboard's search
 * action, resets paging and either runs a background query through SearchTask or, for an empty
 * keyword, goes back to the history or default-hint view. Subclasses supply history storage, the
 * list adapter, the icon or hint text, the query and how results are shown; handleResults then
 * chooses between the result list fragment and an empty view. A Handler that holds the activity
 * weakly delivers delayed keyboard and debounced keyword messages, and onDestroy cancels the
 * running task and empties that Handler's queue. One page counter is shared by refresh, load-more
 * and every new keyword.
 */
package com.talnodex.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.SearchHistoryAdapter;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.im.utils.AsyncTaskBase;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.SearchListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type a query returns; the activity also acts as the refresh and load-more listener
 * of the result fragment and as the click listener of the cancel and delete buttons.
 */
public abstract class BasicAbstractSearchActivity<T>
    extends UserTrackActivity
    implements View.OnClickListener, SearchListFragment.OnRefreshListener, SearchListFragment.OnLoadMoreListener
{

    /**
     * One entry of the horizontal hint list; a nonzero textResId takes precedence over text, and
     * iconResId is applied on every bind.
     */
    public static class HintItem
{
    public String text;
    
    public int textResId;
    
    public int iconResId;
}

    static class HintViewHolder extends RecyclerView.ViewHolder
{
    TextView hintText;
    
    ImageView hintIcon;
    
    public HintViewHolder(View itemView)
    {
        super(itemView);
        hintText = (TextView)itemView.findViewById(AppResources.IdRes.hint);
        hintIcon = (ImageView)itemView.findViewById(AppResources.IdRes.icon);
    }
}

    /**
     * Binds HintItem entries from the list passed at construction, which is kept by reference and
     * may be null, in which case no items are shown.
     */
    public static class HintAdapter extends RecyclerView.Adapter<HintViewHolder>
{
    private List<HintItem> items;
    
    private LayoutInflater inflater;
    
    public HintAdapter(Context context, List<HintItem> items)
    {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }
    
    HintItem getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public HintViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rootView = inflater.inflate(AppResources.LayoutRes2.item_search_hint, parent, false);
        return new HintViewHolder(rootView);
    }
    
    @Override
    public void onBindViewHolder(HintViewHolder holder, int position)
    {
        HintItem item = getItem(position);
        // A textResId of 0 names no string resource, so the plain text is used; an item with text
        // "x" and textResId 0 shows "x".
        if (item.textResId == 0)
        {
            holder.hintText.setText(item.text);
        }
        else
        {
            holder.hintText.setText(item.textResId);
        }
        holder.hintIcon.setImageResource(item.iconResId);
    }
    
    @Override
    public int getItemCount()
    {
        // The null case covers the default getHints, which returns null.
        return items == null ? 0 : items.size();
    }
}

    /**
     * 数据查询异步任务
     * <ul>
     * <li>执行异步任务时，在线程中睡眠300ms。</li>
     * </ul>
     */
    protected class SearchTask extends AsyncTaskBase<String, Void, List<T>>
{
    /**
     * The 300 ms pause comes before the query so that a task cancelled during or right after it
     * returns null without calling queryData; runSearch cancels the previous task on each new
     * keyword, so quick keyword changes do not each run a query.
     */
    @Override
    protected List<T> doInBackground(String... params)
    {
        try
        {
            Thread.sleep(300);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (isCancelled())
        {
            return null;
        }
        // Only the first argument is read; runSearch passes exactly one keyword.
        String keyword = params[0];
        return queryData(keyword);
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
    
    /**
     * The query's list goes to handleResults, which decides between the result list and the empty
     * view.
     */
    @Override
    protected void onPostExecute(List<T> list)
    {
        super.onPostExecute(list);
        handleResults(list);
    }
}

    /**
     * Holds the activity only through a WeakReference so queued delayed messages do not keep it
     * reachable; a message arriving after the activity is collected is dropped.
     */
    static class SearchHandler
        extends Handler
    {
        private WeakReference<BasicAbstractSearchActivity> activityRef;

        private SearchHandler(BasicAbstractSearchActivity activity)
        {
            this.activityRef = new WeakReference<BasicAbstractSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            BasicAbstractSearchActivity activity = activityRef.get();
            if (activity != null)
            {
                switch (msg.what)
                {
                // Message 1 is sent 500 ms after onResume and again by resetSearch.
                case 1:
                    activity.showKeyboard();
                    break;
                case 2:
                    activity.hideKeyboard();
                    break;
                // Message 3 carries the text captured in afterTextChanged; the page reset happens
                // when the message is delivered, not when the text changed.
                case 3: {
                    String keyword = (String) msg.obj;
                    activity.resetPage();
                    activity.onKeywordChanged(keyword);
                    break;
                }
                default:
                    break;
                }
            }
        }
    }

    /**
     * Created once by createAdapter in onCreate and handed to the fragment the first time results
     * are shown.
     */
    protected BaseAdapter adapter;

    /**
     * Set to true by onRefresh to ignore repeated refresh calls; nothing in this class sets it
     * back to false, so later onRefresh calls do nothing until it is reset.
     */
    protected boolean refreshing;

    /**
     * Set to true by onLoadMore as its guard; setLoadingMore changes only the fragment's
     * indicator, not this field.
     */
    protected boolean loadingMore;

    public InputMethodManager inputMethodManager;

    /**
     * The most recent task; runSearch cancels it before replacing it, and onDestroy cancels and
     * clears it.
     */
    protected BasicAbstractSearchActivity<T>.SearchTask searchTask;

    protected SearchListFragment listFragment;

    private EditText searchEdit;

    private ImageView deleteButton;

    private TextView cancelButton;

    private LinearLayout defaultLayout;

    private View hintLayout;

    private ImageView defaultImage;

    private SearchHandler handler;

    /**
     * Filled by refreshHistory from loadHistory and emptied by resetSearch.
     */
    private List<String> historyList = new ArrayList<String>();

    private FrameLayout searchContent;

    private ViewStub historyStub;

    private View historyView;

    private SearchHistoryAdapter historyAdapter;

    private ViewStub emptyStub;

    private View emptyView;

    /**
     * Decides whether the keyboard search action passes the keyword to submitSearch.
     */
    private boolean saveHistory = true;

    /**
     * Reset to 1 for each new keyword and each refresh, and increased by one per onLoadMore.
     */
    protected int page = 1;

    /**
     * On focus gain the delete icon appears only when there is text, while the cancel button is
     * always shown; on focus loss the delete icon goes INVISIBLE, keeping its space, and the
     * cancel button goes GONE, freeing its space.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View view, boolean hasFocus)
        {
            if (hasFocus)
            {
                boolean hasInput = searchEdit.getText().toString().length() > 0;
                if (hasInput)
                {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    cancelButton.setText(ResourceUtils.getString(AppResources.StringIds.quxiao));
                }
                cancelButton.setVisibility(View.VISIBLE);
            }
            else
            {
                deleteButton.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.search_im);
        // The handler is created before initViews, and setupFragment runs last so it can reuse a
        // fragment the FragmentManager restored under its tag.
        handler = new SearchHandler(this);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        adapter = createAdapter();
        initViews();
        setupFragment();
    }

    private void initViews()
    {
        findViewById(AppResources.IdRes.btn_advanced_search).setVisibility(View.GONE);
        searchEdit = (EditText)findViewById(AppResources.IdRes.et_keyword);
        // A null or empty hint keeps the hint from the layout.
        if (!TextUtils.isEmpty(getHintText()))
        {
            searchEdit.setHint(getHintText());
        }
        deleteButton = (ImageView)findViewById(AppResources.IdRes.iv_delete);
        cancelButton = (TextView)findViewById(AppResources.IdRes.btn_cancel_search);
        defaultLayout = (LinearLayout)findViewById(AppResources.IdRes.ll_default);
        defaultImage = (ImageView)findViewById(AppResources.IdRes.iv_default_chat);
        hintLayout = findViewById(AppResources.IdRes.search_hint_layout);
        // An icon id of 0 selects hint-list mode, a horizontal RecyclerView over getHints(); any
        // other id shows that image instead, and showDefaultHint and hideDefaultHint repeat this
        // same test.
        int iconResId = getIconResId();
        if (iconResId == 0)
        {
            defaultImage.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView)findViewById(AppResources.IdRes.search_hint_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new HintAdapter(this, getHints()));
        }
        else
        {
            defaultImage.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);
            defaultImage.setImageResource(iconResId);
        }
        searchContent = (FrameLayout)findViewById(AppResources.IdRes.fl_search_content);
        searchEdit.setOnFocusChangeListener(focusListener);
        // Only IME_ACTION_SEARCH is consumed; other actions return false so default handling runs.
        // This path uses the trimmed keyword, unlike typing, so input made only of spaces counts
        // as empty here.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    if (saveHistory)
                    {
                        submitSearch();
                    }
                    resetPage();
                    onKeywordChanged(getKeyword());
                    hideKeyboard();
                    result = true;
                }
                return result;
            }
        });
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        refreshHistory();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Opens the keyboard through message 1 after 500 ms.
        handler.sendEmptyMessageDelayed(1, 500);
        // The watcher is attached only while resumed, so text changes made while not resumed start
        // no search; onPause removes it.
        searchEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        searchEdit.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (searchTask != null)
        {
            searchTask.cancel(true);
            searchTask = null;
        }
        // Drops pending keyboard and debounced keyword messages so none are handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // showKeyboard checks for null, and hideKeyboard catches the exception a null manager
        // would cause.
        inputMethodManager = null;
    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // With a positive delay each change replaces any pending message 3, so only text left
            // unchanged for getSearchDelay() ms is searched; with 400 ms, typing "a" then "b"
            // within 400 ms searches only "ab".
            if (getSearchDelay() > 0)
            {
                // 延迟匹配关键字
                if (handler.hasMessages(3))
                {
                    handler.removeMessages(3);
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = s.toString();
                handler.sendMessageDelayed(msg, getSearchDelay());
            }
            else
            {
                // With the default delay of 0 every change searches at once, using the untrimmed
                // text.
                resetPage();
                onKeywordChanged(s.toString());
            }
        }
    };

    /**
     * The default of null shows an empty hint list; this list is used only when getIconResId
     * returns 0.
     */
    public List<HintItem> getHints() {
        return null;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    private void resetPage()
    {
        page = 1;
    }

    /**
     * 输入内容发生改变
     * 
     * @param input
     */
    private void onKeywordChanged(String input)
    {
        // Non-empty input, spaces included, starts a new task; empty input cancels the running
        // task and goes back to history or the default hint. onRefresh and onLoadMore also pass
        // through here.
        if (!TextUtils.isEmpty(input))
        {
            if (deleteButton.getVisibility() != View.VISIBLE)
            {
                deleteButton.setVisibility(View.VISIBLE);
            }
            runSearch(input);
        }
        else
        {
            cancelSearchTask();
            deleteButton.setVisibility(View.INVISIBLE);
            hideSearchContent();
            refreshHistory();
        }
    }

    /**
     * 执行数据查询
     * 
     * @param keyword
     */
    private void runSearch(String keyword)
    {
        // 上个任务尚未完成，取消
        if (searchTask != null && !searchTask.isCancelled())
        {
            searchTask.cancel(true);
        }
        // createSearchTask is the hook through which a subclass can supply its own SearchTask.
        searchTask = createSearchTask();
        searchTask.execute(keyword);
    }

    protected SearchTask createSearchTask()
    {
        return new SearchTask();
    }

    /**
     * 取消数据查询
     */
    private void cancelSearchTask()
    {
        // The field is left set; runSearch replaces it on the next search.
        if (searchTask != null && !searchTask.isCancelled())
        {
            searchTask.cancel(true);
        }
    }

    /**
     * 刷新历史数据
     */
    private void refreshHistory()
    {
        // The empty-result view is hidden first so it is not left showing beside history or the
        // hint.
        hideEmptyView();
        // historyList is the same list given to SearchHistoryAdapter, so it is refilled in place rather
        // than replaced.
        historyList.clear();
        List<String> histories = loadHistory();
        // A null history and an empty one both fall back to the default hint.
        if (histories != null && histories.size() > 0)
        {
            historyList.addAll(histories);
            hideDefaultHint();
            showHistory();
        }
        else
        {
            hideHistory();
            showDefaultHint();
        }
    }

    private void setupFragment()
    {
        FragmentManager manager = getSupportFragmentManager();
        // 尝试获取Fragment
        listFragment = (SearchListFragment)manager.findFragmentByTag("searchListFragment");

        FragmentTransaction transaction = manager.beginTransaction();
        // A new fragment is added hidden under the tag, and a fragment found under the tag is
        // hidden if visible, so results show only after showSearchContent. commitAllowingStateLoss
        // does not throw when state was already saved, but such a transaction can be lost.
        if (listFragment == null)
        {
            listFragment = new SearchListFragment();

            transaction
                    .add(AppResources.IdRes.fl_search_content, listFragment, "searchListFragment")
                    .hide(listFragment)
                    .commitAllowingStateLoss();
        }
        else
        {
            if (!listFragment.isHidden())
            {
                transaction.hide(listFragment).commitAllowingStateLoss();
            }
        }

        // Listeners are set on both the new and the found fragment.
        listFragment.setSearchListener(this);
        listFragment.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // A tap on a result item only hides the keyboard here.
                hideKeyboard();
            }
        });
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard()
    {
        // Both null checks cover calls before initViews or after onDestroy cleared the manager.
        if (searchEdit != null && inputMethodManager != null)
        {
            searchEdit.requestFocus();
            inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard()
    {
        // Any exception, such as a null manager after onDestroy, is printed instead of thrown.
        try
        {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // This branch does nothing; initViews hides that button.
        if (id == AppResources.IdRes.btn_advanced_search)
        {

        }
        else if (id == AppResources.IdRes.btn_cancel_search)
        {
            finish();
        }
        else if (id == AppResources.IdRes.iv_delete)
        {
            // Clearing the text fires the watcher, which runs onKeywordChanged with an empty
            // string, at once or after the delay, and returns to history or the hint.
            searchEdit.setText("");
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Run by the clear-history link: the subclass clears its storage, the shared list is emptied,
     * the default hint returns and message 1 reopens the keyboard.
     */
    private void resetSearch()
    {
        clearHistory();
        if (historyList != null)
        {
            historyList.clear();
        }
        hideHistory();
        showDefaultHint();
        if (handler != null)
        {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Null or empty both lead to the default hint.
     */
    protected abstract List<String> loadHistory();

    /**
     * Called only from resetSearch, before the in-memory list is emptied.
     */
    protected abstract void clearHistory();

    /**
     * Called once, in onCreate.
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * Returning 0 selects hint-list mode; it is called again by showDefaultHint and
     * hideDefaultHint, so it must return the same value each time to match initViews.
     */
    protected abstract int getIconResId();

    protected abstract String getHintText();

    private void showDefaultHint()
    {
        // The defaultLayout check only stops calls made before initViews; the change applies to
        // the hint list or the icon, whichever mode initViews chose.
        if (defaultLayout != null)
        {
            if (getIconResId() == 0) {
                hintLayout.setVisibility(View.VISIBLE);
            } else
            {
                defaultImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideDefaultHint()
    {
        if (defaultLayout != null)
        {
            if (getIconResId() == 0){
                hintLayout.setVisibility(View.GONE);
            }else{ defaultImage.setVisibility(View.GONE);
        }}
    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates it, which shows the new
     * view, and keeps that view; later calls only make it visible.
     */
    private void showEmptyView()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            if (emptyStub == null)
            {
                emptyStub = (ViewStub)findViewById(AppResources.IdRes.empty_container);
            }
            emptyView = emptyStub.inflate();
        }
    }

    private void hideEmptyView()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call inflates the history stub and builds the adapter over historyList; later
     * calls only show the view and notify the adapter, because refreshHistory refilled that same
     * list.
     */
    private void showHistory()
    {
        if (historyView != null)
        {
            historyView.setVisibility(View.VISIBLE);
            if (historyAdapter != null)
            {
                historyAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            if (historyStub == null)
            {
                historyStub = (ViewStub)findViewById(AppResources.IdRes.search_history_container);
            }
            historyView = historyStub.inflate();
            ListView history = (ListViewInScrollView)historyView.findViewById(AppResources.IdRes.history_content);
            // The clear link is looked up in the whole activity, not inside historyView.
            TextView clear = (TextView)findViewById(AppResources.IdRes.clear_history);
            historyAdapter = new SearchHistoryAdapter(this, historyList);
            historyAdapter.setClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View view)
                {
                    VdsAgent.onClick(this, view);
                    // Putting the tapped history text into the box fires the watcher, which
                    // searches it.
                    String data = (String)view.getTag(AppResources.IdRes.data);
                    searchEdit.setText(data);
                }
            });
            history.setAdapter(historyAdapter);
            clear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    resetSearch();
                }
            });
        }
    }

    private void hideHistory()
    {
        if (historyView != null)
        {
            historyView.setVisibility(View.GONE);
        }
    }

    private void showSearchContent()
    {
        searchContent.setVisibility(View.VISIBLE);
        // The adapter is attached on the first results; the fragment is shown only if it is
        // hidden.
        if (listFragment.getAdapter() == null)
        {
            listFragment.setAdapter(adapter);
        }
        if (listFragment.isHidden())
        {
            getSupportFragmentManager().beginTransaction().show(listFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏列表数据
     */
    private void hideSearchContent()
    {
        searchContent.setVisibility(View.GONE);
        // isVisible is tested here, while showSearchContent tests isHidden.
        if (listFragment != null && listFragment.isVisible())
        {
            getSupportFragmentManager().beginTransaction().hide(listFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 异步任务中根据关键字查询数据
     * 
     * @param keyword
     * @return
     */
    @NonNull
    protected abstract List<T> queryData(String keyword);

    /**
     * 数据是否存在
     * 
     * @param list
     * @return
     */
    protected boolean hasResults(List<T> list)
    {
        // Null and empty lists both count as no results.
        return list == null || list.size() == 0 ? false : true;
    }

    /**
     * 展示异步任务查询结果
     * 
     * @param results
     */
    protected abstract void showResults(List<T> results);

    /**
     * 异步任务查询后处理数据
     * 
     * @param list
     */
    protected void handleResults(List<T> list)
    {
        // With results, showResults fills the data before the list is shown and history and the
        // empty view are hidden; without them, the list, history and default hint are hidden and
        // the empty view appears.
        if (hasResults(list))
        {
            showResults(list);
            hideEmptyView();
            hideHistory();
            showSearchContent();
            if (handler != null)
            {
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        else
        {
            hideSearchContent();
            hideHistory();
            hideDefaultHint();
            showEmptyView();
        }
    }

    /**
     * 保存搜索历史
     */
    protected abstract void startSearch(String keyword);

    /**
     * 提交输入的关键字搜索
     */
    protected void submitSearch()
    {
        String keyword = getKeyword();
        // A blank trimmed keyword is never passed to startSearch, so it is not saved.
        if (!TextUtils.isEmpty(keyword))
        {
            startSearch(keyword);
        }
    }

    /**
     * 获取搜索框的关键字
     */
    protected String getKeyword()
    {
        // Trimmed, so "  ab " gives "ab".
        return searchEdit.getText().toString().trim();
    }

    /**
     * 获取关键字搜索延迟时间
     * 
     * @return
     */
    protected long getSearchDelay()
    {
        // 0 turns off debouncing; a subclass returning a positive millisecond value delays
        // searches through message 3.
        return 0L;
    }

    @Override
    public void onRefresh()
    {
        // Resets to page 1, turns off the fragment's load-more indicator and reruns the current
        // trimmed keyword; if that keyword is empty, the history view returns instead.
        if (!refreshing)
        {
            refreshing = true;
            page = 1;
            setLoadingMore(false);
            onKeywordChanged(getKeyword());
        }
    }

    @Override
    public void onLoadMore()
    {
        if (!loadingMore)
        {
            loadingMore = true;
            // The page goes up before the rerun: starting from page 1, one load-more queries page
            // 2 with the same keyword.
            page++;
            onKeywordChanged(getKeyword());
        }
    }

    /**
     * 设置当前是否处于刷新数据状态
     * 
     * @param mRefresh
     */
    protected void setRefreshing(boolean mRefresh)
    {
        // Like the other indicator methods, this only forwards to listFragment, which
        // setupFragment sets during onCreate.
        listFragment.setRefreshing(mRefresh);
    }

    /**
     * 开启Fragment加载组件
     */
    protected void startFragmentLoading()
    {
        listFragment.startLoading();
    }

    /**
     * 设置当前是否处于加载更多数据状态
     * 
     * @param mLoadMore
     */
    protected void setLoadingMore(boolean mLoadMore)
    {
        // Changes only the fragment's indicator; the loadingMore field that guards onLoadMore is
        // not touched.
        listFragment.setLoadingMore(mLoadMore);
    }

    /**
     * 停止Fragment加载组件
     */
    protected void stopFragmentLoading()
    {
        listFragment.stopLoading();
    }
}
