package com.talnodex.comment.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button only while there is something to send: text in the field or an
 * attached image.
 */
class InputTextWatcher implements TextWatcher {

    final InputFragment fragment;

    InputTextWatcher(InputFragment parent) {
        fragment = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.mSendBtn.setEnabled(s.toString().trim().length() > 0 || !fragment.selectedImages.isEmpty());
    }
}
