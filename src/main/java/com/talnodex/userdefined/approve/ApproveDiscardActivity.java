/*
 * Lets the user enter text by typing or by press-and-hold dictation, then submits it together with
 * the examineId from the launching intent. Submission goes through ApproveDiscardPresenter, which
 * is built with uiHandler and reports back through handleMessage, where what 0 sets result 103 and
 * closes the screen. Dictation uses one lazily created iFlytek SpeechRecognizer: pressing the
 * voice button shows a volume popup and starts listening, releasing it stops listening, and
 * recognized text is inserted at the cursor. While a result is awaited, a loading dialog is shown
 * with a 20-second timer that replaces it with a recognition-failed dialog unless hideLoading
 * cancels it first.
 */
package com.talnodex.userdefined.approve;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.userdefined.approve.discard.ApproveDiscardPresenter;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.SpeechTextUtils;
import com.talnodex.util.ToastUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 作废申请
 */
public class ApproveDiscardActivity extends BaseActivity implements View.OnClickListener {
    private TextView leftTitle;
    private TextView titleView;
    private TextView submitView;
    private ImageView voiceButton;

    private ScrollView contentScroll;
    private EditText contentEdit;

    private SpeechRecognizer speechRecognizer;
    private InitListener initListener;
    private RecognizerListener recognizerListener;
    private ConfirmDialog.CancelListener cancelListener;
    private ApproveDiscardPresenter discardPresenter;
    private ImageView volumeImage;
    private PopupWindow voicePopup;

    /**
     * Holds the return code of the most recent startListening call.
     */
    int startResult = 0;
    private String examineId = "";
    /**
     * Non-null from scheduleTimeout until hideLoading cancels and clears it.
     */
    private Timer timeoutTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so examineId is already set while the base class's onCreate
        // runs.
        examineId = getIntent().getStringExtra("examineId");
        super.onCreate(savedInstanceState);
        initSpeech();
    }

    @Override
    public void initViews() {
        leftTitle = (TextView) findViewById(AppResources.IdRes.top_left_text);
        leftTitle.setText(AppResources.StringIds.back);
        leftTitle.setOnClickListener(this);

        titleView = (TextView) findViewById(AppResources.IdRes.top_activity_name);
        titleView.setText(ResourceUtils.getString(AppResources.StringIds.zuofeishenpi));
        submitView = (TextView) findViewById(AppResources.IdRes.top_right_text);
        submitView.setText(ResourceUtils.getString(AppResources.StringIds.tijiao));
        submitView.setOnClickListener(this);

        contentScroll = (ScrollView) findViewById(AppResources.IdRes.scrollview);
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.layout_msc, null, false);
        volumeImage = (ImageView) view.findViewById(AppResources.IdRes.tv_msc_volume);
        voicePopup = new PopupWindow(view);
        voicePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        voicePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        voiceButton = (ImageView) findViewById(AppResources.IdRes.xunfei_btn);
        // Press and release of the voice button drive dictation; returning false leaves the event
        // unconsumed so other touch handling still sees it.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startVoiceInput();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Loading, with its timeout, is shown only when the release arrives while the
                    // recognizer is still listening; stopVoiceInput then ends capture in either
                    // case.
                    if (speechRecognizer.isListening()) {
                        showLoading();
                    }
                    stopVoiceInput();
                }
                return false;
            }
        });
        contentEdit = (EditText) findViewById(AppResources.IdRes.content);

        // Places the cursor after any existing text, so the first dictated insert at
        // getSelectionStart lands at the end.
        Selection.setSelection(contentEdit.getText(), contentEdit.getText().length());
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: typing "   " disables submit, while "a "
                // enables it and restores the styled appearance.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    submitView.setTextColor(Color.parseColor("#999999"));
                    submitView.setEnabled(false);
                } else {
                    submitView.setTextAppearance(ApproveDiscardActivity.this,
                            AppResources.StyleRes.new_comm_range_textview);
                    submitView.setEnabled(true);
                }
            }
        });

        // Fixes the scroll area at 150 dp, converted to pixels for this device.
        ViewGroup.LayoutParams params = contentScroll.getLayoutParams();
        params.height = DateUtil2.dpToPx(this, 150);
        contentScroll.setLayoutParams(params);

        // The watcher fires only on later edits, so the initial enabled state is set here once.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            submitView.setTextColor(Color.parseColor("#999999"));
            submitView.setEnabled(false);
        }

    }

    private void initSpeech() {
        SpeechUtility.createUtility(ApproveDiscardActivity.this,
                "appid=" + getString(AppResources.StringIds.app_id));
        // The presenter posts its outcome to uiHandler, which ends in handleMessage.
        discardPresenter = new ApproveDiscardPresenter(uiHandler);

        cancelListener = new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the progress dialog shown on submit asks the presenter to cancel the
                // pending request.
                discardPresenter.cancel(ApproveDiscardActivity.this);
            }
        };

        recognizerListener = new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i) {
                Logger.info("error", ResourceUtils.getString(AppResources.StringIds.dangqianzhengzaishuohua_yinliangda) + i);
                // Maps volume to one of four images: 0 or less gives msc_volume_1, 1 to 10 gives
                // msc_volume_2, 11 to 20 gives msc_volume_3, and above 20 gives msc_volume_4; for
                // example, 15 shows msc_volume_3.
                if (i <= 0) {
                    volumeImage.setImageResource(AppResources.DrawableIds.msc_volume_1);
                } else if (i > 0 && i <= 10) {
                    volumeImage.setImageResource(AppResources.DrawableIds.msc_volume_2);

                } else if (i > 10 && i <= 20) {
                    volumeImage.setImageResource(AppResources.DrawableIds.msc_volume_3);

                } else if (i > 20) {
                    volumeImage.setImageResource(AppResources.DrawableIds.msc_volume_4);
                }
            }

            @Override
            public void onEndOfSpeech() {
                // End of speech stops capture and shows loading, which arms the timeout until
                // onResult or onError hides it.
                stopVoiceInput();
                showLoading();
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, String msg) {

            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                // Every result callback, whatever isLast is, inserts its parsed text at the
                // current cursor position, so dictation lands where the user is editing.
                String text = SpeechTextUtils.parseText(results.getResultString());
                contentEdit.getText().insert(contentEdit.getSelectionStart(), text);
                hideLoading();
                stopVoiceInput();
            }

            @Override
            public void onError(SpeechError error) {
                // Closes loading and cancels its timer before the failure dialog appears.
                hideLoading();
                showRecognitionFailed();

            }
        };

        initListener = new InitListener() {
            @Override
            public void onInit(int code) {
            }
        };
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes2.activity_approve_discard;
    }

    @Override
    public void handleMessage(Message msg) {
        // The submit progress dialog is dismissed for every message, including what values not
        // handled below.
        dismissProgressDialog();
        switch (msg.what) {
            case 0:
                ToastUtil.showShortToast(this, ResourceUtils.getString(AppResources.StringIds.tijiaochenggong));
                // Result code 103 is returned to the caller only on what 0.
                setResult(103);
                finish();
                break;
            case 1:
                ToastUtil.showShortToast(this, ResourceUtils.getString(AppResources.StringIds.caozuoshibai));
                break;
            case 2:
                ToastUtil.showShortToast(this, ResourceUtils.getString(AppResources.StringIds.wangluobukeyong_qingjianchashe));
                break;
        }
    }

    private void startVoiceInput() {

        // The popup is shown centered on the decor view, and only if it is not already showing, so
        // repeated presses don't stack it.
        if (voicePopup != null && !voicePopup.isShowing()) {
            View view = getWindow().getDecorView();
            VdsAgent.showAtLocation(voicePopup, view, Gravity.CENTER, 0, 0);
        }
        // The recognizer is created on first use and then reused; parameters are reapplied on
        // every start.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
        }
        setRecognizerParams();
        startResult = speechRecognizer.startListening(recognizerListener);
    }

    private void showLoading() {
        ConfirmDialog.getInstance(this).show(getString(AppResources.StringIds.workdaily_msc_loading),
                getString(AppResources.StringIds.common_please_later));
        // Each display of loading arms the 20-second failure timeout.
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        // A cancelled java.util.Timer cannot schedule again, so hideLoading nulls it and a fresh
        // Timer is made here for the next wait.
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
        }
        // Fires once after 20 * 1000 = 20000 ms (20 s) unless hideLoading cancels the timer first.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the dialog calls are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showRecognitionFailed();
                    }
                });
            }
        }, 20 * 1000);
    }

    private void hideLoading() {
        // Dismisses the shared dialog instance and cancels any pending timeout, so the failure
        // dialog does not follow a result.
        ConfirmDialog.getInstance(this).dismiss();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    private void stopVoiceInput() {
        // The null and showing checks let this be called from touch release, end of speech and
        // result alike, even before the recognizer exists.
        if (voicePopup != null && voicePopup.isShowing()) {
            voicePopup.dismiss();
        }
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    @SuppressLint("SdCardPath")
    public void setRecognizerParams() {
        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // Values are passed as strings; this one is set again on every start, along with language
        // and accent.
        speechRecognizer.setParameter("speech_timeout", "120000");
    }

    private void showRecognitionFailed() {
        // Uses the same ConfirmDialog instance as the loading dialog; the click listener does
        // nothing.
        ConfirmDialog.getInstance(this).show(ResourceUtils.getString(AppResources.StringIds.wufashibie),
                ResourceUtils.getString(AppResources.StringIds.wufashibienindeyuyin_jian),
                ResourceUtils.getString(AppResources.StringIds.queren), new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();
        if (id == AppResources.IdRes.top_left_text) {
            finish();
        } else if (id == AppResources.IdRes.top_right_text) {
            // The progress dialog stays up until handleMessage dismisses it or the user cancels it
            // through cancelListener.
            showProgressDialog("", ResourceUtils.getString(AppResources.StringIds.qingshaohou), cancelListener);
            // Sends the text as typed, untrimmed; submit is enabled only when the trimmed text is
            // non-empty.
            discardPresenter.submit(examineId, contentEdit.getText().toString());
        }
    }
}
