/*
 * Watches the message input. It shows the send button while there is text and the more button
 * while the input is empty, and it undoes any edit that pushes the text past 1000 characters.
 * onTextChanged records where text was inserted and how much, and afterTextChanged uses those two
 * values to remove exactly that insertion.
 */
package com.talnodex.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class CharLimitTextWatcher implements TextWatcher {

    final IMCustomerConversationActivityOld outerActivity;

    CharLimitTextWatcher(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    /**
     * start and count carry the most recent insertion from onTextChanged over to afterTextChanged,
     * which the framework calls next.
     */
    private int start;
    private int count;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
        if (!TextUtils.isEmpty(s)) {
            outerActivity.moreButton.setVisibility(View.GONE);
            outerActivity.sendButton.setVisibility(View.VISIBLE);
        } else {
            outerActivity.moreButton.setVisibility(View.VISIBLE);
            outerActivity.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s.length() > 1000) {
            int selectionStart = start;
            VdsAgent.showToast(Toast.makeText(outerActivity, StringResources.getString(R.string.zishuchaochuxianzhi),
                    Toast.LENGTH_SHORT));
            // Example: pasting 20 characters at offset 990 into 990 characters gives a length of
            // 1010, and delete(990, 1010) restores the earlier text, with the cursor put back at
            // 990.
            s.delete(start, start + count);
            outerActivity.messageInput.setText(s);
            outerActivity.messageInput.setSelection(selectionStart);
        }
    }
}
