/*
 * Lists device contacts whose numbers are not already among the app's known numbers, marks those
 * with pending invites, sorts them by pinyin first letter, and sends an invite request for one
 * selected row. onCreate reads an optional deptCode, then builds the views, an adapter over an
 * empty list and the side bar. onResume reloads the list every time the screen comes to the front.
 * selectedIndex is shared state: it is public and set outside this class, then read by sendInvite
 * and by the response handling in handleMessage, markInvited and showNetError. It is reset to -1
 * after each handled message. Each response code either marks the row "ed" and records it in
 * InviteHistoryRepo, or returns the row to "able" with a toast or dialog.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.CustomerInfo;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.db.repo.InviteHistoryRepo;
import com.talnodex.im.view.activity.PhoneContactSearchActivity;
import com.talnodex.util.ImTools;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.InfoDialogFragment;
import com.talnodex.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneContactImportActivity extends UserTrackActivity implements View.OnClickListener {
	// 通讯录列表
	ListView contactList;
	// 通讯录适配器
	PhoneContactImportAdapter adapter;
	
	/**
	 * Starts empty so initAdapter can run in onCreate before onResume loads real data. Each
	 * onResume replaces it with a new list.
	 */
	List<InviteContact> contacts = new ArrayList<InviteContact>();
	/**
	 * -1 means no row is selected. sendInvite, markInvited and showNetError all index contacts
	 * with it, so it must point into the current list when they run.
	 */
	public int selectedIndex = -1;
	
	/**
	 * Optional extra; it is sent with the invite only when non-empty, and forwarded to the search
	 * screen.
	 */
	private String deptCode; //所属部门

	/**
	 * Kept so a new invite can cancel one still in flight.
	 */
	private RequestTask inviteRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_contact_import);
		
		deptCode = getIntent().getStringExtra("deptCode");
		
		initViews();
		initAdapter();
		initSideBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so the list reflects the contacts and invite history at that
		// moment. The adapter gets the same list object the other methods index.
		contacts = loadContacts();	
		adapter.setContacts(contacts);
		
	}

	private void initViews() {
		findViewById(R.id.center_search).setOnClickListener(this);
		findViewById(R.id.top_left_text).setOnClickListener(this);
		findViewById(R.id.top_right_text).setVisibility(View.GONE);
		((TextView)findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.tongxunludaoru));
		contactList = (ListView) findViewById(R.id.phone_contact_list);
		
	}

	private void initAdapter() {
		adapter = new PhoneContactImportAdapter(this, this, contacts, R.layout.phone_contact_import_item_with_letter);
		contactList.setAdapter(adapter);
	}
	
	private void initSideBar() {
		TextView title = (TextView) findViewById(R.id.dialog);
		SideBar side = (SideBar) findViewById(R.id.sidrbar);
		side.setTextView(title);
		side.setB(new String[] {"↑","#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N","O","P","Q","R","S", "T", "U", "V", "W", "X", "Y", "Z"});
		side.requestLayout();
		side.setOnTouchingLetterChangedListener(new PhoneContactImportIndexListener(this));
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.top_left_text:
			finish();
			break;
		case R.id.center_search:
			Intent intent = new Intent(this, PhoneContactSearchActivity.class);
			intent.putExtra("data", (ArrayList<InviteContact>)contacts);
			intent.putExtra("mode", true);
			intent.putExtra("deptCode", deptCode);
			startActivity(intent);
		// The search case has no break and falls through into default, which only breaks.
		default:
			break;
		}
	}


	/**
	 * 加载联系人信息
	 * @return
	 */
	private List<InviteContact> loadContacts() {
		PinyinHelper pinyin = PinyinHelper.getInstance();
		List<InviteContact> contacts = ImTools.loadPhoneContacts(this);
		List<InviteContact> temp = new ArrayList<InviteContact>();
		List<String> allPhoneNumbers = ImTools.getAllPhoneNumbers();
		// When the app has no known numbers, temp becomes the loaded list itself rather than a
		// filtered copy.
		if(allPhoneNumbers.size() > 0){
			for (InviteContact contact : contacts) { //过滤已经为联系人的那些联系人
				// This is an exact string match on the number as loaded, with no space stripping,
				// so differently formatted numbers count as different.
				if(!allPhoneNumbers.contains(contact.getPhoneNumber())){
					temp.add(contact);
				}
			}
		}
		else{
			temp = contacts;
		}
        InviteHistoryRepo inviteRepo = new InviteHistoryRepo(); //标识已邀请的那些联系人
        List<String> idList = inviteRepo.listPendingIds();
        // Numbers with a pending invite are marked "ed"; the other contacts keep the state they
        // were loaded with.
        if (idList.size() > 0) {
	          for (InviteContact contact : temp) {
	              if (idList.contains(contact.getPhoneNumber())) {
	                  contact.setInviteState("ed");
	              }
	          }
        }
		for (InviteContact contact : temp) {
			if(!TextUtils.isEmpty(contact.getContactName())){
                String namePinyin = pinyin.toPinyin(contact.getContactName());
				if(!TextUtils.isEmpty(namePinyin)){
					String firstStr = namePinyin.substring(0, 1).toUpperCase();
					if(firstStr.matches("[A-Z]")){
						contact.setFirstChar(firstStr.charAt(0));
					}else{
						contact.setFirstChar('#');
					}
				}else{
					// Unlike the null-name case, an empty pinyin also gets '#', so every contact
					// here ends with a first char.
					contact.setFirstChar('#');
				}
			}else{
				contact.setFirstChar('#');
			}
		}
		Collections.sort(temp, new PhoneContactImportComparator(this));
		return temp;
	}
	
	/**
	 * The selected row must be set first. Any unfinished earlier request is cancelled so only the
	 * latest invite is in flight.
	 */
	public void sendInvite() {
		if (inviteRequest != null && !inviteRequest.isFinished()) {
			inviteRequest.cancel(true);
		}
		
		// 发送邀请
		RequestBuilder builder = RequestBuilder.create()
				.put("telPhone", contacts.get(selectedIndex).getPhoneNumber())
				.put("entCode", UserInfo.getUserInfo().getEntCode())
				.put("userName", contacts.get(selectedIndex).getContactName())
				.put("type", "0");
		// deptCode is added only when present, so invites without it omit the key entirely.
		if(!TextUtils.isEmpty(deptCode)){
			builder.put("deptCode", deptCode);
		}
		RequestParams params = builder.buildUserStr();
		// The response reaches handleMessage through PhoneContactImportCallback.
		inviteRequest  = SOSApplication.getHttpClient().post(this,
				ApiConfig.inviteUserUrl(), params, new PhoneContactImportCallback(this));
	}

	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 417793:
			// For this message, obj must be a ResponseResult; its result string picks the branch
			// below.
			String result = ((ResponseResult)msg.obj).getResult();
			// Codes "0" and "2" both mark the row invited and differ only in the toast.
			if("0".equals(result)){ // 邀请成功
				ToastUtil.showShortToast(this, StringResources.getString(R.string.yaoqingchenggong));
				markInvited();
			}else if("2".equals(result)){
				ToastUtil.showShortToast(this, StringResources.getString(R.string.gaizhanghaoyibeiyaoqing)); // 该账号已被邀请
				markInvited();
			}else if("-10".equals(result)){ //人数超出限制
				// Code "-10" opens ServerExpireActivity with two message strings and puts the row
				// back to "able".
				ServerExpireActivity.start(this, StringResources.getString(R.string.zengjiaqiyeyuangongshuliang), getResources().getString(R.string.nopay_personnumlimit));
				contacts.get(selectedIndex).setInviteState("able");
				adapter.notifyDataSetChanged();
			}else if("9".equals(result)
			   ||"10".equals(result)){
				 contacts.get(selectedIndex).setInviteState("able");
				 adapter.notifyDataSetChanged();
				 showConfirmDialog();
			}else if("11".equals(result)){ // 已申请，正在审核中
				contacts.get(selectedIndex).setInviteState("able");
				adapter.notifyDataSetChanged();
				InfoDialogFragment dialog = InfoDialogFragment.newInstance(StringResources.getString(R.string.yishenqing_meitongyi));
				FragmentManager fm = getSupportFragmentManager();
				// Both branches show the same dialog under the tag "confirm".
				if(!(dialog instanceof DialogFragment)) {
					dialog.show(fm, "confirm");
				} else {
					VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "confirm");
				}
			}else { //失败
				// Any other result lands here, including a null result, since "0".equals(null) is
				// false.
				showNetError();
			}
			break;
		case 417795:
			// This message carries no result and is handled as a network failure.
			showNetError();
			break;
		default:
			break;
		}
		// Runs after every message, including unknown ones, so the next invite needs a fresh
		// selection.
		selectedIndex = -1;
	}
	
	public void showConfirmDialog(){
		InfoDialogFragment dialog = InfoDialogFragment.newInstance(StringResources.getString(R.string.gaiyonghuyijingshihongquanyonghu));
		FragmentManager fm = getSupportFragmentManager();
		if(!(dialog instanceof DialogFragment)) {
			dialog.show(fm, "confirm");
		} else {
			VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "confirm");
		}
	}

	/**
	 * Updates the row in memory first, then records the contact's name and number in
	 * InviteHistoryRepo, the repository loadContacts reads pending ids from.
	 */
	public void markInvited() {
		contacts.get(selectedIndex)
		.setInviteState("ed");
		adapter.notifyDataSetChanged();
		InviteContact contact = contacts
		.get(selectedIndex);
		CustomerInfo customer = new CustomerInfo();
		customer.setName(contact.getContactName());
		customer.setTelPhone(contact.getPhoneNumber());
		new InviteHistoryRepo().saveOrReplace(customer);
	}
	
    /**
     * Shows the network-error toast and makes the selected row invitable again.
     */
    protected void showNetError() {
		ToastUtil.showShortToast(this, getString(R.string.net_error));
		contacts.get(selectedIndex).setInviteState("able");
		adapter.notifyDataSetChanged();
	}
}
