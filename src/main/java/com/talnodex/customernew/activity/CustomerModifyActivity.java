/*
 * Creates or edits one customer. In edit mode the native fields (name, type, area, street,
 * location) are filled from a stored customer; in create mode they come from a vCard extra. An
 * extra web form from the customer template is loaded into a fragment. Async results from the
 * customer service, the reverse geocoder and child screens arrive through handleMessage and
 * onActivityResult, and these update shared fields such as coordinates, address and region.
 * Submitting checks the name, pulls the web form input unless no template was found, then creates
 * or updates depending on whether a customer was loaded.
 */
package com.talnodex.customernew.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactAddActivity;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.customernew.customer.CustomerService;
import com.talnodex.customernew.entity.CustomerLocation;
import com.talnodex.dao.PointInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.exreport.widget.SelectionListener;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.map.MapActivity;
import com.talnodex.mapevent.MapEnvInitializer;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.server.NearbyPoiSearch;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.util.VCardParser;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;
import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;
import com.ixnofen.soslocation.CoordinateConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerModifyActivity extends UserTrackActivity implements
		View.OnClickListener, SelectionListener, ReverseGeocoder.EventHandler {

	private TextView topLeftText;
	private TextView topRightText;
	private TextView topTitle;
	private EditText customerNameEdit;
	private TextView customerTypeText;
	private TextView areaText;
	private EditText streetEdit;
	private TextView locationDescText;
	private LinearLayout contactLayout;
	private LinearLayout socialLayout;

	private WebViewFragment webViewFragment;

	private String customerType;
	private List<DictInfo> customerTypeList;
	private List<String> customerTypeNames = null;
	private int customerTypeIndex = 0;

	HashMap contactPhones;
	HashMap contactViews;

	/**
	 * Stays null in create mode or when the code lookup fails, and submitCustomer then creates a
	 * new customer instead of updating.
	 */
	private CustomerLocation customer;

	private CustomerService customerRepository;

	// 定位坐标解析相关类
	private NearbyPoiSearch geocodeHelper;
	private ReverseGeocoder reverseGeocoder;
	private PoiQuery poiQuery;
	/**
	 * Reused for each reverse-geocode request and for the region lookup that follows it, so both
	 * see the same coordinates.
	 */
	private Point locationPoint = new Point();

	private String address = "";
	private String poiName = "";
	/**
	 * Zero until set from the stored coordinate or the map result; submitted as text, so zero
	 * becomes "0.0".
	 */
	private double longitude = 0; // 经度
	private double latitude = 0; // 纬度
	private String province = "";
	private String city = "";
	private String country = "";

	/**
	 * Set when no customer template exists, so submitting skips the web form and sends a null
	 * custom JSON.
	 */
	private boolean noCustomerFound = false;

	// 供表单回调提交数据
	static void submitWebFormData(CustomerModifyActivity activity, JsonObject customJson) {
		// Delegates to submitCustomer, which shows a wait dialog and chooses create or update.
		activity.submitCustomer(customJson);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_modify_layout);
		// Created before initCustomerData, because showWebForm attaches this fragment.
		webViewFragment = new WebViewFragment();
		// Views must be bound before initCustomerData writes the stored customer into them.
		initViews();
		initCustomerData();
	}

	private void showWebForm(String type) {
		WorkTemplate template = TemplateManager.getInstance()
				.getCustomerTemplate();
		if (template != null) {

			String url = ApiConfig.getCustomerEditUrl(
					template.getTemplateId(), type);

			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			webViewFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.webViewContainer, webViewFragment)
					.commitAllowingStateLoss();
		} else {
			// Only a toast is shown here; the native fields stay usable and onClick reads this
			// flag.
			noCustomerFound = true;
			// 如果模板不存在，使用原生客户信息页面
			Toast.makeText(this, StringResources.getString(R.string.fashengcuowu_weifaxiankehu),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void initCustomerData() {
		customerRepository = new CustomerService(uiHandler);
		// The type list used by the picker is filled only when handleMessage receives code 19.
		customerRepository.loadCustomerLevels();

		Intent intent = getIntent();
		boolean isEdit = intent.getBooleanExtra("isEdit", false);
		if (isEdit) {
			topTitle.setText(StringResources.getString(R.string.bianjikehu));
			String code = intent.getStringExtra("code");
			customer = customerRepository.getCustomerByCode(code);

			if (customer != null) {
				if (!TextUtils.isEmpty(customer.getName())) {
					customerNameEdit.setText(customer.getName());
					customerNameEdit.setSelection(customer.getName().length());
				}

				if (!TextUtils.isEmpty(customer.getLevels())) {
					customerTypeText.setText(customer.getLevels());
				}

				if (!TextUtils.isEmpty(customer.getAddress())) {
					streetEdit.setText(customer.getAddress());
					streetEdit.setSelection(customer.getAddress().length());
				}

				province = customer.getProvice();
				city = customer.getCity();
				country = customer.getCountry();
				// The area line is shown only when province, city and country are all non-empty.
				if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
						&& !TextUtils.isEmpty(country)) {
					areaText.setText(province + city + country);
				}
			}

			// Contact rows and the add-contact entry are hidden while editing.
			contactLayout.setVisibility(View.GONE);
			socialLayout.setVisibility(View.GONE);

			if (customer != null) {
				String coordinate = customer.getCoordinate();
				if (coordinate != null && !coordinate.isEmpty()) {
					String[] cord = coordinate.split(",");
					// The coordinate is read as "latitude,longitude". For example, "31.2,121.5"
					// gives latitude 31.2 and longitude 121.5. Any other part count leaves both at
					// zero.
					if (cord.length == 2) {
						latitude = Double.parseDouble(cord[0]);
						longitude = Double.parseDouble(cord[1]);
					}
				}
				String locDesc = customer.getLocDesc();
				if (!TextUtils.isEmpty(locDesc)) {
					showLocationDesc(locDesc);
				}
			}
			// In edit mode the customer code is passed as the form type; create mode passes null.
			showWebForm(code);
		} else {
			Bundle extras = getIntent().getExtras();
			String vcf = null;
			if (extras != null)
				vcf = extras.getString("vcf");
			parseVcfContact(vcf);
			showWebForm(null);
		}
	}

	private void showLocationDesc(String locDesc) {
		Drawable isRed = getResources().getDrawable(R.drawable.customer_location_red_icon);
		if (isRed != null) {
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			isRed.setBounds(0, 0,
					isRed.getMinimumWidth(), isRed.getMinimumHeight());
		}
		locationDescText.setCompoundDrawables(null,
				null, isRed, null);// 设置图标
		locationDescText.setText(locDesc);
	}

	/** 设置定位坐标周围poi信息 **/

	private void initPoiQuery() {
		// Runs again on every reverse-geocode request, building a new geocoder and search helper
		// each time.
		MapEnvInitializer.initMapEnv(SOSApplication.getAppContext());
		poiQuery = PoiQuery.getInstance();
		PoiQueryInitParams params = new PoiQueryInitParams();
		try {
			poiQuery.init(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		reverseGeocoder = new ReverseGeocoder(this);
		// This activity is the geocoder's event handler, so results come back through
		// onReverseGeoRequest.
		reverseGeocoder.setMode(0);

		geocodeHelper = new NearbyPoiSearch(poiQuery, reverseGeocoder);
		geocodeHelper.setListener(null);

		// 设置搜索半径
		geocodeHelper.setRadius(150);
	}

	@Override
	public void onReverseGeoRequest(ReverseGeocoder g,
			int reverseGeocoderErrorMsg, int poiError, Object reserved) {
		try {
			// Codes 0 and 3 are reported as failure through code 10012, code 2 posts the result,
			// and other codes are ignored. Exceptions are printed and swallowed.
			switch (reverseGeocoderErrorMsg) {
			case 0:
			case 3:
				// 获取地址失败
				Message msg = new Message();
				msg.what = 10012;
				uiHandler.sendMessage(msg);
				break;
			case 2:
				sendReverseGeoResult();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendReverseGeoResult() {
		Message msg = new Message();
		// The result object is read on the callback thread and handed to the UI thread inside the
		// message.
		msg.obj = reverseGeocoder.getResult();
		// 逆地理编码结果
		msg.what = 10003;
		uiHandler.sendMessage(msg);
	}

	// 解析电话本名片数据
	private void parseVcfContact(String vcfContact) {
		// Both maps are keyed by contact position: contactPhones holds each contact's JSON text
		// and contactViews holds its row view.
		contactPhones = new HashMap();
		contactViews = new HashMap();

		if (!TextUtils.isEmpty(vcfContact)) {
			VCardParser parser = new VCardParser(vcfContact);
			if (parser.isValid()) {
				// 默认使用公司名称作为客户名称
				fillName(parser.getCompany());
				fillStreet(parser.getAddress());

				// The first vCard contact takes position 0, since contactPhones is still empty at
				// this point.
				addContactRow(contactPhones.size(), parser.getName(),
						parser.toJson());

			} else {
				Toast.makeText(SOSApplication.getAppContext(), StringResources.getString(R.string.shibiechucuo_qingzhongshi),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	private void fillName(String name) {
		if (!TextUtils.isEmpty(name)) {
			customerNameEdit.setText(name);
			customerNameEdit.setSelection(customerNameEdit.getText().length());
		}
	}

	private void fillStreet(String street) {
		if (!TextUtils.isEmpty(street)) {
			streetEdit.setText(street);
			streetEdit.setSelection(streetEdit.getText().length());
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 19:
			// Builds the display names in the same order as the type list, so a picker index
			// points to the same entry in both.
			customerTypeList = (List<DictInfo>) msg.obj;
			if (customerTypeList != null) {
				customerTypeNames = new ArrayList<String>();
				for (DictInfo dictInfo : customerTypeList) {
					customerTypeNames.add(dictInfo.getText());
				}
			}

			break;
		case 29:
			dismissProgress();
			String customerId = (String) msg.obj;
			showChoiceDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.tijiaochenggong),
					StringResources.getString(R.string.chakanxiangqing), StringResources.getString(R.string.tuichu),
					customerId);
			break;
		case 35:
			dismissProgress();
			showConfirmDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.tijiaochenggong),
					StringResources.getString(R.string.queding), true);
			break;
		case 39:
			dismissProgress();
			String message = StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai);
			if (msg.obj != null) {
				// A non-null message object replaces the default network-error text.
				message = (String) msg.obj;
			}
			showConfirmDialog(StringResources.getString(R.string.wenxintishi), message, StringResources.getString(R.string.queding),
					false);
			break;
		case 49:
			dismissProgress();
			openServerExpire((String) msg.obj);
			break;
		case 10003:
			ReverseGeocoderDetail detail = (ReverseGeocoderDetail) msg.obj;
			poiName = detail.poiName;
			String poiAdd = detail.poiAddress;
			// If the POI address is blank, the address is built from city, area, road name and
			// road direction. Otherwise the region name is prefixed unless it is already there.
			// For example, region "X" and address "Y" give "XY".
			if (TextUtils.isEmpty(poiAdd.trim())) {
				address = detail.city + detail.area + detail.roadName
						+ detail.roadDirection;
			} else {
				address = poiAdd;
				String regionName = geocodeHelper.getRegionName(locationPoint);
				if (!address.contains(regionName)) {
					address = regionName + address;
				}
			}
			// 解析完成后刷新地址显示
		case 101:
			String showString = "";
			if (!poiName.isEmpty()) {
				// The POI name and address are joined with "|". For example, "Park" and "Main St"
				// give "Park|Main St"; an empty POI name shows only the address.
				showString = poiName + "|";
			}
			if (!address.isEmpty()) {
				showString += address;
			}
			showLocationDesc(showString);
			break;
		case 10012:
			locationDescText.setText(StringResources.getString(R.string.huoqudizhishibai));
			break;

		default:
			// Any code not listed above starts a reverse geocode of the current coordinates.
			requestReverseGeocode();
			break;
		}
	}

	private void openServerExpire(String backupPhone) {
		ServerExpireActivity.start(CustomerModifyActivity.this, StringResources.getString(R.string.xinzengkehu), backupPhone);
	}

	public void showConfirmDialog(String title, String message,
			String positiveText, final boolean backToHome) {
		// backToHome is passed to the callback, which decides what happens after the alert is
		// confirmed.
		DialogManager.getInstance(this).showAlert(title, message, positiveText,
				new CustomerModifyUpdateCallback(this, backToHome));
	}

	public void showChoiceDialog(String title, String message,
			String positiveText, String secondaryText, final String customerId) {
		// The positive button gets the new customer id; the secondary button gets a callback
		// without it.
		DialogManager.getInstance(this).showAlertWithSecondary(title, message,
				positiveText, new CustomerModifySaveCallback(this, customerId),
				secondaryText, new CustomerModifyDoneCallback(this));
	}

	public void openMap() {
		// A zero latitude or longitude counts as "no location". The map then searches by city and
		// street text instead. 102 is the request code handled in onActivityResult.
		// MapActivity locates the user itself and takes no starting point.
		MapActivity.start(this, 102);
	}

	private void requestReverseGeocode() {
		initPoiQuery();
		// Degrees are scaled by 100000 and truncated, with latitude in x and longitude in y. For
		// example, latitude 31.23456 becomes 3123456.
		locationPoint.set((int) (latitude * 100000),
				(int) (longitude * 100000));
		// 主线程进行坐标解析
		geocodeHelper.reverseGeocode(locationPoint);
	}

	public void initViews() {
		topLeftText = (TextView) findViewById(R.id.top_left_text);
		topRightText = (TextView) findViewById(R.id.top_right_text);
		topTitle = (TextView) findViewById(R.id.top_activity_name);
		topTitle.setText(StringResources.getString(R.string.xinzengkehu));
		topRightText.setText(StringResources.getString(R.string.queding));
		customerNameEdit = (EditText) findViewById(R.id.et_customer_name);
		customerTypeText = (TextView) findViewById(R.id.tv_customer_type);
		areaText = (TextView) findViewById(R.id.tv_area);
		streetEdit = (EditText) findViewById(R.id.et_street);
		locationDescText = (TextView) findViewById(R.id.tv_loc_desc);
		contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
		socialLayout = (LinearLayout) findViewById(R.id.add_social);
		bindClickListeners();
	}

	private void bindClickListeners() {
		topLeftText.setOnClickListener(this);
		topRightText.setOnClickListener(this);
		customerTypeText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		locationDescText.setOnClickListener(this);
		socialLayout.setOnClickListener(this);
	}

	public Dialog createLoadingDialog(String title, String msg) {
        // Picks the parent activity when there is one; dismissProgress picks the context the same
        // way, so it reaches the same dialog manager.
        return DialogManager.getInstance(getParent() != null ? getParent() : this).showWaitDialog(msg);
	}

	public void dismissProgress() {
        DialogManager.getInstance(getParent() != null ? getParent() : this).dismissProgressDialog();
	}

	public String packContacts() {
		String contact = "";
		try {
			JsonArrayWrapper contactArray = new JsonArrayWrapper();
			// Reads keys 0 to size-1 with boxed Integer keys, matching the positions addContactRow
			// stores. Any exception is logged, and an empty string is returned if it happens
			// before serialising.
			for (int i = 0; i < contactPhones.size(); i++) {
				String personInfo = (String) contactPhones.get(i);
				contactArray.put(new JsonObjectWrapper(personInfo));
			}
			contact = contactArray.toString();
		} catch (Exception e) {
			Logger.error("CustomerModifyActivity", "packContact exception:"
					+ Log.getStackTraceString(e));
		}

		return contact;
	}

	void submitCustomer(JsonObject customJson) {
		createLoadingDialog("请等待", "正在提交数据");
		if (customer == null) {
			// 除去选中提示语的文字
			String typeCode = "";
			// customerType is set only through onSelected, so the type code stays empty unless a
			// type was picked in this session, even when editing.
			if (!TextUtils.isEmpty(customerType)) {
				typeCode = customerTypeList.get(customerTypeIndex).getCode();
			}
			// Only creation sends the address text and packed contacts; update sends neither.
			customerRepository.createCustomer(customerNameEdit.getText()
					.toString(), typeCode, streetEdit.getText().toString(), ""
					+ longitude, "" + latitude, address, province, city, country,
					customJson, packContacts());
		} else {
			String typeCode = "";
			if (!TextUtils.isEmpty(customerType)) {
				typeCode = customerTypeList.get(customerTypeIndex).getCode();
			}
			customerRepository.updateCustomer(customer.getCode(),
					customerNameEdit.getText().toString(), typeCode,
					streetEdit.getText().toString(), province, city, country,customJson,
					"" + longitude, "" + latitude);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_text:
			handleBackOrExit();
			break;
		case R.id.top_right_text:
			// An empty name blocks submission with an alert and nothing is sent.
			if (TextUtils.isEmpty(customerNameEdit.getText().toString())) {
				DialogManager.getInstance(this).showAlert(null,
						StringResources.getString(R.string.kehumingchengbunengweikong), StringResources.getString(R.string.queding),
						new CustomerModifyNoopCallback(this));
			} else {
				Logger.info("CustomerModifyActivity", "点击提交");
				if (noCustomerFound) {
					submitCustomer(null);
				} else {
					// 提交信息
					webViewFragment.getUserInput(new CustomerModifyDataCallback(this));
				}
			}
			break;
		case R.id.add_social:
			UserTrack.trackClick("tjlxr");
			CustomerEntryHelper.showCustomerAddDialog(this,
					CustomerEntryHelper.MODE_CONTACT, contactViews.size());
			break;
		case R.id.tv_loc_desc:
			openMap();
			break;
		case R.id.tv_customer_type:
			if (customerTypeList != null) {
				// The picker opens only after the type list has loaded, starting at the last
				// chosen index.
				DialogManager.getInstance(this).showSingleSelectDialog(StringResources.getString(R.string.qingxuanze),
						customerTypeIndex, customerTypeNames, this);
			}
			break;
		case R.id.tv_area:
			Intent intent = new Intent();
			intent.setClass(this, ProCityAreaCasCadeActivity.class);
			// Request code 90 returns province, city and country to onActivityResult.
			startActivityForResult(intent, 90);
			break;
		default:
			break;
		}
	}

	private void handleBackOrExit() {
		// Leaves at once only when all four fields are empty; otherwise it asks before discarding.
		// In edit mode the loaded values count as filled.
		if (TextUtils.isEmpty(customerNameEdit.getText().toString())
				&& TextUtils.isEmpty(streetEdit.getText().toString())
				&& TextUtils.isEmpty(areaText.getText().toString())
				&& TextUtils.isEmpty(customerTypeText.getText().toString())) {
			finish();
		} else {
			DialogManager.getInstance(this).showAlertWithSecondary(null,
					StringResources.getString(R.string.querenfangqiyitianxiedeshuju),
					StringResources.getString(R.string.fangqi), new CustomerModifyFinishCallback(this),
					StringResources.getString(R.string.quxiao), new CustomerModifyCancelCallback(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackOrExit();
			// super.onKeyDown is not called for Back, so the base key handling does not run for
			// it.
			flag = false;
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	@Override
	public void onSelected(int position) {
		// Selections are ignored until the type names exist.
		if (customerTypeNames != null) {
			customerTypeIndex = position;
			customerType = customerTypeNames.get(customerTypeIndex);
			customerTypeText.setText(customerType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The helper gets the result first; if it handles it, nothing below runs.
		if (contactViews != null
				&& CustomerEntryHelper.handleActivityResult(this, requestCode,
						resultCode, data, CustomerEntryHelper.MODE_CONTACT,
						contactViews.size()))
			return;
		// 从手机联系人添加
		// 选择联系人返回
		if (requestCode == 400) {
			if (data != null) {
				String name = data.getStringExtra("NAME");
				String tel = data.getStringExtra("PHONE");
				Intent intent = new Intent(this, ContactAddActivity.class);
				intent.putExtra("contactName", name);
				intent.putExtra("contactPhone", tel);
				// The contact gets the next free position, and code 200 brings it back.
				intent.putExtra("pos", contactViews.size());
				startActivityForResult(intent, 200);
			}
		} else if (requestCode == 200) {
			// Only result code 300 with non-empty info adds a row. A missing position comes back
			// as -1.
			if (resultCode == 300) {
				if (data != null) {
					int pos = data.getIntExtra("pos", -1);
					String name = data.getStringExtra("name");
					String info = data.getStringExtra("result");
					if (info != null && !info.isEmpty()) {
						addContactRow(pos, name, info);
					}
				}
			}
		} else if (102 == requestCode) {
			// 地图选点返回
			if (null == data) {
				return;
			}
			PointInfo pointInfo = data.getParcelableExtra("pointInfo");
			// The converted pair is read as longitude first, then latitude.
			double[] point = CoordinateConverter.convert(pointInfo.getLatitude(),
					pointInfo.getLongitude());
			longitude = point[0];
			latitude = point[1];
			address = pointInfo.getAddress();
			poiName = pointInfo.getPoiName();
			// Shows the picked POI and address through case 101 without geocoding again.
			uiHandler.sendEmptyMessage(101);
        } else if (90 == requestCode) {
            // 选择地区返回
            if (null == data) {
                return;
            }
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			country = data.getStringExtra("country");
			areaText.setText(province + city + country);
		}
	}

	private void addContactRow(int pos, String name, String info) {
		LinearLayout contactView;
		TextView tvPhone;
		// An existing position has its name and info replaced in place; a new position inflates a
		// row and appends it to the contact list.
		if (contactViews.containsKey(pos)) {
			contactView = (LinearLayout) contactViews.get(pos);
			tvPhone = (TextView) contactView.findViewById(R.id.phone_tv);
			tvPhone.setText(name);
			contactPhones.put(pos, info);
		} else {
			contactView = (LinearLayout) View.inflate(
					SOSApplication.getAppContext(),
					R.layout.customer_contact_item, null);
			contactLayout.addView(contactView);
			tvPhone = (TextView) contactView.findViewById(R.id.phone_tv);
			tvPhone.setText(name);
			contactPhones.put(pos, info);
			contactViews.put(pos, contactView);
		}

		// The click listener is replaced on each call, so it always carries the latest name and
		// info.
		tvPhone.setOnClickListener(new ContactItemClickListener(this, pos, name, info));
	}

	public static void start(Context context) {
		// No extras are set, so the screen opens in create mode with no vCard.
		Intent intent = new Intent();
		intent.setClass(context, CustomerModifyActivity.class);
		context.startActivity(intent);
	}
}
