/*
 * Lets the user edit a piece of text, seeded from the launching intent, through typing or iFlytek
 * speech dictation, and returns the edited text to the caller. initViews reads the "activity_name"
 * and "original_content" extras, builds a centered volume popup and initializes the speech
 * utility. It also attaches a touch listener to the voice button and a text watcher to the editor.
 * startVoice shows the popup, creates the recognizer on first use and starts listening, and
 * stopVoice undoes both. showLoading and hideLoading pair a progress dialog with a 20-second
 * one-shot timer held in the timer field.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.Timer;

public class H5VocoiceInputActivity extends UserTrackActivity implements
		View.OnClickListener {

	private TextView leftText, titleText;
	TextView rightText;
	/**
	 * Package-private so helper classes in this package can reach the editor, the hint layout and
	 * the confirm button directly.
	 */
	EditText contentEdit;
	LinearLayout hintLayout;

	// 语音听写对象
	SpeechRecognizer recognizer;
	// 开始听写调用返回值
	int startResult = 0;

	ImageView volumeImage;
	/**
	 * Popup inflated from layout_msc and shown over the decor view while dictation runs;
	 * volumeImage is the image inside it.
	 */
	private PopupWindow volumePopup;

	/**
	 * Created on demand by startTimeoutTimer and cancelled and cleared by hideLoading, so each
	 * loading phase after a hide gets a fresh Timer.
	 */
	private Timer timer;

	private ImageView voiceButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5_vocoice_input);
		initViews();
	}

	private void initViews() {
		leftText = (TextView) findViewById(R.id.top_left_text);
		leftText.setText(R.string.back);
		leftText.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.top_activity_name);
		// The title and the prefilled content both default to an empty string when the extra key
		// is absent.
		Bundle bundle = getIntent().getExtras();
		String titleName = bundle.getString("activity_name", "");
		titleText.setText(titleName);
		titleText.setOnClickListener(this);
		
		rightText = (TextView) findViewById(R.id.top_right_text);
		rightText.setText(StringResources.getString(R.string.queding));
		rightText.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.content);
		bundle = getIntent().getExtras();
		String content = bundle.getString("original_content", "");
		contentEdit.setText(content);
		// Puts the cursor after the last character so that typed or dictated text continues the
		// existing content.
		Selection.setSelection(contentEdit.getText(), contentEdit.getText().length());
		
		hintLayout = (LinearLayout) findViewById(R.id.layout_hint); 
		
		// Blank content, including whitespace-only text, shows the hint layout instead of the
		// editor.
		if(TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			hintLayout.setVisibility(View.VISIBLE);
			contentEdit.setVisibility(View.GONE);
		} else {
			hintLayout.setVisibility(View.GONE);
			contentEdit.setVisibility(View.VISIBLE);
		}
		
		// With blank starting content the confirm button starts grey and disabled.
		if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
			rightText.setTextColor(Color.parseColor("#999999"));
			rightText.setEnabled(false);
		}
		
		voiceButton = (ImageView) findViewById(R.id.img_voice);
		
		// Inflated with no parent, so the popup size is set explicitly to wrap its content below.
		View v = LayoutInflater.from(this).inflate(R.layout.layout_msc, null, false);
		volumeImage = (ImageView) v.findViewById(R.id.tv_msc_volume);
		volumePopup = new PopupWindow(v);
		volumePopup.setWidth(LayoutParams.WRAP_CONTENT);
		volumePopup.setHeight(LayoutParams.WRAP_CONTENT); 
		
		// 使用上下文创建单例
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));// appid
		// 注册
		voiceButton.setOnTouchListener(new H5VoiceInputTouchListener(this)); 
		
		contentEdit.addTextChangedListener(new H5VoiceInputTextWatcher(this));
	}
 
	/**
	 * Passed to createRecognizer the first time startVoice runs.
	 */
	private InitListener initListener = new H5VoiceInitListener(this); 
	
	/**
	 * H5按钮点击
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.top_left_text:
			finish();
			break;
		case R.id.top_right_text:
			// Only a zero-length string is rejected here, so whitespace-only text is still
			// returned to the caller.
			String content = contentEdit.getText().toString();
			if(TextUtils.isEmpty(content)){
				ToastUtil.showLongToast(H5VocoiceInputActivity.this, StringResources.getString(R.string.neirongbunengweikong));
				return;
			} 
			Intent intent = new Intent();
			// The caller reads the edited text from the "new_content" extra of a RESULT_OK result.
			intent.putExtra("new_content", content);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 语音识别监听器
	 */
	private RecognizerListener recognizerListener = new H5VoiceRecognizerListener(this);

	/**
	 * Shows the popup only if it is not already visible. The recognizer is created once and reused
	 * on later calls, and its parameters are applied again before each start.
	 */
	final void startVoice() {
		if (volumePopup != null && !volumePopup.isShowing()) {
			PopupWindow popupWindow = volumePopup;
			View parent = getWindow().getDecorView();
			if (!(popupWindow instanceof PopupWindow)) {
				popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			} else {
				// volumePopup was checked non-null above, so the instanceof test holds and this
				// VdsAgent branch is the one that shows the popup.
				VdsAgent.showAtLocation(popupWindow, parent, Gravity.CENTER, 0, 0);
			}
		}
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		}
		// Sets Mandarin Chinese and a 120000 ms speech timeout; this must follow recognizer
		// creation because it writes to recognizer.
		configureRecognizer();
		// startResult keeps the status code returned by startListening.
		startResult = recognizer.startListening(recognizerListener); 
	}

	/**
	 * Closes the popup, ignoring any exception from dismiss, and stops listening only if a
	 * recognizer was ever created.
	 */
	final void stopVoice() {
		if (volumePopup != null && volumePopup.isShowing()) {
			try {
				volumePopup.dismiss();
			} catch (Exception e) {
			}
		}
		// 如果此时录音线程仍然存在在占用资源的话，手动停止录音线程
		if (recognizer != null) {
			recognizer.stopListening();
		}
	}

	/**
	 * 参数设置
	 */
	@SuppressLint("SdCardPath")
	public void configureRecognizer() {
		// 设置语言
		recognizer.setParameter("language", "zh_cn");
		// 设置语言区域
		recognizer.setParameter("accent", "mandarin");

		//结束说话超时设置
		recognizer.setParameter("speech_timeout","120000");
	}

	/**
	 * Each call schedules a new 20-second task, so a second call before hideLoading leaves two
	 * tasks on the same timer.
	 */
	final void showLoading() {
		DialogManager.getInstance(this).showProgressDialog(
				getString(R.string.workdaily_msc_loading), getString(R.string.common_please_later));
		startTimeoutTimer();
	}

	/**
	 * Cancelling the Timer also drops any task still pending, so the timeout task does not fire
	 * after loading ends.
	 */
	final void hideLoading() {
		DialogManager.getInstance(this).dismissProgressDialog();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	final void showUnrecognizedDialog() {
		DialogManager.getInstance(this).showAlert(
				StringResources.getString(R.string.wufashibie),
				StringResources.getString(R.string.wufashibienindeyuyin_jian),
				StringResources.getString(R.string.queren),
				new H5VoiceInputCallback(this));
	}

	/**
	 * Schedules a single H5VoiceTimerTask 20000 ms after the call.
	 */
	private void startTimeoutTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new H5VoiceTimerTask(this), 20000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen ends any dictation and hides the volume popup.
		stopVoice();
	}
 
	@Override
	protected void onDestroy() {
		// Closes a progress dialog that showLoading may have left open.
		DialogManager.getInstance(this).dismissProgressDialog();
		super.onDestroy();
	}

}
