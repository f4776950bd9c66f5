/*
 * Lets the user write a follow-up record, a title plus content, for a customer and submit it; in
 * show mode it displays an existing record instead. The mode comes from the IS_SHOW extra read in
 * initViews. In edit mode, the customer code from CODE_KEY goes to the data source on a background
 * thread, and the result comes back to the UI thread as a dialog. Back and the left title button
 * both go through confirmExit in edit mode, so typed text is not dropped silently. A voice input
 * panel slides in under the content field and inserts recognized text at the cursor.
 */
package com.talnodex.deprecated._customernew.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ActionCallback;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.im.utils.InputMethodUtil;
import com.talnodex.im.view.widget.VoiceInputView;
import com.talnodex.mgm.AppResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.widget.ClearEditText;

/**
 * 客户跟进记录 和 客户跟进记录查看
 *      通过EXTRA_STRING  CODE_KEY: 客户code
 *      Mode: 新增 需要code，
 *           查看 需要title  和 content
 */
public class CustomerFollowRecordsActivity extends BaseActivity implements View.OnClickListener,VoiceInputView.VoiceInputListener{


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initData runs after super.onCreate, so code and dataSource are set only from then on;
        // submitFollow reads both.
        initData();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes2.activity_follow_records;
    }

    private TextView topLeftText, topRightText, activityNameText;

    private ClearEditText titleEdit;

    /**
     * Intent extra key under which callers pass the customer code; only edit mode uses the value,
     * when submitting.
     */
    public static final String CODE_KEY = "code";
    private String code;//客户的code
    private CustomerDataSource2 dataSource;

    public void initData() {
        code = getIntent().getStringExtra(CODE_KEY);
        dataSource = DataSourceProvider.getCustomerDataSource(SOSApplication.getAppContext());
    }

    private EditText contentEdit;


    private FrameLayout voiceInputContainer;
    private VoiceInputView voiceInput;

    private LinearLayout rootLayout;

    /**
     * Covers the content area while the voice panel is open; tapping it closes the panel.
     */
    private View contentMask;

    /**
     * True when launched to view an existing record; it removes the submit action and skips the
     * discard prompt on exit.
     */
    private boolean showMode;
    private String title, content;


    @Override
    public void initViews() {
        topLeftText = (TextView) findViewById(AppResources.IdRes.top_left_text);
        topRightText = (TextView) findViewById(AppResources.IdRes.top_right_text);
        activityNameText = (TextView) findViewById(AppResources.IdRes.top_activity_name);

        titleEdit = (ClearEditText) findViewById(AppResources.IdRes.et_follow_title);
        contentEdit = (EditText) findViewById(AppResources.IdRes.et_follow_content);

        voiceInputButton = (ImageView) findViewById(AppResources.IdRes.iv_voice_input);
        voiceInputContainer = (FrameLayout) findViewById(AppResources.IdRes.voice_input_container);
        voiceInput = (VoiceInputView) findViewById(AppResources.IdRes.voice_input);
        rootLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_root);
        contentMask = findViewById(AppResources.IdRes.v_content_mark);

        topLeftText.setOnClickListener(this);
        topRightText.setOnClickListener(this);

        activityNameText.setText(ResourceUtils.getString(AppResources.StringIds.genjinjilu));

        voiceInputButton.setOnClickListener(this);
        // The voice view is given the root layout and reports recognized text back through
        // onVoiceTextReady.
        voiceInput.setParentView(rootLayout);
        voiceInput.setVoiceInputListener(this);
        contentMask.setOnClickListener(this);

        // Defaults to false, so a launch without the IS_SHOW extra opens in edit mode.
        showMode = getIntent().getBooleanExtra(IS_SHOW, false);
        if (showMode) {
            title = getIntent().getStringExtra(FOLLOW_TITLE);
            content = getIntent().getStringExtra(FOLLOW_CONTENT);

            contentEdit.setText(content);
            titleEdit.setText(title);

            // INVISIBLE rather than GONE keeps the title bar layout unchanged while making the
            // submit action unclickable.
            topRightText.setVisibility(View.INVISIBLE);
        }
    }

    public static final String IS_SHOW = "show";
    public static final String FOLLOW_TITLE = "title";
    public static final String FOLLOW_CONTENT = "content";


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Title-bar buttons are matched by id; the voice button and the mask are matched by
        // reference to the fields found in initViews.
        int id = v.getId();
        if (id == AppResources.IdRes.top_left_text) {
            if (showMode) {
                finish();
            } else {
                confirmExit();
            }
        } else if (id == AppResources.IdRes.top_right_text) {
            // Title is checked before content, so with both empty only the title toast appears and
            // nothing is submitted. Whitespace-only text counts as filled, because
            // TextUtils.isEmpty checks only for null or zero length.
            if (TextUtils.isEmpty(titleEdit.getText().toString()))
                ToastUtil.showShortToast(SOSApplication.getAppContext(), ResourceUtils.getString(AppResources.StringIds.biaotibunengweikong));
            else if (TextUtils.isEmpty(contentEdit.getText().toString()))
                ToastUtil.showShortToast(SOSApplication.getAppContext(), ResourceUtils.getString(AppResources.StringIds.genjinneirongbunengweikong));
            else {
                submitFollow(code, titleEdit.getText().toString(), contentEdit.getText().toString());
            }
        } else if (v == voiceInputButton) {
            openVoiceInput();
        } else if (v == contentMask) {
            closeVoiceInput();
        }
    }

    private ImageView voiceInputButton;

    /**
     * Opens the soft keyboard for the content field together with the panel animation;
     * closeVoiceInput reverses both.
     */
    private void openVoiceInput() {
        InputMethodUtil.showSoftInput(getApplicationContext(), contentEdit);
        animateVoiceInputIn();
    }

    private void closeVoiceInput() {
        InputMethodUtil.hideSoftInput(getApplicationContext(), contentEdit);
        animateVoiceInputOut();
    }

    private void animateVoiceInputIn() {
        Animation animIn = AnimationUtils.loadAnimation(getApplicationContext(),
                AppResources.AnimIds.dialog_bottom_in);

        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Visibility flips only after the slide-in finishes, so the mask and the hidden voice
            // button take effect from then on, not while the panel is moving.
            @Override
            public void onAnimationEnd(Animation animation) {
                voiceInputContainer.setVisibility(View.VISIBLE);
                contentMask.setVisibility(View.VISIBLE);
                voiceInputButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        voiceInputContainer.startAnimation(animIn);
    }

    private void animateVoiceInputOut() {
        Animation animOut = AnimationUtils.loadAnimation(getApplicationContext(),
                AppResources.AnimIds.dialog_bottom_out);

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Mirror of the slide-in end: panel and mask are hidden and the voice button is shown
            // again.
            @Override
            public void onAnimationEnd(Animation animation) {
                voiceInputContainer.setVisibility(View.GONE);
                contentMask.setVisibility(View.GONE);
                voiceInputButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        voiceInputContainer.startAnimation(animOut);
    }

    /**
     * Shows a progress dialog, then calls addCustomerFollowHistory off the UI thread. Both
     * callbacks post back with runOnUiThread before dismissing or showing dialogs, because Android
     * view work must happen on the UI thread.
     */
    private void submitFollow(final String code, final String title, final String content) {
        showProgressDialog(ResourceUtils.getString(AppResources.StringIds.wenxintishi), ResourceUtils.getString(AppResources.StringIds.zhengzaitijiaogenjinjilu));
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.addCustomerFollowHistory(code, title, content, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        CustomerFollowRecordsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // After a successful upload, confirming the dialog closes the
                                // screen.
                                ConfirmDialog.getInstance(CustomerFollowRecordsActivity.this).show(null, ResourceUtils.getString(AppResources.StringIds.shangchuanchenggong), ResourceUtils.getString(AppResources.StringIds.queren), new ConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                });

                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        CustomerFollowRecordsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // On failure the dialog's confirm button does nothing, so the
                                // screen stays open with the typed title and content for another
                                // attempt.
                                ConfirmDialog.getInstance(CustomerFollowRecordsActivity.this).show(null, ResourceUtils.getString(AppResources.StringIds.shangchuanshibai), ResourceUtils.getString(AppResources.StringIds.queren), new ConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });

                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode super is skipped, so the default back handling does not close the screen
        // and confirmExit decides instead; show mode and all other keys keep the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showMode) {
                return super.onKeyDown(keyCode, event);
            } else {
                confirmExit();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void confirmExit() {
        // With both fields empty there is nothing to lose, so the screen closes without asking;
        // otherwise a two-button dialog lets the user confirm the discard or cancel and keep
        // editing.
        if (TextUtils.isEmpty(titleEdit.getText().toString()) && TextUtils.isEmpty(contentEdit.getText().toString()))
            finish();
        else
            ConfirmDialog.getInstance(this).show(null, ResourceUtils.getString(AppResources.StringIds.querenfangqiyitianxiedeshuju),ResourceUtils.getString(AppResources.StringIds.queren), new ConfirmDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }, ResourceUtils.getString(AppResources.StringIds.quxiao), new ConfirmDialog.DialogClickListener() {
                @Override
                public void onClick() {

                }

            });
    }

    @Override
    public void onVoiceTextReady(String text) {
        // Inserts at the current selection start instead of replacing or appending, so dictated
        // text lands where the cursor is.
        contentEdit.getText().insert(contentEdit.getSelectionStart(), text);
    }
}
