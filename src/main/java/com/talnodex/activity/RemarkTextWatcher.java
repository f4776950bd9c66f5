package com.talnodex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the photo description in step with the remark box as the user types.
 */
class RemarkTextWatcher implements TextWatcher {

    final InitiativeLocationActivity activity;

    RemarkTextWatcher(InitiativeLocationActivity activity) {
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
        activity.visitImageDesc = s.toString();
    }
}
