/*
 * Displays one chat's history with a keyword search in the action bar, backed by a
 * ChatMessageAdapter that is given the loaded conversation directly. onCreate reads the
 * conversation id and group flag from the intent, then builds the search bar, the record list and
 * the title in that order. filterMessages clears and refills the results list that the result
 * adapter was built with, drawing on the record adapter's messages. back returns from the record
 * list to the result list while the action bar is hidden, and otherwise finishes.
 */
package com.talnodex.im.view.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.adapter.ChatMessageAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NickName("qlczltjl")
public class SearchRecordActivityOld extends BaseActivity {
	
	private ClearEditText filterEdit;
	/**
	 * Package-private fields are reachable from other classes in this package; isGroup is private
	 * and only read inside this class.
	 */
	ListView resultList;
	/**
	 * Same list object that resultAdapter receives in onCreate; it must be refilled in place,
	 * never reassigned, for the adapter to keep working on it.
	 */
	List<SearchResult2> results;
	SearchRecordOldAdapter resultAdapter;
	private Context context;
	ListView recordList;
	EMConversation conversation;
	ChatMessageAdapter recordAdapter;
	ProgressBar loadMoreProgress;
	boolean loadingMore;
	RelativeLayout topBar;
	ActionBar actionBar;
	private boolean isGroup = true;
	private AdapterView.OnItemClickListener itemClickListener = new SearchRecordOldItemClickListener(this);
	boolean enabled = true;
	
	private final int pageSize = 20;
	private String conversationId;

    private TextWatcher textWatcher = new SearchRecordOldTextWatcher(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_record);
		context = this;
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		topBar.setVisibility(View.GONE);
		resultList = (ListView) findViewById(R.id.msgrecord_result);
		conversationId = getIntent().getStringExtra("id");
        results = new ArrayList<>();
		resultAdapter = new SearchRecordOldAdapter(this, this, results);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(itemClickListener);
		isGroup = getIntent().getBooleanExtra("group", true);
		initActionBar();
		initRecordList();
		updateTitle();
	}
	
	/**
	 * Title choice: a group shows its local name, a member count when that name is "-1", or the
	 * SDK name when no local entry or name exists; nothing is set when the SDK has no such group.
	 * A single chat shows the friend's name, empty if not found.
	 */
	private void updateTitle() {
		TextView titleTv = (TextView) findViewById(R.id.name);
		if (isGroup) {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
		
			if(group != null){
				Map<String, IMGroup> groupMap = SOSApplication.getInstance().getImGroups();
				IMGroup imGroup;
				if (groupMap != null) {
					imGroup = groupMap.get(group.getGroupId());
					if (imGroup != null && imGroup.getGroupName() != null) {
						if ("-1".equals(imGroup.getGroupName())) {
							String groupName;
							// With members "x" and non-fixed "y,z" the joined string is "x,y,z"
							// and the title count is 3; when members is empty only the non-fixed
							// string is counted.
							if(imGroup.getMembers().isEmpty()){
								groupName = imGroup.getNonFixedMembers();
							}else{
								groupName = imGroup.getMembers() + "," + imGroup.getNonFixedMembers();	
							}
							
							titleTv.setText(StringResources.getString(R.string.qunliao_) + groupName.split(",").length + ")");
							Log.d("groupname", groupName);
						} else {
							titleTv.setText(imGroup.getGroupName());
						}
					} else {
						titleTv.setText(group.getGroupName());
					}
				} else {
					titleTv.setText(group.getGroupName());
				}
			
			}
		} else {
			IMFriend  imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, conversationId);
			String name = imFriend != null ? imFriend.getName() : "";
			titleTv.setText(StringResources.getString(R.string.yu_) + name + ")" + "聊天记录");
		}
	}
	/**
	 * 初始化消息列表
	 */
	private void initRecordList() {

		recordList = (ListView) findViewById(R.id.search_record_list);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		conversation = loadConversation(conversationId);
		// The adapter is given the conversation that loadConversation filtered, and isGroup plays
		// no part in how it is built.
		recordAdapter = new ChatMessageAdapter(this, conversationId, 2, conversation);
		recordList.setAdapter(recordAdapter);
		recordList.setOnScrollListener(new SearchRecordOldScrollListener(this));
		// No reload call precedes getCount, so the count is whatever the adapter reports once set;
		// a positive count scrolls to the final row and zero skips the selection.
		int count = recordList.getCount();
        if (count > 0) {
        	recordList.setSelection(count - 1);
        }
	}


	/**
	 * When the stored flag for "receiveWorkingCondition" + id is on, text messages carrying a true
	 * "is_group_custom" attribute are removed from the conversation before it is returned;
	 * otherwise it is returned as fetched.
	 */
	private EMConversation loadConversation(String id) {
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
            String key = "receiveWorkingCondition" + id;
            boolean isFilterWorkConditions = PreferenceStore.getInstance(this).getBoolean(key);
            if (isFilterWorkConditions) {
                List<EMMessage> origin = conversation.getAllMessages();
                for(EMMessage message : origin) {
                    if (message.getBody() instanceof EMTextMessageBody) {
                        if (message.getBooleanAttribute("is_group_custom", false)) {
                            conversation.removeMessage(message.getMsgId());
                        }
                    }
                }
            }
		return conversation;
	}

	@SuppressLint("InflateParams")
	private void initActionBar(){
		// A missing action bar means no search view, so filterEdit stays null and the cancel
		// button gets no listener.
		actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View searchView = inflater.inflate(R.layout.search_view_title, null);
			filterEdit = (ClearEditText) searchView.findViewById(R.id.filter_msgrecord_edit);
			filterEdit.addTextChangedListener(textWatcher);
			// title支持右对齐
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			actionBar.setCustomView(searchView, layoutParams);
			filterEdit.requestFocus();
			searchView.findViewById(R.id.cancel).setOnClickListener(new SearchRecordOldBackClickListener(this));
		}
	}
	
    /**
     * A message becomes a result only if it has a text body containing the keyword and its
     * sender's login id maps to a known member; the result carries the member's avatar and name
     * plus the text and message id. An empty keyword matches all text messages.
     */
    final void filterMessages(String keyword) {
    	results.clear();
        for (EMMessage message : recordAdapter.getMessages()) {
            EMMessageBody body = message.getBody();
            if (body instanceof EMTextMessageBody) {
                if (((EMTextMessageBody) body).getMessage().contains(keyword)) {
                    if (EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, message.getFrom()) == null) {
                        continue;
                    }
                    IMFriend person = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, message.getFrom());
                    Log.d("Search", "keyword:"+ keyword + "   mesg="+((EMTextMessageBody) body).getMessage());
                    SearchResult2 result = new SearchResult2(this, person.getHeadUrl(), 
                    		person.getName(), ((EMTextMessageBody) message.getBody()).getMessage(), 
                    		message.getMsgId());
                    results.add(result);
                }
            }
        }
	}
	
	@Override
	public void back(View v) {
		// The first back press with the action bar hidden shows it again, brings back the result
		// list and hides the record list and top bar; any other back press finishes.
		if (actionBar != null && !actionBar.isShowing()) {
			actionBar.show();
			resultList.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			finish();
		}
	}
	
	
}
