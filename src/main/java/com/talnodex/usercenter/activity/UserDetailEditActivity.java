/*
 * Single-field editor for the user's name, email, job title or address, chosen by the flag_type
 * extra. onCreate reads the flag, builds the views and fills the field with the current value or a
 * hint. Confirm validates the trimmed text, shows a progress dialog and sends the text to the
 * server. UserDetailSaveCallback turns the reply into a message for UserDetailHandler, which
 * dismisses the dialog and then either shows an error toast or calls saveResult to write the text
 * into UserInfo and finish. Any flag value other than the four known strings leaves the title and
 * field unset, skips the empty-field toast and sends type 0.
 */
package com.talnodex.usercenter.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;
import com.talnodex.widget.InfoDialogFragment;

import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Started for a result by UserEditActivity, which rereads the edited field from UserInfo when this
 * screen returns.
 */
@NickName("grzlxg")
public class UserDetailEditActivity extends UserTrackActivity implements
		View.OnClickListener {

	/**
	 * One of flag_type_name, flag_type_email, flag_type_title or flag_type_address, or null if the
	 * intent lacks the extra. It decides the length limit, title, validation message, request type
	 * and which UserInfo field is saved.
	 */
	private String flagType;
	private TextView backView, confirmView;
	/**
	 * Kept so onDestroy can cancel the request if it is still in flight.
	 */
	private RequestTask requestTask;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: fillFields needs both flagType and the views that initViews looks up.
		readFlagType();
		initViews();
		fillFields();
	}

	private void readFlagType() {
		if (getIntent() != null) {
			flagType = getIntent().getStringExtra("flag_type");
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_personinfo_address);
		backView = (TextView) findViewById(R.id.go_back);
		confirmView = (TextView) findViewById(R.id.confirmButton);
		contentEdit = (EditText) findViewById(R.id.info_user_address);
		titleView = (TextView) findViewById(R.id.title_text);
		backView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		focusContentEdit();
	}

	private void fillFields() {
		UserInfo userInfo = UserInfo.getUserInfo();
		if (TextUtils.equals("flag_type_name", flagType)) {
			// Name and title are capped at 15 characters and email at 25; address gets no length
			// filter.
			InputFilter.LengthFilter filter = new InputFilter.LengthFilter(15);
			contentEdit.setFilters(new InputFilter[] { filter });

			titleView.setText(StringResources.getString(R.string.xingming));
			// A null UserInfo or an empty stored value shows the hint instead of text.
			if (null == userInfo
					|| TextUtils.isEmpty(userInfo.getName())) {
				contentEdit.setHint(StringResources.getString(R.string.qingshuruxingming));
			} else {
				contentEdit.setText(userInfo.getName());
			}
		} else if (TextUtils.equals("flag_type_email", flagType)) {
			InputFilter.LengthFilter filter = new InputFilter.LengthFilter(25);
			contentEdit.setFilters(new InputFilter[] { filter });

			titleView.setText(StringResources.getString(R.string.youxiang));
			if (null == userInfo
					|| TextUtils.isEmpty(userInfo.getEmail())) {
				contentEdit.setHint(StringResources.getString(R.string.qingshuruyouxiang));
			} else {
				contentEdit.setText(userInfo.getEmail());
			}
		} else if (TextUtils.equals("flag_type_title", flagType)) {
			InputFilter.LengthFilter filter = new InputFilter.LengthFilter(15);
			contentEdit.setFilters(new InputFilter[] { filter });

			titleView.setText(StringResources.getString(R.string.zhiwei));
			if (null == userInfo
					|| TextUtils.isEmpty(userInfo.getTitle())) {
				contentEdit.setHint(StringResources.getString(R.string.qingshuruzhiwei));
			} else {
				contentEdit.setText(userInfo.getTitle());
			}
		} else if (TextUtils.equals("flag_type_address", flagType)) {
			titleView.setText(StringResources.getString(R.string.dizhi));
			if (null == userInfo
					|| TextUtils.isEmpty(userInfo.getAddress())) {
				contentEdit.setHint(StringResources.getString(R.string.qingshurudizhi));
			} else {
				contentEdit.setText(userInfo.getAddress());
			}
		}
	}

	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if (id == R.id.go_back) {
			UserTrack.trackClick("fh");
			finish();

		} else if (id == R.id.confirmButton) {
			UserTrack.trackClick("qd");
			// The progress dialog and request happen only when validation passes; validateInput
			// shows its own message otherwise.
			if (validateInput()) {
				showProgress();
				submitUpdate();
			}

		}

	}

	/**
	 * Package-visible so ShowKeyboardTask can open the keyboard for it.
	 */
	EditText contentEdit;
	/**
	 * Created with the activity, so it handles messages on the main thread. UserDetailSaveCallback
	 * posts the save outcome here, and DialogKeyListener posts here when back is pressed.
	 */
	Handler handler = new UserDetailHandler(this);

	private void focusContentEdit() {
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();

		// Focus is taken now, but the keyboard request is delayed by 300 ms through
		// ShowKeyboardTask.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 300);
	}

	private boolean validateInput() {
		boolean ok = true;
		if (!TextUtils.isEmpty(getInputText())) {
			if (TextUtils.equals("flag_type_email", flagType)
					&& !isValidEmail(contentEdit.getText() + "")) {
				ok = false;
				InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(StringResources.getString(R.string.qingtianxiezhengquegeshideyouxiang));
				FragmentManager fmanager = getSupportFragmentManager();
				// Both branches show the same dialog with the tag "email"; the second one goes
				// through VdsAgent.
				if (!(infoDialogFragment instanceof DialogFragment)) {
					infoDialogFragment.show(fmanager, "email");
				} else {
					VdsAgent.showDialogFragment((DialogFragment) infoDialogFragment, fmanager, "email");
				}

			}
		} else {
			// Empty input always fails. The toast names the field, and an unknown flagType fails
			// with no message.
			ok = false;
			if (TextUtils.equals("flag_type_name", flagType)) {
				showToast(StringResources.getString(R.string.xingmingbunengweikong));
			} else if (TextUtils.equals("flag_type_email", flagType)) {
				showToast(StringResources.getString(R.string.youxiangbunengweikong));
			} else if (TextUtils.equals("flag_type_title", flagType)) {
				showToast(StringResources.getString(R.string.zhiweibunengweikong));
			} else if (TextUtils.equals("flag_type_address", flagType)) {
				showToast(StringResources.getString(R.string.dizhibunengweikong));
			}

		}
		return ok;
	}

	/**
	 * Returns the trimmed text, or an empty string while contentEdit is unset.
	 */
	private String getInputText() {
		return contentEdit != null ? contentEdit.getText().toString().trim()
				: "";
	}

	private void showProgress() {
		Dialog progressDialog = DialogManager.getInstance(this).showProgressDialog(
				getApplicationContext().getResources().getString(
						R.string.log_in_show_progress_tips),
						StringResources.getString(R.string.zhengzaichuli___));
		// The dialog is not cancelable, so back does not close it by itself. DialogKeyListener
		// dismisses it instead and notifies the handler.
		progressDialog.setOnKeyListener(new DialogKeyListener(this, progressDialog));
		progressDialog.setCancelable(false);
	}

	private void submitUpdate() {
		// The server receives uid, entCode, the numeric field type from getFlagTypeCode, and the
		// trimmed text.
		RequestParams params = RequestBuilder.create()
				.put("uid", UserInfo.getUserInfo().getUid())
				.put("entCode",
						UserInfo.getUserInfo().getEntCode())
				.put("type", getFlagTypeCode())
				.put("content", getInputText()).buildUserStr();

		requestTask = SOSApplication.getAppDataHelper().request(
				UserDetailEditActivity.this, ApiConfig.uploadEmplInfoUrl(),
				params, new UserDetailSaveCallback(this));
	}

	/**
	 * Maps name, email, title and address to 1 to 4; null or any other flagType gives 0.
	 */
	private int getFlagTypeCode() {
		int type = 0;
		if (TextUtils.equals("flag_type_name", flagType)) {
			type = 1;
		} else if (TextUtils.equals("flag_type_email", flagType)) {
			type = 2;
		} else if (TextUtils.equals("flag_type_title", flagType)) {
			type = 3;
		} else if (TextUtils.equals("flag_type_address", flagType)) {
			type = 4;
		}
		return type;
	}

	/**
	 * Null or empty input gives false, and so does an exception raised while matching.
	 */
	public static boolean isValidEmail(String email) {
		boolean valid = false;
		if (!TextUtils.isEmpty(email)) {
			try {
				Pattern emailPattern = Pattern
						.compile("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$");
				valid = emailPattern.matcher(email).matches();

			} catch (Exception e) {
			}
		}
		return valid;
	}

	/**
	 * Called by UserDetailHandler on the main thread with the server's reply body, after the
	 * progress dialog is closed. Any non-empty body counts as saved, and its content is not
	 * parsed. An empty body leaves the screen open and changes nothing.
	 */
	final void saveResult(String result) {

		if (!TextUtils.isEmpty(result)) {
			try {

				UserInfo userInfo = UserInfo.getUserInfo();
				if (TextUtils.equals("flag_type_name", flagType)) {
					userInfo.setName(getInputText());
				} else if (TextUtils.equals("flag_type_email", flagType)) {
					userInfo.setEmail(getInputText());
				} else if (TextUtils.equals("flag_type_title", flagType)) {
					userInfo.setTitle(getInputText());
				} else if (TextUtils.equals("flag_type_address",
						flagType)) {
					userInfo.setAddress(getInputText());
				}

				Logger.info("PersonInfoEditActivity",
						"saveUserAddress for userinfo: " + userInfo);
				// Finishing returns to UserEditActivity, whose onActivityResult redraws only the
				// field that was edited.
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Dropping pending messages keeps handleMessage from calling saveResult or showing
			// toasts after destruction.
			handler.removeCallbacksAndMessages(null);
		}

		if (requestTask != null) {
			// Cancels a save request that has not finished.
			requestTask.cancel(true);
		}

		DialogManager.getInstance(getApplicationContext())
				.dismissProgressDialog();
	}

	// 显示提示
	final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		if (toast instanceof Toast) {
			VdsAgent.showToast(toast);
		} else {
			toast.show();
		}
	}
}
