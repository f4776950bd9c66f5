/*
 * Screen for creating a contact or editing one passed in as JSON, built from repeating input rows
 * grouped by kind: phone, mail, department, address, website, birthday and social. Intent extras
 * decide the mode: with no name it starts with one blank phone, mail and department row and hides
 * the other four kinds; with a name it rebuilds every row from the result JSON. addRow inflates
 * and appends each row, and registerRow records it in itemsByType under its add-button id; that
 * list index is how onActivityResult later finds a row to relabel. buildContactJson walks the same
 * map back into a JSON string, using the collect helpers to read and check each kind's rows, and
 * returns "error" after an alert when a check fails.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人编辑添加页
 */
@NickName("xzlxr")
public class ContactAddActivity extends BaseActivity {
	/**
	 * Per-kind row containers, the add buttons under them and the name field. All are bound in
	 * initView and must be set before initData or addRow use them.
	 */
	private LinearLayout nameLayout;
	private LinearLayout phoneContainer;
	private LinearLayout mailContainer;
	private LinearLayout depContainer;
	LinearLayout addrContainer;
	LinearLayout websiteContainer;
	LinearLayout birthdayContainer;
	LinearLayout socialContainer;
	private LinearLayout addPhoneBtn;
	private LinearLayout addMailBtn;
	private LinearLayout addDepBtn;
	LinearLayout addAddrBtn;
	LinearLayout addWebsiteBtn;
	LinearLayout addBirthdayBtn;
	LinearLayout addSocialBtn;
	private EditText nameEdit;
	private String logTag = "ContactAddActivity";
	int position;
	/**
	 * Comes from the name extra and is replaced by the JSON name when editing and by the typed
	 * name on save; null or empty means add mode.
	 */
	String contactName;
	/**
	 * Raw contact JSON from the result extra, parsed only in edit mode.
	 */
	private String resultJson;
	/**
	 * Rows keyed by their kind's add-button id, each list in insertion order. A row's index here
	 * is the pos bound to its label listener, and rows are only ever appended, so those indices
	 * stay valid.
	 */
	private HashMap<Integer, ArrayList<LinearLayout>> itemsByType = null;
	/**
	 * Made INVISIBLE, so it still takes its space, once an edit has filled every section.
	 */
	View moreBtn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData inflates rows into the containers and toggles the buttons that initView binds,
		// so those fields must already be set when this runs.
		initData();
	}

	@Override
	public int getLayout() {
		return R.layout.contact_add;
	}

	boolean isAddMode() {
		// Empty and null both count as add mode, so an edit intent needs a non-empty name extra.
		return contactName == null || contactName.equals("");
	}

	@Override
	public void initView() {
		findViewById(R.id.top_left_imgBtn).setOnClickListener(
				new ContactAddFinishClickListener(this));
		topTitle = (TextView) findViewById(R.id.top_activity_name);
		topTitle.setText(StringResources
				.getString(R.string.xinzenglianxiren));
		findViewById(R.id.top_right_btn).setOnClickListener(
				new ContactAddSubmitClickListener(this));

		nameLayout = (LinearLayout) findViewById(R.id.ll_name);
		nameEdit = (EditText) findViewById(R.id.name_edit);

		phoneContainer = (LinearLayout) findViewById(R.id.ll_phone);
		mailContainer = (LinearLayout) findViewById(R.id.ll_mail);
		depContainer = (LinearLayout) findViewById(R.id.ll_dep);

		addrContainer = (LinearLayout) findViewById(R.id.ll_addr);
		websiteContainer = (LinearLayout) findViewById(R.id.ll_website);
		birthdayContainer = (LinearLayout) findViewById(R.id.ll_birthday);
		socialContainer = (LinearLayout) findViewById(R.id.ll_social);

		addPhoneBtn = (LinearLayout) findViewById(R.id.add_phone);
		addPhoneBtn.setOnClickListener(new ContactAddTrackClickListener(this, "tjdh"));
		addMailBtn = (LinearLayout) findViewById(R.id.add_mail);
		addMailBtn.setOnClickListener(new ContactAddTrackClickListener(this, "tjyx"));
		addSocialBtn = (LinearLayout) findViewById(R.id.add_social);
		addSocialBtn.setOnClickListener(new ContactAddTrackClickListener(this, "tjsj"));
		addWebsiteBtn = (LinearLayout) findViewById(R.id.add_website);
		addWebsiteBtn.setOnClickListener(new ContactAddTrackClickListener(this, "tjwz"));
		addBirthdayBtn = (LinearLayout) findViewById(R.id.add_birthday);
		addBirthdayBtn.setOnClickListener(new ContactAddTrackClickListener(this, "tjsr"));
		addAddrBtn = (LinearLayout) findViewById(R.id.add_addr);
		addAddrBtn.setOnClickListener(new ContactAddTrackClickListener(this, "tjdz"));
		addDepBtn = (LinearLayout) findViewById(R.id.add_dep);
		addDepBtn.setOnClickListener(new ContactAddTrackClickListener(this, "tjbm"));
		
		moreBtn = findViewById(R.id.more_btn);
		moreBtn.setOnClickListener(new ContactAddExpandClickListener(this));
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// -1 marks a missing position.
		position = intent.getIntExtra("pos", -1);
		contactName = intent.getStringExtra("name");
		resultJson = intent.getStringExtra("result");

		// Created before any row is added, because addRow and registerRow write into this map.
		itemsByType = new HashMap<Integer, ArrayList<LinearLayout>>();

		if (isAddMode()) {
			// Add mode starts with one blank row for each always-visible kind. The first phone row
			// gets the required hint because the map holds no phone rows yet when it is built.
			addRow(R.id.add_phone, null);
			addRow(R.id.add_mail, null);
			addRow(R.id.add_dep, null);

			// The four optional kinds are hidden together with their add buttons, so in add mode
			// buildContactJson only sees phone, mail and department keys.
			addrContainer.setVisibility(View.GONE);
			addAddrBtn.setVisibility(View.GONE);

			websiteContainer.setVisibility(View.GONE);
			addWebsiteBtn.setVisibility(View.GONE);

			birthdayContainer.setVisibility(View.GONE);
			addBirthdayBtn.setVisibility(View.GONE);

			socialContainer.setVisibility(View.GONE);
			addSocialBtn.setVisibility(View.GONE);

			// This local shadows the field, so the prefilled name does not switch the screen out
			// of add mode.
			String contactName = intent.getStringExtra("contactName");
			nameEdit.setText(contactName);

			String contactPhone = intent.getStringExtra("contactPhone");
			// Activity-level findViewById returns the first phone_edit in the view tree. Mail rows
			// reuse that id, so this fills the phone row only while the phone section is reached
			// first in the layout.
			EditText phoneEdit = (EditText) findViewById(R.id.phone_edit);
			phoneEdit.setText(contactPhone);

		} else {
			fillFromJson();
		}
	}

	@SuppressWarnings("rawtypes")
	void fillFromJson() {
		try {
			// An exception from parsing or reading an array jumps to the catch below and leaves
			// the rows already added. Failures inside addRow are caught there and never reach this
			// handler.
			JsonObjectWrapper json = new JsonObjectWrapper(resultJson);
			// Replaces the name extra with the stored name, which is what the screen shows.
			contactName = json.getString("name");
			nameEdit.setText(contactName);

			// For each kind, a present array gives one row per element, and an empty or absent one
			// gives a single blank row, so every section has at least one row. Example: phone
			// [{"Mobile":"1"},{"Work":"2"}] yields two phone rows labelled Mobile and Work, while
			// JSON with no mail key yields one blank mail row.
			if (json.has("phone")) {
				JsonArrayWrapper phoneArr = json.getJsonArray("phone");
				if (phoneArr.length() == 0) {
					addRow(R.id.add_phone, null);
				}
				for (int i = 0; i < phoneArr.length(); i++) {
					JsonObjectWrapper phoneObj = phoneArr.getJsonObject(i);
					// Each element is a one-key object whose key is the label and whose value is
					// the text; addRow reads only its first key.
					addRow(R.id.add_phone, phoneObj);
				}
			} else {
				addRow(R.id.add_phone, null);
			}

			if (json.has("mail")) {
				JsonArrayWrapper mailArr = json.getJsonArray("mail");
				if (mailArr.length() == 0) {
					addRow(R.id.add_mail, null);
				}
				for (int i = 0; i < mailArr.length(); i++) {
					JsonObjectWrapper mailObj = mailArr.getJsonObject(i);
					addRow(R.id.add_mail, mailObj);
				}
			} else {
				addRow(R.id.add_mail, null);
			}

			if (json.has("dep")) {
				JsonArrayWrapper depArr = json.getJsonArray("dep");
				if (depArr.length() == 0) {
					addRow(R.id.add_dep, null);
				}
				for (int i = 0; i < depArr.length(); i++) {
					JsonObjectWrapper depObj = depArr.getJsonObject(i);
					addRow(R.id.add_dep, depObj);
				}
			} else {
				addRow(R.id.add_dep, null);
			}

			// Unlike add mode, the optional kinds are shown and seeded here, so a complete edit
			// submits all seven arrays.
			addrContainer.setVisibility(View.VISIBLE);
			addAddrBtn.setVisibility(View.VISIBLE);
			if (json.has("addr")) {
				JsonArrayWrapper addrArr = json.getJsonArray("addr");
				if (addrArr.length() > 0) {
					for (int i = 0; i < addrArr.length(); i++) {
						JsonObjectWrapper addrObj = addrArr.getJsonObject(i);
						addRow(R.id.add_addr, addrObj);
					}
				} else {
					addRow(R.id.add_addr, null);
				}
			} else {
				addRow(R.id.add_addr, null);
			}

			websiteContainer.setVisibility(View.VISIBLE);
			addWebsiteBtn.setVisibility(View.VISIBLE);
			if (json.has("website")) {
				JsonArrayWrapper websiteArr = json.getJsonArray("website");
				if (websiteArr.length() > 0) {
					for (int i = 0; i < websiteArr.length(); i++) {
						JsonObjectWrapper websiteObj = websiteArr.getJsonObject(i);
						addRow(R.id.add_website, websiteObj);
					}
				} else {
					addRow(R.id.add_website, null);
				}
			} else {
				addRow(R.id.add_website, null);
			}

			birthdayContainer.setVisibility(View.VISIBLE);
			addBirthdayBtn.setVisibility(View.VISIBLE);
			if (json.has("birthday")) {
				JsonArrayWrapper birthdayArr = json.getJsonArray("birthday");
				if (birthdayArr.length() > 0) {
					for (int i = 0; i < birthdayArr.length(); i++) {
						JsonObjectWrapper birthdayObj = birthdayArr.getJsonObject(i);
						addRow(R.id.add_birthday, birthdayObj);
					}
				} else {
					addRow(R.id.add_birthday, null);
				}
			} else {
				addRow(R.id.add_birthday, null);
			}

			socialContainer.setVisibility(View.VISIBLE);
			addSocialBtn.setVisibility(View.VISIBLE);
			if (json.has("social")) {
				JsonArrayWrapper socialArr = json.getJsonArray("social");
				if (socialArr.length() > 0) {
					for (int i = 0; i < socialArr.length(); i++) {
						JsonObjectWrapper socialObj = socialArr.getJsonObject(i);
						addRow(R.id.add_social, socialObj);
					}
				} else {
					addRow(R.id.add_social, null);
				}
			} else {
				addRow(R.id.add_social, null);
			}
			// Reached only when every section was filled without an exception; otherwise the more
			// button stays visible.
			moreBtn.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(logTag, "editContact exception, errmsg=" + 
					e.getMessage());
		}
	}

	/**
	 * 必填项是否有值
	 */
	boolean validateItems(int id) {
		// Starts false, so each early return inside the loop reports a missing required value. It
		// becomes true only when the map is null, the kind has no list, or every row passes.
		boolean isAll = false;
		if (itemsByType == null) {
			isAll = true;
		} else {
			ArrayList<LinearLayout> rows = itemsByType.get(id);
			if (rows == null) {
				isAll = true;
			} else {
				// The checks follow each kind's layout: the single phone_edit field for one-field
				// kinds, dep_sheng_edit and dep_shi_edit for addresses, and dep_bumen_edit and
				// dep_job_edit for departments. The first failing row ends the scan. Example: two
				// phone rows with the second blank return false.
				for (int i = 0; i < rows.size(); i++) {
					LinearLayout row = rows.get(i);
					if (id == R.id.add_phone || id == R.id.add_mail
							|| id == R.id.add_website
							|| id == R.id.add_birthday
							|| id == R.id.add_social) {
						EditText editText = (EditText) row
								.findViewById(R.id.phone_edit);
						String value = editText.getText().toString().trim();
						if (value.isEmpty()) {
							return isAll;
						} else {
							continue;
						}
					} else if (id == R.id.add_addr) {
						EditText shengEdit = (EditText) row
								.findViewById(R.id.dep_sheng_edit);
						EditText shiEdit = (EditText) row
								.findViewById(R.id.dep_shi_edit);
						EditText street1Edit = (EditText) row
								.findViewById(R.id.dep_street1_edit);
						EditText street2Edit = (EditText) row
								.findViewById(R.id.dep_street2_edit);
						EditText codeEdit = (EditText) row
								.findViewById(R.id.dep_code_edit);
						String sheng = shengEdit.getText().toString().trim();
						String shi = shiEdit.getText().toString().trim();
						String street1 = street1Edit.getText().toString()
								.trim();
						String street2 = street2Edit.getText().toString()
								.trim();
						String code = codeEdit.getText().toString().trim();
						if (sheng.isEmpty() || shi.isEmpty()) {
							return isAll;
						} else {
							continue;
						}
					} else if (id == R.id.add_dep) {
						EditText bumenEdit = (EditText) row
								.findViewById(R.id.dep_bumen_edit);
						EditText jobEdit = (EditText) row
								.findViewById(R.id.dep_job_edit);
						String bumen = bumenEdit.getText().toString().trim();
						String job = jobEdit.getText().toString().trim();
						if (bumen.isEmpty() || job.isEmpty()) {
							return isAll;
						} else {
							continue;
						}
					}
				}
				// An empty list, or an id outside these kinds, passes.
				isAll = true;
			}
		}
		return isAll;
	}

	/**
	 * Inflates one row for the kind named by an add-button id and appends it to that kind's
	 * container. It fills the label and value from data, or defaults when data is null, then
	 * registers the row. An id that matches no case inflates and registers nothing.
	 */
	void addRow(int id, JsonObjectWrapper data) {
		LinearLayout row = null;
		TextView tv = null;
		try {
			switch (id) {
			case R.id.add_phone:
				row = (LinearLayout) View.inflate(context,
						R.layout.customer_contact_phone, null);
				phoneContainer.addView(row);
				// Read before this row is registered, so it holds only the earlier phone rows.
				ArrayList<LinearLayout> phoneRow = itemsByType.get(id);

				tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText phoneEdit = (EditText) row.findViewById(R.id.phone_edit);
				phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

				if (data == null) {
					tv.setText(StringResources
							.getString(R.string.yidongdianhua));
					// Only the first phone row gets the required hint. Example: initData's blank
					// row finds no list and gets the required hint, while a second blank row finds
					// a list of one and gets the plain hint.
					if (phoneRow == null || phoneRow.isEmpty()) {
						phoneEdit.setHint(StringResources
								.getString(R.string.qingshurudianhua_bitian_));
					} else {
						phoneEdit.setHint(StringResources
								.getString(R.string.qingshurudianhua));
					}
				} else {
					// Simple-row data is a one-key object: its first key becomes the label and its
					// string value the text.
					@SuppressWarnings("unchecked")
					String key = data.keys().next();
					String value = data.getString(key);
					tv.setText(key);
					phoneEdit.setText(value);
				}
				break;
			case R.id.add_mail:
				row = (LinearLayout) View.inflate(context,
						R.layout.customer_contact_phone, null);
				mailContainer.addView(row);

				tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText mailEdit = (EditText) row.findViewById(R.id.phone_edit);
				mailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				// The mail hint is set on every row, so a filled row shows it only once cleared.
				mailEdit.setHint(StringResources
						.getString(R.string.qingshuruyouxiang));

				if (data == null) {
					tv.setText(StringResources
							.getString(R.string.gongzuoyouxiang));
				} else {
					@SuppressWarnings("unchecked")
					String key = data.keys().next();
					String value = data.getString(key);
					tv.setText(key);
					mailEdit.setText(value);
				}
				break;
			case R.id.add_dep:
				row = (LinearLayout) View.inflate(context,
						R.layout.customer_contact_dep, null);
				depContainer.addView(row);

				tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText bumenEdit = (EditText) row
						.findViewById(R.id.dep_bumen_edit);
				EditText jobEdit = (EditText) row
						.findViewById(R.id.dep_job_edit);

				if (data == null) {
					tv.setText(StringResources.getString(R.string.bumen));
				} else {
					// Department data uses a fixed label key plus keys that are the bumen and
					// zhiwei resource strings, the same keys collectDepRows writes. Reading
					// therefore works only when the JSON was written with the same resource text.
					String label = data.getString("label");
					String bumen = data.getString(StringResources
							.getString(R.string.bumen));
					String zhiwei = data.getString(StringResources
							.getString(R.string.zhiwei));
					tv.setText(label);
					bumenEdit.setText(bumen);
					jobEdit.setText(zhiwei);
				}
				break;
			case R.id.add_addr:
				row = (LinearLayout) View.inflate(context,
						R.layout.customer_contact_addr, null);
				addrContainer.addView(row);

				tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText shengEdit = (EditText) row
						.findViewById(R.id.dep_sheng_edit);
				EditText shiEdit = (EditText) row
						.findViewById(R.id.dep_shi_edit);
				EditText street1Edit = (EditText) row
						.findViewById(R.id.dep_street1_edit);
				EditText street2Edit = (EditText) row
						.findViewById(R.id.dep_street2_edit);
				EditText codeEdit = (EditText) row
						.findViewById(R.id.dep_code_edit);
				// The phone input type gives the dep_code_edit field a phone-style keyboard.
				codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);

				if (data == null) {
					tv.setText(StringResources.getString(R.string.dizhi));
				} else {
					// Same scheme as departments: a label key plus five resource-string keys,
					// matching what collectAddressRows writes.
					String label = data.getString("label");
					String sheng = data.getString(StringResources
							.getString(R.string.sheng));
					String shi = data.getString(StringResources.getString(R.string.shi));
					String street1 = data.getString(StringResources
							.getString(R.string.jiedao1));
					String street2 = data.getString(StringResources
							.getString(R.string.jiedao2));
					String code = data.getString(StringResources
							.getString(R.string.youbian));
					tv.setText(label);
					shengEdit.setText(sheng);
					shiEdit.setText(shi);
					street1Edit.setText(street1);
					street2Edit.setText(street2);
					codeEdit.setText(code);
				}
				break;
			case R.id.add_website:
				row = (LinearLayout) View.inflate(context,
						R.layout.customer_contact_phone, null);
				websiteContainer.addView(row);

				tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText websiteEdit = (EditText) row
						.findViewById(R.id.phone_edit);
				websiteEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

				if (data == null) {
					tv.setText(StringResources
							.getString(R.string.gongsiwangzhan));
					websiteEdit.setHint(StringResources
							.getString(R.string.qingshuruwangzhan));
				} else {
					@SuppressWarnings("unchecked")
					String key = data.keys().next();
					String value = data.getString(key);
					tv.setText(key);
					websiteEdit.setText(value);
				}
				break;
			case R.id.add_birthday:
				row = (LinearLayout) View.inflate(context,
						R.layout.customer_contact_phone, null);
				birthdayContainer.addView(row);

				tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText birthdayEdit = (EditText) row.findViewById(R.id.phone_edit);
				// Tapping the birthday field goes to DatePickerClickListener, which is given this
				// field.
				birthdayEdit
						.setOnClickListener(new DatePickerClickListener(
								this, birthdayEdit));

				if (data == null) {
					tv.setText(StringResources.getString(R.string.shengri));
					birthdayEdit.setHint(StringResources
							.getString(R.string.qingshururiqi));
				} else {
					@SuppressWarnings("unchecked")
					String key = data.keys().next();
					String value = data.getString(key);
					tv.setText(key);
					birthdayEdit.setText(value);
				}
				break;
			case R.id.add_social:
				row = (LinearLayout) View.inflate(context,
						R.layout.customer_contact_phone, null);
				socialContainer.addView(row);

				tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText socialEdit = (EditText) row.findViewById(R.id.phone_edit);
				socialEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

				if (data == null) {
					tv.setText(StringResources.getString(R.string.weixin));
					socialEdit.setHint(StringResources
							.getString(R.string.qingshurushejiaohaoma));
				} else {
					@SuppressWarnings("unchecked")
					String key = data.keys().next();
					String value = data.getString(key);
					tv.setText(key);
					socialEdit.setText(value);
				}
				break;
			}

			// tv is set only after a case has inflated and attached a row, so an unmatched id
			// leaves the map unchanged. The returned index is bound to the label listener so that
			// a later relabel can find this row.
			if (tv != null) {
				int pos = registerRow(id, row);
				tv.setOnClickListener(new ContactLabelPageClickListener(this, id, pos));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A row that was already shown is still registered, so its edits are saved.
			if (tv != null) {
				int pos = registerRow(id, row);
				tv.setOnClickListener(new ContactLabelPageClickListener(this, id, pos));
			}
		}
	}

	/**
	 * Appends the row to its kind's list, creating the list on first use, and returns the row's
	 * index in that list. Example: registering the third phone row returns 2.
	 */
	int registerRow(int id, LinearLayout row) {
		int pos;
		if (itemsByType.containsKey(id)) {
			ArrayList<LinearLayout> rows = itemsByType.get(id);
			rows.add(row);
			pos = rows.size() - 1;
		} else {
			ArrayList<LinearLayout> rows = new ArrayList<LinearLayout>();
			rows.add(row);
			itemsByType.put(id, rows);
			pos = 0;
		}
		return pos;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {

		// Only the pair of request code 200 and result code 300 with data is handled, and the text
		// must be non-empty to replace a label.
		if (requestCode == 200
				&& resultCode == 300
				&& result != null) {
			String text = result
					.getStringExtra("result");
			int id = result.getIntExtra("id", -1);
			int pos = result
					.getIntExtra("pos", -1);
			if (text != null && !text.isEmpty()) {
				// id and pos select the row by the type key and list index from registerRow. The
				// new text becomes the label that buildContactJson later writes as the JSON key.
				ArrayList<LinearLayout> rows = itemsByType.get(id);
				LinearLayout row = rows.get(pos);
				TextView tv = (TextView) row.findViewById(R.id.phone_tv);
				tv.setText(text);
			}
		}

		// The base class still receives every result, handled or not.
		super.onActivityResult(requestCode, resultCode, result);
	}

	/**
	 * 添加、编辑时必填项没填返回"error" 否则返回json字符串
	 */
	String buildContactJson() {
		// Any exception while building shows a generic alert and falls through to the "error"
		// return, so callers tell failure apart by comparing with that literal.
		try {
			JsonObjectWrapper jsonObj = new JsonObjectWrapper();
			// name
			String contactName = nameEdit.getText().toString().trim();
			// The name is checked before any rows, and a blank name stops the save with its own
			// alert.
			if (contactName.isEmpty()) {
				showError(StringResources.getString(R.string.mingzibunengweikong));
				return "error";
			} else {
				// Saving the typed name into the field also makes isAddMode return false from here
				// on.
				this.contactName = contactName;
				jsonObj.put("name", (Object) contactName);
			}

			boolean isAllRequire = true;
			// HashMap order is unspecified, so when several kinds are invalid, which kind's alert
			// appears can vary. The first failing kind breaks the loop with isAllRequire false.
			// Example: a lone blank phone row makes collectSimpleRows alert and return false, and
			// the method returns "error".
			for (Integer key : itemsByType.keySet()) {
				JsonArrayWrapper jsonArr = new JsonArrayWrapper();
				int id = key;
				ArrayList<LinearLayout> rows = itemsByType.get(id);
				if (id == R.id.add_phone) {
					isAllRequire = collectSimpleRows(id, rows, jsonArr);
					if (isAllRequire)
						jsonObj.put("phone", jsonArr);
					else
						break;
				} else if (id == R.id.add_mail) {
					isAllRequire = collectSimpleRows(id, rows, jsonArr);
					if (isAllRequire)
						jsonObj.put("mail", jsonArr);
					else
						break;
				} else if (id == R.id.add_dep) {
					// Department and address rows are copied without checks, so these kinds never
					// fail here.
					isAllRequire = collectDepRows(rows, jsonArr);
					if (isAllRequire)
						jsonObj.put("dep", jsonArr);
					else
						break;
				} else if (id == R.id.add_addr) {
					isAllRequire = collectAddressRows(rows, jsonArr);
					if (isAllRequire)
						jsonObj.put("addr", jsonArr);
					else
						break;
				} else if (id == R.id.add_website) {
					isAllRequire = collectSimpleRows(id, rows, jsonArr);
					if (isAllRequire)
						jsonObj.put("website", jsonArr);
					else
						break;
				} else if (id == R.id.add_birthday) {
					isAllRequire = collectSimpleRows(id, rows, jsonArr);
					if (isAllRequire)
						jsonObj.put("birthday", jsonArr);
					else
						break;
				} else if (id == R.id.add_social) {
					isAllRequire = collectSimpleRows(id, rows, jsonArr);
					if (isAllRequire)
						jsonObj.put("social", jsonArr);
					else
						break;
				}
			}

			if (isAllRequire) {
				return jsonObj.toString();
			}
		} catch (Exception e) {
			showError(StringResources.getString(R.string.chuxianyichang));
		}
		return "error";
	}

	/**
	 * Turns each row into a one-key object {label: value}, using the row's current label text, and
	 * appends it to jsonArr. Only phone rows are checked; mail, website, birthday and social
	 * values go out as typed, blank included.
	 */
	boolean collectSimpleRows(int id, ArrayList<LinearLayout> rows,
			JsonArrayWrapper jsonArr) throws JsonException {
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				LinearLayout row = rows.get(i);
				TextView tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText phoneEdit = (EditText) row
						.findViewById(R.id.phone_edit);
				String label = tv.getText().toString().trim();
				String value = phoneEdit.getText().toString().trim();
				// A blank phone is rejected only when it is the only phone row. With two or more
				// rows, a blank one is written as an empty string, such as {"Work":""}.
				if (id == R.id.add_phone && value.isEmpty() && rows.size() <= 1) {
					showError(label
							+ StringResources.getString(R.string.bunengweikong));
					return false;
				}
				// Every non-empty phone must pass DensityUtil2.isValidPhone, and the first invalid
				// one stops the whole save.
				if (id == R.id.add_phone && !value.isEmpty()
						&& !DensityUtil2.isValidPhone(value)) {
					showError(StringResources.getString(R.string.dianhuahaomageshibudui));
					return false;
				}
				JsonObjectWrapper jsonObj = new JsonObjectWrapper();
				jsonObj.put(label, (Object) value);
				jsonArr.put(jsonObj);
			}
			return true;
		} else {
			// A null list counts as failure; lists created by registerRow are never null.
			return false;
		}
	}

	/**
	 * Writes each address row as an object with a label key and five resource-string keys, the
	 * layout addRow reads back. Values are stored even when blank, and nothing is rejected.
	 */
	boolean collectAddressRows(ArrayList<LinearLayout> rows,
			JsonArrayWrapper jsonArr) throws JsonException {
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				LinearLayout row = rows.get(i);
				TextView tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText shengEdit = (EditText) row
						.findViewById(R.id.dep_sheng_edit);
				EditText shiEdit = (EditText) row
						.findViewById(R.id.dep_shi_edit);
				EditText street1Edit = (EditText) row
						.findViewById(R.id.dep_street1_edit);
				EditText street2Edit = (EditText) row
						.findViewById(R.id.dep_street2_edit);
				EditText codeEdit = (EditText) row
						.findViewById(R.id.dep_code_edit);
				String label = tv.getText().toString().trim();
				String sheng = shengEdit.getText().toString().trim();
				String shi = shiEdit.getText().toString().trim();
				String street1 = street1Edit.getText().toString().trim();
				String street2 = street2Edit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();
				JsonObjectWrapper jsonObj = new JsonObjectWrapper();
				jsonObj.put("label", (Object) label);
				jsonObj.put(StringResources.getString(R.string.sheng), (Object) sheng);
				jsonObj.put(StringResources.getString(R.string.shi), (Object) shi);
				jsonObj.put(StringResources.getString(R.string.jiedao1), (Object) street1);
				jsonObj.put(StringResources.getString(R.string.jiedao2), (Object) street2);
				jsonObj.put(StringResources.getString(R.string.youbian), (Object) code);
				jsonArr.put(jsonObj);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as addresses, with the label plus the bumen and zhiwei resource-string keys.
	 */
	boolean collectDepRows(ArrayList<LinearLayout> rows, JsonArrayWrapper jsonArr)
			throws JsonException {
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				LinearLayout row = rows.get(i);
				TextView tv = (TextView) row.findViewById(R.id.phone_tv);
				EditText bumenEdit = (EditText) row
						.findViewById(R.id.dep_bumen_edit);
				EditText jobEdit = (EditText) row
						.findViewById(R.id.dep_job_edit);
				String label = tv.getText().toString().trim();
				String bumen = bumenEdit.getText().toString().trim();
				String zhiwei = jobEdit.getText().toString().trim();
				JsonObjectWrapper jsonObj = new JsonObjectWrapper();
				jsonObj.put("label", (Object) label);
				jsonObj.put(StringResources.getString(R.string.bumen), (Object) bumen);
				jsonObj.put(StringResources.getString(R.string.zhiwei), (Object) zhiwei);
				jsonArr.put(jsonObj);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows the message in a simple alert titled by the wenxintishi string. It does not stop the
	 * caller, so each caller returns its own failure value afterwards.
	 */
	void showError(String error) {
		DialogManager
				.getInstance(this)
				.showSimpleAlert(
						StringResources.getString(R.string.wenxintishi),
						error);
	}
}
