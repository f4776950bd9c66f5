package com.talnodex.im.view.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.b.ImMessageSender;
import com.talnodex.im.model.DraftManager;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.waiqin.R;

/**
 * Full-screen editor for a long chat text (started by ChatActivity with request code 29). It
 * opens with the chat's draft (ChatActivity saves the input as the draft before starting it).
 * "Send" sends the text to the chat (extra intent_key_userid, group when intent_key_chat_type is
 * true) and answers intent_key_response 1 with intent_key_response_clear_content; "Cancel" answers
 * 3 when a long-text draft is kept for the chat (intent_key_has_long_text), 2 otherwise.
 */
public class LongTextMessageActivity extends BaseActivity {
    private String chatId;
    private boolean isGroup;
    private boolean hasLongText;
    private EditText contentEdit;

    @Override
    public void initData() {
        Intent intent = getIntent();
        chatId = intent.getStringExtra("intent_key_userid");
        isGroup = intent.getBooleanExtra("intent_key_chat_type", false);
        hasLongText = intent.getBooleanExtra("intent_key_has_long_text", false);
    }

    @Override
    public void initViews() {
        // Built in code: the screen is one editor above a row with "cancel" and "send".
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentEdit = new EditText(this);
        contentEdit.setGravity(android.view.Gravity.TOP);
        contentEdit.setText(new DraftManager(getApplicationContext()).getDraftContent(chatId));
        contentEdit.setSelection(contentEdit.getText().length());
        root.addView(contentEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(this);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWith(hasLongText ? 3 : 2, false);
            }
        });
        Button sendButton = new Button(this);
        sendButton.setText(R.string.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                send();
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sendButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Blank text is not sent.
     */
    private void send() {
        CharSequence text = contentEdit.getText();
        if (TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        new ImMessageSender(getApplicationContext()).sendTextMessage(text.toString(), chatId, isGroup);
        new DraftManager(getApplicationContext()).saveDraft("", chatId);
        finishWith(1, true);
    }

    private void finishWith(int responseType, boolean clearContent) {
        Intent data = new Intent();
        data.putExtra("intent_key_response", responseType);
        data.putExtra("intent_key_response_clear_content", clearContent);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(hasLongText ? 3 : 2, false);
    }
}
