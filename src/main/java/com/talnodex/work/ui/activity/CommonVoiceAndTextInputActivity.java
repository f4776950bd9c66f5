/*
 * Shows an editor prefilled from intent extras and returns the edited text as the activity result,
 * with an iFlytek speech recognizer that a touch listener on the voice button drives. initViews
 * reads the extras, sizes the scroll area by whether a title is given, and attaches a text watcher
 * and touch listener, each built with this activity. startListening shows a volume popup, creates
 * the recognizer on first use, applies its parameters and starts recognition with the shared
 * listener; stopListening closes the popup and stops the recognizer. showLoadingDialog arms a
 * 20-second Timer task, which dismissLoadingDialog cancels.
 */
package com.talnodex.work.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.Timer;

/**
 * 语音输入框(顶部为标题,下面是编辑框和讯飞语音输入按钮)
 */
public class CommonVoiceAndTextInputActivity extends UserTrackActivity implements View.OnClickListener {

	private TextView topLeftText;
	private TextView topActivityName;
	/**
	 * Package-private, like content, volumeImage and speechRecognizer, so classes in this package
	 * can reach it.
	 */
	TextView topRightText;
	EditText content;
	private ScrollView scrollview;
	private TextView title;
	private ImageView xunfeiBtn;

	SpeechRecognizer speechRecognizer;
	/**
	 * Holds the return code of the latest speechRecognizer.startListening call; it is overwritten
	 * on each start.
	 */
	int listenResult = 0;
	// 音量提示弹出框
	private PopupWindow volumePopup;
	ImageView volumeImage;
	/**
	 * Created on demand in startTimeoutTimer and reset to null in dismissLoadingDialog.
	 */
	private Timer timeoutTimer;

	// 初始化讯飞语音识别
	private InitListener initListener = new VoiceInitListener(this);
	// 讯飞语音识别监听器
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.talnodex.waiqin.R.layout.activity_common_voice_text_input);
		initViews();
	}

	private void initViews() {
		scrollview = (ScrollView) findViewById(com.talnodex.waiqin.R.id.scrollview);

		topLeftText = (TextView) findViewById(com.talnodex.waiqin.R.id.top_left_text);
		topLeftText.setText(com.talnodex.waiqin.R.string.back);
		topLeftText.setOnClickListener(this);

		topActivityName = (TextView) findViewById(com.talnodex.waiqin.R.id.top_activity_name);
		// getExtras() returns null for an intent started without extras, so every read of an extra
		// here would throw; callers must always send a bundle.
		String activityName = getIntent().getExtras().getString("activity_name", "");
		topActivityName.setText(activityName);
		topActivityName.setOnClickListener(this);

		topRightText = (TextView) findViewById(com.talnodex.waiqin.R.id.top_right_text);
		topRightText.setText(StringResources.getString(com.talnodex.waiqin.R.string.queding));
		topRightText.setOnClickListener(this);

		title = (TextView) findViewById(com.talnodex.waiqin.R.id.title);

		// 编辑框
		content = (EditText) findViewById(com.talnodex.waiqin.R.id.content);
		String hintString = getIntent().getExtras().getString("hint_content", "");
		content.setHint(hintString);
		String origin = getIntent().getExtras().getString("original_content", "");
		content.setText(origin);
		// Moves the cursor to the end of the prefilled text, so typing appends to it.
		Selection.setSelection(content.getText(), content.getText().length());

		String titleText = getIntent().getExtras().getString("left_top_title", "");
		// Without a title the scroll area is 318dp tall; with one it is 270dp, 48dp shorter.
		if (TextUtils.isEmpty(titleText)) {
			title.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = scrollview.getLayoutParams();
			lp.height = DateFormatHelper.dpToPx(this, 318);
			scrollview.setLayoutParams(lp);
		} else {
			title.setText(titleText);
			ViewGroup.LayoutParams lp = scrollview.getLayoutParams();
			lp.height = DateFormatHelper.dpToPx(this, 270);
			scrollview.setLayoutParams(lp);
		}

		// 保证编辑框中一开始没内容时，右上角的确定按钮是灰色的，不可点击
		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			topRightText.setTextColor(Color.parseColor("#999999"));
			topRightText.setEnabled(false);
		}

		// 语音按钮
		xunfeiBtn = (ImageView) findViewById(com.talnodex.waiqin.R.id.xunfei_btn);

		// 音量提示弹窗
		View view = LayoutInflater.from(this).inflate(com.talnodex.waiqin.R.layout.layout_msc, null, false);
		volumeImage = (ImageView)view.findViewById(com.talnodex.waiqin.R.id.tv_msc_volume);
		// Built once here and reused by every startListening and stopListening call; WRAP_CONTENT
		// sizes it to the inflated layout.
		volumePopup = new PopupWindow(view);
		volumePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		volumePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 初始化讯飞语音SDK
		SpeechUtility.createUtility(this, "appid=" + getString(com.talnodex.waiqin.R.string.app_id));

		xunfeiBtn.setOnTouchListener(new VoiceInputTouchListener(this));
		content.addTextChangedListener(new TextChangeWatcher(this));

		// 判断该内容是否能被编辑
		boolean canEdit = getIntent().getExtras().getBoolean("can_edit", true);
		// can_edit defaults to true; false removes the key listener so the text is read-only, and
		// hides both the confirm and the voice buttons.
		if (!canEdit) {
			content.setKeyListener(null);
			topRightText.setVisibility(View.GONE);
			xunfeiBtn.setVisibility(View.GONE);
		}
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case com.talnodex.waiqin.R.id.top_left_text:// 返回
			finish();
			break;
		case com.talnodex.waiqin.R.id.top_right_text:// 确定按钮点击回调
			String newContent = content.getText().toString();
			// This check is not trimmed: only an empty string shows the toast, and any other text
			// goes back to the caller under new_content with RESULT_OK.
			if (TextUtils.isEmpty(newContent)) {
				ToastUtil.showLongToast(this, StringResources.getString(com.talnodex.waiqin.R.string.neirongbunengweikong));
			} else {
				Intent intent = new Intent();
				intent.putExtra("new_content", newContent);
				this.setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开始监听
	 */
	final void startListening() {
		// 监听的时候同时启动音量提示弹窗
		if (volumePopup != null && !volumePopup.isShowing()) {
			PopupWindow popupWindow = volumePopup;
			// The popup is anchored to this window's decor view and centred with no offset.
			View parent = getWindow().getDecorView();
			if (popupWindow instanceof PopupWindow) VdsAgent.showAtLocation(popupWindow, parent, Gravity.CENTER, 0, 0);
			else popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
		// The recognizer is created once, on the first listen, with initListener; later starts
		// reuse it.
		if (speechRecognizer == null) {
			speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
		}
		// Parameters are applied again before every start.
		setRecognizerParameters();
		listenResult = speechRecognizer.startListening(recognizerListener);
	}

	/**
	 * 停止监听
	 */
	final void stopListening(){
		// 停止监听的时候同时停止音量提示弹窗
		if(volumePopup != null && volumePopup.isShowing()){
			volumePopup.dismiss();
		}
		// Guard needed because the recognizer stays null until the first startListening.
		if (speechRecognizer != null) {
			speechRecognizer.stopListening();
		}
	}

	/**
	 * Needs speechRecognizer to be non-null; startListening creates it before calling this.
	 */
	@SuppressLint("SdCardPath")
	public void setRecognizerParameters() {
		// 设置语言,只用到语音转文本功能
		speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// 设置语言区域
		speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

		// 设置说话超时时间，120s
		speechRecognizer.setParameter(SpeechConstant.SPEECH_TIMEOUT, "120000");
	}

	/**
	 * 显示正在加载对话框
	 */
	final void showLoadingDialog() {
		// Each call also schedules a new VoiceStopTask on the timeout timer.
		DialogManager.getInstance(this).showProgressDialog(
				getString(com.talnodex.waiqin.R.string.workdaily_msc_loading),
				getString(com.talnodex.waiqin.R.string.common_please_later));
		startTimeoutTimer();
	}

	/**
	 * 隐藏正在加载对话框
	 */
	final void dismissLoadingDialog(){
		DialogManager.getInstance(this).dismissProgressDialog();
		// Cancelling and nulling lets the next startTimeoutTimer make a new Timer, since a
		// cancelled Timer throws IllegalStateException on schedule.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/**
	 * 显示无法被识别的对话框
	 */
	final void showUnrecognizedDialog(){
		DialogManager.getInstance(this).showAlert(StringResources.getString(com.talnodex.waiqin.R.string.wufashibie),
				StringResources.getString(com.talnodex.waiqin.R.string.wufashibienindeyuyin_jian),
				StringResources.getString(com.talnodex.waiqin.R.string.queren), new CommonVoiceNoopCallback(this));
	}

	private void startTimeoutTimer() {
		// An existing Timer is reused, so repeated shows queue more tasks on the same thread.
		if(timeoutTimer == null){
			timeoutTimer = new Timer();
		}
		// VoiceStopTask runs after 20000 ms, or 20 seconds, on the Timer's background thread, not
		// on the UI thread.
		timeoutTimer.schedule(new VoiceStopTask(this), 20000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ends any listening session and its popup each time the activity comes to the foreground;
		// on the first resume after onCreate it does nothing, since the recognizer is null and the
		// popup is hidden.
		stopListening();
	}

	@Override
	protected void onDestroy() {
		// Closes any loading dialog before destruction so it does not outlive the activity.
		DialogManager.getInstance(this).dismissProgressDialog();
		super.onDestroy();
	}

}
