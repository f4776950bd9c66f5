/*
 * Index-bar handler that jumps the friends list to the section of a pressed letter. The up-arrow
 * key jumps to the top, and a letter for which the adapter returns no position is ignored.
 */
package com.talnodex.im.view;

import com.talnodex.widget.IndexBarListener;

class SearchKeyboardHandler implements IndexBarListener {
    final SendReceiverActivity activity;

    SearchKeyboardHandler(SendReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(String key) {
        if (key.equals("↑")) {
            activity.friendsLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            Integer position = activity.contactAdapter.getPositionForLetter(key);
            if (position != null) {
                activity.friendsLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

}
