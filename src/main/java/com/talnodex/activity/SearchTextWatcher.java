/*
 * Feeds search-box edits to AbstractSearchActivity's filtering. With a positive search delay it
 * debounces through message 3 on the activity's handler, carrying the text. With a delay of 0 or
 * less it filters immediately on each edit.
 */
package com.talnodex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final AbstractSearchActivity activity;

    SearchTextWatcher(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.getSearchDelay() > 0) {
            // Any pending search is dropped, so only the latest text survives. With a 300 ms
            // delay, typing "a" and then "ab" within 100 ms runs only one search, for "ab", 300 ms
            // after the last key.
            if (activity.handler.hasMessages(3)) {
                activity.handler.removeMessages(3);
            }
            Message msg = Message.obtain();
            msg.what = 3;
            // The text is copied into a String, because the Editable keeps changing after this
            // call.
            msg.obj = editable.toString();
            activity.handler.sendMessageDelayed(msg, activity.getSearchDelay());
        } else {
            AbstractSearchActivity.filterData(activity, editable.toString());
        }
    }
}
