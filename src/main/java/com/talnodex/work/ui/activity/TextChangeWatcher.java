package com.talnodex.work.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talnodex.waiqin.R;

/**
 * Enables the top-right confirm button only while the trimmed text is not empty, so input that is
 * only whitespace cannot be confirmed (the screen starts it greyed out the same way).
 */
class TextChangeWatcher implements TextWatcher {
    final CommonVoiceAndTextInputActivity activity;

    TextChangeWatcher(CommonVoiceAndTextInputActivity activity) {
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
        if (TextUtils.isEmpty(activity.content.getText().toString().trim())) {
            activity.topRightText.setTextColor(Color.parseColor("#999999"));
            activity.topRightText.setEnabled(false);
        } else {
            activity.topRightText.setTextAppearance(activity, R.style.new_comm_range_textview);
            activity.topRightText.setEnabled(true);
        }
    }
}
