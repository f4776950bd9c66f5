/*
 * Runs a form for creating or editing one customer contact: a name plus repeatable rows for the
 * phone, mail, dep, addr, website, birthday and social sections, each row inflated into its
 * section container and recorded in layoutsByViewId. Static launchers put a mode, an optional
 * contact and an optional customer code and name into the intent. initData turns these into the
 * working contact, and populateForm either adds one blank row per section or rebuilds rows from
 * the contact's stored JSON. On submit, collectContactJson validates every registered row and
 * writes it back as a JSON string on the contact. requestSave then posts that string to the add or
 * edit endpoint behind a cancelable progress dialog, while onActivityResult updates the customer
 * or relabels one registered row.
 */
package com.talnodex.customercontacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.activity.DatePickerClickListener;
import com.talnodex.activity.LocalDataListActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.repo.CustomerContactsRepository;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The annotation value is used as it stands. The class keeps all form state in the fields below,
 * and that state lives for the whole screen.
 */
@NickName("xzkhlxr")
public class CustomContactAddEditActivity extends BaseActivity {
	/**
	 * Used as the tag when fillEditContact logs a failure to parse the stored contact JSON.
	 */
	private static final String logTag = CustomContactAddEditActivity.class.getSimpleName();

	/**
	 * Customer picker row. It is visible only while the contact has no customer code, and clicking
	 * it opens the list screen with request code 264.
	 */
	@BindView(R.id.ll_customer) LinearLayout ll_customer;
	@BindView(R.id.customer_name) TextView customerName;

	/**
	 * Section containers. addFieldView appends each inflated row to one of these, and the last
	 * four stay hidden until showMoreFields runs.
	 */
	@BindView(R.id.ll_phone) LinearLayout ll_phone;
	@BindView(R.id.ll_mail) LinearLayout ll_mail;
	@BindView(R.id.ll_dep) LinearLayout ll_dep;
	@BindView(R.id.ll_addr) LinearLayout ll_addr;
	@BindView(R.id.ll_website) LinearLayout ll_website;
	@BindView(R.id.ll_birthday) LinearLayout ll_birthday;
	@BindView(R.id.ll_social) LinearLayout ll_social;

	/**
	 * The ids of these views serve as section keys in layoutsByViewId and as the viewId argument
	 * of addFieldView, hasValidFields and the collect methods.
	 */
	@BindView(R.id.add_phone) LinearLayout add_phone;
	@BindView(R.id.add_mail) LinearLayout add_mail;
	@BindView(R.id.add_dep) LinearLayout add_dep;
	@BindView(R.id.add_social) LinearLayout add_social;
	@BindView(R.id.add_website) LinearLayout add_website;
	@BindView(R.id.add_birthday) LinearLayout add_birthday;
	@BindView(R.id.add_addr) LinearLayout add_addr;

	@BindView(R.id.name_edit) EditText nameEdit;
	/**
	 * Hidden by showMoreFields, so the extra sections can be expanded once but never collapsed
	 * again from this screen.
	 */
	@BindView(R.id.more_btn) View moreView;

	/**
	 * Maps a section's add-view id to its rows in insertion order. A row's position here is the
	 * index handed to its label listener and read back in onActivityResult, so rows must only ever
	 * be appended.
	 */
	private HashMap<Integer, ArrayList<LinearLayout>> layoutsByViewId = null;
	/**
	 * 1 means add and 2 means edit, as set by the launchers. It selects both the title and the
	 * endpoint.
	 */
	private int mode;

	/**
	 * Created once per activity and passed to every save request that requestSave sends.
	 */
	private ResultResponseHandler<List<Contact>> contactCallback = new ContactSaveCallback(this);

	/**
	 * The working contact. collectContactJson and the request-264 result write into it, and
	 * buildRequestParams reads it.
	 */
	Contact contact;
	private CustomerContactsRepository contactDao;
	private Gson gson;

	/**
	 * Starts in add mode with no contact. Customer code and name stay null, so the picker row is
	 * shown and submit warns until a customer is picked.
	 */
	public static void startAdd(Activity activity) {
		Intent intent = new Intent(activity, CustomContactAddEditActivity.class);
		intent.putExtra("mode", 1);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Mode 2 selects the edit title and endpoint. If the passed contact has a name, the form is
	 * rebuilt from its contact JSON.
	 */
	public static void startEdit(Activity activity, Contact contact) {
		Intent intent = new Intent(activity, CustomContactAddEditActivity.class);
		intent.putExtra("mode", 2);
		intent.putExtra("contact", contact);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Add mode with a prefilled contact; a null contact throws IllegalArgumentException. If the
	 * contact has a name, the form is filled as in edit, but the save still goes to the add
	 * endpoint.
	 */
	public static void startAddWithContact(Activity activity, Contact contact) {
		if (contact == null) throw new IllegalArgumentException("contact could not be null");
		Intent intent = new Intent(activity, CustomContactAddEditActivity.class);
		intent.putExtra("mode", 1);
		intent.putExtra("contact", contact);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Both values must be non-empty. Because the code is set, populateForm hides the customer
	 * picker row.
	 */
	public static void startAddWithCustomer(Activity activity, String customerCode, String customerName) {
		if (TextUtils.isEmpty(customerCode)) throw new IllegalArgumentException("customCode could not be null");
		if (TextUtils.isEmpty(customerName)) throw new IllegalArgumentException("customName could not be null");
		Intent intent = new Intent(activity, CustomContactAddEditActivity.class);
		intent.putExtra("mode", 1);
		intent.putExtra("CUSTOM_CODE", customerCode);
		intent.putExtra("CUSTOM_NAME", customerName);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Returns the contact extra only when the request code is 0, which every launcher here uses,
	 * and the result code is also 0. In every other case, or when data is null, it returns null.
	 */
	@Nullable
	public static Contact parseContactResult(int requestCode, int resultCode, Intent data) {
		if (data != null && requestCode == 0 && resultCode == 0) {
			return (Contact) data.getSerializableExtra("contact");
		} else {
			return null;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.contact_add;
	}

	/**
	 * initData must run before populateForm, because populateForm reads contact, mode and
	 * layoutsByViewId. setClickListeners relies on the views bound in initView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setClickListeners();
		initData();
		populateForm();
	}

	/**
	 * Each add view gets a tracked listener carrying its own tag string, used as it stands.
	 */
	private void setClickListeners() {
		add_phone.setOnClickListener(new TrackedClickListener(this, "tjdh"));
		add_mail.setOnClickListener(new TrackedClickListener(this, "tjyx"));
		add_dep.setOnClickListener(new TrackedClickListener(this, "tjbm"));
		add_social.setOnClickListener(new TrackedClickListener(this, "tjsj"));
		add_website.setOnClickListener(new TrackedClickListener(this, "tjwz"));
		add_birthday.setOnClickListener(new TrackedClickListener(this, "tjsr"));
		add_addr.setOnClickListener(new TrackedClickListener(this, "tjdz"));
	}

	/**
	 * Handles back (finish without saving), submit, the customer picker and the more button.
	 */
	@OnClick({R.id.top_left_imgBtn, R.id.top_right_btn, R.id.ll_customer, R.id.more_btn})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_left_imgBtn:
			UserTrack.trackClick("fh");
			finish();
			break;
		case R.id.top_right_btn:
			UserTrack.trackClick("tj");
			submit();
			break;
		case R.id.ll_customer:
			Intent intent = new Intent();
			intent.setClass(this, LocalDataListActivity.class);
			intent.putExtra("multiselect", false);
			intent.putExtra("title", StringResources.getString(R.string.xuanzekehu));
			intent.putExtra("datatype", 1);
			// Request code 264 is matched by the customer branch of onActivityResult, which reads
			// the "code" and "name" extras.
			startActivityForResult(intent, 264);
			break;
		case R.id.more_btn:
			UserTrack.trackClick("gdxx");
			// The visibility of ll_addr marks whether the extra sections are already shown, so a
			// repeated click does nothing.
			if (ll_addr.getVisibility() == View.GONE) {
				showMoreFields();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the title from the mode, then builds the rows, then decides whether the customer picker
	 * row is shown.
	 */
	private void populateForm() {
		topTitle.setText(isAddMode() ? getString(R.string.add_contact) : getString(R.string.edit_contact));

		// An empty name is treated as a new form. Each of the seven sections gets one blank row,
		// though addr, website, birthday and social stay hidden until expanded.
		if (TextUtils.isEmpty(contact.getName())) {
			addFieldView(R.id.add_phone, null);
			addFieldView(R.id.add_mail, null);
			addFieldView(R.id.add_dep, null);
			addFieldView(R.id.add_addr, null);
			addFieldView(R.id.add_website, null);
			addFieldView(R.id.add_birthday, null);
			addFieldView(R.id.add_social, null);
		} else {
			fillEditContact();
		}

		// Shows the picker only when no customer is attached yet. Once a customer is picked, the
		// row stays visible for the rest of the screen.
		boolean noCustomer = TextUtils.isEmpty(contact.getCustomerCode());
		if (noCustomer) {
			ll_customer.setVisibility(View.VISIBLE);
		} else {
			ll_customer.setVisibility(View.GONE);
		}
	}

	/**
	 * Reveals the four extra sections together with their add views and hides the more button.
	 */
	private void showMoreFields() {
		ll_addr.setVisibility(View.VISIBLE);
		add_addr.setVisibility(View.VISIBLE);

		ll_website.setVisibility(View.VISIBLE);
		add_website.setVisibility(View.VISIBLE);

		ll_birthday.setVisibility(View.VISIBLE);
		add_birthday.setVisibility(View.VISIBLE);

		ll_social.setVisibility(View.VISIBLE);
		add_social.setVisibility(View.VISIBLE);

		moreView.setVisibility(View.GONE);
	}

	/**
	 * The collapsed default: the four extra sections and their add views are gone, and the more
	 * button is visible.
	 */
	private void hideMoreFields() {
		ll_addr.setVisibility(View.GONE);
		add_addr.setVisibility(View.GONE);

		ll_website.setVisibility(View.GONE);
		add_website.setVisibility(View.GONE);

		ll_birthday.setVisibility(View.GONE);
		add_birthday.setVisibility(View.GONE);

		ll_social.setVisibility(View.GONE);
		add_social.setVisibility(View.GONE);

		moreView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the launch extras into mode and contact and creates the row map and the repository.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		// Defaults to 1, so an intent without a mode extra opens in add mode.
		mode = intent.getIntExtra("mode", 1);
		contact = (Contact) intent.getSerializableExtra("contact");
		// With no contact extra, a fresh contact is built from the customer extras. These are null
		// after startAdd, which keeps the picker row visible.
		if (contact == null) {
			contact = new Contact();
			contact.setCustomerName(intent.getStringExtra("CUSTOM_NAME"));
			contact.setCustomerCode(intent.getStringExtra("CUSTOM_CODE"));
		}
		layoutsByViewId = new HashMap<>();
		contactDao = new CustomerContactsRepository();
		gson = new Gson();
	}

	/**
	 * Binds the views, finds the title view and starts with the extra sections collapsed.
	 */
	@Override
	public void initView() {
		ButterKnife.bind(this);
		topTitle = (TextView) findViewById(R.id.top_activity_name);
		hideMoreFields();
	}

	/**
	 * Adds one row per object in the array under jsonKey. For example,
	 * {"phone":[{"A":"1"},{"B":"2"}]} gives two phone rows. A missing key or an empty array gives
	 * one blank row, so a section never ends up with zero rows.
	 */
	private void addFieldFromJson(@IdRes int viewId, String jsonKey, JsonObjectWrapper fields) throws JsonException {
		if (fields.has(jsonKey)) {
			JsonArrayWrapper names = fields.getJsonArray(jsonKey);
			if (names.length() != 0) {
				for (int i = 0; i < names.length(); i++) {
					addFieldView(viewId, names.getJsonObject(i));
				}
				// bypass the default value addition
				return;
			}
		}
		addFieldView(viewId, null);
	}

	/**
	 * Expands all sections first, since stored data may fill any of them. If parsing fails, the
	 * error is logged, and sections after the failing one get no rows.
	 */
	private void fillEditContact() {
		showMoreFields();
		nameEdit.setText(contact.getName());
		try {
			// The string parsed here is the one collectContactJson stored, so its keys must match
			// the ones written there.
			JsonObjectWrapper fields = new JsonObjectWrapper(contact.getContactJson());
			addFieldFromJson(R.id.add_phone, "phone", fields);
			addFieldFromJson(R.id.add_mail, "mail", fields);
			addFieldFromJson(R.id.add_dep, "dep", fields);
			addFieldFromJson(R.id.add_addr, "addr", fields);
			addFieldFromJson(R.id.add_website, "website", fields);
			addFieldFromJson(R.id.add_birthday, "birthday", fields);
			addFieldFromJson(R.id.add_social, "social", fields);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(logTag, "editContact exception, errmsg=" + e.getMessage());
		}
	}

	/**
	 * Returns false as soon as one row of the section has a required value missing. The five
	 * single-value sections need a non-empty value; addr needs both sheng and shi; dep needs both
	 * bumen and job. A missing map or list counts as valid.
	 */
	boolean hasValidFields(int viewId) {
		if (layoutsByViewId == null) return true;
		ArrayList<LinearLayout> list = layoutsByViewId.get(viewId);
		if (list == null) return true;
		LinearLayout curLayout;
		for (int i = 0; i < list.size(); i++) {
			curLayout = list.get(i);
			// These five sections all inflate the phone row layout, so their value is always read
			// through phone_edit.
			if (viewId == R.id.add_phone || viewId == R.id.add_mail || viewId == R.id.add_website || viewId == R.id.add_birthday
					|| viewId == R.id.add_social) {
				EditText phoneEdit = (EditText) curLayout.findViewById(R.id.phone_edit);
				String phone = phoneEdit.getText().toString().trim();
				if (phone.isEmpty()) {
					return false;
				}
			} else if (viewId == R.id.add_addr) {
				EditText shengEdit = (EditText) curLayout.findViewById(R.id.dep_sheng_edit);
				EditText shiEdit = (EditText) curLayout.findViewById(R.id.dep_shi_edit);
				String sheng = shengEdit.getText().toString().trim();
				String shi = shiEdit.getText().toString().trim();
				if (sheng.isEmpty() || shi.isEmpty()) {
					return false;
				}
			} else if (viewId == R.id.add_dep) {
				EditText bumenEdit = (EditText) curLayout.findViewById(R.id.dep_bumen_edit);
				EditText jobEdit = (EditText) curLayout.findViewById(R.id.dep_job_edit);
				String bumen = bumenEdit.getText().toString().trim();
				String job = jobEdit.getText().toString().trim();
				if (bumen.isEmpty() || job.isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Inflates one row for the section given by viewId and appends it to that section's container.
	 * A null fields value gives a row with a default label; a JSON object fills the label and
	 * values from it. The row is then registered so it can be collected on submit.
	 */
	void addFieldView(int viewId, JsonObjectWrapper fields) {
		TextView contactType = null;
		LinearLayout itemLayout = null;
		try {
			if (viewId == R.id.add_phone) {
				itemLayout = (LinearLayout) View.inflate(context, R.layout.customer_contact_phone, null);
				ll_phone.addView(itemLayout);
				// The list is read before this row is registered. The first phone row (list null
				// or empty) gets the required hint, and the second sees a list of size 1 and gets
				// the plain hint.
				ArrayList<LinearLayout> list = layoutsByViewId.get(viewId);
				contactType = (TextView) itemLayout.findViewById(R.id.phone_tv);
				EditText phoneEdit = (EditText) itemLayout.findViewById(R.id.phone_edit);
				phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				if (fields == null) {
					contactType.setText(StringResources.getString(R.string.yidongdianhua));
					if (list == null || list.isEmpty()) {
						phoneEdit.setHint(StringResources.getString(R.string.qingshurudianhua_bitian_));
					} else {
						phoneEdit.setHint(StringResources.getString(R.string.qingshurudianhua));
					}
				} else {
					// Only the first key of the object is used: the key becomes the label and its
					// value the text. This matches the one-entry {label: value} objects written by
					// collectPhoneFields.
					Iterator<String> iterator = fields.keys();
					String fieldName = iterator.next();
					String value = fields.getString(fieldName);
					contactType.setText(fieldName);
					phoneEdit.setText(value);
				}
			} else if (viewId == R.id.add_mail) {
				itemLayout = (LinearLayout) View.inflate(context, R.layout.customer_contact_phone, null);
				ll_mail.addView(itemLayout);
				contactType = (TextView) itemLayout.findViewById(R.id.phone_tv);
				EditText mailEdit = (EditText) itemLayout.findViewById(R.id.phone_edit);
				mailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				mailEdit.setHint(StringResources.getString(R.string.qingshuruyouxiang));
				if (fields == null) {
					contactType.setText(StringResources.getString(R.string.gongzuoyouxiang));
				} else {
					Iterator<String> iterator = fields.keys();
					String fieldName = iterator.next();
					String value = fields.getString(fieldName);
					contactType.setText(fieldName);
					mailEdit.setText(value);
				}
			} else if (viewId == R.id.add_dep) {
				itemLayout = (LinearLayout) View.inflate(context, R.layout.customer_contact_dep, null);
				ll_dep.addView(itemLayout);
				contactType = (TextView) itemLayout.findViewById(R.id.phone_tv);
				EditText depEdit = (EditText) itemLayout.findViewById(R.id.dep_bumen_edit);
				EditText depJobEdit = (EditText) itemLayout.findViewById(R.id.dep_job_edit);
				if (fields == null) {
					contactType.setText(StringResources.getString(R.string.bumen));
				} else {
					// Dep rows keep the label under "label" and their values under keys taken from
					// string resources. collectDepFields writes the same keys, so a saved row
					// round-trips.
					String label = fields.getString("label");
					String bumen = fields.getString(StringResources.getString(R.string.bumen));
					String job = fields.getString(StringResources.getString(R.string.zhiwei));
					contactType.setText(label);
					depEdit.setText(bumen);
					depJobEdit.setText(job);
				}
			} else if (viewId == R.id.add_addr) {
				itemLayout = (LinearLayout) View.inflate(context, R.layout.customer_contact_addr, null);
				ll_addr.addView(itemLayout);
				contactType = (TextView) itemLayout.findViewById(R.id.phone_tv);
				EditText shengEdit = (EditText) itemLayout.findViewById(R.id.dep_sheng_edit);
				EditText shiEdit = (EditText) itemLayout.findViewById(R.id.dep_shi_edit);
				EditText street1Edit = (EditText) itemLayout.findViewById(R.id.dep_street1_edit);
				EditText street2Edit = (EditText) itemLayout.findViewById(R.id.dep_street2_edit);
				EditText codeEdit = (EditText) itemLayout.findViewById(R.id.dep_code_edit);
				codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);

				// The second street line is hidden. collectAddressFields reads only the first
				// street line.
				itemLayout.findViewById(R.id.dep_street2_ll).setVisibility(View.GONE);
				street1Edit.setHint(R.string.input_address);

				if (fields == null) {
					contactType.setText(StringResources.getString(R.string.geren));
				} else {
					String label = fields.getString("label");
					String sheng = fields.getString(StringResources.getString(R.string.sheng));
					String shi = fields.getString(StringResources.getString(R.string.shi));
					String street1 = fields.getString(StringResources.getString(R.string.jiedao1));
					String street2 = fields.getString(StringResources.getString(R.string.jiedao2));
					String code = fields.getString(StringResources.getString(R.string.youbian));
					contactType.setText(label);
					shengEdit.setText(sheng);
					shiEdit.setText(shi);
					street1Edit.setText(street1);
					street2Edit.setText(street2);
					codeEdit.setText(code);
				}
			} else if (viewId == R.id.add_website) {
				itemLayout = (LinearLayout) View.inflate(context, R.layout.customer_contact_phone, null);
				ll_website.addView(itemLayout);
				contactType = (TextView) itemLayout.findViewById(R.id.phone_tv);
				EditText websiteEdit = (EditText) itemLayout.findViewById(R.id.phone_edit);
				websiteEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				websiteEdit.setHint(StringResources.getString(R.string.qingshuruwangzhan));
				if (fields == null) {
					contactType.setText(StringResources.getString(R.string.gongsiwangzhan));
				} else {
					Iterator<String> iterator = fields.keys();
					String fieldName = iterator.next();
					String value = fields.getString(fieldName);
					contactType.setText(fieldName);
					websiteEdit.setText(value);
				}
			} else if (viewId == R.id.add_birthday) {
				itemLayout = (LinearLayout) View.inflate(context, R.layout.customer_contact_phone, null);
				ll_birthday.addView(itemLayout);
				contactType = (TextView) itemLayout.findViewById(R.id.phone_tv);
				EditText birthdayEdit = (EditText) itemLayout.findViewById(R.id.phone_edit);
				// Birthday rows open a date picker on click instead of setting an input type.
				birthdayEdit.setOnClickListener(new DatePickerClickListener(this, birthdayEdit));
				birthdayEdit.setHint(StringResources.getString(R.string.qingshururiqi));
				if (fields == null) {
					contactType.setText(StringResources.getString(R.string.shengri));
				} else {
					Iterator<String> iterator = fields.keys();
					String fieldName = iterator.next();
					String value = fields.getString(fieldName);
					contactType.setText(fieldName);
					birthdayEdit.setText(value);
				}
			} else if (viewId == R.id.add_social) {
				itemLayout = (LinearLayout) View.inflate(context, R.layout.customer_contact_phone, null);
				ll_social.addView(itemLayout);
				contactType = (TextView) itemLayout.findViewById(R.id.phone_tv);
				EditText socialEdit = (EditText) itemLayout.findViewById(R.id.phone_edit);
				socialEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				socialEdit.setHint(StringResources.getString(R.string.qingshurushejiaohaoma));
				if (fields == null) {
					contactType.setText(StringResources.getString(R.string.weixin));
				} else {
					Iterator<String> iterator = fields.keys();
					String fieldName = iterator.next();
					String value = fields.getString(fieldName);
					contactType.setText(fieldName);
					socialEdit.setText(value);
				}
			}

			// contactType is set only when viewId matched a branch, so an unknown id inflates
			// nothing and registers nothing. The returned index is this row's position in its
			// section list.
			if (contactType != null) {
				int index = registerFieldLayout(viewId, itemLayout);
				contactType.setOnClickListener(new ContactLabelClickListener(this, viewId, index));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the row to its section's list, creating the list on first use, and returns its
	 * position. The first row gets index 0 and the third row gets index 2.
	 */
	private int registerFieldLayout(int viewId, LinearLayout itemLayout) {
		int index = 0;
		if (layoutsByViewId.containsKey(viewId)) {
			ArrayList<LinearLayout> list = layoutsByViewId.get(viewId);
			list.add(itemLayout);
			index = list.size() - 1;
		} else {
			ArrayList<LinearLayout> list = new ArrayList<>();
			list.add(itemLayout);
			layoutsByViewId.put(viewId, list);
		}
		return index;
	}

	/**
	 * A result with request code 200 and result code 300 sets the label of the row found by the
	 * "id" and "pos" extras; for example, id add_mail with pos 1 relabels the second mail row.
	 * Request code 264 sets the customer from any non-null data, without checking the result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200 && resultCode == 300) {
			if (data != null) {
				String result = data.getStringExtra("result");
				int viewId = data.getIntExtra("id", -1);
				int index = data.getIntExtra("pos", -1);

				if (result != null && !result.isEmpty()) {
					ArrayList<LinearLayout> itemLayouts = layoutsByViewId.get(viewId);
					LinearLayout layout = itemLayouts.get(index);
					TextView tv = (TextView) layout.findViewById(R.id.phone_tv);
					tv.setText(result);
				}
			}
		} else if (requestCode == 264 && data != null) {
			contact.setCustomerCode(data.getStringExtra("code"));
			contact.setCustomerName(data.getStringExtra("name"));
			customerName.setText(contact.getCustomerName());
		}
		// Runs after both branches, so the base class also sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * collectContactJson must run first, because requestSave sends the JSON it stores on the
	 * contact. On "error", a warning or toast has already been shown and nothing is sent.
	 */
	private void submit() {
		String contactJson = collectContactJson();
		if (!contactJson.equals("error")) {
			requestSave();
		}
	}

	private boolean isAddMode() {
		return mode == 1;
	}

	/**
	 * Sends the save to the add or edit endpoint with the shared callback. It then shows a
	 * cancelable progress dialog whose cancel listener holds the same HTTP client.
	 */
	private void requestSave() {
		AppHttpClient httpClient2 = SOSApplication.getHttpClient();
		httpClient2.request(this, isAddMode() ? ApiConfig.addCustomerContactUrl() : ApiConfig.editCustomerContactUrl(), buildRequestParams(), contactCallback);
		showLoading(getString(R.string.please_wait), new ContactCancelListener(this, httpClient2));
	}

	/**
	 * Writes the current contact to the local repository, replacing any stored copy. It is
	 * package-visible so code outside this class can call it.
	 */
	final void saveContactLocally() {
		contactDao.saveOrReplace(contact);
	}

	/**
	 * Builds the request body from the contact fields that collectContactJson has just updated.
	 */
	private RequestParams buildRequestParams() {
		RequestBuilder builder = new RequestBuilder();
		if (isAddMode()) {
			try {
				builder.put("customerCode", contact.getCustomerCode());
				JsonArrayWrapper array = new JsonArrayWrapper();
				// The stored contact JSON is parsed back and wrapped in a one-element array, since
				// the add endpoint takes a list of contacts.
				array.put(new JsonObjectWrapper(contact.getContactJson()));
				builder.put("addedContactJsonArrayStr", array);
			} catch (JsonException e) {
				e.printStackTrace();
				// On a parse failure, a toast is shown and the request is still built, carrying
				// only customerCode.
				ToastUtil.showToastResOnUiThread(this, R.string.data_error);
			}
		} else {
			builder.put("contactId", contact.getContactId());
			builder.put("contactJson", contact.getContactJson());
			builder.put("contactIndex", contact.getContactIndex());
			builder.put("customerCode", contact.getCustomerCode());
		}

		return builder.buildUserStr();
	}

	// Returns the form as a JSON string, or "error" when validation fails
	private String collectContactJson() {
		// The checks run in a fixed order: customer, then name, then the rows. Only the first
		// failure is reported.
		String ret;
		try {
			JsonObjectWrapper createWrapper = new JsonObjectWrapper();

			String customCode = contact.getCustomerCode();
			if (customCode == null || "".equals(customCode)) {
				showWarning(StringResources.getString(R.string.qingxuanzekehu));
				ret = "error";
			} else {
				String name = nameEdit.getText().toString().trim();
				if (name.isEmpty()) {
					showWarning(StringResources.getString(R.string.mingzibunengweikong));
					ret = "error";
				} else {
					createWrapper.put("name", name);
					// Name and its pinyin are written into the contact before the rows are
					// validated, so they stay set even when a row later fails.
					contact.setName(name);
					contact.setNamePy(PinyinHelper.getInstance().toPinyin(name));
					boolean validForm = true;
					// Iterates the registered sections in HashMap order, not screen order. The
					// first failing section stops the loop, so only its warning appears. A section
					// with no registered rows adds no key to the JSON.
					for (Integer viewIdInteger : layoutsByViewId.keySet()) {
						int viewId = viewIdInteger.intValue();
						JsonArrayWrapper typeArray = new JsonArrayWrapper();
						ArrayList<LinearLayout> list = layoutsByViewId.get(viewIdInteger);
						if (viewId == R.id.add_phone) {
							validForm = collectPhoneFields(viewId, list, typeArray);
							if (!validForm) break;
							// An array is written even when every row was blank and skipped. For
							// example, one empty mail row gives "mail":[].
							createWrapper.put("phone", typeArray);
						} else if (viewId == R.id.add_mail) {
							validForm = collectPhoneFields(viewId, list, typeArray);
							if (!validForm) break;
							createWrapper.put("mail", typeArray);
						} else if (viewId == R.id.add_dep) {
							validForm = collectDepFields(list, typeArray);
							if (!validForm) break;
							createWrapper.put("dep", typeArray);
						} else if (viewId == R.id.add_addr) {
							validForm = collectAddressFields(list, typeArray);
							if (!validForm) break;
							createWrapper.put("addr", typeArray);
						} else if (viewId == R.id.add_website) {
							validForm = collectPhoneFields(viewId, list, typeArray);
							if (!validForm) break;
							createWrapper.put("website", typeArray);
						} else if (viewId == R.id.add_birthday) {
							validForm = collectPhoneFields(viewId, list, typeArray);
							if (!validForm) break;
							createWrapper.put("birthday", typeArray);
						} else if (viewId == R.id.add_social) {
							validForm = collectPhoneFields(viewId, list, typeArray);
							if (!validForm) break;
							createWrapper.put("social", typeArray);
						}
					}
					// Success yields, for example,
					// {"name":"Ann","phone":[{"<label>":"<number>"}]}. Any failure yields the
					// literal "error".
					if (validForm) {
						ret = createWrapper.toString();
					} else {
						ret = "error";
					}
				}
			}
		} catch (Exception e) {
			// Any exception while building the JSON is reported as a data error rather than
			// crashing the screen.
			ToastUtil.showToastResOnUiThread(this, R.string.data_error);
			ret = "error";
		}

		// The contact keeps its previous JSON whenever validation fails.
		if (!"error".equals(ret)) {
			contact.setContactJson(ret);
		}

		return ret;
	}

	/**
	 * Reads each single-value row into a {label: value} object. Only the phone section is
	 * validated, and other sections fail only when their list is null. A single empty phone row
	 * fails with the label plus a suffix. With two or more phone rows, empty ones are skipped, and
	 * any non-empty number must pass DensityUtil2.isValidPhone.
	 */
	boolean collectPhoneFields(int viewId, ArrayList<LinearLayout> list, JsonArrayWrapper typeArray) throws JsonException {
		if (list == null) return false;
		LinearLayout layout;
		TextView tv;
		String type;
		String number;
		EditText phoneEdit;
		for (int i = 0; i < list.size(); i++) {
			layout = list.get(i);
			tv = (TextView) layout.findViewById(R.id.phone_tv);
			phoneEdit = (EditText) layout.findViewById(R.id.phone_edit);
			type = tv.getText().toString().trim();
			number = phoneEdit.getText().toString().trim();
			if (viewId == R.id.add_phone) {
				if (number.isEmpty() && list.size() <= 1) {
					showWarning(type + StringResources.getString(R.string.bunengweikong));
					return false;
				} else {
					if (!number.isEmpty() && !DensityUtil2.isValidPhone(number)) {
						showWarning(StringResources.getString(R.string.dianhuahaomageshibudui));
						return false;
					}
				}
			}

			// Rows with an empty value are left out. Each kept row is its own object, so two rows
			// with the same label stay separate.
			if (anyNotEmpty(number)) {
				JsonObjectWrapper fieldWrapper = new JsonObjectWrapper();
				fieldWrapper.put(type, number);
				typeArray.put(fieldWrapper);

				// Sets the contact's phone to the first non-empty number only when it has none, so
				// a phone already on an edited contact is kept.
				if (contact.getPhone() == null && viewId == R.id.add_phone) {
					contact.setPhone(number);
				}
			}
		}
		return true;
	}

	/**
	 * Never fails except on a null list. A row is dropped only when sheng, shi, street and code
	 * are all empty; a label alone does not keep it.
	 */
	private boolean collectAddressFields(ArrayList<LinearLayout> list, JsonArrayWrapper typeArray) throws JsonException {
		if (list == null) return false;
		LinearLayout layout;
		TextView tv;
		String type;
		EditText sheng;
		EditText shi;
		EditText street1;
		EditText code;
		for (int i = 0; i < list.size(); i++) {
			layout = list.get(i);
			tv = (TextView) layout.findViewById(R.id.phone_tv);
			sheng = (EditText) layout.findViewById(R.id.dep_sheng_edit);
			shi = (EditText) layout.findViewById(R.id.dep_shi_edit);
			street1 = (EditText) layout.findViewById(R.id.dep_street1_edit);
			code = (EditText) layout.findViewById(R.id.dep_code_edit);
			type = tv.getText().toString().trim();
			String shengValue = sheng.getText().toString().trim();
			String shiValue = shi.getText().toString().trim();
			String streetValue = street1.getText().toString().trim();
			String codeValue = code.getText().toString().trim();
			JsonObjectWrapper fieldWrapper = new JsonObjectWrapper();
			fieldWrapper.put("label", type);
			fieldWrapper.put(StringResources.getString(R.string.sheng), shengValue);
			fieldWrapper.put(StringResources.getString(R.string.shi), shiValue);
			fieldWrapper.put(StringResources.getString(R.string.jiedao1), streetValue);
			fieldWrapper.put(StringResources.getString(R.string.youbian), codeValue);
			if (anyNotEmpty(shengValue, shiValue, streetValue, codeValue)) {
				typeArray.put(fieldWrapper);
			}
		}
		return true;
	}

	/**
	 * Returns true if any argument is neither null nor empty, and false for no arguments.
	 */
	private boolean anyNotEmpty(String... items) {
		boolean ret = false;
		for (String i : items) {
			if (!TextUtils.isEmpty(i)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Keeps a row when either bumen or job is non-empty and never rejects a row, unlike
	 * hasValidFields, which needs both.
	 */
	boolean collectDepFields(ArrayList<LinearLayout> list, JsonArrayWrapper typeArray) throws JsonException {
		if (list == null) return false;
		LinearLayout layout;
		TextView tv;
		String type;
		String bumen;
		String job;
		EditText bumenEdit;
		EditText jobEdit;
		for (int i = 0; i < list.size(); i++) {
			layout = list.get(i);
			tv = (TextView) layout.findViewById(R.id.phone_tv);
			bumenEdit = (EditText) layout.findViewById(R.id.dep_bumen_edit);
			jobEdit = (EditText) layout.findViewById(R.id.dep_job_edit);
			type = tv.getText().toString().trim();
			bumen = bumenEdit.getText().toString().trim();
			job = jobEdit.getText().toString().trim();

			JsonObjectWrapper fieldWrapper = new JsonObjectWrapper();

			fieldWrapper.put("label", type);
			fieldWrapper.put(StringResources.getString(R.string.bumen), bumen);
			fieldWrapper.put(StringResources.getString(R.string.zhiwei), job);
			if (anyNotEmpty(bumen, job)) {
				typeArray.put(fieldWrapper);
			}
		}

		return true;
	}

	/**
	 * Shows a simple alert on this activity with a fixed title from resources.
	 */
	void showWarning(String message) {
		Activity activity = this;
		DialogManager.getInstance(activity).showSimpleAlert(StringResources.getString(R.string.wenxintishi), message);
	}

	/**
	 * When the activity is hosted in a parent activity, the dialog is shown on the parent. It is
	 * made cancelable after being shown.
	 */
	public void showLoading(String msg, CancelCallback cancelCallback) {
		Activity activity = this;

		if (getParent() != null) {
			activity = getParent();
		}

		DialogManager.getInstance(activity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), msg, cancelCallback);
		DialogManager.getInstance(activity).setCancelable(true);
	}

	/**
	 * Picks the activity the same way showLoading does, so it dismisses the dialog through the
	 * same DialogManager instance that showed it.
	 */
	@Override
	public void dissmissProgress() {
		Activity activity = this;

		if (getParent() != null) {
			activity = getParent();
		}

		DialogManager.getInstance(activity).dismissProgressDialog();
	}
}
