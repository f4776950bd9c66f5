/*
 * Push-to-talk image button for speech input. Pressing it shows a volume popup centred over the
 * view set by setParentView and starts recognition. Releasing stops recognition and, if the
 * recognizer was still listening, shows a progress dialog guarded by a 10-second timeout.
 * VoiceRecognizerListener drives the volume image, the dialog and result delivery, handing text to
 * voiceInputListener through VoiceResultPoster. Errors and timeouts end in the same alert.
 * setParentView must be called before the first press.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

public class VoiceInputView extends ImageView {

    private Context context;

    // 语音输入相关
    private PopupWindow popupWindow;
    /**
     * Set only in createPopup. showPopup runs before recognizer.startListening, so volume
     * callbacks find this field already assigned.
     */
    ImageView volumeView;
    private View parentView;
    ChatInputListener voiceInputListener;

    // 语音识别相关
    private SpeechRecognizer recognizer;
    /**
     * Field initialisers run before the constructor body, so initListener already exists when
     * initContext creates the recognizer with it.
     */
    private InitListener initListener = new VoiceInitListener(this);
    private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);

    /**
     * A single instance, so removeCallbacks in hideLoading and onDetachedFromWindow cancels the
     * task that showLoading posted.
     */
    private Runnable timeoutTask = new RecognizeTimeoutTask(this);

    public VoiceInputView(Context context) {
        super(context, null);
        initContext(context);
    }

    public VoiceInputView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initContext(context);
    }

    public VoiceInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setVoiceInputListener(ChatInputListener voiceInputListener) {
        this.voiceInputListener = voiceInputListener;
    }

    private void initContext(Context context) {
        this.context = context;
        initRecognizer();
        initLayout();
    }

    private void initRecognizer() {
        // 初始化.
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        // 默认参数.
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("speech_timeout", "120000");// 设置录音超时时间

        // Registers the app id from the app_id string resource with the speech service.
        SpeechUtility.createUtility(context, "appid=" + context.getString(R.string.app_id));
    }

    private void initLayout() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startListening();
                // Returning true for the down event makes this view receive the up or cancel
                // events that follow.
                return true;
            case MotionEvent.ACTION_UP:
                // If the recognizer already stopped, for example after onEndOfSpeech stopped it
                // and showed the dialog itself, no second dialog is shown.
                if (null != recognizer && recognizer.isListening()) {
                    showLoading();
                }
                stopListening();
                return true;
            // A cancelled gesture stops listening without showing the loading dialog or starting
            // its timeout.
            case MotionEvent.ACTION_CANCEL:
                stopListening();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startListening() {
        Logger.debug("VoiceInputView", "processVoiceStart");
        showPopup();
        if (null != recognizer) {
            recognizer.startListening(recognizerListener);
        }
    }

    final void stopListening() {
        Logger.debug("VoiceInputView", "processVoiceStop");
        dismissPopup();
        if (null != recognizer) {
            recognizer.stopListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing the dialog and removing the timeout keeps RecognizeTimeoutTask from raising
        // an alert for a view that has left the window.
        DialogManager.getInstance(context).dismissProgressDialog();
        if (null != timeoutTask) {
            removeCallbacks(timeoutTask);
        }
    }

    private void createPopup() {
        // Inflated without a parent, so the popup's size comes from the wrap-content width and
        // height set below.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_voice_input_begin, null, false);
        volumeView = (ImageView) popupView.findViewById(R.id.tv_msc_volume);

        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showPopup() {
        if (null == this.popupWindow) {
            createPopup();
        }
        if (!popupWindow.isShowing()) {
            if (null == parentView) {
                throw new IllegalStateException("parentView is null,please setParentView");
            }
            PopupWindow popup = this.popupWindow;
            View parent = this.parentView;
            // popup is a non-null PopupWindow here, so the VdsAgent branch shows it centred over
            // parentView with no offset.
            if (!(popup instanceof PopupWindow)) {
                popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
            } else {
                VdsAgent.showAtLocation(popup, parent, Gravity.CENTER, 0, 0);
            }
        }
    }

    private void dismissPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    final void showLoading() {
        DialogManager.getInstance(context).showProgressDialog(context.getString(R.string.workdaily_msc_loading),
                context.getString(R.string.common_please_later));
        // After 10,000 ms, RecognizeTimeoutTask hides the dialog and shows the error alert, unless
        // hideLoading removes the task first.
        postDelayed(timeoutTask, 1000 * 10);
    }

    final void hideLoading() {
        DialogManager.getInstance(context).dismissProgressDialog();
        if (null != timeoutTask) {
            removeCallbacks(timeoutTask);
        }
    }

    final void showRecognitionError() {
        DialogManager.getInstance(context).showAlert(StringResources.getString(R.string.wufashibie),
                StringResources.getString(R.string.wufashibienindeyuyin_jian),
                StringResources.getString(R.string.queren), new VoiceErrorDialogCallback(this));
    }
}
