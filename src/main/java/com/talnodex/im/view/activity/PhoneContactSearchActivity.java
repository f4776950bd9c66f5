/*
 * Searches a contact list passed in by intent, matching a contact's name directly or through its
 * pinyin, or its phone number by substring, and marks the matched part in red. Each search
 * rebuilds the shared searchResults list, and the positions from invite buttons index into it.
 * Tapping invite sets selectedItem, which blocks more invites, then sends an invite request with
 * the contact's phone, name and optional department code. handleMessage reacts to the result code,
 * saves accepted invites, and then clears selectedItem and currentPhone. When the mode extra is
 * false, onResume installs an item click listener, and returnContact passes a chosen name and
 * phone back to the caller.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.AbstractSearchActivity;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestTask;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.InviteHistoryRepo;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.db.entity.CustomerInfo;
import com.talnodex.log.Logger;
import com.talnodex.entity.ListItem;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.InfoDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhoneContactSearchActivity extends
		AbstractSearchActivity implements View.OnClickListener {
	private RequestTask inviteRequest;
	private String deptCode;
	private PhoneContactSearchAdapter adapter2;
	private ArrayList<InviteContact> contactList;
	
	/**
	 * Matches from the latest search, in contact-list order; inviteAt looks up a tapped position
	 * here, so positions are only valid until the next search.
	 */
	ArrayList<ListItem> searchResults = new ArrayList<ListItem>();
	boolean isMode = false;
	boolean isCustomer = false;
	private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
	/**
	 * Phones with a pending invite, filled from the invite history in mode, plus each invite that
	 * saveInviteRecord stores during this session.
	 */
	Set<String> invitedPhones = new HashSet<String>();
	/**
	 * Phone of the invite in flight; it is set in initViews and reset to empty in handleMessage.
	 */
	String currentPhone = "";
	/**
	 * Non-null while an invite is in flight; this is the guard inviteAt checks, and handleMessage
	 * releases it.
	 */
	private ListItem selectedItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// A failed read or cast falls back to an empty list, so the search then finds nothing.
			contactList = (ArrayList<InviteContact>) getIntent().getSerializableExtra("data");
		}catch(Exception e){
			contactList = new ArrayList<InviteContact>();
		}
		
		isCustomer = getIntent().getBooleanExtra("IS_CUSTOMER",false);
		deptCode = getIntent().getStringExtra("deptCode");
		isMode = getIntent().getBooleanExtra("mode", false);
		// Invite history is read only in mode; otherwise invitedPhones starts empty.
		if(isMode){
			//获取发送过邀请的通讯录
			InviteHistoryRepo repo = new InviteHistoryRepo();
			List<String> pendingPhoneList = repo.listPendingIds();
			for(String id:pendingPhoneList){
				invitedPhones.add(id);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// In mode no click listener is set, so a result row is acted on only through its
			// invite button.
			if (!isMode) {
				 resultListView.setOnItemClickListener(new PhoneContactSearchItemListener(this));
			}
		} catch (Exception e) {
		}
	}
	
	public void returnContact(InviteContact contact) {
		Intent intent = new Intent();
		intent.putExtra("NAME", contact.getContactName());
		intent.putExtra("PHONE", contact.getPhoneNumber());
		setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	protected List<String> getHistoryItems() {
		return new ArrayList<String>();
	}
	
	@Override
	protected void clearHistory() {
	}
	
	/**
	 * Matches when the raw text or its pinyin contains the key; empty or null text never matches.
	 */
	private boolean matchesQuery(String text, String key) {
        if (!TextUtils.isEmpty(text)) {
            String pinyin = pinyinHelper.toPinyin(text);
            if (text.contains(key) || pinyin.contains(key)) {
                return true;
            }
        }
        return false;
    }
	
	private boolean containsText(String text, String key) {
		return !TextUtils.isEmpty(text) && text.contains(key);
	}
	
	@Override
	protected HashMap<String, List<Map<String, String>>> loadSearchResults(String userInput) {
		searchResults.clear();
        for (InviteContact entry : contactList) {
            final String accountName = entry.getContactName();
            final String contactNumber = entry.getPhoneNumber();

            ListItem item = null;
            // A name hit takes priority over a phone hit, so a contact is added at most once per
            // search.
            if (matchesQuery(accountName, userInput)) {
                item = new ListItem(1, accountName);
                // A name matched only through pinyin gets no highlight, because no index into the
                // displayed name exists; for example, name "Li Wei" with input "Wei" highlights
                // indices 3 to 6.
                if (accountName.contains(userInput)) {
                	SpannableString content = new SpannableString(accountName);
                	int startIndex = accountName.indexOf(userInput);
                	content.setSpan(new ForegroundColorSpan(Color.RED),
                			startIndex, userInput.length()+startIndex,
                			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                	item.setSpName(content);
                }
                item.setDesc(contactNumber);
            } else if (containsText(contactNumber, userInput)) {
                item = new ListItem(1, accountName);
                SpannableString content = new SpannableString(contactNumber);
                int startIndex = contactNumber.indexOf(userInput);
            	content.setSpan(new ForegroundColorSpan(Color.RED),
            			startIndex, userInput.length()+startIndex,
            			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            	item.setSpDesc(content);
                item.setDesc(contactNumber);
            }

            if (item != null) {
            	item.setStatus(entry.getInviteState());
            	item.setData(entry);
            	searchResults.add(item);
            }
        }
        // Null when nothing matched; otherwise a map with a single key "isValid" holding one empty
        // map, since the results themselves live in searchResults.
        HashMap<String, List<Map<String, String>>> hashMap = null;
		if(searchResults!=null&&searchResults.size()>0){
			hashMap = new HashMap<>();
			List<Map<String, String>> mapList = new ArrayList<>();
			mapList.add(new HashMap<String, String>());
			hashMap.put("isValid", mapList);
		}
		return hashMap;
	}
	@Override
	protected void showSearchResults(HashMap<String, List<Map<String, String>>> searchResults) {
		// Ignores its argument and only refreshes, because the adapter's rows come from this
		// activity's state.
		adapter2.notifyDataSetChanged();
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		adapter2 = new PhoneContactSearchAdapter(this);
		return adapter2;
	}
	
	@Override
	protected int getDefaultImageRes() {
		return R.drawable.search_phone_contact;
	}
	
	@Override
	protected String getSearchHint() {
		return com.talnodex.StringResources.getString(R.string.sousuoshoujitongxunlu);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(v.getId() == R.id.tv_invite ){
			// The button's tag must hold the row position as an Integer.
			inviteAt((Integer)v.getTag());
		}
	}

	public void inviteAt(int position) {
		try{
			// A second tap while a request is pending only shows a toast and sends nothing.
			if(selectedItem!=null){
		    	ToastUtil.showShortToast(this,com.talnodex.StringResources.getString(R.string.caozuojinxingzhong_qingshaohou_));
		    	return;	
		    }
			selectedItem = searchResults.get(position);
			if(selectedItem!=null){
				initViews();
			}
		}catch(Exception e){
			// An out-of-range position or a bad tag lands here and is only logged.
			Logger.error("phone_search", Log.getStackTraceString(e));
		}
		
		
	}
	public void initViews() {
		// The phone is stored before the refresh so the adapter redraw can see which row is in
		// flight.
		currentPhone = selectedItem.getDesc();
		adapter2.notifyDataSetChanged();
		// Any earlier unfinished invite request is cancelled, so only one is active at a time.
		if(inviteRequest!=null&&inviteRequest.isFinished()==false){
			inviteRequest.cancel(true);
		}
		RequestBuilder builder = RequestBuilder.create()
				.put("telPhone", selectedItem.getDesc())
				.put("entCode", UserInfo.getUserInfo().getEntCode())
				.put("userName", selectedItem.getName())
				.put("type", "0");
		if(!TextUtils.isEmpty(deptCode)){
			builder.put("deptCode", deptCode);
		}
		// The response is handed to PhoneContactSearchCallback with this activity.
		RequestParams params = builder.buildUserStr();
		inviteRequest = SOSApplication
				.getAppDataHelper().sendRequest(this, ApiConfig.inviteUserUrl(), params,
						new PhoneContactSearchCallback(this));		
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Result "0" and result "2" both record the invite; "-10" opens ServerExpireActivity; "9",
		// "10" and "11" show a dialog; any other result shows the network error toast.
		switch (msg.what) {
		case 417793:
			ResponseResult responseResult = (ResponseResult) (msg.obj);
			String transferObject = responseResult.getResult();
			if ("0".equals(transferObject)) {
				ToastUtil.showShortToast(this,com.talnodex.StringResources.getString(R.string.yaoqingchenggong));
				saveInviteRecord();
			} else if ("2".equals(transferObject)) {
				ToastUtil.showShortToast(this,com.talnodex.StringResources.getString(R.string.gaizhanghaoyibeiyaoqing));
				saveInviteRecord();
			} else if("-10".equals(transferObject)){
				ServerExpireActivity.start(this, com.talnodex.StringResources.getString(R.string.zengjiaqiyeyuangongshuliang), getResources()
						.getString(R.string.nopay_personnumlimit));
			} else if("9".equals(transferObject) || "10".equals(transferObject)){
				cancelSearchTask();
			} else if ("11".equals(transferObject)) {
                InfoDialogFragment newInstance = InfoDialogFragment
                        .newInstance(com.talnodex.StringResources.getString(R.string.yishenqing_meitongyi));
                FragmentManager manager = getSupportFragmentManager();
                if(newInstance instanceof DialogFragment) {
                    DialogFragment dialog = newInstance;
                    VdsAgent.showDialogFragment(dialog, manager, "confirm");
                } else {
                    newInstance.show(manager, "confirm");
                }
            } else {
				setupSearchFragment();
			}
			break;
		case 417795:
			setupSearchFragment();
			break;
		}
		// Runs for every message, whatever its what value, so the invite guard is always released
		// and the row refreshes.
		selectedItem = null;
		currentPhone = "";
		adapter2.notifyDataSetChanged();
	}
	
	public void cancelSearchTask(){
		InfoDialogFragment newInstance = InfoDialogFragment
				.newInstance(com.talnodex.StringResources.getString(R.string.gaiyonghuyijingshihongquanyonghu));
		FragmentManager manager = getSupportFragmentManager();
		if(newInstance instanceof DialogFragment ) {
            DialogFragment dialog = (DialogFragment)newInstance;
            VdsAgent.showDialogFragment(dialog, manager, "confirm");
		}else{
			newInstance.show(manager, "confirm");
		}
	}
	
	public void saveInviteRecord(){
		// This relies on selectedItem still being set, so it must be called before handleMessage
		// clears it; saveOrReplace keeps one history entry per contact.
		invitedPhones.add(selectedItem.getDesc());
		CustomerInfo info = new CustomerInfo();
		info.setName(selectedItem.getName());
		info.setTelPhone(selectedItem.getDesc());
		InviteHistoryRepo repo = new InviteHistoryRepo();
		repo.saveOrReplace(info);
	}
	protected void setupSearchFragment() {
		// A toast only; nothing is retried.
		ToastUtil.showShortToast(this, getString(R.string.net_error));
    }
}
