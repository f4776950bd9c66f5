package com.talnodex.im.view.impl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard when the contact list is touched; the touch itself goes on to the list.
 */
class ContactListTouchListener implements View.OnTouchListener {
    private final ContactFragment fragment;

    ContactListTouchListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.inputMethodManager != null && fragment.getActivity() != null
                && fragment.getActivity().getCurrentFocus() != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(
                    fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }
}
