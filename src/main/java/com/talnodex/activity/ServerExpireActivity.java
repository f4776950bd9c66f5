/*
 * Shows a service-expiry screen with a title, a body text and two buttons whose labels can be
 * overridden through intent extras. Both start overloads pack the texts into extras under fixed
 * keys. onCreate binds the views with ButterKnife and then calls refreshContent, which reads those
 * keys back, and onNewIntent calls it again. The close button ends the screen, while the open
 * button raises a call-confirm dialog for the contact number.
 */
package com.talnodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;

@NickName("expire")
public class ServerExpireActivity extends UserTrackActivity implements View.OnClickListener {
    @BindView(R.id.btn_close)
    Button btn_close;

    @BindView(R.id.open)
    Button open;

    @BindView(R.id.title)
    TextView tv_title;

    @BindView(R.id.content)
    TextView tv_content;

    /**
     * Short form: it sets only title and content, so both buttons keep the labels from the layout.
     * The intent is built on the application context but started through the caller's context.
     */
    public static void start(Context context, CharSequence title, CharSequence content) {
        Intent intent = new Intent(SOSApplication.getAppContext(), ServerExpireActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("CONTENT", content);
        context.startActivity(intent);
    }
    public static void start(Context context, CharSequence title, CharSequence content,
                             CharSequence confirmText, CharSequence closeText) {
        Intent intent = new Intent(context, ServerExpireActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("CONTENT", content);
        intent.putExtra("CONFIRM", confirmText);
        intent.putExtra("CLOSE", closeText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_expire_layout);
        // Views must be bound before refreshContent touches them, or its setText calls would hit
        // null fields.
        ButterKnife.bind(this);
        refreshContent();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Re-reads the extras through getIntent() and applies them to the bound views again.
        refreshContent();
    }

    private void refreshContent() {
        Intent intent = getIntent();
        CharSequence title = intent.getCharSequenceExtra("TITLE");
        CharSequence content = intent.getCharSequenceExtra("CONTENT");
        CharSequence confirmText = intent.getCharSequenceExtra("CONFIRM");
        // Label extras are optional; when absent, as after the short start, the button keeps its
        // layout text.
        if (confirmText != null) {
            open.setText(confirmText);
        }
        CharSequence closeText = intent.getCharSequenceExtra("CLOSE");
        if (closeText != null) {
            btn_close.setText(closeText);
        }
        // Title and content are always applied; a missing extra gives null and leaves that view
        // empty.
        tv_title.setText(title);
        tv_content.setText(content);
    }

    @Override
    @OnClick({R.id.btn_close, R.id.open})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btn_close) {
            UserTrack.trackClick("close");
            finish();

        } else if (id == R.id.open) {
            UserTrack.trackClick("buy");
            showCallDialog();
        }
    }

    private void showCallDialog() {
        // Opens the confirm dialog with the contact number and the call and cancel labels from
        // resources; the callback is built with this activity.
        CallConfirmDialog.show(getSupportFragmentManager(), getString(R.string.contact_us_number), getString(R.string.call), getString(R.string.cancel), new ServerExpireDialogCallback(this));
    }
}
