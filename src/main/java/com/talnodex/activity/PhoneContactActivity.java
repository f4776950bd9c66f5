/*
 * Shows the device's phone contacts in a list sorted by the first letter of each name's pinyin,
 * with a letter side bar, a search entry and a way to hand a chosen contact back to the caller.
 * onCreate sets the layout, wires the views, then loadData reads the IS_CUSTOMER flag, fetches the
 * app's known numbers and builds the sorted list that both the adapter and the search screen use.
 * In customer mode the search screen is started for result with request code 100, and
 * onActivityResult passes its result straight back to this screen's caller. finishWithContact
 * returns a picked contact as NAME and PHONE extras.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.im.view.activity.PhoneContactSearchActivity;
import com.talnodex.util.ImTools;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机通讯录界面：
 */
public class PhoneContactActivity extends UserTrackActivity implements View.OnClickListener  {
	
	// 通讯录列表
	ListView contactList;
	// 通讯录适配器
	PhoneContactAdapter adapter;
	/**
	 * Set in loadData from ImTools.getAllPhoneNumbers before the adapter is built.
	 */
	protected List<String> contactNames;
	
	/**
	 * Assigned and sorted in place by loadSortedContacts. The adapter shows this same list, and
	 * onClick sends it to the search screen. The cast there requires the runtime list to be an
	 * ArrayList.
	 */
	private List<InviteContact> contacts;
	// 是否是客户的通讯录
	boolean isCustomer = false;
	/**
	 * Hides each row's call button; no caller sets it, so the button shows.
	 */
	boolean hideCallButton = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there reads from it.
		setContentView(R.layout.activity_phone_contact);
		// initViews must come first, since loadData calls setAdapter on contactList, which
		// initViews assigns.
		initViews();
        loadData();
	}

	private void initViews() {
		findViewById(R.id.top_left_text).setOnClickListener(this);
		findViewById(R.id.top_right_text).setVisibility(View.GONE);
		((TextView)findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.shoujitongxunlu));
		contactList = (ListView)findViewById(R.id.phone_contact_list);
		contactList.setOnItemClickListener(new PhoneContactItemClickListener(this));
		
		TextView title = (TextView) findViewById(R.id.dialog);
		SideBar side = (SideBar) findViewById(R.id.sidrbar);
		side.setTextView(title);
		// The '#' and A–Z entries match the only first-char values loadSortedContacts assigns.
		side.setB(new String[] {"↑","#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N","O","P","Q","R","S", "T", "U", "V", "W", "X", "Y", "Z"});
		side.requestLayout();
		side.setOnTouchingLetterChangedListener(new PhoneContactIndexListener(this));
		
		findViewById(R.id.center_search).setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Read here rather than in onCreate; it defaults to false when the extra is absent, which
		// means a plain (non-customer) list.
		isCustomer = getIntent().getBooleanExtra("IS_CUSTOMER", false);
		
		contactNames = ImTools.getAllPhoneNumbers();
		// loadSortedContacts also sets the contacts field, so the list the adapter shows is the
		// one search later receives.
		adapter = new PhoneContactAdapter(this, this, loadSortedContacts(), R.layout.phone_contact_item_with_letter);
		contactList.setAdapter(adapter);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent;
		switch (v.getId()) {
		case R.id.top_left_text:
			finish();
			break;
		case R.id.center_search:
			intent = new Intent(this, PhoneContactSearchActivity.class);
			intent.putExtra("data", (ArrayList<InviteContact>)contacts);
			intent.putExtra("IS_CUSTOMER", isCustomer);
			// Only customer mode waits for a result, under the request code that onActivityResult
			// checks.
			if(isCustomer){
				startActivityForResult(intent, 100);
			}else{
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载拼音排序通讯录
	 * @return
	 */
	private List<InviteContact> loadSortedContacts() {
		// 联系人集合
        PinyinHelper pinyin = PinyinHelper.getInstance();
		contacts = ImTools.loadPhoneContacts(this);
		for (InviteContact c : contacts) {
			// Strips spaces from each stored number, e.g. "138 0000 0000" becomes "13800000000".
			// Each contact must have a non-null number or this throws.
			c.setPhoneNumber(c.getPhoneNumber().replace(" ",""));//去掉空格。
		}
		for (InviteContact contact : contacts) {
			// Every contact is reset to the "able" invite state on each load.
			contact.setInviteState("able");
			if (contact.getContactName() != null) {
				String p = pinyin.toPinyin(contact.getContactName());
				// An empty pinyin leaves firstChar unchanged, while a null name gets '#'.
				if(!TextUtils.isEmpty(p)){
					// Takes the first letter of the pinyin in upper case, e.g. "zhang" gives "Z".
					// A leading digit such as "1..." fails the [A-Z] check and becomes '#'.
					String pinyinString = p.substring(0, 1).toUpperCase();
					if(pinyinString.matches("[A-Z]")){
						contact.setFirstChar(pinyinString.charAt(0));
					}else{
						contact.setFirstChar('#');
					}
				}
			}else{
				contact.setFirstChar('#');
			}
		}
		// Sorts the shared list in place, so the field and the returned value are the same object.
		Collections.sort(contacts, new PhoneContactComparator(this));
		return contacts;
	}
	
	/**
	 * 封装联系人信息返回并结束当前通讯录界面
	 * @param contact
	 */
	public void finishWithContact(InviteContact contact){
		// Used when a row is picked in customer mode; the caller reads NAME and PHONE from this
		// result.
		Intent data = new Intent();
		data.putExtra("NAME", contact.getContactName());
		data.putExtra("PHONE", contact.getPhoneNumber());
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful, non-null result from the search started under code 100 is forwarded.
		// Its intent is passed on unchanged, and this screen then closes too.
		if(requestCode == 100 && resultCode == Activity.RESULT_OK && data != null){
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

}
