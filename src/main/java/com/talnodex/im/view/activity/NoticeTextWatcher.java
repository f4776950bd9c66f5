package com.talnodex.im.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnodex.waiqin.R;

/**
 * Enables the publish button of the notice editor only while the notice has text.
 */
class NoticeTextWatcher implements TextWatcher {

    final IMGroupNoticeSendActivity activity;

    NoticeTextWatcher(IMGroupNoticeSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.findViewById(R.id.top_right_text).setEnabled(activity.hasContent());
    }
}
