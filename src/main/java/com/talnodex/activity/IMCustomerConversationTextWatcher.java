/*
 * Watches the chat input. While the text is non-empty the send button replaces the more button,
 * and when it is empty the more button returns. onTextChanged records where the last edit started
 * and how many characters it inserted. afterTextChanged uses these to undo any edit that takes the
 * text past 1000 characters, shows a toast and puts the cursor back.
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

class IMCustomerConversationTextWatcher implements TextWatcher {
    final IMCustomerConversationActivity activity;

    private int selectionStart;
    private int changeCount;

    IMCustomerConversationTextWatcher(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // These are stored for afterTextChanged, which receives only the Editable and not the
        // range that changed.
        selectionStart = start;
        changeCount = count;

        if (!TextUtils.isEmpty(s)) {
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 1000) {
            int selection = selectionStart;
            Toast toast = Toast.makeText(activity, StringResources.getString(R.string.zishuchaochuxianzhi), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            // Removes exactly the inserted span. For example, pasting 30 characters at position
            // 990 into 990 characters gives 1020, and deleting 990 to 1020 brings it back to 990.
            s.delete(selectionStart, selectionStart + changeCount);
            activity.inputEditText.setText(s);
            //新光标置于输入之前的地方
            //不能直接用s.length()获得光标位置,因为有可能是超过1000后又粘贴,这样也能触发这个函数,所以需要记住输入之前光标位置
            activity.inputEditText.setSelection(selection);

        }

    }
}
