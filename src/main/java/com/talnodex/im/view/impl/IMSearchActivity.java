/*
 * Searches the local contact and group data as the user types, and lets the user open a hit, chat
 * with it or pick it. The launch intent's search_what extra sets the mode once in onCreate. The
 * flags derived from it decide the hints, the default images, which lists are searched and what a
 * tapped result does. Each edit of the keyword box starts a SearchTask, whose grouped result map
 * feeds one shared SearchResultAdapter in a SearchListFragment that is shown or hidden, or else
 * brings up an empty view. Saved keyword history from AppSettings is drawn as tags; HistoryHandler
 * reloads it shortly after each resume and after a clear, and also gives the keyword box its first
 * focus.
 */
package com.talnodex.im.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.SearchResultAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.entity.ListItem;
import com.talnodex.im.model.SearchModel;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.utils.AsyncTaskBase;
import com.talnodex.util.ToastUtil;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.log.Logger;
import com.talnodex.messages.CreateGroupMessage;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.mgm.R;
import com.talnodex.userdefined.daily.DailyByEmployeeActivity;
import com.talnodex.util.AppSettings;
import com.talnodex.widget.FlowLayout;
import com.talnodex.widget.OnViewTagClickListener;
import com.talnodex.widget.SearchListFragment;
import com.talnodex.widget.TagAdapter;
import com.talnodex.widget.TagFlowLayout;
import com.talnodex.widget.TagItemClickListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索页面
 */
public class IMSearchActivity extends UserTrackActivity implements TextWatcher, View.OnClickListener, OnViewTagClickListener, SearchListFragment.OnLoadMoreListener{
    /**
     * Set when launched with search_organization. The search then covers contacts only, reads
     * useOrgPriv from the intent and builds the adapter with its three-argument constructor.
     */
    private boolean organizationSearch = false;
    /**
     * Set when launched with search_group. Only groups are searched, and history is never shown or
     * recorded. HistoryHandler reads this field directly.
     */
    public boolean groupSearch = false;
    /**
     * After onCreate the organization and group modes read as search_contact. The values this
     * class tests for are search_work, search_for_select, search_chat and search_contact.
     * initViews calls equals on this field, so the launching intent is expected to carry the
     * search_what extra.
     */
    private String searchType;
    /**
     * Passed to SearchModel.searchContacts. When it is "1" in contact mode, a tapped person opens
     * their daily log list instead of the contact card. Only organization launches read it from
     * the intent; in every other mode it stays "0".
     */
    private String useOrgPriv = "0";
    public InputMethodManager inputMethodManager;

    private TextView cancelButton, advancedSearchView;

    private EditText keywordEdit;
    
    private ImageView deleteButton;
    
    private FrameLayout searchContentLayout;
    
    private SearchListFragment searchListFragment;
    
    private SearchResultAdapter adapter;
    
    /**
     * 1 means the keyword box still needs its first focus and soft keyboard. focusAndShowKeyboard
     * resets it to 0, so later resumes leave focus alone.
     */
    private int focusPending = 0;
    
    /**
     * Posts delayed UI work and holds the history list that item clicks add to and that onTagClick
     * reads from.
     */
    private HistoryHandler handler;
    
    /**
     * The latest search. A running one is cancelled before a new one starts, and onDestroy cancels
     * it too.
     */
    private SearchTask searchTask;
    TagFlowLayout tagFlowLayout ;
    private ViewStub historyStub;
    private View historyView;
    private View defaultView;
    private ViewStub emptyStub;
    private View emptyView;
    private ImageView defaultImage;
    /**
     * Backing list for the history tag adapter. When the history view already exists, showHistory
     * clears and refills this list in place before rebinding the tags.
     */
    private List<String> historyList = new ArrayList<>();
    
    /**
     * Opens contact mode: a tapped person shows their contact card and a tapped group opens its
     * chat.
     */
    public static void startContactSearch(Activity activity) {
        Intent intent = new Intent(activity, IMSearchActivity.class);
        intent.putExtra("search_what", "search_contact");
        activity.startActivity(intent);
    }
    
    /**
     * Opens selection mode. Tapping a person or a group sets RESULT_OK with the extras id (a login
     * id or a group id) and isGroup, then finishes.
     */
    public static void startSearchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IMSearchActivity.class);
        intent.putExtra("search_what", "search_for_select");
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_im_default);
        
        searchType = getIntent().getStringExtra("search_what");
        // The organization and group modes are folded into search_contact so the item-click code
        // treats them as contact search. The two flags keep their remaining differences.
        if (searchType != null && searchType.equals("search_organization")) {
            searchType = "search_contact";
            organizationSearch = true;
            useOrgPriv = getIntent().getStringExtra("use_orgpriv");
        } else if (searchType != null && searchType.equals("search_group")) {
            searchType = "search_contact";
            groupSearch = true;
        }
        
        handler = new HistoryHandler(this);
        // setSearchType must follow construction, because handleMessage and refreshHistory call
        // equals on that value.
        handler.setSearchType(searchType);
        this.initViews();
        this.initListeners();
        this.initFragment();
        
        // Armed last, so that the first message 1, posted 33 ms after onResume, focuses the box
        // and raises the keyboard.
        focusPending = 1;
    }
    
    private void initViews() {
        advancedSearchView = (TextView) findViewById(R.id.btn_advanced_search);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        cancelButton = (TextView) findViewById(R.id.btn_cancel_search);
        
        // Only work mode shows the advanced-search button and gets the work hint.
        if (searchType.equals("search_work")) {
            advancedSearchView.setVisibility(View.VISIBLE);
            advancedSearchView.setOnClickListener(this);
            keywordEdit.setHint(R.string.im_work_search_hint);
        } else {
            advancedSearchView.setVisibility(View.GONE);
        }
        // The organization and group hints are set after the work hint, so they win. Neither mode
        // can combine with work mode, since onCreate remaps both to search_contact.
        if (organizationSearch) {
            keywordEdit.setHint(R.string.im_work_search_hint);
        } else if (groupSearch) {
            keywordEdit.setHint(ResourceUtils.getString(R.string.sousuoqunmingcheng_qunchengyuan));
        }
        defaultView = findViewById(R.id.ll_default);
        defaultImage = (ImageView) findViewById(R.id.iv_default_chat);
        if (organizationSearch) {
            defaultImage.setImageResource(R.drawable.search_default_work);
        } else if (groupSearch) {
            defaultImage.setImageResource(R.drawable.group_search_background);
        }
        searchContentLayout = (FrameLayout) findViewById(R.id.fl_search_content);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Group search shows only the default image and never loads history. Work mode reads the
        // work history; every other mode reads the contact history. An empty list shows the
        // default view (with its image, except in work mode); a non-empty one hides the default
        // view and draws the tags. HistoryHandler's message 1 repeats this on every resume.
        if (groupSearch) {//群
            defaultImage.setVisibility(View.VISIBLE);
        } else {//非群
            List<String> historyList;
            if (!searchType.equals("search_work")) {//联系人
                historyList = AppSettings.getContactHistory();
            } else {//工作
                historyList = AppSettings.getWorkHistory();
            }
            if(historyList.size()==0){
                hideHistory();
                defaultView.setVisibility(View.VISIBLE);
                if (!searchType.equals("search_work")) {//联系人
                    defaultImage.setVisibility(View.VISIBLE);
                }else{
                    defaultImage.setVisibility(View.GONE);
                }
            }else{
                defaultView.setVisibility(View.GONE);
                showHistory(historyList);
            }
        }
    }

    
    /**
     * The fragment is looked up by tag first, so one restored by the FragmentManager after
     * recreation is reused instead of added a second time. Either way it starts hidden until
     * showSearchResults. commitAllowingStateLoss lets these transactions run even after the state
     * has been saved.
     */
    private void initFragment(){
        FragmentManager manager = getSupportFragmentManager();
        searchListFragment = (SearchListFragment) manager.findFragmentByTag("searchListFragment");
        FragmentTransaction transaction = manager.beginTransaction();
        if(searchListFragment == null){// 第一次进
            searchListFragment = new SearchListFragment();
            searchListFragment.setOnLoadMoreListener(this);
            transaction.add(R.id.fl_search_content, searchListFragment, "searchListFragment").hide(searchListFragment).commitAllowingStateLoss();
        }else if(!searchListFragment.isHidden()){
            transaction.hide(searchListFragment).commitAllowingStateLoss();
        }
        
        // Result taps are handled only outside work mode. A tap records the hit's name in history
        // (except in group search), then acts on the hit's data type and on the mode.
        if (!searchType.equals("search_work")) {//头部查询列表
            searchListFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    IMSearchActivity.this.hideKeyboard();
                    // The list has rows only after onPostExecute has created the adapter, so
                    // adapter is set by the time a row is tapped.
                    ListItem item = (ListItem) adapter.getItem(position);
                    if(!groupSearch){//非群
                        // Appends the tapped name to the handler's current history list through
                        // AppSettings. The tags are not redrawn until the next message 1.
                        AppSettings.addHistory(handler.getHistoryList(),item.getName());
                    }
                    Object data = item.getData();
                    if (data instanceof IMFriend) {
                        final IMFriend employee = (IMFriend) data;
                        // The person is looked up again by login id in the member manager. If they
                        // are not found, a toast is shown and nothing else happens.
                        if (EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, employee.getLoginId()) == null) {
                            ToastUtil.showShortToast(getApplicationContext(), ResourceUtils.getString(R.string.renyuanbucunzai));
                        } else {
                            if (IMSearchActivity.this.searchType.equals("search_for_select")) {
                                Intent intent = new Intent();
                                intent.putExtra("id", employee.getLoginId());
                                intent.putExtra("isGroup", false);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (IMSearchActivity.this.searchType.equals("search_chat")) {
                                Intent intent = new Intent(IMSearchActivity.this, ChatActivity.class);
                                intent.putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT);
                                intent.putExtra("userId", employee.getLoginId());
                                startActivity(intent);
                            } else if (IMSearchActivity.this.searchType.equals("search_contact")) {
                                // With useOrgPriv "1", the person's daily log list opens. For the
                                // signed-in user it gets type "1"; for anyone else it gets type
                                // "0" plus their employee code. Both use templateId "-1".
                                if ("1".equals(useOrgPriv)) {
                                    if (UserInfo.getUserInfo().getUid().equals(employee.getUid())) {
                                        Intent intent = new Intent();
                                        intent.setClass(IMSearchActivity.this,
                                                DailyByEmployeeActivity.class);
                                        intent.putExtra("name",
                                                employee.getName() + ResourceUtils.getString(R.string.derizhi));
                                        intent.putExtra("templateId", "-1");
                                        intent.putExtra("uid", employee.getUid());
                                        intent.putExtra("type", "1");
                                        startActivity(intent);

                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(IMSearchActivity.this,
                                                DailyByEmployeeActivity.class);
                                        intent.putExtra("name",
                                                employee.getName() + ResourceUtils.getString(R.string.derizhi));
                                        intent.putExtra("employeeCode", employee.getUserCode());
                                        intent.putExtra("templateId", "-1");
                                        intent.putExtra("uid", employee.getUid());
                                        intent.putExtra("type", "0");
                                        startActivity(intent);
                                    }

                                } else {
                                    Intent intent = new Intent(IMSearchActivity.this, ContactInfoActivity.class);
                                    intent.putExtra("im_contact_id", employee.getLoginId());
                                    startActivity(intent);
                                }
                            }
                        }
                    } else if (data instanceof IMGroup) {
                        // A hit whose group id is no longer in the application's group map gets a
                        // toast instead of opening.
                        if (!SOSApplication.getInstance().getGroupMap().containsKey(((IMGroup) data).getImGroupId())) {
                            ToastUtil.showShortToast(getApplicationContext(), ResourceUtils.getString(R.string.xuanzedequnidbucunzai));
                        } else {
                            IMGroup group = (IMGroup) data;
                            final String groupId = group.getImGroupId();
                            if (IMSearchActivity.this.searchType.equals("search_for_select")) {
                                Intent intent = new Intent();
                                intent.putExtra("id", groupId);
                                intent.putExtra("isGroup", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Intent intent = new Intent(IMSearchActivity.this, ChatActivity.class);
                                intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                                intent.putExtra("groupId", group.getImGroupId());
                                startActivity(intent);
                            }
                        }

                    }
                }
            });
        }
    }
    
    private void initListeners() {
        // While the box has focus, the right button shows a search label if there is text and a
        // cancel label if not, and the delete icon shows only with text. Losing focus hides both
        // the button and the icon.
        keywordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            	if(hasFocus){
            		boolean hasContent = keywordEdit.getText().toString().length() > 0;
            		if(hasContent){//在搜索
            			cancelButton.setText(ResourceUtils.getString(R.string.sousuo));
            			deleteButton.setVisibility(View.VISIBLE);
            		}else{//取消
            			cancelButton.setText(ResourceUtils.getString(R.string.quxiao));
            		}
            		cancelButton.setVisibility(View.VISIBLE);
            	}else{
            		deleteButton.setVisibility(View.INVISIBLE);
            		cancelButton.setVisibility(View.GONE);
            	}
            }
        });
        
        advancedSearchView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * The stub is inflated on first use and the inflated view is kept, because a ViewStub can be
     * inflated only once. Later calls just make the view visible.
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (null == emptyStub) {
                emptyStub = (ViewStub) findViewById(R.id.empty_container);
            }
            emptyView = emptyStub.inflate();

        }
    }

    private void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * When the history view exists, the passed list is copied into the field and the tags are
     * rebound. The first call instead inflates the stub, finds the tag layout, wires the
     * clear-history text and binds the tags.
     */
    private void showHistory(List<String> data) {
        if (historyView != null) {
            historyView.setVisibility(View.VISIBLE);
            historyList.clear();
            if (data != null && data.size() > 0) {
                historyList.addAll(data);
            }
            bindHistoryTags(historyList);
        } else {
            // Inflation happens only while historyStub is null, which also guards against a second
            // inflate.
            if (null == historyStub) {
                historyStub = (ViewStub) findViewById(R.id.search_history_container);
                historyView = historyStub.inflate();
            }
            tagFlowLayout = (TagFlowLayout) historyView.findViewById(R.id.history_content);

            TextView clearHistory = (TextView) findViewById(R.id.clear_history);

            // A clear-history click goes through clearHistory to HistoryHandler.refreshHistory.
            clearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    clearHistory();
                }
            });
            bindHistoryTags(historyList);
        }
    }

    private void bindHistoryTags(List<String> data) {
        // A tag click reads the keyword stored on the tag's view, not one looked up by position,
        // and puts it in the keyword box. While the activity is resumed, afterTextChanged then
        // starts the search.
        tagFlowLayout.setOnTagClickListener(new TagItemClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String keywords = (String) view.getTag(R.id.data);
                keywordEdit.setText(keywords);
                return true;
            }
        });
        // Each tag view stores its keyword under R.id.data, which the click listener above reads
        // back.
        tagFlowLayout.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String keywords) {
                TextView root = (TextView) LayoutInflater.from(
                        IMSearchActivity.this).inflate(
                        R.layout.item_contact_search_history, tagFlowLayout, false);
                root.setText(keywords);
                root.setTag(R.id.data, keywords);
                return root;
            }
        });
    }

    private void hideHistory() {
        if (historyView != null) {
            historyView.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Message 1 gives the keyboard its first focus and reloads history. The text watcher and
        // EventBus are registered only while resumed and removed again in onPause, so each
        // register is matched by an unregister. The current keyword is searched again so results
        // pick up data that changed while paused.
        handler.sendEmptyMessageDelayed(1, 33);
        keywordEdit.addTextChangedListener(this);
        EventBus.getDefault().register(this);
        refreshSearchResults();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        keywordEdit.removeTextChangedListener(this);
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a search still running when the activity goes away.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    public void focusAndShowKeyboard() {
        // Acts once: the pending flag is cleared after the first request, so later messages
        // numbered 1 only reload history.
        if (focusPending == 1) {
            keywordEdit.requestFocus();
            inputMethodManager.showSoftInput(keywordEdit, InputMethodManager.SHOW_IMPLICIT);
            focusPending = 0;
        }
    }
    
    private void hideKeyboard() {
        // Input-manager failures are printed and ignored, so a tapped result still goes on to its
        // action.
        try {
            inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btn_cancel_search) {
            finish();
        } else if (id == R.id.iv_delete) {
            keywordEdit.setText("");
            deleteButton.setVisibility(View.GONE);
        } else if (id == R.id.tv_clear_history) {
            clearHistory();
        }
    }
    
    /**
     * Delegates to the handler, which empties the stored history and posts message 1 to redraw.
     */
    private void clearHistory() {
        handler.refreshHistory();
    }

    /**
     * The search runs over local data and shows every hit at once, so there is no further page.
     */
    @Override
    public void onLoadMore() {
    }
    
    @Override
    public void onTagClick(View v, int position) {
    	// Keywords come from the handler's list by position, so positions must follow the order of
    	// that list.
    	keywordEdit.setText(handler.getHistoryList().get(position));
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
        String keyword = s.toString();
        // Non-empty text starts a search and hides the default view. Empty text hides the results
        // and the empty view and shows the default view. History visibility is not changed here.
        if(!TextUtils.isEmpty(keyword)) {
        	if (deleteButton.getVisibility() != View.VISIBLE) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            search(s.toString());
            defaultView.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
            hideSearchResults();
            hideEmptyView();
            defaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread while the activity is
     * registered. Group removal, group creation and IM refresh events each rerun the current
     * keyword.
     */
    public void onEventMainThread(DestroyGroupMessage event) {
        Logger.info("test", "receive ExitGroupMessage");
        refreshSearchResults();
    }

    public void onEventMainThread(CreateGroupMessage event) {
        Logger.info("IM", "create Groups Updated!");
        refreshSearchResults();
    }

    public void onEventMainThread(ImRefreshEvent event) {
        try {
            refreshSearchResults();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public void refreshSearchResults() {
        String keyword = keywordEdit.getText().toString();
        // An empty keyword does nothing, so the default or history view stays as it is.
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }
    
    public void search(String keyword) {
        // A search that has not been cancelled is cancelled before the new task starts, so only
        // the latest task is kept in searchTask.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        
        searchTask = new SearchTask();
        searchTask.execute(keyword);
        // Results are shown at once. On the very first search the fragment receives a null
        // adapter; the real one is attached by the showSearchResults call in onPostExecute once a
        // search has hits.
        showSearchResults();
    }
    
    public void showSearchResults() {
        searchContentLayout.setVisibility(View.VISIBLE);
        // An adapter is attached only while the fragment has none, because the same adapter
        // instance is later updated in place.
        if(searchListFragment.getAdapter() == null){
            searchListFragment.setAdapter(adapter);
        }
        if(searchListFragment.isHidden()){
            getSupportFragmentManager().beginTransaction().show(searchListFragment).commitAllowingStateLoss();
        }
    }
    
    public void hideSearchResults() {
        searchContentLayout.setVisibility(View.GONE);
        // The fragment is hidden only when it is currently visible, so no empty transaction is
        // committed.
        if(searchListFragment!= null && searchListFragment.isVisible()){
            getSupportFragmentManager().beginTransaction().hide(searchListFragment).commitAllowingStateLoss();
        }
    }

	/**
	 * 搜索Task：获得搜索结果并显示
	 */
	private class SearchTask extends AsyncTaskBase<String, Void, HashMap<String, ArrayList<ListItem>>> {
		/**
		 * Each task gets its own SearchModel and its own result map, so no result state is shared
		 * between successive searches.
		 */
		private SearchModel searchModel = new SearchModel(getApplicationContext());

		HashMap<String, ArrayList<ListItem>> results = new HashMap<String, ArrayList<ListItem>>();

		@Override
        protected HashMap<String, ArrayList<ListItem>> runTask(String... params) {
            // Only non-empty lists are put into the map, so an empty map means no hits at all.
            // Example: in contact mode, a keyword matching two people and no group yields a map
            // holding just TYPE_CONTACT with two items.
            final String keyword1 = params[0];
            ArrayList<ListItem> searchContacts;
            ArrayList<ListItem> searchGroups;
            if (groupSearch) {//群
                searchGroups = searchModel.searchGroups(keyword1);
                if (CollectionUtil.isNotEmpty(searchGroups)) {
                    results.put(SearchModel.TYPE_GROUP, searchGroups);
                }
            }else{//非群
                final String keyword = keyword1;
                searchContacts = searchModel.searchContacts(keyword,useOrgPriv,true);
                if (CollectionUtil.isNotEmpty(searchContacts)) {
                    results.put(SearchModel.TYPE_CONTACT, searchContacts);
                }
                // Groups are added in contact, select and chat modes, but not in work or
                // organization search.
                if (!searchType.equals("search_work")&&!organizationSearch) {//非工作搜索时也查群
                    searchGroups = searchModel.searchGroups(keyword);
                    if (CollectionUtil.isNotEmpty(searchGroups)) {
                        results.put(SearchModel.TYPE_GROUP, searchGroups);
                    }
                }
            }
            return results;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(HashMap<String, ArrayList<ListItem>> result) {
			super.onPostExecute(result);
			
			// The adapter is built from the first result and reused afterwards through
			// setGroupedData, so it keeps the constructor variant chosen here for organization or
			// group search.
			if (adapter == null) {
				if(organizationSearch || groupSearch){
					adapter = new SearchResultAdapter(IMSearchActivity.this, result, false);
				} else {
					adapter = new SearchResultAdapter(IMSearchActivity.this, result);
				}
			} else {
				adapter.setGroupedData(result);
			}
			// No hits hide the list and the history and show the empty view. Hits show the list
			// and hide the empty view.
			if (result == null || result.size() == 0) {
			    hideSearchResults();
			    showEmptyView();
			    hideHistory();
			} else {
			    showSearchResults();
			    handler.sendEmptyMessageDelayed(5, 33);
			    hideEmptyView();
			}
		}
		
	}

    /**
     * Static, holding the activity through a weak reference, so delayed messages do not keep the
     * activity reachable. A message that arrives after the activity has been collected is dropped.
     */
    static class HistoryHandler extends Handler {
        private WeakReference<IMSearchActivity> activityRef;
        private String searchType;
        /**
         * Reassigned from AppSettings by message 1. Item clicks add to it and onTagClick indexes
         * into it.
         */
        private List<String> historyList;
        private HistoryHandler(IMSearchActivity activity) {
            this.activityRef = new WeakReference<IMSearchActivity>(activity);
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        public List<String> getHistoryList(){
            return historyList;
        }

        /**
         * Empties the current list, has AppSettings clear the stored history for this mode, then
         * posts message 1. The redraw then reads the now empty store and shows the default view.
         */
        public void refreshHistory(){
            historyList.clear();
            if(!searchType.equals("search_work")) {//联系人
                AppSettings.clearContactHistory(historyList);
            }else {//工作
                AppSettings.clearWorkHistory(historyList);
            }
            sendEmptyMessage(1);
        }

        @Override
        public void handleMessage(Message msg) {
            IMSearchActivity activity = this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 1 (after a resume or a clear) gives the first focus and reloads this
                    // mode's history, the same way initViews does. Group search skips history.
                    case 1:
                        activity.focusAndShowKeyboard();
                    if(!activity.groupSearch) {//非群
                        if(!searchType.equals("search_work")){//联系人
                            historyList = AppSettings.getContactHistory();
                        }else {//工作
                            historyList = AppSettings.getWorkHistory();
                        }
                        if(historyList.size()==0){
                            activity.hideHistory();
                            activity.defaultView.setVisibility(View.VISIBLE);
                            if (!searchType.equals("search_work")) {//联系人
                                activity.defaultImage.setVisibility(View.VISIBLE);
                            }else{
                                activity.defaultImage.setVisibility(View.GONE);
                            }
                        }else{
                            activity.defaultView.setVisibility(View.GONE);
                            activity.showHistory(historyList);
                        }
                    }// end group
                    break;
                // Message 2 hides the soft keyboard.
                case 2:
                    activity.hideKeyboard();
                    break;
                default:
                    break;
                }
            }
        }
    }

}
