package com.talnodex.im.view.impl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contacts as the user types (debounced by the fragment).
 */
class ContactSearchWatcher implements TextWatcher {
    private final ContactFragment fragment;

    ContactSearchWatcher(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.sendDelayedFilter(s.toString());
    }
}
