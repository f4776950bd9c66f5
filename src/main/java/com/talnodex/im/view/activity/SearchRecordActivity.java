/*
 * Displays one chat's message history and lets the user search its text messages by keyword from a
 * box placed in the action bar. onCreate reads the conversation id and group flag from the intent,
 * binds the result list to its adapter, then builds the search bar, the record list and the title
 * in that order. The results list is handed to the result adapter once and afterwards only cleared
 * and refilled by filterMessages, which scans the messages held by the record adapter. back
 * switches from the record list to the result list while the action bar is hidden, and otherwise
 * closes the activity.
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
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.adapter.ChatAdapter;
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
public class SearchRecordActivity extends BaseActivity {
	
	private ClearEditText filterEdit;
	/**
	 * Fields without private are package-private, so other classes in this package can read and
	 * change them.
	 */
	ListView resultList;
	/**
	 * Holds the current search matches; the same list object goes to resultAdapter in onCreate, so
	 * it is cleared and refilled in place rather than replaced.
	 */
	List<SearchResult> results;
	SearchRecordAdapter resultAdapter;
	private Context context;
	ListView recordList;
	EMConversation conversation;
	ChatAdapter recordAdapter;
	ProgressBar loadMoreProgress;
	boolean loadingMore;
	RelativeLayout topBar;
	ActionBar actionBar;
	// 群聊还是单聊
	boolean isGroup = true;
	private AdapterView.OnItemClickListener itemClickListener = new SearchRecordItemClickListener(this);
	boolean enabled = true;
	
	private final int pageSize = 20;
	private String conversationId;

    private TextWatcher textWatcher = new SearchRecordTextWatcher(this);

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
		resultAdapter = new SearchRecordAdapter(this, this, results);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(itemClickListener);
		isGroup = getIntent().getBooleanExtra("group", true);
		initActionBar();
		initRecordList();
		updateTitle();
	}
	
	/**
	 * For a group, the title is the locally stored group name, or a member count when that name is
	 * "-1", falling back to the SDK group name; for a single chat it is the friend's name, or
	 * empty when the login id is unknown. If the SDK has no group for the id, the title is left
	 * unchanged.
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
							// Member strings are joined and the comma-separated entries counted:
							// members "a,b" and non-fixed "c" give "a,b,c" and a count of 3, while
							// an empty non-fixed string gives "a,b," which split still counts as 2
							// because trailing empty pieces are dropped.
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

		// The adapter's chat type follows isGroup, which therefore must be set first. reload runs
		// before getCount so the count covers the loaded messages; selecting count - 1 scrolls to
		// the last row, and an empty list skips this because -1 is not a valid position.
		recordList = (ListView) findViewById(R.id.search_record_list);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		conversation = loadConversation(conversationId);
		recordAdapter = new ChatAdapter(this, conversationId, isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat, null);
		recordList.setAdapter(recordAdapter);
		recordList.setOnScrollListener(new SearchRecordScrollListener(this));
		recordAdapter.reload();
        int count = recordList.getCount();
        if (count > 0) {
        	recordList.setSelection(count - 1);
        }
	}

	public ListView getRecordList() {
		return recordList;
	}

	/**
	 * Fetches the SDK conversation and, when the per-conversation preference
	 * "receiveWorkingCondition" + id is true, removes each text message whose "is_group_custom"
	 * attribute is set; messages without that attribute default to false and stay.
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
		// Without an action bar nothing is inflated, so filterEdit stays null and no search box or
		// cancel listener exists.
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
			searchView.findViewById(R.id.cancel).setOnClickListener(new SearchRecordBackListener(this));
		}
	}
	
    /**
     * Only text bodies containing the keyword count, and a match is kept only when its sender's
     * login id resolves to a member, whose avatar, name and login id go into the result with the
     * text and message id. An empty keyword matches every text message, since every string
     * contains the empty string.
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
                    SearchResult result = new SearchResult(this, person.getHeadUrl(), 
                    		person.getName(), ((EMTextMessageBody) message.getBody()).getMessage(), 
                    		message.getMsgId(), person.getLoginId());
                    results.add(result);
                }
            }
        }
	}
	
	@Override
	public void back(View v) {
		if (actionBar != null && !actionBar.isShowing()) {
			actionBar.show();
			resultList.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);

            // toggleSoftInput flips the keyboard state rather than forcing it closed;
            // HIDE_NOT_ALWAYS lets the system keep a keyboard the user opened explicitly.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			finish();
		}
	}
	
	
}
