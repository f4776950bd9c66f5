/*
 * Collects a mailing address to request a paper certificate for the month given in the "month"
 * extra. The form is prefilled with the name, phone and address from UserInfo. The apply button
 * disables itself and submits uid, entCode, the three fields and the month. parseApplyResponse
 * handles the submit reply: on success it saves the address into UserInfo, shows a toast and
 * starts PersonalCenterFragment. parseAddressResponse can overwrite the form from a server-side
 * address record.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.usercenter.activity.PersonalCenterFragment;
import com.talnodex.waiqin.R;

import org.json.JSONException;
import org.json.JSONObject;

@NickName("sqzs")
public class HonorCredentialsApplyActivity extends UserTrackActivity implements
		View.OnClickListener {
	private TextView goBack;
	TextView applyButton;
	private EditText addresseeEdit;
	private EditText contactEdit;
	private EditText addressEdit;

	/**
	 * Holds null when the screen was started without a "month" extra, and is sent as-is as
	 * diplomaData.
	 */
	private String diplomaMonth;

	private RequestTask requestHandle;

	  private Handler callbackHandler = new HonorCredentialsApplyAddressHandler(this); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honor_credentials_apply);
		diplomaMonth = getIntent().getStringExtra("month");
		initViews();
	}

	private void initViews() {
		goBack = (TextView) findViewById(R.id.go_back);
		goBack.setOnClickListener(this);

		applyButton = (TextView) findViewById(R.id.applyPaper);
		applyButton.setOnClickListener(this);

		addresseeEdit = (EditText) findViewById(R.id.addressee);
		contactEdit = (EditText) findViewById(R.id.contact);
		addressEdit = (EditText) findViewById(R.id.address);
		UserInfo userInfo = UserInfo.getUserInfo();
		// Each field is filled only when a current UserInfo exists; otherwise the form starts
		// empty.
		if (userInfo != null) {
			addresseeEdit.setText(userInfo.getName());
			contactEdit.setText(userInfo.getTelPhone());
			addressEdit.setText(userInfo.getAddress());
		}
	}

	 
	final void parseAddressResponse(String responseInfo) {
		Logger.info("HonorCredentialsApplyActivity", responseInfo);

		String result = "";
		String desc = "";
		String data = "";
		JSONObject json_Object;
		try {
			json_Object = new JSONObject(responseInfo);
			if (json_Object.has("result")) {
				result = json_Object.get("result").toString();
			}
			if (json_Object.has("desc")) {
				desc = json_Object.get("desc").toString();
			}
			if (json_Object.has("data")) {
				data = json_Object.get("data").toString();
			}
			// On success all three keys are required, because getString throws when one is
			// missing. That exception leaves the form untouched.
			if ("0".equals(result)) {
				JSONObject objectData = new JSONObject(data);
				String address = objectData.getString("address");
				String addressName = objectData.getString("address_name");
				String addressPhone = objectData.getString("address_phone");
				addresseeEdit.setText(addressName);
				contactEdit.setText(addressPhone);
				addressEdit.setText(address);
			} else {
				showToast(desc);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void showToast(String msg) { 
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.go_back:
			UserTrack.trackClick("fh");
			HonorCredentialsApplyActivity.this.finish();
			break;
		case R.id.applyPaper:
			UserTrack.trackClick("qdsq");
			// The button is made unclickable before submitting to prevent a second tap from
			// sending a duplicate request.
			applyButton.setClickable(false);
			submitApply();
			break;
		default:
			break;
		}

	}

	private void submitApply() {
		RequestParams params = RequestBuilder
				.create()
				.put("uid", UserInfo.getUserInfo().getUid())
				.put("entCode",
						UserInfo.getUserInfo().getEntCode())
				.put("address", addressEdit.getText().toString())
				.put("addressName", addresseeEdit.getText().toString())
				.put("addressPhone", contactEdit.getText().toString())
				.put("diplomaData", diplomaMonth)
				.buildUserStr();
		// A still-running earlier submission is cancelled so only the latest request is tracked.
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestHandle = SOSApplication
				.getAppDataHelper()
				.sendRequest(this,
						ApiConfig.saveIntegralAddressInfoUrl(), params,
						new HonorCredentialsApplyResponseHandler(this));
	}

	Handler handler = new HonorCredentialsApplySubmitHandler(this);

	
	final void parseApplyResponse(String responseInfo) { 
		Logger.info("HonorCredentialsApplyActivity", responseInfo);

		String result = "";
		String desc = "";
		JSONObject json_Object;
		try {   
			json_Object = new JSONObject(responseInfo);
			if (json_Object.has("result")) {
				result = json_Object.get("result").toString();
			}
			if (json_Object.has("desc")) {
				desc = json_Object.get("desc").toString();
			}
			if (json_Object.has("IS_RECEIVE")) {
				desc = json_Object.get("desc").toString();
			}
			if ("0".equals(result)) {
				// Appending "" turns the Editable into a String, which is stored as the user's
				// address.
				UserInfo.getUserInfo().setAddress(addressEdit.getText() + "");
				showToast(StringResources.getString(R.string.shenqingzhengshuchenggong_));
				Intent intent = new Intent(this,
						PersonalCenterFragment.class);
				// CLEAR_TOP removes activities above an existing instance of the target in the
				// task, so this screen is closed along the way.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				showToast(desc);
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}
}
