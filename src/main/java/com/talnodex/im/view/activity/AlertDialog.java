package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

/**
 * Confirmation screen started for a result by the chat (clear history, resend a message): shows
 * "title" and "msg", with a cancel button when "cancel" is set. OK returns RESULT_OK with the
 * extras it was started with (such as "msgId"); cancel returns RESULT_CANCELED.
 */
public class AlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_alert_dialog_double);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String msg = intent.getStringExtra("msg");
        TextView hint = (TextView) findViewById(R.id.tv_hint_text);
        hint.setText(TextUtils.isEmpty(title) ? msg : title + "\n" + msg);
        TextView cancelButton = (TextView) findViewById(R.id.tv_left_button);
        cancelButton.setText(R.string.quxiao);
        cancelButton.setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new CancelDialogClickListener(this));
        TextView okButton = (TextView) findViewById(R.id.tv_right_button);
        okButton.setText(R.string.queding);
        okButton.setOnClickListener(new AlertOkListener(this));
    }

    public void ok(View view) {
        Intent data = new Intent();
        if (getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    public void cancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
