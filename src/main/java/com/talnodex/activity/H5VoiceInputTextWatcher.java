/*
 * Keeps the voice input screen's controls in step with the text box. After each edit it reads the
 * trimmed content. Empty content greys out and disables the top-right button and shows the hint
 * layout in place of the edit box. Any other content restores the button's style, enables it and
 * shows the edit box.
 */
package com.talnodex.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.talnodex.waiqin.R;

class H5VoiceInputTextWatcher implements TextWatcher {
    final H5VocoiceInputActivity activity;

    H5VoiceInputTextWatcher(H5VocoiceInputActivity activity) {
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
        // 根据用户是否输入了内容,改变右上角按钮是否可用
        String content = activity.contentEdit.getText().toString().trim();
        // The content is trimmed first, so input of only spaces, such as "   ", counts as empty
        // and disables the button.
        if (TextUtils.isEmpty(content)) {
            activity.rightText.setTextColor(Color.parseColor("#999999"));
            activity.rightText.setEnabled(false);
            activity.hintLayout.setVisibility(View.VISIBLE);
            activity.contentEdit.setVisibility(View.GONE);
        } else {
            activity.rightText.setTextAppearance(activity, R.style.new_comm_range_textview);
            activity.rightText.setEnabled(true);
            activity.hintLayout.setVisibility(View.GONE);
            activity.contentEdit.setVisibility(View.VISIBLE);
        }
    }
}
